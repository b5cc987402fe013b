/*
 * Plugs trade-fair favourites into FavorFilterFragment. initView and initCustomViews set the
 * endpoint, layouts and two filter options; onBeforeRequest turns chosen options into form flags
 * before each request; convertItem binds CollectFairBean rows; onSend packs the picked companies
 * as JSON for the caller. isSelectAdd switches both the row layout and what each row shows.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.collect.CollectFairBean;
import com.xs.cross.telsato.bean.home.search.collect.PutCollectBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.search.fair.CantonFairFirmDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite trade-fair companies, filtered by which contact details they have.
 */
public class FairListFragment extends FavorFilterFragment {

    @Override
    public void onBeforeRequest(HttpGetBean getBean) {
        // Starts from the base class's search fields and adds only the contact flags; an
        // unselected option sends nothing, not "0".
        PutCollectBean bean = buildSearchBean();
        // Option indices follow typeList built in initCustomViews. A selected option sends "1".
        if (getSelectedOption(0) != null) {
            bean.setHasPhone("1");
        }
        if (getSelectedOption(1) != null) {
            bean.setHasEmail("1");
        }
        // The bean's fields become the form body of the pending request.
        getBean.setFormBodyArr(bean);
    }

    @Override
    public void convertItem(ViewHolder2 viewHolder, MyTypeBean myTypeBean, int position) {
        // The cast assumes every row object is a CollectFairBean, the class set as beanClass in
        // initView.
        CollectFairBean bean = (CollectFairBean) myTypeBean.getObject();
        bindTouchStatus(viewHolder, bean.getLast_touch_time());
        viewHolder.setText(R.id.tv_company_name, bean.getCompany_name());
        viewHolder.setText(R.id.tv_address, bean.getAddress());
        // Select mode shows the contact picker. Otherwise the row shows counts plus the first
        // phone, email and website.
        if (isSelectAdd) {
            bindContactInfo(viewHolder, bean.getContactDataBean());
        } else {
            // getSize(1) feeds the phone count and getSize(2) the email count; this branch
            // requires the contact data to be non-null.
            TextViewHelper.setSizeHint((TextView) viewHolder.getView(R.id.tv_phone_size), bean.getContactDataBean().getSize(1), true);
            TextViewHelper.setSizeHint((TextView) viewHolder.getView(R.id.tv_email_size), bean.getContactDataBean().getSize(2), false);
            viewHolder.setText(R.id.tv_phone, bean.getPhone());
            viewHolder.setText(R.id.tv_email, bean.getEmail());
            viewHolder.setText(R.id.tv_website, bean.getWebsite());
        }
        bean.setHeadName((RadiusLinearLayout) viewHolder.getView(R.id.rll_head_name), (TextView) viewHolder.getView(R.id.tv_head_name));
        TextViewHelper.bindCountryHolderForType(viewHolder, myTypeBean, bean.getCountry_iso_code(), false);
        viewHolder.setTime(bean.getFavor_time());
        // The swipe menu is keyed by the favourite's id, while opening details uses pid.
        bindSwipeMenu(viewHolder, bean.id, position);
        viewHolder.setOnClickListener(R.id.content_view, view -> openDetails(bean, view));
    }

    private void openDetails(CollectFairBean bean, View view) {
        // Details are looked up by pid, not by the favourite record's id.
        ActivityNavigator.startActivityWithBean(getContext(), CantonFairFirmDetailsActivity.class,
                new LastActivityBean().setId(bean.getPid()));
    }

    @Override
    public void initCustomViews() {
        layoutRes = R.layout.filter_collect_firm;
        // Cleared first so a repeated call does not add the options twice.
        typeList.clear();
        // Order matters: index i here is read as getSelectedOption(i) in onBeforeRequest.
        String[] types = {"电话","邮箱"};
        for (String type : types) {
            typeList.add(createFilterType(type));
        }
    }

    @Override
    public void initView() {
        url = ApiUrls.favorListFairCompany;
        countTextRes = R.string.all_collect_n_company;
        // url and countTextRes are assigned before the base initView runs, and beanClass only
        // after it returns; keep that order when changing this method.
        super.initView();
        beanClass = CollectFairBean.class;
    }

    @Override
    public void onSend(List<MyTypeBean> addList, boolean isPhone) {
        List<PutSendBean> sendBeans = new ArrayList<>();
        // Entries with a blank phone or email are skipped.
        for (MyTypeBean myTypeBean : addList) {
            CollectFairBean collectBean = (CollectFairBean) myTypeBean.getObject();
            // isPhone picks which single value is sent and which field of the send bean is filled.
            String key = isPhone ? collectBean.getPhone() : collectBean.getEmail();
            if (!StringUtils.isBlank(key)) {
                PutSendBean sendBean = new PutSendBean(1, collectBean.getPid(), collectBean.getCompany_name());
                sendBean.setCountryCode(collectBean.getCountry_iso_code());
                if (isPhone) {
                    sendBean.phone = key;
                } else {
                    sendBean.email = key;
                }
                sendBeans.add(sendBean);
            }
        }
        // The whole list goes back as one JSON array string, empty when every company's key was
        // blank.
        returnResult(new Gson().toJson(sendBeans));
    }

    @Override
    public int getItemLayoutId() {
        // Must match the isSelectAdd branch in convertItem, which looks for views of the matching
        // layout.
        return isSelectAdd ? R.layout.item_collect_select_online : R.layout.item_collect_online;
    }

}
