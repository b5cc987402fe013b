/*
 * Drives a four-tab company search screen whose tabs send the typed keyword as a product,
 * industry-code, company-name or website filter. A search goes through the base class, which calls
 * onBeforeRequest to build the request body. On the first page that body is taken from the host
 * activity and the tab filter is applied; later pages reuse the same filterBean with only paging
 * changed. onDataLoaded wraps each result under its pid, and convertItem binds the contact chips,
 * highlights and click handlers for each row. The industry tab keeps its own hint list and code
 * selection in fields shared by the text watcher, the hint callbacks and search. Pay and
 * list-refresh events reload the whole list or patch a single row.
 */
package unnamed;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks.ActionCallback;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.telsato.tools.AccountUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.firm2.CompanySearchBean2;
import com.xs.cross.telsato.bean.home.search.firm2.ContactDataDetailsBean;
import com.xs.cross.telsato.bean.home.search.firm2.PutFilterFirmSearchBean;
import com.xs.cross.telsato.bean.home.search.firm2.UssicCodeMapBean;
import com.xs.cross.telsato.bean.other.area.SPCityBean;
import com.xs.cross.telsato.bean.other.event.LiveDataBus;
import com.xs.cross.telsato.bean.other.event.PayOkBus;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.firm.CompanyDetailsNewActivity;
import com.xs.cross.telsato.ui.activity.home.search.firm.CompanySearchActivity;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaNewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.gyf.immersionbar.OnKeyboardListener;

public class CompanySearchFragment2 extends SearchHotWordFragment {
    /**
     * Caps how many codes filterIndustryHints collects; search sends every match when no single
     * code is selected, so this also caps the codes in one request.
     */
    public static final int MAX_HINT_COUNT = 10;
    /**
     * Filled by onActivityResult from the area picker that pickArea starts with request code 201.
     */
    public SPCityBean selectedArea;
    public TextView locationText;
    /**
     * Both flags are derived in switchTab, from tab index 0 and 1, and steer the text watcher,
     * history visibility, activity results and search.
     */
    public boolean isProductTab;
    public boolean isIndustryTab;
    public CheckBox personContactCheckBox;
    public GridView tabGrid;
    /**
     * Index into the parallel arrays inputHintResIds, tabTitleResIds and tabLimits, all four
     * entries long; applyTabFilter maps it to one filter field.
     */
    public int tabIndex;
    public View industryHintAll;
    public CompanySearchBean2 searchBean;
    public LinearLayout industryHintLayout;
    public RecyclerView industryHintList;
    public IndustryHintAdapter industryHintAdapter;
    /**
     * Loaded once from ConfigHolder in initIndustryHint; filterIndustryHints iterates it, so it
     * must be set before text changes on the industry tab.
     */
    public List<UssicCodeMapBean> ussicCodeList;
    /**
     * Set when an inline hint row is tapped; search uses it only while IndustryHintAdapter.isMatch
     * still pairs it with the current edit text.
     */
    public UssicCodeMapBean selectedUssicCode;
    public View historyView;
    /**
     * Codes sent on the industry tab. They stay null until a hint, a dialog pick or a search with
     * matches sets them, and they persist afterwards, so a search with no new matches reuses the
     * previous codes.
     */
    public String[] industryCodes;
    /**
     * Copied into historyType by switchTab for the chosen tab; the entry for tab 1 is 0, and that
     * tab also hides the history view.
     */
    public int[] tabLimits = new int[]{400, 0, 400, 400};
    public RadiusTextView searchButton;
    /**
     * Replaced on each first-page request and kept for later pages, so paging sends the same
     * filter with only pageNo and pageSize changed.
     */
    public PutFilterFirmSearchBean filterBean = null;
    /**
     * Set to 44 in initView and passed to showResult when a contact-way row is tapped.
     */
    public int ALLOW_DEPTH_SEARCH;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 201 with RESULT_OK and non-null data is handled; the area from the
        // "keyBean" extra replaces selectedArea even when its text is empty, but the label then
        // keeps its previous text.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 201:
                        selectedArea = (SPCityBean) data.getSerializableExtra("keyBean");
                        if (!TextUtils.isEmpty(selectedArea.area)) {
                            setLocationText(selectedArea.area);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_company_search;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_firm_name;
    }

