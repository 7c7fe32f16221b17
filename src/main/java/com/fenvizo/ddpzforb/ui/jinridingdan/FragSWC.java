/*
 * Fragment with no title bar that lists the small menu entries of an EMenusBody passed in its
 * arguments under "MenusSWC", with the menu description as a heading. A footer shows the
 * "MenusTIME" string from the host activity's intent extras. When the arguments or the parcelable
 * are missing, no view is returned.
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

public class FragSWC extends FragBase
{
private TextView mSJ;
private TextView mlisttitle;
	private ListView mlistview;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Cleared before super.onCreate so the flag is already set when the base class runs its
		// own creation steps.
		mHasTitleView = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		View v = null;
		Bundle bd = getArguments();
		if (bd != null)
		{
			EMenusBody em = bd.getParcelable("MenusSWC");
			if (em == null)
				return null;
			v = inflater.inflate(R.layout.frag_menu, null);
			mlistview = (ListView) v.findViewById(R.id.frag_menu);
			mlisttitle = (TextView)v.findViewById(R.id.frag_menu_title);
			View footer = inflater.inflate(R.layout.view_menu_footer, null);
			mSJ = (TextView) footer.findViewById(R.id.view_footer_sj);
			Bundle Abd = getActivity().getIntent().getExtras();
			if (Abd != null)
			{	
				// If the key is absent a single space is shown, which keeps the footer line from
				// collapsing.
				mSJ.setText(Abd.getString("MenusTIME", " "));	
			}
			// Passing false makes the footer row unselectable, so only menu entries react to
			// touch.
			mlistview.addFooterView(footer,null,false);
			String small_menu_desc = em.getSmall_menu_desc();
			mlisttitle.setText(small_menu_desc + "");
			// The details are joined with commas and then split again, so a comma inside one
			// detail also separates rows. For example, details "A,B" and "C" give "A,B,C,", which
			// splits into three rows; split drops the trailing empty entry.
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < em.getSmall_menus().size(); i++)
			{

				stringBuilder.append(em.getSmall_menus().get(i).getMenu_detail());
				stringBuilder.append(",");
			}
			String[] menuItems = stringBuilder.toString().split(",");
			ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(
					this.getActivity(), R.layout.item_menu, menuItems);
			mlistview.setAdapter(arrayadapter);
			mlistview.setDivider(null);

		}
		return v;
	}

	@Override
	protected void setTitleView(ViewTitle titleView)
	{
	}
}
