/*
 * Fills ListFragment's request with the benefit-list URL and row type, and adds benefitType when
 * the argument bean is a MyTypeBean. Each BenefitListBean is bound to its phone, amount earned,
 * order amount and time.
 */
package unnamed;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.BenefitListBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

/**
 * The earnings records of one source (/manage/benefit/list). The argument "keyBean" may be a
 * MyTypeBean whose type is the benefit type; without one every record is listed. Each row shows
 * the paying organisation's phone, the amount earned, the order amount and the time.
 */
public class ShareFragment extends ListFragment<BenefitListBean> {

    @Override
    public void initRequest() {
        url = ApiUrls.manageBenefitList;
        dataType = typeOf(BenefitListBean.class);
    }

    @Override
    public void prepareParams() {
        // The base parameters go in first and benefitType is added after them. A missing argument,
        // or one that is not a MyTypeBean, sends no filter.
        super.prepareParams();
        if (getBean() instanceof MyTypeBean) {
            putParam("benefitType", ((MyTypeBean) getBean()).getType());
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_share_earnings;
    }

    @Override
    public void convertItem(ViewHolder2 holder, BenefitListBean item, int position) {
        holder.setTextOrEmpty(R.id.tv_name, item.getPayOrgPhone());
        // The amount earned is shown with a plus sign and the order amount with a yuan sign, both
        // through CountFormatter.formatMoney.
        holder.setText(R.id.tv_money, "+" + CountFormatter.formatMoney(item.getBenefitMoney()));
        holder.setText(R.id.tv_status, "¥" + CountFormatter.formatMoney(item.getPayMoney()));
        holder.setText(R.id.tv_time, DateUtils.formatDateTime(item.getCreateTime()));
    }
}
