/*
 * Shows one sent mail. A detail request by id fills detailsBean. That triggers a task-detail
 * request whose sender, reply address and HTML content are shown with the mail's recipient,
 * subject, time and status. The previous/next arrows reuse the detail request with a direction
 * type relative to the mail on screen, and an arrow is disabled when no neighbour comes back. A
 * loading dialog opened with a count of 3 is counted down by onRequestDone calls spread over the
 * chained callbacks, and an unread mail is marked read on the way. The confirm button opens the
 * send screen prefilled for the same recipient.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailSendListDetailsBean;
import com.xs.cross.telsato.bean.home.email.MailTaskDetailsBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ImageLoader;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import com.telsato.tools.Callbacks;

/**
 *  展示邮件发送的具体内容（发件人、主题、邮件内容等信息）
 *  通过邮件ID获取单个邮件的详细内容
 */
public class MailDetailsActivity extends BaseActivity {
    /**
     * Id used only by loadData for the first request; later navigation uses detailsBean's id
     * instead.
     */
    public String mailId;
    /**
     * The mail currently shown. Each successful detail response replaces it, so previous/next
     * always move relative to the last loaded mail.
     */
    public MailSendListDetailsBean detailsBean;
    /**
     * Task data for the current mail; it supplies the sender, reply address and content rendered
     * in showDetails.
     */
    public MailTaskDetailsBean taskDetailsBean;
    /**
     * Extra request parameters from the opener, copied into every mail-detail request, including
     * previous/next ones.
     */
    public Map<String, Object> extraParams;

    public WebView webView;

    /**
     * Replaces whatever the title's extra container holds with the arrow layout. It must run
     * before updateNavButtons, which reads imgLast and imgNext.
     */
    public void setTitleAndRight() {
        ViewGroup parSetting = getAddViewContainer();
        View inflate = CommonUtils.inflateView(getContext(), R.layout.layout_right_menu_mail_next);
        parSetting.removeAllViews();
        parSetting.addView(inflate);

        imgLast = inflate.findViewById(R.id.img_last);
        imgNext = inflate.findViewById(R.id.img_next);

        imgLast.setOnClickListener(this::openPreviousMail);
        imgNext.setOnClickListener(this::openNextMail);
    }

    @Override
    public void initView() {
        setTitleAndRefresh(getStringRes(R.string.mail_details));

        // If the opener passed the mail bean, it becomes detailsBean and supplies the id, so
        // resend works before the first response; otherwise only the opener's id is used.
        if (lastActivityBean != null) {
            Object bean = lastActivityBean.getBean();
            if (bean instanceof MailSendListDetailsBean) {
                detailsBean = (MailSendListDetailsBean) bean;
                mailId = detailsBean.getId() + "";
            } else {
                mailId = lastActivityBean.getId();
            }
            extraParams = lastActivityBean.getMap();
        }

        webView = findViewById(R.id.web_view);

        // Resend reads detailsBean at click time, so it uses whichever mail is on screen after
        // navigation.
        setOkButton(getStringRes(R.string.again_send_mail), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendMail(detailsBean);
            }
        });

        setTitleAndRight();
        // Both arrows start enabled; the first call sets the previous arrow, the second the next
        // arrow.
        updateNavButtons(true,false);
        updateNavButtons(true,true);
    }

    /**
     * ok picks the active or greyed icon and the enabled state; next picks the next arrow (true)
     * or the previous arrow (false). For example, (false, true) shows ic_mail_next0 and disables
     * the next arrow.
     */
    public final void updateNavButtons(boolean ok, boolean next) {
        ImageView imgView;
        if (next) {
            imgView = imgNext;
        } else {
            imgView = imgLast;
        }

        if (next) {
            ImageLoader.loadResImage(getContext(), ok ? R.mipmap.ic_mail_next1 : R.mipmap.ic_mail_next0, imgView);
        } else {
            ImageLoader.loadResImage(getContext(), ok ? R.mipmap.ic_mail_last1 : R.mipmap.ic_mail_last0, imgView);
        }
        imgView.setEnabled(ok);
    }

    public ImageView imgLast;
    public ImageView imgNext;

    /**
     * Does nothing until a mail is loaded; type 1 asks the server for the mail before the current
     * one.
     */
    private void openPreviousMail(View view) {
        if (detailsBean == null) return;
        loadMail(""+detailsBean.getId(), 1);
    }
    /**
     * Type 2 asks for the mail after the current one.
     */
    private void openNextMail(View view) {
        if (detailsBean == null) return;
        loadMail(""+detailsBean.getId(), 2);
    }

    @Override
    public void loadData() {
        loadMail(mailId, 0);
    }

    //前后
