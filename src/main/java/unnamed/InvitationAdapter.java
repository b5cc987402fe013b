/*
 * Drives the invitation list of the "my" screen, where each row is a MyTypeBean whose type picks a
 * layout in onCreateViewHolder and a bind method in convert. The header row shows the user's
 * profile, earnings (masked or shown by a stored setting) and two tabs. A tab click sets
 * selectedTab, and rebuildItems replaces the list with the header plus either tab0Items or one
 * statistics row, then tells selectionListener. The statistics row fills a table from report and a
 * curve of the last dayRange entries of trends, which setTrends must supply beforehand and
 * mergeTrends updates in place. setReport, setBenefit, mergeTrends and a range change in the popup
 * call refresh so rows are rebound.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks.BooleanCallback;
import com.telsato.tools.Callbacks.IndexCallback;
import com.ralrevex.view.data.CurvesView;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.InvitationPersonnelBean;
import com.xs.cross.telsato.bean.main.my.InvitationReportBean;
import com.xs.cross.telsato.bean.main.my.InvitationTrendBean;
import com.xs.cross.telsato.bean.main.my.money.BenefitBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.my.money.EarningsTypeListActivity;
import com.xs.cross.telsato.ui.activity.my.money.WithdrawalActivity;
import com.xs.cross.telsato.ui.activity.my.money.WithdrawalRecordsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-邀请适配器
 */
public class InvitationAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    /**
     * View type values read from MyTypeBean.getType; TYPE_LIST and any unmatched value use the
     * default itemLayout.
     */
    public static final int TYPE_LIST2 = -1;
    public static final int TYPE_LIST = 0;
    public static final int TYPE_TOP_MONEY = 1;
    public static final int TYPE_STATISTICS = 3;

    /**
     * Legend rows for the trend chart, separate from the displayed list in the base class;
     * buildTrendChart resets it, and chart selection rewrites its first row's text.
     */
    public List<MyTypeBean> items = new ArrayList<>();
    /**
     * selectedTab indexes tabViews (0 or 1); itemLayout is the fallback layout for TYPE_LIST and
     * unknown types.
     */
    public int selectedTab = 0, itemLayout = R.layout.item_my_invitation_list;

    /**
     * Rows placed after the header while tab 0 is selected.
     */
    public List<MyTypeBean> tab0Items;
    /**
     * Receives true after a rebuild when tab 0 is selected, false otherwise.
     */
    public BooleanCallback selectionListener;
    /**
     * Recreated on every header bind, so it holds the views of the latest bound header.
     */
    public RadiusTextView[] tabViews;

    public BenefitBean benefit;

    /**
     * The items argument becomes the base adapter's displayed list; the items field keeps its own
     * empty list.
     */
    public InvitationAdapter(Context context, List<MyTypeBean> items, List<MyTypeBean> tab0Items, BooleanCallback selectionListener) {
        super(context, items, R.layout.item_my_invitation_list);
        this.tab0Items = tab0Items;
        this.selectionListener = selectionListener;
    }

