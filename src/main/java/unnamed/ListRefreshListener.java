/*
 * Action listener that ends the owner's loading state and then shows the owner's current item list
 * in its list view.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class ListRefreshListener implements ActionListener {

    public final Owner panel;

    public ListRefreshListener(Owner panel) {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.setLoading(false);
        List list = panel.getItemList();
        panel.listView.setView(list);
    }
}
