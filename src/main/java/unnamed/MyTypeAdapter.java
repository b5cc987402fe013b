/*
 * List adapter for MyTypeBean rows with two modes. In delete mode each row shows its delete image,
 * with the icon chosen by the can-select flag, and a tap toggles that flag. In select mode a tap
 * toggles the selected flag, and a tinted image marks selected rows. Every tap and every mode
 * change calls refresh() to redraw.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class MyTypeAdapter extends BaseItemAdapter {
    public boolean deleteMode;
    public boolean selectMode;
    /**
     * Colour resource used to tint the selection image in convert.
     */
    public int themeColor = R.color.my_theme_color;
    /**
     * Icons for the delete slot, for beans that can and cannot be selected.
     */
    public int selectableIcon = R.mipmap.ic_select1_orange, unselectableIcon = R.mipmap.ic_select0;
    public boolean itemClickEnabled;
    public Callbacks.RefreshCallback refreshCallback;


    public MyTypeAdapter(Context context, List<MyTypeBean> list, Callbacks.RefreshCallback refreshCallback) {
        super(context, list, R.layout.item_trigger);
        itemClickEnabled = true;
        this.refreshCallback = refreshCallback;
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean bean, int position) {
        TextView textView = (TextView) holder.getView(R.id.tv_text);
        holder.setText(R.id.tv_text, bean.getText());
        boolean isSelected = bean.isSelect();
        boolean isCanSelected = bean.isCanSelect();
        ImageView imageView = (ImageView) holder.getView(R.id.img);
        ImageView img_delete = (ImageView) holder.getView(R.id.img_delete);
        img_delete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        // Hidden first because row views are reused; it becomes visible only for a selected row
        // outside delete mode.
        imageView.setVisibility(View.INVISIBLE);
        TextViewHelper.setTintColor(imageView, themeColor);
        ImageLoader.loadImage(getContext(), isCanSelected ? selectableIcon : unselectableIcon, img_delete);
        if (!deleteMode && isSelected) {
            imageView.setVisibility(View.VISIBLE);
        }
        holder.setOnClickListener(R.id.ll_item_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete mode takes priority: when both modes are on, a tap toggles canSelect and
                // not select.
                if (isDeleteMode()) {
                    bean.setCanSelect(!bean.isCanSelect());
                } else if (selectMode) {
                    bean.setSelect(!bean.isSelect());
                }
                // Redraws after every tap, even when neither mode is on and no flag changed.
                refresh();
            }
        });

    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        refresh();
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        refresh();
    }
}
