/*
 * Shows a paged list of customs trade records, filtered by one PutCustoms3Bean held in filterBean.
 * A search dialog, a date-range popup and seller and buyer country popups each write their choice
 * into filterBean and call refresh. refresh resets the tab highlights and the count, and the list
 * base class then builds the request through prepareParams. onDataLoaded updates the total and
 * appends the rows. It then sends two contact-way requests whose answers flag rows and redraw the
 * adapter. initView must run before loadData, because the tab views and filterBean it sets up are
 * read by the update methods.
 */
package unnamed;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3TradeInfoBean;
import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.put.PutCustoms3Bean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs3.Customs3FirmDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

public class Customs3TradeInfoFragment extends ListFragment<Customs3TradeInfoBean> {
    public CustomsSearchDialog searchPopup;
    public DateRangeDialog timePopup;
    public CountryPopup sellerCountryPopup;
    public CountryPopup buyerCountryPopup;
    public TextView searchInput;

    /**
     * Source of every request parameter. The search dialog replaces it wholesale, while the date
     * and country popups change its fields in place.
     */
    public PutCustoms3Bean filterBean;

    /**
     * 0 selects trade wording and the trade rights key. Any other value selects the firm count
     * label and the company rights key.
     */
    public int searchType;
    public String keyword;
    public TextView listSizeText;
    public View[] tabViews;
    public TextView[] tabTitles;
    public ImageView[] tabIcons;
    public View dividerView;

