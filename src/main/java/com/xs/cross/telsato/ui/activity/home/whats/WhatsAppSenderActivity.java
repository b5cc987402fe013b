/*
 * Shows one sender account, looked up by an id from the launch bean. initView checks the id and
 * adds a settings action. loadData then fetches the sender through SendStatisticsHolder, and the
 * callback fills in the avatar, names, validity time and an auto-pay badge. A missing id or a null
 * result closes the screen. The settings action opens SetSenderInfoActivity with the same id.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.text.TextUtils;
import android.view.View;

import com.telsato.tools.SendStatisticsHolder;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.SenderBean;
import com.xs.cross.telsato.bean.home.whats.SenderDataBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.DateUtils;
import unnamed.ImageLoader;
import unnamed.ToastUtils;

@Deprecated
public class WhatsAppSenderActivity extends BaseActivity {

    public SenderBean sender;
    public String senderId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_sender;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.account_info);

        // Without a launch bean senderId stays null, and the emptiness check below catches it.
        if (lastActivityBean != null)
            senderId = lastActivityBean.getId();

        if (TextUtils.isEmpty(senderId)) {
            ToastUtils.showResId(R.string.err_id_null);
            finish();
            return;
        }

        setRightTextDefault(getStringRes(R.string.set), this::onSetClick);
    }

    public final void loadSender() {
        // The fetch is asynchronous; onSenderLoaded receives its result.
        SendStatisticsHolder.findSenderBean(getContext(), senderId, true, this::onSenderLoaded);
    }

    private void onSenderLoaded(HttpReturnBean result) {
        if (result.isDataOk()) {
            // Assumes the returned object is a SenderBean. A null object counts as bad data, shows
            // a retry message and closes the screen.
            sender = (SenderBean) result.getObjectBean();
            if (sender == null) {
                ToastUtils.showResId(R.string.err_data_retry);
                finish();
                return;
            }

            showSender(sender);
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    public void showSender(SenderBean bean) {
        // An id of 0 counts as no data, and nothing is drawn.
        if (bean == null || bean.getId() == 0)
            return;

        // isAutoPay equal to 1 shows the opened badge in green; any other value shows the closed
        // badge in grey.
        boolean autoOpened = bean.getIsAutoPay() == 1;
        // The avatar is read from the sender field; when called from onSenderLoaded this is the
        // same object as bean.
        SenderDataBean dataBean = sender.getDataBean();

        ImageLoader.loadHeadUrl(getContext(), dataBean.getProfilePictureUrl(), findViewById(R.id.img_head));
        setTextOrEmptyById(R.id.tv_name, bean.getName());
        setTextOrEmptyById(R.id.tv_sender, bean.getSenderName());
        setTextOrDashById(R.id.tv_senderValidTime
                , DateUtils.formatDateTime(bean.getSenderValidTime()));

        RadiusTextView rtv = findViewById(R.id.rtv_auto);

        if (autoOpened) {
            //开启状态
            rtv.setColorsAndTextColor(R.color.color_EEFBF7, R.color.color_EEFBF7
                    , R.color.color_23C993);
            rtv.setText(R.string.opened_cases);
        } else {
            rtv.setColorsAndTextColor(R.color.color_F4F4F4, R.color.color_F4F4F4
                    , R.color.textColor_666666);
            rtv.setText(R.string.closed_cases);
        }
    }

    @Override
    public void loadData() {
        loadSender();
    }

    private void onSetClick(View v) {
        startActivityWithLastBean(SetSenderInfoActivity.class,
                new LastActivityBean()
                        .setId(senderId)
        );
    }

}
