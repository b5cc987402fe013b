/*
 * An AppCompatEditText that hands input methods a DeleteInputConnection instead of the framework's
 * own connection. Each constructor creates that one wrapper. Each onCreateInputConnection call
 * sets a freshly created framework connection as its target before returning it.
 */
package com.ralrevex.view.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.DeleteInputConnection;

public class DeletableEditText extends AppCompatEditText {

    public DeleteInputConnection inputConnection;

    public DeletableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initInputConnection();
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInputConnection();
    }

    public DeletableEditText(Context context) {
        super(context);
        initInputConnection();
    }

    public final void initInputConnection() {
        inputConnection = new DeleteInputConnection(null,true);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // 包装系统创建的 InputConnection
        inputConnection.setTarget(super.onCreateInputConnection(editorInfo));
        // The same wrapper object is returned on every call, and only its target is replaced
        // through setTarget.
        return inputConnection;
    }

}
