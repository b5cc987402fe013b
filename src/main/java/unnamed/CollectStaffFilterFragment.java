/*
 * Lists the user's favourite company staff in three modes picked by selectedIndex: 0 for phone, 1
 * for email and 2 for social. The index sets the search hint, the filter label, the flag sent with
 * each page request, how each row is drawn, and the index passed on when a row is opened. In
 * normal mode a drop-down popup picks the mode through selectFilter. In select-add mode the index
 * is fixed to phone or email by batchMode, and onSend returns the chosen contacts as JSON.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.collect.PutCollectBean;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyStaffBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.search.firm.StaffTabActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectStaffFilterFragment extends FavorFilterFragment {
    /**
     * Indexed by selectedIndex, so its order must match filterLabels and the 0/1/2 checks below.
     */
    public int[] hintResIds = new int[]{R.string.et_hint_collect_staff1, R.string.et_hint_collect_staff2, R.string.et_hint_collect_staff3};
    public int selectedIndex;
    /**
     * Set only in initView's non-select-add branch, so selectFilter assumes that branch has run.
     */
    public TextView filterTextView;
    /**
     * Built on the first showFilterPopup call and reused after that.
     */
    public DropDownPopup filterPopup;
    public final String[] filterLabels = new String[]{
            BaseFragment.getStringById(R.string.Phone),
            BaseFragment.getStringById(R.string.Email),
            BaseFragment.getStringById(R.string.tab_social)
    };
    public List<MyTypeBean> filterTypes = new ArrayList<>();

    @Override
    public void initCustomViews() {
        layoutRes = R.layout.filter_collect_firm_staff;
        typeList.clear();
    }

    @Override
    public void showFilterPanel() {
        super.showFilterPanel();
        // Hides the rv_all list while the social mode is active.
        filterPanel.findViewById(R.id.rv_all).setVisibility(isSocialFilter() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBeforeRequest(HttpGetBean getItem) {
        // Exactly one has-flag is set per request, so a mode change followed by refresh reloads
        // the list filtered by the new mode.
        PutCollectBean bean = buildSearchBean();
        boolean social = isSocialFilter();
        if (selectedIndex == 0) {
            bean.setHasPhone("1");
        } else if (selectedIndex == 1) {
            bean.setHasEmail("1");
        } else if (selectedIndex == 2) {
            bean.setHasSocial("1");
        }
        bean.pageNo = pageNo;
        bean.pageSize = pageSize;
        getItem.setFormBodyArr(bean);
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean typeBean, int position) {
        boolean phone = isPhoneFilter();
        boolean social = isSocialFilter();

        View llHead = holder.getView(R.id.ll_head);
        View llName = holder.getView(R.id.ll_name);
        TextView tvText1 = (TextView) holder.getView(R.id.tv_text1);
        TextView tvText3 = (TextView) holder.getView(R.id.tv_text3);
        RecyclerView rvSocial = (RecyclerView) holder.getView(R.id.rv_social);

        // Social rows hide the head and name blocks and show tvText3 and the icon row; the other
        // two modes do the reverse.
        llHead.setVisibility(social ? View.GONE : View.VISIBLE);
        llName.setVisibility(social ? View.GONE : View.VISIBLE);
        tvText3.setVisibility(social ? View.VISIBLE : View.GONE);
        rvSocial.setVisibility(social ? View.VISIBLE : View.GONE);

        final CompanyStaffBean bean = (CompanyStaffBean) typeBean.getObject();
        // The head badge depends on the mode, so rows are rebuilt after each refresh.
        bean.setHeadNameAndColor(selectedIndex);
        bean.setHeadName((RadiusLinearLayout) holder.getView(R.id.rll_head_name), (TextView) holder.getView(R.id.tv_head_name));
        holder.setText(R.id.company_name, StringUtils.capitalizeWordStarts(bean.company_name));
        holder.setText(R.id.full_name, bean.full_name);
        holder.setText(R.id.job_title, bean.job_title);
        holder.setTime(bean.getFavor_time());
        TextViewHelper.bindCountryHolderForType(holder, typeBean, bean.getCountry_iso_code(), false);

        // Social mode shows the name and social icons instead of phone/email and touch status
        TextView tvName = social ? tvText3 : tvText1;
        if (social) {
            holder.setText(tvName, bean.full_name);
            // Without contact data the icon row stays hidden even in social mode.
            if (bean.getContactDataBean() == null) {
                rvSocial.setVisibility(View.GONE);
            } else {
                rvSocial.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are set on every bind, so a reused holder never
                // keeps icons from a previous row.
                SocialIconAdapter2 adapter = new SocialIconAdapter2(getContext(), SocialMediaHelper.buildTypeBeans(bean.getContactDataBean().getSocial(), true), 44);
                rvSocial.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                rvSocial.setAdapter(adapter);
                RecyclerUtil.setItemDecoration(rvSocial, 12, R.color.transparent, 0, 0);
            }
        } else {
            TextView rtvTouchStatus = (TextView) holder.getView(R.id.rtv_touch_status);
            rtvTouchStatus.setTextColor(CommonUtils.getColor2(SelectOptionUtils.isOne(bean.getTouch_status()) ? R.color.my_theme_color : R.color.textColor_999999));
            holder.setText(rtvTouchStatus, SelectOptionUtils.getContactTimeLabel(bean.getLast_touch_time()));
            // tvText1 shows the phone number for index 0 and the email for index 1.
            holder.setText(tvName, phone ? bean.getPhone() : bean.getEmail());
        }
        bindSwipeMenu(holder, bean.id, position);
        // The row opens the staff screen in the current mode.
        holder.setOnClickListener(R.id.content_view, v -> openStaffTab(bean, v));
    }

    public final boolean isPhoneFilter() {
        return selectedIndex == 0;
    }

    public final boolean isSocialFilter() {
        return selectedIndex == 2;
    }

    public final void selectFilter(int position) {
        selectedIndex = position;
        searchInput.setHint(hintResIds[position]);
        filterTextView.setText(filterLabels[position]);
        // Filtering is disabled in the social mode, the same mode in which showFilterPanel hides
        // rv_all.
        setFilterEnabled(!isSocialFilter());
        // Reloads the list so the request carries the new has-flag.
        refresh();
    }

    public void showFilterPopup(View anchor) {
        if (filterPopup == null) {
            filterTypes.clear();
            int maxLength = 0;
            // Records the longest label, which sets the popup list width.
            for (int i = 0; i < filterLabels.length; i++) {
                if (filterLabels[i].length() > maxLength) {
                    maxLength = filterLabels[i].length();
                }
                filterTypes.add(new MyTypeBean(filterLabels[i]));
            }
            // The first entry starts checked because the mode is always 0 before the popup is
            // first built, as initView calls selectFilter(0).
            filterTypes.get(0).setSelect(true);
            filterPopup = new DropDownPopup(R.layout.layout_pw_rv_task, getActivity());
            filterPopup.autoDismiss = true;
            RecyclerView view = (RecyclerView) filterPopup.findView(R.id.rv);
            int size = ViewUtils.dpToPx(80.0F);
            // A label longer than six characters, for example one of seven, widens the list from
            // 80dp to 120dp.
            if (maxLength > 6) {
                size = ViewUtils.dpToPx(120.0F);
            }
            filterPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopup.setAnimationStyle(R.style.PopupTopAnimStyle);
            ViewUtils.setSize(view, size, ViewGroup.LayoutParams.MATCH_PARENT);
            BaseItemAdapter adapter = new TypeSelectAdapter(getContext(), filterTypes, position -> {
                // The popup closes before the mode switch triggers the reload.
                filterPopup.dismiss();
                selectFilter(position);
            });
            adapter.colorId = themeColor;
            view.setLayoutManager(new LinearLayoutManager(getContext()));
            view.setAdapter(adapter);
        }
        if (filterPopup == null) {
            return;
        }
        filterPopup.showAsDropDown(anchor, -ViewUtils.dpToPx(16.0F), 0);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // The request URL, the parse types and the count text are assigned before the base
        // initView runs.
        isFirmMode = false;
        url = ApiUrls.favorListDepthStaff;
        beanClass = CompanyStaffBean.class;
        dataType = JsonUtils2.classListType(CompanyStaffBean.class);
        countTextRes = R.string.all_n_favorite_client;
        super.initView();
        if (isSelectAdd) {
            // Select-add mode has no mode popup: batch mode lists phone contacts and single mode
            // lists email contacts.
            selectedIndex = batchMode ? 0 : 1;
            searchInput.setHint(hintResIds[selectedIndex]);
            // selectFilter is not used here because filterTextView is never set in this branch, so
            // the list is refreshed directly.
            refresh();
        } else {
            filterTextView = (TextView) findView(R.id.tv_filtrate);
            filterTextView.setVisibility(View.VISIBLE);
            filterTextView.setText(filterLabels[0]);
            filterTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterPopup(filterTextView);
                }
            });
            // Applies mode 0 in full: hint, label, filter state and first load.
            selectFilter(0);
        }
    }

    @Override
    public void onSend(List<MyTypeBean> typeBeans, boolean isPhone) {
        Gson gson = new Gson();
        List<PutSendBean> items = new ArrayList<>();
        // Skips staff with a blank value in the chosen field. For example, three selected rows
        // where one has no phone give two phone items.
        for (MyTypeBean typeBean : typeBeans) {
            CompanyStaffBean bean = (CompanyStaffBean) typeBean.getObject();
            String value = isPhone ? bean.getPhone() : bean.getEmail();
            if (!StringUtils.isBlank(value)) {
                PutSendBean putSendBean = new PutSendBean(4, bean.getPid(), bean.getFull_name());
                putSendBean.setCountryCode(bean.getCountry_iso_code());
                putSendBean.setSourceSection(2);
                if (isPhone) {
                    // Only the field matching isPhone is filled on each item.
                    putSendBean.phone = value;
                } else {
                    putSendBean.email = value;
                }
                items.add(putSendBean);
            }
        }
        // The list is serialised with Gson and handed back through returnResult. It is an empty
        // JSON array if every value was blank.
        returnResult(gson.toJson(items));
    }

    @Override
    public int getItemLayoutId() {
        // Select-add mode uses its own row layout.
        return isSelectAdd ? R.layout.item_collect_select_firm_phone3 : R.layout.item_collect_firm_phone3;
    }

    private void openStaffTab(CompanyStaffBean bean, View v) {
        // Passes the company id and the current mode index to StaffTabActivity.
        ActivityNavigator.startActivityWithBean(getContext(), StaffTabActivity.class, new LastActivityBean().setId(bean.getDepth_company_id()).setIndex(selectedIndex));
    }

}
