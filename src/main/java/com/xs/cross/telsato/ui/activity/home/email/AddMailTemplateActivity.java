/*
 * Builds or shows a mail template made of a name, up to ten subject lines, an HTML body in a
 * rich-text WebView editor and up to three uploaded attachments, then posts it to the
 * template-save endpoint. initView reads the passed bean to choose between an opened template
 * (optionally read-only) and a new one, wires the subject list, and calls initTools, which builds
 * the toolbar, the sub-tool row and the attachment panel and ends in initEditor. Picked images and
 * files both go through addAttachmentFromPath and uploadFile to OSS. UploadCallback,
 * DeleteCallback and their tasks post results back to the main thread and change mailFileBeanList,
 * mailFileAdapter and mEditor, which is why those members are public. Every editor text or
 * decoration change comes back through syncStyleState, which marks the tool items matching the
 * caret's current style.
 */
package com.xs.cross.telsato.ui.activity.home.email;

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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.HttpUtils;
import com.ns.yc.yccustomtextlib.web.WebViewRichEditor;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailFileBean;
import com.xs.cross.telsato.bean.home.email.MailTemplateBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.ListUpdateBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SelectImgBean;
import com.xs.cross.telsato.bean.other.put.PubAttachmentBean;
import com.xs.cross.telsato.bean.other.put.PutMailTemplateBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppClient;
import unnamed.CommonUtils;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.ns.yc.yccustomtextlib.web.WebViewRichEditor.DecorationType;
import unnamed.EditorItem;
import com.ns.yc.yccustomtextlib.web.WebViewRichEditor.OnTextChangeListener;
import unnamed.FileInfo;
import unnamed.FileManager;
import unnamed.ActivityNavigator;
import unnamed.KeyboardUtils;
import unnamed.AppLogger;
import unnamed.MailFileAdapter;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import unnamed.ApiUrls;
import com.ns.yc.yccustomtextlib.web.WebViewRichEditor.OnDecorationChangeListener;
import unnamed.ImageLoader;
import unnamed.PermissionUtils;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import unnamed.RecyclerUtil;
import unnamed.RichTextItemFactory;
import unnamed.SelectImgDialog;
import unnamed.StringUtils;
import unnamed.SubjectAdapter;
import unnamed.InputDialog;
import unnamed.EditorItemAdapter;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ToolItemAdapter;
import unnamed.ViewUtils;

