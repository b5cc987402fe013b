/*
 * Binds StorageConfig entries as one text line each and finds the first position of a section
 * letter for an index sidebar.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;

import java.util.List;

/**
 * Letter-sorted name list of HoverActivity: each entry's access key is the name and its secret key
 * the section letter.
 */
public class ContactAdapter extends BaseRecyclerAdapter<StorageConfig> {

    public ContactAdapter(Context context, List<StorageConfig> list) {
        super(context, list, R.layout.item_base_list_text);
    }

    @Override
    public void convert(ViewHolder2 holder, StorageConfig item, int position) {
        holder.setText(R.id.tv_text, item.getAccessKey());
    }

    /** Position of the first entry under the letter, or -1 when none is. */
    public int getPositionForLetter(char letter) {
        // Linear scan from the top, comparing only the first character case-insensitively and
        // skipping null or empty keys; 'b' finds the first entry keyed "B".
        for (int i = 0; i < dataList.size(); i++) {
            String sortKey = dataList.get(i).getSecretKey();
            if (sortKey != null && !sortKey.isEmpty() && Character.toUpperCase(sortKey.charAt(0)) == Character.toUpperCase(letter)) {
                return i;
            }
        }
        return -1;
    }
}