    /**
     * Initial country values read from the launching activity's map and handed to the two country
     * popups when they are built.
     */
    public int sellerCountryLeft;
    public int sellerCountryRight;
    public int buyerCountryLeft;
    public int buyerCountryRight;
    /**
     * Measured row widths in pixels. They stay 0 until a posted measurement fills them, and
     * convertItem uses that 0 to decide whether to measure.
     */
    public int sellerLeftWidth;
    public int buyerLeftWidth;
    public int sellerRightWidth;
    public int buyerRightWidth;
    public int tabCount;
    /**
     * Changed to the firm-count string in initView when searchType is not 0.
     */
    public int totalLabelRes = R.string.total_n_trading_record;
    public int countryPlaceholderRes = R.mipmap.ic_national2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customs3_tradeinfo;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_customs3_tradeinfo;
    }

    @Override
    public void loadData() {
        // updateDateTab and updateCountryText index tabTitles, so initTabs must already have run.
        updateDateTab();
        updateCountryText(false);
        updateCountryText(true);
        listKey = "trade_list";
        url = ApiUrls.customsV3TradeList;
        dataType = JsonUtils2.classListType(Customs3TradeInfoBean.class);
        refresh();
    }

    @Override
    public void initView() {
        themeColor = R.color.my_theme_color_customs;
        super.initView();
        showLoading();
        setContainerColor(R.color.color_f9f9f9);
        setDividerColor(10);
        if (activityBean != null) {
            // The activity's bean is kept only if it is a PutCustoms3Bean. Otherwise a fresh one
            // is created below, so filterBean is non-null before any popup reads it.
            if (activityBean.getBean() instanceof PutCustoms3Bean)
                filterBean = (PutCustoms3Bean) activityBean.getBean();
            searchType = activityBean.getType();
            sellerCountryLeft = activityBean.getMapInt("sellerCountryL");
            sellerCountryRight = activityBean.getMapInt("sellerCountryR");
            buyerCountryLeft = activityBean.getMapInt("buyerCountryL");
            buyerCountryRight = activityBean.getMapInt("buyerCountryR");
        }
        if (searchType != 0)
            totalLabelRes = R.string.total_n_firm;
        if (filterBean == null)
            filterBean = new PutCustoms3Bean();
        listSizeText = (TextView) findView(R.id.tv_list_size);
        initSearchBar();
        // Three parallel arrays, one entry per tab. Index 0 is the date tab, 1 the seller country
        // and 2 the buyer country, matching the callback branches. The values 7, 1 and 4 are
        // passed per tab to the rights mapping in bindTabClick.
        initTabs(
                new int[]{R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3},
                new int[]{R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3},
                new int[]{R.id.img_tab1, R.id.img_tab2, R.id.img_tab3},
                new int[]{7, 1, 4},
                new Callbacks.ObjectIndexCallback() {
                    @Override
                    public void accept(Object object, int index) {
                        if (index == 0) {
                            showTimePopup();
                        } else if (index == 1) {
                            showSellerCountryPopup();
                        } else if (index == 2) {
                            showBuyerCountryPopup();
                        }
                    }
                }
        );
        // Popups are created after the tabs, because the date popup's callback writes into
        // tabTitles.
        initTimePopup();
        initSellerCountryPopup();
        initBuyerCountryPopup();
    }


    public CustomsSearchDialog getSearchPopup() {
        if (searchPopup == null) {
            // Created lazily once. The callback ignores isReset and always pulls a fresh copy of
            // the dialog's parameters.
            searchPopup = new CustomsSearchDialog(getContext(), searchType, filterBean, isReset -> reloadFilterBean(isReset));
        }
        return searchPopup;
    }

    private void reloadFilterBean(boolean isReset) {
        filterBean = searchPopup.copySearchParams();
        refresh();
    }


    public void setupPopup(DropDownPopup dropDownPopup) {
        dropDownPopup.setWidth(MATCH_PARENT);
        dropDownPopup.setHeight(WRAP_CONTENT);
        dropDownPopup.setAnimationStyle(R.style.PopupTopAnimStyle);
        // Dismissing any dropdown clears the highlight that bindTabClick set when the tab was
        // tapped.
        dropDownPopup.setOnDismiss(() -> resetTabHighlight());
    }

    public void showTimePopup() {
        // Relies on initView having created timePopup; unlike the country popups, there is no lazy
        // creation here.
        timePopup.showAsDropDown(dividerView, 0, 0);
    }

    public void initTimePopup() {
        if (timePopup == null) {
            timePopup = new DateRangeDialog(getContext());
            timePopup.startTime = filterBean.dateStart;
            timePopup.endTime = filterBean.dateEnd;
            timePopup.themeColorId = themeColor;
            timePopup.selectedIcon = R.mipmap.ic_select1_blue_green;
            timePopup.show(filterBean.selectTimeIndex, false, new Callbacks.BooleanCallback() {
                @Override
                public void accept(boolean isReselect) {
                    // Copies the popup's selected index and time range into filterBean and
                    // reloads. The tab label is read straight from the popup, so it can be set
                    // before the copy.
                    updateDateTab();
                    filterBean.selectTimeIndex = timePopup.getSelectedPosition();
                    filterBean.selectTimeIndex = timePopup.getSelectedPosition();
                    filterBean.dateStart = timePopup.startTime;
                    filterBean.dateEnd = timePopup.endTime;
                    refresh();
                }
            });
        }
    }

    public void showSellerCountryPopup() {
        if (sellerCountryPopup == null)
            initSellerCountryPopup();
        // Until the popup has loaded its country data, tapping only shows a toast and the popup
        // stays hidden.
        if (!sellerCountryPopup.isLoaded) {
            ToastUtils.showResId(R.string.get_data_ing);
            return;
        }
        // Syncs the popup's selection state before it is shown below the tab divider.
        sellerCountryPopup.updateSelection();
        sellerCountryPopup.showAsDropDown(dividerView, 0, 0);
    }

    public void showBuyerCountryPopup() {
        if (buyerCountryPopup == null)
            initBuyerCountryPopup();
        if (!buyerCountryPopup.isLoaded) {
            ToastUtils.showResId(R.string.get_data_ing);
            return;
        }
        buyerCountryPopup.updateSelection();
        buyerCountryPopup.showAsDropDown(dividerView, 0, 0);
    }


    public void initSearchBar() {
        searchInput = (TextView) findView(R.id.et_search_input);
        getSearchPopup();
        findView(R.id.ll_home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPopup.showSearchDialog();
            }
        });
    }

    public void initSellerCountryPopup() {
        if (sellerCountryPopup == null) {
            sellerCountryPopup = new CountryPopup(getContext());
            sellerCountryPopup.countryLeft = sellerCountryLeft;
            sellerCountryPopup.countryRight = sellerCountryRight;
            sellerCountryPopup.isSeller = true;
            sellerCountryPopup.setOnSelectListener(this::onSellerCountrySelected);
            setupPopup(sellerCountryPopup);
        }
    }

    public void initBuyerCountryPopup() {
        if (buyerCountryPopup == null) {
            buyerCountryPopup = new CountryPopup(getContext());
            buyerCountryPopup.countryLeft = buyerCountryLeft;
            buyerCountryPopup.countryRight = buyerCountryRight;
            buyerCountryPopup.isSeller = false;
            buyerCountryPopup.setOnSelectListener(this::onBuyerCountrySelected);
            setupPopup(buyerCountryPopup);
        }
    }

    /**
     * Each tab's index is stored as its tag so the click handler can recover it. highlightTab(-1)
     * starts with no tab selected.
     */
    public void initTabs(int[] tabIds, int[] textViewIds, int[] iconIds, int[] contactTypes, Callbacks.ObjectIndexCallback onTabClick) {
        dividerView = findView(R.id.view_divider_tab);
        tabCount = tabIds.length;
        tabViews = new View[tabCount];
        tabTitles = new TextView[tabCount];
        tabIcons = new ImageView[tabCount];
        for (int i = 0; i < tabIds.length; i++) {
            tabViews[i] = findView(tabIds[i]);
            tabTitles[i] = (TextView) findView(textViewIds[i]);
            tabIcons[i] = (ImageView) findView(iconIds[i]);
            tabViews[i].setTag(i);
            bindTabClick(tabViews[i], contactTypes[i], onTabClick);
        }
        highlightTab(-1);
    }

    /**
     * With a contact badge, the name gets the row width minus 43dp and the badge width. Example:
     * 600px row, 120px badge and 43dp = 86px give 394px. Without a badge it gets the row width
     * minus 39dp. While a needed width is still 0, the max width set earlier is left in place.
     */
    public void setCountryMaxWidth(boolean hasContact, int leftWidth, int rightWidth, TextView textView) {
        if (hasContact) {
            if (rightWidth > 0 && leftWidth > 0)
                textView.setMaxWidth(leftWidth - ViewUtils.dpToPx(43) - rightWidth);
        } else {
            if (leftWidth > 0)
                textView.setMaxWidth(leftWidth - ViewUtils.dpToPx(39));
        }
    }


    public void updateDateTab() {
        if (timePopup != null) {
            String label = timePopup.getSelectedLabel();
            setTextOrEmpty(tabTitles[0], label);
        }
    }

    public final void bindTabClick(View tabView, int type, Callbacks.ObjectIndexCallback callback) {
        // A tap does not act directly. It asks for rights with a key chosen by searchType, and
        // only the callback given to that request highlights the tab and runs the tab action.
        tabView.setOnClickListener(v -> {
            String XUUID = searchType == 0 ? "customsV3TradeSearchWhere" : "customsV3CompanySearchWhere";
            int purchaseType = AccountUtils.mapRightsIdToRule(searchType == 0, type);
            AccountUtils.requestRightsInCustoms(getContext(), purchaseType, null, XUUID, new Callbacks.ActionCallback() {
                @Override
                public void accept() {
                    int index = (Integer) tabView.getTag();
                    highlightTab(index);
                    callback.accept(null, index);
                }
            });
        });
    }


    /**
     * A negative index means nothing is selected. The divider turns transparent and every tab
     * shows gray text and a down arrow.
     */
    public void highlightTab(int selectedIndex) {
        dividerView.setBackgroundColor(CommonUtils.getColor2(selectedIndex < 0 ? R.color.transparent : R.color.color_0A000000));
        for (int i = 0; i < tabCount; i++) {
            boolean isSelected = i == selectedIndex;
            tabTitles[i].setTextColor(CommonUtils.getColor2(isSelected ? R.color.my_theme_color_customs : R.color.textColor_333333));
            ImageLoader.load(getContext(), isSelected ? R.mipmap.ic_triangle_top_green : R.mipmap.ic_triangle_down_gray, tabIcons[i]);
        }
    }

    @Override
    public void onDataLoaded(HttpReturnBean result) {
        toast("a:" + result.getText());
        // The total and count label are updated before isDataOk is checked, so a failed response
        // still updates the count.
        total = HttpUtils.getLongFromData(result, "total_hits");
        updateListSize(total);
        if (result.isDataOk()) {
            List<Customs3TradeInfoBean> listData = result.getList(Customs3TradeInfoBean.class);
            if (listData != null) {
                List<String> sellerIds = new ArrayList<>();
                List<String> buyerIds = new ArrayList<>();
                for (Customs3TradeInfoBean bean : listData) {
                    if (!TextUtils.isEmpty(bean.getSellerId())) {
                        sellerIds.add(bean.getSellerId());
                    }
                    if (!TextUtils.isEmpty(bean.getBuyerId())) {
                        buyerIds.add(bean.getBuyerId());
                    }
                }
                // Both requests are sent even when an id list is empty. onContactWaysLoaded scans
                // dataList, so it can only flag rows that were already appended when the response
                // arrives.
                requestContactWays(true, sellerIds);
                requestContactWays(false, buyerIds);
            }
            appendData(listData);
        } else {
            onEmptyResult();
        }
    }

    @Override
    public void prepareParams() {
        // Cleared first, so keys from an earlier filter do not carry into the next request.
        // Example offset: page 3 with page size 20 gives start 40.
        params.clear();
        params.putAll(filterBean.getHttpMap());
        putParam("sorting_field", "tradeDate");
        putParam("sorting_direction", "desc");
        putParamIfNotNull("start", (pageNo - 1) * pageSize);
        putParamIfNotNull("limit", pageSize);
    }

    private void onSellerCountrySelected(Object obj) {
        // Anything other than a CountryStaticBean is ignored and does not reload the list.
        if (obj instanceof CountryStaticBean) {
            filterBean.sellerCountry = (CountryStaticBean) obj;
            updateCountryText(true);
            refresh();
        }
    }

    private void onBuyerCountrySelected(Object obj) {
        if (obj instanceof CountryStaticBean) {
            filterBean.buyerCountry = (CountryStaticBean) obj;
            updateCountryText(false);
            refresh();
        }
    }


    public void updateCountryText(boolean isSeller) {
        // Tab 1 shows the seller country and tab 2 the buyer country. A null country or an empty
        // country id shows the view's hint.
        TextView tv = isSeller ? tabTitles[1] : tabTitles[2];
        CountryStaticBean country = isSeller ? filterBean.sellerCountry : filterBean.buyerCountry;
        if (country != null && !TextUtils.isEmpty(country.getCountryId())) {
            tv.setText(country.getName());
        } else {
            tv.setText(tv.getHint());
        }
    }

    public void updateListSize(long total) {
        TextViewHelper.setFormattedHighlight(listSizeText, totalLabelRes, total + "", themeColor);
    }

    @Override
    public void convertItem(ViewHolder2 holder, Customs3TradeInfoBean item, int position) {
        // A missing country info object shows the placeholder icon, which is also used while
        // loading.
        ImageLoader.loadWithPlaceholder(getContext(), item.getSellerCountryInfo() == null ? countryPlaceholderRes : item.getSellerCountryInfo().getIcon(), (ImageView) holder.getView(R.id.img_seller), countryPlaceholderRes);
        ImageLoader.loadWithPlaceholder(getContext(), item.getBuyerCountryInfo() == null ? countryPlaceholderRes : item.getBuyerCountryInfo().getIcon(), (ImageView) holder.getView(R.id.img_buyer), countryPlaceholderRes);

        boolean showSellerContact = item.isHasContactWaySeller();
        boolean showBuyerContact = item.isHasContactWayBuyer();
        View layoutSeller = holder.getView(R.id.ll_seller);
        View layoutBuyer = holder.getView(R.id.ll_buyer);
        TextView tvSeller = (TextView) holder.getView(R.id.tv_seller);
        TextView tvBuyer = (TextView) holder.getView(R.id.tv_buyer);
        RadiusTextView viewContactSeller = (RadiusTextView) holder.getView(R.id.rtv_has_contact_wayS);
        RadiusTextView viewContactBuyer = (RadiusTextView) holder.getView(R.id.rtv_has_contact_wayB);
        TextViewHelper.setVisibleOrGone(viewContactSeller, showSellerContact);
        TextViewHelper.setVisibleOrGone(viewContactBuyer, showBuyerContact);
        // Reset to 100dp on every bind, because recycled rows may carry another row's limit.
        // setCountryMaxWidth then narrows it once widths are known.
        tvSeller.setMaxWidth(ViewUtils.dpToPx(100));
        tvBuyer.setMaxWidth(ViewUtils.dpToPx(100));
        holder.setText(tvSeller, item.getSeller());
        holder.setText(tvBuyer, item.getBuyer());
        // While a width is still 0, a measurement is posted to run after layout. Its record method
        // calls notifyAdapter, so the rows bind again with the real widths, and no further posts
        // follow once the widths are positive. The badge width is measured only for rows where the
        // badge is visible.
        if (sellerLeftWidth <= 0)
            layoutSeller.post(() -> recordSellerLeftWidth(layoutSeller));
        if (showSellerContact && sellerRightWidth <= 0)
            viewContactSeller.post(() -> recordSellerRightWidth(viewContactSeller));
        setCountryMaxWidth(showSellerContact, sellerLeftWidth, sellerRightWidth, tvSeller);
        if (buyerLeftWidth <= 0)
            layoutBuyer.post(() -> recordBuyerLeftWidth(layoutBuyer));
        if (showBuyerContact && buyerRightWidth <= 0)
            viewContactBuyer.post(() -> recordBuyerRightWidth(viewContactBuyer));
        setCountryMaxWidth(showBuyerContact, buyerLeftWidth, buyerRightWidth, tvBuyer);

        holder.setOnClickListener(R.id.view_go_FirmDetails_supplier, v -> openSellerFirmDetails(item,v));
        holder.setOnClickListener(R.id.view_go_FirmDetails_buyer, v -> openBuyerFirmDetails(item,v));

        StringUtils.setHighlightedText((TextView) holder.getView(R.id.tv_productDesc), themeColor, item.getProductDesc(), keyword, false);
        holder.setOnClickListener(R.id.view_details, v -> openTradeDetail(item,v));
        holder.setTime(item.getTradeDate());
    }

    private void recordSellerLeftWidth(View layoutSeller) {
        // Stores the measured width and rebinds all rows so setCountryMaxWidth can use it.
        sellerLeftWidth = layoutSeller.getWidth();
        notifyAdapter();
    }

    private void recordSellerRightWidth(RadiusTextView viewContactSeller) {
        sellerRightWidth = viewContactSeller.getWidth();
        notifyAdapter();
    }

    private void recordBuyerLeftWidth(View layoutBuyer) {
        buyerLeftWidth = layoutBuyer.getWidth();
        notifyAdapter();
    }

    private void recordBuyerRightWidth(RadiusTextView viewContactBuyer) {
        buyerRightWidth = viewContactBuyer.getWidth();
        notifyAdapter();
    }

    private void openSellerFirmDetails(Customs3TradeInfoBean item, View v) {
        // Opens firm details only when isCompanyInfoValid accepts the id and name. The type is 1
        // for the seller and 2 for the buyer.
        if (StringUtils.isCompanyInfoValid(item.getSellerId(), item.getSeller())) {
            LastActivityBean lastBean = new LastActivityBean();
            lastBean.setId(item.getSellerId());
            lastBean.setType(1);
            ActivityNavigator.startActivityWithBean(getContext(), Customs3FirmDetailsActivity.class, lastBean);
        }
    }

    private void openTradeDetail(Customs3TradeInfoBean bean, View view) {
        ActivityNavigator.openCustoms2TradeDetails(getContext(), bean.getUuid(), true);
    }

    private void openBuyerFirmDetails(Customs3TradeInfoBean item, View v) {
        if (StringUtils.isCompanyInfoValid(item.getBuyerId(), item.getBuyer())) {
            LastActivityBean lastBean = new LastActivityBean();
            lastBean.setId(item.getBuyerId());
            lastBean.setType(2);
            ActivityNavigator.startActivityWithBean(getContext(), Customs3FirmDetailsActivity.class, lastBean);
        }
    }

    public final void requestContactWays(boolean isSeller, List<String> ids) {
        String url = ApiUrls.customsV3ContactWayStatus;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("companyIdList", ids);
        // POST request with no progress dialog and no message shown.
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(result -> onContactWaysLoaded(isSeller, result)));
    }

    private void onContactWaysLoaded(boolean isSeller, HttpReturnBean result) {
        if (result.isDataOk()) {
            List<String> existIds = JsonUtils2.parseListOfClass(result.getString("existContactWayList"), String.class);
            // Each returned id flags every row whose seller or buyer id matches, depending on
            // isSeller. Flags are only ever set to true, never cleared.
            for (String companyId : existIds) {
                if (!TextUtils.isEmpty(companyId)) {
                    for (Customs3TradeInfoBean item : dataList) {
                        if (isSeller) {
                            if (companyId.equals(item.getSellerId()))
                                item.setHasContactWaySeller(true);
                        } else {
                            if (companyId.equals(item.getBuyerId()))
                                item.setHasContactWayBuyer(true);
                        }
                    }
                }
            }
            notifyAdapter();
        }
    }

    @Override
    public void refresh() {
        // Puts the filter's text back into the search field, clears the tab highlight and shows a
        // count of 0 until onDataLoaded reports the new total.
        if (filterBean != null)
            setTextOrEmpty(searchInput, filterBean.getOneEdText());
        highlightTab(-1);
        updateListSize(0);
        super.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Request code 201 brings a picked country under "keyBean". It is forwarded to the
            // search dialog, and after 300ms the dialog is asked to update if it is newer than the
            // receipt time taken here.
            if (requestCode == 201) {
                Object obj = data.getSerializableExtra("keyBean");
                if (obj instanceof CountryStaticBean) {
                    CountryStaticBean selectedCountry = (CountryStaticBean) obj;
                    if (searchPopup != null) {
                        searchPopup.onChangeCountry(selectedCountry);
                        long syncTime = System.currentTimeMillis();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> applyPopupTime(syncTime), 300);
                    }
                }
            }
        }
    }

    private void applyPopupTime(long syncTime) {
        searchPopup.updateDialogIfNewer(true, syncTime);
    }

    private void resetTabHighlight() {
        highlightTab(-1);
    }
}
