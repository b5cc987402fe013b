/*
 * On each mouse press, shows the editor's popup at the click point when the right button (BUTTON3)
 * is down.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class EditorMouseListener extends MouseAdapter {

    public final EditorComponent editor;
    public EditorMouseListener(EditorComponent editor) {
        this.editor = editor;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        if ((event.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
            this.editor.showPopup(this.editor.invoker, event.getX(), event.getY());
        }
        // Runs for every press, so a right-click also ends the current cell edit after the popup
        // is requested.
        this.editor.stopCellEditing();
    }
}
