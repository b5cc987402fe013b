/*
 * Shows per-recipient results for one mail send batch as a paged list whose first row is a
 * synthetic header. The batch bean arrives in the fragment arguments under "keyBean". Its id
 * drives every request, and its counts, subjects, time and status fill the header. appendData
 * inserts a placeholder with id -1 on page 1, and convertItem draws that placeholder as the header
 * and every other row as a recipient. Choosing a status from the header's drop-down sets
 * statusFilter, which both prepareParams and the details navigation send. A value of -1 means no
 * filter.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailSendListBean;
import com.xs.cross.telsato.bean.home.email.MailSendListDetailsBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.email.MailTemplateLookActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收件人详情
 */
public class MailSendRecordDetailsFragment extends ListFragment<MailSendListDetailsBean> {

    /**
     * Set only in initView from the arguments; the header row reads it, so the fragment expects a
     * MailSendListBean under "keyBean".
     */
    public MailSendListBean mailSendList;
    /**
     * Stays 0 when the arguments carry no MailSendListBean.
     */
    public long sendListId;
    /**
     * -1 means all statuses; otherwise it holds the type of the chosen MyTypeBean, 0 to 4.
     */
    public int statusFilter = -1;
    public MyTypeBean selectedStatus;
    /**
     * Built on the first open and reused afterwards.
     */
    public DropDownPopup statusPopup;

    /**
     * Header arrays cover batch states 0 to 3; convertItem clamps any status outside that range to
     * 0.
     */
    public String[] headerStateTexts = new String[]{ResUtils.getStringById(R.string.state_to_be_sent), ResUtils.getStringById(R.string.state_sending), ResUtils.getStringById(R.string.state_send_ok), ResUtils.getStringById(R.string.state_send_fail)};
    public int[] headerStateIcons = new int[]{R.mipmap.ic_send_details_await, R.mipmap.ic_send_details_ing2, R.mipmap.ic_send_details_succeed, R.mipmap.ic_send_details_fail};
    /**
     * Item arrays have five entries; index 4 is the read-by-recipient state.
     */
    public String[] itemStateTexts = new String[]{ResUtils.getStringById(R.string.state_to_be_sent), ResUtils.getStringById(R.string.state_sending), ResUtils.getStringById(R.string.state_send_ok3), ResUtils.getStringById(R.string.state_send_fail), ResUtils.getStringById(R.string.state_read_mail)};
    public int[] itemStateIcons = new int[]{R.mipmap.ic_mail_send_status_await, R.mipmap.ic_mail_send_status_ing, R.mipmap.ic_mail_send_status_succeed, R.mipmap.ic_mail_send_status_fail, R.mipmap.ic_mail_send_status_read};
    /**
     * Text colour for each item state, indexed like itemStateTexts; states 2 and 4 share one
     * colour.
     */
    public int[] itemStateColors = new int[]{R.color.my_theme_color_map, R.color.my_theme_color_blue, R.color.my_theme_color_customs, R.color.color_FF4747_red, R.color.my_theme_color_customs};
    /**
     * Filled when the popup is first built; a popup position indexes into this list.
     */
    public List<MyTypeBean> statusTypes = new ArrayList<>();

    /**
     * Display order is -1 (all, preselected) and then 0 to 4, so a popup position is one more than
     * its type: position 0 gives -1 and position 4 gives 3.
     */
    public static List<MyTypeBean> createStatusTypes() {
        List<MyTypeBean> list = new ArrayList<>();
        list.add(new MyTypeBean(-1, CommonUtils.getStringRes(R.string.all_2), null).setSelect(true));
        list.add(new MyTypeBean(0, ResUtils.getStringById(R.string.state_to_be_sent)));
        list.add(new MyTypeBean(1, ResUtils.getStringById(R.string.state_sending)));
        list.add(new MyTypeBean(2, ResUtils.getStringById(R.string.state_send_ok3)));
        list.add(new MyTypeBean(3, ResUtils.getStringById(R.string.state_send_fail)));
        list.add(new MyTypeBean(4, ResUtils.getStringById(R.string.read_by_the_other_party)));
        return list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mail_send_record_list_details;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_mail_send_record_list_details2;
    }

