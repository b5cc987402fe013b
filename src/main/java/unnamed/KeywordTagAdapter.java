/*
 * Shows a group's keyword tags behind an optional header view, shifting positions by one when the
 * header exists. Position 0 is reported as its own view type, and the given header view is
 * returned for it. The header is skipped when binding. Every other adapter position is mapped to a
 * data index before convert runs.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Keyword tags of one AI suggestion group, under a header view (the group's name). Selected
 * keywords are drawn in the theme colour; a tap hands the keyword to typeListener as it is, which
 * decides whether it is added or removed.
 */
public class KeywordTagAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    public static final int TYPE_HEADER = 1;
    public View headerView;

    public KeywordTagAdapter(Context context, List<MyTypeBean> list, View headerView) {
        super(context, list, R.layout.item_tag);
        this.headerView = headerView;
        // emptyOffset counts the rows before the data: 1 with a header and 0 without. getItemCount
        // and onBindViewHolder both rely on it.
        emptyOffset = headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return headerView != null && position == 0 ? TYPE_HEADER : 0;
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The given header view is reused as it is; no layout is inflated for it.
            return new ViewHolder2(headerView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder2 holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // For example, with a header, adapter position 3 binds data index 2.
        int index = position - emptyOffset;
        holder.setPosition(index);
        convert(holder, dataList.get(index), index);
    }

    @Override
    public int getItemCount() {
        return dataList.size() + emptyOffset;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        TextView text = holder.getView(R.id.tv_text);
        text.setText(item.getText());
        // The colour is read from the bean on each bind, so the list must be refreshed after
        // typeListener changes the selection.
        text.setTextColor(CommonUtils.getColor2(item.isSelect() ? R.color.my_theme_color_customs : R.color.textColor_333333));
        holder.getItemView().setOnClickListener(v -> {
            if (typeListener != null) {
                typeListener.accept(item);
            }
        });
    }
}
