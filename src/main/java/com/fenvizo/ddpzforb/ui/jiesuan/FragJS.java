/*
 * A paged settlement list built on a refresh-list base. requestData posts the login kid and the
 * current page, then merges the returned balances into mData. Page 1 replaces what is there and
 * later pages append. A page shorter than PAGE_SIZE turns paging off, and the adapter is rebuilt
 * if it is missing when data arrives.
 */
package com.fenvizo.ddpzforb.ui.jiesuan;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.base.FragBaseRefreshList;
import com.base.GetDataManager;
import com.base.IVolleyResponse;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EJSBody;
import com.fenvizo.ddpzforb.entity.Ebalance;
import com.android.volley.VolleyError;
import com.utils.tools.XToaster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 结算
 * 
 */
public class FragJS extends FragBaseRefreshList<Ebalance> {

	@Override
	protected void setTitleView(ViewTitle titleView) {
		titleView.setZuobianImgResId(R.drawable.navigation_ico_back);
		titleView.setZhongJianText(getString(R.string.js_js));
	}

	/**
	 * The base class calls this to attach the adapter; the list also gets a white background here.
	 */
	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView,
			ViewGroup container) {
		mAdapter = new AdapterJS(getActivity());
		listView.setAdapter(mAdapter);
		listView.setBackgroundResource(R.color.white);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/** 请求结算数据业务 */
	@Override
	protected void requestData() {
		// The loading dialog opened here is closed by dismissDialog in both the success and the
		// error callback.
		showDialog();
		JSONObject jsonP = new JSONObject();
		try {
			jsonP.put("kid", MApplication.getLoginBody().getKid());
			jsonP.put("page", PAGE_INDEX);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GetDataManager.post("v3/merchant_balance_list", jsonP,
				EJSBody.class, new IVolleyResponse<EJSBody>() {
					@Override
					public void onResponse(EJSBody response) {
						// A reply that arrives after the fragment has lost its activity or root
						// view is dropped before any view is touched.
						if(getActivity()==null||mView==null){
							return;
						}
						mView.onRefreshComplete();
						dismissDialog();
						if (response != null) {
							List<Ebalance> lis = response.getBalances();
							if (lis != null && !lis.isEmpty()) {
								int size = lis.size();
								// initAdapter puts a fresh adapter on mListView if none exists
								// when data comes in.
								if (mAdapter == null) {
									initAdapter();
								}
								if (mData == null) {
									mData = new ArrayList<Ebalance>(size);
								}
								// A refresh loads page 1 again, so old rows are cleared before the
								// new ones are added and nothing shows twice.
								if (PAGE_INDEX == 1 && !mData.isEmpty()) {
									mData.clear();
								}
								mData.addAll(lis);
								mAdapter.updateData(mData);
								// For example, if PAGE_SIZE is 10, a reply with 7 items marks the
								// end of the list, while a reply with 10 items leaves more pages
								// to load.
								if (size < PAGE_SIZE) {
									setNotifyHasMore(false);
								} else {
									setNotifyHasMore(true);
								}
							}
							// An empty first page empties the list; an empty later page on top of
							// existing data shows the "no more data" notice and stops paging.
							if (PAGE_INDEX == 1 && mData != null && (lis == null || lis.isEmpty())) {
								mData.clear();
								mAdapter.updateData(mData);
							}
							if (mData != null && !mData.isEmpty()
									&& mData != null && !mData.isEmpty()
									&& (lis == null || lis.isEmpty())) {
								XToaster.show(R.string.mysjl);
								setNotifyHasMore(false);
							}
						}
					}
					// The loading dialog is always closed, but the base error handling runs only
					// while an activity is attached.
					@Override
					public void onErrorListener(VolleyError error) {
						dismissDialog();
						if(getActivity()!=null){
							super.onErrorListener(error);
						}
					}
				});
	}

	/**
	 * Unlike setAdapter, this does not set the list background.
	 */
	private void initAdapter() {
		ListView listView = mListView;
		mAdapter = new AdapterJS(getActivity());
		listView.setAdapter(mAdapter);
	}

}
