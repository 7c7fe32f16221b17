/*
 * Shows a multi-table scan result read from the host activity's Intent. The view has the merchant
 * name, scan time, a list of table rows, and a grey date followed by a red time. A spoken summary
 * names every table. The list is disabled and resized to the full height of its rows, and the
 * continue button just finishes the activity.
 */
package com.fenvizo.ddpzforb.ui.erweimasaomiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.FragBase;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EMerchantRepastCheck;
import com.fenvizo.ddpzforb.pztools.IntentConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragSMJGNew extends FragBase {
	
	private EMerchantRepastCheck mRepastCheck;
	private final String APPID="appid=YOUR_APP_ID";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SpeechUtility.createUtility(getActivity(), APPID);
		getIntentData();
	}
	@Override
	protected View initContainerView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_smjg_new, container, false);
		// Without result data, only the continue button is wired.
		if(mRepastCheck!=null){
			TextView merchant_name=(TextView) view.findViewById(R.id.frag_smjg_new_jcdd);
			merchant_name.setText(mRepastCheck.getMerchant_name());
			TextView smsj=(TextView) view.findViewById(R.id.frag_smjg_new_smsjtv);
			smsj.setText(mRepastCheck.getScan_time());    //扫描时间
			
			ListView lv = (ListView) view.findViewById(R.id.frag_smjg_new_lv);
			AdapterSMJG mAdapter = new AdapterSMJG(getActivity());
			lv.setAdapter(mAdapter);
			// Divider height 0 also keeps the divider term in setListViewHeightBasedOnChildren at
			// zero.
			lv.setDividerHeight(0);
			List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
			// The header row uses the zuotv1 and youtv1 keys that data rows use, but has no
			// zuotv2.
			Map<String, String> head = new HashMap<String, String>();                    	//head			
			head.put("zuotv1", getActivity().getString(R.string.frag_smjg_new_jczh));
			head.put("youtv1", getActivity().getString(R.string.frag_smjg_new_jcrs));
			listItems.add(head);
			
			// One row per table follows the header, so 2 tables give 3 list items.
			for(int i=0;i<mRepastCheck.getTables().size();i++){
				Map<String, String> listitem = new HashMap<String, String>();  				//第几桌
				listitem.put("zuotv1", mRepastCheck.getTables().get(i).getTable_no());    	//table_no
				listitem.put("zuotv2", mRepastCheck.getTables().get(i).getTable_desc());    //table_desc
				listitem.put("youtv1", mRepastCheck.getTables().get(i).getTable_people());  //人数
				listItems.add(listitem);
			}			
			mAdapter.updateData(listItems);
			// Disabled so rows ignore touches; the height is then set to fit every row, so all
			// rows show without scrolling.
			lv.setEnabled(false);
			setListViewHeightBasedOnChildren(lv);
			TextView jcsj=(TextView) view.findViewById(R.id.frag_smjg_new_jcsjtv);
			// Five &nbsp; spaces separate the grey date from the red time.
			jcsj.setText(Html.fromHtml("<font color='#C7C7C7'>"+mRepastCheck.getDate()+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font><font color='#e52635'>"+mRepastCheck.getTime()+"</font>"));
			
			// Builds prefix, merchant name and ",", then each table as number, description, people
			// and a unit string followed by ";", then the suffix; for example, tables 1 and 2 give
			// "…,1…;2…;…".
			StringBuilder speaksb=new StringBuilder();
			speaksb.append(getString(R.string.hyglsmjg));
			speaksb.append(mRepastCheck.getMerchant_name());
			speaksb.append(",");
			for(int i=0;i<mRepastCheck.getTables().size();i++){
				speaksb.append(mRepastCheck.getTables().get(i).getTable_no());
				speaksb.append(mRepastCheck.getTables().get(i).getTable_desc());
				speaksb.append(mRepastCheck.getTables().get(i).getTable_people());
				speaksb.append(getString(R.string.view_smjg_wei));
				speaksb.append(";");
			}
			speaksb.append(getString(R.string.fragycyk));
			
			SpeakOut(speaksb.toString());
		}
		// Wired even when no result data was found.
		view.findViewById(R.id.frag_smjg_new_jxsmbt).setOnClickListener(jxsmOnClickListener);
		return view;
	}
	
	private void SpeakOut(String SpeakStr){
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
			getActivity().finish();
		}
	};
	
	@Override
	protected void setTitleView(ViewTitle titleView) {
		titleView.setZuoBianVisible(View.GONE);
		titleView.setZhongJianText(R.string.saomiaojieguo);
	}
	
	/**
	 * 获取Intent数据
	 */
	private void getIntentData(){
		Intent intent=getActivity().getIntent();
		mRepastCheck=intent.getParcelableExtra(IntentConstant.MerchantRepastCheck);
	}
	
    /**
     * Sizes the ListView to show all rows. Each row is built with a null convertView and measured
     * with measure(0,0), which leaves both dimensions unconstrained. The row heights are summed,
     * and the divider height is added once for each gap between rows: 3 rows of 40 px with a 2 px
     * divider give 120 + 2×2 = 124.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) { 
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter 
        ListAdapter listAdapter = listView.getAdapter();  
        if (listAdapter == null) { 
            return; 
        } 
 
        int totalHeight = 0; 
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目 
            View listItem = listAdapter.getView(i, null, listView); 
            listItem.measure(0, 0); // 计算子项View 的宽高 
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度 
        } 
 
        ViewGroup.LayoutParams params = listView.getLayoutParams(); 
        // count - 1 counts the gaps between rows; here the count is at least 1 because of the
        // header row.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params); 
    } 
}
