/*
 * Runs an Android screen for composing a WhatsApp message template and sending it to a save or a
 * preview endpoint. The template has a name, category, language, an optional image, video or text
 * header, a body with inserted variables, a footer, quick-reply buttons and phone or URL action
 * buttons. initView wires the views, reads an incoming senderId and template from
 * lastActivityBean, and prefills the form; loadData fetches the language list. buildTemplate
 * validates the form and assembles a PutAddTemplateBean. When a newly picked image or video header
 * is present, buildTemplate parks the bean in pendingTemplate, starts uploadMedia on a background
 * thread and returns null; submitAfterUpload later resumes the send, and isPreview chooses between
 * preview and save. Form state lives in shared fields (uploadFile, isImageHeader, pendingTemplate,
 * isPreview, sender, senderId, categoryCode, languageCode) that the click handlers, pick callback
 * and upload thread all read or write.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.PutAddTemplateBean;
import com.xs.cross.telsato.bean.home.whats.PutAddTemplateButtonsBean;
import com.xs.cross.telsato.bean.home.whats.PutAddTemplateHeadBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppTemplateBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BasePermissionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AlbumImageEngine;
import unnamed.ApiUrls;
import unnamed.AppClient;
import unnamed.AppSettings;
import com.alibaba.sdk.android.oss.ClientException;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import com.huantansheng.easyphotos.EasyPhotos;
import unnamed.FileInfo;
import unnamed.FileManager;
import unnamed.ImageLoader;
import unnamed.PermissionUtils;
import com.huantansheng.easyphotos.callback.PhotoSelectCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import unnamed.ReplyAdapter;
import com.alibaba.sdk.android.oss.ServiceException;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.SelectOptionUtils;
import unnamed.SenderPickerDialog;

/**
 * Implements View.OnClickListener for the views registered with `this`: the language picker,
 * header add and delete, the insert-variable link and the OK button.
 */
public class WhatsAppAddTemplateActivity extends BasePermissionActivity implements View.OnClickListener{
    /**
     * Applied as the maximum input length of both action-button name fields in initActionViews.
     */
    public static final int MAX_BUTTON_NAME_LENGTH = 25;
    /**
     * Caps the quick-reply list: onAddReplyClick adds nothing at this size, and the adapter
     * override hides the add link once it is reached.
     */
    public static final int MAX_REPLY_BUTTONS = 3;
    /**
     * Set only when lastActivityBean carries a WhatsAppTemplateBean; fillFromTemplate prefills
     * from it, and buildTemplate reuses its header when the image radio is checked but no new file
     * was picked.
     */
    public WhatsAppTemplateBean template;
    /**
     * Read from the "isCopy" map entry of lastActivityBean; in the code shown it is only logged.
     */
    public boolean isCopy;
    public NestedScrollView scrollView;
    public EditText nameEdit; //模板名称
    public TextView categoryText,languageText; //模板类型,语言
    public View templateTitleLayout,titleImgOrVideoLayout,titleTextLayout;  //标题; 图像或者视频; 文字
    public View addImgOrVideoView,deleteImgOrVideoView; //添加图像或者视频 ; 删除图像或者视频 ;
    public ImageView addImgOrVideoImage;
    public ImageView videoPlayImage;
    public RadioButton radioImageTitle,radioTextTitle,radioNoTitle; //图片或视频标题, 文本标题, 无标题

    /**
     * True only when the accepted pick has file type 1 (image) and false for video; buildTemplate
     * turns it into the header type "IMAGE" or "VIDEO".
     */
    public boolean isImageHeader; //是否是图片模式
    public int uploadCount = 1; //上传文件数量,默认1
    /**
     * Cleared and refilled on every returned pick; only its first element ever becomes uploadFile.
     */
    public List<FileInfo> selectedFiles = new ArrayList<>();
    /**
     * 15 * 1024 * 1024 = 15,728,640 bytes; a picked file strictly larger than this is rejected.
     */
    public long maxFileSize = 15 * 1024 * 1024; //最大15MB大小
    /**
     * Null when nothing new was picked, after the delete view is tapped, or after a pick is
     * rejected; a non-null value with the image radio checked makes buildTemplate defer the send
     * until the upload finishes.
     */
    public FileInfo uploadFile; //待上传的图片或视频
    public EditText titleTextEdit, //标题文本
            bodyEdit; //模板正文
    public TextView bodySizeText; //模板正文大小
    /**
     * Enforced by a LengthFilter on the body field and shown in the counter as "length/1024".
     */
    public final int maxBodyLength = 1024; //正文内容最大限制
    public TextView insertVariableText; //插入参数
    public EditText footerEdit; //模板脚注
    public View actionButtonLayout; //创建行动按钮
    public EditText buttonName1Edit,buttonName2Edit,buttonContent1Edit,buttonContent2Edit; //电话按钮名称, 网址按钮名称, 电话号码, 访问网址
    public ImageView nameHintImage;
    public TextView nameHintText;
    public ImageView phoneHintImage;
    public TextView phoneHintText;
    public TextView previewText; //预览
    /**
     * Holds the bean built before an upload; after the upload it is passed back into
     * buildTemplate, which returns it unchanged once the sender check passes.
     */
    public PutAddTemplateBean pendingTemplate;
    /**
     * Set to true by the preview link and to false by the OK button before building, so
     * submitAfterUpload knows which request to send after an upload.
     */
    public boolean isPreview;
    /**
     * Comes from lastActivityBean or from applySender; buildTemplate refuses to build while it is
     * empty, in both of its modes.
     */
    public String senderId;
    public long startTimeMillis; //开始时间戳

