/*
 * Binds one work-experience entry per row: the company logo, name, industry, job title, date
 * range, social links and a click that opens the experience details screen. A status badge appears
 * only on the row whose company id matches currentCompanyId. The name's maximum width is set in a
 * posted task, so it runs after the row has been laid out and real widths can be read. Rows
 * already bound when setCurrentCompanyId is called keep their old badge state until they are bound
 * again.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.LinPersonDetailsBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinExperienceDetailsActivity;

import java.util.List;

public class LinExperienceAdapter extends BaseRecyclerAdapter<LinPersonDetailsBean.ExperienceInfosBean> {
    public String currentCompanyId;

    public LinExperienceAdapter(Context context, List<LinPersonDetailsBean.ExperienceInfosBean> list) {
        super(context, list, R.layout.item_lin_experience);
    }

    @Override
    public void convert(ViewHolder2 holder, LinPersonDetailsBean.ExperienceInfosBean item, int position) {
        bindPosition(holder, position);
        // Logo
        ImageLoader.loadImage(getContext(), item.getMobile_company_logo_url(),
                (ImageView) holder.getView(R.id.img_firms_logo), R.mipmap.ic_search_firm_firm);
        // 公司名称
        View llName = holder.getView(R.id.ll_name);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        RadiusTextView rtvStatus = (RadiusTextView) holder.getView(R.id.rtv_status);
        // The badge must be visible before its width is read, so the width limit is posted instead
        // of applied at once.
        if (StringUtils.equalsExact(currentCompanyId, item.getJob_company_id())) {
            rtvStatus.setVisibility(View.VISIBLE);
            // The task is queued on llName and then again on the badge, so it runs later than a
            // single post. This gives the badge's visibility change a chance to be laid out before
            // its width is subtracted.
            llName.post(() -> postLimitTextWidth(rtvStatus, llName, tvName));
        } else {
            rtvStatus.setVisibility(View.GONE);
            // With no badge, the name may take the container's full width.
            llName.post(() -> limitTextToViewWidth(tvName, llName));
        }
        holder.setText(tvName, item.getJob_company_name());
        // 所属行业
        holder.setText(R.id.job_company_industry, item.getJob_company_industry());
        // 当前职务
        holder.setText(R.id.title_name, item.getTitle_name());
        // 开始日期 ~ 结束日期
        holder.setText(R.id.tv_date, StringUtils.joinWith(" - ", item.getStart_date(), item.getEnd_date()));
        // Each pair is a platform key and that company's URL, in the order shown.
        List<MyTypeBean> socialList = SocialMediaHelper.buildTypeBeansFromArray(new String[][]{
                {"facebook", item.getJob_company_facebook_url()},
                {"twitter",  item.getJob_company_twitter_url()},
                {"linkedin", item.getJob_company_linkedin_url()}});
        // A new adapter and layout manager are created on every bind, so a recycled row never
        // keeps another entry's icons.
        SocialIconAdapter2 socialAdapter = new SocialIconAdapter2(getContext(), socialList, 43);
        RecyclerView rvSocial = (RecyclerView) holder.getView(R.id.rv_social);
        rvSocial.setLayoutManager(new LinearLayoutManager(getContext(),  LinearLayoutManager.HORIZONTAL, false));
        rvSocial.setAdapter(socialAdapter);
        RecyclerUtil.setDivider(rvSocial, 12, R.color.transparent, 0, 0);
        // 条目点击
        holder.setOnClickListener(R.id.ll_item_all, v -> openExperienceDetails(item, v));
    }

    /**
     * The details screen receives the person id, this entry's company id and the current company
     * id, so it can tell whether the entry is the current job.
     */
    private void openExperienceDetails(LinPersonDetailsBean.ExperienceInfosBean bean, View view) {
        ActivityNavigator.startActivityWithBean(getContext(), LinExperienceDetailsActivity.class, new LastActivityBean()
                .put("humanId", bean.getLid())
                .put("companyId", bean.getJob_company_id())
                .put("currentCompanyId", currentCompanyId));
    }

    public void setCurrentCompanyId(String currentCompanyId) {
        this.currentCompanyId = currentCompanyId;
    }

    /**
     * Posting on the badge delays the measurement until after the badge's own layout pass.
     */
    public static void postLimitTextWidth(RadiusTextView rtv, View src, TextView target) {
        rtv.post(() -> limitTextWidth(src, rtv, target));
    }

    public static void limitTextWidth(View src, RadiusTextView rtv, TextView target) {
        // Example: container 300px, badge 60px, 8dp at density 2 = 16px, so the maximum is 224px.
        // A result of zero or less, for example when nothing is measured yet, leaves the existing
        // limit in place.
        int maxWidth = src.getWidth() - rtv.getWidth() - ViewUtils.dpToPx(8);
        if (maxWidth > 0) {
            target.setMaxWidth(maxWidth);
        }
    }

    public static void limitTextToViewWidth(TextView target, View src) {
        // The name is capped at the container's full width because no badge shares the row.
        target.setMaxWidth(src.getWidth());
    }
}
