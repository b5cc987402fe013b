/*
 * Binds tab cells for a horizontal tab strip. The constructor type picks one of three styles:
 * chain, grid, or compact (a shorter cell). Each cell gets a size, a background, an optional icon,
 * text styling, style-dependent dividers and an optional right-hand image. A click on a
 * buyer-count or seller-count item opens a related-firms page. Any other item is passed to the
 * item's own selection callback, if it has one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.HorizontalScrollTabBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.OneFragmentActivityCustoms2;

import java.util.List;

/**
 * 海关2处的tab适配器
 */
public class HorizontalTabAdapter extends BaseRecyclerAdapter<HorizontalScrollTabBean> {
    /**
     * 链条样式
     */
    public boolean chainStyle;
    /**
     * 表格样式
     */
    public boolean gridStyle;
    public int columns;
    public boolean customs3Mode;//是否海关3模式
    public boolean compactHeight;
    public int fixedHeight;
    public int maxLines = 2;

    /**
     * Uses the left-hand item layout.
     */
    public HorizontalTabAdapter(Context context, List<HorizontalScrollTabBean> data, int type, boolean customs3Mode) {
        this(context, data, type, customs3Mode, false);
    }

    public HorizontalTabAdapter(Context context, List<HorizontalScrollTabBean> data, int type, boolean customs3Mode, boolean rightLayout) {
        super(context, data, rightLayout ? R.layout.item_hs_tab_r : R.layout.item_hs_tab_l);

        // Any type other than 0, 1 or 2 leaves all three style flags false, so the cell gets the
        // 60dp height and no dividers.
        chainStyle = type == 0;
        gridStyle = type == 1;
        compactHeight = type == 2;
        this.customs3Mode = customs3Mode;
    }


    /**
     * refresh is called so that cells already bound pick up the new height and line limit.
     */
    public void useSingleRowLayout() {
        fixedHeight = ViewUtils.dpToPx(40.0F);
        maxLines = 1;
        refresh();
    }

    @Override
    public void convert(ViewHolder2 holder, HorizontalScrollTabBean item, int position) {
        RelativeLayout ll_item_all = (RelativeLayout) holder.getView(R.id.ll_item_all);
        int width = item.getWidth();
        // A width of 0 means unset, so the alternate width field is used instead.
        if (width == 0) {
            width = item.getW();
        }
        ViewUtils.setSize(ll_item_all, width, ViewUtils.dpToPx(compactHeight ? 44.0F : 60.0F));
        // A fixed height overrides the size set just above, and the cell also stretches to the
        // parent's width.
        if (fixedHeight > 0) {
            ViewUtils.setSize(ll_item_all, ViewGroup.LayoutParams.MATCH_PARENT, fixedHeight);
        }
        ll_item_all.setBackgroundColor(CommonUtils.getColor2(item.getBackColorId()));

        ImageView img_icon = (ImageView) holder.getView(R.id.img_icon);
        // text2 holds the icon source; an empty value hides the icon entirely.
        if (TextUtils.isEmpty(item.getText2())) {
            img_icon.setVisibility(View.GONE);
        } else {
            img_icon.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext() , item.getText2(), img_icon);
        }

        TextView tv_text = (TextView) holder.getView(R.id.tv_text);
        tv_text.setMaxLines(maxLines);
        tv_text.setText(item.getText());
        tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
        tv_text.setTextColor(CommonUtils.getColor2(item.getTextColorId()));
        tv_text.setGravity(item.isGravityCenter() ? Gravity.CENTER : Gravity.START);

        holder.getView(R.id.img_shadow2).setVisibility(chainStyle ? View.VISIBLE : View.INVISIBLE);
        View view_divider1 = holder.getView(R.id.view_divider1);
        View view_divider2 = holder.getView(R.id.view_divider2);
        // Both dividers are reset first because holders are reused for other positions.
        view_divider1.setVisibility(View.GONE);
        view_divider2.setVisibility(View.GONE);
        // Chain: every item except the last shows divider2, and divider1 stays invisible so it
        // still takes up space. Grid example: with 7 items and 3 columns, 7/3 = 2, so only row 0
        // (positions 0–2) shows a divider.
        if (chainStyle && position < getItems().size() - 1) {
            view_divider1.setVisibility(View.INVISIBLE);
            view_divider2.setVisibility(View.VISIBLE);
        } else if (gridStyle && columns > 0 && (position / columns) < (getItems().size() / columns) - 1) {
            view_divider2.setVisibility(View.VISIBLE);
        }

        ImageView img_r = (ImageView) holder.getView(R.id.img_r);
        // Hidden first so that a reused holder does not keep an image from an earlier item.
        TextViewHelper.setViewsVisible(false, img_r);
        if (item.getImg_r() != 0 && img_r != null) {
            TextView tv_text2 = (TextView) holder.getView(R.id.tv_text2);
            // The secondary text view repeats the main text next to the right image.
            tv_text2.setText(item.getText());
            TextViewHelper.setViewsVisible(true, img_r);
            ImageLoader.load(getContext() , item.getImg_r(), img_r);
        }

        ll_item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If both buyer and seller flags are set, customs3 mode sends companyType 1
                // (seller is checked first). Otherwise the type is 0 (buyer is checked first).
                if (item.isBuyerCount() || item.isSellerCount()) {
                    LastActivityBean activityBean = new LastActivityBean();
                    activityBean.setcName(customs3Mode ? RelatedFirmsCustoms3Page.class : RelatedFirmsPage.class);
                    activityBean.setTitle(getString(R.string.title_RelatedFirmList));
                    activityBean.setMap(item.getMap());
                    if (customs3Mode) {
                        activityBean.putB("isCustoms3");
                        activityBean.put("companyType", item.isSellerCount() ? 1 : 2);
                    } else {
                        activityBean.setType(item.isBuyerCount() ? 0 : 1);
                    }

                    ActivityNavigator.startActivityWithBean(getContext(), OneFragmentActivityCustoms2.class, activityBean);
                } else {
                    // Items without count flags do nothing on click unless a selection callback
                    // has been attached.
                    if (item.getSelectPosition() != null) {
                        item.getSelectPosition().accept(item, position);
                    }
                }
            }
        });
    }

}
