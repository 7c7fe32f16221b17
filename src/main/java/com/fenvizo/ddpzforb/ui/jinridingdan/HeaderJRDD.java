/*
 * Header view that inflates its own layout and rebuilds a row of ViewItemJRDDSM children from a
 * list of EDDMeal values. Each child gets the meal's big table count, small table count and time.
 * A click listener for the header button is attached through setckcdOnclickListener after
 * construction.
 */
package com.fenvizo.ddpzforb.ui.jinridingdan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EDDMeal;

import java.util.List;

/**
 * 头部view
 * */
public class HeaderJRDD extends LinearLayout
{
    private View.OnClickListener ckcdlistener;
    private TextView ckcdbt;
    private ViewGroup smll;

    public HeaderJRDD(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    public HeaderJRDD(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public HeaderJRDD(Context context)
    {
        super(context);
        initView();
    }
    
    private void initView()
    {
        inflate(getContext(), R.layout.frag_jrdd_new_header, this);
        ckcdbt = (TextView) findViewById(R.id.frag_jrdd_new_header_ckcdbt);
        if (ckcdlistener != null)
            ckcdbt.setOnClickListener(ckcdlistener);
        smll = (ViewGroup) findViewById(R.id.frag_jrdd_header_ll);
    }

    public void updatedata(List<EDDMeal> datas)
    {
        // A null list leaves the current children in place; an empty list clears them.
        if (smll != null && datas!= null)
        {
        	// All old children are removed first, so repeated updates replace the row instead of
        	// adding to it.
        	smll.removeAllViews();
        	for (int i = 0; i < datas.size(); i++)
            {
        		ViewItemJRDDSM v = new ViewItemJRDDSM(getContext());
        		EDDMeal meal = datas.get(i);
        		v.setDz(meal.getBig_table_num());
        		v.setXz(meal.getSmall_table_num());
        		v.setSj(meal.getTime());
            	smll.addView(v);
            }
        }
    }
    
    public void setckcdOnclickListener(View.OnClickListener l)
    {
    	// The button exists once initView has run in every constructor, so this check only guards
    	// a missing view id in the layout.
    	if (ckcdbt != null)
    		ckcdbt.setOnClickListener(l);
    }
}