// === Adapter 基本实现 ===

    @Override
    public int getItemViewType(int position) {
        return getItems().get(position).getType();
    }

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Local copy of the default; only the three listed types replace it.
        int itemLayout = this.itemLayout;

        switch (viewType) {
            case TYPE_TOP_MONEY: {
                itemLayout = R.layout.item_my_invitation_top_money;
                break;
            }
            case TYPE_STATISTICS: {
                itemLayout = R.layout.item_my_invitation_statisticst;
                break;
            }
            case TYPE_LIST2: {
                itemLayout = R.layout.item_my_invitation_list2;
                break;
            }
        }

        return new ViewHolder2(LayoutInflater.from(getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void convert(final ViewHolder2 holder, MyTypeBean item, final int position) {

        // Types outside these four leave the holder unbound; TYPE_LIST and TYPE_LIST2 differ only
        // in layout.
        switch (getItemViewType(position)) {
            case TYPE_TOP_MONEY:
                bindTopMoneyItem(holder, item, position);
                break;
            case TYPE_STATISTICS:
                bindStatisticsItem(holder, item, position);
                break;
            case TYPE_LIST:
            case TYPE_LIST2:
                bindPersonItem(holder, item, position);
                break;
        }

    }


// === 绑定项 ===

    public void bindPersonItem(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.getView(R.id.ll_item_all).setBackgroundColor(CommonUtils.getColor2(R.color.transparent));
        // Person rows must carry an InvitationPersonnelBean as their object, or this cast throws.
        InvitationPersonnelBean bean = (InvitationPersonnelBean) item.getObject();

        ImageView imageView = (ImageView) holder.getView(R.id.img_item_head);
        ImageLoader.load(getContext(), bean.getAvatar(), imageView);

        holder.setText(R.id.tv_phone, bean.getPhone());
        holder.setText(R.id.tv_time, DateUtils.formatDateTime(bean.getCreateTime()));

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        // Visibility is set in both branches because a recycled holder may still carry the state
        // of an earlier row.
        if (TextUtils.isEmpty(bean.getName())) tv_name.setVisibility(View.GONE);
        else {
            tv_name.setText(bean.getName());
            tv_name.setVisibility(View.VISIBLE);
        }

        //分割线
        boolean isLastItemPosition = position == getItems().size() - 1;
        // Only the last row swaps dividers: with 5 items, rows 0 to 3 show view_divider and row 4
        // shows view_divider_bot instead.
        View v = holder.getView(R.id.view_divider);
        holder.getView(R.id.view_divider2);
        View v3 = holder.getView(R.id.view_divider_bot);

        v.setVisibility(isLastItemPosition ? View.GONE : View.VISIBLE);
        v3.setVisibility(isLastItemPosition ? View.VISIBLE : View.GONE);
    }

    public InvitationReportBean report; // 邀请统计
    public List<InvitationTrendBean> trends; // 趋势数据
    /**
     * Holds the list last passed to mergeTrends, including null.
     */
    public List<InvitationTrendBean> latestTrends; // 最近一次合并的趋势数据

    /**
     * Indexes both rangeLabels and rangeDays, which run in parallel.
     */
    public int selectedRangeIndex = 0;

    /**
     * Number of trailing trend entries charted; trends must hold at least this many, or the start
     * index goes negative and get throws.
     */
    public int dayRange = 7;
    public DropDownPopup popup;
    /**
     * Filled at construction through getString, one label per entry of rangeDays.
     */
    public String[] rangeLabels = {
            getString(R.string.days_7),
            getString(R.string.days_30)
    };
    public int[] rangeDays = {7, 30};

    /**
     * Popup rows, built once when the popup is first created.
     */
    public List<MyTypeBean> rangeItems = new ArrayList<>();

    /**
     * Builds the table rows fresh on each bind, hands them to an EarningsAdapter in the ListView,
     * then rebuilds the chart.
     */
    public void bindStatisticsItem(ViewHolder2 holder, MyTypeBean item, int position) {
        TextViewHelper.showView(holder.getView(R.id.view_l));
        TextViewHelper.showView(holder.getView(R.id.view_r));
        List<MyTypeBean> items = new ArrayList<>();
        // With a null report the table stays empty; with a report but no today entry only the
        // header row appears.
        if (report != null) {
            // 表头
            items.add(createRowItem(new String[]{"", getString(R.string.today), getString(R.string.yesterday), getString(R.string.the_same_month)}));

            // Only today is null-checked; once it is present, yesterday and month are read
            // directly and must also be non-null.
            if (report.getToday() != null) {
                long todayCount = report.getToday().getCountOrg();
                long yesterdayCount = report.getYesterday().getCountOrg();
                long monthCount = report.getMonth().getCountOrg();
                // One label plus three counts matching the header columns, e.g. {Register, "3",
                // "5", "40"}.
                items.add(createRowItem(new String[]{getString(R.string.Register), "" + todayCount, "" + yesterdayCount, "" + monthCount}));
            }
        }
        final ListView lv = (ListView) holder.getView(R.id.lv_item);
        lv.setAdapter(new EarningsAdapter(getContext(), items));

        final TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        tvTime.setText(rangeLabels[selectedRangeIndex]); // 当前时间范围
        tvTime.setOnClickListener(v -> showRangePopup(tvTime));

        // Recomputes chart lists and resets the legend in this.items on every bind.
        buildTrendChart();
        if (trendValues != null && !trendValues.isEmpty()) {
            final CurvesView curves = (CurvesView) holder.getView(R.id.curvesView);
            // The legend list is this.items, so updateTrendItem's change to its first row shows
            // after refresh.
            final FilterTypeAdapter typeAdapter = new FilterTypeAdapter(getContext(), this.items);
            // A tapped chart point rewrites the legend with that day's count.
            curves.selectionListener = (index) -> {
                updateTrendItem(typeAdapter, index);
            };

            RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_trend);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(typeAdapter);

            curves.setLeftTextCenter(true);

            curves.setChartData(trendValues, trendStyles, trendLabels);
            // Starts with the first plotted day selected.
            curves.setSelectedIndex(0); // 默认选中第一项
        }
    }

    /**
     * Maps a chart index back into trends: with 30 entries and dayRange 7, index 0 reads entry 23
     * and index 6 reads entry 29.
     */
    private void updateTrendItem(FilterTypeAdapter typeAdapter, int index) {
        int dataIndex = trends.size() - dayRange + index;
        InvitationTrendBean bean = trends.get(dataIndex);
        this.items.get(0).setText("" + bean.getCountOrg());
        typeAdapter.refresh();
    }

    /**
     * Defaults go in first, so a user bean reporting isNull leaves an empty name and code and a
     * count of "0".
     */
    public void bindTopMoneyItem(ViewHolder2 holder, MyTypeBean item, int position) {
        holder.setText(R.id.tv_name, null);
        holder.setTextOrEmpty(R.id.tv_code, null);

        final TextView entryBtn = (TextView) holder.getView(R.id.tv_all_invitation_num);
        TextViewHelper.applyDefaultFont(entryBtn);
        entryBtn.setText("0");

        final UserInfoBean userInfo = MyApp.getUserInfo();
        if (!userInfo.isNull()) {

            ImageView img_head = (ImageView) holder.getView(R.id.img_head);
            ImageLoader.load(getContext(), userInfo.getAvatar(), img_head);

            // Display name picked by StringUtils.firstNonEmptyOf from user name, phone and org
            // name, in that order.
            String name = StringUtils.firstNonEmptyOf(userInfo.getUserName(), userInfo.getPhone(), userInfo.getOrgName());
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            holder.setText(tv_name, name);
            holder.setTextOrEmpty(R.id.tv_code, userInfo.getCode());
            holder.setTextOrEmpty(R.id.tv_all_invitationv_num, "" + userInfo.getChildOrg());
            CommonUtils.bindActionClick(getContext(), holder.getView(R.id.tv_code), userInfo.getCode(), 0);

            final CheckBox cb_eye = (CheckBox) holder.getView(R.id.cb_eye);
            // Values, including the checkbox state, are bound before this bind's listener is
            // attached, so that setChecked does not reach the new listener.
            bindBenefitValues(benefit, holder);
            cb_eye.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onEyeToggled(holder, buttonView, isChecked);
            });

            entryBtn.setText("" + userInfo.getChildOrg());
        }

        // 提现入口
        holder.setOnClickListener(R.id.view_goWithdrawal, this::openWithdrawal);

        // 提现记录入口
        holder.setOnClickListener(R.id.view_goRecords, this::openRecords);

        // 收益类型入口
        holder.setOnClickListener(R.id.goEarningsTypeListActivity, this::openEarningsTypes);

        // 绑定 tab
        tabViews = new RadiusTextView[]{
                (RadiusTextView) holder.getView(R.id.tv_tab1),
                (RadiusTextView) holder.getView(R.id.tv_tab2),
        };
        // Each tab stores its index as a tag; a click reads it back, stores it in selectedTab and
        // rebuilds the list.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTag(i);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTab = (int) v.getTag();
                    rebuildItems();
                }
            });
        }
        // Colours the tabs for the current selection on every header bind.
        refreshTabs();
    }

