/*
 * Shows one sender's message cost bills as a list of years, each year row holding a nested list of
 * monthly bills, and each month expandable to per-item records that are fetched on demand.
 * loadData sets the endpoint and result type and refreshes; prepareParams adds senderId to each
 * request; onDataLoaded groups the bills by year and totals them. The sender can be switched
 * through a picker dialog for ordinary accounts or a list dialog of approved applications for
 * enterprise accounts. Both routes end in onSenderSelected, which stores the new senderId and
 * reloads.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks.ActionCallback;
import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.IndexCallback;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.SenderApplyBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppBillLBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppBillListActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;

import java.util.ArrayList;
import java.util.List;
import com.telsato.tools.Callbacks;

public class WhatsAppBillFragment extends ListFragment<MyTypeBean> {

    /**
     * Created on the first showSenderPicker call and reused afterwards.
     */
    public SenderPickerDialog senderPicker;

    /**
     * Sent as the senderId request parameter; changed only by onSenderSelected.
     */
    public String senderId;
    /**
     * Stays null until loadSenderApplies gets any response, which is why refreshSenderList fetches
     * when it sees null.
     */
    public List<SenderApplyBean> senderList;
    /**
     * Decides which row of the account dialog is marked selected.
     */
    public SenderApplyBean selectedSender;
    /**
     * Read once when the fragment is built, whereas refreshSenderList asks AccountUtils again each
     * time.
     */
    public boolean isBusinessAccount = AccountUtils.isEnterpriseAccount();
    /**
     * Rebuilt on every refreshSenderList call; index 0 is always the "all" entry.
     */
    public List<MyTypeBean> accountItems = new ArrayList<>();
    public Dialog accountDialog;
    /**
     * Filled by loadSenders with its "all" entry first.
     */
    public List<MyTypeBean> senderItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.base_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_wa_bill_year;
    }

    @Override
    public void initView() {
        // Paging is off because onDataLoaded groups the whole response into year rows.
        enableLoadMore = false;
        super.initView();

        setDividerColor(10);
    }

    @Override
    public void prepareParams() {
        // Cleared first so keys from earlier requests do not carry over; senderId is added after
        // the base parameters.
        params.clear();
        super.prepareParams();

        putParam("senderId", senderId);
    }

    @Override
    public void loadData() {
        // Year grouping happens in onDataLoaded, so the response is typed as a flat list of bills.
        url = ApiUrls.wsaCostMonth;
        dataType = new TypeToken<List<WhatsAppBillLBean>>() {
        }.getType();
        refresh();
    }

    @Override
    public void onDataLoaded(HttpReturnBean bean) {
        // On a failed response the list is left as it was.
        if (bean.isDataOk()) {
            List<WhatsAppBillLBean> list = bean.getList(WhatsAppBillLBean.class);
            List<MyTypeBean> temp = new ArrayList<>();
            // A null list still calls appendData, with an empty list.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    WhatsAppBillLBean mobRechargeLBean = list.get(i);
                    WhatsAppBillFragment.this.groupBillByYear(temp, mobRechargeLBean);
                }
            }
            appendData(temp);

            // Sum up each year's total from its monthly bills
            for (MyTypeBean myBillBean : dataList) {
                // Runs over all of dataList, not just the rows appended now, so each year total is
                // recomputed; monthly bills of 120 and 80 give a year total of 200.
                long all = 0;
                List<WhatsAppBillLBean> billList = (List<WhatsAppBillLBean>) myBillBean.getObject();
                for (WhatsAppBillLBean whatsAppBillLBean : billList) {
                    all += whatsAppBillLBean.getMoney();
                }
                myBillBean.setMoney(all);
            }
        }
    }

    @Override
    public void convertItem(ViewHolder2 holder, final MyTypeBean entity, final int position) {
        // getTime holds the year key set in groupBillByYear, so only the year is shown.
        String money = CountFormatter.format(entity.getMoney());
        String year = DateUtils.formatWithPattern(entity.getTime(), "yyyy");

        holder.setText(R.id.tv_time
                , ResUtils.formatString(R.string.year_expend, year, money));

        List<WhatsAppBillLBean> rejg = (List<WhatsAppBillLBean>) entity.getObject();

        // A new month adapter is built on each bind from the year row's bill list.
        BillMonthAdapter montharAdapter = new BillMonthAdapter(getContext(), rejg);
        RecyclerView rv_item = holder.getView(R.id.rv_item);
        rv_item.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addSpace(rv_item, 10);
        rv_item.setAdapter(montharAdapter);
    }

    /**
     * Searches the target linearly for a row with the same year key; rows keep the order in which
     * each year first appears. Two bills from the same year share a key and land in one row's
     * list, while a bill from a new year creates a row holding just that bill.
     */
    public void groupBillByYear(List<MyTypeBean> target, WhatsAppBillLBean source) {
        boolean has = false;

        long time = DateUtils.parseFormatted(source.getCreateTime(), "yyyy");
        for (MyTypeBean item : target) {
            if (item.getTime() == time) {
                ((List<WhatsAppBillLBean>) item.getObject()).add(source);
                has = true;
                break;
            }
        }
        if (!has) {
            MyTypeBean item = new MyTypeBean();
            item.setTime(time);

            List<WhatsAppBillLBean> item2List = new ArrayList<>();
            item2List.add(source);

            item.setObject(item2List);
            target.add(item);
        }
    }

    /**
     * Expand state lives on each bill through isUp, and fetched items are kept in its itemList, so
     * both persist across rebinds.
     */
    public class BillMonthAdapter extends BaseRecyclerAdapter<WhatsAppBillLBean> {

        public BillMonthAdapter(Context mContext, List<WhatsAppBillLBean> dataS) {
            super(mContext, dataS, R.layout.item_wa_bill_month);
        }

        @Override
        public void convert(ViewHolder2 ho, final WhatsAppBillLBean entity, int position) {

            TextView tv_month = ho.getView(R.id.tv_month);
            TextView tv_money = ho.getView(R.id.tv_money);
            ho.setText(tv_month, DateUtils.formatWithPattern(entity.getCreateTime()
                    , "M") + getString(R.string.monthly_statement));
            ho.setText(tv_money, getString(R.string.unit_price_symbol) + CountFormatter.format(entity.getMoney()));

            final List<WhatsAppBillLBean> item2List = entity.getItemList();
            boolean hasItems = item2List != null;
            final boolean up = entity.isUp();
            // Set from up alone first, then overridden below: the panel shows only when up and the
            // item list is non-null and non-empty.
            ho.getView(R.id.ll_item_rv).setVisibility(up ? View.VISIBLE : View.GONE);

            if (hasItems && !item2List.isEmpty() && up) {
                ho.getView(R.id.ll_item_rv).setVisibility(View.VISIBLE);
                BillDayAdapter dayAdapter = new BillDayAdapter(getContext(), item2List);
                RecyclerView rv_item_day = ho.getView(R.id.rv_item_day);
                rv_item_day.setLayoutManager(new LinearLayoutManager(getContext()));
                RecyclerUtil.addDivider(rv_item_day, 1, R.color.color_0A000000);
                rv_item_day.setAdapter(dayAdapter);
            } else {
                ho.getView(R.id.ll_item_rv).setVisibility(View.GONE);
            }

            CommonUtils.setCompoundDrawableDefault(getContext()
                    , tv_money
                    , up ? R.mipmap.ic_a_up2 : R.mipmap.ic_a_down2
                    , "右");

            // Captured at bind time; a list that was fetched but came back empty still counts as
            // loaded, so later taps only flip the flag and the panel stays hidden.
            final boolean finalHasItems = hasItems;
            // Toggle the month's details, loading them on first expand
            tv_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing, or expanding an already fetched month, only changes the flag and
                    // re-renders; a month not yet fetched goes to the server instead.
                    if (up) {
                        entity.setUp(false);
                        refresh();
                    } else {
                        if (finalHasItems) {
                            entity.setUp(true);
                            refresh();
                        } else {
                            loadBillItems(entity);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches one month's items for the current sender and, on success, marks the month expanded
     * and stores them before notifying the adapter. On failure the bill stays collapsed with no
     * item list, so the next tap tries again.
     */
    public final void loadBillItems(final WhatsAppBillLBean entity) {
        String urlStr = ApiUrls.wsaCostList;
        HttpGetBean bean = new HttpGetBean(urlStr);
        bean.putOnNull("senderId", senderId);

        // Index 0 and index 1 serve as the start and end times of the month containing the bill's
        // createTime.
        long[] mouthTime = DateUtils.getMonthRange(entity.getCreateTime());
        bean.putHttpSETime(mouthTime[0], mouthTime[1]);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<WhatsAppBillLBean>>() {
        }.getType());
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    entity.setUp(true);
                    entity.setItemList(bean.getList(WhatsAppBillLBean.class));
                    toast("bbb:" + entity.getItemList().size());
                    notifyAdapter();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    public class BillDayAdapter extends BaseRecyclerAdapter<WhatsAppBillLBean> {

        public BillDayAdapter(Context mContext, List<WhatsAppBillLBean> dataS) {
            super(mContext, dataS, R.layout.item_wa_bill_day);
        }

        @Override
        public void convert(ViewHolder2 ho, final WhatsAppBillLBean entity, int position) {

            // Falls back to the phone number when the user name is empty.
            ho.setText(R.id.tv_name
                    , StringUtils.firstNonEmptyOf(entity.getUserName(), entity.getUserPhone()) + "：" + entity.getSenderName());
            ho.setText(R.id.tv_money, CountFormatter.format(entity.getMoney()));
            ho.setText(R.id.tv_time, DateUtils.formatWithPattern(entity.getCreateTime(), "MM-dd HH:mm"));
            ho.setText(R.id.tv_title, entity.getTitle());
        }
    }

    //切换账号
    public final void loadSenders() {
        // Enterprise accounts query approved applications (status 2), other accounts query
        // senders, with isTrial added in trial mode; the page size of 2000 is meant to return the
        // whole list at once.
        String urlSenderList = isBusinessAccount ? ApiUrls.wsaApplyList : ApiUrls.wsaSenderList;

        HttpGetBean bean = new HttpGetBean(urlSenderList);
        bean.putPage(2000L);
        if (isBusinessAccount) {
            bean.put("status", "2");
        } else {
            if (WhatsAppMainActivity.trialMode) {
                bean.put("isTrial", "1");
            }
        }
        bean.put("isPersonal", 0);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Reset even when the request fails, so a failure leaves only the selected "all"
                // entry.
                senderItems.clear();
                senderItems.add(new MyTypeBean(ResUtils.getStringById(R.string.all_sender2)).setSelect(true));
                if (bean.isDataOk()) {
                    if (isBusinessAccount) {
                        List<SenderApplyBean> list = bean.getList(SenderApplyBean.class);
                        senderItems.addAll(SelectOptionUtils.toSenderApplyOptions(list));
                    } else {
                        List<WhatsAppSenderBean> list = bean.getList(WhatsAppSenderBean.class);
                        senderItems.addAll(SelectOptionUtils.toSenderOptions(list));
                    }
                    WhatsAppBillFragment.this.refreshSenderList();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    /**
     * refresh() reloads the list, and prepareParams then sends the new senderId.
     */
    public void onSenderSelected(String selectedSenderId, String displayName) {
        senderId = selectedSenderId;
        if (getActivity() instanceof WhatsAppBillListActivity) {
            ((WhatsAppBillListActivity) getActivity()).setSenderName(displayName);
        }
        refresh();
    }

    public void refreshSenderList() {
        // Ordinary accounts use the picker dialog instead of the list below.
        if (!AccountUtils.isEnterpriseAccount()) {
            showSenderPicker();
            return;
        }
        // loadSenderApplies calls back into this method once the list has arrived.
        if (senderList == null) {
            loadSenderApplies();
            return;
        }
        accountItems.clear();
        SenderApplyBean allSenderBean = new SenderApplyBean();
        allSenderBean.setUserName(CommonUtils.getStringRes(R.string.all_2));
        // The "all" entry carries a SenderApplyBean whose id is never set here, and that id is
        // what reaches onSenderSelected when it is chosen.
        accountItems.add(new MyTypeBean(CommonUtils.getStringRes(R.string.all_2)).setObject(allSenderBean));

        // "All" is preselected when no sender has been chosen or the chosen one has an empty id.
        if (selectedSender == null || TextUtils.isEmpty(selectedSender.getId())) {
            accountItems.get(0).setSelect(true);
        }

        for (int i = 0; i < senderList.size(); i++) {
            SenderApplyBean senderBean = senderList.get(i);
            // A sender named A with user b gets the title "A(b)".
            String title = this.isBusinessAccount ? senderBean.getSenderName() + "(" + senderBean.getShowUserName() + ")" : senderBean.getSenderName();
            MyTypeBean item = new MyTypeBean(title).setObject(senderBean);
            if (selectedSender != null && StringUtils.equalsExact(selectedSender.getId(), senderBean.getId())) {
                item.setSelect(true);
            }
            accountItems.add(item);
        }
        LDialogBean dialogBean = new LDialogBean();
        dialogBean.setTitle(ResUtils.getStringById(R.string.select_account));
        dialogBean.setList(accountItems);
        // The select callback looks up accountItems by position, so the list must not be rebuilt
        // while the dialog is open.
        accountDialog = DialogHelper.createListDialogWithOk(getContext(), dialogBean.setSelectClick(new IndexCallback() {
            @Override
            public void accept(int position) {
                selectedSender = (SenderApplyBean) WhatsAppBillFragment.this.accountItems.get(position).getObject();
                String title = WhatsAppBillFragment.this.accountItems.get(position).getText();
                WhatsAppBillFragment.this.onSenderSelected(selectedSender.getId(), title);
            }
        }));
    }

    public void showSenderPicker() {
        if (senderPicker == null) {
            senderPicker = new SenderPickerDialog(getContext(), new LDialogBean().setOk(new ActionCallback() {
                @Override
                public void accept() {
                    // Reads whatever the picker holds as selected at the moment OK is pressed.
                    WhatsAppSenderBean selected = senderPicker.getSelectedSender();
                    WhatsAppBillFragment.this.onSenderSelected(selected.getId(), selected.getSenderName());
                }
            }));
        }

        // Runs on every call, whether the dialog was just created or reused.
        senderPicker.refresh();
    }


    /**
     * Sends the same query as the enterprise branch of loadSenders, but stores the typed result in
     * senderList.
     */
    public final void loadSenderApplies() {
        String urlSenderList = ApiUrls.wsaApplyList;
        HttpGetBean bean = new HttpGetBean(urlSenderList);
        bean.putPage(2000L);
        bean.put("status", "2");
        bean.put("isPersonal", 0);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<SenderApplyBean>>() {
        }.getType());
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Assigned before the result check, so a failed request leaves an empty list;
                // later refreshSenderList calls then skip the fetch and show only "all".
                WhatsAppBillFragment.this.senderList = new ArrayList<>();
                if (bean.isDataOk()) {
                    List<SenderApplyBean> list = bean.getList(SenderApplyBean.class);
                    WhatsAppBillFragment.this.senderList.addAll(list);
                    refreshSenderList();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

}
