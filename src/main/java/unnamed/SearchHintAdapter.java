/*
 * Adapter for a ListView of MyTypeBean matches. setKeyword stores the typed text and redraws the
 * list. convert passes each item's text, the keyword and themeColor to
 * StringUtils.setHighlightedText.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * ListView of the matches of a typed keyword (countries, regions, banks): each row shows an item's
 * text with the keyword in the theme colour.
 */
public class SearchHintAdapter extends CommonAdapter<MyTypeBean> {
    public String keyword;
    /**
     * This is a colour resource id, not a colour value, and it is passed on as is.
     */
    public int themeColor = R.color.my_theme_color;

    public SearchHintAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_search_hint);
    }

    /** Shows the list again with keyword marked. */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // The redraw is needed because rows already on screen keep the old highlight until they
        // are bound again.
        refresh();
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        TextView text = holder.getView(R.id.tv_text);
        StringUtils.setHighlightedText(text, themeColor, item.getText(), keyword, true);
    }
}
