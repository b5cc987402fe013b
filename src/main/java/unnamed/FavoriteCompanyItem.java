/*
 * Binds rows of favorited companies and handles opening their details and removing them from
 * favorites. bindData fills each row from a CompanySearchBean2 and shows a contact line only for
 * source 4. It wires a tap on the row to openCompanyDetails and the swipe menu's right button to
 * toggleFavorite. The source code also indexes the label array that getSourceLabel builds lazily.
 * toggleFavorite posts to the favor endpoint. On success it removes the row at its bound position
 * from dataList, refreshes the adapter and posts a FavorNumBean refresh event.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.firm2.CompanySearchBean2;
import com.xs.cross.telsato.bean.home.search.firm2.FavorNumBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutFavorBean;
import com.xs.cross.telsato.bean.other.put.PutIdsBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.Customs2FirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.fair.CantonFairFirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.firm.CompanyDetailsNewActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.telsato.tools.Callbacks;

@Deprecated
public class FavoriteCompanyItem extends MyFavoriteCompanyFragment implements View.OnClickListener{

    @Override
    public void bindData(ViewHolder2 holder, MyTypeBean myTypeBean, int position) {
        // The cast throws ClassCastException if a row wraps anything other than a
        // CompanySearchBean2, the itemClass set in initView.
        CompanySearchBean2 item = (CompanySearchBean2) myTypeBean.getObject();

        int source = item.getSource();
        RecyclerView rv_industry = holder.getView(R.id.rv_industry);
        CommonUtils.setupAdapterList(getContext(),rv_industry,item.getIndustryList(),null);
        holder.setText(R.id.company_name, StringUtils.capitalizeWordStarts(item.company_name));
        holder.setText(R.id.incorp_date, DateUtils.nullIfZero(DateUtils.formatDate(item.incorp_date)));
        holder.setText(R.id.employee,item.employee);
        holder.setText(R.id.revenue_usd,item.revenue_usd);
        item.setHeadName(holder.getView(R.id.rll_head_name),holder.getView(R.id.tv_head_name));

        TextViewHelper.bindCountryHolderForType(holder, myTypeBean, item.getCountry_iso_code(), false);
        //联系方式的展示
        View rll_firm_contact_info = holder.getView(R.id.rll_firm_contact_info);
        // The contact row is hidden first and only source 4 with contact type 1 or 2 turns it back
        // on. This keeps a recycled row from showing an earlier item's contact info.
        rll_firm_contact_info.setVisibility(View.GONE);
        if (source == 4) {
            int contactWayType = item.getContactWayType();
            ImageView img_head = holder.getView(R.id.img_way_type);
            TextView tv_text = holder.getView(R.id.tv_way_type);
            // Type 1 shows the staff contact text with the person icon and person_contact_show.
            // Type 2 shows the company contact with the firm icon. Any other type keeps the row
            // hidden.
            if (contactWayType == 1) {
                rll_firm_contact_info.setVisibility(View.VISIBLE);
                tv_text.setText(R.string.has_staff_contact_way);
                ImageLoader.loadImage(getContext(), R.mipmap.ic_search_firm_has_person, img_head);
                holder.setText(R.id.person_contact_show, item.person_contact_show);
            } else if (contactWayType == 2) {
                rll_firm_contact_info.setVisibility(View.VISIBLE);
                tv_text.setText(R.string.has_company_contact_way);
                ImageLoader.loadImage(getContext(), R.mipmap.ic_search_firm_has_firm, img_head);
                holder.setText(R.id.person_contact_show,item.getCompanyContact());
            } else {
                rll_firm_contact_info.setVisibility(View.GONE);
            }
        }
        //收藏时间
        setTextOrEmpty((TextView) holder.getView(R.id.tv_time), DateUtils.formatDate(item.getFavor_time()) + "｜" + getSourceLabel(source));

        //详情
        holder.setOnClickListener(R.id.content_view, view -> openCompanyDetails(source, item, view));

        //侧滑删除键
        SwipeMenuLayout swipe_menu = holder.getView(R.id.swipe_menu);
        // Closing the menu on bind stops a recycled row from appearing already swiped open.
        swipe_menu.smoothCloseMenu();
        swipe_menu.setSwipeEnable(true);
        holder.getView(R.id.right_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing 0 for favorite removes the company from favorites and shows the
                // Unbookmark toast. The position is the one captured when this row was bound.
                toggleFavorite(item, position, 0);
            }
        });
    }

    public String[] sourceLabels;

    /**
     * Labels are read from string resources once, on the first call. Indexes 0 and 1 both hold the
     * search_firm label, so sources 0 and 1 are labeled alike.
     */
    public String getSourceLabel(int source) {
        if (sourceLabels == null) {
            sourceLabels = new String[]{
                    BaseFragment.getStringById(R.string.search_firm),
                    BaseFragment.getStringById(R.string.search_firm),
                    BaseFragment.getStringById(R.string.type_source_select_customs),
                    BaseFragment.getStringById(R.string.type_source_select_map),
                    BaseFragment.getStringById(R.string.type_source_select_search)
            };
        }

        // An out-of-range source such as 5 or -1 falls back to index 0. Source 5, which
        // openCompanyDetails does handle, is therefore labeled like source 0.
        if (source < 0 || source >= sourceLabels.length) {
            source = 0;
        }

        return sourceLabels[source];
    }
    private void openCompanyDetails(int source, CompanySearchBean2 item, View view) {
        // Each source opens its own details screen: 0 and 1 by company id, 2 the customs screen, 3
        // the map, 4 and 5 by pid. Any other source does nothing.
        if (source == 0 || source == 1) {
            ActivityNavigator.openFirmDetailsById(getContext(), item.getCompany_id()+"", item.getSource());
        } else if (source == 2) {
            LastActivityBean firmDetailsBean = new LastActivityBean();
            firmDetailsBean.setId(item.getPlatform_id());
            // A platform type of exactly "buyer" opens the customs screen with type 2; any other
            // value, null included, uses type 1.
            if ("buyer".equals(item.getPlatform_type())) {
                firmDetailsBean.setType(2);
            } else {
                firmDetailsBean.setType(1);
            }
            ActivityNavigator.startActivityWithBean(getContext(), Customs2FirmDetailsActivity.class, firmDetailsBean);
        } else if (source == 3) {
            ActivityNavigator.openMapDetailsById(getContext(),item.getCompany_id()+"");
        } else if (source == 4) {
            ActivityNavigator.startActivityWithBean(getContext(), CompanyDetailsNewActivity.class, new LastActivityBean().setId(item.getPid()).setBean(item));
        } else if (source == 5) {
            ActivityNavigator.startActivityWithBean(getContext(), CantonFairFirmDetailsActivity.class, new LastActivityBean().setId(item.getPid()));
        }
    }

    /**
     * The favorite value is sent with the company id. A value of 1 shows the collection-success
     * toast and any other value the Unbookmark toast. Either way, a successful response removes
     * the row.
     */
    public final void toggleFavorite(CompanySearchBean2 item, int position, int favorite) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.companyFavor);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        PutIdsBean putIdsBean = new PutIdsBean(new long[]{item.getCompany_id()});
        httpGetBean.setFormBodyArr(putIdsBean);
        PutFavorBean putFavorBean = new PutFavorBean(favorite,
                new long[]{item.getCompany_id()});
        httpGetBean.setFormBodyArr(putFavorBean);

        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    ToastUtils.showResId(favorite == 1 ? R.string.Collection_success : R.string.Unbookmark);
                    // Removal uses the position captured in bindData, then the adapter is
                    // refreshed. A FavorNumBean with refresh set is posted for other listeners.
                    dataList.remove(position);
                    notifyAdapter();
                    CommonUtils.postEvent(new FavorNumBean().setRefresh(true));
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_my_favorite_company;
    }

    @Override
    public void initView() {
        // The list endpoint and the count format are assigned before super.initView() runs, while
        // itemClass is assigned after it.
        url = ApiUrls.depthListFavor;
        listSizeFormatId=R.string.all_collect_n_firm;
        super.initView();
        itemClass = CompanySearchBean2.class;
    }

    @Override
    public void loadData() {
        super.loadData();
    }

}
