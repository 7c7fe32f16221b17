/*
 * Lower part of a daily order item that shows one EDDTable: the table description, the time, the
 * inform time, and either the confirm time or a "not taken" marker. bindData does nothing for a
 * null table.
 */
package com.fenvizo.ddpzforb.ui.jinridingdan;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EDDTable;

/**
 * 每天订单 item 下面部分 view 类 点餐表号 时间.....
 * */
public class ItemJRDDXM extends LinearLayout
{
    private TextView zh;
    private TextView kcsj;
    private TextView xdsj;
    private TextView jdsj;

    public ItemJRDDXM(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    public ItemJRDDXM(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public ItemJRDDXM(Context context)
    {
        super(context);
        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.item_jrdd_xiamian, this);
        zh = (TextView) findViewById(R.id.item_jrdd_xiamian_table_desc);
        kcsj = (TextView) findViewById(R.id.item_jrdd_xiamian_time);
        xdsj = (TextView) findViewById(R.id.item_jrdd_xiamian_inform_time);
        jdsj = (TextView) findViewById(R.id.item_jrdd_xiamian_confirm_time);
    }

    public void bindData(EDDTable data)
    {
        if (data != null)
        {
            zh.setText(data.getTable_desc());
            kcsj.setText(data.getTime());
            xdsj.setText(data.getInform_time());
            Resources rs = getContext().getResources();
            // can_confirm is compared as the string "1": that value shows the red "not taken"
            // text, and any other value shows the confirm time in green.
            if (data.getCan_confirm().equals("1"))
            {
                jdsj.setText(R.string.weijiedan);
                jdsj.setTextColor(rs.getColor(R.color.textcolorhong));
            }
            else
            {
                jdsj.setText(data.getConfirm_time());
                jdsj.setTextColor(rs.getColor(R.color.textcolorlv));
            }
        }
    }
}
