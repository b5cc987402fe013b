/*
 * Focusable full-width popup whose content is one dark, semi-transparent text bubble. The root
 * layout's left padding shifts the bubble to the anchor's x position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xs.cross.telsato.R;

/**
 * Explains the AI polish entry of the mail editor. The bubble starts at the screen x of the hint
 * icon it belongs to; a tap outside closes it.
 */
public class AiHintPopup extends PopupWindow {
    public final float anchorX;

    public AiHintPopup(Context context, float anchorX) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchorX = anchorX;
        LinearLayout root = (LinearLayout) getContentView();
        int padding = ViewUtils.dpToPx(8.0F);
        // The bubble is moved right so that it begins under the hint icon.
        root.setPadding(Math.max(0, (int) anchorX - ViewUtils.dpToPx(16.0F)), 0, padding, 0);
        TextView textView = new TextView(context);
        textView.setBackgroundColor(Color.parseColor("#CC000000"));
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(13);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(R.string.ai_rewrite_hint);
        root.addView(textView);
        // A background drawable is set so that outside touches can dismiss the popup. A
        // transparent one keeps the full-width window invisible around the bubble.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
