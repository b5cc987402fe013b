/*
 * Abstract list screen of one company's staff. loadData asks the server for staff records filtered
 * by the company id in "pid". onDataLoaded wraps each record in a MyTypeBean and appends it, and
 * the bind helpers let subclasses wire row icons to favoriting, contact details, sending and
 * saving. initView fills company id, details, country code and unlock state from activityBean;
 * until then companyDetails is null and the favor calls only show a toast. Every row action goes
 * through runAfterCheck first, and the unlocked flag decides whether the bottom bar stays visible.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyDetailsBean2;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyStaffBean;
import com.xs.cross.telsato.bean.home.search.firm2.FavorNumBean;
import com.xs.cross.telsato.bean.home.search.firm2.PutFavorStaffBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.search.firm.StaffTabActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class CompanyStaffFragment extends BaseSelectSendFragment implements View.OnClickListener{
    public String companyId;
    public CompanyDetailsBean2 companyDetails;
    public String countryCode;
    /**
     * Starts false; initView and setUnlocked overwrite it, and while it is false onDataLoaded
     * hides the bottom bar.
     */
    public boolean unlocked=false;
    public int waitSendType;

    @Override
    public void loadData() {
        // Declares the response element type as a list of CompanyStaffBean and scopes the request
        // to this company through the "pid" parameter before refreshing.
        dataType=new TypeToken<List<CompanyStaffBean>>(){}.getType();
        params.put("pid", companyId);
        refresh();
    }

    @Override
    public void initView() {
        waitSendType=44;
        // Without an activityBean, or when its bean is not a CompanyDetailsBean2, companyDetails
        // and countryCode stay unset and unlocked stays false.
        if (activityBean!=null){
            companyId=activityBean.getId();
            if (activityBean.getBean() instanceof CompanyDetailsBean2){
                companyDetails=(CompanyDetailsBean2)activityBean.getBean();
                unlocked=companyDetails.isUnlock();
                countryCode =companyDetails.country_iso_code;
            }
        }
        // Tab 0 enables SMS, tab 1 enables mail, and only those two tabs allow selecting rows. The
        // flags are set before super.initView() so they are already in place when the base setup
        // runs.
        smsEnabled=index==0;
        mailEnabled=index==1;
        selectable=smsEnabled||mailEnabled;
        super.initView();
        setContainerColor(R.color.white);
        // Applies the unlock state after the base views exist, because setUnlocked either
        // refreshes or hides bottomAllLayout.
        setUnlocked(unlocked);
    }

    //保存联系人
    public void requestSavePermission(String name,String jsonStr){
        // A blank name is replaced by the current time in milliseconds so the saved contact still
        // gets a name. The copy into finalName lets the lambda capture it.
        if (StringUtils.isBlank(name)){
            name=""+System.currentTimeMillis();
        }
        String finalName = name;
        PermissionUtils.requestPermissionsWithTip(this,
                R.string.permission_book_t,
                R.string.permission_book_c,
                result -> {
                    // The contact is saved only when the permission callback reports 1; any other
                    // result does nothing.
                    if (result == 1) {
                        ContactSaver.save(finalName, jsonStr, true);
                    }
                }, PermissionUtils.getContactsPermissions());
    }

    //收藏
    public final void toggleFavor(CompanyStaffBean bean){
        // The request body needs the company details, so without them the user only gets a waiting
        // toast.
        if (companyDetails==null){
            ToastUtils.showResId(R.string.get_data_ing);
            return;
        }
        int favor;
        // Any has_favor other than 0 counts as favored. So 0 becomes 1, and for example 1 or 2
        // becomes 0.
        if (bean.getHas_favor()==0){
            favor=1;
        }else {
            favor=0;
        }
        HttpGetBean httpGetBean=new HttpGetBean(ApiUrls.depthFavorStaff);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        PutFavorStaffBean favorStaffBean=new PutFavorStaffBean();
        favorStaffBean.add(new PutFavorStaffBean.PutCompanyStaffBean(companyDetails,bean));
        favorStaffBean.favor=favor;
        httpGetBean.setFormBodyArr(favorStaffBean);
        int finalFavor = favor;
        HttpUtils.request(getContext(),httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean data) {
                // Local state and the icon change only after the server reports success. Then a
                // FavorNumBean with refresh set is posted as an event.
                if (data.isDataOk()){
                    ToastUtils.showResId(finalFavor ==1?R.string.Collection_success:R.string.Unbookmark);
                    bean.setHas_favor(finalFavor);
                    notifyAdapter();
                    CommonUtils.postEvent(new FavorNumBean().setRefresh(true));
                }else {
                    ToastUtils.showHttpError(data);
                }
            }
        }));
    }

    /**
     * Favorites every staff member in the list in one request, with favor fixed at 1. Each
     * MyTypeBean must hold a CompanyStaffBean or the cast throws. An empty list still sends a
     * request with no items.
     */
    public void favorAll(List<MyTypeBean> list){
        if (companyDetails==null){
            ToastUtils.showResId(R.string.get_data_ing);
            return;
        }
        HttpGetBean httpGetBean=new HttpGetBean(ApiUrls.depthFavorStaff);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        PutFavorStaffBean favorStaffBean=new PutFavorStaffBean();
        List<PutFavorStaffBean.PutCompanyStaffBean> beanList=new ArrayList<>();
        List<CompanyStaffBean> staffList=new ArrayList<>();
        for (MyTypeBean myTypeBean: list){
            CompanyStaffBean bean=(CompanyStaffBean) myTypeBean.getObject();
            beanList.add(new PutFavorStaffBean.PutCompanyStaffBean(companyDetails,bean));
            staffList.add(bean);
        }
        favorStaffBean.setItems(beanList);
        favorStaffBean.favor=1;
        httpGetBean.setFormBodyArr(favorStaffBean);
        HttpUtils.request(getContext(),httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean data) {
                if (data.isDataOk()){
                    ToastUtils.showResId(R.string.Collection_success);
                    // Only the beans sent in this request are marked, and only after success.
                    for (CompanyStaffBean staffBean: staffList){
                        staffBean.setHas_favor(1);
                    }
                    notifyAdapter();
                    CommonUtils.postEvent(new FavorNumBean().setRefresh(true));
                }else {
                    ToastUtils.showHttpError(data);
                }
            }
        }));
    }

    /**
     * Shows an unlock prompt when locked and returns the flag so callers can stop early.
     */
    public boolean checkUnlocked(){
        if (!unlocked) {
            ToastUtils.showResId(R.string.please_unlock);
        }
        return unlocked;
    }

    @Override
    public void onFirstTypeSelected() {
        super.onFirstTypeSelected();
        // After the base handling, the selected rows are handed to CrmClientUtils as one batch
        // tagged with 4 and this company's id.
        CrmClientUtils.addBatchClients(getContext(),new HClientBatchBean(false,selectedItems,4)
                .setCompanyId(companyId));
    }


    @Override
    public void onCollect() {
        favorAll(selectedItems);
    }

    @Override
    public void onSend(List<MyTypeBean> list,boolean send_by_email) {
        // All given rows become one JSON array that is passed to the next screen.
        String textStr=buildContactJson(list,countryCode,send_by_email);
        openLastActivity(new LastActivityBean().setJsonText(textStr),send_by_email);
    }

    public StaffTabActivity getStaffTabActivity(){
        // Assumes the hosting activity is a StaffTabActivity; any other host makes the cast throw.
        return (StaffTabActivity)getActivity();
    }

    /**
     * Always shows the plain favorite icon, whatever the bean's state. A click opens the
     * add-client-contact screen for this staff member's hid rather than toggling the favorite.
     */
    public void bindFavorButton(ImageView view, CompanyStaffBean bean){
        if (view!=null){
            ImageLoader.loadResourceImage(getContext(),
                    R.mipmap.ic_firm_contact_phone_favorite,
                    view);
            view.setOnClickListener(v -> runAfterCheck(()->openContactDetail(bean)));
        }
    }

    public void bindFavorIcon(ImageView view, CompanyStaffBean bean){
        if (view!=null){
            // The filled icon appears only when has_favor is exactly 1, which is what toggleFavor
            // writes after a successful favor.
            ImageLoader.loadResourceImage(getContext(),
                    bean.getHas_favor()==1?R.mipmap.ic_firm_contact_phone_favorite1:R.mipmap.ic_firm_contact_phone_favorite,
                    view);
            view.setOnClickListener(v -> runAfterCheck(()->toggleFavor(bean)));
        }
    }

    public void bindContactClick(ImageView view, MyTypeBean bean,boolean sendByEmail){
        if (view!=null){
            view.setOnClickListener(v -> runAfterCheck(()->submitContactJson(bean,sendByEmail)));
        }
    }

    public void bindPhoneClick(ImageView view, String name, String jsonStr){
        if (view!=null){
            view.setOnClickListener(v -> runAfterCheck(()->requestSavePermission(name,jsonStr)));
        }
    }

    /**
     * Every row click is passed to AccountUtils.runIfHasRight with code 44, the same value
     * initView stores in waitSendType.
     */
    public void runAfterCheck(Callbacks.ActionCallback callback){
        AccountUtils.runIfHasRight(44, getContext(),callback);
    }

    private void openContactDetail(CompanyStaffBean bean){
        ActivityNavigator.openAddClientContact(getContext(),bean.hid,4,companyId);
    }

    /**
     * Static, so it needs no fragment state. Each staff row with contact data becomes a
     * PutSendBean tagged with type 4 and source section 2. Rows without contact data are skipped,
     * so a list with none yields the JSON "[]".
     */
    public static String buildContactJson(List<MyTypeBean> list,String countryCode,boolean sendByEMail){
        Gson gson=new Gson();
        List<PutSendBean> textList=new ArrayList<>();
        for (MyTypeBean bean:list){
            CompanyStaffBean staffBean=(CompanyStaffBean) bean.getObject();
            Contact_Data contactDataBean=staffBean.getContactDataBean();
            if (contactDataBean!=null){
                PutSendBean textBean=PutSendBean.getInstance(4,staffBean.getHid(),staffBean.getFull_name(),countryCode);
                textBean.setSourceSection(2);
                textBean.setText(contactDataBean,sendByEMail);
                textList.add(textBean);
            }
        }
        return gson.toJson(textList);
    }

    /**
     * Single-row form of onSend: it wraps one item in a list so buildContactJson produces the same
     * array format.
     */
    private void submitContactJson(MyTypeBean bean, boolean sendByEMail){
        List<MyTypeBean> list=new ArrayList<>();
        list.add(bean);
        String textStr=buildContactJson(list,countryCode,sendByEMail);
        openLastActivity(new LastActivityBean().setJsonText(textStr),sendByEMail);
    }

    /**
     * Unlocking reloads the list; locking only hides the bottom bar and leaves loaded rows in
     * place.
     */
    public void setUnlocked(boolean unlocked){
        this.unlocked = unlocked;
        if (unlocked){
            refresh();
        }else {
            TextViewHelper.hideView(bottomAllLayout);
        }
    }

    @Override
    public void onDataLoaded(HttpReturnBean data) {
        if (data.isDataOk()){
            // The tab header is updated with index and total only when the first page arrives.
            if (isFirstPage()) {
                getStaffTabActivity().updateTabTime(index,total);
            }
            List<CompanyStaffBean> list = data.getList(CompanyStaffBean.class);
            List<MyTypeBean> myStaffList=new ArrayList<>();
            for (CompanyStaffBean bean:list){
                // Each record is wrapped so the base list can show name, phone and email and map
                // the row back to the record through getObject and the hid.
                myStaffList.add(new MyTypeBean().setObject(bean).setName(bean.getFull_name())
                        .setPhoneMail(bean.getPhone(),bean.getEmail()).setCrmId(bean.getHid()));
            }
            appendData(myStaffList);
        } else {
            // A failed response is handed to onEmptyResult, the same path as an empty page.
            onEmptyResult();
        }
        // Runs after both outcomes. A locked list never shows the bottom bar, while an unlocked
        // one lets updateBottomVisibility decide.
        if (unlocked){
            updateBottomVisibility();
        }else {
            bottomAllLayout.setVisibility(View.GONE);
        }
    }

    public int pageSize2 =10;
}
