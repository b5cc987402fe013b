/*
 * Shows a list of e-mail domains found for a keyword taken from the screen's activity bean, with
 * refresh and load-more turned off. loadData picks the endpoint from the isV3 flag, fills the
 * request parameters and starts a refresh. onDataLoaded folds the returned e-mail records into
 * dataList, one entry per domain, and shows the empty state when the list stays empty. Tapping the
 * domain text opens it through DialogHelper.openRightsUrl, and tapping the row runs an API cost
 * check before it opens a detail screen for that entry.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.DomainV2Bean;
import com.xs.cross.telsato.bean.home.search.customs2.EmailDomainBean;
import com.xs.cross.telsato.bean.home.search.social.OnlineSocialBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.OneFragmentActivityCustoms2;

import java.util.List;

public class EmailDomainFragment extends ListFragment<EmailDomainBean> {
    public String searchKeyword;
    public boolean useV3Api;

    @Override
    public int getLayoutId() {
        return R.layout.base_list;
    }

    @Override
    public void initView() {
        // These are set before super.initView() so that the base initialisation runs with refresh
        // and load-more already off.
        refreshAllowed = false;
        enableLoadMore = false;
        super.initView();
        setDividerColor(10);
        setContainerColor(R.color.color_f9f9f9);
        // Without an activity bean, searchKeyword stays null and the v2 endpoint is used.
        if (activityBean != null) {
            searchKeyword = activityBean.getS();
            useV3Api = activityBean.getMapB("isV3");
        }
    }

    @Override
    public void loadData() {
        String url;
        // The flag only changes the URL; the parameters and the response handling below are the
        // same for both endpoints.
        if (useV3Api) {
            url = ApiUrls.customsV3EmailSearch;
        } else {
            url = ApiUrls.wmbEmailDomainV2;
        }
        this.url = url;
        listKey = "data";
        params.put("keyword", searchKeyword);
        params.put("is_senior", 0);
        params.put("search_type", 1);
        dataType = new TypeToken<List<EmailDomainBean>>(){}.getType();
        showLoading();
        refresh();
    }

    @Override
    public void onDataLoaded(HttpReturnBean returnBean) {
        DomainV2Bean domainV2Bean = returnBean.getBean(DomainV2Bean.class);
        // A null bean is replaced with a new one so that the status check below cannot throw.
        if (domainV2Bean == null) {
            domainV2Bean = new DomainV2Bean();
        }
        // On success the e-mails are merged into dataList; otherwise reload() is called and the
        // list is left unchanged.
        if (domainV2Bean.getStatus()) {
            dismissDialog();
            if (domainV2Bean.getEmail() != null) {
                for (OnlineSocialBean socialBean : domainV2Bean.getEmail()) {
                    mergeEmailBean(socialBean);
                }
            }
            // The check runs after merging, so a response with a missing or empty e-mail list
            // leaves an empty list and shows the empty state.
            if (dataList.isEmpty()) {
                onEmptyResult();
            }
        } else {
            reload();
        }
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_email_domain;
    }

    @Override
    public void convertItem(ViewHolder2 holder, EmailDomainBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getTitle());
        holder.setText(R.id.tv_domain, bean.getDomain());
        // The domain text gets its own listener, separate from the whole-row listener set below.
        holder.getView(R.id.tv_domain).setOnClickListener(v -> onDomainClick(bean, v));
        updateTopDivider(holder, position);
        updateBottomDivider(holder, position);

        ImageView imageView = (ImageView) holder.getView(R.id.img_domain_icon);
        ImageLoader.loadUrl(getContext(), bean.getDomain_icon(), imageView, R.mipmap.ic_source_goodle);
        holder.setOnClickListener(R.id.ll_item_all, v -> onItemClick(bean, v));
    }

    /**
     * Adds the e-mails to the entry with the same domain, or appends a new entry.
     */
    public void mergeEmailBean(OnlineSocialBean socialBean) {
        // Linear search by exact domain match; the first match takes the e-mails. Example: two
        // records for the same domain produce one entry that holds both e-mail lists, with its
        // title and icon taken from the first record.
        for (EmailDomainBean emailBean : dataList) {
            if (StringUtils.equalsExact(emailBean.getDomain(), socialBean.getDomain())) {
                emailBean.addEmailList(socialBean.email);
                return;
            }
        }
        // Only a new entry copies title, domain and icon; records merged into an existing entry
        // add just their e-mails.
        EmailDomainBean emailBean = new EmailDomainBean();
        emailBean.addEmailList(socialBean.email);
        emailBean.setTitle(socialBean.getTitle());
        emailBean.setDomain(socialBean.getDomain());
        emailBean.setDomain_icon(socialBean.getDomain_icon());
        dataList.add(emailBean);
    }

    private void onDomainClick(EmailDomainBean bean, View view) {
        DialogHelper.openRightsUrl(getContext(), new LDialogBean()
                .setUrl(bean.getDomain())
                .setRightsType(41));
    }

    private void onItemClick(EmailDomainBean bean, View view) {
        // The detail screen opens from the checkApiCost callback, which passes the login state.
        AccountUtils.checkApiCost(4, getContext(), "", isLogged -> {
            openDomainDetail(bean, isLogged);
        });
    }

    /**
     * Builds a LastActivityBean that names EmailSearchFragment as the content class and carries
     * the clicked entry, then starts OneFragmentActivityCustoms2 with it.
     */
    private void openDomainDetail(EmailDomainBean bean, boolean isLogged) {
        LastActivityBean activityBean = new LastActivityBean();
        activityBean.setTitle(ResUtils.getStringById(R.string.title_intelligent_mail_search_list));
        activityBean.setcName(EmailSearchFragment.class);
        ActivityNavigator.startActivityWithBean(getContext(), OneFragmentActivityCustoms2.class, activityBean.setBean(bean));
    }
}
