/*
 * Shows today's orders grouped by table, with a header that sums up meals and a button that
 * accepts every acceptable table at once. requestdata posts v3/merchant_order and runs on
 * creation, after a successful accept, and from the HandlerWeak callback queued TIME after each
 * onResume. Each reply refreshes the header, the table list, the comma-joined ordersstr of confirm
 * ids and the button's visibility. Tapping the header's menu link fetches v3/merchant_menu and
 * opens the menu detail screen with the result.
 */
package com.fenvizo.ddpzforb.ui.jinridingdan;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.ActGuide;
import com.base.FragBase;
import com.base.FragPBDialog;
import com.base.GetDataManager;
import com.base.IVolleyResponse;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EDDBody;
import com.fenvizo.ddpzforb.entity.EDDTable;
import com.fenvizo.ddpzforb.entity.EHead;
import com.fenvizo.ddpzforb.entity.EMenusBody;
import com.android.volley.VolleyError;
import com.utils.widget.HandlerWeak;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragJRDDNew extends FragBase implements HandlerWeak.HandlerCallback {
	private ListView lvxm;
	private HeaderJRDD headerview;// 查看菜单
	private TextView yjjdBT;// 一键接单按钮
	private FragPBDialog mPbDialog;// 查看菜单提示进行框
	private View viewxf;// 悬浮标题
	private TextView yjjdBTbg;// 一键接单按钮背景控制


	private AdapterJRDDNew xmadapter;
	private EDDBody mdata;
	private HandlerWeak mHandlerWeak;
	/**
	 * Delay before the automatic reload: 60 × 1000 ms, which is one minute.
	 */
	private static final int TIME=60*1000;
	/**
	 * Has a trailing comma once filled; for example, tables with ids 12 and 15 give "12,15,". When
	 * no table can be accepted it stays empty and the button is hidden.
	 */
	private String ordersstr="";//可接单的 confirm_id 列表，逗号分隔
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDialog();
		requestdata();
	}
	@Override
	public void onResume() {
		// A new HandlerWeak is built on each resume, so the one cancelled in onPause is replaced
		// rather than reused.
		mHandlerWeak=new HandlerWeak(getActivity());
		mHandlerWeak.addCallBackListener(this);
		mHandlerWeak.setRefreshTime(TIME);
		// The first reload is queued TIME ms after resuming, and hanleCallBackMessage turns it
		// into a requestdata call.
		mHandlerWeak.sendEmptyMessageDelayed(HandlerWeak.MSG_WHAT, TIME);
		super.onResume();
	}
	@Override
	public void onPause() {
		// The refresh stops while the screen is away; onResume starts it again.
		mHandlerWeak.removeMessages(HandlerWeak.MSG_WHAT);
		super.onPause();
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_jrdd_new, container, false);
		yjjdBT = (TextView) v.findViewById(R.id.frag_jrdd_yjjdbt);//一键接单按钮
		yjjdBTbg = (TextView) v.findViewById(R.id.frag_jrdd_yjjdbt_background);//一键接单按钮背景
		lvxm = (ListView) v.findViewById(R.id.frag_jrdd_lv);//ListView 外层
		viewxf = v.findViewById(R.id.frag_jrdd_xuanfu);//悬浮标题
		xmadapter = new AdapterJRDDNew(getActivity());
		// The headers are added before setAdapter, and their order fixes list positions:
		// HeaderJRDD is position 0 and the table title row is position 1.
		setListTitle(lvxm);//添加标题
		lvxm.setAdapter(xmadapter);
		lvxm.setOnScrollListener(sl);
		yjjdBT.setOnClickListener(lyjjd);
		startFlick(yjjdBT);
		// The button starts hidden, which also stops the flicker just started, until a reply lists
		// an acceptable table.
		setBtVisible(false);
		return v;
	}
	/**
	 * Showing the button restarts the flicker and hiding it clears the flicker. The null check
	 * covers calls made before the views are inflated.
	 */
	private void setBtVisible(boolean bl){
		if(yjjdBT!=null && yjjdBTbg!=null){
			if(bl){
				startFlick(yjjdBT);
				yjjdBT.setVisibility(View.VISIBLE);
				yjjdBTbg.setVisibility(View.VISIBLE);
			}else{
				stopFlick(yjjdBT);
				yjjdBT.setVisibility(View.INVISIBLE);
				yjjdBTbg.setVisibility(View.INVISIBLE);
			}
		}
	}
	private void setListTitle(ListView listView) {
		if (headerview == null) {
			// The header is created only once and is reused on later calls.
			headerview = new HeaderJRDD(getContext());
		}
		headerview.setckcdOnclickListener(ckcdListener);
		listView.addHeaderView(headerview);
		View xuanfu = View.inflate(getContext(), R.layout.frag_jrdd_title_xm,
				null);
		listView.addHeaderView(xuanfu);
	}
	/**
	 * 请求
	 */
	private void requestdata() {
		JSONObject param = new JSONObject();
		try {
			param.put("kid", MApplication.getLoginBody().getKid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GetDataManager.post("v3/merchant_order", param, EDDBody.class,
				new IVolleyResponse<EDDBody>() {

					@Override
					public void onResponse(EDDBody response) {
						if(getActivity()==null)
							return;
						if(response!=null){
							dismissDialog();
							// The full body is kept in mdata; only meals and tables are read from
							// it here.
							mdata=response;
							headerview.updatedata(mdata.getMeals());//更新
							List<EDDTable> tables=mdata.getTables();
							xmadapter.updateData(tables);
							// Reset before rebuilding, so tables that are no longer acceptable
							// drop out of the next accept request.
							ordersstr="";
							if(tables!=null&&tables.size()>0){
								StringBuilder sb=new StringBuilder();
								for(int i=0;i<tables.size();i++){
									EDDTable et=tables.get(i);
									// Only tables whose can_confirm is "1" add their confirm_id.
									if(et.getCan_confirm().equals("1")){
										sb.append(et.getConfirm_id());
										sb.append(",");
									}
								}
								ordersstr=sb.toString();
							}
							if(ordersstr.equals("")){
								setBtVisible(false);
							}else{
								setBtVisible(true);
							}
						}
					}

					@Override
					public void onErrorListener(VolleyError error) {
						if(getActivity()==null)
							return;
						dismissDialog();
						super.onErrorListener(error);
					}
				});
	}

	@Override
	protected void setTitleView(ViewTitle titleView) {
		titleView.setZuobianImgResId(R.drawable.navigation_ico_back);
		titleView.setZhongJianText(R.string.jinridingdan);
	}
	private AbsListView.OnScrollListener sl=new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if(viewxf==null){
				return;
			}else{
				// Position 0 is HeaderJRDD. Once it scrolls off, the list's own title row at
				// position 1 reaches the top and the floating copy viewxf is shown. viewxf is
				// hidden again when the header returns.
				if(firstVisibleItem>=1){
					viewxf.setVisibility(View.VISIBLE);
				}else{
					viewxf.setVisibility(View.GONE);
				}
			}
		}
	};
	private View.OnClickListener ckcdListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			JSONObject param = new JSONObject();
			// The progress dialog is built on the first tap and shown again on later taps.
			if (mPbDialog == null) {
				mPbDialog = FragPBDialog.initShowDialog((FragmentActivity) getContext());
			} else {
				FragPBDialog.showDialog((FragmentActivity) getContext(), mPbDialog);
			}
			try {
				param.put("kid", MApplication.getLoginBody().getKid());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			GetDataManager.post("v3/merchant_menu", param, EMenusBody.class,
					new IVolleyResponse<EMenusBody>() {
						@Override
						public void onErrorListener(VolleyError error) {
							if(getActivity()==null)
								return;
							if (mPbDialog != null) {
								FragPBDialog.dismissPbDialog(mPbDialog);
							}
							super.onErrorListener(error);
						}

						@Override
						public void onResponse(EMenusBody response) {
							if(getActivity()==null)
								return;
							if (mPbDialog != null) {
								FragPBDialog.dismissPbDialog(mPbDialog);
							}
								if (response != null) {
									Bundle bd = new Bundle();
									if (response != null) {
										// Both tab counts start at 0 and the time text is empty;
										// FragJJC shows MenusTIME in its footer.
										bd.putInt("MenusJJCZS", 0);
										bd.putInt("MenusSWCZS", 0);
										bd.putString("MenusTIME",
												new StringBuilder() + "");
									}
									// FragCDXQ reads this body back from the intent under "Menus".
									bd.putParcelable("Menus", response);
									ActGuide.goBundle(getContext(), bd,
											ActGuide.FRAG_CDXQ);
								}
							}
					});
		}
	};
	//一键接单按钮
	private View.OnClickListener lyjjd=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Does nothing when no table is acceptable.
			if(!ordersstr.equals("")){
				JSONObject param = new JSONObject();
				try {
					param.put("kid", MApplication.getLoginBody().getKid());
					param.put("confirm_id", ordersstr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				GetDataManager.post("v3/merchant_order_confirm", param, EHead.class,
						new IVolleyResponse<EHead>() {
							
							@Override
							public void onResponse(EHead response) {
								if(getActivity()==null)
									return;
								
								// A successful accept reloads the orders, which rebuilds ordersstr
								// and hides the button if nothing is left to accept.
								requestdata();
							}
							@Override
							public void onErrorListener(VolleyError error) {
								if(getActivity()==null)
									return;
								super.onErrorListener(error);
							}
						});
			}
		}
	};
	/**
	 * 实现闪动效果
	 */
	private void startFlick(View view) {
		if (null == view) {
			return;
		}
		// Alpha goes from 1 to 0 in 300 ms and back again, repeating without end, so one full
		// blink takes 600 ms.
		Animation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(300);
		alphaAnimation.setInterpolator(new LinearInterpolator());
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(alphaAnimation);
	}

	/**
	 * 停止闪动效果
	 */
	private void stopFlick(View view) {
		if (null == view) {
			return;
		}
		view.clearAnimation();
	}
	/**
	 * Called by HandlerWeak when its queued message arrives; each call reloads the orders.
	 */
	@Override
	public void hanleCallBackMessage() {
		requestdata();
	}
}
