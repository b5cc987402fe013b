/*
 * Lists the user's favorited companies or staff, with a keyword search and a slide-in filter panel
 * for country, contact type, last-contact time, collected-date presets and a manual start/end
 * date. Filter state lives in this fragment's fields and in the inherited lastLoadTime/createTime,
 * where -1 means unset. onBeforeRequest turns that state into the request body through
 * buildSearchBean on every page load. The panel is inflated on the first showFilterPanel and
 * handed to the hosting activity. Swiping a row cancels its favorite and updates the count, while
 * in select-add mode the chosen rows go back to the opener instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.collect.PutCollectBean;
import com.xs.cross.telsato.bean.home.search.firm2.FavorNumBean;
import com.xs.cross.telsato.bean.other.area.SPCityBean;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaNewActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

abstract public class FavorFilterFragment extends BaseSelectSendFragment {
    public BaseActivity activity;
    public EditText searchInput;
    public TextView listSizeView;
    public TextView locationView;
    public TextView startTimeView;
    public TextView endTimeView;
    public View contactTimeLayout;
    public View allView;
    /**
     * Row type used both to parse each page in onDataLoaded and to derive dataType in loadData, so
     * it must be set before loadData runs.
     */
    public Class beanClass;
    /**
     * Chooses the company or the staff cancel endpoint, and the company or personal label prefix
     * in bindContactInfo.
     */
    public boolean isFirmMode = true;
    /**
     * Read from the launching activityBean in initView; when true the swipe-to-unfavorite menu is
     * not bound and selected rows are returned through onSend.
     */
    public boolean isSelectAdd = false;
    /**
     * Read from "isSelectPhone"; picks phone (slot 1) over email (slot 2) in bindContactInfo and
     * becomes smsType in select mode.
     */
    public boolean batchMode;
    /**
     * When false, the contact-time section is hidden on each panel open and its selection is left
     * out of buildSearchBean.
     */
    public boolean filterEnabled = true;
    /**
     * Inflated by initFilterPanel, so a different layout must be assigned before the panel is
     * first opened.
     */
    public int layoutRes = R.layout.filter_collect_firm;
    /**
     * Zero means unset; setListSize then falls back to R.string.all_n_data and stores it.
     */
    public int countTextRes;

    public FilterAdapter2 typeAdapter;
    public CountryAdapter contactTimeAdapter;
    public CountryAdapter collectTimeAdapter;
    /**
     * Set from the area picker result; null means no country filter, shown as Global.
     */
    public SPCityBean selectedCity;
    /**
     * Null until the first showFilterPanel, and so are locationView, startTimeView, endTimeView
     * and the three adapters it wires up.
     */
    public View filterPanel;
    /**
     * Each entry's object holds its own List<MyTypeBean> of options, the shape createFilterType
     * builds and resetFilter and getSelectedOption expect.
     */
    public List<MyTypeBean> typeList = new ArrayList<>();
    public List<MyTypeBean> contactTimeList = new ArrayList<>();
    public List<MyTypeBean> collectTimeList = new ArrayList<>();
    /**
     * Tells the shared date dialog callback which bound to write; it is refreshed on every
     * showDatePicker because the dialog is built only once.
     */
    public boolean selectingStart;
    public DateSelectDialog datePicker;

    /**
     * Sends the id as a one-element idList in a POST; the loading dialog shows but the library
     * message is suppressed because onRemoveFavorResult shows its own toast, and position is
     * carried through to remove the row.
     */
    public void requestFavorChange(String id, int position) {
        String url = isFirmMode ? ApiUrls.favorCancelCompany : ApiUrls.favorCancelStaff;
        HttpGetBean httpBean = new HttpGetBean(url);
        httpBean.put("idList", new String[]{id});
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(result -> onRemoveFavorResult(position, result)));
    }

    abstract public void initCustomViews();

    public void setFilterEnabled(boolean enabled) {
        this.filterEnabled = enabled;
    }

    /**
     * The group's object is a two-option list, "有" with id 1 and the unlimited option with id 0;
     * getSelectedOption treats the unlimited option like no selection.
     */
    static public MyTypeBean createFilterType(String title) {
        MyTypeBean myType = new MyTypeBean(title);
        List<MyTypeBean> data = new ArrayList<>();
        data.add(new MyTypeBean(1, "有"));
        data.add(new MyTypeBean(0, ResUtils.getStringById(R.string.unlimited)));
        myType.setObject(data);
        return myType;
    }

    @Override
    public void search(String search) {
        refresh();
    }

    @Override
    public void onBeforeRequest(HttpGetBean httpBean) {
        httpBean.setFormBodyArr(buildSearchBean());
    }

    @Override
    public void onDataLoaded(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            if (isFirstPage()) {
                total = syncTotal(bean);
                setListSize(total);
            }
            appendData(bean.getMyTypeList(beanClass));
        } else {
            onEmptyResult();
        }
        updateBottomVisibility();
    }

    @Override
    public void reload() {
        super.reload();
        CommonUtils.postEvent(new FavorNumBean().setRefresh(true));
    }

    /**
     * Finishes the host with RESULT_OK and the phone under "keyString"; when the fragment is
     * detached nothing happens.
     */
    public void returnResult(String phone) {
        if (getActivity() != null) {
            Intent mIntent = new Intent();
            mIntent.putExtra("keyString", phone);
            getActivity().setResult(Activity.RESULT_OK, mIntent);
            getActivity().finish();
        }
    }

    /**
     * A blank text view gets the grey down triangle and a filled one the red triangle; the return
     * value tells whether it was blank.
     */
    public boolean updateArrowIcon(TextView tv) {
        boolean isClean = StringUtils.areViewsBlank(tv);
        CommonUtils.setCompoundDrawableDefault(getContext(), tv, isClean ? R.mipmap.ic_triangle_down : R.mipmap.ic_triangle_down_red, "右");
        return isClean;

    }

    /**
     * On success the row at position is removed and the count is lowered by one, e.g. a header
     * showing 12 then shows 11, and a count-refresh event is posted; on failure the HTTP error is
     * shown and the list is left as it was.
     */
    private void onRemoveFavorResult(int position, HttpReturnBean bean) {
        if (bean.isDataOk()) {
            ToastUtils.showResId(R.string.Unbookmark);
            dataList.remove(position);
            notifyAdapter();
            total--;
            setListSize(total);
            CommonUtils.postEvent(new FavorNumBean().setRefresh(true));
        } else {
            ToastUtils.showHttpError(bean);
        }
    }


    private void openAreaSelect(View view) {
        // The picker is limited to countries with a global entry; its result comes back in
        // onActivityResult under request code 201.
        ActivityNavigator.startActivityWithBean(getContext(), SelectAreaNewActivity.class, new LastActivityBean().putB("isCountryOnly").putB("isHasGlobal").setRequestCode(201));
    }

    /**
     * Choosing a collected-date preset wipes any manual dates; a selected preset fills
     * lastLoadTime and createTime from its day range, while a deselected one puts both back to -1.
     */
    private void onCollectTimeSelected(Object object) {
        startTimeView.setText("");
        endTimeView.setText("");
        updateArrowIcon(startTimeView);
        updateArrowIcon(endTimeView);
        MyTypeBean tag = (MyTypeBean) object;

        if (tag.isSelect()) {
            long[] times = SelectOptionUtils.getDayRange(tag);
            lastLoadTime = times[0];
            createTime = times[1];
        } else {
            lastLoadTime = -1;
            createTime = -1;
        }
    }

    /**
     * The subclass hook runs first, then every option, the location and both dates are cleared;
     * the list itself is not reloaded until confirmFilter.
     */
    private void resetFilter(View view) {
        clearSelections();

        // 重置类型选择
        for (MyTypeBean bean : typeList) {
            List<MyTypeBean> seconds = (List<MyTypeBean>) bean.getObject();
            for (MyTypeBean tag : seconds) {
                tag.setSelect(false);
            }
        }
        typeAdapter.refresh();

        // 重置联系时间
        for (MyTypeBean bean : contactTimeList) {
            bean.setSelect(false);
        }
        contactTimeAdapter.refresh();

        // 重置收藏时间
        for (MyTypeBean bean : collectTimeList) {
            bean.setSelect(false);
        }
        collectTimeAdapter.refresh();

        // 重置位置
        locationView.setText(R.string.Global);
        selectedCity = null;

        // 重置开始和结束时间
        startTimeView.setText("");
        endTimeView.setText("");
        updateArrowIcon(startTimeView);
        updateArrowIcon(endTimeView);
        lastLoadTime = createTime = -1;
    }

    /**
     * Empty hook that subclasses override to clear their own filter state during a reset.
     */
    public void clearSelections() {

    }

    private void confirmFilter(View view) {
        // Exactly one bound set is rejected, e.g. start chosen and end still -1 shows the end-time
        // prompt and keeps the panel open; both set or both unset pass.
        if (lastLoadTime > 0 && createTime < 0) {
            ToastUtils.showResId(R.string.please_select_end_time);
            return;
        }

        if (lastLoadTime < 0 && createTime > 0) {
            ToastUtils.showResId(R.string.please_select_start_time);
            return;
        }

        filterPanel.setVisibility(View.GONE);
        refresh();
    }


    private void onStartTimeClick(View view) {
        showDatePicker(true);
    }

    private void onEndTimeClick(View view) {
        showDatePicker(false);
    }

    /**
     * The dialog runs from 2010-01-01 to today and is built once, then reused; only selectingStart
     * and the title change between calls.
     */
    public final void showDatePicker(boolean isStartTime) {
        selectingStart = isStartTime;

        if (datePicker == null) {
            DateSelectSetBean setBean = new DateSelectSetBean();
            setBean.type = 1;
            // 2010-01-01
            setBean.minTime = DateUtils.parseTimestamp("2010-01-01 00:00:00");
            setBean.maxTime = DateUtils.parseDateOffset(0);
            setBean.isSelectMaxTime = true;
            setBean.cId = R.color.my_theme_color;

            datePicker = new DateSelectDialog(getContext(), setBean, new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object o) {
                    if (o instanceof MyTypeBean) {
                        MyTypeBean tag = (MyTypeBean) o;
                        long selectStartTime = tag.getStartTime();
                        long selectEndTime = tag.getEndTime();

                        if (selectingStart) {
                            // 选择开始时间
                            if ((createTime > 0 && createTime < selectStartTime)) {
                                ToastUtils.showResId(R.string.hint_time_se2);
                                return;
                            }
                            lastLoadTime = selectStartTime;
                            startTimeView.setText(DateUtils.formatDate(lastLoadTime));
                            updateArrowIcon(startTimeView);
                        } else {
                            // 选择结束时间
                            if (selectEndTime < lastLoadTime) {
                                ToastUtils.showResId(R.string.hint_time_se);
                                return;
                            }

                            createTime = selectEndTime;
                            endTimeView.setText(DateUtils.formatDate(createTime));
                            updateArrowIcon(endTimeView);
                        }

                        // 手动选择时间后清除收藏时间选项
                        boolean clearSelect = false;
                        // Picking a date by hand cancels any collected-date preset. Because the
                        // preset had filled both bounds, the other bound is reset to -1 so only
                        // the picked date remains, and confirmFilter then asks for the missing
                        // end.
                        for (int i = 0; i < collectTimeList.size(); i++) {
                            MyTypeBean collectType = collectTimeList.get(i);
                            if (collectType.isSelect()) {
                                collectType.setSelect(false);
                                clearSelect = true;
                            }
                        }

                        if (clearSelect) {
                            if (selectingStart) {
                                createTime = -1;
                            } else {
                                lastLoadTime = -1;
                            }
                            collectTimeAdapter.refresh();
                        }
                    }
                }
            });
        }
        // The title matches the bound being picked.
        datePicker.show(CommonUtils.getStringRes(isStartTime ? R.string.select_start_date : R.string.select_end_date));
    }

    private void onCloseFilterClick(View view) {
        filterPanel.setVisibility(View.GONE);
    }

    private void onScreenClick(View view) {
        showFilterPanel();
    }

    private void onSearchClick(View view) {
        search(searchInput.getText().toString());
    }

    /**
     * The panel is built on first use; the contact-time section is shown or hidden by
     * filterEnabled on every open. The keyboard is hidden, and 100 ms later on the main thread the
     * panel is passed to the activity's addFilterView.
     */
    public void showFilterPanel() {
        // 确保filterPanel已经初始化
        if (filterPanel == null) {
            initFilterPanel();
        }

        if (contactTimeLayout != null) {
            int visibility = filterEnabled ? View.VISIBLE : View.GONE;
            contactTimeLayout.setVisibility(visibility);
        }

        filterPanel.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(searchInput);
        new Handler(Looper.getMainLooper()).postDelayed(() -> addFilterView(), 100);
    }

    private void addFilterView() {
        activity.addFilterView(filterPanel);
    }

    /**
     * Rows without the contact-info area are skipped. Batch mode shows the phone (slot 1) and
     * otherwise the email (slot 2), prefixed with the company or personal label; with more than
     * one entry "  更多N" is appended, e.g. size 3 gives the value followed by "  更多3".
     */
    public void bindContactInfo(ViewHolder2 holder, Contact_Data item) {
        View bg = holder.getView(R.id.rll_firm_contact_info);
        if (bg == null) {
            return;
        }

        ImageView icon = (ImageView) holder.getView(R.id.img_way_type);
        TextView moreInfo = (TextView) holder.getView(R.id.tv_way_type);

        bg.setVisibility(View.VISIBLE);
        int resId = batchMode ? R.mipmap.ic_firms_member_phone : R.mipmap.ic_firms_member_sms;
        ImageLoader.loadImage(getContext(), resId, icon);
        String contactType = batchMode ? "企业电话：" : "企业邮箱：";

        if (!isFirmMode) {
            contactType = batchMode ? "电话：" : "邮箱：";
        }
        String contactWay;
        int size;
        if (batchMode) {
            size = item.getSize(1);
            contactWay = item.getStr(1);
        } else {
            size = item.getSize(2);
            contactWay = item.getStr(2);
        }

        String right = "";
        if (size > 1) {
            right = "  更多" + size;
        }

        contactType = contactType + StringUtils.appendIfPresent(contactWay, right);
        holder.setText(moreInfo, contactType);
    }

    public void initFilterPanel() {
        // Every control is wired here; the contact-time options are cleared and rebuilt on each
        // call (standard options, then months-ago, then never-contacted), and the collected-date
        // grid is filled from the day-range presets, while typeList is shown as it stands.
        filterPanel = CommonUtils.inflateView(getActivity(), layoutRes);

        // 初始化位置选择器
        locationView = filterPanel.findViewById(R.id.tv_search_location);
        View addressLayout = filterPanel.findViewById(R.id.ll_select_country);
        addressLayout.setOnClickListener(this::openAreaSelect);

        // 初始化联系类型
        RecyclerView mRecyclerView = filterPanel.findViewById(R.id.rv_all);
        typeAdapter = new FilterAdapter2(getContext(), typeList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(typeAdapter);

        // 初始化时间选择器
        startTimeView = filterPanel.findViewById(R.id.tv_select_start_time);
        endTimeView = filterPanel.findViewById(R.id.tv_select_end_time);
        startTimeView.setOnClickListener(this::onStartTimeClick);
        endTimeView.setOnClickListener(this::onEndTimeClick);

        // 关闭按钮
        filterPanel.findViewById(R.id.img_close).setOnClickListener(this::onCloseFilterClick);

        // 初始化联系时间筛选
        contactTimeLayout = filterPanel.findViewById(R.id.ll_contact_time);
        contactTimeList.clear();
        SelectOptionUtils.buildContactTimeOption(contactTimeList);
        // 添加月前联系选项
        MyTypeBean monthBeforeOption = SelectOptionUtils.buildMonthsAgoOption();
        contactTimeList.add(monthBeforeOption);
        // 添加从无联系选项
        MyTypeBean noContactOption = SelectOptionUtils.buildNoContactOption();
        contactTimeList.add(noContactOption);
        RecyclerView contactTimeRecyclerView = filterPanel.findViewById(R.id.rv_contact_time);
        // 设置联系时间筛选
        contactTimeAdapter = TextViewHelper.setupDefaultGrid(getContext(), contactTimeRecyclerView, contactTimeList);

        // 初始化收藏时间筛选
        collectTimeList.clear();
        List<MyTypeBean> options = SelectOptionUtils.buildDayRangeOptions();
        collectTimeList.addAll(options);
        RecyclerView collectTimeRecyclerView = filterPanel.findViewById(R.id.rv_collect_time);
        // 设置收藏时间筛选
        collectTimeAdapter = TextViewHelper.setupDefaultGrid(getContext(), collectTimeRecyclerView, collectTimeList);
        // 收藏时间选项点击回调
        collectTimeAdapter.onItemClickListener = this::onCollectTimeSelected;

        // 重置和确定按钮
        filterPanel.findViewById(R.id.tv_screen_reset).setOnClickListener(this::resetFilter);
        filterPanel.findViewById(R.id.tv_screen_ok).setOnClickListener(this::confirmFilter);

    }

    /**
     * Clears both time bounds and derives the list element type from beanClass before the first
     * refresh.
     */
    @Override
    public void loadData() {
        // 重置时间筛选参数
        lastLoadTime = -1;
        createTime = -1;

        // 设置数据类型
        dataType = JsonUtils2.classListType(beanClass);

        refresh();
    }

    /**
     * In select-add mode the chosen rows go back to the opener as send targets (keyBean: a
     * LastActivityBean whose JSON is the rows as PutSendBean), which it merges into its recipients.
     */
    @Override
    public void onSend(List<MyTypeBean> list, boolean isPhone) {
        List<PutSendBean> sendList = new ArrayList<>();
        for (MyTypeBean bean : list) {
            sendList.add(JsonUtils2.convertObject(bean.getObject(), PutSendBean.class));
        }
        activity.finishWithBean(new LastActivityBean().setJsonTextO(sendList));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_b_collect;
    }

    /**
     * Mode flags come from the launching activityBean and are assigned before super.initView runs;
     * the bottom selection bar is then shown only in select mode, and initCustomViews runs after
     * the shared views are found.
     */
    @Override
    public void initView() {
        // 是否去添加任务
        if (activityBean != null) {
            isSelectAdd = activityBean.getMapB("isSelectAdd");
            batchMode = activityBean.getMapB("isSelectPhone");
        }

        // selectable takes the value of isSelectAdd, and the block runs only when that value is
        // true.
        if (selectable = isSelectAdd) {
            selectModeVisible = true;
            // The rows go back as phones (batchMode) or as emails.
            smsType = batchMode;
        }
        activity = (BaseActivity) getActivity();
        searchInput = (EditText) findView(R.id.et_search_input);
        listSizeView = (TextView) findView(R.id.tv_list_size);
        allView = findView(R.id.ll_fragment_all);

        super.initView();
        TextViewHelper.setVisibleOrGone(bottomSelectLayout, selectModeVisible);

        NoDataViewBean noDataBean = new NoDataViewBean();
        noDataBean.lId = R.layout.lv_no_data_base_go;
        noDataBean.imgId = R.mipmap.ic_hint_list_no_data_my_favorite;
        noDataBean.text1 = ResUtils.getStringById(R.string.hint_list_no_collection1);
        noDataBean.text2 = ResUtils.getStringById(R.string.hint_list_no_collection2);
        initBaseNoData(noDataBean);

        TextViewHelper.bindSearchAction(searchInput, findView(R.id.img_delete_ed), this::search, null);
        initCustomViews();
        findView(R.id.img_screen).setOnClickListener(this::onScreenClick);
        findView(R.id.view_search).setOnClickListener(this::onSearchClick);
    }

    /**
     * In select-add mode the swipe menu is not bound; otherwise a recycled row's menu is closed,
     * swiping is enabled, and the right action cancels the favorite of this id at this position.
     */
    public void bindSwipeMenu(ViewHolder2 holder, String id, int position) {
        if (isSelectAdd) {
            return;
        }

        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.swipe_menu);
        swipeMenuLayout.smoothCloseMenu();
        swipeMenuLayout.setSwipeEnable(true);
        View right = holder.getView(R.id.right_view);
        right.setOnClickListener(v -> onRightViewClick(id, position, v));
    }

    private void onRightViewClick(String id, int position, View v) {
        requestFavorChange(id, position);
    }

    /**
     * The label comes from the last contact time; the never-contacted label hides the view with
     * INVISIBLE, which keeps its layout space.
     */
    public void bindTouchStatus(ViewHolder2 holder, long endTime) {
        TextView tvTouchStatus = (TextView) holder.getView(R.id.tv_touch_status);
        if (tvTouchStatus != null) {
            String typeStr = SelectOptionUtils.getContactTimeLabel(endTime);
            if (StringUtils.equalsExact(ResUtils.getStringById(R.string.type_have_contacted_no), typeStr)) {
                tvTouchStatus.setVisibility(View.INVISIBLE);
            } else {
                tvTouchStatus.setVisibility(View.VISIBLE);
                holder.setText(tvTouchStatus, typeStr);
            }
        }
    }

    @Override
    public void setListSize(long total) {
        if (countTextRes == 0) {
            countTextRes = R.string.all_n_data;
        }
        TextViewHelper.setHighlightedLong(listSizeView, countTextRes, total);
    }

    // 获取筛选的联系类型
    public MyTypeBean getSelectedOption(int index) {
        // Returns the chosen option in group index, or null when nothing or the unlimited option
        // is chosen; index must exist in typeList.
        List list = (List) typeList.get(index).getObject();
        MyTypeBean selectedTag = SelectOptionUtils.getSelectedBean(list);
        if (selectedTag != null && !ResUtils.getStringById(R.string.unlimited).equals(selectedTag.getText())) {
            return selectedTag;
        }
        return null;
    }

    /**
     * Builds the request body. The keyword is sent only when non-empty, and the country id only
     * when the city has a country. At most one contact-time flag is set from the option's text2,
     * with never-contacted sent as "0". A selected collected-date preset then overrides both time
     * bounds.
     */
    public PutCollectBean buildSearchBean() {
        PutCollectBean putBean = new PutCollectBean();

        String search = searchInput.getText().toString();
        if (!TextUtils.isEmpty(search)) {
            putBean.keyword = search;
        }

        // 设置国家
        if (selectedCity != null && selectedCity.getCountryBean() != null) {
            putBean.setCountryId(selectedCity.getCountryBean().getId() + "");
        }

        // 根据筛选的联系类型
        if (filterEnabled) {
            // 联系时间筛选
            MyTypeBean tag = SelectOptionUtils.getSelectedBean(contactTimeList);
            if (tag != null) {
                String data = tag.getText2();
                if (StringUtils.equalsExact(data, "filter3day")) {
                    putBean.setFilter3day("1");
                } else if (StringUtils.equalsExact(data, "filterWeek")) {
                    putBean.setFilterWeek("1");
                } else if (StringUtils.equalsExact(data, "filterMonth")) {
                    putBean.setFilterMonth("1");
                } else if (StringUtils.equalsExact(data, "filterMonthBefore")) {
                    // 月前联系
                    putBean.setFilterMonthBefore("1");
                } else if (StringUtils.equalsExact(data, "filterTouch")) {
                    // 从无联系
                    putBean.setFilterTouch("0");
                }
            }
        }

        // 根据选中的收藏时间进行筛选
        for (int i = 0; i < collectTimeList.size(); i++) {
            MyTypeBean tag = collectTimeList.get(i);
            if (tag.isSelect()) {
                long[] times = SelectOptionUtils.getDayRange(collectTimeList.get(i));
                lastLoadTime = times[0];
                createTime = times[1];
                break;
            }
        }

        // Bounds go out in seconds, e.g. 1700000000000 ms becomes "1700000000"; with either bound
        // left at -1 neither is sent.
        if (lastLoadTime > -1 && createTime > 1) {
            putBean.setStartTime(lastLoadTime / 1000 + "");
            putBean.setEndTime(createTime / 1000 + "");
        }
        putBean.pageNo = pageNo;
        putBean.pageSize = pageSize;
        return putBean;
    }

    /**
     * Only request 201 with RESULT_OK and data is handled; keyBean is converted to the selected
     * city and its area is shown in the location field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 201) {
                selectedCity = SelectOptionUtils.toSPCityBean(data.getSerializableExtra("keyBean"));
                setTextOrEmpty(locationView, selectedCity.area);
            }
        }
    }

    // 隐藏筛选面板
    public boolean hideFilterPanel() {
        // Returns true only when a visible panel was hidden, so the caller can tell whether
        // anything was closed.
        if (filterPanel != null && filterPanel.getVisibility() == View.VISIBLE) {
            TextViewHelper.hideView(filterPanel);
            return true;
        }
        return false;
    }
}
