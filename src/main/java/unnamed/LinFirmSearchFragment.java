/*
 * Runs a paged company search inside LinSearchActivity and shows each result as a selectable row.
 * setSearchParams stores the criteria and can trigger refresh. refresh writes a summary of the
 * criteria into the activity's search box before the base refresh. For each request,
 * onBeforeRequest copies the page number and size into the criteria, and getSearchBody adds the
 * website filter from the dropdown. onDataLoaded wraps each company bean in a MyTypeBean and
 * appends it. convertItem then renders the row from that bean. The filter popup is built lazily,
 * and its parallel lists hold the website group at index 0.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.LinSearchFirmBean;
import com.xs.cross.telsato.bean.home.search.linkedin.PutLinBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinFirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinSearchActivity;
import com.xs.cross.telsato.ui.activity.tools.FiltrateActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

public class LinFirmSearchFragment extends BaseSelectSendFragment {
    /**
     * Assigned in initView by casting the host activity, so the fragment only works when hosted by
     * LinSearchActivity.
     */
    public LinSearchActivity searchActivity;
    /**
     * Stays null until setSearchParams is called. getSearchBody writes to it without a null check,
     * so it must be set before a request body is built.
     */
    public PutLinBean searchParams;

    /**
     * Created on the first non-advanced call to showFilterDropdown. Until then getSearchBody skips
     * reading the filter.
     */
    public DropDownPopup filterPopup;
    public View anchorView;
    public int filterLayoutId = R.layout.filter_canton_lin_firm;

    /**
     * These three lists run in parallel: the same index refers to one filter group's view, options
     * and adapter.
     */
    public List<RecyclerView> recyclerViews = new ArrayList<>();
    public List<List<MyTypeBean>> filterGroups = new ArrayList<>();
    public List<CountryAdapter> filterAdapters = new ArrayList<>();
    public List<MyTypeBean> selectedItems2 = new ArrayList<>();

    public TextView filterLabel;
    public TextView selectedText;
    public Dialog selectDialog;

    public static String toJsonList(List<MyTypeBean> itemList, boolean isEnglish) {
        Gson gson = new Gson();
        return gson.toJson(new ArrayList<>());
    }

    @Override
    public void onDataLoaded(HttpReturnBean httpReturnBean) {
        List<LinSearchFirmBean> linList;
        List<MyTypeBean> typeList = new ArrayList<>();
        if (httpReturnBean.isDataOk()) {
            // On success the total comes from the response and the new page is appended to the
            // rows already loaded.
            total = syncTotal(httpReturnBean);
            linList = httpReturnBean.getList(LinSearchFirmBean.class);
            for (LinSearchFirmBean item : linList) {
                typeList.add(new MyTypeBean()
                        .setObject(item)
                        .setName(item.getJob_company_name())
                        .setPhoneMail(item.getPhone(), item.getEmail())
                        .setCrmId(item.getJob_company_id()));
            }
            appendData(typeList);
        } else {
            // On failure the total drops to 0 but rows already loaded are not removed.
            total = 0;
        }
        // Both branches update the count label and the condition layout, so a failed load still
        // shows 0.
        setListSize(total);
        searchActivity.initConditionLayout();
    }

    @Override
    public void onBeforeRequest(HttpGetBean httpGetBean) {
        if (searchParams != null) {
            // Copied on every request so the body sent carries the current page.
            searchParams.pageNo = pageNo;
            searchParams.pageSize = pageSize;
        }
        httpGetBean.setFormBodyArr(getSearchBody());
    }

    @Override
    public void loadData() {
        ignoreError = true;
        // Sets the expected list type and endpoint, then starts the first load through refresh,
        // which also fills the search box.
        dataType = new TypeToken<List<LinSearchFirmBean>>(){}.getType();
        url = ApiUrls.linkedinReqCompany;
        refresh();
    }

    @Override
    public void initView() {
        // Throws ClassCastException if the host is a different activity.
        searchActivity = (LinSearchActivity) getActivity();
        themeColor = R.color.my_theme_color_blue;
        showNoDataView = true;
        super.initView();
        showListSize(R.string.search_n_linkedin_firm);
        onSearchInit();
        ((LinearLayout) findView(R.id.ll_right)).removeAllViews();
        setDividerColor(10);
    }

    public void onSearchInit() {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_lin_search_firm;
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean item, int position) {
        // The object stored in onDataLoaded, so the cast always matches for rows loaded by this
        // fragment.
        LinSearchFirmBean firmBean = (LinSearchFirmBean) item.getObject();
        // 是否已浏览
        View imgBrowse = holder.getView(R.id.tv_browse);
        imgBrowse.setVisibility(firmBean.isHas_view() ? View.VISIBLE : View.INVISIBLE);
        TextView tvFullName = (TextView) holder.getView(R.id.tv_full_name);
        String fullName = firmBean.getJob_company_name();
        if (fullName == null) {
            // A missing name shows as "--", so the highlight spans are always built over a
            // non-null string.
            fullName =  "--";
        }
        // Spans are built once per item and cached on it, so later binds of the same item reuse
        // them without re-scanning the highlight array.
        if (item.getTextColorBeans() == null) {
            item.setTextColorBeans(StringUtils.buildColoredSpans(fullName, firmBean.getHighlightArr(),
                    R.color.my_theme_color_blue, false));
        }
        TextViewHelper.setColorBeanList(tvFullName, item.getTextColorBeans());
        // 国旗
        TextViewHelper.bindCountryIconText(tvFullName, item, firmBean.getJob_company_country_iso_code(), false);
        // 所属行业
        RecyclerView rvIndustry = (RecyclerView) holder.getView(R.id.rv_industry);
        CommonUtils.setupTypeListSimple(getContext(), rvIndustry, firmBean.getJob_company_industry(), 1, null);
        // 公司描述
        holder.setText(R.id.tv_describe, firmBean.getDescribe());
        // 公司规模
        int personCount = CommonUtils.toInt(firmBean.getPerson_count());
        // The count is parsed with toInt. Example: "0" shows img_person_count_head, while "25"
        // shows img_person_count_head3. Exactly one of the two is visible.
        holder.getView(R.id.img_person_count_head).setVisibility(personCount == 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.img_person_count_head3).setVisibility(personCount != 0 ? View.VISIBLE : View.GONE);
        TextView tvPersonCount = (TextView) holder.getView(R.id.tv_person_count);
        // The count is inserted as text into the formatted string and highlighted in the theme
        // color.
        TextViewHelper.setFormattedHighlight(tvPersonCount, R.string.lin_current_firm_n_person, "" + personCount, themeColor);
        // 网站
        TextView tvWebsite = (TextView) holder.getView(R.id.tv_website);
        String website = firmBean.getJob_company_website();
        holder.setText(tvWebsite, website);
        // The listener captures this bind's website, so a recycled row opens the URL of its
        // current item.
        tvWebsite.setOnClickListener(v -> openWebsite(website, v));
        // 社交媒体列表
        List<MyTypeBean> socialList = SocialMediaHelper.buildTypeBeansFromArray(new String[][]{
                {"linkedin", firmBean.getJob_company_linkedin_url()},
                {"facebook", firmBean.getJob_company_facebook_url()},
                {"twitter",  firmBean.getJob_company_twitter_url()}});
        SocialIconAdapter2 socialAdapter = new SocialIconAdapter2(getContext(), socialList, 43);
        RecyclerView rvSocial = (RecyclerView) holder.getView(R.id.rv_social);
        rvSocial.setLayoutManager(new LinearLayoutManager(getContext(),  LinearLayoutManager.HORIZONTAL, false));
        rvSocial.setAdapter(socialAdapter);
        RecyclerUtil.setDivider(rvSocial, 16, R.color.transparent, 0, 0);
        // 条目点击
        holder.setOnClickListener(R.id.content_view, v -> openFirmDetails(firmBean, v));
    }

    private void openFirmDetails(LinSearchFirmBean firmBean, View view) {
        // Only the company id is passed. The details screen works from that id alone.
        ActivityNavigator.startActivityWithBean(getContext(), LinFirmDetailsActivity.class, new LastActivityBean()
                        .setId(firmBean.getJob_company_id()));
    }

    public PutLinBean getSearchBody() {
        // Cleared on every call, so a filter that was reset or never chosen does not keep the
        // previous value. Example: choosing the first option sends type 1, choosing the second
        // sends 0, and choosing neither sends null.
        searchParams.hasWebsite = null;
        if (filterPopup != null) {
            MyTypeBean typeBean = SelectOptionUtils.getSelectedBean(filterGroups.get(0));
            if (typeBean != null) {
                searchParams.hasWebsite = typeBean.getType();
            }
        }
        // Returns the same mutable object held in searchParams, not a copy.
        return searchParams;
    }

    public void setSearchParams(PutLinBean searchParams, boolean update) {
        this.searchParams = searchParams;
        // Passing false stores the criteria without issuing a request.
        if (update) {
            refresh();
        }
    }

    public void showFilterDropdown(boolean isHighSearch) {
        // Advanced search opens its own screen and never builds or shows the dropdown.
        if (isHighSearch) {
            FiltrateActivity.start(getContext(), new LastActivityBean().setTitle("高级搜索")
                    .setcName(AdvancedSearchFragment.class));
            return;
        }
        if (filterPopup == null) {
            anchorView = searchActivity.getStatusBarView();
            filterPopup = DialogHelper.createFullPopup(getActivity(), filterLayoutId);
            filterPopup.setOnDismiss(() -> clearDropdownBackground());
            // Clearing the lists before adding keeps the website group at index 0, which
            // getSearchBody reads.
            recyclerViews.clear();
            filterGroups.clear();
            filterAdapters.clear();
            recyclerViews.add((RecyclerView) filterPopup.findView(R.id.rv_website));
            // The first option carries type 1 and the second carries type 0. Whichever is selected
            // becomes hasWebsite.
            filterGroups.add(SelectOptionUtils.toList(
                    new MyTypeBean(1, ResUtils.getStringById(R.string.gv_type_has)),
                    new MyTypeBean(0, ResUtils.getStringById(R.string.unlimited))
            ));
            CountryAdapter filterAdapter = TextViewHelper.setupDefaultGrid(getContext(), recyclerViews.get(0), filterGroups.get(0));
            filterAdapters.add(filterAdapter);
            filterAdapter.textColor = R.color.textColor_e0000000;
            filterAdapter.selectTextColor = R.color.my_theme_color_blue;
            filterAdapter.bgColor = R.color.color_f9f9f9;
            filterAdapter.selectBgColor = R.color.color_f3f9ff;
            filterAdapter.textSize = 13;
            filterPopup.findView(R.id.img_close).setOnClickListener(v -> closeDropdown(v));
            filterPopup.findView(R.id.tv_screen_reset).setOnClickListener(v -> resetFilters(v));
            filterPopup.findView(R.id.tv_screen_ok).setOnClickListener(v -> confirmFilter(v));
        }
        // The anchor turns white while the popup is shown. The dismiss listener turns it
        // transparent again.
        anchorView.setBackgroundColor(CommonUtils.getColor2(R.color.white));
        filterPopup.showAsDropDown(anchorView, 0, 0);
    }

    private void clearDropdownBackground() {
        anchorView.setBackgroundColor(CommonUtils.getColor2(R.color.transparent));
    }

    private void closeDropdown(View view) {
        filterPopup.dismiss();
    }

    private void resetFilters(View view) {
        // Resetting only clears the selections and redraws the option grids. The list is not
        // reloaded, so hasWebsite returns to null on the next request.
        for (List<MyTypeBean> list : filterGroups) {
            for (MyTypeBean type : list) {
                type.setSelect(false);
            }
        }
        for (CountryAdapter adapter : filterAdapters) {
            adapter.refresh();
        }
        if (filterLabel != null) {
            filterLabel.setText(R.string.Global);
        }
        if (selectedText != null) {
            selectedText.setText("");
        }
    }

    private void confirmFilter(View view) {
        // Dismissing and then refreshing makes the next request read the confirmed selection
        // through getSearchBody.
        filterPopup.dismiss();
        refresh();
    }

    private void openWebsite(String website, View view) {
        DialogHelper.openRightsUrl(getContext(), new LDialogBean()
                .setUrl(website)
                .setcId(themeColor)
                .setRightsType(43));
    }

    public final void showSelectDialog(String title, TextView textView, Dialog dialog, List<MyTypeBean> list) {
        // With no dialog passed in, a new bottom list dialog is built on each call, and the chosen
        // item's text is written into textView. An existing dialog is only shown again if it is
        // hidden.
        if (dialog == null) {
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setTitle(title);
            dialogBean.setList(list);
            dialogBean.setcId(themeColor);
            dialogBean.h = -1;
            DialogHelper.createBotCancelListDialog(getContext(), dialogBean.setSelect(new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object o) {
                    MyTypeBean selected = (MyTypeBean) o;
                    textView.setText(selected.getText());
                }
            }));
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFirstTypeSelected() {
        super.onFirstTypeSelected();
        // After the base handling, the currently selected rows are passed on as a batch of
        // clients.
        CrmClientUtils.addBatchClients(getContext(), new HClientBatchBean(true, selectedItems, 6));
    }

    @Override
    public void onSend(List<MyTypeBean> items, boolean isEnglish) {
        String json =  toJsonList(items, isEnglish);
        openLastActivity(new LastActivityBean()
                .setJsonText(json), isEnglish);
    }

    @Override
    public void refresh() {
        if (searchParams != null) {
            // Each criteria list is joined first, and the joined pieces are then combined with
            // countryNames into one summary shown in the activity's search box.
            String searchKeyword = StringUtils.joinCommaSkipEmpty(StringUtils.joinCommaSkipEmpty(searchParams.getCompanyNames()),
                    StringUtils.joinCommaSkipEmpty(searchParams.getIndustries()),
                    StringUtils.joinCommaSkipEmpty(searchParams.companySize),
                    StringUtils.joinCommaSkipEmpty(searchParams.founded), searchParams.countryNames );
            searchActivity.searchInput.setText(searchKeyword);
        }
        super.refresh();
        // Hides the keyboard after starting the request, using the list view as the token source.
        KeyboardUtils.hideSoftInput(recyclerView);
    }

    @Override
    public void onSearch(String keyword) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
