/*
 * Searches customs trade records by product description and shows the buyer or supplier companies
 * found in them as a selectable list. Each response page is kept whole in searchResults, and
 * addCompanyFromSearch turns each row into a company for the current tab, dropping rows with an
 * empty name or an id already listed. Picking a tab in the drop-down popup rebuilds the list from
 * those cached rows without a new request. Selected companies become PutSendBean entries with
 * either a phone or an email as contact, and Gson serialises them for the result page.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.CustomsSearchBean;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutBeanTools;
import com.xs.cross.telsato.bean.other.put.PutCustomsBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.search.BaseSearchActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchCustomsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs1.CustomsFirmDetailsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Deprecated
public class CustomsFirmSearchFragment extends BaseSearchListFragment
        implements View.OnClickListener {

    public TextView tabLabel;
    /**
     * Raw rows from every page fetched since the last first-page request, and the source for
     * rebuilding the list when the tab changes.
     */
    public List<CustomsSearchBean> searchResults = new ArrayList<>();
    public int selectedTab = 0; // 0-buyer, 1-supplier
    /**
     * Companies built from the latest batch of rows, before they are appended to dataList.
     */
    public List<MyTypeBean> pendingCompanies = new ArrayList<>();
    public String[] tabTitles = {
            ResUtils.getResString(R.string.buyer),
            ResUtils.getResString(R.string.supplier)
    };
    public List<MyTypeBean> tabItems = new ArrayList<>();
    /**
     * Created on the first showTabPopup call and reused afterwards.
     */
    public DropDownPopup tabPopup;

    /**
     * Advances pageNo only when a non-empty batch arrives; a null or empty batch reports an empty
     * result instead.
     */
    @Override
    public void appendData(Collection<? extends MyTypeBean> newItems) {
        if (newItems != null) {
            dataList.addAll(newItems);
            if (!newItems.isEmpty()) {
                pageNo++;
            } else {
                onEmptyResult();
            }
        } else {
            onEmptyResult();
        }
    }

    /**
     * Rebuilds sendBeanList from scratch on every call and skips selected items whose object is
     * not a CustomsCompanyBean; the JSON array string is returned after slideBottomView has been
     * called with false for the bottom selection view.
     */
    @Override
    public String buildSendJson(List<MyTypeBean> selectedItems, boolean isPhone) {
        Gson gson = new Gson();
        super.sendBeanList.clear();

        for (MyTypeBean item : selectedItems) {
            if (item.getObject() instanceof CustomsCompanyBean) {
                addSendBean((CustomsCompanyBean) item.getObject(), isPhone);
            }
        }
        String jsonArray = gson.toJson(sendBeanList);
        toast(jsonArray);

        CommonUtils.slideBottomView(bottomSelectView, false);
        return jsonArray;
    }

    /**
     * The request body starts from the host activity's search filters, then takes the keyword as
     * prodDesc plus the current page number and page size.
     */
    @Override
    public void onBeforeRequest(HttpGetBean getBean) {
        super.onBeforeRequest(getBean);
        PutCustomsBean body = getCustomsRequestBean();
        body.prodDesc = searchKey;
        body.pageNo = pageNo;
        body.pageSize = pageSize;
        getBean.setFormBodyArr(body);
        // A first-page request starts a new search, so cached rows from the previous search are
        // dropped.
        if (pageNo == 1) {
            this.searchResults.clear();
        }
    }

    @Override
    public void loadData() {
        dataType = new TypeToken<List<CustomsSearchBean>>() {
        }.getType();

        url = ApiUrls.customsSearchTrade;
        // When lazy is set, only the URL and element type are prepared here and no request is
        // made.
        if (!lazy) {
            fetchData(dataType);
        }
    }

    @Override
    public void initView() {
        // These list settings are assigned before super.initView() runs; load-more is switched off
        // for this list.
        themeColor = R.color.my_theme_color_customs;
        enableLoadMore = false;
        noDataIcon = R.mipmap.ic_hint_list_no_firm;
        noDataText = R.string.hint_list_no_firm;
        selectedIconRes = R.mipmap.ic_select1_green;

        onListCleared();

        initViews();
        super.initView();
        recyclerView.setBackgroundColor(CommonUtils.getColor2(R.color.color_f9f9f9));
        setDividerColor(10);
    }

    /**
     * selectedTab decides which side of the row is read: 0 takes the buyer fields with the
     * destination country, any other value the supplier fields with the origin country. For
     * example, two rows sharing one buyer id add a single company while the buyer tab is active.
     */
    public void addCompanyFromSearch(CustomsSearchBean item) {
        if (selectedTab == 0) {
            String id = item.getBuyerId();
            if (isNewCompanyId(id) && !TextUtils.isEmpty(item.getBuyerT())) {
                CustomsCompanyBean company = new CustomsCompanyBean();
                company.setId(id);
                company.setName(item.getBuyerT());
                company.setAddress(item.getBuyerAddr());
                company.setPhone(item.getBuyerPhone());
                company.setEmail(item.getBuyerEmail());
                company.setCountry(item.getDestCountry());

                pendingCompanies.add(new MyTypeBean().setObject(company)
                        .setName(company.getName())
                        .setPhoneMail(company.getPhone(), company.getEmail()));
            }
        } else {
            String id = item.getSupplierId();
            if (isNewCompanyId(id) && !TextUtils.isEmpty(item.getSupplierT())) {
                CustomsCompanyBean company = new CustomsCompanyBean();
                company.setId(id);
                company.setName(item.getSupplierT());
                company.setAddress(item.getSupplierAddr());
                company.setPhone(item.getSupplierPhone());
                company.setEmail(item.getSupplierEmail());
                company.setCountry(item.getOrigCountry());
                pendingCompanies.add(new MyTypeBean().setObject(company)
                        .setName(company.getName())
                        .setPhoneMail(company.getPhone(), company.getEmail()));
            }
        }
    }

    /**
     * The contact is the phone when isPhone is true and the email otherwise; a bean is added only
     * when StringUtils.isUniqueContact accepts that contact against the beans already collected
     * and the isSkipDuplicate setting.
     */
    public final void addSendBean(CustomsCompanyBean companyBean, boolean isPhone) {
        String to = isPhone ? companyBean.getPhone() : companyBean.getEmail();
        if (StringUtils.isUniqueContact(super.sendBeanList, to, isPhone, super.isSkipDuplicate)) {
            PutSendBean bean = new PutSendBean(PutSendBean.source_customs,
                    companyBean.getId(),
                    companyBean.getName(),
                    companyBean.getCountry());
            bean.info = PutBeanTools.getSendInfo(companyBean.getName(), companyBean.getEmail(),
                    companyBean.getCountry(), companyBean.getAddress());
            if (isPhone) {
                bean.phone = to;
            } else {
                bean.email = to;
            }
            super.sendBeanList.add(bean);
        }
    }

    /**
     * The phone row is hidden, and tapping either the row or one of its industry tags opens the
     * company details.
     */
    @Override
    public void convertItem(ViewHolder2 ho, MyTypeBean myType, int pos) {
        super.bindItemView(ho, myType, pos);
        ho.getView(R.id.ll_phone).setVisibility(View.GONE);
        ho.getView(R.id.view_phone_divider).setVisibility(View.GONE);
        final CustomsCompanyBean companyBean = (CustomsCompanyBean) myType.getObject();
        ho.setOnClickListener(R.id.content_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFirmDetails(companyBean);
            }
        });
        TextView tvName = (TextView) ho.getView(R.id.tv_name);
        StringUtils.setHighlightedTextExact(tvName,
                R.color.my_theme_color, companyBean.getName(), searchKey);
        ImageLoader.loadImage((getContext()), companyBean.getLogo(),
                (ImageView) ho.getView(R.id.img_logo), 5, R.mipmap.ic_search_firm_firm);
        RecyclerView rvIndustry = (RecyclerView) ho.getView(R.id.rv_industry);
        CommonUtils.setupTypeListSimple(getContext(), rvIndustry, companyBean.getIndustry(), 1, new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object data) {
                openFirmDetails(companyBean);
            }
        });
        ho.setText(R.id.tv_email, companyBean.getEmail());
        ho.setText(R.id.tv_phone, companyBean.getPhone());
        ho.setText(R.id.tv_addressDetail, companyBean.getAddress());
        ho.setText(R.id.tv_website, StringUtils.stripScheme(companyBean.getWebsite()));
        // The phone, email and website views are each bound with their own code, 1, 2 and 3, and
        // share this rightsType.
        rightsType = 36;
        CommonUtils.bindRightsClick(getContext(), (TextView) ho.getView(R.id.tv_phone), 1, rightsType);
        CommonUtils.bindRightsClick(getContext(), (TextView) ho.getView(R.id.tv_email), 2, rightsType);
        CommonUtils.bindRightsClick(getContext(), (TextView) ho.getView(R.id.tv_website), 3, rightsType);
    }

    /**
     * Falls back to an empty PutCustomsBean when the host is not a SearchCustomsActivity or its
     * buildSearchBean returns null, so callers never receive null.
     */
    public PutCustomsBean getCustomsRequestBean() {
        PutCustomsBean body = null;
        if (getActivity() instanceof SearchCustomsActivity) {
            SearchCustomsActivity searchActivity = (SearchCustomsActivity) getActivity();
            body = searchActivity.buildSearchBean();
        }
        if (body == null) {
            body = new PutCustomsBean();
        }
        return body;
    }

    /**
     * Returns false for an empty id or one already in pendingCompanies or dataList; both lists are
     * scanned in full and their objects are cast to CustomsCompanyBean, so they must hold only
     * that type.
     */
    public final boolean isNewCompanyId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        for (MyTypeBean item : pendingCompanies) {
            if (id.equals(((CustomsCompanyBean) item.getObject()).getId())) {
                return false;
            }
        }
        for (MyTypeBean item : dataList) {
            if (id.equals(((CustomsCompanyBean) item.getObject()).getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * For a non-empty page the raw rows are cached, companies are built from this page only,
     * checkPrefetch gets the number of new companies, and pageNo advances. For example, 20 rows
     * with 5 repeated buyer ids append 15 companies and move pageNo from 1 to 2. The shown count
     * is updated even when hrb is null.
     */
    @Override
    public void parseSearchState(HttpReturnBean hrb) {
        super.parseSearchState(hrb);
        if (hrb != null) {
            List<CustomsSearchBean> items = hrb.getList(CustomsSearchBean.class);
            if (items != null && !items.isEmpty()) {
                searchResults.addAll(items);
                // Cleared so that checkPrefetch and the append below see only the companies from
                // this page.
                pendingCompanies.clear();
                for (CustomsSearchBean item : items) {
                    addCompanyFromSearch(item);
                }
                checkPrefetch(pendingCompanies.size());

                dataList.addAll(pendingCompanies);
                pageNo++;
            } else {
                onEmptyResult();
            }
        }
        setResultCount(dataList.size());
    }

    public void showTabPopup(View anchor) {
        if (tabPopup == null) {
            int length = 0;
            tabItems.clear();
            for (int i = 0; i < tabTitles.length; i++) {
                if (tabTitles[i].length() > length) {
                    length = tabTitles[i].length();
                }
                tabItems.add(new MyTypeBean(tabTitles[i]));
            }
            tabItems.get(0).setSelect(true);
            tabPopup = new DropDownPopup(R.layout.layout_pw_rv_task, getActivity());
            tabPopup.autoDismiss = true;
            RecyclerView rv = (RecyclerView) tabPopup.findView(R.id.rv);
            // The list is 80 dp wide, or 120 dp when the longest title has more than 6 characters.
            int rvWidth = ViewUtils.dpToPx(80);

            // wider list for long titles
            if (length > 6) {
                rvWidth = ViewUtils.dpToPx(120);
            }

            tabPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            tabPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            tabPopup.setAnimationStyle(R.style.PopupTopAnimStyle);
            ViewUtils.setSize(rv, rvWidth, -1);

            // Choosing a position stores it as selectedTab, shows its title, closes the popup and
            // rebuilds the list from the cached rows.
            BaseItemAdapter adapter = new TypeSelectAdapter(getContext(), tabItems, new Callbacks.IndexCallback() {
                @Override
                public void accept(int position) {
                    selectedTab = position;
                    tabLabel.setText(tabTitles[position]);
                    tabPopup.dismiss();
                    refreshCompanyList();
                }
            });
            adapter.themeColor = themeColor;
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(adapter);
        }
        if (tabPopup == null) {
            return;
        }
        // Shown below the anchor, shifted 16 dp to the left.
        tabPopup.showAsDropDown(anchor, -ViewUtils.dpToPx(16), 0);
    }

    /**
     * Both lists are cleared before rebuilding because isNewCompanyId checks dataList, and any
     * company still there would block its own re-add.
     */
    public final void refreshCompanyList() {
        pendingCompanies.clear();
        dataList.clear();
        for (CustomsSearchBean item : searchResults) {
            addCompanyFromSearch(item);
        }
        dataList.addAll(pendingCompanies);
        notifyAdapter();
    }

    /**
     * Builds the send JSON from selectedItems, using phone contacts when isSendMode is true, opens
     * the result page with it, then resets the action button.
     */
    @Override
    public void onDefaultAction() {
        super.onDefaultAction();
        String arr = buildSendJson(selectedItems, isSendMode);
        openResultPage(arr, isSendMode);

        setActionButton(false, actionText);
    }

    /**
     * Takes the keyword from the host activity, which must be a BaseSearchActivity, before the
     * base refresh runs.
     */
    @Override
    public void refresh() {
        searchKey = ((BaseSearchActivity) getActivity()).getSearchText();
        super.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_firm_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_firm;
    }

    /**
     * Shows the count, highlighted in the customs theme colour, between the two fixed text parts.
     */
    @Override
    public void setResultCount(long count) {
        TextViewHelper.highlightJoined(listSizeText, "展示",
                String.valueOf(count), "条相关企业", R.color.my_theme_color_customs);
    }

    public final void openFirmDetails(CustomsCompanyBean bean) {
        ActivityNavigator.openActivityWithSerializable(getContext(),
                CustomsFirmDetailsActivity.class, bean);
    }

}
