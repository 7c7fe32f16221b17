/*
 * Drives the manager's QR scan screen with synthetic camera frames. A known order code opens the
 * result screen and speaks the shop and table summary; an unknown code shows a failure dialog,
 * after which scanning resumes. openScan logs in, grants the camera permission and fires the
 * surface callbacks so the camera driver opens, and feed pushes a frame through the preview
 * callback until a condition holds. The app-wide camera is closed after each test, and a further
 * test checks the growth rule of the LOW_IO task pool.
 */
package com.fenvizo.ddpzforb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.base.ActGuide;
import com.brivirix.barcode.qrcode.WeiboAsyncTask;
import com.brivirix.barcode.ui.CameraManager;
import com.fenvizo.ddpzforb.ui.erweimasaomiao.FragSMJGNew;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public class ScanTest extends AppTest {

	private static final int W = 320, H = 240;

	/** An NV21 camera frame: the code drawn in the middle of the Y plane, or a blank frame. */
	private static byte[] frame(String code) throws Exception {
		// NV21 is a W×H luma plane followed by a half-size interleaved chroma plane: 320×240 gives
		// 76800 + 38400 = 115200 bytes.
		byte[] frame = new byte[W * H * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		// Chroma 128 is neutral, so the frame has no colour, and luma 255 makes the background
		// white.
		Arrays.fill(frame, W * H, frame.length, (byte) 128);
		if (code != null) {
			// A 150×150 matrix is requested; its set modules are drawn as black (0) luma pixels.
			BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 150, 150);
			for (int y = 0; y < 150; y++) {
				for (int x = 0; x < 150; x++) {
					if (m.get(x, y)) {
						// Row y+45 and column x+65 place the code over columns 65 to 214 and rows
						// 45 to 194, inside the 320×240 luma plane.
						frame[(y + 45) * W + x + 65] = 0;
					}
				}
			}
		}
		return frame;
	}

	/** Opens the manager's scan screen and starts its camera, as the surface would. */
	private Camera openScan() {
		login(MANAGER, MANAGER_PASSWORD);
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		ActGuide act = open(ActGuide.FRAG_EWMSM_ZG);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) act.findViewById(R.id.preview_view))
				.getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// Robolectric creates no real surface, so the screen's surface callbacks are called by
			// hand to start the camera.
			callback.surfaceCreated(holder);
		}
		// The driver's private camera field is read so that frames can be fed through its preview
		// callback.
		return ReflectionHelpers.getField(CameraManager.get(), "mCamera");
	}

	/** Hands the camera the frame until the app has taken it and the condition holds. */
	private static void feed(Camera camera, byte[] frame, BooleanSupplier done) {
		waitFor(() -> {
			// The frame is offered again on every poll until the condition holds, so no single
			// delivery has to arrive at the right moment.
			shadowOf(camera).invokePreviewCallback(frame);
			return done.getAsBoolean();
		});
	}

	private boolean screenOpened() {
		return shadowOf(app).peekNextStartedActivity() != null;
	}

	private static boolean failureShown() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The failure dialog is told apart from other dialogs by its confirm button, frag_smjg_qd.
		return d != null && d.isShowing() && d.findViewById(R.id.frag_smjg_qd) != null;
	}

	/** The camera driver is app-wide; the scan screen, never paused here, would keep it open. */
	@After
	public void closeCamera() {
		if (CameraManager.get() != null) {
			CameraManager.get().closeDriver();
		}
	}

	@Test
	public void scannedOrderShowsResultAndSpeaks() throws Exception {
		Camera camera = openScan();
		// Success is detected as a started activity, which is the result screen.
		feed(camera, frame("DD201506180002"), this::screenOpened);
		ActGuide result = next(ActGuide.class);
		assertNotNull(frag(result, FragSMJGNew.class));
		assertEquals("悦来轩酒家", text(result, R.id.frag_smjg_new_jcdd));
		String spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
		// The spoken text must name the shop and both tables with their counts; if it does not,
		// the assertion message shows the full text.
		assertTrue(spoken, spoken.contains("悦来轩酒家") && spoken.contains("B3小桌6") && spoken.contains("B4小桌5"));
		click(result, R.id.frag_smjg_new_jxsmbt);
		assertTrue(result.isFinishing());
	}

	@Test
	public void unknownOrderShowsFailureThenScansAgain() throws Exception {
		Camera camera = openScan();
		// A frame without a code asks for the next one, which is read.
		shadowOf(camera).invokePreviewCallback(frame(null));
		feed(camera, frame("XX123"), ScanTest::failureShown);
		Dialog failed = ShadowDialog.getLatestDialog();
		assertEquals("订单不存在", text(failed.getWindow().getDecorView(), R.id.frag_smjg_miaoshu));
		// Confirming the failure resumes scanning, so the valid code fed next opens the result
		// screen.
		failed.findViewById(R.id.frag_smjg_qd).performClick();
		feed(camera, frame("DD201506180001"), this::screenOpened);
		assertNotNull(frag(next(ActGuide.class), FragSMJGNew.class));
	}

	/** With its ten threads busy, the LOW_IO pool queues ten tasks, then starts another thread. */
	@Test
	public void lowIoPoolGrowsOnceItsQueueIsFull() throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		// Eleven tasks running means ten core threads plus the one extra thread added once the
		// ten-slot queue is full: 21 tasks = 10 running + 10 queued + 1 on a new thread.
		CountDownLatch running = new CountDownLatch(11);
		for (int i = 0; i < 21; i++) {
			new WeiboAsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					running.countDown();
					try {
						release.await();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
					return null;
				}
			}.execute();
		}
		try {
			assertTrue(running.await(5, TimeUnit.SECONDS));
		} finally {
			// The latch is released in finally so the blocked pool threads end even when the
			// assertion fails.
			release.countDown();
		}
	}
}
