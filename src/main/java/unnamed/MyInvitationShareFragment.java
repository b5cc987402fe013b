/*
 * Fills one list page from four POST requests that loadData sends together. The benefit, team
 * report and trend requests each hand their result to InvitationAdapter. The paged member request
 * fills memberItems and is the only one that ends the pull-to-refresh and load-more spinners.
 * pageNo resets to 1 on refresh and advances only after a full page; a short page turns load more
 * off. Failures of the three summary requests are dropped silently; only a failed member page
 * shows a toast.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.InvitationPersonnelBean;
import com.xs.cross.telsato.bean.main.my.InvitationReportBean;
import com.xs.cross.telsato.bean.main.my.InvitationTrendBean;
import com.xs.cross.telsato.bean.main.my.money.BenefitBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The "my invitation" page: InvitationAdapter's header (earnings from /manage/benefit/report), then
 * either the invited members (/manage/team/list, paged) or the statistics card (/manage/team/report
 * and /manage/team/trend). Pull to refresh reloads all; load more asks the next member page.
 */
public class MyInvitationShareFragment extends BaseFragment {
    public List<MyTypeBean> items = new ArrayList<>();
    /**
     * Member rows only; the adapter receives both lists and is asked to rebuild after memberItems
     * changes.
     */
    public List<MyTypeBean> memberItems = new ArrayList<>();
    public InvitationAdapter adapter;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public int pageNo = 1;
    public int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.base_list;
    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.recycler_view);
        // refreshLayout is assigned only below, so the mode callback checks it for null.
        adapter = new InvitationAdapter(getContext(), items, memberItems, isList -> {
            // Only the member list pages; the statistics card has nothing more to load.
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(isList);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> loadData());
        refreshLayout.setOnLoadMoreListener(layout -> loadMembers());
        adapter.rebuildItems();
    }

    @Override
    public void loadData() {
        // Page 1 and a cleared no-more flag must come before the member request below reads
        // pageNo.
        pageNo = 1;
        refreshLayout.resetNoMoreData();
        loadBenefit();
        loadReport();
        loadTrend();
        loadMembers();
    }

    public final void loadBenefit() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.manageBenefitReport);
        getBean.setTypeBean(BenefitBean.class);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(result -> {
            // Failures are ignored here, with no message, and the header keeps its previous
            // values.
            if (result.isDataOk()) {
                adapter.setBenefit((BenefitBean) result.getObjectBean());
            }
        }));
    }

    public final void loadReport() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.manageTeamReport);
        getBean.setTypeBean(InvitationReportBean.class);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(result -> {
            if (result.isDataOk()) {
                adapter.setReport((InvitationReportBean) result.getObjectBean());
            }
        }));
    }

    public final void loadTrend() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.manageTeamTrend);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(result -> {
            if (result.isDataOk()) {
                adapter.setTrends(result.getList(InvitationTrendBean.class));
                adapter.refresh();
            }
        }));
    }

    public final void loadMembers() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.manageTeamList);
        getBean.put("pageNo", pageNo);
        getBean.put("pageSize", pageSize);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        // The page this request asked for; the reply tests it instead of pageNo, which another
        // load may change before the reply arrives.
        final int requestedPage = pageNo;
        HttpUtils.request(getContext(), getBean.setOnFinish(result -> {
            // Both spinners are stopped whichever gesture started the request, and also when it
            // failed.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (!result.isDataOk()) {
                ToastUtils.showHttpError(result);
                return;
            }
            // A first page replaces the members; later pages append to them.
            if (requestedPage == 1) {
                memberItems.clear();
            }
            List<InvitationPersonnelBean> list = result.getList(InvitationPersonnelBean.class);
            for (InvitationPersonnelBean bean : list) {
                memberItems.add(new MyTypeBean(InvitationAdapter.TYPE_LIST).setObject(bean));
            }
            // With pageSize 20, a reply of 20 rows moves pageNo to the next page, while 7 rows (or
            // none) marks the last page and leaves pageNo where it is.
            if (list.size() < pageSize) {
                refreshLayout.setNoMoreData(true);
            } else {
                pageNo++;
            }
            adapter.rebuildItems();
        }));
    }
}
