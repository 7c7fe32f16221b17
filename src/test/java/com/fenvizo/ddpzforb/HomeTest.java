/*
 * Logs in as manager, waits for the home totals, then clicks each home button in turn and checks
 * which fragment the next ActGuide shows. nextScreen consumes each started intent, so every click
 * is checked against its own screen. The history button's intent is only peeked first, to read its
 * MoneyURL and TableURL extras before nextScreen consumes it.
 */
package com.fenvizo.ddpzforb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.base.ActGuide;
import com.fenvizo.ddpzforb.pztools.IntentConstant;
import com.fenvizo.ddpzforb.ui.erweimasaomiao.FragEWMSM_ZG;
import com.fenvizo.ddpzforb.ui.jiesuan.FragJS;
import com.fenvizo.ddpzforb.ui.jinridingdan.FragJRDDNew;
import com.fenvizo.ddpzforb.ui.lsdd.FragLSDD;
import com.fenvizo.ddpzforb.ui.shezhi.FragSheZhi;

import org.junit.Test;

public class HomeTest extends AppTest {

	@Test
	public void managerHomeShowsTotalsAndOpensEachScreen() {
		ActGuide home = login(MANAGER, MANAGER_PASSWORD);
		// Waiting on 6560.00 means the totals answer has arrived; the check for 7 on the next line
		// relies on that same text.
		waitFor(() -> text(home, R.id.frag_zhuye_zg_detail).contains("6560.00"));
		assertTrue(text(home, R.id.frag_zhuye_zg_detail).contains("7"));

		click(home, R.id.frag_zhuye_zg_sys);
		assertEquals(FragEWMSM_ZG.class, nextScreen().getClass());
		click(home, R.id.frag_zhuye_zg_v2);
		assertEquals(FragJRDDNew.class, nextScreen().getClass());
		click(home, R.id.frag_zhuye_zg_js);
		assertEquals(FragJS.class, nextScreen().getClass());
		click(home, R.id.frag_zhuye_zg_sz);
		assertEquals(FragSheZhi.class, nextScreen().getClass());

		click(home, R.id.frag_zhuye_zg_lsdd);
		// peek leaves the intent queued, so nextScreen below still builds the activity from it.
		Intent intent = shadowOf(app).peekNextStartedActivity();
		assertTrue(intent.getStringExtra(IntentConstant.MoneyURL).endsWith("history/money"));
		assertTrue(intent.getStringExtra(IntentConstant.TableURL).endsWith("history/table"));
		assertEquals(FragLSDD.class, nextScreen().getClass());
	}
}
