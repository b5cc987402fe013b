/*
 * Binds each quick-reply button bean to an editable field whose edits are written back through
 * setText. Tapping a row's delete icon removes that bean from dataList, then calls refreshButtons,
 * which by default only redraws the list.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.PutAddTemplateButtonsBean;

import java.util.List;

/**
 * The quick-reply buttons of a WhatsApp template being written: each row edits one button's text
 * and can be deleted. Deleting goes through refreshButtons, which subclasses extend to update the
 * views around the list.
 */
public class ReplyAdapter extends BaseRecyclerAdapter<PutAddTemplateButtonsBean> {

    public ReplyAdapter(Context context, List<PutAddTemplateButtonsBean> list) {
        super(context, list, R.layout.item_wa_template_reply);
    }

    @Override
    public void convert(ViewHolder2 holder, PutAddTemplateButtonsBean item, int position) {
        holder.bindEditText(R.id.et_reply, item.getText(), item::setText);
        holder.setOnClickListener(R.id.img_delete, v -> {
            // The position is read at click time, not taken from the bound position, because
            // earlier deletions shift the rows. A missing position (-1) or a stale index is
            // ignored.
            int index = holder.getAdapterPosition();
            if (index >= 0 && index < dataList.size()) {
                dataList.remove(index);
                refreshButtons();
            }
        });
    }

    /** Redraws the rows after the list changed. */
    public void refreshButtons() {
        refresh();
    }
}
