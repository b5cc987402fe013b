/*
 * Binds sender rows showing account type, avatar, quality badge, message limits and template
 * count, and runs one countdown per row that refreshes the limit label every second. When a
 * countdown ends it asks the owner to reload through onChangeListener, at most once per minute
 * across all rows. The settings, add-template and QR-code taps all go through
 * interceptActiveSender, which shows the expired dialog and blocks navigation for status 1
 * senders. Both the timer map and lastRefreshTime are shared by every row this adapter binds.
 */
package unnamed;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.whats.SenderQRCodeActivity;
import com.xs.cross.telsato.ui.activity.home.whats.SetSenderInfoActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppAddTemplateActivity;

import java.util.HashMap;
import java.util.List;

public class SenderQualityAdapter extends BaseRecyclerAdapter<WhatsAppSenderBean> {

    /**
     * Running countdowns keyed by adapter position; an entry is replaced, never removed, when its
     * position is bound again.
     */
    public final HashMap<Integer, CountDownTimer> countDownTimers = new HashMap<>();

    public SenderQualityAdapter(Context context, List<WhatsAppSenderBean> list) {
        super(context, list, R.layout.item_wa_sender_quality);
    }

    /**
     * Epoch millis of the last refresh request; starting at 0 lets the first finished countdown
     * always pass the one-minute check.
     */
    public long lastRefreshTime = 0;
    public com.telsato.tools.Callbacks.ObjectCallback onChangeListener;

    private void openSenderInfo(WhatsAppSenderBean data, View view) {
        // Status 1 senders get the expired dialog instead of the settings screen.
        if (!interceptActiveSender(data)) {
            openActivity(SetSenderInfoActivity.class, new LastActivityBean().setId(data.getId()));
        }
    }

    private void openAddTemplate(WhatsAppSenderBean data, View view) {
        if (!interceptActiveSender(data)) {
            openActivity(WhatsAppAddTemplateActivity.class, new LastActivityBean().put("senderId", data.getId()));
        }
    }

    private void openQrCode(WhatsAppSenderBean data, View view) {
        if (!interceptActiveSender(data)) {
            openActivity(SenderQRCodeActivity.class, new LastActivityBean().setId(data.getId()));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder2 holder, int position) {
        super.onBindViewHolder(holder, position);
        WhatsAppSenderBean data = getItems().get(position);
        // Timers are keyed by adapter position and also tagged on the holder's view, so the ones
        // left from an earlier bind of this row or holder are stopped first. Otherwise two timers
        // would write to the same view.
        View limitView = holder.getView(R.id.tv_msgLimitTime);
        Object oldTimer = limitView.getTag(R.id.tv_msgLimitTime);
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
        }
        CountDownTimer countDownTimer = countDownTimers.get(position);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The countdown lasts the sender's remaining limit time and ticks every 1000 ms; the
        // holder is captured, so each tick writes to the view that holder currently shows.
        countDownTimers.put(position, new CountDownTimer(data.getMsgLimitTimeCountdown(), 1000) {
            /**
             * 计时过程显示
             */
            @Override
            public void onTick(long l) {
                // Index 1 holds hours, 2 minutes and 3 seconds; the label reads
                // hours:minutes:seconds followed by the refresh suffix.
                long[] times = DateUtils.splitDuration(l);
                long h = (times[1]);//时
                long m = (times[2]);//分
                long s = (times[3]);//秒
                String remainingTime = StringUtils.concatNonBlank(
                        StringUtils.padZeroLong(h), ":",
                        StringUtils.padZeroLong(m), ":",
                        StringUtils.padZeroLong(s), "后刷新");

                holder.setText(R.id.tv_msgLimitTime, remainingTime);
            }

            /**
             * 计时完毕时触发
             */
            @Override
            public void onFinish() {
                holder.setText(R.id.tv_msgLimitTime, "00:00:00后刷新");
                //使用这种方式判断一分钟内不刷新多次
                if (System.currentTimeMillis() - lastRefreshTime > 60000) {
                    if (onChangeListener != null) {
                        // The timestamp is set only when a listener exists, so a finish with no
                        // listener leaves the next one free to refresh.
                        lastRefreshTime = System.currentTimeMillis();
                        onChangeListener.accept("刷新");
                    }
                }
            }
        }.start());
        // The tag holds the same timer as the map, so a recycled holder can cancel it even when it
        // is bound to a different position.
        limitView.setTag(R.id.tv_msgLimitTime, countDownTimers.get(position));
    }

