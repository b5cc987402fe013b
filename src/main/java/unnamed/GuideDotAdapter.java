/*
 * Adds nothing of its own: the context, the pages and the given dot layout go straight to
 * BaseDotAdapter.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * The first-run guide's page dots (FirstActivity): one dot per guide page.
 */
public class GuideDotAdapter extends BaseDotAdapter<MyTypeBean> {

    public GuideDotAdapter(Context context, List<MyTypeBean> list, int layoutId) {
        super(context, list, layoutId);
    }
}
