/*
 * Lists sent mail tasks with per-item counts and a colored status, and shows total counts above
 * the list. loadData sets the list URL and element type, then loadStats posts the stats request.
 * The list is refreshed from that request's success callback, so a failed stats call shows an
 * error toast and skips the refresh. Filters come from the host MailSendTaskRecordActivity when
 * there is one; otherwise they come from the selected entries of typeBeans, which showTypeDialog
 * fills. A send-mail event on the bus reloads the stats and, through them, the list.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailListStatBean;
import com.xs.cross.telsato.bean.home.email.MailSendListBean;
import com.xs.cross.telsato.bean.other.event.SendBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.email.MailSendTaskRecordActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MailSendRecordFragment extends ListFragment<MailSendListBean> {

    /**
     * Filter options filled on the first showTypeDialog call; selected entries become request
     * parameters only when the host is not MailSendTaskRecordActivity.
     */
    public List<MyTypeBean> typeBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mail_send_record_list;
    }

    @Override
    public void loadData() {
        // Set before loadStats runs, because that method's success callback calls refresh().
        url = ApiUrls.mailSendList;
        dataType = new TypeToken<List<MailSendListBean>>() {
        }.getType();
        loadStats();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_mail_send_record_list;
    }

    @Override
    public void initView() {
        super.initView();
        // Paired with unregisterEventBus in onDestroy; without this registration onEvent never
        // receives SendBus events.
        registerEventBus();
        if (LoginUtils.isVip()) {
            findView(R.id.ll_num).setVisibility(View.GONE);
        }
        setShowDialogLoading(true);
    }

    @Override
    public void prepareParams() {
        // Cleared before the superclass adds its entries, so that keys from an earlier filter
        // selection don't carry over into this request.
        params.clear();
        super.prepareParams();
        if (getActivity() instanceof MailSendTaskRecordActivity) {
            MailSendTaskRecordActivity activity = (MailSendTaskRecordActivity) getActivity();
            activity.fillFilterMap(params);
        } else {
            // Each selected option adds its getText2() value as a key mapped to "1". Unlike
            // loadStats, the all-time option gets no special case here.
            for (MyTypeBean typeBean : typeBeans) {
                if (typeBean.isSelect()) {
                    putParam(typeBean.getText2(), "1");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void convertItem(ViewHolder2 holder, MailSendListBean item, int position) {
        updateTopDivider(holder, position);
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_numbSend, item.getNumbSend() + "");
        holder.setText(R.id.tv_succeed, item.getNumbSuccess() + "");
        holder.setText(R.id.tv_open, item.getNumbOpen() + "");
        holder.setText(R.id.tv_time, DateUtils.formatDateTime(DateUtils.firstPositive(item.getSendTime(), item.getCreateTime())));

        // Any status other than 1, 2 or 3, including unknown codes, keeps the to-be-sent text and
        // map color set below.
        int status = item.getStatus();
        RadiusTextView rtvStatus = (RadiusTextView) holder.getView(R.id.rtv_status);
        String stateText = ResUtils.getStringById(R.string.state_to_be_sent);//默认0=待发送
        int color = R.color.my_theme_color_map;
        if (status == 1) {//1=发送中
            stateText = ResUtils.getStringById(R.string.state_sending);
            color = R.color.my_theme_color_blue;
        } else if (status == 2) {//2=发送成功
            stateText = ResUtils.getStringById(R.string.state_ok);
            color = R.color.my_theme_color_customs;
        } else if (status == 3) {//3=发送失败
            stateText = ResUtils.getStringById(R.string.state_send_fail);
            color = R.color.my_theme_color;
        }
        // The same color is passed to both color arguments, and the text color is white.
        rtvStatus.setColorsAndTextColor(color, color, R.color.white);
        rtvStatus.setText(stateText);
        holder.setOnClickListener(R.id.ll_item_all, v -> openDetails(item, v));
    }

    /**
     * Posts the stats request with no dialog and no message. On success it shows the counts and
     * then refreshes the list; on failure it shows an HTTP error toast and leaves the list as it
     * is.
     */
    public void loadStats() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.mailSendStatis);
        if (getActivity() instanceof MailSendTaskRecordActivity) {
            MailSendTaskRecordActivity activity = (MailSendTaskRecordActivity) getActivity();
            activity.fillFilterMap(bean.getMap());
        } else {
            for (MyTypeBean typeBean : typeBeans) {
                if (typeBean.isSelect()) {
                    // The all-time option sends a time range instead of a key: the start is 0 and
                    // the end is 1000 ms before DateUtils.parseDateOffset(1).
                    if (SelectOptionUtils.isAllType(typeBean)) {
                        bean.putHttpSETime(0L, DateUtils.parseDateOffset(1) - 1000L);
                    } else {
                        bean.put(typeBean.getText2(), "1");
                    }
                }
            }
        }
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(MailListStatBean.class);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    // This cast relies on setTypeBean(MailListStatBean.class) having been set on
                    // the request above.
                    MailListStatBean bean1 = (MailListStatBean) bean.getObjectBean();
                    showStats(bean1);
                    refresh();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    public final void showStats(MailListStatBean bean) {
        // A null stats object leaves the previously shown counts unchanged.
        if (null != bean) {
            setTextById(R.id.numbSend, bean.getNumbSend() + "");
            setTextById(R.id.count, bean.getCount() + "");
        }
    }

    public Dialog typeDialog;

    /**
     * The first call builds the options and the dialog but does not call show here; later calls
     * show the existing dialog only if it is hidden. Any selection refreshes the list alone, so
     * the stats keep their earlier filter until loadStats runs again.
     */
    public void showTypeDialog() {
        if (typeDialog == null) {
            typeBeans.clear();
            typeBeans.addAll(SelectOptionUtils.buildAllTimeFilterOptions());
            typeDialog = DialogHelper.createPopupRecyclerSimple(getContext(), ResUtils.getStringById(R.string.Overview_of_mass_mailing), typeBeans, true, new Callbacks.IndexCallback() {
                @Override
                public void accept(int index) {
                    refresh();
                }
            });
        } else if (!typeDialog.isShowing()) {
            typeDialog.show();
        }
    }

    private void openDetails(MailSendListBean item, View v) {
        ActivityNavigator.openFragmentActivityWithBean(getContext(), ResUtils.getStringById(R.string.mail_send_record_details), item, 0, MailSendRecordDetailsFragment.class);
    }

    /**
     * Runs on the main thread. Only events with isSendMail set reload the stats, and through the
     * stats callback the list is reloaded too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBus bus) {
        if (bus != null && bus.isSendMail) {
            loadStats();
        }
    }
}
