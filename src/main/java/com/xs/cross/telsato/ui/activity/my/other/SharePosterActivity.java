/*
 * Shows a swipeable carousel of share posters loaded from the server, lets the user share or save
 * the visible poster as a bitmap, and reports a successful share back to the server. loadData
 * sends a POST whose callback fills posterList and the parallel colors array, then builds the dot
 * adapter and refreshes the banner adapter created in initView. A ViewPager2 page callback tracks
 * position and scroll direction so the root layout's background blends between neighbouring poster
 * colors. Saving stores the current item, requests permission, and renders that page once
 * permission code 1 comes back. An EventBus subscription, registered in initView and removed in
 * onDestroy, triggers the share report.
 */
package com.xs.cross.telsato.ui.activity.my.other;

import android.animation.ArgbEvaluator;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.PosterBean;
import com.xs.cross.telsato.bean.other.event.WxCodeEventBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BasePermissionActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;

import unnamed.AppSettings;
import unnamed.BannerImageQRCodeAdapter;
import unnamed.CommonUtils;
import unnamed.ShareUtils;
import unnamed.BitmapUtils;
import unnamed.ToastUtils;
import unnamed.DotBannerAdapter;
import unnamed.DialogHelper;
import unnamed.ViewUtils;
import unnamed.ApiUrls;
import org.greenrobot.eventbus.Subscribe;

//分享海报
public class SharePosterActivity extends BasePermissionActivity {
    //海报广告图
    public Banner banner;
    //海报广告图adapter
    public BannerImageQRCodeAdapter bannerAdapter;
    //banner滑动方向
    public float scrollDirection = 0;
    //记录滑动到第几张的位置
    public int scrollPosition = 0;
    //记录保存时，当前保存是第几张
    public int savePosition = 0;
    //主布局
    public View mainLayout;
    //背景色设置
    public String[] colors;
    //用于获取控件的布局管理器
    public RecyclerView.LayoutManager layoutManager;
    //ViewPager2
    public ViewPager2 viewPager;
    //最大高度
    public int maxHeight;
    //底部dotBanner
    public RecyclerView dotRecyclerView;
    /**
     * Created anew on each successful poster load; onPageSelected writes the selected page into it
     * and refreshes it.
     */
    public DotBannerAdapter dotAdapter;

    @Override
    public int getLayoutResId() {
        return com.xs.cross.telsato.R.layout.activity_share_poster;
    }

