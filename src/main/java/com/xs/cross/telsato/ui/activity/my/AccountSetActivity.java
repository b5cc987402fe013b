/*
 * Account settings screen that shows the logged-in user's profile and saves edits one field at a
 * time. Each row's click either opens an editor, the avatar picker or the gender dialog, or moves
 * to another screen. Text editors come back through onActivityResult with request code 204. The
 * fieldKey and fieldValue pair, shared between the click handlers, the dialog and the result
 * handler, tells updateUserInfo which server field to post, and a successful save updates only the
 * matching view. A UserBus event reloads every field from MyApp's stored user info.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks.StringCallback;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SelectImgBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BasePermissionActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.SelectImgDialog;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.Nullable;

/*
 * 用户设置-账号设置
 * */
public class AccountSetActivity extends BasePermissionActivity implements View.OnClickListener
{
    public TextView nameText;
    public TextView phoneText;
    public TextView firmText;
    public ImageView headImage;
    public TextView passwordText;
    public TextView sexText;
    public TextView emailText;
    public TextView msgText;
    /**
     * Gender options shown by the sex dialog; filled only once, when that dialog is first built.
     */
    public List<MyTypeBean> typeList = new ArrayList<>();
    /**
     * Gender type from the last refresh, used to preselect the matching option in the dialog.
     */
    public int sex;
    /**
     * Created on the first showSexDialog call and then reused.
     */
    public Dialog dialog2;
    /**
     * Server field name for the pending edit; it must be set before an editor opens so
     * onActivityResult knows what to save.
     */
    public String fieldKey;
    /**
     * Value for the pending edit; updateUserInfo's success handler reads this field for name,
     * email and sex.
     */
    public String fieldValue;

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_account_set;
    }

    @Override
    public void initView()
    {
        requireLogin = true;
        // Paired with unregisterEventBus in onDestroy; while registered, UserBus events trigger
        // refreshUserInfo.
        registerEventBus();
        boolean isTestMode = MyApp.isTest();
        // The "-test" title suffix appears only when test mode is on and the default API host is
        // in use.
        boolean showTitleTest = isTestMode && AppSettings.isDefaultApiHost();
        if (isTestMode)
        {
            Base0Activity.logMessage("getToken:" + MyApp.getToken2());
        }
        String oldTitle = BaseActivity.getStringRes(R.string.account_settings);
        String newTitle = showTitleTest ? oldTitle+"-test" : oldTitle;
        setTitleAndRefresh(newTitle);
        headImage = (ImageView) findViewById(R.id.img_head);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        nameText = (TextView) findViewById(R.id.tv_name);
        firmText = (TextView) findViewById(R.id.tv_firm);

        sexText = (TextView) findViewById(R.id.tv_sex);
        passwordText = (TextView) findViewById(R.id.tv_password);
        emailText = (TextView) findViewById(R.id.tv_email);
        msgText = (TextView) findViewById(R.id.tv_msg);
        headImage.setOnClickListener(this);
        findViewById(R.id.view_phone).setOnClickListener(this);
        findViewById(R.id.view_name).setOnClickListener(this);
        findViewById(R.id.view_firm_name).setOnClickListener(this);
        findViewById(R.id.view_sex).setOnClickListener(this);
        findViewById(R.id.view_password).setOnClickListener(this);
        findViewById(R.id.view_email).setOnClickListener(this);
        findViewById(R.id.view_msg).setOnClickListener(this);
        findViewById(R.id.go_logout_account).setOnClickListener(this);
    }

    @Override
    public void loadData()
    {
        refreshUserInfo();
    }

    public final void refreshUserInfo()
    {
        // Guards the event-driven path, because UserBus can arrive when this activity's views
        // should no longer be touched.
        if(ActivityStack.isActivityGone(this)){
            return;
        }
        UserInfoBean bean = MyApp.getUserInfo();
        // Cleared first, so the organization text is blank when the stored user info is empty and
        // the rest of the block is skipped.
        firmText.setText("");
        if (!bean.isNull())
        {
            ImageLoader.load(getContext(), bean.getAvatar(), headImage);
            setTextOrEmpty(phoneText, bean.getPhone());
            setTextOrEmpty(nameText, bean.getShowName());
            sex = bean.getSex();
            setTextOrEmpty(sexText, SelectOptionUtils.getGenderTextByType(sex));
            setTextOrEmpty(emailText, bean.getEmail());

            // The certification level indexes this array: 0 asks the user to certify, 1 shows the
            // organization name, 2 shows in progress and 3 shows failed. The level must be from 0
            // to 3.
            String[] stringArray = {BaseActivity.getStringRes(R.string.firm_go_attestation), bean.getOrgName(),
                    BaseActivity.getStringRes(R.string.firm_attestation_ing),
                    BaseActivity.getStringRes(R.string.firm_attestation_fail)};
            int orgAuth = AccountUtils.getCertStateLevel();
            setTextOrEmpty(firmText, stringArray[orgAuth]);

            // A hasPassword value of 1 labels the row as modifiable; any other value shows not set
            // yet.
            boolean setPwd = bean.getHasPassword() == 1;
            int rid = setPwd ? R.string.Modify : R.string.not_set_yet;
            passwordText.setText(rid);
        }
    }

    /**
     * 显示性别选择
     */
    public Dialog showSexDialog()
    {
        // The preselection is computed only when the dialog is first built. Later calls just show
        // the existing dialog, so the checked option can lag behind a sex value that changed after
        // that.
        if (dialog2 == null)
        {
            typeList.clear();
            typeList.addAll(SelectOptionUtils.buildGenderOptions(false));
            for (MyTypeBean bean : typeList)
            {
                // Stops at the first option whose type equals the current sex; if none matches,
                // nothing is preselected.
                if (sex == bean.getType())
                {
                    bean.setSelect(true);
                    break;
                }
            }
            dialog2 = DialogHelper.createPopupRecyclerSimple(getContext(),
                    BaseActivity.getStringRes(R.string.Preferred_Gender), typeList, true, index -> {
                                // Choosing an option with type 2, for example, sets fieldValue to
                                // "2" and posts sex=2 at once.
                                fieldKey = "sex";
                                fieldValue = "" + typeList.get(index).getType();
                                updateUserInfo( fieldKey, fieldValue);
                            }
                    );
        } else
        {
            dialog2.show();
        }
        return dialog2;
    }

    public final void updateUserInfo( final String key,final String value)
    {
        // Posts the user id plus one key/value pair to the save endpoint, showing the loading
        // dialog and server messages.
        HttpGetBean getBean = new HttpGetBean(ApiUrls.orgUserSave);
        getBean.setLoadDialog(getLoadingDialog()).setShowMsg(true);
        getBean.put("id", MyApp.getUserId2());
        getBean.put(key, value);
        getBean.setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(result -> {
            if (result.isDataOk())
            {
                // On success the SDK manager is restarted, and then only the view for the saved
                // key is updated locally without reloading the profile.
                MyApp.startSdkManager();
                if(key!=null){
                    switch (key){
                        case "avatar":
                            // The avatar uses the value parameter, whereas the name, email and sex
                            // branches read the shared fieldValue field.
                            ImageLoader.load(getContext(), value, headImage);
                            break;
                        case "name":
                            nameText.setText(fieldValue);
                            break;
                        case "email":
                            emailText.setText(fieldValue);
                            break;
                        case "sex":
                            // If fieldValue is not an integer, s stays 0 and the gender text for
                            // type 0 is shown.
                            int s = 0;
                            try
                            {
                                s = Integer.parseInt(fieldValue);
                            } catch (NumberFormatException e)
                            {
                                e.printStackTrace();
                            }
                            setTextOrEmpty(sexText, SelectOptionUtils.getGenderTextByType(s));
                            break;
                    }
                }
                ToastUtils.showResId(R.string.Modified_success);
            } else
            {
                ToastUtils.showHttpError(result);
            }
        }));
    }

    /**
     * Created lazily on the first avatar tap and kept for later taps.
     */
    public SelectImgDialog avatarPicker;

    public final void showAvatarPicker()
    {
        if (avatarPicker == null)
        {
            avatarPicker = new SelectImgDialog();
            avatarPicker.progressDialog = getLoadingDialog();
            // Configured to crop and upload the chosen image; the callback receives the uploaded
            // image's URL and saves it as the avatar.
            avatarPicker.setSelectImgBean(new SelectImgBean().setUploadFile(true).setCrop(true).setReplace(true));
            avatarPicker.setCallback(new StringCallback()
            {
                @Override
                public void accept(String imgUrl)
                {
                    Base0Activity.logMessage("图片上传结果:" + imgUrl);
                    updateUserInfo( "avatar", imgUrl);
                }
            });
        }
        if (avatarPicker != null)
        {
            avatarPicker.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without an intent is ignored.
        if (resultCode == RESULT_OK && data != null)
        {
            switch (requestCode)
            {
                // Request code 204 is shared by the name, email and phone editors, so fieldKey
                // decides what happens with the returned keyString. A blank result is ignored, a
                // phone result is only displayed, and any other key is posted to the server.
                case 204:
                    fieldValue = data.getStringExtra("keyString");
                    if(!StringUtils.isBlank(fieldValue)){
                        if("phone".equals(fieldKey)){
                            setTextOrEmpty(phoneText, fieldValue);
                        }else{
                            updateUserInfo(fieldKey, fieldValue);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.go_logout_account:
                ActivityNavigator.startActivitySimple(getContext(), LogoutAccountActivity.class);
                break;
            case R.id.view_name:
                fieldKey = "name";
                String oldInfo = nameText.getText().toString();
                // Opens the text editor for result code 204 with the current name as its starting
                // text.
                ActivityNavigator.openUpdateText(getContext(),
                        BaseActivity.getStringRes(R.string.rename),
                        oldInfo,
                        BaseActivity.getStringRes(R.string.rename),
                        12,
                        204
                );
                break;
            case R.id.img_head:
                showAvatarPicker();
                break;
            case R.id.view_phone:
                fieldKey = "phone";
                // Passes no extra string; the phone screen returns the new number under code 204,
                // and that number is displayed without being posted here.
                ActivityNavigator.openActivityWithStringForResult(getContext(), UpdatePhoneActivity.class, null, 204);
                break;
            case R.id.view_firm_name:
                ActivityNavigator.openFirmPage(getContext());
                break;
            case R.id.view_sex:
                showSexDialog();
                break;
            case R.id.view_email:
                fieldKey = "email";
                String oldInfo2 = emailText.getText().toString();
                ActivityNavigator.openUpdateText(getContext(),
                        BaseActivity.getStringRes(R.string.Update_Mailing),
                        oldInfo2,
                        BaseActivity.getStringRes(R.string.New_email_address),
                        20,
                        204
                );
                break;
            case R.id.view_password:
                // Opens the password screen with the change-password title as its string argument.
                ActivityNavigator.openActivityWithString(getContext(),
                        RetrievePasswordActivity.class, BaseActivity.getStringRes(R.string.Change_password));
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Delivered on the main thread, so refreshUserInfo can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus login)
    {
        refreshUserInfo();
    }

}
