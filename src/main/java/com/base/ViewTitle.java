/*
 * Header bar built from the view_title layout, with zuobianTv, a centred zhongjianTv, and
 * youbianlLayout for extra views. Every constructor ends in initView, which sets a full-width 50
 * dp height and the title_bg colour, inflates the children and hooks the zuobianTv click. A click
 * goes to a caller-set listener if there is one, and otherwise to the host activity's
 * onBackPressed.
 */
package com.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvizo.ddpzforb.R;
import com.utils.data.PhoneInfo;

/**
 * 通用头部，使用此VIEW是需要注意一下： 1.修改背景图请调用{@link #setBgResource(int)}，
 * 2.如果背景不带有系统状态栏，需要修改高度值 , 修改布局中根布局的高度值和 #
 * {@link #getViewHeight()}
 * 3.左右两边的文字请调用{@link #setZuobianText(int)}，和 {@link #addYouBianView(View)}
 */
public class ViewTitle extends RelativeLayout {
	
	private TextView zhongjianTv;
	private LinearLayout youbianlLayout;
	/**
	 * The caller's click handler for zuobianTv. While it is null, a click falls back to
	 * onBackPressed.
	 */
	private OnClickListener zuobianListener;
	private TextView zuobianTv;
	
	public ViewTitle(Context context) {
		this(context, null);
	}

	public ViewTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ViewTitle(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	private void initView(){
		// Full-width params with a fixed height of getViewHeight() pixels are set on the view
		// itself before its children are inflated.
		this.setLayoutParams(
				new LayoutParams(LayoutParams.MATCH_PARENT, getViewHeight()));
		this.setBackgroundColor(getResources().getColor(R.color.title_bg));
		
		LayoutInflater.from(getContext())
		.inflate(R.layout.view_title, this);
		
		zuobianTv = (TextView) findViewById(R.id.zuobian_img_headerview);
		zhongjianTv = (TextView) findViewById(R.id.zhongjian_tv_headerview);
		youbianlLayout = (LinearLayout) findViewById(R.id.youbian_llayout_headerview);
		
		// zuobianClickListener is a field initializer, so it already exists when the constructor
		// body calls initView.
		zuobianTv.setOnClickListener(zuobianClickListener);
	}
	
	private OnClickListener zuobianClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			if(zuobianListener != null){
				zuobianListener.onClick(v);
			}else {
				// Requires the view's context to be an Activity; any other context type fails this
				// cast.
				if(getContext() != null){
					((Activity)getContext()).onBackPressed();
				}
			}
		}
		
	};
	
	/**
	 * Static, so other code can get the header height without an instance.
	 */
	public  static int getViewHeight(){
		return PhoneInfo.convertDpToPx(50);
	}
	
	/**
	 * 设置整个标题的背景图
	 * @param resid
	 */
	public void setBgResource(int resid){
		this.setBackgroundResource(resid);
	}
	
	/**
	 * 设置整个标题背景颜色
	 * @param color
	 */
	public void setBgColor(int color){
		try {
			this.setBackgroundColor(color);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取左边的按钮，默认是返回
	 * @return
	 */
	public View getZuobianView(){
		return zuobianTv;
	}
	
	public void setZuoBianVisible(int visiable){
		zuobianTv.setVisibility(visiable);
	}
	
	public void setZuobianImgResId(int resId){
		zuobianTv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}
	
	public void setZuobianText(int resid){
		zuobianTv.setText(resid);
	}
	
	public void setZuobianText(CharSequence text){
		zuobianTv.setText(text);
	}
	
	/**
	 * 设置标题文字
	 * @param resid
	 */
	public void setZhongJianText(int resid){
		zhongjianTv.setText(resid);
	}
	
	/**
	 * 设置标题文字，格式类型
	 * @param resid
	 */
	public void setZhongJianText(int resid,String formatArgs){
		// formatArgs fills the resource's format specifier; for example, a resource of "%s items"
		// with "3" shows "3 items".
		zhongjianTv.setText(getResources().getString(resid,formatArgs));
	}
	
	/**
	 * 设置标题文字
	 * @param text
	 */
	public void setZhongJianText(CharSequence text){
		zhongjianTv.setText(text);
	}
	
	public void setZhongJianTextColor(int color){
		zhongjianTv.setTextColor(color);
	}
	
	public TextView getZhongJianText(){
		return zhongjianTv;
	}
	
	/**
	 * Views are appended in call order to youbianlLayout.
	 */
	public void addYouBianView(View child){
		youbianlLayout.addView(child);
	}
	
	/**
	 * Replaces the default onBackPressed behaviour; passing null restores it.
	 */
	public void setZuobianOnclickListener(OnClickListener l){
		zuobianListener = l;
	}
	
}
