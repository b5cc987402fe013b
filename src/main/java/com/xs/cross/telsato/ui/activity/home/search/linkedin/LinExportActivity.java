/*
 * Lets the user split a LinkedIn search result into export files and request them by email.
 * initView reads the search request and the total count passed in, and closes the screen when
 * either is missing. loadData fetches the account's export limits, and its callback builds one
 * selectable item per page of results. The adapter's refresh caps how many pages can be picked
 * against the exportable amount. The export button turns the picked pages into per-page request
 * entries, posts them with the email address, and opens the success screen.
 */
package com.xs.cross.telsato.ui.activity.home.search.linkedin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.PutLinBean;
import com.xs.cross.telsato.bean.home.search.linkedin.PutLinExportBean;
import com.xs.cross.telsato.bean.home.search.linkedin.UnlockComboBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.HeaderAdapter;
import unnamed.ImageLoader;
import unnamed.ViewHolder2;
import unnamed.ResUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks;

/**
 * 领英 - 导出数据 -
 */
@Deprecated
public class LinExportActivity extends BaseActivity {

    public EditText emailEdit;
    public TextView selectText, allNumText, listSizeText;
    public RecyclerView recyclerView;

    //领英导出设置数据
    public UnlockComboBean unlockCombo;
    /**
     * Parsed from the incoming JSON; its searchType picks company or person export, and it is
     * reused as the body of the export request.
     */
    public PutLinExportBean exportBean;
    /**
     * One entry per page of results; getType holds the zero-based page index and getTime the row
     * count of that page.
     */
    public List<MyTypeBean> items = new ArrayList<>();
    /**
     * 列表适配器
     */
    public BaseRecyclerAdapter<MyTypeBean> adapter;
    //领英搜索总条数
    public long totalCount;
    //是否是公司搜索的导出
    public boolean isCompanyExport;
    //单次导出最大量
    public long singleLimit;
    //本次最多可导出量
    public long exportLimit;
    //今日剩余可导出量
    public long dailyLimit;

    /**
     * Shown for an item that cannot be picked because the selection already reaches the export
     * limit.
     */
    public int iconUnselectable = R.mipmap.ic_select_no;
    public int iconUnchecked = R.mipmap.ic_select0;
    public int iconChecked = R.mipmap.ic_select1_orange;

    @Override
    public void loadData() {
        //获取导出设置
        loadUnlockCombo();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lin_export;
    }

