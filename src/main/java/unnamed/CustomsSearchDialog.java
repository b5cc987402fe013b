/*
 * Builds a customs search dialog once, keeps it for later shows, and uses it to fill the caller's
 * PutCustoms3Bean before reporting through finishCallback. showSearchDialog inflates and wires the
 * views only on its first call. On every call it then pushes searchBean's time range, countries
 * and history back into the views. Each field's container click goes through bindSearchField and
 * applySearchWhere, which hand the field or its action to AccountUtils together with a rule id.
 * type selects the layout: 0 shows the trade fields with two country rows, and 1 or 2 shows one
 * company name field and one country row. submitSearch copies the inputs into searchBean,
 * dismisses the dialog and calls finishCallback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks.ActionCallback;
import com.telsato.tools.Callbacks.BooleanCallback;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.KeywordBean;
import com.xs.cross.telsato.bean.home.search.customs2.HsCodeHintAllBean;
import com.xs.cross.telsato.bean.home.search.customs3.HsCodeBean;
import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutCustoms3Bean;
import com.xs.cross.telsato.ui.activity.tools.SelectCustomsStateFlagActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomsSearchDialog extends BaseDialog2 implements View.OnClickListener {


    //--------------------------显示的页面组件区域开始--------------------------
    public List<MyTypeBean> allHsHints = new ArrayList<>(); //总的条目数据
    /**
     * The adapter is built over this very list, so filterHsHints clears and refills it in place
     * and then refreshes the adapter; replacing the list object would detach it from the adapter.
     */
    public List<MyTypeBean> shownHsHints = new ArrayList<>(); //显示的条目数据
    /**
     * Stamped by setDialogShown; updateDialogIfNewer ignores any request whose time is not later
     * than this.
     */
    public long lastShowTime; //最后一次展示时间戳
    public TextView countryTextView0; //选择国家控件
    public TextView productOrHsPwTextView; //描述产品或hs code 控件
    public ImageView productOrHsPwImageView;
    public DropDownPopup productOrHsPopup;
    public TextView productInfoTextView,hsCodeTextView; //描述产品或hs code 弹窗选项
    /**
     * Resolved once per instance. submitSearch compares the label text against this string to
     * decide the mode, so the label must only ever be set from these two fields.
     */
    public final String productDescriptionText = BaseDialog2.getString(R.string.product_description);
    public final String hsCodeText = BaseDialog2.getString(R.string.HS_CODE);
    //------------------几个容器-------------------
    public View hsCodeLayout; //Hs code控件容器
    public View productLayout; //描述产品控件容器
    public View productOrHsPwLayout; //描述产品或hs code 控件容器
    public View firmNameLayout; //供应或采购公司名称
    public View supplierNameLayout; //供应商名称
    public View sellerPortLayout; //原产地
    public View buyerNameLayout; //采购商名称
    public View buyerPortLayout; //目的地
    public View countryLayout0; //单个国家选择容器
    public View countryLayout; //发货地和收货地容器
    //--------------------输入框组件------------------
    public EditText productEditText; //描述产品控件
    public EditText hsCodeEditText; //Hs code控件
    public EditText numericalLabelEditText; //数字标签控件
    public EditText supplierNameEditText; //供应商名称
    public EditText buyerNameEditText; //采购商名称
    public EditText sellerPortEditText; //原产地控件
    public EditText buyerPortEditText; //目的地控件
    public EditText firmNameEditText; //供应商或采购商名称
    public ImageView firmNameImageView; //供应商或采购商图标
    public TextView countryLabelTextView; //国家标签控件
    public TextView searchTimeTextView; //搜索时间控件
    //--------------------外层容器-----------------
    public View productContainer; //描述产品容器
    public View hsContainer; //hs容器
    public View numericalContainer; //数字标签容器
    public View supplierContainer; //供应商容器
    public View buyerContainer; //采购商容器
    public View sellerPortContainer; //原产地容器
    public View buyerPortContainer; //目的地容器
    public HsCodeSelectDialog hsCodeLibraryDialog;  // HS CodeBase页面
    public HsCodeBean hsCodeBean;  // HS Code Bean
    public TextView sellerCountryTextView, buyerCountryTextView; // 显示发货地和收货地的TextView
    public CountryStaticBean sellerCountryStaticBean, buyerCountryStaticBean; // 显示发货地和收货地的Bean
    /**
     * True sends the next picked country to the seller side. onSelectCountry sets it before
     * opening the picker, and onChangeCountry reads it when the result arrives.
     */
    public boolean flagSelectDep; // flag selecting departure or destination
    public SelectTimeDialog selectTimeDialog;
    public HistoryHelper historyHelper;
    public NestedScrollView scrollView;
    public BaseRecyclerAdapter<MyTypeBean> hsHintAdapter; // hs code条目适配器
    public RecyclerView hintRecyclerView;
    public View hintLinearLayout;
    public HsCodeHintAllBean hsHintAllBean;
    /**
     * Also picks the rights key in applySearchWhere and decides which fields submitSearch writes.
     */
    public int type;//0贸易数据，1查采购商，2查供应商
    /**
     * Set just before a hint or a library entry writes the HS field. The next filterHsHints call
     * then hides the hint list instead of reopening it, and that call clears the flag again.
     */
    public boolean flagSelectHsCode = false;//是否已经选择Hs Code，如果是则不显示提示
    /**
     * True only for type 2. It picks the seller side for the single country row and for
     * onSingleCountryClick.
     */
    public boolean supplierShip;
    public int themeColor;
    public PutCustoms3Bean searchBean;
    public BooleanCallback finishCallback;//搜索完成回调

    /**
     * Passed to HistoryHelper in initHistory.
     */
    public int searchNum1=200;

    /**
     * Only stores its arguments; no view exists until showSearchDialog runs. searchBean is held by
     * reference, and the dialog writes the caller's object directly.
     */
    public CustomsSearchDialog(Context context,int type,PutCustoms3Bean searchBean,BooleanCallback finishCallback) {
        super(context);
        this.type=type;
        this.searchBean=searchBean;
        this.finishCallback=finishCallback;
    }

    /**
     * Later calls skip the build and only show the existing dialog. Both paths then resync time,
     * countries and history from searchBean, so changes made to searchBean between shows appear
     * when the dialog opens again.
     */
    public Dialog showSearchDialog(){
        if (dialog==null) {
            // Only the first build clears these two fields. submitSearch writes the one of the
            // chosen mode and clears the other.
            searchBean.product=null;
            searchBean.hscode=null;
            dialog = new Dialog(context, R.style.DialogStyle);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_search_customs_hint3);
            // Set before initTimeSelector runs below, because that method copies themeColor into
            // the new time dialog.
            themeColor = R.color.my_theme_color_customs;
            TextView tv_dialog_title=(TextView) findViewById(R.id.tv_dialog_title);
            // For example, type 1 shows research_buyer and type 2 shows research_supplier. Any
            // other value, including 0, shows the trade info title.
            int textId= type==1?R.string.research_buyer:type==2?R.string.research_supplier:R.string.tab_customs_trade_info;
            supplierShip=type==2;
            tv_dialog_title.setText(textId);
            //---公司采购商或者供应商--
            firmNameLayout = findViewById(R.id.ll_firm_name);
            firmNameImageView = (ImageView) findViewById(R.id.img_firm);
            firmNameEditText = (EditText) findViewById(R.id.et_firm_name);
            supplierNameLayout = findViewById(R.id.ll_supplier_name);
            sellerPortLayout = findViewById(R.id.ll_seller_port_name);
            buyerNameLayout = findViewById(R.id.ll_buyer_name);
            buyerPortLayout = findViewById(R.id.ll_buyer_port_name);
            TextViewHelper.bindSimpleField(firmNameEditText, findViewById(R.id.img_delete_firm));
            productOrHsPwLayout = findViewById(R.id.view_select_product_or_hs_pw);
            productLayout = findViewById(R.id.ll_product);
            hsCodeLayout = findViewById(R.id.ll_hs_code);
            productOrHsPwImageView = (ImageView) findViewById(R.id.img_product_or_hs_pw);
            productOrHsPwTextView = (TextView) findViewById(R.id.tv_product_or_hs_pw);
            productOrHsPwLayout.setOnClickListener(o -> onProductSwitchClick(o));
            //------------打开hsCode 的Library-----------
            hsCodeLibraryDialog = new HsCodeSelectDialog(getContext());
            //-----------HsCode Library-----------
            findViewById(R.id.view_hs_code_library).setOnClickListener((View.OnClickListener) v -> onHsLibraryClick(v));
            //----------显示时间----------
            initTimeSelector();

            countryLabelTextView = (TextView) findViewById(R.id.tv_country_text);
            countryLayout0 = findViewById(R.id.ll_country0);
            countryLayout = findViewById(R.id.ll_country);
            sellerCountryTextView = (TextView) findViewById(R.id.tv_sellerCountry);
            buyerCountryTextView = (TextView) findViewById(R.id.tv_buyerCountry);
            countryTextView0 = (TextView) findViewById(R.id.tv_country0);
            // In trade mode, bindSearchField below replaces this listener on both rows. In the
            // company modes these rows keep this listener, and onClick ignores them.
            findViewById(R.id.ll_sellerCountry).setOnClickListener(this);
            findViewById(R.id.ll_buyerCountry).setOnClickListener(this);

            searchTimeTextView = (TextView) findViewById(R.id.tv_search_time);
            productEditText = (EditText) findViewById(R.id.et_product);
            hsCodeEditText = (EditText) findViewById(R.id.et_hs);
            numericalLabelEditText = (EditText) findViewById(R.id.et_numerical);
            supplierNameEditText = (EditText) findViewById(R.id.et_supplier);
            buyerNameEditText = (EditText) findViewById(R.id.et_buyer);
            sellerPortEditText = (EditText) findViewById(R.id.et_seller_port);
            buyerPortEditText = (EditText) findViewById(R.id.et_buyer_port);
            TextViewHelper.bindSimpleField(productEditText, findViewById(R.id.img_delete1));
            // Each text reported by this binding goes through filterHsHints, which filters
            // allHsHints into the visible hint list.
            TextViewHelper.bindSearchAction(hsCodeEditText, findViewById(R.id.img_delete_hs),
                    text -> filterHsHints(text), null);
            TextViewHelper.bindSimpleField(numericalLabelEditText, findViewById(R.id.img_delete_numerical));
            TextViewHelper.bindSimpleField(supplierNameEditText, findViewById(R.id.img_delete2));
            TextViewHelper.bindSimpleField(buyerNameEditText, findViewById(R.id.img_delete3));
            TextViewHelper.bindSimpleField(sellerPortEditText, findViewById(R.id.img_delete4));
            TextViewHelper.bindSimpleField(buyerPortEditText, findViewById(R.id.img_delete5));
            productContainer = findViewById(R.id.view_product);
            productContainer = findViewById(R.id.view_product);
            hsContainer = findViewById(R.id.view_hs);
            numericalContainer = findViewById(R.id.view_numerical);
            supplierContainer = findViewById(R.id.view_supplier);
            buyerContainer = findViewById(R.id.view_buyer);
            sellerPortContainer = findViewById(R.id.view_seller_port);
            buyerPortContainer = findViewById(R.id.view_buyer_port);
            View sellerCountry=findViewById(R.id.ll_sellerCountry);
            View buyerCountry=findViewById(R.id.ll_buyerCountry);
            // The numbers are the field ids that applySearchWhere maps to rights rules: 8 is
            // product, 9 HS code, 0 numerical label, 3 seller port, 6 buyer port, 2 supplier, 5
            // buyer, 1 and 4 the seller and buyer countries, and 7 the search time.
            bindSearchField(productContainer, productEditText, 8, null);
            bindSearchField(hsContainer, hsCodeEditText, 9, null);
            bindSearchField(numericalContainer, numericalLabelEditText, 0, null);
            bindSearchField(sellerPortContainer, sellerPortEditText, 3, null);
            bindSearchField(buyerPortContainer, buyerPortEditText, 6, null);
            bindSearchField(supplierContainer, supplierNameEditText, 2, null);
            bindSearchField(buyerContainer, buyerNameEditText, 5, null);
            // Trade mode binds both country rows. The company modes bind only the single row: id 1
            // for suppliers and id 4 for buyers, which is the same side onSingleCountryClick
            // opens.
            if (type == 0) {
                bindSearchField(sellerCountry, null, 1, () -> this.onSellerCountryClick());
                bindSearchField(buyerCountry, null, 4, () -> this.onBuyerCountryClick());
            } else {
                bindSearchField(countryLayout0, null, supplierShip?1:4, () -> this.onSingleCountryClick());
            }
            // The time text view is itself the clickable parent. It has no EditText, so the action
            // callback opens the time dialog.
            bindSearchField(searchTimeTextView, null, 7, () -> this.onSearchTimeClick());
            findViewById(R.id.tv_ok).setOnClickListener(this);
            scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
            TextViewHelper.bindSimpleField(productEditText, findViewById(R.id.img_delete1));
            TextViewHelper.bindSimpleField(supplierNameEditText, findViewById(R.id.img_delete2));
            TextViewHelper.bindSimpleField(buyerNameEditText, findViewById(R.id.img_delete3));
            TextViewHelper.bindSimpleField(sellerPortEditText, findViewById(R.id.img_delete4));
            TextViewHelper.bindSimpleField(buyerPortEditText, findViewById(R.id.img_delete5));
            //-----------初始化历史记录以及添加历史记录事件--------------
            initHistory();
            setTimeTextView();
            initData();
            DialogHelper.bindCloseById(dialog, R.id.img_close);
            DialogHelper.bindCloseById(dialog,R.id.view_other);
            setViewVisibility();
            // Runs before show, so the first appearance uses the bottom animation and lastShowTime
            // is stamped.
            setDialogShown(true);
            dialog.show();
            // -2 is WRAP_CONTENT, so the window is full width and sized to its content in height.
            dialog.getWindow().setLayout(DialogHelper.getMatchParent(), -2);
        }else{
            dialog.show();
        }
        // After the first build the selector is never null, so every show restores its range and
        // tab from searchBean and refreshes the label.
        if (selectTimeDialog!=null){
            selectTimeDialog.startTime=searchBean.dateStart;
            selectTimeDialog.endTime=searchBean.dateEnd;
            selectTimeDialog.selectTab(searchBean.selectTimeIndex);
            setTimeTextView();
        }
        // A null country in searchBean leaves the previous text in place, because showCountryNames
        // skips null beans.
        this.sellerCountryStaticBean=searchBean.sellerCountry;
        this.buyerCountryStaticBean=searchBean.buyerCountry;
        showCountryNames();
        AppLogger.debug("显示");
        refreshHistory();
        return dialog;
    }

    /**
     * 设置搜索时间
     */
    public final void setTimeTextView(){
        String time = selectTimeDialog.getDisplayText();
        searchTimeTextView.setText(time);
    }

    /**
     * 选择国家或者地区
     * @param sellerOrBuyer 供应地或者购买地
     */
    public final void onSelectCountry(boolean sellerOrBuyer){
        flagSelectDep=sellerOrBuyer;
        // The extra is 0 for the seller side and 1 for the buyer side, and the request code is
        // 201. flagSelectDep is set first because onChangeCountry reads it to decide which side
        // the returned country fills.
        ActivityNavigator.openActivityWithIdForResult(getContext(), SelectCustomsStateFlagActivity.class, sellerOrBuyer?0L:1L, 201);//国家地区
    }


    public void initHistory(){
        ViewUtils.setSize(findViewById(R.id.view_divider_history_key),-1,10);
        // Only KeywordBean entries are handled; any other object passed to the callback is
        // ignored.
        this.historyHelper =new HistoryHelper(getContext(), searchNum1, findViewById(R.id.ll_history), new ObjectCallback() {
            @Override
            public void accept(Object o) {
                if (o instanceof KeywordBean){
                    KeywordBean keywordBean=(KeywordBean) o;
                    applyHistoryKeyword(keywordBean.getKeyword());
                }
            }
        });
    }

    /**
     * The country fields are set here and set again in showSearchDialog after the build. The hint
     * adapter must exist before loadHsHints fills allHsHints and before filterHsHints calls
     * refresh on it.
     */
    public void initData(){
        this.sellerCountryStaticBean=searchBean.sellerCountry;
        this.buyerCountryStaticBean=searchBean.buyerCountry;
        showCountryNames();
        initHsHints();
        loadHsHints();
    }



    public final void initHsHints(){
        // getText is the label shown in each row. getText2 is the code that a tap writes into the
        // HS field.
        hsHintAdapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(),shownHsHints, R.layout.item_hs_code_hint) {

            @Override
            public void convert(ViewHolder2 holder, MyTypeBean t, int position) {
                holder.setText(R.id.tv_text, t.getText());
                holder.getView(R.id.ll_item_all).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // The flag is set before the text write, so the filter pass that follows
                        // hides the list instead of showing matches again.
                        flagSelectHsCode=true;
                        KeyboardUtils.hideKeyboard(hsCodeEditText);
                        TextViewHelper.setTextAndSelectEnd(hsCodeEditText,t.getText2());
                    }
                });
            }
        };
        hintLinearLayout = findViewById(R.id.ll_hs_code_hint);
        hintRecyclerView = (RecyclerView) findViewById(R.id.rv_hs_code);
        hintRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        hintRecyclerView.setAdapter(hsHintAdapter);
    }

    /**
     * 初始化时间选择器
     */
    public final void initTimeSelector(){
        // The null guard keeps the existing selector and its chosen range when this method is
        // called again.
        if (selectTimeDialog == null){
            selectTimeDialog=new SelectTimeDialog(getContext(), searchBean.selectTimeIndex, b -> onSearchTimeChange(b));
            selectTimeDialog.themeColor=this.themeColor;
            selectTimeDialog.selectedIconRes= R.mipmap.ic_select1_blue_green;
            // First writes the selector's resolved index back into searchBean, then seeds the
            // selector's range from searchBean's dates.
            if(searchBean !=null){
                searchBean.selectTimeIndex=selectTimeDialog.getSelectedIndex();
                selectTimeDialog.startTime= searchBean.dateStart;
                selectTimeDialog.endTime= searchBean.dateEnd;
            }

        }
    }

    ///////////////////////////回调方法////////////////

    private void onSearchTimeChange(boolean b) {
        setTimeTextView();
    }

    private void onSellerCountryClick() {
        onSelectCountry(true);
    }

    private void onBuyerCountryClick() {
        onSelectCountry(false);
    }

    // 非贸易类型只显示一个国家选择，供应商查询选发货地，采购商查询选收货地
    private void onSingleCountryClick() {
        onSelectCountry(supplierShip);
    }


    /**
     * Fills the product field, not the HS field, whichever mode is shown. It then scrolls back to
     * the top, where that field sits.
     */
    public void applyHistoryKeyword(String keyword){
        TextViewHelper.setTextAndSelectEnd(productEditText,keyword);
        scrollView.smoothScrollTo(0,0);
    }

    /**
     * A null bean leaves its text view unchanged, and a null name shows as empty text. The single
     * country row of the company modes shows the side it picks: seller for suppliers, buyer for
     * buyers.
     */
    public void showCountryNames(){
        if (sellerCountryStaticBean != null){
            String sellerCountryText = sellerCountryStaticBean.getName();
            sellerCountryTextView.setText(sellerCountryText != null ? sellerCountryText : "");
        }
        if(buyerCountryStaticBean != null){
            String buyerCountryText = buyerCountryStaticBean.getName();
            buyerCountryTextView.setText(buyerCountryText != null ? buyerCountryText : "");
        }
        countryTextView0.setText((supplierShip ? sellerCountryTextView : buyerCountryTextView).getText());
    }

    /**
     * 设置地区选择
     * @param selectedCountryStaticBean 选择的国家或地区的bean
     */
    public void onChangeCountry(CountryStaticBean selectedCountryStaticBean) {
        // A null argument clears that side's bean. showCountryNames then skips it, so the old name
        // stays on screen while submitSearch keeps searchBean's previous country.
        if (flagSelectDep) {
            this.sellerCountryStaticBean = selectedCountryStaticBean;
        } else {
            this.buyerCountryStaticBean = selectedCountryStaticBean;
        }

        showCountryNames();
    }

    private void onProductSwitchClick(View v2) {
        showProductPopup();
    }

    private void onHsLibraryClick(android.view.View v1) {
        hsCodeLibraryDialog.showDialog(o -> onHsCodeSelected(o));
    }

    /**
     * Example: type 1 shows the firm layout, the single country row and only buyerPortLayout,
     * while type 2 shows sellerPortLayout instead. Type 0 shows all four name and port layouts and
     * the two-country row.
     */
    public final void setViewVisibility(){
        TextViewHelper.setViewsVisible(type!=0,firmNameLayout);
        TextViewHelper.setViewsVisible(type!=0,countryLayout0);
        TextViewHelper.setViewsVisible(type==0,countryLayout);
        if (type==0){
            TextViewHelper.setViewsVisible(true, buyerNameLayout,buyerPortLayout,supplierNameLayout,sellerPortLayout);
        }else{
            TextViewHelper.setViewsVisible(false, buyerNameLayout,buyerPortLayout,supplierNameLayout,sellerPortLayout);
            TextViewHelper.setViewsVisible(true, type==1?buyerPortLayout:sellerPortLayout);
        }
        if (type!=0) {
            ImageLoader.loadResource(getContext(), type == 1 ? R.mipmap.ic_search_customs_hint_buyer : R.mipmap.ic_search_customs_hint_seller, firmNameImageView);
            // Clears the company name each time this runs, which happens once per build.
            TextViewHelper.setTextAndSelectEnd(firmNameEditText,"");
            firmNameEditText.setHint(type == 1 ? R.string.hint_buyer_name : R.string.hint_supplier_name);
            countryLabelTextView.setText(type == 1 ? R.string.dest_country:R.string.orig_country2);
        }
    }

    public void onSearchTimeClick(){
        selectTimeDialog.show();
    }

    /**
     * The library dialog is closed whatever comes back. Only an HsCodeBean fills the field, and
     * the flag is set first so the resulting filter pass hides the hints.
     */
    private void onHsCodeSelected(Object s) {
        hsCodeLibraryDialog.dismissDialog();
        if (s instanceof HsCodeBean){
            flagSelectHsCode = true;
            hsCodeBean = (HsCodeBean) s;
            TextViewHelper.setTextAndSelectEnd(hsCodeEditText,hsCodeBean.getHs_code());
        }
    }

    /**
     * 复制查询条件
     */
    public PutCustoms3Bean copySearchParams() {
        return JsonUtils2.convertObject(searchBean,PutCustoms3Bean.class);
    }

    public final void loadHsHints() {
        // The response string goes to onHsCodeHintsLoaded.
        ApiRequests.loadHsCodeHint(s -> onHsCodeHintsLoaded(s));
    }

    private void onHsCodeHintsLoaded(String result) {// 获取HsCodeHint
        hsHintAllBean = JsonUtils2.parseJson(result, HsCodeHintAllBean.class);
        // Hints are appended to allHsHints, which this class never clears. Until a response
        // arrives, filterHsHints finds no matches.
        allHsHints.addAll(SelectOptionUtils.buildHsCodeOptions(hsHintAllBean));
        if (hsHintAllBean!=null&&hsHintAllBean.getHs_code_1_list()!=null) {
            showToast("长度："+hsHintAllBean.getHs_code_1_list().size());
        }
    }

    /**
     * editText may be null for the picker rows; then only the click binding is made and no IME
     * option is set.
     */
    public final void bindSearchField(View parentView,EditText editText,int type,ActionCallback actionCallback){
        if (editText!=null){
            editText .setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        // type here is the field id parameter, not the dialog's mode field.
        parentView.setOnClickListener(v2 -> applySearchWhere(type,editText,actionCallback, v2));
    }

    private void applySearchWhere(int i,EditText etv,ActionCallback actionCallback, android.view.View v2) {
        // The dialog mode picks the rights key, and the field id i is mapped to a rule id. The
        // local type shadows the mode field from here on.
        boolean flag = this.type == 0;
        String key = flag ? "customsV3TradeSearchWhere" : "customsV3CompanySearchWhere";
        int type = AccountUtils.mapRightsIdToRule(flag, i);
        AccountUtils.requestRightsInCustoms(getContext(), type, etv, key, actionCallback);
    }

    private void selectProductMode(android.view.View v){
        switchSearchMode(true);
        hideProductPopup();
    }

    private void selectHsMode(android.view.View v){
        switchSearchMode(false);
        hideProductPopup();
    }

    /**
     * Example: true shows the product layout, the describe icon and the product label, and hides
     * the HS layout. false does the reverse.
     */
    public final void switchSearchMode(boolean isProductSearch){
        TextViewHelper.setVisibleOrGone(productLayout, isProductSearch);
        TextViewHelper.setVisibleOrGone(hsCodeLayout, !isProductSearch);
        ImageLoader.loadResource(getContext(), isProductSearch ? R.mipmap.ic_search_customs_hint_describe : R.mipmap.ic_search_customs_hint_hs, productOrHsPwImageView);
        productOrHsPwTextView.setText(isProductSearch ? productDescriptionText : hsCodeText);
        // The popup's item views exist only after showProductPopup has run once. Before that, only
        // the main label and icon change.
        if (productInfoTextView != null && hsCodeTextView != null) {
            int primaryColor = R.color.my_theme_color_customs;
            int defaultColor = R.color.textColor_e0000000;

            productInfoTextView.setTextColor(CommonUtils.getColor2(isProductSearch ? primaryColor : defaultColor));
            hsCodeTextView.setTextColor(CommonUtils.getColor2(isProductSearch ? defaultColor : primaryColor));
        }

    }

    public void refreshHistory(){
        if (historyHelper!=null) {
            historyHelper.refresh();
        }
    }

    /**
     * true sets the bottom animation on the dialog and false removes it. Either way the call
     * counts as a new show time.
     */
    public void setDialogShown(boolean flag) {
        lastShowTime = System.currentTimeMillis();
        if (flag){
            DialogHelper.setBottomAnimation(dialog);
        }else{
            DialogHelper.setNoAnimation(dialog);
        }
    }

    /**
     * Example: with lastShowTime 1000, a call with time 900 is ignored and one with time 1200
     * applies.
     */
    public void updateDialogIfNewer(boolean flag,long time){
        if (time>lastShowTime) {
            setDialogShown(flag);
        }
    }

    /**
     * Example: text "85" keeps items whose code (getText2) starts with "85" or whose label
     * (getText) contains "85", ignoring case. The container shows only when at least one item
     * matches.
     */
    public final void filterHsHints(String text) {
        // This branch leaves the previous matches in shownHsHints and only hides the container.
        if (flagSelectHsCode){
            hintLinearLayout.setVisibility(View.GONE);
            flagSelectHsCode=false;
            return;
        }
        shownHsHints.clear();
        // Empty text leaves the list empty, so the container is hidden.
        if (!TextUtils.isEmpty(text)) {
            for (MyTypeBean item : allHsHints) {
                if (StringUtils.startsWithOptional(item.getText2(),text,true) ||
                        StringUtils.containsIgnoreCase(item.getText(), text)) {
                    shownHsHints.add(item);
                }
            }
        }
        TextViewHelper.setVisibleOrGone(hintLinearLayout, !shownHsHints.isEmpty());
        hsHintAdapter.refresh();
    }

    public void showProductPopup(){
        // The popup is built once. Its two item views are assigned here, and switchSearchMode
        // checks them for null.
        if (productOrHsPopup == null){
            productOrHsPopup=new DropDownPopup(R.layout.dialog_select_product_or_hs,getContext());
            productOrHsPopup.initView();
            productOrHsPopup.autoDismiss=true;
            productInfoTextView = (TextView) productOrHsPopup.findView(R.id.tv_pw_item1);
            hsCodeTextView = (TextView) productOrHsPopup.findView(R.id.tv_pw_item2);
            productInfoTextView.setText(productDescriptionText);
            hsCodeTextView.setText(hsCodeText);
            productInfoTextView.setOnClickListener(v1 -> selectProductMode(v1));
            hsCodeTextView.setOnClickListener(v1 -> selectHsMode(v1));
        }
        // Opens under the mode switch, shifted 2 dp to the right.
        productOrHsPopup.showAsDropDown(productOrHsPwLayout,ViewUtils.dpToPx(2.0F),0);//设置下拉的的控件
    }

    public void hideProductPopup(){
        if (productOrHsPopup!=null) {
            productOrHsPopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok){
            submitSearch();
        }
    }

    /**
     * The mode is read from the label text; that mode's field is written and the other one cleared,
     * so a keyword of the mode not shown is never sent along. All text fields go into searchBean
     * before the isCanSearch check, so a rejected search still leaves them there. Countries and
     * dates are copied only after the check passes.
     */
    public void submitSearch(){
        if (productDescriptionText.equals(productOrHsPwTextView.getText().toString())) {
            searchBean.product=productEditText.getText().toString();
            searchBean.hscode=null;
        } else {
            searchBean.hscode=hsCodeEditText.getText().toString();
            searchBean.product=null;
        }
        searchBean.tradeCode=numericalLabelEditText.getText().toString();
        // Company modes write only their own side. For example, type 1 leaves seller and
        // sellerPort as searchBean already held them.
        if (type==0){
            searchBean.sellerPort=sellerPortEditText.getText().toString();
            searchBean.buyerPort=buyerPortEditText.getText().toString();
            searchBean.seller=supplierNameEditText.getText().toString();
            searchBean.buyer=buyerNameEditText.getText().toString();
        }else{
            String text=firmNameEditText.getText().toString();
            if (type==1){
                searchBean.buyer=text;
                searchBean.buyerPort=buyerPortEditText.getText().toString();
            }else if (type==2){
                searchBean.seller= text;
                searchBean.sellerPort= sellerPortEditText.getText().toString();
            }
        }
        if (!searchBean.isCanSearch()){
            ToastUtils.showResId(R.string.please_at_least_one_search);
            return;
        }
        // A null country leaves the previous one in searchBean. getHttpMap sends the country
        // beans, so the picked country goes there as well as its id.
        if (sellerCountryStaticBean!=null){
            searchBean.sellerCountryId=sellerCountryStaticBean.getCountryId();
            searchBean.sellerCountry=sellerCountryStaticBean;
        }
        if (buyerCountryStaticBean!=null){
            searchBean.buyerCountryId=buyerCountryStaticBean.getCountryId();
            searchBean.buyerCountry=buyerCountryStaticBean;
        }


        // Always true once the dialog has been built, so the chosen range is saved with each
        // accepted search.
        if (selectTimeDialog!=null){
            searchBean.selectTimeIndex=selectTimeDialog.getSelectedIndex();
            searchBean.dateStart=selectTimeDialog.getStartTime();
            searchBean.dateEnd=selectTimeDialog.getEndTime();
        }
        KeyboardUtils.hideKeyboard(productEditText);
        dismissDialog();
        // In HS mode product is null at this point.
        onSearchSuccess(searchBean.product);
        finishCallback.accept(true);
    }

    /**
     * An empty hook that a subclass can override; it runs after the dialog is dismissed and before
     * finishCallback.
     */
    public void onSearchSuccess(String product){}
}
