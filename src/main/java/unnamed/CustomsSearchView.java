/*
 * Builds the customs-data search form and turns its fields into a PutCustoms3Bean that opens
 * CustomsSearch3Activity. searchType (0, 1 or 2) decides which rows show and which inputs go into
 * the bean. The constructor sets the layout, runs initViews and then initSearchTypeViews; that
 * order matters because the second reads views found by the first. HS code hints load
 * asynchronously into allHsCodeHints and are filtered into filteredHsCodeHints, which the hint
 * adapter shows. skipHintFilter suppresses one filter pass after the code itself puts text into
 * the HS input. Countries are picked in another activity with request code 201; isSellerSide
 * records which side was asked for, and the host must forward the result to onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.HsCodeHintAllBean;
import com.xs.cross.telsato.bean.home.search.customs3.HsCodeBean;
import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutCustoms3Bean;
import com.xs.cross.telsato.ui.activity.home.search.SearchCustomsHintActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.CustomsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs3.CustomsSearch3Activity;
import com.xs.cross.telsato.ui.activity.tools.SelectCustomsStateFlagActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

/**
 * 海关数据搜索条件视图
 */
public class CustomsSearchView extends BaseSendView {

    /**
     * Fixed at construction; also passed to startSearch by the OK button.
     */
    public final int searchType;
    /**
     * Besides labelling the mode, this text is compared in startSearch to decide whether the
     * product or the HS code field is sent.
     */
    public final String productDescription = BaseSendView.getResString(R.string.product_description);
    public final String hsCodeText = BaseSendView.getResString(R.string.HS_CODE);
    // searchType 0: 贸易查询，1: 采购商查询，2: 供应商查询
    public boolean isCustomsThree, isSellerSide;
    public int customsThemeColor = R.color.my_theme_color_customs;
    public TextView buyerCountryText, sellerCountryText, searchTimeText, countryText, country0Text;
    public View productOrHsPwView, buyerNameLayout, sellerPortLayout, supplierNameLayout,
            hsCodeLayout, productLayout, firmNameLayout, buyerPortLayout;
    public View countryLayout, country0Layout;
    public EditText productInput, buyerPortInput, firmNameInput, buyerInput, supplierInput, sellerPortInput, hsCodeInput;
    public TextView productOrHsPwText;
    public EditText numericalInput;
    public ImageView productOrHsPwIcon;
    public ImageView firmImage;
    public TextView pwItem1Text, pwItem2Text;
    /**
     * Filled only from onActivityResult; null until a country is picked, and sent as-is in the
     * search bean.
     */
    public CountryStaticBean sellerCountry, buyerCountry;
    /**
     * Raw extras from the country picker, passed unchanged to the result screen under the
     * sellerCountryL/R and buyerCountryL/R keys.
     */
    public int buyerCountryLeft, buyerCountryRight, sellerCountryLeft, sellerCountryRight;
    public View topSearchLayout;
    public ImageView searchArrowsIcon;
    public DropDownPopup dropDownDialog;
    public Callbacks.StringCallback searchListener;
    /**
     * One-shot flag: set before the code fills hsCodeInput, and consumed by the next
     * filterHsCodeHints call.
     */
    public boolean skipHintFilter;
    // 全部hs code提示列表
    public List<MyTypeBean> allHsCodeHints = new ArrayList<>();
    public HsCodeHintAllBean hsCodeHintAllBean;
    public BaseRecyclerAdapter<MyTypeBean> hsCodeHintAdapter;
    // 筛选后的hs code提示列表
    public List<MyTypeBean> filteredHsCodeHints = new ArrayList<>();
    public HsCodeBean selectedHsCode;
    public RecyclerView hsCodeRecycler;
    public HsCodeSelectDialog hsCodeSelector;
    public View hsCodeHintLayout;
    public View sellerPortContainer, supplierContainer,
            productContainer, hsCodeContainer, numericalContainer, buyerPortContainer, buyerContainer;
    public SelectTimeDialog dateRangePicker;
    public View bafflePanel;

