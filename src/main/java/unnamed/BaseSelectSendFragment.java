/*
 * A list fragment of MyTypeBean rows that lets the user enter a select mode, tick rows and confirm
 * them for one action: send, export, save to contacts, collect, add as clients or open the
 * whatsApp screen. loadData first fetches rights for rightsType (unless it is -1) and sets
 * isDataDim, then exitSelectAndLoad leaves select mode and loads the list. Bottom-bar clicks go
 * through onClick to setSelectMode, which may gate entry through runWithRights before
 * applySelectMode stores currentType, sets the type flags and styles the buttons. notifyAdapter is
 * overridden so each refresh also recounts ticked rows, and bindItem draws each row's tick icon.
 * Subclasses implement onSend and may override the empty hooks.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.bean.main.UserRightsBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the bottom-bar views registered in initBottomViews; onClick
 * dispatches on the view id.
 */
public abstract class BaseSelectSendFragment extends ListFragment<MyTypeBean> implements View.OnClickListener {

    public View allFragmentView;
    public LinearLayout contentLayout;
    /**
     * smsEnabled and mailEnabled must be set before initBottomViews, which reads them once to
     * switch on showSms and showMail; whatsAppEnabled is read in initView.
     */
    public boolean whatsAppEnabled, smsEnabled, mailEnabled;
    /**
     * smsType and whatsAppType are recomputed from the type in applySelectMode; showSms and
     * showMail drive the visibility of the two send buttons.
     */
    public boolean smsType, whatsAppType, showSms, showMail, listSizeShown;
    /**
     * Built by showSendTypeView; its sendByType routes back into setSelectMode.
     */
    public ClientSendView loader;
    /**
     * The action string of the latest select mode; it is also the ok button label, and
     * confirmSelection dispatches on it.
     */
    public String currentType;
    public TextView listSizeText;
    /**
     * String resource that setListSize formats; showListSize sets it, so it must run before
     * setListSize.
     */
    public int listSizeTextRes;
    public View listSizeLayout;

    /**
     * When true, updateBottomVisibility keeps the whole bottom bar hidden.
     */
    public boolean useDefaultTheme = LoginUtils.isRestricted();
    /**
     * These three default colors are overwritten with themeColor by applyThemeColor.
     */
    public int mapThemeColor = com.xs.cross.telsato.R.color.my_theme_color_map;
    public int themeColor9 = com.xs.cross.telsato.R.color.my_theme_color;
    public int themeColorAlt = com.xs.cross.telsato.R.color.my_theme_color;

    /**
     * When false, rows get no tick icon, counts are not kept and the bottom bar stays hidden.
     */
    public boolean selectable = true;
    /**
     * Both counts are rebuilt only by updateSelectCount in select mode, so outside it they keep
     * their last values.
     */
    public long selectableCount;
    public long selectedCount;
    public int disabledSelectIcon = com.xs.cross.telsato.R.mipmap.ic_select_no;
    public int unselectedIcon = com.xs.cross.telsato.R.mipmap.ic_select0;
    public int selectedIcon = com.xs.cross.telsato.R.mipmap.ic_select1_orange;
    /**
     * Refilled by confirmSelection; the same list object is handed to onSend and, through
     * onSaveContacts, read by the contacts-saving thread.
     */
    public List<MyTypeBean> selectedItems = new ArrayList<>();
    public boolean contactsType;
    /** Rights type checked before loading and before gated actions; -1 skips the check. */
    public int rightsType;
    /** True while a search is running; the content then stays hidden (updateContentVisibility). */
    public boolean searchMode;
    /** True when the user lacks the rights, so the list is shown dimmed. */
    public boolean isDataDim;
    public boolean selectModeVisible;

    public View bottomAllLayout;
    public View bottomSelectLayout;
    public View bottomToolsLayout;
    public RadiusLinearLayout sendSmsLayout, sendMailLayout;
    public RadiusTextView cancelButton, okButton;
    public ImageView selectAllImage;
    public TextView selectNumText;

