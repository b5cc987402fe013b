/*
 * Turns hot search words into tappable chip rows. convert writes each row's label and sets a click
 * handler on the whole row that hands the item to the inherited onItemClickListener.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Hot search words as chips: each MyTypeBean shows its text, its text2 (the translated name) in
 * brackets when set. A tapped chip's item goes to onItemClickListener.
 */
public class HotWordAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public HotWordAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_hot_word);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        // A blank text2 adds nothing. For example, text "apple" with text2 "pomme" becomes apple
        // plus "(pomme)" joined by concatNonBlank.
        String text2 = StringUtils.isBlank(item.getText2()) ? "" : "(" + item.getText2() + ")";
        holder.setText(R.id.tv_text, StringUtils.concatNonBlank(item.getText(), text2));
        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the tap happens, not when the row is bound, so it may be
            // set after binding.
            if (onItemClickListener != null) {
                onItemClickListener.accept(item);
            }
        });
    }
}
