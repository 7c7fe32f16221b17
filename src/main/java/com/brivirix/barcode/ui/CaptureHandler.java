package com.brivirix.barcode.ui;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivirix.barcode.qrcode.AsyncUtils;
import com.brivirix.barcode.qrcode.ConcurrentManager;
import com.brivirix.barcode.qrcode.DecodeResult;
import com.brivirix.barcode.qrcode.DecodeState;
import com.brivirix.barcode.qrcode.ExtendedAsyncTask;
import com.brivirix.barcode.qrcode.QRcodeConst;
import com.sina.barcode.BarCodeResult;

/**
 * Drives the scan loop of a FragCapture on the main thread: asks the camera for one frame at a
 * time, decodes it on the CPU pool and reports the outcome back to the fragment, whose failure
 * handler asks for the next frame.
 */
public final class CaptureHandler extends Handler {

    private static final long METERING_DELAY_MS = 1000;
    /** Look for both QR codes and barcodes. */
    private static final int CODE_MASK = DecodeResult.RESULT_FORMATE_QRCODE | DecodeResult.RESULT_FORMATE_BARCODE;

    private final FragCapture mFragment;
    private final Object mDecodeLock = new Object();
    private volatile boolean mQuit;

    public CaptureHandler(FragCapture fragment) {
        // Bound to the main looper, so handleMessage, frame requests and the fragment callbacks
        // all run on the main thread.
        super(Looper.getMainLooper());
        mFragment = fragment;
    }

    /**
     * Starts scanning on the open camera.
     */
    public void init() {
        requestFrame();
    }

    /**
     * Sets the metering area a moment after the preview has started.
     */
    public void delaySetMetering() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraManager.get().setMetering();
            }
        }, METERING_DELAY_MS);
    }

    /**
     * Stops the loop: pending messages are dropped and a decode still running reports nothing.
     *
     * @param waitDecode also wait here until that decode has ended
     */
    public void quitSynchronously(boolean waitDecode) {
        // Set before the queue is cleared, so a message or task that finishes in between still
        // sees the quit.
        mQuit = true;
        removeCallbacksAndMessages(null);
        if (waitDecode) {
            // Blocks until a running decode releases mDecodeLock. A decode that starts later sees
            // mQuit and returns null.
            synchronized (mDecodeLock) {
                // Entering the lock means no decode is running.
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after a quit are ignored, which ends the loop.
        if (mQuit) {
            return;
        }
        switch (msg.what) {
            case QRcodeConst.MSG_RESTART_PREVIEW:
                requestFrame();
                break;
            case QRcodeConst.MSG_DECODE:
                // arg1 and arg2 are the frame width and height from CameraManager. The Bundle
                // carries back the decode state captured when the frame was requested.
                decode((byte[]) msg.obj, msg.arg1, msg.arg2, DecodeState.getDecodeStateFromBundle(msg.getData()));
                break;
            default:
                break;
        }
    }

    private void requestFrame() {
        CameraManager.get().requestPreviewFrame(this, QRcodeConst.MSG_DECODE,
                DecodeState.buildBundle(mFragment.getCurrentDecodeState()));
        mFragment.drawViewfinder();
    }

    private void decode(final byte[] frame, final int width, final int height, final DecodeState state) {
        ExtendedAsyncTask<Void, Void, DecodeResult> task = new ExtendedAsyncTask<Void, Void, DecodeResult>() {
            @Override
            protected DecodeResult doInBackground(Void... params) {
                // The lock is held for the whole decode so that quitSynchronously(true) can wait
                // for it. Only one decode runs at a time.
                synchronized (mDecodeLock) {
                    Rect rect = mFragment.getVedioDecodeROIRect();
                    // The scanner fills this shared object in place. Its fields are read into a
                    // new DecodeResult before the lock is released.
                    BarCodeResult result = mFragment.getBarCodeResult();
                    // mQuit is checked again inside the lock, so a quit that came while the task
                    // was queued skips the scan. A null decode area counts as a failure.
                    if (mQuit || rect == null || !mFragment.getVedioBarCodeScanner()
                            .barCodeScanYUV(frame, width, height, CODE_MASK, rect, result)) {
                        return null;
                    }
                    return new DecodeResult(result.text, result.format);
                }
            }

            @Override
            protected void onPostExecute(DecodeResult result) {
                // A quit during decoding drops the outcome, and neither fragment handler is
                // called.
                if (mQuit) {
                    return;
                }
                if (result != null) {
                    mFragment.handleDecodeSucc(result, state);
                } else {
                    // This handler is passed along so the fragment's failure handling can ask for
                    // the next frame.
                    mFragment.handleDecodeFailed(CaptureHandler.this, state);
                }
            }
        };
        ConcurrentManager.getInsance().execute(task, AsyncUtils.Business.CPU, "qrcode");
    }
}
