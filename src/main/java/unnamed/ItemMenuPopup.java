/*
 * Builds a long-press popup in code: a white vertical panel with a reaction row above an action
 * row. showAt clears and refills both rows each time, so one popup can be reused for different
 * messages. buildReactions fills the reaction row with recent reactions from DraftCache, then adds
 * defaults up to six. addEntry creates every entry as a TextView. Reaction taps go to
 * selectCallback, and action taps pass a fixed type number to menuCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Long-press menu of a chat message: a row of reactions (the recently sent ones first, then the
 * usual ones) handed to the select callback as a CharGroup, and a row of actions handed to the
 * menu callback as a type: 1 select (when forwarding is allowed), 2 translate (received messages
 * only), 3 copy, 4 delete.
 */
public class ItemMenuPopup extends PopupWindow {
    /**
     * Six default reactions; this count also caps the length of the reaction row.
     */
    public static final String[] DEFAULT_REACTIONS = {"\uD83D\uDC4D", "\u2764\uFE0F", "\uD83D\uDE02", "\uD83D\uDE2E", "\uD83D\uDE22", "\uD83D\uDE4F"};

    public final Context context;
    public final Callbacks.IntCallback menuCallback;
    public Callbacks.ObjectCallback selectCallback;
    public LinearLayout reactionRow, actionRow;

    public ItemMenuPopup(Context context, Callbacks.IntCallback menuCallback) {
        // Wrap-content size, and focusable, so the popup takes key focus while it is shown.
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.menuCallback = menuCallback;
        LinearLayout root = (LinearLayout) getContentView();
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = ViewUtils.dpToPx(8.0F);
        root.setPadding(padding, padding, padding, padding);
        reactionRow = new LinearLayout(context);
        actionRow = new LinearLayout(context);
        root.addView(reactionRow);
        root.addView(actionRow);
        // The transparent background together with outside touch lets a tap outside the popup
        // close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setSelectCallback(Callbacks.ObjectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    /**
     * Fills both rows for this message and shows the menu under the pressed view. Personal
     * accounts get no reaction row.
     */
    public void showAt(View targetView, MyTypeBean bean, boolean isLeft, boolean allowForward, boolean isPersonal) {
        reactionRow.removeAllViews();
        // For personal accounts, the reactions are still built but the row is hidden.
        reactionRow.setVisibility(isPersonal ? View.GONE : View.VISIBLE);
        for (String reaction : buildReactions()) {
            // Each reaction gets its own CharGroup, captured by its listener, so the callback
            // receives the tapped reaction.
            CharGroup charGroup = new CharGroup();
            charGroup.setCharX(reaction);
            addEntry(reactionRow, reaction, v -> {
                if (selectCallback != null) {
                    selectCallback.accept(charGroup);
                }
            });
        }
        actionRow.removeAllViews();
        // The type numbers stay fixed when rows are left out, so a received message without
        // forwarding shows translate, copy and delete as 2, 3 and 4.
        if (allowForward) {
            addAction(R.string.msg_menu_select, 1);
        }
        if (isLeft) {
            addAction(R.string.msg_menu_translate, 2);
        }
        addAction(R.string.msg_menu_copy, 3);
        addAction(R.string.delete, 4);
        // Drops below the pressed view, aligned to the start for received (left) messages and to
        // the end for sent ones.
        showAsDropDown(targetView, 0, 0, isLeft ? Gravity.START : Gravity.END);
    }

    /**
     * For example, recents [A, B, A] with the six defaults give [A, B, d1, d2, d3, d4]; both
     * passes skip duplicates and stop at six.
     */
    public final List<String> buildReactions() {
        List<String> reactions = new ArrayList<>();
        for (String recent : DraftCache.getRecent()) {
            if (reactions.size() < DEFAULT_REACTIONS.length && !reactions.contains(recent)) {
                reactions.add(recent);
            }
        }
        for (String reaction : DEFAULT_REACTIONS) {
            if (reactions.size() < DEFAULT_REACTIONS.length && !reactions.contains(reaction)) {
                reactions.add(reaction);
            }
        }
        return reactions;
    }

    public final void addAction(int textRes, int menuType) {
        // menuCallback is called without a null check, so it must be non-null.
        addEntry(actionRow, context.getString(textRes), v -> menuCallback.accept(menuType));
    }

    /**
     * Entries appear left to right in the order they are added.
     */
    public final void addEntry(LinearLayout row, String text, View.OnClickListener listener) {
        TextView textView = new TextView(context);
        int padding = ViewUtils.dpToPx(8.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(15);
        textView.setText(text);
        textView.setOnClickListener(listener);
        row.addView(textView);
    }
}
