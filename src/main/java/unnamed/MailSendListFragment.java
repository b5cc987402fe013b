/*
 * Paged list of sent mail built on ListFragment. loadData sets the endpoint and element type, then
 * calls refresh to start a load whose request parameters come from prepareParams, using status,
 * checked and keyword. After each completed load, the fragment syncs total, passes it to the
 * optional listener and posts an unread event on the event bus. The fragment also listens for
 * server events and reloads when one asks for a refresh. Opening an item marks it read locally and
 * launches the detail screen with the current filters and a time window.
 */
package unnamed;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.LongCallback;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.SSEBean;
import com.xs.cross.telsato.bean.home.email.MailSendListDetailsBean;
import com.xs.cross.telsato.bean.other.event.MsgBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailSendActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.telsato.tools.Callbacks;

//已发送邮件列表
public class MailSendListFragment extends ListFragment<MailSendListDetailsBean> {

    public int status = -1; //邮件状态，-1不筛选
    /**
     * Because the default is 0, a checked=0 filter is sent unless a caller sets this to -1.
     */
    public int checked = 0;//是否查看过，1是，0否，-1全部
    public String keyword;
    public LongCallback listener;

    /**
     * Changing the keyword reloads at once, so each call issues a new request.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        refresh();
    }


    @Override
    public void convertItem(ViewHolder2 holder, MailSendListDetailsBean item, int position) {
        RadiusTextView rtvName = holder.getView(R.id.rtv_name);
        rtvName.setColorsAndTextColor(R.color.my_theme_color, R.color.transparent, R.color.my_theme_color);
        rtvName.setText(item.getShortname());
        holder.setText(R.id.tv_title, StringUtils.firstNonEmptyOf(item.getPlatformName(), item.getEmail()));//标题
        holder.setText(R.id.tv_time, DateUtils.formatChatTime(item.getCreateTime()));//时间
        holder.setText(R.id.tv_content, item.getSubject());//内容
        // The dot shows only for items with checked 0 and status 4. Using INVISIBLE rather than
        // GONE keeps the row layout the same either way.
        holder.getView(R.id.view_red_dot).setVisibility(item.getChecked() == 0 && item.getStatus() == 4 ? View.VISIBLE : View.INVISIBLE);//红点

        SwipeMenuLayout sml_swipe = holder.getView(R.id.swipe_menu);
        // Rows are recycled, so swiping is turned off and any open menu is closed on every bind.
        // This stops a reused row from showing another item's menu state.
        sml_swipe.setSwipeEnable(false);
        sml_swipe.smoothCloseMenu();

        holder.setOnClickListener(R.id.content_view, v -> onItemClick(item, v));//点击事件
    }


    @Override
    public void onDataLoaded(HttpReturnBean httpBean) {
        super.onDataLoaded(httpBean);
        // Order matters here: total is synced from this response before it is handed to the
        // listener.
        syncTotal(httpBean);
        if (listener != null) {
            listener.accept(total);
        }
        notifyUnreadChanged();// 通知未读数
    }

    /**
     * 通知邮件未读数变化
     */
    public void notifyUnreadChanged() {
        MsgBus msgBus = new MsgBus();
        msgBus.isUnread = true;
        CommonUtils.postEvent(msgBus);
    }

