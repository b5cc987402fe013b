/*
 * Lists company staff with phone contacts. Each row shows the name, job title, avatar initials and
 * the phone chosen by contactIndex, plus a button that adds the contact to the wait-send list. It
 * extends CompanyStaffFragment and changes the bottom send bar, item binding, empty state and
 * request URL. Adding a contact builds a PutWaitBean from the staff bean and the first check bean
 * for contactIndex and submits it. It then refreshes the total count in the title view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.telsato.tools.AccountUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.CheckBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyStaffBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.bean.other.put.PutWaitBean;

public class StaffPhoneListFragment extends CompanyStaffFragment {
    /**
     * Contact slot that is shown and submitted; it is passed to bindContactView, getCheckBeans and
     * buildPutWaitBean.
     */
    public int contactIndex = 1;

    @Override
    public void initBottomViews() {
        super.initBottomViews();

        // The send bar's type choice is routed to setSelectMode, and the bar runs in single mode
        // behind the ALLOW_DEPTH_SEARCH permission code.
        ClientSendView sendView = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean isEmailOrWhatsApp, String platform) {
                setSelectMode(isEmailOrWhatsApp, platform);
            }
        };
        sendView.setPermissionCode(AccountUtils.ALLOW_DEPTH_SEARCH);
        sendView.setSingleMode(true);
        sendView.bindViews();
        // Hides the bottom divider next to the select control.
        TextViewHelper.setVisibleOrGone(sendView.findView(R.id.view_divider_bottom_select_l), false);
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean item, int position) {
        adapter.bindDivider(holder, position);

        CompanyStaffBean bean = (CompanyStaffBean) item.getObject();
        Contact_Data contactDataBean = bean.getContactDataBean();
        TextView textView = (TextView) holder.getView(R.id.phone);
        // Fills the phone text from the contact data for the slot in contactIndex.
        WaitSendUtils.bindContactView(contactDataBean, textView, contactIndex);

        bean.setHeadNameAndColor(AccountUtils.ALLOW_SEARCH_MAPS);

        bean.setHeadName((RadiusLinearLayout) holder.getView(R.id.rll_head_name), (TextView) holder.getView(R.id.tv_head_name));

        holder.setText(R.id.full_name, bean.full_name);
        holder.setText(R.id.job_title, bean.job_title);

        View img_wait_send = holder.getView(R.id.img_wait_send);
        // Captures this row's contact data, bean and icon, so the click acts on the row it was
        // bound with.
        holder.getView(R.id.ll_add_wait_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddWaitSend(contactDataBean, bean, img_wait_send, v);
            }
        });
    }

    private void refreshAfterSend() {
        WaitSendUtils.setTotalCountText(radiusTitleView);
    }

    private void onAddWaitSend(Contact_Data contactDataBean, CompanyStaffBean bean, View img, View v) {
        // Rows without contact data only show a toast; nothing is animated or submitted for them.
        if (contactDataBean != null) {
            PutSendBean putSendBean = WaitSendUtils.fromCompanyStaff(bean, countryCode);
            // First check bean for the slot, or null when there is none.
            CheckBean checkBean = SelectOptionUtils.firstOrNull(contactDataBean.getCheckBeans(contactIndex));
            WaitSendUtils.animateWaitSendIcon(v, getDecorView(), getBaseView(false), img);
            PutWaitBean postBean = WaitSendUtils.buildPutWaitBean(waitSendType, putSendBean, checkBean, contactIndex);
            postBean.setIndustry(bean.getJob_title());
            // refreshAfterSend is passed as the completion callback and updates the total count
            // shown in radiusTitleView.
            WaitSendUtils.submitWithCheck(getContext(), 44, postBean, () -> refreshAfterSend());
        } else {
            ToastUtils.showShort("没有联系方式");
        }
    }

    @Override
    public void initView() {
        super.initView();

        NoDataViewBean noDataViewBean = new NoDataViewBean();
        noDataViewBean.imgId = R.mipmap.ic_hint_list_no_email_search;
        noDataViewBean.text1 = ResUtils.getStringById(R.string.hint_list_no_staff_phone1);
        noDataViewBean.text2 = ResUtils.getStringById(R.string.hint_list_no_firm_phone2);
        initBaseNoData(noDataViewBean);

        // Set after super.initView(), so it replaces any URL the parent assigned there.
        url = ApiUrls.depthReqCompanyStaffPhone;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_firm_contact_phone;
    }
}
