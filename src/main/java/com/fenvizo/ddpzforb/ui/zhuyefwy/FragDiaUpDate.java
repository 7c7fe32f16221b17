/*
 * initShowDialog creates the dialog, puts the version into its arguments and shows it;
 * onCreateView reads it back, fills title and tips, and wires the two buttons. Confirm dismisses
 * the dialog and then opens the version's URL with an ACTION_VIEW intent; cancel only dismisses.
 */
package com.fenvizo.ddpzforb.ui.zhuyefwy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.FragFullScreeDialog;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EVersionBody;

/**
 * Full-screen dialog offering a newer app version; with no data it shows the bare layout without
 * any text or button listeners. The data is kept in the arguments, so a restored dialog has it too.
 */
public class FragDiaUpDate extends FragFullScreeDialog {

    /**
     * Read from the arguments in onCreateView; null before that.
     */
    private EVersionBody.EVersion mData;

    private TextView title;
    private TextView miaoshu;
    private TextView qdbt, qxbt;

    private View.OnClickListener qxOnClickListener = new View.OnClickListener() {

	public void onClick(View v) {
	    // Acts only while attached; dismissAllowingStateLoss does not throw when the activity's
	    // state has already been saved, as a plain dismiss would.
	    if (FragDiaUpDate.this.getActivity() != null) {
		FragDiaUpDate.this.dismissAllowingStateLoss();
	    }
	}
    };

    private View.OnClickListener qdOnClickListener = new View.OnClickListener() {

	public void onClick(View v) {

	    if (FragDiaUpDate.this.getActivity() != null) {
		FragDiaUpDate.this.dismissAllowingStateLoss();

		if (mData != null) {
		    // ACTION_VIEW hands the URL to whichever app the system resolves for it.
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse(mData.getUrl()));
		    FragDiaUpDate.this.getActivity().startActivity(intent);
		}
	    }

	}
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.frag_dia_update, container, false);
	// Arguments must already be set, as initShowDialog does; for a fragment created any other way
	// getArguments() returns null.
	mData = (EVersionBody.EVersion) getArguments().getSerializable("data");

	if (mData != null) {
	    title = (TextView) view.findViewById(R.id.frag_dia_update_title);
	    miaoshu = (TextView) view.findViewById(R.id.frag_dia_update_miaoshu);
	    qdbt = (TextView) view.findViewById(R.id.frag_dia_update_qd);
	    qxbt = (TextView) view.findViewById(R.id.frag_dia_update_qx);

	    qdbt.setOnClickListener(qdOnClickListener);
	    qxbt.setOnClickListener(qxOnClickListener);

	    miaoshu.setText(mData.getTips());
	    title.setText(mData.getTitle());
	}

	return view;
    }

    /**
     * Returns null and shows nothing when act is null; otherwise shows the dialog with no tag and
     * returns it.
     */
    public static FragDiaUpDate initShowDialog(FragmentActivity act, EVersionBody.EVersion data) {
	FragDiaUpDate frag = null;
	if (act == null) {
	    frag = null;
	} else {
	    frag = new FragDiaUpDate();
	    frag.setData(act, data);
	    frag.show(act.getSupportFragmentManager(), null);
	}
	return frag;
    }

    /**
     * Data is kept in the arguments, which the system hands back when it recreates the fragment.
     */
    private void setData(FragmentActivity act, EVersionBody.EVersion data) {
	Bundle args = new Bundle();
	args.putSerializable("data", data);
	setArguments(args);
    }

}
