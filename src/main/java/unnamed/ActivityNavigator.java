/*
 * Builds Android Intents and starts in-app screens, the browser, the dialer, the SMS composer and
 * system settings pages. Most entry points end in a few shared launchers. startActivityWithBean
 * reads launch options from a LastActivityBean. startGuardedActivity and
 * startActivityForResultSafe consult ClickGuard.isClickAllowed before starting. routeToPath turns
 * a server-supplied path into either a tokenised web link or a class launch by name. Payloads
 * travel under shared extra keys such as "keyBean", "keyString" and "keyId", so receiving screens
 * must read the same keys. Every launch for result casts the Context to Activity, so callers must
 * pass an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ArticleBean;
import com.xs.cross.telsato.bean.home.other.MsgAllBean;
import com.xs.cross.telsato.bean.home.search.MapSearchBean;
import com.xs.cross.telsato.bean.home.search.firm.CompanySearchBean;
import com.xs.cross.telsato.bean.main.UserRightsBean;
import com.xs.cross.telsato.bean.main.my.money.VipCostBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.MainActivity;
import com.xs.cross.telsato.ui.activity.base.OneFragmentActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailListActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailSendActivity;
import com.xs.cross.telsato.ui.activity.home.msg.SysMsgActivity;
import com.xs.cross.telsato.ui.activity.home.search.FacebookDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.FirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.MapDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.PersonDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.Customs2FirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.Customs2TradeDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.OneFragmentActivityCustoms2;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs3.Customs3FirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.fair.CantonFairFirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.firm.CompanyDetailsNewActivity;
import com.xs.cross.telsato.ui.activity.home.search.inquiry.AddTaskActivity;
import com.xs.cross.telsato.ui.activity.home.search.inquiry.ThreadDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinFirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinPersonalDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.sms.SmsValidPhoneActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.ArticleDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.ai.AiSearchActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.ai.AiTutorActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppChatActivity;
import com.xs.cross.telsato.ui.activity.my.LoginActivity;
import com.xs.cross.telsato.ui.activity.my.SetPasswordActivity;
import com.xs.cross.telsato.ui.activity.my.UpdateTextActivity;
import com.xs.cross.telsato.ui.activity.my.WriteVerificationCodeActivity;
import com.xs.cross.telsato.ui.activity.my.collect.AddSelectActivity;
import com.xs.cross.telsato.ui.activity.my.member.MemberCenterActivity;
import com.xs.cross.telsato.ui.activity.my.member.MemberOpenActivity;
import com.xs.cross.telsato.ui.activity.my.org.FirmNameActivity;
import com.xs.cross.telsato.ui.activity.my.org.FirmNameDetailsActivity;
import com.xs.cross.telsato.ui.activity.my.org.MyFirmActivity;
import com.xs.cross.telsato.ui.activity.my.org.SwitchOrgActivity;
import com.xs.cross.telsato.ui.activity.other.crm.AddClientContactActivity;
import com.xs.cross.telsato.ui.activity.other.crm.AddClientFirmActivity;
import com.xs.cross.telsato.ui.activity.tools.ImagesActivity;
import com.xs.cross.telsato.ui.activity.tools.PhotoListActivity;
import com.xs.cross.telsato.ui.activity.tools.VideoDetailsActivity;
import com.xs.cross.telsato.ui.activity.tools.WebViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.annotation.Nullable;

/**
 * fun:Activity 跳转参数传递，封装到实体Bean中继承 Serializable
 */
public class ActivityNavigator {

    //未指定 requestCode 时的默认值，直接 startActivity
    public static final int DEFAULT_REQUEST_CODE = -188;

    //用于onActivityResult识别返回值
    public static final int REQUEST_FILE_PICK = 101;
    /**
     * A LastActivityBean carrying any of these codes is started for result by
     * startActivityWithBean. None of them may equal DEFAULT_REQUEST_CODE, because that method
     * reads that value as a plain start with no result wanted.
     */
    public static final int REQUEST_CODE_199 = 199;
    public static final int REQUEST_CODE_198 = 198;
    public static final int REQUEST_CODE_201 = 201;
    public static final int REQUEST_ADD_SELECT = 202;
    public static final int REQUEST_CODE_203 = 203;
    public static final int REQUEST_CODE_204 = 204;
    public static final int REQUEST_CODE_205 = 205;
    public static final int REQUEST_CODE_206 = 206;
    public static final int REQUEST_CODE_207 = 207;
    public static final int REQUEST_CODE_208 = 208;
    public static final int REQUEST_CODE_209 = 209;
    public static final int REQUEST_CODE_210 = 210;
    public static final int REQUEST_CODE_211 = 211;
    public static final int REQUEST_CODE_212 = 212;
    public static final int REQUEST_CODE_213 = 213;
    public static final int REQUEST_CODE_214 = 214;
    public static final int REQUEST_CODE_215 = 215;
    public static final int REQUEST_CODE_231 = 231;
    /**
     * openWebView and openWebViewWithClass always launch under this code, so onActivityResult can
     * tell a returning web page from other results.
     */
    public static final int REQUEST_WEB_VIEW = 301;

    /**
     * Delegates with a null bean, so a class launch carries no "keyBean" extra; the web branch
     * does not use the bean at all.
     */
    public static void routeToPathNoBean(Context context, String androidGotoPath, int gotoType, String title, int to) {
        routeToPath(context, androidGotoPath, gotoType, title, to, null);
    }

