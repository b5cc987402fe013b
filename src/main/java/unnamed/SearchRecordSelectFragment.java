/*
 * Lists the user's saved search records page by page and, in select mode, lets the user pick one
 * record whose contacts are sent back to the calling screen. initView reads the launch arguments
 * to choose phone or mail mode. prepareParams and loadData then supply the keyword, type, source
 * and time filters for each page request. Each row is bound in convertItem, which compares ids
 * against selectSearchRecord so that exactly one row can show as selected. On confirm,
 * collectSendList posts the record's searchId, turns the returned companies into send entries and
 * finishes the host activity with them as JSON. Records can also be deleted one at a time or
 * cleared all at once; a delete updates the local list and a clear reloads it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.bean.home.search.SearchHistoryKeyBean;
import com.xs.cross.telsato.bean.home.search.firm.CompanySearchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutBeanTools;
import com.xs.cross.telsato.bean.other.put.PutIdsBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchRecordActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchRecordDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchRecordDetailsSelectActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录列表页面，可在选择模式下选取一条搜索记录作为发送对象。
 **/
public class SearchRecordSelectFragment extends ListFragment<SearchHistoryKeyBean> {
    /**
     * 类型 (参数)
     */
    public int selectType;
    /**
     * 关键词 (参数)
     */
    public String keyword;
    /**
     * 总条数
     */
    public TextView countText;
    /**
     * Starts true and is never changed in this class; it picks the row layout, turns swiping off
     * and shows the bottom confirm bar.
     */
    public boolean selectMode = true;
    /**
     * The one record currently chosen, or null. Rows compare against it by id, so the marker
     * follows the record across rebinds.
     */
    public SearchHistoryKeyBean selectSearchRecord;
    /**
     * Defaults to 3. initView sets it to 4 for phone mode, and openDetailsSelect passes it on to
     * the details screen.
     */
    public int recordType = 3;
    /**
     * isPhoneMode chooses phone numbers over email addresses for row badges, the filter label and
     * the collected contacts. isFromWhatsApp copies WhatsAppMainActivity.trialMode and makes the
     * confirm button show an account dialog instead.
     */
    public boolean isPhoneMode = false, isFromWhatsApp;
    /**
     * The value -1 means no source filter is sent with the page request.
     */
    public int sourceFilter = -1;
    /**
     * Drawable ids for the unselected and selected row markers.
     */
    public int unselect = com.xs.cross.telsato.R.mipmap.ic_select0;
    public int selected = com.xs.cross.telsato.R.mipmap.ic_select1_orange;
    public ImageView screenIcon;
    public TextView screenText;
    public List<MyTypeBean> typeList;
    /**
     * Contacts gathered by collectSendList. This class only appends to the list and never clears
     * it, so the uniqueness check also compares against entries from earlier confirms.
     */
    public List<PutSendBean> selectSendList = new ArrayList<>();
    /**
     * Created on first use by showSortMenu and reused afterwards.
     */
    public DropDownPopup dropDownMenu;
    /**
     * Time filter choices. The chosen one supplies the start time stored in pageSize and the end
     * time stored in createTime.
     */
    public List<MyTypeBean> timeFilterList = SelectOptionUtils.buildPeriodOptions();
    /**
     * Built on first use by showTimeFilter.
     */
    public Dialog timeDialog;

    /**
     * Calls the base refresh, not this class's override, so the count text keeps its old value
     * until onDataLoaded writes the new total.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        //直接刷新，不清零总条数
        super.refresh();
    }

    /**
     * isSelected was captured when the row was bound. A click on the selected row clears the
     * choice and a click on any other row replaces it, so at most one record is selected.
     * notifyAdapter rebinds the rows so the markers update. Outside select mode the click opens
     * the record's details instead.
     */
    private void onItemClick(boolean isSelected, SearchHistoryKeyBean bean, View v) {
        if (selectMode) {
            if (isSelected)
                selectSearchRecord = null;
            else
                selectSearchRecord = bean;
            notifyAdapter();
        } else {
            ActivityNavigator.openActivityWithSerializable(getContext(), SearchRecordDetailsActivity.class, bean);
        }
    }

