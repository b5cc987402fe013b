/*
 * Binds PayCostVipBean price options into item_buy_lin_unlock rows. The selection flag on each
 * MyTypeBean switches the top background and text colors in convert, while the base adapter's
 * applySelectStyle and setItemClick handle the card border and taps. The constructor sets the
 * selection colors and turns off preselecting the first item.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class UnlockCostAdapter extends BaseItemAdapter {

    public UnlockCostAdapter(Context context, List<MyTypeBean> goods) {
        super(context, goods, R.layout.item_buy_lin_unlock);
        initColors();
    }

    public final void initColors() {
        // No option starts selected; the grey stroke and background are the unselected colors and
        // the orange pair are the selected ones.
        defaultSelectFirst = false;
        strokeColor = R.color.color_E3E3E3;
        selectStrokeColor = R.color.color_FF9F50;
        bgColor = R.color.color_F8F8F8;
        selectBgColor = R.color.color_FF9F50;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean obj, int position) {
        // The item's object is cast to PayCostVipBean and its remark bean is read for the top and
        // name texts.
        PayCostVipBean bean = (PayCostVipBean) obj.getObject();
        boolean isSelect = obj.isSelect();

        TextView top = holder.getView(R.id.tv_top);
        TextView name = holder.getView(R.id.tv_name);
        TextView unit = holder.getView(R.id.tv_unit);
        TextView money = holder.getView(R.id.tv_money);
        TextView orig = holder.getView(R.id.tv_bot);

        holder.setText(top, bean.getRemarkBean().getTop());
        holder.setText(name, bean.getRemarkBean().getName());
        holder.setText(money, CountFormatter.formatAmount(bean.getPayAmount()));
        // The original price is prefixed with "原价 ¥" and struck through, below the pay amount.
        holder.setText(orig, "原价 ¥" + CountFormatter.formatAmount(bean.getOrigAmount()));
        TextViewHelper.setStrikeThrough(orig);

        holder.getView(R.id.ll_top).setBackgroundResource(isSelect ? R.drawable.bg_lin_buy_top1 : R.drawable.bg_lin_buy_top2);
        name.setTextColor(CommonUtils.getColor2(isSelect ? R.color.color_512104 : R.color.color_ff5c5c5c));
        unit.setTextColor(CommonUtils.getColor2(isSelect ? R.color.color_ff9238 : R.color.color_f1f1f1));
        money.setTextColor(CommonUtils.getColor2(isSelect ? R.color.color_ff9238 : R.color.color_f1f1f1));
        orig.setTextColor(CommonUtils.getColor2(isSelect ? R.color.color_512104 : R.color.textColor_999999));

        RadiusLinearLayout rll_item = holder.getView(R.id.rll_item);
        applySelectStyle(rll_item, obj);
        setItemClick(rll_item, obj);
    }
}
