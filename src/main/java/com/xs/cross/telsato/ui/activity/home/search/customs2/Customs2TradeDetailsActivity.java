/*
 * Shows the details of one trade record. initView works out tradeId, and loadData relies on it.
 * loadTradeDetails posts that id and keeps the parsed trade in tradeDetails. It then hands the
 * trade through showTradeDetails to bindDetails, which fills the layout and wires the buyer and
 * seller entries to open a firm page. themeColor is set in initView, so bindDetails uses the
 * customs theme colour when it tints the description.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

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
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.Serializable;
import java.util.List;

import unnamed.ActivityNavigator;
import com.telsato.tools.Callbacks;
import unnamed.DateUtils;
import unnamed.ApiUrls;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.CommonUtils;
import com.telsato.tools.HttpUtils;

public class Customs2TradeDetailsActivity extends BaseActivity {
    public Customs2TradeDetailsBean tradeDetails;

    public String tradeId;
    public CustomsCompanyBean sellerCompany, buyerCompany;

    public NestedScrollView scrollView;

    /**
     * Forwards to bindDetails on the given activity. The request callback reaches binding through
     * this helper.
     */
    public static void showTradeDetails(Customs2TradeDetailsActivity activity, Customs2TradeDetailsBean tradeDetails){
        activity.bindDetails(tradeDetails);
    }

    /**
     * Opens the firm page only when StringUtils.hasText accepts the seller id and name. Type 1
     * marks the seller side; openBuyerFirm passes 2 for the buyer side.
     */
    private void openSellerFirm(Customs2TradeDetailsBean tradeDetails, View view){
        // The check takes both the seller id and the seller name. When it fails, the tap does
        // nothing and no page opens.
        if (StringUtils.isCompanyInfoValid(tradeDetails.sellerId,tradeDetails.seller)) {
            LastActivityBean lastActivityBean = new LastActivityBean();
            lastActivityBean.setId(tradeDetails.sellerId);
            lastActivityBean.setType(1);
            ActivityNavigator.startActivityWithBean(getBaseActivity(), Customs2FirmDetailsActivity.class,lastActivityBean);
        }
    }

    /**
     * Same steps as openSellerFirm, but it uses the buyer's id and name.
     */
    private void openBuyerFirm(Customs2TradeDetailsBean tradeDetails, View view){
        if (StringUtils.isCompanyInfoValid(tradeDetails.buyerId,tradeDetails.buyer)) {
            LastActivityBean lastActivityBean = new LastActivityBean();
            lastActivityBean.setId(tradeDetails.buyerId);
            lastActivityBean.setType(2);
            ActivityNavigator.startActivityWithBean(getBaseActivity(), Customs2FirmDetailsActivity.class,lastActivityBean);
        }
    }

    @Override
    public void loadData() {
        // TextUtils.isEmpty also covers null. So when initView found no id, no request is made and
        // no progress dialog appears.
        if (TextUtils.isEmpty(tradeId))
            return;
        loadTradeDetails(tradeId);
    }

    public void onDetailsBound(Customs2TradeDetailsBean details) {

    }

    public final void loadTradeDetails(String tradeId) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.wmbTradeDetail);
        httpGetBean.put("tradeId", tradeId);
        // The request shows a progress dialog, keeps the server message hidden, and is sent as a
        // POST.
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        // The response body is parsed into Customs2TradeAllDetailsBean, which getObjectBean
        // returns in the callback.
        httpGetBean.setTypeBean(Customs2TradeAllDetailsBean.class);
        HttpUtils.request(getBaseActivity(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean h) {
                if (h.isDataOk()) {
                    logMessage("贸易数据-详情(运单详情):" + h.getText());
                    Customs2TradeAllDetailsBean bean = (Customs2TradeAllDetailsBean) h.getObjectBean();
                    // When parsing gives no bean, tradeDetails keeps its earlier value, which is
                    // null on a first load. bindDetails then returns without changing any view.
                    if (bean != null) {
                        tradeDetails = bean.getTrade();
                    }
                    Customs2TradeDetailsActivity.showTradeDetails(Customs2TradeDetailsActivity.this, tradeDetails);
                } else {
                    // On a failed response a toast is built from the response, and nothing is
                    // bound.
                    ToastUtils.showHttpError(h);
                }
            }
        }));
    }

    /**
     * A null trade is ignored, so the layout keeps whatever it showed before.
     */
    public final void bindDetails(Customs2TradeDetailsBean tradeDetails) {
        if (tradeDetails == null)
            return;

        setTextById(R.id.bill_no, tradeDetails.tradeCode);
        TextView buyer = findViewById(R.id.buyer), seller = findViewById(R.id.seller);
        setTextOrEmpty(buyer, StringUtils.titleCase(tradeDetails.buyer));
        setTextOrEmpty(seller, StringUtils.titleCase(tradeDetails.seller));
        // A different mode string goes with the copy icon depending on whether the raw name is
        // empty. Both name views get the same treatment.
        CommonUtils.setCompoundDrawableDefault(getContext(), buyer, R.mipmap.icon_copy_gray, StringUtils.anyEmpty(tradeDetails.buyer) ? "无" : "右");
        CommonUtils.setCompoundDrawableDefault(getContext(), seller, R.mipmap.icon_copy_gray, StringUtils.anyEmpty(tradeDetails.seller) ? "无" : "右");
        // The lambdas capture this tradeDetails argument, so a tap opens the firm from the record
        // that was bound, not from the field.
        findViewById(R.id.tv_go_FirmDetails_supplier).setOnClickListener(v -> openSellerFirm(tradeDetails, v));
        findViewById(R.id.tv_go_FirmDetails_buyer).setOnClickListener(v -> openBuyerFirm(tradeDetails, v));
        // A tap on a buyer or seller name is handed to the copy helper for that TextView.
        CommonUtils.bindCopyOnClick(getBaseActivity(), buyer);
        CommonUtils.bindCopyOnClick(getBaseActivity(), seller);

        setTextById(R.id.date, DateUtils.formatDate(tradeDetails.tradeDate));
        // The value and its unit are joined by concatNonBlank. Weight on the next line is built
        // the same way.
        setTextById(R.id.qty, StringUtils.concatNonBlank(tradeDetails.quantity,tradeDetails.quantityUnit));
        setTextById(R.id.weight, StringUtils.concatNonBlank(tradeDetails.weight,tradeDetails.weightUnit));
        setTextById(R.id.amount, tradeDetails.amount);
        setTextById(R.id.price, tradeDetails.price);
        setTextById(R.id.productHscode, tradeDetails.productHscode);
        UnfoldTextView prodDesc = findViewById(R.id.prodDesc);
        // The description is collapsed to three lines. Its collapse colour comes from themeColor,
        // which initView sets before any binding.
        prodDesc.collapsedLineCount = 3;
        prodDesc.collapsedColor = CommonUtils.getColor2(themeColor);
        prodDesc.setUnfoldText(tradeDetails.productDesc);

        scrollView = findViewById(R.id.n_scroll_view);
        // Expand and collapse events arrive here but do nothing.
        prodDesc.expandListener = new Callbacks.BooleanCallback() {
            @Override
            public void accept(boolean unfold) {

            }
        };
        setTextById(R.id.origCountry, tradeDetails.sellerCountry);
        setTextById(R.id.destCountry, tradeDetails.buyerCountry);
        setTextById(R.id.origPort, StringUtils.titleCase(tradeDetails.sellerPort));
        setTextById(R.id.destPort, StringUtils.titleCase(tradeDetails.buyerPort));
        setTextById(R.id.productCountry, tradeDetails.productCountry);
        setTextById(R.id.transType, tradeDetails.transport);
        setTextById(R.id.containerNo, tradeDetails.container);
    }

    public final void unbindDetails(Customs2TradeDetailsBean tradeDetailsBean) {
    }

    /**
     * Appends five fixed label/value rows to the caller's list without clearing it first.
     */
    public final void addVoyageInfo(List<MyTypeBean> myTypeBeans){
        myTypeBeans.add(new MyTypeBean("Voyage Number","China (WuHan)"));
        myTypeBeans.add(new MyTypeBean("Estimated Date","20220519"));
        myTypeBeans.add(new MyTypeBean("Loading Place","Teno Cl"));
        myTypeBeans.add(new MyTypeBean("In Bond Entry Type","Immediate Transportation ( IT )"));
        myTypeBeans.add(new MyTypeBean("Notify Party Address","12 SAMPLE STREET : JANE ROE : 555-0123"));
    }


    @Override
    public void initView() {
        setTitleText("运单详情");
        themeColor = R.color.my_theme_color_customs;
        Serializable serializable = getBeanExtra();
        // The extra bean wins when it is a Customs2TradeInfoBean. Otherwise the id comes from
        // lastActivityBean. When neither is present, tradeId stays null and loadData skips the
        // request.
        if (serializable instanceof Customs2TradeInfoBean) {
            Customs2TradeInfoBean tradeInfoBean = (Customs2TradeInfoBean) serializable;
            tradeId = tradeInfoBean.getTradeId();
        } else {
            LastActivityBean lastActivityBean = this.lastActivityBean;
            if (lastActivityBean != null) {
                tradeId = lastActivityBean.getId();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs2_details;
    }
}
