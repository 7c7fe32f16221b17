/*
 * Runs a camera barcode scanner inside a fragment and sends each decoded text to a merchant check
 * endpoint. When the view is built, the fragment sets up the camera manager, a beep sound and an
 * inactivity timer. On resume it creates a CaptureHandler and scanner objects, then opens the
 * camera either at once or from surfaceCreated, which also maps the viewfinder frame into a
 * 32-aligned camera-space decode rect. Decode results come back through handleDecodeSucc and
 * handleDecodeFailed, and are dropped if their DecodeState no longer matches mCurrentDecodeState.
 * A successful post opens the result screen, and a failed one shows a dialog whose dismiss or
 * confirm calls restartScan.
 */
package com.brivirix.barcode.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.base.ActGuide;
import com.base.FragBase;
import com.base.GetDataManager;
import com.base.IVolleyResponse;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EMerchantRepastCheck;
import com.fenvizo.ddpzforb.ui.erweimasaomiao.FragSMJGFailed;
import com.sina.barcode.BarCodeResult;
import com.sina.barcode.VideoBarCodeScanner;
import com.brivirix.barcode.qrcode.CameraPermissionUtil;
import com.brivirix.barcode.qrcode.DecodeResult;
import com.brivirix.barcode.qrcode.DecodeState;
import com.brivirix.barcode.qrcode.QRcodeConst;
import com.brivirix.barcode.qrcode.Viewfinder;
import com.android.volley.VolleyError;
import com.utils.tools.XLogger;
import com.utils.tools.XToaster;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class FragCapture extends FragBase implements SurfaceHolder.Callback {
    private static final String TAG = FragCapture.class.getSimpleName();

    /**
     * Volatile, so a state set by changeDecodeState is seen by any thread that later reads it
     * through getCurrentDecodeState.
     */
    private volatile DecodeState mCurrentDecodeState = DecodeState.buildQrcodeCameraState();

    /**
     * True between surfaceCreated and surfaceDestroyed, and set back to false in
     * initContainerView. doResumeProcess uses it to choose between opening the camera now and
     * waiting for the callback.
     */
    private boolean hasSurface;
    private InactivityTimer mInactivityTimer;
    private SoundPool mSoundPool;
    private int mSoundId;
    /**
     * Return codes of initCamera. Only INIT_CAMERA_FAILURE makes surfaceCreated skip the decode
     * rect setup.
     */
    private static final int INIT_CAMERA_SUCCESS = 0;
    private static final int INIT_CAMERA_FAILURE = -1;

    private SurfaceView mSurfaceView;
    private Viewfinder mViewfinder;

    /**
     * Codes that initCamera passes to displayFrameworkBugMessageAndExit to tell an occupied or
     * failing camera apart from a denied permission.
     */
    private static final int WRONG_WITH_CAMERA_OCCUPIED = 1;
    private static final int WRONG_WITH_CAMERA_PERMISSION_DENIED = 2;
    private BarCodeResult mBarCodeResult;
    private VideoBarCodeScanner mVedioBarCodeScanner;
    /**
     * Holds the viewfinder frame rect, which surfaceCreated rewrites in place into camera-space
     * decode bounds. It is null until the first surfaceCreated.
     */
    private Rect mRect;

    /**
     * Built in doResumeProcess and set to null on pause and destroy, so a non-null value means the
     * scan loop is running.
     */
    private CaptureHandler mCaptureActivityHandler;

    public DecodeState getCurrentDecodeState() {
        return mCurrentDecodeState;
    }

    public BarCodeResult getBarCodeResult() {
        return mBarCodeResult;
    }

    public VideoBarCodeScanner getVedioBarCodeScanner() {
        return mVedioBarCodeScanner;
    }

    public Rect getVedioDecodeROIRect() {
        return mRect;
    }

    /**
     * Returns null while the fragment is paused or before its first resume.
     */
    public Handler getHandler() {
        return mCaptureActivityHandler;
    }

    public CameraManager getCameraManager() {
        return CameraManager.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitleView(ViewTitle titleView) {
    }

    @Override
    protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qrcode_capture, container, false);
        // Keeps the display awake for as long as the window shows the scanner.
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView(view);
        // Must run before onResume and surfaceCreated, which both call CameraManager.get().
        CameraManager.init(getActivity().getApplication());
        initSoundPool();
        // Cleared so the first doResumeProcess builds a fresh handler and scanner.
        mCaptureActivityHandler = null;
        hasSurface = false;
        mInactivityTimer = new InactivityTimer(getActivity());
        return view;
    }

    private void initView(View view) {
        mSurfaceView = (SurfaceView) view.findViewById(R.id.preview_view);
        mViewfinder = (Viewfinder) view.findViewById(R.id.viewfinder_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        doResumeProcess();
    }

    @Override
    public void onPause() {
        // Stops the handler before closing the driver. The next onResume then builds a new handler
        // and reopens the camera.
        if (mCaptureActivityHandler != null) {

            mCaptureActivityHandler.quitSynchronously(false);
            mCaptureActivityHandler = null;
            CameraManager.get().closeDriver();
        }

        // If the surface is still alive, the callback stays registered so surfaceDestroyed can
        // clear hasSurface later.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mInactivityTimer != null) {
            mInactivityTimer.shutdown();
        }

        // Any exception from releasing the sound pool is swallowed so the rest of the teardown
        // still runs.
        try {
            if (mSoundPool != null)
                mSoundPool.release();
        } catch (Exception e) {
        }

        if (mCaptureActivityHandler != null) {

            mCaptureActivityHandler.quitSynchronously(true);
            mCaptureActivityHandler = null;
            CameraManager.get().closeDriver();
        }

        super.onDestroy();
    }

    /**
     * SurfaceHolder.Callback interface method
     */
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts as success, so a repeat callback while hasSurface is already true skips opening
        // the camera but still recomputes the decode rect.
        int initCameraSuccess = INIT_CAMERA_SUCCESS;
        if (!hasSurface) {
            hasSurface = true;

            initCameraSuccess = initCamera(holder);
        }

        if (initCameraSuccess == INIT_CAMERA_FAILURE) {
            XLogger.d(TAG, "initCameraSuccess == -1 in surfaceCreated, initCamera filed just return");
            return;
        }

        try {
            Point screenRes = CameraManager.get().getConfigManager().getScreenResolution();
            Point cameraRes = CameraManager.get().getConfigManager().getCameraResolution();
            // Camera x is matched to screen y and camera y to screen x. For example, camera
            // 1280x720 on a 1080x1920 screen gives scaleX = 1280/1920 ≈ 0.667 and scaleY =
            // 720/1080 ≈ 0.667.
            float scaleX = ((float) cameraRes.x) / screenRes.y;
            float scaleY = ((float) cameraRes.y) / screenRes.x;

            mRect = mViewfinder.getFrameReleativeRect();
            // The centre is halved in integer pixels before scaling. A frame spanning left 100 to
            // right 980 gives 540, which becomes 360 with scaleY 0.667, and this becomes the
            // decode Y centre.
            int sctualCenterY = (int) (((mRect.left + mRect.right) / 2) * scaleY);
            int sctualCenterX = (int) (((mRect.top + mRect.bottom) / 2) * scaleX);

            int bottomTabHeight = getResources().getDimensionPixelSize(R.dimen.qrcode_bottom_tab_height);

            // The bottom tab height is taken off the screen height before scaling, so the decode
            // area stops above that tab.
            int decodeRightLimit = (int) ((screenRes.y - bottomTabHeight) * scaleX);

            // 解码引擎要求区域按32像素对齐：起点取中心点对32的余数，终点向外扩展到边界之前的最后一个32格
            int decodeLeft = sctualCenterX;
            // The start is the centre reduced modulo 32. A centre of 100 steps 68, 36, 4, -28 and
            // gets 32 added back, giving 4. A centre of 96 lands exactly on 0 and stays there.
            while (decodeLeft > 0) {
                decodeLeft -= 32;
            }
            if (decodeLeft != 0) {
                decodeLeft += 32;
            }

            int decodeRight = decodeLeft + 32 - 1;
            // The right edge grows in 32-pixel steps until it reaches the limit, then backs off
            // one step. With start 4 and limit 600, 35 grows to 611 and ends at 579, giving a
            // width of 576, which is 18 blocks of 32.
            while (decodeRight < decodeRightLimit) {
                decodeRight += 32;
            }
            decodeRight -= 32;

            int decodeTop = sctualCenterY;
            while (decodeTop > 0) {
                decodeTop -= 32;
            }
            if (decodeTop != 0) {
                decodeTop += 32;
            }

            int decodeBottom = decodeTop + 32 - 1;
            // The bottom limit is the full scaled screen width, with no tab deduction.
            int decodeBottomLimit = (int) (screenRes.x * scaleY);
            while (decodeBottom < decodeBottomLimit) {
                decodeBottom += 32;
            }
            decodeBottom -= 32;

            mRect.left = decodeLeft;
            mRect.right = decodeRight;
            mRect.bottom = decodeBottom;
            mRect.top = decodeTop;

            // Both edges count as inclusive, so 4..579 is 576 pixels wide. A limit at or below
            // start+31 gives a width of 0.
            int rectWidth = (mRect.right - mRect.left) + 1;
            int rectHeight = (mRect.bottom - mRect.top) + 1;
            XLogger.d(TAG, "getJNIRect  left:" + decodeLeft + " top:" + decodeTop + " right:" + decodeRight + " bottom:"
                    + decodeBottom);
            if (mVedioBarCodeScanner != null) {
                if (rectWidth > 0 && rectHeight > 0) {
                    // The scanner is sized by the rect's pixel count. A non-positive width or
                    // height only logs and leaves the scanner uninitialised.
                    mVedioBarCodeScanner.initScanner(rectWidth * rectHeight);
                } else {
                    Log.e("qrcode", "rectwdith = " + rectWidth);
                }
            }
        } catch (Exception e) {
            // A failure here, for example when the camera never opened, leaves mRect as whatever
            // had been written so far.
            XLogger.e(TAG, "Catch exception in surfaceCreated, maybe permission problem existed.", e);
        }
    }

    /**
     * 初始化Camera 打开摄像头
     *
     * @param surfaceHolder
     */
    private int initCamera(SurfaceHolder surfaceHolder) {
        int initCameraSuccess = INIT_CAMERA_SUCCESS;

        // An already open camera counts as success, so calls from both doResumeProcess and
        // surfaceCreated do not open it twice.
        if (CameraManager.get().isOpen()) {
            return initCameraSuccess;
        }

        XLogger.d(TAG, "Check camera permission in initCamera");
        // Permission is checked before openDriver, so a denial takes the permission path without
        // relying on an exception.
        if (!CameraPermissionUtil.checkCameraPermissionByAPI(getActivity().getApplicationContext())) {
            XLogger.d(TAG, "Find camera permission denied by checking");
            displayFrameworkBugMessageAndExit(WRONG_WITH_CAMERA_PERMISSION_DENIED);
            initCameraSuccess = INIT_CAMERA_FAILURE;
            return initCameraSuccess;
        }

        try {
            CameraManager.get().openDriver(surfaceHolder);
            // The handler is only initialised after the driver opens. On any failure below it is
            // never initialised.
            if (mCaptureActivityHandler != null) {
                mCaptureActivityHandler.init();
                mCaptureActivityHandler.delaySetMetering();
            }
        } catch (IOException ioe) {
            XLogger.e(TAG, "Catch IOException in initCamera, show user the occupied message", ioe);
            displayFrameworkBugMessageAndExit(WRONG_WITH_CAMERA_OCCUPIED);
            initCameraSuccess = INIT_CAMERA_FAILURE;
        } catch (RuntimeException e) {
            XLogger.e(TAG, "Catch RuntimeException in initCamera, show user the permission message", e);

            // A RuntimeException is shown as a permission problem only if CameraPermissionUtil
            // recognises it as one. Otherwise it is treated as an occupied camera.
            if (CameraPermissionUtil.chechIfPermissionException(e)) {
                displayFrameworkBugMessageAndExit(WRONG_WITH_CAMERA_PERMISSION_DENIED);
            } else {
                displayFrameworkBugMessageAndExit(WRONG_WITH_CAMERA_OCCUPIED);
            }
            initCameraSuccess = INIT_CAMERA_FAILURE;
        } catch (Exception e) {
            XLogger.e(TAG, "Catch unkonw Exception in initCamera, show user the occupied message", e);
            displayFrameworkBugMessageAndExit(WRONG_WITH_CAMERA_OCCUPIED);
            initCameraSuccess = INIT_CAMERA_FAILURE;
        }

        return initCameraSuccess;
    }

    private void displayFrameworkBugMessageAndExit(int wrongMessage) {
    }

    /**
     * SurfaceHolder.Callback interface method
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Setting this to false makes the next doResumeProcess register the callback again instead
        // of opening the camera directly.
        hasSurface = false;
    }

    /**
     * SurfaceHolder.Callback interface method
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * 当前Activity resume的时候执行的代码
     */
    private void doResumeProcess() {
        resetStatusView();

        // The handler and both scanner objects are recreated together, so they always belong to
        // the same resume cycle.
        if (mCaptureActivityHandler == null) {
            mBarCodeResult = new BarCodeResult();
            mVedioBarCodeScanner = new VideoBarCodeScanner();
            mCaptureActivityHandler = new CaptureHandler(this);
        }

        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();

        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer type is set for the camera preview surface before it is created.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    private void resetStatusView() {
        mViewfinder.setVisibility(View.VISIBLE);
    }

    public void restartScan() {
        resetStatusView();

        if (mCaptureActivityHandler != null) {
            // MSG_RESTART_PREVIEW makes the handler scan again.
            mCaptureActivityHandler.sendEmptyMessage(QRcodeConst.MSG_RESTART_PREVIEW);
        }
    }

    private void initSoundPool() {
        int maxStreams = 5;
        // Plays on the notification stream. The beep loaded here is played by playRings after each
        // successful decode.
        mSoundPool = new SoundPool(maxStreams, AudioManager.STREAM_NOTIFICATION, 0);
        mSoundId = mSoundPool.load(getActivity().getApplicationContext(), R.raw.kakalib_scan, 1);
    }

    /**
     * 将我们的解码成功的事件传递出去
     *
     * @param rawResult
     * @param copyState
     */
    public void handleDecodeSucc(final DecodeResult rawResult, final DecodeState copyState) {
        // A result whose state differs from the current one restarts the scan and is dropped. A
        // result with empty text shows a toast and does not restart the scan.
        DecodeState copy = copyState.copy();
        // 需要拦截（解码后返回的事件的条件和正在扫描的条件不一致）
        if (onInterceptDecodeSucc(copyState)) {
            return;
        }

        if (rawResult != null) {
            mInactivityTimer.onActivity();

            String result = rawResult.getText();
            if (!TextUtils.isEmpty(result)) {
                onDecodeFinishing(rawResult, copy);
            } else {
                XToaster.show(R.string.wsbdewm);
            }
        }

    }

    /**
     * 画取景框
     */
    public void drawViewfinder() {
        mViewfinder.startDrawViewfinder();
    }

    /**
     * 更改当前正在解码的状态
     *
     * @param state
     */
    public void changeDecodeState(DecodeState state) {
        // 如果当啦正在解码的状态不一致的话,进行修改
        if (state != null && !mCurrentDecodeState.equals(state)) {
            mCurrentDecodeState = state;
        }
    }

    public void handleDecodeFailed(Handler handler, DecodeState copyState) {
        DecodeState copy = copyState.copy();

        // A failed decode in gallery mode with an unchanged state stops here and requests no new
        // frame.
        if (getCurrentDecodeState().equals(copy) && copy.isGallery()) {
            if (getActivity().isFinishing()) {
                return;
            }

            return;
        }

        // Any other failure immediately asks for the next preview frame with MSG_DECODE, tagged
        // with the current state, so the scan loop continues.
        CameraManager.get().requestPreviewFrame(handler, QRcodeConst.MSG_DECODE,
                DecodeState.buildBundle(getCurrentDecodeState()));
    }

    // ======================================================================================
    // 监听器返回的信息
    // ======================================================================================
    /**
     * 扫描结束,需要回复相关的工作
     *
     * @param decodeResult
     * @param copy
     */

    private void onDecodeFinishing(final DecodeResult decodeResult, final DecodeState copy) {
        // The state is checked again before any sound, dialog or network call, so a state change
        // in between drops the result.
        if (onInterceptDecodeSucc(copy)) {// 如果需要拦截的消息，确定不再进行下面的操作
            return;
        }

        if (decodeResult == null) {
            return;
        }

        playRings();//响铃

        showDialog();


        final String resultText = decodeResult.getText();

            // Sends the login kid and the decoded text as order_no. If a put throws, it is only
            // printed, and the request is still sent with the fields already set.
            JSONObject body = new JSONObject();
            try {
                body.put("kid", MApplication.getLoginBody().getKid());
                body.put("order_no", resultText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GetDataManager.post("v3/merchant_repast_check", body, EMerchantRepastCheck.class,
                    new IVolleyResponse<EMerchantRepastCheck>() {
                        @Override
                        public void onResponse(EMerchantRepastCheck response) {
                            dismissDialog();
                            // The fragment may be detached when the response arrives. In that case
                            // the progress dialog is dismissed but no screen is opened.
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("MerchantRepastCheck", response);
                                ActGuide.goBundle(activity, bundle, ActGuide.FRAG_SMJG);
                            }
                        }

                        @Override
                        public void onErrorListener(VolleyError error) {
                            dismissDialog();
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                FragSMJGFailed mSMJGFailed = FragSMJGFailed.initShowDialog(activity);
                                // Only the head VolleyRequest carries (status 200) is read, not an HTTP error's body.
                                String message = error.networkResponse == null
                                        || error.networkResponse.statusCode != 200 ? null
                                        : new String(error.networkResponse.data, StandardCharsets.UTF_8);
                                // When a body is present, its desc field replaces the raw text
                                // before the empty check that follows.
                                if (!TextUtils.isEmpty(message)) {
                                    // The error's response body may be JSON. Its "desc" field is
                                    // used, and unparsable text or a missing desc falls back to
                                    // the generic network error string.
                                    try {
                                        JSONObject json = new JSONObject(message);
                                        message = json.optString("desc");
                                    } catch (JSONException e) {
                                        message = "";
                                    }
                                }
                                if (TextUtils.isEmpty(message)) {
                                    message = getString(R.string.wangluocuowu);
                                }
                                // Closing or confirming the failure dialog restarts the scan
                                // through dialogInterface and failedQuedingListener.
                                mSMJGFailed.setMiaoshu(message);
                                mSMJGFailed.setOnDismissListener(dialogInterface);
                                mSMJGFailed.setQuedingOnClickListener(failedQuedingListener);
                            }
                        }
                    }
            );
        }

    /**
     * Restarts the scan on dismiss or cancel only while the fragment is resumed. Otherwise the
     * next onResume starts scanning anyway.
     */
    private DialogInterface dialogInterface = new DialogInterface() {
        @Override
        public void dismiss() {
            if (!isResumed()) {
                return;
            }
            restartScan();
        }

        @Override
        public void cancel() {
            if (!isResumed()) {
                return;
            }
            restartScan();
        }
    };
    /**
     * Confirming the failure dialog restarts the scan at once, with no resumed check.
     */
    private View.OnClickListener failedQuedingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            restartScan();
        }
    };

    private void playRings() {
        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int volume = mgr.getStreamVolume(AudioManager.STREAM_SYSTEM);

        // 音量不等于0才播放提示音
        if (volume != 0) {
            // Uses priority 0, no loop and normal playback rate.
            mSoundPool.play(mSoundId, volume, volume, 0, 0, 1.0f);
        }
    }

    // ======================================================================================
    // 辅助方法
    // ======================================================================================
    /**
     * 是否拦截消息
     */
    private boolean onInterceptDecodeSucc(final DecodeState copy) {
        // Restarts the scan whenever the reported state differs from the current one, so stale
        // results never reach onDecodeFinishing's network call.
        if (!getCurrentDecodeState().equals(copy)) {
            restartScan();
            return true;
        }

        return false;
    }
}
