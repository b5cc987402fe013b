/*
 * Builds the whole dialog in its constructor. It copies the periods, inflates the shared list
 * layout and sets an inline adapter over the copy, then wires the close buttons before showing.
 * The adapter reuses a contact action row, so the selection image in that row is hidden on every
 * bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.VipTimeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of the user's membership periods: each row shows the membership's name and its
 * validity ("yyyy-MM-dd ~ yyyy-MM-dd"). Shown as soon as it is created; confirm and cancel close it.
 */
public class VipTimeDialog extends DialogController {
    public List<VipTimeBean> vipTimes = new ArrayList<>();

    public VipTimeDialog(Context context, List<VipTimeBean> list) {
        super(context);
        // The copy lets a null list show an empty dialog, and later changes to the caller's list
        // do not reach the adapter.
        if (list != null) {
            vipTimes.addAll(list);
        }
        dialog = createDialog(R.layout.dialog_list);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("会员有效期");
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(new BaseRecyclerAdapter<VipTimeBean>(context, vipTimes, R.layout.item_contact_action) {
            @Override
            public void convert(ViewHolder2 holder, VipTimeBean item, int position) {
                // The membership name is shown when present, otherwise the show text.
                holder.setText(R.id.tv_text, StringUtils.firstNonEmptyOf(item.getVipName(), item.getShowText()));
                holder.setText(R.id.tv_state, DateUtils.formatWithPattern(item.getVipFrom(), "yyyy-MM-dd")
                        + " ~ " + DateUtils.formatWithPattern(item.getVipTo(), "yyyy-MM-dd"));
                holder.getView(R.id.img_select).setVisibility(View.GONE);
            }
        });
        // The area outside the panel, cancel and confirm all do the same thing: close the dialog.
        DialogHelper.bindCloseById(dialog, R.id.view_other);
        DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
        DialogHelper.bindCloseById(dialog, R.id.tv_confirm);
        DialogHelper.setBottomAnimation(dialog);
        dialog.show();
        // This runs after show; the window takes the width from getMatchParent and the height from
        // getDialogHeight.
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), DialogHelper.getDialogHeight());
    }
}