    @Override
    public void initView() {
        // 设置标题栏标题
        setTitleText("导出数据");
        // 导出记录入口
        addRightView(R.layout.layout_export_record).setOnClickListener(this::openExportRecord);

        // Without an incoming bean, exportBean and totalCount stay unset, so the check below
        // closes the screen.
        if (lastActivityBean != null) {
            String jsonText = lastActivityBean.getJsonText();
            exportBean = new Gson().fromJson(jsonText, PutLinExportBean.class);
            totalCount = lastActivityBean.getMapLong("listTotal");
        }
        // searchType 2 marks a company export; a zero total or a missing request ends the screen
        // before any view is built.
        if (totalCount != 0 && exportBean != null) {
            isCompanyExport = exportBean.searchType == 2;
        } else {
            ToastUtils.showShort("没有可以导出的数据");
            finish();
            // Returning here keeps the rest of initView from building views for a screen that is
            // already finishing.
            return;
        }
        // 创建布局
        View headView = ResUtils.inflate(getContext(), R.layout.head_lin_export);
        // 创建适配器
        adapter = new HeaderAdapter(getContext(), items, headView, R.layout.item_lin_export) {

            @Override
            public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                bindPosition(holder, position);
                ImageView imageView = (ImageView) holder.getView(R.id.img_select);
                holder.setText(R.id.tv_text, item.getText());
                // Items disabled by refresh show the grey icon whatever their selected flag is.
                if (item.isCanSelect()) {
                    ImageLoader.loadRes(getContext(), item.isSelect() ? iconChecked : iconUnchecked, imageView);
                } else {
                    ImageLoader.loadRes(getContext(), iconUnselectable, imageView);
                }
                holder.setOnClickListener(R.id.ll_item_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks on disabled items are ignored; a toggle reruns refresh so that
                        // selectability follows the new selection.
                        if (item.isCanSelect()) {
                            item.setSelectNegation();
                            refresh();
                        }
                    }
                });
            }

            @Override
            public void refresh() {
                // Each selected item counts as a full singleLimit, even the shorter last page.
                // With singleLimit 1000 and exportLimit 2350, picking two items sums to 2000 and
                // leaves all items selectable; a third gives 3000, so every unpicked item is
                // disabled. When exportLimit is 0 the check is skipped and nothing is disabled.
                if (exportLimit > 0) {
                    long sum = 0;
                    for (MyTypeBean item : items) {
                        if (item.isSelect()) {
                            sum += singleLimit;
                        }
                    }
                    if (sum >= exportLimit) {
                        for (MyTypeBean item : items) {
                            if (!item.isSelect()) {
                                item.setCanSelect(false);
                            }
                        }
                    } else {
                        for (MyTypeBean item : items) {
                            item.setCanSelect(true);
                        }
                    }
                }
                // Runs after the flags change so the list redraws with the new icons.
                super.refresh();
            }
        };
        // 获取RecyclerView
        recyclerView = findViewById(R.id.recycler_view);
        // 给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 给RecyclerView设置适配器
        recyclerView.setAdapter(adapter);
        // 顶部
        ImageLoader.loadByName("a_lin_export1", headView.findViewById(R.id.img_a_png));
        selectText = headView.findViewById(R.id.tv_select_text);
        allNumText = headView.findViewById(R.id.tv_all_num);
        listSizeText = headView.findViewById(R.id.tv_list_size);

        emailEdit = headView.findViewById(R.id.et_email);
        setRightTextDefault("导出数据", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //邮箱格式:地址正确
                String email = StringUtils.getTrimmedText(emailEdit);
                // An address that fails the email check does nothing and shows no message.
                if (StringUtils.isEmail(email)) {
                    submitExport(email);
                }
            }
        });
    }

    /**
     * 开始导出数据
     */
    private void submitExport(String email) {
        String url = ApiUrls.linkedinDataExport;
        List<MyTypeBean> exportItems = new ArrayList<>();
        // Selected items are kept in list order, so the last one collected is the highest selected
        // page.
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).isSelect()) {
                exportItems.add(items.get(index));
            }
        }
        if (isCompanyExport) {
            //导出公司数据
            String jobCompanyId = exportBean.getFirmBean().jobCompanyId;
            List<PutLinExportBean.PutExportFirmBean> firmBeans = new ArrayList<>();
            long count = 0;
            for (int index = 0; index < exportItems.size(); index++) {
                MyTypeBean item = exportItems.get(index);
                PutLinExportBean.PutExportFirmBean firmBean = new PutLinExportBean.PutExportFirmBean();
                firmBean.jobCompanyId = jobCompanyId;
                // Page numbers sent to the server are one-based, while the item type is the
                // zero-based index.
                firmBean.pageNo = item.getType() + 1;
                firmBean.pageSize = singleLimit;
                // Only the last entry is capped; each earlier one takes singleLimit and adds it to
                // count. Example with singleLimit 1000 and dailyLimit 2200, picking pages of 1000,
                // 1000 and 350 rows: the first two send 1000 each, count reaches 2000, and 350 +
                // 2000 exceeds 2200, so the last sends 200.
                if (index == exportItems.size() - 1) {
                    //最后的数量
                    if (item.getTime() + count <= dailyLimit) {
                        firmBean.pageNumb = item.getTime();
                    } else {
                        firmBean.pageNumb = dailyLimit - count;
                    }
                } else {
                    firmBean.pageNumb = singleLimit;
                    count += singleLimit;
                }
                firmBeans.add(firmBean);
            }
            exportBean.setAllCompanyStaffWhereList(firmBeans);
        } else {
            //导出个人数据
            Gson gson = new Gson();
            PutLinBean linBean = exportBean.getPutLinBean();
            List<PutLinBean> linBeans = new ArrayList<>();
            long count = 0;
            for (int index = 0; index < exportItems.size(); index++) {
                MyTypeBean item = exportItems.get(index);
                // A JSON round trip through Gson gives each entry its own copy of the search
                // conditions, so setting page fields on one leaves the others unchanged.
                PutLinBean cloneBean = gson.fromJson(gson.toJson(linBean), PutLinBean.class);
                cloneBean.pageNo = item.getType() + 1;
                cloneBean.pageSize = singleLimit;
                if (index == exportItems.size() - 1) {
                    //最后的数量
                    if (item.getTime() + count <= dailyLimit) {
                        // toIntExact throws ArithmeticException if the count does not fit in an
                        // int.
                        cloneBean.pageNumb = Math.toIntExact(item.getTime());
                    } else {
                        cloneBean.pageNumb = Math.toIntExact(dailyLimit - count);
                    }
                } else {
                    cloneBean.pageNumb = Math.toIntExact(singleLimit);
                    count += singleLimit;
                }
                linBeans.add(cloneBean);
            }
            // With no item selected, an empty list is set here and the request is still posted.
            exportBean.setAllContactWhereList(linBeans);
        }
        //提交服务器
        HttpGetBean requestBean = new HttpGetBean(url);
        requestBean.setShowDialog(true).setShowMsg(false).setPost();
        //邮箱地址
        exportBean.email = email;
        //设置内容
        requestBean.setFormBodyArr(exportBean);
        //请求服务器
        HttpUtils.request(getContext(), requestBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    // On success the email address is handed to the confirmation screen, and this
                    // screen is finished.
                    ActivityNavigator.startActivityWithBean(LinExportActivity.this.getContext(), LinExportOkActivity.class, new LastActivityBean().setS(email));
                    LinExportActivity.this.finish();
                } else {
                    ToastUtils.showMessageOrResId(bean.getMsg(), R.string.error);
                }
            }
        }));
    }

    /**
     * 获取单次导出数据
     */
    private void loadUnlockCombo() {
        String linUnlock = ApiUrls.linkedinUnlockCombo;
        HttpGetBean requestBean = new HttpGetBean(linUnlock);
        requestBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), requestBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // On failure, unlockCombo keeps its previous value, which is null on first load,
                // so buildExportItems then leaves the list empty.
                if (bean.isDataOk()) {
                    unlockCombo = bean.getBean(UnlockComboBean.class);
                } else {
                    ToastUtils.showMessageOrResId(bean.getMsg(), R.string.error);
                }
                // Runs in both branches, because buildExportItems checks unlockCombo itself.
                buildExportItems();
            }
        }));
    }

    /**
     * 打开导出记录
     */
    private void openExportRecord(View view) {
        // Opens the export record list without passing a bean.
        startActivityWithLastBean(LinExportRecordActivity.class, null);
    }

    /**
     * 构建导出项
     */
    private void buildExportItems() {
        // Uses adapter and the header text views, so initView must have run first.
        if (unlockCombo != null) {
            //今日剩余可导出条数
            dailyLimit = unlockCombo.getDailyValidNumb();
            //单次导出数量
            singleLimit = unlockCombo.getWithSingleNumb();
            //总共可以导出的数量
            long canExportTotal = Math.min(dailyLimit, totalCount);
            // The exportable amount is the smaller of today's remaining quota and the search
            // total; for example, 5000 left today and 2350 results give 2350.
            TextViewHelper.setClickableBeans(selectText, new TextColorBean("已选中 "), new TextColorBean(totalCount + "", themeColor), new TextColorBean(" 位联系人，共可导出 "), new TextColorBean(canExportTotal + "", themeColor), new TextColorBean(" 条"));
            TextViewHelper.setClickableBeans(allNumText, new TextColorBean("每天可导出" + unlockCombo.getWithDailyNumb() + "条，今日剩余 "), new TextColorBean(dailyLimit + "", themeColor), new TextColorBean(" 条"));
            //创建列表项
            int[] pages = splitPages(totalCount, singleLimit);
            // With 2350 results and singleLimit 1000, splitPages returns {3, 350}, giving three
            // items of 1000, 1000 and 350 rows.
            int pageNum = pages[0];
            int lastNum = pages[1];
            // This value sets the selection cap that refresh applies.
            exportLimit = canExportTotal;
            for (int index = 0; index < pageNum; index++) {
                MyTypeBean item = new MyTypeBean(index);
                long time = singleLimit;
                // Only a nonzero remainder shortens the last page; an exact multiple keeps every
                // page at singleLimit.
                if (index == pageNum - 1 && lastNum > 0) {
                    time = lastNum;
                }
                item.setTime(time);
                //文件名:跨境魔方_搜索类型_条数_序号.xlsx
                item.setText("跨境魔方_" + (isCompanyExport ? "领英搜公司" : "领英搜个人") + "_" + time + "_" + padTwoDigits(index + 1) + ".xlsx");
                items.add(item);
            }
            // Applies the selection cap to the new items before they are drawn.
            adapter.refresh();

            TextViewHelper.setClickableBeans(listSizeText, new TextColorBean("单次导出上限为 "), new TextColorBean(singleLimit + "", themeColor), new TextColorBean(" 条，已为您生成 "), new TextColorBean(pageNum + "", themeColor), new TextColorBean(" 份数据，请选择要导出的数据"));
        }
    }

    /**
     * 返回两位数
     */
    public static String padTwoDigits(int total) {
        // Pads only single-digit values, so 3 becomes 03 and 12 stays 12.
        if (total < 10) {
            return "0" + total;
        } else {
            return total + "";
        }
    }

    /**
     * 拆分总数
     */
    public static int[] splitPages(long total, long singleLimit) {
        // A zero or negative total gives no pages. Otherwise the page count is the quotient, plus
        // one when there is a remainder, and the remainder is returned as the size of the last
        // page, where 0 means every page is full. A singleLimit of 0 with a positive total makes
        // the long division throw ArithmeticException.
        if (total > 0) {
            int num = (int) (total / singleLimit);
            int lastNum = (int) (total - (num * singleLimit));
            return new int[]{lastNum > 0 ? num + 1 : num, lastNum};
        } else {
            return new int[]{0, 0};
        }
    }
}
