/*
 * On any action, asks the owner frame to open its properties window with a fixed title.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PropertiesMenuListener implements ActionListener {
    public final Owner frame;

    public PropertiesMenuListener(Owner frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.openPropertiesWindow("LogFactor5 Properties");
    }
}