    @Override
    public void initView() {
        getBaseView(true);
        subscribePayOk();
        registerEventBus();
        ALLOW_DEPTH_SEARCH = 44;
        showNoDataView = true;
        industryHintAll = findView(R.id.ll_industry_hint_all);
        industryHintLayout = (LinearLayout) findView(R.id.ll_industry_hint);
        historyView = findView(R.id.ll_ll_history_and_hot2);
        // industryHintLayout must already be found here because initIndustryHint attaches the
        // industry dialog to it; searchEdit is read only later inside the hint callback.
        initIndustryHint();
        locationText = (TextView) findView(R.id.tv_search_location);
        searchEdit = (EditText) findView(R.id.et_search_input);
        searchButton = (RadiusTextView) findView(R.id.view_search);
        searchButton.setOnClickListener(this::onSearchClick);
        locationText.setOnClickListener(this::pickArea);
        TextViewHelper.bindImeSearch(searchEdit, findView(R.id.img_delete_ed), this::search, null);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hints are filtered on every edit, but only while the industry tab is active.
                if (isIndustryTab) {
                    filterIndustryHints(searchEdit.getText().toString());
                }
            }
        });
        // Tabs are built before super.initView, and switchTab runs last because it needs
        // searchEdit, industryHintAll, historyView and any hotHintLayout set by the base class.
        initTabs();
        super.initView();
        showSearchEmptyView();
        initImmersionBar(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isAll, int height) {
                // History, and through the override the tab grid and industry hints, show when the
                // listener reports isAll or no load is running; refresh sets loading to true to
                // keep them hidden during a search.
                setHistoryVisible(isAll || !loading);
            }
        });
        addCheckboxRow((LinearLayout) findView(R.id.ll_right));
        // tabIndex defaults to 0, which matches the first tab that initTabs marks as selected.
        switchTab(tabIndex);
    }

    /**
     * Replaces whatever ll_right holds with a single checkbox row, so calling it again does not
     * stack rows.
     */
    public void addCheckboxRow(LinearLayout ll_right) {
        View inflate = CommonUtils.inflateView(getContext(), R.layout.layout_checkbox);
        TextView tv = inflate.findViewById(R.id.tv_cb);
        personContactCheckBox = inflate.findViewById(R.id.cb_state);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole inflated row takes the click and toggles the box itself; refresh
                // restarts from page one so applyTabFilter reads the new state on the next
                // first-page request.
                personContactCheckBox.setChecked(!personContactCheckBox.isChecked());
                refresh();
            }
        };
        inflate.setOnClickListener(listener);
        ll_right.removeAllViews();
        ll_right.addView(inflate);
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean bean, int position) {
        CompanySearchBean2 mBean = (CompanySearchBean2) bean.getObject();
        boolean hasEr = false, hasPt = false, hasW = false, hasSo = false;
        updateTopDivider(holder, position);
        View browseView = holder.getView(R.id.tv_browse);
        // The browse marker shows when has_view passes SelectOptionUtils.isOne; onEvent sets it to
        // "1" for companies viewed elsewhere.
        browseView.setVisibility(SelectOptionUtils.isOne(mBean.getHas_view()) ? View.VISIBLE : View.GONE);
        RecyclerView rvIndustry = (RecyclerView) holder.getView(R.id.rv_industry);
        CommonUtils.setupAdapterList(getContext(), rvIndustry, mBean.getIndustryList(), null);
        //企业名称和国旗一行
        holder.setText(R.id.company_name, StringUtils.capitalizeWordStarts(mBean.company_name));
        //注册时间
        holder.setText(R.id.incorp_date, DateUtils.nullIfZero(DateUtils.formatDate(mBean.incorp_date)));
        String employee = mBean.employee;
        holder.setText(R.id.employee, employee);
        //收入
        holder.setText(R.id.revenue_usd, mBean.revenue_usd);

        TextViewHelper.bindCountryIconText((TextView) holder.getView(R.id.company_name), bean, mBean.getCountry_iso_code(), false);

        RadiusLinearLayout rllHeadName = (RadiusLinearLayout) holder.getView(R.id.rll_head_name);
        TextView tvHeadName = (TextView) holder.getView(R.id.tv_head_name);
        mBean.setHeadName(rllHeadName, tvHeadName);
        /*联系方式*/
        ContactDataDetailsBean contactDataDetailsBean = mBean.getContact_data();
        if (contactDataDetailsBean != null) {
            /*联系方式显示*/
            hasPt = contactDataDetailsBean.isHas(1);
            hasEr = contactDataDetailsBean.isHas(2);
            hasW = contactDataDetailsBean.isHas(3);
            hasSo = contactDataDetailsBean.isHasSocial();
            WaitSendUtils.bindContactViews(contactDataDetailsBean, new int[]{0, 0, R.id.tv_website}, holder);
        }
        // The website chip's look follows the bean's website field, while its click handler
        // follows contact type 3.
        boolean isNull = StringUtils.isBlank(mBean.getWebsite());
        TextViewHelper.applySelectedStyle(isNull, null, (ImageView) holder.getView(R.id.img_website), (TextView) holder.getView(R.id.tv_website));
        boolean isNullSo = !hasSo;
        TextViewHelper.applySelectedStyle(isNullSo, (RadiusLinearLayout) holder.getView(R.id.rll_social_media), (ImageView) holder.getView(R.id.img_social_media), (TextView) holder.getView(R.id.tv_social_media));
        boolean isNullPt = !hasPt;
        TextViewHelper.applySelectedStyle(isNullPt, (RadiusLinearLayout) holder.getView(R.id.rll_phone), (ImageView) holder.getView(R.id.img_phone), (TextView) holder.getView(R.id.tv_phone));
        boolean isNullEr = !hasEr;
        TextViewHelper.applySelectedStyle(isNullEr, (RadiusLinearLayout) holder.getView(R.id.rll_email), (ImageView) holder.getView(R.id.img_email), (TextView) holder.getView(R.id.tv_email));


        /*product*/
        View productView = holder.getView(R.id.ll_product);
        String product = mBean.product;
        if (!StringUtils.isBlank(product)) {
            // Spans are built once per wrapper and cached on the MyTypeBean, so rebinding while
            // scrolling reuses them.
            if (bean.getTextColorBeans() == null) {
                bean.setTextColorBeans(StringUtils.buildColoredSpans(
                        product, mBean.product_highlights, R.color.my_theme_color_blue, false));
            }
            productView.setVisibility(View.VISIBLE);
            TextView productV = (TextView) holder.getView(R.id.tv_product);
            TextViewHelper.setColorBeanList(productV, bean.getTextColorBeans());
        } else {
            productView.setVisibility(View.GONE);
        }


        // Each listener is set or cleared on every bind because holders are recycled; without the
        // null branch a reused row would keep the previous company's handler.
        if (hasPt) {
            holder.setOnClickListener(R.id.rll_phone, vv -> onPhoneClick(mBean, contactDataDetailsBean, vv));
        } else {
            holder.setOnClickListener(R.id.rll_phone, null);
        }
        if (hasEr) {
            holder.setOnClickListener(R.id.rll_email, vv -> onEmailClick(mBean, contactDataDetailsBean, vv));
        } else {
            holder.setOnClickListener(R.id.rll_email, null);
        }
        if (hasW) {
            holder.setOnClickListener(R.id.rll_website, vv -> onWebsiteClick(mBean, contactDataDetailsBean, vv));
        } else {
            holder.setOnClickListener(R.id.rll_website, null);
        }
        if (hasSo) {
            holder.setOnClickListener(R.id.rll_social_media, vv -> onSocialClick(mBean, vv));
        } else {
            holder.setOnClickListener(R.id.rll_social_media, null);
        }

        View wayTypeV = holder.getView(R.id.rll_firm_contact_info);
        int contactType = mBean.getContactWayType();
        ImageView imgWayType = (ImageView) holder.getView(R.id.img_way_type);
        TextView tvWayType = (TextView) holder.getView(R.id.tv_way_type);
        // Type 1 shows staff-contact text, switching wording on the unlock status; type 2 shows
        // company contact and hides the extra row when that text is empty; any other value hides
        // the whole row.
        if (contactType == 1) {
            wayTypeV.setVisibility(View.VISIBLE);
            tvWayType.setText(mBean.isUnlockStatus() ? R.string.has_staff_contact_unlocked : R.string.has_staff_contact_way);
            ImageLoader.load(getContext(), R.mipmap.ic_search_firm_has_person, imgWayType);
            holder.setText(R.id.person_contact_show, mBean.person_contact_show);
        } else if (contactType == 2) {
            wayTypeV.setVisibility(View.VISIBLE);
            tvWayType.setText(R.string.has_company_contact_way);
            ImageLoader.load(getContext(), R.mipmap.ic_search_firm_has_firm, imgWayType);
            holder.setText(R.id.person_contact_show, mBean.getCompanyContact());
            holder.getView(R.id.ll_more_way_type).setVisibility(TextUtils.isEmpty(mBean.getCompanyContact()) ? View.GONE : View.VISIBLE);
        } else {
            wayTypeV.setVisibility(View.GONE);
        }
        // The listener is attached even when the row is hidden; taps go through showResult before
        // any dialog opens.
        holder.setOnClickListener(R.id.rll_firm_contact_info, vv -> onWayTypeClick(contactType, mBean, vv));
        holder.setOnClickListener(R.id.content_view, v -> openDetails(mBean, v));
    }

    @Override
    public void setHistoryVisible(boolean visible) {
        super.setHistoryVisible(visible);
        tabGrid.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && isIndustryTab) {
            industryHintAll.setVisibility(View.VISIBLE);
        } else {
            industryHintAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBeforeRequest(HttpGetBean bean) {
        super.onBeforeRequest(bean);
        // Only the first page rebuilds the filter; if the host is not a CompanySearchActivity the
        // previous filterBean is reused and the tab filter is applied to it again.
        if (isFirstPage()) {
            if (getActivity() instanceof CompanySearchActivity) {
                CompanySearchActivity searchActivity = (CompanySearchActivity) getActivity();
                filterBean = searchActivity.buildFilterRequest();
            }
            applyTabFilter(filterBean);
        }
        // Guarantees a body exists so paging fields can always be set.
        if (filterBean == null) {
            filterBean = new PutFilterFirmSearchBean();
        }
        filterBean.pageNo = pageNo;
        // The base class holds pageSize in a wider type, so it is narrowed for the request body.
        filterBean.pageSize = (int) pageSize;
        bean.setFormBodyArr(filterBean);
    }

    @Override
    public void onDataLoaded(HttpReturnBean returnBean) {
        super.onDataLoaded(returnBean);
        // History is reloaded on the first page so the keyword just searched appears in it.
        if (isFirstPage()) {
            refreshHistory();
        }
        if (returnBean.isDataOk()) {
            List<CompanySearchBean2> dataList = returnBean.getList(CompanySearchBean2.class);
            List<MyTypeBean> list = new ArrayList<>();
            if (dataList != null) {
                for (CompanySearchBean2 bean2 : dataList) {
                    // Each wrapper's id is the company pid, which refreshUnlockedItem and onEvent
                    // match against later.
                    list.add(new MyTypeBean().setObject(bean2).setId(bean2.getPid()));
                }
            }
            appendData(list);
        }
        // The count label and the host's condition layout update even when the response is not ok,
        // using whatever total the base class holds.
        showResultCount(total);
        if (getActivity() instanceof CompanySearchActivity) {
            CompanySearchActivity searchActivity = (CompanySearchActivity) getActivity();
            searchActivity.setupConditionLayout();
        }
    }

    @Override
    public void loadData() {
        // Sets the response list type and the endpoint that onBeforeRequest's body is posted to;
        // refreshUnlockedItem uses the same endpoint.
        super.loadData();
        logJson = true;
        dataType = new TypeToken<List<CompanySearchBean2>>() {
        }.getType();
        url = ApiUrls.depthReqSearchCompany;
    }

    private void onSearchClick(View view) {
        String s = searchEdit.getText().toString();
        search(s);
    }

    private void pickArea(View view) {
        // The request code 201 set here is the one onActivityResult handles.
        ActivityNavigator.startActivityWithBean(getContext(), SelectAreaNewActivity.class, new LastActivityBean()
                .putB("isCountryOnly")
                .putB("isHasGlobal")
                .setRequestCode(201));
    }

    private void onWayTypeClick(int contactType, CompanySearchBean2 searchBean, View vv) {
        // onNavigateCheck runs only through showResult, with the value set in initView.
        showResult(ALLOW_DEPTH_SEARCH, () -> onNavigateCheck(contactType, searchBean));
    }

    private void onPhoneClick(CompanySearchBean2 bean, ContactDataDetailsBean contactDataDetailsBean, View v) {
        // Phone opens the contact dialog in mode 1 and email in mode 2, each after checkLoginThen.
        checkLoginThen(bean, () -> showPersonContactDialog(bean, contactDataDetailsBean));
    }

    private void showPersonContactDialog(CompanySearchBean2 searchBean, ContactDataDetailsBean contactDataDetailsBean) {
        buildContactDialog(searchBean, contactDataDetailsBean, 1);
    }

    private void onEmailClick(CompanySearchBean2 bean, ContactDataDetailsBean contactDataDetailsBean, View v) {
        checkLoginThen(bean, () -> showCompanyContactDialog(bean, contactDataDetailsBean));
    }

    private void showCompanyContactDialog(CompanySearchBean2 searchBean, ContactDataDetailsBean contactDataDetailsBean) {
        buildContactDialog(searchBean, contactDataDetailsBean, 2);
    }

    private void onWebsiteClick(CompanySearchBean2 bean, ContactDataDetailsBean contactDataDetailsBean, View v) {
        // Website taps open a list dialog of the contact entries selected for type 3.
        checkLoginThen(bean, () -> copyContact(contactDataDetailsBean));
    }

    private void onSocialClick(CompanySearchBean2 searchBean, View v) {
        checkLoginThen(searchBean, () -> showSocialMedia(searchBean));
    }

    private void onNavigateCheck(int contactType, CompanySearchBean2 searchBean) {
        // Company-contact rows (type 2) add the rights check; any other type opens the dialog
        // directly.
        if (contactType == 2) {
            checkLoginThen(searchBean, () -> applyBean(searchBean));
        } else {
            applyBean(searchBean);
        }
    }

    private void applyBean(CompanySearchBean2 searchBean) {
        // showSelectedBean reads the inherited companySearchBean, so it must be stored first.
        this.companySearchBean = searchBean;
        showSelectedBean();
    }

    private void showSocialMedia(CompanySearchBean2 searchBean) {
        ContactInfoDialog.openDialog(getChildFragmentManager(), searchBean, 2);
    }

    private void openDetails(CompanySearchBean2 bean, View v) {
        LastActivityBean lastActivityBean = new LastActivityBean().setId(bean.getPid()).setBean(bean);
        ActivityNavigator.startActivityWithBean(getContext(), CompanyDetailsNewActivity.class, lastActivityBean);
    }

    private void copyContact(ContactDataDetailsBean bean) {
        DialogHelper.createWebsiteListDialog(getActivity(), WaitSendUtils.selectCheckBeansOf(bean, 3));
    }

    /**
     * The mode i comes from the callers (1 for phone, 2 for email); rightsType uses the same 44 as
     * checkLoginThen, and the ContactDataDetailsBean arrives as a Contact_Data.
     */
    public final ContactActionDialog buildContactDialog(CompanySearchBean2 searchBean, Contact_Data bean, int i) {
        ContactActionDialog contactDialog = new ContactActionDialog(getContext(), WaitSendUtils.fromCompanySearch2(searchBean), i, 10);
        contactDialog.rightsType = 44;
        contactDialog.baseView = getBaseView(false);
        contactDialog.industry = searchBean.getIndustry();
        contactDialog.setContactData(bean);
        contactDialog.show();
        return contactDialog;
    }

    // Re-fetches a single company after it was unlocked and replaces it in the list
    public final void refreshUnlockedItem(String pid) {
        String url = ApiUrls.depthReqSearchCompany;
        final HttpGetBean getBean = new HttpGetBean(url);
        PutFilterFirmSearchBean bean = new PutFilterFirmSearchBean();
        bean.pids = new String[]{pid};
        bean.pageNo = 1;
        bean.pageSize = 1;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setFormBodyArr(bean);
        getBean.setTypeBean(new TypeToken<List<CompanySearchBean2>>() {
        }.getType());
        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(httpReturnBean -> {
            try {
                // Nothing happens unless the response is ok and its first item has a non-blank
                // pid; a missing row or an empty reply changes nothing.
                if (httpReturnBean.isDataOk()) {
                    List<CompanySearchBean2> dataList = httpReturnBean.getList(CompanySearchBean2.class);
                    if (dataList != null && !dataList.isEmpty()) {
                        CompanySearchBean2 bean1 = dataList.get(0);
                        if (bean1 != null && !StringUtils.isBlank(bean1.getPid())) {
                            int index = -1;
                            // The loop stops at the first id match; if that wrapper holds another
                            // type, index stays -1 and the adapter is not notified.
                            for (int i = 0; i < this.dataList.size(); i++) {
                                if (pid.equals(this.dataList.get(i).getId())) {
                                    if (this.dataList.get(i).getObject() instanceof CompanySearchBean2) {
                                        this.dataList.get(i).setObject(bean1);
                                        index = i;
                                    }
                                    break;
                                }
                            }
                            if (index > -1) {
                                String s = "开始刷新刚解锁的数据";
                                toast(s);
                                notifyAdapter();
                            }
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the callback is shown as a toast with its text instead of
                // propagating.
                String s = "出错：" + e.toString();
                toast(s);
            }
        }));
    }

    /**
     * One grid cell per tab title, with the column count equal to the number of titles so all tabs
     * fit on one row; taps call switchTab.
     */
    public final void initTabs() {
        List<MyTypeBean> myDatas = new ArrayList<>();
        for (int string : tabTitleResIds) {
            myDatas.add(new MyTypeBean(ResUtils.getStringById(string)));
        }
        myDatas.get(0).setSelect(true);
        TabGridAdapter adapter = new TabGridAdapter(getContext(), myDatas, this::switchTab);
        adapter.textColor = R.color.color_ff5c5c5c;
        adapter.selectedTextColor = R.color.color_1F1F1F;
        adapter.boldSelected = true;
        tabGrid = (GridView) findView(R.id.gv_tab);
        tabGrid.setNumColumns(tabTitleResIds.length);
        tabGrid.setAdapter(adapter);
    }

    public final void initIndustryHint() {
        // The code list is loaded only once, so later calls reuse it.
        if (ussicCodeList == null) {
            ussicCodeList = ConfigHolder.getInstance().getAll();
        }
        // The adapter receives the matchedUssicCodes list itself, so filterIndustryHints changes
        // the rows it shows by clearing and refilling that list.
        industryHintAdapter = new IndustryHintAdapter(getContext(), matchedUssicCodes, new ObjectCallback() {
            @Override
            public void accept(Object o) {
                if (o instanceof UssicCodeMapBean) {
                    selectedUssicCode = (UssicCodeMapBean) o;
                    // Setting the text fires the watcher, which refilters hints; search then finds
                    // that isMatch pairs the text with this code and sends it alone.
                    TextViewHelper.setTextAndSelectEnd(searchEdit, IndustryHintAdapter.getDisplayText(selectedUssicCode));
                    search(searchEdit.getText().toString());
                }
            }
        });
        industryHintList = (RecyclerView) findView(R.id.rv_industry_hint);
        industryHintList.setLayoutManager(new LinearLayoutManager(getContext()));
        industryHintList.setAdapter(industryHintAdapter);
        // Dialog picks holding a UssicCodeMapBean go through onIndustrySelected; any other item
        // searches its text as a plain keyword.
        sicDialog = new LDialog(getContext(), new LDialogBean()
                .setSelect(new ObjectCallback() {
                    @Override
                    public void accept(Object o) {
                        if (o instanceof MyTypeBean) {
                            MyTypeBean myTypeBean = (MyTypeBean) o;
                            if (myTypeBean.getObject() instanceof UssicCodeMapBean) {
                                onIndustrySelected(myTypeBean);
                            } else {
                                search(myTypeBean.getText());
                            }
                        }
                    }
                }));
        sicDialog.attachTo(industryHintLayout);
    }

    /**
     * industryCodes is set before searching, but search re-evaluates it and can replace it with
     * selectedUssicCode's code or the current matches; it stays only when neither applies.
     */
    public void onIndustrySelected(MyTypeBean myTypeBean) {
        if (myTypeBean != null && myTypeBean.getObject() instanceof UssicCodeMapBean) {
            UssicCodeMapBean sic = (UssicCodeMapBean) myTypeBean.getObject();
            industryCodes = new String[]{sic.getSic_code()};
            search(IndustryHintAdapter.getDisplayText(sic));
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (isIndustryTab) {
            if (data != null) {
                if (data.getSerializableExtra("keyBean") instanceof MyTypeBean) {
                    onIndustrySelected((MyTypeBean) data.getSerializableExtra("keyBean"));
                }
            }
        } else if (isProductTab) {
            super.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Never reassigned, because the hint adapter holds this same list.
     */
    public List<UssicCodeMapBean> matchedUssicCodes = new ArrayList<>();
    public LDialog sicDialog;

    /**
     * An empty keyword shows the dialog layout and hides the hint list. Otherwise a code matches
     * when its code starts with the keyword (case-sensitive) or its description contains it
     * ignoring case; for example "35" matches code "3571". The scan stops after 10 matches in list
     * order.
     */
    public final void filterIndustryHints(String keyword) {
        matchedUssicCodes.clear();
        boolean isEmpty = TextUtils.isEmpty(keyword);
        industryHintLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        industryHintList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            for (UssicCodeMapBean sic : ussicCodeList) {
                if (sic.getSic_code().startsWith(keyword) || StringUtils.containsIgnoreCase(sic.getSic_description(), keyword)) {
                    matchedUssicCodes.add(sic);
                    if (matchedUssicCodes.size() >= MAX_HINT_COUNT) {
                        break;
                    }
                }
            }
        }
        // The keyword is passed after the shared list is refilled, including when nothing matched.
        industryHintAdapter.setKeyword(keyword);
    }

    public void setLocationText(String text) {
        if (locationText != null) {
            locationText.setText(text);
        }
    }

    /**
     * Both arrays are ordered by tab index: product, industry, name, website, the same order as
     * the cases in applyTabFilter.
     */
    public int[] inputHintResIds = new int[]{
            R.string.et_hint_search_firm_product,
            R.string.et_hint_search_firm_industry,
            R.string.et_hint_search_firm_name,
            R.string.et_hint_search_firm_url};
    public int[] tabTitleResIds = new int[]{
            R.string.tab_search_firm_product,
            R.string.tab_search_firm_industry,
            R.string.tab_search_firm_name,
            R.string.tab_search_firm_url};

    /**
     * Switching does not reset industryCodes or filterBean. Tabs other than industry reload
     * history for their new historyType, and hot hints show only on the product tab.
     */
    public void switchTab(int tabIndex) {
        this.tabIndex = tabIndex;
        isProductTab = tabIndex == 0;
        isIndustryTab = tabIndex == 1;
        searchEdit.setHint(inputHintResIds[tabIndex]);
        this.historyType = tabLimits[tabIndex];
        industryHintAll.setVisibility(isIndustryTab ? View.VISIBLE : View.GONE);
        historyView.setVisibility(isIndustryTab ? View.GONE : View.VISIBLE);
        if (!isIndustryTab) refreshHistory();
        if (hotHintLayout != null) hotHintLayout.setVisibility(isProductTab ? View.VISIBLE : View.GONE);
    }

    public void applyTabFilter(PutFilterFirmSearchBean filterBean) {
        // Only sets hasPersonContact to 1; an unchecked box leaves the field as the incoming bean
        // had it.
        if (personContactCheckBox != null && personContactCheckBox.isChecked()) {
            filterBean.hasPersonContact = 1;
        }
        switch (tabIndex) {
            case 0:
                filterBean.product = keyword;
                break;
            case 1:
                // The industry tab sends industryCodes instead of the keyword, while the other
                // three tabs copy the keyword into their own field.
                filterBean.industryCodes = industryCodes;
                break;
            case 2:
                filterBean.companyName = keyword;
                break;
            case 3:
                filterBean.website = keyword;
                break;
        }
    }

    @Override
    public void refresh() {
        // loading is set before the base refresh so the keyboard listener keeps history hidden;
        // the count resets to 0 until onDataLoaded shows the new total.
        loading = true;
        KeyboardUtils.hideSoftInput(searchEdit);
        super.refresh();
        total = 0;
        showResultCount(total);
    }

    @Override
    public void search(String keyword) {
        // On the industry tab codes resolve in this order: the selected code if the text still
        // matches it, else every current match (at most 10), else the previous codes; with none at
        // all a toast appears and no request is sent. For example, "soft" matching three
        // descriptions with nothing selected sends those three codes.
        if (isIndustryTab) {
            if (IndustryHintAdapter.isMatch(selectedUssicCode, searchEdit.getText().toString())) {
                industryCodes = new String[]{selectedUssicCode.getSic_code()};
            } else if (!matchedUssicCodes.isEmpty()) {
                industryCodes = new String[matchedUssicCodes.size()];
                for (int i = 0; i < matchedUssicCodes.size(); i++) {
                    industryCodes[i] = matchedUssicCodes.get(i).getSic_code();
                }
            }
            if (industryCodes == null) {
                ToastUtils.showShort("请重新输入行业关键词");
            } else {
                super.search(keyword);
            }
        } else {
            super.search(keyword);
        }
    }

    /**
     * After a payment the rights may have changed, so the list is loaded again.
     */
    public void subscribePayOk() {
        LiveDataBus.get(this, PayOkBus.class, bus -> refresh());
    }

    public final void checkLoginThen(CompanySearchBean2 bean, ActionCallback action) {
        // The bean is not passed on; the action runs through AccountUtils.runIfHasRight with 44,
        // the same value buildContactDialog sets as rightsType.
        AccountUtils.runIfHasRight(44, getContext(), action);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initView so onEvent stops receiving after destruction.
        unregisterEventBus();
    }

    public void showResultCount(long count) {
        TextViewHelper.setHighlightedLong(listSizeView, R.string.list_size_search_n_firm, count);
    }

    public void showSelectedBean() {
        // Shows the company last stored by applyBean.
        ContactInfoDialog.openDialog(getChildFragmentManager(), companySearchBean);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshBBus bus) {
        if (bus.getObject() instanceof CompanySearchBean2) {
            CompanySearchBean2 bean1 = (CompanySearchBean2) bus.getObject();
            String pid = bean1.getPid();
            if (!StringUtils.isBlank(pid)) {
                boolean isHas = "key_近期浏览过".equals(bus.getKey());
                boolean isUnlock = "key_解锁成功".equals(bus.getKey());
                if (isHas || isUnlock) {
                    int index = -1;
                    for (int i = 0; i < dataList.size(); i++) {
                        if (pid.equals(dataList.get(i).getId())) {
                            if (dataList.get(i).getObject() instanceof CompanySearchBean2) {
                                CompanySearchBean2 bean2 = (CompanySearchBean2) dataList.get(i).getObject();
                                index = i;
                                if (isHas) {
                                    bean2.setHas_view("1");
                                } else {
                                    if (isUnlock) {
                                        refreshUnlockedItem(pid);
                                    }
                                    return;
                                }
                            }
                            break;
                        }
                    }
                    if (index > -1) {
                        if (!isUnlock) {
                            notifyAdapter();
                        }
                    }
                }
            }
        }
    }

}
