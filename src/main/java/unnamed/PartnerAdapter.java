/*
 * Binds each CustomsCompanyPartnerBean to an item_customs_partner row, name in tv_name and count
 * in tv_count, each through ViewHolder2's setTextOrDash.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyPartnerBean;

import java.util.List;

/**
 * Trade partners of a customs company (the customs firm details screens): each row shows the
 * partner's name and how many bills the two companies share.
 */
public class PartnerAdapter extends BaseRecyclerAdapter<CustomsCompanyPartnerBean> {

    public PartnerAdapter(Context context, List<CustomsCompanyPartnerBean> list) {
        super(context, list, R.layout.item_customs_partner);
    }

    @Override
    public void convert(ViewHolder2 holder, CustomsCompanyPartnerBean item, int position) {
        holder.setTextOrDash(R.id.tv_name, item.getComName());
        // getCount is passed as it comes from the bean, with no formatting here.
        holder.setTextOrDash(R.id.tv_count, item.getCount());
    }
}
