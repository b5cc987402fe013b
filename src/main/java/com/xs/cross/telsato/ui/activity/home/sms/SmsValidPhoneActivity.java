/*
 * Validates a list of recipient numbers against a server endpoint, then shows each returned number
 * as valid, invalid or unknown and passes a chosen subset on to a send screen or back to the
 * caller. initView reads the incoming bean into sendList and the mode flags, wires the views,
 * computes the daily allowance in showHint and builds the tabs. loadData then calls
 * requestValidation, which fills fetchedPhones after a delay and calls updateStats. updateStats
 * copies fetchedPhones into allPhones, the list the adapter shows, and refreshes the adapter; the
 * adapter's refresh override recomputes the selection counts. In WhatsApp mode the second tab
 * remaps valid numbers from invalid countries to invalid, and every count, label and group toggle
 * reads that remapping through tabStatus.
 */
package com.xs.cross.telsato.ui.activity.home.sms;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.sms.SmsPhoneValidBean;
import com.xs.cross.telsato.bean.home.whats.SenderBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.bean.other.put.PutTosBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppSendActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.RecyclerUtil;
import unnamed.SelectOptionUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

public class SmsValidPhoneActivity extends BaseActivity {

    public TextView summaryText, progressText, lookButton, hintText, topText;
    public TextView[] tabTexts;
    public TextView validSelectCountText, invalidSelectCountText, unknownSelectCountText, sizeText;

    public ImageView loadingImage, okImage;
    public ImageView validSelectImage, invalidSelectImage, unknownSelectImage;

    public View bottomOkLayout, bottomSelectLayout, okButton8;

    public BaseRecyclerAdapter<SmsPhoneValidBean> adapter;
    public RecyclerView recyclerView;

    /**
     * The incoming recipients, posted for validation; collectAndSend later clears it and refills
     * it with the outgoing list.
     */
    public List<PutSendBean> sendList;

    public String apiPath;

    public SenderBean sender;

    /**
     * The list object the adapter is built on, so updateStats replaces its contents rather than
     * the reference.
     */
    public List<SmsPhoneValidBean> allPhones = new ArrayList<>();
    /**
     * Every item whose tab status is 0, including contacting ones; rebuilt on each updateStats and
     * handed to the invalid-number screen.
     */
    public List<SmsPhoneValidBean> invalidPhones = new ArrayList<>();

    public RadiusLinearLayout[] tabLayouts;

    public int currentTab;

    /**
     * Selection tallies, recomputed from scratch by refreshSelectionCounts; a selected contacting
     * item is still counted.
     */
    public int selectedCount = 0;
    public int validSelected = 0, invalidSelected = 0, unknownSelected = 0;

    /**
     * Group totals from updateStats, which leave out contacting items because those cannot be
     * selected.
     */
    public int validCount, invalidCount, unknownCount;

    /**
     * Recipients already held by WhatsAppSendActivity, subtracted from the allowance in showHint.
     */
    public int reservedCount = 0;

    /**
     * Remaining selections allowed on this screen; it stays 0 unless showHint sees a sender, and
     * it is only enforced in sender mode.
     */
    public int dailyLimit = 0;

    public boolean isWa;
    public boolean isPhone;
    /**
     * When set, the list is forwarded to a send screen; otherwise it is returned to the caller.
     */
    public boolean isGo;
    public boolean isWaFirm;

    public boolean isFilterInvalid;

    public int iconNoSelect = R.mipmap.ic_select_no2;
    public int iconUnselected = R.mipmap.ic_select0;
    public int iconSelected = R.mipmap.ic_select1_orange;

    /**
     * The raw server result, kept apart from allPhones so that a tab switch can recount from it.
     */
    public List<SmsPhoneValidBean> fetchedPhones = new ArrayList<>();

