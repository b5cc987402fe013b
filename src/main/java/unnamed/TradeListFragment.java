/*
 * Shows a paged list of trade records for one firm, looked up with that firm either as seller or
 * as buyer. initView takes the firm id and starting mode from activityBean, and the switch panel
 * flips the mode and reloads. prepareParams builds each request from mode, id and a date range,
 * and convertItem fills each row. refresh resets the count header to zero and onDataLoaded writes
 * in the count taken from the response.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TradeInfoBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.Customs2FirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs3.Customs3FirmDetailsActivity;

import java.util.List;

public class TradeListFragment extends ListFragment<Customs2TradeInfoBean> {

    /**
     * Firm whose trades are listed; taps on a row's seller or buyer that equals this id do not
     * navigate.
     */
    public String selectedId;
    public boolean sellerMode;
    public TextView sizeText;
    public boolean extraFlag;

    private void onSellerClicked(Customs2TradeInfoBean data, View v) {
        String sellerId = data.getSellerId();
        // Skips navigation when the id is empty or is the firm already shown. Type 1 is set for
        // the seller side here, and type 2 for the buyer side in onBuyerClicked.
        if (!TextUtils.isEmpty(sellerId) && !sellerId.equals(selectedId)) {
            LastActivityBean bean = new LastActivityBean();
            bean.setId(data.getSellerId());
            bean.setType(1);
            ActivityNavigator.startActivityWithBean(getContext(), Customs2FirmDetailsActivity.class, bean);
        }
    }

    private void onBuyerClicked(Customs2TradeInfoBean data, View v) {
        String buyerId = data.getBuyerId();
        // Same rule as onSellerClicked, for the buyer side.
        if (!TextUtils.isEmpty(data.getBuyerId()) && !buyerId.equals(selectedId)) {
            LastActivityBean bean = new LastActivityBean();
            bean.setId(data.getBuyerId());
            bean.setType(2);
            ActivityNavigator.startActivityWithBean(getContext(), Customs2FirmDetailsActivity.class, bean);
        }
    }

    private void setSellerMode(boolean sellerMode) {
        this.sellerMode = sellerMode;
        // A reload is needed because prepareParams picks the request key from sellerMode.
        refresh();
    }

    // -- impl

    @Override
    public void onDataLoaded(HttpReturnBean data) {
        super.onDataLoaded(data);
        long total = syncTotal(data);
        // The count that syncTotal gives for this response replaces the zero that refresh put in
        // the header.
        setTotalCount(total = total);
    }

    @Override
    public void loadData() {
        // List key, url and item type are set before refresh so that the load it starts runs with
        // them.
        listKey = "tradeList";
        url = ApiUrls.wmbTradeList;
        dataType = new TypeToken<List<Customs2TradeInfoBean>>() {
        }.getType();
        refresh();
    }

    @Override
    public void initView() {
        // Read before super.initView and before the panel is built, which takes sellerMode as its
        // starting state.
        if (activityBean != null) {
            selectedId = activityBean.getId();
            sellerMode = activityBean.isB();
        }

        super.initView();

        setDividerColor(10);

        // size
        sizeText = findView(R.id.tv_size);

        // panel
        LinearLayout panelLayout = findView(R.id.ll_switch);
        CommonUtils.setupPanel(getContext(), panelLayout, sellerMode, o -> setSellerMode(o)).switchView.setColorId(R.color.white);
    }

    @Override
    public void prepareParams() {
        // Clearing first drops the other mode's key, so after a switch from seller to buyer no
        // stale sellerId is sent. With sellerMode true and selectedId "42", the request then
        // carries sellerId=42.
        params.clear();
        super.prepareParams();
        params.put(sellerMode ? "sellerId" : "buyerId", selectedId);
        Customs3FirmDetailsActivity.putDateRange(params);
    }

    @Override
    public void convertItem(ViewHolder2 holder, Customs2TradeInfoBean bean, int pos) {
        holder.setText(R.id.supplierT, StringUtils.titleCase(bean.getSeller()));
        holder.setText(R.id.buyerT, StringUtils.titleCase(bean.getBuyer()));
        holder.setText(R.id.tv_sellerCountry, bean.getSellerCountry());
        holder.setText(R.id.tv_buyerCountry, bean.getBuyerCountry());
        ImageLoader.load(getContext(), bean.getSellerCountryIcon(), holder.getView(R.id.img_national1), R.mipmap.ic_national2, R.mipmap.ic_national2);
        ImageLoader.load(getContext(), bean.getBuyerCountryIcon(), holder.getView(R.id.img_national2), R.mipmap.ic_national2, R.mipmap.ic_national2);
        holder.setText(R.id.sellerPort, StringUtils.titleCase(bean.getSellerPort()));
        holder.setText(R.id.buyerPort, StringUtils.titleCase(bean.getBuyerPort()));
        // Listeners are set on every bind so they capture this row's bean rather than one from an
        // earlier bind.
        holder.setOnClickListener(R.id.ll_seller, v -> onSellerClicked(bean, v));
        holder.setOnClickListener(R.id.ll_buyer, v -> onBuyerClicked(bean, v));

        // description
        holder.setText(R.id.prodDesc, bean.getProductDesc());

        // details
        holder.setOnClickListener(R.id.tv_look, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openCustoms2TradeDetails(getContext(), bean.getUuid(), false);
            }
        });

        // date
        View timeLayout = holder.getView(R.id.ll_time);
        TextView timeText = holder.getView(R.id.tv_time);
        // Made visible on every bind so a row never keeps the layout hidden.
        timeLayout.setVisibility(View.VISIBLE);
        holder.setText(timeText, DateUtils.formatDate(bean.getTradeDate()));
    }

    @Override
    public void refresh() {
        super.refresh();
        // Runs after super.refresh so the header shows 0 until onDataLoaded supplies the new
        // count.
        total = 0;
        setTotalCount(0);
    }

    // -- res

    @Override
    public int getLayoutId() {
        return R.layout.fragment_import_and_export_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_import_and_export2;
    }

    // -- logic

    public void setTotalCount(long totalCount) {
        // The header joins a fixed prefix, the count and a fixed suffix, passing the theme color
        // for the count.
        TextViewHelper.highlightJoined(sizeText, "共", String.valueOf(totalCount), "条提关单数据", R.color.my_theme_color);
    }
}
