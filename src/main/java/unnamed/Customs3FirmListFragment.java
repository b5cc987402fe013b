/*
 * Loads one statistic section of a customs v3 company as a paged list of rows. initView takes the
 * company, section index and import side from activityBean, and it builds the adapter before
 * super.initView runs. initRequest picks the endpoint and response key from the section index.
 * prepareParams adds the company, the side and offset paging to each request. onDataLoaded turns
 * each page into rows through toItems and appends them.
 */
package unnamed;

import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmCountryBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmHsCodeBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmInfoBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmPartnerBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmPortBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmProductBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs3.Customs3FirmDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看全部 (customs 3.0): the whole list behind one data section of Customs3FirmDetailsActivity for
 * one company and side, page by page. The LastActivityBean carries the company (bean), the section
 * index (i: 0 partners, 1 HS codes, 2 products, 3 areas, 4 ports, as dataTabTitles) and the side
 * (b: true import). Rows are built as the details page builds its three-row summary.
 */
public class Customs3FirmListFragment extends ListFragment<MyTypeBean> {
    /**
     * Indexed by tabIndex, so this order must match the branches in toItems: 0 partners, 1 HS
     * codes, 2 products, 3 areas, 4 ports.
     */
    public static final String[] URLS = {ApiUrls.customsV3CompanyTradePartnerList, ApiUrls.customsV3CompanyHscodeList,
            ApiUrls.customsV3CompanyProductCountList, ApiUrls.customsV3CompanyTradeAreaList, ApiUrls.customsV3CompanyPortList};

    /**
     * Stays null when the bean is not a CompanyBean. In that case no adapter is built here and
     * companyId is sent as null.
     */
    public Customs3FirmInfoBean.CompanyBean company;
    public int tabIndex;
    public boolean isImport;

    @Override
    public void initView() {
        if (activityBean != null) {
            if (activityBean.getBean() instanceof Customs3FirmInfoBean.CompanyBean) {
                company = (Customs3FirmInfoBean.CompanyBean) activityBean.getBean();
            }
            tabIndex = activityBean.getI();
            isImport = activityBean.isB();
        }
        if (company != null) {
            // Built only when a company was found, because the adapter needs the company and its
            // type.
            adapter = new CustomsTradeTypeAdapter(getContext(), dataList, tabIndex, company, company.getCompanyType());
        }
        super.initView();
    }

    @Override
    public void initRequest() {
        // An index outside 0..4 leaves url null instead of throwing.
        url = tabIndex >= 0 && tabIndex < URLS.length ? URLS[tabIndex] : null;
        // The product section returns its rows under a different key from the other four sections.
        listKey = tabIndex == 2 ? "productCountList" : "data_list";
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        params.put("companyId", company == null ? null : company.getCompanyId());
        // The side is sent as companyType: 1 for import, 2 for export.
        params.put("companyType", isImport ? 1 : 2);
        // start is an offset and pageNo counts from 1. For example, page 3 with pageSize 20 sends
        // start 40 and limit 20.
        params.put("start", (pageNo - 1) * pageSize);
        params.put("limit", pageSize);
        // Only the area section adds the date range, through the details activity's shared helper.
        if (tabIndex == 3) {
            Customs3FirmDetailsActivity.putDateRange(params);
        }
    }

    @Override
    public void onDataLoaded(HttpReturnBean returnBean) {
        // A failed response shows a toast and appends nothing, so rows already loaded stay as they
        // were.
        if (!returnBean.isDataOk()) {
            ToastUtils.showHttpError(returnBean);
            return;
        }
        appendData(toItems(returnBean));
        // This checks the whole list, not just this page, so an empty later page does not trigger
        // the empty state.
        if (dataList.isEmpty()) {
            onEmptyResult();
        }
    }

    /** One row per entry: count and percent as text and text2, the name, the entry as object. */
    public final List<MyTypeBean> toItems(HttpReturnBean returnBean) {
        List<MyTypeBean> items = new ArrayList<>();
        if (tabIndex == 0) {
            for (Customs3FirmPartnerBean b : returnBean.getList(Customs3FirmPartnerBean.class)) {
                items.add(new MyTypeBean(b.getTradeCount(), b.getTradePercent() + "%").setName(b.getName()).setObject(b));
            }
        } else if (tabIndex == 1) {
            for (Customs3FirmHsCodeBean b : returnBean.getList(Customs3FirmHsCodeBean.class)) {
                items.add(new MyTypeBean(b.getTradeCount(), b.getTradePercent() + "%").setName(b.getName()).setObject(b));
            }
        } else if (tabIndex == 2) {
            for (Customs3FirmProductBean b : returnBean.getList(Customs3FirmProductBean.class)) {
                items.add(new MyTypeBean(b.getTradeCount(), b.getTradePercent() + "%").setName(b.getName()).setObject(b));
            }
        } else if (tabIndex == 3) {
            for (Customs3FirmCountryBean b : returnBean.getList(Customs3FirmCountryBean.class)) {
                // Area rows also carry the icon as their id. The other sections leave id unset.
                items.add(new MyTypeBean(b.getTradeCount(), b.getTradePercent() + "%").setName(b.getName()).setObject(b).setId(b.getIcon()));
            }
        } else {
            // Index 4, and any other index, is read as ports.
            for (Customs3FirmPortBean b : returnBean.getList(Customs3FirmPortBean.class)) {
                items.add(new MyTypeBean(b.getTradeCount(), b.getTradePercent() + "%").setName(b.getName()).setObject(b));
            }
        }
        return items;
    }
}
