/*
 * Shows the invoice history list and opens the detail screen for a tapped row. initView builds a
 * RecyclerListHelper for item_invoice_history, assigns the list endpoint and starts the first
 * load. bindItem fills in each row's time, buyer, type, amount and a colored status label.
 * onRestart refreshes the list again so that status changes made on the detail screen show up on
 * return. loadData stays empty because loading is started from initView.
 */
package com.xs.cross.telsato.ui.activity.my.other.Invoice;

import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.InvoiceHistoryBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.RecyclerListHelper;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.DateUtils;
import unnamed.ViewHolder2;

/**
 * 开票历史列表
 */
public class InvoiceHistoryActivity extends BaseActivity {
    public RecyclerListHelper<InvoiceHistoryBean> invoiceList;

    @Override
    public void initView() {
        setTitleText("开票历史");

        invoiceList = new RecyclerListHelper<InvoiceHistoryBean>(this, R.layout.item_invoice_history) {
            @Override
            public void bindItem(ViewHolder2 v, InvoiceHistoryBean bean, int position) {
                v.setPosition(position);

                // The creation time is shown as yyyy-MM-dd HH:mm.
                v.setText(R.id.tv_time, DateUtils.formatWithPattern(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
                v.setText(R.id.tv_buyerName, bean.getBuyerName());
                // Type 2 shows as an electronic ordinary invoice, and any other value as a special
                // VAT invoice.
                v.setText(R.id.tv_invoiceType, bean.getInvoiceType() == 2 ? "电子普通发票" : "增值税专用发票");
                v.setText(R.id.tv_money, CountFormatter.formatMoney(bean.getTradeAmount()));
                //0待授权 1开票中 2已开票 3开票失败
                int invoiceStatus = bean.getInvoiceStatus();
                TextView status = (TextView) v.getView(R.id.tv_status);
                // Codes 0 to 3 each set a label and color. Any other value leaves the text and
                // color the view already has.
                if (invoiceStatus == 0) {
                    status.setText("待授权");
                    status.setTextColor(CommonUtils.getColor2(R.color.my_theme_color_map));
                } else if (invoiceStatus == 1) {
                    status.setText("开票中");
                    status.setTextColor(CommonUtils.getColor2(R.color.color_ff258dff));
                } else if (invoiceStatus == 2) {
                    status.setText("已开票");
                    status.setTextColor(CommonUtils.getColor2(R.color.textColor_333333));
                } else if (invoiceStatus == 3) {
                    status.setText("开票失败");
                    status.setTextColor(CommonUtils.getColor2(R.color.color_C60000));
                }

                // Tapping anywhere on the row opens the detail screen with only the invoice id,
                // and that screen loads the rest itself.
                v.setOnClickListener(R.id.ll_item_all, v1 -> {
                    openInvoiceDetail(bean, v1);
                });
            }

            private void openInvoiceDetail(InvoiceHistoryBean bean, View view) {
                startActivityWithLastBean(InvoiceDetailActivity.class,
                        new LastActivityBean()
                                .setId(bean.getId())
                );
            }
        };
        invoiceList.setListBackgroundColor(R.color.color_f9f9f9);
        // The endpoint is assigned before the first triggerRefresh call below.
        invoiceList.url = ApiUrls.payInvoiceList;
        invoiceList.triggerRefresh();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_invoice_history;
    }


    @Override
    public void onRestart() {
        super.onRestart();
        //返回页面时刷新列表
        if (invoiceList != null) {
            invoiceList.triggerRefresh();
        }
    }

    @Override
    public void loadData() {

    }


}
