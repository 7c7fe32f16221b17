/*
 * Checks the manager's history screen. After login it opens from the home screen. Its pager holds
 * two web pages whose last loaded URLs end in the money and table history paths. The second top
 * tab switches the pager to page 1.
 */
package com.fenvizo.ddpzforb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.base.ActGuide;

import org.junit.Test;

public class HistoryTest extends AppTest {

	@Test
	public void tabsLoadMoneyAndTableHistory() {
		ActGuide home = login(MANAGER, MANAGER_PASSWORD);
		// The history button is clicked only once the home detail text is non-empty, that is,
		// after the home data has arrived.
		waitFor(() -> text(home, R.id.frag_zhuye_zg_detail).length() > 0);
		click(home, R.id.frag_zhuye_zg_lsdd);
		ActGuide act = next(ActGuide.class);
		ViewPager pager = (ViewPager) act.findViewById(R.id.pager);
		assertTrue(page(pager, 0).endsWith("/merchant/history/money"));
		assertTrue(page(pager, 1).endsWith("/merchant/history/table"));
		click(act, R.id.lsdd_top_bt_zslayout);
		assertEquals(1, pager.getCurrentItem());
	}

	private static String page(ViewPager pager, int i) {
		View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
		// Descends by first child only, so the WebView must lie on the first-child chain of the
		// page fragment's view.
		while (!(view instanceof WebView)) {
			view = ((ViewGroup) view).getChildAt(0);
		}
		WebView web = (WebView) view;
		return shadowOf(web).getLastLoadedUrl();
	}
}
