/*
 * Binds each right's name and one of its two values. The choice follows the public isFirm flag,
 * which is false by default, so rows start with the personal value.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Member rights rows: name, then the personal value (text) and the enterprise value (text2);
 * setFirm picks which value the rows show.
 */
public class VipRightsAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public boolean isFirm;

    public VipRightsAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_vip_rights);
    }

    public void setFirm(boolean firm) {
        // refresh follows so that rows already on screen switch to the other value.
        isFirm = firm;
        refresh();
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_value, isFirm ? item.getText2() : item.getText());
    }
}
