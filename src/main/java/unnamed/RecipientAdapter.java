/*
 * Lists recipients showing email or phone according to useEmail, together with the platform name.
 * In edit mode each row shows a selection icon, a tap toggles selection and swiping is turned off.
 * Outside edit mode taps do nothing, and the swipe menu's right view deletes the row. Every
 * refresh recounts the selected items into selectedCount before redrawing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telsato.tools.Callbacks.ObjectCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.List;

public class RecipientAdapter extends BaseRecyclerAdapter<PutSendBean> {

    public boolean useEmail = true;
    public boolean editMode;
    /**
     * Recomputed from scratch in refresh, so it matches the list only as of the last refresh call.
     */
    public int selectedCount;//选中数量

    public RecipientAdapter(Context context, List<PutSendBean> list, ObjectCallback objectCallback) {
        super(context, list, R.layout.item_recipients);
        this.callback = objectCallback;
    }

    @Override
    public void convert(ViewHolder2 holder, PutSendBean item, int position) {
        holder.setText(R.id.tv_text1, useEmail ? item.email : item.phone);
        holder.setText(R.id.tv_text2, item.platformName);
        bindExtras(holder, position);
        ImageView img_select = (ImageView)holder.getView(R.id.img_select);
        img_select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        ImageLoader.load(getContext(), item.isSelect() ? R.mipmap.ic_select1_orange : R.mipmap.ic_select0, img_select);
        if(editMode) {
            holder.setOnClickListener(R.id.content_view, v -> toggleSelect(item, v));
        } else {
            // The listener is cleared explicitly because a recycled holder can still carry the
            // toggle listener from edit mode.
            holder.getView(R.id.content_view).setOnClickListener(null);
        }
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout)holder.getView(R.id.swipe_menu);
        swipeMenuLayout.setSwipeEnable(! editMode);
        // Closing the menu on every bind means a recycled row never appears with its menu left
        // open.
        swipeMenuLayout.smoothCloseMenu();
        holder.getView(R.id.right_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the item at the position this row was bound with, notifies the listener
                // with an empty MyTypeBean, then refreshes.
                getItems().remove(position);
                onItemClickListener.accept(new MyTypeBean());
                refresh();
            }
        });
    }

    private void toggleSelect(PutSendBean bean, View v) {
        bean.setSelect(! bean.isSelect());
        refresh();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        refresh();
    }

    @Override
    public void refresh() {
        // Starts the count at zero so repeated refreshes do not accumulate.
        selectedCount = 0;
        for(int i = 0; i < getItems().size(); i ++) {
            if(getItems().get(i).isSelect()) {
                selectedCount++;
            }
        }
        super.refreshSelection();
    }
}
