/*
 * Binds each MyTypeBean row to a price card from its PayCostVipBean object: name, price,
 * struck-through original price, and colours that follow the row's select and canSelect flags. A
 * tap reaches onItemClick, which ignores rows that cannot be selected, marks the tapped row alone,
 * redraws, and passes the package on.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Export-pack price cards. Each row's object is a PayCostVipBean; a tap on a selectable card
 * selects it alone and hands its PayCostVipBean (not the row) to onItemClickListener.
 */
public class PayCostAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public PayCostAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_pay_cost);
        isMultiSelect = false;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        // Every row's object must be a PayCostVipBean, or this cast throws.
        PayCostVipBean bean = (PayCostVipBean) item.getObject();
        boolean select = item.isSelect();
        TextView name = holder.getView(R.id.tv_name);
        TextView money = holder.getView(R.id.tv_money);
        TextView orig = holder.getView(R.id.tv_origAmount);
        holder.setText(name, bean.getPayName());
        holder.setText(money, "¥" + CountFormatter.formatAmount(bean.getPayAmount()));
        // The original price shows only when positive; 0 leaves the field empty.
        holder.setText(orig, bean.getOrigAmount() > 0 ? "原价¥" + CountFormatter.formatAmount(bean.getOrigAmount()) : "");
        TextViewHelper.setStrikeThrough(orig);
        money.setTextColor(CommonUtils.getColor2(select ? R.color.my_theme_color : R.color.textColor_e0000000));
        RadiusLinearLayout rllItem = holder.getView(R.id.rll_item);
        // The border follows the selection and the fill follows whether the card can be picked.
        rllItem.setColorResIds(select ? R.color.my_theme_color : R.color.color_EBEBEB,
                item.isCanSelect() ? R.color.white : R.color.color_F8F8F8);
        setItemClick(rllItem, item);
    }

    @Override
    public void onItemClick(MyTypeBean item) {
        // A package that can no longer be bought is shown but cannot be picked.
        if (!item.isCanSelect()) {
            return;
        }
        for (MyTypeBean other : dataList) {
            // Compared by identity, so only the tapped row stays selected, e.g. tapping the third
            // of three cards clears the first two.
            other.setSelect(other == item);
        }
        refresh();
        if (onItemClickListener != null) {
            onItemClickListener.accept(item.getObject());
        }
    }

    public void refreshList() {
        refresh();
    }
}
