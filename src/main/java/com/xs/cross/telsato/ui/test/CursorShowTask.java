/*
 * Runnable that makes the given EditText's cursor visible when run; the stored activity is never
 * read here.
 */
package com.xs.cross.telsato.ui.test;

import android.widget.EditText;

public class CursorShowTask implements Runnable {

    public final TextActivity activity;
    public final EditText text;

    public CursorShowTask(TextActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        text.setCursorVisible(true);
    }

}
