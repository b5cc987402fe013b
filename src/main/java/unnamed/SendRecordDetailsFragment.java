/*
 * Shows one sent WhatsApp record as a paged list. The first row is a summary header for the
 * record, and the rows below it are per-recipient results. The record comes from the launching
 * activity's bean in initView. Its id, plus an optional status filter, is added to the params of
 * each page request to the send-detail endpoint. Picking a status in the header's drop-down stores
 * the filter and refreshes the list. Deleting posts to the delete endpoint, broadcasts a SendBus
 * event and closes the host activity.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSendListDetailsBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSendRecordBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppTemplateBean;
import com.xs.cross.telsato.bean.other.event.SendBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppPreviewTemplateActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SendRecordDetailsFragment extends ListFragment<WhatsAppSendListDetailsBean> {

    /**
     * Copied from sendRecord in initView and sent as the "id" parameter of each page request.
     */
    public String recordId;
    public WhatsAppSendRecordBean sendRecord;
    /**
     * A value of -1 means no filter, so prepareParams leaves "status" out; it matches the type of
     * the "all" entry built by buildStatusTypes.
     */
    public int status = -1;
    /**
     * Stays null until the first pick in the popup, and the header label shows the "all" text
     * until then.
     */
    public MyTypeBean selectedStatus;
    /**
     * Lookup table that gives the icon, text and colour for a status, used for both the header and
     * each row.
     */
    public List<MyTypeBean> statusTypes = SelectOptionUtils.buildSendStateWithIcons();
    /**
     * Filled once, when the popup is first built; selectStatus indexes into it by the clicked
     * position.
     */
    public List<MyTypeBean> statusList = new ArrayList<>();
    /**
     * Created lazily on the first showStatusPopup call and reused after that.
     */
    public DropDownPopup statusPopup;

    @Override
    public int getLayoutId() {
        return R.layout.base_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_wa_send_record_list_details;
    }

    @Override
    public void appendData(Collection<? extends WhatsAppSendListDetailsBean> newData) {
        // Only the first page clears the rows and inserts the header placeholder, so later pages
        // append below it without adding a second header.
        if (pageNo == 1) {
            dataList.clear();
            // Placeholder row (id -1) rendered as the record summary header
            WhatsAppSendListDetailsBean header = new WhatsAppSendListDetailsBean();
            header.setId(-1);
            dataList.add(header);
        }
        super.appendData(newData);
        notifyAdapter();
    }

    @Override
    public void convertItem(ViewHolder2 holder, WhatsAppSendListDetailsBean bean, final int position) {
        // A row is drawn as the header only when it sits at position 0 and has the placeholder id
        // -1. Both layouts live in the item view; one is shown and the other gone.
        boolean isHead = position == 0 && bean.getId() == -1;
        View vHead = holder.getView(R.id.ll_wa_send_record_head);
        View vItem = holder.getView(R.id.ll_item_all);
        TextViewHelper.setVisibleOrGone(vHead, isHead);
        TextViewHelper.setVisibleOrGone(vItem, !isHead);
        if (bean.getId() == -1 && position == 0) {
            bindRecordHead(holder, sendRecord);
        } else {
            holder.setText(R.id.email, bean.getSenderName());
            holder.setText(R.id.companyName, bean.getContactPhone());
            // The shown time is picked by DateUtils.firstPositive from the send time and the
            // create time.
            holder.setText(R.id.tv_time2, DateUtils.formatDateTime(DateUtils.firstPositive(bean.getSendTime(), bean.getCreateTime())));
            // Rows use getImgId0 for the status icon, while the header uses getImgId.
            MyTypeBean statusBean = SelectOptionUtils.getBeanByType(statusTypes, bean.getStatus());
            ImageLoader.load(getContext(), statusBean.getImgId0(), (ImageView) holder.getView(R.id.img_status2));
            TextView tvStatus = (TextView) holder.getView(R.id.tv_status2);
            holder.setText(tvStatus, statusBean.getText());
            tvStatus.setTextColor(CommonUtils.getColor2(statusBean.getColorId()));
            updateBottomDivider(holder, position);
        }
    }

    @Override
    public void loadData() {
        // The URL is set before fetchData so the base fetch hits the detail endpoint; the params
        // come from prepareParams.
        url = ApiUrls.wsaSendDetail;
        fetchData(new TypeToken<List<WhatsAppSendListDetailsBean>>() {}.getType());
    }

    @Override
    public void initView() {
        // Pull-to-refresh is turned off and a loading dialog is enabled before the base view setup
        // runs.
        refreshAllowed = false;
        setShowDialogLoading(true);
        super.initView();
        // Without a launch bean, sendRecord and recordId stay null, and the header then binds an
        // empty record.
        if (activityBean != null) {
            sendRecord = (WhatsAppSendRecordBean) activityBean.getBean();
            recordId = sendRecord.getId();
        }
    }

    @Override
    public void prepareParams() {
        // Clearing first stops a "status" key from an earlier filter lingering after the filter is
        // set back to -1.
        params.clear();
        super.prepareParams();
        params.put("id", recordId);
        if (status != -1) params.put("status", status);
    }

    public void showDeleteDialog() {
        LDialogBean bean = new LDialogBean();
        // The dialog shows the tips title plus a delete-confirmation message, and its OK action
        // runs deleteRecord.
        bean.setTextArr(new String[]{ResUtils.getStringById(R.string.Tips_2), "是否删除此发送记录\n删除后将无法找回"});
        DialogHelper.createCircularHintDialog(getContext(), bean.setOk(this::deleteRecord));
    }

    public final void deleteRecord() {
        // Posts the record id with a loading dialog and no automatic message; the callback decides
        // which toast to show.
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.wsaSendDel);
        httpBean.put("id", sendRecord.getId());
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(result -> {
            if (result.isDataOk()) {
                ToastUtils.showResId(R.string.delete_succeed);
                // On success, a SendBus with isSendMail and isDel set is broadcast, then the host
                // activity is closed if the fragment is still attached.
                SendBus sendData = new SendBus();
                sendData.isSendMail = true;
                sendData.isDel = true;
                CommonUtils.postEvent(sendData);
                if (getActivity() != null) getActivity().finish();
            } else {
                ToastUtils.showHttpError(result);
            }
        }));
    }

    public void bindRecordHead(ViewHolder2 holder, WhatsAppSendRecordBean record) {
        // A null record is replaced by an empty bean so the counts and texts still bind.
        if (record == null) record = new WhatsAppSendRecordBean();
        holder.setText(R.id.tv_numbSend, record.getNumbSend() + "");
        holder.setText(R.id.tv_numbSuccess, record.getNumbSuccess() + "");
        holder.setText(R.id.tv_numbFail, record.getNumbFail() + "");
        holder.setText(R.id.tv_numbRead, record.getNumbRead() + "");
        holder.setText(R.id.tv_numbReply, record.getNumbReply() + "");
        holder.setText(R.id.tv_theme, record.getName());
        holder.setText(R.id.tv_time, DateUtils.formatDateTime(DateUtils.firstPositive(record.getSendTime(), record.getCreateTime())));
        // The copy is needed because record is reassigned above and so cannot be captured by the
        // lambda.
        WhatsAppSendRecordBean shownRecord = record;
        holder.setOnClickListener(R.id.tv_theme, v -> {
            // The template is parsed on each click; a null result shows a data-error toast instead
            // of opening the preview.
            WhatsAppTemplateBean tpl = SelectOptionUtils.parseWhatsAppTemplate(shownRecord.getContent());
            if (tpl == null) {
                ToastUtils.showResId(R.string.err_data);
            } else {
                ActivityNavigator.startActivityWithBean(getContext(), WhatsAppPreviewTemplateActivity.class, new LastActivityBean().setBean(tpl));
            }
        });

        MyTypeBean statusBean = SelectOptionUtils.getBeanByType(statusTypes, record.getStatus());
        ImageLoader.load(getContext(), statusBean.getImgId(), (ImageView) holder.getView(R.id.img_status));
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status_select);
        tvStatus.setText(CommonUtils.getStringRes(R.string.all_2));
        if (selectedStatus != null) {
            tvStatus.setText(selectedStatus.getText());
        }
        tvStatus.setOnClickListener(v -> showStatusPopup(tvStatus));
    }

    public final void showStatusPopup(TextView anchor) {
        // The popup and its list are built once; later calls reshow the same popup, shifted 16dp
        // left of the anchor.
        if (statusPopup == null) {
            LDialogBean bean = new LDialogBean();
            statusList.clear();
            statusList.addAll(buildStatusTypes());
            bean.setList(statusList);
            statusPopup = DialogHelper.createPopupRecycler(getContext(), bean.setSelectClick(this::selectStatus));
        }
        statusPopup.showAsDropDown(anchor, -ViewUtils.dpToPx(16.0F), 0);
    }

    public static List<MyTypeBean> buildStatusTypes() {
        List<MyTypeBean> list = new ArrayList<>();
        // The first entry, type -1, is pre-selected to match the default status, so "all" sends no
        // status parameter; types 0 to 3 are sent as they are.
        list.add(new MyTypeBean(-1, CommonUtils.getStringRes(R.string.all_2), null).setSelect(true));
        list.add(new MyTypeBean(0, ResUtils.getStringById(R.string.state_sending)));
        list.add(new MyTypeBean(1, ResUtils.getStringById(R.string.state_send_ok3)));
        list.add(new MyTypeBean(2, ResUtils.getStringById(R.string.state_send_fail)));
        list.add(new MyTypeBean(3, "对方已读"));
        return list;
    }

    /**
     * Picking position 2, for example, sets status to type 1, so the next prepareParams sends
     * status=1; the popup then closes and refresh reloads the list.
     */
    private void selectStatus(int position) {
        notifyAdapter();
        selectedStatus = statusList.get(position);
        status = selectedStatus.getType();
        statusPopup.dismiss();
        refresh();
    }
}
