/*
 * AWT ActionListener that answers each action event by calling clear() on the Clearable passed in,
 * alongside a ClearOwner it keeps in a public field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ClearOnClickListener implements ActionListener {
    public final ClearOwner owner;
    public final Clearable clearable;

    public ClearOnClickListener(ClearOwner owner, Clearable clearable) {
        this.owner = owner;
        this.clearable = clearable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        clearable.clear();
    }
}
