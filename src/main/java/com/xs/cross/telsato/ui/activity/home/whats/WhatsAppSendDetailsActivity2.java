/*
 * Shows a read-only preview of one WhatsApp send record that arrives as the bean extra. initView
 * does all the work, and loadData is left empty. It fills in the status icon, the status text and
 * its colour, the sent and succeeded counts, the template name, the creation time and, when the
 * record carries a template, the template body. deleteRecord posts the record id to the delete
 * endpoint. On success it posts the record as an event and closes the screen.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.widget.ImageView;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSendRecordBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSendTemplateBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.ImageLoader;
import unnamed.DateUtils;
import unnamed.ToastUtils;
import unnamed.CommonUtils;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks;

/**
 * WhatsApp发送详情
 */
public class WhatsAppSendDetailsActivity2 extends BaseActivity {
    /**
     * Set only when the extra is a WhatsAppSendRecordBean. Otherwise it stays null and initView
     * closes the activity.
     */
    public WhatsAppSendRecordBean record;
    /**
     * Comes from the record and may be null, in which case tv_body keeps its layout text.
     */
    public WhatsAppSendTemplateBean template;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_w_a_send_details;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setTitleText("预览");
        if (getBeanExtra() instanceof WhatsAppSendRecordBean){
            record = (WhatsAppSendRecordBean) getBeanExtra();
            template = record.getPutAddTemplateBean();
        }
        // Without a record nothing can be shown, so an error is toasted and the screen finishes.
        // The return keeps the later record calls from running on null.
        if (record == null) {
            ToastUtils.showResId(R.string.error);
            finish();
            return;
        }
        ImageView imgState = findViewById(R.id.img_status);
        TextView tvState = findViewById(R.id.tv_status);
        // The defaults are the sending text, the success icon and blue. Status 1 keeps the success
        // icon and swaps the text and colour. Status 2 swaps all three to failure. Any other
        // value, such as 0, keeps the sending defaults.
        String state = getStringRes(R.string.state_sending);
        int imgRes = R.mipmap.ic_send_details_succeed;
        int colorRes = R.color.my_theme_color_blue;
        if (record.getStatus() == 1) {
            state = getStringRes(R.string.state_send_ok3);
            colorRes = R.color.my_theme_color_customs;
        } else if (record.getStatus() == 2) {
            state = getStringRes(R.string.state_send_fail);
            imgRes = R.mipmap.ic_send_details_fail;
            colorRes = R.color.my_theme_color;
        }
        ImageLoader.loadRes(getContext(), imgRes, imgState);
        tvState.setText(state);
        tvState.setTextColor(CommonUtils.getColor2(colorRes));
        setTextById(R.id.tv_numbSend, "0");
        // Appending "" turns the numeric counts into strings for setTextById.
        setTextById(R.id.tv_numbSend, record.getNumbSend() + "");
        setTextById(R.id.tv_numbSuccess, record.getNumbSuccess() + "");
        setTextById(R.id.tv_theme, record.getTemplateName());
        setTextById(R.id.tv_time, DateUtils.formatTime(record.getCreateTime()));
        if (template != null) {
            setTextById(R.id.tv_body, template.getBody());
        }
    }

    /**
     * Sends a POST with the record id, showing a dialog and a message. On success it toasts, posts
     * this same record object on the event bus and finishes. On failure it shows the server
     * message, or the generic error string when there is none.
     */
    private void deleteRecord(WhatsAppSendRecordBean record) {
        String url = ApiUrls.wsaSendDel;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("id", record.getId());
        getBean.setShowDialog(true).setShowMsg(true).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    ToastUtils.showResId(R.string.delete_succeed);
                    CommonUtils.postEvent(record);
                    ToastUtils.showShort("删除成功");
                    finish();
                } else {
                    ToastUtils.showMessageOrResId(returnBean.getMsg(), R.string.error);
                }
            }
        }));
    }
}
