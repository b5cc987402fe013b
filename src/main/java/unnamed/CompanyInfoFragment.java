/*
 * Shows one company's details and its social media links. initView reads the CompanySearchBean
 * from the "keyBean" argument, fills the text fields through bindCompany and attaches a horizontal
 * list whose adapter holds the same socialItems list. loadData then posts a request for social
 * data, and the reply goes to bindSocial; on failure an empty SocialBean is passed instead.
 * bindSocial rebuilds socialItems in place and refreshes the adapter. loadSocialInfo reads
 * companyBean, so initView must run first.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks.HttpCallback;
import com.ralrevex.view.UnfoldTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SocialBean;
import com.xs.cross.telsato.bean.home.search.firm.CompanySearchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;
import com.telsato.tools.Callbacks;

@Deprecated
public class CompanyInfoFragment extends BaseFragment {


    /**
     * Shared by reference with socialAdapter, so it must be changed in place and not replaced, or
     * the adapter keeps showing the old list.
     */
    public List<MyTypeBean> socialItems = new ArrayList<>();
    public SocialBean socialBean;
    public CompanySearchBean companyBean;
    public RecyclerView socialRecyclerView;
    public SocialIconAdapter2 socialAdapter;
    public UnfoldTextView introduceView;//公司简介

    @Override
    public void initView() {
        loadCount = 37;
        introduceView = (UnfoldTextView) findView(R.id.tv_content);
        socialRecyclerView = (RecyclerView) findView(R.id.rv_social);
        socialRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // loadCount is assigned above before the adapter is built, because its value is passed
        // into the adapter's constructor.
        socialAdapter = new SocialIconAdapter2(getContext(), socialItems, loadCount);
        socialRecyclerView.setAdapter(socialAdapter);
        RecyclerUtil.addSpaceDecoration(socialRecyclerView, 12, R.color.transparent, 0, 0);

        // getArguments must be non-null and hold a CompanySearchBean under "keyBean", otherwise
        // this line throws.
        companyBean = (CompanySearchBean) getArguments().getSerializable("keyBean");
        bindCompany(companyBean);

        View ll2 = findView(R.id.ll2);
    }


    //加载社媒信息
    public final void loadSocialInfo() {
        String url = ApiUrls.spriderSocial;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("placeId", companyBean.getPlaceId());
        bean.put("name", companyBean.getName());
        bean.put("website", companyBean.getWebsite());

        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(SocialBean.class);
        // The loading bar is hidden on both outcomes. A failed request still binds an empty
        // SocialBean, so the icon row is rebuilt rather than left stale.
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean r) {
                CompanyInfoFragment.this.findView(R.id.load_bar).setVisibility(View.GONE);
                if (r.isDataOk()) {
                    socialBean = (SocialBean) r.getObjectBean();
                } else {
                    socialBean = new SocialBean();
                }
                bindSocial(socialBean);
            }
        }));
    }

    //绑定社媒信息
    public void bindSocial(SocialBean socialBean) {
        // A null bean leaves the previous items untouched. Otherwise the list ends up with exactly
        // five entries in this fixed order, whatever the URLs hold.
        if (socialBean == null) return;
        socialItems.clear();

        socialItems.add(SocialIconAdapter2.createItem("fbUrl", socialBean.getFbUrl()));
        socialItems.add(SocialIconAdapter2.createItem("ttUrl", socialBean.getTtUrl()));
        socialItems.add(SocialIconAdapter2.createItem("liUrl", socialBean.getLiUrl()));
        socialItems.add(SocialIconAdapter2.createItem("isUrl", socialBean.getIsUrl()));
        socialItems.add(SocialIconAdapter2.createItem("ytUrl", socialBean.getYtUrl()));

        socialAdapter.refresh();
    }


    //绑定公司信息
    public void bindCompany(CompanySearchBean bean) {
        TextView tv_phone = findView(R.id.website);
        setTextOrDashById(R.id.register_date, bean.getRegisterDate());
        setTextOrDashById(R.id.employees, bean.getEmployees());
        setTextOrDashById(R.id.mvalue, bean.getMvalue() + "（美元）");
        setTextOrDashById(R.id.phone, bean.getPhone());
        setTextOrDashById(R.id.email, bean.getEmail());
        setTextOrDashById(R.id.website, bean.getWebsite());
        introduceView.setUnfoldText(bean.getIntroduce());

        // Each of the three fields gets its own numeric type code, together with the same
        // loadCount.
        CommonUtils.bindRightsClick(getContext(), findView(R.id.phone), 1, loadCount);
        CommonUtils.bindRightsClick(getContext(), findView(R.id.email), 2, loadCount);
        CommonUtils.bindRightsClick(getContext(), tv_phone, 3, loadCount);

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_company_info;
    }

    @Override
    public void loadData() {
        loadSocialInfo();
    }
}
