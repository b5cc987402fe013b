/*
 * Shows one job of a LinkedIn person together with the company's details. The two come from two
 * parallel server requests: job details by humanId and companyId, and company info by companyId.
 * Each request stores the first element of its reply and reports through onRequestDone. The page
 * is drawn only once both have reported. Missing ids end the screen with a toast. A Lin purchase
 * event re-runs the whole load.
 */
package com.xs.cross.telsato.ui.activity.home.search.linkedin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.UnfoldTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.LinExperienceDetailsBean;
import com.xs.cross.telsato.bean.home.search.linkedin.LinFirmDetailsBean;
import com.xs.cross.telsato.bean.other.event.BuyTypeBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.SocialIconAdapter2;
import unnamed.SocialMediaHelper;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.RecyclerUtil;
import com.telsato.tools.Callbacks;

/**
 * 工作经历详情
 */
public class LinExperienceDetailsActivity extends BasePayActivity {

    /**
     * Filled by the job request; it stays null if the request fails or returns nothing, until
     * fillViews puts in an empty bean.
     */
    public LinExperienceDetailsBean experienceBean;
    /**
     * Filled by the company request under the same rules as experienceBean.
     */
    public LinFirmDetailsBean firmBean;
    public String humanId;
    public String companyId;
    /**
     * Only used as the key for firmBean.getIndustryList when building the industry list.
     */
    public String currentCompanyId;

    @Override
    public void initView() {
        setTitleAndRefresh("任职详情");
        rightsType = 43;
        initEventBus();
        themeColor = R.color.my_theme_color_blue;
        if(lastActivityBean!=null){
            humanId = lastActivityBean.getMapString("humanId");
            companyId = lastActivityBean.getMapString("companyId");
            currentCompanyId = lastActivityBean.getMapString("currentCompanyId");
        }
            }

    @Override
    public void loadData() {
        // A missing currentCompanyId is not checked here; only humanId and companyId must be
        // present.
        if(StringUtils.anyBlank(humanId,companyId)){
            ToastUtils.showResId(R.string.err_id_null);
            finish();
        }else {
            // The count of 2 matches the two requests started next. Each of their callbacks calls
            // onRequestDone exactly once, whether it succeeds or fails.
            showLoadingDialogWithCount(2);
            loadExperienceDetails();
            loadFirmDetails();
        }
    }

    @Override
    public void onRequestDone() {
        // The base class is notified first so its count is updated before isAllRequestsDone is
        // read.
        super.onRequestDone();
        // Example: the job reply arrives first and leaves one request outstanding, so nothing is
        // drawn. When the company reply follows, fillViews runs once with both beans.
        if (isAllRequestsDone()) {
            fillViews();
        }
    }

