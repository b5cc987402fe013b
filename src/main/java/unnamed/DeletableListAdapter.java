/*
 * Base adapter for lists whose rows can be added and deleted; subclasses supply canAdd and bind
 * rows through these helpers.
 */
package unnamed;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;

import java.util.List;

public abstract class DeletableListAdapter<T> extends BaseRecyclerAdapter<T> {
    public String emptyHint;
    public int maxCount = -1;
    public int selectionMode;

    public DeletableListAdapter(Context context, List<T> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    private void onAddClick(Callbacks.ActionCallback callback, View v) {
        // A maxCount of zero or below, including the default -1, disables the size limit. The
        // limit check runs before canAdd.
        if(maxCount > 0 && getItems().size() >=maxCount){
            ToastUtils.showResId(R.string.have_reached_max);
            return;
        }
        if (canAdd()) {
            callback.accept();
        } else {
            ToastUtils.showShort(emptyHint);
        }
    }

    public void setAddClickListener(View view, Callbacks.ActionCallback callback) {
        if (view != null) {
            view.setOnClickListener(v -> onAddClick(callback, v));
        }
    }

    /**
     * 判断是否能够添加了,供子类重写
     */
    public abstract boolean canAdd();

    private void onRemoveItem(T item, View v) {
        getItems().remove(item);
        refresh();
    }

    public static void bindEditText(EditText editText, String value, Callbacks.StringCallback callback) {
        // The tag holds the row's previous TextWatcher. Removing it before setText keeps a
        // recycled row from reporting the new value to the old item's callback, and the new
        // listener is registered after the text is set.
        if(editText.getTag() instanceof TextWatcher){
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        editText.setText(value);
        editText.setTag(TextViewHelper.addTextListener(editText, callback));
    }

    public void bindDeleteButton(ViewHolder2 holder, T item) {
        View view = holder.getView(R.id.img_delete);
        // The delete icon is hidden when only one item remains, so this button cannot empty the
        // list.
        TextViewHelper.setViewsVisible(getItems().size() > 1, view);
        view.setOnClickListener(v -> onRemoveItem(item, v));
    }
}
