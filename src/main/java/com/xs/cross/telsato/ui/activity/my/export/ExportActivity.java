/*
 * Lets the user pick pages of a search result and have them exported to an email address, for one
 * of three sources chosen by launch flags: isLinkedin, isCustoms (variant 2 or 3) or isMap.
 * initView reads those flags and builds the list adapter. Each UserBus event fetches the export
 * quotas, and showExportNum passes them to one apply method. That method sets singleExportLimit
 * and exportableNum and splits listTotal into rows in exportItems. The adapter's refresh caps how
 * many rows can be ticked. submitExport then checks the selection and email and hands off to the
 * matching export method, which posts the request and opens the success screen.
 */
package com.xs.cross.telsato.ui.activity.my.export;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.PutLinBean;
import com.xs.cross.telsato.bean.home.search.linkedin.PutLinExportBean;
import com.xs.cross.telsato.bean.main.my.AllExportNumBean;
import com.xs.cross.telsato.bean.main.my.export.PutCustomsExportBean;
import com.xs.cross.telsato.bean.main.my.export.PutMapExportBean;
import com.xs.cross.telsato.bean.other.event.LiveDataBus;
import com.xs.cross.telsato.bean.other.event.PayOkBus;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinExportOkActivity;
import com.xs.cross.telsato.ui.activity.my.money.BuyExportNumActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.HeaderAdapter;
import unnamed.ImageLoader;
import unnamed.PrefsUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;

