/*
 * Shows one of three trade analyses for a company, chosen by the type and id in the
 * LastActivityBean extra: type 1 shows HS code bars, type 2 a monthly curve and type 3 region
 * lists. Each section has two views, one for role type 1 and one for role type 2, and its checkbox
 * swaps between them. loadData makes the chosen section visible and requests role 1. The first
 * toggle of any checkbox requests role 2 once, guarded by the shared dataLoaded flag. Each loader
 * posts the company id and role with page 1 and size 2000, refills that role's list, redraws its
 * view and calls onRequestDone.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs1;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.data.BarHscode;
import com.ralrevex.view.data.CurvesView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyHscodeBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BarItem;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.RegionAdapter;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

@Deprecated
public class CustomsFirmTradeDetailsActivity extends BaseActivity {
    public       View        hscodeLayout;
    public       BarHscode   hscodeBar1;
    public       BarHscode   hscodeBar2;
    public       CheckBox    hscodeCheckBox;
    /**
     * hscodeList1 holds the whole role-1 result, while hscodeList2 holds at most six role-2
     * entries.
     */
    public List<CustomsCompanyHscodeBean> hscodeList1 = new ArrayList<>();
    public List<CustomsCompanyHscodeBean> hscodeList2 = new ArrayList<>();

    public       View        monthlyLayout;
    public       CurvesView  monthlyCurve1;
    public       CurvesView  monthlyCurve2;
    public       CheckBox    monthlyCheckBox;
    public       TextView    costText;
    /**
     * Stores the last count picked on each curve, so that switching curves shows that curve's own
     * selection. Each is null until a point is picked on that curve.
     */
    public String curve1Count, curve2Count;
    public List<CustomsCompanyHscodeBean> monthlyList1 = new ArrayList<>();
    public List<CustomsCompanyHscodeBean> monthlyList2 = new ArrayList<>();

    public     View          regionLayout;
    public     CheckBox      regionCheckBox;
    public     RecyclerView  regionRecyclerView1;
    public     RecyclerView  regionRecyclerView2;
    public     RegionAdapter regionAdapter1;
    public     RegionAdapter regionAdapter2;
    public     View          noDataView;
    /**
     * One flag is shared by all three checkboxes, so only the first toggle of any of them triggers
     * a role-2 request.
     */
    public     boolean       dataLoaded;
    public     int           loadType;
    public     String        companyId;
    /**
     * These are the same list objects passed to the region adapters in setupRegion, and loadRegion
     * refills them in place.
     */
    public List<MyTypeBean> regionList1 = new ArrayList<>();
    public List<MyTypeBean> regionList2 = new ArrayList<>();

    @Override
    public int getLayoutResId() { return R.layout.activity_customs_firm_trade_details; }

    @Override
    public void initView() {
        // The extra must be a LastActivityBean, because any other type fails this cast.
        LastActivityBean beanExtra = (LastActivityBean) getBeanExtra();
        loadType = beanExtra.getType();
        companyId = beanExtra.getId();
        // Types 2 and 3 get their own titles. Type 1 and every other value get the third title.
        if (loadType == 2) {
            setTitleAndRefresh("交易分析");
        } else {
            if (loadType == 3) {
                setTitleAndRefresh("地区分析");
            } else {
                setTitleAndRefresh("商品报表");
            }
        }

        // With no company id, the activity closes and returns before any view is looked up or any
        // listener is attached.
        if (StringUtils.anyEmpty(companyId)) {
            ToastUtils.showResId(R.string.err_data);
            finish();
            return;
        }
        hscodeLayout = findViewById(R.id.ll_hscode);
        monthlyLayout = findViewById(R.id.ll_monthly);
        regionLayout = findViewById(R.id.ll_region);

        hscodeBar1 = findViewById(R.id.bar_hscode1);
        hscodeBar2 = findViewById(R.id.bar_hscode2);
        hscodeCheckBox = findViewById(R.id.cb_hscode);
        // Checking the box shows the role-2 bar and hides the role-1 bar, and unchecking it
        // reverses this.
        hscodeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hscodeBar1.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                hscodeBar2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Role-2 codes are fetched only on the first toggle; later toggles only switch
                // visibility.
                if (!dataLoaded) {
                    dataLoaded = true;
                    loadHscode(2);
                }
            }
        });

        setupMonthly();
        setupRegion();
    }


    /**
     * Wires both monthly curves to the shared cost text and to the checkbox that swaps them.
     */
    public final void setupMonthly() {
        monthlyCurve1 = findViewById(R.id.curve_monthly1);
        monthlyCurve2 = findViewById(R.id.curve_monthly2);
        costText = findViewById(R.id.tv_cost);

        monthlyCurve1.selectionListener = new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                // An index outside the loaded list is ignored and the text keeps its value. For
                // example, with four months loaded, -1 or 4 changes nothing.
                if (index < 0 || index >= monthlyList1.size()) {return;}
                CustomsCompanyHscodeBean cost = monthlyList1.get(index);
                curve1Count = cost.getCount();
                costText.setText(curve1Count);
            }
        };
        monthlyCurve2.selectionListener = new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                if (index < 0 || index >= monthlyList2.size()) {return;}
                CustomsCompanyHscodeBean cost = monthlyList2.get(index);
                curve2Count = cost.getCount();
                costText.setText(curve2Count);
            }
        };

        monthlyCheckBox = findViewById(R.id.cb_monthly);
        monthlyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                monthlyCurve1.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                monthlyCurve2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Shows the count last picked on the curve that is now visible. Before any pick
                // this count is null, and setTextOrEmpty receives null.
                String cost = isChecked ? curve2Count : curve1Count;
                setTextOrEmpty(costText, cost);

                if (!dataLoaded) {
                    dataLoaded = true;
                    loadMonthly(2);
                }

            }
        });
    }

    /**
     * Builds both region lists with vertical linear layouts and wires the checkbox that swaps
     * them.
     */
    public final void setupRegion() {
        noDataView = findViewById(R.id.img_no_data_region);

        regionAdapter1 = new RegionAdapter(getContext(), regionList1);
        regionRecyclerView1 = findViewById(R.id.rv_region1);
        regionRecyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
        regionRecyclerView1.setAdapter(regionAdapter1);

        regionAdapter2 = new RegionAdapter(getContext(), regionList2);
        regionRecyclerView2 = findViewById(R.id.rv_region2);
        regionRecyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        regionRecyclerView2.setAdapter(regionAdapter2);

        regionCheckBox = findViewById(R.id.cb_region);
        regionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                regionRecyclerView1.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                regionRecyclerView2.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                // The first toggle only requests role 2 and never toasts. On later toggles, a
                // toast appears if the list now shown is empty: regionList2 is checked when the
                // box is checked, regionList1 when it is not, and each case uses a different
                // message.
                if (!dataLoaded) {
                    dataLoaded = true;
                    loadRegion(2);
                } else if (isChecked) {
                    if (regionList2.size() == 0) {
                        ToastUtils.showResId(R.string.no_exit_data);
                    }
                } else {
                    if (regionList1.size() == 0) {
                        ToastUtils.showShort(getStringRes(R.string.no_entrance_data));
                    }
                }


            }
        });
    }

    @Override
    public void loadData() {
        // Only the section matching loadType is made visible and has its role-1 data requested.
        // Values other than 1, 2 and 3 show and load nothing.
        if (loadType == 1) {
            hscodeLayout.setVisibility(View.VISIBLE);
            loadHscode(1);

        } else {
            if (loadType == 2) {
                monthlyLayout.setVisibility(View.VISIBLE);
                loadMonthly(1);
            } else if (loadType == 3) {
                regionLayout.setVisibility(View.VISIBLE);
                loadRegion(1);
            }
        }
    }

    /**
     * Requests HS code statistics for one role and fills that role's bar.
     */
    public final void loadHscode(int roleType) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.customsCompanyHscode);
        getBean.put("comId", companyId);
        getBean.put("roleType", roleType);
        getBean.put("pageNo", 1);
        getBean.put("pageSize", 2000);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<CustomsCompanyHscodeBean>>() {}.getType());
        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean tokenReturnBean) {
                // A response that is not data-ok is treated as no data, so the list is still
                // cleared and the bar is redrawn empty.
                List<CustomsCompanyHscodeBean> consigneeBeans = tokenReturnBean.isDataOk() ? tokenReturnBean.getList(CustomsCompanyHscodeBean.class) : null;
                if (roleType == 1) {
                    hscodeList1.clear();
                    if (null != consigneeBeans) {hscodeList1.addAll(consigneeBeans);}
                    hscodeBar1.setDataHscode(hscodeList1);
                } else {
                    hscodeList2.clear();
                    if (null != consigneeBeans) {
                        // Role 2 keeps at most the first six entries: if 10 are returned it keeps
                        // six, and if 4 are returned it keeps four.
                        for (int i = 0; i < 6; i++) {
                            if (i < consigneeBeans.size()) {hscodeList2.add(consigneeBeans.get(i));} else {
                                break;
                            }
                        }
                    }

                    hscodeBar2.setDataHscode(hscodeList2);
                }
                // Called for every response, failed or not, after the view has been updated.
                onRequestDone();
            }
        }));
    }

    /**
     * Requests monthly figures for one role and draws them on that role's curve.
     */
    public final void loadMonthly(final int roleType) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.customsCompanyMonthly);
        getBean.put("comId", companyId);
        getBean.put("roleType", roleType);
        getBean.put("pageNo", 1);
        getBean.put("pageSize", 2000);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<CustomsCompanyHscodeBean>>() {}.getType());
        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean tokenReturnBean) {
                List<CustomsCompanyHscodeBean> list = tokenReturnBean.isDataOk() ? tokenReturnBean.getList(CustomsCompanyHscodeBean.class) : null;

                // A null result leaves monthlyList empty, so the role's list is cleared and its
                // curve is redrawn with no points.
                List<CustomsCompanyHscodeBean> monthlyList = new ArrayList<>();
                if (null != list) {monthlyList.addAll(list);}

                if (roleType == 1) {
                    monthlyList1.clear();
                    monthlyList1.addAll(monthlyList);
                    drawCurve(monthlyCurve1, monthlyList1);
                } else {
                    monthlyList2.clear();
                    monthlyList2.addAll(monthlyList);
                    drawCurve(monthlyCurve2, monthlyList2);
                }

                onRequestDone();
            }
        }));
    }

    /**
     * Requests region figures for one role and shows them in that role's list.
     */
    public final void loadRegion(final int roleType) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.customsCompanyRegion);
        getBean.put("comId", companyId);
        getBean.put("roleType", roleType);
        getBean.put("pageNo", 1);
        getBean.put("pageSize", 2000);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<CustomsCompanyHscodeBean>>() {}.getType());
        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean tokenReturnBean) {
                List<CustomsCompanyHscodeBean> list = tokenReturnBean.isDataOk() ? tokenReturnBean.getList(CustomsCompanyHscodeBean.class) : null;

                List<CustomsCompanyHscodeBean> regionList = new ArrayList<>();
                if (null != list) {
                    regionList.addAll(list);
                }

                if (roleType == 1) {
                    regionList1.clear();
                    // Each response bean is converted to a MyTypeBean through
                    // SelectOptionUtils.toHscodeOptions before it is displayed.
                    List<MyTypeBean> typeList = SelectOptionUtils.toHscodeOptions(regionList);
                    regionList1.addAll(typeList);
                    // The adapter is reset and refreshed only after its list has been refilled.
                    if (null != regionAdapter1) {
                        regionAdapter1.reset();
                        regionAdapter1.refresh();
                    }

                } else {
                    regionList2.clear();
                    List<MyTypeBean> typeList = SelectOptionUtils.toHscodeOptions(regionList);
                    regionList2.addAll(typeList);
                    if (null != regionAdapter2) {
                        regionAdapter2.reset();
                        regionAdapter2.refresh();
                    }
                }


                onRequestDone();
            }
        }));

    }

    /**
     * Draws a single series in which each bean's count, converted to a double, is one point,
     * labelled with the year and month extracted from its val. For example, two beans with counts
     * "12" and "30" give allData of [[12.0, 30.0]] and two month labels.
     */
    public final void drawCurve(CurvesView curvesView, List<CustomsCompanyHscodeBean> list) {
        List<List<Double>> allData = new ArrayList<>();
        List<BarItem> barItemList = new ArrayList<>();
        List<String> months = new ArrayList<>();
        List<Double> list1 = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            CustomsCompanyHscodeBean consigneeBean = list.get(i);

            list1.add(CommonUtils.toDouble(consigneeBean.getCount()).doubleValue());
            months.add(DateUtils.extractYearMonth(consigneeBean.getVal()));
        }

        allData.add(list1);

        // Creates one style entry, using theme blue for the first two colours and white for the
        // third, to match the one series in allData.
        int themeColor = CommonUtils.getColor2(R.color.my_theme_color_blue);
        BarItem barItem = new BarItem(themeColor, themeColor, CommonUtils.getColor2(R.color.white));
        barItemList.add(barItem);

        // Marks every style entry as highlighted, which here is only the single entry just added.
        for (int i = 0; i < barItemList.size(); i++) {
            BarItem setting = barItemList.get(i);
            setting.highlighted = true;
        }

        // visibleCount is set to the number of points, so the view is given every month at once.
        curvesView.visibleCount = months.size();
        curvesView.setLeftTextCenter(true);
        curvesView.setChartData(allData, barItemList, months);
    }

}
