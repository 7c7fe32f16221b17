/*
 * Covers the login flow and its encrypted requests. Empty fields are refused with toasts, and the
 * splash fetches and saves a sixteen-character app key before opening login. The request body is
 * encrypted with that key, and a wrong password is refused. Connection and HTTP failures show the
 * network-error toast, toasts posted from other threads still appear, and each role reaches its
 * own home. Several tests clear MApplication's statics by hand to act as a fresh start that reads
 * back saved preferences.
 */
package com.fenvizo.ddpzforb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.base.ActGuide;
import com.base.GetDataManager;
import com.base.VolleyRequest;
import com.fenvizo.ddpzforb.pztools.PreferenceKey;
import com.fenvizo.ddpzforb.ui.denglu.FragDenglu;
import com.fenvizo.ddpzforb.ui.zhuyefwy.FragZYFWY;
import com.fenvizo.ddpzforb.ui.zhuyezg.FragZYZG;
import com.utils.crypt.AESUtil;
import com.utils.data.PhoneInfo;
import com.utils.db.ConfigPreferences;
import com.utils.tools.XToaster;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

public class LoginTest extends AppTest {

	@Test
	public void emptyFieldsAreRefused() {
		ActGuide act = open(ActGuide.FRAG_DENGLU);
		click(act, R.id.frag_dl_dl);
		// The username is checked before the password: with both empty only the username prompt
		// shows, and filling the username alone brings the password prompt.
		assertEquals("请输入您的用户名", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.frag_dl_sjh_ed)).setText(WAITER);
		click(act, R.id.frag_dl_dl);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void splashGetsKeyThenOpensLogin() throws Exception {
		ActGuide act = startApp();
		String key = ConfigPreferences.getString(PreferenceKey.APPKEY, "");
		// The fetched key is both saved in preferences and held in MApplication; the two must
		// match.
		assertEquals(16, key.length());
		assertEquals(key, MApplication.getAPPKEY());
		assertNotNull(frag(act, FragDenglu.class));

		// From now on a request carries the uuid and the JSON encrypted with the key.
		JSONObject json = new JSONObject().put("account", WAITER);
		// The request is built with a dummy URL and no listeners, since only getBody is exercised;
		// it wraps the JSON as a uuid plus encrypted data.
		byte[] body = new VolleyRequest<Object>(Request.Method.POST, "x", json, Object.class, null, null).getBody();
		JSONObject envelope = new JSONObject(new String(body, StandardCharsets.UTF_8));
		assertEquals(PhoneInfo.getUUID(), envelope.getString("uuid"));
		// Decrypting the data field must give back exactly the JSON string that was sent.
		assertEquals(json.toString(), AESUtil.Decrypt(envelope.getString("data")));

		// With a saved key the splash asks for none: the saved one stays.
		ConfigPreferences.putString(PreferenceKey.APPKEY, "abcdefghijklmnop");
		// Clearing the static makes the splash read the key from preferences; the planted value
		// surviving shows no new key was requested.
		MApplication.setAPPKEY(null);
		assertNotNull(frag(startApp(), FragDenglu.class));
		assertEquals("abcdefghijklmnop", MApplication.getAPPKEY());
	}

	@Test
	public void wrongPasswordShowsRefusal() {
		startApp();
		// startApp runs first so the splash has obtained the key before the login request is sent.
		ActGuide act = open(ActGuide.FRAG_DENGLU);
		((EditText) act.findViewById(R.id.frag_dl_sjh_ed)).setText(MANAGER);
		((EditText) act.findViewById(R.id.frag_dl_yzm_ed)).setText("000000");
		click(act, R.id.frag_dl_dl);
		waitFor(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// A refused login keeps the login screen open, whereas login() in AppTest waits for a
		// successful one to finish it.
		assertFalse(act.isFinishing());
	}

	@Test
	public void errorWithoutServerAnswerShowsNetworkError() {
		// A NoConnectionError carries no server response, so showToast falls back to the generic
		// network error text.
		GetDataManager.showToast(new NoConnectionError());
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

		// An HTTP error status (the server serves no such path: 404) has no head to read.
		ShadowToast.reset();
		String host = System.getProperty("merchant.host");
		// Appending a path segment to the host sends every request to a path the server does not
		// serve, giving a 404.
		System.setProperty("merchant.host", host + "missing/");
		try {
			ActGuide act = open(ActGuide.FRAG_DENGLU);
			((EditText) act.findViewById(R.id.frag_dl_sjh_ed)).setText(WAITER);
			((EditText) act.findViewById(R.id.frag_dl_yzm_ed)).setText(WAITER_PASSWORD);
			click(act, R.id.frag_dl_dl);
			waitFor(() -> ShadowToast.shownToastCount() > 0);
			assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
		} finally {
			// The host is restored in finally because the system property is process-wide and the
			// other tests read it.
			System.setProperty("merchant.host", host);
		}
	}

	@Test
	public void toastPostedFromAnotherThreadShows() throws Exception {
		// showPost runs off the main thread; the toast appears only once the main looper runs the
		// posted work, which waitFor drives.
		Thread worker = new Thread(() -> XToaster.showPost("已接单"));
		worker.start();
		worker.join();
		waitFor(() -> "已接单".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void waiterReachesWaiterHome() {
		startApp();
		ActGuide home = login(WAITER, WAITER_PASSWORD);
		assertNotNull(frag(home, FragZYFWY.class));
		assertEquals("悦来轩酒家", text(home, R.id.frag_zhuye_fwy_nametv));
	}

	@Test
	public void managerReachesManagerHomeAndNextStartOpensIt() {
		startApp();
		ActGuide home = login(MANAGER, MANAGER_PASSWORD);
		assertNotNull(frag(home, FragZYZG.class));

		// The next start: the app's statics are read again from what was saved.
		String key = MApplication.getAPPKEY();
		// Clearing both statics imitates a new process; startApp must then restore them from what
		// the login saved.
		MApplication.setAPPKEY(null);
		MApplication.setLoginBody(null);
		ActGuide again = startApp();
		assertNotNull(frag(again, FragZYZG.class));
		assertEquals(key, MApplication.getAPPKEY());
		// The login body restored for the manager account must have role 1.
		assertTrue(MApplication.getLoginBody().getRole() == 1);
	}
}
