/*
 * Wires a HistoryAdapter into the given layout and routes its chip taps through onItemClick. Type
 * 1 turns the keyword into a KeywordBean for the callback, and type 2 asks before deleting that
 * one record. The clear control asks before calling DbType.deleteAll for this type, and every
 * change ends in refresh, where DbType.setHistoryDao reloads the adapter and the layout. The last
 * dialog opened is kept in dialog so that dismiss can close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.HistorySearchBean;
import com.xs.cross.telsato.bean.greendao.KeywordBean;
import com.xs.cross.telsato.bean.greendao.tools.DbType;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history panel of one history type, kept in the local database (DbType). It shows the
 * keywords as chips in the panel's rv_history and hides the panel while there are none. A tapped
 * keyword goes to the callback as a KeywordBean; a chip's delete mark and the panel's
 * img_search_delete remove one or all keywords after the user confirms.
 */
public class HistoryHelper {
    public Context context;
    /** History type the keywords are stored under. */
    public int type;
    public View layout;
    public Callbacks.ObjectCallback callback;
    public List<MyTypeBean> items = new ArrayList<>();
    public HistoryAdapter adapter;
    /** The confirm dialog while it is open. */
    public Dialog dialog;
    public int themeColor = R.color.my_theme_color;

    public HistoryHelper(Context context, int type, View layout, Callbacks.ObjectCallback callback) {
        this.context = context;
        this.type = type;
        this.layout = layout;
        this.callback = callback;
        adapter = new HistoryAdapter(context, items);
        adapter.onItemClickListener = this::onItemClick;
        RecyclerView recyclerView = layout.findViewById(R.id.rv_history);
        // Each view is looked up by id and skipped when the layout lacks it, so a layout with only
        // the list or only the clear control can still be used.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new FlexboxLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }
        View clearView = layout.findViewById(R.id.img_search_delete);
        if (clearView != null) {
            clearView.setOnClickListener(v -> onClearClick());
        }
        // The first load runs last, after the adapter and its listener are in place.
        refresh();
    }

    /** Reloads the keywords of this type, newest first. */
    public void refresh() {
        DbType.setHistoryDao(adapter, layout, type);
    }

    public void onItemClick(Object o) {
        // Only MyTypeBean items that wrap a HistorySearchBean are handled; anything else is
        // ignored.
        if (!(o instanceof MyTypeBean) || !(((MyTypeBean) o).getObject() instanceof HistorySearchBean)) {
            return;
        }
        MyTypeBean item = (MyTypeBean) o;
        HistorySearchBean historyBean = (HistorySearchBean) item.getObject();
        if (item.getType() == 1) {
            if (callback != null) {
                callback.accept(new KeywordBean(historyBean.getSearchName()));
            }
        } else if (item.getType() == 2) {
            dialog = DialogHelper.createCircularHintDialog(context, new LDialogBean()
                    .setContent(CommonUtils.getStringRes(R.string.is_delete_history_search))
                    .setcId(themeColor)
                    .setOk(() -> {
                        // The record is deleted only from the dialog's OK. The chip then
                        // disappears through the reload, not through HistoryAdapter.removeItem.
                        DbType.getHistorySearchBeanDao().delete(historyBean);
                        refresh();
                    }));
        }
    }

    public void onClearClick() {
        KeyboardUtils.hide(layout);
        dialog = DialogHelper.createClearHistoryDialog(context, themeColor, text -> {
            // The text the dialog passes back is not used, and every keyword stored under type is
            // cleared.
            DbType.deleteAll(type);
            refresh();
        });
    }

    /** Closes the confirm dialog if it is open. */
    public void dismiss() {
        DialogHelper.dismissIfShowing(dialog);
    }
}
