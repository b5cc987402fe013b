/*
 * Each MyTypeBean becomes one row whose tv_text shows its text, or "--" when the text is null or
 * empty. The rightsType given to the constructor is kept in a public field for the screen and does
 * not change how rows are drawn.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Plain text rows, one per item (e.g. the industry tags of a fair buyer). rightsType is the
 * account right of the screen that shows them.
 */
public class TypeTextAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    public int rightsType;

    public TypeTextAdapter(Context context, List<MyTypeBean> list, int rightsType) {
        super(context, list, R.layout.item_base_list_text);
        this.rightsType = rightsType;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.setTextOrDash(R.id.tv_text, item.getText());
    }
}
