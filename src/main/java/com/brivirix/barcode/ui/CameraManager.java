package com.brivirix.barcode.ui;

import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Collections;

/**
 * Owns the back camera for the scan screen: opens it on a surface, hands single preview frames
 * to a handler, and closes it.
 */
public final class CameraManager {

    /**
     * Only init sets this, so get returns null until init has run.
     */
    private static CameraManager sCameraManager;

    private final CameraConfigurationManager mConfigManager;
    private final OneShotPreviewCallback mPreviewCallback = new OneShotPreviewCallback();
    private Camera mCamera;

    public static void init(Application application) {
        // Only the first call creates the manager. Later calls keep it and its configuration.
        if (sCameraManager == null) {
            sCameraManager = new CameraManager(application);
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    private CameraManager(Application application) {
        mConfigManager = new CameraConfigurationManager(application);
    }

    public CameraConfigurationManager getConfigManager() {
        return mConfigManager;
    }

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    /**
     * Opens the camera, shows its preview on holder and starts the preview.
     *
     * @throws IOException when there is no camera or the surface cannot take the preview
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // Camera.open opens the first back-facing camera and returns null when there is none.
        Camera camera = Camera.open();
        if (camera == null) {
            throw new IOException("No back camera");
        }
        try {
            camera.setPreviewDisplay(holder);
            mConfigManager.initFromCameraParameters(camera);
            mConfigManager.setDesiredCameraParameters(camera);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            camera.release();
            throw e;
        }
        // Assigned only after the preview has started, so isOpen is true only for a fully set-up
        // camera.
        mCamera = camera;
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            // Preview stops before release. After this, requestPreviewFrame and setMetering do
            // nothing.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Asks for the next preview frame: it is sent once to handler as a Message with what, the NV21
     * bytes in obj, width in arg1, height in arg2 and data as its Bundle. A newer request replaces
     * one not yet served.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what, Bundle data) {
        if (mCamera != null) {
            mPreviewCallback.set(handler, what, data);
            // The callback fires once per request, so the scan loop must ask again for every
            // frame.
            mCamera.setOneShotPreviewCallback(mPreviewCallback);
        }
    }

    /**
     * Meters light on the centre of the preview, where the scan frame is, if the camera can.
     */
    synchronized void setMetering() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(Collections.singletonList(
                    new Camera.Area(new Rect(-300, -300, 300, 300), 1000)));
            mCamera.setParameters(parameters);
        }
    }

    private final class OneShotPreviewCallback implements Camera.PreviewCallback {
        private Handler mHandler;
        private int mWhat;
        private Bundle mData;

        synchronized void set(Handler handler, int what, Bundle data) {
            mHandler = handler;
            mWhat = what;
            mData = data;
        }

        @Override
        public synchronized void onPreviewFrame(byte[] frame, Camera camera) {
            // A frame that arrives with no pending request is dropped.
            if (mHandler == null) {
                return;
            }
            Point size = mConfigManager.getCameraResolution();
            // The frame bytes go out unchanged. Their size is the chosen preview resolution, which
            // is landscape.
            Message message = mHandler.obtainMessage(mWhat, size.x, size.y, frame);
            message.setData(mData);
            message.sendToTarget();
            // Cleared after sending, so one request produces at most one message.
            mHandler = null;
        }
    }
}
