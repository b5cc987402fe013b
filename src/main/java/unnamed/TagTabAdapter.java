/*
 * Each row's data sits in two objects: the MyTypeBean wrapper holds the selection flag, and its
 * object holds the MailboxTagBean with the name and colour. A tap flips the flag on the wrapper
 * and rebinds just that row through notifyItemChanged, so callers read the choice back from the
 * list's beans.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxTagBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * The mailbox's tags (MailboxSelectTagActivity): each row holds a MailboxTagBean as its object
 * and shows its colour dot, name and tick. When selectable, a tap flips the row's selection.
 */
public class TagTabAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    public boolean selectable;

    public TagTabAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_mailbox_tag);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        // The object must be a MailboxTagBean or null; null gives an empty name and leaves the dot
        // uncoloured.
        MailboxTagBean tag = (MailboxTagBean) item.getObject();
        holder.setText(R.id.tv_name, tag == null ? "" : tag.getTagName());
        View dot = holder.getView(R.id.view_tag_color);
        // A null or empty colour leaves the dot's background untouched here; a string that
        // Color.parseColor rejects draws the dot gray.
        if (tag != null && !TextUtils.isEmpty(tag.getTagColor())) {
            try {
                dot.setBackgroundColor(Color.parseColor(tag.getTagColor()));
            } catch (IllegalArgumentException e) {
                dot.setBackgroundColor(Color.GRAY);
            }
        }
        ImageView select = holder.getView(R.id.img_select);
        select.setImageResource(item.isSelect() ? R.mipmap.ic_select1_orange : R.mipmap.ic_select0);
        holder.getItemView().setOnClickListener(v -> {
            // Checked at tap time, so changing selectable later affects existing rows without
            // rebinding them.
            if (!selectable) {
                return;
            }
            item.setSelect(!item.isSelect());
            // Uses getAdapterPosition rather than the bound position, which can go stale after
            // inserts or removals.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }
}
