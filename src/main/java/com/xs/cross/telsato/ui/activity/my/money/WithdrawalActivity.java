/*
 * Lets the user request a withdrawal of their balance either to an alipay account or to a bank
 * card, chosen with two tabs. initView binds the views and sets the alipay tab, and loadData
 * starts two requests together: one for the withdrawal config (minimum and charge) and one for
 * payee details that are already saved. Every text change reruns isInputComplete to enable or
 * disable the submit button. The amount field uses an in-page number keyboard, wired up in
 * initFocusListeners and initKeyboard, while the account fields use the system keyboard. On submit
 * the amount is turned into hundredths and checked against the minimum before submitWithdrawal
 * posts it, and the balance is reread from the app's user info whenever a UserBus event arrives.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.money.BankBean;
import com.xs.cross.telsato.bean.main.my.money.WithdrawInfoBean;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.my.money.numberkeyboad.VirtualKeyboardView;
import com.xs.cross.telsato.ui.activity.tools.SelectBanksActivity;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.KeyboardUtils;
import unnamed.MoneyInputFilter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.DialogHelper;
import unnamed.StringUtils;
import unnamed.ViewUtils;
import androidx.annotation.Nullable;

/**
 * Which tab is active is not stored in a field; it is read back from the visibility of
 * alipayAccountLayout, which selectTab sets.
 */
public class WithdrawalActivity extends BaseActivity implements View.OnClickListener{
    public View alipayTab;
    public View bankTab;
    public View alipayIndicator;
    public View bankIndicator;
    public TextView alipayTabText;
    public TextView bankTabText;
    public EditText nameEdit;
    public EditText alipayAccountEdit;
    public EditText cardNumberEdit;
    public TextView selectBankText;
    /**
     * Set from the bank picker result in onActivityResult; the submit path sends the picker's
     * display text instead.
     */
    public BankBean selectedBank;
    public View alipayAccountLayout;
    public View cardNumberLayout;
    public View bankLayout;
    public EditText moneyEdit;
    /**
     * Balance in whole units, derived from the user info's stored value divided by 100, so a
     * stored 12345 becomes 123.45; it stays 0 until user info is available.
     */
    public double balance=0;
    public RadiusTextView withdrawalButton;
    /**
     * Minimum withdrawal as read from the config "min" value, compared directly with the amount in
     * hundredths on submit; 0 until the config arrives.
     */
    public long minAmount;
    public long charge;
    public TextView hintText;
    public LinearLayout keyboardLayout;
    public VirtualKeyboardView keyboardView;
    public GridView keyboardGrid;
    /**
     * Key descriptors from the keyboard view, indexed by grid position, each with a "name" entry
     * that holds the text appended for that key.
     */
    public ArrayList<Map<String, String>> keyValues;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void loadData() {
        // The count of two matches the two requests started below, and each callback calls
        // onRequestDone whether it succeeds or not; adding or removing a request here means
        // changing this count too.
        showLoadingDialogWithCount(2);
        loadWithdrawConfig();
        loadWithdrawInfo();
    }

    public final int getCursorPosition(EditText editText1) {
        int index = editText1.getSelectionStart();
        return index;
    }
    /**
     * Removes the single character just before the cursor. Callers must make sure the cursor is
     * not at 0; the keyboard's delete handler checks this first.
     */
    public final void deleteBeforeCursor(EditText editText1){
        String amount = editText1.getText().toString();

        if (TextUtils.isEmpty(amount))
            return;

        if (!StringUtils.anyEmpty(amount))
            editText1.getText().delete(getCursorPosition(editText1) - 1, getCursorPosition(editText1));
    }

