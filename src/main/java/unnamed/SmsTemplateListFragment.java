/*
 * Arguments are read first, the endpoint is chosen from them, each row shows its template with the
 * last update time, and a tap is routed by the opening mode. Because the fragment subscribes to
 * the event bus, a save or delete made on another screen reloads this list.
 */
package unnamed;

import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.sms.SmsTemplateBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.sms.AddSmsTemplateActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of SmsTemplateSelectActivity: the user's own SMS templates (argument keyBoolean true)
 * or the system ones. Opened for picking (keyString "0"), a tap hands the template back to the
 * opener; otherwise a tap on an own template opens it for editing.
 */
public class SmsTemplateListFragment extends ListFragment<SmsTemplateBean> {
    public boolean isMine;
    public String sourceId;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_sms_template;
    }

    @Override
    public void initView() {
        // Without arguments, isMine stays false and sourceId stays null, so the system list loads
        // and every tap does nothing.
        if (getArguments() != null) {
            isMine = getArguments().getBoolean("keyBoolean");
            sourceId = getArguments().getString("keyString");
        }
        // Both the arguments and this icon are set before super.initView runs.
        noDataIcon = R.mipmap.ic_hint_list_no_template;
        registerEventBus();
        super.initView();
        setDividerColor(10);
    }

    @Override
    public void initRequest() {
        // Own templates and system templates come from two different endpoints, and items in
        // either response are parsed as SmsTemplateBean.
        url = isMine ? ApiUrls.smsTemplateList : ApiUrls.smsTemplateSystem;
        dataType = typeOf(SmsTemplateBean.class);
    }

    @Override
    public void convertItem(ViewHolder2 holder, SmsTemplateBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_time, DateUtils.formatMinuteTime(item.getUpdateTime()));
        holder.getItemView().setOnClickListener(v -> onItemClick(item, v));
    }

    private void onItemClick(SmsTemplateBean item, View view) {
        // Picking mode is checked first, so even a system template is handed back. In browse mode,
        // taps on system templates are ignored.
        if ("0".equals(sourceId)) {
            ((BaseActivity) getActivity()).finishWithBean(item);
        } else if (isMine) {
            ((BaseActivity) getActivity()).startActivityWithExtra(AddSmsTemplateActivity.class, item);
        }
    }

    /**
     * AddSmsTemplateActivity posts an empty SmsTemplateBean after a save or delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmsTemplateBean bean) {
        // The posted bean is not read; any SmsTemplateBean event just reloads the list.
        refresh();
    }
}
