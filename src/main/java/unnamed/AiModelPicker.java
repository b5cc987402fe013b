/*
 * Marks the current model in the list from AiSearchUtils and shows a list dialog. A tap passes the
 * chosen bean to callback, a field the caller must set before the tap.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Picks the AI model (AiSearchUtils.getMyTypes) in a list dialog with the current one ticked; the
 * chosen MyTypeBean goes to callback.
 */
public class AiModelPicker {
    public Context context;
    public Callbacks.ObjectCallback callback;
    public Dialog dialog;

    public AiModelPicker(Context context) {
        this.context = context;
    }

    public void show(MyTypeBean current) {
        List<MyTypeBean> list = AiSearchUtils.getMyTypes();
        int selected = AiSearchUtils.indexOfType(current, list);
        // Only the entry at the found index is marked and every other one is cleared, so marks
        // from an earlier show do not linger.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(i == selected);
        }
        dialog = DialogHelper.createListDialog(context, "选择模型", list, index -> {
            // Out-of-range indexes and a missing callback are ignored.
            if (callback != null && index >= 0 && index < list.size()) {
                callback.accept(list.get(index));
            }
        });
    }
}
