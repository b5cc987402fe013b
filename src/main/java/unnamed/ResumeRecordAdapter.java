/*
 * Binds each ResumeBean to an item_person_record row. It loads the logo through ImageLoader and
 * shows the company name and date. No state is kept between rows.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.ResumeBean;

import java.util.List;

public class ResumeRecordAdapter extends BaseRecyclerAdapter<ResumeBean> {

    public ResumeRecordAdapter(Context context, List<ResumeBean> mList) {
        super(context, mList, R.layout.item_person_record);
    }

    @Override
    public void convert(ViewHolder2 holder, ResumeBean resumeBean, int pos) {
        ImageView logo = holder.getView(R.id.logo);
        ImageLoader.load(getContext(),resumeBean.getLogo(),logo);
        holder.setText(R.id.company_name, resumeBean.getCompany_name());
        holder.setText(R.id.date, resumeBean.getDate());
    }
}
