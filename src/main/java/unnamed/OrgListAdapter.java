/*
 * Binds organisation rows and leaves selection to BaseItemAdapter through setItemClick, with no
 * row selected at first.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/*组织列表：头像、组织名，选中的一行打勾*/
public class OrgListAdapter extends BaseItemAdapter<MyTypeBean> {
    /**
     * True when only one organisation can be selected at a time.
     */
    public boolean singleSelect;

    public OrgListAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_org_list);
        defaultSelectFirst = false;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.setText(R.id.tv_text, item.getText());
        ImageLoader.load(getContext(), item.getText2(), (ImageView) holder.getView(R.id.img_head));
        // INVISIBLE rather than GONE keeps the tick's space, so rows line up whether ticked or
        // not.
        holder.getView(R.id.img_select).setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        // The mode is taken from singleSelect on every bind, so a change shows after the next
        // redraw.
        isMultiSelect = !singleSelect;
        setItemClick(holder.getView(R.id.ll_item_all), position);
    }

    public void notifyChanged() {
        refresh();
    }
}
