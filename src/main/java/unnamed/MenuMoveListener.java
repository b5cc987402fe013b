/*
 * Notified when an item moves, with its source and target menus and its starting position.
 */
package unnamed;

public interface MenuMoveListener {
    void onItemMove(SwipeMenuBuilder fromMenu, SwipeMenuBuilder toMenu, int fromPosition);
}
