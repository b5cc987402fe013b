/*
 * Activity that fills one text view with every code point of the Emoticons block, each followed by
 * a space.
 */
package com.ralrevex.android.emooji2;

import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

/**
 * Test page (from the home page's hidden options dialog): shows the emoticon block of emoji so
 * one can see how the device draws them.
 */
public class EmojiActivity extends BaseActivity {

    /** Unicode block "Emoticons". */
    public static final int FIRST = 0x1F600;
    public static final int LAST = 0x1F64F;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_emoji;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("表情");
    }

    @Override
    public void loadData() {
        StringBuilder builder = new StringBuilder();
        // The range holds 80 code points above U+FFFF. appendCodePoint writes each one as a
        // surrogate pair, so the builder ends up 240 chars long.
        for (int codePoint = FIRST; codePoint <= LAST; codePoint++) {
            builder.appendCodePoint(codePoint).append(' ');
        }
        TextView contentText = findViewById(R.id.tv_content);
        contentText.setText(builder);
    }
}
