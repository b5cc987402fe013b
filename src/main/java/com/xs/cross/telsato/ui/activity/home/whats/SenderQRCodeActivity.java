/*
 * Shows a WhatsApp contact QR card for one sender and lets the user save, share or copy it. The
 * sender id from the launching screen drives a lookup, and its result fills the name and number,
 * builds the WhatsApp send link from the sender name, and renders it as a QR code with a logo.
 * Save and share both capture qrContainer as a bitmap, so they reflect what is on screen at that
 * moment.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.SendStatisticsHolder;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.SenderBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapUtils;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.PermissionUtils;
import unnamed.QRCodeUtils;
import unnamed.ShareUtils;
import unnamed.ToastUtils;

/**
 * WhatsApp二维码名片
 **/
public class SenderQRCodeActivity extends BaseActivity{

    /**
     * Set from lastActivityBean in initView; it stays null if no bean is passed and is handed to
     * the lookup as is.
     */
    public String senderId;
    public View qrContainer;
    public ImageView qrImage;
    public TextView nameView, phoneView;
    /**
     * Null until the sender info loads, so copyLink before then passes null to copyText.
     */
    public String shareUrl;

    @Override
    public void initView() {
        qrContainer = findViewById(R.id.ll_qr_code);
        qrImage = findViewById(R.id.img_qr_code);
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);

        setTitleAndRefresh("二维码名片");
        if(lastActivityBean != null){
            senderId = lastActivityBean.getId();
        }
        setRightTextDefault(getStringRes(R.string.copylink), this::copyLink);
        findViewById(R.id.rtv_save_img).setOnClickListener(this::onSaveClick);
        findViewById(R.id.rtv_share).setOnClickListener(this::onShareClick);
    }

    private void copyLink(View view) {
        CommonUtils.copyText(getContext(),shareUrl);
    }

    private void onSaveClick(View view) {
        checkPermissionAndSave();
    }

    private void onShareClick(View view) {
        showShareDialog();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sender_qrcode;
    }

    @Override
    public void loadData(){
        requestSenderInfo();
    }



    public final void requestSenderInfo() {
        // Looks up the sender by senderId; onSenderInfoReturn handles both success and error.
        SendStatisticsHolder.findSenderBean(getContext(),senderId,true,result -> onSenderInfoReturn(result));
    }

    private void onSenderInfoReturn(HttpReturnBean result) {
        if(result.isDataOk()){
            SenderBean senderBean = (SenderBean)result.getObjectBean();
            showSenderInfo(senderBean);
        }else {
            ToastUtils.showHttpError(result);
        }
    }



    public final void showSenderInfo(SenderBean senderBean) {
        // A successful response without a sender object changes nothing on screen.
        if(senderBean == null){
            return;
        }
        setTextOrEmptyById(R.id.tv_name,senderBean.getName());
        setTextOrEmptyById(R.id.tv_phone,senderBean.getSenderName());
        // The link is WhatsApp's send address with the phone parameter set to getSenderName, the
        // same value shown on the phone line.
        shareUrl = "https://api.whatsapp.com/send?phone="+senderBean.getSenderName();
        // Encoded as a 250 by 250 bitmap, with the WhatsApp logo resource passed in for the code
        // image.
        Bitmap bitmap = QRCodeUtils.createQrCode(shareUrl,250,250,CommonUtils.getBitmapRes(getContext(),R.mipmap.ic_wa_qr_code_c),null);
        qrImage.setImageBitmap(bitmap);
        // getIsPersonal 1 gets the add-as-contact hint; any other value gets the plain scan hint.
        if(senderBean.getIsPersonal() == 1){
            setTextOrEmptyById(R.id.tv_share_text,"分享二维码给他人，对方可以通过WhatsApp相机扫描二维码，将您添加为联系人");
        }else {
            setTextOrEmptyById(R.id.tv_share_text,"请使用WhatsApp扫描二维码");
        }
    }

    /**
     * 分享
     */
    public void showShareDialog(){
        List<MyTypeBean> lists = new ArrayList<>();
        lists.add(new MyTypeBean(R.mipmap.ic_share_friends, CommonUtils.getStringRes(R.string.wechat_friends)));
        lists.add(new MyTypeBean(R.mipmap.ic_share_friends_circle, CommonUtils.getStringRes(R.string.wechat_friends_circle)));
        DialogHelper.createBottomGridDialog(getContext(), R.layout.dialog_share_type, lists, this::shareToPlatform);
    }
    private void shareToPlatform(int platform) {
        // The platform index comes from the item chosen in the share grid dialog.
        Bitmap bitmap = BitmapUtils.captureView(qrContainer);
        ShareUtils.shareBitmap(bitmap,platform);
    }

    public final void checkPermissionAndSave() {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_save_t, R.string.permission_save_c, this::saveQrImage, PermissionUtils.getStoragePermissions());
    }

    private void saveQrImage(int permissionType) {
        // Saves only when permissionType is 1; any other value does nothing and shows no toast.
        if(permissionType == 1){
            Bitmap bitmap = BitmapUtils.captureView(qrContainer);
            if(BitmapUtils.saveImage(getContext(),bitmap)){
                ToastUtils.showResId(R.string.save_succeed);
            }else {
                ToastUtils.showResId(R.string.photo_save_fail);
            }
        }
    }


}