    @Override
    public void loadData() {
        //post请求
        loadPosters();
        //延时打印布局尺寸
        new Handler(getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                //获取最大高度
                logMessage("maxH" + maxHeight);
                // Runs 500 ms later on the main thread, after the first layout pass, and only logs
                // the computed limit against the pager's measured height.
                logMessage("banner1H" + viewPager.getHeight());
            }
        }, 500);
    }

    @Override
    public void initView() {
        requireLogin = true;
        // Registration is needed for onEvent to receive share results and is paired with
        // unregisterEventBus in onDestroy.
        initEventBus();
        setTitleAndRefresh("");
        setTransparentTitleBar(true);
        //底部dotBanner
        dotRecyclerView = (RecyclerView) findViewById(com.xs.cross.telsato.R.id.rv_dot);

        //海报最大高度
        maxHeight = MyApp.getScreenWidth() - MyApp.getTitleBarHeight() - ViewUtils.dpToPx(240.0F);

        //获取主布局
        mainLayout = findViewById(com.xs.cross.telsato.R.id.ll_activity_all);
        //获取广告图控件
        banner = (Banner) findViewById(com.xs.cross.telsato.R.id.banner1);
        //设置适配器
        bannerAdapter = new BannerImageQRCodeAdapter(getContext(), posterList);
        // maxHeight is screen width minus title bar height minus 240 dp in pixels, e.g. 1080 - 100
        // - 720 (240 dp at 3x density) = 260 px, and is set before the adapter is attached.
        bannerAdapter.setMaxHeight(maxHeight);
        logMessage("bannerImageQRCodeAdapter.maxH :" + bannerAdapter.getMaxHeight());
        // posterList is still empty here; loadPosters fills it later and calls
        // notifyDataSetChanged.
        banner.setAdapter(bannerAdapter);
        //设置圆点
        banner.setIndicator(new CircleIndicator(getContext()));
        //设置页面边距
        banner.setBannerGalleryEffect(15, 20);
        //获取实际操作控件
        viewPager = banner.getViewPager2();
        //设置滑动监听器
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Resetting to 0 when a drag or settle starts lets the next onPageScrolled choose
                // the direction afresh.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_SETTLING) {
                    scrollDirection = 0;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                scrollPosition = position;
                //设置普通请下的滑动方向
                if (scrollDirection == 0) {
                    // The first offset after a reset fixes the direction for the whole gesture,
                    // e.g. 0.1 gives 1 (blend toward the next page) and 0.8 gives -1.
                    if (positionOffset < 0.5) {
                        scrollDirection = 1;
                    } else {
                        scrollDirection = -1;
                    }
                }
                //设置背景色
                updateBackgroundColor(positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int p = position;
                // Positions past the color count wrap by poster count, which equals colors.length
                // after a load, e.g. 3 posters and position 4 give dot 1.
                if (p >= colors.length) {
                    p = p % posterList.size();
                }
                dotAdapter.selectedPosition = p;
                dotAdapter.refresh();
            }
        });
        //获取控件的布局管理器，用于保存的位置缓存
        layoutManager = ((RecyclerView) viewPager.getChildAt(0)).getLayoutManager();

        //分享到朋友圈
        findViewById(com.xs.cross.telsato.R.id.ll_share_friends_circle).setOnClickListener(view ->
                onShareMomentsClick(view));

        findViewById(com.xs.cross.telsato.R.id.ll_share_save).setOnClickListener(view -> onSaveClick(view));

    }

    //获取背景色
    public final int getBackgroundColor(int position) {
        int index = position;
        // An index past the end wraps modulo the poster count and -1 maps to the last color, e.g.
        // scrollPosition 0 gives i = -1 and so colors[length - 1].
        if (index >= colors.length) {
            index = index % posterList.size();
        } else if (index < 0) {
            index = colors.length - 1;
        }
        return CommonUtils.parseColorString(colors[index]);
    }

    /**
     * @param positionOffset 取值 0-1
     */
    public final void updateBackgroundColor(float positionOffset) {
        //获取广告当前id
        int i = scrollPosition - 1;
        //未确定滑动方向时直接设置当前颜色
        if (scrollDirection == 0) {
            // With no direction yet, the color for scrollPosition - 1 is painted with no blending.
            mainLayout.setBackgroundColor(getBackgroundColor(i));
        } else {
            int color;
            ArgbEvaluator argbEvaluator = new ArgbEvaluator();
            // The first getBackgroundColor(i) is evaluated before i += 1 or i -= 1, so the blend
            // runs from index i to its neighbour; e.g. scrollPosition 2, direction 1, offset 0.25
            // gives 25% of the way from colors[1] to colors[2].
            if (scrollDirection == 1) {
                //与后一张的颜色渐变
                color = (Integer) argbEvaluator.evaluate(Math.abs(positionOffset), getBackgroundColor(i), getBackgroundColor(i += 1));
            } else {
                //与前一张的颜色渐变
                color = (Integer) argbEvaluator.evaluate(Math.abs(positionOffset), getBackgroundColor(i), getBackgroundColor(i -= 1));
            }
            mainLayout.setBackgroundColor(color);
        }
    }

    //分享朋友圈
    private void onShareMomentsClick(View view) {
        // Renders the page at the current item; a null result means that page view is not attached
        // or is not found.
        Bitmap bitmap = getBannerBitmap(viewPager.getCurrentItem());
        if (bitmap != null) {
            ShareUtils.shareBitmap(bitmap, 1);
        } else {
            ToastUtils.showShort("图片获取失败");
        }
    }

    //保存功能
    private void onSaveClick(View view) {
        //保存要获得当前ViewPager2的位置
        savePosition = viewPager.getCurrentItem();
        //申请权限
        requestSavePermission();
    }

    public final void requestSavePermission() {
        int code = 1;
        // Request code 1 is passed, and only a callback value of 1 leads to saving.
        requestPermission(code, integer -> onPermissionResult(integer));
    }

    private void onPermissionResult(int integer) {
        switch (integer) {
            // Any other value is ignored, so nothing is saved and no message is shown.
            case 1:
                //存图片
                saveBanner();
                break;
        }
    }

    //存图片
    public final void saveBanner() {
        // savePosition was taken when the button was tapped, so the page saved is the one visible
        // then, even if the pager moves during the permission request.
        Bitmap map = getBannerBitmap(savePosition);
        // The && stops the gallery write when no bitmap was produced, so both cases show the
        // failure toast.
        boolean isOk = map != null && BitmapUtils.saveBitmapToGallery(getContext(), map);
        if (isOk) {
            ToastUtils.showResId(com.xs.cross.telsato.R.string.save_succeed);
        } else {
            ToastUtils.showResId(com.xs.cross.telsato.R.string.photo_save_fail);
        }
    }

    //获取指定位置Banner的图片
    public final Bitmap getBannerBitmap(int index) {
        // The item root is cast to RelativeLayout; a position with no attached view returns null.
        RelativeLayout layout = (RelativeLayout) layoutManager.findViewByPosition(index);
        if (layout == null) {
            return null;
        }
        View layoutView = null;
        int id = com.xs.cross.telsato.R.id.ll_all_banner;
        // Only direct children are searched, and the first with id ll_all_banner is used; if none
        // matches, the whole item view is rendered.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (view.getId() == id) {
                layoutView = view;
                break;
            }
        }
        logMessage("childView是空的吗？" + (layoutView == null));
        Bitmap bitmap = BitmapUtils.viewToBitmap(layoutView == null ? layout : layoutView);
        return bitmap;
    }

    public List<MyTypeBean> posterList = new ArrayList<>();

    public final void loadPosters() {
        // Clearing and notifying first removes stale posters; bannerAdapter is null if this runs
        // before initView.
        posterList.clear();
        if (bannerAdapter != null) {
            bannerAdapter.notifyDataSetChanged();
        }
        UserInfoBean userInfo = MyApp.getUserInfo();
        // Without user info no request is made and the list stays empty.
        if (userInfo == null || userInfo.isNull())
            return;
        String getUrl = ApiUrls.commonPoster;
        HttpGetBean c = new HttpGetBean(getUrl);
        c.isLogJson = true;
        // The TypeToken tells the response parser to expect a list of PosterBean.
        c.setTypeBean(new TypeToken<List<PosterBean>>() {
        }.getType());
        c.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), c.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    List<PosterBean> posterBeans = httpReturnBean.getList(PosterBean.class);
                    // colors and posterList are filled in the same order, so colors[i] belongs to
                    // poster i; an empty response leaves colors as it was.
                    if (!posterBeans.isEmpty()) {
                        colors = new String[posterBeans.size()];
                        for (int i = 0; i < posterBeans.size(); i++) {
                            PosterBean p = posterBeans.get(i);
                            colors[i] = p.getColor();
                            MyTypeBean t = new MyTypeBean(p.getImg(), p.getBorder());
                            posterList.add(t);
                        }
                    }
                    for (int i = 0; i < posterList.size(); i++) {
                        logMessage(posterList.get(i).getText() + "           " + colors[i]);
                    }
                    if (bannerAdapter != null) {
                        // A new dot adapter is built on each load, with one grid column per
                        // poster.
                        dotAdapter = new DotBannerAdapter(getContext(), posterList, com.xs.cross.telsato.R.layout.item_dot_banner, 2);
                        // Math.max keeps the span count at least 1 when there are no posters,
                        // since GridLayoutManager rejects a span count below 1.
                        dotRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, posterList.size())));
                        dotRecyclerView.setAdapter(dotAdapter);

                        //设置邀请码
                        bannerAdapter.setInviteUrl(AppSettings.getInviteUrl());
                        // The invite URL is set before the refresh so the rebound items pick it
                        // up.
                        bannerAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    //微信分享成功后调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxCodeEventBus event) {
        // Only share events whose error code is 0 are reported.
        if (event.isShare() && event.getErrCode() == 0) {
            reportShareSuccess();
        }
    }

    //调用分享成功接口
    public final void reportShareSuccess() {
        String getUrl = ApiUrls.userShare;
        HttpGetBean c = new HttpGetBean(getUrl);
        c.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), c.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    LDialogBean l = new LDialogBean();
                    // The dialog is built with a fresh LDialogBean that has no fields set here.
                    DialogHelper.createShareOkDialog(getBaseActivity(), l);
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }
}
