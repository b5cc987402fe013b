/*
 * Binds company entries in a recycler list. Each MyTypeBean wraps a LinSearchFirmChosenBean, shown
 * as a name with a country icon plus the industry. Positions 0 to 2 get ranking badges. Tapping a
 * row opens the company detail screen with the company id. For free-type users, that navigation
 * first passes a right check with code 43.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.AccountUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.LinSearchFirmChosenBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinFirmDetailsActivity;

import java.util.List;

public class FirmRecommendAdapter extends BaseRecyclerAdapter<MyTypeBean> {

    public FirmRecommendAdapter(Context context, List<MyTypeBean> mList) {
        super(context, mList, R.layout.item_lin_firm_recommend);
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean myTypeBean, int pos) {
        // The cast requires the wrapped object to be a LinSearchFirmChosenBean; any other type
        // throws ClassCastException.
        LinSearchFirmChosenBean bean = (LinSearchFirmChosenBean) myTypeBean.getObject();
        TextView tv_name = holder.getView(R.id.tv_name);
        holder.setText(tv_name, bean.getJob_company_name());
        TextViewHelper.bindCountryIconText(tv_name,myTypeBean,bean.getJob_company_country_iso_code(),false);
        holder.setText(R.id.tv_text2, bean.getJob_company_industry());

        // Visibility is reset to VISIBLE here and set to GONE past position 2 because recycled
        // rows keep their earlier state. Without both steps, a badge could show on the wrong row
        // or vanish from a top row.
        ImageView img_ranking = holder.getView(R.id.img_ranking);
        img_ranking.setVisibility(View.VISIBLE);
        if (pos == 0){
            ImageLoader.load(getContext(),R.mipmap.ic_search_key_word_ranking1,img_ranking);
        } else if (pos == 1){
            ImageLoader.load(getContext(),R.mipmap.ic_search_key_word_ranking2,img_ranking);
        } else if (pos == 2){
            ImageLoader.load(getContext(),R.mipmap.ic_search_key_word_ranking3,img_ranking);
        } else {
            img_ranking.setVisibility(View.GONE);
        }

        holder.setOnClickListener(R.id.content_view,view -> onFirmClicked(bean,view));
    }

    private void onFirmClicked(LinSearchFirmChosenBean bean, View view) {
        // Free-type users reach the detail screen only through runIfHasRight's callback with right
        // 43. Other users open it directly.
        if (MyApp.getUserInfo().isFreeType()){
            AccountUtils.runIfHasRight(43,getContext(),() -> {
                openFirmDetail(bean);
            });
        } else {
            openFirmDetail(bean);
        }
    }

    private void openFirmDetail(LinSearchFirmChosenBean bean) {
        ActivityNavigator.startActivityWithBean(getContext(), LinFirmDetailsActivity.class,new LastActivityBean().setId(bean.getJob_company_id()));
    }


}
