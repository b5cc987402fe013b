/*
 * Settings screen that lists the user agreement, the privacy policy and the payment agreement. A
 * click on any row opens ActivityNavigator's web view with a localized title and the matching URL
 * read from AppSettings.
 */
package com.xs.cross.telsato.ui.activity.my.set;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;
import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolder2;

public class AgreementListActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_agreement_list;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.agreement_list);
        // All three rows share this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.view_agreementUrl).setOnClickListener(this);
        findViewById(R.id.view_privacyUrl).setOnClickListener(this);
        findViewById(R.id.view_payUrl).setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_agreementUrl:
                // URLs are looked up from AppSettings on every tap instead of being held in
                // fields.
                ActivityNavigator.openWebView(getContext(), getStringRes(R.string.user_agreement), AppSettings.getAgreementUrl());
                break;
            case R.id.view_payUrl:
                ActivityNavigator.openWebView(getContext(), getStringRes(R.string.pay_agreement), AppSettings.getPaymentUrl());
                break;
            case R.id.view_privacyUrl:
                ActivityNavigator.openWebView(getContext(), getStringRes(R.string.privacy_policy), AppSettings.getPrivacyUrl());
                break;
        }
    }

    /**
     * Recycler adapter that fills the tv_text view of each item_text_test row with the bean's
     * text.
     */
    public class TypeTextAdapter extends BaseRecyclerAdapter<MyTypeBean> {
        public TypeTextAdapter(Context context, List<MyTypeBean> list) {
            super(context, list, R.layout.item_text_test);
        }

        @Override
        public void convert(ViewHolder2 holder, MyTypeBean myTypeBean, int position) {
            ((TextView) holder.getView(R.id.tv_text)).setText(myTypeBean.getText());
        }
    }
}
