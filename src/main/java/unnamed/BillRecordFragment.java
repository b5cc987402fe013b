/*
 * Shows billing records for a chosen time range, with paid and spent totals and an invoice button
 * that appears only when the server's invoice configuration allows it. initView binds the views
 * and sets the default range end to the current time. loadData then configures the list request
 * and calls refresh, which this class extends so every list reload also requests the range totals
 * through loadSummary. Picking a range in the date dialog rewrites lastLoadTime and createTime and
 * refreshes again, so the list and the totals always use the same range.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.BillListBean;
import com.xs.cross.telsato.bean.main.my.money.PayBillSumBean;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

public class BillRecordFragment extends ListFragment<BillListBean>{
    public TextView timeText;
    public TextView payAmountText;
    public TextView costAmountText;
    public View bottomLayout;
    public RadiusTextView invoiceButton;

    public DateSelectDialog datePicker;

    @Override
    public void loadData() {
        refreshData();
        // Set before refresh() below, which reloads the list and, through this class's override,
        // the summary totals.
        url = ApiUrls.payBillList;
        dataType = typeOf(BillListBean.class);
        refresh();
        loadInvoiceStatus();
    }

    @Override
    public void initView() {
        super.initView();
        pageSize = 500;

        // Default range end in milliseconds; loadSummary divides it by 1000 before sending it.
        createTime = System.currentTimeMillis();
        timeText =  (TextView) findView(com.xs.cross.telsato.R.id.tv_time);

        payAmountText = (TextView) findView(com.xs.cross.telsato.R.id.payAmount);
        costAmountText = (TextView) findView(com.xs.cross.telsato.R.id.costAmount);

        bottomLayout = findView(com.xs.cross.telsato.R.id.ll_bottom_all);
        // Stays hidden until handleStatusResult sees status "1"; any other status or a failed
        // request leaves the invoice area hidden.
        TextViewHelper.setViewsVisible(false,bottomLayout);

        invoiceButton = (RadiusTextView) findView(R.id.rtv_invoice);
        invoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openFragmentActivitySimple(getContext(), BaseFragment.getStringById(com.xs.cross.telsato.R.string.title_add_invoice), InvoiceSelectFragment.class);
            }
        });

    }

    public final void refreshData() {
    }

    @Override
    public void prepareParams() {
        // Cleared before the base class fills it, so keys from an earlier request do not carry
        // over.
        params.clear();
        super.prepareParams();
        saveParams();
    }

    @Override
    public void convertItem(ViewHolder2 holder, BillListBean data, int position) {
        // A billType above zero gets color_C60000 and a "+" sign; zero or below gets color_099F2F
        // and "-".
        int billType = data.getBillType();
        TextView billAmountTextView = (TextView) holder.getView(R.id.tv_billAmount);
        holder.setText(R.id.tv_billName, data.getBillName());
        String billAmount = formatAmount(billType, data.getBillAmount());
        holder.setText(billAmountTextView, billAmount);
        holder.setText(R.id.tv_payAmount, CountFormatter.formatMoney(data.getPayAmount()));
        billAmountTextView.setTextColor(CommonUtils.getColor2(billType > 0 ? com.xs.cross.telsato.R.color.color_C60000 : R.color.color_099F2F));
        holder.setTime(data.getCreateTime());
    }

    /**
     * A zero amount ignores billType and shows the currency symbol with a literal "0.00" and no
     * sign. Otherwise billType sets the sign and formatMoney supplies the figure, so billType 2
     * with amount 500 gives "+", then the symbol, then formatMoney(500).
     */
    public final String formatAmount(int billType, long billAmount) {
        if (billAmount != 0) {
            String amountPrefix = billType > 0 ? "+" : "-";
            return amountPrefix + BaseFragment.getStringById(R.string.unit_price_symbol) + CountFormatter.formatMoney(billAmount);
        }
        return BaseFragment.getStringById(R.string.unit_price_symbol) + "0.00";
    }

//    拉取当前时间段内的充值消耗
    public final void loadSummary() {
        String url = ApiUrls.payBillSum;
        HttpGetBean httpGetBean = new HttpGetBean(url);

        // Integer division turns milliseconds into seconds and drops any remainder, so 90,500
        // becomes 90.
        httpGetBean.put("startTime", lastLoadTime / 1000);
        httpGetBean.put("endTime", createTime / 1000);
        // No dialog or message is shown, so this background totals request stays silent; only a
        // failure surfaces, as a toast from showHttpError.
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        httpGetBean.setTypeBean(PayBillSumBean.class);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    PayBillSumBean sumBean = (PayBillSumBean) httpReturnBean.getObjectBean();
                    showSummary(sumBean);
                }else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    public final void loadInvoiceStatus() {
        String url = ApiUrls.payInvoiceConfig;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        // Unlike the totals request, this one shows a loading dialog.
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(httpReturnBean -> handleStatusResult(httpReturnBean)));
    }

    public final void showSummary(PayBillSumBean sumBean) {
        // A successful response with a null body leaves the previous totals on screen.
        if (sumBean != null) {
            payAmountText.setText(CountFormatter.formatMoney(sumBean.getPayAmount()));
            costAmountText.setText(CountFormatter.formatMoney(sumBean.getCostAmount()));
        }
    }

    private void handleStatusResult(HttpReturnBean httpReturnBean) {
        if (httpReturnBean.isDataOk()) {
            String status = httpReturnBean.getData();
            // Only the exact string "1" reveals the bottom layout, and nothing here hides it
            // again.
            if ("1".equals(status)) {
                TextViewHelper.setViewsVisible(true, bottomLayout);
            }
        }else {
            ToastUtils.showHttpError(httpReturnBean);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Runs after super.refresh(), so each list reload also fetches matching totals, including
        // the first load and every date change.
        loadSummary();
    }

    public void showDatePicker() {
        // Created once and reused on later calls.
        if (datePicker == null) {
            DateSelectSetBean dateSelectSetBean = new DateSelectSetBean();
            dateSelectSetBean.minTime = DateUtils.parseTimestamp("2020-01-01 00:00:00");
            dateSelectSetBean.maxTime = DateUtils.parseDateOffset(0);
            dateSelectSetBean.isSelectMaxTime = true;
            datePicker = new DateSelectDialog(getContext(), dateSelectSetBean, new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object bean) {
                    // Any other result object is ignored and leaves the range unchanged.
                    if (bean instanceof MyTypeBean){
                        MyTypeBean typeBean = (MyTypeBean) bean;
                        lastLoadTime = typeBean.getStartTime();
                        createTime = typeBean.getEndTime();
                        refreshData();
                        refresh();
                    }
                }
            });
        }
        datePicker.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill_record_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_bill_record_list;
    }
}
