/*
 * Base for HttpListAdapter lists of MyTypeBean rows, each with a select flag. Subclasses supply
 * the layout and the binding, and getSelectedList collects the ticked rows.
 */
package unnamed;

import android.app.Activity;

import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * HttpListAdapter over MyTypeBean rows that the user can tick; getSelectedList gives the ticked
 * rows in list order.
 */
public abstract class SelectListAdapter extends HttpListAdapter<MyTypeBean> {

    public SelectListAdapter(Activity activity, int layoutId) {
        super(activity, layoutId);
    }

    public List<MyTypeBean> getSelectedList() {
        // A new list is built on each call, so it does not reflect later ticks. An empty dataList
        // gives an empty list.
        List<MyTypeBean> list = new ArrayList<>();
        for (MyTypeBean bean : dataList) {
            if (bean.isSelect()) {
                list.add(bean);
            }
        }
        return list;
    }
}
