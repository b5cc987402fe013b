/*
 * Binds each chip by the item's runtime type: first the text and a colour are resolved, then the
 * chip gets that colour as its text colour and a translucent tint of it as a rounded background.
 * An item of neither type renders as an empty chip in the theme colour. The list is taken as
 * List<?> and cast, so one adapter serves either bean list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxTagBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Tag chips: mailbox and CRM tags (MailboxTagBean, shown in their own colour) or plain keywords
 * (MyTypeBean text, in the theme colour). Unless mode is -1 a tapped chip's item goes to
 * onItemClickListener.
 */
public class TagAdapter extends BaseRecyclerAdapter<Object> {
    /** -1: the chips only show; otherwise taps are reported. */
    public int mode;

    @SuppressWarnings("unchecked")
    public TagAdapter(Context context, List<?> list) {
        // The cast lets callers pass a list of either bean type; convert checks each item with
        // instanceof instead of relying on the list's element type.
        super(context, (List<Object>) list, R.layout.item_tag);
    }

    @Override
    public void convert(ViewHolder2 holder, Object item, int position) {
        String text = "";
        // themeColor comes from the base adapter; it colours keyword beans and is the fallback for
        // tags.
        int color = CommonUtils.getColor2(themeColor);
        if (item instanceof MailboxTagBean) {
            MailboxTagBean tag = (MailboxTagBean) item;
            text = tag.getTagName();
            try {
                // Any RuntimeException from parsing is caught, so a null, empty or malformed
                // colour string cannot break binding.
                color = CommonUtils.parseColorString(tag.getTagColor());
            } catch (RuntimeException e) {
                // A missing or malformed colour keeps the theme colour.
            }
        } else if (item instanceof MyTypeBean) {
            text = ((MyTypeBean) item).getText();
        }
        TextView chip = holder.getView(R.id.tv_text);
        chip.setText(text);
        chip.setTextColor(color);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ViewUtils.dpToPx(4f));
        // Alpha 0x1A (26 of 255, about 10%) over the same RGB gives a pale background in the
        // chip's own colour. A new drawable is made on every bind, so chips never share one
        // background.
        background.setColor(Color.argb(0x1A, Color.red(color), Color.green(color), Color.blue(color)));
        chip.setBackground(background);
        // The order matters: setOnClickListener makes a view clickable even when passed null, so
        // setClickable(false) has to come after it. Clearing the listener also stops a recycled
        // chip bound earlier in a tappable mode from reporting taps.
        if (mode == -1) {
            chip.setOnClickListener(null);
            chip.setClickable(false);
        } else {
            // The lambda captures item, so the tap reports the item bound at that moment.
            chip.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.accept(item);
                }
            });
        }
    }
}
