/*
 * Lists the user's WhatsApp sender accounts in a RecyclerListHelper, with pull-to-refresh and
 * load-more turned off. loadData posts once to the sender list endpoint, and the callback replaces
 * the items and updates the no-network state.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.RecyclerListHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.SenderQualityAdapter;

public class WhatsAppSenderListActivity extends BaseActivity {

    public RecyclerListHelper<WhatsAppSenderBean> senderAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_sender_list;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.account_info);

        // initExtra turns off refresh and paging, then sets a SenderQualityAdapter over the
        // helper's items list as the adapter.
        senderAdapter = new RecyclerListHelper<WhatsAppSenderBean>(getBaseActivity(), R.layout.item_test) {
            @Override
            public void initExtra() {
                super.initExtra();
                isRefreshEnabled = false;
                isLoadMoreEnabled = false;

                adapter = new SenderQualityAdapter(getSelectContext(), items);
            }

            @Override
            public void bindItem(ViewHolder2 holder, WhatsAppSenderBean data, int position) {

            }
        };
    }

    @Override
    public void loadData() {
        loadSenders();
    }

    public void loadSenders() {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.wsaSenderList);
        httpGetBean
                .setShowDialog(true)
                .setShowMsg(false)
                .setPost();

        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                // Items are cleared before the result is checked, so a failed request leaves the
                // list empty. updateNoNetworkState is called in both cases.
                senderAdapter.clearItems();

                if (result.isDataOk()) {
                    senderAdapter.appendItems(result.getList(WhatsAppSenderBean.class));
                } else {
                    ToastUtils.showHttpError(result);
                }

                senderAdapter.updateNoNetworkState();
            }
        }));
    }

}
