/*
 * Paged list of message notifications built on ListFragment: loadData points the base list at the
 * message endpoint and starts a refresh, prepareParams adds a fixed first-load timestamp, and
 * convertItem binds each row with its unread badge and swipe actions. Row actions (hide, pin
 * toggle) and the clear-all action each post a request and call refresh() on success. The
 * overridden refresh() also notifies MessageTabsFragment so the unread count is updated after
 * every reload.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.other.MsgAllBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.Collections;
import java.util.List;

/**
 * @description 消息
 */
@Deprecated
public class MsgAllFragment extends ListFragment<MsgAllBean> {
    /**
     * Epoch seconds captured when the first page is requested and resent unchanged with every
     * later page of the same load.
     */
    public long firstGetTime;

    /**
     * Orders selected items before unselected ones; selected pairs sort by end time descending,
     * unselected pairs by time descending. Example: two selected items with end times 200 and 100
     * give -1 for (200, 100), so 200 comes first. Equal times in either group give 0.
     */
    public static int compareSelectedItems(MyTypeBean lhs, MyTypeBean rhs) {
        if (lhs.isSelect() && rhs.isSelect()) {
            if (lhs.getEndTime() > rhs.getEndTime()) {
                return -1;
            } else if (lhs.getEndTime() < rhs.getEndTime()) {
                return 1;
            } else {
                return 0;
            }
        } else if (lhs.isSelect() && !rhs.isSelect()) {
            return -1;
        } else if (!lhs.isSelect() && rhs.isSelect()) {
            return 1;
        } else if (!lhs.isSelect() && !rhs.isSelect()) {
            if (lhs.getTime() > rhs.getTime()) {
                return -1;
            } else if (lhs.getTime() < rhs.getTime()) {
                return 1;
            }
        }
        return 0;
    }

    private void openMsgDetail(SwipeMenuLayout swipeMenuLayout, MsgAllBean msgAllBean, View view) {
        // The swipe menu is closed before leaving, so the row is not left open when the user
        // returns.
        swipeMenuLayout.smoothCloseMenu();
        ActivityNavigator.openMessageDetail(getContext(), msgAllBean, 2);
    }

    @Override
    public void loadData() {
        // Request settings are assigned before refresh() starts the first load.
        this.logJson = true;
        this.url = ApiUrls.msgAllList;
        this.dataType = new TypeToken<List<MsgAllBean>>() {
        }.getType();
        refresh();
    }

    @Override
    public void initView() {
        // Both flags are set before the base initialisation runs.
        this.requiresLogin = true;
        setShowDialogLoading(false);
        super.initView();

        NoDataViewBean noDataViewBean = new NoDataViewBean();
        noDataViewBean.imgId = R.mipmap.ic_hint_list_no_data_chat_contacts;
        noDataViewBean.text1 = ResUtils.getStringById(R.string.hint_list_no_new_notification);
        noDataViewBean.text2 = "";
        initBaseNoData(noDataViewBean);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();

        //只要在第一次时，查一次时间，第二次往上翻时，就传的为上次的时间
        if (isFirstPage()) {
            // Milliseconds divided by 1000 gives whole seconds, so 5123 ms becomes 5.
            firstGetTime = System.currentTimeMillis() / 1000L;
        }
        // On pages after the first, the value captured for page one is sent again.
        putParamIfNotNull("firstGetTime", firstGetTime);
    }

