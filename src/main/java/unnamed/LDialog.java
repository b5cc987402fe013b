/*
 * Builds a flexbox tag panel and inserts it into a given layout. buildItems uses the bean's own
 * list, or a list derived from the hot industries in ConfigHolder. attachTo creates a new
 * RecyclerView and TypeAdapter on every call and replaces the parent's children with them. The
 * bean's select callback goes to the adapter unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.xs.cross.telsato.bean.home.search.firm2.HotUssicBean;
import com.xs.cross.telsato.bean.home.search.firm2.UssicCodeMapBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel of industry tags shown inside a layout of the page (attachTo): the bean's list, or when
 * it has none the hot industries' codes (Chinese description as text, the UssicCodeMapBean as
 * object). A tap hands the tag's MyTypeBean to the bean's select callback.
 */
public class LDialog {
    public Context context;
    public LDialogBean dialogBean;
    public RecyclerView recyclerView;
    public TypeAdapter adapter;

    public LDialog(Context context, LDialogBean dialogBean) {
        this.context = context;
        this.dialogBean = dialogBean;
    }

    public List<MyTypeBean> buildItems() {
        // An empty but non-null list is used as it is, giving an empty panel instead of the hot
        // industries.
        if (dialogBean.getList() != null) {
            return dialogBean.getList();
        }
        List<MyTypeBean> items = new ArrayList<>();
        for (HotUssicBean hot : ConfigHolder.getInstance().hotUssicList) {
            // Hot groups without a list are skipped.
            if (hot.getList() == null) {
                continue;
            }
            for (UssicCodeMapBean word : hot.getList()) {
                // Codes without a Chinese description are left out, because that text is the tag's
                // label; for example, two groups of three codes, one lacking it, give five tags in
                // group order.
                if (!TextUtils.isEmpty(word.getSic_description_cn())) {
                    items.add(new MyTypeBean(word.getSic_description_cn()).setObject(word));
                }
            }
        }
        return items;
    }

    /** Replaces what parent shows with the tags. */
    public void attachTo(ViewGroup parent) {
        recyclerView = new RecyclerView(context);
        // FlexboxLayoutManager wraps the tags onto new lines as the width fills.
        recyclerView.setLayoutManager(new FlexboxLayoutManager(context));
        adapter = new TypeAdapter(context, buildItems(), dialogBean.getSelect());
        recyclerView.setAdapter(adapter);
        // Removes whatever the parent held, including a panel from an earlier attachTo.
        parent.removeAllViews();
        parent.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
