/*
 * Lists the colleagues of one person across the companies in that person's work history, and lets
 * the user select them to send contact details or add them as clients. Person details arrive from
 * the activity bean or from setPersonDetails. applyPersonDetails derives humanId, humanName and
 * companyIds from them. prepareParams sends these with the list request, and onBeforeRequest uses
 * them to skip requests that would lack them. Loaded rows become MyTypeBean items rendered by
 * convertItem, and a separate count request reports the total to a parent LinPersonInfoFragment.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.linkedin.LinColleagueBean;
import com.xs.cross.telsato.bean.home.search.linkedin.LinPersonDetailsBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.event.BuyTypeBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinFirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinPersonalDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinColleagueFragment extends BaseSelectSendFragment {
    public String[] companyIds;
    public String humanId, humanName;
    public LinPersonDetailsBean personDetails;
    /**
     * Set to true only by onBeforeRequest, when a known person has no company ids; finishLoading
     * then updates the empty view.
     */
    public boolean hasResponded;

    @Override
    public void initView() {
        if (activityBean != null && activityBean.getBean() instanceof LinPersonDetailsBean) {
            personDetails = (LinPersonDetailsBean) activityBean.getBean();
        }
        // The same value 43 is passed on as the send view's permission code below, and it matches
        // the rightsType set on each contact dialog.
        loadCount = 43;
        themeColor = R.color.my_theme_color_blue;
        ignoreError = true;
        initBottomViews();
        super.initView();
        setContainerColor(R.color.color_f9f9f9);
        setLoadMoreOnRefresh(true);

        // Sending by phone or email from the send view switches the list into select mode for that
        // channel.
        ClientSendView sendView = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean isPhone, String text) {
                LinColleagueFragment.this.setSelectMode(isPhone, text);
            }
        };
        sendView.setPermissionCode(loadCount);
        sendView.resetTypesWithUnfold();
        sendView.bindViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_select_send_collect;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_lin_colleague;
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean typeBean, int position) {
        updateBottomDivider(holder, position);
        final LinColleagueBean bean = (LinColleagueBean) typeBean.getObject();
        Contact_Data contact = bean.getContact_data();
        ImageView img_head = (ImageView) holder.getView(R.id.img_head);
        ImageLoader.load(getContext(), bean.getMobile_logo_url(), img_head);
        holder.setText(R.id.tv_full_name, bean.getFull_name());
        // The subtitle joins the company name and the job title with a middle dot.
        holder.setText(R.id.tv_title_name, StringUtils.joinMiddleDot(bean.getJob_company_name(), bean.getTitle_name()));
        TextView tv_describe = (TextView) holder.getView(R.id.tv_describe);
        // Builds the line "<humanName> 在 <company> 的同事" (colleague of humanName at company). Only
        // the company part takes the theme color, and tapping it opens the company details.
        TextViewHelper.setClickableBeans(tv_describe
                , new TextColorBean(humanName + " 在 ")
                , new TextColorBean(bean.getJob_company_name()
                , themeColor).setOk(() -> openFirmDetails(bean))
                , new TextColorBean(" 的同事")
        );

        WaitSendUtils.bindContactViews(contact, new int[]{
                R.id.tv_phone, R.id.tv_email}, holder);

        // The phone and email rows open the same contact dialog, told apart by type 1 or 2.
        holder.getView(R.id.ll_wait_dialog_phone).setOnClickListener(v -> {
            onPhoneClick(bean, contact, v);
        });
        holder.getView(R.id.ll_wait_dialog_email).setOnClickListener(v -> {
            onEmailClick(bean, contact, v);
        });
        // Tapping the row opens the person detail screen for the colleague's lid.
        holder.setOnClickListener(R.id.content_view, v -> {
            openPersonDetails(bean, v);
        });
    }

    private void onPhoneClick(LinColleagueBean bean, Contact_Data contact, View v) {
        showContactDialog(bean, contact, 1);
    }

    private void onEmailClick(LinColleagueBean bean, Contact_Data contact, View v) {
        showContactDialog(bean, contact, 2);
    }

    /**
     * Builds the send bean from the colleague, attaches the contact data and shows the dialog,
     * returning it so callers can adjust it further.
     */
    public final ContactActionDialog showContactDialog(LinColleagueBean bean, Contact_Data contact, int type) {
        PutSendBean sendBean = WaitSendUtils.fromLinColleague(bean);
        ContactActionDialog dialog = new ContactActionDialog(getContext(), sendBean, type, 7);
        dialog.rightsType = 43;
        dialog.baseView = getBaseView(false);
        dialog.setContactData(contact);
        dialog.show();
        return dialog;
    }

    private void openPersonDetails(LinColleagueBean bean, View v) {
        ActivityNavigator.startActivityWithBean(getContext(), LinPersonalDetailsActivity.class,
                new LastActivityBean().setId(bean.getLid()));
    }

    private void openFirmDetails(LinColleagueBean bean) {
        LastActivityBean lastActivityBean = new LastActivityBean();
        lastActivityBean.setId(bean.getJob_company_id());
        openActivity(LinFirmDetailsActivity.class, lastActivityBean);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        putParamIfNotNull("companyIds", companyIds);
        putParam("humanId", humanId);
    }

    @Override
    public void loadData() {
        url = ApiUrls.linkedinReqCompanyColleague;
        fetchData(new TypeToken<List<LinColleagueBean>>() {
        }.getType());
        applyPersonDetails();
    }

    @Override
    public void onBeforeRequest(HttpGetBean getBean) {
        // A request needs both the person id and at least one company id; without them it is
        // marked to break off.
        if (humanId == null || companyIds == null || companyIds.length == 0) {
            getBean.isBreak = true;
            if (humanId != null) {
                hasResponded = true;
            }
        }
    }

    public void setPersonDetails(LinPersonDetailsBean details) {
        this.personDetails = details;
        applyPersonDetails();
    }

    /**
     * Does nothing until person details are present. Otherwise it reads the id and name and
     * collects the non-empty job company ids, so experiences with ids "a", "" and null give ["a"].
     * It then reloads the list and asks for the colleague count.
     */
    public void applyPersonDetails() {
        if (personDetails != null) {
            LinPersonDetailsBean.HumanInfoBean info = personDetails.getHuman_info();
            // Without human info, humanId and humanName keep their previous values.
            if (info != null) {
                humanId = info.getLid();
                humanName = info.getFull_name();
            }
            List<String> jobCompanyIds = new ArrayList<>();
            List<LinPersonDetailsBean.ExperienceInfosBean> experienceInfos = personDetails.getExperience_infos();
            if (experienceInfos != null) {
                for (LinPersonDetailsBean.ExperienceInfosBean bean : experienceInfos) {
                    String id = bean.getJob_company_id();
                    if (!TextUtils.isEmpty(id)) {
                        jobCompanyIds.add(id);
                    }
                }
            }
            // If no usable ids remain, companyIds is left empty and onBeforeRequest then skips the
            // list request.
            companyIds = StringUtils.toNonBlankArray(jobCompanyIds);
            refresh();
            requestColleagueCount();
        }
    }

    /**
     * Posts the same companyIds and humanId as the list request, with no progress dialog or
     * messages, and reads the total from the response.
     */
    public void requestColleagueCount() {
        String url = ApiUrls.linkedinReqCompanyColleagueCount;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("companyIds", companyIds);
        getBean.put("humanId", humanId);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    // HttpUtils.getTotal runs on the response before its total field is read
                    // below.
                    HttpUtils.getTotal(returnBean);
                    long colleagueCount = returnBean.total;
                    // The count is always shown as a toast. When this fragment is hosted in a
                    // LinPersonInfoFragment, the count is also passed to it with this fragment's
                    // index.
                    if (getParentFragment() instanceof LinPersonInfoFragment) {
                        ((LinPersonInfoFragment) getParentFragment()).setColleagueCount(index, colleagueCount);
                    }
                    toast("公司同事:" + colleagueCount);
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }

    @Override
    public void onDataLoaded(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            List<LinColleagueBean> entities = returnBean.getList(LinColleagueBean.class);
            List<MyTypeBean> items = new ArrayList<>();
            // Each colleague's lid serves as both the item id and the CRM id, and its contact data
            // backs phone and email selection.
            for (LinColleagueBean bean : entities) {
                items.add(new MyTypeBean().setObject(bean)
                        .setName(bean.getFull_name())
                        .setPhoneMail(bean.getContact_data())
                        .setId(bean.getLid())
                        .setCrmId(bean.getLid())
                );
            }
            appendData(items);
        } else {
            // A response that is not ok is treated as an empty result; the bottom views are
            // updated in both cases.
            onEmptyResult();
        }
        updateBottomVisibility();
    }

    @Override
    public void onFirstTypeSelected() {
        super.onFirstTypeSelected();
        // Only selected items that are marked selectable are batch-added as clients.
        List<MyTypeBean> clientsAtType2 = new ArrayList<>();
        for (MyTypeBean item : selectedItems) {
            if (item.isCanSelect()) {
                clientsAtType2.add(item);
            }
        }
        CrmClientUtils.addBatchClients(getContext(), new HClientBatchBean(false, clientsAtType2, 6));
    }

    @Override
    public void finishLoading() {
        super.finishLoading();
        // The adapter's no-network flag is cleared after every load, whatever the outcome.
        adapter.noNetwork = false;
        if (hasResponded) {
            adapter.updateEmptyView();
        }
    }

    /**
     * Keeps only items with a non-blank phone, or a non-blank email when isPhone is false. For
     * example, three selected items with one missing a phone give a two-entry JSON array. The JSON
     * is also shown as a toast.
     */
    public String buildExportJson(List<MyTypeBean> selectedItems, boolean isPhone) {
        Gson gson = new Gson();
        List<PutSendBean> putSendBeans = new ArrayList<>();
        for (MyTypeBean item : selectedItems) {
            LinColleagueBean colleagueBean = (LinColleagueBean) item.getObject();
            String phoneOrMail = item.getPhoneOrMail(isPhone);
            if (StringUtils.isBlank(phoneOrMail)) {
                continue;
            }
            PutSendBean sendBean = WaitSendUtils.fromLinColleague(colleagueBean);
            if (isPhone) {
                sendBean.phone = phoneOrMail;
            } else {
                sendBean.email = phoneOrMail;
            }
            putSendBeans.add(sendBean);
        }
        String json = gson.toJson(putSendBeans);
        toast(json);
        return json;
    }

    @Override
    public void onSend(List<MyTypeBean> selectedItems, boolean isPhone) {
        // The exported JSON is passed to the next activity together with the chosen channel.
        String exportJson = buildExportJson(selectedItems, isPhone);
        openLastActivity(new LastActivityBean().setJsonText(exportJson), isPhone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuyTypeBus event) {
        // Only events for which isLin() holds trigger a reload.
        if (event.isLin()) {
            loadData();
        }
    }
}
