/*
 * Lists US SIC code hints for a typed keyword and reports the tapped one. Each row's text comes
 * from getDisplayText, which is also public so callers can use isMatch to check whether a field
 * still holds a picked hint. setKeyword stores the keyword and redraws every row, so convert
 * highlights the new keyword.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.firm2.UssicCodeMapBean;

import java.util.List;

/**
 * Industry (US SIC) hints under the search box of the industry tab: one row per matched code,
 * the typed keyword highlighted. A tap hands the row's UssicCodeMapBean to the callback.
 */
public class IndustryHintAdapter extends BaseRecyclerAdapter<UssicCodeMapBean> {
    /**
     * Set through setKeyword; convert passes it to the exact-match highlighter for every row.
     */
    public String keyword;
    public Callbacks.ObjectCallback callback;

    public IndustryHintAdapter(Context context, List<UssicCodeMapBean> list, Callbacks.ObjectCallback callback) {
        super(context, list, R.layout.item_base_list_text);
        this.callback = callback;
    }

    /** The text a code shows and is searched by: its code and its description. */
    public static String getDisplayText(UssicCodeMapBean bean) {
        if (bean == null) {
            return "";
        }
        // The Chinese description is used only when the other one is empty, so a code with only a
        // Chinese description still shows it after the code.
        String description = TextUtils.isEmpty(bean.getSic_description()) ? bean.getSic_description_cn() : bean.getSic_description();
        // When both descriptions are empty, only the code is shown, with no trailing space.
        return TextUtils.isEmpty(description) ? bean.getSic_code() : bean.getSic_code() + " " + description;
    }

    /** Whether text is still the display text of bean (the picked hint was not edited). */
    public static boolean isMatch(UssicCodeMapBean bean, String text) {
        // The comparison is exact and case-sensitive, so any edit, even an added space, ends the
        // match; a null bean never matches.
        return bean != null && getDisplayText(bean).equals(text);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder2 holder, UssicCodeMapBean item, int position) {
        TextView textView = holder.getView(R.id.tv_text);
        StringUtils.setHighlightedTextExact(textView, R.color.my_theme_color, getDisplayText(item), keyword);
        // A null callback sets a null listener, which clears any listener left on a recycled
        // holder.
        holder.itemView.setOnClickListener(callback == null ? null : v -> callback.accept(item));
    }
}
