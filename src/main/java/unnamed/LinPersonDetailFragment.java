/*
 * Shows a person's details as a vertical list of up to four sections: contact, experience,
 * education and other. updateData rebuilds the list of section markers, adding experience and
 * education only when their lists are non-empty. The inner adapter then picks a layout for each
 * section type and fills it from the fragment's personDetails. Contact rows are built by
 * bindContact from the host details activity's humanInfo, which initView captures. loadData
 * replays updateData with the current fields.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.LinPersonDetailsBean;
import com.xs.cross.telsato.bean.main.UserRightsBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinPersonalDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class LinPersonDetailFragment extends ListFragment<MyTypeBean> {

    /**
     * Section type ids. They are the view types the adapter switches on and the keys in
     * itemLayoutIds.
     */
    public static final int TYPE_CONTACT = 1;
    public static final int TYPE_EXPERIENCE = 2;
    public static final int TYPE_EDUCATION = 3;
    public static final int TYPE_OTHER = 4;

    public LinPersonalDetailsActivity activity;

    public LinPersonDetailsBean personDetails;
    public boolean isPaused;

    public boolean initialized = false;

    /**
     * Static path to bindContact. The adapter passes 1 for the phone row and 2 for the email row.
     */
    public static void bindContactFrom(LinPersonDetailFragment linPersonDetailFragment, int type, LinearLayout llWaitTextPhone) {
        linPersonDetailFragment.bindContact(type,llWaitTextPhone);
    }


    @Override
    public void initView() {
        // Takes the details bean only when activityBean holds that type; otherwise personDetails
        // keeps its earlier value.
        if(activityBean!=null&&activityBean.getBean() instanceof LinPersonDetailsBean){
            personDetails=(LinPersonDetailsBean) activityBean.getBean();
        }
        // The list is a fixed set of locally built sections, so refresh and load-more are off. The
        // layout manager and the adapter over dataList are assigned before super.initView runs.
        refreshAllowed = false;
        enableLoadMore = false;
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new PersonInfoAdapter(getContext(), dataList);
        super.initView();
        // If the host is some other activity, activity stays null and bindContact draws nothing.
        if (getActivity() instanceof LinPersonalDetailsActivity) {
            activity = (LinPersonalDetailsActivity) getActivity();
        }
        setDividerColor(10);
        setRollBackEnabled(false);
    }


    public void updateData(LinPersonDetailsBean personDetails, UserRightsBean userRights, boolean isPaused) {
        this.personDetails = personDetails;
        this.userRights = userRights;
        this.isPaused = isPaused;
        // Contact is always the first row, and with null details it is the only row. Example:
        // details with experiences but an empty education list give contact, experience, other.
        dataList.clear();
        dataList.add(new MyTypeBean(LinPersonDetailFragment.TYPE_CONTACT));
        if(personDetails!=null){
            List<LinPersonDetailsBean.ExperienceInfosBean> experienceInfos=personDetails.getExperience_infos();
            if(experienceInfos!=null&&!experienceInfos.isEmpty()){
                dataList.add(new MyTypeBean(LinPersonDetailFragment.TYPE_EXPERIENCE));
            }
            List<LinPersonDetailsBean.EducationInfosBean> educationInfos=personDetails.getEducation_infos();
            if(educationInfos!=null&&!educationInfos.isEmpty()){
                dataList.add(new MyTypeBean(LinPersonDetailFragment.TYPE_EDUCATION));
            }
            dataList.add(new MyTypeBean(LinPersonDetailFragment.TYPE_OTHER));
        }
        // adapter is null until initView has run, so data given earlier is only stored in
        // dataList.
        if(adapter!=null){
            adapter.refresh();
        }

    }

    public class PersonInfoAdapter extends BaseDetailAdapter {

        public PersonInfoAdapter(Context context, List<MyTypeBean> dataList) {
            // Passes the outer fragment's table mapping section type to item layout.
            super(context, dataList, itemLayoutIds);
        }

        @Override
        public void bindItem(ViewHolder2 holder, MyTypeBean bean, int itemViewType, int position) {
            switch (itemViewType) {
                case TYPE_CONTACT:
                    // The phone and email rows come from the activity's humanInfo through
                    // bindContact. The social links come from personDetails' own human info.
                    if(personDetails!=null){
                        LinPersonDetailsBean.HumanInfoBean humanInfoBean=personDetails.getHuman_info();
                        LinPersonDetailFragment.bindContactFrom(LinPersonDetailFragment.this,1,(LinearLayout) holder.getView(R.id.ll_wait_text_phone));
                        LinPersonDetailFragment.bindContactFrom(LinPersonDetailFragment.this, 2,(LinearLayout) holder.getView(R.id.ll_wait_text_email));
                        String facebookUrl=humanInfoBean.getFacebook_url();
                        String linkedinUrl=humanInfoBean.getLinkedin_url();
                        String twitterUrl=humanInfoBean.getTwitter_url();
                        String gitHubUrl=humanInfoBean.getGithub_url();
                        // Four social entries are always added in this fixed order, whatever their
                        // URLs hold.
                        List<MyTypeBean> myTypeBeans = new ArrayList<>();
                        myTypeBeans.add(SocialMediaHelper.createTypeBean("facebook",facebookUrl));
                        myTypeBeans.add(SocialMediaHelper.createTypeBean("linkedin",linkedinUrl));
                        myTypeBeans.add(SocialMediaHelper.createTypeBean("twitter",twitterUrl));
                        myTypeBeans.add(SocialMediaHelper.createTypeBean("github",gitHubUrl));
                        SocialIconAdapter2 socialIconAdapter = new SocialIconAdapter2(getContext(), myTypeBeans, 43);
                        RecyclerView rvSocial = (RecyclerView) holder.getView(R.id.rv_social);
                        LinearLayoutManager detailLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                        detailLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        rvSocial.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
                        rvSocial.setAdapter(socialIconAdapter);
                        RecyclerUtil.apply(rvSocial, 12, R.color.transparent, 0, 0);
                    }

                    break;
                case TYPE_EXPERIENCE:
                    if(personDetails!=null){
                        List<LinPersonDetailsBean.ExperienceInfosBean> experienceInfos=personDetails.getExperience_infos();
                        LinExperienceAdapter experienceAdapter = new LinExperienceAdapter(getContext(), experienceInfos);
                        LinPersonDetailsBean.CompanyInfoBean companyInfo = personDetails.getCompany_info();
                        // An empty string is passed when company info is missing, so the
                        // current-company id is then empty.
                        experienceAdapter.setCurrentCompanyId(companyInfo != null ? companyInfo.getJob_company_id() : "");
                        RecyclerView rvExperience = (RecyclerView) holder.getView(R.id.rv_item);
                        rvExperience.setLayoutManager(new LinearLayoutManager(getContext()));
                        rvExperience.setAdapter(experienceAdapter);
                    }
                    break;
                case TYPE_EDUCATION:
                    // Education shares the experience layout (see itemLayoutIds), so its title is
                    // set here to the text for education history.
                    holder.setText(R.id.tv_item_title, "教育经历");
                    if(personDetails!=null){
                        List<LinPersonDetailsBean.EducationInfosBean> experienceInfos=personDetails.getEducation_infos();
                        LinEducationAdapter experienceAdapter = new LinEducationAdapter(getContext(), experienceInfos);
                        RecyclerView rvExperience = (RecyclerView) holder.getView(R.id.rv_item);
                        rvExperience.setLayoutManager(new LinearLayoutManager(getContext()));
                        rvExperience.setAdapter(experienceAdapter);
                    }
                    break;
                case TYPE_OTHER:
                    if(personDetails!=null){
                        LinPersonDetailsBean.OtherBean otherBean=personDetails.getOther();
                        holder.setTextOrEmpty(R.id.tv_text1, otherBean.getText1());
                        holder.setTextOrEmpty(R.id.tv_text2, otherBean.getText2());
                        holder.setTextOrEmpty(R.id.tv_text3, otherBean.getText3());
                        holder.setTextOrEmpty(R.id.tv_text4, otherBean.getText4());
                    }
                    break;
            }
        }

    }

    /**
     * Pairs of section type and item layout; experience and education map to the same layout.
     */
    public int[][] itemLayoutIds = new int[][]{
            {TYPE_CONTACT, R.layout.item_lin_person_info_contact},
            {TYPE_EXPERIENCE, R.layout.item_lin_person_info_experience},
            {TYPE_EDUCATION, R.layout.item_lin_person_info_experience},
            {TYPE_OTHER, R.layout.item_lin_person_info_other},
    };

    @Override
    public int getLayoutId() {
        return R.layout.base_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_person;
    }

    /**
     * Rebuilds the sections from the current personDetails and userRights, passing the inherited
     * paused flag.
     */
    @Override
    public void loadData() {
        updateData(personDetails, userRights, paused);
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean typeBean, int position) {
        holder.setText(R.id.tv_name, typeBean.getText());
    }

    /**
     * Does nothing unless the host activity and its humanInfo are both set. Each call builds a new
     * ContactActionsView around contactsView for the given contact type and shows it at once.
     */
    public final void bindContact(int type, LinearLayout contactsView) {
        if (activity != null) {
            LinPersonDetailsBean.HumanInfoBean humanInfo = activity.humanInfo;
            if (humanInfo != null) {
                ContactActionsView contactActions = new ContactActionsView(getContext(),contactsView);
                contactActions.setData(WaitSendUtils.fromLinHumanInfo(humanInfo),type,7,humanInfo.getContact_data());
                contactActions.rightsType = 43;
                contactActions.industry = humanInfo.getIndustry();
                contactActions.waitSendView = getBaseView(false);
                contactActions.show();
            }
        }
    }
}
