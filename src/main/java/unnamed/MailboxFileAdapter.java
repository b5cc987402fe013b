/*
 * Shows mailbox folders by group name and, when selectable is set, lets a tap choose one. The
 * choice lives in a static field, so every instance shares it and it outlives the adapter. Each
 * row's check mark compares itself with that field by reference.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxFileBean;

import java.util.List;

/**
 * The mailbox's folders (MailboxMoveFileActivity). When selectable, tapping a row makes it the
 * chosen folder, kept in the static selectedFile, and reports it to the callback.
 */
public class MailboxFileAdapter extends BaseRecyclerAdapter<MailboxFileBean> {
    /**
     * Matched by identity, so a bean from a freshly loaded list never shows as selected, even when
     * its data is equal, until it is tapped.
     */
    public static MailboxFileBean selectedFile;
    public boolean selectable;
    public Callbacks.ObjectCallback callback;

    public MailboxFileAdapter(Context context, List<MailboxFileBean> list, Callbacks.ObjectCallback callback) {
        super(context, list, R.layout.item_mailbox_file);
        this.callback = callback;
    }

    /** Builds the adapter and sets it, with a vertical layout, on recyclerView. */
    public static MailboxFileAdapter create(Context context, RecyclerView recyclerView, List<MailboxFileBean> list, Callbacks.ObjectCallback callback) {
        MailboxFileAdapter adapter = new MailboxFileAdapter(context, list, callback);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    public void convert(ViewHolder2 holder, MailboxFileBean item, int position) {
        holder.setText(R.id.tv_name, item.getGroupName());
        // The mark shows only in selectable mode and only for the exact object last tapped.
        holder.getView(R.id.img_select).setVisibility(selectable && item == selectedFile ? View.VISIBLE : View.GONE);
        holder.getItemView().setOnClickListener(v -> {
            if (!selectable) {
                return;
            }
            // No rows are rebound here, so the previous row's mark changes only when the list is
            // next redrawn, for example by the callback.
            selectedFile = item;
            if (callback != null) {
                callback.accept(item);
            }
        });
    }
}
