/*
 * Lists the user's favourited companies from ApiUrls.favorListCompany, adding four contact filters
 * to the request and binding each CollectOnlineBean row. In select-add mode, rows show contact
 * pickers instead of plain contact text. onSend then serialises the chosen rows' phones or emails
 * as a JSON array of PutSendBean and hands it to returnResult. Tapping a row opens
 * FirmDetailsActivity for that company.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.collect.CollectOnlineBean;
import com.xs.cross.telsato.bean.home.search.collect.PutCollectBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.search.FirmDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectOnlineFragment extends FavorFilterFragment {

    @Override
    public void onBeforeRequest(HttpGetBean getBean) {
        // Each selected filter at index 0 to 3 sets a "1" flag for phone, email, website or social
        // on the search bean. Unselected filters leave their flag unset.
        PutCollectBean bean = buildSearchBean();
        if (getSelectedOption(0) != null) {
            bean.setHasPhone("1");
        }
        if (getSelectedOption(1) != null) {
            bean.setHasEmail("1");
        }
        if (getSelectedOption(2) != null) {
            bean.setHasWebsite("1");
        }
        if (getSelectedOption(3) != null) {
            bean.setHasSocial("1");
        }
        getBean.setFormBodyArr(bean);
    }

    @Override
    public void convertItem(ViewHolder2 viewHolder, MyTypeBean myTypeBean, int position) {
        // The row's object must be a CollectOnlineBean, or this cast throws ClassCastException.
        CollectOnlineBean bean = (CollectOnlineBean) myTypeBean.getObject();
        bindTouchStatus(viewHolder, bean.getLast_touch_time());
        viewHolder.setText(R.id.tv_company_name, bean.getCompany_name());
        RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.rv_industry);
        CommonUtils.setupTypeListSimple(getContext(),recyclerView, bean.getIndustry(),1,null);
        viewHolder.setText(R.id.tv_address, bean.getAddress());
        // In select-add mode, contact data is bound for picking. Otherwise, the phone and email
        // counts and the plain phone, email and website texts are shown.
        if (isSelectAdd) {
            bindContactInfo(viewHolder, bean.getContactDataBean());
        } else {
            TextViewHelper.setSizeHint((TextView) viewHolder.getView(R.id.tv_phone_size), bean.getContactDataBean().getSize(1), true);
            TextViewHelper.setSizeHint((TextView) viewHolder.getView(R.id.tv_email_size), bean.getContactDataBean().getSize(2), false);
            viewHolder.setText(R.id.tv_phone, bean.getPhone());
            viewHolder.setText(R.id.tv_email, bean.getEmail());
            viewHolder.setText(R.id.tv_website, bean.getWebsite());
        }
        bean.setHeadName((RadiusLinearLayout) viewHolder.getView(R.id.rll_head_name),(TextView) viewHolder.getView(R.id.tv_head_name));
        TextViewHelper.bindCountryHolderForType(viewHolder, myTypeBean,
                bean.getCountry_iso_code(),false);
        viewHolder.setTime(bean.getFavor_time());
        bindSwipeMenu(viewHolder, bean.id, position);
        // The click handler captures this row's bean, so it opens the company bound at bind time.
        viewHolder.setOnClickListener(R.id.content_view,view -> openFirmDetails(bean, view));
    }

    private void openFirmDetails(CollectOnlineBean bean, View view) {
        // The company id is passed as a string, built by concatenating it onto "", and the bean's
        // source travels under the "source" key.
        ActivityNavigator.startActivityWithBean(getContext(), FirmDetailsActivity.class,
                new LastActivityBean().setId("" + bean.getCompany_id()).put("source", bean.getSource()));
    }

    @Override
    public void initCustomViews() {
        layoutRes = R.layout.filter_collect_firm;
        // typeList is cleared first, so calling this again does not duplicate the four filter
        // entries.
        typeList.clear();
        String[] types = {"电话","邮箱","官网","社媒"};
        for (String type : types) {
            typeList.add(createFilterType(type));
        }
    }

    @Override
    public void initView() {
        // url and countTextRes are assigned before super.initView() runs, so they are already set
        // during it. beanClass is assigned only after it returns.
        url = ApiUrls.favorListCompany;
        countTextRes = R.string.all_collect_n_company;
        super.initView();
        beanClass = CollectOnlineBean.class;
    }

    @Override
    public void onSend(List<MyTypeBean> addList, boolean isPhone) {
        Gson gson = new Gson();
        List<PutSendBean> sendBeans = new ArrayList<>();
        for (MyTypeBean myTypeBean : addList) {
            CollectOnlineBean onlineBean = (CollectOnlineBean) myTypeBean.getObject();
            // isPhone picks which contact is sent. Rows whose chosen value is blank are skipped,
            // so an all-blank selection yields "[]".
            String key = isPhone ? onlineBean.getPhone() : onlineBean.getEmail();
            if (!StringUtils.isBlank(key)) {
                PutSendBean sendBean = new PutSendBean(PutSendBean.source_online, onlineBean.getPid(), onlineBean.getCompany_name());
                sendBean.setCountryCode(onlineBean.getCountry_iso_code());
                if (isPhone) {
                    sendBean.phone = key;
                } else {
                    sendBean.email = key;
                }
                sendBeans.add(sendBean);
            }
        }
        String json = gson.toJson(sendBeans);
        returnResult(json);
    }

    @Override
    public int getItemLayoutId() {
        // Select-add mode uses a separate item layout, which must hold the views that
        // bindContactInfo fills.
        return isSelectAdd ? R.layout.item_collect_select_online : R.layout.item_collect_online;
    }

}
