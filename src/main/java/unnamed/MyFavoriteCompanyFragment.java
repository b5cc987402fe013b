/*
 * Shows a paged list of favorited companies with a search box and a drop-down filter panel, and
 * sends the current filters with every list request. loadData and refresh start a request,
 * onBeforeRequest fills its form body from buildFilterBean, and onDataLoaded wraps each
 * CompanySearchBean2 in a MyTypeBean and appends it. The filter panel is built lazily on first
 * open. Its option grids, the collect-time preset callback and the date picker all share the
 * inherited lastLoadTime and createTime fields as the start and end of a time range, with -1
 * meaning unset. Changes in the panel take effect only when its apply button calls refresh.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.firm2.CompanySearchBean2;
import com.xs.cross.telsato.bean.home.search.firm2.FavorNumBean;
import com.xs.cross.telsato.bean.home.search.firm2.PutFilterFavoriteBean;
import com.xs.cross.telsato.bean.main.my.OrgUserBean;
import com.xs.cross.telsato.bean.other.area.SPCityBean;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaNewActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

public abstract class MyFavoriteCompanyFragment extends ListFragment<MyTypeBean> implements View.OnClickListener {

    public EditText searchInput;
    public TextView listSizeView;
    public int listSizeFormatId;
    /**
     * Element class passed to HttpReturnBean.getList when a page is parsed; nothing here assigns
     * it.
     */
    public Class itemClass;

    public View checkboxView;
    public TextView checkboxText;
    public CheckBox checkBox;
    /**
     * True when index is 2; the filter panel then relabels its time row, shows the unlock-account
     * row and hides the source row.
     */
    public boolean isCollectTimeMode;
    public View rootLayout2;

    public List<RecyclerView> recyclerViews = new ArrayList<>();
    /**
     * Option lists for the five filter grids, in the same order as recyclerViews and
     * filterAdapters: source, phone, mail, website, collect time. They stay empty until the panel
     * is first opened, and buildFilterBean relies on that.
     */
    public List<List<MyTypeBean>> filterOptionLists = new ArrayList<>();
    public List<CountryAdapter> filterAdapters = new ArrayList<>();
    /**
     * Holds the same bean objects as filterOptionLists index 4, so a selection made in that grid
     * is seen here too.
     */
    public List<MyTypeBean> collectTimeOptions = new ArrayList<>();
    public CountryAdapter collectTimeAdapter;

    /**
     * Kept as a field because the date picker callback is created only once and must know which
     * bound the latest showDatePicker call was for.
     */
    public boolean isSelectingStart;
    public DateSelectDialog datePicker;

    /**
     * Area returned by the area picker; null stands for the global default and sends no country
     * id.
     */
    public SPCityBean selectedArea;
    public TextView locationView;
    public View unlockAccountLayout;
    public TextView unlockAccountText;
    public UnlockAccountDialog unlockDialog;
    public TextView startTimeView;
    public TextView endTimeView;
    public View sourceLayout;
    /**
     * User chosen in the unlock dialog; its id goes out as userId.
     */
    public OrgUserBean selectedUser;

    public DropDownPopup filterPopup;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_favorite_company;
    }

    @Override
    public void initView() {
        isCollectTimeMode = (index == 2);

        searchInput = (EditText) findView(R.id.et_search_input);
        listSizeView = (TextView) findView(R.id.tv_list_size);
        rootLayout2 = findView(R.id.ll_fragment_all);

        super.initView();

        NoDataViewBean viewBean = new NoDataViewBean();
        viewBean.lId = R.layout.lv_no_data_base_go;
        viewBean.imgId = R.mipmap.ic_hint_list_no_data_my_favorite;
        viewBean.text1 = getStringById(R.string.hint_list_no_collection1);
        viewBean.text2 = getStringById(R.string.hint_list_no_collection2);
        initBaseNoData(viewBean);

        TextViewHelper.bindSearchAction(searchInput, findView(R.id.img_delete_ed), this::onSearch, null);
        findView(R.id.img_screen).setOnClickListener(v -> onScreenClick(v));
        findView(R.id.view_search).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // A fresh load drops any time range, so the first request sends no start or end time.
        lastLoadTime = -1;
        createTime = -1;
        dataType = new TypeToken<List<CompanySearchBean2>>() {}.getType();
        refresh();
    }

    @Override
    public void onDataLoaded(HttpReturnBean data) {
        if(data.isDataOk()) {
            // The total is read only with the first page; later pages only append rows.
            if(isFirstPage()) {
                total = syncTotal(data);
                updateListSize(total);
            }
            List<CompanySearchBean2> list = data.getList(itemClass);
            List<MyTypeBean> listAll = new ArrayList<>();
            // A null list is treated as an empty page.
            if(list!=null){
                for (CompanySearchBean2 bean : list) {
                    listAll.add(new MyTypeBean().setObject(bean));
                }
            }
            appendData(listAll);
        } else {
            onEmptyResult();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && data!=null) {
            // Request code 201 matches the one set when the location row launches the area picker;
            // the chosen area comes back under "keyBean".
            if(requestCode == 201) {
                selectedArea = DataHelper.toSpCityBean(data.getSerializableExtra("keyBean"));
                setTextOrEmpty(locationView, selectedArea.area);
            }
        }
    }

    private void onScreenClick(View v) {
        initFilterPopup();
    }

    private void onCloseClick(View v) {
        filterPopup.dismiss();
    }

    /**
     * Clears every filter in the panel but does not reload; the list changes only after apply.
     */
    private void onResetClick(View v) {

        for(List<MyTypeBean> beans : filterOptionLists) {
            for(MyTypeBean bean : beans) {
                bean.setSelect(false);
            }
        }
        for(CountryAdapter adapter : filterAdapters) {
            adapter.notifyDataChanged();
        }
        locationView.setText(R.string.Global);
        selectedArea = null;
        startTimeView.setText("");
        endTimeView.setText("");
        updateTimeArrow(startTimeView);
        updateTimeArrow(endTimeView);
        // -1 on both ends marks the time range unset for buildFilterBean and onFilterOkClick.
        lastLoadTime = -1;
        createTime = -1;
    }

    private void onFilterOkClick(View v) {

        // Rejects a half-filled range: with a start picked (lastLoadTime > 0) and the end still
        // -1, it asks for an end time and keeps the panel open; both set or both unset closes it
        // and reloads.
        if(lastLoadTime > 0 && createTime < 0) {
            ToastUtils.showResId(R.string.please_select_end_time);
        } else if(lastLoadTime < 0 && createTime > 0) {
            ToastUtils.showResId(R.string.please_select_start_time);
        } else {
            filterPopup.dismiss();
            refresh();
        }
    }

    public void initFilterPopup() {

        // The panel and everything in it are built once; later calls skip straight to showing it.
        DropDownPopup popup = filterPopup;
        if(popup == null) {
            popup = PopupUtils.createFullPopup(getActivity(), R.layout.filter_my_favorite_firm);
            filterPopup = popup;

            locationView = (TextView) popup.findView(R.id.tv_search_location);
            sourceLayout = popup.findView(R.id.ll_source);
            unlockAccountLayout = popup.findView(R.id.ll_search_unlock_account);
            unlockAccountText = (TextView) popup.findView(R.id.tv_search_unlock_account);
            startTimeView = (TextView) popup.findView(R.id.tv_select_start_time);
            endTimeView = (TextView) popup.findView(R.id.tv_select_end_time);

            locationView.setOnClickListener(this);
            startTimeView.setOnClickListener(this);
            endTimeView.setOnClickListener(this);
            unlockAccountText.setOnClickListener(this);

            if(isCollectTimeMode) {
                ((TextView)popup.findView(R.id.tv_collect_time)).setText("解锁时间");
            }

            // Cleared so that indices 0 to 4 in the three parallel lists line up with the order of
            // rvIds.
            recyclerViews.clear();
            filterOptionLists.clear();
            filterAdapters.clear();

            int[] rvIds = {
                    R.id.rv_source,
                    R.id.rv_phone,
                    R.id.rv_mail,
                    R.id.rv_website,
                    R.id.rv_collect_time,
            };

            for(int i = 0, len = rvIds.length; i < len; i ++) {
                recyclerViews.add((RecyclerView) popup.findView(rvIds[i]));
                filterOptionLists.add(new ArrayList<>());
            }

            filterOptionLists.get(0).addAll(DataHelper.buildSourceOptionsSimple());         // 数据来源
            filterOptionLists.get(1).addAll(DataHelper.buildDataStatusOptions(0)); // 电话状态
            filterOptionLists.get(2).addAll(DataHelper.buildDataStatusOptions(0)); // 邮箱状态
            filterOptionLists.get(3).addAll(DataHelper.buildDataStatusOptions(0)); // 网址状态

            // The same bean objects are then added to filterOptionLists index 4, so the grid and
            // collectTimeOptions share selection state.
            collectTimeOptions = new ArrayList<>();
            collectTimeOptions.addAll(DataHelper.buildRecentDayOptions());
            filterOptionLists.get(4).addAll(collectTimeOptions);   // 收藏时间

            for(int i = 0, len = recyclerViews.size(); i < len; i ++) {
                // Each grid gets the option list at the same index, which makes filterAdapters
                // index 4 the collect-time grid.
                CountryAdapter adapter = TextViewHelper.setupDefaultGrid(this.getContext(),recyclerViews.get(i), filterOptionLists.get(i));
                filterAdapters.add(adapter);
            }

            collectTimeAdapter = filterAdapters.get(4);
            // Picking a preset clears any hand-picked dates. A selected preset writes its range
            // into lastLoadTime and createTime, and a deselected one resets both to -1.
            collectTimeAdapter.itemCallback = new ObjectCallback() {
                @Override
                public void accept(Object o) {

                    startTimeView.setText("");
                    endTimeView.setText("");
                    updateTimeArrow(startTimeView);
                    updateTimeArrow(endTimeView);

                    MyTypeBean bean = (MyTypeBean) o;

                    if(bean.isSelect()) {
                        long[] times = DataHelper.getTimeRangeByType(bean);
                        lastLoadTime = times[0];
                        createTime = times[1];
                    } else {
                        lastLoadTime = -1;
                        createTime = -1;
                    }
                }
            };

            unlockAccountLayout.setVisibility(isCollectTimeMode ? View.VISIBLE : View.GONE);
            sourceLayout.setVisibility(isCollectTimeMode ? View.GONE : View.VISIBLE);

            View v = popup.findView(R.id.img_close);// 关闭
            v.setOnClickListener(v2 -> MyFavoriteCompanyFragment.this.onCloseClick(v2));

            v = popup.findView(R.id.tv_screen_reset);// 重置
            v.setOnClickListener(v2 -> MyFavoriteCompanyFragment.this.onResetClick(v2));

            v = popup.findView(R.id.tv_screen_ok);// 应用
            v.setOnClickListener(v2 -> MyFavoriteCompanyFragment.this.onFilterOkClick(v2));

        }
        KeyboardUtils.hideKeyboard(searchInput);
        popup.showAsDropDown(rootLayout2,0,0);
    }

    /**
     * The dialog is created once, bounded by a fixed earliest timestamp literal and today (offset
     * 0). Its callback checks each pick against the other bound before storing it.
     */
    private void showDatePicker(boolean isStart) {
        isSelectingStart = isStart;
        if (datePicker == null) {
            DateSelectSetBean bean = new DateSelectSetBean();
            bean.type = 1;
            bean.minTime = TimeUtils.parseTimestamp("2010-01-01 00:00:00");

            bean.isSelectMaxTime = true;
            bean.maxTime = TimeUtils.parseDateOffset(0);
            bean.cId = R.color.my_theme_color;
            datePicker = new DateSelectDialog(getContext(), bean, new ObjectCallback() {
                @Override
                public void accept(Object o) {

                    if(o instanceof MyTypeBean) {

                        MyTypeBean time2 = (MyTypeBean) o;
                        // A start pick keeps the item's getStartTime, an end pick its getEndTime.
                        long[] times = new long[] {time2.getStartTime(), time2.getEndTime()};
                        if(isSelectingStart) {
                            // A start is accepted when no end is set (createTime <= 0) or when it
                            // is not after the end; if an end earlier than the new start was
                            // already picked, a hint shows and nothing changes.
                            if(createTime <= 0 || createTime >= times[0]) {
                                lastLoadTime = times[0];
                                startTimeView.setText(TimeUtils.formatDate2(lastLoadTime));
                                updateTimeArrow(startTimeView);
                            } else {
                                ToastUtils.showResId(R.string.hint_time_se2);
                                return;
                            }
                        } else {
                            // With no start set, lastLoadTime is -1, so any end is accepted.
                            if(times[1] >= lastLoadTime ) {
                                createTime = times[1];
                                endTimeView.setText(TimeUtils.formatDate2(createTime));
                                updateTimeArrow(endTimeView);
                            } else {
                                ToastUtils.showResId(R.string.hint_time_se);
                                return;
                            }
                        }

                        // a manually picked date replaces any preset collect-time option
                        boolean isUnSelect = false;
                        for(int i = 0, len = collectTimeOptions.size(); i < len; i ++) {
                            if(collectTimeOptions.get(i).isSelect()) {
                                collectTimeOptions.get(i).setSelect(false);
                                isUnSelect = true;
                            }
                        }
                        // A preset that was selected had filled the other bound as well; that
                        // bound is reset to -1 so only the hand-picked date remains and the other
                        // must be picked again.
                        if(isUnSelect) {
                            if(isSelectingStart) {
                                createTime = -1;
                            } else {
                                lastLoadTime = -1;
                            }
                            collectTimeAdapter.notifyDataChanged();
                        }
                    }
                }
            });
        }
        // The title follows the bound being picked, since one dialog serves both.
        datePicker.setTitle(AppUtils.getResString(isSelectingStart ? R.string.select_start_date : R.string.select_end_date));
        datePicker.show();
    }

    public void updateListSize(long data) {
        // Falls back to R.string.all_n_data when no format id was set.
        if (listSizeFormatId == 0) {
            listSizeFormatId = R.string.all_n_data;
        }
        TextViewHelper.setHighlightedLong(listSizeView, listSizeFormatId, data);
    }

    @Override
    public void onBeforeRequest(HttpGetBean httpBean) {
        // Runs before every request, so the search text, filters and paging are read fresh each
        // time.
        httpBean.setFormBodyArr(buildFilterBean());
    }

    public PutFilterFavoriteBean buildFilterBean() {
        PutFilterFavoriteBean data = new PutFilterFavoriteBean();
        // The search text is always sent, even when empty.
        data.name = (searchInput.getText().toString());
        if(this.filterOptionLists!=null){

            // The option lists stay empty until the filter panel is first opened; this guard keeps
            // get(0) to get(3) from running on them before then. Each selected option sends its
            // type as a string.
            if(this.filterOptionLists.size() > 3){
                // 数据来源
                MyTypeBean typeBean0 = DataHelper.getSelectedBean(this.filterOptionLists.get(0));
                MyTypeBean typeBean1 = DataHelper.getSelectedBean(this.filterOptionLists.get(1));
                MyTypeBean typeBean2 = DataHelper.getSelectedBean(this.filterOptionLists.get(2));
                MyTypeBean typeBean3 = DataHelper.getSelectedBean(this.filterOptionLists.get(3));
                if(typeBean0!=null){
                    data.setSource(typeBean0.getType() + "");
                }
                if(typeBean1!=null){
                    data.setFilterPhoneNone(typeBean1.getType() + "");
                }
                if(typeBean2!=null){
                    data.setFilterEmailNone(typeBean2.getType() + "");
                }
                if(typeBean3!=null){
                    data.setFilterWebsiteNone(typeBean3.getType() + "");
                }
            }
        }

        if(selectedArea!=null&&selectedArea.getCountryBean()!=null) {
            data.setCountryId("" + selectedArea.getCountryBean().getId());
        }

        // A selected preset overrides whatever lastLoadTime and createTime hold, and its range is
        // written back into those fields.
        for(int i = 0, len = collectTimeOptions.size(); i < len; i ++) {
            if(collectTimeOptions.get(i).isSelect()) {
                long[] times = DataHelper.getTimeRangeByType(collectTimeOptions.get(i));
                lastLoadTime = times[0];
                createTime = times[1];
                break;
            }
        }

        // Times go out only when both bounds are set, turned into seconds by integer division;
        // e.g. 1700000000123 becomes "1700000000".
        if(lastLoadTime > -1 && createTime > 1) {
            data.setStartTime(lastLoadTime/1000 + "");
            data.setEndTime(createTime/1000 + "");
        }

        if(this.selectedUser != null) {
            data.userId =(this.selectedUser.getId()+"");
        }

        data.pageNo = (this.pageNo);
        data.pageSize = (this.pageSize);

        return data;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_search_location:// 选择区域
                // Launches the area picker with the isCountryOnly and isHasGlobal flags; the
                // result returns through onActivityResult under request code 201.
                LastActivityBean activityBean = new LastActivityBean().putB("isCountryOnly").putB("isHasGlobal");
                activityBean.setRequestCode(201);
                ActivityNavigator.startActivityWithBean(getContext(), SelectAreaNewActivity.class, activityBean);
                break;

            case R.id.tv_search_unlock_account:// 解锁账户

                // The dialog is created on the first click and reused after that.
                if(unlockDialog == null) {
                    showUnlockDialog();
                } else {
                    unlockDialog.show();
                }
                break;

            case R.id.tv_select_start_time:

                showDatePicker(true);
                break;

            case R.id.tv_select_end_time:

                showDatePicker(false);
                break;

            case R.id.view_search:

                onSearch(searchInput.getText().toString());
                break;
        }

    }

    private void updateTimeArrow(TextView textView) {
        // Empty text gets the plain down arrow and a filled time the red one, so the arrow shows
        // which bounds are set.
        boolean isNormal = StringUtils.hasEmptyText(textView);
        AppUtils.setCompoundDrawableDefault(getContext(), textView, isNormal ? R.mipmap.ic_triangle_down: R.mipmap.ic_triangle_down_red, "右");
    }

    public final void showUnlockDialog() {
        // A MyTypeBean choice stores its wrapped OrgUserBean for the next request and shows its
        // text in the row; other values are ignored.
        unlockDialog = new UnlockAccountDialog(getContext(), new LDialogBean().setSelect(new ObjectCallback() {
            @Override
            public void accept(Object o) {
                if(o instanceof MyTypeBean) {
                    MyTypeBean myTypeBean = (MyTypeBean) o;
                    selectedUser = (OrgUserBean) myTypeBean.getObject();
                    unlockAccountText.setText(myTypeBean.getText());
                }
            }
        }));
    }

    /**
     * The value is not read here; buildFilterBean takes the text from searchInput when the request
     * is built.
     */
    public void onSearch(String value) {
        refresh();
    }

    public void initCheckbox(LinearLayout llCheckbox) {
        llCheckbox.removeAllViews();
        checkboxView = AppUtils.inflateView(getContext(), R.layout.layout_checkbox);
        checkboxText = checkboxView.findViewById(R.id.tv_cb);
        checkBox = checkboxView.findViewById(R.id.cb_state);
    }

    @Override
    public void refresh() {
        // Every refresh also posts a FavorNumBean with its refresh flag set through
        // AppUtils.postEvent.
        super.refresh();
        AppUtils.postEvent(new FavorNumBean().setRefresh(true));
    }
}
