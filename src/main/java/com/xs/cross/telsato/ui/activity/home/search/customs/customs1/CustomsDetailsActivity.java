/*
 * Displays one customs shipment record that arrives as the activity's extra. initView takes the
 * CustomsSearchBean from the extra and passes it to bindDetails, which writes its bill numbers,
 * parties, amounts, countries, ports and vessel data into the layout's views by id. Along the way,
 * fillCompanies builds supplier and buyer CustomsCompanyBean objects from the same record. The
 * click listeners on the two party names later pass these to CustomsFirmDetailsActivity. The
 * product description sits in a collapsible text view whose listener scrolls the page back to the
 * product block.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs1;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.ralrevex.view.UnfoldTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.CustomsSearchBean;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.Serializable;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.CommonUtils;
import unnamed.BaseRecyclerAdapter;

@Deprecated
public class CustomsDetailsActivity extends BaseActivity {
    /**
     * Null until initView finds a CustomsSearchBean in the extra, and stays null otherwise.
     */
    public CustomsSearchBean searchBean;
    public RecyclerView       recyclerView;
    public BaseRecyclerAdapter        listAdapter;
    public NestedScrollView   scrollView;

    /**
     * Built by fillCompanies and read by the name click listeners at click time, not when the
     * listeners are attached.
     */
    public CustomsCompanyBean supplierCompany;
    public CustomsCompanyBean buyerCompany;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_details;
    }

    @Override
    public void initView() {
        // Set before bindDetails runs, because bindDetails passes this value to both copy
        // bindings.
        retryCount = 36;
        setTitleAndRefresh("运单详情");
        Serializable beanExtra1 = getBeanExtra();
        // If the extra has any other type, or there is no extra, searchBean stays null and
        // bindDetails returns without touching the layout.
        if (beanExtra1 instanceof CustomsSearchBean) {
            searchBean = (CustomsSearchBean) beanExtra1;
        }
        bindDetails(searchBean);
    }

    /**
     * 假数据
     *
     * @param myTypeBeans data
     */
    public final void addSampleItems(List<MyTypeBean> myTypeBeans) {
        myTypeBeans.add(new MyTypeBean("Voyage Number", "China (WuHan)"));
        myTypeBeans.add(new MyTypeBean("Estimated Date", "20220519"));
        myTypeBeans.add(new MyTypeBean("Loading Place", "Teno Cl"));
        myTypeBeans.add(new MyTypeBean("In Bond Entry Type", "Immediate Transportation ( IT )"));
        myTypeBeans.add(new MyTypeBean("Notify Party Address", "12 EXAMPLE STREET : JANE ROE : 000-000"));
    }

    @Override
    public void loadData() {}


    /**
     * Copies the record's supplier and buyer columns into two fresh beans, replacing any built
     * earlier. The supplier gets the origin country and the buyer gets the destination country.
     */
    public void fillCompanies(CustomsSearchBean csb) {
        String comId = csb.getSupplierId();

        supplierCompany = new CustomsCompanyBean();
        supplierCompany.setId(comId);
        supplierCompany.setName(csb.getSupplierT());
        supplierCompany.setAddress(csb.getSupplierAddr());
        supplierCompany.setPhone(csb.getSupplierPhone());
        supplierCompany.setEmail(csb.getSupplierEmail());
        supplierCompany.setCountry(csb.getOrigCountry());

        String comId1 = csb.getBuyerId();

        buyerCompany = new CustomsCompanyBean();
        buyerCompany.setId(comId1);
        buyerCompany.setName(csb.getBuyerT());
        buyerCompany.setAddress(csb.getBuyerAddr());
        buyerCompany.setPhone(csb.getBuyerPhone());
        buyerCompany.setEmail(csb.getBuyerEmail());
        buyerCompany.setCountry(csb.getDestCountry());

    }

    public final void bindDetails(CustomsSearchBean bean) {
        if (bean == null) {return;}
        setTextOrDashById(R.id.masterBillNo, bean.masterBillNo);
        setTextOrDashById(R.id.subBillNo, bean.subBillNo);
        setTextOrDashById(R.id.dataSource, bean.dataSource);
        setTextOrDashById(R.id.date, bean.date);


        setTextOrDashById(R.id.supplierT, bean.supplierT);
        setTextOrDashById(R.id.buyerT, bean.buyerT);
        // Each copy view is bound to the same party name that is shown in supplierT or buyerT just
        // above.
        CommonUtils.bindActionClick(getContext(), findViewById(R.id.view_copy1), bean.supplierT, retryCount);
        CommonUtils.bindActionClick(getContext(), findViewById(R.id.view_copy2), bean.buyerT, retryCount);

        // Must run before either listener below can fire, since the listeners send supplierCompany
        // and buyerCompany rather than the raw record.
        fillCompanies(bean);
        setClickListener(R.id.supplierT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openActivityWithSerializable(getContext(), CustomsFirmDetailsActivity.class, supplierCompany);
            }
        });
        setClickListener(R.id.buyerT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openActivityWithSerializable(getContext(), CustomsFirmDetailsActivity.class, buyerCompany);
            }
        });

        setTextOrDashById(R.id.quantity, bean.quantity);
        // The unit is appended directly to the value, so a weight of 1200 shows as 1200kg.
        setTextOrDashById(R.id.weight, bean.weight + "kg");
        UnfoldTextView textView = findViewById(R.id.prodDesc);
        // The description shows at most three lines until it is unfolded.
        textView.collapsedLineCount = 3;
        textView.setUnfoldText(bean.getProdDesc());
        scrollView = findViewById(R.id.n_scroll_view);
        View productInfo = findViewById(R.id.ll_product_info);
        // When called with false, the listener scrolls the scroll view to the product info block's
        // top offset. When called with true, it leaves the scroll position alone.
        textView.expandListener = new Callbacks.BooleanCallback() {
            @Override
            public void accept(boolean bool) {
                if (!bool) {scrollView.scrollTo(0, productInfo.getTop());}
            }
        };

        setTextOrDashById(R.id.origCountry, bean.origCountry);
        setTextOrDashById(R.id.destCountry, bean.destCountry);
        setTextOrDashById(R.id.origPort, bean.origPort);
        setTextOrDashById(R.id.destPort, bean.destPort);
        setTextOrDashById(R.id.vesselName, bean.vesselName);
        setTextOrDashById(R.id.carrierName, bean.carrierName);
        setTextOrDashById(R.id.transType, bean.transType);
        setTextOrDashById(R.id.containerNo, bean.containerNo);
    }

}
