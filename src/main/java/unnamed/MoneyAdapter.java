/*
 * Binds each country's SMS price entry to one row and shows the name, phone code and price text
 * exactly as given, with no formatting.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.money.PaySendBean;

import java.util.List;

/** SMS prices per country: country name, phone code and price of one message. */
public class MoneyAdapter extends BaseRecyclerAdapter<PaySendBean.SmsBean.IncludeBean> {

    public MoneyAdapter(Context context, List<PaySendBean.SmsBean.IncludeBean> list) {
        super(context, list, R.layout.item_sms_money);
    }

    @Override
    public void convert(ViewHolder2 holder, PaySendBean.SmsBean.IncludeBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_code, item.getCode());
        holder.setText(R.id.tv_money, item.getPrice());
    }
}
