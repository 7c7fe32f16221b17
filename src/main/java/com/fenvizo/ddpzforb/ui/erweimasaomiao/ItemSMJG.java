/*
 * A horizontal row that inflates a four-text layout and fills it from a string map keyed by the
 * text names; the row at position 0 is styled as a header, with smaller, recolored texts in the
 * first column and the second-column texts hidden.
 */
package com.fenvizo.ddpzforb.ui.erweimasaomiao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvizo.ddpzforb.R;
import com.utils.data.PhoneInfo;

import java.util.Map;

/**
 * Description : 扫面结果数据展示单条样式
 * 
 */
public class ItemSMJG extends LinearLayout {

	TextView zuotv1;
	TextView zuotv2;
	TextView youtv1;
	TextView youtv2;

	public ItemSMJG(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ItemSMJG(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ItemSMJG(Context context) {
		super(context);
		initView();
	}

	/**
	 * Each constructor calls this, so all four text fields are set before bindata can run; the
	 * layout is inflated straight into this row.
	 */
	private void initView() {
		inflate(getContext(), R.layout.view_item_smjg, this);
		setOrientation(HORIZONTAL);
		zuotv1 = (TextView) findViewById(R.id.view_item_smjg_tvzuo1);
		zuotv2 = (TextView) findViewById(R.id.view_item_smjg_tvzuo2);
		youtv1 = (TextView) findViewById(R.id.view_item_smjg_tvyou1);
		youtv2 = (TextView) findViewById(R.id.view_item_smjg_tvyou2);
	}

	/**
	 * 数据绑定
	 * 
	 * @param view
	 *            条目view
	 * @param position
	 *            当前view位置
	 * @param map
	 *            当前view绑定map数据
	 */
	public void bindata(View view, int position,
			Map<String, String> map) {
		// The header row shows only the first text on each side and hides the two second texts;
		// other rows fill three of the texts from the map with their default style.
		if (position == 0) {
			zuotv1.setTextColor(-9539986);
			zuotv1.setTextSize(PhoneInfo.convertSpToPx(8));
			zuotv1.setText(map.get("zuotv1"));
			youtv1.setTextColor(-9539986);
			youtv1.setTextSize(PhoneInfo.convertSpToPx(8));
			youtv1.setText(map.get("youtv1"));
			zuotv2.setVisibility(GONE);
			youtv2.setVisibility(GONE);
		} else {
			zuotv1.setText(map.get("zuotv1"));
			zuotv2.setText(map.get("zuotv2"));
			youtv1.setText(map.get("youtv1"));
		}
	}

}