// === HELP ===

    private void onEyeToggled(ViewHolder2 holder, CompoundButton buttonView, boolean isChecked) {
        // Stores the checkbox state as the eye setting, then redraws the three amounts from it.
        AppSettings.setEyeMoney(isChecked);
        // 刷新收益数值
        bindBenefitValues(benefit, holder);
    }

    /**
     * Returns {countOrg, countVip} for a bean and {0, 0} for null.
     */
    public long[] trendToValues(InvitationTrendBean trendBean) {
        long[] values = {0L, 0L};
        if (trendBean != null) {
            values = new long[]{trendBean.getCountOrg(), trendBean.getCountVip()};
        }
        return values;
    }

    /**
     * Same index mapping as updateTrendItem, but the caller must refresh the legend adapter
     * itself.
     */
    public final void updateTrendSelection(int index) {
        int dataIndex = trends.size() - dayRange + index;
        InvitationTrendBean bean = trends.get(dataIndex);
        this.items.get(0).setText("" + bean.getCountOrg());

    }

    /**
     * Needs tabViews from a prior header bind; the selected tab gets the theme fill with white
     * text.
     */
    public final void refreshTabs() {
        for (int i = 0; i < tabViews.length; i++) {
            if (i == selectedTab) {
                tabViews[i].setColorsAndTextColor(R.color.my_theme_color, R.color.my_theme_color, R.color.white);//选中底色
            } else {
                tabViews[i].setColorsAndTextColor(R.color.transparent, R.color.transparent, R.color.textColor_66000000);//未选中底色
            }
        }
    }

    /**
     * Rebuilds the list as the header followed by tab0Items on tab 0, or by one statistics row
     * otherwise, e.g. tab 1 gives [TOP_MONEY, STATISTICS].
     */
    public final void rebuildItems() {
        getItems().clear();
        getItems().add(new MyTypeBean(TYPE_TOP_MONEY));
        if (selectedTab == 0) {
            getItems().addAll(tab0Items);
        } else {
            getItems().add(new MyTypeBean(TYPE_STATISTICS));
        }
        refresh();
        if (selectionListener != null) selectionListener.accept(selectedTab == 0);
    }