    /**
     * @param to 0 WebView 打开，1 浏览器打开
     */
    public static void routeToPath(Context context, String androidGotoPath, int gotoType, String title, int to, LastActivityBean content) {
        // A null context returns before any token request or launch, so nothing happens and
        // nothing is shown.
        if (context == null) {
            return;
        }
        // A null or empty path also does nothing. A gotoType other than 1 or 2 falls through both
        // branches without any feedback.
        if (!TextUtils.isEmpty(androidGotoPath)) {
            if (gotoType == 1) {//1 H5

                // Copied into an effectively final local so the asynchronous callback below can
                // still read it after routeToPath has returned.
                String baseUrl = androidGotoPath;
                //获取 token 后拼接到链接中打开
                SendStatisticsHolder.user_token_h5(HttpUtils.createDefaultDialog(context), new Callbacks.ObjectCallback() {
                    @Override
                    public void accept(Object o) {
                        if (o instanceof MyTypeBean) {
                            MyTypeBean myTypeBean = (MyTypeBean) o;
                            // A type of 1 means the text is the token. Any other type means the
                            // text is a message, which is shown as a toast instead of opening the
                            // page.
                            if (myTypeBean.getType() == 1) {

                                String url;
                                String token = myTypeBean.getText();
                                String utl1 = baseUrl + "?token=" + token;
                                // Chooses the separator: a URL that already contains a query mark
                                // gets "&token=", and one without gets "?token=". For example,
                                // "page?a=1" with token T becomes "page?a=1&token=T", while "page"
                                // becomes "page?token=T".
                                if (StringUtils.containsIgnoreCase(baseUrl, "?")) {
                                    url = baseUrl + "&token=" + token;
                                } else {
                                    url = utl1;
                                }

                                // The caller's `to` value becomes the channel: 0 opens the in-app
                                // WebView, 1 the external browser, and any other value opens
                                // nothing.
                                openLinkByType(context, title, url, to);
                            } else {
                                ToastUtils.showShort(myTypeBean.getText());
                            }
                        }
                    }
                });

            } else {
                if (gotoType == 2) {//2 路由跳转
                    try {
                        if (!TextUtils.isEmpty(androidGotoPath)) {
                            String classPath;
                            // Normalises the path in three ways. A leading two-character 其它 prefix
                            // is stripped and the rest is used as a full class name. A path
                            // already under the app's ui.activity package is kept as is. Anything
                            // else gets that package prefixed, so "home.msg.SysMsgActivity"
                            // becomes its full name under ui.activity.
                            if (androidGotoPath.startsWith("其它")) {
                                classPath = androidGotoPath.substring(2);
                            } else {
                                if (!androidGotoPath.startsWith("com.xs.cross.telsato.ui.activity.")) {
                                    classPath = "com.xs.cross.telsato.ui.activity." + androidGotoPath;
                                } else {
                                    classPath = androidGotoPath;
                                }
                            }

                            Intent intent = new Intent();
                            // The bean is attached under "keyBean" only when one was given, so
                            // target screens can start without it.
                            if (content != null) {
                                intent.putExtra("keyBean", content);
                            }
                            // The component is resolved from a string at run time, so a misspelt
                            // path fails only when startActivity throws. The catch below just
                            // prints the stack trace.
                            intent.setComponent(new ComponentName(context, classPath));
                            context.startActivity(intent);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * 按类名启动
     */
    public static void startActivityByName(Context context, String classPath, LastActivityBean content) {
        // Applies the same three path rules as the gotoType 2 branch of routeToPath; keep the two
        // in step when changing either. Any failure, including an unknown class, ends in the catch
        // and only prints a stack trace.
        try {

            if (!TextUtils.isEmpty(classPath)) {
                String androidGotoPath;
                if (classPath.startsWith("其它")) {
                    androidGotoPath = classPath.substring(2);
                } else {
                    if (!classPath.startsWith("com.xs.cross.telsato.ui.activity.")) {
                        androidGotoPath = "com.xs.cross.telsato.ui.activity." + classPath;
                    } else {
                        androidGotoPath = classPath;
                    }
                }

                Intent intent = new Intent();
                if (content != null) {
                    intent.putExtra("keyBean", content);
                }
                intent.setComponent(new ComponentName(context, androidGotoPath));
                context.startActivity(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉起系统电话拨号盘
     */
    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // number is appended to "tel:" without encoding.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * 启动 WebViewActivity
     */
    public static void openWebView(Context context, String title, String url) {
        // Goes through startActivityForResultSafe, so the caller must be an Activity and the page
        // opens only when ClickGuard allows it.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivityForResultSafe(context, intent, REQUEST_WEB_VIEW);
    }

    //打开Web
    public static void openWebViewWithClass(Context context, Class<?> aClass, String title, String url) {
        // Uses the same "title" and "url" extras as openWebView, but for any activity class; that
        // class must read those two keys.
        Intent intent = new Intent(context, aClass);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivityForResultSafe(context, intent, REQUEST_WEB_VIEW);
    }

    //打开浏览器
    public static void openUrlInBrowser(Context context, String url) {
        // An empty or null URL only shows the err_data toast.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showResId(R.string.err_data);
        } else {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }

            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                // resolveActivity confirms that some app can handle the view intent before the
                // chooser is built; when none can, only a toast is shown. The chooser makes the
                // user pick the browser on each launch.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                } else {
                    ToastUtils.showShort("异常，已复制地址，请手动打开浏览器");
                }
            } catch (Exception e) {
                // Any exception from parsing or starting is caught and shown in a toast with the
                // exception text appended.
                ToastUtils.showShort("跳转浏览器异常，已复制下载地址到粘贴板\n" + e);
            }
        }

    }

    public static void openStringList(Context context, ArrayList<String> list, int index) {
    }

    /**
     * Wraps one string in a one-item list and opens the image viewer at index 0.
     */
    public static void openImagesForType(Context context, String s) {
        List<MyTypeBean> beans = new ArrayList<>();
        MyTypeBean myTypeBean = new MyTypeBean(s);
        beans.add(myTypeBean);
        openImages(context, beans, 0);
    }

    /**
     * The list and the start index travel inside a LastActivityBean. The launch goes through
     * startActivityWithBean, so the bean's own detection flag and request code decide the guard
     * and the start mode.
     */
    public static void openImages(Context context, List<MyTypeBean> list, int index) {
        LastActivityBean lastActivityBean = new LastActivityBean();
        lastActivityBean.setMyTypeBeans(list);
        lastActivityBean.setI(index);
        startActivityWithBean(context, ImagesActivity.class, lastActivityBean);
    }

    public static void openPhotoList(Context context, String title, String url) {
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Uses the guarded launcher, so the screen is dropped without notice when
        // ClickGuard.isClickAllowed returns false.
        startActivityRequiringLogin(context, intent);
    }

    /**
     * Hands an activity result only to the fragment on the ViewPager's current page; fragments on
     * other pages never see it. A null pager or list returns at once.
     */
    public static void forwardActivityResult(ViewPager pager, List<Fragment> fragments, int requestCode, int resultCode, @Nullable Intent data) {
        if (pager == null || fragments == null) return;

        int currentItem = pager.getCurrentItem();
        //由Activity来分发给Fragment
        if (currentItem >= 0 && currentItem < fragments.size()) {
            // A null slot in the list is skipped.
            if (fragments.get(currentItem) != null) {
                fragments.get(currentItem).onActivityResult(requestCode, resultCode, data);//传递给子Fragment
            }
        }
    }

    /**
     * 调用 startActivityForResult，检查未通过则不启动
     */
    public static void startActivityForResultSafe(Context context, Intent intent, int requestCode) {
        // When ClickGuard refuses, the launch is dropped with no feedback. The cast below throws
        // ClassCastException if the context is not an Activity.
        if (ClickGuard.isClickAllowed()) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    public static void pickFile(Activity activity) {
        // Asks for openable content of any MIME type from any app that offers it. The pick returns
        // to this activity under REQUEST_FILE_PICK.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_FILE_PICK);
    }

    /**
     * needLoginCheck only decides whether ClickGuard is consulted; the intent is then started with
     * a plain startActivity.
     */
    public static void startActivityChecked(Context context, Intent intent, int requestCode, boolean needLoginCheck) {
        if (needLoginCheck) {
            if (!ClickGuard.isClickAllowed()) {
                return;
            }
        }
        context.startActivity(intent);
    }

    public static void startActivityWithBeanDirect(Context context, Class<?> class1, LastActivityBean lastActivityBean) {
        ActivityNavigator.startActivityWithBean(context, class1, lastActivityBean);
    }

    /**
     * Passes repeatTime to AccountUtils.runIfHasRight; the screen opens only if that helper runs
     * the callback.
     */
    public static void openWithLoginCheck(Context context, Class<?> class1, LastActivityBean lastActivityBean, int repeatTime) {
        AccountUtils.runIfHasRight(repeatTime, context, () -> {
            ActivityNavigator.startActivityWithBeanDirect(context, class1, lastActivityBean);
        });
    }

    /**
     * The flag travels as "keyBoolean" and the payload as "keyBean", through the guarded launcher.
     */
    public static void openThreadDetails(Context context, boolean isEmail, Serializable serializable) {
        Intent intent = new Intent(context, ThreadDetailsActivity.class);
        intent.putExtra("keyBoolean", isEmail);
        intent.putExtra("keyBean", serializable);
        startActivityRequiringLogin(context, intent);
    }

    /**
     * The extra named by `extra` is set to true, so the caller chooses which boolean flag the
     * verification screen receives. The phone number goes under "phone".
     */
    public static void openWriteVerificationCode(Context context, String phone, String extra) {
        Intent intent = new Intent(context, WriteVerificationCodeActivity.class);
        intent.putExtra(extra, true);
        intent.putExtra("phone", phone);
        startActivityRequiringLogin(context, intent);
    }

    public static void openLogin(Context context) {
        // Passes false, so the login screen is never held back by ClickGuard.
        startGuardedActivity(context, new Intent(context, LoginActivity.class), false);
    }

    /**
     * Starts from the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required. This lets login open from code that has no screen at hand.
     */
    public static void openLoginInNewTask() {
        Intent intent = new Intent(MyApp.getInstance(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getInstance().startActivity(intent);
    }

    /**
     * Also starts from the application context with a new-task flag, so any code can call it. The
     * message rides in a bean under "msg".
     */
    public static void openSwitchOrg(String msg) {
        Intent intent = new Intent(MyApp.getInstance(), SwitchOrgActivity.class);
        LastActivityBean mainActivity = new LastActivityBean();
        mainActivity.put("msg", msg);
        intent.putExtra("keyBean", mainActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getInstance().startActivity(intent);
    }

    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces all flags rather than adding one, leaving only NEW_TASK on this fresh
     * intent. The param goes under "extraParam".
     */
    public static void openMainWithParam(Context context, String param) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extraParam", param);//启动该页面传的参数
        context.startActivity(intent);
    }


    /**
     * As in openWriteVerificationCode, `extra` names a boolean flag that is set to true. The
     * invitation code is stored under "invitationCode".
     */
    public static void openSetPassword(Context context, String name, String phone, String code, String invite, String extra) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra(extra, true);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        intent.putExtra("invitationCode", invite);
        startActivityRequiringLogin(context, intent);
    }

    public static void sendSms(Context context, String phone, String msg) {
        android.content.Intent intent = new android.content.Intent();
        intent.setAction(android.content.Intent.ACTION_SENDTO);
        intent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        // ACTION_SENDTO with an "smsto:" URI opens an SMS composer addressed to the number. The
        // body goes in "sms_body", and a null message becomes an empty string so the extra is
        // always a string.
        intent.setData(android.net.Uri.parse("smsto:" + phone));
        msg = msg == null ? "" : msg;
        intent.putExtra("sms_body", msg);
        // 跳转
        context.startActivity(intent);
    }


    /**
     * An empty platformId shows an error toast and stops. If isContact is true, the
     * add-client-firm screen opens with the platform bean; if false, the add-client-contact screen
     * opens, also passing the customer id.
     */
    public static void openPlatformContact(Context context, boolean isContact, String platformId, int platformType, String customerId) {
        if (TextUtils.isEmpty(platformId)) {
            ToastUtils.showNullError("platformId");
            return;
        }
        if (isContact) {
            openAddClientFirmByPlatform(context, platformId, platformType);
        } else {
            openAddClientContact(context, platformId, platformType, customerId);
        }
    }

    public static void openFirmPage(Context context) {
        // Makes a three-way choice. With no organisation name, MyFirmActivity opens. With a name,
        // a cert state level of 0 opens FirmNameActivity and any other level opens
        // FirmNameDetailsActivity.
        if (AccountUtils.hasOrgName()) {
            if (AccountUtils.getCertStateLevel() == 0) {
                startActivitySimple(context, FirmNameActivity.class);
            } else {
                startActivitySimple(context, FirmNameDetailsActivity.class);
            }
        } else {
            startActivitySimple(context, MyFirmActivity.class);
        }
    }

    /**
     * Shortcut for the four-argument form with isWa false.
     */
    public static void openMailOrSms(android.content.Context context, LastActivityBean contentBean, boolean isPhone) {
        openMailOrSms(context, contentBean, isPhone, false);
    }

    public static void openMailOrSms(android.content.Context context, LastActivityBean contentBean, boolean isPhone, boolean isWa) {
        // Parses the bean's JSON text into a send list first. An empty list stops with a toast
        // whose wording depends on isPhone. A null bean throws here.
        if (SelectOptionUtils.parseSendBeanList(contentBean.getJsonText()).isEmpty()) {
            ToastUtils.showShort(isPhone ? "暂无电话" : "暂无邮箱");
            return;
        }
        // If either isPhone or isWa is true, SmsValidPhoneActivity opens. Before that, isPhone,
        // isWa and an "isGo" flag are written into the caller's own bean, so that bean is changed.
        // Otherwise the mail composer receives the bean untouched.
        if (isWa || isPhone) {
            contentBean.put("isPhone", isPhone);
            contentBean.put("isWa", isWa);
            contentBean.putB("isGo");

            startActivityWithBean(context, SmsValidPhoneActivity.class, contentBean);
        } else {
            startActivityWithBean(context, MailSendActivity.class, contentBean);
        }
    }

    public static void markMessageRead(MsgAllBean dataBean, int sceneType) {
        // A sceneType of -666 skips the request entirely.
        if (sceneType == -666) return;

        String apiUrl = ApiUrls.msgRead;
        HttpGetBean httpGetBean = new HttpGetBean(apiUrl);
        httpGetBean.put("sceneType", sceneType);
        // readType 1 marks everything as read and 2 marks a single message. The single case also
        // sends msgId and templateUniqueId.
        httpGetBean.put("readType", dataBean == null ? 1 : 2);//查看类型 1:全部 2:具体消息

        if (dataBean != null) {
            httpGetBean.put("msgId", dataBean.getId());//消息id
            httpGetBean.put("templateUniqueId", dataBean.getTemplateUniqueId());//模板唯一id
        }

        // Sent as a quiet POST, with no dialog and no message, so the user never sees the outcome.
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();

        // Uses the application context so the request does not depend on any screen staying alive.
        // The callback only writes a debug log on success.
        Context context = MyApp.getAppContext();
        HttpUtils.request(context, httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    AppLogger.debug("消息-查看消息(把消息设置为已读):" + httpReturnBean.getText());
                }
            }
        }));
    }

    /**
     * Serialises the send bean to JSON inside a fresh bean whose type is jumpType. The same
     * empty-list check and routing as openMailOrSms then apply.
     */
    public static void openPutSend(android.content.Context context, PutSendBean putSendBeans, int jumpType, boolean isPhone) {
        LastActivityBean contentBean = new LastActivityBean();
        contentBean.setJsonText(SelectOptionUtils.toJsonSendList(putSendBeans));
        contentBean.setType(jumpType);
        openMailOrSms(context, contentBean, isPhone);
    }

    /**
     * Starts the class with no extras through the guarded launcher.
     */
    public static void startActivitySimple(Context context, Class<?> class1) {
        startActivityRequiringLogin(context, new Intent(context, class1));
    }

    /**
     * Same as openPutSend, but also forwards isWa.
     */
    public static void openPutSendMailOrSms(android.content.Context context, PutSendBean putSendBeans, int jumpType, boolean isPhone, boolean isWa) {
        LastActivityBean contentBean = new LastActivityBean();
        contentBean.setJsonText(SelectOptionUtils.toJsonSendList(putSendBeans));
        contentBean.setType(jumpType);
        openMailOrSms(context, contentBean, isPhone, isWa);
    }

    public static void openAddClientContact(Context context, String platformId, int platformType, String customerId) {
        LastActivityBean lastActivityBean = new LastActivityBean();
        lastActivityBean.put("platformId", platformId);
        lastActivityBean.put("platformType", platformType);

        // companyId is added only when customerId is non-empty, so the screen may receive the
        // platform fields alone.
        if (!TextUtils.isEmpty(customerId)) {
            lastActivityBean.put("companyId", customerId);
        }
        startActivityWithBean(context, AddClientContactActivity.class, lastActivityBean);
    }

    /**
     * Central launcher for beans. Without a bean, the ClickGuard check always runs and the screen
     * starts plainly. With a bean, isDetectionTime decides whether the check runs, getRequestCode
     * chooses between a plain start and a start for result, and isGoNew adds a new-task flag.
     */
    public static void startActivityWithBean(Context context, Class<?> class1, LastActivityBean contentBean) {
        Intent intent = new Intent(context, class1);
        boolean isLogin = true;
        int requestCode = DEFAULT_REQUEST_CODE;
        if (contentBean != null) {
            intent.putExtra("keyBean", contentBean);
            isLogin = contentBean.isDetectionTime();
            requestCode = contentBean.getRequestCode();

            // setFlags on this fresh intent leaves NEW_TASK as its only flag. That flag is what
            // Android requires when starting from a context that is not an Activity.
            if (contentBean.isGoNew()) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        }

        if (isLogin) {
            if (!ClickGuard.isClickAllowed()) {
                return;
            }
        }

        // A bean with request code 202, for example, starts the screen for result under 202, and
        // the context must then be an Activity or the cast throws. Only the exact
        // DEFAULT_REQUEST_CODE value gives a plain start.
        if (requestCode == DEFAULT_REQUEST_CODE) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Shared guard for plain starts. With isLogin true, a false ClickGuard.isClickAllowed drops
     * the launch; with isLogin false, the intent always starts.
     */
    public static void startGuardedActivity(android.content.Context context, android.content.Intent intent, boolean isLogin) {
        if (isLogin) {
            if (!ClickGuard.isClickAllowed()) {
                return;
            }
        }
        context.startActivity(intent);
    }

    /**
     * The only check added is ClickGuard.isClickAllowed, through startGuardedActivity with true.
     */
    public static void startActivityRequiringLogin(Context context, Intent intent) {
        startGuardedActivity(context, intent, true);
    }

    /**
     * Always guarded variant of openVideoDetails.
     */
    public static void openVideoDetailsAutoOrient(android.content.Context context, String title, String url, String img) {
        openVideoDetails(context, title, url, img, true);
    }

    public static void openVideoDetails(android.content.Context context, String title, String url, String img, boolean isLogin) {
        android.content.Intent intent = new android.content.Intent(context, VideoDetailsActivity.class);

        //不固定向方
        String orientation = "不固定向方";

        // The orientation text is fixed, so every video screen gets the same
        // "keyString_Orientation" value. Title, URL and cover image follow as separate extras.
        intent.putExtra("keyString_Orientation", orientation);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("img", img);
        startGuardedActivity(context, intent, isLogin);
    }

    public static void openSearchResultDetails(android.content.Context context, boolean isCustoms2, String customerId, int mainList) {
        // mainList picks the details screen. 3 opens the map screen by id, 2 opens
        // Customs3FirmDetailsActivity with type 2, and 4, 5 and 8 each open their own details
        // screen with the id. 6 opens a firm or a personal screen depending on isCustoms2. Any
        // other value does nothing, and isCustoms2 matters only for 6.
        switch (mainList) {
            case 3://地图
                openMapDetailsByType(context, customerId);
                break;

            case 4:
                startActivityWithBean(context, CompanyDetailsNewActivity.class, new LastActivityBean().setId(customerId));
                break;

            case 2://海关
                openCustoms3FirmDetails(context, customerId, 2);
                break;

            case 8://facebook
                startActivityWithBean(context, FacebookDetailsActivity.class, new LastActivityBean().setId(customerId));
                break;

            case 6://领英
                if (isCustoms2) {
                    startActivityWithBean(context, LinFirmDetailsActivity.class, new LastActivityBean().setId(customerId));
                } else {
                    startActivityWithBean(context, LinPersonalDetailsActivity.class, new LastActivityBean().setId(customerId));
                }
                break;

            case 5://广交会
                startActivityWithBean(context, CantonFairFirmDetailsActivity.class, new LastActivityBean().setId(customerId));
                break;
        }
    }

    public static void openIntelligentMail(android.content.Context context, String keyword, boolean isCustoms2) {
        String msg = "";

        // Calls AccountUtils.checkApiCost with 4 and an empty message. The search screen opens
        // only from its callback, using the status that the callback reports.
        AccountUtils.checkApiCost(4, context, msg, isStatus -> openIntelligentMailSearch(keyword, isCustoms2, context, isStatus));
    }

    /**
     * Builds a bean with the keyword, a localised title, EmailDomainFragment as the fragment class
     * and isCustoms2 under "isV3". That bean is hosted in OneFragmentActivityCustoms2 through
     * startActivityWithBean.
     */
    public static void openIntelligentMailSearch(String keyword, boolean isCustoms2, android.content.Context context, boolean isStatus) {
        LastActivityBean contentBean = new LastActivityBean();
        contentBean.setS(keyword);

        String title = CommonUtils.getStringRes(R.string.title_intelligent_mail_search);

        contentBean.setTitle(title);
        contentBean.setcName(EmailDomainFragment.class);
        contentBean.put("isV3", isCustoms2);

        startActivityWithBean(context, OneFragmentActivityCustoms2.class, contentBean);
    }

    /**
     * Uses 0 as the int extra.
     */
    public static void openFragmentActivitySimple(android.content.Context context, String tag, Class<?> aClass) {
        openFragmentActivity(context, tag, 0, aClass);
    }

    /**
     * The tag travels under "keyString" and the int under "keyIng" to OneFragmentActivity, through
     * the guarded launcher.
     */
    public static void openFragmentActivity(android.content.Context context, String tag, int ing, Class<?> aClass) {
        android.content.Intent intent = new android.content.Intent(context, OneFragmentActivity.class);
        intent.putExtra("keyString", tag);
        intent.putExtra("keyIng", ing);
        startActivityRequiringLogin(context, intent);
    }

    /**
     * The id is sent as a decimal string under "keyId", so 42 becomes "42". The launch is for
     * result under `code`.
     */
    public static void openFragmentActivityForResult(android.content.Context context, String tag, long id, int code, Class<?> aClass) {
        android.content.Intent intent = new android.content.Intent(context, OneFragmentActivity.class);
        intent.putExtra("keyString", tag);
        intent.putExtra("keyId", id + "");
        startActivityForResultSafe(context, intent, code);
    }

    /**
     * Passes a null class and keeps the caller's result code.
     */
    public static void openFragmentActivityWithBeanForResult(android.content.Context context, String tag, Serializable bean, int code) {
        openFragmentActivityWithBean(context, tag, bean, code, null);
    }

    public static void openFragmentActivityWithBean(android.content.Context context, String tag, Serializable bean, int code, Class<?> aClass) {
        android.content.Intent intent = new android.content.Intent(context, OneFragmentActivity.class);
        intent.putExtra("keyString", tag);
        intent.putExtra("keyBean", bean);
        startActivityForResultSafe(context, intent, code);
    }

    /**
     * A null context or bean returns before anything is sent. The read-mark request is
     * asynchronous, so the detail screen opens without waiting for it.
     */
    public static void openMessageDetail(android.content.Context context, MsgAllBean bean, int sceneType) {
        if (context == null || bean == null) return;
        markMessageRead(bean, sceneType);

        int templateType = bean.getTemplateType();
        int showType = bean.getShowType();
        String businessId = bean.getBusinessId();

        // Dispatches on templateType and showType. Type 5 with showType 2 opens one mail by id.
        // Type 4 with showType 2 opens a chat with businessId as "contactId". Type 1 opens the
        // system message screen when its goto path matches exactly. Every other combination falls
        // back to openMessageGoto.
        if (templateType == 5) {//邮件
            if (showType == 2) {
                LastActivityBean contentBean = new LastActivityBean();
                Map<String, Object> map = new HashMap<>();
                // The mail time window runs from 0 to now; dividing currentTimeMillis by 1000
                // turns milliseconds into whole seconds.
                map.put("startTime", 0);
                map.put("endTime", System.currentTimeMillis() / 1000);
                contentBean.setMap(map);
                contentBean.setId(businessId);
                startActivityWithBean(context, MailDetailsActivity.class, contentBean);
            } else {
                // The goto path is compared as an exact string. Only this value opens the mail
                // list, with type -1 and index 0; anything else follows the server path.
                if ("home.email.MailListActivity".equals(bean.getAndroidGotoPath())) {
                    LastActivityBean contentBean = new LastActivityBean();
                    contentBean.setType(-1);
                    contentBean.setI(0);
                    startActivityWithBean(context, MailListActivity.class, contentBean);
                } else {
                    openMessageGoto(context, bean);
                }
            }
        } else if (templateType == 4) {//Whatsapp

            if (showType == 2) {
                startActivityWithBean(context, WhatsAppChatActivity.class, new LastActivityBean().put("contactId", businessId));
            } else {
                openMessageGoto(context, bean);
            }

        } else if (templateType == 1) {//系统消息
            if ("home.msg.SysMsgActivity".equals(bean.getAndroidGotoPath())) {
                LastActivityBean contentBean = new LastActivityBean();
                // The template unique id is turned into a string to serve as the bean id.
                contentBean.setId(bean.getTemplateUniqueId() + "");
                startActivityWithBean(context, SysMsgActivity.class, contentBean);
            } else {
                openMessageGoto(context, bean);
            }
        } else {
            openMessageGoto(context, bean);
        }
    }

    /**
     * The server's goto-param JSON becomes the bean's map. The message's own gotoType and `to`
     * then decide, in routeToPath, between a tokenised web page and a class launch.
     */
    public static void openMessageGoto(android.content.Context context, MsgAllBean bean) {
        String androidGotoPath = bean.getAndroidGotoPath();
        int gotoType = bean.getGotoType();
        String title = bean.getTitle();
        LastActivityBean contentBean = new LastActivityBean();
        Map<String, Object> map = StringUtils.parseJsonToMap(bean.getAndroidGotoParam());
        contentBean.setMap(map);

        routeToPath(context, androidGotoPath, gotoType, title, bean.getTo(), contentBean);
    }

    public static void openAiSearch(android.content.Context context, LastActivityBean imEditKey, boolean isLogin) {
        // With isLogin true, the screen opens at once. Otherwise AccountUtils.runIfHasRight with
        // -1 and then a postAction call to aiExpandCheck must each run their callback before the
        // screen opens.
        if (isLogin) {
            startActivityWithBean(context, AiSearchActivity.class, imEditKey);
            return;
        }
        AccountUtils.runIfHasRight(-1, context, () -> {
            openAiSearchAfterLogin(context, imEditKey);
        });
    }

    public static void openAiSearchAfterLogin(android.content.Context context, LastActivityBean imEditKey) {
        // The screen opens only from postAction's callback, after the aiExpandCheck call.
        SendStatisticsHolder.postAction(context, ApiUrls.aiExpandCheck, () -> {
            openAiSearchDirect(context, imEditKey);
        });
    }

    public static void openAiSearchDirect(android.content.Context context, LastActivityBean imEditKey) {
        startActivityWithBean(context, AiSearchActivity.class, imEditKey);
    }

    public static void openAiTutor(android.content.Context context, LastActivityBean contentBean, boolean isLogin) {
        if (isLogin) {
            startActivityWithBean(context, AiTutorActivity.class, contentBean);
            return;
        }
        // Experience-type users pass -1 to runIfHasRight and all others pass 74.
        int timeLimit = MyApp.getUserInfo().isExperienceType() ? -1 : 74;

        AccountUtils.runIfHasRight(timeLimit, context, () -> {
            openAiTutorAfterLogin(context, contentBean);
        });
    }

    public static void openAiTutorAfterLogin(android.content.Context context, LastActivityBean imEditKey) {
        // Same pattern as openAiSearchAfterLogin, but the call goes to aiDialogCheck.
        SendStatisticsHolder.postAction(context, ApiUrls.aiDialogCheck, () -> {
            openAiTutorDirect(context, imEditKey);
        });
    }

    public static void openAiTutorDirect(android.content.Context context, LastActivityBean imEditKey) {
        startActivityWithBean(context, AiTutorActivity.class, imEditKey);
    }

    /**
     * isCustoms2 travels in the bean under "isV3", next to the id.
     */
    public static void openCustoms2TradeDetails(android.content.Context context, String customerId, boolean isCustoms2) {
        LastActivityBean contentBean = new LastActivityBean();
        contentBean.put("isV3", isCustoms2);
        contentBean.setId(customerId);
        startActivityWithBean(context, Customs2TradeDetailsActivity.class, contentBean);
    }

    public static void openMemberPageForVip(android.content.Context context, HttpReturnBean bean) {
        // The level starts at 0 and stays there when there is no response or neither source below
        // gives a value. Rights parsed from the response win when they exist, are not empty and
        // name a minimum supported VIP. Otherwise a VipCostBean read from the same response
        // supplies the level. The result is sent as "lastVipType".
        int openVipLevel = 0;
        if (bean != null) {
            //用户权限
            UserRightsBean userRightsBean = AccountUtils.parseUserRights(bean);

            if (userRightsBean != null && !userRightsBean.isNull() && userRightsBean.getMinSupportVip() != null) {
                openVipLevel = userRightsBean.getMinSupportVip().getVipLevel();
            } else {
                VipCostBean vipCostBean = bean.getBean(VipCostBean.class);
                if (vipCostBean != null) {
                    openVipLevel = vipCostBean.getVipLevel();
                }
            }
        }

        openMemberPage(context, new LastActivityBean().put("lastVipType", openVipLevel));
    }

    public static void openMemberPage(android.content.Context context, Serializable serializable) {
        // Free-type users go to MemberOpenActivity and all others to MemberCenterActivity, with
        // the same payload.
        if (MyApp.getUserInfo().isFreeType()) {
            openActivityWithSerializable(context, MemberOpenActivity.class, serializable);
        } else {
            openActivityWithSerializable(context, MemberCenterActivity.class, serializable);
        }
    }

    public static void openActivityWithSerializable(Context context, Class<?> class1, Serializable serializable) {
        android.content.Intent intent = new android.content.Intent(context, class1);
        // A null payload is left off, so the "keyBean" extra is absent rather than null.
        if (serializable != null) {
            intent.putExtra("keyBean", serializable);
        }
        startActivityRequiringLogin(context, intent);
    }

    public static void openMapDetails(Context context, MapSearchBean bean) {
        android.content.Intent intent = new android.content.Intent(context, MapDetailsActivity.class);
        intent.putExtra("keyBean", bean);
        startActivityRequiringLogin(context, intent);
    }

    /**
     * Unlike openMapDetails, which sends the whole bean under "keyBean", this sends only the id
     * string under "keyId".
     */
    public static void openMapDetailsById(Context context, String content) {
        android.content.Intent intent = new android.content.Intent(context, MapDetailsActivity.class);
        intent.putExtra("keyId", content);
        startActivityRequiringLogin(context, intent);
    }

    public static void openMapDetailsByType(Context context, String content) {
        // This third map variant puts the id and type 1 into a LastActivityBean, so
        // startActivityWithBean's rules apply.
        startActivityWithBean(context, MapDetailsActivity.class, new LastActivityBean().setId(content).setType(1));
    }

    public static void openFirmDetails(android.content.Context context, CompanySearchBean bean) {
        android.content.Intent intent = new android.content.Intent(context, FirmDetailsActivity.class);
        intent.putExtra("keyBean", bean);
        startActivityRequiringLogin(context, intent);
    }

    /**
     * mainList is sent under "type" next to the id.
     */
    public static void openFirmDetailsById(android.content.Context context, String keyId, int mainList) {
        android.content.Intent intent = new android.content.Intent(context, FirmDetailsActivity.class);
        intent.putExtra("keyId", keyId);
        intent.putExtra("type", mainList);
        startActivityRequiringLogin(context, intent);
    }

    public static void openPersonDetails(Context context, long id) {
        android.content.Intent intent = new android.content.Intent(context, PersonDetailsActivity.class);
        // The long id is turned into a decimal string for "keyId".
        intent.putExtra("keyId", id + "");
        startActivityRequiringLogin(context, intent);
    }

    public static void openAddSelect(Context context, boolean isPhone, boolean isPut, List<PutSendBean> checksBean) {
        LastActivityBean contentBean = new LastActivityBean();

        // isPhone is stored as "isSelectPhone" and isPut as "isWaTrial". The checked list goes in
        // as Gson JSON, and the selection returns under REQUEST_ADD_SELECT.
        contentBean.put("isSelectPhone", isPhone);
        contentBean.put("isWaTrial", isPut);

        contentBean.setJsonText(new Gson().toJson(checksBean));
        contentBean.setbKey("isAddPersonActivity");

        openActivityWithSerializableForResult(context, AddSelectActivity.class, contentBean, REQUEST_ADD_SELECT);
    }

    public static void openActivityWithSerializableForResult(Context context, Class<?> class1, Serializable serializable, int requestCode) {
        android.content.Intent intent = new android.content.Intent(context, class1);
        // Unlike openActivityWithSerializable, this puts the payload even when it is null, and the
        // launch is for result.
        intent.putExtra("keyBean", serializable);
        startActivityForResultSafe(context, intent, requestCode);
    }

    public static void openActivityWithString(Context context, Class<?> class1, String content) {
        android.content.Intent intent = new android.content.Intent(context, class1);
        intent.putExtra("keyString", content);
        startActivityRequiringLogin(context, intent);
    }

    /**
     * The string goes under "keyString" and the result returns under the caller's code.
     */
    public static void openActivityWithStringForResult(Context context, Class<?> class1, String content, int requestCode) {
        android.content.Intent intent = new android.content.Intent(context, class1);
        intent.putExtra("keyString", content);
        startActivityForResultSafe(context, intent, requestCode);
    }

    /**
     * The long id is sent as a decimal string under "keyId".
     */
    public static void openActivityWithIdForResult(Context context, Class<?> class1, long id, int requestCode) {
        android.content.Intent intent = new android.content.Intent(context, class1);
        intent.putExtra("keyId", id + "");
        startActivityForResultSafe(context, intent, requestCode);
    }

    public static void openActivityWithBeanAndString(Context context, Class<?> class1, Serializable serializable, String key) {
        android.content.Intent intent = new android.content.Intent(context, class1);
        intent.putExtra("keyBean", serializable);
        intent.putExtra("keyString", key);
        startActivityRequiringLogin(context, intent);
    }

    /**
     * `key` names a boolean extra that is set to true, next to the bean.
     */
    public static void openAddTask(android.content.Context context, String key, Serializable bean) {
        android.content.Intent intent = new android.content.Intent(context, AddTaskActivity.class);
        intent.putExtra(key, true);
        intent.putExtra("keyBean", bean);
        startActivityRequiringLogin(context, intent);
    }

    /**
     * The article is sent twice: its id as a string under "keyId" and the whole bean under
     * "keyBean". A null bean throws at getId.
     */
    public static void openArticle(android.content.Context context, ArticleBean articleBean) {
        android.content.Intent intent = new android.content.Intent(context, ArticleDetailsActivity.class);
        intent.putExtra("keyId", articleBean.getId() + "");
        intent.putExtra("keyBean", articleBean);
        startActivityRequiringLogin(context, intent);
    }

    public static void openAppSettings(Activity ctx) {
        try {
            // 跳转到 App 详情页
            Intent intent = new Intent();
            // Targets this app's own system details page through a "package:" URI. If no activity
            // handles it, startActivity throws, and the catch shows a toast telling the user to
            // open the permission settings by hand.
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.parse("package:" + ctx.getPackageName()));
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("请在手机设置-应用管理-应用权限中开启");
        }
    }

    public static void openNotificationSettings(Context context) {
        try {
            logMessage("跳转通知设置");
            Intent intent = new Intent();
            // From API 26, the per-app notification settings action is used, with the package
            // passed as an extra. Older versions open the app details page addressed by a package
            // URI. Failures are only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            } else {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            logMessage("goToAppNotificationSettings Exception:" + e);
        }
    }

    public static void logMessage(String msg) {
        AppLogger.debug(msg);
    }

    public static void openCustoms2FirmDetails(android.content.Context context, String companyId, int ing) {
        // A company id that SelectOptionUtils.isValidValue rejects shows a toast instead of
        // opening a screen.
        if (SelectOptionUtils.isValidValue(companyId)) {
            LastActivityBean contentBean = new LastActivityBean();
            contentBean.setId(companyId);
            contentBean.setType(ing);
            startActivityWithBean(context, Customs2FirmDetailsActivity.class, contentBean);
        } else ToastUtils.showShort("暂无公司详情");
    }

    public static void openCustoms3FirmDetails(android.content.Context context, String companyId, int ing) {
        if (SelectOptionUtils.isValidValue(companyId)) {
            LastActivityBean contentBean = new LastActivityBean();
            // Unlike the Customs2 variant, this bean also carries the "isV3" flag.
            contentBean.putB("isV3");//是否海关3
            contentBean.setId(companyId);
            contentBean.setType(ing);
            startActivityWithBean(context, Customs3FirmDetailsActivity.class, contentBean);
        } else ToastUtils.showShort("暂无公司详情");
    }

    /**
     * Returns false when a token exists. Without a token, it shows a sign-in toast, opens login
     * without the guard and returns true, so true means the user was sent to log in.
     */
    public static boolean checkSignedIn(android.content.Context context) {
        if (MyApp.hasToken()) return false;
        ToastUtils.showResId(R.string.Please_sign_in);
        startGuardedActivity(context, new android.content.Intent(context, LoginActivity.class), false);
        return true;
    }

    /**
     * Packs the platform id and type into a bean and delegates to openAddClientFirm.
     */
    public static void openAddClientFirmByPlatform(android.content.Context context, String platformId, int platformType) {
        LastActivityBean lastActivityBean = new LastActivityBean();
        lastActivityBean.put("platformId", platformId);
        lastActivityBean.put("platformType", platformType);
        openAddClientFirm(context, lastActivityBean);
    }

    public static void openAddClientFirm(android.content.Context context, LastActivityBean lastActivityBean) {
        startActivityWithBean(context, AddClientFirmActivity.class, lastActivityBean);
    }

    /**
     * The maximum length goes under "maxLength", and the edited text returns under requestCode.
     */
    public static void openUpdateText(android.content.Context context, String keyString, String text, String hint, int maxLengthLimit, int requestCode) {
        android.content.Intent intent = new android.content.Intent(context, UpdateTextActivity.class);
        intent.putExtra("keyString", keyString);
        intent.putExtra("text", text);
        intent.putExtra("hint", hint);
        intent.putExtra("maxLength", maxLengthLimit);
        startActivityForResultSafe(context, intent, requestCode);
    }

    /**
     * The URL is logged at debug level first. channelType 0 opens the WebView and 1 the browser;
     * any other value only logs.
     */
    public static void openLinkByType(android.content.Context context, String title, String url, int channelType) {
        AppLogger.debug(url);
        if (channelType == 0) {//0，WebView 打开
            openWebView(context, title, url);
        } else if (channelType == 1) {//1，跳转浏览器方式
            openUrlInBrowser(context, url);
        }
    }
}