    public TextView addReplyText;
    public RecyclerView replyRecyclerView;
    public ReplyAdapter replyAdapter;
    /**
     * Shared by reference with replyAdapter, so prefilled or added quick replies appear in the
     * list; buildTemplate places these buttons first in the outgoing button list.
     */
    public List<PutAddTemplateButtonsBean> replyButtons = new ArrayList<>();

    public View addActionView,deleteActionView; //添加行动,删除行动
    public View templateActionLayout; //行动按钮组
    public TextView senderNameText; //发送账户
    public SenderPickerDialog senderPicker;
    public WhatsAppSenderBean sender;
    /**
     * Stays empty until a language is applied; loadLanguages picks the first language only while
     * this is still empty.
     */
    public String languageCode = "";
    /**
     * Falls back to "MARKETING" in initView and again in buildTemplate when empty.
     */
    public String categoryCode = ""; //模板类型
    /**
     * Both dialogs are built on first use and shown again on later taps instead of being rebuilt.
     */
    public Dialog categoryDialog,languageDialog;
    /**
     * Each MyTypeBean shows getText() and carries its code in getText2(). languages starts from
     * the cached list in AppSettings and is replaced after a fetch; categories is filled in
     * initView; variables is filled on first use.
     */
    public List<MyTypeBean>
            languages = AppSettings.getWhatsAppLanguages(),
            categories = new ArrayList<>(),
            variables = new ArrayList<>();

    /**
     * Menu index 0 inserts the system-name variable wrapped by StringUtils.wrapTemplate at the
     * body cursor; index 1 opens the full variable list; any other index does nothing.
     */
    private void onVariableSelected(Object senderToDialog, int pos) {
        if (pos == 0 ) {
            TextViewHelper.insertText(bodyEdit, StringUtils.wrapTemplate(BaseActivity.getStringRes(R.string.wa_variable_name_sys)));
        } else if(pos == 1){
            showVariableDialog();
        }
    }

    /**
     * The scroll is posted before the layout is shown; the post runs 100 ms later, so the scroll
     * happens after showActionButtons has made the action rows visible.
     */
    private void onAddActionClick(View view) {
        postDelayedScroll(null);
        showActionButtons(true);
    }

    /**
     * The link stays disabled until the delayed scroll callback re-enables it, so taps in that 100
     * ms window are ignored. At three buttons nothing is added, but the link is still re-enabled.
     */
    private void onAddReplyClick(View view) {
        addReplyText.setEnabled(false);
        if(replyButtons.size()<MAX_REPLY_BUTTONS){
            replyButtons.add(new PutAddTemplateButtonsBean().setType("QUICK_REPLY" ));
            replyAdapter.refreshButtons();
        }
        postDelayedScroll(() -> enableAddReply());
    }

    private void onDeleteActionClick(View view) {
        showActionButtons(false);
    }

    /**
     * pos indexes the categories list that the dialog was built from.
     */
    private void onCategorySelected(int pos) {
        applyCategory(categories.get(pos));
    }

    /**
     * Any result that is not a WhatsAppSenderBean is ignored, which leaves the current sender
     * unchanged.
     */
    private void onSenderPicked(Object data) {
        if (data instanceof WhatsAppSenderBean) {
            applySender((WhatsAppSenderBean) data);
        }
    }

    private void onSenderClick(View view) {
        showSenderPicker();
    }

    /**
     * Used only for a prefilled image header; it opens the existing header URL in a viewer instead
     * of the picker.
     */
    private void onHeaderImageClick(PutAddTemplateHeadBean headBean, View view) {
        ActivityNavigator.openImagesForType(getContext(), headBean.getUrl());
    }

    /**
     * Used only for a prefilled video header; it plays the existing header URL.
     */
    private void onHeaderVideoClick(PutAddTemplateHeadBean headBean, View view) {
        ActivityNavigator.openVideoDetailsAutoOrient(getContext(), "", headBean.getUrl(), "");
    }

    /**
     * Scrolls the NestedScrollView to its bottom and then runs the optional follow-up, such as
     * re-enabling the add-reply link.
     */
    private void scrollToBottomThen(Callbacks.ActionCallback action) {
        scrollView.fullScroll(android.view.View.FOCUS_DOWN);
        if (action != null) {
            action.accept();
        }
    }

    /**
     * A null sender is ignored, so an earlier selection survives; otherwise sender, senderId and
     * the displayed "sender and name" text are updated together.
     */
    public final void applySender(WhatsAppSenderBean item) {
        if (item == null) {
            return;
        }
        sender = item;
        senderId = item.getId();
        setTextOrEmpty(senderNameText, item.getSenderAndName());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_add_template;
    }

    /**
     * The add link is visible exactly when the action rows are hidden. buildTemplate reads the
     * phone and URL fields only while the rows are visible, so hiding them drops those buttons
     * without clearing their text.
     */
    public final void showActionButtons(boolean show) {
        TextViewHelper.setVisibleOrGone(templateActionLayout,show);
        TextViewHelper.setVisibleOrGone(addActionView,show == false);
        TextViewHelper.setVisibleOrGone(deleteActionView,show);
    }

