// Plain stand-in for SelectTextHelper (not the real one): it draws no handles and shows no menu;
// a long press on the text view selects the whole text and reports it to the listener.
package com.xiaoguang.selecttext;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SelectTextHelper {

    /** Action of a menu item added with {@link Builder#addMenuItem}. */
    public interface OnMenuItemClickListener {
        void onClick();
    }

    /** Listener set with {@link #setSelectListener}. */
    public interface OnSelectListener {
        void onDismissCustomPop();

        void onClickUrl(String url);

        void onSelectAllShowCustomPop();

        void onScrolling();

        void onTextSelected(CharSequence selected);

        void onReset();

        void onDismiss();

        void onLongClick(View v);

        void onClick(View v);
    }

    /** Builder for a helper on one text view; the options are only remembered. */
    public static class Builder {
        private final TextView textView;
        private int q, y;
        private float r;
        private boolean w, v, x, s;
        private int t;
        private int backgroundRes, arrowRes;
        private final List<String> menuTexts = new ArrayList<>();
        private final List<OnMenuItemClickListener> menuActions = new ArrayList<>();

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder q(int color) {
            this.q = color;
            return this;
        }

        public Builder r(float size) {
            this.r = size;
            return this;
        }

        public Builder y(int color) {
            this.y = color;
            return this;
        }

        public Builder w(boolean value) {
            this.w = value;
            return this;
        }

        public Builder v(boolean value) {
            this.v = value;
            return this;
        }

        public Builder x(boolean value) {
            this.x = value;
            return this;
        }

        public Builder s(boolean value) {
            this.s = value;
            return this;
        }

        public Builder t(int value) {
            this.t = value;
            return this;
        }

        public Builder setMenuStyle(int backgroundRes, int arrowRes) {
            this.backgroundRes = backgroundRes;
            this.arrowRes = arrowRes;
            return this;
        }

        /**
         * The text and action are stored but never shown or run; the icon is ignored.
         */
        public Builder addMenuItem(int iconRes, String text, OnMenuItemClickListener action) {
            menuTexts.add(text);
            menuActions.add(action);
            return this;
        }

        /**
         * Only the text view reaches the helper; every other builder option is dropped.
         */
        public SelectTextHelper build() {
            return new SelectTextHelper(textView);
        }
    }

    private final TextView textView;
    private OnSelectListener listener;
    private CharSequence selected;

    private SelectTextHelper(TextView textView) {
        this.textView = textView;
    }

    public void setSelectListener(OnSelectListener listener) {
        this.listener = listener;
        // Replaces any long-click listener the view had; the selection is always the whole text,
        // never a dragged range.
        textView.setOnLongClickListener(view -> {
            selected = textView.getText();
            this.listener.onLongClick(view);
            this.listener.onTextSelected(selected);
            return true;
        });
    }

    /** Clears the selection. */
    public void reset() {
        selected = null;
        if (listener != null) {
            listener.onReset();
        }
    }
}
