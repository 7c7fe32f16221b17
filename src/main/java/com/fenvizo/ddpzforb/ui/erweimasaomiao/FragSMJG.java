/*
 * Shows a single scan result read from the host activity's Intent. SpeechUtility is set up in
 * onCreate and the extra is read there too, so the result is available when the view is built. The
 * view shows merchant and table on one line and date and time on another, each with its second
 * part in red, plus the people count, and it reads a summary aloud. The continue button reopens
 * ActGuide with -1 and finishes this screen.
 */
package com.fenvizo.ddpzforb.ui.erweimasaomiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.ActGuide;
import com.base.FragBase;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EMerchantRepastCheck;
import com.fenvizo.ddpzforb.pztools.IntentConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;

public class FragSMJG extends FragBase {
	
	private EMerchantRepastCheck mRepastCheck;
	private final String APPID="appid=YOUR_APP_ID";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The speech utility is created before SpeakOut creates any synthesizer.
		SpeechUtility.createUtility(getActivity(), APPID);
		getIntentData();
	}
	@Override
	protected View initContainerView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_smjg, container, false);
		// With no extra in the Intent, the bare layout is returned with no text, no click listener
		// and no speech.
		if(mRepastCheck!=null){
			TextView jcdz=(TextView) view.findViewById(R.id.frag_smjg_jcdz);
			StringBuilder jgSb=new StringBuilder();
			jgSb.append(mRepastCheck.getMerchant_name());
			jgSb.append("  ");
			// Merchant "A" and table "3" produce "A  <font color='#e52635'>3</font>", which
			// Html.fromHtml renders with the table name in red.
			jgSb.append("<font color='#e52635'>");
			jgSb.append(mRepastCheck.getTable_name());
			jgSb.append("</font>");
			jcdz.setText(Html.fromHtml(jgSb.toString()));
			TextView jcsj=(TextView) view.findViewById(R.id.frag_smjg_jcsj);
			
			// The builder is cleared and reused for the date and time line.
			jgSb.delete(0, jgSb.length());
			jgSb.append(mRepastCheck.getDate());
			jgSb.append("  ");
			jgSb.append("<font color='#e52635'>");
			jgSb.append(mRepastCheck.getTime());
			jgSb.append("</font>");
			
			jcsj.setText(Html.fromHtml(jgSb.toString()));
			TextView cw=(TextView) view.findViewById(R.id.frag_smjg_cw);
			// Appending "" turns the value into text before it is passed to setText.
			cw.setText(mRepastCheck.getPeople()+"");
			
			view.findViewById(R.id.frag_smjg_jxsm).setOnClickListener(jxsmOnClickListener);
			
			// Prefix string, merchant name, table name, people count and suffix string are joined
			// with no separators.
			SpeakOut(getString(R.string.hyglsmjg)+mRepastCheck.getMerchant_name()+mRepastCheck.getTable_name()+mRepastCheck.getPeople()+getString(R.string.fragycyk));
		}
		return view;
	}
	
	private void SpeakOut(String SpeakStr){
		// A new synthesizer is created on each call, with null listeners, so no callbacks report
		// when speech starts, ends or fails.
		SpeechSynthesizer mTts= SpeechSynthesizer.createSynthesizer(getActivity(), null);
		//合成参数设置
		mTts.setParameter("voice_name", "xiaoyan");//设置发音人
		mTts.setParameter("speed", "50");//设置合成语速
		mTts.setParameter("volume", "80");//设置合成音量
		//开始合成
		mTts.startSpeaking(SpeakStr, null);
	}
	
	
	private View.OnClickListener jxsmOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ActGuide.go(getActivity(), -1);
			getActivity().finish();
		}
	};
	
	@Override
	protected void setTitleView(ViewTitle titleView) {
		// The left title button is hidden, so the continue button is the on-screen way out.
		titleView.setZuoBianVisible(View.GONE);
		titleView.setZhongJianText(R.string.saomiaojieguo);
	}
	
	/**
	 * 获取Intent数据
	 */
	private void getIntentData(){
		Intent intent=getActivity().getIntent();
		// This is null when the extra is absent, which initContainerView handles.
		mRepastCheck=intent.getParcelableExtra(IntentConstant.MerchantRepastCheck);
	}
}