public class ExportActivity extends BaseActivity {
    /**
     * Runs on the main thread, so the dialog call is made on the UI thread. The quota request's
     * result goes to showExportNum, which dismisses the dialog again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus bean) {
        showLoadingDialog();

        SendStatisticsHolder.getAllExportNum(true, data ->
                showExportNum(data));
    }

    //最外部index重置
    public LastActivityBean putExportIndex(LastActivityBean lastActivityBean) {
        // Maps the active source to the index passed to the next screen: isLinkedin gives 1, isMap
        // gives 2, and customs or no flag gives 0. isLinkedin is tested first, so it wins if both
        // flags are set. openExportOk and openExportRecord use this index.
        int index = 0;
        if (isLinkedin) {
            index = 1;
        } else if (isMap) {
            index = 2;
        }
        lastActivityBean.setIndex(index);
        return lastActivityBean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_export;
    }

    @Override
    public void loadData() {
        // Only shows the dialog and starts the SDK manager; the quota figures are requested in
        // onEvent, and showExportNum closes the dialog. onPayOk calls this again after a payment.
        showLoadingDialog();
        MyApp.startSdkManager();
    }

    @Override
    public void initView() {
        // Lets onEvent receive UserBus events; unregisterEventBus in onDestroy ends this.
        registerEventBus();

        // Without a launch bean, all flags stay false and exportType and listTotal stay 0. No
        // source branch then runs in showExportNum or submitExport.
        if (lastActivityBean != null) {
            isCustoms2 = lastActivityBean.getMapB("isCustoms2");
            isCustoms3 = lastActivityBean.getMapB("isCustoms3");
            // isCustoms3 is read again in exportCustoms to choose the endpoint, so both variant
            // flags are kept.
            isCustoms = isCustoms2 || isCustoms3;
            isLinkedin = lastActivityBean.getMapB("isLin");
            isMap = lastActivityBean.getMapB("isMap");
            listTotal = lastActivityBean.getMapLong("listTotal");

            // isMap is checked before isCustoms and isLinkedin, so exportType follows the first
            // true flag: 13 for map, 14 for customs, 12 for linkedin.
            if (isMap) {
                exportType = 13;
                searchId = lastActivityBean.getMapString("searchId");
                searchType = lastActivityBean.getMapInt("searchType");

            } else if (isCustoms) {
                exportType = 14;
                searchType = lastActivityBean.getMapInt("searchType");
                // The whole launch map is kept as the customs filter source and is read key by key
                // in exportCustoms.
                params = lastActivityBean.getMap();

            } else if (isLinkedin) {
                exportType = 12;
                linExportBean = new Gson().fromJson(lastActivityBean.getJsonText(), PutLinExportBean.class);

                // Only the isLinkedin branch exits early. A zero listTotal, or a payload that
                // parses to null, shows a toast and closes the screen before any view is built.
                if (listTotal == 0 || linExportBean == null) {
                    ToastUtils.showShort("没有可以导出的数据");
                    finish();
                    return;
                }
                // searchType 2 picks the company payload in exportLinkedin and the company label
                // in applyLinkedinExportNum; any other value means personal.
                isCompany = linExportBean.searchType == 2;
            }
        }

        setTitleAndRefresh("导出数据");

        // The record screen gets the same source index as the success screen, via putExportIndex.
        addRightView(R.layout.layout_export_record)
                .setOnClickListener(v -> openExportRecord(v));

        View headView = CommonUtils.inflateView(getContext(), R.layout.head_lin_export);
        // The header view holds the quota texts and the email field; every exportItems entry
        // becomes one row below it.
        adapter = new HeaderAdapter(getContext(), exportItems, headView, R.layout.item_lin_export) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean bean, int position) {
                bindDivider(holder, position);
                ImageView imgSelect = (ImageView) holder.getView(R.id.img_select);

                //文本
                holder.setText(R.id.tv_text, bean.getText());
                //勾选
                if (bean.isCanSelect()) {
                    // Icon mapping as coded: a selectable and ticked row shows iconSelected; a
                    // selectable but unticked row shows iconDisabled; a row that cannot be
                    // selected shows iconUnselected.
                    int iconId = bean.isSelect() ? iconSelected : iconDisabled;
                    ImageLoader.loadResource(getContext(), iconId, imgSelect);
                } else {
                    ImageLoader.loadResource(getContext(), iconUnselected, imgSelect);
                }

                //点击选择
                holder.setOnClickListener(R.id.ll_item_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on a row whose canSelect is false are ignored. Otherwise the tick
                        // flips and refresh recomputes which of the other rows stay selectable.
                        if (bean.isCanSelect()) {
                            bean.setSelectNegation();
                            refresh();
                        }
                    }
                });
            }

            @Override
            public void refresh() {
                //可选
                if (exportableNum > 0) {
                    //已选总数
                    long selectNum = 0;
                    for (MyTypeBean myTypeBean : exportItems) {
                        if (!myTypeBean.isSelect()) {
                            continue;
                        }
                        selectNum += singleExportLimit;
                    }

                    //达到可选上限
                    if (selectNum >= exportableNum) {
                        for (MyTypeBean bean : exportItems) {
                            if (bean.isSelect()) {
                                continue;
                            }
                            bean.setCanSelect(false);
                        }
                    } else {
                        //未达可选上限
                        for (MyTypeBean bean : exportItems) {
                            bean.setCanSelect(true);
                        }
                    }
                } else {
                    //不可选
                    for (MyTypeBean myTypeBean : exportItems) {
                        if (myTypeBean.isSelect()) {
                            continue;
                        }
                        myTypeBean.setCanSelect(false);
                    }
                }
                // The base refresh runs only after all canSelect flags are set, so what it renders
                // reflects the new state.
                super.refresh();
            }
        };
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        int hScreen = MyApp.getScreenHeight();

        //分割线
        View viewDivider = headView.findViewById(R.id.view_divider_w);
        ViewUtils.setSize(viewDivider, hScreen, -1);

        ImageView imgA = headView.findViewById(R.id.img_a_png);
        ImageLoader.loadByName("a_lin_export1", imgA);

        selectText = headView.findViewById(R.id.tv_select_text);
        allNumText = headView.findViewById(R.id.tv_all_num);
        validNumText = headView.findViewById(R.id.tv_exportValidNumb);

        viewBuy = headView.findViewById(R.id.view_buy);
        listSizeText = headView.findViewById(R.id.tv_list_size);
        emailEdit = headView.findViewById(R.id.et_email);
        // Prefills the field with the address that submitExport saved under the same key after the
        // last valid entry.
        TextViewHelper.setTextAndSelectEnd(emailEdit, PrefsUtils.getString("key_export_email", ""));

        //设置点击监听
        setOkButton("导出数据", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no quota left, the tap goes through AccountUtils.checkApiCost for this
                // exportType and submits from its callback. With quota it submits at once. In both
                // paths submitExport does its own selection and email checks.
                if (exportableNum <= 0) {
                    AccountUtils.checkApiCost(exportType, getContext(), "", isShowShare -> {
                        submitExport();
                    });
                    return;
                }
                submitExport();
            }
        });

        // After a PayOkBus event, onPayOk reloads through loadData; the buy view opens the
        // purchase screen.
        LiveDataBus.get(this, PayOkBus.class, bean -> onPayOk(bean));
        viewBuy.setOnClickListener(v -> openBuyExportNum(v));
    }

    public EditText emailEdit;
    public TextView selectText;
    public TextView allNumText;
    public TextView validNumText;
    public View viewBuy;
    public TextView listSizeText;

    //<editor-fold desc="海关相关" >
    //是否是海关接口2
    public boolean isCustoms2;
    //是否是海关接口3
    public boolean isCustoms3;
    //是否是海关接口
    public boolean isCustoms;
    //是否是领英相关接口
    public boolean isLinkedin;
    //是否是地图相关接口
    public boolean isMap;
    //地图相关接口搜索id
    public String searchId;
    //海关查询searchType
    public int searchType;

    /**
     * Stays empty unless the customs branch of initView replaces it with the launch map.
     */
    public Map<String, Object> params = new HashMap<>();

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so an absent or blank filter value
     * comes back as null rather than "".
     */
    public final String getStringParam(Map<String, Object> params, String key) {
        String str = StringUtils.getStringValue(params, key);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str;
    }

