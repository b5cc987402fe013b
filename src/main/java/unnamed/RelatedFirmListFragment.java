/*
 * Lists the firms behind one trade cell. initRequest picks the buyer or seller endpoint from
 * activityBean's type. prepareParams then sends the cell's filter map plus offset paging. Each row
 * shows the firm's name, trade count, country flag, scope, address and a contact badge. Tapping a
 * row opens the firm's details with a detail type derived from this list's type.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmListBean;

import java.util.List;

/**
 * Firms related to one trade cell (opened from the buyer/seller count of a trade table): type 0
 * lists the buyers, type 1 the sellers, filtered by the cell's request map.
 */
public class RelatedFirmListFragment extends ListFragment<Customs2FirmListBean> {
    public int type;

    @Override
    public void initRequest() {
        if (activityBean != null) {
            // Without activityBean, type stays 0 and the buyer list is requested.
            type = activityBean.getType();
        }
        listKey = "counts";
        url = type == 0 ? ApiUrls.wmbTradeCompanyBuyer : ApiUrls.wmbTradeCompanySeller;
        dataType = new TypeToken<List<Customs2FirmListBean>>() {
        }.getType();
    }

    @Override
    public void prepareParams() {
        if (activityBean != null) {
            params.putAll(activityBean.getMap());
        }
        // The trade company lists page by offset, as in Customs2FirmListFragment.
        putParamIfNotNull("start", (pageNo - 1) * pageSize);
        // With pageNo 3 and pageSize 20, start is 40 and limit is 20, so pages begin at offsets 0,
        // 20 and 40.
        putParamIfNotNull("limit", pageSize);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_customs2_firm;
    }

    @Override
    public void convertItem(ViewHolder2 holder, Customs2FirmListBean firm, int position) {
        holder.setText(R.id.tv_name, StringUtils.titleCase(firm.getName()));
        holder.setText(R.id.tv_tradeCount, BaseFragment.formatString(R.string.company_deal_n_num, CommonUtils.formatValue(firm.getTradeCount())));
        ImageLoader.loadImage(getContext(), firm.getCountryIcon(), (ImageView) holder.getView(R.id.img_national), R.mipmap.ic_national2, R.mipmap.ic_national2);
        holder.setTextOrGone(R.id.tv_scope, firm.getScope());
        holder.setTextOrGone(R.id.tv_addressDetail, firm.getAddress());
        // The contact badge is set to GONE rather than INVISIBLE, so rows without a contact way
        // take no space for it.
        holder.getView(R.id.rtv_has_contact_way).setVisibility(firm.isHasContactWay() ? View.VISIBLE : View.GONE);
        // Buyers open their details with type 2 and sellers with type 1, as in TradeListFragment.
        holder.getItemView().setOnClickListener(v -> ActivityNavigator.openCustoms2FirmDetails(getContext(), firm.getId(), type == 0 ? 2 : 1));
    }
}
