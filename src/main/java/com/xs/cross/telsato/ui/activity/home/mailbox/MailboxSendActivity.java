/*
 * Screen for composing, replying to, forwarding or editing an email, then sending it or saving it
 * as a draft. initView reads the launch flags and binds views. initTools builds the attachment
 * list, the formatting toolbars and the rich-text editor. loadData fills the fields from an
 * existing mail and fetches sender configs. Attachments and inline images are uploaded to object
 * storage as soon as they are picked, and the callback classes update the attachments list and
 * editor on the main thread. The recipient lists, attachments, chosen sender and timing fields are
 * shared state that buildSendBean reads when sending or saving a draft.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ns.yc.yccustomtextlib.web.WebViewRichEditor;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailFileBean;
import com.xs.cross.telsato.bean.home.email.MailTemplateBean;
import com.xs.cross.telsato.bean.home.mailbox.EmailBean;
import com.xs.cross.telsato.bean.home.mailbox.MailboxConfigBean;
import com.xs.cross.telsato.bean.home.mailbox.MailboxListBean;
import com.xs.cross.telsato.bean.home.mailbox.PutMailBoxSendBean;
import com.xs.cross.telsato.bean.other.event.CloseActivityBus;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SelectImgBean;
import com.xs.cross.telsato.bean.other.put.PubAttachmentBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailTemplateSelectActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.AppClient;
import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.DateSelectDialog;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.EditorItem;
import unnamed.FileInfo;
import unnamed.FileManager;
import unnamed.ImageLoader;
import unnamed.InputDialog;
import unnamed.KeyboardUtils;
import unnamed.AppLogger;
import unnamed.LoginUtils;
import unnamed.MailFileAdapter;
import unnamed.ToolItemAdapter;
import unnamed.MailboxHelper;
import unnamed.PermissionUtils;
import unnamed.RecyclerUtil;
import unnamed.RichTextItemFactory;
import unnamed.SelectImgDialog;
import unnamed.SelectOptionUtils;
import unnamed.SendRecipientsDialog;
import unnamed.StringUtils;
import unnamed.EditorItemAdapter;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ActivityNavigator;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.gyf.immersionbar.OnKeyboardListener;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

public class MailboxSendActivity extends BaseActivity implements View.OnClickListener{
    /**
     * toastLayout is hidden while the keyboard is up unless the editor has focus. fileLayout is
     * the attachment panel, sized to the keyboard height.
     */
    public View toastLayout, addToView,addCopyView,addBccView,fileLayout, timingLayout;
    public RadioButton radioNow,radioTiming;
    public TextView zoneText,timeText,ccEmailText,ccEmail2Text,ccSizeText,bccEmailText,bccEmail2Text,bccSizeText,senderNameText;
    public TextView toEmailText,toEmail2Text,toSizeText;
    public EditText subjectEdit;
    public Dialog timezoneDialog;
    public WebViewRichEditor editor;
    public ImageView unfoldToImg,ccUnfoldImg,bccUnfoldImg;

    public RecyclerView toolsRecycler,textToolsRecycler;
    public ToolItemAdapter toolsAdapter;

    public MailFileAdapter fileAdapter;
    public RecyclerView fileRecycler;

    /**
     * keyboardShown3 is set once fileLayout has been sized to the keyboard height, so it is not
     * resized again. keyboardHeight2 holds that height and stays 0 until a positive height is
     * known.
     */
    public boolean keyboardShown3;
    public int keyboardHeight2;
    public DateSelectDialog timePicker;
    public InputDialog emailDialog;

    /**
     * Seven toolbar entries whose type equals their position. Types 1 to 4 index itemGroups as
     * type - 1.
     */
    public List<MyTypeBean> toolItems=new ArrayList<>();
    /**
     * Backing list of the secondary toolbar. It is refilled in place from one of itemGroups, so
     * textToolsAdapter keeps the same list object.
     */
    public List<EditorItem> currentFontItems = new ArrayList<>();
    public EditorItemAdapter textToolsAdapter;
    public SelectImgDialog imagePicker;

    /**
     * Size limit in megabytes for both attachments and images; it is also used in the oversize
     * toast text.
     */
    public int maxFileMb = 100;
    public List<EditorItem> fontSizeItems;
    public List<EditorItem> textTypeItems;
    public List<EditorItem> alignItems;
    public List<EditorItem> colorItems;
    /**
     * Holds fontSizeItems, textTypeItems, alignItems and colorItems in that order.
     */
    public List<List<EditorItem>> itemGroups=new ArrayList<>();


    public MailboxListBean mailbox;
    /**
     * Id from the launching bean, used to fetch the mail when no MailboxListBean was passed.
     */
    public String mailboxId;

    /**
     * Initialised after maxFileMb, so it is 100 * 1024 * 1024 = 104,857,600 bytes. The long cast
     * keeps the product from overflowing int. Because the field is final, it does not follow later
     * changes to maxFileMb.
     */
    public final long maxFileBytes = ((long) maxFileMb) * 1024 * 1024;
    /**
     * Checked only before opening the file picker, not for images inserted into the editor.
     */
    public int maxAttachments = 3;

    public List<MailboxConfigBean> senderConfigs=new ArrayList<>();
    /**
     * Sender used by send and by draft save. It is null until loadSenderConfigs or the sender
     * picker sets it.
     */
    public MailboxConfigBean senderConfig;
    /**
     * buildSendBean multiplies its type by 3600, so the type is read as hours.
     */
    public MyTypeBean selectedZone;
    /**
     * Picked time in milliseconds. It is reset to 0 whenever a new zone is chosen.
     */
    public long timingMillis;
    public List<PutSendBean> toRecipients=new ArrayList<>();
    public List<PutSendBean> ccRecipients=new ArrayList<>();
    public List<PutSendBean> bccRecipients=new ArrayList<>();
    /**
     * Uploaded attachments. The adapter, DeleteSuccessTask and UploadSuccessTask all work on this
     * same list.
     */
    public List<MailFileBean> attachments=new ArrayList<>();

    /**
     * 0 means recipient, 1 copy and 2 blind copy. It is set in onClick and read when the email
     * input dialog submits.
     */
    public int addressType;

    /**
     * When true, confirmExit always offers to save.
     */
    public boolean edited;
    /**
     * Launch flags read from the caller's bean. They decide how fillFromMailbox, loadSenderConfigs
     * and buildSendBean treat the original mail.
     */
    public boolean isReply, isTransmit,isEdit,isDrafts;

    public SendRecipientsDialog toPicker, ccPicker, bccPicker;

    public MailTemplateBean template;
    public String initialHtml;
    /**
     * Request code for template selection, handled in onActivityResult.
     */
    public final int templateRequestCode = 1551;
    public final int pickRequestCode = 1552;

    /**
     * Selects which list (0 to, 1 copy, 2 blind copy) receives the result of the recipient
     * selection screen, request code 202.
     */
    public int recipientTarget;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_send_mailbox;
    }


    @Override
    public void initView() {


        // lastActivityBean supplies the mail id. When it also carries a MailboxListBean, it
        // supplies the mail and the mode flags; with only an id, the flags stay false.
        LastActivityBean bean = lastActivityBean;
        if (bean != null) {
            mailboxId = bean.getId();
            if (bean.getBean() instanceof MailboxListBean) {
                mailbox =(MailboxListBean) bean.getBean();
                isReply = bean.getMapB("isReply");
                isTransmit = bean.getMapB("isTransmit");
                isEdit = bean.getMapB("isEdit");
                isDrafts = bean.getMapB("isDrafts");
            }
        }


        // A reply or forward title overrides the default write title.
        setTitleAndRefresh(getStringRes(R.string.write_email));
        if (isReply){
            setTitleRes(R.string.title_reply_email);
        }else if (isTransmit){
            setTitleRes(R.string.title_transmit_email);
        }
        toastLayout=findViewById(R.id.ll_toast_all);

        // The right icon sends. The back view and the hardware back key both go through
        // confirmExit.
        setRightIcon(R.mipmap.ic_mailbok_send, this::onSendClick);
        if (getBackView() != null) {
            getBackView().setOnClickListener(this::onCloseClick);
        }

        //收件人
        toEmailText = findViewById(R.id.tv_email);
        toEmail2Text = findViewById(R.id.tv_email2);
        toSizeText = findViewById(R.id.tv_email_size);
        addToView = findViewById(R.id.view_goAddPersonActivity);
        addCopyView = findViewById(R.id.view_goAddPersonActivity1);
        addBccView = findViewById(R.id.view_goAddPersonActivity2);
        unfoldToImg = findViewById(R.id.img_unfold_mail);

        addToView.setOnClickListener(this);
        addCopyView.setOnClickListener(this);
        addBccView.setOnClickListener(this);
        senderNameText = findViewById(R.id.tv_send_name);
        toEmailText.setOnClickListener(this);
        toEmail2Text.setOnClickListener(this);
        addToView.setOnClickListener(this);
        unfoldToImg.setOnClickListener(this);

        // Restricted logins cannot open the recipient selection screen, which leaves manual entry.
        if (LoginUtils.isRestricted()) {
            addToView.setVisibility(View.GONE);
        }

        //抄送人
        ccEmailText = findViewById(R.id.tv_email_copy1);
        bccEmailText = findViewById(R.id.tv_email_copy2);
        ccEmail2Text = findViewById(R.id.tv_email2_copy1);
        bccEmail2Text = findViewById(R.id.tv_email2_copy2);
        ccSizeText = findViewById(R.id.tv_email_size_copy1);
        bccSizeText = findViewById(R.id.tv_email_size_copy2);
        ccUnfoldImg = findViewById(R.id.img_unfold_mail_copy1);
        bccUnfoldImg = findViewById(R.id.img_unfold_mail_copy2);

        // Tapping any copy or blind copy summary text opens the email input dialog for that list.
        // The arrow images open the recipient list dialogs.
        ccEmailText.setOnClickListener(this);
        bccEmailText.setOnClickListener(this);
        ccEmail2Text.setOnClickListener(this);
        bccEmail2Text.setOnClickListener(this);
        ccUnfoldImg.setOnClickListener(this);
        bccUnfoldImg.setOnClickListener(this);
        //主题
        subjectEdit = findViewById(R.id.et_theme);
        // initTools also creates the editor through initEditor; fillFromMailbox, sendMail and
        // buildSendBean later use that editor.
        initTools();
        //定时发送
        timingLayout = findViewById(R.id.ll_timing_send);
        radioNow = findViewById(R.id.rb1);
        radioTiming = findViewById(R.id.rb2);
        RadioGroup radioGroup = findViewById(R.id.rg);
        RadioButton[] radioButtons = new RadioButton[]{radioNow,radioTiming};
        // Position 1 (timed) shows the zone and time row and position 0 hides it. buildSendBean
        // reads radioTiming directly.
        TextViewHelper.bindRadioColors(radioGroup,radioButtons,R.color.textColorHint_5c000000,R.color.my_theme_color,position -> {
            timingLayout.setVisibility(position==1?View.VISIBLE:View.GONE);
        });

        zoneText = findViewById(R.id.tv_select_zone);
        timeText = findViewById(R.id.tv_select_time);
        zoneText.setOnClickListener(this);
        timeText.setOnClickListener(this);

    }

    private void onSendClick(View view) {
        sendMail();
    }

    private void onCloseClick(View view) {
        confirmExit();
    }

    public final void initTools() {
        // 初始化附件适配器
        fileAdapter = new MailFileAdapter(getContext(), attachments, this::deleteFile);
        fileAdapter.useNameIcon = true;
        fileAdapter.setEmptyView(findViewById(R.id.lv_no_data));
        fileLayout = findViewById(R.id.ll_file);
        fileRecycler = findViewById(R.id.rv_file);
        fileRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addDivider(fileRecycler,1,R.color.color_0A000000);
        fileRecycler.setAdapter(fileAdapter);

        fileAdapter.updateEmptyView();
        // 添加附件按钮
        findViewById(R.id.ll_add_file).setOnClickListener(v->{
            openFilePicker(this,true);
        });
        // 监听键盘高度
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(titleVisible).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                if (isPopup) {
                    TextViewHelper.setViewsVisible(editor.hasFocus(), toastLayout);
                } else {
                    TextViewHelper.setViewsVisible(true, toastLayout);
                }
                // The first positive keyboard height is stored in AppSettings and applied to the
                // attachment panel. toggleFileList can then show the panel at that height later,
                // including after a restart.
                if (keyboardHeight2 == 0 && keyboardHeight > 0){
                    keyboardHeight2 =keyboardHeight;
                    AppSettings.setKeyboardHeight(keyboardHeight);
                    ViewUtils.setSize(fileLayout,-1,keyboardHeight);
                    keyboardShown3 = true;
                }
            }

        }).init();


        // The order sets each item's type: 0 image, 1 to 4 formatting groups, 5 the attachment
        // panel toggle, 6 the template screen.
        int[] items = {R.mipmap.ic_richtext_item_img, R.mipmap.ic_richtext_item_text_size, R.mipmap.ic_richtext_item_text_type, R.mipmap.ic_richtext_item_align, R.mipmap.ic_richtext_item_color,
                R.mipmap.ic_richtext_item_url, R.mipmap.ic_richtext_item_template};
        for (int i = 0; i < items.length; i++) {
            // None of the tool items is selectable by tapping. Their highlight is set only by the
            // refresh callback.
            toolItems.add(createToolItem(i, items[i]).setCanSelect(false));
        }

        toolsAdapter = new ToolItemAdapter(getContext(), toolItems, o -> {
            if (o instanceof MyTypeBean) {
                int type = ((MyTypeBean) o).getType();
                // With seven items, size - 2 is 5 and size - 1 is 6. Any other type (1 to 4) loads
                // itemGroups.get(type - 1) and slides in the secondary bar; for example, type 3
                // loads alignItems.
                if (type == 0) {
                    openFilePicker(this, false);
                } else if (type == toolItems.size() - 2) {
                    onFileToolClicked(this);
                } else if (type ==toolItems.size() - 1) {
                    ActivityNavigator.openActivityWithIdForResult(getContext(), MailTemplateSelectActivity.class, 0, templateRequestCode);
                } else {
                    // Refilling in place keeps the list object that textToolsAdapter holds.
                    currentFontItems.clear();
                    currentFontItems.addAll(itemGroups.get(type - 1));
                    textToolsAdapter.refresh();
                    toggleToolbar(true);
                }
            }
        }) {
            @Override
            public void convert(ViewHolder2 holder2, MyTypeBean mailPanelBean, int position) {
                super.convert(holder2, mailPanelBean, position);
                ImageView img = (ImageView) holder2.getView(R.id.img);
                TextViewHelper.setTintColor(img, R.color.color_070708);
                // Only the last icon gets 3 dp of padding on every side; the other icons get none.
                int padding =position == getItems().size() - 1 ? ViewUtils.dpToPx(3) : 0;
                img.setPadding(padding, padding, padding, padding);
            }
        };

        toolsRecycler = findViewById(R.id.rv_tools);
        // One grid column per tool, so all items fit in one row.
        toolsRecycler.setLayoutManager(new GridLayoutManager(getContext(), toolItems.size()));
        toolsRecycler.setAdapter(toolsAdapter);
        itemGroups.clear();
         fontSizeItems= RichTextItemFactory.sizeItems();
        textTypeItems= RichTextItemFactory.styleItems();
        alignItems= RichTextItemFactory.alignItems();
        colorItems=RichTextItemFactory.colourItems();
        // The add order must match tool types 1–4 and the i + 1 mapping in setRefreshCallback.
        itemGroups.add(fontSizeItems);
        itemGroups.add(textTypeItems);
        itemGroups.add(alignItems);
        itemGroups.add(colorItems);

        textToolsRecycler = findViewById(R.id.rv_tools2);
        // Preloads the first group so the secondary bar has content before any tool is tapped.
        currentFontItems.addAll(itemGroups.get(0));
        // 设置布局管理器（水平滚动）
        textToolsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // 初始化适配器并设置点击事件

         textToolsAdapter = new EditorItemAdapter(getContext(), currentFontItems, (position, mailPanelBean) -> {
            // Position 0 of every group acts as the close entry that slides the main toolbar back.
            // Other positions apply a style.
            if (position == 0) {
                toggleToolbar(false);
            } else {
               onTextStyleSelected(this,mailPanelBean);
            }
        });

        // Main tool i + 1 is highlighted when group i has a selected item. The align group counts
        // as unselected when item 1 is selected and items 4 and 5 are not.
        textToolsAdapter.setRefreshCallback(() -> {
            for (int i = 0; i < itemGroups.size(); i++) {
                boolean b = RichTextItemFactory.hasSelection(itemGroups.get(i));
                if (b&&"textType_align".equals( itemGroups.get(i).get(0).getType())&&alignItems.get(1).isSelect()&&!alignItems.get(4).isSelect()&&!alignItems.get(5).isSelect()){
                    b=false;
                }
                toolItems.get(i+1).setSelect(b);
                // Called inside the loop, so the toolbar redraws once per group.
                toolsAdapter.refresh();
            }

        });

        textToolsRecycler.setAdapter(textToolsAdapter);
        // 初始化编辑器
        initEditor();
    }

    public final void initEditor() {
        editor = findViewById(R.id.re_main_editor);
        // These defaults (font size 3 and textColor_cc000000) are the values applyTextStyle
        // restores when a size or colour item is deselected.
        editor.setEditorFontSize(16);
        // 设置编辑器字体
        editor.setEditorFontColor(Color.BLACK);

        editor.setTextColor(CommonUtils.getColor2(R.color.textColor_cc000000));
        editor.setFontSize(3);
        // 设置编辑器背景
        editor.setEditorBackgroundColor(Color.WHITE);
        // 设置输入提示
        editor.setPlaceholder(getStringRes(R.string.please_input_content));

        // Every query result goes to syncEditorStyle, which rebuilds the toolbar selection from
        // the editor's current styles.
        final ValueCallback<String> htmlCallback = value -> onEditorStyleQueried(this, value);


        // 设置文本变化监听器
        editor.setOnTextChangeListener(text -> {
            editor.getStyleState(htmlCallback);
            Log.d("mEditor", "html文本：" + text);
        });

        // 设置装饰变化监听器
        editor.setOnDecorationChangeListener((text, types) -> editor.getStyleState(htmlCallback));
        // initialHtml is loaded only when non-empty. Mail content set later in fillFromMailbox or
        // from a template replaces it.
        if (!TextUtils.isEmpty(initialHtml)) {
            editor.setHtml(initialHtml);
        }
    }


    @Override
    public void loadData() {
        // A passed mail is shown directly; otherwise the detail is fetched by id. Sender configs
        // are fetched in every case.
        if (mailbox != null) {
            fillFromMailbox();
        } else if (!TextUtils.isEmpty(mailboxId)) {
            fetchMailboxDetail(mailboxId);
        }
        fetchSenderConfigs();
    }

    public final void fetchSenderConfigs(){
        String url= ApiUrls.handleMailConfigList;
        HttpGetBean bean = new HttpGetBean(url);
        bean.putPage(100L);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        // The response goes to loadSenderConfigs, which picks the default sender.
        HttpUtils.request(getContext(),bean.setOnFinish(this::loadSenderConfigs));
    }
    public final void fetchMailboxDetail(String id) {
        String url = ApiUrls.handleMailDetail;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("id", id);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        // On success, onMailboxDetailLoaded stores the mail and runs fillFromMailbox. On failure,
        // only the HTTP error is shown.
        HttpUtils.request(getContext(), bean.setOnFinish(this::onMailboxDetailLoaded));
    }

    private void onMailboxDetailLoaded(HttpReturnBean response) {
        logMessage("详情接口返回：" + response.getText());
        if (response.isDataOk()) {
            mailbox = response.getBean(MailboxListBean.class);
            fillFromMailbox();
        } else {
            ToastUtils.showHttpError(response);
        }
    }
    public final void fillFromMailbox() {
        // 将邮箱数据展示到界面
        if (mailbox == null){
            logMessage("mailboxListBean == null");
            return;
        }
        // A reply addresses the original sender, using source -1 and the mail's id and sender
        // name.
        if (isReply){
            PutSendBean putSendBean = new PutSendBean(-1,mailbox.getId(),mailbox.getSenderName());
            putSendBean.email = mailbox.getSenderEmail();
            toRecipients.add( putSendBean);
        }
        // Edit copies the saved to, copy and blind copy lists, skipping entries without an email.
        if (isEdit){
            List<EmailBean> emailBeans = mailbox.getRecipientEmail();
            for (int i = 0; i < emailBeans.size(); i++) {
                EmailBean email = emailBeans.get(i);
                String s = email.getEmail();
                if (!TextUtils.isEmpty(s)){
                    PutSendBean putSendBean = new PutSendBean(email.getSource(),email.getPlatformId(),email.getPlatformName());
                    putSendBean.email = s;
                    toRecipients.add( putSendBean);
                }
            }
            Gson gson=new Gson();
            List<EmailBean> emailBeans2 = mailbox.getCarbonCopyEmail();
            for (int i = 0; i < emailBeans2.size(); i++) {
                EmailBean email = emailBeans2.get(i);
                String s = email.getEmail();
                if (!TextUtils.isEmpty(s)){
                    // Copy entries are converted by a JSON round trip, so only fields with
                    // matching names carry over to PutSendBean.
                    PutSendBean putSendBean = gson.fromJson(gson.toJson(email), PutSendBean.class);
                    ccRecipients.add(putSendBean);
                }
            }
            List<EmailBean> emailBeans3 = mailbox.getBlindCarbonCopyEmail();
            for (int i = 0; i < emailBeans3.size(); i++) {
                EmailBean email = emailBeans3.get(i);
                String s = email.getEmail();
                if (!TextUtils.isEmpty(s)){
                    PutSendBean putSendBean =gson.fromJson(gson.toJson(email), PutSendBean.class);
                    bccRecipients.add(putSendBean);
                }
            }
        }
        // A drafts-only open (isDrafts without the other flags) leaves the subject, body and
        // summaries untouched here.
        if (isReply||isTransmit||isEdit) {
            // The plain subject is set first. Reply and forward replace it with the prefixed one;
            // edit keeps it.
            TextViewHelper.setTextAndSelectEnd(subjectEdit,mailbox.getSubject());
            // 填充主题
            if (isReply){
                TextViewHelper.setTextAndSelectEnd(subjectEdit,"回复："+mailbox.getSubject());
            }else if (isTransmit){
                TextViewHelper.setTextAndSelectEnd(subjectEdit,"转发："+mailbox.getSubject());
            }
            // Edit restores the saved HTML as it is. Reply and forward load quoted HTML built by
            // MailboxHelper from the original.
            if (isEdit) {
                editor.setHtml(mailbox.getContent());
            } else{
                editor.setHtml(MailboxHelper.buildQuotedHtml(mailbox));
            }
            refreshCopySummary(true);
            refreshCopySummary(false);
            refreshToSummary();
        }
    }

    public final void deleteFile(int position) {
        // The position is the adapter row, which matches the index in attachments because the
        // adapter shows that list.
        MailFileBean fileBean = attachments.get(position);
        FileInfo fileInfo = fileBean.getFileUploadBean();

        // Without a storage client nothing happens and no dialog is shown.
        if (AppClient.getInstance().getClient() == null) return;

        // The stored file name is the object key, the same key that uploadFile used.
        String objKey = fileInfo.getFileName();

        // Closed by DeleteSuccessTask or DeleteFailTask.
        showLoadingDialog();

        // 使用对象存储SDK删除文件
        DeleteObjectRequest deleteRequest = new DeleteObjectRequest(AppClient.bucketName, objKey);
        // 异步删除
        AppClient.getInstance().getClient().asyncDeleteObject(deleteRequest, new DeleteCallback(this, position));
    }

    public final void uploadFile(FileInfo fileInfo, boolean isFile){
        logMessage(new Gson().toJson(fileInfo));
        // The file name becomes the object key and the local path is the upload source.
        // UploadCallback uses isFile to decide whether the result becomes an attachment or an
        // inline image.
        String urlName=fileInfo.getFileName();
        String key=fileInfo.getLocalPath();
        logMessage("urlName:"+urlName);
        PutObjectRequest putObjectRequest = new PutObjectRequest(AppClient.bucketName, urlName, key);
        putObjectRequest.setProgressCallback((request, currentSize, totalSize) -> {
        });

        AppClient.getInstance().getClient().asyncPutObject(putObjectRequest, new UploadCallback(this, fileInfo, isFile));
    }

    public final void showTimezonePicker() {
        // The dialog is built once; later calls only show it again.
        if (timezoneDialog == null) {
            List<MyTypeBean> zones = AppSettings.getTimezones(false);
            LDialogBean bean = new LDialogBean();
            bean.setTitle(getStringRes(R.string.recipient_timezone));
            bean.setList(zones);
            timezoneDialog = DialogHelper.createListDialogWithOk(getContext(), bean.setSelectClick(new Callbacks.IndexCallback() {
                @Override
                public void accept(int i) {
                    // Changing the zone clears the picked time, because showTimingPicker's
                    // earliest time depends on the zone.
                    selectedZone = zones.get(i);
                    timingMillis = 0;
                    setTextOrEmpty(timeText, "");
                    setTextOrEmpty(zoneText,selectedZone.getText());
                }
            }));
        } else {
            timezoneDialog.show();
        }
    }
    public final void showTimingPicker() {
        // The zone must be chosen first because it sets the minimum time.
        if (selectedZone==null){
            ToastUtils.showShort("请先选择时区");
            return;
        }
        DateSelectSetBean setBean=new DateSelectSetBean();
        // The minimum comes from DateUtils.getZoneTime with the zone's type and the maximum is 30
        // days later. The picker has five wheels: year, month and day units plus two unlabelled
        // ones.
        setBean.minTime =DateUtils.getZoneTime(selectedZone.getType());
        setBean.maxTime =DateUtils.getDaysLater(30);
        setBean.unitArr = new String[]{"年", "月", "日", "", ""};
        setBean.showNum =5;
        setBean.viewWeightArr = new float[]{100f,70f,70f,50f,50f};
        timePicker=new DateSelectDialog(getContext(), setBean, o -> {
            if (o instanceof MyTypeBean) {
                MyTypeBean bean = (MyTypeBean) o;
                // The picked time is kept in milliseconds; buildSendBean divides it by 1000.
                timingMillis = bean.getTime();
                logMessage("time:" + DateUtils.formatTime(timingMillis));
                timeText.setText(DateUtils.formatTime(timingMillis));

            }
        });
        timePicker.show(getStringRes(R.string.set_timing_send_time));
    }

    public final void showEmailInputDialog() {
        // The dialog is created once. Its callback reads addressType when text is submitted, so
        // one dialog serves all three lists.
        if (emailDialog == null) {
            emailDialog = new InputDialog(getContext(), new LDialogBean().setSelectText(s -> {
                if (addressType == 0) {
                    // The dialog closes only when the address is accepted; an invalid or duplicate
                    // address keeps it open.
                    if (addToRecipient(s)) emailDialog.dismissDialog();
                } else {
                    if (addCopyRecipient(s, addressType == 1)) emailDialog.dismissDialog();
                }
            }));
        }
        // Defaults to the blind copy hint, which applies when addressType is 2.
        int hintRes = R.string.add_email_copy_copy2;
        if (addressType == 0) {
            hintRes = R.string.please_enter_the_recipient_email_address;
        } else if (addressType == 1) {
            hintRes = R.string.add_email_copy_copy1;
        }
        emailDialog.show("", getStringRes(hintRes));
    }


    public final void toggleFileList() {
        // Acts as a toggle: a visible panel is hidden.
        if (fileLayout.getVisibility() == View.VISIBLE) {
            fileLayout.setVisibility(View.GONE);
        } else {
            // The panel is shown only once a positive keyboard height has been recorded. Until
            // then the tap does nothing.
            keyboardHeight2 = AppSettings.getKeyboardHeight();
            if (keyboardHeight2 > 0) {
                if (!keyboardShown3) {
                    // Sized here only if the keyboard listener has not already done so.
                    ViewUtils.setSize(fileLayout, -1, keyboardHeight2);
                    keyboardShown3 = true;
                }
                fileLayout.setVisibility(View.VISIBLE);
                // Hides the keyboard so the panel takes its space.
                KeyboardUtils.hide(subjectEdit);
            }
        }
    }

    public final void showToPicker() {
        // With no recipients, only a toast is shown.
        if (toRecipients.isEmpty()) {
            ToastUtils.showResId(R.string.no_recipient);
            return;
        }
        // Created once and bound to toRecipients. Its callback refreshes the summary line.
        if (toPicker == null) {
            toPicker = new SendRecipientsDialog(getContext(), true, o -> refreshToSummary());
            toPicker.setSendList(toRecipients);
        }
        toPicker.createDialog();


        // 切换箭头状态
        setArrowIcon(true, unfoldToImg);

        toPicker.setDismissCallback(dialog -> setArrowIcon(false, unfoldToImg));
    }

    public void setArrowIcon(boolean expand, ImageView imageView) {
        int resId = expand ? R.mipmap.ic_a_up2 : R.mipmap.ic_a_down2;
        ImageLoader.load(getContext(), resId, imageView);
    }

    public final void showCopyPicker(boolean isCc) {
        // Picks the dialog, arrow and list for copy (isCc true) or blind copy.
        SendRecipientsDialog picker = isCc ? ccPicker : bccPicker;
        ImageView imageView = isCc ? ccUnfoldImg : bccUnfoldImg;
        List<PutSendBean> targetList = isCc ? ccRecipients : bccRecipients;
        if (targetList.isEmpty()) {
            ToastUtils.showResId(isCc ? R.string.no_copy_person : R.string.no_copy_person2);
            return;
        }
        // 初始化收件人选择器

        if (picker == null) {
            // The dialog callback refreshes the matching copy summary.
            picker = new SendRecipientsDialog(getContext(), true, o -> refreshCopySummary(isCc));
            picker.setSendList(targetList);
        }
        picker.createDialog();
        // The title distinguishes copy from blind copy in the shared dialog class.
        picker.dialogTitleText.setText(isCc ? "抄送人" : "密送人");

        // 切换箭头状态
        setArrowIcon(true, imageView);
        final ImageView imageView2 = imageView;
        picker.setDismissCallback(dialog -> setArrowIcon(false, imageView2));
    }

    public final void showImagePicker() {
        if (imagePicker == null) {
            // 初始化图片选择器
            imagePicker = new SelectImgDialog();
            imagePicker.progressDialog = getLoadingDialog();
            // The picker only returns a local path, with no upload, crop or replace, because
            // addFile handles the upload.
            imagePicker.setSelectImgBean(new SelectImgBean().setUploadFile(false).setCrop(false).setReplace(false));
            imagePicker.setCallback(path -> {
                final File file = new File(path);
                // Posted to the main thread because the check ends in toasts or in addFile, which
                // touches views.
                new Handler(Looper.getMainLooper()).post(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (file.exists()) {
                                    // Uses the same byte limit as addFile. For example, a 150 MB
                                    // image is rejected here with the photo message before addFile
                                    // runs.
                                    if (file.length() > getMaxFileBytes(MailboxSendActivity.this)) {
                                        ToastUtils.showShort(getFormattedString(R.string.photo_oversize_nM, maxFileMb));
                                        return;
                                    }

                                    // false routes the upload to an inline editor image.
                                    addFile(file.getPath(), false);

                                } else {
                                    ToastUtils.showResId(R.string.file_acquisition_failure);
                                }
                            }
                        });
            });
        }
        if (imagePicker != null) {
            imagePicker.show(getSupportFragmentManager(), "");
        }
    }

    public final void handleFileUri(Uri uri) {
        if (uri != null) {
            // Converting the URI to a file runs on a new thread. The result is posted back to the
            // main thread for the UI work.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = FileManager.uriToFile(uri, getContext());
                    new Handler(Looper.getMainLooper()).post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (file.exists()) {
                                        // true makes the upload an attachment.
                                        addFile(file.getPath(), true);
                                    } else {
                                        ToastUtils.showResId(R.string.file_acquisition_failure);
                                    }
                                }
                            });
                }
            }).start();

        } else {
            // The "2" suffix tells this null-URI case apart from a missing file.
            ToastUtils.showShort(getStringRes(R.string.file_acquisition_failure) + "2");
        }
    }
    public void addFile(String path,boolean fromFilePicker){
        // Checks run in this order: the file exists, its size is within maxFileBytes, its size is
        // above zero, it has a suffix, and a storage client exists. Any failure shows a toast and
        // uploads nothing; for example, a 104,857,601-byte file fails the size check.
        FileInfo fileInfo=new FileInfo(path,0);
        // 检查文件大小
        File file =new File(fileInfo.getLocalPath());
        
        if (file.exists()) {
            long fileSize = file.length();
            if (fileSize > maxFileBytes) {
                ToastUtils.showShort(getFormattedString(R.string.file_oversize_nM,maxFileMb));
                return;
            }
            fileInfo.setSize(fileSize );
            if (fileInfo.getSize()<=0){
                ToastUtils.showResId(R.string.file_empty);
                return;
            }
            String th = FileManager.getFileSuffix(path);
            logMessage("path:"+path);
            logMessage("th:"+th);
            if (TextUtils.isEmpty(th)){
                ToastUtils.showResId(R.string.nonsupport_file_type);
                return;
            }

            if (AppClient.getInstance().getClient()==null){
                ToastUtils.showResId(R.string.get_data_ing);
                return;
            }
            // The object name comes from FileManager.buildFileNameFromUrl. The suffix and the
            // public URL are derived from that name, and the URL is what the editor inserts for
            // images.
            String s = FileManager.buildFileNameFromUrl(path, "");
            fileInfo.setFileName(s);
            fileInfo.setSuffix(FileManager.getFileSuffix(fileInfo.getFileName()));
            fileInfo.setUrl( AppClient.getUrl(fileInfo.getFileName()));

            // Dismissed by UploadSuccessTask or UploadFailTask.
            showLoadingDialog();
            uploadFile(fileInfo,fromFilePicker);
            
        } else {
            ToastUtils.showResId(R.string.file_err);
        }
    }

    /**
     * true slides in the formatting bar in place of the main toolbar, and false slides the main
     * toolbar back. The two calls pass opposite final flags.
     */
    public void toggleToolbar(boolean showToolbar) {
        CommonUtils.slideTopView(toolsRecycler, showToolbar, true);
        CommonUtils.slideTopView(textToolsRecycler, showToolbar, false);
    }

    public final MyTypeBean createToolItem(int type, int ImgId) {
        MyTypeBean bean = new MyTypeBean();
        bean.setType(type);
        bean.setImgId(ImgId);
        return bean;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and null data are ignored.
        if (resultCode == RESULT_OK&&data!=null) {
            switch (requestCode){
                // Request code 101 carries a picked file URI, which is handled as an attachment.
                case  101:
                    Uri uri = data.getData();
                    handleFileUri(uri);
                    break;
                // Request code 202 returns chosen recipients. recipientTarget, set in onClick
                // before the screen was opened, selects which list and summary to update.
                case 202:

                    if (recipientTarget==0){
                        SelectOptionUtils.addFromIntentExtra(data,toRecipients,true);
                        refreshToSummary();
                    }else if (recipientTarget==1){
                        SelectOptionUtils.addFromIntentExtra(data,ccRecipients,true);
                        refreshCopySummary(true);
                    }else if (recipientTarget==2){
                        SelectOptionUtils.addFromIntentExtra(data,bccRecipients,true);
                        refreshCopySummary(false);
                    }
                    break;
                // A template replaces both the subject, with the template name, and the whole
                // editor content.
                case templateRequestCode:
                    Serializable  object = data.getSerializableExtra("keyBean");
                    if (object instanceof MailTemplateBean){
                        template = (MailTemplateBean)object;
                        setTextOrEmpty(subjectEdit,template.getName());
                        editor.setHtml(template.getContent());
                    }

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each add view records recipientTarget before opening the selection screen with the
        // current list.
        if (id == R.id.view_goAddPersonActivity) {
            recipientTarget = 0;
            ActivityNavigator.openAddSelect(getContext(), false,false,toRecipients);
        } else if (id == R.id.view_goAddPersonActivity1) {
            recipientTarget = 1;
            ActivityNavigator.openAddSelect(getContext(), false,false,ccRecipients);
        }else if (id == R.id.view_goAddPersonActivity2) {
            recipientTarget = 2;
            ActivityNavigator.openAddSelect(getContext(), false,false,bccRecipients);
        }else if (id == R.id.img_unfold_mail){
            showToPicker();

        }else if (id == R.id.img_unfold_mail_copy1) {
            showCopyPicker(true);

        } else if (id == R.id.img_unfold_mail_copy2) {
            showCopyPicker(false);

        } else if (id == R.id.tv_email || id == R.id.tv_email2||id==R.id.tv_email_copy1||id==R.id.tv_email_copy2|| id==R.id.tv_email2_copy1||id==R.id.tv_email2_copy2) {
            if (id==R.id.tv_email || id == R.id.tv_email2) {
                addressType = 0;
            }else if (id==R.id.tv_email_copy1||id==R.id.tv_email2_copy1){
                addressType = 1;
            }else {
                addressType = 2;
            }
            showEmailInputDialog();
        } else if (id == R.id.tv_select_zone) {
            showTimezonePicker();
        } else if (id == R.id.tv_select_time) {
            showTimingPicker();
        }else if (id == R.id.tv_selectTemplate) {
            ActivityNavigator.openActivityWithIdForResult(getContext(), MailTemplateSelectActivity.class, 0, templateRequestCode);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open attachment panel and consumes the key.
            if (fileLayout.getVisibility() == View.VISIBLE) {
                fileLayout.setVisibility(View.GONE);
                return true;
            }
            // The result of confirmExit is negated. When there is nothing to keep, confirmExit
            // finishes the screen and the key is consumed.
            return !confirmExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    public final boolean confirmExit() {
        // A prompt is needed when edited is set, or when any of the list, subject or editor checks
        // does not report empty.
        boolean hasContent = edited || !(toRecipients.isEmpty() && ccRecipients.isEmpty() && bccRecipients.isEmpty() && StringUtils.areViewsBlank(subjectEdit) && StringUtils.anyEmpty(editor.getHtml()));
        boolean isShow=hasContent;
        if (isShow) {
            int r=R.string.save_draft;
           LDialogBean dialogBean=new LDialogBean();
            List<MyTypeBean> list=new ArrayList<>();
            list.add(new MyTypeBean(getStringRes(R.string.do_save_draft)).setSelect(true));
            list.add(new MyTypeBean(getStringRes( r )));
            dialogBean.setList(list);
            // Index 0 finishes without saving. Index 1 calls saveDraft, which finishes only after
            // the server accepts the draft.
            DialogHelper.createSaveDraftDialog(getContext(),dialogBean.setSelectPosition((o,i)->{
                if (i == 0) {
                    finish();
                } else if (i == 1) {
                    saveDraft();
                }
            }));
        } else {
            finish();
        }

        logMessage("isShow:"+isShow);
        // Returns whether the prompt was shown.
        return isShow;
    }

    public final boolean addToRecipient(String email) {
        // Returns true only when the address is valid and not already in toRecipients. A true
        // result closes the input dialog.
        if (StringUtils.isEmail(email)) {
            boolean exists=false;
            for (PutSendBean bean:toRecipients) {
                // Duplicates are matched by exact, case-sensitive email.
                if (bean.email!=null&&bean.email.equals(email)) {
                    exists=true;
                    break;
                }
            }
            if (exists) {
                ToastUtils.showResId(R.string.recipient_already_exists);
                return false;
            } else {
                PutSendBean bean =new PutSendBean(-1,null,null);
                bean.email = email;
                // Inserted at index 0 so that the summary, which shows the first entry, shows the
                // new address.
                toRecipients.add(0, bean);
                refreshToSummary();
                return true;
            }
        }else {
            ToastUtils.showResId(R.string.the_mailbox_format_is_incorrect);
            return false;
        }
    }

    public final boolean addCopyRecipient(String email, boolean isCc) {
        if (StringUtils.isEmail(email)) {
            List<PutSendBean> targetList = isCc ? ccRecipients : bccRecipients;
            boolean exists=false;
            for (PutSendBean bean:toRecipients) {
                if (bean.email!=null&&bean.email.equals(email)) {
                    exists=true;
                    break;
                }
            }
            if (exists) {
                ToastUtils.showResId(R.string.recipient_already_exists);
                return false;
            } else {
                PutSendBean bean =new PutSendBean(-1,null,null);
                bean.email = email;
                // Inserted at the front of the chosen list, for the same reason as in
                // addToRecipient.
                targetList.add(0, bean);
                refreshCopySummary(isCc);
                return true;
            }
        }else {
            ToastUtils.showResId(R.string.the_mailbox_format_is_incorrect);
            return false;
        }
    }

    public void refreshSenderName(){
        // A null sender leaves the text unchanged.
        if (senderConfig!=null){
            setTextOrEmpty(senderNameText,senderConfig.getUserEmail());
        }
    }
    public void refreshToSummary() {
        // Shows the first address and, when there is more than one recipient, a count. For
        // example, three recipients format etc_s_recipients with "3", while one recipient leaves
        // the count empty.
        if (!toRecipients.isEmpty()) {
            String name = toRecipients.get(0).email;
            String amount = toRecipients.size() > 1 ? getFormattedString(R.string.etc_s_recipients, "" + toRecipients.size()) : "";
            toEmailText.setText(name);
            toSizeText.setText(amount);
            toEmail2Text.setVisibility(View.VISIBLE);
        } else {
            toEmailText.setText("");
            toSizeText.setText("");
            // With no recipients, the second line is hidden.
            toEmail2Text.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout as refreshToSummary, using n_copy1 or n_copy2 for the count.
     */
    public void refreshCopySummary(boolean isCc) {
        List<PutSendBean>targetList = isCc ? ccRecipients : bccRecipients;
        TextView emailTextView = isCc ? ccEmailText : bccEmailText;
        TextView sizeTextView = isCc ? ccSizeText : bccSizeText;
        View views = isCc ? ccEmail2Text : bccEmail2Text;

        if (!targetList.isEmpty()) {
            String email = targetList.get(0).email;
            String amount = targetList.size() > 1 ? getFormattedString(isCc ? R.string.n_copy1 : R.string.n_copy2, "" + targetList.size()) : "";
            emailTextView.setText(email);
            sizeTextView.setText(amount);
            views.setVisibility(View.VISIBLE);
        } else {
            emailTextView.setText("");
            sizeTextView.setText("");
            views.setVisibility(View.GONE);
        }
    }




    private void loadSenderConfigs(HttpReturnBean response) {
        // The list is cleared first so a repeated load replaces it; a failed request leaves it
        // empty.
        senderConfigs.clear();
        if (response.isDataOk()){
            List<MailboxConfigBean> configs = response.getList(MailboxConfigBean.class);
            senderConfigs.addAll(configs);
        }else {
            ToastUtils.showHttpError(response);
        }
        // The arrow and the picker appear only when there is more than one sender to choose from.
        if (senderConfigs.size()>1) {
            CommonUtils.setCompoundDrawableDefault(getContext(), senderNameText, R.mipmap.ic_go2, "右");
            senderNameText.setOnClickListener(new SenderPickerClick(this));
        }else {
            CommonUtils.setCompoundDrawableDefault(getContext(), senderNameText, 0, "");
        }
        if (!senderConfigs.isEmpty()) {
            // For reply, forward and draft, MailboxHelper matches the sender against the original
            // mail. Otherwise the first config with abnormal status 0 is used; if none has it,
            // senderConfig keeps its previous value.
            if (isReply||isTransmit||isDrafts) {
                senderConfig = MailboxHelper.findSenderConfig(mailbox, senderConfigs);
            }else {
                for (MailboxConfigBean config:senderConfigs){
                    if (config.getAbnormalStatus()==0){
                        senderConfig =config;
                        break;
                    }
                }
            }
            refreshSenderName();
        }

    }

    public final void saveDraft() {
        // Checked first because buildSendBean reads the sender's id, name and email.
        if (senderConfig==null){
            ToastUtils.showShort("请选择发送人");
            return;
        }
        String url = ApiUrls.handleMailDraftSave;
        HttpGetBean bean = new HttpGetBean(url);
        PutMailBoxSendBean sendBean = buildSendBean();
        bean.setShowDialog(true).setShowMsg(false).setPost();
        bean.setFormBodyArr(sendBean);
        HttpUtils.request(getContext(), bean.setOnFinish(this::onDraftSaved));
    }

    private void onDraftSaved(HttpReturnBean response){
        // The screen closes only on success; an error leaves it open with the content intact.
        if (response.isDataOk()) {
            ToastUtils.showResId(R.string.save_succeed_to_drafts);
            finish();
        }else {
            ToastUtils.showHttpError(response);
        }
    }
    public final void sendMail() {
        String url = ApiUrls.handleMailSend;
        String subject = subjectEdit.getText().toString();
        String content = editor.getHtml();
        //判空
        if (senderConfig==null){
            ToastUtils.showShort("请选择发送人");
            return;
        }else if (senderConfig.getAbnormalStatus()==1){
            ToastUtils.showShort("邮箱处于异常状态，禁止发送邮件，请检测配置");
            return;
        }else if (toRecipients.isEmpty()){
            ToastUtils.showShort("请添加收件人");
            return;
        }else if (TextUtils.isEmpty(subject)){
            ToastUtils.showShort("请输入主题");
            return;
        }if (TextUtils.isEmpty(content)){
            ToastUtils.showShort("请输入内容");
            return;
        }

        //判空完毕


        HttpGetBean bean = new HttpGetBean(url);
        // Drafts use the same body built by buildSendBean; only the endpoint differs.
        PutMailBoxSendBean sendBean = buildSendBean();
        bean.setShowDialog(true).setShowMsg(false).setPost();
        bean.setFormBodyArr(sendBean);
        HttpUtils.request(getContext(), bean.setOnFinish(this::onMailSent));
    }
    private void onMailSent(HttpReturnBean response){

        if (response.isDataOk()) {
            ToastUtils.showResId(R.string.send_success);
            // Asks the mailbox list to refresh through an event keyed "key_MailboxFragment". When
            // a draft was sent, it also asks the details screen to close.
            CommonUtils.postEvent(new ListRefreshBBus("key_MailboxFragment"));
            if (isDrafts){
                CommonUtils.postEvent(new CloseActivityBus(MailboxDetailsActivity.class.getName()));
            }
            finish();
        }else {
            ToastUtils.showHttpError(response);
        }
    }

    /**
     * Each entry is converted by a JSON round trip, so only same-named fields survive. Null or
     * empty input gives an empty list, never null.
     */
    public List<EmailBean> toEmailBeans(List<PutSendBean>list){
        List<EmailBean> result =new ArrayList<>();
        Gson gson=new Gson();
        if (list!=null&&!list.isEmpty()){
            for (PutSendBean pb:list){
                EmailBean bean = gson.fromJson(gson.toJson(pb), EmailBean.class);
                result.add(bean);
            }
        }
        return result;
    }
    public PutMailBoxSendBean buildSendBean() {
        PutMailBoxSendBean sendBean = new PutMailBoxSendBean();
        String subject = subjectEdit.getText().toString();
        String content = editor.getHtml();
        // The draft id is set only for an opened draft whose mail is loaded.
        if (isDrafts&&mailbox!=null){
            sendBean.setDraftId(mailbox.getId());
        }
        sendBean.setSubject(subject);
        sendBean.setContent(content);
        sendBean.setConfigId(senderConfig.getId());
        sendBean.setSenderName(senderConfig.getSenderName());
        sendBean.setSenderEmail(senderConfig.getUserEmail());
        // toRecipients is passed as PutSendBean entries, while the copy lists are converted to
        // EmailBean.
        sendBean.setRecipientEmail(toRecipients);
        sendBean.setCarbonCopyEmail(toEmailBeans(ccRecipients));
        sendBean.setBlindCarbonCopyEmail(toEmailBeans(bccRecipients));
        // The attachments field is set only when there is at least one attachment.
        if (!attachments.isEmpty()) {
            List<PubAttachmentBean> attachmentBeans = new ArrayList<>();
            for (int i = 0; i < attachments.size(); i++) {
                PubAttachmentBean pubAttachmentBean = attachments.get(i).getPubAttachmentBean();
                attachmentBeans.add(pubAttachmentBean);
            }
            sendBean.setAttachments(attachmentBeans);
        }
        // The mail is timed only when the timed option is checked and a zone is chosen.
        if (radioTiming.isChecked() && selectedZone!=null) {
          sendBean.setTimedStatus(1);

            // Times are in seconds: sendDistTime is timingMillis / 1000, and sendTime adds the
            // zone's type times 3600. For example, timingMillis 3,600,000 with type 2 gives
            // sendDistTime 3600 and sendTime 3600 + 7200 = 10800. If no time was picked after
            // choosing the zone, timingMillis is 0 and so is sendDistTime.
            String sendDistZone = selectedZone.getText();
            long sendDistTime = timingMillis/1000;
            long sendTime = sendDistTime+selectedZone.getType()*60L*60L;
            sendBean.setSendDistZone(sendDistZone);
            sendBean.setSendDistTime(sendDistTime);
            sendBean.setSendTime(sendTime);
        }else {
            sendBean.setTimedStatus(0);
        }
        // replyMailId is set only when the original sender's email is still among the recipients,
        // compared exactly.
        if (isReply) {

            boolean has =false;
            for (PutSendBean pb:toRecipients){
                if (StringUtils.equalsExact(mailbox.getSenderEmail(),pb.email)){
                    has=true;
                    break;
                }
            }
            if (has) {
                sendBean.setReplyMailId(mailbox.getId());
            }
        }
        return sendBean;
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void applyTextStyle(EditorItem value) {
        // Items without a type are ignored, as are unknown types.
        if (value==null||value.getType()==null){
            return;
        }
        switch (value.getType()){
            case "textType_size":
                // Selecting a size applies it; deselecting returns to the editor default of 3 set
                // in initEditor.
                if (value.isSelect()) {
                    editor.setFontSize(value.getFontSize());
                }else {
                    editor.setFontSize(3);
                }
                break;
            case "textType_type":
                // Text type and align items both go through setStyleState with the item's style.
                editor.setStyleState(value.getStyle());
                break;
            case "textType_align":
                editor.setStyleState(value.getStyle());
                break;
            case "textType_colour":
                // Deselecting a colour restores textColor_cc000000, the editor default.
                if (value.isSelect()) {
                    editor.setTextColor(CommonUtils.parseColorString(value.getColor()));
                }else{
                    editor.setTextColor(CommonUtils.getColor2(R.color.textColor_cc000000));
                }
                break;
        }
    }

    public final void syncEditorStyle(String value) {
        // 解析文本样式
        String[] styles = null;
        // value is a comma-separated list of style names, quoted as the WebView returns strings.
        // Quotes are removed before splitting, and a null or empty value gives no styles.
        if (!TextUtils.isEmpty(value)) {
            value= value.replaceAll("\"","");
            styles = value.replaceAll("\"","").split(",");
        }
        styles = styles == null ? new String[0] : styles;
        // 取消所有UI选择
        for (List<EditorItem> items : itemGroups) {
            for (EditorItem item : items) {
                item.setSelect(false);
            }
        }

       // 设置编辑器文本样式的UI选择
        for (String style : styles) {
            if (TextUtils.isEmpty(style)) {
                continue;
            }
            for (List<EditorItem> items : itemGroups) {
                for (EditorItem item : items) {
                    // Matching is by exact style name, and only items allowed to be selected are
                    // marked.
                    if (item.isCanSelect() && style.equals(item.getStyle())) {
                        item.setSelect(true);
                    }
                }
            }
        }

        // Font size and colour are read asynchronously in a chain, each matched after the style
        // pass.
        editor.getFontSize(new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                logMessage("getFontSize:"+value);
                if (!TextUtils.isEmpty(value)){
                    // For example, a quoted "16px" becomes 16 and selects the first size item
                    // whose font size is 16. A non-number is logged and skipped, and the colour
                    // query still runs.
                    value = value.replaceAll("\"","");
                    value = value.replaceAll("px","");
                    try {
                        int size = Integer.parseInt(value);
                        for (EditorItem item : fontSizeItems) {
                            if (item.isCanSelect() && size == item.getFontSize()) {
                                item.setSelect(true);
                                break;
                            }
                        }
                    }catch ( NumberFormatException e){
                        e.printStackTrace();
                    }


                }
                editor.getTextColor(new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                value = value.replaceAll("\"","");
                                // For example, a quoted rgb(255, 0, 0) becomes 255,0,0, which
                                // splits into three parts and gives Color.rgb(255, 0, 0); that
                                // colour is compared with each colour item's parsed colour. Any
                                // other part count selects nothing, and parse errors are caught.
                                String[] split = value.trim().replaceAll("rgb","").replaceAll(" ","").replace("(","").replace(")","").split(",");
                                if (split.length == 3) {
                                    int r = Integer.parseInt(split[0]);
                                    int g = Integer.parseInt(split[1]);
                                    int b = Integer.parseInt(split[2]);
                                    int color = Color.rgb(r, g, b);
                                    for (EditorItem item : colorItems) {
                                        if (item.isCanSelect() && Color.parseColor(item.getColor()) == color) {
                                            item.setSelect(true);
                                            break;
                                        }
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // Refreshed last in the chain, so the list redraws after size and colour
                        // are resolved, even when no colour came back.
                        textToolsAdapter.refresh();
                    }
                });

            }
        });

        // Logs the value with its quotes removed.
        AppLogger.debug(value);
    }

    public final void requestStoragePermission(boolean isFile) {
        // isFile is carried through the permission request so the granted path knows whether to
        // open the file picker or the image picker.
        PermissionUtils.requestActivityPermissionsWithTip(this,R.string.permission_save_t, R.string.permission_save_c,
                requestType -> onStoragePermissionGranted(isFile, requestType), PermissionUtils.getStoragePermissions());
    }

    private void onStoragePermissionGranted(boolean isFile, int perType){
        // Only requestType 1 proceeds; any other result does nothing.
        if (perType == 1) {
            if (isFile) {
                int count = attachments.size();
                // For example, with maxAttachments at 3 and three attachments already present, the
                // file picker is refused. Images have no count limit.
                if (count >= maxAttachments) {
                    ToastUtils.showShort(getFormattedString(R.string.maximum_n_attachment, maxAttachments));
                } else {
                    ActivityNavigator.pickFile(getBaseActivity());
                }
            }else {
                showImagePicker();
            }

        }
    }

    /**
     * Static forwarders that lambdas and the callback classes use to reach the activity's methods
     * and fields.
     */
    public static void onFileToolClicked(MailboxSendActivity activity) {
        activity.toggleFileList();
    }

    public static void onTextStyleSelected(MailboxSendActivity activity, EditorItem mailPanelBean) {
        activity.applyTextStyle(mailPanelBean);
    }

    public static void onEditorStyleQueried(MailboxSendActivity activity, String html) {
        activity.syncEditorStyle(html);
    }

    public static void openFilePicker(MailboxSendActivity activity , boolean isFile) {
        activity.requestStoragePermission(isFile);
    }

    public static WebViewRichEditor getEditor(MailboxSendActivity activity){
        return activity.editor;
    }

    /**
     * Sets keyboardShown3 and returns the same value.
     */
    public static boolean setKeyboardShown(MailboxSendActivity activity, boolean keyboardShown){
        activity.keyboardShown3=keyboardShown;
        return keyboardShown;
    }

    /**
     * Used by the image picker callback for its size check.
     */
    public static long getMaxFileBytes(MailboxSendActivity activity){
        return activity.maxFileBytes;
    }
}
