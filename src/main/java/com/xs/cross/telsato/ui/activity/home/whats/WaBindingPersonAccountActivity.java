/*
 * Drives QR-code binding of a personal WhatsApp account. loadData starts a one-second timer and
 * requests a QR code; the response supplies sessionId and a Base64 image. Each tick counts
 * remainingSeconds down and shows the refresh control at zero. It also polls bind status on every
 * multiple of 3 while the count stays above -maxExpireSeconds. A successful poll opens
 * WhatsAppMainActivity or posts a WhatsAppSenderBean event, then closes the screen. A code-1 reply
 * clears sessionId and fetches a fresh code, and finish reports unfinished sessions and stops the
 * timer.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppInfoBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.ToastUtils;
import unnamed.AutoRefreshTimer;
import unnamed.TextViewHelper;
import unnamed.ActivityNavigator;
import unnamed.StringUtils;
import unnamed.DialogHelper;
import unnamed.ApiUrls;

/**
 * WaBindingPersonAccountActivity WA个人号绑定扫码界面。
 * <p>负责获取绑定二维码、刷新过期二维码、轮询绑定状态，并在绑定成功后按需进入 WA 主页。</p>
 */
public class WaBindingPersonAccountActivity extends BaseActivity {

    //是否打开别的页面
    public boolean goToWAMain;
    //是否是重新绑定
    public boolean isRebind;
    public TextView timeText;
    public TextView bindingTip3;
    public TextView bindingTip2;
    public ImageView qrCodeImage;
    public View refreshQrLayout;
    /**
     * Ticks every 1000 ms once loadData starts it, and is stopped only in finish.
     */
    public AutoRefreshTimer countdownTimer;

    /**
     * 个人号绑定流程会话 id。
     *
     * <p>由获取二维码的接口返回，并用于轮询绑定结果；二维码过期时会被清空。
     * 页面首次从上一页传入的 id 读取该值，用于继续当前绑定流程。</p>
     */
    public String sessionId;
    /**
     * 绑定是否已经成功。
     *
     * <p>为 {@code true} 时，finish 时不再调用 {@link SendStatisticsHolder#sendQuietly}。</p>
     */
    public boolean isBindSuccess;
    /**
     * 二维码最大有效秒数。
     */
    public final long maxExpireSeconds;
    /**
     * 当前显示二维码的剩余秒数。
     *
     * <p>初始为 {@link #maxExpireSeconds}；每秒倒计时一次；每 3 秒轮询一次绑定状态。</p>
     */
    public long remainingSeconds;

    /**
     * Both start at 60 seconds; loadData's requestQrCode overwrites remainingSeconds with -1 until
     * a code arrives.
     */
    public WaBindingPersonAccountActivity() {
        maxExpireSeconds = 60L;
        remainingSeconds = 60L;
    }

    /**
     * 启动个人号绑定扫码页。
     *
     * @param context   用于启动页面的上下文
     * @param valueBean 通常是 {@link WhatsAppInfoBean}，根据是否可添加个人号决定是否打开页面
     */
    public static void startIfCanAddPerson(Context context, Object valueBean) {
        // Values that are not a WhatsAppInfoBean, including null, do nothing at all.
        if (valueBean instanceof WhatsAppInfoBean) {
            WhatsAppInfoBean infoBean = (WhatsAppInfoBean) valueBean;
            if (infoBean.isCanAddPerson()) {
                ActivityNavigator.startActivitySimple(context, WaBindingPersonAccountActivity.class);
            } else {
                LDialogBean dialogBean = new LDialogBean().setContent("已添加过WhatsApp个人账号");
                DialogHelper.createCircularHintDialog(context, dialogBean);
            }
        }
    }

    /**
     * 获取 WhatsApp 信息后，决定是否启动绑定扫码页。
     *
     * @param context 用于打开绑定页的上下文
     */
    public static void checkAndStartBinding(Context context) {
        // The screen opens later, from the callback of the info request, not during this call.
        SendStatisticsHolder.adminWhatsAppInfo(valueBean -> startIfCanAddPerson(context, valueBean));
    }