    public final void loadFirmDetails(){
        String url = ApiUrls.linkedinReqCompanyInfo;
        HttpGetBean bean = new HttpGetBean(url);
        // The endpoint takes a list of company ids; here it is a one-element array holding
        // companyId.
        String[] strings = {companyId};
        bean.put("companyIds", strings);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    List<LinFirmDetailsBean> beanList = bean.getList(LinFirmDetailsBean.class);
                    if (beanList != null && !beanList.isEmpty()) {
                        firmBean = beanList.get(0);
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
                // Called after both the success and the error branch. Without it, a failed request
                // would leave the page waiting forever.
                onRequestDone();
            }
        }));
    }

    public final void loadExperienceDetails(){
        String url = ApiUrls.linkedinReqPersonJobDetails;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("humanId", humanId);
        getBean.put("companyId", companyId);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    List<LinExperienceDetailsBean> beanList = bean.getList(LinExperienceDetailsBean.class);
                    if (beanList != null && !beanList.isEmpty()) {
                        experienceBean = beanList.get(0);
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
                // As in loadFirmDetails, completion is reported whatever the outcome.
                onRequestDone();
            }
        }));
    }

    public final void fillFirmInfo(LinFirmDetailsBean firmBean) {
        setTextOrDashById(R.id.job_company_industry,firmBean.getJob_company_industry());
        setTextOrDashById(R.id.job_company_size,firmBean.getJob_company_size());
        setTextOrDashById(R.id.founded,firmBean.getJob_company_founded());
        setTextOrDashById(R.id.company_address,firmBean.getAddress());
    }
    public final void fillExperienceInfo(LinExperienceDetailsBean bean) {
        setTextOrDashById(R.id.title_name,bean.getTitle_name());
        setTextOrDashById(R.id.tv_date, StringUtils.joinWith(" - ",bean.getStart_date(),bean.getEnd_date()));
        setTextOrDashById(R.id.title_role,bean.getTitle_role());
        setTextOrDashById(R.id.tv_summary,bean.getSummary());
    }
    public final void fillViews() {
        // Placeholder beans let a failed request still draw the page, with dashes where data is
        // missing.
        if (experienceBean == null) {
            experienceBean = new LinExperienceDetailsBean();
        }
        if (firmBean == null) {
            firmBean = new LinFirmDetailsBean();
        }
        setTextOrDashById(R.id.tv_assemble1, firmBean.getText1());
        ImageView img_country_flag = findViewById(R.id.img_country_flag);
        TextViewHelper.loadNationalFlag(getContext(), img_country_flag,firmBean.getJob_company_country_iso_code(), false);

        // The person's full name from the job bean is used as the heading of the company address
        // text.
        String full_name = experienceBean.getFull_name();
        setTextOrDashById(R.id.job_company_name,firmBean.getJob_company_name());
        RecyclerView rv_industry = findViewById(R.id.rv_industry);
        // Industry entries are picked using currentCompanyId from the previous screen.
        CommonUtils.setupAdapterList(getContext(), rv_industry, firmBean.getIndustryList(currentCompanyId), null);
        String address = firmBean.getAddress();
        UnfoldTextView utvAddress = findViewById(R.id.tv_address_detail);
        TextViewHelper.bindUnfoldText(getContext(), utvAddress, full_name, address);
        View linkedin_ll = findViewById(R.id.ll_url);
        String linkedinUrlText = firmBean.getJob_company_linkedin_url();
        setTextOrDashById(R.id.linkedin_url,linkedinUrlText);
        // Both click handlers capture the URLs as they were when the page was drawn.
        linkedin_ll.setOnClickListener(v -> openLinkedinUrl(linkedinUrlText,v));

        TextView website_tv = findViewById(R.id.tv_website);
        String url = firmBean.getJob_company_website();
        setTextOrDash(website_tv,url);
        website_tv.setOnClickListener(v -> openWebsiteUrl(url,v));


        List<MyTypeBean>typeBeanList = SocialMediaHelper.buildTypeBeansFromArray(new String[][]{
                {"facebook", firmBean.getJob_company_facebook_url()},
                {"twitter", firmBean.getJob_company_twitter_url()},
                {"linkedin", firmBean.getJob_company_linkedin_url()}
        });

        SocialIconAdapter2 adapter = new SocialIconAdapter2(getContext(),typeBeanList, 43);
        RecyclerView snsRv = findViewById(R.id.rv_social);
        snsRv.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        snsRv.setAdapter(adapter);
        RecyclerUtil.setDivider(snsRv, 16, R.color.transparent, 0, 0);

        // 填充详细字段
        fillExperienceInfo(experienceBean);
        // Drawn last, after the header, links and social icons.
        fillFirmInfo(firmBean);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_lin_experience_details;
    }

    /*
     * 购买领英权益后重新加载
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuyTypeBus event) {
        if(event.isLin()){
            // loadData runs the id check again, restarts the two-request count and refetches both
            // beans, so the page is redrawn with any newly unlocked data.
            loadData();
        }
    }

    private void openLinkedinUrl(String url,View view){
        LDialogBean bean = new LDialogBean().setUrl(url).setcId(themeColor).setRightsType(rightsType);
        DialogHelper.openRightsUrl(getBaseActivity(), bean);
    }

    private void openWebsiteUrl(String url,View view){
        LDialogBean bean = new LDialogBean().setUrl(url).setcId(themeColor).setRightsType(rightsType);
        DialogHelper.openRightsUrl(getBaseActivity(), bean);
    }
}
