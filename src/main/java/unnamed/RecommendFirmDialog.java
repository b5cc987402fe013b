/*
 * Dialog that fills 30 MyTypeBean items, built from 0 to 29, and lists them with the
 * firm-recommend row layout in a vertical RecyclerView.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RecommendFirmDialog extends BaseDialogFragment {
    public RecyclerView recyclerView;
    public List<MyTypeBean> items = new ArrayList<>();
    public BaseRecyclerAdapter<MyTypeBean> adapter;

    @Override
    public void initViews() {
        // The items are created before the adapter so it starts with all 30.
        for (int i = 0; i < 30; i++) {
            items.add(new MyTypeBean(i));
        }

        adapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), items, R.layout.item_lin_firm_recommend) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean obj, int code) {
                // items are not bound
            }
        };

        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lin_phone_list;
    }
}
