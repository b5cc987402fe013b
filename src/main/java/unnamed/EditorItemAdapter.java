/*
 * Draws each EditorItem as an icon or swatch, grey-highlighted when selected, and sends every tap
 * through onItemTap. That method changes select flags on the shared list objects in place, then
 * calls callback and refreshCallback, so the list's builder sees the new state.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;

import java.util.List;

/**
 * Second bar of a rich-text editor: the entries of one style group (RichTextItemFactory), icons or
 * colour swatches. A tap on a selectable entry toggles it (a size or a colour excludes the others
 * of its group), then the callback gets the position and entry, and refreshCallback learns that
 * the selection changed. Position 0 is the group's title row, which callers use as back.
 */
public class EditorItemAdapter extends BaseRecyclerAdapter<EditorItem> {
    public Callbacks.IndexItemCallback callback;
    public Callbacks.RefreshCallback refreshCallback;

    public EditorItemAdapter(Context context, List<EditorItem> list, Callbacks.IndexItemCallback callback) {
        super(context, list, R.layout.item_rich_text_sub_tool);
        this.callback = callback;
    }

    public void setRefreshCallback(Callbacks.RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    @Override
    public void convert(ViewHolder2 holder, EditorItem item, int position) {
        ImageView img = holder.getView(R.id.img);
        // Icon wins over colour; with neither the image is cleared, which matters because rows are
        // recycled.
        if (item.getImgId() != 0) {
            img.setImageResource(item.getImgId());
        } else if (!TextUtils.isEmpty(item.getColor())) {
            img.setImageDrawable(new ColorDrawable(CommonUtils.parseColorString(item.getColor())));
        } else {
            img.setImageDrawable(null);
        }
        // 0 is transparent, clearing a highlight left over from a recycled row.
        img.setBackgroundColor(item.isSelect() ? CommonUtils.getColor2(R.color.color_F5F5F5) : 0);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound and used until the row is bound
                // again.
                onItemTap(position);
            }
        });
    }

    public void onItemTap(int position) {
        EditorItem item = dataList.get(position);
        if (item.isCanSelect()) {
            boolean select = !item.isSelect();
            // For size and colour groups a new selection first clears every entry, so only one
            // stays chosen; deselecting clears only this entry, and other types toggle
            // independently, so several can be on.
            if (select && (RichTextItemFactory.TEXT_SIZE_TYPE.equals(item.getType()) || RichTextItemFactory.TEXT_COLOUR_TYPE.equals(item.getType()))) {
                for (EditorItem other : dataList) {
                    other.setSelect(false);
                }
            }
            item.setSelect(select);
        }
        // Runs even for the title row, which cannot be selected, and after select was updated, so
        // it sees the new state.
        if (callback != null) {
            callback.accept(position, item);
        }
        refresh();
        if (refreshCallback != null) {
            refreshCallback.accept();
        }
    }
}
