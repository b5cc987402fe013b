/*
 * Lists monitor tasks through ListFragment. initView reads the update's id and date from
 * activityBean before the base initView runs, initRequest names the endpoint and item type, and
 * prepareParams adds both values to each request. convertItem fills each task row and builds the
 * arguments for the details screen.
 */
package unnamed;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.task.CustomsTaskBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.monitor.CustomsTaskDetailsActivity;

/**
 * 更新列表: the monitor tasks that got new data in one update (the push with id 2 hands over
 * updateRecordId and generateDate). Each row shows the task's name, products, search type and
 * countries; a tap opens that task's details at this update.
 */
public class UpdateTaskListFragment extends ListFragment<CustomsTaskBean> {
    public String updateRecordId;
    public String generateDate;

    @Override
    public void initView() {
        // Without activityBean both fields stay null; they are read before super.initView so they
        // are in place for any request it starts.
        if (activityBean != null) {
            updateRecordId = activityBean.getMapString("updateRecordId");
            generateDate = activityBean.getMapString("generateDate");
        }
        super.initView();
    }

    @Override
    public void initRequest() {
        url = ApiUrls.monitorProductRecord;
        dataType = typeOf(CustomsTaskBean.class);
    }

    @Override
    public void prepareParams() {
        // The base parameters go in first, then the update's id and date on top of them.
        super.prepareParams();
        putParam("updateRecordId", updateRecordId);
        putParam("generateDate", generateDate);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_customs_task;
    }

    @Override
    public void convertItem(ViewHolder2 holder, CustomsTaskBean bean, int position) {
        holder.setText(R.id.tv_taskName, bean.getTaskName());
        holder.setText(R.id.tv_products, bean.getProductText());
        // Any search type other than 1 shows the second label.
        holder.setText(R.id.tv_searchType, bean.getSearchType() == 1 ? "找采购商" : "找供应商");
        holder.setText(R.id.tv_OriginCountry, bean.getOriginCountryText());
        holder.setText(R.id.tv_ArrivalCountry, bean.getArrivalCountryText());
        // taskId goes over as a string. firstNonEmptyOf picks the row's own generateDate before
        // the update's date, so a bean without one still opens at this update.
        holder.setOnClickListener(R.id.ll_content, v -> openActivity(CustomsTaskDetailsActivity.class, new LastActivityBean()
                .put("taskId", bean.getTaskId() + "")
                .put("taskKey", bean.getTaskKey())
                .put("generateDate", StringUtils.firstNonEmptyOf(bean.getGenerateDate(), generateDate))));
    }
}
