/*
 * Draws each tab bean as a title and an icon, taking the colour and icon from the bean's select
 * flag. Tapping changes no bean here, so the owner has to update the flags itself and then call
 * notifyDataChanged.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * The bottom tab bar of WhatsAppMainActivity. Each tab (see createTab) holds its plain icon as type
 * and its selected icon as imgId; a tab without icons shows only its (possibly empty) title. A tap
 * reports the tab and its index to listener.
 */
public class WhatsAppTabAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    public Callbacks.ObjectIndexCallback listener;

    public WhatsAppTabAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_wa_main_tab);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        TextView title = holder.getView(R.id.tv_tab);
        title.setText(item.getText());
        title.setTextColor(CommonUtils.getColor2(item.isSelect() ? R.color.my_theme_color : R.color.textColor_a3000000));
        ImageView icon = holder.getView(R.id.img_tab);
        int iconRes = item.isSelect() ? item.getImgId() : item.getType();
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        } else {
            // Clearing the drawable stops a recycled row from keeping the previous tab's icon.
            icon.setImageDrawable(null);
        }
        holder.getItemView().setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so the index follows later inserts or
                // moves; it can be -1 while the row is being removed.
                listener.accept(item, holder.getAdapterPosition());
            }
        });
    }

    public void notifyDataChanged() {
        refresh();
    }
}