    /**
     * Looks up the bottom-bar views, turns on showSms and showMail from the enabled flags (this
     * never turns them off), hides the absent send buttons, registers this fragment for clicks on
     * views that exist, and then sizes the bar. initView calls it after super.initView.
     */
    public void initBottomViews() {
        bottomAllLayout = findView(com.xs.cross.telsato.R.id.ll_bottom_all);
        sendSmsLayout = (RadiusLinearLayout) findView(com.xs.cross.telsato.R.id.ll_send_sms);
        sendMailLayout = (RadiusLinearLayout) findView(com.xs.cross.telsato.R.id.ll_send_mail);
        bottomToolsLayout = findView(com.xs.cross.telsato.R.id.ll_bottom_tools);
        bottomSelectLayout = findView(com.xs.cross.telsato.R.id.ll_bottom_select);
        cancelButton = (RadiusTextView) findView(com.xs.cross.telsato.R.id.tv_button_cancel);
        okButton = (RadiusTextView) findView(com.xs.cross.telsato.R.id.tv_button_ok);
        selectAllImage = (ImageView) findView(com.xs.cross.telsato.R.id.img_select_all);
        selectNumText = (TextView) findView(com.xs.cross.telsato.R.id.tv_select_num);
        if (smsEnabled) {
            showSms = true;
        }
        if (mailEnabled) {
            showMail = true;
        }
        if (sendSmsLayout != null) {
            sendSmsLayout.setVisibility(showSms ? View.VISIBLE : View.GONE);
        }
        if (sendMailLayout != null) {
            sendMailLayout.setVisibility(showMail ? View.VISIBLE : View.GONE);
        }
        setClickListener(bottomSelectLayout);
        setClickListener(sendSmsLayout);
        setClickListener(sendMailLayout);
        setClickListener(cancelButton);
        setClickListener(selectAllImage);
        setClickListener(okButton);
        updateBottomVisibility();
    }

