/*
 * Binds MyTypeBean rows into a text list whose selection logic lives in BaseItemAdapter. initStyle
 * sets that base class's flags, convert reads its colorId, selectTextColor and textColor fields,
 * and setItemClick wires the tap. The constructor stores indexCallback on the base adapter, and
 * the base adapter is what calls it.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Single-choice text list of a drop-down popup. A tap selects the row and tells indexCallback its
 * index; the selected row is drawn in colorId (when set) or selectTextColor, the others in
 * textColor.
 */
public class TypeSelectAdapter extends BaseItemAdapter<MyTypeBean> {
    /** 0 marks the selected row; 1 draws every row alike, as a plain list. */
    public int mode;

    public TypeSelectAdapter(Context context, List<MyTypeBean> list, Callbacks.IndexCallback indexCallback) {
        super(context, list, R.layout.item_type_select);
        this.indexCallback = indexCallback;
    }

    @Override
    public void initStyle() {
        // The list's own selection is shown as given; a tap on the selected row keeps it.
        selectCancelable = false;
        defaultSelectFirst = false;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        TextView text = holder.getView(R.id.tv_text);
        text.setText(item.getText());
        // In mode 1, select stays false, so every row gets textColor and normal weight even when
        // its bean is selected.
        boolean select = mode == 0 && item.isSelect();
        int selectColor = colorId != 0 ? colorId : selectTextColor;
        text.setTextColor(CommonUtils.getColor2(select ? selectColor : textColor));
        // Fake bold is set on every bind as well, so a recycled row does not stay bold after it
        // stops being the selected row.
        text.getPaint().setFakeBoldText(select);
        setItemClick(holder.itemView, position);
    }
}
