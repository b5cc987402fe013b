/*
 * Shows the paged trade records of a customs search. loadData sets the endpoint and refreshes.
 * Each request body comes from the host activity's filters, with this fragment's search key and
 * paging laid over them. On the first page the total is shown. Each bill is wrapped in a row, and
 * convertItem reads it back from there.
 */
package unnamed;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.CustomsSearchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutCustomsBean;
import com.xs.cross.telsato.ui.activity.home.search.SearchCustomsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易信息: the trade records of a customs search (customsSearchTrade), page by page, with the
 * filters of the host SearchCustomsActivity and the searched product. Each row shows the date,
 * buyer, supplier and goods of one bill; the bill is kept as the row's object.
 */
public class CustomsTradeInfoFragment extends BaseSearchListFragment {

    @Override
    public void loadData() {
        url = ApiUrls.customsSearchTrade;
        refresh();
    }

    @Override
    public void initView() {
        // The theme colour is set before super.initView so the base setup can use it.
        themeColor = R.color.my_theme_color_customs;
        super.initView();
    }

    @Override
    public void onBeforeRequest(HttpGetBean getBean) {
        super.onBeforeRequest(getBean);
        // Falls back to a blank bean when the host is not SearchCustomsActivity or its builder
        // returns null.
        PutCustomsBean body = null;
        if (getActivity() instanceof SearchCustomsActivity) {
            body = ((SearchCustomsActivity) getActivity()).buildSearchBean();
        }
        if (body == null) {
            body = new PutCustomsBean();
        }
        // The fragment's search key replaces any product from the host filters.
        body.prodDesc = searchKey;
        body.pageNo = pageNo;
        body.pageSize = pageSize;
        getBean.setFormBodyArr(body);
    }

    @Override
    public void onDataLoaded(HttpReturnBean returnBean) {
        if (!returnBean.isDataOk()) {
            ToastUtils.showHttpError(returnBean);
            return;
        }
        // The total is set only on the first page, so later pages do not reset the count.
        if (isFirstPage()) {
            setResultCount(syncTotal(returnBean));
        }
        List<MyTypeBean> items = new ArrayList<>();
        for (CustomsSearchBean bean : returnBean.getList(CustomsSearchBean.class)) {
            // A row carries only the bill, and convertItem casts it back.
            items.add(new MyTypeBean().setObject(bean));
        }
        appendData(items);
        // onEmptyResult fires only when the whole list is empty.
        if (dataList.isEmpty()) {
            onEmptyResult();
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_trade_info;
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean item, int position) {
        CustomsSearchBean bean = (CustomsSearchBean) item.getObject();
        holder.setTextOrDash(R.id.tv_time, bean.getDate());
        holder.setTextOrDash(R.id.buyer, bean.getBuyerT());
        holder.setTextOrDash(R.id.seller, bean.getSupplierT());
        holder.setTextOrDash(R.id.tv_describe, bean.getProdDesc());
    }
}
