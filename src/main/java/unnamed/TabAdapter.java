/*
 * Shows tabs from MyTypeBean items, coloured by each item's select flag. A tap marks only that tab
 * as selected, redraws all tabs and then reports the tapped index to the callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.telsato.tools.Callbacks;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class TabAdapter extends CommonAdapter<MyTypeBean> {
    /**
     * The selected colour fills the tab with white text, and the normal colour gives grey text.
     */
    public int normalColorId = R.color.transparent, selectedColorId = R.color.my_theme_color;

    public TabAdapter(Context context, List<MyTypeBean> list, Callbacks.IndexCallback listener) {
        super(context, list, R.layout.item_text_tab_circle);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean bean, int position) {
        RadiusTextView rtvTab = holder.getView(R.id.tv_tab);
        rtvTab.setText(bean.getText());
        if (bean.isSelect()) {
            rtvTab.setColorsAndTextColor(selectedColorId, selectedColorId, R.color.white);
        } else {
            rtvTab.setColorsAndTextColor(normalColorId, normalColorId, R.color.textColor_666666);
        }
        holder.setOnClickListener(R.id.view_tab, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(position);
                // The callback runs after the selection flags are updated, so it sees the new
                // state.
                listener.accept(position);
            }
        });
    }

    public void selectItem(int index) {
        for (MyTypeBean myTypeBean : getItems()) {
            myTypeBean.setSelect(false);
        }
        // index must be a valid position in the list.
        getItems().get(index).setSelect(true);
        notifyDataSetChanged();
    }
}
