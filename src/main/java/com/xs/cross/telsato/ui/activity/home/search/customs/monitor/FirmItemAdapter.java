/*
 * Renders the firm list rows by type: 1 is the task header, 2 is the firm count row and 0 is a
 * firm card. All state lives on the task activity, reached through listController.outer. Several
 * values (country text, firm icon, maxW, textWidth) are worked out during binding and cached on
 * the beans or the activity. Values that need a laid-out view width are measured in a posted
 * Runnable, and refresh is then called so rows bind again with the measured value. Card clicks
 * toggle selection, open contact dialogs or social links, or open company details.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.monitor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.AccountUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.customs.task.CustomsSmartSubscriptionFirmBean;
import com.xs.cross.telsato.bean.home.search.customs.task.CustomsTaskDetailsBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.BaseDetailAdapter;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.RecyclerUtil;
import unnamed.SelectOptionUtils;
import unnamed.SocialIconAdapter2;
import unnamed.SocialMediaHelper;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;
import unnamed.WaitSendUtils;

public class FirmItemAdapter extends BaseDetailAdapter {

    public final FirmListController listController;

    public FirmItemAdapter(FirmListController listController, Context context, List<MyTypeBean> list1, int[][] map) {
        super(context, list1, map);
        this.listController = listController;
    }

    /**
     * Before redrawing, updates the selection counters on the controller, which is the same object
     * as outer.firmAdapter. It then shows the send popup's bottom bar only while at least one firm
     * row (type 0) exists.
     */
    @Override
    public void refresh() {
        listController.outer.firmAdapter.updateSelectCount(listController.items);
        listController.updateSelectedCount();

        int itemCount = getTypeCount(0);
        TextViewHelper.setViewsVisible(itemCount > 0, listController.outer.searchPopup.bottomAllLayout);

        super.refresh();
    }

    @Override
    public void bindItem(ViewHolder2 holder, MyTypeBean item, int type, int position) {
        switch (type) {
            case 1: {
                // The divider takes the title bar height held in screenHeight, so the header
                // content starts below that bar.
                ViewUtils.setSize(holder.getView(R.id.view_head_divider), -1, listController.outer.screenHeight);

                // The header can bind before the details request returns, so an empty bean is set
                // to keep the getters below from failing on null. handleDetailsResult later
                // replaces it.
                if (listController.outer.taskDetails == null) {
                    listController.outer.taskDetails = new CustomsTaskDetailsBean();
                }

                holder.setText(R.id.tv_products,
                        listController.outer.taskDetails.getProductText());
                holder.setText(R.id.tv_taskName,
                        listController.outer.taskDetails.getTaskName());
                holder.setText(R.id.tv_searchType,
                        listController.outer.taskDetails.getSearchType() == 1 ? "找采购商" : "找供应商");

                TextViewHelper.setViewsVisible(
                        listController.outer.taskDetails.isTaskPropertyUpdateStatus(),
                        holder.getView(R.id.ll_outmoded_top));

                RadiusTextView t_status = (RadiusTextView) holder.getView(R.id.rtv_status);
                int status = listController.outer.taskDetails.getStatus();
                if (status == 1) {
                    t_status.setText("生效中");
                    t_status.setColorsAndTextColor(R.color.color_E5FFF7, R.color.color_E5FFF7, R.color.my_theme_color_customs);
                } else if (status == 2) {
                    t_status.setText("已删除");
                    t_status.setColorsAndTextColor(R.color.color_F5F5F5, R.color.color_F5F5F5, R.color.textColor_666666);
                } else {
                    t_status.setText("已取消");
                    t_status.setColorsAndTextColor(R.color.color_ffebeb, R.color.color_ffebeb, R.color.color_FF4747_red);
                }

                // 国家集合逗号拼接
                if (listController.outer.countryList != null) {
                    if (listController.outer.taskDetails.getArrivalCountryText() == null) {
                        List<CountryBean> countryList = SelectOptionUtils.findCountriesByIds(
                                listController.outer.countryList, listController.outer.taskDetails.getArrivalCountryIdList());

                        String countryStr = SelectOptionUtils.joinCountryNames(countryList, "，");
                        if (TextUtils.isEmpty(countryStr)) {
                            // 空代表全部
                            countryStr = SelectOptionUtils.createGlobalCountry().getName();
                        }

                        listController.outer.taskDetails.setArrivalCountryText(countryStr);
                    }

                    if (listController.outer.taskDetails.getOriginCountryText() == null) {
                        List<CountryBean> countryList = SelectOptionUtils.findCountriesByIds(
                                listController.outer.countryList, listController.outer.taskDetails.getOriginCountryIdList());

                        String countryStr = SelectOptionUtils.joinCountryNames(countryList, "，");
                        if (TextUtils.isEmpty(countryStr)) {
                            countryStr = SelectOptionUtils.createGlobalCountry().getName();
                        }

                        listController.outer.taskDetails.setOriginCountryText(countryStr);
                    }
                }

                TextView t_start = (TextView) holder.getView(R.id.tv_OriginCountry);
                TextView t_over = (TextView) holder.getView(R.id.tv_ArrivalCountry);

                holder.setText(t_over, listController.outer.taskDetails.getArrivalCountryText());
                holder.setText(t_start, listController.outer.taskDetails.getOriginCountryText());

                // On the first header bind, textWidth is 0 and no later time is chosen, so the
                // origin view's width is read after layout and refresh binds again. Example: if
                // selectedTimeIndex is 3 and textWidth is 0, the else branch runs and shows no
                // arrows. The reset to -1 below lets a later bind take the measuring path.
                if (listController.outer.textWidth <= 0 && listController.outer.selectedTimeIndex <= 0) {
                    // 测量出计算完成的TextView测量宽度textWidth
                    t_start.post(new Runnable() {
                        @Override
                        public void run() {
                            recordTextWidth(t_start);
                        }
                    });
                } else {
                    listController.outer.bindCountryText(t_start, true);
                    listController.outer.bindCountryText(t_over, false);
                }

                View v_showTimeList = holder.getView(R.id.view_show_task_time_list);
                TextViewHelper.setViewsVisible(!listController.outer.timeList.isEmpty(), v_showTimeList);

                v_showTimeList.setOnClickListener(new TimeListClickListener(this));

                // The time row is wired only on the first header bind. It scrolls once to the time
                // that matches generateDate, then clears the index so later binds do not scroll
                // again.
                if (listController.outer.timeRecycler == null) {
                    listController.outer.timeRecycler = (RecyclerView) holder.getView(R.id.rv_time);
                    listController.outer.timeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    listController.outer.timeRecycler.setAdapter(listController.outer.timeAdapter);
                    RecyclerUtil.setItemSpacing(listController.outer.timeRecycler, 10);

                    if (listController.outer.selectedTimeIndex >= 0 && listController.outer.selectedTimeIndex < listController.outer.timeList.size()) {
                        listController.outer.timeRecycler.getLayoutManager().scrollToPosition(listController.outer.selectedTimeIndex);
                        listController.outer.selectedTimeIndex = -1;
                    }

                }

                break;
            }

            case 2: {
                // Passing this row's TextView also makes it the activity's listSizeText, so
                // setTotalCount updates the view on screen.
                listController.outer.showFirmCount((TextView) holder.getView(R.id.tv_list_size), listController.outer.firmCount);
                break;
            }

            case 0: {
                ImageView selectView = (ImageView) holder.getView(R.id.img_select);
                // The check box shows only in select mode. Its icon follows the item's select
                // flag, and tapping it flips the flag and refreshes the list.
                selectView.setVisibility(listController.selectMode2 ? View.VISIBLE : View.GONE);

                ImageLoader.load(getContext(), item.isSelect() ? listController.selectOrangeIcon :
                        listController.selectIcon2, selectView);

                selectView.setOnClickListener(v -> toggleSelect(item, v));

                CustomsSmartSubscriptionFirmBean firmBean = (CustomsSmartSubscriptionFirmBean) item.getObject();

                // The flag icon and country name are looked up from the country code once. An
                // empty string marks a failed lookup, so it is not retried and the flag row stays
                // hidden.
                if (firmBean.getIcon() == null) {
                    CountryBean country = SelectOptionUtils.findCountryByCode(firmBean.getCountryCode());

                    if (country != null) {
                        firmBean.setIcon(country.getIcon());
                        firmBean.setCountry(country.getName());
                    }

                    if (firmBean.getIcon() == null) {
                        firmBean.setIcon("");
                    }
                }

                ImageView flagView = (ImageView) holder.getView(R.id.img_country_flag);
                TextView countryNameView = (TextView) holder.getView(R.id.tv_country_flag);
                TextView nameView = (TextView) holder.getView(R.id.tv_company_name);

                boolean hasIcon = !TextUtils.isEmpty(firmBean.getIcon());
                TextViewHelper.setViewsVisible(hasIcon, holder.getView(R.id.ll_country_flag_and_name));

                // Before measuring, the name is capped at 50 px. After measuring, the cap is the
                // stored maxW less the select box width in select mode. Example: stored maxW 400
                // and selectBoxWidth 90 in select mode give 310.
                int maxW = 50;

                if(firmBean.getMaxW() > 0){
                    int selectWidth = listController.selectMode2 ?
                            listController.outer.selectBoxWidth : 0;

                    maxW = firmBean.getMaxW() - selectWidth;
                }

                nameView.setMaxWidth(maxW);

                holder.setText(nameView, firmBean.getName());
                holder.setText(countryNameView, firmBean.getCountry());
                ImageLoader.load(getContext(), firmBean.getIcon(), flagView);

                // A maxW of 0 means not yet measured. After layout, the flag-and-name row width is
                // taken from maxItemWidth, stored, and the list refreshes. A hidden row measures
                // 0, so nothing is stored and the measure is posted again on the next bind.
                if (firmBean.getMaxW() == 0) {
                    View v_temp = holder.getView(R.id.ll_country_flag_and_name);

                    v_temp.post(new Runnable() {
                        @Override
                        public void run() {
                            applyMaxWidth(v_temp, firmBean);
                        }
                    });
                }

                holder.setText(R.id.tv_scope, firmBean.getScope());
                holder.setText(R.id.tv_matchCountTrade, firmBean.getMatchCountTrade() + "笔");
                holder.setText(R.id.tv_countTrade, firmBean.getCountTrade() + "笔");

                holder.setTime(firmBean.getLatestTradeDate());

                holder.setText(R.id.tv_productOneText, firmBean.getProductOneText());

                // contactData is used below without a null check, so each firm bean must carry
                // contact data when it is bound.
                Contact_Data contactData = firmBean.getContact_data();

                WaitSendUtils.bindContactViews(contactData,
                        new int[]{R.id.tv_phone, R.id.tv_email}, holder);

                WaitSendUtils.bindPhoneEmailRows(contactData, holder);

                holder.getView(R.id.ll_wait_dialog_phone).setOnClickListener(v -> onPhoneClick(firmBean, v));
                holder.getView(R.id.ll_wait_dialog_email).setOnClickListener(v -> onEmailClick(firmBean, v));

                View emptyContact = holder.getView(R.id.view_has_contact_way);
                TextViewHelper.setViewsVisible(contactData.isHasPhoneOrEmail(), emptyContact);

                firmBean.setHeadName((RadiusLinearLayout) holder.getView(R.id.rll_head_name),
                        (TextView) holder.getView(R.id.tv_head_name));

                // A new icon adapter is built on every bind from the contact's social data, with
                // empty links removed. retryCount is passed as the same rights code used for link
                // clicks.
                List<MyTypeBean> socialList = SocialMediaHelper.buildTypeBeansFromSocial3(
                        contactData.getSocial(), false);

                SocialMediaHelper.removeEmptyLinks(socialList);

                RecyclerView socialRecycler = (RecyclerView) holder.getView(R.id.rv_social);
                TextViewHelper.setViewsVisible(contactData.isHasSocial(), socialRecycler);
                SocialIconAdapter2 socialAdapter = new SocialIconAdapter2(getContext(), socialList, listController.outer.retryCount);
                socialAdapter.setIconSize(ViewUtils.dpToPx(30));
                RecyclerUtil.setItemSpacing(socialRecycler, 10);
                socialRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                socialRecycler.setAdapter(socialAdapter);

                socialAdapter.itemCallback = (o, index) -> onSocialItemClick(o, index);

                View detailView = holder.getView(R.id.view_details);

                // The details link shows only when the company id passes isValidValue; opening it
                // first checks right 1.
                TextViewHelper.setViewsVisible(SelectOptionUtils.isValidValue(firmBean.getCompanyId()), detailView);

                detailView.setOnClickListener(v -> onDetailsClick(firmBean, v));

                break;
            }

        }

    }

    /**
     * Runs after layout. A width of 0 skips the refresh, so the header is not rebound until a real
     * width is known.
     */
    private void recordTextWidth(TextView tv) {
        listController.outer.textWidth = tv.getWidth();
        if (listController.outer.textWidth > 0) refresh();
    }

    private void toggleSelect(MyTypeBean item, View v) {
        item.setSelect(!item.isSelect());

        refresh();
    }

    /**
     * Stores maxItemWidth minus the measured row width, then refreshes. For example, 600 minus 180
     * stores 420. A width of 0 leaves maxW at 0.
     */
    private void applyMaxWidth(View v, CustomsSmartSubscriptionFirmBean firmBean) {
        int currentWidth = v.getWidth();
        if (currentWidth > 0) {
            firmBean.setMaxW(listController.outer.maxItemWidth - currentWidth);
            refresh();
        }
    }

    /**
     * Type 1 opens the phone contact dialog and type 2 the email one. Nothing opens when the firm
     * has no contact data.
     */
    private void onPhoneClick(CustomsSmartSubscriptionFirmBean firmBean, View v) {
        CustomsTaskDetailsActivity.createContactDialog(listController.outer, 1, firmBean);
    }

    private void onEmailClick(CustomsSmartSubscriptionFirmBean firmBean, View v) {
        CustomsTaskDetailsActivity.createContactDialog(listController.outer, 2, firmBean);
    }

    /**
     * getText2 holds the entry's links. splitNonEmpty keeps the non-empty parts, and with none
     * nothing happens. Otherwise the website list dialog opens after the rights check with
     * retryCount.
     */
    private void onSocialItemClick(Object o, int index) {
        MyTypeBean item = (MyTypeBean) o;

        // 拆分出链接列表
        List<String> links = StringUtils.splitNonEmpty(item.getText2());

        if (!links.isEmpty()) {
            AccountUtils.runIfHasRight(listController.outer.retryCount, getContext(),
                    () -> openLinks(links));
        }

    }

    private void onDetailsClick(CustomsSmartSubscriptionFirmBean firmBean, View v) {
        AccountUtils.runIfHasRight(1, getContext(), () -> openCompanyDetail(firmBean));
    }

    private void openCompanyDetail(CustomsSmartSubscriptionFirmBean firmBean) {
        // 进入公司详情
        ActivityNavigator.openCustoms3FirmDetails(getContext(), firmBean.getCompanyId(), firmBean.getSearchType());
    }

    private void openLinks(List<String> links) {
        DialogHelper.createWebsiteListDialog(getActivity(), WaitSendUtils.selectCheckBeansFromStrings(links));
    }

}
