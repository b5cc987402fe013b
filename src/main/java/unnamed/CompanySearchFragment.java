/*
 * Shows the companies recorded for one saved search and lets the user mark, filter and save them.
 * loadData requests the records for the searchId argument. onResponse wraps each CompanySearchBean
 * in a MyTypeBean keyed by place id and adds it to allItems. loadSelectedIds then fetches selected
 * ids, marks the matching items and rebuilds the shown list through filterItems. initView reads
 * the search key bean, whose source picks the rights type, email mode, detail screen and the save
 * and favorite calls, and a SendBus event repeats the selection lookup.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.MapSearchBean;
import com.xs.cross.telsato.bean.home.search.SearchHistoryKeyBean;
import com.xs.cross.telsato.bean.home.search.firm.CompanySearchBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.event.SendBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import com.telsato.tools.Callbacks;

/**
 * 搜索记录详情页，展示公司搜索结果
 **/
public class CompanySearchFragment extends BaseSearchListFragment {
    public TextView wordView;
    public SearchHistoryKeyBean searchKey2;
    public boolean isEmailMode;
    /**
     * Unfiltered master list of every loaded item; dataList, the list on screen, is rebuilt from
     * it by filterItems.
     */
    public List<MyTypeBean> allItems = new ArrayList<>(); // 原始数据
    /**
     * Last filter mode given to filterItems, reapplied after each selection lookup.
     */
    public int selectFilter;
    public boolean isNavigating;
    /**
     * Stays -1 until initView reads it from the key bean.
     */
    public int sourceType = -1; // 来源类型

    @Override
    public void loadData() {
        // Cleared first because appendData only adds, so a reload would otherwise repeat earlier
        // rows.
        allItems.clear(); // 清空列表
        logJson = true;
        searchId = getArguments().getString("keyString");
        url = ApiUrls.companyHistoryRecord;
        params.put("searchId", searchId);
        dataType = new TypeToken<List<CompanySearchBean>>() {
        }.getType();
        requestPage();
    }

    @Override
    public void initView() {
        registerEventBus();
        // A bean carried by activityBean wins; the fragment arguments are consulted only when
        // activityBean is absent.
        if (activityBean != null) {
            if (activityBean.getBean() instanceof SearchHistoryKeyBean) {
                searchKey2 = (SearchHistoryKeyBean) activityBean.getBean();
            }
        } else {
            final Object keyBean = getArguments().getSerializable("keyBean");
            if (keyBean instanceof SearchHistoryKeyBean) {
                searchKey2 = (SearchHistoryKeyBean) getArguments().getSerializable("keyBean");
            }
        }
        if (searchKey2 == null) {
            toast("searchHistoryKeyBean空的");
            // Returning here skips the condition task and super.initView, so the list is never set
            // up without a key.
            return;
        }
        sourceType = searchKey2.getSource();

        // Source 2 maps to 36, source 3 to 38, and any other source to 37.
        rightsType = 37;
        if (sourceType == 2) {
            rightsType = 36;
        } else if (sourceType == 3) {
            rightsType = 38;
        }
        isEmailMode = sourceType == 3;
        this.refreshAllowed = false;
        this.enableLoadMore = false;

        wordView = (TextView) findView(R.id.tv_word);

        initViews();
        if (isEmailMode) {
            loadConditionTask(rightsType, 1);
        } else {
            loadConditionTask(rightsType, 0);
        }
        super.initView();
        setDividerColor(10);
    }

