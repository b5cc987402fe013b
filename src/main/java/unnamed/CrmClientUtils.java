/*
 * Helpers for the CRM client screens. The load methods fill option lists for tags, stages, social
 * types and company scales from a preferences cache or a server request. Other methods bind list
 * and action views for firms and contacts and send batch-add requests. The clean and isEmpty
 * methods strip blank phones, emails, websites, socials and staff from the beans in place and null
 * out lists left empty. The send builders turn a firm's or contact's phones or emails into
 * PutSendBean targets for the action views and dialogs. Every method is static and the class keeps
 * no state of its own.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks.ActionCallback;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxTagBean;
import com.xs.cross.telsato.bean.home.search.CheckBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.firm.CompanySearchBean;
import com.xs.cross.telsato.bean.other.crm.ClientContactBean;
import com.xs.cross.telsato.bean.other.crm.ClientEmailBean;
import com.xs.cross.telsato.bean.other.crm.ClientFirmBean;
import com.xs.cross.telsato.bean.other.crm.ClientPhoneBean;
import com.xs.cross.telsato.bean.other.crm.ClientSocialBean;
import com.xs.cross.telsato.bean.other.crm.ClientStageBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.crm.PutClientBatchAddBean;
import com.xs.cross.telsato.bean.other.crm.PutFirmOnLineBean;
import com.xs.cross.telsato.bean.other.event.CrmBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrmClientUtils {
    /**
     * Fills options in place and then calls callback, which may be null. The caller's list is
     * cleared first, so its earlier contents are lost. With a cached JSON string the list is
     * filled at once, and the tag request is still sent but with a null callback, so its response
     * does not touch options here. Without a cache, the fill and the callback wait for the
     * request's response.
     */
    public static void loadTagOptions(List<MyTypeBean> options, ActionCallback callback) {
        String cache = PrefsUtils.getString("key_crm_tag_list", "");
        if (!TextUtils.isEmpty(cache)) {
            options.clear();
            options.addAll(parseTagList(cache));
            if (callback != null) {
                callback.accept();
            }

            ApiRequests.loadCrmTags(null);
        } else {
            ApiRequests.loadCrmTags(json -> applyTagList(options, callback, json));
        }
    }

    /**
     * Used by the network path: clears and refills the given list from json, then calls callback
     * if one was given.
     */
    public static void applyTagList(List<MyTypeBean> options, ActionCallback callback, String json) {
        options.clear();
        options.addAll(parseTagList(json));
        if (callback != null) {
            callback.accept();
        }
    }

    /**
     * Expects a JSON object whose "list" field holds the tag array. Each tag becomes a MyTypeBean
     * built from its name and color, keeping the tag as its object along with its id. On any parse
     * failure a retry toast is shown and the entries built so far are returned, so a bad string
     * yields a list, possibly empty, rather than an exception.
     */
    public static List<MyTypeBean> parseTagList(String json) {
        List<MyTypeBean> options = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String list = jsonObject.getString("list");
            List<MailboxTagBean> beans = JsonUtils2.parseListOfClass(list, MailboxTagBean.class);
            for (MailboxTagBean bean : beans) {
                options.add(new MyTypeBean(bean.getTagName(), bean.getTagColor())
                        .setObject(bean).setId(bean.getId()));
            }
        } catch (Exception e) {
            ToastUtils.showResId(R.string.err_data_retry);
        }
        return options;
    }

    /**
     * Joins tag names with commas and drops the trailing one. For example, tags A and B build
     * "A,B," and return "A,B". Null input and an empty list both return "".
     */
    public static String joinTagNames(List<MailboxTagBean> tagBeans) {
        StringBuilder builder = new StringBuilder();
        if (tagBeans != null) {
            for (MailboxTagBean tagBean : tagBeans) {
                builder.append(tagBean.getTagName());
                builder.append(",");
            }
            String names = builder.toString();
            return names.endsWith(",") ? names.substring(0, names.length() - 1) : names;
        }
        return "";
    }

    /**
     * Same cache-or-request flow as the tag loader, except that a cached stage list is used alone:
     * no request is made when the cache is present.
     */
    public static void loadStageOptions(List<MyTypeBean> options, ActionCallback callback) {
        String cache = PrefsUtils.getString("key_crm_option_stage_list", "");
        if (!TextUtils.isEmpty(cache)) {
            options.clear();
            options.addAll(parseStageList(cache));
            if (callback != null) {
                callback.accept();
            }
        } else {
            ApiRequests.loadCrmStages(json -> applyStageList(options, callback, json));
        }
    }

    public static void applyStageList(List<MyTypeBean> options, ActionCallback callback, String json) {
        options.clear();
        options.addAll(parseStageList(json));
        if (callback != null) {
            callback.accept();
        }
    }

    /**
     * Here json is the stage array itself rather than an object with a "list" field. Each stage
     * maps to a MyTypeBean of its type and name, with the stage kept as its object.
     */
    public static List<MyTypeBean> parseStageList(String json) {
        List<MyTypeBean> options = new ArrayList<>();
        try {
            List<ClientStageBean> stageBeans = JsonUtils2.parseListOfClass(json, ClientStageBean.class);
            for (ClientStageBean bean : stageBeans) {
                options.add(new MyTypeBean(bean.getType(), bean.getName())
                        .setObject(bean));
            }
        } catch (Exception e) {
            ToastUtils.showResId(R.string.err_data_retry);
        }
        return options;
    }

    /**
     * Social types come from the cache or, if there is none, from the server. As with the stage
     * loader, no request is sent when the cache exists, and both paths parse with parseTypeList.
     */
    public static void loadSocialOptions(List<MyTypeBean> options, ActionCallback callback) {
        String cache = PrefsUtils.getString("key_crm_option_social_list", "");
        if (!TextUtils.isEmpty(cache)) {
            options.clear();
            options.addAll(parseTypeList(cache));
            if (callback != null) {
                callback.accept();
            }
        } else {
            ApiRequests.loadCrmSocialList(json -> applySocialList(options, callback, json));
        }
    }

    public static void applySocialList(List<MyTypeBean> options, ActionCallback callback, String json) {
        options.clear();
        options.addAll(parseTypeList(json));
        if (callback != null) {
            callback.accept();
        }
    }

    /**
     * Company scale options follow the social loader step for step, with their own preference key
     * and request.
     */
    public static void loadScaleOptions(List<MyTypeBean> options, ActionCallback callback) {
        String cache = PrefsUtils.getString("key_crm_option_scale_list", "");
        if (!TextUtils.isEmpty(cache)) {
            options.clear();
            options.addAll(parseTypeList(cache));
            if (callback != null) {
                callback.accept();
            }
        } else {
            ApiRequests.loadCrmScaleList(json -> applyScaleList(options, callback, json));
        }
    }

    public static void applyScaleList(List<MyTypeBean> options, ActionCallback callback, String json) {
        options.clear();
        options.addAll(parseTypeList(json));
        if (callback != null) {
            callback.accept();
        }
    }

    /**
     * Reads a JSON array of objects, each with an int "type" and a string "name". For example,
     * [{"type":3,"name":"X"}] gives one MyTypeBean(3, "X"). A missing key or non-array input shows
     * the retry toast and returns the items parsed before the failure.
     */
    public static List<MyTypeBean> parseTypeList(String json) {
        List<MyTypeBean> options = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int index = 0; index < array.length(); index++) {
                JSONObject object = array.getJSONObject(index);
                int code = object.getInt("type");
                String value = object.getString("name");
                options.add(new MyTypeBean(code, value));
            }
        } catch (Exception e) {
            ToastUtils.showResId(R.string.err_data_retry);
        }
        return options;
    }

    /**
     * Folds -1 into -2 so both codes compare as one value. Both -1 and -2 return -2, and any other
     * code, such as 3, is returned unchanged.
     */
    public static int normalizeType(int code) {
        if (code == -2 || code == -1) {
            return -2;
        }
        return code;
    }

    /**
     * Both icons get a 22dp square size and the same click listener. The listener reads batchBean
     * only when clicked, so the opened screen receives the bean's firm flag, id, platform type and
     * company id as they are at click time.
     */
    public static void bindAddButtons(Context context, ImageView addBlack, ImageView addWhite,
                                      HClientBatchBean batchBean) {
        int size = ViewUtils.dpToPx(22.0F);
        ViewUtils.setSize(addBlack, size, size);
        ViewUtils.setSize(addWhite, size, size);
        ImageLoader.load(context, R.mipmap.ic_add_client_b, addBlack);
        ImageLoader.load(context, R.mipmap.ic_add_client_w, addWhite);

        View.OnClickListener addClickListener = v -> ActivityNavigator.openPlatformContact(context,
                batchBean.isFirm(), batchBean.getId(), batchBean.getPlatformType(), batchBean.getCompanyId());
        addBlack.setOnClickListener(addClickListener);
        addWhite.setOnClickListener(addClickListener);
    }

    /**
     * Social beans that SocialMediaHelper cannot map are dropped by toSocialTypeBeans, so the row
     * may show fewer icons than socialBeans holds. Icons are 26dp, laid out horizontally with a
     * transparent divider of 12.
     */
    public static void showSocialIcons(Context context, RecyclerView rvSocial, List<ClientSocialBean> socialBeans) {
        List<MyTypeBean> typeBeans = toSocialTypeBeans(socialBeans);

        SocialIconAdapter2 adapter = new SocialIconAdapter2(context, typeBeans, -1);
        adapter.setIconSize(ViewUtils.dpToPx(26.0F));
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rvSocial.setLayoutManager(manager);
        rvSocial.setAdapter(adapter);
        RecyclerUtil.setDivider(rvSocial, 12, R.color.transparent, 0, 0);
    }

    /**
     * Builds the inline action bar for a contact. myPosition picks its first target: a phone when
     * it is 1 and an email otherwise (see firstContactSend). All fields, including the anchor as
     * waitSendView, are assigned before show(), which is called last.
     */
    public static void showContactActions(Context context, ClientContactBean contactBean, int myPosition,
                                          LinearLayout llActionBar, View anchorView) {
        ContactActionsView actions = new ContactActionsView(context, llActionBar);
        actions.setData(firstContactSend(contactBean, myPosition), myPosition,
                contactBean.getMyPlatformType(), contactBean.getContact_data());
        actions.rightsType = getContactFlag(contactBean);
        actions.industry = contactBean.getIndustry();
        actions.waitSendView = anchorView;
        actions.show();
    }

    /**
     * Same setup as showContactActions, but as a dialog that receives the contact data explicitly.
     * The dialog is shown and then returned, so the caller can keep a reference to it.
     */
    public static ContactActionDialog createContactItem(Context context, Contact_Data contactData,
                                                        int myPosition, ClientContactBean contactBean,
                                                        View anchorView) {
        ContactActionDialog actionDialog = new ContactActionDialog(context, firstContactSend(contactBean, myPosition),
                myPosition, contactBean.getMyPlatformType());
        actionDialog.rightsType = getContactFlag(contactBean);
        actionDialog.baseView = anchorView;
        actionDialog.industry = contactBean.getIndustry();
        actionDialog.setContactData(contactData);
        actionDialog.show();
        return actionDialog;
    }

    /**
     * Returns -1 for every contact without reading the bean, so rightsType is -1 in both contact
     * views.
     */
    public static int getContactFlag(ClientContactBean contactBean) {
        return -1;
    }

    /**
     * Firm counterpart of showContactActions, using the firm's platform type, contact data and
     * industry, and the first target from firstFirmSend.
     */
    public static void showFirmActions(Context context, ClientFirmBean firmBean, int myPosition,
                                       LinearLayout llActionBar, View anchorView) {
        int platformType = firmBean.getMyPlatformType();
        ContactActionsView actions = new ContactActionsView(context, llActionBar);
        actions.setData(firstFirmSend(firmBean, myPosition), myPosition,
                platformType, firmBean.getContact_data());
        actions.rightsType = getFirmFlag(firmBean);
        actions.industry = firmBean.getIndustry();
        actions.waitSendView = anchorView;
        actions.show();
    }

    /**
     * Firm counterpart of createContactItem; the dialog is shown before it is returned.
     */
    public static ContactActionDialog createFirmItem(Context context, Contact_Data contactData,
                                                     int myPosition, ClientFirmBean firmBean,
                                                     View anchorView) {
        ContactActionDialog actionDialog = new ContactActionDialog(context, firstFirmSend(firmBean, myPosition),
                myPosition, firmBean.getMyPlatformType());
        actionDialog.rightsType = getFirmFlag(firmBean);
        actionDialog.baseView = anchorView;
        actionDialog.industry = firmBean.getIndustry();
        actionDialog.setContactData(contactData);
        actionDialog.show();
        return actionDialog;
    }

    /**
     * Returns -1 for every firm without reading the bean.
     */
    public static int getFirmFlag(ClientFirmBean firmBean) {
        return -1;
    }

    /**
     * A null selection shows an error toast and sends nothing. A single selection opens the
     * platform contact screen for that item's CRM id instead of sending. Otherwise every selected
     * item's CRM id is collected into one PutClientBatchAddBean with the batch's platform type and
     * company id, stored on batchBean, and posted by sendBatchAdd.
     */
    public static void addBatchClients(Context context, HClientBatchBean batchBean) {
        if (batchBean.getSelectList() == null) {
            ToastUtils.showNullError("selectList");
        } else if (batchBean.getSelectList().size() == 1) {
            ActivityNavigator.openPlatformContact(context, batchBean.isFirm(),
                    batchBean.getSelectList().get(0).getCrmId(), batchBean.getPlatformType(), batchBean.getCompanyId());
        } else {
            List<PutClientBatchAddBean> addBeans = new ArrayList<>();
            List<String> pidList = new ArrayList<>();
            for (MyTypeBean myTypeBean : batchBean.getSelectList()) {
                // One item without a CRM id aborts the whole batch with a toast before any request
                // is made, so a partial batch is never sent.
                if (TextUtils.isEmpty(myTypeBean.getCrmId())) {
                    ToastUtils.showShort("没有id---");
                    return;
                } else {
                    pidList.add(myTypeBean.getCrmId());
                }
            }

            // All ids go into a single add bean, so the request's "list" field holds one element.
            PutClientBatchAddBean addBean = new PutClientBatchAddBean(batchBean.getPlatformType(), pidList)
                    .setCompanyId(batchBean.getCompanyId());
            addBeans.add(addBean);

            batchBean.setBatchAddBean(addBeans);
            sendBatchAdd(context, batchBean);
        }
    }

    /**
     * Each selected item must hold a CompanySearchBean as its object, or the cast throws. A single
     * selection opens the add-firm screen through addSingleFirmOnline instead of posting.
     */
    public static void addFirmsOnline(Context context, List<MyTypeBean> selectList) {
        Gson gson = new Gson();
        if (selectList.size() == 1) {
            addSingleFirmOnline(context, (CompanySearchBean) selectList.get(0).getObject());
        } else {
            List<String> pidList = new ArrayList<>();
            List<PutFirmOnLineBean> onLineBeans = new ArrayList<>();
            for (MyTypeBean myTypeBean : selectList) {
                CompanySearchBean searchBean = (CompanySearchBean) myTypeBean.getObject();
                // The Gson round-trip copies the fields whose JSON names match from the search
                // result into a PutFirmOnLineBean; fields PutFirmOnLineBean does not declare are
                // dropped.
                String json = gson.toJson(searchBean);
                PutFirmOnLineBean onLineBean = gson.fromJson(json, PutFirmOnLineBean.class);
                pidList.add(onLineBean.getPlaceId());
                onLineBeans.add(onLineBean);
            }

            // Uses platform type 1 and all collected place ids, and attaches the converted company
            // beans as the company list.
            PutClientBatchAddBean addBean = new PutClientBatchAddBean(1, pidList);
            addBean.setCompanyList(onLineBeans);

            List<PutClientBatchAddBean> addBeans = new ArrayList<>();
            addBeans.add(addBean);

            HClientBatchBean batchBean = new HClientBatchBean(true, addBeans);
            sendBatchAdd(context, batchBean);
        }
    }

    /**
     * Converts one search result the same way as addFirmsOnline and wraps it in an add bean with
     * platform type 1 and its place id. It then opens the add-firm screen with that bean instead
     * of sending a request.
     */
    public static void addSingleFirmOnline(Context context, CompanySearchBean searchBean) {
        Gson gson = new Gson();
        String json = gson.toJson(searchBean);
        PutFirmOnLineBean onLineBean = gson.fromJson(json, PutFirmOnLineBean.class);
        PutClientBatchAddBean addBean = new PutClientBatchAddBean(1, onLineBean.getPlaceId());
        addBean.addOnLineBeans(onLineBean);

        ActivityNavigator.openAddClientFirm(context, new LastActivityBean().setBean(addBean));
    }

    /**
     * The firm flag picks the company or the contact batch endpoint. The request is a POST with a
     * progress dialog and no automatic message. Its "list" form field carries batchBean's add
     * beans, so they must be set before this call. The response goes to onBatchAddResult.
     */
    public static void sendBatchAdd(Context context, HClientBatchBean batchBean) {
        String url = batchBean.isFirm() ? ApiUrls.crmCompanyBatchAdd : ApiUrls.crmContactBatchAdd;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        httpGetBean.setFormBodyArr("list", batchBean.getBatchAddBean());
        HttpUtils.request(context, httpGetBean.setOnFinish(returnBean -> onBatchAddResult(batchBean, returnBean)));
    }

    /**
     * On success, shows a toast, posts a CrmBus event carrying the firm flag, then passes the
     * response to the bean's onFinish if there is one. On failure only the HTTP error toast is
     * shown and onFinish is not called.
     */
    public static void onBatchAddResult(HClientBatchBean batchBean, HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            ToastUtils.showResId(R.string.add_succeed);
            CommonUtils.postEvent(new CrmBus(batchBean.isFirm()));

            if (batchBean.getOnFinish() != null) {
                batchBean.getOnFinish().accept(returnBean);
            }
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    /**
     * Sets source -1 on every non-null bean whose isWhats2 is true; other beans and a null list
     * are left alone.
     */
    public static void markDefaultSource(List<PutSendBean> sendBeans) {
        if (sendBeans != null) {
            for (PutSendBean bean : sendBeans) {
                if (bean != null && bean.isWhats2()) {
                    bean.setSource(-1);
                }
            }
        }
    }

    /**
     * Same filter as markDefaultSource, but writes source 9.
     */
    public static void markWhatsSource(List<PutSendBean> sendBeans) {
        if (sendBeans != null) {
            for (PutSendBean bean : sendBeans) {
                if (bean != null && bean.isWhats2()) {
                    bean.setSource(9);
                }
            }
        }
    }

    /**
     * A null tag list is replaced by an empty one so the adapter always gets a list. Mode 0 is set
     * before the adapter is attached.
     */
    public static void showTagList(Context context, RecyclerView rv, List<MailboxTagBean> tagBeans) {
        if (tagBeans == null) {
            tagBeans = new ArrayList<>();
        }
        TagAdapter adapter = new TagAdapter(context, tagBeans);
        adapter.mode = 0;
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        RecyclerUtil.setDivider(rv, 12, R.color.transparent, 0, 0);
    }

    /**
     * Returns true only when no tested field of the firm carries a value; a null firm counts as
     * empty. It also changes the bean: invalid socials are removed, the socials field is set to
     * null when none remain, and blank website entries are removed.
     */
    public static boolean isEmptyFirm(ClientFirmBean firmBean) {
        if (firmBean == null) return true;

        List<ClientSocialBean> socials = firmBean.getSocials();
        if (socials != null) {
            // Socials are cleaned before the test below, so a firm whose only socials lack an
            // account or have a type of 0 or less counts as empty.
            cleanSocials(socials);
            if (socials.isEmpty()) {
                firmBean.setSocials(null);
            }
        }

        if (SelectOptionUtils.isValidValue(firmBean.getPlatformId())) return false;
        if (StringUtils.hasAnyValue(firmBean.getCompanyName())) return false;
        // Blank website rows are stripped first so that a list of only blank rows does not count
        // as content.
        removeEmptyChecks(firmBean.getWebsites());
        if (!SelectOptionUtils.isEmptyList(firmBean.getWebsites())) return false;
        if (firmBean.getSocials() != null) return false;

        // Reached only when the platform id, name, websites and socials are all empty; any
        // non-empty text field below makes the firm non-empty.
        return !StringUtils.hasAnyValue(
                firmBean.getCompanyRevenue(),
                firmBean.getIndustry(),
                firmBean.getPostcode(),
                firmBean.getFax(),
                firmBean.getMainProduct(),
                firmBean.getPurchaseProduct(),
                firmBean.getEstablishmentYears(),
                firmBean.getCompanyRevenue(),
                firmBean.getRemark());
    }

    /**
     * Requires a non-null bean. This check also mutates it: blank phones and emails are removed,
     * socials are cleaned, and each list left empty is set to null before the fields are tested. A
     * set gender counts as content even when nothing else is filled.
     */
    public static boolean isEmptyContact(ClientContactBean contactBean) {
        removeEmptyChecks(contactBean.getPhones());
        removeEmptyChecks(contactBean.getEmails());
        List<ClientSocialBean> socials = contactBean.getSocials();
        if (socials != null) {
            cleanSocials(socials);
        }

        if (SelectOptionUtils.isEmptyList(contactBean.getPhones())) {
            contactBean.setPhones(null);
        }
        if (SelectOptionUtils.isEmptyList(contactBean.getEmails())) {
            contactBean.setEmails(null);
        }
        // socials still refers to the list read before cleaning, so this check and the one below
        // test the cleaned list even after the bean's field is set to null.
        if (SelectOptionUtils.isEmptyList(socials)) {
            contactBean.setSocials(null);
        }

        if (SelectOptionUtils.isValidValue(contactBean.getPlatformId())) return false;
        if (StringUtils.hasAnyValue(contactBean.getContactName(), contactBean.getJobTitle(), contactBean.getRemark())) {
            return false;
        }
        if (contactBean.getGenderType() != null) return false;
        if (!SelectOptionUtils.isEmptyList(contactBean.getPhones())) return false;
        if (!SelectOptionUtils.isEmptyList(contactBean.getEmails())) return false;
        if (!SelectOptionUtils.isEmptyList(socials)) return false;

        return true;
    }

    /**
     * Normalizes a firm in place. It drops blank phones, emails and websites, turns tagInfoList
     * into numeric ids in tags, and removes invalid socials and empty staff contacts. It then sets
     * every list left empty to null and clears contact_data.
     */
    public static void cleanFirm(ClientFirmBean firmBean) {
        removeEmptyChecks(firmBean.getPhones());
        removeEmptyChecks(firmBean.getEmails());
        removeEmptyChecks(firmBean.getWebsites());
        if (!SelectOptionUtils.isEmptyList(firmBean.getTagInfoList())) {
            List<Integer> tagIds = new ArrayList<>();
            firmBean.setTags(new ArrayList<>());
            for (MailboxTagBean tagBean : firmBean.getTagInfoList()) {
                // Each tag id goes through CommonUtils.toInt; tags becomes null when there is no
                // tag info.
                tagIds.add(CommonUtils.toInt(tagBean.getId()));
            }
            firmBean.setTags(tagIds);
        } else {
            firmBean.setTags(null);
        }

        List<ClientSocialBean> socials = firmBean.getSocials();
        List<ClientContactBean> staffs = firmBean.getStaffs();
        if (socials != null) {
            cleanSocials(socials);
            if (socials.isEmpty()) {
                firmBean.setSocials(null);
            }
        }
        // Each staff contact is tested with isEmptyContact, which also cleans the contacts that
        // are kept. After a removal, index steps back so the contact shifted into the same slot is
        // not skipped.
        if (staffs != null) {
            for (int index = 0; index < staffs.size(); index++) {
                if (isEmptyContact(staffs.get(index))) {
                    staffs.remove(index);
                    index--;
                }
            }
        }
        if (SelectOptionUtils.isEmptyList(firmBean.getPhones())) {
            firmBean.setPhones(null);
        }
        if (SelectOptionUtils.isEmptyList(firmBean.getEmails())) {
            firmBean.setEmails(null);
        }
        if (SelectOptionUtils.isEmptyList(firmBean.getWebsites())) {
            firmBean.setWebsites(null);
        }
        // socials still points to the list read above, so this test sees the cleaned list even
        // after the field was set to null.
        if (SelectOptionUtils.isEmptyList(socials)) {
            firmBean.setSocials(null);
        }
        if (SelectOptionUtils.isEmptyList(staffs)) {
            firmBean.setStaffs(null);
        }
        // contact_data is cleared on every call, whatever the lists held.
        firmBean.setContact_data(null);
    }

    /**
     * Contact counterpart of cleanFirm. It clears contact_data, drops blank phones, blank emails
     * and invalid socials, and nulls lists left empty. It also turns tagInfoList into numeric tag
     * ids, or sets tags to null when there is no tag info.
     */
    public static void cleanContact(ClientContactBean contactBean) {
        contactBean.setContact_data(null);
        removeEmptyChecks(contactBean.getPhones());
        removeEmptyChecks(contactBean.getEmails());
        List<ClientSocialBean> socials = contactBean.getSocials();
        if (socials != null) {
            cleanSocials(socials);
            if (socials.isEmpty()) {
                contactBean.setSocials(null);
            }
        }

        if (SelectOptionUtils.isEmptyList(contactBean.getPhones())) {
            contactBean.setPhones(null);
        }
        if (SelectOptionUtils.isEmptyList(contactBean.getEmails())) {
            contactBean.setEmails(null);
        }
        if (SelectOptionUtils.isEmptyList(socials)) {
            contactBean.setSocials(null);
        }

        if (!SelectOptionUtils.isEmptyList(contactBean.getTagInfoList())) {
            List<Integer> tagIds = new ArrayList<>();
            contactBean.setTags(new ArrayList<>());
            for (MailboxTagBean tagBean : contactBean.getTagInfoList()) {
                tagIds.add(CommonUtils.toInt(tagBean.getId()));
            }
            contactBean.setTags(tagIds);
        } else {
            contactBean.setTags(null);
        }
    }

    /**
     * Removes socials with an empty account or a type of 0 or less, and clears typeText on those
     * kept. For example, entries ("", 3), ("x", 0) and ("y", 2) leave only "y". The list is
     * changed in place, so it must be mutable.
     */
    public static void cleanSocials(List<ClientSocialBean> socials) {
        if (socials != null) {
            for (int index = 0; index < socials.size(); index++) {
                if (TextUtils.isEmpty(socials.get(index).getAccount()) || socials.get(index).getType() <= 0) {
                    socials.remove(index);
                    // Stepping index back after a removal re-checks the element that moved into
                    // this slot.
                    index--;
                } else {
                    socials.get(index).setTypeText(null);
                }
            }
        }
    }

    /**
     * Phones are tested on getVal0 and every other check bean on getVal; an entry whose tested
     * value is null or "" is removed in place. For [blank, blank, "a"], the index steps back after
     * each removal, leaving ["a"].
     */
    public static void removeEmptyChecks(List<? extends CheckBean> checkBeans) {
        if (checkBeans != null) {
            for (int index = 0; index < checkBeans.size(); index++) {
                if (checkBeans.get(index) instanceof ClientPhoneBean) {
                    if (TextUtils.isEmpty(((ClientPhoneBean) checkBeans.get(index)).getVal0())) {
                        checkBeans.remove(index);
                        index--;
                    }
                } else {
                    if (TextUtils.isEmpty(checkBeans.get(index).getVal())) {
                        checkBeans.remove(index);
                        index--;
                    }
                }
            }
        }
    }

    /**
     * Hides every given view through TextViewHelper.
     */
    public static void hideViews(ImageView... views) {
        TextViewHelper.setViewsVisible(false, views);
    }

    /**
     * Maps each social bean to a MyTypeBean by its type and account. Beans for which
     * SocialMediaHelper returns null are skipped, so the result can be shorter than the input; a
     * null input gives an empty list.
     */
    public static List<MyTypeBean> toSocialTypeBeans(List<ClientSocialBean> socialBeans) {
        List<MyTypeBean> typeBeans = new ArrayList<>();
        if (socialBeans != null) {
            for (ClientSocialBean socialBean : socialBeans) {
                MyTypeBean typeBean = SocialMediaHelper.createBeanById(socialBean.getType(), socialBean.getAccount());
                if (typeBean != null) {
                    typeBeans.add(typeBean);
                }
            }
        }
        return typeBeans;
    }

    /**
     * Builds send targets from the firm's phones when isPhone is true, otherwise from its emails.
     * Each target carries the firm's platform type, pid, company name as nickname, and country
     * code. With nextAny only the first non-blank entry is used.
     */
    public static List<PutSendBean> firmSends(ClientFirmBean firmBean, boolean isPhone, boolean nextAny) {
        List<PutSendBean> sendBeans;
        int platformType = firmBean.getMyPlatformType();
        String pid = firmBean.getMyPid();
        String nickname = firmBean.getCompanyName();
        String countryCode = firmBean.getCountryCode();

        if (isPhone) {
            List<ClientPhoneBean> phoneList = firmBean.getPhones();
            sendBeans = buildPhoneSends(phoneList, platformType, pid, nickname, countryCode, nextAny);
        } else {
            List<ClientEmailBean> emailList = firmBean.getEmails();
            sendBeans = buildEmailSends(emailList, platformType, pid, nickname, countryCode, nextAny);
        }
        return sendBeans;
    }

    /**
     * Uses phones when myPosition is 1 and emails for any other position. When the firm has no
     * non-blank entry, an empty PutSendBean is returned instead of null.
     */
    public static PutSendBean firstFirmSend(ClientFirmBean firmBean, int myPosition) {
        List<PutSendBean> sendBeans = firmSends(firmBean, myPosition == 1, true);
        if (sendBeans.isEmpty()) {
            return new PutSendBean();
        } else {
            return sendBeans.get(0);
        }
    }

    /**
     * Same as firmSends but with the contact name as nickname. Every resulting bean also gets
     * sourceSection 2, which firm sends do not set.
     */
    public static List<PutSendBean> contactSends(ClientContactBean contactBean, boolean isPhone, boolean nextAny) {
        List<PutSendBean> sendBeans;
        int platformType = contactBean.getMyPlatformType();
        String pid = contactBean.getMyPid();
        String nickname = contactBean.getContactName();
        String countryCode = contactBean.getCountryCode();

        if (isPhone) {
            List<ClientPhoneBean> phoneList = contactBean.getPhones();
            sendBeans = buildPhoneSends(phoneList, platformType, pid, nickname, countryCode, nextAny);
        } else {
            List<ClientEmailBean> emailList = contactBean.getEmails();
            sendBeans = buildEmailSends(emailList, platformType, pid, nickname, countryCode, nextAny);
        }
        for (PutSendBean sendBean : sendBeans) {
            sendBean.sourceSection = 2;
        }
        return sendBeans;
    }

    /**
     * Contact counterpart of firstFirmSend: a phone when myPosition is 1, an email otherwise, and
     * a new PutSendBean when there is nothing to send.
     */
    public static PutSendBean firstContactSend(ClientContactBean contactBean, int myPosition) {
        List<PutSendBean> sendBeans = contactSends(contactBean, myPosition == 1, true);
        if (sendBeans.isEmpty()) {
            return new PutSendBean();
        } else {
            return sendBeans.get(0);
        }
    }

    /**
     * Skips null or empty numbers; each other number gets its own bean from
     * PutSendBean.getInstance. With nextAny the loop stops at the first usable number. For
     * example, numbers "", "123" and "456" give one bean for "123", or two beans without nextAny.
     */
    public static List<PutSendBean> buildPhoneSends(List<ClientPhoneBean> phoneList, int platformType, String pid, String nickname, String countryCode, boolean nextAny) {
        List<PutSendBean> sendBeans = new ArrayList<>();
        if (phoneList != null) {
            for (ClientPhoneBean phoneBean : phoneList) {
                String number = phoneBean.getVal();
                if (!TextUtils.isEmpty(number)) {
                    PutSendBean sendBean = PutSendBean.getInstance(platformType, pid, nickname, countryCode);
                    sendBean.setPhone(number);
                    sendBeans.add(sendBean);

                    if (nextAny) {
                        break;
                    }
                }
            }
        }
        return sendBeans;
    }

    /**
     * Email version of buildPhoneSends, with the same skip and nextAny rules.
     */
    public static List<PutSendBean> buildEmailSends(List<ClientEmailBean> emailList, int platformType, String pid, String nickname, String countryCode, boolean nextAny) {
        List<PutSendBean> sendBeans = new ArrayList<>();
        if (emailList != null) {
            for (ClientEmailBean emailBean : emailList) {
                String email = emailBean.getVal();
                if (!TextUtils.isEmpty(email)) {
                    PutSendBean sendBean = PutSendBean.getInstance(platformType, pid, nickname, countryCode);
                    sendBean.setEmail(email);
                    sendBeans.add(sendBean);

                    if (nextAny) {
                        break;
                    }
                }
            }
        }
        return sendBeans;
    }

    /**
     * Builds check data from a firm. Phones go through buildPhoneChecks, emails are copied into
     * CheckBean objects by a Gson round-trip, and websites are placed into the array directly.
     * Arrays for null or empty lists are left unset.
     */
    public static Contact_Data buildFirmCheckData(ClientFirmBean firmBean) {
        Contact_Data contactData = new Contact_Data();
        Gson gson = new Gson();

        contactData.setPhones_check(buildPhoneChecks(firmBean.getPhones()));

        List<ClientEmailBean> emailBeans = firmBean.getEmails();
        if (emailBeans != null && !emailBeans.isEmpty()) {
            contactData.setEmails_check(new CheckBean[emailBeans.size()]);
            for (int index = 0; index < emailBeans.size(); index++) {
                ClientEmailBean bean = emailBeans.get(index);
                // The round-trip keeps only the fields whose JSON names CheckBean also declares.
                CheckBean checkBean = gson.fromJson(gson.toJson(bean), CheckBean.class);
                contactData.getEmails_check()[index] = checkBean;
            }
        }

        List websites = firmBean.getWebsites();
        if (websites != null && !websites.isEmpty()) {
            // The website entries are already check beans, so they are copied into the array
            // without conversion.
            CheckBean[] websitesCheck = (CheckBean[]) websites.toArray(new CheckBean[0]);
            contactData.setWebsites_check(websitesCheck);
        }

        return contactData;
    }

    /**
     * Like buildFirmCheckData but without websites.
     */
    public static Contact_Data buildContactCheckData(ClientContactBean contactBean) {
        Contact_Data contactData = new Contact_Data();
        Gson gson = new Gson();

        contactData.setPhones_check(buildPhoneChecks(contactBean.getPhones()));

        List<ClientEmailBean> emailBeans = contactBean.getEmails();
        if (emailBeans != null && !emailBeans.isEmpty()) {
            contactData.setEmails_check(new CheckBean[emailBeans.size()]);
            for (int index = 0; index < emailBeans.size(); index++) {
                ClientEmailBean bean = emailBeans.get(index);
                CheckBean checkBean = gson.fromJson(gson.toJson(bean), CheckBean.class);
                contactData.getEmails_check()[index] = checkBean;
            }
        }

        return contactData;
    }

    /**
     * Returns null for a null or empty list. Each phone is copied into a CheckBean by Gson, then
     * its value is replaced by the country code and the local number from getVal0, combined
     * through StringUtils.concatNonBlank.
     */
    public static CheckBean[] buildPhoneChecks(List<ClientPhoneBean> phones) {
        if (phones == null || phones.isEmpty()) return null;

        CheckBean[] phonesCheck = new CheckBean[phones.size()];
        Gson gson = new Gson();
        for (int index = 0; index < phones.size(); index++) {
            ClientPhoneBean bean = phones.get(index);
            CheckBean checkBean = gson.fromJson(gson.toJson(bean), CheckBean.class);
            checkBean.setVal(StringUtils.concatNonBlank(bean.getCountryCode(), bean.getVal0()));
            phonesCheck[index] = checkBean;
        }
        return phonesCheck;
    }

    /**
     * Maps each send bean to a MyTypeBean holding its platform name and phone; sendBeans must not
     * be null.
     */
    public static List<MyTypeBean> toTypeBeans(List<PutSendBean> sendBeans) {
        List<MyTypeBean> typeBeans = new ArrayList<>();
        for (PutSendBean bean : sendBeans) {
            typeBeans.add(new MyTypeBean()
                    .setName(bean.getPlatformName())
                    .setPhone(bean.getPhone()));
        }
        return typeBeans;
    }

    /**
     * Skips items whose phone or mail for the chosen mode is blank, and items whose object is
     * neither a firm nor a contact. The rest are expanded through firmSends or contactSends, so
     * with nextAny each item adds at most one bean.
     */
    public static List<PutSendBean> collectSends(List<MyTypeBean> selectList, boolean isPhone, boolean nextAny) {
        List<PutSendBean> sendBeans = new ArrayList<>();

        for (MyTypeBean typeBean : selectList) {
            if (!StringUtils.isBlank(typeBean.getPhoneOrMail(isPhone))) {
                if (typeBean.getObject() instanceof ClientFirmBean) {
                    sendBeans.addAll(firmSends((ClientFirmBean) typeBean.getObject(), isPhone, nextAny));
                } else if (typeBean.getObject() instanceof ClientContactBean) {
                    sendBeans.addAll(contactSends((ClientContactBean) typeBean.getObject(), isPhone, nextAny));
                }
            }
        }
        return sendBeans;
    }
}
