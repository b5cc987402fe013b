/*
 * Shows a bottom list dialog of keywords that all start ticked. The dialog and its adapter are
 * built on the first showKeywords call and reused afterwards. On every call items is refilled with
 * fresh beans, so unticking a row never changes the beans the caller passed in. A row tap flips
 * that bean's select flag and redraws the list. OK (confirm) rebuilds keywordList from the ticked
 * beans, closes the dialog and then calls the callback, which reads the result from keywordList.
 * Cancel closes the dialog and leaves keywordList as it was.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of the product keywords chosen for a monitor task, each ticked. Taps untick or tick
 * a keyword; OK keeps the ticked ones in keywordList and tells the callback.
 */
public class ProductKeyPicker extends DialogController {
    public Callbacks.RefreshCallback callback;
    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    public List<MyTypeBean> items = new ArrayList<>();
    /**
     * Replaced by a new list on each confirm, so a list a caller kept from an earlier pick is not
     * changed.
     */
    public List<MyTypeBean> keywordList = new ArrayList<>();
    public BaseRecyclerAdapter<MyTypeBean> adapter;

    public ProductKeyPicker(Context context, Callbacks.RefreshCallback callback) {
        super(context);
        this.callback = callback;
    }

    public void showKeywords(List<MyTypeBean> keywords) {
        items.clear();
        for (MyTypeBean keyword : keywords) {
            // Only the text is carried over into the new bean; any other field of the caller's
            // bean is lost.
            items.add(new MyTypeBean(keyword.getText()).setSelect(true));
        }
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_customs_pick_list);
            TextView title = findViewById(R.id.tv_title);
            title.setText(R.string.keyword);
            RecyclerView list = findViewById(R.id.rv_list);
            list.setLayoutManager(new LinearLayoutManager(context));
            adapter = new BaseRecyclerAdapter<MyTypeBean>(context, items, R.layout.item_customs_pick) {
                @Override
                public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                    holder.getView(R.id.img_icon).setVisibility(View.GONE);
                    holder.setText(R.id.tv_text, item.getText());
                    ((ImageView) holder.getView(R.id.img_select)).setImageResource(item.isSelect() ? R.mipmap.ic_select1_blue : R.mipmap.ic_select0);
                    // The listener is set again on every bind, so a recycled row always flips the
                    // bean it currently shows.
                    holder.getItemView().setOnClickListener(v -> {
                        item.setSelect(!item.isSelect());
                        refresh();
                    });
                }
            };
            list.setAdapter(adapter);
            DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
            findViewById(R.id.tv_ok).setOnClickListener(v -> confirm());
            DialogHelper.setBottomAnimation(dialog);
        }
        // Needed on every show, because items was refilled since the adapter last drew it.
        adapter.refresh();
        dialog.show();
        // Sets the window to full width and content height on each showing, after show().
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void confirm() {
        keywordList = new ArrayList<>();
        for (MyTypeBean item : items) {
            if (item.isSelect()) {
                keywordList.add(item);
            }
        }
        dismissDialog();
        if (callback != null) {
            callback.accept();
        }
    }
}
