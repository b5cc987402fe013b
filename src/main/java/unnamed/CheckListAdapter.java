/*
 * Binds each MyTypeBean row of a list dialog: its text styled by selection, a check box mirroring
 * isSelect, a row tap handler and an optional divider. The selection itself lives in the beans, so
 * getSelectedIndex and getSelected read it straight from dataList after the user has tapped.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * List of MyTypeBean rows, each with its text and a check mark; a tap checks the row alone, or
 * toggles it when isMultiSelect. Used by DialogHelper's list dialogs.
 */
public class CheckListAdapter extends BaseItemAdapter<MyTypeBean> {
    /** Shows the line under each row. */
    public boolean showDividers;

    public CheckListAdapter(Context context, List<MyTypeBean> list) {
        // Every row inflates item_check_list, which must hold tv_text, cb_check and view_divider
        // for convert to find.
        super(context, list, R.layout.item_check_list);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        TextView tvText = holder.getView(R.id.tv_text);
        holder.setText(tvText, item.getText());
        applySelectStyle(tvText, item);
        CheckBox cbCheck = holder.getView(R.id.cb_check);
        // The check box only mirrors the bean; taps are handled by setItemClick on the whole row,
        // not by the box.
        cbCheck.setChecked(item.isSelect());
        setItemClick(holder.getItemView(), item);
        // showDividers is read on every bind, so changing it only shows on rows bound after the
        // change.
        holder.getView(R.id.view_divider).setVisibility(showDividers ? View.VISIBLE : View.GONE);
    }

    /** Index of the first checked row, or -1 when none is. */
    public int getSelectedIndex() {
        // Scans in list order, so with several checked rows the lowest index wins; an empty list
        // gives -1.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelect()) {
                return i;
            }
        }
        return -1;
    }

    /** The first checked row, or null when none is. */
    public MyTypeBean getSelected() {
        int index = getSelectedIndex();
        return index < 0 ? null : dataList.get(index);
    }
}
