/*
 * A search list screen for customs trade records. loadData sets the response element type and
 * endpoint. prepareParams merges the query map from SearchCustoms2Activity and sends paging as
 * start/limit. parseSearchState wraps each returned trade in a MyTypeBean. convertItem binds
 * seller and buyer columns, flags and click targets. For batch sending, onDefaultAction opens a
 * recipient dialog whose choice drives buildTradeExport over selectedItems, and the JSON it
 * returns is passed to openResultPage.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TradeInfoBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.SearchCustoms2Activity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.Customs2FirmDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomsTradeListFragment extends BaseSearchListFragment implements View.OnClickListener {
    /**
     * Countries searched by findCountryIcon; filled in loadData, and again on demand if still
     * null.
     */
    public List<CountryBean> countryList;
    public Customs2TradeInfoBean selectedTradeInfo;
    /**
     * Parser for the JSON alias arrays read in findCountryIcon.
     */
    public Gson gson = new Gson();

    /**
     * Opens firm details for the seller side with type 1, only when StringUtils.isCompanyInfoValid
     * accepts the seller id and name; otherwise the tap does nothing.
     */
    private void openSellerFirm(Customs2TradeInfoBean item, View view) {
        if (StringUtils.isCompanyInfoValid(item.getSellerId(), item.getSeller())) {
            LastActivityBean bean = new LastActivityBean();
            bean.setId(item.getSellerId());
            bean.setType(1);
            ActivityNavigator.startActivityWithBean(getContext(), Customs2FirmDetailsActivity.class, bean);
        }
    }

    /**
     * Buyer counterpart of openSellerFirm: the same check, applied to buyer id and name, with type
     * 2 in the details bean.
     */
    private void openBuyerFirm(Customs2TradeInfoBean item, View view) {
        if (StringUtils.isCompanyInfoValid(item.getBuyerId(), item.getBuyer())) {
            LastActivityBean bean = new LastActivityBean();
            bean.setId(item.getBuyerId());
            bean.setType(2);
            ActivityNavigator.startActivityWithBean(getContext(), Customs2FirmDetailsActivity.class, bean);
        }
    }

    /**
     * Keeps the base request setup, then turns on setLogTime for trade list requests.
     */
    @Override
    public void onBeforeRequest(HttpGetBean httpGetBean) {
        super.onBeforeRequest(httpGetBean);
        httpGetBean.setLogTime(true);
    }

    /**
     * Sets the type used to parse responses into Customs2TradeInfoBean lists and sets the
     * wmbTradeList endpoint; the first refresh runs here only when requiresLogin is false.
     */
    @Override
    public void loadData() {
        countryList = AppSettings.getAllCountries();
        dataType = new TypeToken<List<Customs2TradeInfoBean>>() {
        }.getType();
        url = ApiUrls.wmbTradeList;
        toast("initData:Customs2TradeInfoBean");
        if (!requiresLogin) {
            refresh();
        }
    }

    /**
     * List configuration (result key tradeList, load more off, empty-state icon and text) is
     * assigned before initViews and super.initView run; logJson and the recycler styling are
     * applied after them.
     */
    @Override
    public void initView() {
        listKey = "tradeList";
        enableLoadMore = false;
        noDataIcon = R.mipmap.ic_hint_list_no_customs;
        noDataText = R.string.hint_list_no_customs;
        selectedIconRes = R.mipmap.ic_select1_green;
        onListCleared();
        isHideBottom = true;
        initViews();
        super.initView();
        logJson = true;
        recyclerView.setBackgroundColor(CommonUtils.getColor2(R.color.color_f9f9f9));
        setDividerColor(10);
        showLoading();
        toast("SearchCustoms2ListFragment:initView");
    }

    /**
     * Does nothing when listSizeText is absent; otherwise passes the total, turned into text, to
     * be shown between the common label and the trade-record suffix.
     */
    @Override
    public void setResultCount(long total) {
        if (listSizeText != null) {
            String totalStr = "" + total;
            TextViewHelper.highlightJoined(listSizeText, ResUtils.getStringById(R.string.common), totalStr, " 个交易记录", R.color.my_theme_color_customs);
        }
    }

    /**
     * Adds the query map from SearchCustoms2Activity and converts the page number to an offset.
     * For example, pageNo 3 with pageSize 20 gives start 40 and limit 20.
     */
    @Override
    public void prepareParams() {
        super.prepareParams();
        toast("开始连网："+url);
        if (getActivity() instanceof SearchCustoms2Activity) {
            params.putAll(((SearchCustoms2Activity) getActivity()).buildQueryMap());
            putParamIfNotNull("start", (pageNo - 1) * pageSize);
            putParamIfNotNull("limit", pageSize);
        }
        // These keys are removed whatever the host activity is, so pageNo, pageSize and
        // filterRepeat are never sent alongside start and limit.
        params.remove("filterRepeat");
        params.remove("pageNo");
        params.remove("pageSize");
    }

    /**
     * Returns the icon of the first country in list order whose lowercased English name, or one of
     * its JSON aliases, equals the normalized input; returns an empty string for null input or
     * when nothing matches.
     */
    public String findCountryIcon(String countryCh) {
        if (countryList == null) {
            countryList = AppSettings.getAllCountries();
        }
        if (countryCh != null) {
            // Keeps the text before "(" and then before a space, lowercased, so a trailing
            // parenthesized note does not block a match.
            countryCh = StringUtils.toLowerCaseSafe(StringUtils.substringBefore(StringUtils.substringBefore(countryCh, "("), " "));
            for (CountryBean item : countryList) {
                String nameEn = StringUtils.toLowerCaseSafe(item.getNameEn());
                if (countryCh.equals(nameEn)) {
                    return item.getIcon();
                }
                String nameAlias = item.getNameAlias();
                if (!TextUtils.isEmpty(nameAlias)) {
                    List<String> aliaList = null;
                    // nameAlias is parsed as a JSON string array on every call; if parsing fails,
                    // the exception is printed and that country's aliases are skipped.
                    try {
                        aliaList = gson.fromJson(nameAlias, new TypeToken<List<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (aliaList != null) {
                        for (String alia : aliaList) {
                            // Empty aliases are skipped, and the rest are lowercased before
                            // comparing.
                            if (!TextUtils.isEmpty(alia)) {
                                alia = StringUtils.toLowerCaseSafe(alia);
                                if (countryCh.equals(alia)) {
                                    return item.getIcon();
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Clears sendBeanList first, so each call builds it only from the given rows, then returns it
     * as JSON. sendWho 1 targets the seller, 2 the buyer, and 3 both, seller first; any other
     * value adds nothing for that row.
     */
    public String buildTradeExport(List<MyTypeBean> list, boolean isSendSms, int sendWho) {
        Gson gson = new Gson();

        sendBeanList.clear();

        for (MyTypeBean myTypeBean : list) {
            // Rows whose object is not a Customs2TradeInfoBean are skipped.
            if (myTypeBean.getObject() instanceof Customs2TradeInfoBean) {
                Customs2TradeInfoBean tradeBean = (Customs2TradeInfoBean) myTypeBean.getObject();

                switch (sendWho) {
                    case 1: // 只给供应商（Seller）
                        sendBatchTrade(tradeBean, isSendSms, true);
                        break;
                    case 2: // 只给买方（Buyer）
                        sendBatchTrade(tradeBean, isSendSms, false);
                        break;
                    case 3: // 两边都发
                        sendBatchTrade(tradeBean, isSendSms, true);
                        sendBatchTrade(tradeBean, isSendSms, false);
                        break;
                }
            }
        }

        String resultJson = gson.toJson(sendBeanList);
        toast(resultJson);
        CommonUtils.slideBottomView(bottomSelectView, false);
        return resultJson;
    }

    public final void sendBatchTrade(Customs2TradeInfoBean tradeBean, boolean isSendSms, boolean isSeller) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * The cast assumes every row holds a Customs2TradeInfoBean, which parseSearchState ensures by
     * wrapping only that type; both flag images use ic_national2 for placeholder and error.
     */
    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean myTypeBean, int position) {
        super.bindItemView(holder, myTypeBean, position);
        Customs2TradeInfoBean bean = (Customs2TradeInfoBean) myTypeBean.getObject();
        holder.setText(R.id.supplierT, StringUtils.titleCase(bean.getSeller()));
        holder.setText(R.id.buyerT, StringUtils.titleCase(bean.getBuyer()));
        holder.setText(R.id.tv_sellerCountry, bean.getSellerCountry());
        holder.setText(R.id.tv_buyerCountry, bean.getBuyerCountry());
        String sellerCountryIcon = bean.getSellerCountryIcon();
        ImageLoader.loadImage(getContext(), sellerCountryIcon,
                (ImageView) holder.getView(R.id.img_national1),
                R.mipmap.ic_national2,
                R.mipmap.ic_national2);
        String buyerCountryIcon = bean.getBuyerCountryIcon();
        ImageLoader.loadImage(getContext(), buyerCountryIcon,
                (ImageView) holder.getView(R.id.img_national2),
                R.mipmap.ic_national2,
                R.mipmap.ic_national2);
        holder.setText(R.id.sellerPort, StringUtils.titleCase(bean.getSellerPort()));
        holder.setText(R.id.buyerPort, StringUtils.titleCase(bean.getBuyerPort()));
        // The contact badge for each side shows only when that side's phone is non-empty.
        boolean isSupplierContact = !TextUtils.isEmpty(bean.getSellerPhone());
        boolean isBuyerContact = !TextUtils.isEmpty(bean.getBuyerPhone());
        holder.getView(R.id.rtv_contact_way_supplier).setVisibility(isSupplierContact ? View.VISIBLE : View.GONE);
        holder.getView(R.id.rtv_contact_way_buyer).setVisibility(isBuyerContact ? View.VISIBLE : View.GONE);
        // The click handlers capture this row's bean, so rebinding a recycled holder replaces them
        // with the new row's data.
        holder.setOnClickListener(R.id.view_go_FirmDetails_supplier, v -> openSellerFirm(bean, v));
        holder.setOnClickListener(R.id.view_go_FirmDetails_buyer, v -> openBuyerFirm(bean, v));
        // Shows the product description with searchKey highlighted in the customs theme color.
        StringUtils.setHighlightedText((TextView) holder.getView(R.id.prodDesc), R.color.my_theme_color_customs, bean.getProductDesc(), searchKey, false);
        holder.setOnClickListener(R.id.ll_view_details, v -> openTradeDetails(bean, v));
        holder.setText(R.id.tv_time, DateUtils.formatDate(bean.getTradeDate()));
    }

    /**
     * After the base parsing, wraps each returned trade and appends the page. A null list appends
     * an empty page, and a null response appends nothing, yet both still update the count and the
     * download button.
     */
    @Override
    public void parseSearchState(HttpReturnBean returnBean) {
        super.parseSearchState(returnBean);
        if (returnBean != null) {
            List<Customs2TradeInfoBean> lc = returnBean.getList(Customs2TradeInfoBean.class);
            List<MyTypeBean> list = new ArrayList<>();
            if (lc != null) {
                for (Customs2TradeInfoBean c : lc) {
                    list.add(new MyTypeBean().setObject(c));
                }
            }
            appendData(list);
        }
        setResultCount(total);
        if (getActivity() instanceof SearchCustoms2Activity) {
            ((SearchCustoms2Activity) getActivity()).initDownloadButton();
        }
    }

    /**
     * The title depends on SMS or email. The type of the option picked in the dialog becomes the
     * sendWho code for buildTradeExport over selectedItems, and picks that are not MyTypeBean are
     * ignored.
     */
    public final void showBatchSendDialog(boolean isSendSms) {
        String title = isSendSms ? "群发短信提示" : "群发邮件提示";

        DialogHelper.createCustomSendTypeDialog(getContext(), title, new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o) {
                if (o instanceof MyTypeBean) {
                    MyTypeBean selectedTypeBean = (MyTypeBean) o;

                    String resultJson = buildTradeExport(selectedItems, isSendSms, selectedTypeBean.getType());

                    openResultPage(resultJson, isSendSms);
                }
            }
        });
    }

    /**
     * Calls setActionButton with false and actionText, then opens the batch send dialog for the
     * current isSendMode.
     */
    @Override
    public void onDefaultAction() {
        super.onDefaultAction();
        setActionButton(false, actionText);
        showBatchSendDialog(isSendMode);

    }

    /**
     * Opens trade details by the record's uuid.
     */
    private void openTradeDetails(Customs2TradeInfoBean bean, View view) {
        ActivityNavigator.openCustoms2TradeDetails(getContext(), bean.getUuid(), false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_customs2_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_customs2;
    }
}
