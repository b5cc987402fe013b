/*
 * Abstract bottom-bar controller for sending or saving client contacts. It finds the bottom views
 * under the anchor, fills a grid of send-type buttons from sendTypes and a popup list from
 * dialogTypes, and routes most presses through saveToBook into the subclass's sendByType.
 * setSingleMode, setTypes and setThemeColor must run before bindViews, because setupToolsView
 * reads isSingle, isMultiSend, isWaVisible, sendTypes and themeColor when it wires the views.
 * setSaveOptions and setButtonListeners need the buttons that bindViews finds. Saving to the
 * system contacts asks for contacts permission first, then writes on a background thread and posts
 * the success toast back to the main thread.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks.ActionCallback;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.other.event.SenderBus;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Subclasses implement sendByType, which is given the label chosen by a button, popup entry or
 * sender check.
 */
public abstract class ClientSendView extends BaseSendView {
    // 软件列表弹窗
    public ImageView sendWaImage;
    public TextView addClientText, sendWaText;
    public RadiusLinearLayout listWaLayout;


    // 发送类型列表
    public DropDownPopup sendTypeDialog;
    /**
     * Found once in initSendDialog; showPopup reads its height while popupHeight is still zero.
     */
    public View dialogRootLayout;
    /**
     * Zero means not yet computed; showPopup fills each one at most once, unless the value it
     * reads is itself zero.
     */
    public int popupY = 0, popupHeight = 0;
    public RecyclerView sendTypeRecycler;
    /**
     * One grid column per entry, so this list must be filled before setupToolsView builds the
     * grid.
     */
    public List<MyTypeBean> sendTypes = new ArrayList<>();
    /**
     * The popup adapter is created over this list object; addDefaultTypes clears it and refills it
     * with the book and SMS entries.
     */
    public List<MyTypeBean> dialogTypes = new ArrayList<>();
    /**
     * Color resource used to tint every icon in both the grid and the popup; setupToolsView sets
     * it back to black.
     */
    public int iconTint = R.color.black;


    // 添加客户工具
    public int sendLayoutId = R.layout.layout_ll_bottom_client_send;

    /**
     * setSingleMode always keeps isMultiSend as the inverse; setupToolsView uses the plain grid
     * when isSingle is true or isMultiSend is false.
     */
    public boolean isSingle = true;    // 是否单条数据
    public boolean isMultiSend = true; // 能否多条发送
    /**
     * Passed to TextViewHelper.setViewsVisible for the add-client layout, and in multi mode it
     * chooses between a mail-only grid and a mail button on the list layout.
     */
    public boolean isWaVisible = true;

    /**
     * A color resource id, not a color value; every constructor overwrites this default.
     */
    public int themeColor = R.color.my_theme_color;

    public View
            bottomAllLayout,
            bottomSelectLayout;


    /**
     * Only the value 1 makes refreshModeView wire the tool views; any other value leaves them
     * unset.
     */
    public int mode = 1;
    public View
            bottomToolsLayout,
            bottomToolsAltLayout;
    public RadiusLinearLayout addClientLayout;
    public RecyclerView buttonRecycler;

    public int defaultLayoutId = R.layout.layout_ll_bottom_client_send;
    public RadiusTextView okButton, cancelButton;


    public boolean isSaveAll;    // 是否保存全部
    public boolean isSaveAction = false;
    /**
     * Recomputed together from the ok text by setSaveOptions, each through its own ActionTypes
     * check.
     */
    public boolean hasBook, hasMail, hasSms, hasWa;
    /**
     * Holds the last label passed through saveToBook, or the ok text given to setSaveOptions.
     */
    public String saveText;
    /**
     * Zero or below skips the AccountUtils right check in requestPermissionThen.
     */
    public int permissionCode;

    public ClientSendView(Activity activity, int themeColor) {
        // The Activity is also the Context, and its window's decor view is the anchor.
        this(activity, activity.getWindow().getDecorView(), themeColor);
    }

    public ClientSendView(BaseFragment fragment, int themeColor) {
        this(fragment.getContext(), fragment.getRootLayout(), themeColor);
    }

