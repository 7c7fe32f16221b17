/*
 * Simulates taps on a push notification by handing the push agent a message whose custom JSON
 * carries a page field. When logged in, only page order_confirm opens today's orders. When logged
 * out, it opens the message login screen, and a successful login there goes on to today's orders.
 */
package com.fenvizo.ddpzforb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.base.ActGuide;
import com.fenvizo.ddpzforb.pztools.PreferenceKey;
import com.fenvizo.ddpzforb.ui.jinridingdan.FragDLFromMSG;
import com.fenvizo.ddpzforb.ui.jinridingdan.FragJRDDNew;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.utils.db.ConfigPreferences;

import org.junit.Test;

public class PushTest extends AppTest {

	private static final String ORDER_CONFIRM = "{\"page\":\"order_confirm\"}";

	private void tap(String custom) {
		PushAgent.getInstance(app).handleClick(app, new UMessage(custom));
	}

	@Test
	public void tapOpensTodaysOrdersWhenLoggedIn() {
		login(MANAGER, MANAGER_PASSWORD);
		tap("{\"page\":\"other\"}");
		// A page other than order_confirm must start no activity at all.
		assertNull(shadowOf(app).getNextStartedActivity());
		tap(ORDER_CONFIRM);
		assertNotNull(frag(next(ActGuide.class), FragJRDDNew.class));
	}

	@Test
	public void tapWhenLoggedOutLogsInFromMessage() {
		tap(ORDER_CONFIRM);
		ActGuide act = next(ActGuide.class);
		assertNotNull(frag(act, FragDLFromMSG.class));

		((EditText) act.findViewById(R.id.frag_dl_sjh_ed)).setText(MANAGER);
		((EditText) act.findViewById(R.id.frag_dl_yzm_ed)).setText(MANAGER_PASSWORD);
		click(act, R.id.frag_dl_dl);
		waitFor(() -> act.isFinishing());
		assertNotNull(frag(next(ActGuide.class), FragJRDDNew.class));
		// The message login also saves the manager home as the fragment value to start from.
		assertEquals(ActGuide.FRAG_ZYZG, ConfigPreferences.getInt(PreferenceKey.FRAGVALUE, -1));
	}
}
