/*
 * Shows one order row: bindData renders the date and time, the two counts as coloured HTML, the
 * logged-in account's icon, nick name and merchant name, the state text and the confirm button
 * state. The confirm button opens FragQRDDDialog with the same EOrder and the rendered counts. A
 * successful confirm disables the button through dialogBtnClickListener, and the dialog also
 * clears the order's canConfirm flag, so a later rebind keeps the button disabled. The details
 * link posts the kid to "v3/merchant_menu" and on success opens the menu details screen with the
 * counts and time in a Bundle. The view's context is cast to FragmentActivity and ActBase, so it
 * must be both.
 */
package com.fenvizo.ddpzforb.ui.jinridingdan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.ActBase;
import com.base.ActGuide;
import com.base.FragBaseDialog;
import com.base.FragPBDialog;
import com.base.GetDataManager;
import com.base.IVolleyResponse;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EMenusBody;
import com.fenvizo.ddpzforb.entity.EOrder;
import com.android.volley.VolleyError;
import com.brivirix.widget.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemJRDD extends LinearLayout
{
    /**
     * Numeric order states compared with EOrder.getState; in this file only the DCZ value 0 is
     * tested.
     */
    public enum DCZT
    {
        DCZ(0), DCJS(1);

        private int mValue;

        DCZT(int value)
        {
            mValue = value;
        }

        public int getValue()
        {
            return mValue;
        }
    }

    private TextView dcsj;
    private TextView dczs;
    private TextView dczt;
    private TextView qrdd;
    private TextView dqyh;
    private TextView dqsj;
    private RoundImageView mIcon;
    private TextView cdxq;
    private EOrder mData;
    /**
     * Progress dialog for the details request, created on the first click and shown again on later
     * clicks.
     */
    private FragPBDialog mPbDialog;
    /**
     * Read only in bindData, so call setHasTx before binding; a row rebound without it hides the
     * views again.
     */
    private boolean hastx = false;
    private View viewtx;
    private View viewtop;
    /**
     * Text colours taken from the layout before any change, so initDCZT can restore them after a
     * row has been shown in red.
     */
    private ColorStateList dcztColors;

    public ItemJRDD(Context context)
    {
        super(context);
        initView();
    }

    public ItemJRDD(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public ItemJRDD(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView()
    {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.item_jrdd, this);
        dcsj = (TextView) findViewById(R.id.item_jrdd_dcsj);
        dczs = (TextView) findViewById(R.id.item_jrdd_dczs);
        dczt = (TextView) findViewById(R.id.item_jrdd_dczt);
        // This must be read before any setTextColor call, or the red colour would be saved as the
        // default.
        dcztColors = dczt.getTextColors();
        qrdd = (TextView) findViewById(R.id.item_jrdd_qrdd);
        mIcon = (RoundImageView) findViewById(R.id.item_jrdd_icon);
        dqyh = (TextView) findViewById(R.id.item_jrdd_dqyh);
        dqsj = (TextView) findViewById(R.id.item_jrdd_dqsj);
        cdxq = (TextView) findViewById(R.id.item_jrdd_cdxq);
        cdxq.setOnClickListener(cdRequestListener);
        qrdd.setOnClickListener(qrddOnClickListener);
        viewtx = findViewById(R.id.frag_jrdd_view_tx);
        viewtop = findViewById(R.id.item_jrdd_viewtop);
    }

    /**
     * A null order leaves the row's previous contents and mData unchanged.
     */
    public void bindData(EOrder data)
    {
        if (data != null)
        {
            mData = data;
            StringBuilder ddSb = new StringBuilder();
            ddSb.append(data.getDate());
            ddSb.append("  ");
            // Only the time is coloured. For a time of 11:30 the markup is the date, two spaces,
            // then "<font color='#F4AE35'>11:30</font>".
            ddSb.append("<font color='#F4AE35'>");
            ddSb.append(data.getTime());
            ddSb.append("</font>");
            dcsj.setText(Html.fromHtml(ddSb.toString()));
            // One builder is cleared and reused for each text piece.
            ddSb.delete(0, ddSb.length());
            ddSb.append("<font color='#F4AE35'>");
            ddSb.append(data.getGeneral());
            ddSb.append("</font>");
            // The coloured count is passed as a format argument, and the formatted text is parsed
            // by Html.fromHtml below, so the count keeps its colour inside the resource string.
            String jjcz = getResources().getString(R.string.jjc_s_z,
                    ddSb.toString());
            ddSb.delete(0, ddSb.length());
            ddSb.append("<font color='#F4AE35'>");
            ddSb.append(data.getBusiness());
            ddSb.append("</font>");
            String swcz = getResources().getString(R.string.swc_s_z,
                    ddSb.toString());
            ddSb.delete(0, ddSb.length());
            ddSb.append(jjcz);
            ddSb.append("  ");
            ddSb.append(swcz);
            dczs.setText(Html.fromHtml(ddSb.toString()));
            ((ActBase) getContext()).getImageFetcher().loadImage(
                    MApplication.getLoginBody().getIcon(), mIcon);
            ddSb.delete(0, ddSb.length());
            ddSb.append(getContext().getString(R.string.item_jrdd_dqyh));
            ddSb.append(MApplication.getLoginBody().getNick_name());
            dqyh.setText(ddSb.toString());
            ddSb.delete(0, ddSb.length());
            ddSb.append(getContext().getString(R.string.item_jrdd_dqsj));
            ddSb.append(MApplication.getLoginBody().getMerchant_name());
            dqsj.setText(ddSb.toString());
            // The views are set to VISIBLE or GONE on every bind, so a reused row never keeps
            // visibility from an earlier order.
            if (hastx)
            {
                viewtx.setVisibility(View.VISIBLE);
                viewtop.setVisibility(View.VISIBLE);
            }
            else
            {
                viewtx.setVisibility(View.GONE);
                viewtop.setVisibility(View.GONE);
            }
            initDCZT(data);
            initQRDD(data);
        }
    }

    public void setHasTx(Boolean bl)
    {
        this.hastx = bl;
    }

    private void initDCZT(EOrder data)
    {
        // State 0 shows the state text in red; any other state goes back to the layout colours.
        if (DCZT.DCZ.getValue() == data.getState())
        {
            dczt.setTextColor(getResources().getColor(R.color.main_hongse));
        }
        else
        {
            // A reused row goes back to the layout's color.
            dczt.setTextColor(dcztColors);
        }
        dczt.setText(data.getDesc());
    }

    private void initQRDD(EOrder data)
    {
        // 0 shows a disabled button and 1 an enabled one; any other value leaves the button as the
        // previous bind left it.
        switch (data.getCanConfirm())
        {
            case 0:
                qrdd.setBackgroundResource(R.drawable.todayorder_btn_landed_pre);
                qrdd.setEnabled(false);
                break;
            case 1:
                qrdd.setBackgroundResource(R.drawable.selector_jrdd_bt);
                qrdd.setEnabled(true);
                break;

            default:
                break;
        }
    }

    private View.OnClickListener cdRequestListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            JSONObject jsonP = new JSONObject();
            // The progress dialog is shown before the request is sent and dismissed in both
            // callbacks.
            if (mPbDialog == null)
                mPbDialog = FragPBDialog
                        .initShowDialog((FragmentActivity) getContext());
            else
                FragPBDialog.showDialog((FragmentActivity) getContext(),
                        mPbDialog);
            try
            {
                jsonP.put("kid", MApplication.getLoginBody().getKid());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            GetDataManager.post("v3/merchant_menu",
                    jsonP, EMenusBody.class,
                    new IVolleyResponse<EMenusBody>()
                    {

                        @Override
                        public void onResponse(EMenusBody response)
                        {
                            // The progress dialog is dismissed before navigating, so it does not
                            // stay over the next screen.
                            if (mPbDialog != null)
                                FragPBDialog.dismissPbDialog(mPbDialog);
                            if (response != null)
                            {
                                Bundle bundle = new Bundle();
                                // Without a bound order the Bundle stays empty, but the details
                                // screen is still opened.
                                if (mData != null)
                                {
                                    bundle.putInt("MenusJJCZS",
                                            mData.getGeneral());
                                    bundle.putInt("MenusSWCZS",
                                            mData.getBusiness());
                                    bundle.putString("MenusTIME",
                                            mData.getDate() + " "
                                                    + mData.getTime());
                                }
                                ActGuide.goBundle(getContext(), bundle,
                                        ActGuide.FRAG_CDXQ);
                            }
                        }

                        @Override
                        public void onErrorListener(VolleyError error)
                        {
                            // A null context skips the dismissal and the base error handling.
                            if (getContext() != null)
                            {
                                if (mPbDialog != null)
                                    FragPBDialog.dismissPbDialog(mPbDialog);
                                super.onErrorListener(error);
                            }
                        }
                    });
        }
    };

    private View.OnClickListener qrddOnClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // The dialog is shown first; the setters below run before its view is created, which
            // is when the description text is read.
            FragQRDDDialog qrddDialog = FragQRDDDialog
                    .initShowDialog((FragmentActivity) getContext());
            qrddDialog.setData(mData);
            // Passes the already rendered counts text, so the dialog shows the same coloured
            // counts as the row.
            qrddDialog.setMiaoHtml(dczs.getText());
            qrddDialog.setDialogBtnListener(dialogBtnClickListener);
        }
    };

    /**
     * On confirm, the button gets the same disabled background and state as case 0 of initQRDD;
     * cancel changes nothing.
     */
    private FragBaseDialog.DialogBtnClick dialogBtnClickListener = new FragBaseDialog.DialogBtnClick()
    {

        @Override
        public void onQueRenClick()
        {
            qrdd.setEnabled(false);
            qrdd.setBackgroundResource(R.drawable.todayorder_btn_landed_pre);
        }

        @Override
        public void onQuXiaoClick()
        {
        }
    };
}
