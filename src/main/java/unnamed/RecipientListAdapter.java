/*
 * Binds PutSendBean rows and switches them between two modes: edit mode, where rows carry a tick
 * and a tap toggles it, and normal mode, where a delete icon removes the row. Every change,
 * whether setEditMode, a tap or a delete, ends in refresh. refresh recounts selectedCount before
 * redrawing and then calls onChanged, so the host learns the current count through that one path.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.put.PutSendBean;

import java.util.List;

/**
 * Recipient rows of the send dialog. In edit mode a tap toggles the row's selection; otherwise the
 * row's delete icon (shown when showEditor) removes it and deleteListener is told.
 */
public class RecipientListAdapter extends BaseRecyclerAdapter<PutSendBean> {
    /**
     * The number of selected beans as of the last refresh; hosts read it from inside onChanged.
     */
    public int selectedCount;
    public boolean showEditor = true, showSelectAll = true;
    public boolean editMode;
    public Callbacks.ObjectCallback deleteListener;
    /**
     * Set by the host after construction; while it is null, changes are not reported.
     */
    public Callbacks.RefreshCallback onChanged;

    public RecipientListAdapter(Context context, List<PutSendBean> list, Callbacks.ObjectCallback deleteListener) {
        super(context, list, R.layout.item_recipient_list);
        this.deleteListener = deleteListener;
    }

    @Override
    public void convert(ViewHolder2 holder, PutSendBean item, int position) {
        holder.setText(R.id.tv_text, item.getInfo());
        // The tick shows only in edit mode, and its selected state follows the bean.
        holder.getView(R.id.img_select).setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.getView(R.id.img_select).setSelected(item.isSelect());
        // Hidden in edit mode, so a tap there can only toggle the row and never delete it.
        holder.getView(R.id.img_delete).setVisibility(!editMode && showEditor ? View.VISIBLE : View.GONE);
        holder.getView(R.id.img_delete).setOnClickListener(v -> {
            // Removes the bean from the adapter's own list, and refresh then recounts, so a
            // deleted selected row drops out of selectedCount before deleteListener runs.
            dataList.remove(item);
            refresh();
            if (deleteListener != null) {
                deleteListener.accept(item);
            }
        });
        holder.getView(R.id.ll_item_all).setOnClickListener(v -> {
            // Outside edit mode, a tap on the row does nothing.
            if (editMode) {
                item.setSelect(!item.isSelect());
                refresh();
            }
        });
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        refresh();
    }

    /** Recounts the selected rows before redrawing, then tells onChanged. */
    @Override
    public void refresh() {
        // Counted again from zero each time, so deletes and toggles can never leave the count
        // stale.
        selectedCount = 0;
        for (PutSendBean bean : dataList) {
            if (bean.isSelect()) {
                selectedCount++;
            }
        }
        super.refresh();
        if (onChanged != null) {
            onChanged.accept();
        }
    }
}
