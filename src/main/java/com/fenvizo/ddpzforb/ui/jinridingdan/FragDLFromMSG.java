/*
 * Logs a merchant in from a screen other than the login page, reusing the phone and password
 * fields of FragDenglu. requestLoginData enables push and posts the account, the password hash and
 * the push device token. On success it stores the login body in MApplication and, as JSON, in
 * preferences. It then records the start screen that fits the role, opens today's orders for role
 * 1 and closes the current activity.
 */
package com.fenvizo.ddpzforb.ui.jinridingdan;

import com.base.ActGuide;
import com.base.GetDataManager;
import com.base.IVolleyResponse;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.entity.ELoginBody;
import com.fenvizo.ddpzforb.ui.denglu.FragDenglu;
import com.google.gson.Gson;
import com.android.volley.VolleyError;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.utils.crypt.MD5Util;
import com.utils.db.ConfigPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 非登陆界面登陆
 * 
 */
public class FragDLFromMSG extends FragDenglu {

	@Override
	protected void requestLoginData() {
		showDialog();
		JSONObject jsonP = new JSONObject();
		try {
			PushAgent mPushAgent = PushAgent.getInstance(getActivity());
			mPushAgent.enable();
			jsonP.put("account", mSjhEd.getText().toString());
			// Only the MD5 hash of the typed password is put in the request.
			jsonP.put("password", MD5Util.string2MD5(mMmEd.getText().toString()));
			jsonP.put("device_token",
					UmengRegistrar.getRegistrationId(getActivity()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GetDataManager.post("v3/merchant_login", jsonP, ELoginBody.class,
				new IVolleyResponse<ELoginBody>() {

					@Override
					public void onResponse(ELoginBody response) {
						// Returns before touching the UI if the fragment has already left its
						// activity.
						if (getActivity() == null)
							return;
						dismissDialog();
						MApplication.setLoginBody(response);
						ConfigPreferences.putString(
								"loginbody",
								new Gson().toJson(response));
						int role = response.getRole();
						// Role 1 saves FRAG_ZYZG as the start screen; any other role saves
						// FRAG_ZYFWY.
						ConfigPreferences.putInt(
								"fragvalue",
								role == 1 ? ActGuide.FRAG_ZYZG : ActGuide.FRAG_ZYFWY);
						if (role == 1) {
							ActGuide.go(getActivity(), ActGuide.FRAG_JRDD);
						}
						getActivity().finish();
					}

					@Override
					public void onErrorListener(VolleyError error) {
						dismissDialog();
						if (getActivity() == null)
							return;
						super.onErrorListener(error);
					}
				});

	}

}
