/*
 * Shows a full-screen confirmation dialog for one EOrder and, when confirmed, posts the logged-in
 * account's kid and the order's confirm id to "v3/merchant_order_confirm". Callers get an instance
 * from initShowDialog, which shows it at once, then call setData, setMiaoHtml and
 * setDialogBtnListener on the returned object. onCreateView reads the description once, so a later
 * setMiaoHtml does not refresh the text. On success the order is marked unconfirmable and the
 * listener gets onQueRenClick; on failure, or when the cancel button is pressed, the listener gets
 * onQuXiaoClick.
 */
package com.fenvizo.ddpzforb.ui.jinridingdan;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.FragFullScreeDialog;
import com.base.FragPBDialog;
import com.base.GetDataManager;
import com.base.IVolleyResponse;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EHead;
import com.fenvizo.ddpzforb.entity.EOrder;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class FragQRDDDialog extends FragFullScreeDialog
{
    /**
     * Text for the description view; it is read only when the view is created.
     */
    private CharSequence miaoHtml;
    /**
     * Progress dialog created on the first confirm click and shown again on later clicks instead
     * of being rebuilt.
     */
    private FragPBDialog fragPBDialog;
    /**
     * Order to confirm; while it is null the confirm button does nothing and the dialog stays
     * open.
     */
    private EOrder mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_dd_queren, container,
                false);
        TextView miaoshu = (TextView) view.findViewById(R.id.frag_dd_ms);
        miaoshu.setText(miaoHtml);
        view.findViewById(R.id.frag_dd_qd).setOnClickListener(qdOnClickListener);
        view.findViewById(R.id.frag_dd_qx).setOnClickListener(qxOnClickListener);
        return view;
    }
    
    
    /**
     * Shows the dialog with a null tag before any data is set, so callers configure the returned
     * instance right after this call.
     */
    public static FragQRDDDialog initShowDialog(FragmentActivity act)
    {
        FragQRDDDialog frag = new FragQRDDDialog();
        frag.show(act.getSupportFragmentManager(), null);
        return frag;
    }
    
    public void setData(EOrder data)
    {
        mData = data;
    }
    
    public void setMiaoHtml(CharSequence s)
    {
        miaoHtml = s;
    }
    
    private View.OnClickListener qdOnClickListener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            if (mData != null)
            {
                final FragmentActivity act = getActivity();
                if (fragPBDialog == null)
                    fragPBDialog = FragPBDialog.initShowDialog(act);
                else
                    FragPBDialog.showDialog(act, fragPBDialog);
                JSONObject jsonP = new JSONObject();
                // A JSONException is only printed, so the request is still sent, possibly without
                // one of the two fields.
                try
                {
                    jsonP.put("kid", MApplication.getLoginBody().getKid());
                    jsonP.put("confirm_id", mData.getConfirmId());
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                GetDataManager.post("v3/merchant_order_confirm",
                        jsonP, EHead.class,
                        new IVolleyResponse<EHead>()
                        {
                            
                            @Override
                            public void onResponse(EHead response)
                            {
                                // The response can arrive after the dialog has left its activity;
                                // the null check skips all UI work in that case.
                                if (getActivity() != null)
                                {
                                    // Clearing the flag on the shared EOrder means a list row
                                    // rebound from this order shows the confirm button disabled.
                                    mData.setCanConfirm(0);
                                    dismissAllowingStateLoss();
                                    FragPBDialog.dismissPbDialog(fragPBDialog);
                                    if (mDialogBtnClick != null)
                                    	mDialogBtnClick.onQueRenClick();
                                }
                            }
                            
                            @Override
                            public void onErrorListener(VolleyError error)
                            {
                                if (getActivity() != null)
                                {
                                    // Runs the base response class's own error handling before
                                    // this dialog closes.
                                    super.onErrorListener(error);
                                    dismissAllowingStateLoss();
                                    FragPBDialog.dismissPbDialog(fragPBDialog);
                                    if (mDialogBtnClick != null)
                                    	mDialogBtnClick.onQuXiaoClick();
                                }
                            }
                        });
            }
        }
    };
    
    private View.OnClickListener qxOnClickListener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            // Cancel only closes the dialog and notifies the listener; no request is made.
            dismissAllowingStateLoss();
            if (mDialogBtnClick != null)
            	mDialogBtnClick.onQuXiaoClick();
        }
    };
}
