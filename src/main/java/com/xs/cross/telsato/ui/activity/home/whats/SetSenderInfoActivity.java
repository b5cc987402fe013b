/*
 * Shows one sender account's profile (about, address, email, up to three websites, industry and
 * profile picture) and lets the user edit and save it. loadData checks senderId and then starts
 * two requests together: the sender lookup and the industry list. Each reply calls onRequestDone,
 * and fillInfo copies senderDataBean into the edit fields and their read-only labels only once
 * both have finished. senderDataBean is the shared state: collectInfo copies the fields back into
 * it, the industry dialog and the picture upload write into it directly, and saveSenderInfo posts
 * it. The right title button switches edit mode, which enables the fields and lets the dialogs
 * open.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.IndexCallback;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.SenderBean;
import com.xs.cross.telsato.bean.home.whats.SenderDataBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SelectImgBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonUtils;
import unnamed.ToastUtils;
import unnamed.TextViewHelper;
import unnamed.ImageLoader;
import unnamed.SelectImgDialog;
import unnamed.DialogHelper;
import unnamed.ViewUtils;
import unnamed.ApiUrls;
import com.telsato.tools.Callbacks;

/**
 * 修改发件人信息界面
 */
public class SetSenderInfoActivity extends BaseActivity {
    /**
     * Read from lastActivityBean in initView. loadData closes the screen when it is empty, and
     * saveSenderInfo sends it as the id.
     */
    public String senderId;
    public ImageView backImage;
    public ImageView headImage;
    public ImageView headImage2;
    public TextView verticalText;
    public TextView verticalText2;
    public EditText aboutEdit;
    public TextView aboutLabel;
    public View urlView1;
    public View urlView2;
    public EditText addressEdit;
    public TextView addressLabel;
    public EditText emailEdit;

    public EditText urlEdit1;
    public EditText urlEdit2;

    public TextView emailLabel;
    public EditText urlEdit3;

    public TextView urlLabel1;
    public TextView urlLabel2;
    public View addUrlView;
    public View dividerUrl2;
    public TextView urlLabel3;
    public View urlView3;
    public View dividerUrl3;

    /**
     * Replaced by onSenderLoaded with the looked-up bean, or with a new one when the reply carries
     * none. senderDataBean is then taken from it, and every later read and write uses that object.
     */
    public SenderBean senderBean = new SenderBean();
    public SenderDataBean senderDataBean = new SenderDataBean();

    public String editLabel = getStringRes(R.string.edit);
    public String saveLabel = getStringRes(R.string.save);
    /**
     * Set only by toggleEditMode. While it is false, the edit fields are disabled and the picture
     * picker and industry dialog return at once.
     */
    public boolean editing;

    /**
     * Industry name/code pairs, with getText as the shown name and getText2 as the code. It is
     * cleared and refilled by loadVerticalList, searched by fillInfo and handed to the industry
     * dialog.
     */
    public List<MyTypeBean> typeList = new ArrayList<>();
    /**
     * Created on the first call of showVerticalDialog and kept, so later calls show the same
     * dialog again.
     */
    public Dialog verticalDialog;

