/*
 * Intercepts delete requests from the keyboard: a one-character backward delete becomes a DEL
 * press and release pair, and every other request passes unchanged to the wrapped connection.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * Wraps the editor's input connection. Some keyboards delete by calling deleteSurroundingText
 * instead of sending a key; a one-character backward delete is turned into a DEL key event here, so
 * the view's key listeners see it.
 */
public class DeleteInputConnection extends InputConnectionWrapper {

    public DeleteInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Only the exact 1/0 case is converted, so multi-character or forward deletes keep the
        // plain text path.
        if (beforeLength == 1 && afterLength == 0) {
            // UP is sent only if DOWN was accepted, and the result is true only when both were.
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
