/*
 * Binds WhatsApp template buttons to rows of item_wa_template_but (or the given layout) for a
 * preview.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.PutAddTemplateButtonsBean;

import java.util.List;

/**
 * The buttons of a WhatsApp template as the recipient sees them: one row per button with its
 * text, a phone button marked with a phone icon.
 */
public class ButtonListAdapter extends BaseRecyclerAdapter<PutAddTemplateButtonsBean> {

    public ButtonListAdapter(Context context, List<PutAddTemplateButtonsBean> list) {
        this(context, list, R.layout.item_wa_template_but);
    }

    public ButtonListAdapter(Context context, List<PutAddTemplateButtonsBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, PutAddTemplateButtonsBean item, int position) {
        holder.setTextOrEmpty(R.id.tv_text, item.getText());
        ImageView icon = holder.getView(R.id.img);
        // Only the exact type "PHONE_NUMBER" gets the icon; any other type, and null, shows the
        // text alone.
        boolean phone = "PHONE_NUMBER".equals(item.getType());
        // Visibility is set on every bind because recycled rows may still show a phone icon from
        // an earlier row.
        icon.setVisibility(phone ? View.VISIBLE : View.GONE);
        if (phone) {
            icon.setImageResource(R.mipmap.ic_chat_user_phone);
        }
    }
}
