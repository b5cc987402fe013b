/*
 * Shows each config's access key with a selection icon taken from its secure flag, and a tap
 * changes that flag. In select mode, selecting one item clears all the others, so at most one is
 * set; otherwise each tap simply toggles the item. Section lookups use the first character of the
 * secret key.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.cross.telsato.R;

import java.util.List;

public class SelectableNameAdapter extends BaseRecyclerAdapter<StorageConfig> {

    public boolean selectMode;

    public SelectableNameAdapter(Context context, List<StorageConfig> list) {
        super(context, list, R.layout.item_name);
    }

    @Override
    public void convert(ViewHolder2 holder, StorageConfig item, int position) {
        ((TextView)holder.getView(R.id.tvName)).setText(item.getAccessKey());
        ImageLoader.load(getContext(), item.isSecure() ? R.mipmap.ic_collection_select1 : R.mipmap.ic_collection_select0, (ImageView) holder.getView(R.id.img_select));
        holder.setOnClickListener(R.id.ll_item_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectMode) {
                    if(item.isSecure()) {
                        item.setSecure(false);
                    }else {
                        // Clears every item before setting the tapped one, so at most one item is
                        // selected in select mode.
                        for(int i = 0; i < getItems().size(); i ++) {
                            getItems().get(i).setSecure(false);
                        }
                        item.setSecure(true);
                    }
                }else {
                    item.setSecure(!item.isSecure());
                }
                refresh();
            }
        });
    }

    public int getSectionForPosition(int position) {
        // Returns the character code of the key's first character, case unchanged; for example
        // "abc" gives 97. An empty key throws StringIndexOutOfBoundsException.
        return getItems().get(position).getSecretKey().charAt(0);
    }

    public int getPositionForSection(int section) {
        for(int i = 0; i < getItemCount(); i ++) {
            // The comparison uses the upper-cased key, so section 65 ('A') matches keys starting
            // with a or A. The method returns the first matching index, or -1 if none matches.
            String sortStr = getItems().get(i).getSecretKey().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if(firstChar == section) return i;
        }
        return -1;
    }

    public Object getItem(int position) {
        return getItems().get(position);
    }
}
