/*
 * A reusable single-line text editor configured entirely by intent extras: title, initial text,
 * hint and maximum length. The confirm action in the title bar refuses empty input with a toast
 * and otherwise passes the text to finishWithString.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.StringUtils;
import unnamed.TextViewHelper;

public class UpdateTextActivity extends BaseActivity {
    public int maxLength = 20;
    public EditText textInput;
    public boolean isTriggerWords;

    @Override
    public void initView() {
        String value = getStringExtraValue();
        String text = getIntent().getStringExtra("text");
        String hint = getIntent().getStringExtra("hint");
        maxLength = getIntent().getIntExtra("maxLength", 20);
        // With no title extra, the rename string becomes both the title and the value compared
        // below.
        if (value == null) {
            value = getStringRes(R.string.rename);
        }
        // Trigger-word mode is chosen only when the title equals the new_trigger_words string
        // exactly.
        isTriggerWords = getStringRes(R.string.new_trigger_words).equals(value);
        setTitleAndRefresh(value);
        textInput = findViewById(R.id.et_name);
        setFocusResetEditTexts(textInput);
        TextViewHelper.bindSearchAction(
                textInput,
                findViewById(R.id.img_delete),
                null,
                resultCallback
        );
        setRightText(getStringRes(R.string.but_confirm), R.color.my_theme_color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast and keeps the screen open.
                if (StringUtils.isViewEmptyWithToast(textInput)) {
                    return;
                }
                String value = textInput.getText().toString();
                finishWithString(value);
            }
        });

        if (text != null) {
            textInput.setText(text);
        }
        if (hint != null) {
            textInput.setHint(hint);
        }
        // In trigger-word mode the limit is forced to 20, overriding any maxLength extra.
        if (isTriggerWords) {
            maxLength = 20;
        }
        // The limit is installed after the initial text is set.
        textInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_update_text;
    }

    @Override
    public void loadData() {

    }
}
