/*
 * Each row's checked state lives in its MyTypeBean's select flag. A tap flips that flag, redraws
 * the list and passes the new flag to listener, and the screen then calls isAllSelected to set its
 * select-all mark. checkable hides the boxes and blocks taps. allChecked keeps the value passed to
 * setAllChecked only while selectAllEnabled is true.
 */
package unnamed;

import android.content.Context;
import android.widget.CheckBox;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Check list of countries (text = name): a tap toggles the row while checkable and tells the
 * listener the row's new state as a Boolean, so the screen can resync its select-all mark.
 */
public class StateAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    public Callbacks.ObjectCallback listener;
    public boolean checkable = true;
    public boolean selectAllEnabled = true;
    public boolean allChecked;

    public StateAdapter(Context context, List<MyTypeBean> list, Callbacks.ObjectCallback listener) {
        super(context, list, R.layout.item_check_list);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.setText(R.id.tv_text, item.getText());
        CheckBox checkBox = holder.getView(R.id.cb_check);
        // The box only mirrors the bean. Setting it on every bind stops a recycled row from
        // keeping another row's state.
        checkBox.setChecked(item.isSelect());
        checkBox.setVisibility(checkable ? android.view.View.VISIBLE : android.view.View.GONE);
        holder.getItemView().setOnClickListener(v -> {
            // When rows are not checkable, a tap neither changes the bean nor reaches the
            // listener.
            if (!checkable) {
                return;
            }
            item.setSelect(!item.isSelect());
            refresh();
            if (listener != null) {
                // Boxed to a Boolean for the ObjectCallback; true means the row is now checked.
                listener.accept(item.isSelect());
            }
        });
    }

    /** True when the list is not empty and every row is checked. */
    public boolean isAllSelected() {
        // An empty list never counts as all selected.
        if (dataList.isEmpty()) {
            return false;
        }
        for (MyTypeBean item : dataList) {
            if (!item.isSelect()) {
                return false;
            }
        }
        return true;
    }

    /** Keeps whether all rows are checked, as the screen last worked it out. */
    public void setAllChecked(boolean allChecked) {
        // With selectAllEnabled false, this always stores false, whatever value is passed in.
        this.allChecked = selectAllEnabled && allChecked;
    }
}
