/*
 * Builds a feedback form with three parts: a single-choice list of four feedback types, a text box
 * capped at maxLength characters, and a horizontal strip of image slots bounded by maxImageCount.
 * typeList and imageList are shared with their adapters, so edits to the lists show after a
 * refresh. Tapping the empty slot opens a lazily created SelectImgDialog, and its callback inserts
 * the returned string at the front of imageList. Submitting sends the selected type, the text and
 * every image string in one POST, and the screen finishes once the server reports success.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.StringCallback;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SelectImgBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.FeedbackImageAdapter;
import unnamed.FeedbackTypeAdapter;
import unnamed.RecyclerUtil;
import unnamed.SelectImgDialog;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import com.telsato.tools.Callbacks;

public class FeedbackActivity extends BaseActivity {
    /**
     * Both lists hold MyTypeBean items. In imageList, an item with null text is the add-image
     * slot, and an item with text holds the result string of a picked image.
     */
    public List<MyTypeBean> typeList = new ArrayList<>(),
            imageList = new ArrayList<>();
    public FeedbackTypeAdapter typeAdapter;
    public FeedbackImageAdapter imageAdapter;

    public RecyclerView typeRecycler, imageRecycler;
    public TextView sizeText, submitButton;
    public EditText contentEdit;
    public SelectImgDialog imagePickerDialog;

    /**
     * maxImageCount bounds the whole imageList, add slot included. maxLength is both the input
     * filter limit and the denominator of the counter text.
     */
    public int maxImageCount = 3,
            maxLength = 200;

    /**
     * The click handler and submitFeedback treat an item whose text is null as the add slot, and
     * this no-argument bean is used as that slot.
     */
    public final MyTypeBean createAddItem() {
        return new MyTypeBean();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.help_and_feedback2);

        typeList.add(new MyTypeBean(getStringRes(R.string.feedback_type_product)));
        typeList.add(new MyTypeBean(getStringRes(R.string.feedback_type_account)));
        typeList.add(new MyTypeBean(getStringRes(R.string.feedback_type_bug)));
        typeList.add(new MyTypeBean(getStringRes(R.string.feedback_type_tsukkomi)));
        // Preselects the first type so the submit loop normally finds a selection. Whichever item
        // is selected at submit time is the one sent.
        typeList.get(0).setSelect(true);
        typeAdapter = new FeedbackTypeAdapter(getContext(), typeList);

        // The list starts with only the add slot, so the first tap on the strip opens the picker.
        imageList.add(createAddItem());
        // The item without text is the "add image" placeholder
        imageAdapter = new FeedbackImageAdapter(getContext(), imageList, maxImageCount,
                obj -> {
                    if (obj instanceof MyTypeBean) {
                        MyTypeBean typeBean = (MyTypeBean) obj;
                        // Only the text-less add slot opens the picker. Taps on already picked
                        // images do nothing here.
                        if (typeBean.getText() == null) {
                            showImagePicker();
                        }
                    }
                });

        contentEdit = findViewById(R.id.et_content);
        sizeText = findViewById(R.id.tv_size);
        submitButton = findViewById(R.id.tv_ok);
        typeRecycler = findViewById(R.id.rv_type);
        imageRecycler = findViewById(R.id.rv_img);

        typeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        imageRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));

        RecyclerUtil.addLineDivider(typeRecycler,
                1, R.color.color_0A000000);
        RecyclerUtil.addSpaceDivider(imageRecycler,
                6, R.color.transparent, 0, 0);

        typeRecycler.setAdapter(typeAdapter);
        imageRecycler.setAdapter(imageAdapter);

        // Submit starts with the disabled style because the box is empty. The text listener below
        // turns it back on once text exists.
        CommonUtils.setEnabledStyle(submitButton, false);

        // LengthFilter truncates typed or pasted text to maxLength, so the counter tops out at
        // 200/200.
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        };
        contentEdit.setFilters(filters);

        setFocusResetEditTexts(contentEdit);

        TextViewHelper.addTextListener(contentEdit,
                str -> {
                    // For example, 37 typed characters show "37/200".
                    sizeText.setText(str.length() + "/" + maxLength);
                    CommonUtils.setEnabledStyle(submitButton, !TextUtils.isEmpty(str));
                });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again on click, since the handler runs whatever style the button has. It
                // returns early when the field is empty.
                if (StringUtils.isViewEmptyWithToast(contentEdit)) {
                    return;
                }

                String typeStr = null;
                // Takes the first selected type. If none is selected, typeStr stays null and the
                // toast branch runs instead.
                for (MyTypeBean typeBean : typeList) {
                    if (typeBean.isSelect()) {
                        typeStr = typeBean.getText();
                        break;
                    }
                }

                if (typeStr != null) {
                    String contentStr = contentEdit.getText().toString();
                    submitFeedback(typeStr, contentStr);
                } else {
                    ToastUtils.showResId(R.string.please_select_feedback_type);
                }
            }
        });
    }

    /**
     * Collects only items with text, so the add slot is skipped. With two picked images plus the
     * slot, urls holds two strings.
     */
    public final void submitFeedback(String type, String content) {
        List<String> urls = new ArrayList<>();
        for (MyTypeBean typeBean : imageList) {
            if (typeBean.getText() != null) {
                urls.add(typeBean.getText());
            }
        }

        HttpGetBean getBean = new HttpGetBean(ApiUrls.userFeedback);
        getBean.put("type", type);
        getBean.put("content", content);
        // The images parameter is added only when the comma-joined list is non-empty, so a
        // submission without pictures omits it entirely.
        if (!TextUtils.isEmpty(StringUtils.joinCommas(urls))) {
            getBean.put("images", StringUtils.joinCommas(urls));
        }

        getBean.setShowDialog(true)
                .setShowMsg(true)
                .setPost();
        HttpUtils.request(getContext(),
                getBean.setOnFinish(new HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean returnBean) {
                        // On success a toast shows and the screen closes. On failure it stays
                        // open, keeping the entered text for another try.
                        if (returnBean.isDataOk()) {
                            ToastUtils.showResId(R.string.submit_successfully);

                            finish();
                        } else {
                            ToastUtils.showHttpError(returnBean);
                        }
                    }
                }));
    }

    /**
     * The dialog is built once and reused. Its callback is attached only at creation and reads
     * imageList and imageAdapter at the moment a result arrives.
     */
    public final void showImagePicker() {
        if (imagePickerDialog == null) {
            imagePickerDialog = new SelectImgDialog();
            // The dialog gets the activity's loading dialog, and the callback below dismisses it
            // after each result.
            imagePickerDialog.progressDialog = getLoadingDialog();
            imagePickerDialog.setSelectImgBean(new SelectImgBean()
                    .setUploadFile(true)
                    .setCrop(false)
                    .setReplace(false));

            imagePickerDialog.setCallback(new StringCallback() {
                @Override
                public void accept(String str) {
                    logMessage("图片选择结果：" + str);

                    // When the list is full, the last item is dropped before inserting at index 0.
                    // Example with max 3: [add] becomes [A, add], then [B, A, add]; the third pick
                    // removes the add slot, giving [C, B, A], after which no slot is left to tap.
                    if (imageList.size() >= maxImageCount) {
                        int index = imageList.size() - 1;

                        imageList.remove(index);
                    }
                    imageList.add(0, new MyTypeBean(str));
                    if (imageAdapter != null) {
                        imageAdapter.refresh();
                    }

                    dismissLoadingDialog();
                }
            });
        }

        if (imagePickerDialog != null) {
            // Shown through the support fragment manager with an empty tag.
            imagePickerDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Nothing to load here; all setup happens in initView.
     */
    @Override
    public void loadData() {
    }
}
