/*
 * Builds one bottom-tab cell in code and keeps references to its icon, label and badge so later
 * calls can restyle them without looking the views up again. The constructor stacks a FrameLayout
 * (icon centred, badge pinned top-end) above the label, wires the tap, and ends with refreshState
 * so the cell is drawn from the bean before anyone shows it. Callers that change the bean's select
 * flag must call refreshState themselves. The badge changes only through setUnreadCount.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

/**
 * One cell of the main screen's bottom tab bar, built in code: the tab's icon (the bean's imgId
 * when selected, imgId0 otherwise) over its text, with a red unread count on the icon. A tap hands
 * the bean and the tab's index to the callback; refreshState redraws the cell from the bean's
 * select flag.
 */
public class TabView {
    public Context context;
    public MyTypeBean bean;
    public int index;
    public Callbacks.ObjectIndexCallback callback;
    public LinearLayout rootView;
    public ImageView iconView;
    public TextView textView;
    public RadiusTextView unreadView;

    public TabView(Context context, MyTypeBean bean, int index, int width, Callbacks.ObjectIndexCallback callback) {
        this.context = context;
        this.bean = bean;
        this.index = index;
        this.callback = callback;

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER);
        // Width is fixed by the caller and height matches the bar, so the cells line up as equal
        // columns only when every cell gets the same width.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        rootView.setPadding(0, ViewUtils.dpToPx(4), 0, ViewUtils.dpToPx(4));

        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        int iconSize = ViewUtils.dpToPx(24);
        // The 24dp icon sits centred in a 40x28dp frame, and the spare room lets the top-end badge
        // overlap the icon's corner instead of pushing it aside.
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        unreadView = new RadiusTextView(context);
        unreadView.setTextSize(9);
        unreadView.setGravity(Gravity.CENTER);
        // The minimum width equals the 16dp height, and the corner radius is half of it, so a
        // one-digit count is a circle and longer text such as 99+ stretches into a pill.
        unreadView.setMinWidth(ViewUtils.dpToPx(16));
        unreadView.setPadding(ViewUtils.dpToPx(3), 0, ViewUtils.dpToPx(3), 0);
        unreadView.setRoundRadius(ViewUtils.dpToPx(8));
        unreadView.setColorsAndTextColor(R.color.red, R.color.red, R.color.white);
        // Stays hidden until setUnreadCount gets a positive count.
        unreadView.setVisibility(View.GONE);
        FrameLayout.LayoutParams unreadParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, ViewUtils.dpToPx(16), Gravity.TOP | Gravity.END);
        iconFrame.addView(unreadView, unreadParams);
        rootView.addView(iconFrame, new LinearLayout.LayoutParams(ViewUtils.dpToPx(40), ViewUtils.dpToPx(28)));

        textView = new TextView(context);
        textView.setTextSize(11);
        textView.setGravity(Gravity.CENTER);
        textView.setText(bean.getText());
        rootView.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // The listener reads the fields when the tap happens, so replacing callback or index after
        // construction affects later taps; a null callback makes the tap do nothing.
        rootView.setOnClickListener(v -> {
            if (this.callback != null) {
                this.callback.accept(this.bean, this.index);
            }
        });
        refreshState();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Re-reads the select flag on every call and changes only the icon and text colour, never the
     * label text or the badge.
     */
    public void refreshState() {
        boolean select = bean.isSelect();
        iconView.setImageResource(select ? bean.getImgId() : bean.getImgId0());
        textView.setTextColor(CommonUtils.getColor2(select ? R.color.my_theme_color : R.color.textColor_999999));
    }

    /**
     * Hides the count at 0; counts above 99 show "99+".
     */
    public void setUnreadCount(int count) {
        // Example: 5 shows "5", 150 shows "99+", and 0 or a negative count hides the badge,
        // although its text is still set.
        unreadView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
