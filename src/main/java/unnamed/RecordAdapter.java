/*
 * Fills the item_customs_record layout with one CustomsCompanyRecordBean per row, passing each of
 * its four text fields through the holder's setTextOrDash.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyRecordBean;

import java.util.List;

/**
 * Import or export records of a customs company (the customs firm details screens): each row shows
 * the date, the supplier, the buyer and the goods description of one bill.
 */
public class RecordAdapter extends BaseRecyclerAdapter<CustomsCompanyRecordBean> {

    public RecordAdapter(Context context, List<CustomsCompanyRecordBean> list) {
        super(context, list, R.layout.item_customs_record);
    }

    @Override
    public void convert(ViewHolder2 holder, CustomsCompanyRecordBean item, int position) {
        holder.setTextOrDash(R.id.tv_date, item.getDate());
        holder.setTextOrDash(R.id.tv_supplier, item.getSupplierT());
        holder.setTextOrDash(R.id.tv_buyer, item.getBuyerT());
        holder.setTextOrDash(R.id.tv_desc, item.getProdDesc());
    }
}
