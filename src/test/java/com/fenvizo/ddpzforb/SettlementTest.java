/*
 * Checks the manager's settlement list. The first page holds 20 entries, and a scroll to the end
 * loads page two, bringing it to 27. Applying on a state-0 row sets state 1 and shows 结算中. A
 * failed row's dialog dials the service number.
 */
package com.fenvizo.ddpzforb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.ActGuide;
import com.fenvizo.ddpzforb.ui.jiesuan.FragJS;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class SettlementTest extends AppTest {

	@Test
	public void listPagesAppliesAndDialsOnFailure() {
		login(MANAGER, MANAGER_PASSWORD);
		ActGuide act = open(ActGuide.FRAG_JS);
		FragJS js = frag(act, FragJS.class);
		waitFor(() -> js.getData() != null);
		assertEquals(20, js.getData().size());

		// Scrolling to the end loads page 2.
		ListView lv = (ListView) act.findViewById(android.R.id.list);
		AbsListView.OnScrollListener scroll = shadowOf(lv).getOnScrollListener();
		int total = lv.getAdapter().getCount();
		// The listener is fed a scroll where the visible count equals the total, then an idle
		// state; that pair is what triggers loading the next page.
		scroll.onScroll(lv, 0, total, total);
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> js.getData().size() == 27);

		// B0027, state 0: applying turns the row to 结算中.
		TextView apply = button(lv, 0);
		assertEquals("申请结算", apply.getText().toString());
		apply.performClick();
		waitFor(() -> "结算中".equals(apply.getText().toString()));
		// The data entry at index 0 backs list row 0, so its state must now be 1.
		assertEquals(1, js.getData().get(0).getState());

		// B0025, state 9: the failure dialog dials the merchant's service number.
		button(lv, 2).performClick();
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.frag_dia_qdtd_qd).performClick();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals("tel:4006001234", dial.getDataString());
	}

	private static TextView button(ListView lv, int i) {
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
		return (TextView) row.findViewById(R.id.item_js_jsbt);
	}
}
