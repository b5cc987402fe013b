/*
 * Shows the details of one SMS send record as a list whose first row is a summary header and whose
 * remaining rows are the per-recipient results, fetched page by page with the record id and an
 * optional status filter. initView takes the record bean from activityBean, and that bean drives
 * the header, the scheduled-time line and the cancel and resend controls. Choosing a status in the
 * drop-down stores it and calls refresh(), so prepareParams sends it with the next request. A
 * successful cancel sets the record's status to -1, which hides the cancel action, shows the
 * bottom button and reloads the list.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.sms.SmsSendListBean;
import com.xs.cross.telsato.bean.home.sms.SmsSendListDetailsBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.sms.SmsPreviewActivity;
import com.xs.cross.telsato.ui.activity.home.sms.SmsSendActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SmsSendRecordDetailsFragment extends ListFragment<SmsSendListDetailsBean> {
    public long sendRecordId;
    
    public View timingTimeLayout;
    public TextView timingTimeText;
    public RadiusTextView okButton;
    public View bottomOkLayout;
    
    public MyTypeBean selectedType;
    /**
     * Starting value of the status filter; prepareParams passes it to putStatusParam until a type
     * is picked from the drop-down.
     */
    public int selectedTypeId = -5647;
    public List<MyTypeBean> statusTypes = SelectOptionUtils.buildSendDetailStatusOptions(true);
    public List<MyTypeBean> filterTypes = SelectOptionUtils.buildSmsSendStatusOptions(false);
    /**
     * Two option lists are kept: statusTypes maps the whole record's status for the header, and
     * sendStatusTypes maps each recipient row's status.
     */
    public List<MyTypeBean> sendStatusTypes = SelectOptionUtils.buildSmsSendStatusOptions(true);
    public SmsSendListBean sendListBean;
    
    public DropDownPopup typeDropDown;
    public List<MyTypeBean> typeList = new ArrayList<>();
    
    @Override
    public void appendData(Collection<? extends SmsSendListDetailsBean> collection) {
        // On the first page the list is rebuilt with a placeholder at index 0, so 3 fetched rows
        // on page 1 give a dataList of 4, with the header at position 0; later pages only append.
        if (pageNo == 1) {
            dataList.clear();
            // Placeholder row with id -1 is rendered as the summary header
            SmsSendListDetailsBean smsSendListDetailsBean = new SmsSendListDetailsBean();
            smsSendListDetailsBean.setId(-1L);
            dataList.add(smsSendListDetailsBean);
        }
        super.appendData(collection);
        notifyAdapter();
    }
    
    /**
     * The popup and its typeList are built only on the first call and reused afterwards; it opens
     * 16dp to the left of the header's status selector.
     */
    public final void showTypeDropDown(TextView tvStatusSelect) {
        if (typeDropDown == null) {
            LDialogBean dialogBean = new LDialogBean();
            typeList.clear();
            typeList.addAll(buildTypeList());
            dialogBean.setList(typeList);
            
            typeDropDown = DialogHelper.createPopupRecycler(getContext(),
                    dialogBean.setSelectClick(this::onTypeSelected)
                    
            );
        }
        
        typeDropDown.showAsDropDown(tvStatusSelect, -ViewUtils.dpToPx(16.0F), 0);
    }
    
    /**
     * The position indexes typeList, the same list the popup shows, so position 0 is the "all"
     * entry added by buildTypeList.
     */
    private void onTypeSelected(int position) {
        notifyAdapter();
        
        selectedType = typeList.get(position);
        selectedTypeId = selectedType.getType();
        
        typeDropDown.dismiss();
        // refresh() reloads from the first page, and prepareParams sends the new selectedTypeId.
        refresh();
    }
    
    public final void refreshTimingTime() {
        String timingTime = null;
        // Text is built only when the record has a send zone; otherwise timingTime stays null and
        // the layout ends up GONE.
        if (sendListBean != null && !TextUtils.isEmpty(sendListBean.getSendDistZone())) {
            timingTime = ResUtils.formatString(R.string.sms_will_send_to_time,
                    sendListBean.getSendDistZone(), DateUtils.formatMinuteTime(sendListBean.getSendDistTime()));
            TextViewHelper.setVisibilitySafe(timingTimeLayout, TextUtils.isEmpty(timingTime) ? View.GONE : View.VISIBLE);
            setTextOrEmpty(timingTimeText, timingTime);
        }
        
        // The views are looked up on every call; refreshCancelButton reads timingTimeLayout's
        // visibility, so this method has to run before it.
        timingTimeLayout = findView(R.id.ll_timing_time);
        timingTimeText = (TextView) findView(R.id.tv_timing_time);
        
        int visibility = TextUtils.isEmpty(timingTime) ? View.GONE : View.VISIBLE;
        TextViewHelper.setVisibilitySafe(timingTimeLayout, visibility);
        setTextOrEmpty(timingTimeText, timingTime);
    }
    
    @Override
    public void initRequest() {
        url = ApiUrls.smsSendDetail;
        dataType = (new TypeToken<List<SmsSendListDetailsBean>>() {
        }.getType());
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_sms_send_record_list_details;
    }
    
    @Override
    public void initView() {
        // Both flags are set before super.initView() runs the base setup.
        refreshAllowed = false;
        setShowDialogLoading(true);
        super.initView();
        
        if (activityBean != null) {
            // The activity bean must hold a SmsSendListBean; its id becomes the record id sent
            // with every list and cancel request.
            sendListBean = (SmsSendListBean) activityBean.getBean();
            sendRecordId = sendListBean.getId();
            
            // The host is cast to BaseActivity to set the title; any exception, such as a failed
            // cast, is printed and the rest of initView goes on.
            try {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).setTitleText(sendListBean.getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        bottomOkLayout = findView(R.id.ll_bottom_ok_all);
        
        okButton = (RadiusTextView) findView(R.id.tv_ok);
        okButton.setText("再次发送");
        // Opens the send screen with the same activityBean, so the record it holds is passed
        // along.
        okButton.setOnClickListener(v -> {
            ActivityNavigator.startActivityWithBean(getContext(), SmsSendActivity.class, activityBean);
        });
        
        refreshTimingTime();
        refreshCancelButton();
    }
    
    public final void refreshCancelButton() {
        // A missing record is treated as status -1, which shows the bottom button and no cancel
        // action.
        int status = sendListBean != null ? sendListBean.getStatus() : -1;
        // The cancel action is offered only for status 0 with the scheduled-time line showing,
        // that is, a record with a send zone.
        if (status == 0 && timingTimeLayout.getVisibility() == View.VISIBLE) {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).setRightText("取消任务", R.color.my_theme_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelDialog();
                    }
                });
            }
        } else {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).getRightTextView().setText("");
            }
        }
        
        // The bottom button is visible only for status -1, the value cancelTimingTask sets after a
        // successful cancel.
        bottomOkLayout.setVisibility(status == -1 ? View.VISIBLE : View.GONE);
    }
    
    public final void cancelTimingTask(SmsSendListBean smsSendListBean) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.smsSendCancel);
        // The request uses sendRecordId; the bean passed in is only updated after success.
        getBean.put("id", Long.valueOf(sendRecordId));
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    ToastUtils.showResId(R.string.timing_task_cancel_succeed);
                    // Setting status -1 on the bean first lets refreshCancelButton clear the
                    // cancel action, and the header then hides the status filter.
                    smsSendListBean.setStatus(-1);
                    bottomOkLayout.setVisibility(View.VISIBLE);
                    refreshCancelButton();
                    refresh();
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }
    
    @Override
    public void convertItem(ViewHolder2 holder, SmsSendListDetailsBean sample, int position) {
        View head = holder.getView(R.id.ll_sms_send_record_head);
        View item = holder.getView(R.id.ll_item_all_sms);
        // The header is drawn only for the placeholder id -1 at position 0; every other row shows
        // the recipient layout.
        if (sample.getId() == -1L && position == 0) {
            head.setVisibility(View.VISIBLE);
            item.setVisibility(View.GONE);
            MyTypeBean statusBean = SelectOptionUtils.getBeanByType(statusTypes, sendListBean.getStatus());
            ImageLoader.load(getContext(), statusBean.getImgId(), (ImageView) holder.getView(R.id.img_status));
            holder.setText(R.id.tv_status, statusBean.getText());
            
            holder.setText(R.id.tv_numbSend, sendListBean.getNumbSend() + "");
            holder.setText(R.id.tv_numbSuccess, sendListBean.getNumbSuccess() + "");
            holder.setText(R.id.tv_fail, sendListBean.getNumbFail() + "");
            
            // A template name takes precedence over the raw content, and the label beside it is
            // changed to match.
            if (TextUtils.isEmpty(sendListBean.getTemplateName())) {
                holder.setText(R.id.tv_content, sendListBean.getContent());
            } else {
                holder.setText(R.id.tv_content_text, "短信模板：");
                holder.setText(R.id.tv_content, sendListBean.getTemplateName());
            }
            // Uses the send time, or the creation time when firstPositive does not pick the send
            // time.
            holder.setText(R.id.tv_time, DateUtils.formatMinuteTime(
                    DateUtils.firstPositive(sendListBean.getSendTime(), sendListBean.getCreateTime()))
            );
            
            TextView tvStatusSelect = (TextView) holder.getView(R.id.tv_status_select);
            // The filter selector is hidden once the record has status -1.
            tvStatusSelect.setVisibility(sendListBean.getStatus() != -1 ? View.VISIBLE : View.GONE);
            tvStatusSelect.setText(CommonUtils.getStringRes(R.string.all_2));
            if (selectedType != null) {
                tvStatusSelect.setText(selectedType.getText());
            }
            
            tvStatusSelect.setOnClickListener(v -> {
                showTypeDropDown(tvStatusSelect);
            });
            
            // The preview always gets the full content, even when the header shows the template
            // name.
            holder.setOnClickListener(R.id.tv_content, v -> {
                ActivityNavigator.startActivityWithBean(getContext(), SmsPreviewActivity.class, new LastActivityBean()
                        .setS(sendListBean.getContent()));
            });
            return;
        }
        
        head.setVisibility(View.GONE);
        item.setVisibility(View.VISIBLE);
        
        // The same chosen name feeds both the initials badge and the name text.
        String shortName = StringUtils.firstNonEmptyOf(sample.getPlatformName(), sample.getContactName(), sample.getPhone());
        holder.setText(R.id.tv_shortname, StringUtils.initials(shortName));
        holder.setText((TextView) holder.getView(R.id.tv_name), shortName);
        ImageView imgCountryFlag = (ImageView) holder.getView(R.id.img_country_flag);
        
        // The flag looked up from the English country name is stored on the bean, so later binds
        // of this row skip the lookup unless it returned null.
        if (sample.getCountryFlag() == null) {
            sample.setCountryFlag(SelectOptionUtils.getCountryIconByNameEn(sample.getCountry()));
        }
        
        if (TextUtils.isEmpty(sample.getCountryFlag())) {
            imgCountryFlag.setVisibility(View.GONE);
        } else {
            imgCountryFlag.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), sample.getCountryFlag(), imgCountryFlag);
        }
        holder.setText(R.id.tv_phone, sample.getPhone());
        
        holder.setText(R.id.tv_time2, DateUtils.formatMinuteTime(sample.getSendTime()));
        MyTypeBean statusBean2 = SelectOptionUtils.getBeanByType(sendStatusTypes, sample.getStatus());
        TextView textView = (TextView) holder.getView(R.id.tv_status2);
        CommonUtils.setCompoundDrawableDefault(getActivity(), textView, statusBean2.getImgId(), "左");
        textView.setTextColor(CommonUtils.getColor2(statusBean2.getColorId()));
        holder.setText(R.id.tv_status2, statusBean2.getText());
        
        updateBottomDivider(holder, position);
    }
    
    @Override
    public void prepareParams() {
        // Params are cleared before the base adds its own, so no keys from an earlier request
        // remain; id and status are put afterwards and override any base entries with the same
        // keys.
        params.clear();
        super.prepareParams();
        params.put("id", sendRecordId);
        SelectOptionUtils.putStatusParam(params, selectedTypeId);
    }
    
    @Override
    public int getItemLayoutId() {
        return R.layout.item_sms_send_record_list_details;
    }
    
    /**
     * Puts an "all" option first, ahead of the filter statuses, so the drop-down order matches
     * positions in typeList.
     */
    public List<MyTypeBean> buildTypeList() {
        List<MyTypeBean> result = new ArrayList<>();
        result.add(SelectOptionUtils.buildAllOption());
        result.addAll(filterTypes);
        return result;
    }
    
    public final void showCancelDialog() {
        DialogHelper.createCircularHintDialog(getContext(),
                new LDialogBean()
                        .setContent(ResUtils.getStringById(R.string.cancel_timing_send_hint))
                        .setOk(() -> {
                            cancelTimingTask(sendListBean);
                        })
        );
    }
}
