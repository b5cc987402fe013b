/*
 * Shows the user's favourited people as a filterable list on top of FavorFilterFragment. initView
 * sets the endpoint, theme colour, count text and row class around the base setup. initCustomViews
 * defines two filter options, and onBeforeRequest turns the selected ones into request flags.
 * convertItem binds each row, and onSend packs the chosen rows' phone numbers or emails into JSON
 * handed to returnResult. The isSelectAdd flag switches both the row layout and where the contact
 * fields are read from.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.collect.CollectLinPersonBean;
import com.xs.cross.telsato.bean.home.search.collect.PutCollectBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinPersonalDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员-收藏列表
 */
public class CollectLinPersonFragment extends FavorFilterFragment {

    @Override
    public void initCustomViews() {
        layoutRes = R.layout.filter_collect_firm;

        // Clearing first keeps repeated calls from stacking duplicate filter types; the order
        // matters because onBeforeRequest reads option 0 as the phone filter and option 1 as the
        // email filter.
        typeList.clear();
        for (String city : new String[]{"电话", "邮箱"}) {
            typeList.add(createFilterType(city));
        }
    }

    @Override
    public void onBeforeRequest(HttpGetBean httpGetBean) {
        PutCollectBean putCollectBean = buildSearchBean();
        // A flag is only ever set to "1" here; an unselected option leaves whatever
        // buildSearchBean produced.
        if (getSelectedOption(0) != null) {
            putCollectBean.setHasPhone("1");
        }

        if (getSelectedOption(1) != null) {
            putCollectBean.setHasEmail("1");
        }

        httpGetBean.setFormBodyArr(putCollectBean);
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean data, int position) {
        CollectLinPersonBean lists = (CollectLinPersonBean) data.getObject();

        bindTouchStatus(holder, lists.getLast_touch_time());
        ImageLoader.loadImage(getContext(), lists.getMobile_logo_url(), (ImageView) holder.getView(R.id.img_head));
        holder.setTextOrDash(R.id.tv_full_name, lists.getFull_name());
        holder.setTextOrDash(R.id.tv_company_post, StringUtils.joinMiddleDot(lists.getJob_company_name(), lists.getJob_title()));
        holder.setTextOrDash(R.id.tv_describe, lists.getDescribe());

        // In select-add mode contact details come from the nested contact data bean; otherwise the
        // row's own email and phone are shown, with a dash when empty.
        if (isSelectAdd) {
            bindContactInfo(holder, lists.getContactDataBean());
        } else {
            holder.setTextOrDash(R.id.tv_email, lists.getEmail());
            holder.setTextOrDash(R.id.tv_phone, lists.getPhone());
        }

        TextViewHelper.bindCountryHolderForType(holder, data, lists.getHuman_country_iso_code(), false);
        holder.setTime(lists.getFavor_time());

        // The swipe menu is keyed by the favourite record's id, while a tap opens the detail
        // screen by pid.
        bindSwipeMenu(holder, lists.id, position);
        holder.setOnClickListener(R.id.content_view, v -> openPersonDetail(lists, v));
    }

    private void openPersonDetail(CollectLinPersonBean lists, View v) {
        ActivityNavigator.startActivityWithBean(getContext(), LinPersonalDetailsActivity.class,
                new LastActivityBean().setId(lists.getPid()));
    }

    @Override
    public void initView() {
        // These fields are assigned before the base setup runs, while beanClass is assigned after
        // it.
        isFirmMode = false;
        themeColor = R.color.my_theme_color_blue;
        url = ApiUrls.favorListLinkedinStaff;
        countTextRes = R.string.all_n_favorite_contacts;

        super.initView();
        searchInput.setHint("搜索联系人名称 (英文)");
        beanClass = CollectLinPersonBean.class;
    }

    @Override
    public void onSend(List<MyTypeBean> itemList, boolean isPhone) {
        Gson gson = new Gson();
        List<Object> beans = new ArrayList<>();
        for (MyTypeBean typeBean : itemList) {
            CollectLinPersonBean send = (CollectLinPersonBean) typeBean.getObject();
            // Rows whose chosen field is blank are dropped, so three rows with one blank phone
            // send two entries, and if every row is blank the result is an empty JSON array.
            String data2 = isPhone ? send.getPhone() : send.getEmail();
            if (!StringUtils.isBlank(data2)) {
                PutSendBean putSendBean = new PutSendBean(PutSendBean.source_lin, send.getPid(), send.getFull_name());
                putSendBean.setCountryCode(send.getHuman_country_iso_code());
                putSendBean.setSourceSection(2);
                if (isPhone) {
                    putSendBean.phone = data2;
                } else {
                    putSendBean.email = data2;
                }
                beans.add(putSendBean);
            }

        }

        returnResult(gson.toJson(beans));
    }

    @Override
    public int getItemLayoutId() {
        // The selectable layout is used in select-add mode, matching the contact binding choice in
        // convertItem.
        return isSelectAdd ? R.layout.item_collect_select_lin_person : R.layout.item_collect_lin_person;
    }

}