    //</editor-fold>

    //<editor-fold desc="领英相关" >
    //是否是领英公司搜索
    public boolean isCompany;
    //领英导出实体类
    public PutLinExportBean linExportBean;
    //</editor-fold>

    //<editor-fold desc="数据" >
    //归属数据库类型：领英（12），海关（14），地图（13）
    public int exportType;

    //列表总数
    public long listTotal;

    //可导出总数：每日可导剩余+已购数量，不超过列表总数
    public long exportableNum;

    //单次导出上限
    public long singleExportLimit;

    //每日可导
    public long dailyExportNum;

    //每日可导剩余
    public long dailyValidNum;

    //用户已购导出数量
    public final long getValidExportNum() {
        // Read from the user info on every call, so the balance text and the exportableNum sums
        // use the value current at that moment.
        return MyApp.getUserInfo().getExportValidNumb();
    }

    //导出数据包相关
    public AllExportNumBean exportNumBean;
    //</editor-fold>

    //<editor-fold desc="导出项" >
    //导出项
    public List<MyTypeBean> exportItems = new ArrayList<>();

    /**
     * Pads 1 to 9 with a leading zero: 3 gives "03" and 12 gives "12". It is called with i + 1, so
     * row file numbers start at 01.
     */
    public static String formatTwoDigits(int number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return number + "";
        }
    }
    //</editor-fold>

    //<editor-fold desc="适配器" >
    //适配器
    public BaseRecyclerAdapter<MyTypeBean> adapter;
    public RecyclerView recyclerView;
    //</editor-fold>

    //<editor-fold desc="勾选图标" >
    //不可勾选时图标
    public int iconUnselected = R.mipmap.ic_select_no;
    //未勾选时图标
    public int iconDisabled = R.mipmap.ic_select0;
    //勾选时图标
    public int iconSelected = R.mipmap.ic_select1_orange;
    //</editor-fold>

    //<editor-fold desc="显示导出数据" >
    //显示导出数据
    private void showExportNum(Object responseBean) {
        // The dialog is closed before any check, so it also closes on the failure path that
        // finishes the screen.
        dismissLoadingDialog();

        // A response that is not an AllExportNumBean leaves exportNumBean as it was. On the first
        // load that means a toast and finish; after an earlier success, the old figures are shown
        // again.
        if (responseBean instanceof AllExportNumBean) {
            exportNumBean = (AllExportNumBean) responseBean;
        }
        if (exportNumBean == null) {
            ToastUtils.showResId(R.string.err_data_retry);
            finish();
            return;
        }

        //包余额
        TextViewHelper.setColoredBeans(validNumText,
                new TextColorBean("导出包剩余次数: ")
                , new TextColorBean(getValidExportNum() + "", themeColor)
                , new TextColorBean(" 条")
        );

        // Each apply method sets dailyExportNum, dailyValidNum, singleExportLimit and
        // exportableNum and rebuilds exportItems. The lines below read these fields.
        if (isLinkedin) {
            applyLinkedinExportNum(exportNumBean.getLinkedinExport());
        } else if (isCustoms) {
            applyCustomsExportNum(exportNumBean.getCustomsExport());
        } else if (isMap) {
            applyMapExportNum(exportNumBean.getMapsExport());
        }

        //剩余可导
        if (dailyExportNum > 0) {
            allNumText.setVisibility(View.VISIBLE);
            TextViewHelper.setColoredBeans(allNumText,
                    new TextColorBean("每天可导出" + dailyExportNum + "条，今日剩余 ")
                    , new TextColorBean(dailyValidNum + "", themeColor)
                    , new TextColorBean(" 条")
            );
        } else {
            allNumText.setVisibility(View.GONE);
        }

        //购买
        TextViewHelper.setVisibleOrGone(viewBuy, getValidExportNum() <= 0);
    }

    //应用领英搜索导出数量
    public final void applyLinkedinExportNum(AllExportNumBean.ExportNumBean numBean) {
        // A null section returns before any field is touched. The limits keep their previous
        // values (zero on the first load), and exportItems is left as it was.
        if (numBean == null) {
            return;
        }

        dailyExportNum = numBean.getWithDailyNumb();
        dailyValidNum = numBean.getDailyValidNumb();
        singleExportLimit = numBean.getWithSingleNumb();
        long totalAvailable = dailyValidNum + getValidExportNum();
        // Example: dailyValidNum 50 and a purchased balance of 200 give 250. With listTotal 300,
        // exportableNum is 250; with listTotal 120, it is capped to 120.
        exportableNum = Math.min(totalAvailable, listTotal);

        //已选中100位联系人,共可导出100条
        TextViewHelper.setColoredBeans(selectText,
                new TextColorBean("已选中 ")
                , new TextColorBean(listTotal + "", themeColor)
                , new TextColorBean(" 位联系人，共可导出 ")
                , new TextColorBean(exportableNum + "", themeColor)
                , new TextColorBean(" 条")
        );

        // Example: listTotal 250 with a limit of 100 gives {3, 50}, which becomes rows of 100, 100
        // and 50. A zero limit gives no rows at all.
        int[] size = splitPages(listTotal, singleExportLimit);
        int pageCount = size[0];
        int lastPageItemCount = size[1];

        // Cleared before rebuilding because this runs on every UserBus event. The new rows are new
        // objects, so ticks made on the old rows are not carried over.
        exportItems.clear();
        for (int i = 0; i < pageCount; i++) {
            MyTypeBean myTypeBean = new MyTypeBean(i);

            //最后一项使用剩余数量lastPageItemCount, 其他使用单次上限singleExportLimit
            long currentDataSize = (i == pageCount - 1) ? lastPageItemCount : singleExportLimit;
            myTypeBean.setTime(currentDataSize);

            //跨境魔方_领英搜公司_100_01.xlsx
            myTypeBean.setText("跨境魔方_" + (isCompany ? "领英搜公司" : "领英搜个人") + "_" + currentDataSize + "_" + formatTwoDigits(i + 1) + ".xlsx");

            exportItems.add(myTypeBean);
        }
        // Applies the selection cap to the rebuilt rows before they are shown.
        adapter.refresh();

        //单次导出上限,共可导出...
        TextViewHelper.setColoredBeans(listSizeText,
                new TextColorBean("单次导出上限为 ")
                , new TextColorBean(singleExportLimit + "", themeColor)
                , new TextColorBean(" 条，已为您生成 ")
                , new TextColorBean(pageCount + "", themeColor)
                , new TextColorBean(" 份数据，请选择要导出的数据")
        );
    }

    //应用地图获客导出数量
    public final void applyMapExportNum(AllExportNumBean.ExportNumBean numBean) {
        // Same quota and row rules as applyLinkedinExportNum; only the texts and the file label
        // differ.
        if (numBean == null) {
            return;
        }

        dailyExportNum = numBean.getWithDailyNumb();
        dailyValidNum = numBean.getDailyValidNumb();
        singleExportLimit = numBean.getWithSingleNumb();
        long totalAvailable = dailyValidNum + getValidExportNum();
        exportableNum = Math.min(totalAvailable, listTotal);

        //已选中100地图获客,共可导出100条
        TextViewHelper.setColoredBeans(selectText,
                new TextColorBean("已选中 ")
                , new TextColorBean(listTotal + "", themeColor)
                , new TextColorBean(" 地图获客，共可导出 ")
                , new TextColorBean(exportableNum + "", themeColor)
                , new TextColorBean(" 条")
        );

        int[] size = splitPages(listTotal, singleExportLimit);
        int pageCount = size[0];
        int lastPageItemCount = size[1];

        exportItems.clear();
        for (int i = 0; i < pageCount; i++) {
            MyTypeBean myTypeBean = new MyTypeBean(i);

            //最后一项使用剩余数量lastPageItemCount, 其他使用单次上限singleExportLimit
            long currentDataSize = (i == pageCount - 1) ? lastPageItemCount : singleExportLimit;
            myTypeBean.setTime(currentDataSize);

            //跨境魔方_地图获客_100_01.xlsx
            myTypeBean.setText("跨境魔方_地图获客_" + currentDataSize + "_" + formatTwoDigits(i + 1) + ".xlsx");

            exportItems.add(myTypeBean);
        }
        adapter.refresh();

        //单次导出上限,共可导出...
        TextViewHelper.setColoredBeans(listSizeText,
                new TextColorBean("单次导出上限为 ")
                , new TextColorBean(singleExportLimit + "", themeColor)
                , new TextColorBean(" 条，已为您生成 ")
                , new TextColorBean(pageCount + "", themeColor)
                , new TextColorBean(" 份数据，请选择要导出的数据")
        );
    }

    //应用海关搜索导出数量
    public final void applyCustomsExportNum(AllExportNumBean.ExportNumBean numBean) {
        // Same quota and row rules as the other apply methods; searchType 3 picks the purchaser
        // wording in both the summary and the file label, and any other value picks supplier.
        if (numBean == null) {
            return;
        }

        dailyExportNum = numBean.getWithDailyNumb();
        dailyValidNum = numBean.getDailyValidNumb();
        singleExportLimit = numBean.getWithSingleNumb();
        long totalAvailable = dailyValidNum + getValidExportNum();
        exportableNum = Math.min(totalAvailable, listTotal);

        //已选中100海关数据采购商/供应商,共可导出100条
        TextViewHelper.setColoredBeans(selectText,
                new TextColorBean("已选中 ")
                , new TextColorBean(listTotal + "", themeColor)
                , new TextColorBean(" 海关数据" + (searchType == 3 ? "采购商" : "供应商") + "，共可导出 ")
                , new TextColorBean(exportableNum + "", themeColor)
                , new TextColorBean(" 条")
        );

        int[] size = splitPages(listTotal, singleExportLimit);
        int pageCount = size[0];
        int lastPageItemCount = size[1];

        exportItems.clear();
        for (int i = 0; i < pageCount; i++) {
            MyTypeBean myTypeBean = new MyTypeBean(i);

            //最后一项使用剩余数量lastPageItemCount, 其他使用单次上限singleExportLimit
            long currentDataSize = (i == pageCount - 1) ? lastPageItemCount : singleExportLimit;
            myTypeBean.setTime(currentDataSize);

            //跨境魔方_海关数据采购商_100_01.xlsx
            //跨境魔方_海关数据供应商_100_01.xlsx
            myTypeBean.setText("跨境魔方_海关数据" + (searchType == 3 ? "采购商" : "供应商") + "_" + currentDataSize + "_" + formatTwoDigits(i + 1) + ".xlsx");

            exportItems.add(myTypeBean);
        }
        adapter.refresh();

        //单次导出上限,共可导出...
        TextViewHelper.setColoredBeans(listSizeText,
                new TextColorBean("单次导出上限为 ")
                , new TextColorBean(singleExportLimit + "", themeColor)
                , new TextColorBean(" 条，已为您生成 ")
                , new TextColorBean(pageCount + "", themeColor)
                , new TextColorBean(" 份数据，请选择要导出的数据")
        );
    }

    /**
     * 计算分页数
     *
     * @param totalCount   总数据数
     * @param singlePageNo 每页数据条数
     * @return 包含基本分页数和最后一页的分页数的数组, 分别表示为: 基本分页数; 最后一页分页数
     */
    public int[] splitPages(long totalCount, long singlePageNo) {
        // A non-positive total or page size returns {0, 0}, so the apply methods build no rows.
        if (totalCount <= 0 || singlePageNo <= 0) {
            return new int[]{0, 0};
        }

        // 计算基本分页数
        int basePageCount = (int) (totalCount / singlePageNo);
        // 计算剩余数量
        int remainingItems = (int) (totalCount - (basePageCount * singlePageNo));
        // 最后一页分页数默认为剩余数量
        int lastPageCount = remainingItems;

        // 如果{剩余数量} > 0, 则需要一个新的分页；刚好整除时最后一页为整页
        if (remainingItems > 0) {
            basePageCount++;
        } else if (remainingItems == 0) {
            // On exact division no extra page is added, and the last page is a full page.
            lastPageCount = (int) singlePageNo;
        }

        // 返回分页信息的数组: 基本分页数; 最后一页分页数
        return new int[]{basePageCount, lastPageCount};
    }

    /**
     * Static entry point that runs the same checks as the OK button's direct path.
     */
    public static void triggerSubmit(ExportActivity activity) {
        activity.submitExport();
    }

    public final void submitExport() {
        //勾选
        boolean isBreak = true;
        // At least one ticked row is needed before the email is even read.
        for (MyTypeBean bean : exportItems) {
            if (bean.isSelect()) {
                isBreak = false;
                break;
            }
        }
        if (isBreak) {
            ToastUtils.showResId(R.string.please_choose);
            return;
        }

        //邮箱
        String email = StringUtils.getTrimmedText(emailEdit);
        // A valid address is saved for the next prefill. An invalid one returns here without any
        // request.
        if (StringUtils.checkEmailInput(email)) {
            PrefsUtils.putString("key_export_email", email);
        } else {
            return;
        }

        // With no source flag set, nothing is sent and the screen stays open.
        if (isCustoms) {
            exportCustoms(email);
        } else if (isLinkedin) {
            exportLinkedin(email);
        } else if (isMap) {
            exportMap(email);
        }
    }

    //导出海关
    public final void exportCustoms(final String email) {
        //提交给服务器的URL
        final String url = isCustoms3 ? ApiUrls.customs3DataExport : ApiUrls.customs2DataExport;

        //选中项
        List<MyTypeBean> selectBeans = new ArrayList<>();
        for (int i = 0; i < exportItems.size(); i++) {
            if (exportItems.get(i).isSelect()) {
                selectBeans.add(exportItems.get(i));
            }
        }

        PutCustomsExportBean exportBean = new PutCustomsExportBean();

        long pageNoCount = 0;
        for (int i = 0; i < selectBeans.size(); i++) {
            MyTypeBean selectBean = selectBeans.get(i);

            PutCustomsExportBean.AllWhereList allWhereList = new PutCustomsExportBean.AllWhereList();
            // Customs rows are addressed by offset, not page number: a getType() of 2 with a limit
            // of 100 gives a start of 200, and limit is always the full page size.
            allWhereList.start = selectBean.getType() * singleExportLimit;
            allWhereList.limit = singleExportLimit;

            //有效剩余数量
            if (i == selectBeans.size() - 1) {
                if (pageNoCount + selectBean.getTime() <= exportableNum) {
                    allWhereList.pageNumb = selectBean.getTime();
                } else {
                    allWhereList.pageNumb = exportableNum - pageNoCount;
                }
            } else {
                allWhereList.pageNumb = singleExportLimit;
                pageNoCount += allWhereList.pageNumb;
            }

            allWhereList.isAggregateData = false;

            // Blank string filters are sent as null through getStringParam; the two dates come
            // from the map as longs.
            allWhereList.buyerCountryId = getStringParam(params, "buyerCountryId");
            allWhereList.sellerCountryId = getStringParam(params, "sellerCountryId");
            allWhereList.product = getStringParam(params, "product");
            allWhereList.hscode = getStringParam(params, "hscode");
            allWhereList.dateStart = StringUtils.getLongValue(params, "dateStart");
            allWhereList.dateEnd = StringUtils.getLongValue(params, "dateEnd");

            allWhereList.seller = getStringParam(params, "seller");
            allWhereList.sellerPort = getStringParam(params, "sellerPort");

            allWhereList.buyer = getStringParam(params, "buyer");
            allWhereList.buyerPort = getStringParam(params, "buyerPort");

            // Set only when the key is present. A value under these keys that is not a Boolean
            // would throw ClassCastException at the cast.
            if (params.containsKey("existEmail")) {
                allWhereList.existEmail = (Boolean) params.get("existEmail");
            }
            if (params.containsKey("existPhone")) {
                allWhereList.existPhone = (Boolean) params.get("existPhone");
            }

            allWhereList.tradeCode = getStringParam(params, "tradeCode");

            // Called once per ticked row, each time with a newly built entry carrying that row's
            // offset and count.
            exportBean.setAddWhere(allWhereList);
        }

        exportBean.email = email;
        exportBean.searchType = searchType;

        HttpGetBean getBean = new HttpGetBean(url);
        // Sent as a POST with the request dialog on. A response whose isDataOk is true opens the
        // success screen; any other response shows the HTTP error.
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setFormBodyArr(exportBean);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean dataBean) {
                if (dataBean.isDataOk()) {
                    openExportOk(email);
                } else {
                    ToastUtils.showHttpError(dataBean);
                }
            }
        }));
    }

    //导出领英
    public final void exportLinkedin(final String email) {
        //提交给服务器的URL
        final String url = ApiUrls.linkedinDataExport;

        //选中项
        List<MyTypeBean> selectBeans = new ArrayList<>();
        for (int i = 0; i < exportItems.size(); i++) {
            if (exportItems.get(i).isSelect()) {
                selectBeans.add(exportItems.get(i));
            }
        }

        long pageNoCount = 0;

        // Company export: every entry shares the company id from the launch payload. pageNo is
        // getType() + 1, so pages here are 1-based, unlike the customs offsets.
        if (isCompany) {
            //公司
            final String id = linExportBean.getFirmBean().jobCompanyId;

            List<PutLinExportBean.PutExportFirmBean> firmList = new ArrayList<>();

            for (int i = 0; i < selectBeans.size(); i++) {
                MyTypeBean selectBean = selectBeans.get(i);

                PutLinExportBean.PutExportFirmBean bean = new PutLinExportBean.PutExportFirmBean();
                bean.jobCompanyId = id;
                bean.pageNo = selectBean.getType() + 1;
                bean.pageSize = singleExportLimit;

                //有效剩余数量
                if (i == selectBeans.size() - 1) {
                    // Same last-row cut as in exportCustoms, with pageSize always the full limit.
                    if (pageNoCount + selectBean.getTime() <= exportableNum) {
                        bean.pageNumb = selectBean.getTime();
                    } else {
                        bean.pageNumb = exportableNum - pageNoCount;
                    }
                } else {
                    bean.pageNumb = singleExportLimit;
                    pageNoCount += bean.pageNumb;
                }

                firmList.add(bean);
            }
            // The list on the shared linExportBean is replaced on every call, so a repeated submit
            // does not stack entries from earlier selections.
            linExportBean.setAllCompanyStaffWhereList(firmList);
        } else {
            //个人
            Gson gson = new Gson();
            PutLinBean contactWhereBean = linExportBean.getPutLinBean();

            List<PutLinBean> contactList = new ArrayList<>();
            for (int i = 0; i < selectBeans.size(); i++) {
                MyTypeBean selectBean = selectBeans.get(i);

                // The JSON round trip gives each row its own copy of the template filter. Setting
                // pageNo and the counts on the template itself would put one object in the list
                // many times, all holding the last row's values.
                PutLinBean bean = gson.fromJson(gson.toJson(contactWhereBean), PutLinBean.class);
                bean.pageNo = selectBean.getType() + 1;
                bean.pageSize = singleExportLimit;

                //有效剩余数量
                if (i == selectBeans.size() - 1) {
                    if (pageNoCount + selectBean.getTime() <= exportableNum) {
                        // pageNumb is an int in this payload; Math.toIntExact throws
                        // ArithmeticException if a count exceeds the int range.
                        bean.pageNumb = Math.toIntExact(selectBean.getTime());
                    } else {
                        bean.pageNumb = Math.toIntExact(exportableNum - pageNoCount);
                    }
                } else {
                    bean.pageNumb = Math.toIntExact(singleExportLimit);
                    pageNoCount += bean.pageNumb;
                }

                contactList.add(bean);
            }
            linExportBean.setAllContactWhereList(contactList);
        }


        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        // The email is set on the same launch bean whose where-list was just filled, so both go
        // out in one body.
        linExportBean.email = email;

        getBean.setFormBodyArr(linExportBean);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean dataBean) {
                if (dataBean.isDataOk()) {
                    openExportOk(email);
                } else {
                    ToastUtils.showHttpError(dataBean);
                }
            }
        }));
    }

    //导出地图
    public final void exportMap(final String email) {
        //提交给服务器的URL
        final String url = ApiUrls.mapsDataExport;

        //选中项
        List<MyTypeBean> selectBeans = new ArrayList<>();
        for (int i = 0; i < exportItems.size(); i++) {
            if (exportItems.get(i).isSelect()) {
                selectBeans.add(exportItems.get(i));
            }
        }

        PutMapExportBean exportBean = new PutMapExportBean();

        long pageNoCount = 0;
        for (int i = 0; i < selectBeans.size(); i++) {
            MyTypeBean selectBean = selectBeans.get(i);

            PutMapExportBean.AllWhereList allWhereList = new PutMapExportBean.AllWhereList();

            // Every entry carries the searchId from launch; only the page fields differ between
            // rows.
            allWhereList.searchId = searchId;
            allWhereList.pageNo = selectBean.getType() + 1;
            allWhereList.pageSize = singleExportLimit;

            //有效剩余数量
            if (i == selectBeans.size() - 1) {
                // Same last-row cut as in the other export methods, measured against
                // exportableNum.
                if (pageNoCount + selectBean.getTime() <= exportableNum) {
                    allWhereList.pageNumb = selectBean.getTime();
                } else {
                    allWhereList.pageNumb = exportableNum - pageNoCount;
                }
            } else {
                allWhereList.pageNumb = singleExportLimit;
                pageNoCount += allWhereList.pageNumb;
            }

            exportBean.setAddWhere(allWhereList);
        }

        exportBean.email = email;
        exportBean.searchType = searchType;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setShowDialog(true).setShowMsg(false).setPost();

        getBean.setFormBodyArr(exportBean);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean dataBean) {
                if (dataBean.isDataOk()) {
                    openExportOk(email);
                } else {
                    ToastUtils.showHttpError(dataBean);
                }
            }
        }));
    }
    //</editor-fold>

    //<editor-fold desc="跳转" >
    public void openExportOk(String email) {
        // Passes the email and the source index on, then finishes, so going back does not return
        // to this form.
        ActivityNavigator.startActivityWithBean(getContext(), LinExportOkActivity.class,
                putExportIndex(new LastActivityBean().setS(email)));
        finish();
    }

    private void openBuyExportNum(View view) {
        startActivityClass(BuyExportNumActivity.class);
    }

    private void openExportRecord(View view) {
        // The record screen receives only the source index, with no email.
        startActivityWithLastBean(ExportRecordTabActivity.class, putExportIndex(new LastActivityBean()));
    }

    private void onPayOk(PayOkBus bean) {
        // Reloads after a payment; updated counts come through the UserBus path into
        // showExportNum.
        loadData();
    }
    //</editor-fold>

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches registerEventBus in initView, so no UserBus event reaches a destroyed screen.
        unregisterEventBus();
    }
}
