/*
 * Hosts WhatsAppBillFragment, which receives this activity's intent extras, under a sender label.
 * Tapping the label asks the fragment to refresh its sender list, and the fragment side can push a
 * sender name back through setSenderName.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.WhatsAppBillFragment;

public class WhatsAppBillListActivity extends BaseAddFragmentActivity {

    public WhatsAppBillFragment billFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_bill_list;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleRes(R.string.bill_list);
        billFragment = new WhatsAppBillFragment();
        // The intent extras are handed straight to the fragment, so whatever the caller put in the
        // intent becomes the fragment's arguments.
        showFragment(billFragment, getIntent().getExtras());
        senderView = findViewById(R.id.tv_sender);
        senderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billFragment.refreshSenderList();
            }
        });
    }

    public TextView senderView;

    public void setSenderName(String senderName) {
        // senderView is assigned only in initView, so a name set before then is dropped rather
        // than failing.
        if (senderView != null) {
            setTextOrEmpty(senderView, senderName);
        }
    }
}
