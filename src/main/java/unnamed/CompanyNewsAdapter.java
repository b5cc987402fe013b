/*
 * Binds news rows in two layouts, chosen per item: a non-empty image gives the image layout and
 * anything else gives the text-only one. getItemViewType picks the type, onCreateViewHolder
 * inflates the matching layout, and convert sends the row to the binder for that type; both
 * binders fill title and date.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.CompanyNewsBean;

import java.util.List;

public class CompanyNewsAdapter extends BaseRecyclerAdapter<CompanyNewsBean> {

    public final int textType = 1;
    public final int imageType = 2;

    public CompanyNewsAdapter(Context context, List<CompanyNewsBean> data) {
        super(context, data, R.layout.item_firms_media_img1);
    }

    @Override
    public void convert(ViewHolder2 holder, CompanyNewsBean bean, int position) {
        switch (getItemViewType(position)){
            case imageType:{
                bindImageItem(holder,bean,position);
                break;
            }
            case textType:{
                bindTextItem(holder,bean,position);
                break;
            }
        }
    }

    public void bindCommonFields(ViewHolder2 holder, CompanyNewsBean bean, int position) {
        holder.setText(com.lihang.R.id.title, bean.getTitle());
        holder.setText(com.xs.cross.telsato.R.id.date, bean.getDate());
    }

    public void bindImageItem(ViewHolder2 holder, CompanyNewsBean bean, int position) {
        ImageLoader.loadImage(getContext(),bean.getImg(),(ImageView) holder.getView(R.id.img), 5);
        bindCommonFields(holder,bean,position);
    }

    public void bindTextItem(ViewHolder2 holder, CompanyNewsBean bean, int position) {
        bindCommonFields(holder, bean,position);
    }

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts as the image layout and only the text case replaces it, so the image type and any
        // unknown type inflate the image layout.
        int layoutId=com.xs.cross.telsato.R.layout.item_firms_media_img1;
        ViewHolder2 viewHolder;
        switch (viewType){
            case textType:{
                layoutId=com.xs.cross.telsato.R.layout.item_firms_media_text;
                viewHolder=new ViewHolder2(LayoutInflater.from(getContext()).inflate(layoutId, parent, false));
                break;
            }
            // The default label falls through into the image case, so an unexpected viewType still
            // gets a holder instead of leaving viewHolder unassigned.
            default:
            case imageType:{
                viewHolder=new ViewHolder2(LayoutInflater.from(getContext()).inflate(layoutId, parent, false));
                break;
            }
        }
        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        int type=textType;
        // TextUtils.isEmpty treats null and "" alike: an item whose img is null or "" gets text
        // type 1, and any other string gets image type 2.
        if (!TextUtils.isEmpty(getItems().get(position).getImg())){
            type=imageType;
        }
        return type;
    }

}