//    type- 0：当前邮件，1：上一个邮件，2：下一个邮件
    public void loadMail(String currentId, int type) {
        // The count of 3 matches the onRequestDone calls made on every path below. There is always
        // one on entry. On success one more comes from loadTaskDetails and one from markRead or
        // its else branch; on failure the other two are made right away.
        showLoadingDialogWithCount(3);
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.mailDetail);
        httpGetBean.put("currentId", currentId);
        httpGetBean.put("type", type);
        if (extraParams != null) {
            httpGetBean.getMap().putAll(extraParams);
        }
        // The request's own dialog and message are turned off; this screen drives its own loading
        // dialog, and a missing neighbour only disables an arrow.
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        httpGetBean.setTypeBean(MailSendListDetailsBean.class);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                onRequestDone();

                MailSendListDetailsBean sendListDetailsBean = null;
                if (returnBean.isDataOk()) {
                    sendListDetailsBean = (MailSendListDetailsBean) returnBean.getObjectBean();
                }

                // No mail came back, so the two requests that would have followed are counted off
                // here. Type 1 disables the previous arrow and type 2 the next arrow; a failed
                // first load (type 0) leaves the arrows as they are.
                if (sendListDetailsBean == null) {
                    onRequestDone();
                    onRequestDone();

                    if (type != 0) {
                        updateNavButtons(false, type== 2);
                    }
                    return;
                }

                // A mail was found, so both arrows are enabled again, undoing any earlier disable
                // from reaching either end.
                detailsBean = sendListDetailsBean;
                updateNavButtons(true, false);
                updateNavButtons(true, true);

                if (detailsBean != null) {
                    loadTaskDetails(detailsBean.getTaskId());
                    // Status 4 with checked 0 sends the mark-read request, whose callback makes
                    // the third onRequestDone; any other mail counts it off at once.
                    if (detailsBean.getStatus() == 4 && detailsBean.getChecked() == 0) {
                        markRead("" + detailsBean.getId());
                    } else {
                        onRequestDone();
                    }
                } else {
                    onRequestDone();
                    onRequestDone();
                }
            }
        }));
    }

    /**
     * Posts the mail id to the check endpoint. The response is not inspected; it only counts down
     * the loading dialog.
     */
    public void markRead(String id) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.mailCheck);
        httpGetBean.put("id", id);
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                onRequestDone();
            }
        }));
    }

    /**
     * Called after each successful detail load. Its callback is the only caller of showDetails
     * here, so the screen is redrawn once the task response arrives, whether it succeeded or not.
     */
    public final void loadTaskDetails(String id) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.mailSendTask);
        httpGetBean.put("id", id);
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        httpGetBean.setTypeBean(MailTaskDetailsBean.class);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                onRequestDone();

                // On failure taskDetailsBean is cleared, so no earlier mail's task data is
                // rendered below.
                if(returnBean.isDataOk()) {
                    taskDetailsBean = (MailTaskDetailsBean) returnBean.getObjectBean();
                } else {
                    taskDetailsBean = null;
                    ToastUtils.showHttpError(returnBean);
                }
                showDetails(false);
            }
        }));
    }

    /**
     * states and colors are parallel arrays indexed by the mail's status.
     */
    public final void showDetails(boolean emailOrTask) {
        TextView tvStatus = findViewById(R.id.tv_status);
        String[] states = new String[] {
                getStringRes(R.string.state_to_be_sent),
                getStringRes(R.string.state_sending),
                getStringRes(R.string.state_send_ok3),
                getStringRes(R.string.state_send_fail),
                getStringRes(R.string.state_user_read)
        };
        int[] colors = new int[] {
                R.color.my_theme_color_map,
                R.color.my_theme_color_blue,
                R.color.my_theme_color_customs,
                R.color.color_FF4747_red,
                R.color.my_theme_color_customs,
        };
        tvStatus.setText("");
        if (detailsBean != null) {
            setTextOrDashById(R.id.tv_email, StringUtils.firstNonEmptyOf(detailsBean.getPlatformName(),detailsBean.getEmail()));
            setTextOrDashById(R.id.tv_mail_theme, detailsBean.getSubject());
            setTextOrDashById(R.id.tv_time, DateUtils.formatDateTime(detailsBean.getSendTime()));

            // Statuses outside 0..4 fall back to index 0. For example, status 7 shows the first
            // label in the first colour, while status 3 shows the fourth label in the red colour.
            int status = detailsBean.getStatus();
            if (status >= 0 && status < states.length) {

            } else {
                status = 0;
            }

            tvStatus.setText(states[status]);
            tvStatus.setTextColor(CommonUtils.getColor2(colors[status]));
        }

        // These stay empty strings when task data is missing, so the sender, reply and content
        // views get empty values rather than stale ones.
        String sender = "", returnEmail = "", content = "";
        if (emailOrTask) {
            sender = detailsBean.getSendEmail();
            returnEmail = detailsBean.getReplyEmail();
            content = detailsBean.getContent();
        } else {
            if (taskDetailsBean != null) {
                sender = taskDetailsBean.getSendEmail();
                returnEmail = taskDetailsBean.getReplyEmail();
                content = taskDetailsBean.getContent();
            }
        }

        setTextOrDashById(R.id.tv_selectSender, sender);
        setTextOrDashById(R.id.tv_email_return, returnEmail);

        // Once the HTML is loaded, a 200 ms delay on the main thread lets the page lay out. The
        // WebView is then measured with no constraints and its height set to the measured content
        // height.
        TextViewHelper.loadRichHtml(webView, content, new ObjectCallback() {
            @Override
            public void accept(Object o) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        int measuredHeight = webView.getMeasuredHeight();

                        //在设设置数据后得到webView，并获得高度
                        ViewUtils.setSize(webView,-1,measuredHeight);
                    }
                }, 200);

            }
        });
    }

    /**
     * The parameter shadows the field. A null bean or an empty recipient address shows a toast
     * instead of opening the send screen.
     */
    public final void resendMail(MailSendListDetailsBean detailsBean) {
        if (detailsBean == null) {
            ToastUtils.showResId(R.string.err_data);
            return;
        }

        String email = detailsBean.getEmail();
        if (StringUtils.anyEmpty(email)) {
            ToastUtils.showShort(getStringRes(R.string.NO_mail));
        } else {
            // The send screen is prefilled with the shown mail's source, platform, search id and
            // recipient.
            PutSendBean putSendBean = new PutSendBean(detailsBean.getSource(), detailsBean.getPlatformId(), detailsBean.getPlatformName());
            putSendBean.setSearchId(detailsBean.getSearchId());
            putSendBean.email = email;
            ActivityNavigator.openPutSend(getContext(), putSendBean, 10, false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mail_details;
    }
}
