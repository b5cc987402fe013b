/*
 * Renders each recharge option as a rounded, bordered card whose amount and remark come from the
 * PayCostVipBean attached to the item. The item's selected flag switches the border and text
 * between the theme colour and neutral colours. initColors sets this palette in the constructor,
 * and convert applies it to each row. showSkeleton overlays a loading skeleton on a view, showing
 * a single option's remark.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class RechargeTypeAdapter extends BaseItemAdapter {

    /** Whether the remark row is shown for items that have one. */
    public boolean showRemark = true;

    public RechargeTypeAdapter(Context mContext, List<MyTypeBean> mDatas) {
        super(mContext, mDatas, R.layout.item_text_recharge);
        initColors();
    }

    /** Border, fill and text colours for the selected and unselected states. */
    public final void initColors() {
        // Both fill colours are white, so only the border and text colours tell the selected state
        // apart.
        this.boldText = false;
        itemRadius = ViewUtils.dpToPx(4);
        this.unselectedColor = R.color.color_14000000;
        this.selectedColor = R.color.my_theme_color;
        this.fillColorUnselected = R.color.white;
        this.fillColorSelected = R.color.white;
        textColor = R.color.textColor_e0000000;
        selectTextColor = R.color.my_theme_color;
    }

    @Override
    public void convert(ViewHolder2 vh, MyTypeBean e, int pos) {
        boolean aBoolean = e.isSelect();
        // Each item's attached object must be a PayCostVipBean; any other type makes the cast
        // throw.
        PayCostVipBean tableData2 = (PayCostVipBean) e.getObject();

        RadiusLinearLayout rll_item = (RadiusLinearLayout) vh.getView(R.id.rll_item);
        TextView tv_unit = (TextView) vh.getView(R.id.tv_unit);
        TextView tv_text = (TextView) vh.getView(R.id.tv_text);
        TextView tv_text3 = (TextView) vh.getView(R.id.tv_text3);

        tv_unit.setTextColor(CommonUtils.getColor2(aBoolean ? selectTextColor : textColor));
        tv_text.setTextColor(CommonUtils.getColor2(aBoolean ? selectTextColor : textColor));
        tv_text.setText(CountFormatter.formatAmount(tableData2.getPayAmount()));
        TextViewHelper.applyBodyFont(tv_text);
        // The border takes selectTextColor, the theme colour, when selected and unselectedColor
        // otherwise, with a white fill in both cases.
        rll_item.setColors(aBoolean ? selectTextColor : unselectedColor, R.color.white);
        applySelectStyle(tv_text, e);

        View ll_double = vh.getView(R.id.ll_double);
        String remark = tableData2.getRemark();
        boolean isNullRemark = StringUtils.isBlank(remark);
        // Example: a remark of "  " is blank, so the remark row stays hidden even with showRemark
        // true.
        boolean isVisibility = !isNullRemark && showRemark;
        ll_double.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        tv_text3.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        if (isVisibility) {
            vh.setText(tv_text3, remark);
        }
    }

    /** Cover {@code view} with a shimmering skeleton showing the remark. */
    public final void showSkeleton(View view, PayCostVipBean data) {
        // Inflates the skeleton layout and writes the remark into it before the skeleton is
        // attached to view.
        View build = CommonUtils.inflateView(getContext(), R.layout.item_text_recharge_skeleton);
        TextView tv_text3 = (TextView) build.findViewById(R.id.tv_text3);
        String remark = data.getRemark();
        tv_text3.setText(remark);
        log("text:" + remark);
        com.ethanhua.skeleton.c.b(view)
                .l(build)
                .m(true)
                .h(20)
                .j(1500)
                .i(R.color.color_26FFFFFF)
                .n();
    }
}
