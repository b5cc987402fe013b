/*
 * Shows ContinentBean3 items as tabs whose look comes from each bean's select flag. A tap clears
 * every flag, sets the tapped one, redraws, and only then calls the callback, so the bar already
 * shows the new choice when the callback runs.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs3.ContinentBean3;

import java.util.List;

/**
 * Continent tabs of the customs 3.0 overview: the selected one is drawn in the theme colour with
 * its indicator. A tap selects that continent alone and passes it with its index to the callback.
 */
public class ContinentTabAdapter extends BaseRecyclerAdapter<ContinentBean3> {
    public Callbacks.ObjectIndexCallback callback;

    public ContinentTabAdapter(Context context, List<ContinentBean3> list, Callbacks.ObjectIndexCallback callback) {
        super(context, list, R.layout.item_text_tab_customs_hint);
        this.callback = callback;
    }

    @Override
    public void convert(ViewHolder2 holder, ContinentBean3 bean, int position) {
        TextView text = holder.getView(R.id.tv_tab);
        text.setText(bean.getArea());
        text.setTextColor(CommonUtils.getColor2(bean.isSelect() ? R.color.my_theme_color_customs : R.color.textColor_e0000000));
        // INVISIBLE rather than GONE keeps the indicator's space, so tabs keep the same size when
        // the selection moves.
        holder.getView(R.id.view_tab_index).setVisibility(bean.isSelect() ? View.VISIBLE : View.INVISIBLE);
        // position is the one captured at bind time and is passed to the callback with the bean.
        holder.getItemView().setOnClickListener(v -> {
            for (ContinentBean3 other : getItems()) {
                other.setSelect(false);
            }
            bean.setSelect(true);
            refresh();
            if (callback != null) {
                callback.accept(bean, position);
            }
        });
    }
}
