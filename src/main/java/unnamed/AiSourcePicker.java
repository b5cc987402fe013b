/*
 * Wraps each AiSourceBean of the chosen mode in a MyTypeBean whose id is the source number and
 * whose object is the bean itself. The list goes to one OptionDialog built in the constructor,
 * which show and dismiss then reuse.
 */
package unnamed;

import android.content.Context;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiSourceBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one AI data source from the sources of the mode (firm or person lists): a bottom list of
 * their names; the picked row (its object the AiSourceBean) goes to onPicked.
 */
public class AiSourcePicker {
    public final OptionDialog dialog;

    public AiSourcePicker(Context context, boolean vipMode, Callbacks.IndexTypeCallback onPicked) {
        List<MyTypeBean> list = new ArrayList<>();
        for (AiSourceBean bean : AiSearchUtils.getAiSourceList(vipMode)) {
            // The id is the source number as a string. show marks the current source by building a
            // bean with the same name and id.
            list.add(new MyTypeBean(bean.getName()).setId(String.valueOf(bean.getSource())).setObject(bean));
        }
        dialog = new OptionDialog(context, new LDialogBean().setTitle(R.string.ai_data_source)
                .setList(list).setSelectMyTypeBean(onPicked));
    }

    /** Shows the sources with current (null when adding) marked. */
    public void show(AiSourceBean current) {
        // A null current leaves no row marked.
        dialog.setSelected(current == null ? null : new MyTypeBean(current.getName()).setId(String.valueOf(current.getSource())));
        dialog.show();
    }

    public void dismiss() {
        dialog.dismissDialog();
    }
}
