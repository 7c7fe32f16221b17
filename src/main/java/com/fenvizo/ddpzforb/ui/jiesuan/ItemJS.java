/*
 * A list row for one settlement period: it shows the date range, the amount, and a status button
 * whose look and action depend on the item's state. In state 0 the button posts an apply request.
 * On success it switches to the in-progress look and sets state 1 on the fragment's list item, so
 * a later rebind keeps that look. In state 9 a tap opens FragDiaJSSB with an HTML message that
 * includes the service number. States 1 to 5 show plain text that cannot be clicked, and differ
 * only in text color.
 */
package com.fenvizo.ddpzforb.ui.jiesuan;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.ActBase;
import com.base.GetDataManager;
import com.base.IVolleyResponse;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EJSBody;
import com.fenvizo.ddpzforb.entity.Ebalance;
import com.android.volley.VolleyError;
import com.utils.tools.XToaster;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 结算单个条目样式
 * 
 */
public class ItemJS extends RelativeLayout {

	private TextView zqsjtv;
	private TextView jsjetv;
	private TextView sqjsbt;
	private FragDiaJSSB dialog;

	public ItemJS(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, 0);
		initView();
	}

	public ItemJS(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ItemJS(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.item_js, this);
		zqsjtv = (TextView) findViewById(R.id.item_js_zqsj);
		jsjetv = (TextView) findViewById(R.id.item_js_jsje);
		sqjsbt = (TextView) findViewById(R.id.item_js_jsbt);
	}

	/**
	 * @param data
	 *            list条目绑定的数据
	 * @param position
	 *            当前view位置
	 */
	public void bindData(Ebalance data,
			final int position) {
		if (data != null) {
			zqsjtv.setText(getResources().getString(R.string.jsdzsj,
					data.getStart_date(), data.getEnd_date()));
			jsjetv.setText(data.getMoney());
			sqjsbt.setText(data.getDesc());
			// Captured as final so the click listener can send it.
			final String bid = data.getBalance_id();
			// The padding is saved first because setBackgroundResource swaps in the new drawable's
			// padding; each branch then puts back the saved values.
			final int left = sqjsbt.getPaddingLeft();
			final int top = sqjsbt.getPaddingTop();
			final int right = sqjsbt.getPaddingRight();
			final int bottom = sqjsbt.getPaddingBottom();
			switch (data.getState()) {
			case 0:
				/** 申请结算按钮 */
				sqjsbt.setBackgroundResource(R.drawable.bow_btn_js_nor);
				// Restores all four saved paddings, which the new background would otherwise have
				// replaced.
				sqjsbt.setPadding(left, top, right, bottom);
				sqjsbt.setTextColor(Color.WHITE);
				sqjsbt.setGravity(Gravity.CENTER);
				// Each tap sends an apply request for this balance, tagged with the logged-in kid.
				sqjsbt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						JSONObject jsonP = new JSONObject();
						try {
							jsonP.put("kid", MApplication.getLoginBody()
									.getKid());
							jsonP.put("balance_id", bid);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						GetDataManager.post("v3/merchant_balance_apply",
								jsonP, EJSBody.class,
								new IVolleyResponse<EJSBody>() {
									@Override
									public void onResponse(EJSBody response) {
										// The look is only updated if the row still has a context
										// when the reply comes back.
										if (getContext() != null) {
											sqjsbt.setText(getResources()
													.getString(R.string.js_jsz));
											sqjsbt.setBackgroundResource(0);
											sqjsbt.setTextColor(-1104322);
											// The right padding is set to 0, matching the
											// text-only look that rebinding uses for states 1 to
											// 5.
											sqjsbt.setPadding(left, top, 0,
													bottom);
											sqjsbt.setClickable(false);
											// This assumes the row's context is a
											// FragmentActivity, and that FragJS was added under
											// its class name as the tag.
											FragmentManager fm = ((FragmentActivity) getContext())
													.getSupportFragmentManager();
											FragJS jsFrag = (FragJS) fm
													.findFragmentByTag(FragJS.class
															.getName());
											// Sets state 1 on the fragment's item at the same
											// position, so scrolling or rebinding shows the
											// in-progress look instead of the apply button.
											if (jsFrag != null)
												jsFrag.getData().get(position)
														.setState(1);
										}
									}

									@Override
									public void onErrorListener(VolleyError error) {
										// The base error handling and the failure toast run only
										// while the row has a context.
										if(getContext()!=null){
										super.onErrorListener(error);
										XToaster.show(getResources().getString(
												R.string.js_jssb));
										}
									}
								});
					}
				});
				break;
			case 1:
				/** 正在结算 */
				sqjsbt.setBackgroundResource(0);
				sqjsbt.setTextColor(-1104322);
				// These settled states show only text: no background, no right padding, and not
				// clickable.
				sqjsbt.setPadding(left, top, 0, bottom);
				sqjsbt.setClickable(false);
				break;
			case 2:
				sqjsbt.setBackgroundResource(0);
				sqjsbt.setTextColor(-1104322);
				sqjsbt.setPadding(left, top, 0, bottom);
				sqjsbt.setClickable(false);
				break;
			case 3:
				sqjsbt.setBackgroundResource(0);
				sqjsbt.setTextColor(-11686021);
				sqjsbt.setPadding(left, top, 0, bottom);
				sqjsbt.setClickable(false);
				break;
			case 4:
				sqjsbt.setBackgroundResource(0);
				sqjsbt.setTextColor(-11686021);
				sqjsbt.setPadding(left, top, 0, bottom);
				sqjsbt.setClickable(false);
				break;
			case 5:
				sqjsbt.setBackgroundResource(0);
				sqjsbt.setTextColor(-1104322);
				sqjsbt.setPadding(left, top, 0, bottom);
				sqjsbt.setClickable(false);
				break;
			case 9:
				/** 结算失败 */
				sqjsbt.setBackgroundResource(R.drawable.selector_js_sb);
				sqjsbt.setPadding(left, top, right, bottom);
				sqjsbt.setTextColor(-1104322);
				sqjsbt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String diaTv1 = getResources().getString(
								R.string.dia_tv1);
						String qbdkfdhdhhm = getResources().getString(
								R.string.qbdkfdhdhhm);
						String diaTv2 = getResources()
								.getString(R.string.dia_tv2);
						String tele_num = MApplication.getLoginBody()
								.getService();
						String diaTv3 = getResources()
								.getString(R.string.dia_tv3);
						// The message is an HTML string built from three text resources, a label
						// and the service number, then passed through Html.fromHtml. The row's
						// context must be an ActBase, and the dialog returned is kept in a field.
						dialog = FragDiaJSSB.initShowDialog(((ActBase) getContext()),
								Html.fromHtml(diaTv1 + qbdkfdhdhhm + diaTv2
										+ tele_num + diaTv3),
								getContext().getString(R.string.jssb));
					}
				});
				break;
			}
		}
	}

}
