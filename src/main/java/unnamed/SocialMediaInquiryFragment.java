/*
 * Shows a social-media lookup screen on the list fragment base, with load-more and refresh turned
 * off, an empty view, and no loading or item binding of its own. Three entry views share one click
 * handler: two store a platform name in AppSettings and open TikTokActivity, and the third only
 * shows a short toast. A scroll listener fades in a top backdrop view as the page scrolls. The
 * backdrop is sized from the header on the first scroll event.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.inquiry.TikTokActivity;

public class SocialMediaInquiryFragment extends ListFragment<MyTypeBean> implements View.OnClickListener{
    /**
     * Zero means not yet measured. After the first scroll event it holds 100dp in pixels, the
     * scroll distance over which the backdrop goes from transparent to opaque.
     */
    public int topOffset=0;
    public View topBackView;
    public NestedScrollView scrollView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_social_media_inquiry;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_social_media_inquiry;
    }

    @Override
    public void initView() {
        enableLoadMore=false;
        refreshAllowed=false;
        applyStatusBar();
        super.initView();
        initScrollListener();
        findView(R.id.view_goTikTokActivity).setOnClickListener(this);
        findView(R.id.view_goSearchFacebookActivity).setOnClickListener(this);
        findView(R.id.view_goYouTubeActivity).setOnClickListener(this);

        adapter.setEmptyView(findView(R.id.lv_no_data));
        notifyAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_goTikTokActivity:
                AppSettings.setPlatName("tiktok");
                ActivityNavigator.startActivitySimple(getContext(), TikTokActivity.class);
                break;
            case R.id.view_goYouTubeActivity:
                AppSettings.setPlatName("youtube");
                ActivityNavigator.startActivitySimple(getContext(), TikTokActivity.class);
                break;
            case R.id.view_goSearchFacebookActivity:
                AppSettings.setPlatName("tiktok");
                // This entry stays on the current screen and gives only a short notice instead of
                // navigating.
                ToastUtils.showShort("即将上线");
                break;
        }
    }

    public final void initScrollListener() {
        topBackView=findView(R.id.view_ll_top_back);
        topBackView.setAlpha(0f);
        scrollView=(NestedScrollView) findView(R.id.scroll_view);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Runs once: the header height sizes the backdrop, then topOffset is replaced by
                // the fixed 100dp fade distance, so later events skip this branch.
                if (topOffset == 0) {
                    topOffset = findView(R.id.ll_top).getHeight();
                    ViewUtils.setSize(topBackView, ViewGroup.LayoutParams.MATCH_PARENT, topOffset);
                    topOffset=ViewUtils.dpToPx(100f);
                }
                if(topOffset>0){
                    // Alpha is scroll position divided by fade distance, capped at 1. With
                    // topOffset 300px, scrollY 150 gives 0.5, and scrollY 450 gives 1.
                    float ff= Math.min(Math.min(topOffset,scrollY),topOffset)*1f/(topOffset);
                    topBackView.setAlpha(ff);
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean itemT, int position) {

    }
}
