/*
 * Each row shows the option's name and, when the attached VipOptionsBean has a tip, that tip as
 * well. The selected look comes from BaseItemAdapter.applySelectStyle applied to the name view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.VipCostBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/** Time options (month, year...) of the selected member package; each item holds a VipCostBean.VipOptionsBean. */
public class VipTimeAdapter extends BaseItemAdapter<MyTypeBean> {

    public VipTimeAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_vip_time);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        // The cast throws a ClassCastException if getObject holds another type; a null object is
        // allowed and hides the tip.
        VipCostBean.VipOptionsBean option = (VipCostBean.VipOptionsBean) item.getObject();
        holder.setText(R.id.tv_name, item.getText());
        TextView tipText = holder.getView(R.id.tv_tip);
        String tip = option != null ? option.getTip() : null;
        // Visibility is set on every bind, so a recycled row does not keep a tip view shown or
        // hidden for an earlier option.
        tipText.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        tipText.setText(tip);
        applySelectStyle(holder.getView(R.id.tv_name), item);
    }
}
