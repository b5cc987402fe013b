/*
 * Wraps the app's network calls for statistics, unlocking, favorites, settings, tokens, senders
 * and export counts as static helpers. Each helper builds an HttpGetBean with a URL, parameters,
 * dialog and message flags and POST, sends it through HttpUtils.request, and routes the
 * HttpReturnBean into a callback the caller supplies. Most requests use the application context
 * from MyApp; the ones that need a visible loading dialog take a Context or Dialog from the
 * caller. Results reach callers only through callbacks, and some handlers also post events through
 * CommonUtils.postEvent. The static statisticsAll field keeps the last send-statistics response
 * between calls.
 */
package com.telsato.tools;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks.ActionCallback;
import com.telsato.tools.Callbacks.BooleanCallback;
import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.LongCallback;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiUserValidBean;
import com.xs.cross.telsato.bean.home.other.SendStatisticsAllBean;
import com.xs.cross.telsato.bean.home.search.firm2.CompanySearchBean2;
import com.xs.cross.telsato.bean.home.search.firm2.FavorNumBean;
import com.xs.cross.telsato.bean.home.search.firm2.StatisticsQuantityBean;
import com.xs.cross.telsato.bean.home.whats.SenderBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppInfoBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.main.my.AllExportNumBean;
import com.xs.cross.telsato.bean.other.event.ActionBus;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.event.SenderBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutFavorDataBean;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Has no instance state: every member is static, so both fields are shared by all callers.
 */
public class SendStatisticsHolder {

    /**
     * Set by statisticsAll(Context, ActionCallback) from each response, whether or not that
     * response succeeded.
     */
    public static SendStatisticsAllBean statisticsAll;//发送统计
    public static String cacheText;

    public static Context getContext() {
        return MyApp.getAppContext();
    }

