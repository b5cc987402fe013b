/*
 * Shows a bottom dialog of coupons in one of two modes, chosen by which constructor ran: the
 * ActionCallback constructor gives a notice, and the ObjectCallback constructor sets the inherited
 * listener and gives a picker. show wraps each coupon in a MyTypeBean, builds the dialog on the
 * first call and redraws. In the picker, tap keeps at most one row marked. confirm closes the
 * dialog and then calls the mode's callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.CouponBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of coupons: name, what it is for and its amount.
 * Built with an ActionCallback (the main screen) it tells the user about newly received coupons:
 * confirm (and only confirm) runs the callback, which marks them as seen.
 * Built with an ObjectCallback (the member pages) it lets the user pick one: a tap marks a coupon
 * and unmarks the others, and confirm hands the callback a MyTypeBean whose object is the tapped
 * coupon and whose select flag says whether it is still marked.
 */
public class CouponDialog extends DialogController {
    public Callbacks.ActionCallback onSeen;
    public List<MyTypeBean> items = new ArrayList<>();
    public BaseRecyclerAdapter<MyTypeBean> adapter;
    /**
     * tapped is the last row tapped and is reset on every show, so confirming without a tap passes
     * nothing to the listener.
     */
    public MyTypeBean tapped;

    public CouponDialog(Context context, Callbacks.ActionCallback onSeen) {
        super(context);
        this.onSeen = onSeen;
    }

    public CouponDialog(Context context, Callbacks.ObjectCallback listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Picker mode depends only on the inherited listener being set, which the ObjectCallback
     * constructor does and the ActionCallback one does not.
     */
    public boolean isSelectMode() {
        return listener != null;
    }

    /**
     * Builds the dialog on the first call; each call shows list.
     */
    public void show(List<CouponBean> list) {
        items.clear();
        // Both the rows and the last tap are reset, so nothing from an earlier showing carries
        // over.
        tapped = null;
        if (list != null) {
            for (CouponBean coupon : list) {
                items.add(new MyTypeBean(coupon.getName()).setObject(coupon));
            }
        }
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_list);
            ((TextView) findViewById(R.id.tv_dialog_title)).setText(isSelectMode() ? "选择优惠券" : "您有新的优惠券");
            RecyclerView rv = findViewById(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(context));
            adapter = new BaseRecyclerAdapter<MyTypeBean>(context, items, R.layout.item_contact_action) {
                @Override
                public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                    CouponBean coupon = (CouponBean) item.getObject();
                    // The use description goes on a second line only when it is not blank.
                    holder.setText(R.id.tv_text, StringUtils.isBlank(coupon.getUseDesc())
                            ? coupon.getName() : coupon.getName() + "\n" + coupon.getUseDesc());
                    holder.setText(R.id.tv_state, "¥" + CountFormatter.formatPrice(coupon.getAmount()));
                    ImageView mark = holder.getView(R.id.img_select);
                    mark.setVisibility(isSelectMode() ? View.VISIBLE : View.GONE);
                    mark.setImageResource(item.isSelect() ? R.mipmap.ic_select1_orange_orange : R.mipmap.ic_select0);
                    if (isSelectMode()) {
                        // Rows only get a click handler in picker mode, so notice rows do nothing
                        // when tapped.
                        holder.getItemView().setOnClickListener(v -> tap(item));
                    }
                }
            };
            rv.setAdapter(adapter);
            DialogHelper.bindCloseById(dialog, R.id.view_other);
            DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
            findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
            DialogHelper.setBottomAnimation(dialog);
        }
        adapter.refresh();
        dialog.show();
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), DialogHelper.getDialogHeight());
    }

    public final void tap(MyTypeBean item) {
        // Tapping a marked coupon unmarks it but still records it as tapped. For example, tapping
        // A twice leaves no row marked, and confirm passes A with its select flag false.
        boolean select = !item.isSelect();
        for (MyTypeBean other : items) {
            other.setSelect(false);
        }
        item.setSelect(select);
        tapped = item;
        adapter.refresh();
    }

    public final void confirm() {
        // The dialog is dismissed before either callback runs.
        dismissDialog();
        if (isSelectMode()) {
            if (tapped != null) {
                listener.accept(tapped);
            }
        } else if (onSeen != null) {
            onSeen.accept();
        }
    }
}
