/*
 * Shows the organisation's staff applications as a refreshable list and lets the user accept or
 * refuse the pending ones. initView builds a StaffApplyAdapter on the invite-list endpoint and
 * triggers its first load. Each bound row wires its consent and refuse buttons through
 * updateApplyStatus to postApplyStatus, which posts the new status and, on success, refreshes the
 * same adapter. The record's status drives each row: 0 shows the action buttons, 1 and 2 pick
 * their own icons, and only 2 allows swiping.
 */
package com.xs.cross.telsato.ui.activity.my.org;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.org.InviteBean;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;

import unnamed.ApiUrls;
import unnamed.RecyclerListHelper;
import unnamed.CommonUtils;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

public class StaffApplyListActivity extends BaseActivity {

    /**
     * Created in initView and refreshed from the callback in postApplyStatus, so initView must run
     * before any status is posted.
     */
    public RecyclerListHelper<MyTypeBean> adapter;
    public String title;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_staff_apply_list;
    }

    @Override
    public void initView() {
        title = getStringRes(R.string.staff_apply_record);
        setTitleAndRefresh(title);
        adapter = new StaffApplyAdapter(this, this, R.layout.item_staff_apply);
        adapter.url = ApiUrls.orgInviteList;
        adapter.triggerRefresh();
    }

    @Override
    public void loadData() {
    }

    /**
     * Sends the application id with the chosen status (1 from the consent button, 2 from refuse)
     * as a POST with a progress dialog and no server message. A failed response shows the HTTP
     * error and leaves the list as it was.
     */
    public final void postApplyStatus(String id, int status) {
        HttpGetBean bean = new HttpGetBean(ApiUrls.orgInviteSave);
        bean.put("id", id);
        bean.put("status", status);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(final HttpReturnBean result) {
                if (result.isDataOk()) {
                    adapter.triggerRefresh();
                    // Only an acceptance also sends a live event keyed "key_MyGroupListFragment",
                    // so listeners on that key are told to reload; a refusal refreshes only this
                    // list.
                    if(status == 1){
                        ListRefreshBBus listRefreshBus = new ListRefreshBBus("key_MyGroupListFragment");
                        CommonUtils.sendLiveEvent(listRefreshBus);
                    }
                } else ToastUtils.showHttpError(result);
            }
        }));
    }

    /**
     * Static forwarder that the row click listeners in the nested adapter call.
     */
    public static void updateApplyStatus(StaffApplyListActivity activity, String id, int status) {
        activity.postApplyStatus(id, status);
    }


    /**
     * Static nested adapter that keeps an explicit activity reference, used for loading drawables
     * and posting status changes.
     */
    public static class StaffApplyAdapter extends RecyclerListHelper<MyTypeBean> {
        private final StaffApplyListActivity activity;

        public StaffApplyAdapter(StaffApplyListActivity activity, Activity context, int resId) {
            super(context, resId);
            this.activity = activity;
        }

        @Override
        public void loadItemsFromResponse(final HttpReturnBean result) {
            // Appends only on a good response; a failed response adds nothing and shows no error
            // here.
            if (result.isDataOk()) {
                items.addAll(result.getMyTypeList(InviteBean.class));
            }
        }

        @Override
        public void bindItem(final ViewHolder2 holder, final MyTypeBean item, final int position) {
            // The object slot always holds an InviteBean, because loadItemsFromResponse parses the
            // list with that class.
            final InviteBean bean = (InviteBean) item.getObject();
            int statusOfRecord = bean.getStatus();
            boolean swipeEnabled = statusOfRecord == 2;//被拒绝才可删除；
            boolean showSetLayout = statusOfRecord == 0;//待处理
            String name = bean.getName();
            // The waiting icon is the default, so status 0 or any value other than 1 or 2 shows
            // it. For example, status 2 selects the refuse icon and is also the only case that
            // enables swiping.
            int staffApplyIconId = R.mipmap.ic_staff_apply_add_await;
            if (statusOfRecord == 1) {
                staffApplyIconId = R.mipmap.ic_staff_apply_add_ok;
            } else if (statusOfRecord == 2) {
                staffApplyIconId = R.mipmap.ic_staff_apply_add_refuse;
            }
            TextView nameView = (TextView) holder.getView(R.id.tv_name);
            holder.setText(nameView, name);
            Drawable drawable = activity.getDrawable(staffApplyIconId);
            // Puts the status icon on the right of the name.
            CommonUtils.setCompoundDrawableObject(nameView, drawable, "右", 6);

            holder.setText(R.id.tv_phone, bean.getPhone());
            holder.setTime(bean.getCreateTime());

            // Both buttons are wired on every bind, but they can only be reached for status 0,
            // because ll_set is hidden for every other status.
            holder.setOnClickListener(R.id.tv_refuse, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    StaffApplyListActivity.updateApplyStatus(activity, bean.getId(), 2);
                }
            });
            holder.setOnClickListener(R.id.tv_consent, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    StaffApplyListActivity.updateApplyStatus(activity, bean.getId(), 1);
                }
            });

            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.swipe_menu);
            swipeMenuLayout.setSwipeEnable(swipeEnabled);
            // Closes the menu on every bind, so a row never shows its delete action already open
            // when it is drawn again.
            swipeMenuLayout.smoothCloseMenu();

            View llSet = holder.getView(R.id.ll_set);
            llSet.setVisibility(showSetLayout ? View.VISIBLE : View.GONE);

            holder.setOnClickListener(R.id.right_view, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Deletion is local only: the row at the position captured at bind time is
                    // dropped from items and no request goes to the server. The empty-state view
                    // is then updated.
                    items.remove(position);
                    updateNoNetworkState();
                }
            });
        }

    }
}
