/*
 * Lists shareholders in one of two modes, decided in initView. If activityBean carries JSON rows,
 * they are parsed into dataList and loadedFromCache makes loadData skip the request; otherwise
 * loadData requests the holder list for parentId. Pull refresh and load-more are off, so a single
 * response fills the list. Either way, prepareShareholders gives each row its avatar initials and
 * colour, and the size line shows the row count when showListSize is set.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.firm2.ShareholderBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.home.search.firm.BusinessInfoTabActivity;

import java.util.List;

/**
 * A company's shareholders: the tab of BusinessInfoTabActivity, or the full list opened from
 * FirmInfoFragment with the rows already loaded (passed as JSON, so no request is made).
 */
public class ShareholderListFragment extends ListFragment<ShareholderBean> {

    public TextView listSizeView;
    public boolean showListSize;
    public String parentId;
    /**
     * Set only in initView when cached JSON was parsed; it keeps loadData from requesting over the
     * passed rows.
     */
    public boolean loadedFromCache;

    /** Works out each row's avatar initials and colour before the rows are drawn. */
    public static void prepareShareholders(List<ShareholderBean> shareholders) {
        for (ShareholderBean bean : shareholders) {
            bean.setHeadNameAndColor();
        }
    }

    @Override
    public void onDataLoaded(HttpReturnBean returnBean) {
        super.onDataLoaded(returnBean);
        // Runs after the base handling, so the loaded rows get their initials and colour before
        // binding uses them.
        prepareShareholders(dataList);
        TextViewHelper.setHighlightedLong(listSizeView, R.string.list_size_has_n_shareholder, dataList.size());
        // The row count is reported only when the host is BusinessInfoTabActivity.
        if (getActivity() instanceof BusinessInfoTabActivity) {
            ((BusinessInfoTabActivity) getActivity()).updateTabTime(index, dataList.size());
        }
    }

    @Override
    public void loadData() {
        // url, dataType and pid are set here rather than in initRequest, so the cached mode never
        // configures a request at all.
        if (!loadedFromCache) {
            url = ApiUrls.depthReqCompanyRelationHolder;
            dataType = new TypeToken<List<ShareholderBean>>() {
            }.getType();
            putParam("pid", parentId);
            refresh();
        }
    }

    @Override
    public void initView() {
        // Both switches are set before super.initView, so the list starts with refresh and
        // load-more turned off.
        refreshAllowed = false;
        enableLoadMore = false;

        if (activityBean != null) {
            showListSize = activityBean.isB();
            parentId = activityBean.getId();
            String oldData = activityBean.getJsonText();
            if (!TextUtils.isEmpty(oldData)) {
                List<ShareholderBean> data = new Gson().fromJson(oldData, new TypeToken<List<ShareholderBean>>() {
                }.getType());
                // The cached rows are added and prepared before super.initView, so they are
                // already in dataList when the list is first set up.
                dataList.addAll(data);
                prepareShareholders(dataList);
                loadedFromCache = true;
            }
        }
        super.initView();

        listSizeView = (TextView) findView(R.id.tv_list_size);
        listSizeView.setVisibility(showListSize ? View.VISIBLE : View.GONE);
        // The count is shown here for cached rows and shown again in onDataLoaded after a request.
        TextViewHelper.setHighlightedLong(listSizeView, R.string.list_size_has_n_shareholder, dataList.size());
    }

    @Override
    public void convertItem(ViewHolder2 holder, ShareholderBean item, int position) {
        updateTopDivider(holder, position);
        // setHeadName draws the initials and colour that prepareShareholders worked out earlier.
        item.setHeadName((RadiusLinearLayout) holder.getView(R.id.rll_head_name), (TextView) holder.getView(R.id.tv_head_name));
        holder.setText(R.id.tv_test, item.getShareholder_name());
        holder.setText(R.id.tv_text2, item.getShareholder_direct());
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
