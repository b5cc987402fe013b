/*
 * Shows the customs trade view for one chosen category by hosting a fragment, and titles the
 * screen with that category's name.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.CustomsTradeTypeFragment;

@Deprecated
public class CustomsTradeTypeActivity extends BaseAddFragmentActivity {

    public static final int TYPE_TRADE_PARTNER = 0;
    public static final int TYPE_HS_CODE = 1;
    public static final int TYPE_PURCHASE_GOODS = 2;
    public static final int TYPE_TRADE_REGION = 3;
    public static final int TYPE_PORT_STATS = 4;

    /**
     * Indexed by the TYPE_ constants, so its order must match them.
     */
    public static final String[] typeNames = {"贸易伙伴", "HS编码", "采购商品", "贸易区域", "港口统计"};

    public int selectedType;

    public CustomsTradeTypeFragment typeFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_trade_type;
    }

    @Override
    public void initView() {
        super.initView();
        // With no incoming bean, selectedType stays 0 and the title falls back to the first name;
        // a type outside 0 to 4 makes the array lookup throw ArrayIndexOutOfBoundsException.
        if (lastActivityBean != null) {
            selectedType = lastActivityBean.getType();
        }
        setTitleText(typeNames[selectedType]);
        // The intent extras are passed to the fragment unchanged, and the fragment is also kept in
        // typeFragment.
        showFragment(typeFragment = new CustomsTradeTypeFragment(), getIntent().getExtras());
    }
}