    //清空所有邮件消息
    public void clearAllMessages() {
        String url = ApiUrls.mailCheck;
        HttpGetBean httpBean = new HttpGetBean(url);
        // A loading dialog is shown, but the default message is suppressed because the success and
        // failure toasts are shown below.
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean r) {
                if (r.isDataOk()) {
                    ToastUtils.showShort("已清空所有邮件消息");
                    refresh();
                } else {
                    ToastUtils.showHttpError(r);
                }
            }
        }));
    }

    /**
     * Only redraws rows from the current data; no new request is made.
     */
    public final void refreshList() {
        notifyAdapter();
    }

    @Override
    public void reload() {
        super.reload();
        MessageTabsFragment.notifyUnread();// 刷新未读数
    }

    @Override
    public void loadData() {
        logJson = false;
        url = ApiUrls.mailSendDetail;
        // The anonymous TypeToken subclass keeps the generic List element type, so the response
        // can be parsed into MailSendListDetailsBean items. url and dataType are both set before
        // refresh starts the load.
        dataType = new TypeToken<List<MailSendListDetailsBean>>() {
        }.getType();
        refresh();
    }

    @Override
    public void initView() {
        // Both settings are made before super.initView runs.
        requiresLogin = true;
        setShowDialogLoading(false);
        super.initView();
        // Paired with unregisterEventBus in onDestroy; onEvent below fires only while the fragment
        // is registered.
        registerEventBus();

        NoDataViewBean noDataView = initBaseNoData(new NoDataViewBean());
        noDataView.lId = R.layout.lv_no_data_base_go;
        noDataView.imgId = R.mipmap.ic_hint_list_no_data_chat_contacts;
        noDataView.text1 = "当前暂无邮件消息";
        noDataView.text2 = "您可以试试去给客户发送邮件";
        noDataView.setView();
        noDataView.initGO();
        noDataView.img_go.setVisibility(View.GONE);
        noDataView.tv_go.setText("去发邮件");
        noDataView.rll_go.setOnClickListener(this::openSendMail);
    }

    //准备参数
    @Override
    public void prepareParams() {
        // Clearing first stops a filter from an earlier request from surviving after it is set
        // back to -1.
        params.clear();//清空参数
        super.prepareParams();
        if (status != -1) params.put("status", status);//邮件状态
        if (checked != -1) params.put("checked", checked);//是否查看过
        putParam("word", keyword);//关键字
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SSEBean event) {
        // Events are ignored while no login token exists.
        if (event.getEventType() == 3 && MyApp.hasToken()) {// 3: 刷新列表
            refresh();
        }
    }


    public final void openMailDetail(MailSendListDetailsBean item) {
        // Marking the item read and redrawing hides its red dot before the detail screen opens.
        item.setChecked(1);
        notifyAdapter();
        if (getActivity() != null)
            ((BaseActivity) getActivity()).setPendingRestart(true);
        LastActivityBean lastActivityBean = new LastActivityBean();
        lastActivityBean.setBean(item);
        Map<String, Object> map = new HashMap<>();
        if (status != -1) map.put("status", status);
        if (checked != -1) map.put("checked", checked);
        // Both times are divided by 1000, so a value of 125000 becomes 125. The status and checked
        // entries follow the same rules as prepareParams.
        map.put("startTime", lastLoadTime / 1000L);
        map.put("endTime", createTime / 1000L);
        lastActivityBean.setMap(map);
        ActivityNavigator.startActivityWithBean(getContext(), MailDetailsActivity.class, lastActivityBean);
    }

    private void onItemClick(MailSendListDetailsBean item, View v) {//消息项点击
        openMailDetail(item);
    }

    private void openSendMail(View v) {
        ActivityNavigator.startActivitySimple(getContext(), MailSendActivity.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_all;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_msg_all;
    }

    public void onClearClicked() {
        clearAllMessages();
    }

    public void setListener(LongCallback listener) {
        this.listener = listener;
    }


    public void sortList(List<MyTypeBean> myTypeBeans) {
        // Selected items come before unselected ones. Selected items are ordered by endTime and
        // unselected ones by time, largest first in both cases. For example, selected A with
        // endTime 5, selected B with endTime 9 and unselected C give the order B, A, C.
        Collections.sort(myTypeBeans, (o1, o2) -> {
            // 两个都选中：按 endTime 倒序
            if (o1.isSelect() && o2.isSelect()) {
                if (o1.getEndTime() > o2.getEndTime()) return -1;
                if (o1.getEndTime() < o2.getEndTime()) return 1;
                return 0;
            }

            // 选中的排在前面
            if (o1.isSelect() && !o2.isSelect()) return -1;
            if (!o1.isSelect() && o2.isSelect()) return 1;

            // 都未选中：按 time 倒序
            if (!o1.isSelect() && !o2.isSelect()) {
                if (o1.getTime() > o2.getTime()) return -1;
                if (o1.getTime() < o2.getTime()) return 1;
            }

            return 0;
        });
    }
}
