/*
 * show can be called again on the same object with a new mode, list and callback. It refills items
 * from dialogBean, builds the dialog only the first time, then sets the title and redraws the
 * rows. Taps go through pick, which flips the entries' select flags according to the mode. OK runs
 * confirm, which gathers the flagged entries and closes the dialog before calling the callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog over dialogBean's list: single choice (a tap selects one entry) or multiple choice
 * (taps toggle). OK hands the selected entries to the callback and closes the dialog.
 */
public class OptionSelectDialog extends DialogController {
    public boolean isMore;
    public Callbacks.TypeListCallback callback;
    public BaseRecyclerAdapter<MyTypeBean> adapter;
    /**
     * The adapter's own list, refilled on each show; it holds the same entry objects as
     * dialogBean's list, so their select flags change for the caller too.
     */
    public List<MyTypeBean> items = new ArrayList<>();

    public OptionSelectDialog(Context context) {
        super(context);
    }

    public void show(boolean isMore, LDialogBean dialogBean, Callbacks.TypeListCallback callback) {
        this.isMore = isMore;
        this.dialogBean = dialogBean;
        this.callback = callback;
        items.clear();
        if (dialogBean.getList() != null) {
            items.addAll(dialogBean.getList());
        }
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_option_select);
            RecyclerView list = findViewById(R.id.rv_option);
            list.setLayoutManager(new LinearLayoutManager(context));
            // Bound to items, which is refilled in place, so the adapter built once serves every
            // later show.
            adapter = new BaseRecyclerAdapter<MyTypeBean>(context, items, R.layout.item_option) {
                @Override
                public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                    TextView text = holder.getView(R.id.tv_text);
                    text.setText(item.getText());
                    text.setTextColor(CommonUtils.getColor2(item.isSelect() ? R.color.my_theme_color : R.color.textColor_333333));
                    ImageView icon = holder.getView(R.id.img_icon);
                    icon.setVisibility(View.GONE);
                    holder.getItemView().setOnClickListener(v -> pick(item));
                }
            };
            list.setAdapter(adapter);
            DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
            findViewById(R.id.tv_ok).setOnClickListener(v -> confirm());
            DialogHelper.setBottomAnimation(dialog);
        }
        // The title is set on every show, so a new dialogBean's title replaces the old one.
        TextView titleView = findViewById(R.id.tv_title);
        String title = dialogBean.getTitle();
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        adapter.refresh();
        dialog.show();
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void pick(MyTypeBean item) {
        if (isMore) {
            item.setSelect(!item.isSelect());
        } else {
            // The new state is read before all flags are cleared, so tapping the selected entry
            // leaves nothing selected; tapping another selects only that one.
            boolean select = !item.isSelect();
            for (MyTypeBean bean : items) {
                bean.setSelect(false);
            }
            item.setSelect(select);
        }
        adapter.refresh();
    }

    public final void confirm() {
        // Flagged entries in list order; the list may be empty, and the callback is still called
        // with it.
        List<MyTypeBean> selected = new ArrayList<>();
        for (MyTypeBean bean : items) {
            if (bean.isSelect()) {
                selected.add(bean);
            }
        }
        dismissDialog();
        if (callback != null) {
            callback.accept(selected);
        }
    }
}
