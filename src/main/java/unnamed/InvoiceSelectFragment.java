/*
 * Selectable list of payment orders for choosing which ones to invoice. loadData fetches orders
 * from payOrderList with invoiceStatus 0, and each row toggles a select flag on its
 * InvoiceOrderBean. notifyAdapter recounts the selection and the total after every change. The
 * confirm button opens AddInvoiceActivity with the selected ids, and a ListRefreshBBus event keyed
 * "key_AddInvoice" reloads the list. The selection lives only in the beans' flags, so
 * selectedCount is current only after notifyAdapter has run.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.InvoiceOrderBean;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.my.other.Invoice.AddInvoiceActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class InvoiceSelectFragment extends ListFragment<InvoiceOrderBean>{
    public TextView moneyText,selectNumText,totalNumText;
    public ImageView selectAllView;
    public TextView okButton;
    public int selectedIcon=R.mipmap.ic_select1_orange,unselectedIcon=R.mipmap.ic_select0;
    public int selectedCount;
    public View selectNumLayout;

    @Override
    public void loadData() {
        url= ApiUrls.payOrderList;
        dataType=typeOf(InvoiceOrderBean.class);
        refresh();
    }

    @Override
    public void initView() {
        super.initView();
        totalNumText=(TextView) findView(R.id.tv_all_num);
        selectNumLayout=findView(R.id.ll_select_num);
        selectAllView=(ImageView) findView(R.id.img_select_all);
        selectNumText=(TextView) findView(R.id.tv_select_num);
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list does nothing. When every row is already selected, all are cleared;
                // in any other case all are selected, so a partly selected list becomes fully
                // selected.
                if (!dataList.isEmpty()){
                    if (selectedCount ==dataList.size()){
                        for (int i = 0; i< dataList.size(); i++){
                            dataList.get(i).setSelect(false);
                        }
                    }else {
                        for (int i = 0; i< dataList.size(); i++){
                            dataList.get(i).setSelect(true);
                        }
                    }
                    notifyAdapter();
                }
            }
        });
        moneyText=(TextView) findView(R.id.tv_money);
        okButton=(TextView) findView(R.id.tv_button_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids of the selected rows, as strings in list order, are passed to the next
                // screen.
                List<String> ids=new ArrayList<>();
                for (InvoiceOrderBean bean: dataList){
                    if (bean.isSelect()){
                        ids.add(""+bean.getId());
                    }
                }
                openActivity(AddInvoiceActivity.class,new LastActivityBean().setStringList(ids));
            }
        });
        // The button starts disabled; notifyAdapter enables it once at least one order is
        // selected.
        CommonUtils.setEnabledStyle(okButton,false);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        // Adds invoiceStatus 0 on top of the base parameters.
        putParamIfNotNull("invoiceStatus",0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshBBus event){
        // Only refresh events with this key reload the list; other events of this type are
        // ignored.
        if ("key_AddInvoice".equals(event.getKey())) {
            refresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_add_invoice;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_bill_record_select;
    }

    @Override
    public void convertItem(ViewHolder2 holder, InvoiceOrderBean order, int position) {
        updateBottomDivider(holder,position);
        updateBottomDivider(holder,position);
        ImageView selectView= (ImageView) holder.getView(R.id.img_select);
        selectView.setVisibility(View.VISIBLE);
        ImageLoader.loadResourceImage(getContext(),order.isSelect()?selectedIcon:unselectedIcon,selectView);
        holder.setText(R.id.tv_billName,order.getPayName());
        holder.setText(R.id.tv_payAmount,CountFormatter.format(order.getPayAmount()));
        holder.setTime(order.getBuildTime());
        order.getPayStatus();
        TextView statusView= (TextView) holder.getView(R.id.tv_status);
        holder.setOnClickListener(selectView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this order, then notifyAdapter redraws the rows and recomputes the
                // totals.
                order.setSelect(!order.isSelect());
                notifyAdapter();
            }
        });
    }

    @Override
    public void notifyAdapter(){
        super.notifyAdapter();
        // Recomputed from the flags on every call rather than updated step by step, so it stays
        // right after a reload or select-all. For example, two selected orders of 100 and 250 give
        // a count of 2 and an amount of 350.
        selectedCount =0;
        long amount=0;
        for (int i = 0; i< dataList.size(); i++){
            if (dataList.get(i).isSelect()){
                selectedCount++;
                amount+=dataList.get(i).getPayAmount();
            }
        }
        updateSelectionUi();
        totalNumText.setText(String.valueOf(dataList.size()));
        moneyText.setText(CountFormatter.format(amount));
        boolean selectedAny= selectedCount >0;
        TextViewHelper.setViewsVisible(selectedAny,selectNumLayout);
        CommonUtils.setEnabledStyle(okButton,selectedAny);
    }

    public final void updateSelectionUi() {
        String text=""+ selectedCount;
        selectNumText.setText(text);
        // The select-all icon is filled only when every row is selected and there is at least one,
        // so an empty list never shows it as selected.
        ImageLoader.loadResourceImage(getContext(),selectedCount ==dataList.size()&&selectedCount >0?selectedIcon:unselectedIcon,
                selectAllView);
    }
}
