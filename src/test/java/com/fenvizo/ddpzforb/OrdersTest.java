/*
 * Exercises the today's-orders screens after a manager login. It checks the header meal counts and
 * the list rows, the accept-all button, the periodic refresh tied to the screen's lifecycle, and
 * the menu-detail screen with one tab per menu. Rows are built straight from the list adapter
 * rather than read from laid-out children. Refresh messages are counted by scanning a dump of the
 * main looper's queue.
 */
package com.fenvizo.ddpzforb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.base.ActGuide;
import com.utils.widget.HandlerWeak;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class OrdersTest extends AppTest {

	/** Row i of a list after its headers. */
	private static View row(ListView lv, int i) {
		// Adapter positions include the header views, so the header count is added; passing null
		// as convertView forces a freshly built row.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	@Test
	public void todaysOrdersShowTablesAndAcceptAll() {
		login(MANAGER, MANAGER_PASSWORD);
		ActGuide act = open(ActGuide.FRAG_JRDD);
		View accept = act.findViewById(R.id.frag_jrdd_yjjdbt);
		// The accept button's visibility is used as the sign that the orders have loaded.
		waitFor(() -> accept.getVisibility() == View.VISIBLE);

		View meal = ((ViewGroup) act.findViewById(R.id.frag_jrdd_header_ll)).getChildAt(0);
		assertEquals("2", text(meal, R.id.view_jrdd_item_sm_dzsltv));
		assertEquals("1", text(meal, R.id.view_jrdd_item_sm_xzsltv));
		assertEquals("11:30", text(meal, R.id.view_jrdd_item_sm_kcsjtv));

		ListView lv = (ListView) act.findViewById(R.id.frag_jrdd_lv);
		View accepted = row(lv, 0);
		assertEquals("大桌A1（10人）", text(accepted, R.id.item_jrdd_xiamian_table_desc));
		assertEquals("11:30", text(accepted, R.id.item_jrdd_xiamian_time));
		assertEquals("09:20", text(accepted, R.id.item_jrdd_xiamian_confirm_time));
		TextView waiting = (TextView) row(lv, 1).findViewById(R.id.item_jrdd_xiamian_confirm_time);
		assertEquals("未接单", waiting.getText().toString());
		// An unaccepted row shows 未接单 in textcolorhong; after accepting, the same row must show
		// something else in textcolorlv.
		assertEquals(act.getResources().getColor(R.color.textcolorhong), waiting.getCurrentTextColor());

		accept.performClick();
		// The accept button hiding again marks the accept request as complete.
		waitFor(() -> accept.getVisibility() != View.VISIBLE);
		// Row 1 is rebuilt from the adapter, so this reads the updated data rather than the view
		// held in waiting.
		TextView now = (TextView) row(lv, 1).findViewById(R.id.item_jrdd_xiamian_confirm_time);
		assertNotEquals("未接单", now.getText().toString());
		assertEquals(act.getResources().getColor(R.color.textcolorlv), now.getCurrentTextColor());
	}

	@Test
	public void ordersRefreshRunsOnlyWhileScreenShows() {
		login(MANAGER, MANAGER_PASSWORD);
		// The count is taken on the home screen first, and the orders screen is measured relative
		// to it.
		int home = refreshTicks();
		open(ActGuide.FRAG_JRDD);
		// Two pause/resume cycles must still leave exactly one extra message, so each pause has to
		// remove what the matching resume posted.
		controller.pause().resume().pause().resume();
		assertEquals(home + 1, refreshTicks());
		// After destroy the count returns to the home value, so the screen leaves no refresh
		// message behind.
		controller.pause().stop().destroy();
		assertEquals(home, refreshTicks());
	}

	/** The periodic refresh messages waiting on the main looper. */
	private static int refreshTicks() {
		StringBuilder queue = new StringBuilder();
		Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
		// Counts occurrences of the HandlerWeak class name as split pieces minus one; limit -1
		// keeps trailing empty pieces. For example, a dump naming it twice splits into 3 pieces,
		// giving 2.
		return queue.toString().split(HandlerWeak.class.getName(), -1).length - 1;
	}

	@Test
	public void menuDetailsShowBothMenusInTabs() {
		login(MANAGER, MANAGER_PASSWORD);
		ActGuide orders = open(ActGuide.FRAG_JRDD);
		// The header row must exist before its menu-details button can be clicked.
		waitFor(() -> ((ViewGroup) orders.findViewById(R.id.frag_jrdd_header_ll)).getChildCount() > 0);
		click(orders, R.id.frag_jrdd_new_header_ckcdbt);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		ActGuide act = next(ActGuide.class);
		ShadowLooper.idleMainLooper();

		assertEquals("经济餐（10人桌）：八菜一汤，主食不限", text(act, R.id.cdxq_top_bt_jjc));
		assertEquals("商务餐（6人桌）：十菜一汤，含酒水", text(act, R.id.cdxq_top_bt_swc));
		ViewPager pager = (ViewPager) act.findViewById(R.id.pager);
		assertEquals("红烧肉", page(pager, 0).getAdapter().getItem(0));

		click(act, R.id.cdxq_top_bt_swclayout);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("北京烤鸭", page(pager, 1).getAdapter().getItem(0));
	}

	private static ListView page(ViewPager pager, int i) {
		// getItem must return the fragment already in the pager, since only a fragment that is
		// already attached has a view to search.
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.frag_menu);
	}
}
