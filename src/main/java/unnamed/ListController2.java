/*
 * Wraps a ListController around an ItemStore: add and remove calls go to the store, and attach and
 * refresh push the store's item set or selection into the controller. attach renders only a
 * non-empty set, and refresh clears the controller when the set is empty.
 */
package unnamed;

import java.util.List;

/**
 * A list controller that keeps its items in an ItemStore.
 */
public class ListController2 extends BaseListController {
	public final ListController controller;
	public final ItemStore store;
	
	public ListController2() {
		controller = new ListController();
		store = new ItemStore();
	}

	@Override
	public void attach(RenderContext renderContext) {
		ItemSet itemSet = store.getItemSet();
		if(!itemSet.isEmpty()) {
			renderContext.render(itemSet, controller);
		}
	}

	@Override
	public PageResult resolvePosition(ListItem item) {
		// A hidden item gets PageResult.none() instead of its index.
		if(!item.isHidden()) {
			return PageResult.of(item.getIndex());
		} else {
			return PageResult.none();
		}
	}

	@Override
	public void refresh() {
		if(store.getItemSet().isEmpty()) {
			controller.clear();
		} else {
			controller.setSelection(store.getSelection());
		}
	}

	@Override
	public void addItem(ItemAdder adder) {
		store.add(adder);
	}

	@Override
	public boolean isLoadable() {
		return true;
	}

	@Override
	public Block getController() {
		return controller;
	}
	
	@Override
	public void removeItem(ItemRemover remover) {
		store.remove(remover);
	}
	
	public List<NamedValueElement> getItems() {
		return store.getItems();
	}
	
	public ItemSet getItemSet() {
		return store.getItemSet();
	}
}
