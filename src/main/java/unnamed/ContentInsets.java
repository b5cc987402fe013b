/*
 * Extends ContentArea with getters for the four content edges.
 */
package unnamed;

public interface ContentInsets extends ContentArea {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
