/*
 * Fragment listing fair years with their buyer counts. loadData fetches the year list from the
 * server, fills the inherited dataList and refreshes the adapter. Tapping a row opens the industry
 * screen for that year's bean. Refresh and load-more are switched off, so rows come only from this
 * load request.
 */
package unnamed;

import android.view.View;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.fair.FairYearBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.search.fair.CantonFairIndustryActivity;

public class FairYearListAdapter extends ListFragment<FairYearBean> {
    @Override
    public int getLayoutId() {
        return R.layout.base_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_canton_fair_time_list;
    }

    @Override
    public void initView() {
        // Both paging flags are assigned before the base initView runs.
        this.refreshAllowed = false;
        this.enableLoadMore = false;
        super.initView();
        // Insets the refresh layout 16 dp on the left and right, with no top or bottom margin.
        ViewUtils.setMargins(findView(R.id.refreshLayout), ViewUtils.dpToPx(16), 0, ViewUtils.dpToPx(16), 0);
        setDividerColorRes(1, R.color.color_0A000000);
    }

    @Override
    public void loadData() {
        loadYears();
    }

    @Override
    public void convertItem(ViewHolder2 viewHolder2, final FairYearBean fairYearBean, int i) {
        viewHolder2.setText(R.id.tv_text1, fairYearBean.getText());
        // The second line shows the year's count through a formatted string resource.
        viewHolder2.setText(R.id.tv_text2, ResUtils.formatString(R.string.all_n_buyer, fairYearBean.getNum()));
        // The lambda captures this row's bean, so each click opens the screen for the year it
        // shows.
        viewHolder2.setOnClickListener(R.id.ll_item_all, view -> openIndustry(fairYearBean, view));
    }

    private void openIndustry(FairYearBean fairYearBean, View view) {
        ActivityNavigator.startActivityWithBean(getContext(), CantonFairIndustryActivity.class, new LastActivityBean().setBean(fairYearBean));
    }

    public final void loadYears() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.fairReqYearList);
        // Shows a progress dialog, turns the message flag off and sends the request as POST.
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                // The list is cleared before the result is checked, so a failed request leaves it
                // empty and only the error toast appears; the adapter refreshes in both cases so
                // the screen matches dataList.
                FairYearListAdapter.this.dataList.clear();
                if (httpReturnBean.isDataOk()) {
                    FairYearListAdapter fairYearListAdapter = FairYearListAdapter.this;
                    fairYearListAdapter.dataList.addAll(JsonUtils2.parseListOfClass(httpReturnBean.getData(), FairYearBean.class));
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
                FairYearListAdapter.this.adapter.refresh();
            }
        }));
    }
}
