/*
 * Paged list for choosing one organisation member, with a synthetic "all" entry at the top. The
 * previous choice arrives as text in the "keyBean" argument. Taps toggle selectedId, and
 * returnSelectedId hands the id back to the hosting BaseActivity as a string.
 */
package unnamed;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.OrgUserBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.Collection;
import java.util.List;

/**
 * 成员选择
 */
public class MemberSelectFragment extends ListFragment<OrgUserBean> {

    public long selectedId = -1;
    @Override
    public void appendData(Collection<? extends OrgUserBean> data) {
        if (data != null) {
            dataList.addAll(data);
            // On the first page the "all" item is inserted at index 0 after the page's rows are
            // added, even when that page is empty. pageNo advances only when rows arrived.
            if (pageNo == 1) {
                dataList.add(0, createAllItem());
            }
            if (!data.isEmpty()) {
                pageNo++;
            } else {
                onEmptyResult();
            }
        } else {
            onEmptyResult();
        }

    }

    @Override
    public void loadData() {
        url = ApiUrls.orgUserList;
        fetchData(new TypeToken<List<OrgUserBean>>(){}.getType());
    }

    @Override
    public void initView() {
        // This runs before super.initView so that selectedId is set before any row is bound. A
        // missing argument or unparsable text leaves selectedId at -1.
        if(getArguments() != null){
            try {
                MyTypeBean keyBean = (MyTypeBean) getArguments().getSerializable("keyBean");
                String text = keyBean.getText();
                selectedId = Long.parseLong(text);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        super.initView();
        setDividerColor(10);
    }

    @Override
    public void convertItem(ViewHolder2 holder, OrgUserBean item, int position) {
        holder.setText(R.id.tv_name, item.getShowName());
        holder.getView(R.id.img).setVisibility(item.getId() == selectedId ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.ll_item_member_select, v -> toggleSelection(item, v));
        holder.getView(R.id.view_divider).setVisibility(position >= dataList.size() -1 ? View.GONE :  View.VISIBLE);
    }

    public final OrgUserBean createAllItem(){
        OrgUserBean bean = new OrgUserBean();
        // Id -1 equals the unselected value of selectedId, so the "all" row shows as checked
        // whenever no member is chosen.
        bean.setId(-1L);
        bean.setName(ResUtils.getStringRes(R.string.all_2));
        return bean;
    }

    private void toggleSelection(OrgUserBean item, View v) {
        // Tapping the selected member resets selectedId to -1, which moves the check mark to the
        // "all" row.
        if(selectedId == item.getId()){
            selectedId = -1;
        }else {
            selectedId = item.getId();
        }
        notifyAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_member_select;
    }

    public long getSelectedId() {
        return selectedId;
    }

    public void returnSelectedId(){
        ((BaseActivity)getActivity()).finishWithString(selectedId+"");
    }
}