    public ClientSendView(Context context, View anchorView, int themeColor) {
        super(context, anchorView);
        this.themeColor = themeColor;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 抽象内容
    ///////////////////////////////////////////////////////////////////////////
    public abstract void sendByType(boolean isAction, String actionText);

    ///////////////////////////////////////////////////////////////////////////
    // 基本功能
    ///////////////////////////////////////////////////////////////////////////
    public static void saveBookEntry(String name, String phone, boolean saveAll, int code) {
        // Only a permission result index of 1 saves; saveContacts applies the same check.
        if (code == 1) {
            ContactSaver.save(name,phone,saveAll);
        }
    }


    public static void onSelectClick(View view) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // 通讯录功能
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 保存联系人到系统通讯录
     * @param contact 联系人数据
     * @param saveText 保存的名字
     */
    public void saveContact(Contact_Data contact, String saveText) {
        List<String> list = WaitSendUtils.getContactList(contact, 1);
        // An empty result shows an error toast and never requests permission.
        if (list.isEmpty()) {
            ToastUtils.showResId(R.string.err_data);
        } else {
            List<MyTypeBean> arr = new ArrayList<>();
            // Each returned number becomes its own entry under the one saveText name; for example,
            // two numbers give two entries with the same name, saved in one batch.
            for (String item : list) {
                arr.add(new MyTypeBean().setName(saveText).setPhone(item));
            }
            saveContacts(arr);
        }
    }

    /**
     * 申请通讯录权限后保存单个联系人
     */
    public void saveBookWithPermission(String name, String phone, boolean saveAll) {
        // getContext() must be a FragmentActivity or the cast throws ClassCastException; the
        // permission result index is forwarded unchanged to saveBookEntry.
        PermissionUtils.requestActivityPermissionsWithTip(
                (FragmentActivity) getContext(),
                R.string.permission_book_t,
                R.string.permission_book_c,
                (index) -> saveBookEntry(name, phone, saveAll, index),
                PermissionUtils.getContactsPermissions());
    }



    /**
     * 保存联系人到系统通讯录
     * @param list 联系人列表
     */
    public void saveContacts(List<MyTypeBean> list) {
        // A null or empty list shows the no-phone toast instead of asking for permission.
        if (list != null && !list.isEmpty()) {
            PermissionUtils.requestActivityPermissionsWithTip(
                    (FragmentActivity) getContext(),
                    R.string.permission_book_t,
                    R.string.permission_book_c,
                    (index) -> {
                        if (index == 1) {
                            AppLogger.debug("准备开始存入-ClientSendView");
                            // ContactSaver.save runs on a new thread so the UI does not block, and
                            // the toast is posted to the main looper because it touches the UI.
                            new Thread(() -> {
                                ContactSaver.save(list);
                                new Handler(Looper.getMainLooper()).post(() -> showSaved());
                            }).start();
                        }
                    }, PermissionUtils.getContactsPermissions());
        } else {
            ToastUtils.showResId(R.string.No_phone);
        }
    }

    private void showSaved() {
        ToastUtils.showResId(R.string.save_succeed);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 其他功能
    ///////////////////////////////////////////////////////////////////////////
    private void onBookClick() {
        requestPermissionThen(this::onBook);
    }

    private void onMailClick() {
        requestPermissionThen(this::sendMailType);
    }

    private void onSmsClick() {
        requestPermissionThen(this::sendSmsType);
    }

    private void onShowClick(View view) {
        requestPermissionThen(this::showSendDialog);
    }

    /**
     * This handler and onAddClick skip requestPermissionThen, unlike the other click handlers.
     */
    private void onListClick(View view) {
        sendMailType();
    }

    private void onAddClick(View view) {
        showSendDialog();
    }

    private void onToolsClick(View view) {
        requestPermissionThen(this::onAddClient);
    }

    private void onCancelClick(View view) {
        setSelectVisible(false);
    }

    public void requestPermissionThen(ActionCallback runnable) {
        // A positive code hands the runnable to AccountUtils.runIfHasRight; otherwise it runs at
        // once on the caller's thread.
        if (permissionCode > 0) {
            AccountUtils.runIfHasRight(permissionCode, context, runnable);
        } else {
            runnable.accept();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化
    ///////////////////////////////////////////////////////////////////////////

    public void bindViews() {
        // findBottomViews must come first, because refreshModeView and the listener below use the
        // views it finds.
        findBottomViews();
        refreshModeView();

        bottomSelectLayout.setOnClickListener(ClientSendView::onSelectClick);
    }

    public void findBottomViews() {
        bottomAllLayout = findView(R.id.ll_bottom_all);
        bottomSelectLayout = findView(R.id.ll_bottom_select);
        bottomToolsLayout = findView(R.id.ll_bottom_tools);

        cancelButton = findView(R.id.tv_button_cancel);
        okButton = findView(R.id.tv_button_ok);
    }

    public void addDefaultTypes(List<MyTypeBean> list) {
        // The unfold entry goes into the caller's list, while dialogTypes, which the popup shows,
        // is rebuilt as book (saveAll true) followed by SMS.
        list.add(createUnfoldType());
        dialogTypes.clear();
        dialogTypes.add(createBookType(true));
        dialogTypes.add(createSmsType());
    }

    public void resetTypesWithUnfold() {
        sendTypes.clear();
        // Leaves sendTypes as unfold then mail, which gives a two-column grid.
        addDefaultTypes(sendTypes);
        sendTypes.add(createMailType());
    }

    public MyTypeBean createUnfoldType() {
        // Pressing this entry opens the popup instead of sending.
        return createSimpleType(R.string.unfold, R.mipmap.ic_send_type_more).setOk(this::showPopup);
    }

    public MyTypeBean createBookType(boolean saveAll) {
        // saveAll only chooses the second string resource; the first string is always Save_book.
        return createType(R.string.Save_book, saveAll ? R.string.Save_book : R.string.send_type_book, R.mipmap.ic_send_type_book).setOk(this::onBookClick);
    }

    public MyTypeBean createMailType() {
        return createType(R.string.send_mail, R.string.send_email, R.mipmap.ic_send_type_mail).setOk(this::onMailClick);
    }

    public MyTypeBean createSmsType() {
        return createType(R.string.send_sms, R.string.Send_sms, R.mipmap.ic_send_type_sms).setOk(this::onSmsClick);
    }

    public void refreshModeView() {
        if (mode == 1) {
            setupToolsView();
        }
    }

    public void setupToolsView() {
        // Each id with the 1 suffix must exist in the inflated layout, because the lines below
        // call methods on every result.
        bottomToolsAltLayout = findView(R.id.ll_bottom_tools1);
        buttonRecycler = findView(R.id.rv_but1);
        addClientLayout = findView(R.id.ll_add_client1);
        listWaLayout = findView(R.id.ll_list_wa1);

        addClientText = findView(R.id.tv_add_client1);
        sendWaText = findView(R.id.tv_send_wa1);
        sendWaImage = findView(R.id.img_send_wa1);

        iconTint = R.color.black;

        TextViewHelper.setViewsVisible(isWaVisible,addClientLayout);

        // Single or non-multi mode shows sendTypes as configured. Multi mode with isWaVisible
        // hides the list layout and cuts sendTypes to mail only. Without isWaVisible, the list
        // layout itself turns into a mail button and the grid is not rebuilt.
        if (isSingle || !isMultiSend) {
            // setupTypeList replaces this listener with onShowClick, so in effect a click runs the
            // permission check before showSendDialog.
            listWaLayout.setOnClickListener(this::onAddClick);
            setupTypeList(sendTypes);
        } else {
            if (isWaVisible) {
                listWaLayout.setVisibility(View.GONE);
                sendTypes.clear();
                sendTypes.add(createMailType());
                setupTypeList(sendTypes);
            } else {
                ImageLoader.load(getContext(),R.mipmap.ic_send_mail,sendWaImage);
                sendWaText.setText(R.string.send_mail);
                listWaLayout.setOnClickListener(this::onListClick);
            }
        }

        addClientLayout.setOnClickListener(this::onToolsClick);

        updateButtonColors();

        // Cancel takes the ok button's colors with the second and third arguments swapped.
        okButton.setColorsAndTextColor(themeColor, themeColor, R.color.white);
        cancelButton.setColorsAndTextColor(themeColor, R.color.white, themeColor);
    }

    public void updateButtonColors() {
        addClientLayout.setColorResIds(themeColor, R.color.white);
        listWaLayout.setColorResIds(themeColor, themeColor);
        // getColor2 turns the resource id into a color value, since setTextColor takes a color,
        // not an id.
        addClientText.setTextColor(CommonUtils.getColor2(themeColor));
    }

    public void setThemeColor(int themeColor) {
        // Only stores the id; updateButtonColors or setupToolsView must run again to recolor views
        // already set up.
        this.themeColor = themeColor;
    }

    /**
     * 设置显示存入类型
     */
    public void setSingleMode(boolean isSingleMode) {
        isSingle = isSingleMode;
        isMultiSend = !isSingleMode;
        // Single mode leaves book (saveAll false) then SMS; multi mode leaves the list empty until
        // setupToolsView or setTypes fills it.
        sendTypes.clear();
        if (isSingle) {
            sendTypes.add(createBookType(false));
            sendTypes.add(createSmsType());
        }
    }

    public void setTypes(MyTypeBean... types) {
        sendTypes.clear();
        // Argument order becomes the grid order, and the argument count becomes the column count.
        sendTypes.addAll(Arrays.asList(types));
    }

    public void resetToSingleMode() {
        isSingle = true;
        isMultiSend = false;
        sendTypes.clear();

        // Unlike setSingleMode(true), only the book entry remains, with no SMS.
        sendTypes.add(createBookType(false));
    }


    /**
     * 设置确定键信息
     */
    public void setSaveOptions(boolean saveAll, String okText) {
        // okButton must already be found by bindViews; a null okText still resets the four flags
        // but keeps the previous button text and saveText.
        isSaveAction = saveAll;
        hasBook = ActionTypes.isBook(okText);
        hasMail = ActionTypes.isEmail(okText);
        hasSms = ActionTypes.isSms(okText);
        hasWa = ActionTypes.isWa(okText);

        if (okText != null) {
            okButton.setText(okText);
            this.saveText = okText;
        }
    }

    public void setButtonListeners(View.OnClickListener okListener) {
        cancelButton.setOnClickListener(this::onCancelClick);
        okButton.setOnClickListener(okListener);
    }

    public void setPermissionCode(int permissionCode) {
        this.permissionCode = permissionCode;
    }

    public void onAddClient() {
        // These four methods each map a fixed string resource into saveToBook, so the subclass
        // receives localized label text.
        saveByResource(R.string.title_add_client);
    }

    public void onBook() {
       saveByResource(R.string.send_type_book);
    }

    public void sendMailType() {
        saveByResource(R.string.send_mail);
    }

    public void sendSmsType() {
        saveByResource(R.string.send_sms);
    }

    public void saveToBook(String content) {
        // Any text that ActionTypes.isBook accepts is replaced by the Save_book string before it
        // is stored and forwarded, so every book variant reaches sendByType as one label.
        if (ActionTypes.isBook(content)) {
            content = getString(R.string.Save_book);
        }
        saveText = content;
        // On this path sendByType always receives true as isAction.
        sendByType(true, content);
    }

    public void saveByResource(int resId) {
        saveToBook(getString(resId));
    }


    ///////////////////////////////////////////////////////////////////////////
    // 特殊功能
    ///////////////////////////////////////////////////////////////////////////

    // 是否为电话号码
    public boolean isPhoneNumber(String text) {
        // These helpers only pass the text to ActionTypes for use by subclasses.
        return ActionTypes.isPhone(text);
    }

    public boolean isNotMail(String text) {
        return !ActionTypes.isMail(text);
    }

    public boolean isBookValue(String text) {
        return ActionTypes.isBook(text);
    }

    public boolean isMailValue(String text) {
        return ActionTypes.isMail(text);
    }

    public boolean isSmsValue(String text) {
        return ActionTypes.isSms(text);
    }

    public boolean isWaValue(String text) {
        return ActionTypes.isWa(text);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 工具方法
    ///////////////////////////////////////////////////////////////////////////
    public void setSelectVisible(boolean visible) {
        CommonUtils.slideBottomView(bottomSelectLayout, visible);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取UI组件
    ///////////////////////////////////////////////////////////////////////////


    public void showPopup() {
        // The popup is built on first use, so dialogRootLayout exists before its height is read.
        initSendDialog();

        if (popupY == 0) {
            int[] location = new int[2];
            bottomAllLayout.getLocationOnScreen(location);
            // Anchor top on screen minus its own height; for example, a 120 px tall layout at
            // screen y 1800 gives 1680.
            popupY = location[1] - bottomAllLayout.getHeight();
        }
        if (popupHeight == 0) {
            popupHeight = dialogRootLayout.getHeight();
        }

        showPopupAt(bottomAllLayout);
    }

    @Override
    public View getAnchorView() {
        // Returns the layout found in findBottomViews, so it is null before bindViews.
        return bottomAllLayout;
    }

    public void showPopupAt(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // 需要先测量 contentView 的大小
        View contentView = sendTypeDialog.getContentView();
        // Measuring with UNSPECIFIED gives the content's natural size before it is shown, while
        // getHeight would still be zero.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentView.getMeasuredWidth();
        int contentHeight = contentView.getMeasuredHeight();

        int x = ViewUtils.dpToPx(16.0F);
        // Puts the popup's bottom edge on the anchor's top; for example, anchor top 1800 and
        // content 400 px give y 1400, with x fixed at 16 dp.
        int y = location[1] - contentHeight;
        sendTypeDialog.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    public void dismissSendDialog() {
        // Does nothing before initSendDialog has created the popup.
        if (sendTypeDialog != null) {
            sendTypeDialog.dismiss();
        }
    }

    public void tintIcons(int colorResId, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            ImageView imageView = findView(ids[i]);
            TextViewHelper.setTintColor(imageView, colorResId);
        }
    }

    public MyTypeBean createType(int stringId, int string2Id, int imgId) {
        return new MyTypeBean(getString(stringId), getString(string2Id)).setImgId(imgId);
    }

    public MyTypeBean createSimpleType(int strId, int imgId) {
        return new MyTypeBean(getString(strId)).setImgId(imgId);
    }

    public void showSendDialog() {
        // The loading dialog stays open until the sender status arrives; handleSenderStatus
        // dismisses it on every outcome.
        Dialog dialog = HttpUtils.createDefaultDialog(getContext());
        dialog.show();
        ApiRequests.checkSenderStatus(result -> handleSenderStatus(dialog, result));
    }

    private void handleSenderStatus(Dialog dialog, Object result) {
        dialog.dismiss();
        // Any result other than a SenderBus, including null, shows a retry toast. If sending is
        // allowed, the send_type_wa label goes to saveToBook; otherwise the bus is handed to
        // ApiRequests to open its page.
        if (result instanceof SenderBus) {
            SenderBus bus = (SenderBus) result;
            if (bus.isCanSend()) {
                saveByResource(R.string.send_type_wa);
            } else {
                AppLogger.debug("goWa:3");
                ApiRequests.openWhatsAppPage(getContext(), bus);
            }
        } else {
            ToastUtils.showResId(R.string.err_data_retry);
        }
    }

    // 设置发送类型列表
    public final BaseRecyclerAdapter<MyTypeBean> setupTypeList(List<MyTypeBean> arr) {
        return setupList(buttonRecycler, listWaLayout, arr);
    }

    public final BaseRecyclerAdapter<MyTypeBean> setupList(RecyclerView recyclerView, RadiusLinearLayout layoutWa, List<MyTypeBean> arr) {
        // Replaces any listener set on layoutWa earlier.
        layoutWa.setOnClickListener(this::onShowClick);
        BaseRecyclerAdapter<MyTypeBean> adapter = createTypeAdapter(arr);
        // The list must not be empty, since GridLayoutManager rejects a span count below 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), arr.size()));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    public BaseRecyclerAdapter<MyTypeBean> createTypeAdapter(List<MyTypeBean> arr) {
        return new BaseRecyclerAdapter<MyTypeBean>(getContext(), arr, R.layout.item_bootom_send3) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean bean, int index) {
                ImageView img = holder.getView(R.id.img);
                ImageLoader.load(getContext(), bean.getImgId(), img);
                TextViewHelper.setTintColor(img, iconTint);
                holder.setTexts(R.id.tv_text, bean.getText2(), bean.getText());
                holder.getView(R.id.ll_item_all).setOnClickListener(v -> onItemClick(bean, v));
            }

            private void onItemClick(MyTypeBean bean, View view) {
                // Entries with an ok action run it; entries without one, such as those passed to
                // setTypes, fall back to saveToBook with their text.
                if (bean.getOk() != null) {
                    bean.getOk().accept();
                } else {
                    saveToBook(bean.getText());
                }
            }
        };
    }

    public void initSendDialog() {
        if (sendTypeDialog == null) {
            // Built once; later calls reuse this popup, and its adapter stays bound to the
            // dialogTypes list object.
            sendTypeDialog = new DropDownPopup(R.layout.dialog_send_type_select_rv, getContext());
            sendTypeDialog.initView();
            sendTypeDialog.initialized = true;

            BaseRecyclerAdapter<MyTypeBean> adapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), dialogTypes, R.layout.item_send_type) {
                @Override
                public void convert(ViewHolder2 holder, MyTypeBean bean, int index) {
                    ImageView img = holder.getView(R.id.img);
                    TextViewHelper.setTintColor(img, iconTint);
                    ImageLoader.load(getContext(), bean.getImgId(), img);
                    holder.setTexts(R.id.tv_text, bean.getText2(), bean.getText());

                    holder.getView(R.id.ll_send).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup closes before the action runs; entries without an ok
                            // action only close it.
                            dismissSendDialog();

                            if (bean.getOk() != null) {
                                bean.getOk().accept();
                            }
                        }
                    });

                }
            };

            dialogRootLayout = sendTypeDialog.findView(R.id.ll_pw_all);
            sendTypeRecycler = sendTypeDialog.findView(R.id.rv_send_type);
            sendTypeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            sendTypeRecycler.setAdapter(adapter);
        }
    }
}
