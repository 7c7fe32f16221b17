/*
 * Lists today's merchant orders in a list that cannot be pulled, using AdapterJRDD. The orders are
 * reloaded from v3/merchant_order on every onResume instead of through requestData. The title bar
 * carries a back icon and a text button that opens the QR scan screen and closes this one. The
 * response handler merges the orders into mData according to the inherited PAGE_INDEX and
 * PAGE_SIZE.
 */
package com.fenvizo.ddpzforb.ui.jinridingdan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.base.ActGuide;
import com.base.FragBaseRefreshList;
import com.base.GetDataManager;
import com.base.IVolleyResponse;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EMerchantOrderBody;
import com.fenvizo.ddpzforb.entity.EOrder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.android.volley.VolleyError;
import com.utils.data.PhoneInfo;
import com.utils.tools.XToaster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragJRDD extends FragBaseRefreshList<EOrder> {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loading dialog opened here is closed by the first response or error from the request
		// made in onResume.
		showDialog();
	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView,
			ViewGroup container) {
		mAdapter = new AdapterJRDD(getActivity());
		listView.setAdapter(mAdapter);
	}

	@Override
	protected void setTitleView(ViewTitle titleView) {
		
		titleView.setZuobianImgResId(R.drawable.navigation_ico_back);
		titleView.setZhongJianText(R.string.jinridingdan);
		
		TextView tv = new TextView(getActivity());
		tv.setText(R.string.erweimasaomiao);
		int _dp5 = PhoneInfo.convertDpToPx(5);
		int _dp10 = PhoneInfo.convertDpToPx(10);
		tv.setPadding(_dp10, _dp5, _dp10, _dp5);
		tv.setTextColor(getResources().getColor(R.color.white));
		tv.setOnClickListener(createChildListener());
		titleView.addYouBianView(tv);
	}

	/**
	 * Left empty because loading happens in onResume.
	 */
	@Override
	protected void requestData() {
	}

	/**
	 * Pull to refresh is disabled, so the list changes only when onResume reloads it.
	 */
	@Override
	protected PullToRefreshBase.Mode setListMode() {
		return PullToRefreshBase.Mode.DISABLED;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		JSONObject param = new JSONObject();
		try {
			param.put("kid", MApplication.getLoginBody().getKid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GetDataManager.post("v3/merchant_order", param, EMerchantOrderBody.class, new IVolleyResponse<EMerchantOrderBody>() {
			@Override
			public void onErrorListener(VolleyError error) {
				if(getActivity() ==null)
					return;
				dismissDialog();
				super.onErrorListener(error);
			}
			@Override
			public void onResponse(EMerchantOrderBody response) {
				// mView is checked as well because onRefreshComplete is called on it next.
				if (getActivity() == null || mView == null)
					return;
				mView.onRefreshComplete();
				dismissDialog();
				if (response != null) {
					List<EOrder> ld = response.getOrders();
					if (ld != null && !ld.isEmpty()) {
						int len = ld.size();
						if (mData == null) {
							mData = new ArrayList<EOrder>(len);
						}
						// On the first page the old rows are cleared before the new ones are
						// added, so repeated resumes do not stack duplicate orders.
						if (PAGE_INDEX == 1 && !mData.isEmpty()) {
							mData.clear();
						}
						mData.addAll(ld);
						mAdapter.updateData(mData);
						// Fewer rows than PAGE_SIZE mean there is no later page. With PAGE_SIZE
						// 20, a reply of 12 orders sets has-more to false, while a reply of 20
						// sets it to true.
						if (len < PAGE_SIZE) {
							setNotifyHasMore(false);
						} else {
							setNotifyHasMore(true);
						}
					}
					// A load with no orders empties the list instead of keeping the old rows.
					if (PAGE_INDEX == 1 && mData != null && (ld == null || ld.isEmpty())) {
						mData.clear();
						mAdapter.updateData(mData);
					}
					// After the first-page clear above, mData can be non-empty here only when
					// PAGE_INDEX is not 1. So the no-more-data toast shows only when a later page
					// comes back empty.
					if( mData != null && !mData.isEmpty() && mData!= null && !mData.isEmpty() &&
							(ld == null||ld.isEmpty()))
					{
						XToaster.show(R.string.mysjl);
						setNotifyHasMore(false);
					}
				}
			}
		});
	}

	/**
	 * 二维码扫描 菜单
	 */
	private View.OnClickListener createChildListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActGuide.go(getActivity(), ActGuide.FRAG_EWMSM_ZG);
				getActivity().finish();
			}
		};
	}

}
