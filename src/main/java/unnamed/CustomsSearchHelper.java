/*
 * Holds the customs search conditions and edits them in a bottom dialog. The dialog and its fields
 * are built on the first show and filled from the bean only once. Later shows reuse the same
 * views, so text typed earlier stays. Country rows record which side was tapped and open the
 * picker. setCountry writes the result into that side and refreshes both labels. submit copies
 * every field into the bean, checks isCanSearch, then closes and calls the callback with true.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.bean.other.put.PutCustomsBean;
import com.xs.cross.telsato.ui.activity.tools.SelectCustomsStateFlagActivity;

/**
 * Search conditions of the customs 2.0 search (SearchCustoms2Activity), as a bottom dialog: product,
 * HS code, trade code, supplier, buyer, the two ports and the origin and destination countries.
 * A country row opens SelectCustomsStateFlagActivity (request 201); its result comes back through
 * setCountry for the side that was opened. OK writes the inputs into the search bean and, when at
 * least one condition is set, closes and tells the callback.
 */
public class CustomsSearchHelper extends DialogController {
    /**
     * Never null after the constructor. It is edited in place and handed out by getSearchBean.
     */
    public PutCustomsBean searchBean;
    public Callbacks.BooleanCallback finishCallback;
    /**
     * Records which row opened the picker last, so setCountry knows which side to fill.
     */
    public boolean sellerSide;
    /**
     * The newest time accepted by refresh. Older or equal times are ignored.
     */
    public long lastShowTime;
    public EditText productInput, hsCodeInput, tradeCodeInput, supplierInput, buyerInput, sellerPortInput, buyerPortInput;
    public TextView sellerCountryText, buyerCountryText;

    public CustomsSearchHelper(Context context, PutCustomsBean searchBean, Callbacks.BooleanCallback finishCallback) {
        super(context);
        this.searchBean = searchBean != null ? searchBean : new PutCustomsBean();
        this.finishCallback = finishCallback;
    }

    public PutCustomsBean getSearchBean() {
        return searchBean;
    }

    public void show() {
        // Views are looked up and filled from the bean only the first time the dialog is shown.
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_customs_search2);
            productInput = findViewById(R.id.et_product);
            hsCodeInput = findViewById(R.id.et_hs_code);
            tradeCodeInput = findViewById(R.id.et_trade_code);
            supplierInput = findViewById(R.id.et_supplier);
            buyerInput = findViewById(R.id.et_buyer);
            sellerPortInput = findViewById(R.id.et_seller_port);
            buyerPortInput = findViewById(R.id.et_buyer_port);
            sellerCountryText = findViewById(R.id.tv_seller_country);
            buyerCountryText = findViewById(R.id.tv_buyer_country);
            sellerCountryText.setOnClickListener(v -> selectCountry(true));
            buyerCountryText.setOnClickListener(v -> selectCountry(false));
            findViewById(R.id.tv_ok).setOnClickListener(v -> submit());
            // The product text is set with the cursor at the end.
            TextViewHelper.setTextAndSelectEnd(productInput, searchBean.product);
            hsCodeInput.setText(searchBean.hscode);
            tradeCodeInput.setText(searchBean.tradeCode);
            supplierInput.setText(searchBean.supplier);
            buyerInput.setText(searchBean.buyer);
            sellerPortInput.setText(searchBean.sellerPort);
            buyerPortInput.setText(searchBean.buyerPort);
        }
        // Country labels are re-read from the bean on every show, while the text fields keep what
        // was typed.
        refreshCountryTexts();
        // The current time is later than any earlier call, so this show always gets the bottom
        // animation.
        refresh(true, System.currentTimeMillis());
        dialog.show();
        // The width is set after show so the dialog spans the screen and its height wraps the
        // content.
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void selectCountry(boolean seller) {
        sellerSide = seller;
        // The seller side opens the picker with id 0 and the buyer side with id 1.
        ActivityNavigator.openActivityWithIdForResult(getContext(), SelectCustomsStateFlagActivity.class, seller ? 0L : 1L, 201);
    }

    /** The country picked for the side whose row was tapped last. */
    public void setCountry(CountryStaticBean country) {
        if (sellerSide) {
            searchBean.sellerCountry = country;
        } else {
            searchBean.buyerCountry = country;
        }
        refreshCountryTexts();
    }

    /** A picked word goes into the product field. */
    public void setSelectedText(String text) {
        // Before the first show there are no fields yet, so the text goes into the bean and is
        // loaded when the dialog is built.
        if (productInput != null) {
            TextViewHelper.setTextAndSelectEnd(productInput, text);
        } else {
            searchBean.product = text;
        }
    }

    /**
     * Notes a (re)showing at time with the bottom animation (animate) or none; a time not later
     * than the last one is ignored, so a late call cannot undo a newer state.
     */
    public void refresh(boolean animate, long time) {
        // For example, if lastShowTime is 1000, a call with time 1000 or 900 changes nothing.
        if (dialog == null || time <= lastShowTime) {
            return;
        }
        lastShowTime = time;
        if (animate) {
            DialogHelper.setBottomAnimation(dialog);
        } else {
            DialogHelper.setNoAnimation(dialog);
        }
    }

    public final void refreshCountryTexts() {
        // Nothing to update until show has built the views.
        if (sellerCountryText == null) {
            return;
        }
        sellerCountryText.setText(searchBean.sellerCountry == null ? "" : searchBean.sellerCountry.getName());
        buyerCountryText.setText(searchBean.buyerCountry == null ? "" : searchBean.buyerCountry.getName());
    }

    public final void submit() {
        // Empty fields are stored as empty strings, not null.
        searchBean.product = productInput.getText().toString();
        searchBean.hscode = hsCodeInput.getText().toString();
        searchBean.tradeCode = tradeCodeInput.getText().toString();
        searchBean.supplier = supplierInput.getText().toString();
        searchBean.buyer = buyerInput.getText().toString();
        searchBean.sellerPort = sellerPortInput.getText().toString();
        searchBean.buyerPort = buyerPortInput.getText().toString();
        // Nothing is set, so the dialog stays open, but the typed values are already saved in the
        // bean.
        if (!searchBean.isCanSearch()) {
            ToastUtils.showResId(R.string.please_at_least_one_search);
            return;
        }
        KeyboardUtils.hideKeyboard(productInput);
        dismissDialog();
        if (finishCallback != null) {
            finishCallback.accept(true);
        }
    }
}
