// Plain stand-in for Skeleton (not the real one): the builder only remembers the view it is for.
package com.ethanhua.skeleton;

import android.view.View;

public class ViewSkeletonScreen {
    public static class Builder {
        private final View view;

        public Builder(View view) {
            this.view = view;
        }
    }
}