    @Override
    public void convert(ViewHolder2 holder, WhatsAppSenderBean data, int position) {
        // Status 1 marks a disabled sender: the QR image is dimmed to half opacity and the
        // settings entry is hidden.
        boolean isDisableStatus = data.getStatus() == 1;
        View viewSet = holder.getView(R.id.view_set);
        ImageView imgQrCode = holder.getView(R.id.img_qr_code);
        View tvMsgLimitTime = holder.getView(R.id.tv_msgLimitTime);
        View viewGoWhatsAppAddTemplateActivity = holder.getView(R.id.view_goWhatsAppAddTemplateActivity);
        View llTemplate = holder.getView(R.id.ll_template);
        RadiusTextView rtvAccountType = holder.getView(R.id.rtv_account_type);
        imgQrCode.setAlpha(isDisableStatus ? 0.5f : 1f);
        TextViewHelper.setViewsVisible(!isDisableStatus, viewSet);

        TextView tvSenderName = holder.getView(R.id.tv_senderName);
        TextView tvName = holder.getView(R.id.tv_name);
        holder.setText(tvSenderName, data.getSenderName());
        holder.setText(tvName, data.getName());

        if (data.getIsPersonal() == 1) {
            rtvAccountType.setColorId(R.color.color_FFF6E6);
            rtvAccountType.setTextColor(CommonUtils.getColor2(R.color.my_theme_color_map));
            holder.setText(rtvAccountType, "个人号");
        } else {
            rtvAccountType.setColorId(R.color.color_EAF4FF);
            rtvAccountType.setTextColor(CommonUtils.getColor2(R.color.my_theme_color_blue));
            holder.setText(rtvAccountType, "企业号");
        }

        ImageView imgUrl = holder.getView(R.id.img_head);
        RadiusTextView rtvWaHeadName = holder.getView(R.id.rtv_wa_head_name);
        TextViewHelper.showSenderAvatar(getContext(), data, imgUrl, rtvWaHeadName);

        RadiusTextView rtvQuality = holder.getView(R.id.rtv_quality);
        // These views are shown on every bind so a holder recycled from a personal account does
        // not stay hidden.
        TextViewHelper.setViewsVisible(true, llTemplate, tvMsgLimitTime, rtvQuality);
        TextViewHelper.setQualityBadge(rtvQuality, data.getStatus(), data.getIsLimit(), data.getQuality());
        holder.setText(R.id.tv_msgLimit, data.getMsgLimit() + "条");
        holder.setText(R.id.tv_residue, "（剩余：" + data.getResidue() + "条）");
        holder.setText(R.id.tv_templateCount, data.getTemplateCount() + "个");
        //发送者信息设置
        holder.setOnClickListener(viewSet, view -> openSenderInfo(data, view));

        holder.setOnClickListener(viewGoWhatsAppAddTemplateActivity, view -> openAddTemplate(data, view));

        imgQrCode.setOnClickListener(view -> openQrCode(data, view));

        // Personal accounts hide settings, templates, limit countdown and quality badge; this runs
        // last so it overrides the visibility set above.
        if (data.getIsPersonal() == 1) {
            TextViewHelper.setViewsVisible(false, viewSet, llTemplate, tvMsgLimitTime, rtvQuality);
        }
    }

    /**
     * Returns true, after showing the expired dialog with the sender id and no-renew flag, only
     * for status 1; callers navigate only on false.
     */
    public boolean interceptActiveSender(WhatsAppSenderBean whatsAppSenderBean) {
        int status = whatsAppSenderBean.getStatus();
        if (status == 1) {
            ObjectUtils.showExpiredDialog(getContext(), whatsAppSenderBean.getId(), whatsAppSenderBean.isNoRenew());
            return true;
        } else {
            return false;
        }
    }

}