    @Override
    public void convertItem(ViewHolder2 helper2, MsgAllBean data, int sectionHeaderPosition) {
        //模板类型
        int templateType = data.getTemplateType();
        int showType = data.getShowType();

        //图片
        ImageView imgHead = (ImageView) helper2.getView(R.id.img_head);
        //RTV
        RadiusTextView rtvName = (RadiusTextView) helper2.getView(R.id.rtv_name);
        helper2.setText(rtvName, data.getPictureText());
        int rtvColor;
        int textColor;
        // Only the combination templateType 5 and showType 2 hides the picture and uses the theme
        // colour for the label; every other combination loads the picture and draws white text on
        // a transparent background.
        if (templateType == 5 && showType == 2) {
            imgHead.setVisibility(View.GONE);
            rtvColor = R.color.my_theme_color;
            textColor = R.color.my_theme_color;
        } else {
            imgHead.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), data.getPicture(), imgHead);
            rtvColor = R.color.transparent;
            textColor = R.color.white;
        }
        rtvName.setColorsAndTextColor(rtvColor, R.color.transparent, textColor);

        //标题
        helper2.setText(R.id.tv_title, data.getTitle());
        //内容
        helper2.setText(R.id.tv_content, data.getContent());
        //时间
        helper2.setText(R.id.tv_time, DateUtils.formatChatTime(data.getReceiveTime()));

        //未读数量
        View llUnread = helper2.getView(R.id.ll_sgUnread);
        //红点
        View redView = helper2.getView(R.id.view_red_dot);

        //这个都隐藏
        llUnread.setVisibility(View.GONE);
        // Both indicators are hidden first, so at most one is shown again below and nothing left
        // from an earlier binding of this holder remains.
        redView.setVisibility(View.GONE);

        //是否已读(0未读,1已读)
        boolean isRead = data.getReadStatus() == 0;
        // isRead is true when readStatus is 0, which the comment above marks as unread, so the
        // badges appear only in that case.
        if (isRead) {
            //提醒类型(1红点,2数字)
            if (data.getRemindType() == 2) {
                //有未读条数
                long newMsgNum = data.getNewMsgNum();
                // A count of 0 or less shows neither the number badge nor the red dot.
                if (newMsgNum > 0) {
                    llUnread.setVisibility(View.VISIBLE);

                    TextView tvUnread = (TextView) helper2.getView(R.id.tv_msgUnread);
                    //条数(超过99,显示'...')
                    if (newMsgNum > 99) {
                        helper2.setText(tvUnread, "...");
                    } else {
                        helper2.setText(tvUnread, "" + newMsgNum);
                    }
                }
            } else {
                redView.setVisibility(View.VISIBLE);
            }
        }

        boolean canTop = data.getAllowTop() == 1;
        boolean canDel = data.getAllowDel() == 1;
        boolean isTop = data.getTopStatus() == 1;
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper2.getView(R.id.swipe_menu);
        // Swiping is enabled when at least one of pin or delete is allowed; a row allowing neither
        // cannot be swiped open.
        swipeMenuLayout.setSwipeEnable(canTop || canDel);
        swipeMenuLayout.smoothCloseMenu();
        View llUpTop = helper2.getView(R.id.ll_up_top);
        View llDelete = helper2.getView(R.id.ll_delete);
        llUpTop.setVisibility(canTop ? View.VISIBLE : View.GONE);
        llDelete.setVisibility(canDel ? View.VISIBLE : View.GONE);
        // Pinned rows get a grey background so they stand apart from white unpinned rows.
        swipeMenuLayout.setBackgroundColor(CommonUtils.getColor2(isTop ? R.color.color_FAFAFA : R.color.white));

        //置顶
        helper2.setText(R.id.tv_up_top, ResUtils.getStringById(isTop ? R.string.list_cancel_top : R.string.list_top));
        //右边按钮区域
        //操作
        helper2.setOnClickListener(R.id.content_view, v -> openMsgDetail(swipeMenuLayout, data, v));
        helper2.setOnClickListener(llUpTop, v -> onTopClick(data, v));

        helper2.setOnClickListener(llDelete, v -> onDeleteClick(data, v));
    }

    /**
     * Marks messages read with sceneType 2 and readType 1, without a dialog or server message; on
     * success it shows a toast, reloads the list and logs the reply, and a failure does nothing
     * visible. The application context is used, not the fragment's.
     */
    public void clearAllMessages() {
        HttpGetBean httpMsgBean = new HttpGetBean(ApiUrls.msgRead);
        httpMsgBean.put("sceneType", 2);
        httpMsgBean.put("readType", 1);
        httpMsgBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(MyApp.getAppContext(), httpMsgBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    ToastUtils.showShort("\u5df2\u6e05\u7a7a\u6240\u6709\u6d88\u606f\u901a\u77e5");
                    refresh();
                    AppLogger.debug("\u6d88\u606f-\u67e5\u770b\u6d88\u606f(\u628a\u6d88\u606f\u8bbe\u7f6e\u4e3a\u5df2\u8bfb):"
                            + httpReturnBean.getText());
                }
            }
        }));
    }

    /**
     * Posts the message id and template id to the hide endpoint with a loading dialog; success
     * reloads the list, failure shows the HTTP error. The row's delete button calls this.
     */
    public final void markRead(MsgAllBean data) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.msgAllHide);
        httpGetBean.put("msgId", data.getId());
        httpGetBean.put("templateUniqueId", data.getTemplateUniqueId());
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean
                .setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean httpReturnBean) {
                        if (httpReturnBean.isDataOk()) {
                            refresh();
                        } else {
                            ToastUtils.showHttpError(httpReturnBean);
                        }
                    }
                }));
    }

    private void onDeleteClick(MsgAllBean data, View v) {
        markRead(data);
    }

    public final void toggleTop(MsgAllBean data) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.msgAllTop);
        // A status of 0 becomes 1 and any other value becomes 0, so 1 unpins and 0 pins.
        int topStatus = data.getTopStatus() == 0 ? 1 : 0;
        httpGetBean.put("msgId", data.getId());
        httpGetBean.put("templateUniqueId", data.getTemplateUniqueId());
        httpGetBean.put("topStatus", topStatus);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean
                .setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean httpReturnBean) {
                        if (httpReturnBean.isDataOk()) {
                            refresh();
                        } else {
                            ToastUtils.showHttpError(httpReturnBean);
                        }
                    }
                }));
    }

    private void onTopClick(MsgAllBean data, View v) {
        toggleTop(data);
    }

    @Override
    public void refresh() {
        // After the base reload, the tab unread count is refreshed as well, so hiding, pinning and
        // clearing all update it.
        super.refresh();

        refreshUnreadCount();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_all;
    }

    @Override
    public void onDataLoaded(HttpReturnBean httpReturnBean) {
        super.onDataLoaded(httpReturnBean);
    }

    public final void notifyListChanged() {
        notifyAdapter();
    }

    public void sortList(List<MyTypeBean> list) {
        // Sorts the given list in place using compareSelectedItems.
        Collections.sort(list, (p1, p2) -> compareSelectedItems(p1, p2));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_msg_all;
    }

    public void refreshUnreadCount() {
        MessageTabsFragment.notifyUnread();
    }
}