    public CustomsSearchView(Context context, int searchType) {
        super(context);
        this.searchType = searchType;
        // True only for type 2; it makes the single country row pick the seller side and use
        // srcType 1 instead of 4.
        isCustomsThree = searchType == 2;
        setContentLayout(R.layout.layout_customs_search_condition3);

        initViews();
        initSearchTypeViews();
        findView(R.id.ll_customs_versions_switch).setOnClickListener(v -> {
            onCustomsVersionSwitch(v);
        });
    }

    public final void initHsCodeHints() {
        // Tapping a hint hides the keyboard and writes the hint's text2 into the HS input.
        // skipHintFilter is set first, so the next filter pass hides the list instead of showing
        // matches again.
        hsCodeHintAdapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), filteredHsCodeHints, R.layout.item_hs_code_hint) {
            @Override
            public void convert(ViewHolder2 holder2, MyTypeBean bean, int position) {
                holder2
                        .setText(R.id.tv_text, bean.getText());
                holder2
                        .getView(R.id.ll_item_all)
                        .setOnClickListener(v -> {
                            skipHintFilter = true;
                            KeyboardUtils.hide(hsCodeInput);
                            TextViewHelper.setTextAndSelectEnd(hsCodeInput, bean.getText2());
                        });
            }
        };
        hsCodeHintLayout = findView(R.id.ll_hs_code_hint);
        hsCodeRecycler = (RecyclerView) findView(R.id.rv_hs_code);
        hsCodeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        hsCodeRecycler.setAdapter(hsCodeHintAdapter);
    }

    /**
     * 初始化日期区域选择器
     */
    public final void initDateRangePicker() {
        // Created once; its callback refreshes the displayed range whenever the picker reports a
        // choice.
        if (dateRangePicker == null) {
            dateRangePicker = new SelectTimeDialog(getContext(), 3, checked -> {
                refreshSearchTime();
            });
            dateRangePicker.themeColor = R.color.my_theme_color_customs;
            dateRangePicker.selectedIconRes = R.mipmap.ic_select1_blue_green;
        }
    }

    /**
     * 刷新搜索时间显示
     */
    public final void refreshSearchTime() {
        if (dateRangePicker != null) {
            // The picker builds the display text from its current range.
            String displayText = dateRangePicker.getDisplayText();
            searchTimeText.setText(displayText);
        }
    }

    /**
     * 初始化视图 - Initialize Views
     */
    public final void initViews() {
        // Starts the async hint load first. Until it returns, allHsCodeHints is empty, so
        // filtering finds nothing.
        loadHsCodeLibrary();
        // Initialize container views
        firmNameLayout = findView(R.id.ll_firm_name);
        firmImage = (ImageView) findView(R.id.img_firm);
        firmNameInput = (EditText) findView(R.id.et_firm_name);
        supplierNameLayout = findView(R.id.ll_supplier_name);
        sellerPortLayout = findView(R.id.ll_seller_port_name);
        buyerNameLayout = findView(R.id.ll_buyer_name);
        buyerPortLayout = findView(R.id.ll_buyer_port_name);
        TextViewHelper.bindSimpleField(firmNameInput, findView(R.id.img_delete_firm));

        productOrHsPwView = findView(R.id.view_select_product_or_hs_pw);
        productLayout = findView(R.id.ll_product);
        hsCodeLayout = findView(R.id.ll_hs_code);
        productOrHsPwIcon = (ImageView) findView(R.id.img_product_or_hs_pw);
        productOrHsPwText = (TextView) findView(R.id.tv_product_or_hs_pw);

        initDateRangePicker();

        sellerCountryText = (TextView) findView(R.id.tv_sellerCountry);
        buyerCountryText = (TextView) findView(R.id.tv_buyerCountry);
        country0Text = (TextView) findView(R.id.tv_country0);
        searchTimeText = (TextView) findView(R.id.tv_search_time);
        countryText = (TextView) findView(R.id.tv_country_text);
        country0Layout = findView(R.id.ll_country0);
        countryLayout = findView(R.id.ll_country);
        // Must run before any filterHsCodeHints call, because it creates hsCodeHintLayout and the
        // adapter that the filter uses.
        initHsCodeHints(); // Initialize HS Code hints

        productInput = (EditText) findView(R.id.et_product);
        hsCodeInput = (EditText) findView(R.id.et_hs);
        numericalInput = (EditText) findView(R.id.et_numerical);
        supplierInput = (EditText) findView(R.id.et_supplier);
        buyerInput = (EditText) findView(R.id.et_buyer);
        sellerPortInput = (EditText) findView(R.id.et_seller_port);
        buyerPortInput = (EditText) findView(R.id.et_buyer_port);

        TextViewHelper.bindSimpleField(productInput, findView(R.id.img_delete1));

        // Bind delete buttons with filtering for HS Code
        TextViewHelper.bindSearchAction(hsCodeInput, findView(R.id.img_delete_hs), text -> {
            // Every change reported by the HS input goes through the hint filter.
            filterHsCodeHints(text);
        }, null);

        TextViewHelper.bindSimpleField(numericalInput, findView(R.id.img_delete_numerical));
        TextViewHelper.bindSimpleField(supplierInput, findView(R.id.img_delete2));
        TextViewHelper.bindSimpleField(buyerInput, findView(R.id.img_delete3));
        TextViewHelper.bindSimpleField(sellerPortInput, findView(R.id.img_delete4));
        TextViewHelper.bindSimpleField(buyerPortInput, findView(R.id.img_delete5));

        productContainer = findView(R.id.view_product);
        hsCodeContainer = findView(R.id.view_hs);
        numericalContainer = findView(R.id.view_numerical);
        supplierContainer = findView(R.id.view_supplier);
        buyerContainer = findView(R.id.view_buyer);
        sellerPortContainer = findView(R.id.view_seller_port);
        buyerPortContainer = findView(R.id.view_buyer_port);
        View sellerCountryLayout = findView(R.id.ll_sellerCountry);
        View buyerCountryLayout = findView(R.id.ll_buyerCountry);

        // Set click listeners for search fields
        bindClickField(productContainer, productInput, 8, null); // srcType=8,goods
        bindClickField(hsCodeContainer, hsCodeInput, 9, null); // srcType=9,hsCode
        bindClickField(numericalContainer, numericalInput, 0, null); // srcType=0,tradeCode
        bindClickField(sellerPortContainer, sellerPortInput, 3, null); // srcType=3,sellerPort
        bindClickField(buyerPortContainer, buyerPortInput, 6, null); // srcType=6,buyPort
        bindClickField(supplierContainer, supplierInput, 2, null); // srcType=2,Supplier
        bindClickField(buyerContainer, buyerInput, 5, null);
        bindClickField(sellerCountryLayout, null, 1, this::selectSellerCountry);// srcType=1,seller
        bindClickField(buyerCountryLayout, null, 4, this::selectBuyerCountry); // srcType=4
        // The single country row used by types 1 and 2 maps to the seller rule (1) for type 2 and
        // to the buyer rule (4) otherwise.
        bindClickField(country0Layout, null, isCustomsThree ? 1 : 4, this::selectCountry0);
        bindClickField(searchTimeText, null, 7, this::onSearchTimeClick);

        topSearchLayout = findView(R.id.ll_search_top2);
        bafflePanel = findView(R.id.ll_baffle_search);
        searchArrowsIcon = (ImageView) findView(R.id.img_search_arrows);
        searchArrowsIcon.setOnClickListener(v -> {
            onArrowsClick(v);
        });

        // The form starts in product-description mode, so startSearch sends product text until the
        // user switches to HS code.
        setSearchMode(true);
        // 绑定点击事件
        productOrHsPwView.setOnClickListener(v -> onProductOrHsPwClick(v));

        hsCodeSelector = new HsCodeSelectDialog(getContext());
        findView(R.id.view_hs_code_library).setOnClickListener(v -> {
            // A chosen HS code arrives in onHsCodeSelected.
            hsCodeSelector.showDialog(this::onHsCodeSelected);
        });

        // Initialize time displays
        refreshSearchTime();
        findView(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputKeyboard();
                // Start search with current parameters
                startSearch(searchType);
            }
        });
    }

    public final void loadHsCodeLibrary() {
        ApiRequests.loadHsCodeHint(this::onHsCodeLibraryLoaded);
    }

    private void onHsCodeLibraryLoaded(String json) {
        // Parses the whole hint library and appends the options built from it to allHsCodeHints.
        hsCodeHintAllBean = JsonUtils2.parseJson(json, HsCodeHintAllBean.class);
        allHsCodeHints.addAll(SelectOptionUtils.buildHsCodeOptions(hsCodeHintAllBean));
    }

    private void onHsCodeSelected(Object obj) {
        // The dialog is closed before the type check, so a selection that is not an HsCodeBean
        // still closes it.
        hsCodeSelector.dismissDialog();
        if (obj instanceof HsCodeBean) {
            selectedHsCode = (HsCodeBean) obj;
            // Set before the text so the programmatic change does not open the hint list.
            skipHintFilter = true;
            TextViewHelper.setTextAndSelectEnd(hsCodeInput, selectedHsCode.getHs_code());
        }
    }

    /**
     * 切换海关数据版本
     */
    private void onCustomsVersionSwitch(View v) {
        // Inside CustomsActivity the version switches in place; from any other host it opens
        // SearchCustomsHintActivity and finishes the current activity if the context is one.
        if (getContext() instanceof CustomsActivity) {
            CustomsActivity activity = (CustomsActivity) getContext();
            activity.switchCustomsVersion(1);
        } else {
            ActivityNavigator.startActivitySimple(getContext(), SearchCustomsHintActivity.class);
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    }

    /**
     * 点击字段时打开对应的搜索条件选择
     */
    private void onFieldClick(int srcType, EditText editText, Callbacks.ActionCallback callback, View v) {
        // Only type 0 uses the trade rule set; types 1 and 2 share the company key.
        boolean isTrade = this.searchType == 0;
        String typeKey = isTrade ? "customsV3TradeSearchWhere" : "customsV3CompanySearchWhere";
        // The field's srcType is mapped to a rights rule, and the EditText and callback are passed
        // along unchanged.
        int toOptionType = AccountUtils.mapRightsIdToRule(isTrade, srcType);
        AccountUtils.requestRightsInCustoms(getContext(), toOptionType, editText, typeKey, callback);
    }

    public final void bindClickField(View parent, EditText editText, int srcType, Callbacks.ActionCallback callback) {
        // Country and time rows pass a null EditText, so only real text fields get the Done key.
        if (editText != null) {
            // 键盘回车键显示为完成
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        // Every bound row, text or not, goes through the rights check in onFieldClick.
        parent.setOnClickListener(v -> {
            onFieldClick(srcType, editText, callback, v);
        });
    }

    private void selectSellerCountry() {
        openCountrySelector(true);
    }

    private void selectBuyerCountry() {
        openCountrySelector(false);
    }

    private void selectCountry0() {
        openCountrySelector(isCustomsThree);
    }

    public final void openCountrySelector(boolean isSeller) {
        // Remembered here because onActivityResult tells seller from buyer only through this flag.
        isSellerSide = isSeller;
        hideInputKeyboard();
        // Id 0 asks for the seller side and 1 for the buyer side; request code 201 is the one
        // onActivityResult accepts.
        long idLong = isSeller ? 0 : 1;
        ActivityNavigator.openActivityWithIdForResult(getContext(), SelectCustomsStateFlagActivity.class, idLong, 201);
    }

    public final void hideInputKeyboard() {
        if (hsCodeInput != null) {
            KeyboardUtils.hide(hsCodeInput);
        }
    }


    public final void initSearchTypeViews() {
        // Type 0 shows the country block with all four party rows and hides the firm row and
        // single country row. Types 1 and 2 show the firm and single country rows plus one port
        // row.
        TextViewHelper.setViewsVisible(searchType != 0, firmNameLayout);
        TextViewHelper.setViewsVisible(searchType != 0, country0Layout);
        TextViewHelper.setViewsVisible(searchType == 0, countryLayout);

        if (searchType == 0) {
            TextViewHelper.setViewsVisible(true, buyerNameLayout, buyerPortLayout, supplierNameLayout, sellerPortLayout);
        } else {
            TextViewHelper.setViewsVisible(false, buyerNameLayout, buyerPortLayout, supplierNameLayout, sellerPortLayout);
            View scrView;
            if (searchType == 1) {
                // Type 1 keeps the buyer port row; any other non-zero type keeps the seller port
                // row.
                scrView = buyerPortLayout;
            } else {
                scrView = sellerPortLayout;
            }
            TextViewHelper.setViewsVisible(true, scrView);
        }
        if (searchType != 0) {
            int firmImg;
            if (searchType == 1) {
                firmImg = R.mipmap.ic_search_customs_hint_buyer;
            } else {
                firmImg = R.mipmap.ic_search_customs_hint_seller;
            }
            ImageLoader.loadImage(getContext(), firmImg, firmImage);
            // Clears the firm name whenever the type layout is applied.
            TextViewHelper.setTextAndSelectEnd(firmNameInput, "");

            int hintRes;
            if (searchType == 1) {
                hintRes = R.string.hint_buyer_name;
            } else {
                hintRes = R.string.hint_supplier_name;
            }
            firmNameInput.setHint(hintRes);

            int countryRes;
            if (searchType == 1) {
                countryRes = R.string.dest_country;
            } else {
                countryRes = R.string.orig_country2;
            }
            countryText.setText(countryRes);
        }
    }

    /**
     * 展开收起
     */
    private void onArrowsClick(View v) {
        // Toggles based on the current visibility of the top section.
        boolean isExpand = topSearchLayout.getVisibility() != View.VISIBLE;
        setArrowsExpanded(isExpand);
    }

    private void onProductOrHsPwClick(View v) {
        showProductOrHsPopup();
    }

    public final void setArrowsExpanded(boolean isExpand) {
        topSearchLayout.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        // The baffle panel is always shown opposite to the top search section.
        bafflePanel.setVisibility(isExpand ? View.GONE : View.VISIBLE);
        int backgroundResId;
        if (isExpand) {
            backgroundResId = R.mipmap.ic_customs_arrows_up;
        } else {
            backgroundResId = R.mipmap.ic_customs_arrows_down;
        }
        ImageLoader.loadImage(getContext(), backgroundResId, searchArrowsIcon);
    }

    /**
     * 切换按商品描述或按HS编码搜索
     */
    public final void setSearchMode(boolean isProduct) {
        // Only one of the product and HS code rows is visible at a time.
        TextViewHelper.setVisibleOrGone(productLayout, isProduct);
        TextViewHelper.setVisibleOrGone(hsCodeLayout, !isProduct);
        int iconResId;
        if (isProduct) {
            iconResId = R.mipmap.ic_search_customs_hint_describe;
        } else {
            iconResId = R.mipmap.ic_search_customs_hint_hs;
        }
        ImageLoader.loadImage(getContext(), iconResId, productOrHsPwIcon);

        String text;
        if (isProduct) {
            text = productDescription;
        } else {
            text = hsCodeText;
        }
        productOrHsPwText.setText(text);
        // The popup items exist only after the first showProductOrHsPopup, so earlier calls skip
        // the highlight.
        if (pwItem1Text != null && pwItem2Text != null) {
            int color = isProduct ? R.color.my_theme_color_customs : R.color.textColor_e0000000;
            pwItem1Text.setTextColor(CommonUtils.getColor2(color));
            pwItem2Text.setTextColor(CommonUtils.getColor2(isProduct ? R.color.textColor_e0000000 : R.color.my_theme_color_customs));
        }
    }

    /**
     * Hide dropdown dialog if shown
     */
    public void dismissDropDown() {
        if (dropDownDialog != null) {
            dropDownDialog.dismiss();
        }
    }

    /**
     * 显示下拉菜单
     */
    public void showProductOrHsPopup() {
        // Built once and reused; its item views stay in pwItem1Text and pwItem2Text so
        // setSearchMode can recolour them.
        if (dropDownDialog == null) {
            dropDownDialog = new DropDownPopup(R.layout.dialog_select_product_or_hs, getContext());
            dropDownDialog.initView();
            dropDownDialog.dimBackground = true;
            pwItem1Text = (TextView) dropDownDialog.findView(R.id.tv_pw_item1);
            pwItem2Text = (TextView) dropDownDialog.findView(R.id.tv_pw_item2);
            pwItem1Text.setText(productDescription);
            pwItem2Text.setText(hsCodeText);
            pwItem1Text.setOnClickListener(this::onSelectProductDescription);
            pwItem2Text.setOnClickListener(this::onSelectHsCode);
        }
        // Anchored under the mode selector, shifted 2 dp horizontally.
        dropDownDialog.showAsDropDown(productOrHsPwView, ViewUtils.dpToPx(2.0F), 0);
    }

    private void onSelectHsCode(View v) {
        setSearchMode(false);
        dismissDropDown();
    }


    private void onSelectProductDescription(View v) {
        setSearchMode(true);
        dismissDropDown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Accepts only OK results with data, request code 201 and a CountryStaticBean under
            // keyBean; anything else leaves the countries unchanged.
            if (requestCode == 201 && data.getSerializableExtra("keyBean") instanceof CountryStaticBean) {
                // keyIngl goes into the Left field and keyIngr into the Right field for whichever
                // side isSellerSide names.
                int cr = data.getIntExtra("keyIngl", 0);
                int cl = data.getIntExtra("keyIngr", 0);
                if (isSellerSide) {
                    sellerCountryLeft = cr;
                    sellerCountryRight = cl;
                    sellerCountry = (CountryStaticBean) data.getSerializableExtra("keyBean");
                } else {
                    buyerCountryLeft = cr;
                    buyerCountryRight = cl;
                    buyerCountry = (CountryStaticBean) data.getSerializableExtra("keyBean");
                }
                refreshCountryTexts();
            }
        }
    }

    public void refreshCountryTexts() {
        // Type 0 has separate seller and buyer labels; other types have one label, which the buyer
        // name overwrites when both countries are set.
        if (searchType == 0) {
            if (sellerCountry != null) {
                String cnName = sellerCountry.getName();
                showText(sellerCountryText, cnName);
            }
            if (buyerCountry != null) {
                String cnName = buyerCountry.getName();
                showText(buyerCountryText, cnName);
            }
        } else {
            if (sellerCountry != null) {
                String cnName = sellerCountry.getName();
                showText(country0Text, cnName);
            }
            if (buyerCountry != null) {
                String cnName = buyerCountry.getName();
                showText(country0Text, cnName);
            }
        }
    }

    public void onSearchTimeClick() {
        hideInputKeyboard();
        // Non-null here because initViews always creates the picker.
        dateRangePicker.show();
    }

    public void startSearch(int mType) {
        PutCustoms3Bean bean = new PutCustoms3Bean();
        // The mode comes from the label text, so only one of product or hscode is filled. After
        // setSearchMode(false) the label is hsCodeText and only the HS code is sent.
        if (productDescription.equals(productOrHsPwText.getText().toString())) {
            bean.product = productInput.getText().toString();
        } else {
            bean.hscode = hsCodeInput.getText().toString();
        }
        bean.tradeCode = numericalInput.getText().toString();
        // Type 0 sends all four party fields. Type 1 sends the firm name as buyer with the buyer
        // port, and type 2 as seller with the seller port. Any other value sends only product or
        // HS code and the trade code.
        if (mType == 0) {
            bean.sellerPort = sellerPortInput.getText().toString();
            bean.buyerPort = buyerPortInput.getText().toString();
            bean.seller = supplierInput.getText().toString();
            bean.buyer = buyerInput.getText().toString();
        } else {
            String firmName = firmNameInput.getText().toString();
            if (mType == 1) {
                bean.buyer = firmName;
                bean.buyerPort = buyerPortInput.getText().toString();
            } else if (mType == 2) {
                bean.seller = firmName;
                bean.sellerPort = sellerPortInput.getText().toString();
            }
        }

        // Checked before countries and dates are copied in, so those do not count toward the
        // minimum of one condition.
        if (!bean.isCanSearch()) {
            ToastUtils.showResId(R.string.please_at_least_one_search);
            return;
        }
        bean.sellerCountry = sellerCountry;
        bean.buyerCountry = buyerCountry;
        if (dateRangePicker != null) {
            bean.dateStart = dateRangePicker.getStartTime();
            bean.dateEnd = dateRangePicker.getEndTime();
        }

        KeyboardUtils.hide(productInput);

        if (searchListener != null) {
            // The listener gets only the product text, not the full bean.
            searchListener.accept(bean.product);
        }
        LastActivityBean intentBean = new LastActivityBean();
        intentBean.setBean(bean);
        intentBean.put("sellerCountryL", sellerCountryLeft);
        intentBean.put("sellerCountryR", sellerCountryRight);
        intentBean.put("buyerCountryL", buyerCountryLeft);
        intentBean.put("buyerCountryR", buyerCountryRight);
        // The search type goes along with the bean so the result screen knows which kind of query
        // ran.
        ActivityNavigator.startActivityWithBean(getContext(), CustomsSearch3Activity.class, intentBean.setType(mType));
    }

    public void setSearchListener(Callbacks.StringCallback searchListener) {
        this.searchListener = searchListener;
    }

    public final void filterHsCodeHints(String input) {
        // Consumes the one-shot flag: this pass only hides the list, and the next text change
        // filters normally.
        if (skipHintFilter) {
            hsCodeHintLayout.setVisibility(View.GONE);
            skipHintFilter = false;
            return;
        }

        // Cleared first, so empty input leaves an empty list and the hint layout gets hidden.
        filteredHsCodeHints.clear();

        // Filter only when input is not empty
        if (!TextUtils.isEmpty(input)) {
            for (MyTypeBean typeBean : allHsCodeHints) {
                // An item matches when text2 starts with the input (under startsWithOptional's
                // rules with the flag true) or when text contains it ignoring case. Example: input
                // "8471" keeps items whose text2 begins "8471".
                if (StringUtils.startsWithOptional(typeBean.getText2(), input, true)
                        || StringUtils.containsIgnoreCase(typeBean.getText(), input)) {
                    filteredHsCodeHints.add(typeBean);
                }
            }
        }

        // Set dropdown visibility based on filtered results
        TextViewHelper.setVisibleOrGone(hsCodeHintLayout, !filteredHsCodeHints.isEmpty());
        // The adapter reads filteredHsCodeHints directly, so refresh shows the new matches.
        hsCodeHintAdapter.refresh();
    }
}
