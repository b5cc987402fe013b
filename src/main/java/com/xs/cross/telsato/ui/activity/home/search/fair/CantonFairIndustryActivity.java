/*
 * Lets the user pick an industry or category for one fair year. initView reads the FairYearBean
 * from the previous screen and binds a 3-column grid to typeList. loadData calls loadCategories,
 * which posts the year, rebuilds typeList from the response and refreshes the grid. Tapping a cell
 * opens CantonFairSearchActivity with the year bean and the tapped category.
 */
package com.xs.cross.telsato.ui.activity.home.search.fair;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.fair.FairCategoryBean;
import com.xs.cross.telsato.bean.home.search.fair.FairYearBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerUtil;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

/**
 * 广交会行业/分类
 */
public class CantonFairIndustryActivity extends BaseActivity {
    /**
     * Stays null if the previous screen passed no FairYearBean, and is still sent as the year.
     */
    public String year;
    public FairYearBean yearBean;
    /**
     * Shared with the adapter; every entry built in loadCategories holds its FairCategoryBean as
     * the object that convert casts back.
     */
    public List<MyTypeBean> typeList = new ArrayList<>();
    public BaseRecyclerAdapter<MyTypeBean> adapter;
    public RecyclerView recyclerView;

    @Override
    public void initView() {
        setTitleAndRefresh("选择行业/分类");

        if (lastActivityBean != null) {
            if (lastActivityBean.getBean() instanceof FairYearBean) {
                yearBean = (FairYearBean) lastActivityBean.getBean();
                year = yearBean.getYear();
            }
        }

        adapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), typeList, R.layout.item_canton_fair_industry) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                FairCategoryBean bean = (FairCategoryBean) item.getObject();

                TextView textView = (TextView) holder.getView(R.id.tv_text);

                String text = bean.getCategory();
                // A null category is stored back as "", so the size check and the bean passed on
                // tap both see an empty string.
                if (text == null) bean.setCategory(text = "");
                int length = text.length();
                // Longer names get smaller text: under 8 characters 14, 8–9 13, 10–11 12, 12–13
                // 11, 14 or more 10. Example: "Machinery Parts" has 15 characters, so it is drawn
                // at 10.
                int size = 14;
                if (length >= 14) {
                    size = 10;
                } else if (length >= 12) {
                    size = 11;
                } else if (length >= 10) {
                    size = 12;
                } else if (length >= 8) {
                    size = 13;
                }
                textView.setTextSize(size);

                holder.setText(R.id.tv_text, bean.getCategory());

                holder.setOnClickListener(R.id.ll_item_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the year bean as the bean and the tapped category as the object.
                        ActivityNavigator.startActivityWithBean(getContext(), CantonFairSearchActivity.class,
                                new LastActivityBean().setBean(CantonFairIndustryActivity.this.yearBean).setObject(bean));
                    }
                });
            }
        };
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        RecyclerUtil.setSpacing(recyclerView, 16, 10, 0, 16, 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_canton_fair_industry;
    }

    @Override
    public void loadData() {
        // Loads all categories for the year, with no category filter.
        loadCategories(year, null);
    }

    /***
     * 指定年份查询分类
     */
    public final void loadCategories(String year, String category) {
        String url = ApiUrls.fairReqYearCategory;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("year", year);
        bean.putOnNull("category", category);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        // Gives the request the list type, so the response is parsed as a list of categories.
        bean.setTypeBean(new TypeToken<List<FairCategoryBean>>() {
        }.getType());
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Cleared before the result is checked, so a failed request leaves the grid empty
                // rather than stale.
                typeList.clear();

                if (bean.isDataOk()) {
                    List<FairCategoryBean> list = bean.getList(FairCategoryBean.class);
                    if (list != null) {
                        for (FairCategoryBean b : list) {
                            typeList.add(new MyTypeBean(b.getCategory()).setObject(b));
                        }
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }

                // Refreshed on success and on failure, so the grid always matches typeList.
                adapter.refresh();
            }
        }));
    }
}
