/*
 * Builds a details page's bottom bar from ACTIONS: one equally wide text button per action,
 * created in code inside barView. A tap goes through onButtonClick, which runs the subclass's
 * onAction only when AccountUtils allows rightsType. The favour action keeps its own on/off state
 * in favorSelected. Call setType before the first tap and init before show.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsato.tools.AccountUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;

/**
 * Bottom action bar of a details page: add client, save the phones, favourite, send SMS, e-mail
 * and WhatsApp, one button each, put into the given bar view. A tap runs onAction with the
 * button's label once the account has the right set by setType (0 checks none); the favourite
 * button passes its toggled state as selected, the others true.
 */
public abstract class BottomActionBar {
    /**
     * Only each entry's first element is read here, as the string resource of the label. Order in
     * this table is the order of the buttons.
     */
    public static final int[][] ACTIONS = {ActionTypes.ADD_CLIENT, ActionTypes.BOOK, ActionTypes.COLLECT,
            ActionTypes.SMS, ActionTypes.MAIL, ActionTypes.WHATSAPP};
    public Context context;
    public View barView;
    public int rightsType;
    /**
     * Starts off, so the first permitted favour tap passes true.
     */
    public boolean favorSelected;

    public BottomActionBar(Context context, View barView) {
        this.context = context;
        this.barView = barView;
    }

    public abstract void onAction(boolean selected, String action);

    public void setType(int rightsType) {
        this.rightsType = rightsType;
    }

    /** Fills the bar with one button per action. */
    public void init() {
        // A bar that is not a ViewGroup is left unchanged and gets no buttons.
        if (!(barView instanceof ViewGroup)) {
            return;
        }
        ViewGroup bar = (ViewGroup) barView;
        // Clearing first means calling init again does not add the buttons twice.
        bar.removeAllViews();
        if (bar instanceof LinearLayout) {
            ((LinearLayout) bar).setOrientation(LinearLayout.HORIZONTAL);
        }
        for (int[] action : ACTIONS) {
            String label = MyApp.getAppContext().getString(action[0]);
            TextView button = new TextView(context);
            button.setText(label);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(CommonUtils.getColor2(R.color.textColor_333333));
            button.setPadding(0, ViewUtils.dpToPx(12), 0, ViewUtils.dpToPx(12));
            // The label itself is what tells onAction which button was tapped.
            button.setOnClickListener(v -> onButtonClick(label));
            // Width 0 with weight 1 gives every button an equal share of the bar's width.
            bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void show() {
        if (barView != null) {
            barView.setVisibility(View.VISIBLE);
        }
    }

    public final void onButtonClick(String label) {
        AccountUtils.runIfHasRight(rightsType, context, () -> {
            boolean selected = true;
            // The favour state is toggled only after the right check passes, so a refused tap
            // leaves it unchanged.
            if (ActionTypes.isFavor(label)) {
                favorSelected = !favorSelected;
                selected = favorSelected;
            }
            onAction(selected, label);
        });
    }
}
