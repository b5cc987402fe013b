/*
 * Country code list in which both the name and the code are drawn with the search text
 * highlighted. setSearchText stores the text and redraws every row.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Country phone codes: each row shows the country name (text) and its code (text2), with the
 * typed search text marked in the theme colour.
 */
public class AreaCodeAdapter extends CommonAdapter<MyTypeBean> {
    public String searchText;
    public int themeColor = R.color.my_theme_color;

    public AreaCodeAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_area_code);
    }

    /** Shows the list again with searchText marked. */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
        refresh();
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        TextView name = holder.getView(R.id.tv_text);
        TextView code = holder.getView(R.id.tv_code);
        // The same search text is marked in both columns, so typed digits can match the code while
        // letters match the name.
        StringUtils.setHighlightedText(name, themeColor, item.getText(), searchText, true);
        StringUtils.setHighlightedText(code, themeColor, item.getText2(), searchText, true);
    }
}
