/*
 * Binds each found row's name, country and industry into one list item. The firm flag is passed to
 * getName, so the same bean can show a firm name or a person name.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiSearchDataBean;

import java.util.List;

/**
 * A preview of the rows an AI search found, inside its chat message: the firm's (or person's)
 * name, country and industry. The whole list opens from the message's "look" button.
 */
public class AiSearchDataAdapter extends BaseRecyclerAdapter<AiSearchDataBean> {
    /** Rows are firms; otherwise persons. */
    public final boolean firm;

    public AiSearchDataAdapter(Context context, List<AiSearchDataBean> list, boolean firm) {
        super(context, list, R.layout.item_ai_search_data);
        this.firm = firm;
    }

    @Override
    public void convert(ViewHolder2 holder, AiSearchDataBean bean, int position) {
        holder.setTextOrDash(R.id.tv_name, bean.getName(firm));
        holder.setTextOrGone(R.id.tv_country, bean.getCountry());
        holder.setTextOrGone(R.id.tv_industry, bean.getIndustry());
    }
}
