/*
 * Drop-down popup that lists send options from an LDialogBean. The constructor sizes the popup to
 * a given positive width, or to wrap content otherwise, and showList must then be called to fill
 * the rv_pw list with the bean's items.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

public class SendTypeDialog extends DropDownPopup {
    public int dialogLayoutId=R.layout.dialog_send_type_select_rv;
    public int itemLayoutId=R.layout.item_send_type;


    public LDialogBean dialogBean;
    public boolean showImages=true;

    public SendTypeDialog(Context activity,LDialogBean dialogBean,int width){
        super(dialogBean.layoutId
            , activity);
        this.dialogBean=dialogBean;
        if (width >0){
            setWidth(width);
        }else {
            // wrap content in both directions
            setSize(-2,-2);
        }
    }

    public void showList(int itemLayoutId){
        // The itemLayoutId argument, not the field of the same name, sets the row layout.
        BaseRecyclerAdapter<MyTypeBean> adapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), dialogBean.getList(), itemLayoutId) {
            @Override
            public void convert(ViewHolder2 holder, final MyTypeBean bean, final int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.img);
                // When showImages is false, the image view is hidden and nothing is loaded.
                TextViewHelper.setViewsVisible(SendTypeDialog.this.showImages,imageView);
                if (SendTypeDialog.this.showImages) {
                    ImageLoader.loadImageRes(getContext(), bean.getImgId(), imageView);
                }
                holder.setTexts(R.id.tv_text, bean.getText2(),bean.getText());

                holder.setOnClickListener(R.id.ll_item_pw, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap runs the item's own ok callback if it has one, otherwise the
                        // dialog bean's select callback with position and item; with neither, the
                        // tap does nothing.
                        if (bean.getOk() != null) {
                            bean.getOk().accept();
                        }else if (SendTypeDialog.this.dialogBean.getSelectMyTypeBean()!=null){
                            SendTypeDialog.this.dialogBean.getSelectMyTypeBean().accept(position, bean);
                        }
                    }
                });
            }
        };

        RecyclerView rvList = (RecyclerView) findView(R.id.rv_pw);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
    }
}
