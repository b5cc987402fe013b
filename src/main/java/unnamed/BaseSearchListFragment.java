/*
 * Lists the results of one search, page by page, and lets the user select rows for the bottom
 * bar's actions. The host sets the area fields and calls applySearchCondition, which stores the
 * keyword and refreshes. Each response passes through onResponse: the base handling, then
 * hideLoadAdd, then parseSearchState, then a redraw, and finally stateListener learns whether
 * loading has stopped. loadMoreIfNeeded then asks for another page or tells loadMoreListener that
 * the run is over. Selection lives on the rows' own select flags in dataList; updateSelectSummary
 * copies the selected rows into selectedItems and shows or hides bottomSelectView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SearchConditionBean;
import com.xs.cross.telsato.bean.other.area.CityBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.ProvinceBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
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

    /**
     * Holds a value for subclasses; nothing in this class reads it.
     */
    public int currentType;
    public int rightsType;
    /**
     * A snapshot, not a live view: it is rebuilt from dataList's select flags by
     * updateSelectSummary and emptied by refresh and onListCleared.
     */
    public List<MyTypeBean> selectedItems = new ArrayList<>();
    /** Ids selected before the list was loaded; applyPresetSelection marks them. */
    public Set<String> presetIds = new HashSet<>();
    /**
     * This class only ever empties it, in onListCleared.
     */
    public List<PutSendBean> sendBeanList = new ArrayList<>();
    /**
     * Looked up by initViews and null-checked at every use, so a layout without ll_bottom_select
     * simply shows no bar.
     */
    public View bottomSelectView;
    /** The bottom bar's tools row (ll_bottom_tools) and its cancel / confirm buttons. */
    public View bottomToolsView, cancelButton;
    public TextView okButton;
    /**
     * Assigned twice, in onCreateView and again in initViews, each time from the same tv_list_size
     * id.
     */
    public TextView listSizeText;
    public boolean isSendMode;
    public boolean isAddPersonMode;
    /** The page never shows the bottom selection bar. */
    public boolean isHideBottom;
    public String actionText;
    /** Icon resource of a selected row's check mark. */
    public int selectedIconRes = R.mipmap.ic_select1_orange;

    /** Id of the search whose results the page shows (sent with detail and export requests). */
    public String searchId;
    /** Most results one search may fetch: the user's rights (loadConditionTask) or the caller's. */
    public long maxLength;
    /** Offset of the next page of a polled search: the rows already shown. */
    public long pageOffset;
    /** Set while the last page was full, so a further page may be asked for at once. */
    public boolean isPromptlyGet;
    /** Rows can be selected (check mark shown) for the bottom bar's actions. */
    public boolean isSelectable;
    /** What initView builds: the rows' check marks, the result header, row gaps, the adapter's empty view. */
    public boolean showCheckbox = true, showHeader = true, showDivider, showEmpty = true;
    /** A failed page shows no error toast. */
    public boolean ignoreError;
    /** Unit of the result count, e.g. 家企业. */
    public String sizeUnit;
    /** The "add to address book" bar (ll_bottom_tools_add_book), shown on the search lists. */
    public View addBookLayout;
    /** The result header above the list. */
    public ListHeader listHeader;

    /** The result header: the line with the result count (tv_list_size), shown when a search is done. */
    public static class ListHeader {
        public View resultLayout;

        public ListHeader(View root) {
            // This is the same view as listSizeText, so hiding the header also hides the count
            // text.
            resultLayout = root.findViewById(R.id.tv_list_size);
        }
    }

    /** Inflates the page first, so subclasses reach listHeader and addBookLayout already in initView. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page is inflated only once; when the view is created again, the earlier rootLayout
        // is reused and the lookups below are simply rebound to it.
        if (rootLayout == null) {
            rootLayout = inflater.inflate(getLayoutId(), container, false);
        }
        listHeader = new ListHeader(rootLayout);
        listSizeText = rootLayout.findViewById(R.id.tv_list_size);
        addBookLayout = rootLayout.findViewById(R.id.ll_bottom_tools_add_book);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        if (showDivider) {
            setDividerColor(10);
        }
        // The null check lets layouts without tv_list_size turn the header off without a crash.
        if (!showHeader && listHeader.resultLayout != null) {
            listHeader.resultLayout.setVisibility(View.GONE);
        }
    }

    /** Asks the user's rights of rightsType; the search cap (maxLength) is the total they allow for taskType. */
    public void loadConditionTask(int rightsType, int taskType) {
        AccountUtils.fetchRightsWithCallback(rightsType, getContext(), rights -> {
            // userRights is stored whether or not the cap below changes.
            userRights = rights;
            // A cap the caller set beforehand wins. Only an unset cap (0) takes the total from the
            // rights for taskType.
            if (maxLength == 0) {
                maxLength = rights.getSearchTotal(taskType);
            }
        });
    }

    /** Picks the check mark of selected rows in the page's theme colour. */
    public void syncThemeColors() {
        // Only the blue theme swaps the icon; every other theme keeps the orange default.
        if (themeColor == R.color.my_theme_color_blue) {
            selectedIconRes = R.mipmap.ic_select1_blue;
        }
    }

    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
        // The rows are rebound so their check marks appear or disappear at once.
        notifyAdapter();
    }

    /** Gives the list its adapter when it has none yet. */
    public void initListAdapter() {
        // This compares by identity. It sets the adapter when the list has none or a different
        // one, so calling it again is harmless.
        if (recyclerView != null && recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    /** Binds what every search row shares: its check mark. */
    public void bindItemView(ViewHolder2 holder, MyTypeBean item, int position) {
        bindSelectionState(holder, position);
    }

    /** Shows the row's check mark (img_select) while rows are selectable; a click on it toggles the row. */
    public void bindSelectionState(ViewHolder2 holder, int position) {
        ImageView check = holder.getView(R.id.img_select);
        // Returns early when the row layout has no img_select, or when the position lies past
        // dataList, so such rows are left untouched instead of throwing.
        if (check == null || position >= dataList.size()) {
            return;
        }
        MyTypeBean item = dataList.get(position);
        // The check mark needs both switches on: the page must be in selection mode, and
        // showCheckbox must allow it.
        check.setVisibility(isSelectable && showCheckbox ? View.VISIBLE : View.GONE);
        check.setImageResource(item.isSelect() ? selectedIconRes : R.mipmap.ic_select0);
        // The listener captures the row bound at this moment. A tap flips its flag, rebuilds
        // selectedItems and the bar's visibility, and then redraws so the icon follows.
        check.setOnClickListener(v -> {
            item.setSelect(!item.isSelect());
            updateSelectSummary();
            notifyAdapter();
        });
    }

    /** Sends the chosen area with the search. */
    public void fillCountryParams() {
        if (selectedCountry != null) {
            // The country sends getId while the province and city send getI. Each key is put only
            // when its level is chosen.
            params.put("countryId", selectedCountry.getId());
        }
        if (selectedProvince != null) {
            params.put("provinceId", selectedProvince.getI());
        }
        if (selectedCity != null) {
            params.put("cityId", selectedCity.getI());
        }
    }

    /** Hook: shows the page's "loading more" hint while a search goes on. */
    public void showLoadAdd() {
    }

    /**
     * Leaving the page while its search still loads asks whether to stop it; returns true while
     * that question is shown (the page stays open), false when nothing runs.
     */
    public boolean confirmBackgroundRun(int colorRes) {
        // No question is asked when nothing is loading or the page is detached; the caller can
        // then leave at once.
        if (!isLoading || getActivity() == null) {
            return false;
        }
        String confirm = getStringById(R.string.but_confirm);
        DialogHelper.createCancelConfirmDialog(getActivity(), new String[]{getStringById(R.string.search_quit_title),
                getStringById(R.string.search_quit_running)}, colorRes, label -> {
            // Only the confirm label acts. Any other choice just closes the dialog and the search
            // goes on.
            if (confirm.equals(label) && getActivity() != null) {
                // canLoadNext is cleared first, so a page that still arrives makes
                // loadMoreIfNeeded stop instead of asking for the next one.
                canLoadNext = false;
                finishLoading();
                getActivity().finish();
            }
        }).show();
        return true;
    }

    /** Opens the send page (SMS when byPhone, else mail) with the selection as JSON. */
    public void openResultPage(String json, boolean byPhone) {
        ActivityNavigator.openMailOrSms(getContext(), new LastActivityBean().setJsonText(json), byPhone);
    }

    /** Shows or hides the bottom selection bar, its action labelled text. */
    public void setActionButton(boolean show, String text) {
        actionText = text;
        // Selection mode follows the bar: hiding the bar also hides every row's check mark on the
        // next bind.
        isSelectable = show;
        if (bottomSelectView != null) {
            bottomSelectView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        notifyAdapter();
    }

    /** The rows of a page are read once, by parseSearchState (or a subclass's own onResponse); here the total is taken and a failure shows. */
    @Override
    public void onDataLoaded(HttpReturnBean returnBean) {
        // With ignoreError set, a failed page does nothing at all. A successful page always
        // updates the total, whatever ignoreError is.
        if (!ignoreError && !returnBean.isDataOk()) {
            ToastUtils.showHttpError(returnBean);
        } else if (returnBean.isDataOk()) {
            syncTotal(returnBean);
        }
    }

    @Override
    public void onEmptyResult() {
        // With showEmpty off, an empty result leaves the list as it is, without the base empty
        // state.
        if (showEmpty) {
            super.onEmptyResult();
        }
    }

    /** Finds the page's bottom selection bar (ll_bottom_select) and result count (tv_list_size). */
    public void initViews() {
        bottomSelectView = findView(R.id.ll_bottom_select);
        listSizeText = findView(R.id.tv_list_size);
        bottomToolsView = findView(R.id.ll_bottom_tools);
        cancelButton = findView(R.id.tv_cancel);
        okButton = findView(R.id.tv_ok);
    }

    public void applySearchCondition(SearchConditionBean condition) {
        // Only the keyword and the duplicate switch are taken from the condition. The area fields
        // must already be set before this call, because refresh reads them through
        // fillCountryParams.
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
        // The old selection is dropped before reloading, so selectedItems never holds rows from
        // the previous results.
        selectedItems.clear();
        super.refresh();
    }

    @Override
    public void onResponse(HttpReturnBean returnBean) {
        super.onResponse(returnBean);
        // The order matters: the hint is hidden first, then the subclass reads the search state,
        // and only then are the rows redrawn.
        hideLoadAdd();
        parseSearchState(returnBean);
        notifyAdapter();
        // True once the run has stopped: no further page was asked for (a failed page stops it too).
        if (stateListener != null) {
            stateListener.accept(!isLoading);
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
     * Asks for the next page when loading on its own is allowed, the last page was full
     * (isPromptlyGet) and the search cap (maxLength) is not reached; otherwise tells
     * loadMoreListener the run has ended.
     */
    public void loadMoreIfNeeded() {
        // total 0 counts as "not known yet" and allows more; a maxLength of 0 or less means no
        // cap. For example, with isPromptlyGet set, total 120, 100 rows shown and maxLength 100,
        // the check 100 < 100 fails, so no page is asked for and loadMoreListener is told.
        boolean more = isPromptlyGet && (total == 0 || dataList.size() < total)
                && (maxLength <= 0 || dataList.size() < maxLength);
        // The isLoading check keeps a request already running from being asked for twice. When the
        // host has paused the run, the listener is told as if the run had ended.
        if (canLoadNext && more && !isLoading) {
            loadMore();
        } else if (loadMoreListener != null) {
            loadMoreListener.accept();
        }
    }

    /** Marks item selected when its id was preset. */
    public MyTypeBean applyPresetSelection(MyTypeBean item) {
        // A row without an id is never preset.
        if (item.getId() != null && presetIds.contains(item.getId())) {
            item.setSelect(true);
        }
        return item;
    }

    /** Collects the selected rows into selectedItems and shows the bottom bar while any is. */
    public void updateSelectSummary() {
        // The list is rebuilt from scratch on every call, so deselected rows drop out and the
        // order follows dataList.
        selectedItems.clear();
        for (MyTypeBean item : dataList) {
            if (item.isSelect()) {
                selectedItems.add(item);
            }
        }
        if (bottomSelectView != null) {
            // The bar shows only when at least one row is selected and the page does not hide it.
            bottomSelectView.setVisibility(selectedItems.isEmpty() || isHideBottom ? View.GONE : View.VISIBLE);
        }
    }

    /** The selected rows as JSON, for the send pages. */
    public String buildSendJson(List<MyTypeBean> items, boolean byPhone) {
        List<Object> objects = new ArrayList<>();
        for (MyTypeBean item : items) {
            // A row that wraps an object is sent as that object; any other row is sent as the bean
            // itself.
            objects.add(item.getObject() != null ? item.getObject() : item);
        }
        return new Gson().toJson(objects);
    }

    /** Hooks of the bottom bar: send (default), save to CRM, bookmark. Each starts from the selection. */
    public void onDefaultAction() {
        // Each hook first rebuilds selectedItems, so an override that calls super works on the
        // current selection.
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
        // presetIds is kept, so preset ids are marked again on the next load.
        dataList.clear();
        selectedItems.clear();
        sendBeanList.clear();
        notifyAdapter();
    }
}
