/*
 * Test screen that builds a history view inside the ll_history container and shows a short toast
 * with the keyword each time the helper hands back a KeywordBean.
 */
package com.xs.cross.telsato.ui.test.rv;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.KeywordBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.HistoryHelper;
import unnamed.ToastUtils;

public class TestStaggeredGridActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_test_staggered_grid;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        new HistoryHelper(getContext(), 0, findViewById(R.id.ll_history), new Callbacks.ObjectCallback(){
            @Override
            public void accept(Object httpResult){
                // Objects of any other type are ignored, so the callback only reacts to
                // KeywordBean values.
                if (httpResult instanceof KeywordBean){
                    ToastUtils.showShort(((KeywordBean) httpResult).getKeyword());
                }
            }
        });
    }
}