    @Override
    public void appendData(Collection<? extends MailSendListDetailsBean> data) {
        // Page 1 clears the list and adds an id -1 placeholder first, which keeps the header at
        // position 0 after every refresh; later pages only append.
        if (pageNo == 1) {
            dataList.clear();
            MailSendListDetailsBean headData = new MailSendListDetailsBean();
            headData.setId(-1L);
            dataList.add(headData);
        }
        super.appendData(data);
        notifyAdapter();
    }

    @Override
    public void loadData() {
        this.url = ApiUrls.mailSendDetail;
        fetchData(new TypeToken<List<MailSendListDetailsBean>>() {
        }.getType());
    }

    @Override
    public void initView() {
        refreshAllowed = false;
        setShowDialogLoading(true);
        super.initView();

        //邮件发送记录
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Any other object type is ignored, which leaves mailSendList null and sendListId 0.
            Serializable object = bundle.getSerializable("keyBean");
            //邮件发送记录列表
            if (object instanceof MailSendListBean) {
                mailSendList = (MailSendListBean) object;
                sendListId = mailSendList.getId();
            }
        }

        if (mailSendList != null) {
            setTextById(R.id.tv_name, mailSendList.getName());

            setTextById(R.id.tv_templateName, mailSendList.getTemplateName());
        }
    }

    @Override
    public void prepareParams() {
        // The map is cleared first, so a status from an earlier filter does not linger after
        // choosing all.
        params.clear();
        super.prepareParams();
        params.put("id", sendListId);
        // status is sent only when a filter is chosen.
        if (statusFilter != -1) {
            params.put("status", statusFilter);
        }
    }

    @Override
    public void convertItem(ViewHolder2 holder, MailSendListDetailsBean bean, int position) {
        // The header needs both id -1 and position 0, so a record with id -1 at any other position
        // is drawn as a normal row.
        boolean viewHead = bean.getId() == -1 && position == 0;

        View ll_mail_send_record_head = holder.getView(R.id.ll_mail_send_record_head);
        View item_all = holder.getView(R.id.ll_item_all);

        // Both sections live in one item layout; visibility is set on every bind because holders
        // are recycled.
        if (viewHead) {
            ll_mail_send_record_head.setVisibility(View.VISIBLE);
            item_all.setVisibility(View.GONE);

            holder.setText(R.id.tv_numbSend, "" + mailSendList.getNumbSend());
            holder.setText(R.id.tv_numbSuccess, "" + mailSendList.getNumbSuccess());
            holder.setText(R.id.tv_numbFail, "" + mailSendList.getNumbFail());
            holder.setText(R.id.tv_numbOpen, "" + mailSendList.getNumbOpen());

            //主题
            List<String> mailTitles = StringUtils.parseListOrSingle(mailSendList.getSubjects(), mailSendList.getSubject());
            // Falls back to the single subject when the parsed list is empty. For example,
            // subjects ["A","B","C"] show "A" joined with wait_n_theme formatted with 3.
            String mailTitle = mailSendList.getSubject();
            if (!mailTitles.isEmpty()) {
                mailTitle = mailTitles.get(0);
            }
            String n = "";
            if (mailTitles.size() > 1) {
                n = ResUtils.formatString(R.string.wait_n_theme, mailTitles.size());
            }
            holder.setText(R.id.tv_theme, StringUtils.concatNonBlank(mailTitle, n));

            holder.setText(R.id.tv_time, DateUtils.formatDateTime(DateUtils.firstPositive(mailSendList.getSendTime(), mailSendList.getCreateTime())));

            holder.setOnClickListener(R.id.tv_theme, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openActivityWithSerializable(getContext(), MailTemplateLookActivity.class, mailSendList);
                }
            });

            int state = mailSendList.getStatus();
            // A status of, for example, 7 or -1 is clamped to 0, which shows the to-be-sent icon
            // and text instead of indexing out of bounds.
            if (state < 0 || state >= headerStateIcons.length) {
                state = 0;
            }
            ImageLoader.load(getContext(), headerStateIcons[state], (ImageView) holder.getView(R.id.img_status));
            holder.setText(R.id.tv_status, headerStateTexts[state]);

            TextView tv_status_select = (TextView) holder.getView(R.id.tv_status_select);
            // Reset to all on each bind, then replaced by the chosen status if there is one, so a
            // recycled header never shows a stale label.
            tv_status_select.setText(CommonUtils.getStringRes(R.string.all_2));
            if (null != selectedStatus) {
                tv_status_select.setText(selectedStatus.getText());
            }
            tv_status_select.setOnClickListener(v -> onStatusClick(tv_status_select, v));
        } else {
            ll_mail_send_record_head.setVisibility(View.GONE);
            item_all.setVisibility(View.VISIBLE);

            holder.setText(R.id.email, bean.getEmail());

            holder.setText(R.id.tv_time2, DateUtils.formatDateTime(DateUtils.firstPositive(bean.getSendTime(), bean.getCreateTime())));
            holder.setText(R.id.companyName, bean.getPlatformName());

            int state = bean.getStatus();
            // Item states run from 0 to 4; anything outside falls back to 0 as in the header.
            if (state < 0 || state >= itemStateIcons.length) {
                state = 0;
            }
            TextView tv_status2 = (TextView) holder.getView(R.id.tv_status2);
            CommonUtils.setCompoundDrawableDefault(getActivity(), tv_status2, itemStateIcons[state], "左");
            tv_status2.setTextColor(CommonUtils.getColor2(itemStateColors[state]));
            holder.setText(R.id.tv_status2, itemStateTexts[state]);

            // The reason is cleared on every bind and shown in parentheses only for state 3
            // (failed) when it is non-empty.
            holder.setText(R.id.tv_reason, "");
            if (state == 3 && !TextUtils.isEmpty(bean.getReason())) {
                holder.setText(R.id.tv_reason, "(" + bean.getReason() + ")");
            }

            //分割线
            updateBottomDivider(holder, position);

            item_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMailDetails(bean);
                }
            });
        }
    }

    /**
     * Marks the record as checked (1) and redraws it. It then flags the host activity, which must
     * be a BaseActivity, for a pending restart. Finally it opens the details screen with the
     * record and the same id and optional status that the list query uses.
     */
    public final void openMailDetails(MailSendListDetailsBean sendListDetails) {
        sendListDetails.setChecked(1);
        notifyAdapter();

        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setPendingRestart(true);
        }

        LastActivityBean lastActivityBean = new LastActivityBean();
        lastActivityBean.setBean(sendListDetails);
        Map<String, Object> map = new HashMap<>();
        if (statusFilter != -1) {
            map.put("status", statusFilter);
        }
        map.put("id", sendListId);
        lastActivityBean.setMap(map);

        ActivityNavigator.startActivityWithBean(getContext(), MailDetailsActivity.class, lastActivityBean);
    }

    private void onStatusClick(TextView tv_status_select, View v) {
        showStatusPopup(tv_status_select);
    }

    public final void showStatusPopup(TextView tv_status_select) {
        if (null == statusPopup) {
            LDialogBean lDialogBean = new LDialogBean();
            statusTypes.clear();
            statusTypes.addAll(createStatusTypes());
            lDialogBean.setList(statusTypes);
            statusPopup = DialogHelper.createPopupRecycler(getContext(), lDialogBean.setSelectClick(position -> onStatusSelected(position)));
        }
        // The popup is anchored under the selector and shifted 16dp to the left.
        statusPopup.showAsDropDown(tv_status_select, -ViewUtils.dpToPx(16.0F), 0);
    }

    /**
     * The chosen type becomes statusFilter; for example, position 4 sets 3 (failed). refresh then
     * reloads the list with the new parameters.
     */
    private void onStatusSelected(int position) {
        notifyAdapter();
        selectedStatus = statusTypes.get(position);
        statusFilter = selectedStatus.getType();
        statusPopup.dismiss();

        refresh();
    }
}
