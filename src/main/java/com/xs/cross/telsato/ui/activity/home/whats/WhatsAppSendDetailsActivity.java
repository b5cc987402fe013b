/*
 * Shows the details of one send record passed in as the bean extra: status icon, text and colour,
 * the sent and successful counts, template name, time and template body. If no record arrives, the
 * screen shows a null error and closes at once. deleteRecord posts the record's id to the delete
 * endpoint. On success it posts the record as an event and closes the screen.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSendRecordBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSendTemplateBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ImageLoader;
import unnamed.ToastUtils;

public class WhatsAppSendDetailsActivity extends BaseActivity {

    public WhatsAppSendRecordBean recordBean;
    public WhatsAppSendTemplateBean templateBean;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_w_a_send_details;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setTitleAndRefresh("任务详情");

        // The record comes from the intent's bean extra. Its embedded template may be null, and
        // then the body field is left unset.
        if (getBeanExtra() instanceof WhatsAppSendRecordBean) {
            recordBean = (WhatsAppSendRecordBean) getBeanExtra();
            templateBean = recordBean.getPutAddTemplateBean();
        }

        if (recordBean == null) {
            ToastUtils.showNullError("WhatsAppSendRecordBean");
            finish();
            return;
        }

        ImageView img = findViewById(R.id.img_status);
        TextView tv = findViewById(R.id.tv_status);
        String statusText;
        int imgResId;
        int colorResId;

        // Status 1 means success and 2 means failure. Any other value, including 0, shows the
        // sending text with the success icon in blue.
        switch (recordBean.getStatus()) {
            case 1:
                statusText = getStringRes(R.string.state_send_ok3);
                imgResId = R.mipmap.ic_send_details_succeed;
                colorResId = R.color.my_theme_color_customs;
                break;
            case 2:
                statusText = getStringRes(R.string.state_send_fail);
                imgResId = R.mipmap.ic_send_details_fail;
                colorResId = R.color.my_theme_color;
                break;
            default:
                statusText = getStringRes(R.string.state_sending);
                imgResId = R.mipmap.ic_send_details_succeed;
                colorResId = R.color.my_theme_color_blue;//其他
                break;
        }

        ImageLoader.loadResId(getContext(), imgResId, img);
        tv.setText(statusText);
        tv.setTextColor(CommonUtils.getColor2(colorResId));

        //发送
        setTextOrEmptyById(R.id.tv_numbSend, "0");
        setTextOrEmptyById(R.id.tv_numbSend, recordBean.getNumbSend() + "");

        //成功
        setTextOrEmptyById(R.id.tv_numbSuccess, recordBean.getNumbSuccess() + "");

        //模板
        setTextOrEmptyById(R.id.tv_theme, recordBean.getTemplateName());

        //时间
        setTextOrEmptyById(R.id.tv_time, DateUtils.formatDateTime(
                DateUtils.firstPositive(recordBean.getSendTime(), recordBean.getCreateTime())));

        if (templateBean != null) {
            setTextOrEmptyById(R.id.tv_body, templateBean.getBody());
        }
    }

    /**
     * Posts the record id with a dialog and the server message both enabled. On success it posts
     * the record through CommonUtils.postEvent and closes. On failure it shows the HTTP error and
     * the screen stays open.
     */
    public final void deleteRecord(WhatsAppSendRecordBean record) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.wsaSendDel);
        httpGetBean.put("id", record.getId());
        httpGetBean
                .setShowDialog(true)
                .setShowMsg(true)
                .setPost();

        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    ToastUtils.showResId(R.string.delete_succeed);

                    CommonUtils.postEvent(record);
                    ToastUtils.showShort("删除成功");
                    finish();
                } else {
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

}
