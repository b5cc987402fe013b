/*
 * Lists social links as MyTypeBean rows through SocialItemAdapter. loadData prefers a SocialBean3
 * page bean over one set earlier through bindSocialData, and reports an empty result when neither
 * yields a link.
 */
package unnamed;

import com.xs.cross.telsato.bean.home.search.SocialBean3;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.io.Serializable;

/**
 * A company's social media links, one row each (tapping opens the link). The links come from the
 * SocialBean3 passed as the page bean, or from bindSocialData when the fragment is a tab of the
 * contact dialog; nothing is requested from the network.
 */
public class ContactListFragment extends ListFragment<MyTypeBean> {
    public String companyName;
    public SocialBean3 social;

    /** Shows the links of social; empty links are left out. */
    public void bindSocialData(String name, SocialBean3 social) {
        this.companyName = name;
        this.social = social;
        // Clearing first makes each call replace the rows instead of adding to them.
        dataList.clear();
        dataList.addAll(SocialMediaHelper.buildTypeBeansFromSocial3(social, true));
        notifyAdapter();
    }

    @Override
    public void initView() {
        // Pull-to-refresh and load-more are switched off because the whole list arrives at once.
        refreshAllowed = false;
        enableLoadMore = false;
        adapter = new SocialItemAdapter(getContext(), dataList);
        super.initView();
    }

    @Override
    public void loadData() {
        // No activity bean, or a bean of another type, falls back to social.
        Serializable bean = activityBean == null ? null : activityBean.getBean();
        if (bean instanceof SocialBean3) {
            bindSocialData(companyName, (SocialBean3) bean);
        } else if (social != null) {
            bindSocialData(companyName, social);
        }
        if (dataList.isEmpty()) {
            onEmptyResult();
        }
    }
}