    /**
     * Recounts on every adapter refresh so that the tallies cannot drift from the item flags. For
     * example, on the filtering tab, with two selected status-1 items of which one has an invalid
     * country, the result is validSelected 1 and invalidSelected 1.
     */
    private void refreshSelectionCounts() {
        selectedCount = 0;
        validSelected = 0;
        invalidSelected = 0;
        unknownSelected = 0;
        for (SmsPhoneValidBean bean : allPhones) {
            if (bean.isSelect()) {
                selectedCount++;
                int st = tabStatus(bean);
                if (st == 1) validSelected++;
                else if (st == 0) invalidSelected++;
                else if (st == -1) unknownSelected++;
            }
        }
        updateCountText(validSelected, validCount, validSelectCountText, validSelectImage);
        updateCountText(invalidSelected, invalidCount, invalidSelectCountText, invalidSelectImage);
        updateCountText(unknownSelected, unknownCount, unknownSelectCountText, unknownSelectImage);
        sizeText.setText(getFormattedString(R.string.symbol_parentheses, selectedCount));
        // The multi-select send button is disabled and dimmed to 0.3 alpha while nothing is
        // selected.
        okButton8.setEnabled(selectedCount > 0);
        okButton8.setAlpha(selectedCount > 0 ? 1.0f : 0.3f);
    }

    /**
     * Only forwards to updateStats on the given instance.
     */
    public static void onDataLoaded(SmsValidPhoneActivity host) {
        host.updateStats();
    }