    /**
     * Returns true at the first row whose isCanSelect is true; an empty dataList gives false.
     */
    public boolean hasSelectableItems() {
        for (MyTypeBean bean : dataList) {
            if (bean.isCanSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * TextUtils.isEmpty rejects both null and "", so those calls do nothing. Only a non-empty
     * keyword sets searchMode, runs the onSearch hook and reloads through loadData, which fetches
     * rights again first.
     */
    public void search(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            searchMode = true;
            onSearch(keyword);
            loadData();
        }
    }

    /**
     * Leaves select mode only when the select bar is on screen, then loads the list.
     */
    public final void exitSelectAndLoad() {
        if (bottomSelectLayout != null && bottomSelectLayout.getVisibility() == View.VISIBLE) {
            setSelectMode(false, currentType);
        }
        // Calls ListFragment's loadData directly; calling this class's override would fetch rights
        // again and come back here through onRightsLoaded without end.
        super.loadData();
    }

    /**
     * Example: 3 of 3 selectable rows ticked clears every row, while 2 of 3 ticks all. setSelect
     * is applied to every row, but only rows that can be selected are ticked.
     */
    public void toggleSelectAll() {
        // With no selectable row nothing changes; the comparison below uses the counts from the
        // last notifyAdapter.
        if (hasSelectableItems()) {
            // All selectable items already selected: clear the selection, otherwise select everything
            if (selectedCount == selectableCount) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelect(false);
                }
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelect(dataList.get(i).isCanSelect());
                }
            }
            // notifyAdapter also recounts, so the counter and the select-all icon follow the new
            // ticks.
            notifyAdapter();
        }
    }

    /**
     * Collects ticked rows in list order; if there are none it shows a toast and stays in select
     * mode. Otherwise it leaves select mode, then dispatches on currentType in a fixed order:
     * export, contacts, collect, add client, the whatsApp screen (only when whatsAppEnabled), and
     * onSend for any other type. Rows stay ticked after confirming.
     */
    public void confirmSelection() {
        selectedItems.clear();
        for (MyTypeBean bean : dataList) {
            if (bean.isSelect()) {
                selectedItems.add(bean);
            }
        }
        if (selectedItems.size() == 0) {
            ToastUtils.showResId(com.xs.cross.telsato.R.string.please_choose);
            return;
        }
        // applySelectMode recomputes the flags from the same currentType, so the smsType passed to
        // onSend below does not change.
        setSelectMode(false, currentType);
        if (ActionTypes.isBatchExport(currentType)) {
            onExport();
        } else if (ActionTypes.isBookType(currentType)) {
            onSaveContacts();
        } else if (ActionTypes.isCollect(currentType)) {
            onCollect();
        } else if (ActionTypes.isAddClientType(currentType)) {
            onFirstTypeSelected();
        } else if (whatsAppEnabled && ActionTypes.isWhatsApp(currentType)) {
            WhatsAppMainActivity.start(getContext());
        } else {
            onSend(selectedItems, smsType);
        }
    }

    /**
     * Copies the inherited themeColor into all three button colors, so every type's buttons share
     * one color; showSendTypeView calls it before building the send view.
     */
    public void applyThemeColor() {
        int color = this.themeColor;
        mapThemeColor = color;
        themeColor9 = color;
        themeColorAlt = color;
    }

    /**
     * Shown only when useDefaultTheme is false, selectable is true and at least one row can be
     * selected; for example, a list whose rows all report isCanSelect false hides the bar.
     */
    public void updateBottomVisibility() {
        if (bottomAllLayout != null) {
            bottomAllLayout.setVisibility(!useDefaultTheme && selectable && hasSelectableItems() ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectMode(boolean show, String type) {
        // Entering select mode needs a rights check, except for the collect type
        if (show && !ActionTypes.isCollect(type)) {
            runWithRights(() -> showSelectMode(type));
        } else {
            applySelectMode(show, type);
        }
    }

    /**
     * A null type is ignored, so cancelling before any type was chosen changes nothing. Otherwise
     * it stores the mode and type, sets the type flags and labels the ok button with the type.
     * Collect uses themeColor9, mail uses themeColorAlt, and whatsApp, search and contacts types
     * use mapThemeColor; any other type keeps the button colors already set.
     */
    public void applySelectMode(boolean show, String type) {
        if (type != null) {
            selectModeVisible = show;
            currentType = type;
            contactsType = ActionTypes.isBookType(type);
            smsType = ActionTypes.isSms(type);
            whatsAppType = ActionTypes.isWhatsApp(type);
            okButton.setText(type);
            if (ActionTypes.isCollect(type)) {
                // The ok button gets white as its last color and the cancel button swaps the last
                // two, so the two buttons show mirrored styles.
                okButton.setColorsAndTextColor(themeColor9, themeColor9, com.xs.cross.telsato.R.color.white);
                cancelButton.setColorsAndTextColor(themeColor9, com.xs.cross.telsato.R.color.white, themeColor9);
            } else if (!ActionTypes.isSearchAction(type) && !ActionTypes.isBookType(type)) {
                if (ActionTypes.isMail(type)) {
                    okButton.setColorsAndTextColor(themeColorAlt, themeColorAlt, com.xs.cross.telsato.R.color.white);
                    cancelButton.setColorsAndTextColor(themeColorAlt, com.xs.cross.telsato.R.color.white, themeColorAlt);
                } else if (whatsAppType) {
                    okButton.setColorsAndTextColor(mapThemeColor, mapThemeColor, com.xs.cross.telsato.R.color.white);
                    cancelButton.setColorsAndTextColor(mapThemeColor, com.xs.cross.telsato.R.color.white, mapThemeColor);
                }
            } else {
                okButton.setColorsAndTextColor(mapThemeColor, mapThemeColor, com.xs.cross.telsato.R.color.white);
                cancelButton.setColorsAndTextColor(mapThemeColor, com.xs.cross.telsato.R.color.white, mapThemeColor);
            }
            // Redrawing the rows shows or hides their tick icons and, through the override,
            // refreshes the counter.
            TextViewHelper.setVisibleOrGone(bottomSelectLayout, show);
            notifyAdapter();
        }
    }

    /**
     * Counts only rows that can be selected; a ticked row that cannot be selected is ignored.
     * Example: 2 of 5 selectable rows ticked shows "2/5" with the unselected icon, 5 of 5 shows
     * the selected icon, and 0 of 0 keeps the unselected icon because of the > 0 check.
     */
    public void updateSelectCount() {
        if (selectable && selectModeVisible) {
            selectableCount = 0L;
            selectedCount = 0L;
            for (MyTypeBean bean : dataList) {
                if (bean.isCanSelect()) {
                    selectableCount += 1L;
                    if (bean.isSelect()) {
                        selectedCount += 1L;
                    }
                }
            }
            String countText = selectedCount + "/" + selectableCount;
            selectNumText.setText(countText);
            Context context = getContext();
            ImageLoader.loadImage(context, selectedCount == selectableCount && selectedCount > 0L ? selectedIcon : unselectedIcon, selectAllImage);
        }
    }

    /**
     * Stores rightsType for loadData and runWithRights, unifies the colors and builds the
     * send-type view. Mode 0 resets the types, 1 and 2 switch single mode on or off, and any other
     * value leaves the view as built. bindViews runs last, after the mode is set.
     */
    public void showSendTypeView(int rightsType, int mode) {
        this.rightsType = rightsType;
        applyThemeColor();
        loader = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean show, String type) {
                BaseSelectSendFragment.this.setSelectMode(show, type);
            }
        };
        loader.setPermissionCode(rightsType);
        if (mode == 0) {
            loader.resetTypesWithUnfold();
        } else if (mode == 1) {
            loader.setSingleMode(true);
        } else if (mode == 2) {
            loader.setSingleMode(false);
        }
        loader.bindViews();
    }

    /**
     * The layout must contain all three icon ids. Collect and SMS icons take the given color, the
     * mail icon always gets a fixed text color, and the collect icon is then hidden.
     */
    public void setToolIconColor(int color) {
        ImageView collectImage = (ImageView) findView(com.xs.cross.telsato.R.id.img_collect);
        ImageView smsImage = (ImageView) findView(com.xs.cross.telsato.R.id.img_sms);
        ImageView mailImage = (ImageView) findView(com.xs.cross.telsato.R.id.img_mail);
        TextViewHelper.setTintColor(collectImage, color);
        TextViewHelper.setTintColor(smsImage, color);
        TextViewHelper.setTintColor(mailImage, com.xs.cross.telsato.R.color.textColor_a3000000);
        collectImage.setVisibility(View.GONE);
    }

    /**
     * The adapter is created only once, and its convert delegates to bindItem. The header views
     * are found before super.initView, and the bottom bar is set up after it.
     */
    @Override
    public void initView() {
        whatsAppEnabled = WhatsAppMainActivity.enabled;
        initRequest();
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), dataList, getItemLayoutId()) {
                @Override
                public void convert(ViewHolder2 holder, MyTypeBean bean, int position) {
                    BaseSelectSendFragment.this.bindItem(holder, bean, position);
                }
            };
        }
        allFragmentView = findView(com.xs.cross.telsato.R.id.ll_fragment_all);
        listSizeLayout = findView(com.xs.cross.telsato.R.id.ll_list_size);
        listSizeText = (TextView) findView(com.xs.cross.telsato.R.id.tv_list_size);
        super.initView();
        initBottomViews();
    }

    /**
     * listSizeLayout comes from initView, so this must run after it.
     */
    public void showListSize(int textRes) {
        listSizeShown = true;
        listSizeTextRes = textRes;
        listSizeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * During a search the content stays hidden unless force is true; the visibility applied is
     * returned. Example: searchMode true with force false gives false, and force true always gives
     * true.
     */
    public boolean updateContentVisibility(boolean force) {
        boolean visible;
        if (!force && searchMode) {
            visible = false;
        } else {
            visible = true;
        }
        TextViewHelper.setVisibleOrGone(contentLayout, visible);
        return visible;
    }

    /**
     * The mail and SMS buttons pass the localized action string as the type, which becomes the ok
     * label and is what ActionTypes tests later.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.xs.cross.telsato.R.id.img_select_all:
                toggleSelectAll();
                break;
            case com.xs.cross.telsato.R.id.ll_send_mail:
                setSelectMode(true, BaseFragment.getStringById(com.xs.cross.telsato.R.string.send_mail));
                break;
            case com.xs.cross.telsato.R.id.ll_send_sms:
                setSelectMode(true, BaseFragment.getStringById(com.xs.cross.telsato.R.string.send_sms));
                break;
            case com.xs.cross.telsato.R.id.tv_button_cancel:
                setSelectMode(false, currentType);
                break;
            case com.xs.cross.telsato.R.id.tv_button_ok:
                confirmSelection();
                break;
            default:
                break;
        }
    }

    /**
     * Each refresh through this class also updates the counter and the select-all icon, so
     * single-row taps and select-all stay in step.
     */
    @Override
    public void notifyAdapter() {
        super.notifyAdapter();
        updateSelectCount();
    }

    /**
     * Asks for contacts permissions with an explanation. On result 1 it disables ok, shows loading
     * and saves on a new thread, then posts onSaved to the main thread. The items list is read on
     * that thread, so it must not change until saving ends.
     */
    public void saveToContacts(List<MyTypeBean> items) {
        PermissionUtils.requestPermissionsWithTip(this, com.xs.cross.telsato.R.string.permission_book_t,
                com.xs.cross.telsato.R.string.permission_book_c, new Callbacks.IndexCallback() {
            private void onSaved(long startTime) {
                BaseSelectSendFragment.this.dismissDialog();
                BaseSelectSendFragment.this.okButton.setClickable(true);
                ToastUtils.showResId(com.xs.cross.telsato.R.string.save_succeed);
                // Logs a debug line with the milliseconds since startTime.
                AppLogger.debug("\u5168\u90e8\u5f55\u5165\u6210\u529f\u6240\u7528\u65f6\u95f4:"
                        + (System.currentTimeMillis() - startTime));
            }

            private void saveAll(List<MyTypeBean> list) {
                // Taken before saving, so the logged time covers the save and the hand-off back to
                // the main thread.
                long currentTimeMillis = System.currentTimeMillis();
                ContactSaver.saveContacts(list);
                // If the fragment is detached by then, nothing is posted: loading is not dismissed
                // and ok stays unclickable.
                if (BaseSelectSendFragment.this.getActivity() != null) {
                    // Dialog, button and toast calls must run on the main thread, so they are
                    // posted to the main Looper.
                    new Handler(Looper.getMainLooper()).post(() -> onSaved(currentTimeMillis));
                }
            }

            @Override
            public void accept(int result) {
                // Any result other than 1 does nothing, and ok stays clickable.
                if (result == 1) {
                    AppLogger.debug("\u51c6\u5907\u5f00\u59cb\u5b58\u5165");
                    BaseSelectSendFragment.this.okButton.setClickable(false);
                    BaseSelectSendFragment.this.showLoading();
                    // Writing contacts is slow, so it runs off the main thread
                    new Thread(() -> saveAll(items)).start();
                }
            }
        }, PermissionUtils.getContactsPermissions());
    }

    /**
     * Replaces the contents of the ll_right container with the inflated layout and returns it for
     * the caller to bind. The container must be a LinearLayout for the cast to succeed.
     */
    public View setRightView(int layoutId) {
        ViewGroup group = (LinearLayout) findView(com.xs.cross.telsato.R.id.ll_right);
        View view = CommonUtils.inflateView(getContext(), layoutId);
        group.removeAllViews();
        group.addView(view);
        return view;
    }

    /**
     * In a selectable list the tick icon shows only in select mode, with the ticked, unticked or
     * disabled image. Tapping flips isSelect only on selectable rows and refreshes the adapter,
     * which also recounts. convertItem runs for every row, selectable or not.
     */
    public void bindItem(ViewHolder2 holder, MyTypeBean item, int position) {
        if (selectable) {
            ImageView selectImage = (ImageView) holder.getView(com.xs.cross.telsato.R.id.img_select);
            if (selectImage != null) {
                selectImage.setVisibility(selectModeVisible ? View.VISIBLE : View.GONE);
                if (item.isCanSelect()) {
                    ImageLoader.loadImage(getContext(), item.isSelect() ? selectedIcon : unselectedIcon, selectImage);
                } else {
                    ImageLoader.loadImage(getContext(), disabledSelectIcon, selectImage);
                }
                // Set again on each bind so that a recycled holder's listener acts on the row it
                // now shows, not an earlier one.
                selectImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.isCanSelect()) {
                            item.setSelect(!item.isSelect());
                            BaseSelectSendFragment.this.notifyAdapter();
                        }
                    }
                });
            }
        }
        convertItem(holder, item, position);
    }

    /**
     * Runs the action at once unless the last rights load marked the data dimmed; then
     * AccountUtils checks rightsType first. isDataDim starts false, so actions run directly until
     * a load reports rights as unavailable.
     */
    public void runWithRights(Callbacks.ActionCallback action) {
        if (isDataDim) {
            AccountUtils.runIfHasRight(rightsType, getContext(), action);
        } else {
            action.accept();
        }
    }

    /**
     * With rightsType -1 it loads straight away. Otherwise it fetches rights, stores userRights
     * and sets isDataDim to the opposite of available, then reloads through onRightsLoaded.
     * Example: available false makes isDataDim true, so later entries into select mode go through
     * runIfHasRight.
     */
    @Override
    public void loadData() {
        if (rightsType != -1) {
            AccountUtils.fetchRightsWithFlag(rightsType, getContext(), new Callbacks.UserRightsFlagCallback() {
                @Override
                public void accept(UserRightsBean rights, boolean available) {
                    userRights = rights;
                    isDataDim = !available;
                    AppLogger.debug("isDataDim\uff1a" + BaseSelectSendFragment.this.isDataDim);
                    BaseSelectSendFragment.onRightsLoaded(BaseSelectSendFragment.this);
                }
            });
        } else {
            exitSelectAndLoad();
        }
    }

    /**
     * Target of the rights-gated lambda in setSelectMode.
     */
    private void showSelectMode(String type) {
        applySelectMode(true, type);
    }

    private void setClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Static entry used from the rights callback; it leaves select mode and loads the list.
     */
    public static void onRightsLoaded(BaseSelectSendFragment fragment) {
        fragment.exitSelectAndLoad();
    }

    @Override
    public int getLayoutId() {
        return com.xs.cross.telsato.R.layout.fragment_base_select_send;
    }

    /**
     * Hook called by search before the reload; empty by default.
     */
    public void onSearch(String keyword) {}

    /**
     * color is a resource id, turned into a color value by CommonUtils.getColor2.
     */
    public void setFragmentBackground(int color) {
        allFragmentView.setBackgroundColor(CommonUtils.getColor2(color));
    }

    /**
     * Formats listSizeTextRes with the size as a string and highlights it in themeColor; for
     * example, size 12 is passed as "12".
     */
    public void setListSize(long size) {
        TextViewHelper.setFormattedHighlight(listSizeText, listSizeTextRes, "" + size, themeColor);
    }

    /**
     * Default contacts action: saves the rows that confirmSelection just collected.
     */
    public void onSaveContacts() {
        saveToContacts(selectedItems);
    }

    /**
     * Hook for batch export; empty by default.
     */
    public void onExport() {}

    /**
     * Hook for the collect type; empty by default.
     */
    public void onCollect() {}

    /** Hook: the selected rows are to be added to the CRM as clients. */
    public void onFirstTypeSelected() {}

    /**
     * Passes the whatsAppType from the last applied select mode along with the bean and flag.
     */
    public void openLastActivity(LastActivityBean bean, boolean flag) {
        ActivityNavigator.openMailOrSms(getContext(), bean, flag, whatsAppType);
    }

    /**
     * sms is smsType for the confirmed type; items is selectedItems itself, which the next
     * confirmSelection clears and refills.
     */
    public abstract void onSend(List<MyTypeBean> items, boolean sms);

}
