/*
 * List screen that loads the product type names under a parent id with one POST request and shows
 * each name as a row, together with a highlighted count. Refresh and load-more are switched off,
 * so the single request in loadData fills the whole list. Each response replaces the rows; on
 * failure the list stays empty and an HTTP error toast is shown.
 */
package unnamed;

import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;
import com.telsato.tools.Callbacks;

public class ProductTypeListFragment extends ListFragment<MyTypeBean> {
    public TextView sizeText;
    public String parentId;

    @Override
    public void initView() {
        refreshAllowed = false;
        enableLoadMore = false;
        if (activityBean != null) {
            // Without an activity bean, parentId stays null and is sent as such in the request.
            parentId = activityBean.getId();
        }
        super.initView();
        sizeText = (TextView) findView(R.id.tv_list_size);
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean item, int position) {
        updateBottomDivider(holder, position);
        holder.setText(R.id.tv_text, item.getText());
    }

    public final void requestTypes() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.depthReqCompanyProduct);
        bean.put("pid", parentId);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<String>>() {
        }.getType());
        bean.setType(2);
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                // The rows are cleared before the result check, so a failed request leaves an
                // empty list rather than the old rows.
                dataList.clear();
                if (httpReturnBean.isDataOk()) {
                    // Read as strings to match the type token set on the request. A null list
                    // leaves the rows empty.
                    List<String> arr = httpReturnBean.getList(String.class);
                    if (arr != null) {
                        for (String str : arr) {
                            dataList.add(new MyTypeBean(str));
                        }
                    }
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
                // The count label is updated on success and failure alike, so it shows 0 after a
                // failure.
                TextViewHelper.setHighlightedLong(sizeText, R.string.list_size_has_n_product, dataList.size());
                adapter.refresh();
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shareholder_info;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_product_info;
    }

    @Override
    public void loadData() {
        requestTypes();
    }
}
