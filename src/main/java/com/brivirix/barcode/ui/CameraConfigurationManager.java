package com.brivirix.barcode.ui;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.WindowManager;

import java.util.List;

/**
 * Picks the preview size for the screen and sets the camera up for a portrait scan screen.
 */
public final class CameraConfigurationManager {

    private final Context mContext;
    private Point mScreenResolution;
    private Point mCameraResolution;

    CameraConfigurationManager(Context context) {
        mContext = context;
    }

    /**
     * Reads the screen size and chooses the supported preview size nearest to the screen turned
     * sideways, since camera frames are landscape.
     */
    void initFromCameraParameters(Camera camera) {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenResolution = new Point();
        manager.getDefaultDisplay().getSize(mScreenResolution);

        // Camera sizes are landscape, so the wanted width is the longer screen side. A 1080x1920
        // portrait screen wants 1920x1080.
        int wantWidth = Math.max(mScreenResolution.x, mScreenResolution.y);
        int wantHeight = Math.min(mScreenResolution.x, mScreenResolution.y);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size current = parameters.getPreviewSize();
        // Starting from the current size keeps it as the choice when the supported list is empty.
        mCameraResolution = new Point(current.width, current.height);
        int bestDiff = Integer.MAX_VALUE;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : sizes) {
            // The distance is the sum of the width and height differences, and on a tie the first
            // listed size stays. Example: with 1920x1080 wanted, 1280x720 scores 640+360 = 1000.
            int diff = Math.abs(size.width - wantWidth) + Math.abs(size.height - wantHeight);
            if (diff < bestDiff) {
                bestDiff = diff;
                mCameraResolution = new Point(size.width, size.height);
            }
        }
    }

    /**
     * Sets the chosen preview size, continuous focus where the camera has it, and turns the
     * preview upright for the portrait screen.
     */
    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(mCameraResolution.x, mCameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // The focus mode changes only when it is supported. Otherwise the camera keeps its
        // default.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        // This turns only the on-screen preview. Frames handed to preview callbacks stay
        // landscape.
        camera.setDisplayOrientation(90);
    }

    public Point getScreenResolution() {
        return mScreenResolution;
    }

    /** The preview frame size, landscape: x is the frame width. */
    public Point getCameraResolution() {
        return mCameraResolution;
    }
}
