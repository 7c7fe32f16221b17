/*
 * Covers the waiter's settings screen and the update prompt. It checks the feedback action, the
 * about screen's dial action, and logging out to a cleared task that shows the login screen. It
 * also checks the update dialog's download and cancel buttons, and the dialog's return after the
 * home screen is recreated.
 */
package com.fenvizo.ddpzforb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.base.ActGuide;
import com.fenvizo.ddpzforb.ui.denglu.FragDenglu;
import com.fenvizo.ddpzforb.ui.guanyu.FragGuanYu;
import com.fenvizo.ddpzforb.ui.zhuyefwy.FragZYFWY;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class SettingsTest extends AppTest {

	@Test
	public void settingsFeedbackAboutAndLogout() {
		login(WAITER, WAITER_PASSWORD);
		ActGuide act = open(ActGuide.FRAG_SZ);
		assertEquals("服务员小王", text(act, R.id.view_item_sz_ybtv));

		click(act, R.id.frag_sz_yhfk);
		// Feedback is checked only through log lines written under the FeedbackAgent tag.
		assertTrue(ShadowLog.getLogsForTag("FeedbackAgent").size() > 0);

		click(act, R.id.frag_sz_gy);
		ActGuide about = next(ActGuide.class);
		assertNotNull(frag(about, FragGuanYu.class));
		click(about, R.id.frag_guanyu_kfrx);
		assertEquals("tel:4006001234", shadowOf(app).getNextStartedActivity().getDataString());

		click(act, R.id.frag_sz_zxdlbt);
		// Logout finishes this screen and starts login with FLAG_ACTIVITY_CLEAR_TASK set, dropping
		// the rest of the task.
		assertTrue(act.isFinishing());
		Intent intent = shadowOf(app).peekNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
		assertNotNull(frag(next(ActGuide.class), FragDenglu.class));
		// Logout clears the stored login body; with the key static also cleared, a fresh start
		// then lands on login rather than a home screen.
		assertNull(MApplication.getLoginBody());
		MApplication.setAPPKEY(null);
		assertNotNull(frag(startApp(), FragDenglu.class));
	}

	@Test
	public void updatePromptOpensDownloadOrCloses() {
		login(WAITER, WAITER_PASSWORD);
		Dialog prompt = waitForPrompt();
		assertEquals("发现新版本 2.0", text(prompt.getWindow().getDecorView(), R.id.frag_dia_update_title));
		prompt.findViewById(R.id.frag_dia_update_qd).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(prompt.isShowing());
		Intent download = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The confirm button closes the dialog and opens the download URL with ACTION_VIEW.
		assertTrue(download.getDataString().endsWith("download/ddpzforb-2.0.apk"));

		// Opening the waiter home again brings the prompt back; cancel closes it and starts
		// nothing.
		open(ActGuide.FRAG_ZYFWY);
		Dialog again = waitForPrompt();
		again.findViewById(R.id.frag_dia_update_qx).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(again.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void rotatedHomeKeepsItsScreenAndUpdatePrompt() {
		login(WAITER, WAITER_PASSWORD);
		waitForPrompt();
		// Dialogs shown before recreation are counted, so the dialog at that index is the first
		// one shown afterwards.
		int shown = ShadowDialog.getShownDialogs().size();
		ActGuide home = (ActGuide) controller.recreate().get();
		// After recreate, the activity's mCurFrag must be the fragment restored by the manager,
		// not a new instance.
		assertSame(frag(home, FragZYFWY.class), ReflectionHelpers.getField(home, "mCurFrag"));
		Dialog restored = ShadowDialog.getShownDialogs().get(shown);
		assertEquals("发现新版本 2.0", text(restored.getWindow().getDecorView(), R.id.frag_dia_update_title));
		restored.findViewById(R.id.frag_dia_update_qx).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(restored.isShowing());
	}

	private static Dialog waitForPrompt() {
		// A showing dialog that contains frag_dia_update_qd is taken to be the update prompt.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.frag_dia_update_qd) != null);
		return ShadowDialog.getLatestDialog();
	}
}