    public final void loadSelectedIds() {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.companyHistoryTouch);
        httpGetBean.put("searchId", searchId);
        // Sent as a POST with a progress dialog; on success the data is a JSON array of item id
        // strings.
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    final List<String> listId = new Gson().fromJson(httpReturnBean.getData(), new TypeToken<List<String>>() {
                    }.getType());
                    if (listId != null) {
                        toast("listId:" + listId.size());
                        // Matched and empty ids are removed from listId, and i is stepped back to
                        // undo the shift; unmatched ids are kept through continue. E.g. ["a", "",
                        // "x"] with only a loaded marks a and leaves ["x"].
                        for (int i = 0; i < listId.size(); i++) {
                            final String selectId = listId.get(i);
                            if (!TextUtils.isEmpty(selectId)) {
                                boolean finded = false; // 匹配上了？
                                for (int j = 0; j < allItems.size(); j++) { // 遍历列表
                                    final MyTypeBean bean = allItems.get(j);
                                    if (selectId.equals(bean.getId())) {
                                        finded = true;
                                        bean.setSelect(true); // 找到就标记为已选
                                        break;
                                    }
                                }
                                if (!finded) {
                                    continue;
                                } else {
                                    listId.remove(i);
                                }
                            } else {
                                listId.remove(i);
                            }
                            i += -1;
                        }
                    }
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
                // Runs on failure too, so the displayed list is always rebuilt from allItems.
                filterItems(selectFilter);
            }
        }));
    }

    @Override
    public void appendData(Collection<? extends MyTypeBean> collection) {
        if (collection != null) {
            // Items are added before the empty check; a null or empty page goes to onEmptyResult,
            // and only a non-empty one advances pageNo.
            allItems.addAll(collection);
            if (collection.isEmpty()) {
                onEmptyResult();
            } else {
                ++pageNo;
            }
        } else {
            onEmptyResult();
        }
    }

    @Override
    public void onResponse(HttpReturnBean httpReturnBean) {
        super.onResponse(httpReturnBean);
        // Reset for each response; when syncTotal yields 0 it falls back to the loaded item count
        // below.
        total = 0;
        if (httpReturnBean != null) {
            total = syncTotal(httpReturnBean);
            List<CompanySearchBean> companySearchBeans = httpReturnBean.getList(CompanySearchBean.class);
            List<MyTypeBean> detailsBeans = new ArrayList<>();
            if (companySearchBeans != null) {
                // Each item gets the place id as both id and CRM id, which is what loadSelectedIds
                // matches against.
                for (CompanySearchBean companySearchBean : companySearchBeans) {
                    companySearchBean.setSource(sourceType);
                    // 设置条目中的源编号
                    detailsBeans.add(applyPresetSelection(new MyTypeBean().setObject(companySearchBean).setPhoneMail(companySearchBean.getPhone(), companySearchBean.getEmail()))
                            .setId(companySearchBean.getPlaceId())
                            .setCrmId(companySearchBean.getPlaceId()));
                }
            }
            checkPrefetch(detailsBeans.size());
            appendData(detailsBeans);
        }
        if (total == 0) {
            total = allItems.size();
        }
        // Every response triggers this second request, and filterItems runs from its callback, so
        // the visible list updates only after that call returns.
        loadSelectedIds();
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean typeBean, int position) {
        // 只在第一项显示顶部分隔线
        holder.getView(R.id.view_divider_top).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (isEmailMode) {
            TextViewHelper.hideView(holder.getView(R.id.view_son_divider_mail));
            TextViewHelper.hideView(holder.getView(R.id.ll_wait_dialog_email));
        }

        super.bindItemView(holder, typeBean, position);
        CompanySearchBean companySearchBean = (CompanySearchBean) typeBean.getObject();

        // The name is highlighted where it matches searchKey, the inherited field, not searchKey2.
        StringUtils.setHighlightedTextExact((TextView) holder.getView(R.id.tv_name), R.color.my_theme_color,
                companySearchBean.getName(), searchKey);

        ImageLoader.load(getContext(), companySearchBean.getLogo(), (ImageView) holder.getView(R.id.img_logo), 5, R.mipmap.ic_search_firm_firm);
        // 行业标签列表
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_industry);
        CommonUtils.setupTypeListSimple(getContext(), recyclerView, companySearchBean.getIndustry(), 1, (object) -> {
            onIndustryClick(companySearchBean, object);
        });
        holder.setOnClickListener(R.id.content_view, (view) -> {
            onContentClick(companySearchBean, view);
        });
        holder.setText(R.id.tv_email, companySearchBean.getEmail());
        holder.setText(R.id.tv_phone, companySearchBean.getPhone());
        holder.setTextOrGone(R.id.tv_addressDetail, StringUtils.firstNonEmptyOf(companySearchBean.getAddressDetail(), companySearchBean.getAddress()));
        holder.setText(R.id.tv_website, StringUtils.stripScheme(companySearchBean.getWebsite()));
        if (typeBean.isSelect()) {
            toast(companySearchBean.getName() + "");
        }
    }

    private void onIndustryClick(CompanySearchBean bean, Object object) {
        openDetail(bean);
    }

    private void onContentClick(CompanySearchBean bean, View view) {
        openDetail(bean);
    }

    public final void openDetail(CompanySearchBean companySearchBean) {
        // Nothing is opened while isNavigating is true.
        if (isNavigating) {
            return;
        }
        // searchId is written onto the bean first so the detail screen receives it with the bean.
        companySearchBean.setSearchId(searchId);
        if (sourceType == 3) {
            final Gson gson = new Gson();
            // Round-trips through JSON to build a MapSearchBean from the company bean; fields
            // carry over where their JSON names match.
            ActivityNavigator.openMapDetails(getContext(), gson.fromJson(gson.toJson(companySearchBean), MapSearchBean.class));
        } else {
            ActivityNavigator.openFirmDetails(getContext(), companySearchBean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Delivered on the main thread; fetching the selected ids again refreshes the marks and
     * reapplies the current filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBus event) {
        toast("");
        loadSelectedIds();
    }

    @Override
    public void refresh() {
        // Emptied before the base refresh so refetched pages are not appended to stale rows.
        allItems.clear();
        super.refresh();
    }

    public void filterItems(int filterType) {
        selectFilter = filterType;
        dataList.clear();
        for (int i = 0; i < allItems.size(); i++) {
            // 0 keeps every item, 1 only unselected ones and 2 only selected ones; any other value
            // leaves the list empty.
            if (filterType == 0) {
                dataList.add(allItems.get(i));
            } else if (filterType == 1) {
                if (!allItems.get(i).isSelect()) {
                    dataList.add(allItems.get(i));
                }
            } else if (filterType == 2) {
                if (allItems.get(i).isSelect()) {
                    dataList.add(allItems.get(i));
                }
            }
        }
        setResultCount(dataList.size());
        notifyAdapter();
    }

    @Override
    public void onSaveAction() {
        super.onSaveAction();
        // Source 1 goes to the online-firm call; every other source is sent as a batch with
        // sourceType attached.
        if (sourceType == 1) {
            CrmClientUtils.addFirmsOnline(getContext(), selectedItems);
        } else {
            CrmClientUtils.addBatchClients(getContext(), new HClientBatchBean(true, selectedItems, sourceType));
        }
    }

    @Override
    public void onActionChosen() {
        super.onActionChosen();
        // Email mode favors through ApiUrls.mapsFavor, and all other modes through
        // ApiUrls.spriderFavor.
        SendStatisticsHolder.bulkFavor(selectedItems, getContext(), isEmailMode ? ApiUrls.mapsFavor : ApiUrls.spriderFavor);
    }

    @Override
    public void setResultCount(long total) {
        // Shows this.total, the overall count set in onResponse, with the number in the theme
        // colour between the two text parts.
        final TextColorBean[] textBeans = {
                new TextColorBean(BaseFragment.getStringById(R.string.common)),
                new TextColorBean(String.valueOf(this.total), R.color.my_theme_color),
                new TextColorBean(""),
        };
        TextViewHelper.setColoredBeans(listSizeText, textBeans); // 写入
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_rearch_record_details;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_firm;
    }

    /**
     * Request parameters are set in loadData instead.
     */
    @Override
    public void prepareParams() {
    }
}
