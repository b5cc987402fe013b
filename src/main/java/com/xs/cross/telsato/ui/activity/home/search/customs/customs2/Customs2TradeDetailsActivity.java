/*
 * Shows one customs trade record. initView reads an id, and for some callers a v3 flag, from the
 * incoming extras. loadData posts that id to one of two endpoints, and the parsed trade is written
 * into the layout's fields. The buyer and seller names become copyable, and their link views open
 * a firm detail screen whose class also depends on the v3 flag. uuid, isV3 and themeColor are all
 * set in initView and read by the later steps.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.UnfoldTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TradeAllDetailsBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TradeDetailsBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TradeInfoBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs3.Customs3FirmDetailsActivity;

import java.io.Serializable;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class Customs2TradeDetailsActivity extends BaseActivity {

    /**
     * Trade id sent as the request's uuid parameter; when it is empty, loadData sends no request.
     */
    public String uuid;
    public CustomsCompanyBean buyerCompany;
    public CustomsCompanyBean sellerCompany;
    /**
     * Holds the last trade parsed from a response and is what the screen is filled from.
     */
    public Customs2TradeDetailsBean trade;
    /**
     * Selects the v3 endpoint and the customs3 firm screen. It is only set when the id comes from
     * lastActivityBean, so it stays false for a Customs2TradeInfoBean extra.
     */
    public boolean isV3;
    public NestedScrollView scrollView;

    @Override
    public void loadData() {
        if (!TextUtils.isEmpty(uuid)) {
            loadTradeDetails(uuid);
        }
    }

    public final void loadTradeDetails(String uuid) {
        // Both endpoints take the same uuid key. The request is sent as a POST with a loading
        // dialog, and setTypeBean makes the response parse into Customs2TradeAllDetailsBean.
        String url = isV3 ? ApiUrls.customsV3TradeDetailV2 : ApiUrls.wmbTradeDetail;
        HttpGetBean getBean = new HttpGetBean(url);
        if (isV3) {
            getBean.put("uuid", uuid);
        } else {
            getBean.put("uuid", uuid);
        }

        getBean.setShowDialog(true).setShowMsg(false).setPost();

        getBean.setTypeBean(Customs2TradeAllDetailsBean.class);

        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Only a data-ok response is used; any other outcome shows an HTTP error toast and
                // leaves the fields as they were.
                if (bean.isDataOk()) {
                    Base0Activity.logMessage("贸易数据-详情(运单详情):" + bean.getText());

                    Customs2TradeAllDetailsBean detailsBean = (Customs2TradeAllDetailsBean) bean.getObjectBean();
                    // A null parse result keeps the previous trade, so the screen is re-filled
                    // with the old value, or left untouched if there was none.
                    if (detailsBean != null) {
                        trade = detailsBean.getTrade();
                    }
                    refreshTrade(Customs2TradeDetailsActivity.this, trade);
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    public void onTradeLoaded(Customs2TradeDetailsBean trade) {

    }

    /**
     * Takes the activity explicitly so the anonymous callback can fill the screen without using an
     * outer reference.
     */
    public static void refreshTrade(Customs2TradeDetailsActivity that, Customs2TradeDetailsBean trade) {
        that.fillTradeDetails(trade);
    }

    /**
     * Does nothing for a null trade. Paired values such as quantity and unit are joined with
     * concatNonBlank, names and ports are title-cased, and each empty value is shown as a dash.
     * The description is collapsed to three lines and tinted with the theme color set in initView.
     */
    public final void fillTradeDetails(Customs2TradeDetailsBean t) {
        if (t != null) {
            setTextOrDashById(R.id.bill_no, t.tradeCode);

            TextView buyerView = findViewById(R.id.buyer);
            TextView sellerView = findViewById(R.id.seller);

            setTextOrDash(buyerView, StringUtils.titleCase(t.buyer));
            setTextOrDash(sellerView, StringUtils.titleCase(t.seller));

            // The mode string passed here depends on whether the name is blank, so a missing buyer
            // or seller is drawn differently from a present one.
            CommonUtils.setCompoundDrawableDefault(getBaseActivity(), buyerView,R.mipmap.icon_copy_gray,
                    StringUtils.isBlank(t.buyer) ? "无" : "右");
            CommonUtils.setCompoundDrawableDefault(getBaseActivity(), sellerView,R.mipmap.icon_copy_gray,
                    StringUtils.isBlank(t.seller) ? "无" : "右");

            // These listeners capture this trade, so a later fill replaces them with listeners
            // bound to the new record.
            findViewById(R.id.tv_go_FirmDetails_supplier).setOnClickListener(v -> openSupplierDetails(t, v));
            findViewById(R.id.tv_go_FirmDetails_buyer).setOnClickListener(v -> openBuyerDetails(t, v));

            CommonUtils.bindCopyOnClick(getContext(), buyerView);
            CommonUtils.bindCopyOnClick(getContext(), sellerView);

            setTextOrDashById(R.id.date, DateUtils.formatDate(t.tradeDate));

            setTextOrDashById(R.id.qty, StringUtils.concatNonBlank(t.quantity, t.quantityUnit));
            setTextOrDashById(R.id.weight, StringUtils.concatNonBlank(t.weight, t.weightUnit));
            setTextOrDashById(R.id.amount, t.amount);
            setTextOrDashById(R.id.price, t.price);

            setTextOrDashById(R.id.productHscode, t.productHscode);

            UnfoldTextView unfoldTextView = findViewById(R.id.prodDesc);
            unfoldTextView.collapsedLineCount = 3;
            unfoldTextView.collapsedColor = CommonUtils.getColor2(themeColor);
            unfoldTextView.setUnfoldText(t.productDesc);

            scrollView = findViewById(R.id.n_scroll_view);
            unfoldTextView.expandListener = new Callbacks.BooleanCallback(){
                @Override
                public void accept(boolean isExpanded) {
                }
            };

            // Origin fields come from the seller side of the trade, and destination fields come
            // from the buyer side.
            setTextOrDashById(R.id.origCountry, t.sellerCountry);
            setTextOrDashById(R.id.destCountry, t.buyerCountry);

            setTextOrDashById(R.id.origPort, StringUtils.titleCase(t.sellerPort));
            setTextOrDashById(R.id.destPort, StringUtils.titleCase(t.buyerPort));

            setTextOrDashById(R.id.productCountry, t.productCountry);
            setTextOrDashById(R.id.transType, t.transport);
            setTextOrDashById(R.id.containerNo, t.container);
        }
    }

    /**
     * Opens nothing unless isCompanyInfoValid accepts the seller id and name. The bean carries the
     * seller id with type 1; the buyer path uses type 2.
     */
    private void openSupplierDetails(Customs2TradeDetailsBean t, View v) {
        //供应商详情
        if(StringUtils.isCompanyInfoValid(t.sellerId, t.seller)){
            LastActivityBean lastActivityBean = new LastActivityBean();
            lastActivityBean.setId(t.sellerId);
            lastActivityBean.setType(1);

            Class<?> firmActivity = isV3 ? Customs3FirmDetailsActivity.class : Customs2FirmDetailsActivity.class;
            ActivityNavigator.startActivityWithBean(getContext(), firmActivity, lastActivityBean);
        }
    }

    /**
     * Mirrors the supplier path with the buyer id and type 2, choosing the same v3 or v2 firm
     * screen.
     */
    private void openBuyerDetails(Customs2TradeDetailsBean t, View v) {
        //采购商详情
        if(StringUtils.isCompanyInfoValid(t.buyerId, t.buyer)){
            LastActivityBean lastActivityBean = new LastActivityBean();
            lastActivityBean.setId(t.buyerId);
            lastActivityBean.setType(2);

            Class<?> firmActivity = isV3 ? Customs3FirmDetailsActivity.class : Customs2FirmDetailsActivity.class;
            ActivityNavigator.startActivityWithBean(getContext(), firmActivity, lastActivityBean);
        }

    }

    /**
     * Appends five fixed label/value rows to the given list.
     */
    public final void addSampleItems(List<MyTypeBean> list) {
        list.add(new MyTypeBean("Voyage Number", "China (WuHan)"));
        list.add(new MyTypeBean("Estimated Date", "20220519"));
        list.add(new MyTypeBean("Loading Place", "Teno Cl"));
        list.add(new MyTypeBean("In Bond Entry Type", "Immediate Transportation ( IT )"));
        list.add(new MyTypeBean("Notify Party Address", "100 SAMPLE DRIVE : JOHN DOE : 555-0100"));
    }

    public final void onTradeChanged(Customs2TradeDetailsBean trade) {
    }

    @Override
    public void initView() {
        setTitleAndRefresh("运单详情");
        // Read later by fillTradeDetails to color the collapsed description.
        themeColor = R.color.my_theme_color_customs;

        // A Customs2TradeInfoBean extra supplies only the uuid. Otherwise both the id and the isV3
        // map flag come from lastActivityBean.
        Serializable tradeBean = getBeanExtra();
        if (tradeBean instanceof Customs2TradeInfoBean) {
            uuid = ((Customs2TradeInfoBean) tradeBean).getUuid();
        } else if (lastActivityBean != null) {
            uuid = lastActivityBean.getId();
            isV3 = lastActivityBean.getMapB("isV3");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs2_details;
    }

}