    /**
     * 使用已有 sessionId 打开绑定页，用于账号失效后重新绑定。
     *
     * @param context   用于启动页面的上下文
     * @param sessionId 已存在的 WA 个人号会话 id
     */
    public static void startWithId(Context context, String sessionId) {
        ActivityNavigator.startActivityWithBean(context, WaBindingPersonAccountActivity.class, new LastActivityBean().setId(sessionId));
    }

    /**
     * 检测到绑定的个人账号失效或异常时提示用户重新绑定。
     *
     * @param context   用于展示提示框的上下文
     * @param account   提示框中展示给用户的失效账号
     * @param sessionId 确认后用于重新绑定的 sessionId
     */
    public static void showAccountInvalidDialog(Context context, String account, String sessionId) {
        String msg = "检测到账号“" + account + "”登录状态异常，请移除账号后重新扫码登录";
        LDialogBean dialogBean = new LDialogBean().setContent(msg);
        // Confirming reopens this screen with the old sessionId as the launch id, so requestQrCode
        // sends it along.
        dialogBean.setOk(() -> {
            startWithId(context, sessionId);
        });
        DialogHelper.createCircularHintDialog(context, dialogBean);
    }

    /**
     * 解析后端返回的 Base64 二维码图片。
     *
     * @param qrCodeContent 二维码图片 Base64 内容
     * @return 解析成功后的二维码位图；解析失败时返回 {@code null}
     */
    public static Bitmap decodeQrBitmap(String qrCodeContent) {
        try {
            // Malformed Base64 or any thrown exception ends in null; decodeByteArray can also
            // return null without throwing when the bytes are not an image.
            byte[] bytes = Base64.decode(qrCodeContent, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            Base0Activity.logMessage("err-string转图片:" + e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 轮询个人号绑定信息。
     *
     * <p>该请求由倒计时回调每 3 秒触发一次；sessionId 为空时不发送。</p>
     */
    public final void pollBindStatus() {
        // Until a QR response sets sessionId, or after a code-1 reply clears it, ticks on
        // multiples of 3 send nothing.
        if (TextUtils.isEmpty(sessionId)) return;
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaPersonalBindInfo);
        getBean.put("personalSessionId", sessionId);
        getBean.setShowDialog(false)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(result -> onBindResult(result)));
    }

    //处理绑定状态轮询结果
    private void onBindResult(HttpReturnBean result) {
        Base0Activity.logMessage("获取绑定信息：" + result.getText());
        // isBindSuccess is set on any successful reply, even one without a senderId; in that case
        // the screen stays open and polling goes on.
        if (result.isDataOk()) {
            isBindSuccess = true;
            String senderId = result.getString("senderId");
            if (!TextUtils.isEmpty(senderId)) {
                String msg;
                if (isRebind) {
                    msg = "重新绑定成功";
                } else {
                    msg = "绑定成功！";
                }
                ToastUtils.showShort(msg);

                // Either flag leads to the WhatsApp main screen; otherwise listeners are notified
                // with an empty sender event.
                if (WhatsAppMainActivity.trialMode || goToWAMain) {
                    startActivityClass(WhatsAppMainActivity.class);
                } else {
                    CommonUtils.postEvent(new WhatsAppSenderBean());
                }
                finish();

            }
        } else if (result.getCode() == 1) {
            sessionId = null;
            ToastUtils.showShort(result.getMsg());
            requestQrCode();
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    /**
     * 发起绑定或刷新时，获取后端返回的个人号绑定流程 id。
     */
    public final void requestQrCode() {
        // -1 hides the countdown: the next tick makes it -2, which matches neither display branch,
        // so the text stays blank until a decoded code resets the count.
        remainingSeconds = -1;
        timeText.setText("");//隐藏倒计时
        refreshQrLayout.setVisibility(View.GONE);

        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaPersonalBindStart);
        // sessionId is null on a fresh start, or set when reopened through startWithId; it is
        // passed to putOnNull as it stands.
        getBean.putOnNull("personalSessionId", sessionId);
        getBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(result -> onQrCodeResult(result)));
    }

    /**
     * 接收二维码接口返回，更新页面上的二维码图片并重置倒计时。
     */
    private void onQrCodeResult(HttpReturnBean result) {
        Base0Activity.logMessage("开始绑定：" + result.getText());
        if (result.isDataOk()) {
            sessionId = result.getString("personalSessionId");
            String qrCodeContent = result.getString("qrcode");
            // A successful reply without image content leaves the count negative and shows
            // refresh, so the user can ask again.
            if (StringUtils.isBlank(qrCodeContent)) {
                //显示刷新按钮
                refreshQrLayout.setVisibility(View.VISIBLE);
                return;
            }
            Bitmap bitmap = decodeQrBitmap(qrCodeContent);
            if (bitmap != null) {
                // The count restarts only when an image actually decodes; an undecodable image
                // closes the screen instead.
                remainingSeconds = maxExpireSeconds;
                qrCodeImage.setImageBitmap(bitmap);
            } else {
                ToastUtils.showResId(R.string.err_data_retry);
                finish();
            }
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    //刷新二维码
    private void onRefreshClick(View view) {
        requestQrCode();
    }

    /**
     * 处理二维码倒计时 tick，并按固定间隔轮询绑定状态。
     *
     * <p>如果剩余时间不大于 {@code -maxExpireSeconds}，停止继续发请求。</p>
     */
    private void onCountdownTick() {
        //剩余时间-1
        remainingSeconds--;
        // Example after a fresh code at 60: the first tick shows 59, and polls fire at 57, 54 and
        // so on down to 0, where refresh appears. Java's remainder keeps -3 % 3 == 0, so polls
        // continue at -3 through -57; from -60 on, ticks only log.
        if (remainingSeconds > 0) {
            String text = remainingSeconds + "秒后失效";
            setTextOrEmpty(timeText, text);
        } else if (remainingSeconds == 0) {
            //显示刷新按钮
            refreshQrLayout.setVisibility(View.VISIBLE);
            setTextOrEmpty(timeText, "");
        }
        if (remainingSeconds > -maxExpireSeconds) {
            if (remainingSeconds % 3 == 0) {
                pollBindStatus();
            }
        } else {
            Base0Activity.logMessage("太久了，不可能会绑定成功的了");
        }

    }

    @Override
    public void finish() {
        // Only unfinished binds are reported; sessionId may be null here if no code was fetched or
        // a code-1 reply cleared it.
        if (!isBindSuccess) {
            SendStatisticsHolder.sendCompany_to_service(sessionId);
        }
        // Stopping the timer here ends both the countdown and the polling.
        if (countdownTimer != null) countdownTimer.stop();
        super.finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wa_binding_person_acconut;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("");
        // Reads the isGoWAMain and isAnew flags; the launch id becomes sessionId, so a rebind
        // continues the earlier session.
        if (lastActivityBean != null) {
            goToWAMain = lastActivityBean.getMapB("isGoWAMain");
            isRebind = lastActivityBean.getMapB("isAnew");
            sessionId = lastActivityBean.getId();
        }
        timeText = findViewById(R.id.tv_time);
        bindingTip3 = findViewById(R.id.tv_wa_binding3);
        bindingTip2 = findViewById(R.id.tv_wa_binding2_2);
        qrCodeImage = findViewById(R.id.img_qr_code);
        refreshQrLayout = findViewById(R.id.ll_refresh_qr_code);

        TextColorBean textColorBean1 = new TextColorBean("3.点击“已关键的设备”然后点击");
        TextColorBean textColorBean2 = new TextColorBean("“关联新设备”", R.color.black).setBold(true);
        TextViewHelper.setClickableBeans(bindingTip3, textColorBean1, textColorBean2);
        String webLoginUrl = AppSettings.getWebLoginUrl();
        TextViewHelper.setClickableBeans(bindingTip2
                , new TextColorBean("可购买WhatsApp个人号后进行绑定 参考网址 ")
                , new TextColorBean(webLoginUrl, R.color.my_theme_color).setOk(new Callbacks.ActionCallback() {
                    @Override
                    public void accept() {
                        DialogHelper.openRightsUrl(getContext(), new LDialogBean().setUrl(webLoginUrl));
                    }
                }));
        refreshQrLayout.setOnClickListener(view -> onRefreshClick(view));
    }

    @Override
    public void loadData() {
        // The timer is created here rather than in initView, after every view it updates has been
        // bound.
        countdownTimer = new AutoRefreshTimer(1000L, () -> {
            onCountdownTick();
        });
        countdownTimer.start(true);
        requestQrCode();
    }

}