// === 数据 ===

    public void setBenefit(BenefitBean b) {
        this.benefit = b;
        refresh();
    }

    /**
     * Parallel chart data: one value list and one style per series, one label per plotted day.
     */
    public List<List<Double>> trendValues;
    public List<BarItem> trendStyles;
    public List<String> trendLabels;

    /**
     * 组装趋势图数据
     */
    public void buildTrendChart() {
        // New lists on each call, so lists handed to an earlier chart are not changed.
        trendValues = new ArrayList<>();
        trendStyles = new ArrayList<>();
        trendLabels = new ArrayList<>();
        final List<Double> bar1 = new ArrayList<>();
        // With 30 entries and dayRange 7 the loop covers entries 23 to 29, giving 7 points and 7
        // labels.
        int startIndex = trends.size() - dayRange;
        for (int i = startIndex; i < trends.size(); i++) {
            InvitationTrendBean trendBean = trends.get(i);
            bar1.add(CommonUtils.toDouble(trendBean.getCountOrg()).doubleValue());
            trendLabels.add(DateUtils.formatMonthDay(trendBean.getDate()));
        }

        trendValues.add(bar1);
        trendStyles.add(new BarItem(
                CommonUtils.getColor2(R.color.my_theme_color),
                CommonUtils.getColor2(R.color.my_theme_color),
                CommonUtils.getColor2(R.color.white)
        ));
        // Marks every series style visible; only one series is built here.
        for (int i = 0; i < trendStyles.size(); i++) {
            trendStyles.get(i).visible = true;
        }

        // The legend is reset to a single Register row, the row that updateTrendItem and
        // updateTrendSelection write to.
        this.items.clear();
        items.add(new MyTypeBean(R.color.my_theme_color, "", getString(R.string.Register)).setSelect(true).setImgId(0));
    }

    /**
     * Copies counts onto stored entries whose date equals the new date times 1000, e.g. new date 5
     * matches stored 5000; entries without a match are not added.
     */
    public void mergeTrends(List<InvitationTrendBean> trends) {
        this.latestTrends = trends;
        if (trends != null) {
            // Needs setTrends called first whenever the new list is non-null; each stored entry
            // takes only its first match.
            for (InvitationTrendBean old : this.trends) {
                for (InvitationTrendBean newBean : trends) {
                    if (old.getDate() == newBean.getDate() * 1000L) {
                        old.setCountOrg(newBean.getCountOrg());
                        old.setCountVip(newBean.getCountVip());
                        break;
                    }
                }
            }
        }
        // Refreshes even when the new list is null.
        refresh();
    }

    public void showRangePopup(View anchor) {
        // Built once and reused; later calls only show it again.
        if (popup == null) {
            // 构造数据
            rangeItems.clear();
            for (int i = 0; i < rangeLabels.length; i++) {
                rangeItems.add(new MyTypeBean(rangeLabels[i]));
            }
            // The first row is marked selected when built, whatever selectedRangeIndex holds.
            rangeItems.get(0).setSelect(true);

            // 构造弹窗
            popup = new DropDownPopup(R.layout.layout_pw_rv_task, getActivity());
            popup.autoDismiss = true;

            RecyclerView rv = (RecyclerView) popup.findView(R.id.rv);
            ViewUtils.setSize(rv, ViewUtils.dpToPx(120.0F), -1);
            popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setAnimationStyle(R.style.PopupTopAnimStyle);

            TypeSelectAdapter adapter = new TypeSelectAdapter(getContext(),
                    rangeItems,
                    new IndexCallback() {
                        @Override
                        public void accept(int index) {
                            // The label index always changes, but the list refreshes only when the
                            // day count differs; the popup closes either way.
                            selectedRangeIndex = index;
                            int newRange = rangeDays[index];
                            if (dayRange != newRange) {
                                dayRange = newRange;
                                refresh();
                            }
                            popup.dismiss();
                        }
                    });
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(adapter);
        }

        if (popup == null) return;

        // Dropped below the anchor and shifted 16dp left.
        popup.showAsDropDown(anchor, -ViewUtils.dpToPx(16.0F), 0);
    }

    // ====== 辅助：绑定“收益”三项数值 ======
    public final void bindBenefitValues(BenefitBean bean, ViewHolder2 holder) {

        // A true eye setting masks all three amounts and unchecks the box.
        boolean hide = AppSettings.isEyeMoney();
        CheckBox cb = (CheckBox) holder.getView(R.id.cb_eye);
        cb.setChecked(!hide);

        TextView money = (TextView) holder.getView(R.id.tv_money);
        TextView yesterday = (TextView) holder.getView(R.id.tv_yesterday);
        TextView accumulated = (TextView) holder.getView(R.id.tv_accumulated);

        if (hide) {
            money.setText("******");
            yesterday.setText("******");
            accumulated.setText("******");

        } else {
            // Each amount starts at "0", so a missing user, benefit or sub-entry leaves that field
            // at zero.
            money.setText("0");
            yesterday.setText("0");
            accumulated.setText("0");
            final UserInfoBean userInfo = MyApp.getUserInfo();
            if (!userInfo.isNull()) {
                money.setText(CountFormatter.format(userInfo.getMoney()));
            }
            if (bean != null) {
                if (bean.getYesterday() != null) {
                    yesterday.setText(CountFormatter.format(bean.getYesterday().getBenefit()));
                }
                if (bean.getTotal() != null) {
                    accumulated.setText(CountFormatter.format(bean.getTotal().getBenefit()));
                }
            }
        }
    }

    /**
     * Click handlers each start one money screen with the adapter's context.
     */
    private void openWithdrawal(View v) {
        ActivityNavigator.startActivitySimple(getContext(), WithdrawalActivity.class);
    }

    private void openRecords(View v) {
        ActivityNavigator.startActivitySimple(getContext(), WithdrawalRecordsActivity.class);
    }

    private void openEarningsTypes(View v) {
        ActivityNavigator.startActivitySimple(getContext(), EarningsTypeListActivity.class);
    }

    public void setReport(InvitationReportBean report) {
        this.report = report;
        refresh();
    }

    /**
     * Keeps the given list itself and does not refresh; mergeTrends later updates its entries in
     * place.
     */
    public void setTrends(List<InvitationTrendBean> trends) {
        this.trends = trends;
    }

    /**
     * Wraps column strings as a row object for the statistics table's EarningsAdapter.
     */
    public MyTypeBean createRowItem(String[] filed) {
        return new MyTypeBean().setObject(filed);
    }
}
