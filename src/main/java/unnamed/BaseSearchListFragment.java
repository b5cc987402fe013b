package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SearchConditionBean;
import com.xs.cross.telsato.bean.other.area.CityBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.ProvinceBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A result page of a search screen (BaseSearchActivity): the activity hands it the keyword and the
 * area with applySearchCondition, and it lists the results with a selection the bottom bar acts
 * on (send, save to CRM, bookmark). Pages can be loaded one after another while canLoadNext.
 */
public abstract class BaseSearchListFragment extends ListFragment<MyTypeBean> implements View.OnClickListener {
    public String searchKey;
    /** Skip contacts that are already in the send list. */
    public boolean isSkipDuplicate;
    public CountryBean selectedCountry;
    public ProvinceBean selectedProvince;
    public CityBean selectedCity;
    /** The activity's filters: last 3 days, no phone, no email. */
    public int pendingAction, pageCounter, pageLimit;

    /** Loads the following pages on its own while true (the activity pauses it). */
    public boolean canLoadNext = true;
    public Callbacks.RefreshCallback loadMoreListener;
    public Callbacks.FlagCallback stateListener;

    public int currentType;
    public int rightsType;
    public List<MyTypeBean> selectedItems = new ArrayList<>();
    /** Ids selected before the list was loaded; applyPresetSelection marks them. */
    public Set<String> presetIds = new HashSet<>();
    public List<PutSendBean> sendBeanList = new ArrayList<>();
    public View bottomSelectView;
    public TextView listSizeText;
    public boolean isSendMode;
    public boolean isAddPersonMode;
    public String actionText;
    /** Icon resource of a selected row's check mark. */
    public int selectedIconRes = R.mipmap.ic_select1_orange;

    /** Finds the page's bottom selection bar (ll_bottom_select) and result count (tv_list_size). */
    public void initViews() {
        bottomSelectView = findView(R.id.ll_bottom_select);
        listSizeText = findView(R.id.tv_list_size);
    }

    public void applySearchCondition(SearchConditionBean condition) {
        searchKey = condition.key;
        isSkipDuplicate = condition.isFilterRepeat;
        refresh();
    }

    public void setLoadMoreListener(Callbacks.RefreshCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setStateListener(Callbacks.FlagCallback stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void refresh() {
        selectedItems.clear();
        super.refresh();
    }

    @Override
    public void onResponse(HttpReturnBean returnBean) {
        super.onResponse(returnBean);
        hideLoadAdd();
        parseSearchState(returnBean);
        if (stateListener != null) {
            stateListener.accept(!returnBean.isDataOk());
        }
    }

    /** Clicks of the page's own views; subclasses handle theirs and call super. */
    @Override
    public void onClick(View v) {
    }

    /** Hook: hides the page's "loading more" hint once a page has arrived. */
    public void hideLoadAdd() {
    }

    /** Hook: reads the search's own state (finished, stopped) from a page's response. */
    public void parseSearchState(HttpReturnBean returnBean) {
    }

    /**
     * Asks for the next page when loading on its own is allowed and more pages exist; otherwise
     * tells loadMoreListener the run has ended.
     */
    public void loadMoreIfNeeded() {
        boolean more = total == 0 || dataList.size() < total;
        if (canLoadNext && more && !isLoading) {
            loadMore();
        } else if (loadMoreListener != null) {
            loadMoreListener.accept();
        }
    }

    /** Marks item selected when its id was preset. */
    public MyTypeBean applyPresetSelection(MyTypeBean item) {
        if (item.getId() != null && presetIds.contains(item.getId())) {
            item.setSelect(true);
        }
        return item;
    }

    /** Collects the selected rows into selectedItems and shows the bottom bar while any is. */
    public void updateSelectSummary() {
        selectedItems.clear();
        for (MyTypeBean item : dataList) {
            if (item.isSelect()) {
                selectedItems.add(item);
            }
        }
        if (bottomSelectView != null) {
            bottomSelectView.setVisibility(selectedItems.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /** The selected rows as JSON, for the send pages. */
    public String buildSendJson(List<MyTypeBean> items, boolean byPhone) {
        List<Object> objects = new ArrayList<>();
        for (MyTypeBean item : items) {
            objects.add(item.getObject() != null ? item.getObject() : item);
        }
        return new Gson().toJson(objects);
    }

    /** Hooks of the bottom bar: send (default), save to CRM, bookmark. Each starts from the selection. */
    public void onDefaultAction() {
        updateSelectSummary();
    }

    public void onSaveAction() {
        updateSelectSummary();
    }

    public void onActionChosen() {
        updateSelectSummary();
    }

    /** Empties the list and the selection. */
    public void onListCleared() {
        dataList.clear();
        selectedItems.clear();
        sendBeanList.clear();
        notifyAdapter();
    }
}
