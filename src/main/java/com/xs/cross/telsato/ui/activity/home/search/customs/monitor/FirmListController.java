/*
 * Drives paged loading of the firm list for the task screen. Each page request carries the
 * activity's current taskKey and generateDate. The first page rebuilds the two header rows, firm
 * rows are appended, and each page's company ids are sent to the activity for contact data and
 * trade counts. The pager's total count is copied into the activity's firmCount and size text.
 * initExtra builds FirmItemAdapter over the same items list, so both classes read and change the
 * same rows.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.monitor;

import android.app.Activity;

import com.xs.cross.telsato.bean.home.search.customs.task.CustomsSmartSubscriptionFirmBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDetailAdapter;
import unnamed.SelectableBeanAdapter;
import unnamed.ViewHolder2;

public class FirmListController extends SelectableBeanAdapter {

    public final CustomsTaskDetailsActivity outer;

    public FirmListController(CustomsTaskDetailsActivity activity, Activity context, int itemLayoutId) {
        super(context, itemLayoutId);
        this.outer = activity;
    }

    @Override
    public void triggerRefresh() {
        // The base refresh runs first, then the loading dialog shows. loadItemsFromResponse
        // dismisses it when a page arrives.
        super.triggerRefresh();
        outer.showLoadingDialog();
    }

    @Override
    public void setTotalCount(long count) {
        super.setTotalCount(count);

        // Only a changed total updates the text and list state. firmCount starts at 0, so a total
        // of 0 never enters this branch.
        if (outer.firmCount != count) {
            outer.firmCount = count;
            outer.showFirmCount(outer.listSizeText, count);
            updateNoNetworkState();
        }

    }

    @Override
    public void preparePagingParams() {
        super.preparePagingParams();
        // selectTimeItem changes these values, so every page request carries the time that is
        // currently chosen.
        requestParams.put("taskKey", outer.taskKey);
        requestParams.put("generateDate", outer.generateDate);
    }

    @Override
    public void loadItemsFromResponse(HttpReturnBean result) {
        if (isFirstPage()) {
            // Rebuilding the header rows on the first page keeps a refresh from appending to old
            // firm rows.
            CustomsTaskDetailsActivity.resetHeaders(outer);
        }

        List<MyTypeBean> newItems = new ArrayList<>();
        List<String> companyIds = new ArrayList<>();

        if (result.isDataOk()) {
            List<CustomsSmartSubscriptionFirmBean> firmBeans = result.getList(CustomsSmartSubscriptionFirmBean.class);

            for (CustomsSmartSubscriptionFirmBean firmBean : firmBeans) {
                newItems.add(new MyTypeBean()
                        .setObject(firmBean)
                        .setId(firmBean.getCompanyId()));

                companyIds.add(firmBean.getCompanyId());
            }

        }

        boolean isEmpty = newItems.isEmpty();
        boolean noFirmItems = BaseDetailAdapter.countTypeIn(0, items) == 0;
        boolean noEmptyItem = BaseDetailAdapter.countTypeIn(101, items) == 0;
        // The no-data row is added only for an empty page with no firm rows and no existing
        // no-data row, and paging then stops. An empty later page also stops paging, a failed one
        // keeps pageNo, and any other page advances pageNo.
        boolean isNoData = noFirmItems && noEmptyItem;

        if (isEmpty && isNoData) {
            newItems.add(new MyTypeBean(101).setCanSelect(false));
            markNoMoreData();
        } else if (isEmpty) {
            if (result.isDataOk()) {
                markNoMoreData();
            }
        } else {
            pageNo += 1;
        }

        items.addAll(newItems);

        // Both requests return at once on an empty id list, so empty or failed pages add no calls.
        CustomsTaskDetailsActivity.launchContactSearch(outer, companyIds);
        CustomsTaskDetailsActivity.launchFirmCounts(outer, companyIds);

        outer.dismissLoadingDialog();
    }

    @Override
    public void bindItem(ViewHolder2 holder, MyTypeBean item, int index) { }

    @Override
    public void initExtra() {
        super.initExtra();
        initBottomBar();
        isRefreshEnabled = false;
        // itemLayouts maps each row type to its layout. The cast requires the context to be the
        // task activity.
        adapter = new FirmItemAdapter(this, getSelectContext(), items, ((CustomsTaskDetailsActivity) getContext()).itemLayouts);
        adapter.maxCount = 999;
    }

}
