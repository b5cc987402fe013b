/*
 * Shows the companies saved under one search record as a selectable list and filters them on the
 * device. Each page from ApiUrls.companyHistoryRecord is appended to allItems, the full copy, and
 * dataList, which the adapter shows, is always rebuilt from it: applyFilter filters by contact
 * type and keyword, and filterByStatus filters by selection state. A SendBus event calls
 * syncSelectedIds, which posts the searchId, marks the returned ids as selected and reapplies the
 * last status filter. loadData reads historyKey, which initView takes from activityBean, so
 * initView has to run first.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks.HttpCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.MapSearchBean;
import com.xs.cross.telsato.bean.home.search.SearchHistoryKeyBean;
import com.xs.cross.telsato.bean.home.search.firm.CompanySearchBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.event.SendBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.home.search.SearchRecordActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.telsato.tools.Callbacks;

public class CompanySearchFragment3 extends BaseSearchListFragment {
    /**
     * Every item received since the last refresh or loadData; filters only rebuild dataList from
     * this list, so clearing a filter brings items back without a new request.
     */
    public List<MyTypeBean> allItems = new ArrayList<>();
    /**
     * Copied from historyKey in loadData and stamped on each bean; the value 3 sends detail clicks
     * to the map details screen instead of the firm details screen.
     */
    public int source = -1;
    /**
     * Set the first time applyFilter sees a non-empty keyword, so that call is the only one that
     * runs ensureIndustryArrs over allItems.
     */
    public boolean keywordApplied;
    //筛选框
    public List<MyTypeBean> typeList;
    /**
     * Built on the first showTypePopup call and reused after that.
     */
    public DropDownPopup typePopup;
    public TextView screenText;
    public ImageView screenIcon;

    public CompanySearchBean companyBean;
    public SearchHistoryKeyBean historyKey;

    public EditText searchEdit;
    public String keyword;
    /**
     * -1 until selectType copies a picked option's type; in applyFilter only the value 1 narrows
     * the list, to items that have a phone or mail.
     */
    public int typeFilter = -1;
    /** The status filterByStatus last applied: 0 all, 1 unselected, 2 selected. */
    public int statusFilter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_rearch_record_details_select;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_collect_firm;
    }

    @Override
    public void initView() {
        // Paired with unregisterEventBus in onDestroy; the registration lets onEvent receive
        // SendBus.
        registerEventBus();
        if (activityBean != null) {
            if (activityBean.getBean() instanceof SearchHistoryKeyBean) {
                historyKey = (SearchHistoryKeyBean) activityBean.getBean();
            }
        }
        refreshAllowed = false;
        enableLoadMore = false;
        initViews();
        super.initView();
        setDividerColor(10);
        isSelectable = true;

        // In add-person mode the bottom tools give way to a select bar with only a confirm button.
        if (isAddPersonMode) {
            bottomToolsView.setVisibility(View.GONE);
            bottomSelectView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            okButton.setText(R.string.but_confirm);
        }

        View searchLayout = findView(R.id.rll_search_f);//搜索框
        searchLayout.setVisibility(View.VISIBLE);
        searchEdit = findView(R.id.et_search_f);
        findView(R.id.img_search_f).setOnClickListener(v -> onSearchClicked(v));
        // The keyboard search action goes through setKeyword, the same path as tapping the search
        // icon.
        TextViewHelper.bindImeSearchHide(searchEdit, findView(R.id.img_search_delete_f), text -> {
            setKeyword(text);
        }, null);//搜索框
        initScreenView();
    }

    /**
     * Filters locally right away; prepareParams also sends the same keyword as "word" on the next
     * request.
     */
    public final void setKeyword(String text) {
        keyword = text;
        applyFilter();
    }

    /**
     * 0 keeps all items, 1 keeps unselected ones and 2 keeps selected ones; any other value leaves
     * dataList empty. For example, with 5 items of which 2 are selected, type 1 shows 3 and sets
     * the count to 3. The value is kept in statusFilter so syncSelectedIds can reapply it.
     */
    public void filterByStatus(int type) {
        statusFilter = type;
        dataList.clear();

        for (int n = 0; n < allItems.size(); n++) {
            if (type == 0) {
                dataList.add(allItems.get(n));
            } else if (type == 1) {
                if (!allItems.get(n).isSelect()) {
                    dataList.add(allItems.get(n));
                }
            } else if (type == 2) {
                if (allItems.get(n).isSelect()) {
                    dataList.add(allItems.get(n));
                }
            }
        }
        setResultCount(dataList.size());
        notifyAdapter();
    }

    public final void applyFilter() {
        dataList.clear();
        // With no type filter and no keyword, the list is a straight copy of allItems.
        if (typeFilter == -1 && TextUtils.isEmpty(keyword)) {
            dataList.addAll(allItems);
            notifyAdapter();
            return;
        }

        // Only typeFilter 1 restricts by contact; any other value, such as the "all" option, lets
        // every item pass ok1.
        boolean type = typeFilter == 1;
        boolean keywordOk = !TextUtils.isEmpty(keyword);
        // The keyword loop reads getIndustryArr, so the industry arrays are built before the first
        // keyword match.
        if (keywordOk && !keywordApplied) {
            keywordApplied = true;
            SelectOptionUtils.ensureIndustryArrs(allItems);
        }

        for (int i = 0; i < allItems.size(); i++) {
            // The contact check uses getPhoneOrMail(isSendMode), so in send mode and in mail mode
            // a different contact field can decide whether the item passes.
            boolean ok1 = !type || !TextUtils.isEmpty(allItems.get(i).getPhoneOrMail(isSendMode));
            boolean ok2 = true;
            if (keywordOk) {
                // A match is a case-insensitive substring of the company name or, failing that, of
                // any industry entry. For example, keyword "tech" matches "FinTech Ltd" by name,
                // and matches "Acme" through the industry "Hi-Tech".
                ok2 = StringUtils.containsIgnoreCase(((CompanySearchBean) allItems.get(i).getObject()).getName(), keyword);

                if (!ok2) {
                    String[] arr = allItems.get(i).getIndustryArr();
                    for (String string : arr) {
                        ok2 = StringUtils.containsIgnoreCase(string, keyword);
                        if (ok2) {
                            break;
                        }
                    }
                }
            }

            if (ok1 && ok2) {
                dataList.add(allItems.get(i));
            }
        }
        notifyAdapter();
    }

    /**
     * In add-person mode the options are "all" (pre-selected) and type 1 ("has phone" in send
     * mode, otherwise "has mailbox"), and a tap opens the popup. Otherwise the contact filter
     * options are used, and a tap opens the drawer when the host is SearchRecordActivity.
     */
    public void initScreenView() {
        if (isAddPersonMode) {
            typeList = new ArrayList<>();
            typeList.add(SelectOptionUtils.buildAllOption().setSelect(true));
            typeList.add(new MyTypeBean(1, BaseFragment.getStringById(isSendMode ? R.string.lock_has_phone : R.string.lock_has_mailbox)));
        } else {
            typeList = SelectOptionUtils.buildContactFilterOptions();
        }

        LinearLayout layout_right = findView(R.id.ll_right);
        View view = CommonUtils.inflateView(getContext(), isAddPersonMode ? R.layout.layout_type_select : R.layout.layout_condition);
        // Clears ll_right first, so calling this again replaces the condition view instead of
        // adding a second one.
        layout_right.removeAllViews();
        layout_right.addView(view);
        screenIcon = view.findViewById(R.id.img_screen);
        screenText = view.findViewById(R.id.tv_screen);
        if (isAddPersonMode) {
            screenText.setText(typeList.get(0).getText());
        }
        layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAddPersonMode) {
                    openTypeMenu(CompanySearchFragment3.this, screenText);
                } else if (getActivity() instanceof SearchRecordActivity) {
                    ((SearchRecordActivity) getActivity()).toggleDrawer();
                }
            }
        });
    }

    /**
     * index is the row position reported by the popup and points into typeList.
     */
    private void selectType(int index) {
        screenText.setText(typeList.get(index).getText());
        typePopup.dismiss();
        typeFilter = typeList.get(index).getType();
        applyFilter();
    }

    /**
     * New items are added to allItems and the current filters are reapplied, so the new page
     * follows them. pageNo moves forward only on a non-empty page; an empty or null page goes to
     * onEmptyResult.
     */
    @Override
    public void appendData(Collection<? extends MyTypeBean> newData) {
        if (newData != null) {
            allItems.addAll(newData);
            applyFilter();
            if (!newData.isEmpty()) {
                pageNo++;
            } else {
                onEmptyResult();
            }
        } else {
            onEmptyResult();
        }
    }

    @Override
    public void loadData() {
        // Clears the previous record's items; refresh clears allItems again before it asks for the
        // first page.
        allItems.clear();

        logJson = true;
        source = historyKey.getSource();
        // The search record id comes from the "keyString" argument and is also used by
        // syncSelectedIds and openCompanyDetail.
        searchId = getArguments().getString("keyString");
        url = ApiUrls.companyHistoryRecord;
        params.put("searchId", searchId);
        dataType = new TypeToken<List<CompanySearchBean>>() {
        }.getType();
        refresh();
    }

    @Override
    public void prepareParams() {
        // Removes any earlier "word" before adding the current keyword.
        params.remove("word");
        putParam("word", keyword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBus event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the toast and the list update are
        // made from that thread.
        toast("接收到SendBus");
        syncSelectedIds();
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean obj, int position) {
        // Lets the base class bind the shared row parts first; the two time views it may show are
        // then hidden.
        super.bindItemView(holder, obj, position);
        TextViewHelper.hideView(holder.getView(R.id.tv_time0));
        TextViewHelper.hideView(holder.getView(R.id.tv_time));

        CompanySearchBean bean = (CompanySearchBean) obj.getObject();
        //高亮
        TextView nameView = holder.getView(R.id.tv_name);
        // The highlight uses searchKey, not keyword, so the local keyword filter does not change
        // which part of the name is highlighted.
        StringUtils.setHighlightedTextExact(nameView, R.color.my_theme_color, bean.getName(), searchKey);

        RecyclerView xistoryView = holder.getView(R.id.rv_industry);
        // Both an industry chip tap and a row tap open the same company detail.
        CommonUtils.setupTypeListSimple(getContext(), xistoryView, bean.getIndustry(), 1, data -> onIndustryClicked(bean, data));
        holder.setOnClickListener(R.id.content_view, v -> onContentClicked(bean, v));//进入详情页
        SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipe_menu);
        swipeMenuLayout.setSwipeEnable(false);
        ImageLoader.loadUrlWithPlaceholder(getContext(), bean.getAvatar(), (ImageView) holder.getView(R.id.img_logo_avatar), R.mipmap.ic_search_firm_firm);
        holder.setText((TextView) holder.getView(R.id.tv_logo_shortname), bean.getShortname());
        holder.setText((TextView) holder.getView(R.id.tv_address), bean.getAddress());
        ImageLoader.loadResource(getContext(), isSendMode ? R.mipmap.ic_firms_member_phone : R.mipmap.ic_firms_member_sms, (ImageView) holder.getView(R.id.img_phone_or_mail));
        // Send mode shows the enterprise phone; otherwise it shows the enterprise email, each
        // after a label and a colon.
        String text = isSendMode ? BaseFragment.getStringById(R.string.enterprise_phone) + BaseFragment.getStringById(R.string.symbol_colon) + bean.getPhone() : BaseFragment.getStringById(R.string.enterprise_mailbox) + BaseFragment.getStringById(R.string.symbol_colon) + bean.getEmail();
        holder.setText(R.id.tv_phone_or_mail, text);
        holder.setText(R.id.tv_time, DateUtils.formatMinuteTime(bean.getCreateTime()));


        ImageView flagIcon = holder.getView(R.id.img_country_flag);
        TextView flagName = holder.getView(R.id.tv_country_flag);

        // The flag is looked up once and cached on the bean. It first tries a CountryBean by
        // English name, which also keeps the localized name, and then falls back to an icon
        // lookup. Later binds skip the lookup once a non-null flag is stored.
        if (bean.getCountryFlag() == null) {
            CountryBean countryBean = SelectOptionUtils.findCountryByNameEn(bean.getCountry());
            if (countryBean != null) {
                bean.setCountryBean(countryBean);
                bean.setCountryFlag(countryBean.getIcon());
            } else {
                bean.setCountryFlag(SelectOptionUtils.getCountryIconByNameEn(bean.getCountry()));
            }
        }

        // When no flag resolves, both the icon and the country name are hidden.
        if (TextUtils.isEmpty(bean.getCountryFlag())) {
            flagIcon.setVisibility(View.GONE);
            flagName.setVisibility(View.GONE);
        } else {
            flagIcon.setVisibility(View.VISIBLE);
            flagName.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(getContext(), bean.getCountryFlag(), flagIcon);
            // Prefers the CountryBean name and falls back to the raw country string.
            flagName.setText(bean.getCountryBean() != null ? bean.getCountryBean().getName() : bean.getCountry());
        }
    }

    public static void openTypeMenu(CompanySearchFragment3 fragment, TextView view) {
        fragment.showTypePopup(view);
    }

    public final void showTypePopup(TextView view) {
        if (typePopup == null) {
            typePopup = DialogHelper.createPopupRecycler(getContext(), new LDialogBean().setList(typeList).setSelectClick(index -> {
                selectType(index);
            }));
        }

        // Shown 16dp to the left of the label.
        typePopup.showAsDropDown(view, -ViewUtils.dpToPx(16.0F), 0);
    }

    @Override
    public void refresh() {
        // Clears the full copy, so a reload does not append duplicates to the old items.
        allItems.clear();
        super.refresh();
    }

    //查询已选id,有页面有index,有全部数据，筛选选中的
    public final void syncSelectedIds() {
        // Asks the server which ids are already selected for this searchId; a loading dialog is
        // shown and the server message is not.
        HttpGetBean requestBean = new HttpGetBean(ApiUrls.companyHistoryTouch);
        requestBean.put("searchId", searchId);
        requestBean.setShowDialog(true).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), requestBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    List<String> listId = new Gson().fromJson(httpReturnBean.getData(), new TypeToken<List<String>>() {
                    }.getType());

                    toast("listId:" + listId.size());
                    // Each non-empty id marks the first allItems entry with an equal id as
                    // selected. Matched ids and empty ids are removed from listId as the loop
                    // goes, with i-- keeping the index on the next element, so only unmatched ids
                    // remain. For example, ["a","","x"] with only "a" present leaves ["x"].
                    for (int i = 0; i < listId.size(); i++) {
                        String id = listId.get(i);
                        if (!TextUtils.isEmpty(id)) {
                            boolean isFind = false;
                            for (MyTypeBean bean : allItems) {
                                if (id.equals(bean.getId())) {
                                    bean.setSelect(true);
                                    isFind = true;
                                    break;
                                }
                            }

                            if (!isFind) {
                                continue;
                            }
                        }
                        listId.remove(i--);
                    }

                    // Rebuilds dataList by selection state alone, from all of allItems, so newly
                    // selected items show up under status 2.
                    filterByStatus(statusFilter);
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    private void onContentClicked(CompanySearchBean bean, View v) {
        openCompanyDetail(bean);
    }

    private void onIndustryClicked(CompanySearchBean bean, Object data) {
        openCompanyDetail(bean);
    }

    /**
     * Does nothing in add-person mode. For source 3, the bean goes through a Gson round trip into
     * a MapSearchBean, so only fields with matching JSON names carry over.
     */
    public final void openCompanyDetail(CompanySearchBean bean) {
        if (!isAddPersonMode) {
            bean.setSearchId(searchId);
            if (source == 3) {
                //跳转到地图详情
                MapSearchBean newBean = new Gson().fromJson(new Gson().toJson(bean), MapSearchBean.class);
                ActivityNavigator.openMapDetails(getContext(), newBean);
            } else {
                //跳转到公司详情
                ActivityNavigator.openFirmDetails(getContext(), bean);
            }
        }
    }

    @Override
    public void setResultCount(long count) {
        // Builds the count label from three pieces with the number in the theme color.
        TextViewHelper.setColoredBeans(listSizeText, new TextColorBean(BaseFragment.getStringById(R.string.common)), new TextColorBean(count + "", R.color.my_theme_color), new TextColorBean(BaseFragment.getStringById(R.string.size_correlation_firm)));
    }

    private void onSearchClicked(View v) {
        setKeyword(searchEdit.getText().toString());
    }

    @Override
    public void updateSelectSummary() {
        setResultCount(dataList.size());
    }

    @Override
    public void parseSearchState(HttpReturnBean returnBean) {
        // Each bean is stamped with source, wrapped with its phone and email, given placeId as its
        // id, and passed through applyPresetSelection. The page size goes to checkPrefetch before
        // appendData filters the page.
        super.parseSearchState(returnBean);
        if (returnBean != null) {
            total = syncTotal(returnBean);
            List<CompanySearchBean> list = returnBean.getList(CompanySearchBean.class);

            List<MyTypeBean> datas = new ArrayList<>();
            if (list != null && !list.isEmpty()) {
                for (CompanySearchBean bean : list) {
                    bean.setSource(source);//来源
                    datas.add(applyPresetSelection(new MyTypeBean().setObject(bean).setPhoneMail(bean.getPhone(), bean.getEmail())).setId(bean.getPlaceId()).setIndustry(bean.getIndustry()));
                }
            }
            checkPrefetch(datas.size());
            appendData(datas);
        }
        // The count comes from dataList after filtering, not from the server total.
        setResultCount(dataList.size());
    }

}
