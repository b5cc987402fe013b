/*
 * Shows one education entry of a LinkedIn person. The entry passed in from the previous screen is
 * drawn first, then reloaded from the server and drawn again. initView takes the person and school
 * ids either from a passed EducationInfosBean or from the lid/sid map entries. loadData draws the
 * current bean, then posts those ids to the education-info endpoint. A successful reply replaces
 * educationInfo with the first list element and redraws. A Lin purchase event on the bus repeats
 * the request.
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
import com.xs.cross.telsato.bean.home.search.linkedin.LinPersonDetailsBean;
import com.xs.cross.telsato.bean.other.event.BuyTypeBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.RecyclerUtil;
import unnamed.SocialIconAdapter2;
import unnamed.SocialMediaHelper;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import com.telsato.tools.Callbacks;

/**
 * 领英人物 Education Details
 * 教育经历详情
 */
public class LinEducationDetailsActivity extends BasePayActivity {

    /**
     * Person id sent as "lid"; schoolId below is sent as "sid". Both stay null if no
     * previous-screen bean was passed.
     */
    public String personId;
    public String schoolId;

    /**
     * The bean every fill method reads from; fillEducationView replaces null with an empty bean
     * before any reads.
     */
    public LinPersonDetailsBean.EducationInfosBean educationInfo;

    @Override
    public void initView() {
        setTitleAndRefresh("教育详情");
        rightsType = 36;
        // Registers for the bus so onEvent below can receive BuyTypeBus posts.
        initEventBus();
        themeColor = R.color.my_theme_color_blue;
        if(lastActivityBean!=null){
            // A passed EducationInfosBean supplies both the ids and an initial bean to draw;
            // otherwise only the ids come from the map and the first draw uses an empty bean.
            if(lastActivityBean.getBean() instanceof LinPersonDetailsBean.EducationInfosBean){
                educationInfo = (LinPersonDetailsBean.EducationInfosBean) lastActivityBean.getBean();
                personId = educationInfo.getLid();
                schoolId = educationInfo.getSid();
            }else{
                personId = lastActivityBean.getMapString("lid");
                schoolId = lastActivityBean.getMapString("sid");
            }
        }
            }

    @Override
    public void loadData() {

        // Drawing before the request shows any passed data at once; the server result redraws over
        // it.
        fillEducationView();
        loadEducation();
    }

    /**
     * 加载教育经历详情
     */
    public final void loadEducation(){
        String url = ApiUrls.linkedinReqPersonEducationInfo;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("lid",personId);
        getBean.put("sid",schoolId);
        // Posts with the blocking dialog shown and with no automatic message; errors are toasted
        // in the callback instead.
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    List<LinPersonDetailsBean.EducationInfosBean> beanList = returnBean.getList(LinPersonDetailsBean.EducationInfosBean.class);
                    // A null or empty list keeps the bean already shown, so nothing is redrawn.
                    if (beanList != null && !beanList.isEmpty()) {
                        educationInfo = beanList.get(0);
                        fillEducationView();
                    }
                    Base0Activity.logMessage("人物教育详情:" + returnBean.getText());

                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }

    /**
     * 填充教育详情内容
     */
    public void fillDetailFields() {
        // 填充教育详细字段
        setTextOrDashById(R.id.tv_major,educationInfo.getMajor());
        // Reads educationInfo without a null check, so it relies on fillEducationView having
        // replaced null first, which happens because it is only called from there.
        setTextOrDashById(R.id.tv_minor,educationInfo.getMinor());
        setTextOrDashById(R.id.tv_gpa,educationInfo.getGpa());
        setTextOrDashById(R.id.tv_degree,educationInfo.getDegree());
        // Start and end dates are joined as "start - end".
        setTextOrDashById(R.id.tv_date, StringUtils.joinWith(" - ",educationInfo.getStart_date(),educationInfo.getEnd_date()));
        TextViewHelper.bindUnfoldText(getContext(), findViewById(R.id.utv_summary), educationInfo.full_name, educationInfo.getSummary());
    }

    public void fillEducationView() {
        // With an empty bean every setTextOrDashById field below shows its dash placeholder
        // instead of failing.
        if (educationInfo == null) {
            educationInfo = new LinPersonDetailsBean.EducationInfosBean();
        }
        //学校logo
        ImageLoader.loadWithPlaceholder(getContext(),educationInfo.getMobile_school_logo_url(),(ImageView)findViewById(R.id.img_head),R.mipmap.ic_lin_in_education);

        String full_name = educationInfo.full_name;
        setTextOrDashById(R.id.school_name,educationInfo.school_name);
        setTextOrDashById(R.id.tv_major_degree,educationInfo.getMajor_and_degree());
        String address = educationInfo.getAddress();
        UnfoldTextView utvAddress = findViewById(R.id.tv_address_detail);
        TextViewHelper.bindUnfoldText(getContext(), utvAddress, full_name, address);
        View linkedin_ll = findViewById(R.id.ll_url);
        String linkedinUrlText = educationInfo.getLinkedin_url();
        setTextOrDashById(R.id.linkedin_url,linkedinUrlText);
        // The lambda captures the URL at draw time; each redraw sets a new listener, so clicks
        // open the latest URL.
        linkedin_ll.setOnClickListener(v -> openLinkedinUrl(linkedinUrlText,v));

        TextView website_tv = findViewById(R.id.tv_website);
        setTextOrDash(website_tv,educationInfo.getWebsite());
        // This dialog bean carries only the theme colour and rights type. No URL is set on it
        // here.
        LDialogBean bean = new LDialogBean().setcId(themeColor).setRightsType(rightsType);
        TextViewHelper.bindClickDialog(getContext(), website_tv,bean);


        // Rows are fixed in the order facebook, twitter, linkedin, each pairing a type name with
        // that network's URL from the bean.
        List<MyTypeBean>typeBeanList = SocialMediaHelper.buildTypeBeansFromArray(new String[][]{
                {"facebook", educationInfo.getFacebook_url()},
                {"twitter", educationInfo.getTwitter_url()},
                {"linkedin", educationInfo.getLinkedin_url()}
        });

        SocialIconAdapter2 adapter = new SocialIconAdapter2(getContext(),typeBeanList, 43);
        RecyclerView snsRv = findViewById(R.id.rv_social);
        snsRv.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        snsRv.setAdapter(adapter);
        RecyclerUtil.setDivider(snsRv, 16, R.color.transparent, 0, 0);

        // 填充详细字段
        fillDetailFields();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_lin_education_details;
    }

    /**
     * Runs on the main thread because the reload it starts updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuyTypeBus event) {
        // Only Lin purchases trigger a reload; other purchase types are ignored.
        if(event.isLin()){
            loadEducation();
        }
    }

    private void openLinkedinUrl(String url,View view){
        LDialogBean bean = new LDialogBean().setUrl(url).setcId(themeColor).setRightsType(rightsType);
        DialogHelper.openRightsUrl(getContext(), bean);
    }
}
