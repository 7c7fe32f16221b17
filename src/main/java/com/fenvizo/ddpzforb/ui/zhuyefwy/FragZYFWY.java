/*
 * Home page with no title bar: shows the logged-in merchant's round avatar and name, plus two
 * buttons leading to QR scanning and to settings. When the fragment is created it asks the server
 * for the latest version and, if that is newer than the installed version code, shows
 * FragDiaUpDate.
 */
package com.fenvizo.ddpzforb.ui.zhuyefwy;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.ActBase;
import com.base.ActGuide;
import com.base.FragBase;
import com.base.GetDataManager;
import com.base.IVolleyResponse;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EVersionBody;
import com.brivirix.widget.RoundImageView;
import com.utils.data.APKInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FragZYFWY extends FragBase implements View.OnClickListener {

    private TextView btsys;
    private TextView btsz;
    private TextView tvName;
    private RoundImageView ivTX;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	mHasTitleView = false;
	// The version check runs once per fragment creation, not on each resume.
	requestVersionData();
    }

    @Override
    protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	View view = inflater.inflate(R.layout.frag_zhuye_fwy, container, false);

	btsys = (TextView) view.findViewById(R.id.frag_zhuye_fwy_sys);
	btsys.setOnClickListener(this);
	btsz = (TextView) view.findViewById(R.id.frag_zhuye_fwy_sz);
	btsz.setOnClickListener(this);

	tvName = (TextView) view.findViewById(R.id.frag_zhuye_fwy_nametv);
	// The context must be an ActBase for its image fetcher, and a login body must exist for the
	// icon URL and merchant name.
	ivTX = (RoundImageView) view.findViewById(R.id.frag_zhuye_fwy_tx);
	ivTX.setType(RoundImageView.TYPE_CIRCLE);
	((ActBase) getContext()).getImageFetcher().loadImage(MApplication.getLoginBody().getIcon(), ivTX);

	tvName.setText(MApplication.getLoginBody().getMerchant_name());

	return view;
    }

    @Override
    protected void setTitleView(ViewTitle titleView) {

    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.frag_zhuye_fwy_sys:
	    ActGuide.go(getActivity(), ActGuide.FRAG_EWMSM_FWY);
	    break;
	case R.id.frag_zhuye_fwy_sz:
	    ActGuide.go(getActivity(), ActGuide.FRAG_SZ);
	    break;
	default:
	    break;
	}
    }

    /**
     * Sends the installed version code and a fixed platform value; a JSONException only prints a
     * trace and the request still goes out.
     */
    private void requestVersionData() {
	JSONObject jsonP = new JSONObject();
	try {
	    jsonP.put("cver", APKInfo.getVersionCode());
	    jsonP.put("platform", "1");
	} catch (JSONException e) {
	    e.printStackTrace();
	}

	GetDataManager.post("v3/base_version", jsonP, EVersionBody.class, new IVolleyResponse<EVersionBody>() {
	    @Override
	    public void onResponse(EVersionBody response) {
		FragmentActivity act = FragZYFWY.this.getActivity();
		// The reply is dropped once the fragment is detached or when the response is null.
		if (act != null&&response!=null) {
		    EVersionBody.EVersion mData = response.getVersion();
		    // Only a strictly newer server version shows the dialog: server 12 against installed
		    // 11 shows it, 11 against 11 does not.
		    if (mData.getVer() > APKInfo.getVersionCode()) {
			FragDiaUpDate.initShowDialog(act, mData);
		    }
		}
	    }
	});
    }
}
