/*
 * Lays out message thumbnails in a grid of fixed-size squares and reports taps. setPictures
 * rebuilds everything: it clears the old views, the view map and the stored originals, then adds
 * one square view per thumbnail, keyed by its position. The tap handler reads callback and the two
 * collections at tap time, so setCallback may come before or after setPictures.
 */
package com.xs.cross.telsato.ui.activity.tools.imagewatcher;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.ViewUtils;

/**
 * Up to nine thumbnails in a three-column grid, as in a chat message; a tap hands the tapped view,
 * all thumbnail views by position and the original pictures to the callback.
 */
public class MessagePicturesLayout extends GridLayout {

    public interface Callback {
        void onPictureItemClick(ImageView v, SparseArray<ImageView> pVList, List<Uri> originUrls);
    }

    public static final int MAX_COUNT = 9;

    public Callback callback;
    public final List<Uri> originUrls = new ArrayList<>();
    public final SparseArray<ImageView> imageViews = new SparseArray<>();

    public MessagePicturesLayout(Context context) {
        this(context, null);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPictures(List<Uri> originUrls, List<Uri> thumbUrls) {
        removeAllViews();
        imageViews.clear();
        this.originUrls.clear();
        // Copied, so later changes to the caller's list do not reach the callback.
        this.originUrls.addAll(originUrls);
        int size = ViewUtils.dpToPx(90F);
        int margin = ViewUtils.dpToPx(4F);
        // Thumbnails past MAX_COUNT are dropped, but originUrls is not trimmed: with 12 pictures
        // there are 9 views, and the callback still gets 12 originals.
        for (int i = 0; i < thumbUrls.size() && i < MAX_COUNT; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            addView(imageView, params);
            imageViews.put(i, imageView);
            ImageLoader.load(getContext(), thumbUrls.get(i), imageView);
            imageView.setOnClickListener(v -> {
                if (callback != null) {
                    // Passes the live map and list, not copies, so a later setPictures changes
                    // what an earlier receiver holds.
                    callback.onPictureItemClick((ImageView) v, imageViews, this.originUrls);
                }
            });
        }
    }
}
