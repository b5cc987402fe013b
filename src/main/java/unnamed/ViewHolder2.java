/*
 * Wraps one inflated row for RecyclerView adapters. getView finds child views by id and caches
 * them in views; every setter goes through it and does nothing when the id is not in the row's
 * layout. The text setters differ only in how they treat null or empty text. bindEditText ties an
 * input to the current item by keeping one watcher per EditText in a view tag. position and
 * dataList are plain fields that the adapter fills before binding.
 */
package unnamed;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;

import java.util.List;

/**
 * Row holder of the app's RecyclerView adapters. Views are looked up by id once and cached, and the
 * setters return the holder so calls can be chained.
 */
public class ViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id and kept as long as the holder lives, so each found id is looked up in the
     * layout only once per row view.
     */
    public final SparseArray<View> views = new SparseArray<>();
    /** Position of the bound item, set by the adapter before binding. */
    public int position = -1;
    /** List the bound item comes from, when the caller binds one (bindPosition). */
    public List<?> dataList;

    public ViewHolder2(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // Misses are not cached, so a view added to the row later is still found.
            if (view != null) {
                views.put(viewId, view);
            }
        }
        // The cast is unchecked: asking for the wrong view type fails with a ClassCastException at
        // the caller's assignment, not here.
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public ViewHolder2 setText(int viewId, CharSequence text) {
        // A view with this id that is not a TextView throws a ClassCastException here.
        return setText((TextView) getView(viewId), text);
    }

    public ViewHolder2 setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    /** A null text shows as empty. */
    public ViewHolder2 setTextOrEmpty(int viewId, String text) {
        return setText(viewId, text == null ? "" : text);
    }

    public ViewHolder2 setTextOrEmpty(TextView textView, String text) {
        return setText(textView, text == null ? "" : text);
    }

    /** An empty text shows as "--". */
    public ViewHolder2 setTextOrDash(int viewId, String text) {
        return setTextOrDash((TextView) getView(viewId), text);
    }

    public ViewHolder2 setTextOrDash(TextView textView, String text) {
        // TextUtils.isEmpty covers both null and "", so both values show "--".
        return setText(textView, TextUtils.isEmpty(text) ? "--" : text);
    }

    /** An empty text hides the view; otherwise the view is shown with the text. */
    public ViewHolder2 setTextOrGone(int viewId, String text) {
        TextView textView = getView(viewId);
        if (textView != null) {
            // Visibility is set on every bind, so a recycled row that was hidden for an earlier
            // empty item shows again when the new text is not empty.
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            textView.setText(text);
        }
        return this;
    }

    /** Shows text, or fallback when text is empty. */
    public ViewHolder2 setTexts(int viewId, String text, String fallback) {
        return setText(viewId, TextUtils.isEmpty(text) ? fallback : text);
    }

    public ViewHolder2 setTextWithColor(int viewId, String text, int colorRes) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(text);
            // colorRes is a colour resource id and is resolved through Resources.getColor; it is
            // not a colour value.
            textView.setTextColor(itemView.getContext().getResources().getColor(colorRes));
        }
        return this;
    }

    public ViewHolder2 setHtmlText(int viewId, String html) {
        // Html.fromHtml turns the tags into styled text; a null html shows nothing.
        return setText(viewId, html == null ? "" : Html.fromHtml(html));
    }

    /** Shows a time in milliseconds in the row's tv_time; 0 or less shows nothing. */
    public ViewHolder2 setTime(long time) {
        // For example, 0 and -1 both leave tv_time empty instead of showing a formatted epoch
        // time.
        return setText(R.id.tv_time, time > 0 ? DateUtils.formatDateTime(time) : "");
    }

    /** Shows an already formatted time in the row's tv_time. */
    public ViewHolder2 setTime(String time) {
        return setTextOrEmpty(R.id.tv_time, time);
    }

    public ViewHolder2 setOnClickListener(int viewId, View.OnClickListener listener) {
        return setOnClickListener(getView(viewId), listener);
    }

    public ViewHolder2 setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Fills an EditText and reports each edit to onChange. A watcher left from an earlier binding
     * of this recycled row is removed first, so edits go only to the current item.
     */
    public EditText bindEditText(int viewId, String text, Callbacks.StringCallback onChange) {
        EditText editText = getView(viewId);
        if (editText == null) {
            return null;
        }
        // The tag holds the watcher set by the previous bind; if it were not removed, typing would
        // also call the earlier item's onChange.
        Object old = editText.getTag(R.id.tag_text_watcher);
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        // setText runs before the new watcher is added, so filling the field does not report a
        // change to onChange.
        editText.setText(text == null ? "" : text);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onChange != null) {
                    onChange.accept(s.toString());
                }
            }
        };
        editText.addTextChangedListener(watcher);
        // Stored so that the next bind of this row can find the watcher and remove it.
        editText.setTag(R.id.tag_text_watcher, watcher);
        return editText;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void bindPosition(List<?> dataList, int position) {
        this.dataList = dataList;
        this.position = position;
    }
}