public class AddMailTemplateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built on the first image request and reused afterwards, so its callback is wired only once.
     */
    private SelectImgDialog selectImgDialog;
    private EditText et_name1, et_content;
    private MailTemplateBean templateBean;
    private TextView tv_subject;
    private ImageView img_add_subject, img_unfold_subject;
    private RecyclerView rv_subject, rv_tools,rv_tools2,rv_file;
    private View ll_tools,img_add_file,ll_tools2,ll_file;
    public WebViewRichEditor mEditor;
    private EditorItemAdapter subToolAdapter;
    private SubjectAdapter subjectAdapter;
    /**
     * Newest subject sits at index 0 because addSubject inserts at the front; the list is capped
     * at count and sent unchanged by saveTemplate.
     */
    private List<String> subjectList = new ArrayList<>();
    /**
     * Attachments already uploaded to OSS. Upload and delete tasks change it on the main thread,
     * and saveTemplate maps each entry to a PubAttachmentBean in this order.
     */
    public List<MailFileBean>mailFileBeanList = new ArrayList<>();
    /**
     * Top toolbar row; each item's type equals its index, with 0 for image, the last for
     * attachments, and index i in between opening listAll.get(i - 1).
     */
    private List<MyTypeBean> toolsList = new ArrayList<>();
    private List<EditorItem> subToolList = new ArrayList<>();
    /**
     * Sub-tool groups in the order size, type, align, colour; the refresh callback ties group i to
     * toolbar item i + 1, so this order must match the icon order in initTools.
     */
    private List<List<EditorItem>> listAll = new ArrayList<>();
    /**
     * Names are shifted from their factory calls: typeItems holds styleItems() and styleItems
     * holds alignItems(). The align check in the refresh callback reads styleItems.
     */
    private List<EditorItem> sizeItems,typeItems,styleItems,colorItems;
    private InputDialog subjectDialog ;
    public MailFileAdapter mailFileAdapter;
    /**
     * Read by refreshToolsLayout2 to keep the toolbar hidden while the dialog owns the keyboard;
     * it is cleared only when a subject is accepted.
     */
    private boolean isShowSubjectDialog;//添加主题弹窗是否显示中
    /**
     * Maximum number of subjects addSubject accepts, and the figure appended to the ceiling toast.
     */
    private int count = 10;
    /**
     * Prompt text used both as the toast when saving with no subjects and as the hint of the
     * add-subject dialog.
     */
    private String subject = getStringRes(R.string.please_enter_the_subject);
    /**
     * Stays 0 for a new template; a positive value makes saveTemplate send the id and report a
     * modification instead of a new save.
     */
    private long id;
    /**
     * Read-only mode taken from the opened bean; it disables the name field, content and editor
     * and hides the add-subject button.
     */
    private boolean isLook;
    /**
     * HTML handed over by the previous screen in new mode; initEditor applies it once the editor
     * view exists.
     */
    private String setContent;
    private boolean isStatusBarEnabled = true;
    private ToolItemAdapter toolTypeAdapter;
    /**
     * isShowKeyboard turns true the first time a positive keyboard height arrives, so ll_file is
     * sized only once; isShowKeyboard2 holds the latest keyboard state.
     */
    private boolean isShowKeyboard,isShowKeyboard2;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_email_template;
    }

    @Override
    public void initView() {
        // A MailTemplateBean extra means an existing template; anything else means new mode. The
        // Save action is registered only in new mode.
        Object o = getBeanExtra();
        if (o instanceof MailTemplateBean) {
            templateBean = (MailTemplateBean) o;
            try {
                // If the conversion throws, id keeps its default 0.
                id = CommonUtils.toLong(templateBean.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            isLook = templateBean.isLook();
            setTitleRes(R.string.Template_details);
        }else {
            setTitleRes(R.string.New_Mail_Template);
            setRightText(getStringRes(R.string.Save_2), R.color.my_theme_color, v -> {
                // Checks run in order (empty name, no subjects, empty editor HTML), and each shows
                // its own toast and stops before saveTemplate.
                if (StringUtils.isViewEmptyWithToast(et_name1))
                    return;
                if (subjectList.size() == 0) {
                    ToastUtils.showShort(subject);
                    return;
                }
                String content = mEditor.getHtml();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showResId(R.string.please_input_content_mail);
                    return;
                }
                saveTemplate(et_name1.getText().toString(), content);
            });
            // Stored before initTools runs, because initEditor reads setContent when it creates
            // the editor.
            if (lastActivityBean != null) {
                setContent = lastActivityBean.getS();
            }
        }
        et_name1 = findViewById(R.id.et_name1);
        tv_subject = findViewById(R.id.tv_subject);
        img_add_subject = findViewById(R.id.img_add_subject);
        img_unfold_subject = findViewById(R.id.img_unfold_subject);
        et_content = findViewById(R.id.et_new_content);
        img_add_subject.setOnClickListener(this);
        img_unfold_subject.setOnClickListener(this);
        // Called when the adapter changes the list, through delete or reorder; an emptied list
        // also collapses the subject panel.
        subjectAdapter  = new SubjectAdapter(getContext(),subjectList,()->{
            // 主题列表改变
            if (subjectList.size() == 0) {
                setSubjectListVisible(false);
            }
            refreshSubjectText(true);
        });
        subjectAdapter.showDelete = true;
        subjectAdapter.sortable = true;
        rv_subject = findViewById(R.id.rv_subject);
        rv_subject.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_subject.setAdapter(subjectAdapter);
        // Must run before fillTemplate and the isLook block, since both use mEditor, which
        // initEditor looks up.
        initTools();
        fillTemplate(templateBean);
        if (isLook) {//查看详情
            et_name1.setFocusable(false);
            if (et_content!=null)
                et_content.setFocusable(false);
            if (mEditor!=null) {
                mEditor.setFocusable(false);
                mEditor.setInputEnabled(false);
            }
            findViewById(R.id.img_add_subject).setVisibility(View.GONE);

        }else {
            // Tracks name-field focus so that refreshToolsLayout2 hides the editor toolbar while
            // the name is being typed.
            TextViewHelper.bindFocusListener(et_name1,findViewById(R.id.img_delete), focus -> {
                isFocused1=focus;
                refreshToolsLayout2();
            });
            findViewById(R.id.ll_add_subject).setOnClickListener(this);
            findViewById(R.id.img_add_subject).setOnClickListener(this);
        }
    }

    @Override
    public void loadData() {
        // Writes the previous screen's text into whichever content view is visible; a missing bean
        // or empty text leaves the content as it is.
        if (lastActivityBean==null)
            return;
        String summary = lastActivityBean.getS();
        if (TextUtils.isEmpty(summary))
            return;
        if (mEditor!=null&&mEditor.getVisibility() == View.VISIBLE) {
            mEditor.setHtml(summary);
        }else if (et_content!=null&&et_content.getVisibility() == View.VISIBLE) {
            TextViewHelper.setTextAndSelectEnd(et_content, summary);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data for request 101 is handled; the picked Uri goes on to
        // handlePickedFile.
        if (resultCode == RESULT_OK && data != null && requestCode == 101) {
            handlePickedFile(data.getData());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_add_subject || id == R.id.img_add_subject) {
            //添加主题
            showAddSubjectDialog();
        } else if (id == R.id.img_unfold_subject) {
            // Expanding is refused with a toast when there is nothing to show.
            if (subjectList.size() == 0) {
                ToastUtils.showResId(R.string.no_subject);
                return;
            }
            //展开主题列表
            boolean isVisible = rv_subject.getVisibility() == View.VISIBLE;
            setSubjectListVisible(!isVisible);
        }
    }

    private void showAddSubjectDialog() {
        // Set before showing so that the toolbar stays hidden when the dialog raises the keyboard.
        isShowSubjectDialog = true;
        if (subjectDialog == null) {
            // Built once with a 250-character limit; it is dismissed only when addSubject accepts
            // the text, so rejected input stays in place for correction.
            subjectDialog = new InputDialog(getContext(),
                    new LDialogBean().setTitle(getStringRes(R.string.add_email_theme))
                            .setMaxLength(250)
                            .setSelectText(s -> {
                                boolean isSuccess = addSubject(s,true);
                                if (isSuccess){
                                    isShowSubjectDialog = false;
                                    subjectDialog.dismissDialog();
                                }
                            })
            );
        }
        subjectDialog.show("", subject);
    }


    /**
     * Rejects empty text, a full list (count reached) and exact case-sensitive duplicates, and
     * puts an accepted subject at index 0. isTips turns on the toasts and expands the list. For
     * example, with 10 subjects stored, an 11th gets the ceiling toast followed by 10 and returns
     * false.
     */
    private boolean addSubject(String input,boolean isTips) {
        if (TextUtils.isEmpty(input))
            return false;
        if (subjectList.size()>=count){
            if (isTips)
                ToastUtils.showShort(getStringRes(R.string.email_theme_reach_the_ceiling) +count);
            return false;
        }
        for (String s : subjectList) {
            if (input.equals(s)) {
                if (isTips)
                    ToastUtils.showResId(R.string.theme_already_exist);
                return false;
            }
        }
        subjectList.add(0, input);
        if (subjectAdapter != null) {
            subjectAdapter.refresh();
        }
        if (isTips){
            setSubjectListVisible(true);
        }
        return  true;
    }

    private void setSubjectListVisible(boolean visible) {
        // The arrow icon and the summary text follow the panel state.
        rv_subject.setVisibility(visible ? View.VISIBLE : View.GONE);
        ImageLoader.loadImage(getContext(), visible ? R.mipmap.ic_a_down2 : R.mipmap.ic_a_up2, img_unfold_subject);
        refreshSubjectText(!visible);
    }

    /**
     * The summary is the first subject plus a formatted count suffix; with more than one subject
     * the first is first cut by truncateTail to 10. For example, two subjects give the truncated
     * newest subject followed by the text for 2. An empty list clears the text.
     */
    public void refreshSubjectText(boolean isShowEtc) {
        if (subjectList.isEmpty()) {
            tv_subject.setText("");
        } else {
            String string = subjectList.get(0);
            // This local count shadows the field count, which is the limit.
            int count = subjectList.size();
            if (count > 1)
                string = StringUtils.truncateTail(string, 10);
            String remaining = getFormattedString(R.string.etc_s_subject, "" + count);
            string += remaining;
            tv_subject.setText(string);
        }
    }
    private void fillTemplate(MailTemplateBean bean) {
        // A null bean (new mode) leaves every field as it is.
        if (bean == null) return;
        et_name1.setText(bean.getName());

        if (et_content!=null)
            et_content.setText(bean.getContent());
        if (mEditor!=null)
            mEditor.setHtml(bean.getContent());
        subjectList.clear();
        String subjects = bean.getSubjects();
        // The list-valued subjects string wins; only when it is empty does the single getSubject
        // value become the one entry.
        if (!TextUtils.isEmpty(subjects)) {
            subjectList.addAll(StringUtils.parseStringList(subjects));
        } else {
            String oldSubject = bean.getSubject();
            if (!TextUtils.isEmpty(oldSubject))
                subjectList.add(oldSubject);
        }
        if (subjectAdapter!=null)
            subjectAdapter.refresh();
        // An opened template always starts with its subject list expanded.
        setSubjectListVisible(true);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first collapses an open attachment panel and consumes the key; the screen closes
        // only on a later press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (ll_file.getVisibility() == View.VISIBLE) {
                ll_file.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    private boolean isFocused1;
    /**
     * With the keyboard up, the toolbar shows unless the name field is focused or the subject
     * dialog is open, and the file panel is always hidden. With the keyboard down, a pending
     * request from showAttachmentPanel is consumed and shows the file panel in the keyboard's
     * place; otherwise the toolbar is hidden.
     */
    private void refreshToolsLayout2() {
        //控制显示隐藏
        if (isShowKeyboard2){
            if (isFocused1||isShowSubjectDialog){
                ll_tools.setVisibility(View.GONE);
            }else{
                ll_tools.setVisibility(View.VISIBLE);
            }
            ll_file.setVisibility(View.GONE);
        }else {
            if (isToSelectFile){
                isToSelectFile = false;
                ll_file.setVisibility(View.VISIBLE);
            }else {
                ll_tools.setVisibility(View.GONE);
            }
        }
    }

    public MyTypeBean createToolItem(int type, int imgCommonResId) {
        MyTypeBean item = new MyTypeBean();
        item.setType(type);
        item.setImgId(imgCommonResId);
        return item;
    }
    /**
     * Sends the id only when positive. Subjects are sent in display order and the HTML body as it
     * stands, with one attachment entry per uploaded file.
     */
    private void saveTemplate(String name, String content) {
        String url = ApiUrls.mailTemplateSave;
        HttpGetBean getBean = new HttpGetBean(url);
        PutMailTemplateBean bean = new PutMailTemplateBean();
        if (id > 0)
            bean.setId(id);
        bean.setName(name);
        bean.setSubjects(subjectList);
        bean.setContent(content);
        List<PubAttachmentBean> attachmentBeans = new ArrayList<>();
        for (int i = 0; i < mailFileBeanList.size(); i++) {
            MailFileBean mailFileBean = mailFileBeanList.get(i);
            attachmentBeans.add(mailFileBean.getPubAttachmentBean());
        }
        bean.setAttachments(attachmentBeans);
        // A POST with a loading dialog and the server message shown.
        getBean.setShowDialog(true).setShowMsg(true)
                .setPost();
        getBean.setFormBodyArr(bean);
        HttpUtils.request(getContext(), getBean.setOnFinish(returnBean -> {
                    if (returnBean.isDataOk()) {
                        if (id > 0)
                            ToastUtils.showResId(R.string.Modified_success);
                        else
                            ToastUtils.showResId(R.string.save_succeed);
                        // On success, an empty MailTemplateBean event goes out and the screen
                        // finishes with a ListUpdateBean(true) result.
                        CommonUtils.postEvent(new MailTemplateBean());
                        finishWithBean(new ListUpdateBean(true));
                    } else
                        ToastUtils.showHttpError(returnBean);
                }));
    }

    private void requestStoragePermission(boolean isSelectFile) {
        PermissionUtils.requestActivityPermissionsWithTip(this,
                R.string.permission_save_t,
                R.string.permission_save_c,
                requestCode -> {
                    // Continues only when the callback reports 1; any other code does nothing.
                    if (requestCode != 1)
                        return;
                    if (isSelectFile) {
                        //打开文件选择器
                        if (mailFileBeanList.size() >= maxCount_file) {
                            ToastUtils.showShort(getFormattedString(R.string.maximum_n_attachment, maxCount_file));
                            return;
                        }
                        ActivityNavigator.pickFile(getBaseActivity());
                    } else {
                        if (selectImgDialog == null) {
                            selectImgDialog = new SelectImgDialog();
                            selectImgDialog.progressDialog = getLoadingDialog();
                            selectImgDialog.setSelectImgBean(new SelectImgBean()
                                    .setUploadFile(false).setCrop(false).setReplace(false));
                            // The chosen image path is checked on the main looper; an image within
                            // maxFileBytes is uploaded with isFile false, so it ends up inserted
                            // into the editor.
                            selectImgDialog.setCallback(path -> {
                                File file =  new File(path);
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (file.exists()) {
                                        //文件大小
                                        long fileSize = file.length();
                                        if (fileSize<=maxFileBytes)
                                            addAttachmentFromPath(file.getPath(),false);
                                        else
                                            ToastUtils.showShort(getFormattedString(R.string.photo_oversize_nM, maxPhotoMb));
                                    } else
                                        ToastUtils.showResId(R.string.file_acquisition_failure);
                                });
                            });
                        }
                        if (selectImgDialog != null) {
                            selectImgDialog.show(getSupportFragmentManager(), "");
                        }
                    }
                },
                PermissionUtils.getStoragePermissions());
    }
    /**
     * Shown in the oversize toasts only; the real check uses maxFileBytes, so the two must be kept
     * equal by hand.
     */
    private int maxPhotoMb=100;//单位M 最大图片大小
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private final long maxFileBytes = 100 * 1024 * 1024;
    private int maxCount_file = 3;//文件最大数量
    /**
     * Validation runs in order: file exists, size at most maxFileBytes, size above 0, non-empty
     * suffix, OSS service ready. Each failure shows a toast and stops. For example, a 0-byte file
     * passes the size cap and stops at file_empty. A file that passes gets a name, an object key
     * under the user path and a public URL, and then uploads.
     */
    public void addAttachmentFromPath(String pathFile,boolean isFile) {
        FileInfo fileInfo = new FileInfo(pathFile,0);
        File f = new File(fileInfo.getLocalPath());
        if (f.exists()){
            long fileSize = f.length();
            if (fileSize>maxFileBytes){
                ToastUtils.showShort(getFormattedString(R.string.file_oversize_nM, maxPhotoMb));
                return;
            }
            fileInfo.setSize(fileSize);
            if (fileInfo.getSize() <= 0) {
                ToastUtils.showResId(R.string.file_empty);
                return;
            }
            String th = FileManager.getFileSuffix(pathFile);
            logMessage("path:"+pathFile);
            logMessage("th:"+th);
            if (TextUtils.isEmpty(th)){
                ToastUtils.showResId(R.string.nonsupport_file_type);
                return;
            }

            if (AppClient.getInstance().getOssService() == null){
                ToastUtils.showResId(R.string.get_data_ing);
                return;
            }
            String urlName = FileManager.buildFileNameFromUrl(pathFile,"");
            fileInfo.setFileName(urlName);
            fileInfo.setObjectKey(FileManager.getUserPath(fileInfo.getFileName()));
            fileInfo.setUrl(AppClient.buildFileUrl(fileInfo.getObjectKey()));
            // The upload tasks close this dialog on success and on failure.
            showLoadingDialog();
            uploadFile(fileInfo,isFile);
        }else{
            ToastUtils.showResId(R.string.file_err);
        }
    }

    public List<PubAttachmentBean> getDefaultAttachments() {
        String json = "[{\"link\":\"https://files.example/app/user/79/1658111367925.png\",\"name\":\"1658111367925.png\",\"size\":81547,\"type\":\".png\"},{\"link\":\"https://files.example/app/user/79/1658111377173.jpg\",\"name\":\"1658111377173.jpg\",\"size\":89289,\"type\":\".jpg\"}]";
        Gson gson = new Gson();
        Type listType = new TypeToken<List<PubAttachmentBean>>() {}.getType();
       return gson.fromJson(json, listType);
    }
    /**
     * One flag drives both rows in opposite roles: true slides in the sub-tool row, false brings
     * the main row back.
     */
    public void toggleToolPanels(boolean fromToolsToTools2) {
        // 动画切换工具面板显示状态
        CommonUtils.slideTopView(rv_tools, fromToolsToTools2,true);
        CommonUtils.slideTopView(rv_tools2, fromToolsToTools2,false);
    }



    private String defaultImage = "<img style=\"width:100%\" src=\"https://files.example/app/user/81/1744098409707714.jpeg\">";
    private String defaultImage2 = "<img style=\"width:100%\" src=\"https://files.example/app/user/81/0/IMGE_20250408153910.jpg\">";
    private String defaultTemplate = "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n" +
            "<html>\n" +
            "<head>\n" +
            "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
            "<meta http-equiv=\"Content-Style-Type\" content=\"text/css\">\n" +
            "<title></title>\n" +
            "<meta name=\"Generator\" content=\"Cocoa HTML Writer\">\n" +
            "<style type=\"text/css\">\n" +
            "p.p1 {margin: 0.0px 0.0px 0.0px 0.0px; text-align: center; font: 16.0px '.AppleSystemUIFont'; color: #000000; color: rgba(0, 0, 0, 0.88)}\n" +
            "p.p2 {margin: 0.0px 0.0px 0.0px 0.0px}\n" +
            "p.p3 {margin: 0.0px 0.0px 0.0px 0.0px; text-align: center; min-height: 14.0px}\n" +
            "p.p4 {margin: 0.0px 0.0px 0.0px 0.0px; text-align: center; font: 20.0px '.AppleSystemUIFont'; color: #000000; color: rgba(0, 0, 0, 0.88)}\n" +
            "span.s1 {font-family: '.SFUI-Regular'; font-weight: normal; font-style: normal; font-size: 16.00px; -webkit-text-stroke: 0px rgba(0, 0, 0, 0.88)}\n" +
            "span.s2 {font-family: 'Helvetica'; font-weight: normal; font-style: normal; font-size: 12.00px}\n" +
            "span.s3 {font-family: '.SFUI-Regular'; font-weight: normal; font-style: normal; font-size: 20.00px; color: #f9484c; -webkit-text-stroke: 0px #f9484c}\n" +
            "span.s4 {font-family: '.SFUI-Regular'; font-weight: normal; font-style: normal; font-size: 20.00px; -webkit-text-stroke: 0px rgba(0, 0, 0, 0.88)}\n" +
            "</style>\n" +
            "</head>\n" +
            "<body>\n" +
            "<p class=\"p1\"><span class=\"s1\">机器人</span></p>\n" +
            "<p class=\"p2\"><span class=\"s2\"><img src=\"https://files.example/app/user/81/0/IMGE_20250408153910.jpg\" width=\"378.672000\" height=\"504.896000\"></span><span class=\"s3\">这个世界他</span></p>\n" +
            "<p class=\"p3\"><span class=\"s2\"></span><br></p>\n" +
            "<p class=\"p4\"><span class=\"s4\">今天的</span><span class=\"s3\">微博</span></p>\n" +
            "</body>\n" +
            "</html>";


    private void initTools() {
        ll_tools = findViewById(R.id.ll_tools);
        img_add_file = findViewById(R.id.img_add_file);

        ll_tools2 = findViewById(R.id.ll_tools2);

        // Deletion removes the remote object first; the list entry goes only on success.
        mailFileAdapter = new MailFileAdapter(getContext(), mailFileBeanList, position -> {
            // 删除文件
            deleteFile(position);
        });
        mailFileAdapter.setEmptyView(findViewById(R.id.lv_no_data));

        ll_file = findViewById(R.id.ll_file);
        rv_file = findViewById(R.id.rv_file);
        rv_file.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addDivider(rv_file,1, R.color.color_0A000000);
        rv_file.setAdapter(mailFileAdapter);
        mailFileAdapter.updateEmptyView();
        findViewById(R.id.ll_add_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission(true);
            }
        });

        if (isStatusBarEnabled) {
            //监听软键盘弹出及高度
            com.gyf.immersionbar.ImmersionBar.with(this).keyboardEnable(true)
                    .statusBarDarkFont(titleVisible)
                    .setOnKeyboardListener((isShow, height) -> {
                        isShowKeyboard2 = isShow;
                        if (!isShowKeyboard && height>0) {
                            ViewUtils.setSize(ll_file,-1,height);
                            isShowKeyboard = true;
                        }
                        refreshToolsLayout2();
                    }).init();
        }
        img_add_file.setVisibility(View.GONE);
        //创建一个包含MyTypeBean对象的List集合
        int[] ids = {R.mipmap.ic_richtext_item_img,
                R.mipmap.ic_richtext_item_text_size,
                R.mipmap.ic_richtext_item_text_type,
                R.mipmap.ic_richtext_item_align,
                R.mipmap.ic_richtext_item_color,
                R.mipmap.ic_richtext_item_url};
        // Item type equals its index, 0 to 5, following the icon order above.
        for (int i = 0; i < ids.length; i++) {
            toolsList.add(createToolItem(i, ids[i]).setCanSelect(false));
        }
        toolTypeAdapter = new ToolItemAdapter(getContext(), toolsList, object -> {
            if (object instanceof MyTypeBean) {
                int type = ((MyTypeBean) object).getType();
                // Type 0 starts image picking, the last type opens attachments, and types 1 to 4
                // load listAll.get(type - 1) into the sub-tool row. For example, type 4 (colour
                // icon) loads colorItems.
                if (type == 0) {
                    //添加图片
                    requestStoragePermission(false);
                }else if (type == toolsList.size()-1){
                    //查看附件
                    showAttachmentPanel();
                } else {
                    //点击了工具栏
                    subToolList.clear();
                    subToolList.addAll(listAll.get(type - 1));
                    subToolAdapter.refresh();
                    toggleToolPanels(true);
                }
            }
        });

        rv_tools = findViewById(R.id.rv_tools);
        // Span equals the item count, so all six tools sit in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), toolsList.size());
        rv_tools.setLayoutManager(gridLayoutManager);
        rv_tools.setAdapter(toolTypeAdapter);
        listAll.clear();
        sizeItems = RichTextItemFactory.sizeItems();
        typeItems = RichTextItemFactory.styleItems();
        styleItems = RichTextItemFactory.alignItems();
        colorItems = RichTextItemFactory.colourItems();
        listAll.add(sizeItems);
        listAll.add(typeItems);
        listAll.add(styleItems);
        listAll.add(colorItems);
        rv_tools2 = findViewById(R.id.rv_tools2);
        // Seeded with the size group so the sub-tool row is never empty before the first tap.
        subToolList.addAll(listAll.get(0));
        rv_tools2.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        subToolAdapter = new EditorItemAdapter(getContext(), subToolList, (subPosition, editorItem) -> {
            // Item 0 of every group is the back control.
            if (subPosition == 0) {
                //返回按钮
                toggleToolPanels(false);
            } else {
                applyTextStyleItem(editorItem);
            }
        });
        // After each sub-tool refresh, toolbar item i + 1 is highlighted when group i has a
        // selection. For the align group, item 1 selected with neither item 4 nor 5 selected does
        // not count.
        subToolAdapter.setRefreshCallback(() -> {
            for (int i=0;i<listAll.size();i++){
                boolean hasSelect = RichTextItemFactory.hasSelection(listAll.get(i));
                if (hasSelect&&"textType_align".equals(listAll.get(i).get(0).getType())) {
                    if (styleItems.get(1).isSelect()&&!(styleItems.get(4).isSelect()||styleItems.get(5).isSelect())){
                        hasSelect = false;
                    }
                }
                toolsList.get(i+1).setSelect(hasSelect);
                toolTypeAdapter.refresh();
            }
        } );
        rv_tools2.setAdapter(subToolAdapter);


        //处理富文本编辑器
        initEditor();
    }
    private void initEditor() {
        mEditor = findViewById(R.id.re_main_editor);
        mEditor.setEditorFontSize(16);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setTextColor(CommonUtils.getColor2(R.color.textColor_cc000000));
        // Size 3 is also the value that deselecting a size item restores.
        mEditor.setFontSize(3);
        mEditor.setEditorBackgroundColor(Color.WHITE);
        // The same value serves as every padding side.
        int px = ViewUtils.pxToDp(16.0F);
        mEditor.setPadding(px, px, px, px);
        mEditor.setPlaceholder(getStringRes(R.string.please_input_content));
        ValueCallback callback=new ValueCallback<String>(){
            @Override
            public void onReceiveValue(String value) {
                syncStyleState(value);
            }
        };
        // Both text and decoration changes ask the page for its style state, which feeds
        // syncStyleState.
        mEditor.setOnTextChangeListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                //当文本改变时调用
                mEditor.getStyleState(callback);
                Log.d("mEditor", "html文本：" + text);
            }
        });
        mEditor.setOnDecorationChangeListener(new OnDecorationChangeListener() {
            @Override
            public void onDecorationChange(String text, List<DecorationType> types) {
                //当文本装饰或实体改变时调用
                mEditor.getStyleState(callback);
            }
        });
        if (!TextUtils.isEmpty(setContent))
            mEditor.setHtml(setContent);

    }

    /**
     * Size and colour toggle: a selected item applies its value and a deselected one restores the
     * initEditor defaults. Type and align items pass their style name on. Unknown types and null
     * items do nothing.
     */
    private void applyTextStyleItem(EditorItem editorItem) {
        if (editorItem == null || editorItem.getType() == null) return;
        switch (editorItem.getType()) {
            case "textType_size":
                if (editorItem.isSelect())
                    mEditor.setFontSize(editorItem.getFontSize());
                else
                    mEditor.setFontSize(3);
                break;

            case "textType_colour":

                if (editorItem.isSelect())
                    mEditor.setTextColor(CommonUtils.parseColorString(editorItem.getColor()));
                else
                    mEditor.setTextColor(CommonUtils.getColor2(R.color.textColor_cc000000));
                break;

            case "textType_type":
                mEditor.setStyleState(editorItem.getStyle());
                break;

            case "textType_align":
               mEditor.setStyleState(editorItem.getStyle());
                break;
        }
    }
    /**
     * The value is cleaned of quotes and split on commas, so an input of "a,b" in quotes yields
     * tags a and b. Every item is cleared first, then each selectable item whose style equals a
     * tag is marked.
     */
    private void syncStyleState(String html) {
        String[] activeTags = null;
        if (!TextUtils.isEmpty(html)) {
            html = html.replaceAll("\"", "");
            activeTags = html.replaceAll("\"", "").split(",");
        }
        if (activeTags == null)
            activeTags = new String[0];
        for (List<EditorItem> editorItems : listAll) {
            for (EditorItem editorItem : editorItems) {
                editorItem.setSelect(false);
            }
        }
        for (String activeTag : activeTags) {
            if (!TextUtils.isEmpty(activeTag)) {
                for (List<EditorItem> editorItems : listAll) {
                    for (EditorItem editorItem : editorItems) {
                        if (!editorItem.isCanSelect())
                            continue;
                        if (activeTag.equals(editorItem.getStyle())) {
                            editorItem.setSelect(true);
                        }
                    }
                }
            }
        }
        // Font size and colour arrive asynchronously, one after the other. subToolAdapter.refresh
        // runs only after both, which in turn fires the toolbar highlight callback.
        mEditor.getFontSize(new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                logMessage("getFontSize:" + value);
                if (!TextUtils.isEmpty(value)) {
                    // Quotes and px are stripped before parsing; a value that is not a number is
                    // logged and leaves the size items unmarked.
                    value = value.replaceAll("\"", "");
                    value = value.replaceAll("px", "");
                    try {
                        int fontSize = Integer.parseInt(value);
                        for (EditorItem editorItem : sizeItems) {
                            if (!editorItem.isCanSelect())
                                continue;
                            if (fontSize == editorItem.getFontSize()) {
                                editorItem.setSelect(true);
                                break;
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                mEditor.getTextColor(new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        try {
                            if (!TextUtils.isEmpty(value)) {
                                // An rgb(r, g, b) value is reduced to three integers and compared
                                // with each item's parsed colour. A value that splits into any
                                // other number of parts is skipped.
                                value = value.replaceAll("\"", "").trim();
                                value = value.replaceAll("rgb", "");
                                value = value.replaceAll(" ", "");
                                value = value.replace("(", "").replace(")", "");
                                String[] colorT = value.split(",");
                                if (colorT.length == 3) {
                                    int r = Integer.parseInt(colorT[0]);
                                    int gCol = Integer.parseInt(colorT[1]);
                                    int b = Integer.parseInt(colorT[2]);
                                    int color = Color.rgb(r, gCol, b);
                                    for (EditorItem editorItem : colorItems) {
                                        if (!editorItem.isCanSelect())
                                            continue;
                                        if (color == Color.parseColor(editorItem.getColor())) {
                                            editorItem.setSelect(true);
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        subToolAdapter.refresh();
                    }
                });
            }
        });
        AppLogger.debug(html);
    }
    private boolean isToSelectFile;
    /**
     * The panel is not shown here: the flag is set and the keyboard hidden, and
     * refreshToolsLayout2 shows ll_file when the keyboard-hidden event arrives.
     */
    private void showAttachmentPanel() {
        // 切换显示控制
        if (ll_file.getVisibility() != View.VISIBLE) {
            isToSelectFile = true;
            rv_file.setVisibility(View.VISIBLE);
            KeyboardUtils.hideKeyboard(et_name1);
        }
    }




    /**
     * The Uri is converted to a file off the main thread; the existence check and upload start
     * back on the main looper with isFile true.
     */
    private void handlePickedFile(Uri uri) {
        if (uri != null) {
            // 处理选中的文件
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = FileManager.uriToFile(uri,getContext());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (file.exists()) {
                                addAttachmentFromPath(file.getPath(),true);
                            } else
                                ToastUtils.showResId(R.string.file_acquisition_failure);
                        }
                    });
                }
            }).start();

        } else {
            // The extra 2 keeps this toast apart from the failure toast raised after conversion.
            ToastUtils.showShort(getStringRes(R.string.file_acquisition_failure)+"2");
        }
    }

    private void deleteFile(int position) {
        // The position is captured now and used by DeleteSuccessTask to remove the entry after the
        // remote delete.
        FileInfo fileUploadBean = mailFileBeanList.get(position).getFileUploadBean();
        // 删除远程图片和附件
        if (AppClient.getInstance().getOssService() == null)
            return;
        String objectName = fileUploadBean.getObjectKey();
        // 删除文件
        showLoadingDialog();
        DeleteObjectRequest deleteTask = new DeleteObjectRequest(AppClient.bucketName,objectName);
        AppClient.getInstance().getOssService().asyncDeleteObject(deleteTask, new DeleteCallback(this,position));
    }

    private void uploadFile(FileInfo fileInfo,boolean isFile) {
        logMessage(new Gson().toJson(fileInfo));
        String path = fileInfo.getLocalPath();
        String urlName = fileInfo.getObjectKey();
        logMessage("urlName:"+urlName);
        // The object key from addAttachmentFromPath is the remote name; upload progress is
        // ignored.
        PutObjectRequest task = new PutObjectRequest(AppClient.bucketName, urlName, path);
        OSSProgressCallback<PutObjectRequest> progressListener = new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long current, long total) {
                // 不处理上传进度
            }
        };
        task.setProgressCallback(progressListener);
        // The callback carries fileInfo and isFile so that success can route the result to the
        // attachment list or the editor.
        OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback = new UploadCallback(this,fileInfo,isFile);
        AppClient.getInstance().getOssService().asyncPutObject(task, callback);
    }

}
