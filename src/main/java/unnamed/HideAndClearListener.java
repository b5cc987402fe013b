/*
 * On each action event, hides the dialog host given to the constructor and then empties that
 * host's text field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class HideAndClearListener implements ActionListener {
    public final DialogHost dialog;

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.hide();
        dialog._textField.setText("");
    }

    public HideAndClearListener(DialogHost host) {
        dialog = host;
    }
}
