/*
 * Binds text rows that can be selected, with optional images and dividers, and routes row clicks
 * to one of several handlers. Selected rows, or all rows when alwaysHighlight is set, get
 * selectedColor and the larger text size. Both constructors apply initDefaults, so rows start at
 * 18 and 14 sp with multi-select on.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class SelectTextAdapter extends BaseItemAdapter {
    public Callbacks.IndexTypeCallback indexedCallback;
    public Callbacks.ObjectIndexCallback headerCallback;
    public boolean showImages;
    public boolean alwaysHighlight;
    public int selectedColor = com.xs.cross.telsato.R.color.my_theme_color;
    public boolean showDividers = true;
    @Override
    public void convert(ViewHolder2 viewHolder2, final MyTypeBean bean, final int position) {
        TextView textView = (TextView) viewHolder2.getView(com.xs.cross.telsato.R.id.tv_text);
        viewHolder2.setText(com.xs.cross.telsato.R.id.tv_text,bean.getText());
        boolean selected=bean.isSelect()||alwaysHighlight;
        textView.setTextColor(CommonUtils.getColor2(selected ? selectedColor : com.xs.cross.telsato.R.color.color_646566));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,selected?selectTextSize:textSize);

        if (showImages){
            ImageView imageView = (ImageView) viewHolder2.getView(com.xs.cross.telsato.R.id.img);
            // Rows without an image id hide the image view.
            TextViewHelper.setViewsVisible(bean.getImgId()>0,imageView);
            if (bean.getImgId() != 0) {
                ImageLoader.loadImageRes(getContext(), bean.getImgId(), imageView);
            }
        }

        // A click goes to the first handler available: the bean's own ok callback, then
        // indexedCallback with position and bean, then headerCallback with bean and position, and
        // otherwise the base setItemClick on the ll_all view.
        if (bean.getOk()!=null) {
            viewHolder2.setOnClickListener(com.xs.cross.telsato.R.id.ll_item_all, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.getOk().accept();
                }
            });
        }else if (indexedCallback!=null){
            viewHolder2.setOnClickListener(com.xs.cross.telsato.R.id.ll_item_all,v -> onRowClick(position, bean,v));
        }else if (headerCallback!=null){
            viewHolder2.setOnClickListener(com.xs.cross.telsato.R.id.ll_item_all,v -> onRowOptionClick(bean, position,v));
        }else {
            setItemClick(viewHolder2.getView(com.xs.cross.telsato.R.id.ll_all),bean);
        }
        // With dividers enabled, both lines mark only selected rows. INVISIBLE keeps their space,
        // so the row height does not change with selection.
        if (showDividers){
            viewHolder2.getView(com.xs.cross.telsato.R.id.view_divider1).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            viewHolder2.getView(com.xs.cross.telsato.R.id.view_divider2).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }else {
            viewHolder2.getView(com.xs.cross.telsato.R.id.view_divider1).setVisibility(View.INVISIBLE);
            viewHolder2.getView(com.xs.cross.telsato.R.id.view_divider2).setVisibility(View.INVISIBLE);
        }
    }

    private void onRowOptionClick(MyTypeBean bean, int position,View v) {
        headerCallback.accept(bean, position);
    }

    private void onRowClick(int position, MyTypeBean bean,View v) {
        indexedCallback.accept(position, bean);
    }

    public final void initDefaults() {
        // Sizes are in sp, as convert applies them.
        selectTextSize = 18;
        textSize = 14;
        isMultiSelect = true;
    }



    public SelectTextAdapter(Context context, List<MyTypeBean> beanList) {
        super(context, beanList, com.xs.cross.telsato.R.layout.item_select_text);
        initDefaults();
    }


    public SelectTextAdapter(Context context, List<MyTypeBean> beanList, int itemLayout) {
        super(context, beanList, itemLayout);
        initDefaults();
    }

    public void setShowImages(boolean showImages) {
        this.showImages = showImages;
    }

}
