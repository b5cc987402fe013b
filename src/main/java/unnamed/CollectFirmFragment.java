/*
 * Shows a filterable list of companies loaded from ApiUrls.favorListDepthCompany and binds each
 * row from a CollectFirmBean. initView sets the url and count text before handing off to the
 * parent. initCustomViews replaces the parent's filter types with four, whose positions
 * onBeforeRequest reads back as request flags. convertItem renders two row forms chosen by
 * isSelectAdd, the same flag getItemLayoutId checks. onSend turns the chosen rows into a JSON list
 * of phone or email entries and passes it to returnResult.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.collect.CollectFirmBean;
import com.xs.cross.telsato.bean.home.search.collect.PutCollectBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.search.firm.CompanyDetailsNewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 该类用于填充 收藏的企业
 */
public class CollectFirmFragment extends FavorFilterFragment {

    /**
     * Opens the company details screen with a LastActivityBean that carries the bean's pid as the
     * id, together with the whole bean.
     */
    private void onFirmClick(CollectFirmBean bean, View view) {
        LastActivityBean activityBean = new LastActivityBean().setId(bean.getPid()).setBean(bean);
        ActivityNavigator.startActivityWithBean(getContext(), CompanyDetailsNewActivity.class, activityBean);
    }

    @Override
    public void initCustomViews() {
        // Sets the filter layout, then rebuilds typeList from scratch, so the parent's default
        // sort types don't mix in with the four below.
        layoutRes = R.layout.filter_collect_firm;

        //删除原有筛选排序
        typeList.clear();
        // Order is significant: index 0 is phone, 1 email, 2 website and 3 social media, matching
        // the getSelectedOption indexes in onBeforeRequest. Reordering these labels would send the
        // wrong flags.
        String[] sortTypes = {
                "电话", "邮箱", "官网", "社媒"
        };
        for (int i = 0; i < sortTypes.length; i++) {
            String type = sortTypes[i];
            typeList.add(createFilterType(type));
        }
    }

    @Override
    public void onDataLoaded(HttpReturnBean bean) {
        // Each array element is parsed on its own, so one bad entry only produces toasts of its
        // text and error. A bad outer array toasts once. super.onDataLoaded runs afterwards in
        // either case.
        String jsonList = bean.getJsonList();
        try {
            JSONArray jsonArray = new JSONArray(jsonList);
            for (int i = 0; i < jsonArray.length(); i++) {
                String jsonText = jsonArray.getString(i);
                try {
                    CollectFirmBean collectFirmBean = new Gson().fromJson(jsonText, CollectFirmBean.class);
                } catch (Exception e) {
                    toast("jsonText2:" + jsonText);
                    toast("e:" + e);
                }
            }
        } catch (Exception e) {
            toast("e:" + e);
        }
        super.onDataLoaded(bean);
    }

