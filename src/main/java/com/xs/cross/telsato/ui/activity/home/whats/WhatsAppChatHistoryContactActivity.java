/*
 * Lists the reception records for one contact as a paged list. The contact id and title come from
 * the launch bean, either a history contact list entry or a message. Every page request carries
 * the contact id and the history flag, and later pages also carry the last loaded record's id as a
 * cursor. Each row shows send time and handling user, and opens WhatsAppChatHistoryActivity with
 * that record and the same history flag.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.text.TextUtils;
import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.HistoryContactDetailBean;
import com.xs.cross.telsato.bean.home.whats.WaHistoryContactListBean;
import com.xs.cross.telsato.bean.home.whats.msg.MsgBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.RecyclerListHelper;
import unnamed.DateUtils;
import unnamed.ViewHolder2;

public class WhatsAppChatHistoryContactActivity extends BaseActivity {

    public RecyclerListHelper<MyTypeBean> listAdapter;
    public boolean historyPage;
    public String contactId;

    @Override
    public void initView() {
        String title = null;
        if (null != lastActivityBean) {
            historyPage = lastActivityBean.getMapB("isHistoryPage");
            if (lastActivityBean.getBean() instanceof WaHistoryContactListBean) {
                WaHistoryContactListBean bean = (WaHistoryContactListBean) lastActivityBean.getBean();
                contactId = bean.getId() + "";
                title = bean.getShowName();
            } else if (lastActivityBean.getBean() instanceof MsgBean) {
                MsgBean bean = (MsgBean) lastActivityBean.getBean();
                contactId = bean.getContactId();
            }
        }
        if (TextUtils.isEmpty(title)) {
            setTitleAndRefresh("接待记录");
        } else {
            setTitleAndRefresh("#" + title + "#接待记录");
            setTitleAndRefresh(title + "接待记录");
        }

        listAdapter = new RecyclerListHelper<MyTypeBean>(this, R.layout.item_wa_reception_record) {
            @Override
            public void preparePagingParams() {
                // Clearing first keeps a lastId from an earlier page out of a first-page request.
                requestParams.clear();
                super.preparePagingParams();
                requestParams.put("isHistoryPage", historyPage ? 1 : 0);
                requestParams.put("id", contactId);
                // The first page sends no cursor. Later pages use the last loaded record's id, and
                // an empty id is left out.
                if (!isFirstPage() && !items.isEmpty()) {
                    String lastId = items.get(items.size() - 1).getId();
                    if (!TextUtils.isEmpty(lastId)) {
                        requestParams.put("lastId", lastId);
                    }
                }
            }

            @Override
            public void bindItem(ViewHolder2 holder2, MyTypeBean typeBean, int position) {
                holder2.bindPosition(items, position);
                // The cast holds because loadItemsFromResponse wraps only HistoryContactDetailBean
                // objects.
                HistoryContactDetailBean detailBean = (HistoryContactDetailBean) typeBean.getObject();
                holder2.setText(R.id.tv_time, DateUtils.formatWithPattern(detailBean.getSendTime(), "yyyy年M月d日  HH:mm"));
                holder2.setText(R.id.tv_text, BaseActivity.getFormattedString(R.string.wa_receptionUser, detailBean.getUserName()));
                holder2.setOnClickListener(R.id.ll_go, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The history activity reads contactId and lastId from this detail bean,
                        // so the chat opens anchored at this record.
                        WhatsAppChatHistoryContactActivity.this.startActivityWithLastBean(WhatsAppChatHistoryActivity.class, new LastActivityBean().setBean(detailBean).put("isHistoryPage", historyPage));
                    }
                });
            }

            @Override
            public void loadItemsFromResponse(HttpReturnBean result) {
                // A failed response appends an empty page, and the no-network state is still
                // refreshed.
                List<MyTypeBean> toList = new ArrayList<>();
                if (result.isDataOk()) {
                    List<HistoryContactDetailBean> list = result.getList(HistoryContactDetailBean.class);
                    for (HistoryContactDetailBean bean : list) {
                        toList.add(new MyTypeBean().setObject(bean).setId(bean.getId()));
                    }
                }
                appendItems(toList);
                listAdapter.updateNoNetworkState();
            }

            @Override
            public void initExtra() {
                super.initExtra();
                listKey = "msgList";
            }
        };
        // The URL must be set before triggerRefresh starts the first request.
        listAdapter.url = ApiUrls.wsaHistoryContactDetail;
        listAdapter.triggerRefresh();
    }

    /**
     * Empty because loading is started by triggerRefresh in initView.
     */
    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wa_reception_record;
    }
}
