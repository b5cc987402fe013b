// Plain stand-in for SelectTextHelper (not the real one): it draws no handles and shows no menu;
// a long press on the text view selects the whole text and reports it to the listener.
package com.xiaoguang.selecttext;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SelectTextHelper {

    /** Action of a menu item added with {@link f#o}. */
    public interface g {
        void a();
    }

    /** Listener set with {@link #d0}. */
    public interface h {
        void a();

        void b(String url);

        void c();

        void d();

        void e(CharSequence selected);

        void f();

        void onDismiss();

        void onLongClick(View v);

        void onClick(View v);
    }

    /** Builder for a helper on one text view; the options are only remembered. */
    public static class f {
        private final TextView textView;
        private int q, y;
        private float r;
        private boolean w, v, x, s;
        private int t;
        private int backgroundRes, arrowRes;
        private final List<String> menuTexts = new ArrayList<>();
        private final List<g> menuActions = new ArrayList<>();

        public f(TextView textView) {
            this.textView = textView;
        }

        public f q(int color) {
            this.q = color;
            return this;
        }

        public f r(float size) {
            this.r = size;
            return this;
        }

        public f y(int color) {
            this.y = color;
            return this;
        }

        public f w(boolean value) {
            this.w = value;
            return this;
        }

        public f v(boolean value) {
            this.v = value;
            return this;
        }

        public f x(boolean value) {
            this.x = value;
            return this;
        }

        public f s(boolean value) {
            this.s = value;
            return this;
        }

        public f t(int value) {
            this.t = value;
            return this;
        }

        public f u(int backgroundRes, int arrowRes) {
            this.backgroundRes = backgroundRes;
            this.arrowRes = arrowRes;
            return this;
        }

        public f o(int iconRes, String text, g action) {
            menuTexts.add(text);
            menuActions.add(action);
            return this;
        }

        public SelectTextHelper p() {
            return new SelectTextHelper(textView);
        }
    }

    private final TextView textView;
    private h listener;
    private CharSequence selected;

    private SelectTextHelper(TextView textView) {
        this.textView = textView;
    }

    public void d0(h listener) {
        this.listener = listener;
        textView.setOnLongClickListener(view -> {
            selected = textView.getText();
            this.listener.onLongClick(view);
            this.listener.e(selected);
            return true;
        });
    }

    /** Clears the selection. */
    public void Z() {
        selected = null;
        if (listener != null) {
            listener.f();
        }
    }
}
