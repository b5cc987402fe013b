/*
 * initView labels the page with activityBean's index and shows "Page 0" when activityBean is null;
 * loadData does nothing.
 */
package unnamed;

import android.widget.TextView;

import com.xs.cross.telsato.R;

/**
 * One page of the test tab screen (Test1Activity): shows which page it is, from the index in its
 * LastActivityBean argument.
 */
public class TabContentFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.item_base_list_text;
    }

    @Override
    public void initView() {
        TextView textView = findView(R.id.tv_text);
        textView.setText("Page " + (activityBean == null ? 0 : activityBean.getIndex()));
    }

    @Override
    public void loadData() {
    }
}
