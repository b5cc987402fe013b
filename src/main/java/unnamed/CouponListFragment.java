/*
 * Lists the coupons of one status tab and reports the tab's total through the presenter.
 */
package unnamed;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.CouponBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

/**
 * One tab of the coupon screen: the coupons of the status passed in the arguments ("status": 0 to
 * use, 1 used, -1 expired) from /pay/coupon/list. The total is told to the presenter as a
 * MyTypeBean whose type is this tab's index and whose time is the count.
 */
public class CouponListFragment extends ListFragment<CouponBean> {

    @Override
    public void initRequest() {
        url = ApiUrls.payCouponList;
        dataType = typeOf(CouponBean.class);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        if (activityBean != null) {
            // The status comes from the launch arguments; without activityBean the request carries
            // no status.
            putParam("status", activityBean.getMapInt("status"));
        }
    }

    @Override
    public void setResultCount(long total) {
        if (presenter != null) {
            // The inherited index identifies the tab and the total rides in the time field, so tab
            // 1 with 12 coupons sends type 1 and time 12.
            presenter.accept(new MyTypeBean().setType(index).setTime(total));
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_coupon;
    }

    @Override
    public void convertItem(ViewHolder2 holder, CouponBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_money, "¥" + CountFormatter.formatPrice(item.getAmount()));
        holder.setTextOrEmpty(R.id.tv_content, item.getUseDesc());
        // A validTime of zero or less leaves the expiry text empty.
        holder.setText(R.id.tv_time, item.getValidTime() > 0 ? "有效期至 " + DateUtils.formatDate(item.getValidTime()) : "");
    }
}