    @Override
    public void onBeforeRequest(HttpGetBean bean) {
        // Starts from the parent's search bean and adds a flag of "1" for each selected filter,
        // leaving unselected filters as built. For example, selecting email and social sets only
        // hasEmail and hasSocial.
        PutCollectBean putBean = buildSearchBean();

        //拼接搜索参数
        if (getSelectedOption(0) != null) {
            putBean.setHasPhone("1");
        }
        if (getSelectedOption(1) != null) {
            putBean.setHasEmail("1");
        }
        if (getSelectedOption(2) != null) {
            putBean.setHasWebsite("1");
        }
        if (getSelectedOption(3) != null) {
            putBean.setHasSocial("1");
        }
        bean.setFormBodyArr(putBean);
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean bean, int position) {
        // The cast relies on every item object being a CollectFirmBean, the class set as beanClass
        // in initView.
        CollectFirmBean contactBean = (CollectFirmBean) bean.getObject();

        //触达
        bindTouchStatus(holder,contactBean.getLast_touch_time());

        //行业
        RecyclerView rvIndustry = (RecyclerView) holder.getView(R.id.rv_industry);
        CommonUtils.setupAdapterList(getContext(), rvIndustry, contactBean.getIndustryList(), null);
        //名称
        holder.setText(R.id.tv_company_name, StringUtils.capitalizeWordStarts(contactBean.getCompany_name()));
        //公司成立时间
        holder.setText(R.id.incorp_date, DateUtils.nullIfZero(DateUtils.formatDate(contactBean.getIncorp_date())));
        //员工数量
        holder.setText(R.id.employee, contactBean.getEmployee());
        //年营收 USD
        holder.setText(R.id.revenue_usd, contactBean.getRevenue_usd());
        //头像
        RadiusLinearLayout rllHead = (RadiusLinearLayout) holder.getView(R.id.rll_head_name);
        TextView tvHeadName = (TextView) holder.getView(R.id.tv_head_name);
        contactBean.setHeadName(rllHead, tvHeadName);

        View rllFirmContactInfo = holder.getView(R.id.rll_firm_contact_info);
        // Hidden up front because rows are recycled. It is shown again only in normal mode when
        // wayType is 1 or 2, so select mode never shows it.
        rllFirmContactInfo.setVisibility(View.GONE);

        //存在的联系方式类型
        int wayType = contactBean.getContactWayType();
        //存在的联系方式类型 图标
        ImageView imgWayType = (ImageView) holder.getView(R.id.img_way_type);
        //类型名称
        TextView tvWayType = (TextView) holder.getView(R.id.tv_way_type);

        // Select mode binds the contact data through bindContactInfo and skips both the
        // contact-way row and the product row.
        if (isSelectAdd) {
            bindContactInfo(holder, contactBean.getContactDataBean());
        } else {
            if (wayType == 1) {
                //存在联系方式
                rllFirmContactInfo.setVisibility(View.VISIBLE);
                //绑定联系方式
                tvWayType.setText(R.string.has_staff_contact_way);
                ImageLoader.load(getContext(), R.mipmap.ic_search_firm_has_person, imgWayType);
                holder.setText(R.id.person_contact_show, contactBean.getPerson_contact_show());
            } else if (wayType == 2) {
                //存在联系方式
                rllFirmContactInfo.setVisibility(View.VISIBLE);
                //绑定联系方式
                tvWayType.setText(R.string.has_company_contact_way);
                ImageLoader.load(getContext(), R.mipmap.ic_search_firm_has_firm, imgWayType);
                Contact_Data contactDataBean = contactBean.getContactDataBean();
                // Joins the contact data's values at indexes 2 and 1 with commas, leaving out
                // empty ones.
                holder.setText(R.id.person_contact_show, StringUtils.joinCommaSkipEmpty(contactDataBean.getStr(2), contactDataBean.getStr(1)));
            } else {
                rllFirmContactInfo.setVisibility(View.GONE);
            }

            //产品服务
            View llProduct = holder.getView(R.id.ll_product);
            String product = contactBean.getScope();
            // A blank scope hides the product row, so a recycled view doesn't keep a previous
            // company's text.
            if (!StringUtils.isBlank(product)) {
                llProduct.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_product, product);
            } else {
                llProduct.setVisibility(View.GONE);
            }
        }

        //滑动菜单
        bindSwipeMenu(holder, contactBean.id, position);
        //收藏时间
        holder.setTime(contactBean.getFavor_time());
        //国家
        TextViewHelper.bindCountryHolderForType(holder, bean, contactBean.getCountry_iso_code(), false);
        //点击事件
        holder.setOnClickListener(R.id.content_view, view -> onFirmClick(contactBean, view));
    }

    @Override
    public void initView() {
        super.url = ApiUrls.favorListDepthCompany;
        super.countTextRes = R.string.all_collect_n_firm;
        super.initView();
        beanClass = CollectFirmBean.class;
    }

    @Override
    public void onSend(List<MyTypeBean> list, boolean isPhone) {
        Gson gson = new Gson();
        List<PutSendBean> sendBeanList = new ArrayList<>();
        for (MyTypeBean myTypeBean : list) {
            CollectFirmBean collectFirmBean =
                    (CollectFirmBean) myTypeBean.getObject();
            // Holds the email instead when isPhone is false, and the same value is then stored as
            // phone or email on the send bean.
            String phone = "";
            if (isPhone) {
                phone = collectFirmBean.getPhone();
            } else {
                phone = collectFirmBean.getEmail();
            }
            // Rows with a blank phone or email are skipped, so the result can be an empty list,
            // which Gson writes as [].
            if (!StringUtils.isBlank(phone)) {
                PutSendBean sendBean = new PutSendBean(4,
                        collectFirmBean.getPid(), collectFirmBean.getCompany_name());
                sendBean.setCountryCode(collectFirmBean.getCountry_iso_code());
                if (isPhone) {
                    sendBean.phone = phone;
                } else {
                    sendBean.email = phone;
                }
                sendBeanList.add(sendBean);
            }
        }
        String resultJson = gson.toJson(sendBeanList);
        returnResult(resultJson);
    }

    @Override
    public int getItemLayoutId() {
        // Select mode and normal mode use different item layouts, and convertItem branches on the
        // same flag.
        return isSelectAdd ?
                R.layout.item_collect_select_firm_new : R.layout.item_collect_firm_new;
    }
}
