/*
 * Launch screen that sends the user either to the first-run guide, to a cached ad, or to a bundled
 * welcome video, and then hands off to the main or login screen. onCreate drops a duplicate
 * launcher start, hides the system bars, requests user info and then calls checkFirstLaunch to
 * choose the path. The ad path shows the image with a five-second countdown that ends in
 * finishWelcome unless the user taps skip or the ad. The video path plays a raw clip on a
 * SurfaceView and finishes when it completes. The navigated flag, set by goToMain and by a
 * WhatsApp ad tap, stops pending countdown steps from navigating again.
 */
package com.xs.cross.telsato.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.other.event.SenderBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.o.CommonAdBean;
import com.xs.cross.telsato.ui.activity.FirstActivity;
import com.xs.cross.telsato.ui.activity.MainActivity;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailCentreActivity;
import com.xs.cross.telsato.ui.activity.home.sms.SmsCentreActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;
import com.xs.cross.telsato.ui.activity.my.LoginActivity;

import java.io.IOException;

import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;
import unnamed.ApiUrls;
import unnamed.ImageLoader;
import unnamed.LoginUtils;
import unnamed.PrefsUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import androidx.annotation.Nullable;

/**
 * 启动页引导页面
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Result handler for checkSenderStatus. It closes the loading dialog that registerBusListener
     * opened and opens main first, so any WhatsApp page stacks on top of it. It opens
     * WhatsAppMainActivity when sending is allowed, or when a sender exists on an enterprise
     * account; otherwise it passes the bus to openWhatsAppPage. A result that is not a SenderBus
     * only opens main, and the page finishes in every case.
     */
    private void handleSenderBus(Object object) {
        dismissLoadingDialog();
        goToMain();
        if (object instanceof SenderBus) {
            SenderBus bus = (SenderBus) object;
            if (bus.isCanSend() || (bus.isHasSender() && AccountUtils.isEnterpriseAccount())) {
                ActivityNavigator.openActivityWithString(getContext(), WhatsAppMainActivity.class, getStringRes(R.string.home_item2_wa));
            } else {
                Base0Activity.logMessage("goWa:1");
                ApiRequests.openWhatsAppPage(getContext(), bus);
            }
        }
        finish();
    }

    // 公共广告
    public CommonAdBean adBean = null;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Negative delays are clamped to zero before posting to the main looper.
     */
    public final void delayTask(long delayTime) {
        if (delayTime < 0) {
            delayTime = 0;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, delayTime);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher MAIN intent reaching a page that is not the task root means the app's task
        // already exists below it, so this copy finishes instead of running the splash again.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        com.gyf.immersionbar.ImmersionBar.with(this).hideBar(com.gyf.immersionbar.BarHide.FLAG_HIDE_BAR).init();
        fetchUserInfo();
        checkFirstLaunch();
    }

    /**
     * Returns at once when no user is logged in; otherwise it posts to the userToken URL and
     * expects a UserInfoBean.
     */
    public void fetchUserInfo() {
        if (MyApp.getUserInfo().isNull()) {
            Base0Activity.logMessage("没有登录");
            return;
        }
        String url = ApiUrls.userToken;
        HttpGetBean mHttpGetBean = new HttpGetBean(url);
        mHttpGetBean.setTypeBean(UserInfoBean.class);
        mHttpGetBean.setPost();
        HttpUtils.request(getContext(), mHttpGetBean.setOnFinish(new Callbacks.HttpCallback() {

            @Override
            public void accept(HttpReturnBean bean) {

            }
        }));
    }

    @Override
    public void loadData() {

    }

    /**
     * "isFirst" is written true only when the guide ends, so an unset flag opens FirstActivity.
     * Example: with the flag set, an ad of type "SMS" with an image is shown; type "WhatsApp"
     * falls back to the video while WhatsApp ads are disabled. A missing image or type, or a
     * failed read that leaves adBean null, also plays the video.
     */
    public final void checkFirstLaunch() {
        if (PrefsUtils.getBoolean("isFirst")) {
            if (AppSettings.isAcceptPrivacy()) {
                try {
                    adBean = PrefsUtils.getObject(CommonAdBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // True only when adBean is non-null and both its image and type are non-empty.
            if (!(adBean == null || !StringUtils.allNonEmpty(adBean.getImg(), adBean.getType()))) {
                Base0Activity.logMessage("type:" + adBean.getType());
                if (LoginUtils.isWhatsAppAdDisabled() && "WhatsApp".equals(adBean.getType())){
                    initVideo();
                }else {
                    showAd(adBean);
                }
            }else {
                initVideo();
            }
        } else {
            ActivityNavigator.startActivitySimple(getContext(), FirstActivity.class);
            finish();
        }
    }


    public SurfaceView videoView;

    /**
     * Playback does not start here; it begins in VideoSurfaceCallback once the surface exists, and
     * that callback reads the videoUri set here.
     */
    public void initVideo() {
        videoView = findViewById(R.id.vv_video);
        videoView.setVisibility(View.VISIBLE);
        videoView.getHolder().addCallback(new VideoSurfaceCallback());
        videoUri = "android.resource://" + getPackageName() + "/" + R.raw.wlecome_video;
    }


    /**
     * 展示广告
     */
    public final void showAd(CommonAdBean bean) {
        // The go button is shown only for the six types that handleAdClick acts on; other types
        // show just the image and the countdown. Tapping the time view skips straight to
        // finishWelcome.
        TextViewHelper.showView(findViewById(R.id.ll_welcome_ad));
        ImageView view = findViewById(R.id.img_welcome_ad);
        ImageLoader.load(getContext(), bean.getImg(), view, R.mipmap.transparent_bg, R.mipmap.transparent_bg);
        goView = findViewById(R.id.view_welcome_go);
        timeText = findViewById(R.id.tv_welcome_time);
        timeView = findViewById(R.id.view_welcome_time);
        TextViewHelper.setViewsVisible(StringUtils.equalsAny(bean.getType()
                , "SMS", "Email", "WhatsApp", "H5", "VIP", "PATH"), goView);
        goView.setOnClickListener(v -> {
            handleAdClick(bean);
        });
        timeView.setOnClickListener(v -> {
            finishWelcome();
        });
        startCountdown();
    }

    /**
     * Milliseconds per countdown step.
     */
    public static final int SEC_PER_MILLS = 1000;

    /**
     * Seconds left on the ad. Starting at 5, the display reads 5, 4, 3, 2, 1; the tick that brings
     * it to 0 calls finishWelcome, about five seconds in all.
     */
    public int countdown = 5;
    /**
     * Once true, pending countdown steps return without acting, so a tap that has already
     * navigated is not followed by a second finishWelcome.
     */
    public boolean navigated;
    public View goView, timeView;
    public TextView timeText;

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        // Shows the current count and schedules one tick a second later; it does nothing once
        // navigated, or when the ad views were never bound, as on the video path.
        if (navigated) {
            return;
        }
        if (timeView == null) {
            return;
        }
        timeText.setText(String.valueOf(countdown));
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            tickCountdown();
        }, SEC_PER_MILLS);
    }

    /**
     * Checks again because a tap may have set navigated during the one-second wait.
     */
    private void tickCountdown() {
        if (navigated || timeView == null) {
            return;
        }
        countdown--;
        if (countdown <= 0) {
            finishWelcome();
        } else {
            startCountdown();
        }
    }

    public final void finishWelcome() {
        goToMain();
        finish();
    }


    /**
     * A null ad or an empty type just closes the welcome flow. Every branch except WhatsApp opens
     * main before its target, so the target sits on top, and then finishes this page. Unknown
     * types do nothing, and the go button is hidden for them.
     */
    public final void handleAdClick(CommonAdBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getType())) {
            finishWelcome();
            return;
        }
        switch (bean.getType()) {
            case "WhatsApp":
                // Set before the async status check so the countdown cannot close the page while
                // the request is pending; handleSenderBus navigates later.
                navigated = true;
                registerBusListener();
                break;
            case "SMS":
                goToMain();
                ActivityNavigator.startActivitySimple(getContext(), SmsCentreActivity.class);
                finish();
                break;
            case "Email":
                goToMain();
                ActivityNavigator.startActivitySimple(getContext(), MailCentreActivity.class);
                finish();
                break;
            case "VIP":
                goToMain();
                ActivityNavigator.openMemberPage(getContext(), null);
                finish();
                break;
            case "H5":
                goToMain();
                ActivityNavigator.openLinkByType(getContext(), bean.getTitle(), bean.getUrl(), bean.getTo());
                finish();
                break;
            case "PATH":
                // url holds JSON whose android key names the in-app path. Main is opened first
                // so the path page sits on top of it, and this page finishes. Parse errors are
                // only logged.
                goToMain();
                String json = bean.getUrl();
                try {
                    JSONObject jo = new JSONObject(json);
                    String pathKey = jo.getString("android");//跳转应用内页
                    if (!TextUtils.isEmpty(pathKey)) {
                        ActivityNavigator.routeToPathNoBean(getContext(), pathKey, 2, "", bean.getTo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The loading dialog shown here is dismissed in handleSenderBus when the status result
     * arrives.
     */
    public final void registerBusListener() {
        showLoadingDialog();
        ApiRequests.checkSenderStatus(object -> {
            handleSenderBus(object);
        });
    }

    /**
     * Sets navigated first to halt the countdown. If the login page is flagged open, login is
     * reopened; in every other case, whether or not MainActivity is active, main is opened.
     */
    public final void goToMain() {
        navigated = true;
        if (MainActivity.isAppActive || LoginActivity.isLoginPageOpen) {
            if (LoginActivity.isLoginPageOpen) {
                ActivityNavigator.openLogin(getBaseActivity());
            } else {
                ActivityNavigator.openMain(getContext());
            }
        } else {
            ActivityNavigator.openMain(getContext());
        }
    }


    /**
     * Creates one player per surface; surfaceDestroyed releases it and clears the field, so a new
     * surface builds a fresh player that plays the clip from the start. The player is prepared
     * asynchronously; onPrepared starts it and attaches the completion handler that calls
     * finishWelcome. A data source IOException is only printed.
     */
    public class VideoSurfaceCallback implements SurfaceHolder.Callback {


        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (player == null) {
                player = new MediaPlayer();
                try {
                    player.setDataSource(getContext(), Uri.parse(videoUri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                player.setLooping(false);
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Starts only if the player is not already playing, so a repeated prepared
                        // callback does not restart it.
                        if (!player.isPlaying()) {
                            if (videoInterrupted) { // 判断是不是从后台回来的
                                videoInterrupted = false;
                            }
                            player.setDisplay(holder);
                            player.start();
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    finishWelcome();
                                }
                            });
                        }
                    }
                });
                player.setDisplay(holder);
                player.prepareAsync();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Marks the interruption and releases the player so no playback runs without a
            // surface.
            videoInterrupted = true;
            player.release();
            player = null;
        }
    }


    /**
     * 视频流播放
     */
    public MediaPlayer player;
    /**
     * Empty until initVideo sets the raw resource URI.
     */
    public String videoUri = "";
    /**
     * Set true when the surface is destroyed and cleared on the next successful prepare.
     */
    public boolean videoInterrupted = false;
}
