/*
 * Shows a list of executives for one parent company. initView reads the passed bean to get the
 * count-label flag, the parent id and an optional JSON list. If that JSON is non-empty, it is
 * parsed straight into dataList and loadedFromCache is set, so loadData sends no request.
 * Otherwise loadData sets the endpoint, the element type and the pid parameter, then refreshes.
 * onDataLoaded then updates the count label and reports the size to the hosting tab activity.
 * Pull-to-refresh and load-more are turned off in every case.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.firm2.ExecutiveBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.home.search.firm.BusinessInfoTabActivity;

import java.util.List;

public class ExecutiveListFragment extends ListFragment<ExecutiveBean> {

    public TextView listSizeView;
    public boolean showListSize, hasItems;
    public String parentId;
    public boolean loadedFromCache;

    @Override
    public void onDataLoaded(HttpReturnBean returnBean) {
        super.onDataLoaded(returnBean);
        hasItems = !dataList.isEmpty();
        TextViewHelper.setHighlightedLong(listSizeView, R.string.list_size_has_n_executive, dataList.size());
        // The count goes to the tab strip only when the host is BusinessInfoTabActivity; any other
        // host just gets the label update.
        if (getActivity() instanceof BusinessInfoTabActivity) {
            ((BusinessInfoTabActivity) getActivity()).updateTabTime(index, dataList.size());
        }
    }

    @Override
    public void loadData() {
        // Cached data from initView already fills the list, so a second load would only repeat it.
        if (!loadedFromCache) {
            url = ApiUrls.depthReqCompanyRelationExecutive;
            // The element type must be set before refresh so the response can be parsed as a list
            // of ExecutiveBean.
            dataType = new TypeToken<List<ExecutiveBean>>() {
            }.getType();
            putParam("pid", parentId);
            refresh();
        }
    }

    @Override
    public void initView() {
        // Both flags are set before super.initView runs, whether or not cached data exists.
        refreshAllowed = false;
        enableLoadMore = false;

        if (activityBean != null) {
            showListSize = activityBean.isB();
            parentId = activityBean.getId();
            String oldData = activityBean.getJsonText();
            // isEmpty guards against both null and an empty string, so with no cached text the
            // fragment falls back to the network load.
            if (!TextUtils.isEmpty(oldData)) {
                Gson gson = new Gson();
                List<ExecutiveBean> data = gson.fromJson(oldData, new TypeToken<List<ExecutiveBean>>() {
                }.getType());
                dataList.addAll(data);
                loadedFromCache = true;
            }
        }

        if (loadedFromCache) {
            refreshAllowed = false;
            enableLoadMore = false;
        }
        super.initView();


        // Recomputed here because cached items may have been added to dataList above.
        hasItems = !dataList.isEmpty();

        listSizeView = (TextView) findView(R.id.tv_list_size);

        listSizeView.setVisibility(showListSize ? View.VISIBLE : View.GONE);
        // The count label is set here and again in onDataLoaded.
        TextViewHelper.setHighlightedLong(listSizeView, R.string.list_size_has_n_executive, dataList.size());
    }

    @Override
    public void convertItem(ViewHolder2 holder, ExecutiveBean item, int position) {
        updateTopDivider(holder , position);
        item.setHeadName((RadiusLinearLayout) holder.getView(R.id.rll_head_name), (TextView) holder.getView(R.id.tv_head_name));
        holder.setText(R.id.tv_test, item.getName());
        holder.setText(R.id.tv_text2, item.getPosition());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shareholder_info;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_executive_info;
    }
}
