/*
 * Shows one sender's renewal details, identified by the id carried in lastActivityBean. It loads
 * the sender through SendStatisticsHolder.findSenderBean, renders it in refreshInfo, and lets the
 * user turn auto-pay on or off through a confirmation dialog followed by a POST. After a
 * successful toggle it updates the cached bean, posts it on the event bus and re-renders. onEvent
 * reloads whenever a SenderBean with the same id is posted, and that includes this screen's own
 * post. Event bus registration happens in initView once the id is known, and it is released in
 * onDestroy. The renew button opens SenderRenewActivity with the same id.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.bean.home.whats.SenderBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.DateUtils;
import unnamed.ActivityNavigator;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 发件人详情
 */
public class SenderDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from lastActivityBean in initView. If it is null the screen closes before any view or
     * subscription is set up.
     */
    public String senderId;
    /**
     * Null until the first successful load. showAutoPayDialog returns early while it is null, so
     * the toggle does nothing before data arrives.
     */
    public SenderBean sender;
    public View openingLayout;
    public View noOpenView;

    public RadiusTextView autoPayStatusView;
    public RadiusTextView autoRenewButton;
    public RadiusTextView renewButton;
    public ImageView avatarView;
    public TextView shortNameView;
    public TextView senderNameView;
    public TextView userNameView;
    public TextView validTimeView;
    public TextView senderNameSubView;
    public TextView createTimeView;
    public TextView nextCostTimeView;
    public TextView nextCostAmountView;


    /**
     * Both labels are resolved once, when the field is created. refreshInfo picks one of them for
     * the auto-renew button.
     */
    public String openAutoRenewText = BaseActivity.getStringRes(com.xs.cross.telsato.R.string.open_automatic_renewal);
    public String cancelAutoRenewText = BaseActivity.getStringRes(com.xs.cross.telsato.R.string.cancel_automatic_renewal);

    @Override
    public void initView() {
        setTitleRes(com.xs.cross.telsato.R.string.tab_renewal_manage);
        if (null != lastActivityBean) {
            senderId = lastActivityBean.getId();
        }
        // Returning right after finish skips the view lookups and the event bus registration, so
        // nothing below runs without an id.
        if (null == senderId) {
            ToastUtils.showResId(com.xs.cross.telsato.R.string.err_id_null);
            finish();
            return;
        }
        // Registration comes before the first load, so a SenderBean posted by another screen
        // during loading still triggers a reload.
        registerEventBus();
        openingLayout = findViewById(com.xs.cross.telsato.R.id.ll_open_ing);
        noOpenView = findViewById(com.xs.cross.telsato.R.id.tv_no_open);

        avatarView = findViewById(com.xs.cross.telsato.R.id.img_head);
        shortNameView = findViewById(com.xs.cross.telsato.R.id.tv_short_name);
        renewButton = findViewById(com.xs.cross.telsato.R.id.rtv_renew);
        senderNameView = findViewById(com.xs.cross.telsato.R.id.tv_senderName);
        userNameView = findViewById(com.xs.cross.telsato.R.id.tv_userName);
        validTimeView = findViewById(com.xs.cross.telsato.R.id.tv_senderValidTime);
        senderNameSubView = findViewById(com.xs.cross.telsato.R.id.tv_senderName2);

        autoPayStatusView = findViewById(com.xs.cross.telsato.R.id.rtv_auto_pay);
        createTimeView = findViewById(com.xs.cross.telsato.R.id.tv_senderCreateTime);
        nextCostTimeView = findViewById(com.xs.cross.telsato.R.id.tv_nextCostTime);
        nextCostAmountView = findViewById(com.xs.cross.telsato.R.id.tv_nextCostAmount);
        autoRenewButton = findViewById(com.xs.cross.telsato.R.id.rtv_auto);

        autoRenewButton.setOnClickListener(this);
        renewButton.setOnClickListener(this);

        findViewById(com.xs.cross.telsato.R.id.goWhatsAppCostServiceActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivitySimple(getContext(), WhatsAppCostServiceActivity.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.xs.cross.telsato.R.id.rtv_auto) {
            showAutoPayDialog();
        } else if (id == com.xs.cross.telsato.R.id.rtv_renew) {
            startActivityWithLastBean(SenderRenewActivity.class, new LastActivityBean().setId(senderId));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SenderBean senderBean) {
        // Builds the event's sender id into a string by concatenation, so a numeric id 42 becomes
        // "42" and is compared with senderId. Events for other senders, and null events, are
        // ignored.
        if (null == senderBean || !StringUtils.equalsExact("" + senderBean.getSenderId(), senderId)) {
            return;
        }
        requestSenderDetail();
    }

    @Override
    public void loadData() {
        requestSenderDetail();
    }

    public final void requestSenderDetail() {
        // A successful response that carries no object is treated as broken data, and the screen
        // closes. A failed response only shows the HTTP error and keeps the screen open.
        SendStatisticsHolder.findSenderBean(getContext(), senderId, true, returnBean -> {
            if (returnBean.isDataOk()) {
                sender = (SenderBean) returnBean.getObjectBean();
                if (null == sender) {
                    ToastUtils.showResId(com.xs.cross.telsato.R.string.err_data_retry);
                    finish();
                    return;
                }
                refreshInfo(sender);
            } else {
                ToastUtils.showHttpError(returnBean);
            }
        });
    }

    /**
     * Only isAutoPay == 1 counts as opened, so 0 or any other value takes the closed branch. The
     * create time, next cost time and amount are written only in the opened branch. While closed
     * they keep earlier values, but their layout is hidden.
     */
    public final void refreshInfo(SenderBean senderBean) {
        if (null == senderBean) {
            return;
        }
        ImageLoader.loadUrl(getContext(), senderBean.getSenderAvatar(), avatarView);
        setTextOrEmptyById(com.xs.cross.telsato.R.id.tv_short_name, senderBean.getSenderShortname());
        setTextOrDash(senderNameView, senderBean.getSenderName());
        setTextOrDash(userNameView, senderBean.getShowName());
        setTextOrDash(validTimeView, DateUtils.formatDateTime(senderBean.getSenderValidTime()));
        setTextOrDash(senderNameSubView, senderBean.getSenderName());

        final boolean isOpenAutoPay = senderBean.getIsAutoPay() == 1;
        openingLayout.setVisibility(isOpenAutoPay ? View.VISIBLE : View.GONE);
        noOpenView.setVisibility(isOpenAutoPay ? View.GONE : View.VISIBLE);
        if (isOpenAutoPay) {
            autoPayStatusView.setText(BaseActivity.getStringRes(com.xs.cross.telsato.R.string.opened_cases));
            autoPayStatusView.setColorsAndTextColor(com.xs.cross.telsato.R.color.color_E9FAF5, com.xs.cross.telsato.R.color.color_E9FAF5, com.xs.cross.telsato.R.color.color_23C993);
            setTextOrDash(createTimeView, DateUtils.formatDateTime(senderBean.getSenderCreateTime()));
            setTextOrDash(nextCostTimeView, DateUtils.formatDateTime(senderBean.getNextCostTime()));
            // The amount is shown with a yuan sign in front, for example "￥" followed by the
            // formatted next cost amount.
            setTextOrDash(nextCostAmountView, "￥" + CountFormatter.formatAmount(senderBean.getNextCostAmount()));
        } else {
            autoPayStatusView.setText(BaseActivity.getStringRes(com.xs.cross.telsato.R.string.closed_cases));
            autoPayStatusView.setColorsAndTextColor(com.xs.cross.telsato.R.color.color_FFEDED, com.xs.cross.telsato.R.color.color_FFEDED, com.xs.cross.telsato.R.color.my_theme_color);
        }
        autoRenewButton.setText(isOpenAutoPay ? cancelAutoRenewText : openAutoRenewText);
    }

    /**
     * The dialog text is the bean's default title followed by a question that includes the sender
     * name. The question asks about cancelling when auto-pay is on and about opening it when
     * auto-pay is off.
     */
    public final void showAutoPayDialog() {
        if (null == sender) {
            return;
        }
        LDialogBean dialogBean = new LDialogBean();
        final String senderName = sender.getSenderName();
        final boolean isOpenAutoPay = sender.getIsAutoPay() == 1;
        if (isOpenAutoPay) {
            dialogBean.setTextArr(new String[]{
                    dialogBean.getTitle(),
                    BaseActivity.getFormattedString(com.xs.cross.telsato.R.string.is_cancel_automatic_renewal, senderName)
            });
        } else {
            dialogBean.setTextArr(new String[]{
                    dialogBean.getTitle(),
                    BaseActivity.getFormattedString(com.xs.cross.telsato.R.string.is_open_automatic_renewal, senderName)
            });
        }
        DialogHelper.createCircularHintDialog(getContext(), dialogBean.setOnClickRight(isClickRight -> {
            if (isClickRight) {
                // Confirming asks for the opposite of the current state. When isAutoPay is 1, this
                // calls autoPay(false), which sends isAutoPay=0.
                autoPay(!isOpenAutoPay);
            }
        }));
    }

    /**
     * Sends a POST with a progress dialog and with the server message suppressed. On success it
     * shows a local toast instead of that message.
     */
    public final void autoPay(boolean isOpenAutoPay) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.wsaSenderAutopay);
        httpGetBean.put("senderId", senderId);
        httpGetBean.put("isAutoPay", isOpenAutoPay ? 1 : 0);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    ToastUtils.showResId(isOpenAutoPay ? com.xs.cross.telsato.R.string.open_automatic_renewal_succeed : com.xs.cross.telsato.R.string.cancel_automatic_renewal_succeed);
                    // The local bean is updated before it is posted and rendered, so the status
                    // chip and button label change at once. Because this activity is registered,
                    // the post also reaches onEvent, which matches the id and loads the sender
                    // again from the server.
                    sender.setIsAutoPay(isOpenAutoPay ? 1 : 0);
                    CommonUtils.postEvent(sender);
                    refreshInfo(sender);
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }

    @Override
    public int getLayoutResId() {
        return com.xs.cross.telsato.R.layout.activity_sender_details;
    }
}