    private void onAlipayTabClick(View view){
        selectTab(true);
    }
    private void onBankTabClick(View view){
        selectTab(false);
    }
    @Override
    public void initView() {
        setTitleRes(R.string.Withdrawal);
        // Pairs with unregisterEventBus in onDestroy, so that onEvent receives UserBus events only
        // while this screen exists.
        registerEventBus();

        alipayTab = findViewById(R.id.ll_select_tab1);
        bankTab = findViewById(R.id.ll_select_tab2);
        alipayIndicator = findViewById(R.id.view_select_tab_indicate1);
        bankIndicator = findViewById(R.id.view_select_tab_indicate2);
        alipayTabText = (TextView) findViewById(R.id.tv_select_tab_text1);
        bankTabText = (TextView) findViewById(R.id.tv_select_tab_text2);
        nameEdit = (EditText) findViewById(R.id.et_name);
        alipayAccountEdit = (EditText) findViewById(R.id.et_account);
        cardNumberEdit = (EditText) findViewById(R.id.et_account2);
        selectBankText = (TextView) findViewById(R.id.tv_select_bank);
        selectBankText.setOnClickListener(this);
        alipayAccountLayout = findViewById(R.id.ll_Alipay_account);
        cardNumberLayout = findViewById(R.id.ll_card_number);
        bankLayout = findViewById(R.id.ll_bank);
        alipayTab.setOnClickListener(this::onAlipayTabClick);
        bankTab.setOnClickListener(this::onBankTabClick);
        moneyEdit = (EditText) findViewById(R.id.et_get_money);

        // The same callback is shared by all four fields, so any edit, or a clear through a delete
        // icon, recomputes whether the submit button is enabled.
        final Callbacks.StringCallback textCallback = new Callbacks.StringCallback() {
            @Override
            public void accept(String value) {
                updateWithdrawalButton();
            }
        };
        TextViewHelper.bindSearchAction(nameEdit, findViewById(R.id.img_delete1), textCallback, null);
        TextViewHelper.bindSearchAction(alipayAccountEdit, findViewById(R.id.img_delete2), textCallback, null);
        TextViewHelper.bindSearchAction(cardNumberEdit, findViewById(R.id.img_delete3), textCallback, null);
        TextViewHelper.bindSearchAction(moneyEdit, findViewById(R.id.img_delete_money), textCallback, null);

        findViewById(R.id.tv_all_money).setOnClickListener(this);
        findViewById(R.id.view_hint_alipay).setOnClickListener(this);
        findViewById(R.id.view_hint_bank).setOnClickListener(this);

        withdrawalButton = (RadiusTextView) findViewById(R.id.tv_withdrawal);
        withdrawalButton.setOnClickListener(this);
        // Run before the keyboard views are looked up, because selectTab also refreshes the submit
        // button and reads only the form fields.
        selectTab(true);

        keyboardLayout = (LinearLayout) findViewById(R.id.ll_num_keyboard);
        keyboardView = (VirtualKeyboardView) findViewById(R.id.virtualKeyboardView);
        hintText = (TextView) findViewById(R.id.tv_hint_text);

        // Needs keyboardLayout and keyboardView, which are bound just above, so it must come after
        // those lookups.
        initFocusListeners();
        updateBalance();
    }

