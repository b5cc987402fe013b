/*
 * Binds each product string straight into the tag's text view; no selection or click handling is
 * attached to these tags.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;

import java.util.List;

/**
 * The product words the AI drew from the user's request, shown as tags above the search results
 * of one chat message.
 */
public class AiProductSelectAdapter extends BaseRecyclerAdapter<String> {

    public AiProductSelectAdapter(Context context, List<String> products) {
        super(context, products, R.layout.item_flexbox_text);
    }

    @Override
    public void convert(ViewHolder2 holder, String product, int position) {
        holder.setText(R.id.tv_text, product);
    }
}
