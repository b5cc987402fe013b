/*
 * Offers static bind overloads that return skeleton-screen builders. Java picks the overload from
 * the argument's declared type. A RecyclerView gets the RecyclerView builder, and any other View,
 * including a RecyclerView declared as View, gets the view builder.
 */
package com.xs.cross.telsato.bean.other.third;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.ViewSkeletonScreen;

public class SkeletonText {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }


    private void aa(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
    }

    private void bb() {
    }
}
