// Plain stand-in for Skeleton (not the real one): the builder only remembers the list it is for.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen {
    public static class Builder {
        private final RecyclerView recyclerView;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }
    }
}
