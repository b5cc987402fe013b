/*
 * Recycler adapter listing text stickers by name. The list starts with a hint entry built from
 * string resources and a date entry whose value is "-1", followed by StickerModel.textDataList as
 * it stood at construction. Tapping a row passes that entry's stickerValue, not its name, to the
 * listener and redraws the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.models.sticker.StickerModel;
import com.huantansheng.easyphotos.models.sticker.entity.TextStickerData;

import java.util.ArrayList;
import java.util.List;

public class TextStickerAdapter extends RecyclerView.Adapter<TextStickerAdapter.TextViewHolder> {
    public List<TextStickerData> stickers;
    public OnStickerSelectListener listener;

    public TextStickerAdapter(Context context, OnStickerSelectListener listener) {
        this.listener = listener;
        stickers = new ArrayList<>();
        TextStickerData textStickerData = new TextStickerData(context.getString(R.string.text_sticker_hint_name_easy_photos),
                context.getString(R.string.text_sticker_hint_easy_photos));
        // Inserting at index 0 of the new, empty list keeps the hint entry first.
        stickers.add(0, textStickerData);
        TextStickerData textStickerData2 = new TextStickerData(context.getString(R.string.text_sticker_date_easy_photos), "-1");
        stickers.add(textStickerData2);
        // The entries are copied once here, so entries added to StickerModel.textDataList later do
        // not appear.
        stickers.addAll(StickerModel.textDataList);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int pos) {
        final TextStickerData sticker = stickers.get(pos);
        holder.textView.setText(sticker.stickerName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing, not even a redraw.
                if (listener != null) {
                    listener.onStickerSelected(sticker.stickerValue);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_sticker_easy_photos, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return stickers == null ? 0 : stickers.size();
    }

    public interface OnStickerSelectListener {
        void onStickerSelected(String txt);
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextViewHolder(View itemView) {
            super(itemView);
            // The label view is found by the id puzzle in the item layout.
            textView = (TextView) itemView.findViewById(R.id.puzzle);
        }

        public TextView textView;
    }
}
