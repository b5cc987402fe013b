/*
 * Binds each variable bean to a name label and an editable field through ViewHolder2.bindEditText.
 * Every change is written straight back into the bean's text2, so the list itself holds the typed
 * values. onDataChanged is optional and only signals that an edit happened.
 */
package unnamed;

import android.content.Context;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * The template variables of a WhatsApp send: each row shows the variable's name and an input for
 * its value, kept in text2. Every edit is reported to onDataChanged.
 */
public class VariableAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    public Callbacks.ActionCallback onDataChanged;

    public VariableAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_wa_variable);
    }

    public void setOnDataChanged(Callbacks.ActionCallback onDataChanged) {
        this.onDataChanged = onDataChanged;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        // The lambda captures this row's item, and bindEditText drops the previous row's watcher,
        // so an edit lands only in the bean currently shown.
        holder.bindEditText(R.id.et_content, item.getText2(), text -> {
            item.setText2(text);
            // The null check lets editing work before setOnDataChanged is called.
            if (onDataChanged != null) {
                onDataChanged.accept();
            }
        });
    }

    public void notifyDataChanged() {
        refresh();
    }
}
