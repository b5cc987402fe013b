/*
 * Binds MyTypeBean items to tab cells in a recycler list. The public fields and setters choose the
 * look: text colors and sizes, bold text, an optional tinted icon, a count suffix, one of three
 * indicator styles and a message badge. Changes take effect at the next bind. Each bean's select
 * flag drives its styling, and its time value serves as the count. Tapping a tab calls selectItem,
 * which leaves exactly that tab selected and redraws, and then reports the index to indexCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class TabMenuAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    /**
     * Color resource IDs, resolved through CommonUtils.getColor2 at bind time.
     */
    public int textColorNormal = R.color.textColor_323232;
    public int textColorSelected = R.color.my_theme_color;
    public int indicatorColor = R.color.transparent;
    public int textSizeNormal = 18;
    /**
     * Zero means every tab uses textSizeNormal whatever its selection state.
     */
    public int textSizeSelected = 0;
    /**
     * countAlways shows the suffix even when the count is zero, for example "Tab(0)"; turning
     * showIndicator off hides the default indicator.
     */
    public boolean useIndexTwo, countAlways = false, useGradient, showIndicator = true, showMsgBadge, showIcon,
            showCountBadge;
    public int indexColorId = R.color.my_theme_color;
    public int[] iconIds;
    /**
     * Caps the number shown in the count suffix; zero or less means no cap.
     */
    public int maxCount;

    public boolean boldText;//粗体
    public Callbacks.IndexCallback indexCallback;


    public TabMenuAdapter(Context context, List<MyTypeBean> list, Callbacks.IndexCallback indexCallback) {
        super(context, list, R.layout.item_text_tab2);
        this.indexCallback = indexCallback;
    }

    public TabMenuAdapter(Context context, List<MyTypeBean> list, int layoutId, Callbacks.IndexCallback indexCallback) {
        super(context, list, layoutId);
        this.indexCallback = indexCallback;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean bean, int index) {
        boolean isSelect = bean.isSelect();

        if (showIcon) {
            ImageView imageView = (ImageView) holder.getView(R.id.img_r);
            imageView.setVisibility(View.VISIBLE);
            // iconIds holds two color IDs: index 0 is the normal tint and index 1 the selected
            // tint, so it needs at least two entries. Without it, the icon view is shown but
            // nothing is loaded into it.
            if (iconIds != null) {
                ImageLoader.loadImage(getContext(), bean.getImgId(), imageView);
                TextViewHelper.setTintColor(imageView, isSelect ? iconIds[1] : iconIds[0]);
            }
        }

        TextView tvTab = (TextView) holder.getView(R.id.tv_tab);
        // A size of zero or less keeps the size set in the layout.
        if (textSizeNormal > 0) {
            if (textSizeSelected > 0)
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelect ? textSizeNormal : textSizeSelected);
            else
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeNormal);
        }

        String text;
        // With maxCount 99, a count of 150 gives "Name(99+)" and a count of 5 gives "Name(5)".
        // Tabs that cannot be selected never get a suffix.
        if (showCountBadge && bean.isCanSelect() && (countAlways || bean.getTime() > 0)) {
            if (bean.getTime() > 0 && maxCount > 0 && bean.getTime() > maxCount)
                text = bean.getText() + "(" + maxCount + "+)";
            else
                text = bean.getText() + "(" + bean.getTime() + ")";
        } else {
            text = bean.getText();
        }
        tvTab.setText(text);
        tvTab.setTextColor(CommonUtils.getColor2(isSelect ? textColorSelected : textColorNormal));
        if (boldText) {
            tvTab.setTypeface(Typeface.defaultFromStyle(isSelect ? Typeface.BOLD : Typeface.NORMAL));
        }

        if (showIndicator) {
            if (useGradient) {
                RadiusLinearLayout rllTab = (RadiusLinearLayout) holder.getView(R.id.rll_tab);
                // Each state uses its own start and end color pair on the tab background.
                rllTab.setColorResIds(isSelect ? gradStartSelected : gradStartNormal,
                        (isSelect ? gradEndSelected : gradEndNormal));
            } else {
                if (useIndexTwo) {
                    // The second indicator replaces the default one; INVISIBLE keeps its space, so
                    // the text does not shift when the selection moves.
                    holder.getView(R.id.view_tab_index).setVisibility(View.GONE);
                    RadiusTextView rtvIndex = (RadiusTextView) holder.getView(R.id.view_tab_index2);
                    rtvIndex.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
                    rtvIndex.setColorId(indexColorId);
                } else {
                    holder.getView(R.id.view_tab_index).setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
                }
            }
        } else {
            TextViewHelper.setViewsVisible(false, holder.getView(R.id.view_tab_index));
        }

        // The default indicator is tinted only when indicatorColor differs from transparent, and
        // the view must then be an ImageView for the cast to work.
        if (indicatorColor != R.color.transparent) {
            TextViewHelper.setTintColor((ImageView) holder.getView(R.id.view_tab_index), indicatorColor);
        }

        if (showMsgBadge) {
            // The badge is hidden at zero and shows "99+" above 99; for example, a count of 150
            // shows "99+".
            boolean isVisible = bean.getTime() > 0;
            RadiusTextView rtvMsg = (RadiusTextView) holder.getView(R.id.rtv_msg);
            TextViewHelper.setViewsVisible(isVisible, rtvMsg);
            if (bean.getTime() > 99) {
                holder.setText(rtvMsg, "99+");
            } else {
                holder.setText(rtvMsg, "" + bean.getTime());
            }
        }
        holder.setOnClickListener(R.id.view_tab, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is updated before the callback runs, so a listener that reads the
                // items sees the new state.
                selectItem(index);
                indexCallback.accept(index);
            }
        });
    }

    /**
     * A reduced bind that applies only the text, colors, default indicator and tap handler.
     * convert does not call it.
     */
    public void bindSimpleItem(ViewHolder2 holder, MyTypeBean bean, int index) {
        TextView tvTab = (TextView) holder.getView(R.id.tv_tab);
        if (textSizeNormal > 0) tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeNormal);
        tvTab.setText(bean.getText());
        tvTab.setTextColor(CommonUtils.getColor2(bean.isSelect() ? textColorSelected : textColorNormal));
        holder.getView(R.id.view_tab_index).setVisibility(bean.isSelect() ? View.VISIBLE : View.INVISIBLE);

        if (indicatorColor != R.color.transparent) {
            TextViewHelper.setTintColor((ImageView) holder.getView(R.id.view_tab_index), indicatorColor);
        }

        holder.setOnClickListener(R.id.view_tab, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(index);
                indexCallback.accept(index);
            }
        });
    }

    /**
     * Clears every flag, sets the flag at index, then redraws the whole list; index must lie
     * within getItems().
     */
    public void selectItem(int index) {
        for (MyTypeBean bean : getItems()) {
            bean.setSelect(false);
        }
        getItems().get(index).setSelect(true);
        notifyDataSetChanged();
    }

    public boolean isBoldText() {
        return boldText;
    }

    public int gradStartNormal;
    public int gradEndNormal;
    public int gradStartSelected;
    public int gradEndSelected;

    /**
     * Start and end get the same color, so each state renders as a solid fill.
     */
    public void setGradient(int gradStartNormal, int gradStartSelected) {
        this.useGradient = true;

        this.gradStartNormal = gradStartNormal;
        this.gradEndNormal = gradStartNormal;
        this.gradStartSelected = gradStartSelected;
        this.gradEndSelected = gradStartSelected;
    }

    /**
     * Switches binding to the second indicator, colored with this ID.
     */
    public void setIndexColor(int indexColorId) {
        this.useIndexTwo = true;
        this.indexColorId = indexColorId;
    }


    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setShowCountBadge(boolean showCountBadge) {
        this.showCountBadge = showCountBadge;
    }

    public void setIconIds(int[] iconIds) {
        this.iconIds = iconIds;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setBoldText(boolean boldText) {
        this.boldText = boldText;
    }

}
