package unnamed;

import android.content.Context;

import com.ralrevex.view.lgi.RadiusTextView;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Row of rounded type tags (industries and the like), as CommonUtils.setupTypeList shows them.
 * Tags take the adapter's border, background and text colour resources; a selected bean brings
 * its own: its type is the background colour and its imgId the border and text colour. A tap on a
 * tag hands its bean to the callback, when there is one.
 */
public class TypeAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    public int borderColorId = R.color.my_theme_color;
    public int bgColorId = R.color.white;
    public int textColorId = R.color.my_theme_color;
    public Callbacks.ObjectCallback callback;

    public TypeAdapter(Context context, List<MyTypeBean> list, Callbacks.ObjectCallback callback) {
        super(context, list, R.layout.item_type_tag);
        this.callback = callback;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        RadiusTextView tvType = holder.getView(R.id.tv_type);
        tvType.setText(item.getText());
        // All three checks are needed: a selected bean whose type or imgId is 0 would pass a 0
        // resource, so it falls back to the adapter's colours.
        if (item.isSelect() && item.getType() != 0 && item.getImgId() != 0) {
            tvType.setColorsAndTextColor(item.getImgId(), item.getType(), item.getImgId());
        } else {
            tvType.setColorsAndTextColor(borderColorId, bgColorId, textColorId);
        }
        // Setting null when there is no callback also clears a listener left on a recycled row.
        tvType.setOnClickListener(callback == null ? null : v -> callback.accept(item));
    }
}
