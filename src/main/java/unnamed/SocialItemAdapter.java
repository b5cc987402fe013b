/*
 * Shows a row per MyTypeBean with an icon and a text; a tap opens the item's text2 URL through
 * DialogHelper.openRightsUrl.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

public class SocialItemAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean bean, int position) {
        // Uses getImgId as the image when text2 is non-empty, otherwise getType.
        final int imgId=!StringUtils.anyEmpty(bean.getText2())?bean.getImgId():bean.getType();
        ImageLoader.load(getContext(),imgId,(ImageView) holder.getView(R.id.img_social));
        holder.setText(R.id.tv_text,bean.getText());
        holder.setOnClickListener(R.id.ll_item_all,v -> openLink(bean,v));
    }

    public SocialItemAdapter(Context context, List<MyTypeBean> items) {
        super(context, items, R.layout.item_social_company);
    }

    private void openLink(MyTypeBean bean,View v){
        DialogHelper.openRightsUrl(getContext(), new LDialogBean().setUrl(bean.getText2()).setRightsType(44));
    }

}
