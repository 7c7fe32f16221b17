/*
 * Small view with three text fields; each setter stores the string and writes it to its TextView
 * at once. The views are looked up in initView from every constructor, so the setters work right
 * after construction, as HeaderJRDD uses them.
 */
package com.fenvizo.ddpzforb.ui.jinridingdan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvizo.ddpzforb.R;

public class ViewItemJRDDSM extends LinearLayout
{
    private String dz;
    private String xz;
    private String sj;
    private TextView dzTV;
    private TextView xzTV;
    private TextView sjTV;

    public ViewItemJRDDSM(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    public ViewItemJRDDSM(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public ViewItemJRDDSM(Context context)
    {
        super(context);
        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.view_jrdd_item_sm, this);
        dzTV = (TextView) findViewById(R.id.view_jrdd_item_sm_dzsltv);
        xzTV = (TextView) findViewById(R.id.view_jrdd_item_sm_xzsltv);
        sjTV = (TextView) findViewById(R.id.view_jrdd_item_sm_kcsjtv);
    }

    /**
     * @param dz
     *            the dz to set
     */
    public void setDz(String dz)
    {
        // HeaderJRDD passes the meal's big table count here.
        this.dz = dz;
        dzTV.setText(dz);
    }

    /**
     * @param xz
     *            the xz to set
     */
    public void setXz(String xz)
    {
        // HeaderJRDD passes the meal's small table count here.
        this.xz = xz;
        xzTV.setText(xz);
    }

    /**
     * @param sj
     *            the sj to set
     */
    public void setSj(String sj)
    {
        // HeaderJRDD passes the meal's time here.
        this.sj = sj;
        sjTV.setText(sj);
    }
}
