/*
 * Shows the user's saved companies as a filterable list on top of FavorFilterFragment. initView
 * sets the endpoint, theme color, count text and row bean class. initCustomViews declares a single
 * website filter option, and initFilterPanel adds a staff-size picker backed by staffSizeBeans.
 * Before each request, onBeforeRequest turns the panel state into a PutCollectBean body.
 * convertItem binds each company row, its swipe menu and a tap that opens the company's detail
 * screen.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.collect.PutCollectBean;
import com.xs.cross.telsato.bean.home.search.linkedin.LinSearchFirmBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinFirmDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectLinFirmFragment extends FavorFilterFragment {
    /**
     * Null until initFilterPanel runs; onBeforeRequest then skips the size filter, but
     * clearSelections dereferences it and needs the panel built first.
     */
    public TextView staffNumText; // 规模输入框 staffSize
    /**
     * Choices for the size picker; index 0 is the unlimited entry, selected after setup and after
     * clearSelections.
     */
    public List<MyTypeBean> staffSizeBeans = new ArrayList<>(); // 规模档位
    public Dialog sizeDialog; // 规模选择弹窗

    @Override
    public void initCustomViews() {
        filterEnabled =false;
        layoutRes=R.layout.filter_collect_lin_firm;
        // Cleared first so a repeated call does not add the website option twice; its position 0
        // is what onBeforeRequest reads through getSelectedOption(0).
        typeList.clear();
        String[] s = new String[]{"官网"};
        for (int i = 0; i < s.length; i++) {
            typeList.add(createFilterType(s[i]));
        }
    }


    @Override
    public void onBeforeRequest(HttpGetBean getBean) {
        PutCollectBean mPutBean = buildSearchBean();

        if (staffNumText != null) {
            String staffNum = staffNumText.getText().toString();
            // Empty text (as left by clearSelections) and the unlimited label both mean no size
            // filter; a pick such as "51-200" is sent as that exact string.
            if (!"".equals(staffNum) && !ResUtils.getStringById(R.string.unlimited).equals(staffNum)) {
                //公司规模
                mPutBean.companySize = staffNum;
            }
        }
        // Any selection of the single website option sends hasWebsite "1"; with none selected the
        // field is not set here.
        if (getSelectedOption(0) != null) {
            //公司官网
            mPutBean.setHasWebsite("1");
        }
        getBean.setFormBodyArr(mPutBean);
    }



    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean typeBean, int position) {
        LinSearchFirmBean linSearchFirmBean = (LinSearchFirmBean) typeBean.getObject();
        TextView companyTextView = (TextView) holder.getView(R.id.tv_full_name);
        String full_name = linSearchFirmBean.getJob_company_name();
        if (full_name==null) full_name = "--";
        // Colored name spans are built once and cached on the MyTypeBean, so rebinding the same
        // row reuses them; a missing name is shown as "--".
        if (typeBean.getTextColorBeans()==null) {
            typeBean.setTextColorBeans(StringUtils.buildColoredSpans(full_name, linSearchFirmBean.getHighlightArr(), R.color.my_theme_color_blue, false));
        }
        TextViewHelper.setColorBeanList(companyTextView, typeBean.getTextColorBeans());
        //标签
        CommonUtils.setupTypeListSimple(getContext(), (RecyclerView) holder.getView(R.id.rv_industry), linSearchFirmBean.getJob_company_industry(), 1, null);

        // 公司描述
        holder.setTextOrGone(R.id.tv_describe,linSearchFirmBean.getDescribe());
        // 公司人数
        int person_count = CommonUtils.toInt(linSearchFirmBean.getPerson_count());
        //小光点
        holder.getView(R.id.img_person_count_head).setVisibility(person_count==0? View.VISIBLE:View.GONE);
        holder.getView(R.id.img_person_count_head3).setVisibility(person_count==0? View.GONE:View.VISIBLE);

        TextViewHelper.setFormattedHighlight((TextView) holder.getView(R.id.tv_person_count),R.string.lin_current_firm_n_person, ""+person_count, themeColor);

        // 国家
        TextViewHelper.bindCountryHolderForType(holder, typeBean, linSearchFirmBean.getJob_company_country_iso_code(),false);
        // 收藏时间
        holder.setTime(linSearchFirmBean.getFavor_time());
        // 设置侧滑菜单
        bindSwipeMenu(holder,linSearchFirmBean.id, position);


        // The swipe menu works on the favorite record's id, while a tap opens details by the
        // company id from getJob_company_id.
        holder.setOnClickListener(R.id.content_view,v -> openFirmDetails(linSearchFirmBean,v));

    }

    private void openFirmDetails(LinSearchFirmBean mBean, View v) {
        ActivityNavigator.startActivityWithBean(getContext(), LinFirmDetailsActivity.class, new LastActivityBean().setId(mBean.getJob_company_id()));

    }

    @Override
    public void initView() {
        themeColor =R.color.my_theme_color_blue;
        // Theme color, url and count text are assigned before super.initView(), and beanClass only
        // after it returns.
        url = ApiUrls.favorListLinkedinCompany;
        countTextRes =R.string.all_collect_n_company;
        super.initView();
        beanClass = LinSearchFirmBean.class;
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_collect_lin_firm;
    }

    @Override
    public void initFilterPanel() {
        super.initFilterPanel();



        String[] staffSizeStr = new String[] {ResUtils.getStringById(R.string.unlimited), "1-10", "11-50", "51-200", "201-500", "501-1000", "1001-5000",
                "5001-10000", "10000+"};

        for (int i = 0; i < staffSizeStr.length; i++) {
            // Only the first entry, the unlimited label, starts selected.
            staffSizeBeans.add(new MyTypeBean(staffSizeStr[i]).setSelect(i == 0));
        }


        staffNumText = (TextView) filterPanel.findViewById(R.id.tv_select_staff_num);
        staffNumText.setOnClickListener(this::showSizeDialog);
    }



    @Override
    public void clearSelections() {
        super.clearSelections();
        // Resets to empty text rather than the unlimited label; onBeforeRequest treats both as no
        // size filter.
        staffNumText.setText("");
        for (int i = 0; i < staffSizeBeans.size(); i++) {
            staffSizeBeans.get(i).setSelect(i == 0);
        }
    }



    // 挑选规模筛选栏
    private void showSizeDialog(View v) {
        // The picker gets the label view and the shared bean list, so selections made there
        // persist in staffSizeBeans between openings.
        DialogHelper.showTypeSelector(
                getContext(),
                ResUtils.getStringById(R.string.lin_company_size),
                staffNumText,
                sizeDialog,
                staffSizeBeans);
    }



}
