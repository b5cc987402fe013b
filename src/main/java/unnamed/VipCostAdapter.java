/*
 * Shows VIP purchase plans as fixed-width cards, each MyTypeBean wrapping a VipCostBean.
 * setVipCostsAndCoupons precomputes the largest usable coupon for every plan option into
 * couponMap, keyed by payCode plus option index. convert then draws each card: colours follow its
 * selection flag, and the top label shows either a coupon discount or an open, renew or upgrade
 * text chosen by comparing the user's VIP level and group with the plan's. selectedOption is
 * shared by all cards, and changing it or the chosen coupon calls refresh so every card is
 * redrawn.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.CouponBean;
import com.xs.cross.telsato.bean.main.my.money.VipCostBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipCostAdapter extends BaseItemAdapter {

    public List<CouponBean> availableCoupons = new ArrayList<>();
    /**
     * Key is payCode concatenated with the option index, for example payCode "M" and index 2 give
     * "M2".
     */
    public Map<String, CouponBean> couponMap = new HashMap<>();
    /**
     * One option index shared by every card, used both for coupon lookup and for the action text.
     */
    public int selectedOption;
    public int itemWidth;
    /**
     * selectedPayCode, couponOptionIndex and selectedCoupon together form a user-chosen coupon
     * that overrides couponMap for one plan and option.
     */
    public String selectedPayCode;
    public int couponOptionIndex;
    public CouponBean selectedCoupon;
    public int currentGroupType;
    public int userVipLevel;

    /**
     * Replaces the coupon list and rebuilds couponMap from scratch; coupons must not be null,
     * because addAll rejects a null collection.
     */
    public void setVipCostsAndCoupons(List<VipCostBean> vipCosts, List<CouponBean> coupons) {
        availableCoupons.clear();
        availableCoupons.addAll(coupons);
        couponMap.clear();

        // If either list is empty, couponMap stays empty and every card falls back to its action
        // text.
        if (!SelectOptionUtils.isEmptyList(vipCosts) && !SelectOptionUtils.isEmptyList(availableCoupons)) {
            for (VipCostBean vipCostBean : vipCosts) {
                if (vipCostBean.getVipOptionsBeans() != null) {
                    for (int j = 0; j < vipCostBean.getVipOptionsBeans().size(); j++) {
                        VipCostBean.VipOptionsBean option = (VipCostBean.VipOptionsBean) vipCostBean.getVipOptionsBeans().get(j);
                        CouponBean best = pickBestCoupon(option.getPayAmount());
                        if (best != null) {
                            // 以 payCode + 选项下标 为键记录该选项可用的最优优惠券
                            couponMap.put(vipCostBean.getPayCode() + j, best);
                        }
                    }
                }
            }
        }

        // Redraws the cards so the new coupon labels appear.
        refresh();
    }

    /**
     * A coupon qualifies when the order amount reaches its threshold; with amount 3000, a
     * threshold of 3000 qualifies and 3001 does not.
     */
    public List<CouponBean> filterCouponsByOrderAmount(long orderAmount) {
        List<CouponBean> result = new ArrayList<>();
        if (availableCoupons == null) {
            return result;
        }

        for (int i = 0; i < availableCoupons.size(); i++) {
            CouponBean coupon = availableCoupons.get(i);
            if (orderAmount >= coupon.getOrderAmount()) {
                result.add(coupon);
            }
        }

        return result;
    }

    /**
     * Returns the user-chosen coupon only when both its payCode and its option index match the
     * current selection; otherwise it looks up the precomputed best coupon.
     */
    public CouponBean findCouponForPayCode(String payCode) {
        if (payCode == null) {
            return null;
        }

        if (selectedPayCode != null &&
            selectedPayCode.equals(payCode) &&
            selectedCoupon != null &&
            couponOptionIndex == selectedOption) {
            return selectedCoupon;
        }

        String operateCombinedKey = payCode + selectedOption;
        return couponMap.get(operateCombinedKey);
    }

    /**
     * Picks the qualifying coupon with the largest amount. Strict > keeps the first of equal
     * amounts, and starting at -1 lets a zero-amount coupon still win. When nothing qualifies, the
     * index stays -1 and is passed to getOrNull.
     */
    public CouponBean pickBestCoupon(long orderAmount) {
        List<CouponBean> coupons = filterCouponsByOrderAmount(orderAmount);
        int bestCouponIndex = -1;
        long bestCouponAmount = -1;

        for (int i = 0; i < coupons.size(); i++) {
            CouponBean coupon = coupons.get(i);
            if (coupon.getAmount() > bestCouponAmount) {
                bestCouponAmount = coupon.getAmount();
                bestCouponIndex = i;
            }
        }

        return SelectOptionUtils.getOrNull(coupons, bestCouponIndex);
    }

    /**
     * Level 0 gets the open text and an equal level the renew text. A lower level gets the upgrade
     * text when the group types match, or the upgrade2 text when the plan's group is higher. Every
     * other case, including a missing option, gives "".
     */
    public String getActionText(VipCostBean vipCost) {
        int operateVipLevel = vipCost.getVipLevel();

        VipCostBean.VipOptionsBean option = vipCost.getVipOptionsBean(selectedOption);
        if (option != null) {
            if (userVipLevel == 0) {
                return option.getOpenText();
            } else if (userVipLevel == operateVipLevel) {
                return option.getRenewText();
            } else if (userVipLevel < operateVipLevel) {
                if (currentGroupType == vipCost.getVipGroupType()) {
                    return option.getUpgradeText();
                } else if (currentGroupType < vipCost.getVipGroupType()) {
                    return option.getUpgrade2Text();
                }
            }
        }

        return "";
    }

    public VipCostAdapter(Context context, List<MyTypeBean> data) {
        super(context, data, R.layout.item_buy_member_cost);
        initColors();
        // Read once here, so a later level change is not seen by this adapter.
        userVipLevel = MyApp.getVipLevel2();
        int decorationSpace = ViewUtils.dpToPx(76.0F);
        // Half of screen width (MyApp.getScreenHeight() gives the width) minus 76dp. For example, a
        // 1080px width at density 2 gives (1080 - 152) / 2 = 464.
        itemWidth = (MyApp.getScreenHeight() - decorationSpace) / 2;

    }

    @Override
    public void convert(ViewHolder2 holder, final MyTypeBean data, final int position) {
        // Every card gets the width computed in the constructor and the full parent height.
        ViewUtils.setSize(holder.getView(R.id.ll_item_all), itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        boolean select = data.isSelect();
        final VipCostBean vipCostBean = (VipCostBean) data.getObject();
        final TextView tvName = (TextView) holder.getView(R.id.tv_name);
        final TextView tvUnit = (TextView) holder.getView(R.id.tv_unit);
        final TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        final TextView tvOrigAmount = (TextView) holder.getView(R.id.tv_origAmount);
        holder.setText(tvName, vipCostBean.getPayName());
        holder.setText(tvMoney, CountFormatter.formatAmount(vipCostBean.getRemarkBean().getPay_amount()));
        // INVISIBLE rather than GONE keeps the line's space, so cards with and without an original
        // price stay aligned.
        tvOrigAmount.setVisibility(vipCostBean.getRemarkBean().getOrig_amount() > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.setText(tvOrigAmount, "原价" + CountFormatter.formatAmount(vipCostBean.getRemarkBean().getOrig_amount()));
        TextViewHelper.setStrikeThrough(tvOrigAmount);

        TextView tvTopText = (TextView) holder.getView(R.id.tv_top_text);

        String updateText = getActionText(vipCostBean);
        RadiusLinearLayout rllItem = (RadiusLinearLayout) holder.getView(R.id.rll_item);
        holder.getView(R.id.ll_top).setBackgroundColor(CommonUtils.getColor2(select ? R.color.color_FFFBF7 : R.color.white));
        // Stroke and background colours are resource ids set in initColors.
        rllItem.setColorResIds(select ? selectStrokeColor : strokeColor, select ? selectBgColor : bgColor);
        holder.getView(R.id.img_select).setVisibility(select ? View.VISIBLE : View.GONE);

        setItemClick(rllItem, position);
        tvName.setTextColor(CommonUtils.getColor2(select ? R.color.color_512104 : R.color.color_ff5c5c5c));
        tvUnit.setTextColor(CommonUtils.getColor2(select ? selectTextColor : textColor));
        tvMoney.setTextColor(CommonUtils.getColor2(select ? selectTextColor : textColor));
        tvOrigAmount.setTextColor(CommonUtils.getColor2(select ? R.color.color_512104 : R.color.textColor_999999));

        // The option is only checked for null here; findCouponForPayCode reads selectedOption
        // itself.
        VipCostBean.VipOptionsBean operate = getVipOptionBean(vipCostBean);
        CouponBean bestCoupon = operate != null ? findCouponForPayCode(vipCostBean.getPayCode()) : null;
        String finalText = updateText;
        // A positive coupon amount replaces the action text with the discount label; otherwise the
        // action text stays.
        if (bestCoupon != null && bestCoupon.getAmount() > 0) {
            finalText = "券后立减" + CountFormatter.formatAmount(bestCoupon.getAmount());
        }
        // Hidden when the label is empty, for example for a user whose level is above the plan's
        // with no coupon.
        if (TextUtils.isEmpty(finalText)) {
            tvTopText.setVisibility(View.GONE);
        } else {
            tvTopText.setVisibility(View.VISIBLE);
            tvTopText.setText(finalText);
        }
    }

    /**
     * Stores colour resource ids, not resolved colours; they are resolved through getColor2 when
     * each card is drawn. Selection is marked not cancelable.
     */
    public final void initColors() {
        selectCancelable = false;
        int color_select1 = R.color.color_FFB06E;
        int color_select2 = R.color.color_FFB06E;
        int color_unSelect1 = R.color.color_EBEBEB;
        int color_unSelect2 = R.color.color_F8F8F8;
        selectBgColor = color_select2;
        selectStrokeColor = color_select1;
        strokeColor = color_unSelect1;
        bgColor = color_unSelect2;

        textColor = R.color.textColor_e0000000;
        selectTextColor = R.color.my_theme_color;
    }

    /**
     * Same effect as setSelectedOption.
     */
    public void selectOption(int position) {
        selectedOption = position;
        refresh();
    }

    public void setSelectedOption(int position) {
        selectedOption = position;
        refresh();
    }

    /**
     * Takes effect in findCouponForPayCode only while operphOptionsIndex equals selectedOption.
     */
    public void setSelectedCoupon(String payCode, int operphOptionsIndex, CouponBean coupon) {
        selectedPayCode = payCode;
        couponOptionIndex = operphOptionsIndex;
        selectedCoupon = coupon;
        refresh();
    }

    /**
     * Does not call refresh; the new group type shows up on the next redraw.
     */
    public void setCurrentGroupType(int currentGroupType) {
        this.currentGroupType = currentGroupType;
    }

    public VipCostBean.VipOptionsBean getVipOptionBean(VipCostBean vipCostBean) {
        return vipCostBean.getVipOptionsBean(selectedOption);
    }

    public boolean isSameVipLevel(VipCostBean vipCostBean) {
        return userVipLevel == vipCostBean.getVipLevel();
    }
}
