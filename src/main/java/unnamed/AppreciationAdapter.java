/*
 * Binds each benefit row from the AddProfitsBean held as the item's object. When there is none,
 * the row falls back to the item's own text and shows no tip.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.AddProfitsBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/** Value-added benefits of a member option: each item holds an AddProfitsBean (text and tip). */
public class AppreciationAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    /** Price of the benefits, in the unit of the option's amounts. */
    public long addAmount;

    public AppreciationAdapter(Context context, List<MyTypeBean> list) {
        super(context, list, R.layout.item_appreciation);
    }

    public void setAddAmount(long addAmount) {
        this.addAmount = addAmount;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        // The cast expects each item's object to be an AddProfitsBean or null.
        AddProfitsBean bean = (AddProfitsBean) item.getObject();
        holder.setText(R.id.tv_text, bean != null ? bean.getTxt() : item.getText());
        TextView tipText = holder.getView(R.id.tv_tip);
        String tip = bean != null ? bean.getTip() : null;
        // An empty or missing tip hides the tip line. It is shown again when a reused view is
        // bound to an item that has a tip.
        tipText.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        tipText.setText(tip);
    }
}
