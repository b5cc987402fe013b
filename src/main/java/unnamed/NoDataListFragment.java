/*
 * Base for list fragments whose single dataList mixes real rows with placeholder rows marked by
 * MyTypeBean type. notifyAdapter puts in one no-data row when the list is empty. NoDataAdapter
 * then picks each row's layout from itemLayouts and binds it by type, showing the default empty
 * view or one set through setNoDataView. onCreateView reads the company flags, which steer the
 * loading bar and the bottom divider.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;
import com.xs.cross.telsato.ui.activity.home.search.firm.CompanyDetailsNewActivity;

import java.util.List;
import androidx.annotation.Nullable;

/**带无数据显示布局的List布局
 *
 */
public abstract class NoDataListFragment extends BaseSelectSendFragment {
    /**
     * Row type codes, compared with MyTypeBean.getType() and paired with layouts in itemLayouts.
     */
    public static final int TYPE_DATA = 0;
    public static final int TYPE_NO_DATA = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_NO_MORE = 3;
    /**没有数据显示的布局*/
    public int noDataLayoutRes=R.layout.lv_no_data;
    public int noDataId;//记录自定义无数据显示布局的Id
    /**
     * Passed as the height of ll_no_data in showNoData.
     */
    public int noDataBackground= -1;
    public boolean hasNoDataLayout;//是否有显示自定义无数据显示布局
    public boolean isCompany;
    public boolean isCompanyPage;
    public NoDataViewBean noDataView2=new NoDataViewBean();
    public boolean extraFlag;

    /**
     * True only if some row is a real data row. A list holding just placeholders, such as the
     * no-data row from notifyAdapter, counts as empty.
     */
    public boolean hasDataItems(){
        boolean hasData=false;
        if(!dataList.isEmpty()){
            for(int i=0;i<dataList.size();i++){
                if(dataList.get(i).getType()==TYPE_DATA) {
                    hasData=true;
                    break;
                }
            }
        }
        return hasData;
    }

    @Override
    public void initView() {
        // The adapter wraps this same dataList, and it is set before super.initView runs.
        adapter = new NoDataAdapter(getContext(),dataList);
        super.initView();
    }

    /**适配器*/
    public class NoDataAdapter extends BaseDetailAdapter {
        public NoDataAdapter(Context context, List<MyTypeBean> dataList) {
            super(context,dataList, itemLayouts);
        }

        @Override
        public void bindItem(ViewHolder2 viewHolder, MyTypeBean bean , int type, int position) {
            // TYPE_NO_MORE has no case, so that row keeps its layout without binding.
            switch (type){
                case TYPE_NO_DATA:
                    showNoData(viewHolder,bean,position);
                    break;
                case TYPE_LOADING:
                    if(isCompany){
                        viewHolder.getView(R.id.load_bar).setVisibility(View.VISIBLE);
                    }
                    ViewUtils.setSize(viewHolder.getView(R.id.ll_item_all), -1,noDataView2.img_no_dataH);
                    break;
                case TYPE_DATA:
                    bindSelectItem(viewHolder, bean,position);
                    break;
            }
        }
    }

    /**显示无数据的布局*/
    public void showNoData(ViewHolder2 holder,MyTypeBean bean, int position){
        ViewUtils.setSize(holder.getView(R.id.ll_no_data), -1,noDataBackground);
        if(hasNoDataLayout){
            LinearLayout llNoDataAdd=(LinearLayout) holder.getView(R.id.ll_no_data_add);
            llNoDataAdd.setVisibility(View.VISIBLE);
            // The custom view is inflated anew on each bind; clearing the container first keeps a
            // reused holder from stacking copies.
            llNoDataAdd.removeAllViews();
            View noDataView= CommonUtils.inflateView(getContext(),noDataId);
            initNoDataView(noDataView);
            llNoDataAdd.addView(noDataView);
        }else{
            holder.getView(R.id.lv_no_data).setVisibility(View.VISIBLE);
        }
    }

    public void initNoDataView(View view) {
        noDataView2.initNoDataView(view);
        noDataView2.setView();
    }

    /**
     * Switches showNoData to the custom layout. Rows bound before this call keep the default view
     * until they are bound again.
     */
    public void setNoDataView(NoDataViewBean view){
        noDataView2=view;
        this.noDataId=view.lId;
        hasNoDataLayout=true;
    }

    @Override
    public void updateBottomDivider(ViewHolder2 viewHolder, int position) {
        if(isCompanyPage) {
            View lastDivider = viewHolder.getView(R.id.view_divider);
            if (lastDivider != null) {
                // With 10 rows and isNoMoreData() true, positions 8 and 9 show the divider; when
                // it is false, only position 9 does.
                boolean isBottom=position >= dataList.size() - (isNoMoreData() ? 2 : 1);
                lastDivider.setVisibility(isBottom ? View.VISIBLE : View.GONE);
            }
        }else{
            super.updateDivider(viewHolder, position);
        }
    }

    /**
     * Built while this class's fields initialise, so noDataLayoutRes is read once here and later
     * changes to it don't reach the adapter. getItemLayoutId also runs here, before any subclass
     * field initialisers.
     */
    public int[][] itemLayouts={{TYPE_DATA,getItemLayoutId()},
            {TYPE_LOADING,R.layout.item_perch_load},
            {TYPE_NO_MORE,R.layout.item_no_more_data},
            {TYPE_NO_DATA,noDataLayoutRes}};// 注册条目布局

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getBean() instanceof LastActivityBean){
            activityBean=(LastActivityBean) getBean();
            isCompany=activityBean.getMapB("isCompany");
            if(getActivity() instanceof CompanyDetailsNewActivity){
                isCompanyPage=true;
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void notifyAdapter() {
        hasNotified =true;
        // Only a fully empty list gets the no-data row, so a list holding just a loading row stays
        // as it is.
        if (dataList.size()==0) {
            dataList.add(new MyTypeBean(TYPE_NO_DATA));
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        updateSelectCount();
    }

    /**
     * Throws ClassCastException when the host is any other activity.
     */
    public CompanyDetailsNewActivity getCompanyActivity(){
        return (CompanyDetailsNewActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
