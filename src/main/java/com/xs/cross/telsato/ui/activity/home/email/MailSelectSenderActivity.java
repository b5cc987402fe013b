/*
 * Lets the user pick a sender from a MailSenderListFragment. The chosen MailSenderBean goes back
 * to the opener through finishWithBean, which closes this screen.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import android.view.View;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailSenderBean;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.MailSenderListFragment;

public class MailSelectSenderActivity extends BaseAddFragmentActivity {

    public MailSenderListFragment senderFragment ;
    public RadiusTextView okButton2;

    @Override
    public void initView() {
        super.initView();
        setTitleAndRefresh("发件人");

        senderFragment = new MailSenderListFragment();
        showFragmentWithArgs(senderFragment);

        okButton2 = findViewById(R.id.tv_ok);
        okButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

    /**
     * A tapped sender goes back to the opener under "keyBean".
     */
    public void onSenderSelected(MailSenderBean sender) {
        finishWithBean(sender);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mail_select_sender;
    }
}
