/*
 * Earnings explanation page showing two text blocks. Each block is a main string followed by a
 * second string tinted with the 999999 text color through TextViewHelper. It is opened from the
 * title-bar button of the earnings detail list.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.TextViewHelper;

/**
 * 收益说明页面
 */
public class EarningsTextActivity extends BaseActivity {

    public TextView text1View, text2View;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_earnings_text;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("收益说明");

        text1View = findViewById(R.id.tv_text1);
        text2View = findViewById(R.id.tv_text2);

        // Only the second bean carries a color, so only the trailing part of each block is tinted;
        // the first bean gets no explicit color.
        TextViewHelper.setColoredBeans(text1View, new TextColorBean(getStringRes(R.string.wa_earnings_text1))
                , new TextColorBean(getStringRes(R.string.wa_earnings_text1_1), R.color.textColor_999999));

        TextViewHelper.setColoredBeans(text2View, new TextColorBean(getStringRes(R.string.wa_earnings_text2))
                , new TextColorBean(getStringRes(R.string.wa_earnings_text2_1), R.color.textColor_999999));
    }

    @Override
    public void loadData() {

    }
}