    /**
     * 查询统计数量
     */
    public static void queryQuantityTotal(String pid, String key, Object val, ObjectCallback callback) {
        // A null value ends the call before any request, so the callback is never invoked. Blank
        // or invalid strings end the same way, while non-String values skip these checks and are
        // sent unchanged.
        if(val == null)
            return;
        if(val instanceof String) {
            String valStr = (String) val;
            if (StringUtils.isBlank(valStr)) {
                SelectOptionUtils.logDebug(key+"是空的，不用找了");
                return;
            }
            if(!SelectOptionUtils.isValidValue(valStr)) {
                SelectOptionUtils.logDebug(key+"是空的，不用找了");
                return;
            }
        }

        HttpGetBean getBean = new HttpGetBean(ApiUrls.depthReqStatisticsQuantity);
        getBean.put("pid", pid);
        // key is both the request parameter name and the label put into the result MyTypeBean, so
        // a caller can tell which field a count belongs to.
        getBean.put(key, val);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(MyApp.getAppContext(), getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                // On failure only an error toast is shown and the callback is not called.
                if (!returnBean.isDataOk()) {
                    ToastUtils.showHttpError(returnBean);
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(returnBean.getData());
                    Type type = new TypeToken<List<StatisticsQuantityBean>>() {}.getType();
                    List<StatisticsQuantityBean> list = new Gson().fromJson(obj.getString("list"), type);
                    // Adds up getTotal() of every element in the response's "list" array; totals 3
                    // and 5 give 8, which setTime stores beside the raw data string. If Gson
                    // yields null for the list, the total stays 0.
                    long total = 0;
                    if(list != null) {
                        for (StatisticsQuantityBean bean : list) {
                            total += bean.getTotal();
                        }
                    }

                    callback.accept(new MyTypeBean(key, returnBean.getData()).setTime(total));

                } catch (Exception e) {
                    SelectOptionUtils.logDebug(e.toString());
                }
            }
        }));
    }

    /**
     * 解锁企业
     */
    public static void unlockCompany(String pid, ObjectCallback callback) {
        // Prefixes the debug log line that records the raw response text.
        String tag = "解锁-解锁企业:";
        HttpGetBean getBean = new HttpGetBean(ApiUrls.depthUnlock);
        getBean.put("pid", pid);
        getBean.setPost();
        HttpUtils.request(MyApp.getAppContext(), getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                SelectOptionUtils.logDebug(tag + returnBean.getText());
                if(returnBean.isDataOk()) {
                    CompanySearchBean2 companyBean = new CompanySearchBean2();
                    companyBean.pid = pid;
                    // The refresh event carries a new CompanySearchBean2 with only pid set. The
                    // favor-count refresh event is posted after the callback has run.
                    CommonUtils.postEvent(new ListRefreshBBus("key_解锁成功", companyBean));
                    ToastUtils.showShort(returnBean.getMsg());
                    callback.accept(new MyTypeBean());
                    CommonUtils.postEvent(new FavorNumBean().setRefresh(true));
                }
                else {
                    ToastUtils.showHttpError(returnBean);
                    // Failure passes the Integer -1 instead of a MyTypeBean, so callers must check
                    // the type of what they receive.
                    callback.accept(-1);
                }
            }
        }));
    }

    /**
     * post请求的通用方法
     */
    public static void postTo(String url, HttpCallback callback) {
        // Sets no dialog or message flags, so HttpGetBean's defaults apply. The response goes to
        // the callback unchecked.
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setPost();
        HttpUtils.request(MyApp.getAppContext(), getBean.setOnFinish(callback));
    }

    public static void postAction(Context context, String url, ActionCallback callback) {
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        // Shows a loading dialog but turns messages off. The callback fires only on success,
        // through onPostActionFinished.
        HttpUtils.request(context, getBean.setOnFinish(returnBean -> onPostActionFinished(callback, returnBean)));
    }

    public static void postDefaultAction(Context context, ActionCallback callback) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.aiExpandAuth);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        // Works like postAction, but with the fixed aiExpandAuth URL and its own finish handler.
        HttpUtils.request(context, getBean.setOnFinish(returnBean -> onDefaultActionFinished(callback, returnBean)));
    }

    /**
     * Only a successful result calls accept; failures stay silent here because messages are switched
     * off for this request.
     */
    public static void onPostActionFinished(ActionCallback callback, HttpReturnBean returnBean) {
        if(returnBean.isDataOk()) {
            callback.accept();
        }
    }

    /**
     * Only a successful result calls accept; failures stay silent here because messages are switched
     * off for this request.
     */
    public static void onDefaultActionFinished(ActionCallback callback, HttpReturnBean returnBean) {
        if(returnBean.isDataOk()) {
            callback.accept();
        }
    }

    public static void bulkFavor(List<MyTypeBean> msgList, Context context, String found_favor_apiStr) {
        // Collects the object of every item into one payload marked favor 1 and sends it as a form
        // body array to the given URL. An empty list still sends a request with no items.
        PutFavorDataBean favorDataBean = new PutFavorDataBean();
        favorDataBean.setFavor(1);
        for (int i = 0; i < msgList.size(); i++) {
            favorDataBean.add(msgList.get(i).getObject());
        }
        HttpGetBean getBean = new HttpGetBean(found_favor_apiStr);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setFormBodyArr(favorDataBean);
        HttpUtils.request(context, getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if(returnBean.isDataOk()) {
                    ToastUtils.showResId(R.string.bulk_collect_success);
                }
                else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }

    /**
     * 分页数据
     */
    public static void fetchPage(HttpCallback callback) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.orgUserList);
        // Requests through putPage(2000L) and passes the raw response to the callback without
        // checking it.
        getBean.putPage(2000L);
        getBean.setPost();
        HttpUtils.request(MyApp.getAppContext(), getBean.setOnFinish(callback));
    }

    public static void sendCompany_to_service(String companyBeanId) {
        // A null or empty id returns without a request. The response of a sent request is ignored.
        if(TextUtils.isEmpty(companyBeanId))
            return;
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaPersonalBindEnd);
        getBean.put("personalSessionId", companyBeanId);
        getBean.setPost();
        HttpUtils.request(MyApp.getAppContext(), getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {

            }
        }));
    }

    /**
     * 设置开关
     */
    public static void updateSetting(boolean isSelect, String type, HttpCallback callback) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.userPreviewHide);
        getBean.put("type", type);
        // The switch state goes to the server as 1 for on and 0 for off, under the setting named
        // by type.
        getBean.put("val", Integer.valueOf(isSelect ? 1 : 0));
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(MyApp.getAppContext(), getBean.setOnFinish(callback));
    }

    /**
     * user_token_h5
     */
    public static void user_token_h5(Dialog dialog, ObjectCallback callback) {
        // Without a login token the callback gets code -1 and the sign-in message at once, and no
        // request is made.
        if(!MyApp.hasToken()) {
            callback.accept(new MyTypeBean(-1, CommonUtils.getStringRes(R.string.Please_sign_in)));
            return;
        }
        HttpGetBean getBean = new HttpGetBean(ApiUrls.userTokenH5);
        getBean.setPost();
        getBean.setLoadDialog(dialog);
        HttpUtils.request(MyApp.getAppContext(), getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                // err stays null when the request succeeds but the token is empty, so the final
                // call offers null first and the generic retry text second.
                String err = null;
                if (returnBean.isDataOk()) {
                    try {
                        JSONObject objJSON = new JSONObject(returnBean.getData());
                        String tokenStr = objJSON.getString("token");
                        if(!TextUtils.isEmpty(tokenStr)) {
                            // Code 1 with the token string marks success. Every other path reaches
                            // the -1 call at the end of this handler.
                            callback.accept(new MyTypeBean(1, tokenStr));
                            return;
                        }
                    } catch (Exception e) {
                        err = e.toString();
                        SelectOptionUtils.logDebug("user_token_h5:err:" + err);
                    }
                }
                else {
                    err = returnBean.getMsg();
                }
                // firstNonEmptyOf takes the exception text or server message when there is one,
                // and the retry string resource otherwise.
                callback.accept(new MyTypeBean(-1, StringUtils.firstNonEmptyOf(err, CommonUtils.getStringRes(R.string.err_data_retry))));
            }
        }));
    }

    /**
     * 查询AI用户是否有效
     */
    public static void findAiuserValid(Dialog dialog, ObjectCallback callback) {
        if(!MyApp.hasToken()) {
            callback.accept(new MyTypeBean(-1, CommonUtils.getStringRes(R.string.Please_sign_in)));
            return;
        }
        HttpGetBean getBean = new HttpGetBean(ApiUrls.aiUserValid);
        getBean.setPost();
        getBean.setLoadDialog(dialog);
        // The success branch below casts getObjectBean() to this class, so the two must stay the
        // same.
        getBean.setTypeBean(AiUserValidBean.class);
        HttpUtils.request(MyApp.getAppContext(), getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                String err = null;
                if (returnBean.isDataOk()) {
                    AiUserValidBean aiUserValidBean = (AiUserValidBean) returnBean.getObjectBean();
                    callback.accept(new MyTypeBean(1).setObject(aiUserValidBean));
                    return;
                }
                else {
                    err = returnBean.getMsg();
                }
                // Failure reports code -1 with the server message, or the retry text when that
                // message is empty.
                callback.accept(new MyTypeBean(-1, StringUtils.firstNonEmptyOf(err, CommonUtils.getStringRes(R.string.err_data_retry))));
            }
        }));
    }

    /**
     * whatsApp 删除发送者
     */
    public static void deleteSenderBean(Context context, String id, BooleanCallback callback) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaSenderDel);
        getBean.put("id", id);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        // The loading dialog shows while the request runs; with messages off, errors surface only
        // through onDeleteSenderFinished.
        HttpUtils.request(context, getBean.setOnFinish(returnBean -> onDeleteSenderFinished(callback, context, returnBean)));
    }

    public static void onDeleteSenderFinished(BooleanCallback callback, Context context, HttpReturnBean returnBean) {
        // After a successful delete it shows a toast, posts a WhatsAppSenderBean event and
        // re-checks sender status. The callback fires only from that check, so a failed delete
        // never calls it.
        if(returnBean.isDataOk()) {
            ToastUtils.showShort("移除成功");
            CommonUtils.postEvent(new WhatsAppSenderBean());
            ApiRequests.checkSenderStatus(o -> checkSenderStatus(callback, context, o));
        }
        else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    public static void checkSenderStatus(BooleanCallback callback, Context context, Object object) {
        // Any object that is not a SenderBus only shows a retry toast, and the callback is not
        // called.
        if(object instanceof SenderBus) {
            SenderBus senderBus = (SenderBus) object;
            // Sending is allowed when isCanSend is true, or when a sender exists and the account
            // is an enterprise account. For example, hasSender true on a non-enterprise account
            // with canSend false goes to the else branch.
            if (senderBus.isCanSend() || (senderBus.isHasSender() && AccountUtils.isEnterpriseAccount())) {
                callback.accept(true);
            }
            else {
                // Before reporting false, posts an ActionBus flagged isNoSender and opens the
                // sender page with the same SenderBus.
                ActionBus actionBus = new ActionBus();
                actionBus.isNoSender = true;
                CommonUtils.postEvent(actionBus);

                ApiRequests.openWhatsAppPage(context, senderBus);
                callback.accept(false);
            }
        }
        else {
            ToastUtils.showResId(R.string.err_data_retry);
        }
    }

    /**
     * whatsApp 查询发送者
     */
    public static void findSenderBean(Context context, String id, boolean showLoading, HttpCallback callback) {
        // An empty id answers at once with a fresh, empty HttpReturnBean instead of sending a
        // request, so the callback always runs.
        if(TextUtils.isEmpty(id)) {
            callback.accept(new HttpReturnBean());
            return;
        }
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaSender);
        getBean.put("id", id);
        getBean.setShowDialog(showLoading).setShowMsg(false).setPost();
        getBean.setTypeBean(SenderBean.class);
        HttpUtils.request(context, getBean.setOnFinish(callback));
    }

    public static void getUnreadMsgCount(Context context, String id, LongCallback callback) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaMsgUnreadCount);
        // Without an id the count request goes out with no id parameter.
        if(!TextUtils.isEmpty(id))
            getBean.put("id", id);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(context, getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if(returnBean.isDataOk()) {
                    // Only a successful response reaches the callback, with the data string
                    // converted by CommonUtils.toLong. Failures are silent.
                    long longNum = CommonUtils.toLong(returnBean.getData());
                    callback.accept(longNum);
                }
            }
        }));
    }

    /**
     * 获取自己的whatsapp信息
     */
    public static void adminWhatsAppInfo(ObjectCallback callback) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaInfo);
        getBean.setPost();
        HttpUtils.request(MyApp.getAppContext(), getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if(returnBean.isDataOk()) {
                    // The callback receives a WhatsAppInfoBean on success but the HttpReturnBean
                    // itself on failure, so callers tell the two cases apart by type.
                    WhatsAppInfoBean whatsAppInfoBean = returnBean.getBean(WhatsAppInfoBean.class);
                    callback.accept(whatsAppInfoBean);
                }
                else {
                    ToastUtils.showHttpError(returnBean);
                    callback.accept(returnBean);
                }
            }
        }));
    }

    public static void getAllExportNum(boolean ifShowToast, ObjectCallback callback) {
        postTo(ApiUrls.userRightsExport, new HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if(returnBean.isDataOk()) {
                    // Reuses postTo, so this request keeps HttpGetBean's default dialog and
                    // message settings.
                    callback.accept(returnBean.getBean(AllExportNumBean.class));
                }
                else {
                    // On failure the callback gets an empty string instead of an AllExportNumBean.
                    // The toast appears only when ifShowToast is true.
                    callback.accept("");
                    if(ifShowToast) {
                        ToastUtils.showResId(R.string.get_data_ing);
                    }
                }
            }
        });
    }

    public static void whatsMark_lastNew(Context context, ActionCallback okCallback) {
        // Each of these three methods passes a fixed right number to AccountUtils.runIfHasRight,
        // which decides whether the callback runs.
        AccountUtils.runIfHasRight(17, context, okCallback);
    }

    public static void mySelf_applicationVipReLogin2(Context context, ActionCallback callback) {
        AccountUtils.runIfHasRight(12, context, callback);
    }

    public static void mySelf_applicationVipReLogin(BasePayActivity activity, ActionCallback callback) {
        AccountUtils.runIfHasRight(9, activity, callback);
    }

    /**
     * 获取发送统计
     */
    public static void statisticsAll(Context context, ActionCallback callback) {
        if(statisticsAll != null)
            callback.accept();
        HttpGetBean getBean = new HttpGetBean(ApiUrls.commonSendStatistics);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(context, getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                // Stores the parsed bean whether or not the request succeeded, then calls the
                // callback in either case.
                statisticsAll = returnBean.getBean(SendStatisticsAllBean.class);
                callback.accept();
            }
        }));
    }

}
