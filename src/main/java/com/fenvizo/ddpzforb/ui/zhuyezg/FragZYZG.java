/*
 * Home page showing the merchant's avatar and name, an HTML summary of order money and table
 * count, and buttons that open other ActGuide pages. The summary comes from
 * v3/merchant_order_total on every resume, on pull-to-refresh and whenever HandlerWeak calls back;
 * onResume schedules that callback and onPause cancels it. Each reply also stores two detail URLs,
 * which the order-history button passes on. On creation it shows a loading dialog and runs the
 * same version check as FragZYFWY.
 */
package com.fenvizo.ddpzforb.ui.zhuyezg;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.ActBase;
import com.base.ActGuide;
import com.base.FragBase;
import com.base.GetDataManager;
import com.base.IVolleyResponse;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EOrderTotal;
import com.fenvizo.ddpzforb.entity.EVersionBody;
import com.fenvizo.ddpzforb.ui.zhuyefwy.FragDiaUpDate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.android.volley.VolleyError;
import com.brivirix.widget.RoundImageView;
import com.utils.data.APKInfo;
import com.utils.widget.HandlerWeak;

import org.json.JSONException;
import org.json.JSONObject;

public class FragZYZG extends FragBase implements HandlerWeak.HandlerCallback, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {

	/**
	 * Created in onCreate and again in onResume if missing; its callback drives the timed refresh.
	 */
	private HandlerWeak handlerWeak;
	/**
	 * 60 * 1000 = 60000, used both as the handler's refresh time and as the delay of the first
	 * scheduled message.
	 */
	private static final int TIME = 60 * 1000;

	private PullToRefreshScrollView scrollView;
	private TextView tvdetail;
	private RoundImageView ivTX;
	private TextView tvName;
	private TextView btSYS, btLSDD, btJS, btSZ;
	private View btJRDD;
	/**
	 * Set from each order-total reply; both stay null until the first reply, and the history
	 * button then passes nulls.
	 */
	private String JEURL, ZSURL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handlerWeak = new HandlerWeak(getActivity());
		mHasTitleView = false;

