/*
 * An invoice-details form screen that sets its title and binds colours to two radio groups, one
 * with two buttons and one with three. It also starts with the extra section hidden and makes the
 * activity the click listener for the unfold label. loadData is empty, so nothing is fetched when
 * the screen opens.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telsato.tools.Callbacks.IndexCallback;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.CommonUtils;
import unnamed.TextViewHelper;

public class AddInvoiceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_invoice;
    }

    public View moreLayout;
    public RadiusTextView unfoldText;

    /**
     * Both labels are resolved through CommonUtils when the instance is constructed, before
     * initView runs.
     */
    public String unfoldLabel = CommonUtils.getStringRes(R.string.unfold);
    public String collapseLabel = CommonUtils.getStringRes(R.string.collapse);

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setTitleText("填写开票信息");

        // The radio group and its buttons are looked up by id and passed together with an
        // unchecked colour and a checked colour; the callback receives an int index.
        TextViewHelper.bindRadioColors((RadioGroup) findViewById(R.id.rg), new RadioButton[]{findViewById(R.id.rb1), findViewById(R.id.rb2)}, R.color.textColorHint_5c000000, R.color.my_theme_color, new IndexCallback() {
            @Override
            public void accept(int i) {

            }
        });

        TextViewHelper.bindRadioColors((RadioGroup) findViewById(R.id.rg2), new RadioButton[]{findViewById(R.id.rb21), findViewById(R.id.rb22), findViewById(R.id.rb23)}, R.color.textColorHint_5c000000, R.color.my_theme_color, new IndexCallback() {
            @Override
            public void accept(int i) {

            }
        });


        moreLayout = findViewById(R.id.ll_more);
        // The extra section starts as GONE, so it takes no layout space until it is shown.
        moreLayout.setVisibility(View.GONE);
        unfoldText = findViewById(R.id.tv_unfold);
        // Clicks on the label go to this activity's onClick, which can be shared by any view
        // registered with this.
        unfoldText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
