/*
 * Each callback gets the tab's index and the tab count; leave and enter also get a progress value
 * and the paging direction.
 */
package unnamed;

/**
 * A pager tab title: told when its tab is selected, deselected, entered or left while paging.
 */
public interface ContentArea {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