    /**
     * Reads lastActivityBean first, because fillFromTemplate needs template, and it must run after
     * every view and replyAdapter exist. The sender picker is created afterwards with senderId, so
     * a passed-in sender can be preselected.
     */
    @Override
    public void initView() {
        if(TextUtils.isEmpty(categoryCode)){
            categoryCode = "MARKETING";
        }
        startTimeMillis = System.currentTimeMillis();
        if(lastActivityBean != null){
            senderId = lastActivityBean.getMapString("senderId");
            if(lastActivityBean.getBean() instanceof  WhatsAppTemplateBean){
                template = (WhatsAppTemplateBean) lastActivityBean.getBean();
                isCopy = lastActivityBean.getMapB("isCopy");
            }
            Base0Activity.logMessage("isCopy:"+isCopy);
        }
        setTitleRes(R.string.title_new_wa_template);

        // Rebuilt on every initView; the codes held in getText2() are what gets sent as the
        // template category.
        categories.clear();
        categories.add(new MyTypeBean("营销类(Marketing)","MARKETING"));
        categories.add(new MyTypeBean("服务通知类(Utility)","UTILITY"));
        categories.add(new MyTypeBean("验证类(Authentication)","AUTHENTICATION"));

        scrollView = findViewById(R.id.nsv);
        nameEdit = findViewById(R.id.et_template_name);


        footerEdit = findViewById(R.id.et_footer);
        languageText = findViewById(R.id.tv_select_language);
        categoryText = findViewById(R.id.tv_select_category);
        languageText.setOnClickListener(this);
        categoryText.setOnClickListener(this::onCategoryClick);
        initTitleViews();
        initBodyViews();
        insertVariableText = findViewById(R.id.tv_insert_quantity);
        insertVariableText.setOnClickListener(this);
        initReplyViews();
        initActionViews();
        nameHintImage = findViewById(R.id.img_hint);
        nameHintText = findViewById(R.id.tv_hint);
        okButton = findViewById(R.id.tv_ok);
        phoneHintImage = findViewById(R.id.img_hint_phone);
        phoneHintText = findViewById(R.id.tv_hint_phone);

        // An empty name is not flagged here; buildTemplate catches that. A non-empty name that
        // fails StringUtils.isWordString turns the hint red and disables OK until it passes.
        TextViewHelper.bindSearchAction(nameEdit, findViewById(R.id.img_delete), new Callbacks.StringCallback() {
            @Override
            public void accept(String text) {
                boolean showError = !TextUtils.isEmpty(text) && !StringUtils.isWordString(text);
                ImageLoader.load(getContext(), showError ? R.mipmap.ic_wa_template_hint_red : R.mipmap.ic_wa_template_hint, nameHintImage);
                nameHintText.setTextColor(CommonUtils.getColor2(showError ? R.color.color_FF4747_red : R.color.color_4d000000));
                setOkButtonEnabled(!showError);
            }
        }, null);
        okButton.setOnClickListener(this);
        // Set here rather than in initActionViews, after that method has created
        // buttonContent1Edit; losing focus on the phone field triggers the phone format check.
        buttonContent1Edit.setOnFocusChangeListener((v, hasFocus) -> onBodyFocusChange(v, hasFocus));
        // The keyboard listener re-checks the phone number whenever the keyboard hides, in
        // addition to the focus-loss check.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(titleVisible)
                .setOnKeyboardListener((isPopup, keyboardHeight) -> onKeyboardChange(isPopup, keyboardHeight))
                .init();

        // Does nothing when no template was passed in; otherwise it fills the form now that all
        // views exist.
        fillFromTemplate(template);
        //预览
        previewText = findViewById(R.id.tv_preview);
        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before building, so that if buildTemplate starts an upload,
                // submitAfterUpload later sends a preview rather than a save.
                isPreview = true;
                // A null result from buildTemplate, from failed validation or a started upload,
                // makes previewTemplate do nothing. A bean is passed back through buildTemplate,
                // which only re-checks senderId.
                previewTemplate(buildTemplate(null));
            }
        });

        senderNameText = findViewById(R.id.tv_senderName);
        // Confirming in the picker applies whatever sender it currently has selected.
        senderPicker = new SenderPickerDialog(getContext(),new LDialogBean().setId(senderId).setOk(
                () -> {
                    applySender(senderPicker.getSelectedSender());
                }
        ));
        // Query settings for the sender list: no "all" entry, ordered by update_time, with status
        // and personalFilter both 0. The load callback hands the result to onSenderPicked, which
        // applies it only if it is a sender bean.
        senderPicker.setShowAllItem(false);
        senderPicker.putParam("orderBy","update_time");
        senderPicker.putParam("status",0);
        senderPicker.personalFilter = 0;
        senderPicker.loadSenders(o -> onSenderPicked(o));
        senderNameText.setOnClickListener(view -> onSenderClick(view));
    }

    /**
     * Looks up the phone row (name 1, content 1) and URL row (name 2, content 2) and wires the
     * show and hide toggles.
     */
    public final void initActionViews() {
        addActionView = findViewById(R.id.tv_add_action);
        deleteActionView = findViewById(R.id.view_action_delete);
        templateActionLayout = findViewById(R.id.ll_template_action);
        actionButtonLayout = findViewById(R.id.ll_action_button);
        buttonName1Edit = findViewById(R.id.et_but_name1);
        buttonName2Edit = findViewById(R.id.et_but_name2);
        TextViewHelper.setMaxLength(buttonName1Edit, MAX_BUTTON_NAME_LENGTH);
        TextViewHelper.setMaxLength(buttonName2Edit, MAX_BUTTON_NAME_LENGTH);
        buttonContent1Edit = findViewById(R.id.et_but_content1);
        buttonContent2Edit = findViewById(R.id.et_but_content2);
        addActionView.setOnClickListener(view -> onAddActionClick(view));
        deleteActionView.setOnClickListener(view -> onDeleteActionClick(view));
    }

    /**
     * The anonymous adapter subclass re-evaluates the add link after every refresh, hiding it once
     * three quick replies exist.
     */
    public final void initReplyViews() {
        addReplyText = findViewById(R.id.tv_add_reply);
        replyRecyclerView = findViewById(R.id.rv_reply);
        replyAdapter = new ReplyAdapter(getContext(), replyButtons) {
            @Override
            public void refreshButtons() {
                super.refreshButtons();
                TextViewHelper.setVisibleOrGone(addReplyText, replyButtons.size() < MAX_REPLY_BUTTONS);
            }
        };
        replyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        replyRecyclerView.setAdapter(replyAdapter);
        addReplyText.setOnClickListener(view -> onAddReplyClick(view));
    }

    /**
     * The counter updates on each text change; for example, a 12-character body shows "12/1024".
     */
    public final void initBodyViews() {
        bodyEdit = findViewById(R.id.et_body);
        bodyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxBodyLength)});
        bodySizeText = findViewById(R.id.tv_body_size);
        TextViewHelper.addTextListener(bodyEdit, new Callbacks.StringCallback() {
            @Override
            public void accept(String text) {
                setTextOrEmpty(bodySizeText, text.length() + "/" + maxBodyLength);
            }
        });
    }

    /**
     * Radio index 0 shows the image/video area, index 1 the text field, and index 2 hides the
     * whole title block.
     */
    public final void initTitleViews() {
        templateTitleLayout = findViewById(R.id.ll_template_title);
        addImgOrVideoImage = findViewById(R.id.img_add_img_or_video);
        titleImgOrVideoLayout = findViewById(R.id.ll_title_img_or_video);
        titleTextLayout = findViewById(R.id.ll_title_text);
        addImgOrVideoView = findViewById(R.id.view_add_img_or_video);
        deleteImgOrVideoView = findViewById(R.id.view_delete_img_or_video);
        videoPlayImage = findViewById(R.id.img_video_play);
        addImgOrVideoView.setOnClickListener(this);
        deleteImgOrVideoView.setOnClickListener(this);
        radioImageTitle = findViewById(R.id.rb1_title);
        radioTextTitle = findViewById(R.id.rb2_title);
        radioNoTitle =findViewById(R.id.rb3_title);
        TextViewHelper.bindRadioColors((RadioGroup) findViewById(R.id.rg_title), new RadioButton[]{radioImageTitle, radioTextTitle, radioNoTitle}, R.color.textColorHint_5c000000, R.color.my_theme_color, new Callbacks.IndexCallback() {
            @Override
            public void accept(int pos) {
                titleImgOrVideoLayout.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
                titleTextLayout.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
                templateTitleLayout.setVisibility(pos == 2 ? View.GONE : View.VISIBLE);
            }
        });
        titleTextEdit = findViewById(R.id.et_title_text);
    }

    /**
     * Only a callback value of 1 is treated as granted and opens the picker; any other value
     * leaves the screen unchanged.
     */
    public final void requestSavePermission() {
        String[] mPermissions = PermissionUtils.getStoragePermissions();
        PermissionUtils.requestActivityPermissionsWithTip(
                this, R.string.permission_save_t, R.string.permission_save_c, new Callbacks.IndexCallback() {
                    @Override
                    public void accept(int deniedPermissions) {
                        if (deniedPermissions == 1) {
                            Base0Activity.logMessage("用户已经同意该权限");
                            pickMedia();
                        }
                    }
                }, mPermissions);
    }

    /**
     * Uploads the file synchronously (it runs on uploadMedia's background thread), then, back on
     * the main thread, builds and sends pendingTemplate. isPreview decides between the preview
     * request and the save request. Every exit path hides the progress dialog.
     */
    public final void submitAfterUpload(FileInfo cf){
        String uploadKey = cf.getObjectKey();
        String localPath = cf.getLocalPath();
        PutObjectRequest put = new PutObjectRequest(AppClient.bucketName, uploadKey, localPath);
        try {
            // Checked again because this runs on the upload thread; returning here still hides the
            // dialog that uploadMedia showed.
            if(AppClient.getInstance().getOssClient() == null){
                ToastUtils.showResId(R.string.get_data_ing);
                runOnUiThread(this::dismissLoadingDialog);
                return;
            }
            //同步调用
            AppClient.getInstance().getOssClient().putObject(put);
            // Marks the file as uploaded; its URL was already derived from the object key before
            // the upload started.
            cf.setUploadState(1);
            Base0Activity.logMessage( "UploadSuccess:" + cf.getUrl());
            // Dismissal and the network request both touch the UI, so they are posted to the main
            // thread.
            runOnUiThread(() -> {
                dismissLoadingDialog();
                Base0Activity.logMessage("上传成功，再次调动上传接口");
                if(isPreview){
                    previewTemplate(buildTemplate(pendingTemplate));
                }else{
                    submitTemplate(buildTemplate(pendingTemplate));
                }
            });
        } catch (ClientException e) {
            e.printStackTrace();
            ToastUtils.showShort("文件上传异常:3请稍生重试");
            AppClient.getInstance().getOssClient();
            runOnUiThread(this::dismissLoadingDialog);
        } catch (ServiceException serviceException) {
            Base0Activity.logMessage(serviceException.getRequestId());
            Base0Activity.logMessage(serviceException.getErrorCode());
            Base0Activity.logMessage(serviceException.getHostId());
            Base0Activity.logMessage(serviceException.getRawMessage());
            ToastUtils.showShort("文件上传异常:4请稍生重试");
            AppClient.getInstance().getOssClient();
            runOnUiThread(this::dismissLoadingDialog);
        }
    }

    /**
     * On a background thread, makes sure the object key is unused, then hands off to
     * submitAfterUpload. If there is no storage client, it returns before any dialog is shown, so
     * nothing further happens.
     */
    public final void uploadMedia(FileInfo cf){

        // Without a storage client nothing starts, so buildTemplate's null return leaves the
        // screen as it was.
        if(AppClient.getInstance().getOssClient() == null){
            return;
        }
        showLoadingDialog();
        String uploadKey = cf.getObjectKey();
        // The existence check and the upload in submitAfterUpload are blocking network calls, so
        // both run off the main thread.
        new Thread(() -> {
            try {
                // an object with the same key already exists: upload under a new name
                boolean fileFlag = AppClient.getInstance().getOssClient().doesObjectExist(AppClient.bucketName, uploadKey);
                // On a name clash the file name gets a millisecond prefix, for example "clip.mp4"
                // becomes "<millis>_clip.mp4"; the key and URL are then recomputed from the new
                // name, so the URL sent matches the stored object.
                if (fileFlag) {
                    String keyName = System.currentTimeMillis()+"_" + cf.getFileName();
                    String path = FileManager.getWhatsAppUserPath(keyName);
                    cf.setFileName(keyName);
                    cf.setObjectKey(path);
                    cf.setUrl(AppClient.getFileUrl(cf.getObjectKey()));
                }
                submitAfterUpload(cf);
            } catch (ClientException e) {
                e.printStackTrace();
                Base0Activity.logMessage("ClientException:"+ e.toString());
                ToastUtils.showShort("上传图片异常:1请稍生重试");
                AppClient.getInstance().getOssClient();
                runOnUiThread(this::dismissLoadingDialog);
            } catch (ServiceException serviceException) {
                ToastUtils.showShort("上传图片异常:2请稍生重试");
                AppClient.getInstance().getOssClient();
                runOnUiThread(this::dismissLoadingDialog);
                Base0Activity.logMessage("ServiceException:"+serviceException.toString());
            }
        }).start();
    }

    /**
     * Opens a single-item album that also offers videos; the result callback validates the pick
     * and fills uploadFile.
     */
    public final void pickMedia() {
        EasyPhotos.createAlbum(this, false, true, AlbumImageEngine.getInstance())
                .setFileProviderAuthority("com.xs.cross.telsato.fileprovider")
                .setCount(1)
                .setVideo(true)
                .start(new PhotoSelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        selectedFiles.clear();
                        // Reset once a pick comes back, so a rejected pick never leaves an earlier
                        // image flag behind. A cancelled pick keeps the earlier file and its flag.
                        isImageHeader = false;
                        // All preview views are hidden first, so a pick that fails any check
                        // leaves no stale thumbnail or delete button.
                        videoPlayImage.setVisibility(View.GONE);
                        addImgOrVideoImage.setVisibility(View.GONE);
                        deleteImgOrVideoView.setVisibility(View.GONE);
                        for (Photo photo : photos) {
                            String path = photo.path;
                            selectedFiles.add(new FileInfo(path));
                        }
                        // Only the first selection is used; with setCount(1) there is at most one.
                        if (!selectedFiles.isEmpty()) {
                            uploadFile = selectedFiles.get(0);
                            File file = new File(uploadFile.getLocalPath());
                            if (file.exists()) {
                                uploadFile.setSize(file.length());
                                String path = uploadFile.getLocalPath();
                                String extension = FileManager.getFileExtension(path);
                                int fileType = uploadFile.getFileType(path);
                                // 1 image, 2 video
                                if (fileType != 1 && fileType != 2) {
                                    uploadFile = null;
                                    ToastUtils.showShort("不支持该格式");
                                    return;
                                }
                                // Example: a 20 MB file is 20,971,520 bytes, more than 15,728,640,
                                // so it is rejected and uploadFile is cleared.
                                if (uploadFile.getSize() > maxFileSize) {
                                    uploadFile = null;
                                    ToastUtils.showShort("文件不可超过" + FileManager.formatFileSize(maxFileSize));
                                    return;
                                }
                                // From here on the pick is accepted: the name, object key and
                                // public URL are all derived from the local path before any upload
                                // happens.
                                uploadFile.setFileType(fileType);
                                isImageHeader = fileType == 1;
                                String fileName = FileManager.buildFileNameFromUrl(path, extension);
                                String objectKey = FileManager.getWhatsAppUserPath(fileName);
                                uploadFile.setFileName(fileName);
                                uploadFile.setObjectKey(objectKey);
                                uploadFile.setUrl(AppClient.getFileUrl(uploadFile.getObjectKey()));
                                Base0Activity.logMessage("fileUploadBean.getUrl():" + uploadFile.getUrl());
                                // Images preview directly from the path. Videos need a thumbnail,
                                // and a null thumbnail rejects the pick.
                                if (isImageHeader) {
                                    ImageLoader.load(WhatsAppAddTemplateActivity.this.getContext(), path, addImgOrVideoImage);
                                    addImgOrVideoImage.setVisibility(View.VISIBLE);
                                    deleteImgOrVideoView.setVisibility(View.VISIBLE);
                                } else {
                                    Bitmap bitmap = FileManager.getLocalVideoThumbnail(path);
                                    if (bitmap != null) {
                                        addImgOrVideoImage.setImageBitmap(bitmap);
                                        addImgOrVideoImage.setVisibility(View.VISIBLE);
                                        deleteImgOrVideoView.setVisibility(View.VISIBLE);
                                        videoPlayImage.setVisibility(View.VISIBLE);
                                    } else {
                                        uploadFile = null;
                                        ToastUtils.showShort("视频异常，请重新选择");
                                    }
                                }
                            } else {
                                uploadFile = null;
                                ToastUtils.showResId(R.string.file_err);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * A null bean leaves the form empty. Category and language are matched by code, and an
     * unmatched code keeps the current selection.
     */
    public final void fillFromTemplate(WhatsAppTemplateBean bean) {
        if (bean == null) {
            return;
        }
        selectCategoryByCode(bean.getCategory());
        setTextOrEmpty(nameEdit, bean.getName());
        selectLanguageByCode(bean.getLanguage());
        setTextOrEmpty(bodyEdit, bean.getBody());
        setTextOrEmpty(footerEdit, bean.getFooter());
        // The add view is hidden unless the template has an image or video header. uploadFile
        // stays null here, so buildTemplate later reuses template.getHeadBean() for such a header.
        addImgOrVideoView.setVisibility(View.GONE);
        videoPlayImage.setVisibility(View.GONE);
        PutAddTemplateHeadBean headBean = bean.getHeadBean();
        if (headBean != null && headBean.getType() != null) {
            String type = headBean.getType();
            if ("TEXT".equals(type)) {
                radioTextTitle.setChecked(true);
            } else if ("IMAGE".equals(type)) {
                radioImageTitle.setChecked(true);
                addImgOrVideoView.setVisibility(View.VISIBLE);
                ImageLoader.load(getContext(), headBean.getUrl(), addImgOrVideoImage);
                // Replaces the picker listener set in initTitleViews, so tapping shows the
                // existing media instead.
                addImgOrVideoView.setOnClickListener(view -> onHeaderImageClick(headBean, view));
            } else if ("VIDEO".equals(type)) {
                radioImageTitle.setChecked(true);
                addImgOrVideoView.setVisibility(View.VISIBLE);
                ImageLoader.load(getContext(), headBean.getUrl(), addImgOrVideoImage);
                addImgOrVideoView.setOnClickListener(view -> onHeaderVideoClick(headBean, view));
                videoPlayImage.setVisibility(View.VISIBLE);
            }
        }
        // Quick replies join the shared list in their original order; a phone or URL button fills
        // its row and opens the action layout.
        for (PutAddTemplateButtonsBean button : template.getButtonsList()) {
            String type = button.getType();
            if ("QUICK_REPLY".equals(type)) {
                replyButtons.add(button);
            } else if ("PHONE_NUMBER".equals(type)) {
                TextViewHelper.setTextAndSelectEnd(buttonName1Edit, button.getText());
                TextViewHelper.setTextAndSelectEnd(buttonContent1Edit, button.getPhoneNumber());
                showActionButtons(true);
            } else if ("URL".equals(type)) {
                TextViewHelper.setTextAndSelectEnd(buttonName2Edit, button.getText());
                TextViewHelper.setTextAndSelectEnd(buttonContent2Edit, button.getUrl());
                showActionButtons(true);
            }
        }
        // Refreshes the list and, through the override, hides the add link if three replies were
        // loaded.
        replyAdapter.refreshButtons();
    }

    @Override
    public void loadData() {
        loadLanguages();
    }


    /**
     * Later taps reuse the dialog built on the first tap; the selection callback reads the
     * languages field at the moment of the tap.
     */
    public final void showLanguageDialog() {
        if (languageDialog == null) {
            languageDialog = DialogHelper.createPopupRecyclerSimple(
                    getBaseActivity(),
                    "模板语言",
                    languages,
                    true,
                    new Callbacks.IndexCallback() {
                        @Override
                        public void accept(int pos) {
                            applyLanguage(languages.get(pos));
                        }
                    });
        } else {
            languageDialog.show();
        }
    }

    /**
     * Options are built once; later openings clear every selection flag so no earlier choice
     * appears highlighted. A new dialog is created on each call.
     */
    public final void showVariableDialog() {
        if (variables.size() == 0) {
            variables.addAll(SelectOptionUtils.buildWaVariableOptions());
        } else {
            for (int i = 0; i < variables.size(); i++) {
                variables.get(i).setSelect(false);
            }
        }
        // The chosen variable's text is wrapped by StringUtils.wrapTemplate and inserted at the
        // body cursor.
        DialogHelper.createPopupRecyclerSimple(
                getBaseActivity(),
                "插入变量",
                variables,
                true,
                new Callbacks.IndexCallback() {
                    @Override
                    public void accept(int pos) {
                        MyTypeBean variable = variables.get(pos);
                        TextViewHelper.insertText(bodyEdit, StringUtils.wrapTemplate(variable.getText()));
                    }
                });
    }

    /**
     * The highlight for the current categoryCode is set only when the dialog is first built.
     */
    public final void showCategoryDialog() {
        if (categoryDialog == null) {
            for(MyTypeBean typeBean : categories){
                typeBean.setSelect(StringUtils.equalsExact(categoryCode,typeBean.getText2()));
            }
            categoryDialog = DialogHelper.createPopupRecyclerSimple(
                    getBaseActivity(),
                    "模板类型",
                    categories,
                    true,
                    pos -> onCategorySelected(pos));
        } else {
            categoryDialog.show();
        }
    }

    /**
     * Shows the label and stores the code from getText2(), which is what buildTemplate sends.
     */
    public void applyCategory(MyTypeBean item) {
        setTextOrEmpty(categoryText, item.getText());
        categoryCode = item.getText2();
    }

    /**
     * Applies the first exact code match; with no match the current category stays unchanged.
     */
    public void selectCategoryByCode(String category) {
        for (int i = 0; i < categories.size(); i++) {
            MyTypeBean item = categories.get(i);
            if (StringUtils.equalsExact(category, item.getText2())) {
                applyCategory(item);
                return;
            }
        }
    }

    public void applyLanguage(MyTypeBean item) {
        setTextOrEmpty(languageText,item.getText());
        languageCode = item.getText2();
    }

    /**
     * Searches whatever list is in languages at call time, which may be the cached list if no
     * fetch has completed yet.
     */
    public void selectLanguageByCode(String code) {
        for (int i = 0; i < languages.size(); i++) {
            MyTypeBean item = languages.get(i);
            if (StringUtils.equalsExact(code, item.getText2())) {
                applyLanguage(item);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_language:
                showLanguageDialog();
                break;
            case R.id.view_add_img_or_video:
                requestSavePermission();
                break;
            case R.id.view_delete_img_or_video:
                // Clears the new file, so buildTemplate falls back to the passed-in template's
                // header, or to no header when none was passed.
                uploadFile = null;
                deleteImgOrVideoView.setVisibility(View.GONE);
                addImgOrVideoImage.setVisibility(View.GONE);
                videoPlayImage.setVisibility(View.GONE);
                break;
            case R.id.tv_insert_quantity:
                showVariableMenu();
                break;
            case R.id.tv_ok:
                // Cleared before building, so an upload started by buildTemplate ends in a save
                // request rather than a preview.
                isPreview = false;
                submitTemplate(buildTemplate(null));
                break;
        }
    }

    /**
     * Shows the two-option variable menu; the chosen index is routed to onVariableSelected.
     */
    public final void showVariableMenu() {
        DialogHelper.createWaVariablesDialog(getBaseActivity(), new LDialogBean().setSelectPosition(
                (senderToDialog, pos) -> {
                    onVariableSelected(senderToDialog, pos);
                }
        ));
    }


    private void onCategoryClick(View view) {
        showCategoryDialog();
    }

    /**
     * Fires for the phone number field, where it is registered; only losing focus triggers the
     * check.
     */
    private void onBodyFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            checkPhoneNumber();
        }
    }

    /**
     * Runs only when the keyboard hides, not when it opens.
     */
    private void onKeyboardChange(boolean isPopup, int keyboardHeight) {
        if(!isPopup){
            checkPhoneNumber();
        }
    }

    /**
     * An empty number counts as valid; a non-empty number that fails
     * StringUtils.isInternationalPhone shows a toast and turns the phone hint icon and text red,
     * and otherwise both return to grey.
     */
    public void checkPhoneNumber(){
        boolean isHanPhone = !TextUtils.isEmpty(buttonContent1Edit.getText().toString()) && StringUtils.isInternationalPhone(buttonContent1Edit.getText().toString()) == false;
        if (isHanPhone) {
            ToastUtils.showShort("号码格式错误，请重新输入");
        }
        TextViewHelper.setTintColor(phoneHintImage,isHanPhone ? R.color.color_FF4747_red :  R.color.textColor_999999);
        phoneHintText.setTextColor(CommonUtils.getColor2(!isHanPhone ? R.color.textColor_999999 : R.color.color_FF4747_red));
    }

    /**
     * With a non-null bean it only re-checks senderId and returns the bean. With null it validates
     * the form in order (sender, name, body, then the button pairs) and builds a new bean. It
     * returns null after any failed check's toast, and also when it starts a media upload.
     */
    public final PutAddTemplateBean buildTemplate(PutAddTemplateBean edit) {
        if(TextUtils.isEmpty(senderId)){
            ToastUtils.showShort("请选择账号");
            return null;
        }
        if(edit == null){
            if(sender == null){
                ToastUtils.showResId(R.string.err_id_null);
                return null;
            }
            if(StringUtils.isViewEmptyWithToast(nameEdit)){
                return null;
            }
            String templateName = nameEdit.getText().toString();
            String footer = footerEdit.getText().toString();
            boolean imageOrVideo = radioImageTitle.isChecked();
            boolean textButton = radioTextTitle.isChecked();
            PutAddTemplateBean bean = new PutAddTemplateBean();
            bean.setSenderId(sender.getId());
            bean.setSenderName(sender.getSenderName());
            bean.setName(templateName);
            bean.setLanguage(languageCode);
            // Ensures a category is always sent, even if initView's default was cleared.
            if(TextUtils.isEmpty(categoryCode)){
                categoryCode = "MARKETING";
            }
            bean.setCategory(categoryCode);

            // Image radio: a new file wins over the passed-in template's header. Text radio: a
            // header is added only when the title text is non-empty. No-title radio: no header.
            PutAddTemplateHeadBean header = null;
            if (imageOrVideo) {
                if (uploadFile != null) {
                    header = new PutAddTemplateHeadBean();
                    header.setType(isImageHeader ? "IMAGE" : "VIDEO");
                    header.setUrl(uploadFile.getUrl());
                } else if (template != null) {
                    header = template.getHeadBean();
                }
            } else if (textButton && !TextUtils.isEmpty(titleTextEdit.getText().toString())) {
                header = new PutAddTemplateHeadBean();
                header.setType("TEXT");
                header.setText(titleTextEdit.getText().toString());
            }
            if (header != null) {
                bean.setHeader(header);
            }

            if(StringUtils.isViewEmptyWithToast(bodyEdit)){
                return  null;
            }
            bean.setBody(bodyEdit.getText().toString());
            if(!TextUtils.isEmpty(footer)){
                bean.setFooter(footer);
            }

            // Button order is always quick replies first, then phone, then URL.
            List<PutAddTemplateButtonsBean> buttonsBeans = new ArrayList<>();
            buttonsBeans.addAll(replyButtons);
            if(templateActionLayout.getVisibility() == View.VISIBLE){
                String title1 = buttonName1Edit.getText().toString();
                String number = buttonContent1Edit.getText().toString();
                // A row whose name and content are both empty is skipped; if only one is filled,
                // the send stops with a toast naming the missing part.
                if(!TextUtils.isEmpty(title1) || !TextUtils.isEmpty(number)){
                    if(TextUtils.isEmpty(title1)){
                        ToastUtils.showShort("请给拨打电话 输入按钮文本");
                        return null;
                    }
                    if(TextUtils.isEmpty(number)){
                        ToastUtils.showShort("请给拨打电话 输入电话号码");
                        return null;
                    }
                    PutAddTemplateButtonsBean info = new PutAddTemplateButtonsBean().setType("PHONE_NUMBER");
                    info.setText(title1);
                    info.setPhoneNumber(number);
                    buttonsBeans.add(info);
                }
                String title2 = buttonName2Edit.getText().toString();
                String content2 = buttonContent2Edit.getText().toString();
                if(!TextUtils.isEmpty(title2) || !TextUtils.isEmpty(content2)){
                    if(TextUtils.isEmpty(title2)){
                        ToastUtils.showShort("请给访问网址 输入按钮文本");
                        return null;
                    }
                    if(TextUtils.isEmpty(content2)){
                        ToastUtils.showShort("请给访问网址 输入网址链接");
                        return null;
                    }
                    PutAddTemplateButtonsBean info = new PutAddTemplateButtonsBean().setType("URL");
                    info.setText(title2);
                    info.setUrl(content2);
                    buttonsBeans.add(info);
                }
            }
            if(!buttonsBeans.isEmpty()){
                bean.setButtons(buttonsBeans);
                Base0Activity.logMessage("组装地动号召："+(new Gson().toJson(buttonsBeans)));
            }
            // the media is uploaded first; the template is sent once the upload has finished
            if (imageOrVideo && uploadFile != null) {
                // Saved so submitAfterUpload can resume with the same bean; its header URL already
                // points at the object key the upload will use.
                pendingTemplate = bean;
                Base0Activity.logMessage("先上传图片或视频");
                uploadMedia(uploadFile);
                return null;
            }
            // Reached only when no upload is needed, so the caller sends the bean immediately.
            edit = bean;
        }
        return edit;
    }

    /**
     * A null bean (validation failed or upload pending) is ignored. On success an empty
     * WhatsAppTemplateBean event is posted and the screen closes; a failed request shows the HTTP
     * error and keeps the form.
     */
    public final void submitTemplate(PutAddTemplateBean data){
        if(data != null){
            HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.wsaTemplateSave);
            httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
            httpGetBean.setFormBodyArr(data);
            Base0Activity.logMessage("开始添加WhatsApp模板:"+(new Gson().toJson(data)));
            HttpUtils.request(getContext(),httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
                @Override
                public void accept(HttpReturnBean httpReturnBean) {
                    Base0Activity.logMessage("添加模板:"+httpReturnBean.getText());
                    if(httpReturnBean.isDataOk()){
                        ToastUtils.showShort("成功");
                        CommonUtils.postEvent(new WhatsAppTemplateBean());
                        finish();
                    }else{
                        ToastUtils.showHttpError(httpReturnBean);
                    }
                }
            }));
        }
    }

    public final void previewTemplate(PutAddTemplateBean info){
        // Passing an already built bean means only the senderId check runs again; the bean itself
        // is returned unchanged.
        PutAddTemplateBean data = buildTemplate(info);
        if(data != null){
            HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.wsaTemplatePreview);
            httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
            httpGetBean.setFormBodyArr(data);
            Base0Activity.logMessage("模板-预览:"+(new Gson().toJson(data)));
            HttpUtils.request(getContext(),httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
                @Override
                public void accept(HttpReturnBean httpReturnBean) {
                    Base0Activity.logMessage("添加模板:"+httpReturnBean.getText());
                    if(httpReturnBean.isDataOk()){
                        // A success response without a parsable template bean opens nothing.
                        WhatsAppTemplateBean token = httpReturnBean.getBean(WhatsAppTemplateBean.class);
                        if(token != null) {
                            startActivityWithLastBean(WhatsAppPreviewTemplateActivity.class, new LastActivityBean().setBean(token));
                        }
                    }else{
                        ToastUtils.showHttpError(httpReturnBean);
                    }
                }
            }));
        }
    }

    /**
     * If the cache is non-empty and no language is chosen yet, the first cached language is
     * applied and no request is made. Otherwise, whether the cache is empty or a code is already
     * set, the list is fetched and stored.
     */
    public final void loadLanguages() {
        if (!languages.isEmpty() && TextUtils.isEmpty(languageCode)) {
            applyLanguage(languages.get(0));
            return;
        }
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.commonLangList);
        httpGetBean.put("","");
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(),httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    // The response data is cached first and then read back, so languages holds the
                    // stored list; the first entry is applied only if no language was chosen in
                    // the meantime.
                    AppSettings.setWhatsAppLanguage(httpReturnBean.getData());
                    languages = AppSettings.getWhatsAppLanguages();
                    if (!languages.isEmpty() && TextUtils.isEmpty(languageCode)) {
                        applyLanguage(languages.get(0));
                    }
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    public void showSenderPicker() {
        senderPicker.showSelector();
    }

    /**
     * Posts to the main looper with a 100 ms delay, so the scroll runs after the caller's
     * visibility or list changes in the same click.
     */
    public final void postDelayedScroll(Callbacks.ActionCallback action) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> scrollToBottomThen(action), 100L);
    }

    /**
     * Paired with the disable in onAddReplyClick; runs only after the delayed scroll has finished.
     */
    private void enableAddReply() {
        addReplyText.setEnabled(true);
    }
}
