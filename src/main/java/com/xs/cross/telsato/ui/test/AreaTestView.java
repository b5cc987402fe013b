/*
 * Draws an AreaView whose parameter a comes from a text field: pressing the draw button parses the
 * input as a double and, if the value is between 5 and 10, passes it to the view and redraws. Any
 * other value shows a toast and leaves the view unchanged.
 */
package com.xs.cross.telsato.ui.test;

import android.view.View;
import android.widget.EditText;

import com.ralrevex.view.data.AreaView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.CommonUtils;
import unnamed.ToastUtils;

public class AreaTestView extends BaseActivity {

    public AreaView areaView;
    public EditText inputA;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_area_test;
    }

    @Override
    public void initView() {
        areaView = findViewById(R.id.areaView);
        inputA = findViewById(R.id.et_a);

        areaView.invalidate();

        findViewById(R.id.but_draw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double a = CommonUtils.toDouble(inputA.getText().toString());
                // Both bounds are inclusive: 5 and 10 draw, while 4.9 is rejected.
                if (a >= 5 && a <= 10) {
                    areaView.setA(a);
                    areaView.invalidate();
                } else {
                    ToastUtils.showShort("不合法");
                }
            }
        });
    }

    @Override
    public void loadData() {

    }
}