    /**
     * The button's enabled state follows isInputComplete; the submit click still checks the
     * minimum amount on its own.
     */
    public void updateWithdrawalButton(){
        boolean isComplete=isInputComplete();
        CommonUtils.setRadiusTextEnabled(withdrawalButton, isComplete);
    }
    /**
     * Fetches the minimum and the charge and shows both on two lines in hintText. On failure only
     * an error toast is shown.
     */
    public final void loadWithdrawConfig(){
        String url= ApiUrls.manageWithdrawConf;
        HttpGetBean getBean=new HttpGetBean(url);
        getBean.setShowDialog(false)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getBaseActivity(),getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                onRequestDone();
                // If parsing throws, the exception is only printed, minAmount and charge keep
                // their earlier values (0 at first) and the hint is not changed.
                if (returnBean.isDataOk()){
                    try {
                        JSONObject jsonObject=new JSONObject(returnBean.getData());
                        minAmount = jsonObject.getLong("min");
                        charge = jsonObject.getLong("charge");
                        // Both values go through the same formatter before being put into their
                        // string resources, so the hint uses the same units as the minimum-amount
                        // toast.
                        String amountSb = getFormattedString(R.string.text_hint17,CountFormatter.formatAmount(minAmount))
                                +"\n"+getFormattedString(R.string.text_hint18,CountFormatter.formatAmount(charge));
                        hintText.setText(amountSb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else ToastUtils.showHttpError(returnBean);
            }
        }));
    }

    /**
     * Fetches payee details saved on the server and, if any are returned, prefills the form with
     * them; a failed response is silent here.
     */
    public final void loadWithdrawInfo(){
        String url= ApiUrls.manageWithdrawInfo;
        HttpGetBean getBean=new HttpGetBean(url);
        getBean.setShowDialog(false)
                .setShowMsg(false)
                .setPost();
        // Makes the response be parsed into a WithdrawInfoBean, which is why getObjectBean can be
        // cast below.
        getBean.setTypeBean(WithdrawInfoBean.class);
        HttpUtils.request(getBaseActivity(),getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                // Counts this request down whatever the outcome, so the loading dialog can close
                // even when the response is an error.
                onRequestDone();

                if (returnBean.isDataOk()){
                    WithdrawInfoBean withdrawInfoBean=(WithdrawInfoBean) returnBean.getObjectBean();
                    showWithdrawInfo(withdrawInfoBean);
                }
            }
        }));
    }
    /**客户端对确认提现  提交服务端数据处理*/
    public final void submitWithdrawal(String userName,String bankName,String bankNo,long amount) {
        // Hides the system keyboard of both text-entry paths before the blocking dialog of this
        // request appears.
        KeyboardUtils.hideKeyboard(alipayAccountEdit);
        KeyboardUtils.hideKeyboard(moneyEdit);

        String url= ApiUrls.manageWithdraw;
        HttpGetBean getBean=new HttpGetBean(url);
        getBean.put("userName",userName);
        // The server key is "bankCode", but the value passed in is the bank's display text, or the
        // fixed alipay label when that tab is active.
        getBean.put("bankCode",bankName);
        getBean.put("bankNo",bankNo);
        getBean.put("amount",amount);
        getBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getBaseActivity(),getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()){
                    // On success the result screen is opened with an empty MyTypeBean; this screen
                    // itself is not finished here.
                    MyApp.startSdkManager();
                    MyTypeBean myTypeBean=new MyTypeBean();
                    ActivityNavigator.openActivityWithSerializable(getBaseActivity(),WithdrawalResultActivity.class,myTypeBean);
                }else ToastUtils.showHttpError(returnBean);
            }
        }));
    }
    /**点击弹出虚拟键盘*/
    public final void initFocusListeners() {
        // Focusing the account field hides the number keyboard and brings up the system keyboard;
        // losing focus hides the system keyboard again using this field's window token.
        alipayAccountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    alipayAccountEdit.requestFocus();
                    alipayAccountEdit.setFocusableInTouchMode(true);
                    keyboardLayout.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }else {
                    //hide SoftInput
                    keyboardLayout.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(alipayAccountEdit, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(alipayAccountEdit.getWindowToken(), 0);
                }
            }
        });

        cardNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cardNumberEdit.requestFocus();
                    cardNumberEdit.setFocusableInTouchMode(true);
                    keyboardLayout.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }else{
                    //hide SoftInput
                    keyboardLayout.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(cardNumberEdit, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(cardNumberEdit.getWindowToken(), 0);
                }
            }
        });

        // The amount field uses the in-page keyboard: gaining focus shows it and calls
        // initKeyboard each time, which rebinds the key handlers, while losing focus hides it and
        // moves focus to the alipay account field.
        moneyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyboardLayout.setVisibility(View.VISIBLE);
                    initKeyboard();
                }else {
                    // Moving focus here also fires that field's own focus listener, which changes
                    // the system keyboard as well.
                    alipayAccountEdit.requestFocus();
                    alipayAccountEdit.setFocusableInTouchMode(true);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    keyboardLayout.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Sizes the number keyboard, stops the system keyboard from opening for moneyEdit and binds
     * the key handlers, which build the amount text one key at a time.
     */
    public final void initKeyboard() {
        keyValues = keyboardView.getValueList();
        ViewGroup.LayoutParams params = keyboardView.getLayoutParams();
        // Four rows of 60dp each, so 240dp converted to pixels plus 4 extra pixels.
        params.height = ViewUtils.dpToPx(60*4)+4;
        keyboardView.setLayoutParams(params);

        // set the soft Input will not on the edittext
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // setShowSoftInputOnFocus is called through reflection so that moneyEdit can take focus
        // and a cursor without opening the system keyboard; if the lookup fails the error is only
        // printed.
        try {
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(moneyEdit, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        keyboardGrid = keyboardView.getGridView();

        keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int position, long id) {
                String value = moneyEdit.getText().toString().trim();
                // Key 11 does nothing on an empty amount, and key 10 does nothing when the amount
                // is exactly "0", which stops entries such as "00".
                if (position == 11 && TextUtils.isEmpty(value)) {
                    return;
                } else if (position == 10 && value.length()==1 && TextUtils.equals(value.substring(0,1),"0")) {
                    return;
                } else if (position == 9) {
                    value = moneyEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        moneyEdit.setText("0.");
                        CharSequence text2 = moneyEdit.getText();
                        int curpose2 = text2.length();
                        moneyEdit.setSelection(curpose2);
                        return;
                    }
                    if (!value.contains(".")) {
                        value = value + ((Map<?, ?>) keyValues.get(position)).get("name");
                        moneyEdit.setText(value);
                    }
                } else {
                    // Every other key appends its "name" text to the trimmed current text, so text
                    // is always added at the end, never at the cursor.
                    value = moneyEdit.getText().toString().trim() + ((Map<?, ?>) keyValues.get(position)).get("name");
                    moneyEdit.setText(value);
                }
                // Moves the cursor to the end after each key, which is where the next key's text
                // is appended.
                CharSequence text = moneyEdit.getText();
                int curpose = text.length();
                moneyEdit.setSelection(curpose);
            }

        });

        keyboardView.setOncilck(new VirtualKeyboardView.KeyboardListener() {

            @Override
            public void delete() {
                // Deletes nothing when the field is empty or the cursor is at the start, which
                // keeps deleteBeforeCursor from getting a negative start index.
                if (moneyEdit.getText().toString().trim().length() > 0) {
                    if (moneyEdit.getSelectionStart() == 0) {
                        return;
                    }
                    deleteBeforeCursor(moneyEdit);
                }
            }

            @Override
            public void onSure() {
                // The confirm key hides the keyboard and clears focus from both fields, which runs
                // moneyEdit's focus-lost branch.
                keyboardLayout.setVisibility(View.GONE);
                moneyEdit.clearFocus();
                alipayAccountEdit.clearFocus();
            }
        });
    }

    /**提交按钮是否可点击*/
    public boolean isInputComplete() {
        // The name is always required; the alipay tab also needs an account, the bank tab needs a
        // chosen bank and a card number, and the amount must parse to more than 0.
        boolean isA=isAlipaySelected();
        if (StringUtils.anyEmpty(nameEdit.getText().toString()))  return false;//姓名

        if (isA && StringUtils.anyEmpty(alipayAccountEdit.getText().toString()))//账号
            return false;
        if (!isA&&StringUtils.anyEmpty(selectBankText.getText().toString())) return false;//银行
        if (!isA&&StringUtils.anyEmpty(cardNumberEdit.getText().toString())) return false;//卡号
        // An amount of "0" or "0." gives 0.0 and keeps the button disabled.
        if (CommonUtils.toDouble(moneyEdit.getText().toString())<=0.0){//金额
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 205 is the request code passed when the bank picker is opened from the tv_select_bank
        // click below.
        if (resultCode==RESULT_OK && data!=null){
            if (requestCode==205){
                Serializable serializable=data.getSerializableExtra("keyBean");
                if (serializable instanceof MyTypeBean){
                    MyTypeBean myTypeBean=(MyTypeBean) serializable;
                    // The picked bean's object becomes selectedBank and its text is shown as the
                    // bank name, which isInputComplete and submit read.
                    selectedBank=(BankBean) myTypeBean.getObject();
                    selectBankText.setText(myTypeBean.getText());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_all_money://全部提现
                // Fills in the whole balance, formatted as a number, with the cursor at the end.
                TextViewHelper.setTextAndSelectEnd(moneyEdit,CountFormatter.formatNumber(balance));
                break;
            case R.id.tv_select_bank:
                ActivityNavigator.openActivityWithStringForResult(getBaseActivity(), SelectBanksActivity.class, null, 205);
                break;
            case R.id.tv_withdrawal:
                String name=nameEdit.getText().toString();
                // Turns the typed amount into hundredths, rounded: "12.34" gives 1234.
                // Double.parseDouble throws on text that is not a number, so this relies on the
                // button being disabled until isInputComplete passes.
                long amount = Math.round(Double.parseDouble(moneyEdit.getText().toString())*100);
                // With minAmount at 0, for example before the config has loaded, any positive
                // amount passes this check.
                if (amount<minAmount){
                    ToastUtils.showShort("提现金额必须为"+CountFormatter.formatAmount(minAmount)+"元或以上");
                    return;
                }
                 String bankCode,bankNo;
                 // The alipay tab sends a fixed bank code with the account as bankNo; the bank tab
                 // sends the shown bank name and the card number.
                 if(isAlipaySelected()){
                     bankNo=alipayAccountEdit.getText().toString();
                     bankCode="支付宝";
                 }else {
                     bankCode=selectBankText.getText().toString();
                     bankNo=cardNumberEdit.getText().toString();
                 }
                submitWithdrawal(name,bankCode,bankNo, amount);
                break;
            case R.id.view_hint_alipay://温馨提示
                // Both hint dialogs pass three texts and fill only the middle one, with the
                // account hint for their own tab.
                LDialogBean redBugBean=new LDialogBean().setTextArr(new String[]{
                        null, CommonUtils.getStringRes(R.string.hint_Paypal_account),null
                });
                DialogHelper.createRedBugHintDialog(getBaseActivity(),redBugBean);
                break;
            case R.id.view_hint_bank://温馨提示

                LDialogBean redBugBean2=new LDialogBean().setTextArr(new String[]{
                        null, CommonUtils.getStringRes(R.string.hint_Bank_account),null
                });
                DialogHelper.createRedBugHintDialog(getBaseActivity(),redBugBean2);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**true: 支付宝按钮  false:其它银行*/
    public final boolean isAlipaySelected(){
        // Derived from the layout that selectTab shows only for the alipay tab, so it is true
        // exactly while that tab is active.
        return alipayAccountLayout.getVisibility()==View.VISIBLE;
    }

    /**
     * Switches every tab-specific view and the two tab colours together, then rechecks the button,
     * since the set of required fields changes with the tab.
     */
    public final void selectTab(boolean isAlipay){
        alipayIndicator.setVisibility(isAlipay?View.VISIBLE:View.GONE);
        bankIndicator.setVisibility(isAlipay?View.GONE:View.VISIBLE);
        alipayAccountLayout.setVisibility(isAlipay?View.VISIBLE:View.GONE);
        cardNumberLayout.setVisibility(isAlipay?View.GONE:View.VISIBLE);
        bankLayout.setVisibility(isAlipay?View.GONE:View.VISIBLE);
        alipayTabText.setTextColor(CommonUtils.getColor2(isAlipay?R.color.my_theme_color:R.color.textColor_e0000000));
        bankTabText.setTextColor(CommonUtils.getColor2(isAlipay?R.color.textColor_e0000000:R.color.my_theme_color));
        // Needed because the other tab can have empty required fields even when this one is
        // complete.
        updateWithdrawalButton();
    }

    public final void showWithdrawInfo(WithdrawInfoBean withdrawInfoBean){//根据不同银行 显示布局
        if (withdrawInfoBean!=null){
            // The tab is picked by comparing the saved bank code with the same fixed alipay label
            // that onClick sends, so a saved bank entry opens the bank tab.
            boolean isAlipay="支付宝".equals(withdrawInfoBean.getBankCode());
            selectTab(isAlipay);
            TextViewHelper.setTextAndSelectEnd(nameEdit,withdrawInfoBean.getUserName());
            if (isAlipay) {
                TextViewHelper.setTextAndSelectEnd(alipayAccountEdit,withdrawInfoBean.getBankNo());
            }else {
                TextViewHelper.setTextAndSelectEnd(cardNumberEdit,withdrawInfoBean.getBankNo());
                // Only the display text is restored; selectedBank stays null until the user picks
                // a bank in the picker.
                selectBankText.setText(withdrawInfoBean.getBankCode());
            }
        }
    }
    /**查询用户余额*/
    public final void updateBalance(){
        UserInfoBean userInfoBean= MyApp.getUserInfo();
        // When the user info is null-like, balance keeps its earlier value, so the hint and filter
        // show 0 on first use.
        if (!userInfoBean.isNull())
            balance =userInfoBean.getMoney()/100.0;
        // setFilters replaces every filter on moneyEdit, so any filter set elsewhere is dropped
        // and only this one, built from the current balance, stays.
        MoneyInputFilter inputFilter=new MoneyInputFilter(balance);
        InputFilter[] filters={inputFilter};
        moneyEdit.setFilters(filters);
        moneyEdit.setHint(getStringRes(R.string.balance)+" "+CountFormatter.formatNumber(balance));
    }
    /**
     * Delivered on the main thread, so updateBalance can touch moneyEdit directly; it rebuilds the
     * filter and hint with the new balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus bus) {//用户相关数据发生变化
        updateBalance();
    }
}
