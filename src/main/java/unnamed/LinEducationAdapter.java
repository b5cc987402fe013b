/*
 * Binds one row per education record of a LinkedIn person. Each row shows the school logo, the
 * school name, the major and degree, and the study period.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.LinPersonDetailsBean;

import java.util.List;

/**
 * Binds education rows: school logo, school name, major and degree, and the study period.
 */
public class LinEducationAdapter extends BaseRecyclerAdapter<LinPersonDetailsBean.EducationInfosBean> {

    public LinEducationAdapter(Context context, List<LinPersonDetailsBean.EducationInfosBean> list) {
        super(context, list, R.layout.item_lin_education);
    }

    /**
     * The logo uses the firm icon resource as its fallback image, and the period joins the start
     * and end dates with " - " through StringUtils.joinWith.
     */
    @Override
    public void convert(ViewHolder2 holder, LinPersonDetailsBean.EducationInfosBean item, int position) {
        // Logo
        ImageLoader.loadImage(getContext(), item.getMobile_school_logo_url(),
                (ImageView) holder.getView(R.id.img_firms_logo), R.mipmap.ic_search_firm_firm);
        // 学校名称
        holder.setText(R.id.tv_name, item.getSchool_name());
        // 专业 / 学位
        holder.setText(R.id.title_name, item.getMajor_and_degree());
        // 开始日期 ~ 结束日期
        holder.setText(R.id.tv_date, StringUtils.joinWith(" - ", item.getStart_date(), item.getEnd_date()));
    }
}
