/*
 * EditText that wraps its input connection so soft-keyboard deletes arrive as key events. A
 * single-character backward delete becomes a DEL down/up pair. When a DelKeyListener is set, each
 * DEL down is handed to it and consumed; without one, events go on to the normal key path, which
 * is how the activity's OnKeyListener sees backspace from the soft keyboard.
 */
package com.ralrevex.view.rich;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class XEditText extends AppCompatEditText {

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context) {
        super(context);
    }

    // region del事件
    public interface DelKeyListener {
        void onDelKey();
    }

    public DelKeyListener delListener;

    public void setDelKeyEventListener(DelKeyListener delListener) {
        this.delListener = delListener;
    }

    public static DelKeyListener getDelListener(XEditText text) {
        return text.delListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // mutable true lets the wrapper's target be replaced later via setTarget.
        return new KeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    // endregion

    public class KeyInputConnection extends InputConnectionWrapper {
        public KeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the down event is intercepted; the matching up event always passes through to
            // the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (getDelListener(XEditText.this) != null) {
                    getDelListener(XEditText.this).onDelKey();
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a delete of one character before the cursor is turned into key events; longer
            // or forward deletions go through unchanged. The && means the up event is sent only if
            // the down event returned true.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
