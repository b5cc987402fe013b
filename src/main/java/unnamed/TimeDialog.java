/*
 * Builds the bottom sheet on the first showDialog and reuses it afterwards, but makes a new
 * adapter around the given list on every call. A row tap writes the selection into the beans of
 * times and reports it through callback. notifyDataChanged redraws the rows, but only after
 * showDialog has run, because adapter is null until then.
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
 * Bottom list of all update times of a monitor task, the selected one ticked. A tap selects that
 * time alone and passes it with its position to the callback (which closes the dialog).
 */
public class TimeDialog extends DialogController {
    public Callbacks.ObjectIndexCallback callback;
    public List<MyTypeBean> times = new ArrayList<>();
    public BaseRecyclerAdapter<MyTypeBean> adapter;

    public TimeDialog(Context context, Callbacks.ObjectIndexCallback callback) {
        super(context);
        this.callback = callback;
    }

    public void showDialog(List<MyTypeBean> list) {
        // The list is kept by reference, so the select flags set by a tap land on the caller's own
        // beans.
        times = list;
        // Title, hidden OK button, cancel binding and animation are one-time setup; later calls
        // only swap the list.
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_customs_pick_list);
            TextView title = findViewById(R.id.tv_title);
            title.setText(R.string.update_time);
            // Hidden because tapping a row is itself the choice.
            findViewById(R.id.tv_ok).setVisibility(View.GONE);
            DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
            DialogHelper.setBottomAnimation(dialog);
        }
        RecyclerView recycler = findViewById(R.id.rv_list);
        // Set on every show: a fresh layout manager and adapter replace the previous ones for the
        // new list.
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerAdapter<MyTypeBean>(context, times, R.layout.item_customs_pick) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                holder.getView(R.id.img_icon).setVisibility(View.GONE);
                holder.setText(R.id.tv_text, item.getText());
                ((ImageView) holder.getView(R.id.img_select)).setImageResource(item.isSelect() ? R.mipmap.ic_select1_blue : R.mipmap.ic_select0);
                holder.getItemView().setOnClickListener(v -> {
                    // Iterates times, the dialog's current list, clearing every flag before
                    // marking the tapped row.
                    for (MyTypeBean other : times) {
                        other.setSelect(false);
                    }
                    item.setSelect(true);
                    if (callback != null) {
                        callback.accept(item, position);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        dialog.show();
        // Called after show so that the sheet takes the full width and wraps the list's height.
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Redraws the rows after the times or the selection changed. */
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.refresh();
        }
    }
}
