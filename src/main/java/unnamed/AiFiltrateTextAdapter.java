/*
 * Renders each AiKeywordBean as one text tag. The text depends on which of its title and show text
 * are present.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiKeywordBean;

import java.util.List;

/**
 * The conditions a search ran with (product, country, contact filters...), shown as tags
 * "title：value" in a chat message; a title row (isTitleText) shows its title alone.
 */
public class AiFiltrateTextAdapter extends BaseRecyclerAdapter<AiKeywordBean> {

    public AiFiltrateTextAdapter(Context context, List<AiKeywordBean> list) {
        super(context, list, R.layout.item_flexbox_text);
    }

    @Override
    public void convert(ViewHolder2 holder, AiKeywordBean bean, int position) {
        String text;
        // A title row or a missing value shows only the title, and a missing title shows only the
        // value. Otherwise both are joined by the symbol_colon string: title "Country" and value
        // "Germany" become "Country", then the colon, then "Germany".
        if (bean.isTitleText() || TextUtils.isEmpty(bean.getShowText())) {
            text = bean.getTitleText();
        } else if (TextUtils.isEmpty(bean.getTitleText())) {
            text = bean.getShowText();
        } else {
            text = bean.getTitleText() + getString(R.string.symbol_colon) + bean.getShowText();
        }
        holder.setText(R.id.tv_text, text);
    }
}
