/*
 * Shows the paged trade records of one company with a seller/buyer switch. loadData sets the
 * endpoint, response key and element type, then refreshes. prepareParams sends selectedId under
 * sellerId or buyerId, depending on sellerMode, together with the date range. Flipping the switch
 * sets sellerMode and refreshes. Each refresh first shows a count of 0, and onDataLoaded then
 * writes the total from the response. Tapping a party in a row opens that company, unless it is
 * the one this list already shows.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3TradeInfoBean;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs3.Customs3FirmDetailsActivity;

/**
 * 提关单数据 (customs 3.0): the trade records of the company in selectedId over the last twelve
 * months, with it as seller or as buyer; the v3 counterpart of TradeListFragment, opened by
 * OneFragmentActivityCustoms2 from Customs3FirmDetailsActivity.
 */
public class Customs3TradeListFragment extends ListFragment<Customs3TradeInfoBean> {

    /**
     * Id of the company whose trades are listed. It is compared in openFirm so that company is not
     * opened again.
     */
    public String selectedId;
    /**
     * true sends the id as sellerId, false as buyerId.
     */
    public boolean sellerMode;
    /**
     * Holds the highlighted total line written by setTotalCount.
     */
    public TextView sizeText;

    /** type 1 opens a seller, 2 a buyer; the company this list shows is not opened again. */
    private void openFirm(String id, int type) {
        // An empty id, or the id already shown here, opens nothing.
        if (!TextUtils.isEmpty(id) && !id.equals(selectedId)) {
            LastActivityBean bean = new LastActivityBean();
            bean.setId(id);
            bean.setType(type);
            ActivityNavigator.startActivityWithBean(getContext(), Customs3FirmDetailsActivity.class, bean);
        }
    }

    private void setSellerMode(boolean sellerMode) {
        this.sellerMode = sellerMode;
        // The list reloads because prepareParams switches the parameter key when the mode changes.
        refresh();
    }

    @Override
    public void onDataLoaded(HttpReturnBean data) {
        super.onDataLoaded(data);
        // The total is read from the response's total_hits field after the base class has handled
        // the page.
        total = HttpUtils.setTotal(data, "total_hits");
        setTotalCount(total);
    }

    @Override
    public void loadData() {
        listKey = "trade_list";
        url = ApiUrls.customsV3TradeList;
        dataType = typeOf(Customs3TradeInfoBean.class);
        refresh();
    }

    @Override
    public void initView() {
        if (activityBean != null) {
            selectedId = activityBean.getId();
            // isB sets the starting side: true starts in seller mode.
            sellerMode = activityBean.isB();
        }
        super.initView();
        setDividerColor(10);
        sizeText = findView(R.id.tv_size);
        LinearLayout panelLayout = findView(R.id.ll_switch);
        // The panel starts in the current sellerMode, and its callback receives the new state.
        CommonUtils.setupPanel(getContext(), panelLayout, sellerMode, o -> setSellerMode(o)).switchView.setColorId(R.color.white);
    }

    @Override
    public void prepareParams() {
        // Cleared first so the key from the other mode is not sent too. For example, after
        // switching to buyer mode, the old sellerId is not sent alongside buyerId.
        params.clear();
        super.prepareParams();
        // For example, in seller mode this sends sellerId set to selectedId.
        params.put(sellerMode ? "sellerId" : "buyerId", selectedId);
        Customs3FirmDetailsActivity.putDateRange(params);
    }

    @Override
    public void convertItem(ViewHolder2 holder, Customs3TradeInfoBean bean, int pos) {
        holder.setText(R.id.supplierT, StringUtils.titleCase(bean.getSeller()));
        holder.setText(R.id.buyerT, StringUtils.titleCase(bean.getBuyer()));
        holder.setText(R.id.sellerPort, StringUtils.titleCase(bean.getSellerPort()));
        holder.setText(R.id.buyerPort, StringUtils.titleCase(bean.getBuyerPort()));
        // The seller side opens with type 1 and the buyer side with type 2, as openFirm expects.
        holder.setOnClickListener(R.id.ll_seller, v -> openFirm(bean.getSellerId(), 1));
        holder.setOnClickListener(R.id.ll_buyer, v -> openFirm(bean.getBuyerId(), 2));
        holder.setText(R.id.prodDesc, bean.getProductDesc());
        holder.setOnClickListener(R.id.tv_look, v -> ActivityNavigator.openCustoms2TradeDetails(getContext(), bean.getUuid(), true));
        View timeLayout = holder.getView(R.id.ll_time);
        // The time row is made visible on every bound row before the date is written.
        timeLayout.setVisibility(View.VISIBLE);
        holder.setText((TextView) holder.getView(R.id.tv_time), DateUtils.formatDate(bean.getTradeDate()));
    }

    @Override
    public void refresh() {
        super.refresh();
        // The count shows 0 from the moment of refresh until onDataLoaded sets the real total.
        setTotalCount(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_import_and_export_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_import_and_export2;
    }

    public void setTotalCount(long totalCount) {
        TextViewHelper.highlightJoined(sizeText, "共", String.valueOf(totalCount), "条提关单数据", R.color.my_theme_color_customs);
    }
}
