/*
 * Renders each filter group as a title over a nested RecyclerView whose CountryAdapter lists the
 * group's options, with type choosing the nested layout manager. A new CountryAdapter is created
 * every time a row is bound, working on the group's own option list.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of a filter panel: each MyTypeBean is a group with its title as text and its options
 * (a List of MyTypeBean) as object. A group shows its title over its options, of which one can be
 * picked; picking it again clears it.
 */
public class FilterAdapter2 extends BaseRecyclerAdapter<MyTypeBean> {
    /** 0: options in a grid of three columns; 1: options side by side, as wide as their texts. */
    public int type;

    public FilterAdapter2(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_filter_group);
    }

    public void setType(int type) {
        this.type = type;
        // refresh rebinds the rows, so convert creates layout managers of the new type.
        refresh();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.setText(R.id.tv_title, item.getText());
        // A group whose object is not a List shows its title over an empty option list instead of
        // failing the cast.
        List<MyTypeBean> options = item.getObject() instanceof List ? (List<MyTypeBean>) item.getObject() : new ArrayList<>();
        RecyclerView optionList = holder.getView(R.id.rv);
        CountryAdapter optionAdapter = new CountryAdapter(getContext(), options);
        // Options start with none chosen and use the panel's themeColor.
        optionAdapter.defaultSelectFirst = false;
        optionAdapter.colorId = themeColor;
        optionList.setLayoutManager(type == 1 ? new FlexboxLayoutManager(getContext()) : new GridLayoutManager(getContext(), 3));
        optionList.setAdapter(optionAdapter);
    }
}
