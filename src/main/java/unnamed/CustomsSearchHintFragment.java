/*
 * Collects customs trade search criteria and opens the results screen. The criteria are seven text
 * fields, seller and buyer country pickers and a date-range picker. initView wires the views and
 * creates the time picker. loadData fills the hot-word tabs, loads HS code hint data and checks
 * for a running activity, and each of the last two calls decrementDialog when it finishes. The HS
 * field is matched against inputList as the user types, and picking a suggestion, history entry or
 * hot word fills a text field. Country and keyword picks come back through onActivityResult, and
 * submitSearch packs everything into a PutCustomsBean for SearchCustoms2Activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.KeywordBean;
import com.xs.cross.telsato.bean.greendao.tools.DbType;
import com.xs.cross.telsato.bean.home.search.HotIndustryBean;
import com.xs.cross.telsato.bean.home.search.customs2.HsCodeHintAllBean;
import com.xs.cross.telsato.bean.main.other.ActivityBean;
import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutCustomsBean;
import com.xs.cross.telsato.ui.activity.home.search.SearchCustoms2Activity;
import com.xs.cross.telsato.ui.activity.home.search.customs.CustomsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs3.SearchCustoms3HintActivity;
import com.xs.cross.telsato.ui.activity.tools.SelectCustomsHotWordActivity;
import com.xs.cross.telsato.ui.activity.tools.SelectCustomsStateFlagActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

public class CustomsSearchHintFragment extends BaseFragment implements View.OnClickListener {
    public View view_product, view_hs, view_numerical, view_supplier, view_buyer, view_seller_port, view_buyer_port;
    public View ll_search_top2, ll_baffle_search;
    /**
     * Row cap for keyword history, passed both to the HistoryHelper display and to DbType.saveToDb
     * when a keyword is stored.
     */
    public int limitRow = 200;
    public ExportDialog typePicker;
    public SelectTimeDialog timePicker;
    public TextView tv_sellerCountry, tv_buyerCountry, tv_search_time;
    public View ll_hs_code;
    public RecyclerView rv_hs_code;
    public BaseRecyclerAdapter<MyTypeBean> hsCodeAdapter;
    public ImageView img_search_arrows;
    public EditText et_buyer, et_supplier, et_product, et_hs, et_numerical, et_buyer_port, et_seller_port;
    public HistoryHelper historyView;
    public RecyclerView rv_hot_title, rv_hot;
    public HotWordAdapter hotWordAdapter;
    public List<MyTypeBean> hotTitleList = new ArrayList<>();
    public List<MyTypeBean> hotWordList = new ArrayList<>();
    /**
     * Filtered subset of inputList currently shown under the HS field; rebuilt on each
     * filterHsCode call.
     */
    public List<MyTypeBean> hsCodeList = new ArrayList<>();
    /**
     * Every HS code option built from the hint response; appended to, never cleared, so each
     * getHsCodeHint call adds to it.
     */
    public List<MyTypeBean> inputList = new ArrayList<>();
    public boolean isEdit;
    public ImageView img_hot_title;
    public MyTypeBean hotTitleBean;
    public CountryStaticBean sellerCountry, buyerCountry;
    /**
     * Set just before the country picker opens so the shared request code 201 result can be routed
     * to seller or buyer.
     */
    public boolean isSeller;
    /**
     * True when the activity list holds an entry with valid status 1 and type 2; decides whether
     * the invitation dialog appears.
     */
    public boolean hasActivity;
    public Dialog noticeDialog;
    /**
     * Set when a suggestion is picked so the text change it causes closes the list instead of
     * refiltering.
     */
    public boolean isSearch;
    public HsCodeHintAllBean hsCodeHintAll;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customs2_search_hint;
    }

    /**
     * Loads the HS hint data, adds its options to inputList, shows a toast with the first-level
     * list size, then releases one pending dialog count.
     */
    public final void getHsCodeHint() {
        ApiRequests.loadHsCodeHint(data -> {
            hsCodeHintAll = JsonUtils2.parseJson(data, HsCodeHintAllBean.class);
            inputList.addAll(SelectOptionUtils.buildHsCodeOptions(hsCodeHintAll));
            if (hsCodeHintAll != null && hsCodeHintAll.getHs_code_1_list() != null) {
                toast("长度：" + hsCodeHintAll.getHs_code_1_list().size());
            }
            decrementDialog();
        });
    }

    @Override
    public void initView() {
        themeColor = R.color.my_theme_color_customs;
        // Must run before updateSearchTime below, which reads the picker's display text.
        initTimePicker();
        tv_sellerCountry = (TextView) findView(R.id.tv_sellerCountry);
        tv_buyerCountry = (TextView) findView(R.id.tv_buyerCountry);
        tv_search_time = (TextView) findView(R.id.tv_search_time);
        initHsCodeList();

        et_product = (EditText) findView(R.id.et_product);
        et_hs = (EditText) findView(R.id.et_hs);
        et_numerical = (EditText) findView(R.id.et_numerical);
        et_supplier = (EditText) findView(R.id.et_supplier);
        et_buyer = (EditText) findView(R.id.et_buyer);
        et_seller_port = (EditText) findView(R.id.et_seller_port);
        et_buyer_port = (EditText) findView(R.id.et_buyer_port);

        TextViewHelper.bindSimpleField(et_product, findView(R.id.img_delete1));
        // Every text change in the HS field refilters the suggestions.
        TextViewHelper.bindSearchAction(et_hs, findView(R.id.img_delete_hs), text -> {
            filterHsCode(text);
        }, null);
        TextViewHelper.bindSimpleField(et_numerical, findView(R.id.img_delete_numerical));
        TextViewHelper.bindSimpleField(et_supplier, findView(R.id.img_delete2));
        TextViewHelper.bindSimpleField(et_buyer, findView(R.id.img_delete3));
        TextViewHelper.bindSimpleField(et_seller_port, findView(R.id.img_delete4));
        TextViewHelper.bindSimpleField(et_buyer_port, findView(R.id.img_delete5));
        view_product = findView(R.id.view_product);
        view_hs = findView(R.id.view_hs);
        view_numerical = findView(R.id.view_numerical);
        view_supplier = findView(R.id.view_supplier);
        view_buyer = findView(R.id.view_buyer);
        view_seller_port = findView(R.id.view_seller_port);
        view_buyer_port = findView(R.id.view_buyer_port);

        // Each search field and its container are registered with AccountUtils under its own code.
        AccountUtils.bindSearchInput(getContext(), view_product, et_product, 28);
        AccountUtils.bindSearchInput(getContext(), view_hs, et_hs, 29);
        AccountUtils.bindSearchInput(getContext(), view_numerical, et_numerical, 19);
        AccountUtils.bindSearchInput(getContext(), view_seller_port, et_seller_port, 22);
        AccountUtils.bindSearchInput(getContext(), view_buyer_port, et_buyer_port, 25);
        AccountUtils.bindSearchInput(getContext(), view_supplier, et_supplier, 21);
        AccountUtils.bindSearchInput(getContext(), view_buyer, et_buyer, 24);
        View ll_sellerCountry = findView(R.id.ll_sellerCountry);
        View ll_buyerCountry = findView(R.id.ll_buyerCountry);

        // Country and time pickers open only through AccountUtils, which runs the given action for
        // the matching code.
        AccountUtils.bindClickRightsAction(getContext(), ll_sellerCountry, 20, this::selectSellerCountryFlow);
        AccountUtils.bindClickRightsAction(getContext(), ll_buyerCountry, 23, this::selectBuyerCountryFlow);
        AccountUtils.bindClickRightsAction(getContext(), tv_search_time, 26, this::openTimePicker);

        ll_search_top2 = findView(R.id.ll_search_top2);
        ll_baffle_search = findView(R.id.ll_baffle_search);
        img_search_arrows = (ImageView) findView(R.id.img_search_arrows);
        img_search_arrows.setOnClickListener(this::toggleSearchTop);
        findView(R.id.tv_ok).setOnClickListener(this);
        setupHistoryAndHot();

        updateSearchTime();

        findView(R.id.ll_customs_versions_switch).setOnClickListener(this::switchCustomsVersion);
    }

    private void selectSellerCountryFlow() {
        isSeller = true;
        ActivityNavigator.openActivityWithIdForResult(
                getContext(),
                SelectCustomsStateFlagActivity.class,
                0L,
                201
        );
    }

    private void selectBuyerCountryFlow() {
        isSeller = false;
        ActivityNavigator.openActivityWithIdForResult(
                getContext(),
                SelectCustomsStateFlagActivity.class,
                1L,
                201
        );
    }


    /**
     * Copies the picker's current display text onto the time label; called at startup and from the
     * picker's selection callback.
     */
    public final void updateSearchTime() {
        tv_search_time.setText(timePicker.getDisplayText());
    }

    public void openTimePicker() {
        timePicker.show();
    }

    private void toggleSearchTop(View v) {
        // Toggles by current state: if the extra rows are hidden, they are shown, the baffle is
        // hidden and the up arrow loads; otherwise the reverse.
        boolean showExpanded = ll_search_top2.getVisibility() != View.VISIBLE;
        ll_search_top2.setVisibility(showExpanded ? View.VISIBLE : View.GONE);
        ll_baffle_search.setVisibility(showExpanded ? View.GONE : View.VISIBLE);
        ImageLoader.load(
                getContext(),
                showExpanded ? R.mipmap.ic_customs_arrows_up : R.mipmap.ic_customs_arrows_down,
                img_search_arrows
        );
    }

    /**
     * Inside CustomsActivity this only flips to page 0; elsewhere it opens the other search screen
     * and finishes the current activity.
     */
    private void switchCustomsVersion(View v) {
        if (getContext() instanceof CustomsActivity) {
            ((CustomsActivity) getContext()).selectPage(0);
        } else {
            ActivityNavigator.startActivitySimple(getContext(), SearchCustoms3HintActivity.class);
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    }

    @Override
    public void loadData() {
        // Country labels are refreshed first so values set before this load show up.
        refreshCountryNames();

        hotTitleList.clear();
        hotTitleList.addAll(AppSettings.getHotWordsByType(""));
        // The first tab is marked selected and its hot words loaded, so the word list matches the
        // highlighted tab.
        if (!hotTitleList.isEmpty()) {
            hotTitleList.get(0).setSelect(true);
            selectHotTitle(0);
        }
        if (hotWordAdapter != null) {
            hotWordAdapter.refresh();
        }
        // Both this and fetchActivities end by calling decrementDialog, which is what can later
        // trigger the notice dialog.
        getHsCodeHint();

        fetchActivities();
    }

    /**
     * Creates the picker once; later calls keep the existing instance and its selection.
     */
    public final void initTimePicker() {
        if (timePicker == null) {
            timePicker = new SelectTimeDialog(getContext(), 3, selected -> updateSearchTime());
            timePicker.themeColor = R.color.my_theme_color_customs;
            timePicker.selectedIconRes = R.mipmap.ic_select1_blue_green;
        }
    }

    public final void fetchActivities() {
        // Without a token, or as a guest, no request is made, but the dialog count is still
        // released so the count stays balanced.
        if (!MyApp.hasToken() || LoginUtils.isGuest()) {
            decrementDialog();
            return;
        }

        // Reset before each request so a stale match from an earlier load cannot show the dialog.
        hasActivity = false;
        String url = ApiUrls.activityList;
        HttpUtils.request(getContext(), new HttpGetBean(url).setShowDialog(false).setShowMsg(false).setPost().setOnFinish(data -> handleActivities(data)));
    }

    private void handleActivities(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            List<ActivityBean> list = bean.getList(ActivityBean.class);
            if(list!=null){
                for(ActivityBean a:list){
                    // A single matching entry is enough; the loop keeps going but only ever sets
                    // the flag to true.
                    if(a.getValidStatus() == 1 && a.getType() == 2) {
                        hasActivity = true;
                    }
                }
            }
        }
        decrementDialog();
    }

    /**
     * Runs the base count handling first, then shows the notice once no dialogs remain open and a
     * matching activity was found.
     */
    @Override
    public void decrementDialog() {
        super.decrementDialog();
        if (allDialogsClosed() && hasActivity) {
            showNoticeDialog();
        }
    }

    /**
     * The first call builds the dialog; later calls reshow it. An empty invite URL gives an error
     * toast, and noticeDialog stays null, so the next call tries again.
     */
    public final void showNoticeDialog() {
        if (noticeDialog == null) {
            String url = AppSettings.getInviteUrlWithSource(3);
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showResId(R.string.error);
                return;
            }
            noticeDialog = DialogHelper.createInvitationVipDialog(getContext(), new LDialogBean().setUrl(url).setOk(() -> {
                showTypeDialog(url);
            }));
        } else {
            noticeDialog.show();
        }
    }

    public void setupHistoryAndHot() {

        ViewUtils.setSize(findView(R.id.view_divider_history_key), -1, 10);
        // Tapping a history row puts its keyword into the product field.
        historyView = new HistoryHelper(getContext(), limitRow, findView(R.id.ll_history), obj -> {
            if (obj instanceof KeywordBean) {
                KeywordBean bean = (KeywordBean) obj;
                fillSearchText(bean.getKeyword());
            }
        });

        refreshHistory();

        rv_hot = (RecyclerView) findView(R.id.rv_hot);

        findView(R.id.view_hot_top_back).setBackgroundResource(R.drawable.bg_search_customs);
        ((ImageView) findView(R.id.img_hot_title_r)).setImageResource(R.mipmap.ic_search_hot_word_title_r_customs);
        img_hot_title = (ImageView) findView(R.id.img_hot_title);

        SelectCustomsHotWordActivity.bindClickListeners(getContext(), (TextView) findView(R.id.tv_hot_title_all), (TextView) findView(R.id.tv_look_all), v -> {
            SelectCustomsHotWordActivity.startActivity2(getContext(), hotTitleBean);
        });


        // Marks the first tab selected before the tab adapter is built, if any titles are already
        // loaded.
        if (!hotTitleList.isEmpty()) {
            hotTitleList.get(0).setSelect(true);
        }
        TabMenuAdapter adapter = new TabMenuAdapter(getContext(), hotTitleList, R.layout.item_text_tab_customs_hint, this::selectHotTitle);
        adapter.textColorSelected = R.color.my_theme_color_customs;
        adapter.textColorNormal = R.color.textColor_333333;
        adapter.indicatorColor = R.color.my_theme_color_customs;
        adapter.textSizeNormal = -1;

        rv_hot_title = (RecyclerView) findView(R.id.rv_hot_title);
        rv_hot_title.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_hot_title.setAdapter(adapter);
        // Flexbox wraps the hot-word chips onto as many rows as needed.
        rv_hot.setLayoutManager(new FlexboxLayoutManager(getContext()));

        hotWordAdapter = new HotWordAdapter(getContext(), hotWordList);
        rv_hot.setAdapter(hotWordAdapter);
        hotWordAdapter.onItemClickListener = obj -> {
            if (obj instanceof MyTypeBean) {
                MyTypeBean bean = (MyTypeBean) obj;
                fillSearchText(bean.getText());
            }
        };
    }

    /**
     * The adapter is bound to hsCodeList, so filterHsCode only has to rebuild that list and call
     * refresh.
     */
    public final void initHsCodeList(){
        hsCodeAdapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), hsCodeList, R.layout.item_hs_code_hint) {
            @Override
            public void convert(ViewHolder2 helper, MyTypeBean bean, int position) {
                helper.setText(R.id.tv_text, bean.getText());

                helper.getView(R.id.ll_item_all).setOnClickListener(v->{
                    // Must be set before the text is written, because writing et_hs triggers
                    // filterHsCode, which checks and clears this flag.
                    isSearch = true;
                    KeyboardUtils.hide(et_hs);
                    TextViewHelper.setTextAndSelectEnd(et_hs, bean.getText2());

                });
            }
        };

        ll_hs_code = findView(R.id.ll_hs_code);
        rv_hs_code = (RecyclerView) findView(R.id.rv_hs_code);
        rv_hs_code.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_hs_code.setAdapter(hsCodeAdapter);
    }

    public void refreshHistory() {
        if (historyView != null) {
            historyView.refresh();
        }
    }

    /**
     * Assumes the tab's object is a HotIndustryBean; builds one hot word per item that has an
     * English name, e.g. an item with an empty name_en is skipped.
     */
    public final void selectHotTitle(int position) {
        hotTitleBean = hotTitleList.get(position);
        ImageLoader.load(getContext(), hotTitleBean.getText2(), img_hot_title);

        List<MyTypeBean> list = new ArrayList<>();
        HotIndustryBean hiBean = (HotIndustryBean) hotTitleBean.getObject();
        if (hiBean.getList() != null) {
            for (HotIndustryBean.ItemBean b : hiBean.getList()) {
                if (!TextUtils.isEmpty(b.getName_en())) {
                    // Text is the English name, the second text the local name, and the time field
                    // carries the item's count.
                    list.add(new MyTypeBean(b.getName_en(), b.getName()).setTime(b.getNumb()).setObject(b));
                }
            }
        }

        hotWordList.clear();
        hotWordList.addAll(list);
        hotWordAdapter.refresh();
    }

    /**
     * Rebuilds hsCodeList from inputList entries whose second text matches the typed text through
     * StringUtils.startsWithOptional.
     */
    public final void filterHsCode(String text) {
        // The text was just filled in from the hint list: hide the list instead of searching again
        if (isSearch) {
            ll_hs_code.setVisibility(View.GONE);
            isSearch = false;
            return;
        }
        //搜索列表
        hsCodeList.clear();
        // Empty input leaves the list empty, so the suggestion panel is hidden below.
        if (!TextUtils.isEmpty(text)) {
            for (MyTypeBean b : inputList) {
                if (StringUtils.startsWithOptional(b.getText2(), text, true)) {
                    hsCodeList.add(b);
                }
            }
        }

        // Panel shows only when at least one option matched.
        TextViewHelper.setVisibleOrGone(ll_hs_code, !hsCodeList.isEmpty());
        hsCodeAdapter.refresh();
    }

    /**
     * Only fills the product field; this method starts no search itself.
     */
    public final void fillSearchText(String text) {
        toast("填充输入框的并搜索");
        TextViewHelper.setTextAndSelectEnd(et_product, text);
    }

    /**
     * History is redrawn only when the save reports success.
     */
    public void saveKeyword(String keyWord) {
        if (DbType.saveToDb(keyWord, limitRow)) {
            refreshHistory();
        }
    }

    /**
     * Reads all seven fields, refuses to continue when the bean reports nothing searchable, then
     * adds countries and time range and opens the results.
     */
    public void submitSearch() {
        PutCustomsBean bean = new PutCustomsBean();
        bean.product = et_product.getText().toString();
        bean.hscode = et_hs.getText().toString();
        bean.tradeCode = et_numerical.getText().toString();
        bean.sellerPort = et_seller_port.getText().toString();
        bean.buyerPort = et_buyer_port.getText().toString();
        bean.supplier = et_supplier.getText().toString();
        bean.buyer = et_buyer.getText().toString();
        if (!bean.isCanSearch()) {
            ToastUtils.showResId(R.string.please_at_least_one_search);
            return;
        }

        // Country and time values are added only after the text check, so they alone do not make a
        // search valid.
        bean.sellerCountry = sellerCountry;
        bean.buyerCountry = buyerCountry;
        if (timePicker != null) {
            bean.selectTimeIndex = timePicker.getSelectedIndex();
            bean.startTime = timePicker.getStartTime();
            bean.endTime = timePicker.getEndTime();
        }

        KeyboardUtils.hide(et_product);
        // The product text is stored as history even when the search was made on other fields.
        saveKeyword(bean.product);

        isEdit = true;
        LastActivityBean lastData = new LastActivityBean();
        lastData.setBean(bean);
        ActivityNavigator.startActivityWithBean(getContext(), SearchCustoms2Activity.class, lastData);
    }

    /**
     * A null country leaves its label unchanged rather than clearing it.
     */
    public void refreshCountryNames() {
        if (sellerCountry != null) {
            String countryName = sellerCountry.getName();
            setTextOrDash(tv_sellerCountry, countryName);
        }
        if (buyerCountry != null) {
            String countryName = buyerCountry.getName();
            setTextOrDash(tv_buyerCountry, countryName);
        }
    }

    @Override
    public void onClick(View v) {
        LastActivityBean lastData = new LastActivityBean();

        if (v.getId() == R.id.tv_ok) {
            submitSearch();
        }
    }



    /**
     * Only successful results with data are handled; 201 carries a country and 207 carries a
     * keyword bean.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 201:
                    // isSeller, set when the picker was opened, decides which country is replaced.
                    if (data.getSerializableExtra("keyBean") instanceof CountryStaticBean) {
                        if (isSeller) {
                            sellerCountry = (CountryStaticBean) data.getSerializableExtra("keyBean");
                        } else {
                            buyerCountry = (CountryStaticBean) data.getSerializableExtra("keyBean");
                        }
                        refreshCountryNames();
                    }
                    break;
                // The picked bean's text goes into the product field.
                case 207:
                    if (data.getSerializableExtra("keyBean") instanceof MyTypeBean) {
                        fillSearchText(((MyTypeBean) data.getSerializableExtra("keyBean")).getText());
                    }
                    break;
            }
        }
    }

    /**
     * Reuses one export dialog; choice 2 saves the image after a permission request and any other
     * choice shares the bitmap with that choice index.
     */
    public final void showTypeDialog(String url) {
        if (typePicker == null) {
            typePicker = new ExportDialog(getContext(), index1 -> {
                if (index1 == 2) {
                    requestSavePermission();
                } else {
                    ShareUtils.shareBitmap(typePicker.getBitmap(), index1);
                }
            });
        }
        typePicker.show(url);
    }

    /**
     * The image is saved only when the callback reports 1.
     */
    public final void requestSavePermission() {
        PermissionUtils.requestPermissionsWithTip(this, R.string.permission_save_t, R.string.permission_save_c, s -> {
            if (s == 1) {
                typePicker.saveImage();
            }
        }, PermissionUtils.getStoragePermissions());
    }
}
