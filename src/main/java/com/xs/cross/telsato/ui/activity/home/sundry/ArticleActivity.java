/*
 * Shows article categories as a horizontal tab strip above a swipeable pager, with one list page
 * per category. loadData posts a request for the category list, and a successful, non-empty reply
 * replaces articleTypes. onArticleTypesLoaded then builds both the tab adapter and the pager's
 * fragments from that same list, so tab i and page i always refer to articleTypes.get(i). The tab
 * adapter's index callback moves the pager, and the favourites row opens a separate screen.
 */
package com.xs.cross.telsato.ui.activity.home.sundry;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.IndexCallback;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ArticleTypeBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.ArticleListFragment;
import unnamed.FragmentTabPagerAdapter;
import unnamed.TabMenuAdapter;
import unnamed.ToastUtils;
import unnamed.CommonUtils;
import com.telsato.tools.Callbacks;

public class ArticleActivity extends BaseActivity implements View.OnClickListener {

    public ArticleListFragment pageFragment;

    public RecyclerView tabRecyclerView;

    /**
     * Rebuilt on each successful category load, with one ArticleListFragment per entry of
     * articleTypes in the same order.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Cleared and refilled only when the reply parses to at least one type, so an empty or null
     * result leaves the previous list and the views as they were.
     */
    public List<ArticleTypeBean> articleTypes = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_article;
    }

    @Override
    public void initView() {
        requireLogin = true;

        refreshTitle();

        findViewById(R.id.ll_collect_list).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        requestArticleTypes();
    }

    public final void requestArticleTypes() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.articleType);
        getBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        getBean.setType(0);
        HttpUtils.request(getContext(),getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    String json = result.getData();

                    // The data string is a JSON array, and the anonymous TypeToken subclass
                    // carries the generic List<ArticleTypeBean> type that Gson needs, since a
                    // plain List.class would lose the element type.
                    List<ArticleTypeBean> types = new Gson().fromJson(json, new TypeToken<List<ArticleTypeBean>>() {
                    }.getType());
                    // This guard is the only caller of onArticleTypesLoaded, and it ensures that
                    // method never sees an empty list.
                    if (types != null && !types.isEmpty()) {
                        articleTypes.clear();
                        articleTypes.addAll(types);
                        onArticleTypesLoaded();
                    }

                } else {
                    // On failure the error from the response is shown and the existing tabs and
                    // pages stay unchanged.
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    /**
     * Precondition: articleTypes is non-empty, otherwise tabTypes.get(0) below throws
     * IndexOutOfBoundsException.
     */
    public final void onArticleTypesLoaded() {
        // The pager is captured by the tab callback below, so tapping tab n calls
        // setCurrentItem(n).
        ViewPager pager = findViewById(R.id.view_page);

        // 选项卡菜单数据
        List<MyTypeBean> tabTypes = new ArrayList<>();
        for (int i = 0; i < articleTypes.size(); i++) {
            ArticleTypeBean item = articleTypes.get(i);
            MyTypeBean bean = new MyTypeBean(item.getName());
            tabTypes.add(bean);
        }
        // The first tab starts selected, which matches the pager's initial page 0.
        tabTypes.get(0).setSelect(true);

        TabMenuAdapter tabMenuAdapter = new TabMenuAdapter(getContext(), tabTypes, new IndexCallback() {
            @Override
            public void accept(int value) {
                pager.setCurrentItem(value);
            }
        });
        // These are colour resource ids handed to the adapter, not resolved colour values.
        tabMenuAdapter.textColorNormal = R.color.textColor_e0000000;
        tabMenuAdapter.textColorSelected = R.color.my_theme_color;
        tabMenuAdapter.indicatorColor = R.color.my_theme_color;

        tabRecyclerView = findViewById(R.id.rv_tab);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabRecyclerView.setAdapter(tabMenuAdapter);

        // 左右滑动切换
        fragments.clear();
        // Each fragment receives its category as a serializable argument, and list order keeps
        // page indexes aligned with tab indexes.
        for (int i = 0; i < articleTypes.size(); i++) {
            ArticleListFragment fragment = new ArticleListFragment();
            CommonUtils.setSerializableArgument(fragment, articleTypes.get(i));
            fragments.add(fragment);
        }

        FragmentTabPagerAdapter mPagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(mPagerAdapter);
        // Up to 10 pages on each side of the current one are kept alive, so with 21 or fewer
        // categories no page is destroyed while swiping.
        pager.setOffscreenPageLimit(10);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_collect_list) {
            String title = getStringRes(R.string.my_favorite_article);
            // The favourites screen reuses ArticleListFragment without a type argument, unlike the
            // tab pages.
            ActivityNavigator.openFragmentActivitySimple(getContext(), title, ArticleListFragment.class);
        }
    }
}
