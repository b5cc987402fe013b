/*
 * Updates a ChildRecyclerview's allowIntercept after each scroll. The flag is true while the list
 * can scroll both ways and false once it reaches the top or bottom, so the parent can take the
 * next gesture at either edge.
 */
package com.ralrevex.view.rv;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {

    public final ChildRecyclerview childRecyclerview;

    public ScrollListener(ChildRecyclerview  childRecyclerview) {
        this.childRecyclerview = childRecyclerview;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        childRecyclerview.allowIntercept = true;
        // Checks the stored child, not the recyclerView argument, so this listener belongs on that
        // same list.
        if (!childRecyclerview.canScrollVertically(1)) {// 到底部，允许父布局拦截事件，以下刷新
            childRecyclerview.allowIntercept = false;
        }
        if (!childRecyclerview.canScrollVertically(-1)) {// 回到顶部，允许父布局拦截事件，以上刷新
            childRecyclerview.allowIntercept = false;
        }
    }
}