    /**
     * Forwards the swipe menu's delete button to deleteRecord; the view argument is ignored.
     */
    private void onDeleteClick(SearchHistoryKeyBean bean, View v) {
        deleteRecord(bean);
    }

    /**
     * Overwrites the shared activityBean's bean and type, then opens the selection details screen
     * with request code 202 for its result.
     */
    private void openDetailsSelect(SearchHistoryKeyBean bean, View v) {
        ActivityNavigator.openActivityWithSerializableForResult(getContext(), SearchRecordDetailsSelectActivity.class, activityBean.setBean(bean).setType(recordType).setbKey("isAddPersonActivity"), 202);
    }

    /**
     * 初始化主视图
     */
    @Override
    public void initView() {
        // Launch flags are read only when both the arguments bundle and activityBean exist.
        // Otherwise the defaults stay: type 3 and mail mode.
        Bundle bundle = getArguments();
        if (null != bundle && null != activityBean) {
            isFromWhatsApp = WhatsAppMainActivity.trialMode;
            // An explicit isSelectPhone flag wins over the bean's type. True forces type 4; false
            // leaves type 3 and mail mode. Without the flag, only type 4 turns on phone mode.
            if (activityBean.getMap().containsKey("isSelectPhone")) {
                boolean isSelectPhone = activityBean.getMapB("isSelectPhone");
                isPhoneMode = isSelectPhone;
                if (isSelectPhone) {
                    recordType = 4;
                }
            } else {
                recordType = activityBean.getType();
                isPhoneMode = recordType == 4;
            }
        }
        toast("SearchRecordListSelectFragment:" + isPhoneMode);
        super.initView();
        setContainerColor(com.xs.cross.telsato.R.color.color_f9f9f9);
        setDividerColor(10);
        countText = (TextView) findView(com.xs.cross.telsato.R.id.tv_list_size);
        // The confirm bar and its click listener exist only in select mode.
        findView(com.xs.cross.telsato.R.id.ll_bottom_ok_all).setVisibility(selectMode ? View.VISIBLE : View.GONE);
        if (selectMode) {
            findView(com.xs.cross.telsato.R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming needs a selection. In WhatsApp trial mode it shows the account
                    // dialog instead of collecting contacts.
                    if (null == selectSearchRecord) {
                        ToastUtils.showResId(com.xs.cross.telsato.R.string.please_select_search_records);
                    } else if (isFromWhatsApp) {
                        WhatsAppMainActivity.showAccountOpenDialog(getContext());
                    } else {
                        collectSendList();
                    }
                }
            });
        }
        // Seeds the time bounds from the time option that is already selected, if there is one.
        MyTypeBean bean = SelectOptionUtils.getSelectedBean(timeFilterList);
        if (null != bean) {
            pageSize = bean.getStartTime();
            createTime = bean.getEndTime();
        }
    }

    /**
     * 显示时间筛选对话框
     * 封装基于选项列表 (timeFilterList) 的单选列表弹窗，接收用户选择结果并应用对应的时间边界。
     */
    public void showTimeFilter() {
        // The dialog is built once, and later calls only show it again. Picking an item applies
        // that option's start and end times and reloads through the refresh override, which also
        // resets the count to 0.
        if (null == timeDialog) {
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setTitle(ResUtils.getStringById(com.xs.cross.telsato.R.string.search_record_time_filtering));
            dialogBean.setList(timeFilterList);
            timeDialog = DialogHelper.createListDialogWithOk(getContext(), dialogBean.setSelectClick(new Callbacks.IndexCallback() {
                @Override
                public void accept(int index) {
                    MyTypeBean bean = timeFilterList.get(index);
                    pageSize = bean.getStartTime();
                    createTime = bean.getEndTime();
                    refresh();
                }
            }));
        } else {
            timeDialog.show();
        }
    }

    @Override
    public void convertItem(ViewHolder2 helper, SearchHistoryKeyBean bean, int pos) {
        // Swiping to reveal delete is disabled in select mode. Closing the menu on every bind
        // keeps a reused row from showing an earlier row's open menu.
        SwipeMenuLayout swipe_menu = ((SwipeMenuLayout) helper.getView(com.xs.cross.telsato.R.id.swipe_menu));
        swipe_menu.setSwipeEnable(!selectMode);
        swipe_menu.smoothCloseMenu();

        helper.getView(com.xs.cross.telsato.R.id.right_view).setOnClickListener(v -> onDeleteClick(bean, v));

        // 类型与数据条数 (文本拼接显示，并高亮数字部分)
        TextViewHelper.highlightJoined((TextView) helper.getView(com.xs.cross.telsato.R.id.tv_typeText), CommonUtils.getStringRes(SearchHistoryKeyBean.getTypeText(bean.getSource(), bean.getType())) + "/", String.valueOf(bean.getSumCount()), ResUtils.getStringById(com.xs.cross.telsato.R.string.data), com.xs.cross.telsato.R.color.my_theme_color);
        helper.setText(com.xs.cross.telsato.R.id.tv_word, bean.getSearchName());
        helper.setText(com.xs.cross.telsato.R.id.tv_time_text, ResUtils.getStringById(com.xs.cross.telsato.R.string.search_time));
        helper.setText(com.xs.cross.telsato.R.id.tv_time, DateUtils.formatMinuteTime(bean.getCreateTime()));

        // Selection is matched by id, not by object, so it still holds after a reload brings new
        // bean instances with the same id.
        boolean isSelected = (null != selectSearchRecord && StringUtils.equalsExact(selectSearchRecord.getId(), bean.getId()));
        //状态(类型)
        ImageLoader.load(getContext(), SearchHistoryKeyBean.getTypeImgId(bean.getSource()), (ImageView) helper.getView(com.xs.cross.telsato.R.id.img_type));
        // Select-mode rows also show the phone or mail count for the current mode, the selection
        // marker and a link to the details screen.
        if (selectMode) {
            //是否带邮箱(电话)
            ImageView iv_phone_or_mail = (ImageView) helper.getView(com.xs.cross.telsato.R.id.img_phone_or_mail);
            if (isPhoneMode) {
                ImageLoader.load(getContext(), com.xs.cross.telsato.R.mipmap.ic_firms_member_phone, iv_phone_or_mail);
            } else {
                ImageLoader.load(getContext(), com.xs.cross.telsato.R.mipmap.ic_firms_member_sms, iv_phone_or_mail);
            }
            TextView tv_phone_or_mail = (TextView) helper.getView(com.xs.cross.telsato.R.id.tv_phone_or_mail);
            if (isPhoneMode) {
                tv_phone_or_mail.setText(ResUtils.formatString(com.xs.cross.telsato.R.string.search_n_phone, "" + bean.getPhoneCount()));
            } else {
                tv_phone_or_mail.setText(ResUtils.formatString(com.xs.cross.telsato.R.string.search_n_mail, "" + bean.getMailCount()));
            }
            //是否选中
            ImageView img_select = (ImageView) helper.getView(com.xs.cross.telsato.R.id.img_select);
            img_select.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), isSelected ? selected : unselect, img_select);
            helper.setOnClickListener(com.xs.cross.telsato.R.id.view_goDetails, v -> openDetailsSelect(bean, v));
        }
        // The click handler gets isSelected as computed for this binding, and onItemClick uses it
        // to toggle.
        helper.setOnClickListener(com.xs.cross.telsato.R.id.content_view, v -> onItemClick(isSelected, bean, v));

    }

    /**
     * 收集待发送列表根据所选项
     */
    public final void collectSendList() {
        // Needs selectSearchRecord to be non-null; the confirm button checks this before calling.
        String url = ApiUrls.companyHistoryRecord;
        HttpGetBean getBean = new HttpGetBean(url);
        String searchId = selectSearchRecord.getSearchId();
        getBean.put("searchId", searchId);
        getBean.put("source", selectSearchRecord.getSource());
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<CompanySearchBean>>() {
        }.getType());
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // For each returned company, the contact for the current mode is read. A send
                // entry is built only if StringUtils.isUniqueContact accepts that contact against
                // the entries already collected. Each entry carries the record's searchId and puts
                // the contact in phone or email depending on the mode.
                if (bean.isDataOk()) {
                    List<CompanySearchBean> dataList = bean.getList(CompanySearchBean.class);
                    for (CompanySearchBean companySearchBean : dataList) {
                        String value = "";
                        if (isPhoneMode) {
                            value = companySearchBean.getPhone();
                        } else {
                            value = companySearchBean.getEmail();
                        }
                        if (StringUtils.isUniqueContact(selectSendList, value, isPhoneMode, true)) {
                            PutSendBean send = new PutSendBean(companySearchBean.getSource(), companySearchBean.getPlaceId() + "", companySearchBean.getName(), companySearchBean.getCountry()).setSearchId(searchId);
                            send.info = PutBeanTools.getSendInfo(companySearchBean.getName(), companySearchBean.getEmail(), companySearchBean.getCountry(), companySearchBean.getAddress());
                            send.platformId = companySearchBean.getPlatformId() + "";
                            if (isPhoneMode) {
                                send.phone = value;
                            } else {
                                send.email = value;
                            }
                            selectSendList.add(send);
                        }
                    }
                    // Stores the chosen record on activityBean, then finishes the host activity
                    // with the collected list as JSON. The null check covers a response that
                    // arrives after the fragment has left its activity.
                    activityBean.setBean(selectSearchRecord);
                    if (null != getActivity())
                        ((BaseActivity) getActivity()).finishWithString(new Gson().toJson(selectSendList));
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    /**
     * 删除记录
     */
    public void deleteRecord(SearchHistoryKeyBean searchHistoryKeyBean) {
        // Posts the single record id. The row is removed from the local list and the adapter
        // notified only after the server reports success, so a failed request leaves the list
        // unchanged.
        String url = ApiUrls.companyHistoryDel;
        PutIdsBean idsBean = new PutIdsBean(new String[]{searchHistoryKeyBean.getId()});
        //请求
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setFormBodyArr(idsBean);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    dataList.remove(searchHistoryKeyBean);
                    notifyAdapter();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    /**
     * 准备网络请求参数
     */
    @Override
    public void prepareParams() {
        // Clearing first drops filters left from an earlier request before the base class and this
        // method add the current ones.
        params.clear();
        super.prepareParams();
        // Filters are sent only when set. A sourceFilter of -1 and a selectType of 0 (the first,
        // "all" option) add nothing. Picking the second option sets selectType to 1 and sends
        // type=1.
        if (sourceFilter != -1)
            params.put("source", sourceFilter);
        if (selectType > 0)
            params.put("type", selectType);
        putParam("word", keyword);
        saveParams();
    }

    @Override
    public int getLayoutId() {
        return com.xs.cross.telsato.R.layout.fragment_search_record;
    }

    @Override
    public int getItemLayoutId() {
        if (selectMode)
            return com.xs.cross.telsato.R.layout.item_search_record_select;
        else
            return com.xs.cross.telsato.R.layout.item_search_record;
    }

    /**
     * 数据加载后的回调，更新总条数
     */
    @Override
    public void onDataLoaded(HttpReturnBean bean) {
        // The header shows the total reported in the response, not the number of rows loaded so
        // far.
        super.onDataLoaded(bean);
        countText.setText(bean.total + "");
    }

    @Override
    public void loadData() {
        // Sets the row type used to parse the response, the endpoint and the time bounds, then
        // requests a page. The start bound 0 goes in pageSize and the end bound from
        // DateUtils.parseDateOffset(1) goes in createTime.
        dataType = (new TypeToken<List<SearchHistoryKeyBean>>() {
        }.getType());
        url = ApiUrls.companyHistory;
        pageSize = 0;
        createTime = DateUtils.parseDateOffset(1);
        requestPage();
    }

    /**
     * 清空全部记录
     */
    public void showClearConfirm() {
        // The count in the prompt is the size of the loaded list, not the server's total.
        LDialogBean dialogBean = new LDialogBean();
        dialogBean.setTextArr(new String[]{ResUtils.getStringById(com.xs.cross.telsato.R.string.Prompt_info), "--"});
        dialogBean.setChangeColor(true);
        dialogBean.setChangeColorText(new String[]{ResUtils.getStringById(com.xs.cross.telsato.R.string.existing), dataList.size() + "", ResUtils.getStringById(com.xs.cross.telsato.R.string.is_clear_record)});
        dialogBean.setcId(com.xs.cross.telsato.R.color.my_theme_color);
        dialogBean.setChangeColorId(com.xs.cross.telsato.R.color.my_theme_color);
        DialogHelper.createCircularHintDialog(getContext(), dialogBean.setSelectText(new Callbacks.StringCallback() {
            @Override
            public void accept(String content) {
                // Only the confirm button's text starts clearing; any other choice does nothing
                // here.
                if (ResUtils.getStringById(com.xs.cross.telsato.R.string.but_confirm).equals(content)) {
                    clearRecords();
                }
            }
        }));
    }

    public final void clearRecords() {
        // On success the list reloads through refresh, and the count reads 0 until the new total
        // arrives.
        String url = ApiUrls.companyHistoryClear;
        //请求
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    refresh();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    public void initConditionView() {
        // In select mode the menu has two entries: "all", which starts selected, and has-phone or
        // has-mailbox by the current mode. The label depends on isPhoneMode, so initView must have
        // run first for it to be right.
        if (selectMode) {
            typeList = new ArrayList<>();
            typeList.add(SelectOptionUtils.buildAllOption().setSelect(true));
            typeList.add(new MyTypeBean(ResUtils.getStringById(isPhoneMode ? com.xs.cross.telsato.R.string.lock_has_phone : com.xs.cross.telsato.R.string.lock_has_mailbox)));
        } else {
            typeList = SelectOptionUtils.buildContactFilterOptions();
        }
        LinearLayout ll_right = (LinearLayout) findView(com.xs.cross.telsato.R.id.ll_right);
        View rightView = CommonUtils.inflateView(getContext(), selectMode ? com.xs.cross.telsato.R.layout.layout_type_select : com.xs.cross.telsato.R.layout.layout_condition);
        ll_right.removeAllViews();
        ll_right.addView(rightView);
        screenIcon = rightView.findViewById(com.xs.cross.telsato.R.id.img_screen);
        screenText = rightView.findViewById(com.xs.cross.telsato.R.id.tv_screen);
        if (selectMode)
            screenText.setText(typeList.get(0).getText());
        // In select mode, clicking the right panel opens the drop-down. Otherwise it toggles the
        // drawer, but only when the host is a SearchRecordActivity.
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    showSortMenu(screenText);
                } else {
                    if (getActivity() instanceof SearchRecordActivity) {
                        ((SearchRecordActivity) getActivity()).toggleDrawer();
                    }
                }
            }
        });
    }

    @Override
    public void refresh() {
        // The count reads 0 until onDataLoaded reports the new total.
        countText.setText("0");
        super.refresh();
    }

    public final void showSortMenu(TextView anchor) {
        // The popup is built once with the typeList of that moment and then reused. It is shown 16
        // dp to the left of the anchor.
        if (dropDownMenu == null) {
            dropDownMenu = DialogHelper.createPopupRecycler(getContext(), new LDialogBean().setList(typeList).setSelectClick(this::onConditionSelected));
        }
        dropDownMenu.showAsDropDown(anchor, -ViewUtils.dpToPx(16.0F), 0);
    }

    /**
     * The clicked position becomes selectType as is, so the order of typeList decides the type
     * value that prepareParams sends.
     */
    private void onConditionSelected(int index) {
        selectType = index;
        screenText.setText(typeList.get(index).getText());
        dropDownMenu.dismiss();
        refresh();
    }
}