    /**
     * Requires initView to have set sendList and apiPath. Posts the whole list as a form body with
     * the HTTP helper's dialog and message turned off, and parses the reply as a list of
     * SmsPhoneValidBean.
     */
    public final void requestValidation() {
        PutTosBean putTosBean = new PutTosBean("", sendList);
        HttpGetBean httpGetBean = new HttpGetBean(apiPath);
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        httpGetBean.setTypeBean(new TypeToken<List<SmsPhoneValidBean>>() {
        }.getType());
        httpGetBean.setFormBodyArr(putTosBean);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                // The reply is applied 1000 ms after it arrives, on the main looper, where the
                // view updates must run.
                int loadingDuration = 1000;
                new Handler(SmsValidPhoneActivity.this.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the check, so after a failure it is empty and later tab
                        // switches return early from updateStats.
                        fetchedPhones.clear();
                        if (returnBean.isDataOk()) {
                            fetchedPhones.addAll(returnBean.getList(SmsPhoneValidBean.class));
                            onDataLoaded(SmsValidPhoneActivity.this);
                        } else {
                            ToastUtils.showHttpError(returnBean);
                        }
                        // Runs whether or not data arrived.
                        SmsValidPhoneActivity.this.onRequestDone();
                    }
                }, loadingDuration);
            }
        }));
    }

    /**
     * The status as the tab shows it: on the filtering tab, valid numbers from invalid countries
     * count as invalid. Labels, counts, totals and group selection all read it, so they agree.
     */
    private int tabStatus(SmsPhoneValidBean item) {
        int status = item.getStatus();
        if (isFilterInvalid && item.getIsInvalidCountry() == 1 && status == 1) {
            status = 0;
        }
        return status;
    }

    /**
     * Refuses a select-all that would pass the remaining daily allowance. For example, with
     * dailyLimit 10, 7 already selected and 4 unselected items of the status, remaining falls from
     * 3 to -1 on the fourth and nothing is selected. The status is remapped as on the tab.
     */
    public final boolean canSelectMore(int targetStatus) {
        if (isSenderMode()) {
            int remaining = dailyLimit - selectedCount;
            for (SmsPhoneValidBean item : allPhones) {
                if (tabStatus(item) == targetStatus && !item.isSelect()) {
                    remaining--;
                    if (remaining < 0) {
                        ToastUtils.showShort("超出今日发送上限，请重新选择");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Acts as a toggle: when every selectable item of the status is already selected, it clears
     * them all; otherwise it selects them all. For example, validSelected 2 of validCount 5
     * selects all five, while 5 of 5 clears them.
     */
    public final void toggleGroupSelect(int currentCount, int totalCount, int targetStatus) {
        // An empty group does nothing; this also stops 0 of 0 from reading as all selected.
        if (totalCount <= 0) {
            return;
        }
        boolean wasAllSelected = currentCount == totalCount;
        // Clearing a group can only lower the count, so the limit is checked only when selecting.
        if (!wasAllSelected) {
            if (!canSelectMore(targetStatus)) {
                return;
            }
        }
        for (SmsPhoneValidBean item : allPhones) {
            // Contacting items keep their flag, matching the totals that exclude them.
            if (tabStatus(item) == targetStatus && !item.isContacting()) {
                item.setSelect(!wasAllSelected);
            }
        }
        // The refresh override recounts the tallies and updates the icons.
        adapter.refresh();
    }

    /**
     * Rebuilds sendList from allPhones. Select mode takes every selected item and marks with
     * IsNotValid 1 those whose raw status, not tab status, is not 1. The other mode ignores
     * selection and takes only raw status 1 items. Each item is copied into a PutSendBean through
     * a Gson JSON round trip.
     */
    public final void collectAndSend(boolean isSelectMode) {
        sendList.clear();
        Gson gson = new Gson();
        for (SmsPhoneValidBean item : allPhones) {
            if (isSelectMode) {
                if (item.isSelect()) {
                    PutSendBean sendBean = gson.fromJson(gson.toJson(item), PutSendBean.class);
                    if (item.getStatus() != 1) {
                        sendBean.setIsNotValid(1);
                    }
                    sendList.add(sendBean);
                }
            } else {
                if (item.getStatus() == 1) {
                    PutSendBean sendBean = gson.fromJson(gson.toJson(item), PutSendBean.class);
                    sendList.add(sendBean);
                }
            }
        }
        ToastUtils.showResId(R.string.add_ok);
        // The forwarding path reuses the incoming lastActivityBean to carry the list. If neither
        // isWa nor isPhone is set, only the toast appears and the screen stays open.
        if (this.isGo) {
            if (this.isWa) {
                ActivityNavigator.startActivityWithBean(getContext(), WhatsAppSendActivity.class, lastActivityBean.setJsonTextO(sendList));
                finish();
            } else if (this.isPhone) {
                ActivityNavigator.startActivityWithBean(getContext(), SmsSendActivity.class, lastActivityBean.setJsonTextO(sendList));
                finish();
            }
        } else {
            // Returns the list to the caller with its B flag set to true.
            finishWithBean(new LastActivityBean().setJsonTextO(sendList).setB(true));
        }
    }

    private void onTabClick(View v) {
        // The tag holds the tab index that initTabs set.
        int tab = (int) v.getTag();
        switchTab(tab);
    }

    private void onValidGroupClick(View v) {
        // The three group icons map to statuses 1, 0 and -1, each with its own selected count and
        // total.
        toggleGroupSelect(validSelected, validCount, 1);
    }

    private void onInvalidGroupClick(View v) {
        toggleGroupSelect(invalidSelected, invalidCount, 0);
    }

    private void onUnknownGroupClick(View v) {
        toggleGroupSelect(unknownSelected, unknownCount, -1);
    }

    private void openInvalidList(View v) {
        ActivityNavigator.startActivityWithBean(getContext(), InvalidPhoneActivity.class, new LastActivityBean().setJsonTextO(invalidPhones));
    }

    /**
     * Bound to the base OK button, shown in SMS mode, which sends only valid numbers.
     */
    private void onSendValidClick(View v) {
        collectAndSend(false);
    }

    /**
     * Bound to the selection button, shown in WhatsApp mode.
     */
    private void onSendSelectedClick(View v) {
        collectAndSend(true);
    }

    @Override
    public void loadData() {
        // In WhatsApp trial mode, both hint lines are set to the generic filter text.
        if (isWa && isWaFirm) {
            setTextOrEmpty(hintText, getStringRes(R.string.system_auto_filter_invalid2));
            setTextOrEmpty(topText, getStringRes(R.string.system_auto_filter_invalid2));
        }
        showLoadingDialogWithCount(1);
        requestValidation();
    }

    @Override
    public void initView() {
        setTitleRes(R.string.filter_invalid_number);
        // Read before the bean is parsed because the sender check below depends on it.
        isWaFirm = WhatsAppMainActivity.trialMode;
        if (lastActivityBean != null) {
            sendList = SelectOptionUtils.parseSendBeanList(lastActivityBean.getJsonText());
            isGo = lastActivityBean.getMapB("isGo");
            isWa = lastActivityBean.getMapB("isWa");
            isPhone = lastActivityBean.getMapB("isPhone");
            // A sender is kept only in WhatsApp non-trial mode, which together with a non-null
            // sender is what isSenderMode tests.
            if (isWa && !isWaFirm && lastActivityBean.getBean() instanceof SenderBean) {
                sender = (SenderBean) lastActivityBean.getBean();
            }
            if (isSenderMode()) {
                // This must be set before showHint, which subtracts it from the allowance.
                reservedCount = WhatsAppSendActivity.recipientCount;
            }
        }
        if (isWa) {
            setTitleAndRefresh("");
            CommonUtils.inflateInto(getContext(), (LinearLayout) findViewById(R.id.ll_title_center2), R.layout.layout_title_wa_type);
            this.apiPath = ApiUrls.wsaPhonesValid;
        }
        // SMS is the fallback endpoint when WhatsApp mode did not set one.
        if (apiPath == null) apiPath = ApiUrls.smsPhoneValid;
        // Without a recipient list the screen closes, and the return skips all view setup.
        if (sendList == null) {
            ToastUtils.showNullError("lastPutSendList");
            finish();
            return;
        }
        sizeText = findViewById(R.id.tv_size);
        topText = findViewById(R.id.tv_top);
        progressText = findViewById(R.id.tv_text1);
        summaryText = findViewById(R.id.tv_text2);
        loadingImage = findViewById(R.id.img_a_png);
        okImage = findViewById(R.id.img_ok);
        lookButton = findViewById(R.id.rtv_look);
        bottomOkLayout = findViewById(R.id.ll_bottom_ok_all);
        bottomSelectLayout = findViewById(R.id.ll_bottom_select);
        okButton8 = findViewById(R.id.view_button_ok);
        // Both bottom bars stay hidden until updateStats shows the one for the current mode.
        bottomOkLayout.setVisibility(View.GONE);
        bottomSelectLayout.setVisibility(View.GONE);
        hintText = findViewById(R.id.tv_hint_text);
        sizeText = findViewById(R.id.tv_size);
        validSelectImage = findViewById(R.id.img_select_all1);
        invalidSelectImage = findViewById(R.id.img_select_all2);
        unknownSelectImage = findViewById(R.id.img_select_all3);
        validSelectCountText = findViewById(R.id.tv_select_num1);
        invalidSelectCountText = findViewById(R.id.tv_select_num2);
        unknownSelectCountText = findViewById(R.id.tv_select_num3);
        validSelectImage.setOnClickListener(v -> onValidGroupClick(v));
        invalidSelectImage.setOnClickListener(v -> onInvalidGroupClick(v));
        unknownSelectImage.setOnClickListener(v -> onUnknownGroupClick(v));
        // A failure to load the loading image is only logged.
        try {
            ImageLoader.loadAssetImage("a_valid_phone", loadingImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTextOrEmpty(progressText, getFormattedString(R.string.filter_invalid_number_ing, sendList.size()));
        initAdapter();
        lookButton.setOnClickListener(v -> openInvalidList(v));
        // Passes the current invalidPhones and adds the isWaFirm flag while the filtering tab is
        // active.
        lookButton.setOnClickListener(view -> {
            LastActivityBean bean = new LastActivityBean().setJsonTextO(invalidPhones);
            if (isFilterInvalid) bean.putB("isWaFirm");
            startActivityWithLastBean(InvalidPhoneActivity.class, bean);
        });
        setOkButtonListener(v -> onSendValidClick(v));
        okButton8.setOnClickListener(v -> onSendSelectedClick(v));
        // Runs before initTabs. The switchTab call in initTabs then reaches updateStats, which
        // returns early because no data has arrived yet.
        showHint(sender);
        initTabs();
    }

    public final void initAdapter() {
        // Row labels use tabStatus, so they follow the active tab.
        adapter = new BaseRecyclerAdapter<SmsPhoneValidBean>(getContext(), allPhones, R.layout.item_sms_phone_valid) {
            @Override
            public void refresh() {
                // Every refresh recounts, so callers only need to call adapter.refresh after
                // changing flags.
                super.refresh();
                SmsValidPhoneActivity.this.refreshSelectionCounts();
            }

            @Override
            public void convert(ViewHolder2 vh, SmsPhoneValidBean item, int position) {
                TextView t1 = (TextView) vh.getView(R.id.tv_item_text1);
                TextView t2 = (TextView) vh.getView(R.id.tv_item_text2);
                TextView t3 = (TextView) vh.getView(R.id.tv_item_text3);
                vh.setText(t1, item.getPlatformName());
                vh.setText(t2, item.getShowPhone());
                int status = tabStatus(item);
                if (status == -1) {
                    t3.setText(R.string.phone_unknown);
                    t3.setTextColor(CommonUtils.getColor2(R.color.my_theme_color_map));
                } else {
                    t3.setText(BaseRecyclerAdapter.getString(status == 1 ? R.string.phone_valid : R.string.phone_invalid));
                    t3.setTextColor(CommonUtils.getColor2(status == 1 ? R.color.my_theme_color_customs : R.color.red_error));
                }
                // Only WhatsApp rows get a selection icon; contacting rows show the no-select
                // icon.
                if (isWa) {
                    ImageView selectIcon = (ImageView) vh.getView(R.id.img_select);
                    selectIcon.setVisibility(View.VISIBLE);
                    if (item.isContacting()) {
                        ImageLoader.loadImage(getContext(), iconNoSelect, selectIcon);
                    } else {
                        ImageLoader.loadImage(getContext(), item.isSelect() ? iconSelected : iconUnselected, selectIcon);
                    }
                    selectIcon.setOnClickListener((v) -> toggleSelect(item, v));
                }
            }

            // A contacting item is refused with a toast. In sender mode selecting is blocked once
            // selectedCount reaches dailyLimit, so dailyLimit 2 with two selected refuses a third,
            // while deselecting is always allowed. Outside sender mode there is no limit.
            private void toggleSelect(SmsPhoneValidBean item, View v) {
                if (item.isContacting()) {
                    ToastUtils.showShort("联系人正被其他成员接待，请稍后再试");
                    return;
                } else {
                    if (isSenderMode()) {
                        if (item.isSelect()) {
                            item.setSelect(false);
                        } else {
                            if (selectedCount >= dailyLimit) {
                                ToastUtils.showShort("超出今日发送上限，请重新选择");
                                return;
                            }
                            item.setSelect(true);
                        }
                    } else {
                        item.setSelect(!item.isSelect);
                    }
                }
                refresh();
            }
        };
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a 1-pixel divider between rows.
        RecyclerUtil.addDivider(recyclerView, 1, R.color.color_0A000000);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the two-tab bar and stores each tab's index as its tag for onTabClick; the first
     * switchTab uses currentTab, which is 0 by default.
     */
    public final void initTabs() {
        TextViewHelper.setViewsVisible(true, findViewById(R.id.ll_tab));
        tabLayouts = new RadiusLinearLayout[]{
                findViewById(R.id.rll_tab1),
                findViewById(R.id.rll_tab2)
        };
        tabTexts = new TextView[]{
                findViewById(R.id.tv_tab1),
                findViewById(R.id.tv_tab2)
        };
        for (int i = 0; i < tabTexts.length; i++) {
            tabLayouts[i].setTag(i);
            tabLayouts[i].setOnClickListener(v -> onTabClick(v));
        }
        switchTab(currentTab);
    }

    /**
     * Filtering applies only to tab 1 in WhatsApp mode. Item selection flags survive a switch, but
     * updateStats recomputes the totals under the new mapping.
     */
    public final void switchTab(int position) {
        currentTab = position;
        if (isWa) {
            isFilterInvalid = (position == 1);
        } else {
            isFilterInvalid = false;
        }
        for (int i = 0; i < tabLayouts.length; i++) {
            if (i == position) {
                tabLayouts[i].setColorId(R.color.white);
                tabTexts[i].setTextColor(CommonUtils.getColor2(R.color.my_theme_color));
            } else {
                tabLayouts[i].setColorId(R.color.transparent);
                tabTexts[i].setTextColor(CommonUtils.getColor2(R.color.color_ff5c5c5c));
            }
        }
        updateStats();
    }

    /**
     * The allowance is the sender's limit minus what it has used, and the field keeps that minus
     * reservedCount. For example, limit 100, used 30 and reserved 20 give 70 available and a
     * dailyLimit of 50. The local dailyLimit shadows the field.
     */
    public void showHint(SenderBean sender) {
        if (sender != null) {
            int dailyUsed = sender.getMsgCount();
            int dailyLimit = sender.getMsgLimit();
            int dailyAvailable = dailyLimit - dailyUsed;
            this.dailyLimit = dailyAvailable - reservedCount;
            hintText.setText(getFormattedString(R.string.hint_wa_add_phone, dailyAvailable, dailyUsed, dailyLimit, reservedCount));
            topText.setText(getFormattedString(R.string.hint_wa_add_phone, dailyAvailable, dailyUsed, dailyLimit, reservedCount));
        } else {
            hintText.setText(R.string.system_auto_filter_invalid2);
            topText.setText(R.string.system_auto_filter_invalid2);
        }
    }

    /**
     * Does nothing until data has arrived. It recounts the group totals from fetchedPhones under
     * the current tab mapping and swaps the progress views for the result views. It then copies
     * the data into allPhones and refreshes the adapter, which recounts the selections.
     */
    public final void updateStats() {
        if (fetchedPhones.isEmpty()) {
            return;
        }
        validCount = 0;
        invalidCount = 0;
        unknownCount = 0;
        invalidPhones.clear();
        for (SmsPhoneValidBean item : fetchedPhones) {
            int status = tabStatus(item);
            if (status == 1) {
                if (!item.isContacting()) validCount++;
            } else if (status == 0) {
                invalidPhones.add(item);
                if (!item.isContacting()) invalidCount++;
            } else if (status == -1) {
                if (!item.isContacting()) unknownCount++;
            }
        }
        loadingImage.setVisibility(View.GONE);
        okImage.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_ing).setVisibility(View.GONE);
        findViewById(R.id.ll_ok).setVisibility(View.VISIBLE);
        // WhatsApp mode shows the selection bar; SMS mode shows the send-valid bar.
        if (isWa) {
            bottomSelectLayout.setVisibility(View.VISIBLE);
        } else {
            bottomOkLayout.setVisibility(View.VISIBLE);
            setTextOrEmpty(topText, getStringRes(R.string.system_auto_filter_invalid));
        }
        // This uses the count without contacting items, so the button is hidden when every invalid
        // number is contacting.
        lookButton.setVisibility(invalidCount > 0 ? View.VISIBLE : View.GONE);
        TextViewHelper.setColoredBeans(summaryText,
                new TextColorBean(R.string.common),
                new TextColorBean(" " + validCount + " ", R.color.my_theme_color_customs),
                new TextColorBean(R.string.valid_phone_and_unknown),
                new TextColorBean(" " + unknownCount + " ", R.color.my_theme_color_map),
                new TextColorBean(R.string.valid_phone_invalid),
                new TextColorBean(" " + invalidCount + " ", R.color.red),
                new TextColorBean(R.string.unit_one)
        );
        allPhones.clear();
        allPhones.addAll(fetchedPhones);
        adapter.refresh();
    }

    /**
     * Shows selected over total, for example 3/3 with the selected icon; 0/0 keeps the unselected
     * icon.
     */
    public final void updateCountText(int currentCount, int totalCount, TextView textView, ImageView imageView) {
        textView.setText(currentCount + "/" + totalCount);
        int iconResId = (totalCount > 0 && totalCount == currentCount) ? iconSelected : iconUnselected;
        ImageLoader.loadImage(getContext(), iconResId, imageView);
    }

    /**
     * The daily limits in canSelectMore and toggleSelect apply only in this mode.
     */
    public boolean isSenderMode() {
        return isWa && !isWaFirm && sender != null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sms_valid_phone;
    }
}
