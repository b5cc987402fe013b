/*
 * Adds no members of its own to BaseTabFragment.
 */
package unnamed;

public class SimpleListFragment extends BaseTabFragment {
}