		// The first order-total reply or error dismisses this dialog.
		showDialog();
		requestVersionData();
	}

	@Override
	public void onResume() {
		super.onResume();

		requestData();
		if (handlerWeak == null) {
			handlerWeak = new HandlerWeak(getActivity());
		}
		// Removing pending MSG_WHAT first keeps repeated resumes from leaving two scheduled
		// refreshes.
		handlerWeak.removeMessages(HandlerWeak.MSG_WHAT);
		handlerWeak.addCallBackListener(this);

		handlerWeak.setRefreshTime(TIME);
		handlerWeak.sendEmptyMessageDelayed(HandlerWeak.MSG_WHAT, TIME);
	}

	@Override
	public void onPause() {
		// The refresh stops while the page is away; onResume starts it again.
		handlerWeak.removeMessages(HandlerWeak.MSG_WHAT);
		super.onPause();
	}

	@Override
	protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.frag_zhuye_zg, container, false);

		scrollView = (PullToRefreshScrollView) view.findViewById(R.id.frag_zhuye_zg_sv);
		scrollView.setOnRefreshListener(this);

		ivTX = (RoundImageView) view.findViewById(R.id.frag_zhuye_zg_tx);
		ivTX.setType(RoundImageView.TYPE_CIRCLE);
		tvName = (TextView) view.findViewById(R.id.frag_zhuye_zg_nametv);
		btSYS = (TextView) view.findViewById(R.id.frag_zhuye_zg_sys);
		btSYS.setOnClickListener(this);
		btLSDD = (TextView) view.findViewById(R.id.frag_zhuye_zg_lsdd);
		btLSDD.setOnClickListener(this);
		btJS = (TextView) view.findViewById(R.id.frag_zhuye_zg_js);
		btJS.setOnClickListener(this);
		btSZ = (TextView) view.findViewById(R.id.frag_zhuye_zg_sz);
		btSZ.setOnClickListener(this);
		btJRDD = view.findViewById(R.id.frag_zhuye_zg_v2);
		btJRDD.setOnClickListener(this);

		((ActBase) getContext()).getImageFetcher().loadImage(MApplication.getLoginBody().getIcon(), ivTX);
		// Avatar and name come from the login body, which must be set, through the host activity
		// cast to ActBase.
		tvName.setText(MApplication.getLoginBody().getMerchant_name());

		tvdetail = (TextView) view.findViewById(R.id.frag_zhuye_zg_detail);
		return view;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

		requestData();
	}

	@Override
	protected void setTitleView(ViewTitle titleView) {
	}

	@Override
	public void hanleCallBackMessage() {
		// Called by HandlerWeak for the scheduled message; each call sends one order-total
		// request.
		requestData();
	}

	public void requestData() {
		JSONObject jsonP = new JSONObject();
		try {
			jsonP.put("kid", MApplication.getLoginBody().getKid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GetDataManager.post("v3/merchant_order_total", jsonP, EOrderTotal.class, new IVolleyResponse<EOrderTotal>() {
			@Override
			public void onResponse(EOrderTotal response) {
				if (FragZYZG.this.getActivity() != null) {
					// A reply arriving while tvdetail is null updates no text but still closes the
					// dialog and the refresh spinner.
					if (tvdetail != null) {
						String moneyLabel = getString(R.string.zgstr1);
						String money = response.getMoney();
						String tableLabel = getString(R.string.zgstr2);
						String table = response.getTable();
						String tableUnit = getString(R.string.zgstr3);

						// Labels and values are joined in order, zgstr1 + money + zgstr2 + table +
						// zgstr3, and parsed as HTML, so markup in the string resources shapes the
						// text.
						tvdetail.setText(Html.fromHtml(moneyLabel + money + tableLabel + table + tableUnit));
						JEURL = response.getMoney_url();
						ZSURL = response.getTable_url();
					}
					dismissDialog();
					if (scrollView != null) {
						scrollView.onRefreshComplete();
					}
				}
			}

			@Override
			public void onErrorListener(VolleyError error) {
				super.onErrorListener(error);
				if (FragZYZG.this.getActivity() != null) {
					// The error path also closes the dialog and ends the pull-to-refresh, so
					// neither stays on screen after a failed request.
					dismissDialog();
					if (scrollView != null) {
						scrollView.onRefreshComplete();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.frag_zhuye_zg_v2:
			ActGuide.go(getActivity(), ActGuide.FRAG_JRDD);
			break;
		case R.id.frag_zhuye_zg_sys:
			ActGuide.go(getActivity(), ActGuide.FRAG_EWMSM_ZG);
			break;
		case R.id.frag_zhuye_zg_lsdd:
			// The history page receives the stored URLs under MoneyURL and TableURL.
			bundle = new Bundle();
			bundle.putString("MoneyURL", JEURL);
			bundle.putString("TableURL", ZSURL);
			ActGuide.goBundle(getActivity(), bundle, ActGuide.FRAG_LSDD);
			break;
		case R.id.frag_zhuye_zg_js:
			ActGuide.go(getActivity(), ActGuide.FRAG_JS);
			break;
		case R.id.frag_zhuye_zg_sz:
			ActGuide.go(getActivity(), ActGuide.FRAG_SZ);
			break;

		default:
			break;
		}

	}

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
				FragmentActivity act = getActivity();
				if (act != null&&response!=null) {
					EVersionBody.EVersion mData = response.getVersion();
					// Same rule as FragZYFWY: server version 8 over installed 7 opens
					// FragDiaUpDate, equal versions do not.
					if (mData.getVer() > APKInfo.getVersionCode()) {
						FragDiaUpDate.initShowDialog(act, mData);
					}
				}
			}
		});
	}
}
