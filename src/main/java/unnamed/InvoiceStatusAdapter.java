/*
 * Draws each invoice progress step by comparing its position with a current step derived from
 * detailBean's status. setDetailBean must be called and the list refreshed before the colours
 * follow the real status. Until then, status 0 is assumed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.InvoiceDetailBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Invoice progress steps: title (text) and description (text2). Steps up to the current status
 * are drawn in the theme colour. While the invoice waits for or is in issuing (status 0 or 1),
 * the second step offers a link that runs authCallback (WeChat authorization).
 */
public class InvoiceStatusAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    public InvoiceDetailBean detailBean;
    public Runnable authCallback;

    public InvoiceStatusAdapter(Context context, List<MyTypeBean> list, Runnable authCallback) {
        super(context, list, R.layout.item_invoice_status);
        this.authCallback = authCallback;
    }

    public void setDetailBean(InvoiceDetailBean detailBean) {
        this.detailBean = detailBean;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        // With no detail yet, the status counts as 0 (waiting).
        int status = detailBean != null ? detailBean.getInvoiceStatus() : 0;
        // 0 waiting and 1 issuing stop at the second step; 2 issued and 3 failed reach the last.
        int currentStep = status >= 2 ? getItemCount() - 1 : 1;
        // For example, with four steps and status 2, currentStep is 3 and all four rows are
        // coloured; with status 1, only positions 0 and 1 are.
        boolean reached = position <= currentStep;
        TextView title = holder.getView(R.id.tv_title);
        title.setText(item.getText());
        title.setTextColor(CommonUtils.getColor2(reached ? R.color.my_theme_color : R.color.textColor_999999));
        holder.setText(R.id.tv_desc, item.getText2());
        holder.getView(R.id.view_dot).setBackgroundColor(CommonUtils.getColor2(reached ? R.color.my_theme_color : R.color.color_D8D8D8));
        TextView link = holder.getView(R.id.tv_link);
        // The link appears only on the second row, and only before the invoice is issued or fails.
        boolean showLink = position == 1 && (status == 0 || status == 1);
        link.setVisibility(showLink ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, even when the link is hidden; authCallback is checked
        // for null at tap time.
        link.setOnClickListener(v -> {
            if (authCallback != null) {
                authCallback.run();
            }
        });
    }
}
