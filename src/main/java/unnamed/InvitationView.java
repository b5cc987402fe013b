/*
 * Adds scroll tracking to the invitation share page. After the parent builds its views, a scroll
 * listener adds each dx and dy to running totals. It passes both totals to scrollCallback on every
 * scroll event.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;

/**
 * The invitation page of the older invitation screen: MyInvitationShareFragment that also reports
 * how far its list has been scrolled (total dx, dy in pixels), so the screen can restyle its title
 * bar.
 */
public class InvitationView extends MyInvitationShareFragment {
    public Callbacks.IntPairCallback scrollCallback;
    /**
     * These totals are kept from the moment the listener is added and are never reset, so
     * scrolling down 300 and back up 100 leaves scrolledY at 200.
     */
    public int scrolledX, scrolledY;

    public void setScrollCallback(Callbacks.IntPairCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    public void initView() {
        super.initView();
        // recyclerView must already exist, so this runs after super.initView.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scrolledX += dx;
                scrolledY += dy;
                if (scrollCallback != null) {
                    scrollCallback.accept(scrolledX, scrolledY);
                }
            }
        });
    }
}
