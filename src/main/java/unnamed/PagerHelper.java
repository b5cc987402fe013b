/*
 * Adds page reporting to PagerSnapHelper. Attaching also adds a scroll listener that, each time
 * scrolling settles, asks the snap helper which view it snapped to and reports that view's adapter
 * position. setPosition works only after attachToRecyclerView has been called.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

/** Pages a horizontal RecyclerView one item at a time and reports the page shown after each swipe. */
public class PagerHelper extends PagerSnapHelper {

    public interface OnPageChangeListener {
        void onPageChanged(int index);
    }

    public RecyclerView recyclerView;
    public OnPageChangeListener onPageChangeListener;

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    @Override
    public void attachToRecyclerView(RecyclerView view) {
        super.attachToRecyclerView(view);
        // Kept even when null, so after detaching, setPosition does nothing.
        this.recyclerView = view;
        if (view == null) {
            return;
        }
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // The idle state ends both swipes and flings, so each gesture gives one report,
                // which repeats the same page when a swipe springs back.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && onPageChangeListener != null && rv.getLayoutManager() != null) {
                    View snapView = findSnapView(rv.getLayoutManager());
                    if (snapView != null) {
                        onPageChangeListener.onPageChanged(rv.getLayoutManager().getPosition(snapView));
                    }
                }
            }
        });
    }

    /** Shows page position at once (no animation) and reports it. */
    public void setPosition(int position) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(position);
        // A jump does not pass through the scroll listener's idle state, so the page is reported
        // here.
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(position);
        }
    }
}
