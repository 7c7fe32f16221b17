/*
 * Shows the today's-menu tab of the menu detail screen: a title from the menu description, one
 * list row per menu item, and a footer with the time text read from the activity extras under
 * "MenusTIME". The EMenusBody arrives as the fragment argument "MenusJJC", which FragCDXQ puts
 * there.
 */
package com.fenvizo.ddpzforb.ui.jinridingdan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.FragBase;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EMenusBody;
import com.fenvizo.ddpzforb.entity.ENewMenu;

/**
 * 菜单详情 => 今日菜单 展示的内容
 */

public class FragJJC extends FragBase {

	private TextView mlisttitle;
	private TextView mSJ;
	private ListView mlistview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is in place when the base fragment's setup runs.
		mHasTitleView = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_menu, null);
		mlistview = (ListView) v.findViewById(R.id.frag_menu);
		mlisttitle = (TextView) v.findViewById(R.id.frag_menu_title);
		View vfoot = inflater.inflate(R.layout.view_menu_footer, null);
		mSJ = (TextView) vfoot.findViewById(R.id.view_footer_sj);
		Bundle Abd = getActivity().getIntent().getExtras();

		if (Abd != null) {
			mSJ.setText(Abd.getString(
					"MenusTIME", " "));
		}
		// Passing false makes the footer row not selectable.
		mlistview.addFooterView(vfoot, null, false);
		Bundle bd = getArguments();
		if (bd != null) {
			EMenusBody em = bd.getParcelable("MenusJJC");
			if (em != null) {
				String menu_desc = em.getMenu_desc();
				mlisttitle.setText(menu_desc + "");
				// Every menu_detail is joined with commas and then split, so a detail that holds
				// commas becomes several rows. For example, details "A,B" and "C" give "A,B,C,",
				// which splits into A, B and C because String.split drops the trailing empty
				// piece.
				StringBuilder ss = new StringBuilder();
				for (int i = 0; i < em.getMenus().size(); i++) {
					ENewMenu e = em.getMenus().get(i);
					ss.append(e.getMenu_detail());
					ss.append(",");
				}
				String[] menuItems = ss.toString().split(",");

				ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(
						getActivity(), R.layout.item_menu, menuItems);
				mlistview.setAdapter(arrayadapter);
				mlistview.setDivider(null);
			}
		}

		return v;
	}

	@Override
	protected void setTitleView(ViewTitle titleView) {

	}
}
