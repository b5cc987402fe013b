/*
 * Keeps a ticks array beside the conditions as a draft. Taps and reset change only ticks, show
 * copies the conditions' select flags into it, and confirm writes it back and reports. Closing by
 * tapping outside therefore discards the taps, and reopening with show starts again from the saved
 * flags.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Search filter panel opened from a search bar: the filter conditions as check rows, reset and OK.
 * Ticks are only taken into the conditions (their select flags) on OK; the callback then gets the
 * first ticked condition, or null when none is ticked. The panel opens under the anchor, or
 * above it when showAbove is set; the area outside the rows closes it.
 */
public class FilterPopupWindow extends DropDownPopup {
    public View anchor;
    public List<MyTypeBean> conditions;
    public boolean[] ticks;
    public Callbacks.ObjectCallback callback;
    public boolean showAbove;
    public BaseRecyclerAdapter<MyTypeBean> adapter;

    public FilterPopupWindow(Context context, View anchor, List<MyTypeBean> conditions, Callbacks.ObjectCallback callback) {
        super(R.layout.popup_filter_condition, context);
        this.anchor = anchor;
        this.conditions = conditions;
        this.callback = callback;
        // ticks is sized once, from the list as it is now, and show limits its copy to
        // ticks.length.
        ticks = new boolean[conditions.size()];

        RecyclerView list = findView(R.id.rv_condition);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerAdapter<MyTypeBean>(context, conditions, R.layout.item_filter_condition) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                holder.setText(R.id.tv_text, item.getText());
                ImageView select = holder.getView(R.id.img_select);
                select.setImageResource(ticks[position] ? R.mipmap.ic_select1_orange_orange : R.mipmap.ic_select0);
                holder.getItemView().setOnClickListener(v -> {
                    // The tap flips only the draft tick and redraws this row; the conditions and
                    // the callback see nothing until OK.
                    ticks[position] = !ticks[position];
                    notifyItemChanged(position);
                });
            }
        };
        list.setAdapter(adapter);
        findView(R.id.tv_reset).setOnClickListener(v -> {
            for (int i = 0; i < ticks.length; i++) {
                ticks[i] = false;
            }
            // Reset clears only the draft, and the conditions keep their flags until confirm.
            adapter.refresh();
        });
        findView(R.id.tv_ok).setOnClickListener(v -> confirm());
        findView(R.id.view_other).setOnClickListener(v -> dismiss());
    }

    public final void confirm() {
        // Example: ticks [false, true, true] set the flags to false, true, true and pass the
        // second condition; all false passes null.
        MyTypeBean first = null;
        for (int i = 0; i < conditions.size(); i++) {
            conditions.get(i).setSelect(ticks[i]);
            if (ticks[i] && first == null) {
                first = conditions.get(i);
            }
        }
        // When there is a callback the panel stays open and closing it is left to the caller. With
        // no callback it just closes.
        if (callback != null) {
            callback.accept(first);
        } else {
            dismiss();
        }
    }

    /**
     * Opens the panel width by height pixels, with the ticks of the conditions as they are now.
     */
    public void show(int width, int height) {
        for (int i = 0; i < conditions.size() && i < ticks.length; i++) {
            ticks[i] = conditions.get(i).isSelect();
        }
        adapter.refresh();
        setSize(width, height);
        if (showAbove) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // The panel's top goes to the anchor's window y minus height, so its bottom meets the
            // anchor's top: an anchor at y 900 with height 600 gives y 300. x is 0, the window's
            // left edge.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] - height);
        } else {
            showAsDropDown(anchor, 0, 0);
        }
    }
}
