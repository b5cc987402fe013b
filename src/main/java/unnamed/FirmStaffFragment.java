/*
 * Shows one company's staff as a paged list under a company header row, with row selection for
 * sending to phone or email, batch adding to the CRM and export. loadData sets the request URL and
 * result type and calls refresh. The overridden refresh starts the paged request and also fetches
 * the staff count. onBeforeRequest fills each page request with the page number, size and
 * companyId, and onDataLoaded turns each LinFirmStaffBean into a MyTypeBean row. dataList starts
 * with a TYPE_HEAD row, so staff rows begin at position 1, which convertItem relies on.
 * staffTotal, filled by loadStaffTotal, drives the list title and the export button.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.ralrevex.view.UnfoldTextView;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.linkedin.LinFirmDetailsBean;
import com.xs.cross.telsato.bean.home.search.linkedin.LinFirmStaffBean;
import com.xs.cross.telsato.bean.home.search.linkedin.PutLinExportBean;
import com.xs.cross.telsato.bean.home.search.linkedin.PutLinFirmBean;
import com.xs.cross.telsato.bean.main.UserRightsBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinFirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinPersonalDetailsActivity;
import com.xs.cross.telsato.ui.activity.my.export.ExportActivity;

import java.util.ArrayList;
import java.util.List;

public class FirmStaffFragment extends BaseSelectSendFragment {

    public static final int TYPE_STAFF=0;
    public LinFirmDetailsActivity activity;
    public LinFirmDetailsBean firmDetails;
    /**
     * Stays -1 until a count request succeeds; convertItem treats -1 and 0 alike, hiding the count
     * and the export button.
     */
    public long staffTotal =-1;
    /**
     * Company whose staff are listed; it is sent in page requests, in the count request and in the
     * export filter.
     */
    public String companyId;
    public static final int TYPE_HEAD=1;
    /**
     * Maps each row type to its layout for StaffAdapter: TYPE_HEAD is the company header and
     * TYPE_STAFF is a staff member.
     */
    public int[][] itemLayouts={
            {TYPE_HEAD,com.xs.cross.telsato.R.layout.item_lin_firm_head},
            {TYPE_STAFF,com.xs.cross.telsato.R.layout.item_lin_firm_staff}
    };
    /**
     * Height applied to the header's divider in bindHeader; it starts at 0 unless set from
     * outside.
     */
    public int headDividerHeight;

    @Override
    public int getLayoutId() {
        return com.xs.cross.telsato.R.layout.fragment_base_select_send_collect;
    }

    @Override
    public int getItemLayoutId() {
        return com.xs.cross.telsato.R.layout.item_lin_firm_staff;
    }

    @Override
    public void initView(){
        themeColor=com.xs.cross.telsato.R.color.my_theme_color_blue;
        themeColorAlt=com.xs.cross.telsato.R.color.my_theme_color_blue;
        // Firm details and companyId come from the launching bean; without that bean, firmDetails
        // stays null and the header binds empty values.
        if (activityBean!=null){
            if (activityBean.getBean() instanceof LinFirmDetailsBean){
                firmDetails =(LinFirmDetailsBean) activityBean.getBean();
            }
            companyId=activityBean.getId();
        }
        // loadCount is later passed to ClientSendView as its permission code.
        loadCount = 43;
        // The host must be a LinFirmDetailsActivity, or the cast throws. Its rights and state flag
        // are copied here, and it also supplies the scroll listener.
        activity =(LinFirmDetailsActivity) getActivity();
        getBaseView(true);
        userRights =activity.userRights;
        paused =activity.stateFlag;
        refreshAllowed=false;
        enableLoadMore = true;
        // The header row is added before the adapter is built, so position 0 is the header and
        // staff rows start at 1. setCanSelect(false) keeps the header out of selections.
        dataList.add(new MyTypeBean(TYPE_HEAD).setCanSelect(false));
        adapter=new StaffAdapter(getContext(), dataList);
        super.initView();

        // Send actions chosen in this view switch the list into selection mode for phone or email
        // through setSelectMode.
        ClientSendView clientSendView=new ClientSendView(this,themeColor) {
            @Override
            public void sendByType(boolean isPhone,String sendFrom) {
                FirmStaffFragment.this.setSelectMode(isPhone,sendFrom);
            }
        };
        clientSendView.setPermissionCode(loadCount);
        clientSendView.resetTypesWithUnfold();
        clientSendView.bindViews();
        setLoadMoreOnRefresh(true);
        setScrollCallback(activity.createScrollListener());
    }

    public class StaffAdapter extends BaseDetailAdapter{

        public StaffAdapter(Context context, List<MyTypeBean> dataList) {
            super(context, dataList,FirmStaffFragment.this.itemLayouts);
            themeColor=com.xs.cross.telsato.R.color.my_theme_color_blue;
        }

        /**
         * Dispatches by row type: the header gets the firm summary, and staff rows go to the
         * fragment's bindItem; any other type is left unbound.
         */
        @Override
        public void bindItem(ViewHolder2 holder, MyTypeBean dataBean, int type, int position) {
            switch (type){
                case TYPE_HEAD:
                    bindHeader(holder,dataBean,position);
                    break;
                case TYPE_STAFF:
                    FirmStaffFragment.this.bindItem(holder,dataBean,position);
                    break;
            }
        }

        public final void bindHeader(ViewHolder2 holder, MyTypeBean dataBean, int position) {
            // Re-binds the header from the fragment's current firmDetails on every bind, so
            // details replaced by setFirmDetails appear the next time the header is bound.
            ViewUtils.setSize(holder.getView(com.xs.cross.telsato.R.id.view_head_divider),-1,FirmStaffFragment.this.headDividerHeight);
            FirmStaffFragment.this.bindFirmHeader(holder, FirmStaffFragment.this.firmDetails);
        }
    }

    @Override
    public void onDataLoaded(HttpReturnBean bean) {
        // The list total is synced from the response before rows are added; on the first page, a
        // fresh header row leads the list.
        total=syncTotal(bean);
        if (isFirstPage()){
            dataList.add(new MyTypeBean(TYPE_HEAD).setCanSelect(false));
        }
        // Each staff record becomes a row that carries the record itself, its name and its contact
        // data; its lid serves as both the id and the CRM id. A failed response goes to
        // onEmptyResult instead.
        if (bean.isDataOk()){
            List<LinFirmStaffBean> list=bean.getList(LinFirmStaffBean.class);
            List<MyTypeBean> typeList=new ArrayList<>();
            for (LinFirmStaffBean staffBean : list) {
                typeList.add(
                        new MyTypeBean()
                                .setObject(staffBean)
                                .setName(staffBean.getFull_name())
                                .setPhoneMail(staffBean.getContact_data())
                                .setId(staffBean.getLid())
                                .setCrmId(staffBean.getLid())
                );
            }
            appendData(typeList);
        }else {
            onEmptyResult();
        }
        // The adapter is notified in both cases; then a toast shows the row count and the bottom
        // bar visibility is updated.
        notifyAdapter();
        toast("l:"+dataList.size());
        updateBottomVisibility();
    }

    @Override
    public void onBeforeRequest(HttpGetBean bean) {
        PutLinFirmBean putLinFirmBean = new PutLinFirmBean();
        // pageSize is narrowed to int for the request body, which also carries pageNo and the
        // single companyId.
        putLinFirmBean.pageSize = (int) pageSize;
        putLinFirmBean.pageNo = pageNo;
        putLinFirmBean.setCompanyIds(companyId);
        bean.setFormBodyArr(putLinFirmBean);
    }

    @Override
    public void loadData() {
        // url and dataType must be set before refresh, which starts the first page request and,
        // through the override below, the count request.
        url = ApiUrls.linkedinReqCompanyStaff;
        dataType = new TypeToken<List<LinFirmStaffBean>>(){}.getType();
        refresh();
    }

    private void startExportTask(View v) {
        // startExport runs as the callback passed to SendStatisticsHolder, not directly.
        SendStatisticsHolder.mySelf_applicationVipReLogin2(getContext(),()->startExport());
    }

    private void startExport(){
        // The export request targets all staff of this company through jobCompanyId;
        // ExportActivity also receives staffTotal as listTotal, plus an isLin flag.
        PutLinExportBean putLinExportBean = new PutLinExportBean();
        putLinExportBean.exportType = 1;
        putLinExportBean.searchType = 2;
        PutLinExportBean.PutExportFirmBean putExportFirmBean = new PutLinExportBean.PutExportFirmBean();
        putExportFirmBean.jobCompanyId = companyId;
        putLinExportBean.setAllFirm(putExportFirmBean);

        openActivity(
                ExportActivity.class,
                new LastActivityBean()
                        .setJsonTextO(putLinExportBean)
                        .put("listTotal", staffTotal)
                        .putB("isLin")
        );
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean item, int position) {
        // The first staff row also carries the list title and the export button
        boolean showLastDecoration=position==1;
        updateTopDivider(holder,position-1);
        updateBottomDivider(holder,position);
        updateBottomDivider(holder,position);
        if (showLastDecoration){
            // Example: staffTotal 12 gives the title followed by "(12)" and shows the export
            // button; -1 or 0 gives the plain title and hides the button.
            if (staffTotal>0){
                holder.setText(com.xs.cross.telsato.R.id.tv_list_size,"公司员工 ("+ staffTotal +")");
            }else {
                holder.setText(com.xs.cross.telsato.R.id.tv_list_size,"公司员工");
            }

            View exportView=holder.getView(com.xs.cross.telsato.R.id.view_export_data);
            exportView.setVisibility(staffTotal>0?View.VISIBLE:View.GONE);
            holder.setOnClickListener(exportView,v -> startExportTask(v));
        }
        // The row object is the LinFirmStaffBean stored in onDataLoaded.
        LinFirmStaffBean staffBean=(LinFirmStaffBean) item.getObject();
        ImageLoader.showImage(getContext() ,staffBean.getMobile_logo_url(),(ImageView) holder.getView(com.xs.cross.telsato.R.id.img_head));

        holder.setTextOrEmpty(com.xs.cross.telsato.R.id.tv_full_name,staffBean.getFull_name());
        // The company name is joined with the job title on one line and with the address on the
        // next.
        holder.setTextOrEmpty(com.xs.cross.telsato.R.id.tv_title_name, StringUtils.joinMiddleDot(staffBean.getJob_company_name(),staffBean.getTitle_name()));
        holder.setTextOrEmpty(com.xs.cross.telsato.R.id.tv_address,StringUtils.joinMiddleDot(staffBean.getJob_company_name(),staffBean.getAddress()));

        Contact_Data contact_data = staffBean.getContact_data();
        // Phone and email views are filled from the contact data; tapping either one opens
        // createContactDialog with index 1 for phone or 2 for email.
        WaitSendUtils.bindContactViews(contact_data,new int[]{com.xs.cross.telsato.R.id.tv_phone,com.xs.cross.telsato.R.id.tv_email},holder);

        holder.getView(com.xs.cross.telsato.R.id.ll_wait_dialog_phone).setOnClickListener(
                v->onPhoneClick(staffBean,contact_data,v)
        );
        holder.getView(com.xs.cross.telsato.R.id.ll_wait_dialog_email).setOnClickListener(
                v->onEmailClick(staffBean,contact_data,v)
        );

        // Tapping the row body opens the person's detail screen by lid.
        holder.setOnClickListener(com.xs.cross.telsato.R.id.content_view,v->openStaffDetail(staffBean,v));
    }

    private void onPhoneClick(LinFirmStaffBean staffBean, Contact_Data contact_data, View v) {
        createContactDialog(staffBean,contact_data,1);
    }

    private void onEmailClick(LinFirmStaffBean staffBean, Contact_Data contact_data, View v) {
        createContactDialog(staffBean,contact_data,2);
    }

    public final ContactActionDialog createContactDialog(LinFirmStaffBean staffBean, Contact_Data contact_data, int index){
        // The dialog gets the staff member as a PutSendBean, the contact index and the contact
        // data; it is shown immediately and also returned to the caller.
        ContactActionDialog dialog = new ContactActionDialog(
                getContext(), WaitSendUtils.fromLinFirmStaff(staffBean),
                index,
                7
        );

        dialog.rightsType = 43;
        dialog.baseView = getBaseView(false);

        dialog.industry = staffBean.getJob_company_industry();
        dialog.setContactData(contact_data);
        dialog.show();
        return dialog;
    }

    public void bindFirmHeader(ViewHolder2 holder, LinFirmDetailsBean firmDetailsBean) {
        // A null details bean is replaced by an empty one, so the header still binds, with blank
        // fields, when no details are set.
        if (firmDetailsBean ==null){
            firmDetailsBean =new LinFirmDetailsBean();
        }
        String firmName= firmDetailsBean.getJob_company_name();
        holder.setTextOrEmpty(com.xs.cross.telsato.R.id.tv_name,firmName);
        // Industries fill a one-column list, the flag comes from the ISO country code, and the
        // address goes into an unfoldable text together with the firm name.
        CommonUtils.setupTypeListSimple(getContext(),(RecyclerView) holder.getView(com.xs.cross.telsato.R.id.rv_industry),
                firmDetailsBean.getJob_company_industry(),1,null);
        TextViewHelper.loadNationalFlag(getContext(),(ImageView) holder.getView(com.xs.cross.telsato.R.id.img_country_flag),
                firmDetailsBean.getJob_company_country_iso_code(),false);
        holder.setTextOrEmpty(com.xs.cross.telsato.R.id.tv_describe,firmDetailsBean.getDescribe());
        String address=firmDetailsBean.getAddress();
        UnfoldTextView addressView=(UnfoldTextView) holder.getView(com.xs.cross.telsato.R.id.tv_address_detail);
        TextViewHelper.bindUnfoldText(getContext(),addressView,firmName,address);

        View urlView=holder.getView(com.xs.cross.telsato.R.id.ll_url);
        String linkedinUrl=firmDetailsBean.getJob_company_linkedin_url();
        holder.setTextOrEmpty(com.xs.cross.telsato.R.id.linkedin_url,linkedinUrl);
        // Both the LinkedIn row and the website text open their URL through
        // DialogHelper.openRightsUrl with rights type 43.
        View.OnClickListener listener = v->openLinkedin(linkedinUrl,v);
        urlView.setOnClickListener(listener);

        TextView tvWebsite = (TextView) holder.getView(com.xs.cross.telsato.R.id.tv_website);
        String website=firmDetailsBean.getJob_company_website();
        holder.setTextOrDash(tvWebsite,website);
        View.OnClickListener urlListener = v->openWebsite(website,v);
        tvWebsite.setOnClickListener(urlListener);

        // Each social entry pairs a platform name with its URL from the details; the LinkedIn URL
        // is used here and also in the URL row above.
        List<MyTypeBean> socialList = SocialMediaHelper.buildTypeBeansFromArray(
                new String[][]{
                        {"facebook",firmDetailsBean.getJob_company_facebook_url()},
                        {"twitter",firmDetailsBean.getJob_company_twitter_url()},
                        {"linkedin",firmDetailsBean.getJob_company_linkedin_url()}
                }
        );
        // A new adapter and a new horizontal layout manager are set on every header bind, with
        // transparent dividers of 16 as spacing.
        SocialIconAdapter2 adapter= new SocialIconAdapter2(getContext(),socialList, 43);
        RecyclerView socialRecycler = (RecyclerView) holder.getView(com.xs.cross.telsato.R.id.rv_social);
        socialRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        socialRecycler.setAdapter(adapter);
        int paddingEnd=16;
        RecyclerUtil.setDividerWithColor(socialRecycler, paddingEnd, com.xs.cross.telsato.R.color.transparent, 0, 0);
    }

    private void openLinkedin(String linUrl, View v) {
        DialogHelper.openRightsUrl(getContext(),
                new LDialogBean()
                        .setUrl(linUrl)
                        .setcId(themeColor)
                        .setRightsType(43)
        );
    }

    private void openWebsite(String website, View v) {
        DialogHelper.openRightsUrl(getContext(),
                new LDialogBean()
                        .setUrl(website)
                        .setcId(themeColor)
                        .setRightsType(43)
        );
    }

    public void setFirmDetails(LinFirmDetailsBean firmDetailsBean, UserRightsBean userRights, boolean loading) {
        // Replaces the details and rights, resets the list to a single header row and refreshes,
        // which reloads the first page and the staff count.
        this.firmDetails = firmDetailsBean;
        this.userRights = userRights;
        this.paused = loading;
        dataList.clear();
        dataList.add(new MyTypeBean(TYPE_HEAD).setCanSelect(false));
        refresh();
    }

    public final void loadStaffTotal(){

        String staffCount = ApiUrls.linkedinReqCompanyStaffCount;
        HttpGetBean httpGetBean = new HttpGetBean(staffCount);
        // The count request is a silent POST that sends companyIds as a one-element array.
        httpGetBean.put("companyIds",new String[]{companyId});
        httpGetBean.setShowDialog(false);
        httpGetBean.setShowMsg(false);
        httpGetBean.setPost();
        HttpUtils.request(getContext(),
                httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean returnBean) {

                        // On success, staffTotal takes returnBean.total after HttpUtils.getTotal
                        // has handled the response, and the adapter is redrawn so the title and
                        // export button update. On failure, an HTTP error toast appears and
                        // staffTotal keeps its old value.
                        if (returnBean.isDataOk()){
                            HttpUtils.getTotal(returnBean);
                            staffTotal= returnBean.total;
                            notifyAdapter();
                        }else {
                            ToastUtils.showHttpError(returnBean);
                        }
                    }
                })
        );

    }

    @Override
    public void onFirstTypeSelected() {
        super.onFirstTypeSelected();
        // Only selectable rows are kept, which drops the header; the rest are added to the CRM as
        // one batch.
        List<MyTypeBean> myTypeList = new ArrayList<>();
        for (MyTypeBean bean : selectedItems) {
            if (bean.isCanSelect()) {
                myTypeList.add(bean);
            }
        }
        CrmClientUtils.addBatchClients(getContext(), new HClientBatchBean(false, myTypeList, 6));
    }

    @Override
    public void refresh() {
        // Each refresh also re-fetches the staff count.
        super.refresh();
        loadStaffTotal();
    }

    public String buildContactJson(List<MyTypeBean> items,boolean isPhone) {
        Gson gson = new Gson();
        List<PutSendBean> configs = new ArrayList<>();

        // Only TYPE_STAFF rows are sent, and rows with a blank phone or email (chosen by isPhone)
        // are skipped. Example: three selected staff, one without an email, give a JSON array of
        // two entries when isPhone is false. An empty selection gives "[]".
        for (MyTypeBean typeBean : items) {
            boolean contactCapable = typeBean.getType() == TYPE_STAFF;

            if (contactCapable) {
                LinFirmStaffBean linFirmStaffBean = (LinFirmStaffBean) typeBean.getObject();
                String address = typeBean.getPhoneOrMail(isPhone);
                if (StringUtils.isBlank(address)) {continue;}
                PutSendBean putSendBean = WaitSendUtils.fromLinFirmStaff(linFirmStaffBean);
                if (isPhone) {
                    putSendBean.phone = address;
                }else {
                    putSendBean.email = address;
                }
                configs.add(putSendBean);
            }
        }
        String fullTypes= gson.toJson(configs);
        toast(fullTypes);
        return fullTypes;
    }

    @Override
    public void onSend(List<MyTypeBean> items,boolean isPhone) {
        // The JSON list of recipients is handed to the next screen through
        // LastActivityBean.setJsonText.
        String fullTypes = buildContactJson(items,isPhone);
        openLastActivity(new LastActivityBean().setJsonText(fullTypes),isPhone);
    }

    private void openStaffDetail(LinFirmStaffBean staffBean, View v) {
        ActivityNavigator.startActivityWithBean(getContext(), LinPersonalDetailsActivity.class,
                new LastActivityBean().setId(staffBean.getLid())
        );
    }
}