    public SelectImgDialog pictureDialog;
    public TextView rightButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_set_sender_info;
    }

    @Override
    public void loadData() {
        if (TextUtils.isEmpty(senderId)){
            ToastUtils.showResId(R.string.err_id_null);
            finish();
            return;
        }
        // The count of 2 matches the two requests started below. Each of their callbacks calls
        // onRequestDone once, and the form is filled only after both have answered.
        showLoadingDialogWithCount(2);
        loadSenderInfo();
        loadVerticalList();
    }

    /**
     * 保存账号信息
     */
    public final void saveSenderInfo() {
        // Sends what senderDataBean holds at this moment. collectInfo fills it when the soft
        // keyboard closes and when 保存 is pressed, the industry dialog sets the vertical code and
        // the image upload sets the picture URL.
        String url = ApiUrls.wsaSenderUpdate;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("id",senderId);
        // This is the industry code that the dialog stored, not the displayed name.
        bean.put("vertical",senderDataBean.getVertical());

        bean.put("about",senderDataBean.getAbout());
        bean.put("profilePictureUrl",senderDataBean.getProfilePictureUrl());
        bean.put("address",senderDataBean.getAddress());
        bean.put("email",senderDataBean.getEmail());
        bean.put("websites",senderDataBean.getWebsites());

        bean.setShowMsg(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    ToastUtils.showShort("成功");
                    // Refills the fields and labels from the bean that was just sent. collectInfo
                    // then reads them back, so each label's visibility follows the saved value.
                    fillInfo(senderDataBean);
                    collectInfo();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    public final void loadVerticalList() {
        String url = ApiUrls.wsaSenderVertical;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // The list is cleared before the result is checked, so a failed request leaves it
                // empty and showVerticalDialog then returns without opening.
                typeList.clear();
                logMessage("sender-行业列表:" + bean.getText());
                if (bean.isDataOk()) {
                    try {
                        JSONObject object = new JSONObject(bean.getText());
                        JSONArray data = object.getJSONArray("data");
                        // Each entry must hold string keys name and code. A JSONException stops
                        // the loop but keeps the entries already added.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject data1 = data.getJSONObject(i);
                            String name = data1.getString("name");
                            String code = data1.getString("code");
                            MyTypeBean myTypeBean = new MyTypeBean(name, code);
                            typeList.add(myTypeBean);
                        }
                    } catch (JSONException e) {
                        logMessage("行业列表e:" + e);
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
                // Runs on success and on failure alike, so the pair of requests started in
                // loadData still completes when this one fails.
                onRequestDone();
            }
        }));
    }

    @Override
    public void onRequestDone() {
        super.onRequestDone();
        // fillInfo needs both replies: senderDataBean from the sender lookup, and typeList to turn
        // the industry code into a name. collectInfo afterwards sets each label's visibility from
        // the filled text.
        if (isAllRequestsDone()){
            fillInfo(senderDataBean);
            collectInfo();
        }
    }

    @Override
    public void initView() {
        setTitleAndRefresh("账号设置");
        rightButton = getRightTextView();
        rightButton.setText(editLabel);
        rightButton.setOnClickListener(this::onEditClick);

        // Without an id from the previous screen, loadData later shows an error and finishes.
        if (lastActivityBean != null) {
            senderId = lastActivityBean.getId();
        }
        backImage = findViewById(R.id.img_wa_back);
        headImage = findViewById(R.id.img_head);
        headImage2 = findViewById(R.id.img_head2);
        verticalText = findViewById(R.id.tv_select_vertical);
        verticalText2 = findViewById(R.id.tv_vertical2);

        headImage.setOnClickListener(this::onHeadClick);
        verticalText.setOnClickListener(this::onVerticalClick);

        aboutEdit = findViewById(R.id.et_about);
        aboutLabel = findViewById(R.id.tv_about);
        addressEdit = findViewById(R.id.et_address);
        addressLabel = findViewById(R.id.tv_address);
        emailEdit = findViewById(R.id.et_email);
        emailLabel = findViewById(R.id.tv_email);
        addUrlView = findViewById(R.id.view_add_url);
        dividerUrl2 = findViewById(R.id.view_divider_url2);
        dividerUrl3 = findViewById(R.id.view_divider_url3);
        urlView1 = findViewById(R.id.view_url1);
        urlView2 = findViewById(R.id.view_url2);
        urlView3 = findViewById(R.id.view_url3);

        urlEdit1 = findViewById(R.id.et_url1);
        urlEdit2 = findViewById(R.id.et_url2);
        urlEdit3 = findViewById(R.id.et_url3);

        urlLabel1 = findViewById(R.id.tv_url1);
        urlLabel2 = findViewById(R.id.tv_url2);
        urlLabel3 = findViewById(R.id.tv_url3);

        addUrlView.setOnClickListener(this::onAddUrlClick);

        // Posted so it runs after layout, when the back image has a measured width and height to
        // copy.
        backImage.post(this::blurInfoView);
        setKeyboardListener(this::onEditStateChanged);
        // The button still reads editLabel at this point, so this call sets editing to true. The
        // screen opens with the fields enabled and the button reading saveLabel, and no save is
        // sent.
        toggleEditMode();
    }

    /**
     * 切换编辑状态
     */
    public void toggleEditMode() {
        String text = rightButton.getText().toString();
        // The mode is taken from the button text. If the button reads editLabel, editing starts
        // now; if it reads saveLabel, editing ends.
        editing = text.equals(editLabel);

        text = (editing) ? saveLabel : editLabel;
        rightButton.setText(text);

        int colorRes = (editing) ? R.color.my_theme_color : R.color.textColor_333333;
        rightButton.setTextColor(CommonUtils.getColor2(colorRes));

        aboutEdit.setEnabled(editing);
        addressEdit.setEnabled(editing);
        emailEdit.setEnabled(editing);
        urlEdit1.setEnabled(editing);
        urlEdit2.setEnabled(editing);
        urlEdit3.setEnabled(editing);

        // Saving happens only when editing ends, so each save press both locks the fields and
        // sends the request, with what the fields hold now (the keyboard may still be open).
        if (!editing){
            collectInfo();
            saveSenderInfo();
        }
    }

    /**
     * 加载账号信息
     */
    public final void loadSenderInfo(){
        // The reply goes to onSenderLoaded, which counts as one of the two requests started in
        // loadData.
        SendStatisticsHolder.findSenderBean(getContext(), senderId, false, this::onSenderLoaded);
    }

    private void onSenderLoaded(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            senderBean = (SenderBean) bean.getObjectBean();
            if (senderBean == null) {
                senderBean = new SenderBean();
            }
            // From here on, collectInfo, the industry dialog and the picture upload all write into
            // this data bean.
            senderDataBean = senderBean.getDataBean();

            // Name and phone are set only here and have no edit field.
            setTextOrEmptyById(R.id.tv_name, senderBean.getName());
            setTextOrEmptyById(R.id.tv_phone, senderBean.getSenderName());
        } else {
            ToastUtils.showHttpError(bean);
        }
        onRequestDone();
    }

    private void blurInfoView() {
        int height = backImage.getHeight();
        int width = backImage.getWidth();

        View infoScroll = findViewById(R.id.sv_info);
        // Makes the info scroll view exactly as large as the back image.
        ViewUtils.setSize(infoScroll, width, height);
    }

    public final void fillInfo(SenderDataBean bean) {
        if (bean != null) {
            String about = bean.getAbout();
            setEditAndLabel(aboutEdit, aboutLabel, about);

            String address = bean.getAddress();
            setEditAndLabel(addressEdit, addressLabel, address);

            String email = bean.getEmail();
            setEditAndLabel(emailEdit, emailLabel, email);

            // 按行业代码查找对应的行业名称
            String vertical = bean.getVertical();
            // A non-empty code with no match in typeList leaves the shown industry text unchanged;
            // only an empty code clears it. For example, code "x" against a list that lacks "x"
            // keeps the previous text.
            if (!TextUtils.isEmpty(vertical)) {
                for (MyTypeBean myTypeBean : typeList) {
                    if (vertical.equals(myTypeBean.getText2())) {
                        setVerticalText(myTypeBean.getText());
                        break;
                    }
                }
            } else {
                setVerticalText("");
            }

            // Reads the field senderDataBean, not the argument. Every call in this class passes
            // that same field.
            loadHeadImages();
            String[] websites = bean.getWebsites();
            // All three rows are cleared first, so a shorter list leaves no old entries behind.
            // Entries past the third are ignored, and a null array leaves row visibility as it
            // was. For example, ["a.com","b.com"] fills rows 1 and 2, shows row 2, hides row 3 and
            // hides the add button.
            setEditAndLabel(urlEdit1, urlLabel1, "");
            setEditAndLabel(urlEdit2, urlLabel2, "");
            setEditAndLabel(urlEdit3, urlLabel3, "");
            if (websites != null) {
                updateUrlVisibility(websites.length);
                if (websites.length > 0) {
                    setEditAndLabel(urlEdit1, urlLabel1, websites[0]);
                }
                if (websites.length > 1) {
                    setEditAndLabel(urlEdit2, urlLabel2, websites[1]);
                }
                if (websites.length > 2) {
                    setEditAndLabel(urlEdit3, urlLabel3, websites[2]);
                }
            }
        }
    }

    /**
     * 设置编辑框和文本框
     * @param edit 编辑框
     * @param textView 文本框
     * @param str 文本内容
     */
    public final void setEditAndLabel(EditText edit,TextView textView,String str){
        // Puts the same text into the editable field and its read-only label, so the two match.
        TextViewHelper.setTextAndSelectEnd(edit, str);
        textView.setText(str);
    }

    /**
     * x is the number of websites. Below 2 the add button shows and row 2 is hidden. At 2 or more
     * row 2 shows and the add button is hidden. Row 3 shows at 3 or more.
     */
    public final void updateUrlVisibility(int x) {
        logMessage("网站："+x);
        TextViewHelper.setVisibleOrGone(addUrlView,x < 2);
        TextViewHelper.setVisibleOrGone(dividerUrl2,x >= 2);
        TextViewHelper.setVisibleOrGone(urlView2,x >= 2);
        TextViewHelper.setVisibleOrGone(urlLabel2,x >= 2);
        TextViewHelper.setVisibleOrGone(dividerUrl3,x >= 3);
        // Row 1 is never hidden here, and the visibility of urlLabel3 is left to addVisibleText.
        TextViewHelper.setVisibleOrGone(urlView3,x >= 3);
    }

    public final void setVerticalText(String text){
        verticalText.setText(text);
        verticalText2.setText(text);
    }

    /**
     * 显示选择行业对话框
     */
    public void showVerticalDialog() {
        // Does nothing outside edit mode, or before any industries have loaded.
        if (!editing){
            return;
        }

        if (typeList.size() == 0) {
            return;
        }
        if (verticalDialog == null) {
            LDialogBean bean = new LDialogBean();
            bean.setTitle("选择行业");
            bean.setList(typeList);
            bean.h = 0;
            verticalDialog = DialogHelper.createListDialogWithOk(getContext(), bean.setSelectClick(new IndexCallback() {
                @Override
                public void accept(int p) {
                    // p indexes typeList. Only the code goes into senderDataBean, while the name
                    // goes to both industry text views.
                    MyTypeBean myTypeBean = typeList.get(p);
                    verticalText2.setText(myTypeBean.getText());
                    verticalText.setText(myTypeBean.getText());
                    senderDataBean.setVertical(myTypeBean.getText2());
                }
            }));
        } else {
            verticalDialog.show();
        }
    }

    public final void showImagePicker() {
        if (!editing){
            return;
        }

        // Built once. Uploads use the activity's loading dialog, and the uploaded URL is passed to
        // onImageUploaded.
        if (pictureDialog == null) {
            pictureDialog = new SelectImgDialog();
            pictureDialog.progressDialog = getLoadingDialog();
            pictureDialog.setSelectImgBean(new SelectImgBean().setUploadFile(true).setCrop(true).setReplace(true));
            pictureDialog.setCallback(s -> onImageUploaded(s));
        }
        if (pictureDialog != null) {
            pictureDialog.show(getSupportFragmentManager(), "");
        }
    }

    private void onImageUploaded(String url){
        // Closes the loading dialog the picker was given, then stores the URL so the next save
        // sends it and both head images show it.
        dismissLoadingDialog();
        logMessage("图片上传结果:" + url);
        senderDataBean.setProfilePictureUrl(url);
        loadHeadImages();
    }

    public final void loadHeadImages() {
        String profilePictureUrl = senderDataBean.getProfilePictureUrl();
        // Both head images always show the same picture URL.
        ImageLoader.load(getContext(), profilePictureUrl, headImage);
        ImageLoader.load(getContext(), profilePictureUrl, headImage2);
    }

    /**
     * 收集信息，格式化成bean
     */
    public final void collectInfo() {
        // An empty field is stored as an empty string here, whereas collectWebsites drops empty
        // rows.
        senderDataBean.setAbout(readTextField(aboutEdit, aboutLabel));
        senderDataBean.setAddress(readTextField(addressEdit, addressLabel));
        senderDataBean.setEmail(readTextField(emailEdit, emailLabel));
        senderDataBean.setWebsites(collectWebsites());
    }

    /**
     * Rows 1 to 3 are read, and each row counts only if it is visible and non-empty. For
     * example, with row 1 "a.com" and row 2 hidden, the result is ["a.com"]. With nothing filled
     * in, the result is an empty array.
     */
    public final String[] collectWebsites() {
        List<String> websites = new ArrayList<>();
        addVisibleText(websites, urlView1, urlEdit1, urlLabel1);
        addVisibleText(websites, urlView2, urlEdit2, urlLabel2);
        addVisibleText(websites, urlView3, urlEdit3, urlLabel3);
        return websites.toArray(new String[0]);
    }

    public static void addVisibleText(List<String> out, View container, EditText editText, TextView label) {
        String text = editText.getText().toString();
        // The label is updated even when its row is hidden. Only the returned list depends on the
        // row being visible.
        label.setText(text);
        TextViewHelper.setVisibleOrGone(label, !TextUtils.isEmpty(text));
        if (container.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(text)) {
            out.add(text);
        }
    }

    public final String readTextField(EditText editText, TextView label) {
        String text = editText.getText().toString();
        // The label shows only when there is text, but the text is returned even when it is empty.
        TextViewHelper.setVisibleOrGone(label, !TextUtils.isEmpty(text));
        label.setText(text);
        return text;
    }

    private void onEditClick(View v) {
        toggleEditMode();
    }

    private void onHeadClick(View v){
        showImagePicker();
    }

    private void onVerticalClick(View v){
        showVerticalDialog();
    }

    private void onAddUrlClick(View v){
        // Shows row 2 and hides the add button. The only other caller is fillInfo, so row 3
        // appears only when the loaded data has three or more websites.
        updateUrlVisibility(2);
    }

    private void onEditStateChanged(boolean opened, int offset) {
        // Closing the keyboard copies the fields into senderDataBean without saving. Only the save
        // press in toggleEditMode sends them.
        if (!opened) {
            collectInfo();
        }
    }

}
