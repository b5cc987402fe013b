/*
 * Creates an organisation from a name and a radio choice. The first option shows the license
 * upload area and the second hides it. On submit, the visibility of that area chooses between the
 * certification endpoint, which needs a picked license image, and the plain save endpoint; on
 * success OrgInfoActivity is opened. The activity registers for EventBus in initView and
 * unregisters in onDestroy, and OrgInfoBean or UserBus events refresh the phone and id labels from
 * MyApp.getUserInfo(). MyApp.startSdkManager runs in loadData and again after a successful submit.
 */
package com.xs.cross.telsato.ui.activity.my.org;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SelectImgBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.TextViewHelper;
import unnamed.ImageLoader;
import unnamed.SelectImgDialog;
import unnamed.DialogHelper;
import unnamed.ApiUrls;

import org.greenrobot.eventbus.ThreadMode;

public class CreateOrgActivity extends BaseActivity implements View.OnClickListener {

    public EditText firmNameEdit;
    public TextView firmIdView,phoneView;
    public View uploadLayout;
    public ImageView licenseImg;
    public SelectImgDialog imagePicker;

    /**
     * Set by the image picker's callback and empty until an image is chosen. Only the certified
     * submit requires it.
     */
    public String licensePath;

    @Override
    public void initView() {
        setTitleRes(R.string.create_org);

        // Registered before any event can arrive, and paired with the unregister call in
        // onDestroy.
        registerEventBus();
        firmNameEdit=findViewById(R.id.et_firm_name);
        firmIdView=findViewById(R.id.tv_firm_id);
        phoneView=findViewById(R.id.tv_phone);
        uploadLayout=findViewById(R.id.ll_upload);
        licenseImg=findViewById(R.id.img);

        TextViewHelper.bindSearchAction(firmNameEdit, findViewById(R.id.img_delete1), null, null);

        int[] resTestColor={R.color.textColorHint_5c000000, R.color.my_theme_color};
        RadioGroup rg=findViewById(R.id.rg);
        RadioButton[] rbs={findViewById(R.id.rb1),findViewById(R.id.rb2)};
        // The selected index goes to toggleUpload, so the radio choice decides which endpoint
        // submitOrg later uses.
        TextViewHelper.bindRadioColors(rg, rbs, resTestColor[0], resTestColor[1], index -> toggleUpload(index));

        findViewById(R.id.img_help).setOnClickListener(this);
        findViewById(R.id.ll_add_img).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        MyApp.startSdkManager();
    }

    /**
     * Both event types run on the main thread and only refresh the two labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrgInfoBean eventBean){
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus userBus) {
        refreshUserInfo();
    }

    public final void refreshUserInfo(){
        UserInfoBean infoBean= MyApp.getUserInfo();
        // When user info is null, the labels keep their current text.
        if(infoBean!=null){
            setTextOrEmpty(phoneView,infoBean.getOrgPhone());
            setTextOrEmpty(firmIdView, infoBean.getOrgShowId());
        }
    }

    private void toggleUpload(int index){
        // Index 0 makes the area VISIBLE and any other index makes it GONE. submitOrg reads this
        // visibility.
        uploadLayout.setVisibility(index==0?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_add_img) {
            showImagePicker();
        } else if (id == R.id.tv_ok) {
            String firmName=firmNameEdit.getText().toString();
            // An empty name shows a hint and stops before any request is built.
            if(TextUtils.isEmpty(firmName)){
                ToastUtils.showResId(R.string.please_input_org_name);
                return;
            }
            submitOrg(firmName);
        } else if (id == R.id.img_help) {
            DialogHelper.createHelpImageDialog(getBaseActivity(),new MyTypeBean().setImgId(R.mipmap.ic_help_firm_license));
        }
    }

    public final void showImagePicker(){
        // The picker is built once. It shares the activity's loading dialog, and its callback
        // dismisses that dialog after the chosen image is loaded into the preview.
        if(imagePicker==null){
            imagePicker=new SelectImgDialog();
            imagePicker.progressDialog = getLoadingDialog();
            // Selection uploads the file, skips cropping and replaces any earlier pick.
            imagePicker.setSelectImgBean(new SelectImgBean().setUploadFile(true).setCrop(false).setReplace(true));
            imagePicker.setCallback(new Callbacks.StringCallback() {
                @Override
                public void accept(String path) {
                    Base0Activity.logMessage("图片选择结果："+path);
                    licensePath=path;
                    ImageLoader.loadImage(getContext(),licensePath,licenseImg);
                    dismissLoadingDialog();
                }
            });
        }
        if(imagePicker!=null){
            imagePicker.show(getSupportFragmentManager(),"");
        }
    }

    public final void submitOrg(String firmName){
        // a visible upload area means a certified organisation, which needs a license image
        boolean isCert = uploadLayout.getVisibility()==View.VISIBLE;
        String url = isCert? ApiUrls.orgInfoCert:ApiUrls.orgInfoSave;
        HttpGetBean getBean = new HttpGetBean(url);

        getBean.put("name",firmName);
        // The missing-license check runs after the name was put, so an early return just drops
        // this bean.
        if(isCert && TextUtils.isEmpty(licensePath)){
            ToastUtils.showResId(R.string.please_upload_license);
            return;
        }
        // The license is put for both endpoints. On the save path it carries whatever was last
        // picked.
        getBean.put("license",licensePath);
        getBean.setShowDialog(true).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean t) {
                if(t.isDataOk()){
                    // On success the org info screen opens and the SDK manager restarts; this
                    // activity is not finished here.
                    startActivityClass(OrgInfoActivity.class);
                    MyApp.startSdkManager();
                }else{
                    ToastUtils.showHttpError(t);
                }
            }
        }));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_org;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initView, so this activity stops receiving
        // events once it is destroyed.
        unregisterEventBus();
    }
}
