/*
 * Touch callback for a RecyclerView that, while an item is dragged, moves it in the adapter from
 * the dragged holder's position to the target holder's position. It passes up/down drag flags and
 * start/end swipe flags to v(). Its swipe handler leaves the adapter unchanged.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;

public class DragSwipeCallback extends ItemTouchHelper.Callback {

    public final BaseRecyclerAdapter<?> adapter;


    public DragSwipeCallback(BaseRecyclerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean s() {
        return false;
    }

    @Override
    public boolean t() {
        return true;
    }

    //设置可以拖拽和滑动的方向
    @Override
    public int l(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return v(dragFlags, swipeFlags);
    }

    // 拖动时移动列表项的位置
    @Override
    public boolean A(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // getAdapterPosition can return NO_POSITION (-1), and that value is passed to moveItem
        // unchanged; true is returned after every move.
        adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Empty: a swipe changes neither the adapter nor the list data here.
     */
    @Override
    public void D(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
