/*
 * Swing action that asks for search text in a modal input dialog over the owner's frame, then
 * hands the text to the owner and applies the search.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class SearchActionListener implements ActionListener {
    public final Owner owner;

    public SearchActionListener(Owner owner) {
               this.owner=owner;
           }

    @Override
    public void actionPerformed(ActionEvent e) {
        String textToSearch = JOptionPane.showInputDialog(
                owner.frame,
                "Find text: ",
                "Search Record Messages",
                JOptionPane.QUESTION_MESSAGE);

        // A cancelled dialog returns null, which is passed on unchanged.
        owner.setSearchText(textToSearch);
        owner.applySearch();
    }
}
