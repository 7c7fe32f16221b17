/*
 * Login screen fragment. The login button first checks that both fields are non-empty, then posts
 * the account, the MD5 of the password and the push registration id. A response is stored in
 * MApplication and also saved as Gson JSON in preferences. The role field picks which ActGuide
 * fragment opens next, that fragment id is saved under FRAGVALUE, and the hosting activity is
 * finished.
 */
package com.fenvizo.ddpzforb.ui.denglu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.base.ActGuide;
import com.base.FragBase;
import com.base.GetDataManager;
import com.base.IVolleyResponse;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.ELoginBody;
import com.fenvizo.ddpzforb.pztools.PreferenceKey;
import com.fenvizo.ddpzforb.pztools.Urls;
import com.google.gson.Gson;
import com.android.volley.VolleyError;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.utils.crypt.MD5Util;
import com.utils.db.ConfigPreferences;
import com.utils.tools.XToaster;

import org.json.JSONException;
import org.json.JSONObject;

public class FragDenglu extends FragBase {
	protected EditText mSjhEd;
	protected EditText mMmEd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This screen shows no title bar, so setTitleView below is left empty.
		mHasTitleView = false;
	}
	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_denglu, container, false);
		
		mSjhEd=(EditText) view.findViewById(R.id.frag_dl_sjh_ed);
		mMmEd=(EditText) view.findViewById(R.id.frag_dl_yzm_ed);
		view.findViewById(R.id.frag_dl_dl).setOnClickListener(dlOnClickListener);
		return view;
	}
	private View.OnClickListener dlOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The account is checked before the password; the first empty field shows its own
			// toast and stops the login.
			boolean success = checkEdIsNotNull(mSjhEd);
			if (!success) {
				XToaster.show(R.string.qsrndyhm);
				return;
			}
			success = checkEdIsNotNull(mMmEd);
			if (!success) {
				XToaster.show(R.string.qsrmm);
				return ;
			}
			
			requestLoginData();
		}
	};
	
	@Override
	protected void setTitleView(ViewTitle titleView) {
		
	}
	/**
	 * Returns false for a null EditText or empty text. Whitespace-only text counts as filled,
	 * because TextUtils.isEmpty only tests for null or zero length.
	 */
	public static boolean checkEdIsNotNull(EditText ed) {
		boolean isNotNull = false;
		if (ed != null) {
			String value = ed.getText().toString();
			if (!TextUtils.isEmpty(value)) {
				isNotNull = true;
			} 
		}
		return isNotNull;
	}
	
	protected void requestLoginData() {
		// 登陆
		showDialog();
		JSONObject jsonP = new JSONObject();
		try {
			// Push is enabled before the registration id is read, so the device_token field is
			// taken after enabling.
			PushAgent.getInstance(getActivity()).enable();
			jsonP.put("account", mSjhEd.getText().toString());
			// The password is sent as the MD5Util.string2MD5 digest rather than as typed.
			jsonP.put("password", MD5Util.string2MD5(mMmEd.getText().toString()));
			jsonP.put("device_token", UmengRegistrar.getRegistrationId(getActivity()));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GetDataManager.post(Urls.POST.Login, jsonP, ELoginBody.class, new IVolleyResponse<ELoginBody>() {

			@Override
			public void onResponse(ELoginBody response) {
				// The response is applied only while the fragment is still attached to an
				// activity.
				if (getActivity() != null) {
					dismissDialog();
					MApplication.setLoginBody(response);
					ConfigPreferences.putString(PreferenceKey.LOGINBODY,new Gson().toJson(response));
					int role = response.getRole();
					// Role 0 opens FRAG_ZYFWY and any other value opens FRAG_ZYZG; the choice is
					// persisted so it can be read back later.
					if(role==0){
						ActGuide.go(getActivity(), ActGuide.FRAG_ZYFWY);
						ConfigPreferences.putInt(PreferenceKey.FRAGVALUE, ActGuide.FRAG_ZYFWY);
					}else{
						ActGuide.go(getActivity(), ActGuide.FRAG_ZYZG);
						ConfigPreferences.putInt(PreferenceKey.FRAGVALUE, ActGuide.FRAG_ZYZG);
					}
					// Finishing the hosting activity takes the login screen off the back stack.
					getActivity().finish();
				}
			}

			@Override
			public void onErrorListener(VolleyError error) {
				// The dialog is dismissed first, and the default error handling runs only while
				// attached.
				dismissDialog();
				if (getActivity() != null) {
					super.onErrorListener(error);
				}
			}
		});
	}
}
