/*
 * Lets the user type one email address and return it to the caller. The field is prefilled from
 * the incoming bean's string when a bean is present. A hint stays visible while the text is not a
 * valid email. Save returns the text through finishWithString only when checkEmailInput accepts
 * it.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.KeyboardUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;

/**
 * 新建邮箱检测
 */
public class EditMailboxActivity extends BaseActivity {

    public EditText emailInput;
    public View hintView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_mailbox;
    }

    @Override
    public void initView() {
        refreshTitle();

        emailInput = findViewById(R.id.et_edit);
        hintView = findViewById(R.id.view_hint);

        // updateHintVisibility is passed in as the text callback, so the hint follows what is
        // typed.
        TextViewHelper.bindSearchAction(emailInput, findViewById(R.id.img_delete),
                this::updateHintVisibility,
                null);

        if (lastActivityBean != null) {
            TextViewHelper.setTextAndSelectEnd(emailInput, lastActivityBean.getS());
        }

        setRightText(getStringRes(R.string.save), R.color.my_theme_color, this::saveEmail);
    }

    @Override
    public void loadData() {
        // Focus and keyboard are posted 100 ms later on the main looper rather than run inside
        // loadData.
        new Handler(Looper.getMainLooper()).postDelayed(this::focusAndShowKeyboard, 100);
    }

    private void focusAndShowKeyboard() {
        emailInput.requestFocus();
        KeyboardUtils.showKeyboard(emailInput);
    }

    private void saveEmail(View v) {
        String email = emailInput.getText().toString();
        if (StringUtils.checkEmailInput(email)) {
            finishWithString(email);
        }
    }

    private void updateHintVisibility(String s) {
        // The hint shows for any text that isEmail rejects, for example "a@", and hides once the
        // text matches.
        boolean isInvalid = !StringUtils.isEmail(s);
        TextViewHelper.setVisibleOrGone(hintView, isInvalid);
    }

}
