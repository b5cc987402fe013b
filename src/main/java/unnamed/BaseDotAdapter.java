/*
 * Keeps one index, selectedIndex, that links the dot rows and the page list. convert colours each
 * dot by comparing its position with the index. select changes the index, rebinds every dot and
 * tells the listener. attachTo wires the lists together: the page list's scroll listener calls
 * select with the page the snap helper settles on. Each dot stands for the page at the same
 * position, and select ignores a page with no matching dot.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;

import java.util.List;

/**
 * Page dots: one round dot per item, the one at selectedIndex in the selected colour. The item
 * layout's root is the dot (a RadiusTextView, e.g. item_dot_guidelines_circle). attachTo makes a
 * list page one item at a time and moves the dot to the page that settles in view.
 */
public class BaseDotAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * Index of the lit dot; it starts at 0, and attachTo reports it at once.
     */
    public int selectedIndex;
    public int selectedColor = R.color.my_theme_color;
    public int normalColor = R.color.color_D8D8D8;
    public OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(int recentPosition);
    }

    public BaseDotAdapter(Context context, List<T> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, T item, int position) {
        // The cast requires the layout's root view to be a RadiusTextView; any other root throws
        // ClassCastException.
        RadiusTextView dot = (RadiusTextView) holder.getItemView();
        dot.setRoundRadius(ViewUtils.dpToPx(4));
        dot.setColorId(position == selectedIndex ? selectedColor : normalColor);
    }

    /**
     * Lays pageList out horizontally with paging, shows these dots in dotList, and selects the
     * first page so the listener hears about it at once.
     */
    public void attachTo(RecyclerView pageList, RecyclerView dotList, OnSelectListener listener) {
        this.onSelectListener = listener;
        // Pages scroll sideways, and PagerSnapHelper settles them one page at a time.
        pageList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(pageList);
        pageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only when scrolling stops, so the dot moves once per page turn rather than
                // during the drag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View page = snapHelper.findSnapView(recyclerView.getLayoutManager());
                    if (page != null) {
                        // The page's position in the page list is used unchanged as the dot index.
                        select(recyclerView.getChildAdapterPosition(page));
                    }
                }
            }
        });
        dotList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        dotList.setAdapter(this);
        // Calls the listener for the initial page even though no scroll has happened.
        select(selectedIndex);
    }

    /** Moves the dot to position and tells the listener; positions outside the list are ignored. */
    public void select(int position) {
        // Rejects NO_POSITION (-1) from getChildAdapterPosition, and pages beyond the last dot.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        selectedIndex = position;
        // refresh rebinds every dot, not only the old and the new one.
        refresh();
        if (onSelectListener != null) {
            onSelectListener.onSelect(position);
        }
    }
}
