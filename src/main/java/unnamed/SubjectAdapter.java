/*
 * A delete uses the row's current adapter position and a drag uses moveItem; both are followed by
 * onChanged so the caller can read the list again. showDelete is read on every bind. sortable is
 * read only when the adapter is attached to a RecyclerView, so it must be set before setAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;

import java.util.List;

/**
 * The list of a mail's subjects (the first is the main one). With showDelete each row has a delete
 * button; with sortable the rows can be dragged into a new order. Every delete or move is reported
 * to onChanged.
 */
public class SubjectAdapter extends BaseRecyclerAdapter<String> {
    public boolean showDelete;
    public boolean sortable;
    public Callbacks.ActionCallback onChanged;

    public SubjectAdapter(Context context, List<String> list, Callbacks.ActionCallback onChanged) {
        super(context, list, R.layout.item_mail_subject);
        this.onChanged = onChanged;
    }

    @Override
    public void convert(ViewHolder2 holder, String item, int position) {
        holder.setText(R.id.tv_subject, item);
        View delete = holder.getView(R.id.img_delete);
        delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> {
            // The position is read at tap time, not at bind time, so a row moved by dragging
            // removes the right string. A negative value, which occurs while the layout is
            // pending, returns early.
            int index = holder.getAdapterPosition();
            if (index < 0 || index >= dataList.size()) {
                return;
            }
            dataList.remove(index);
            refresh();
            if (onChanged != null) {
                onChanged.accept();
            }
        });
    }

    public void notifyDataChanged() {
        refresh();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (!sortable) {
            return;
        }
        // Dragging is allowed up and down only. The swipe flags are 0, so swiping is off and
        // onSwiped is never called.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // ItemTouchHelper can call this several times during one drag, once for each row
                // crossed, and each call reports to onChanged.
                moveItem(from.getAdapterPosition(), to.getAdapterPosition());
                if (onChanged != null) {
                    onChanged.accept();
                }
                // Returning true tells ItemTouchHelper the move took place, so it keeps tracking
                // from the new position.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
    }
}
