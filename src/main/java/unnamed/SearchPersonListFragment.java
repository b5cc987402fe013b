/*
 * Lists people either as search results or as saved contacts, with behaviour switched on
 * currentType. Type 1 searches people and lets each row toggle its favourite state. Types 2 to 4
 * read the contacts endpoint with swipeable rows, and only type 2 lets a swipe remove a favourite
 * and its row. loadData picks the URL, prepareParams builds the query, parseSearchState turns the
 * response into rows and updates the count, and convertItem binds each row. For types 2 to 4 the
 * event bus is registered when the row layout is requested, any posted PersonSearchBean reloads
 * the list, and onDestroy unregisters it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.PersonSearchBean;
import com.xs.cross.telsato.bean.home.search.firm.CompanySearchBean;
import com.xs.cross.telsato.bean.other.area.CityBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.ProvinceBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutFavorBean;
import com.xs.cross.telsato.ui.activity.home.search.SearchAllActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchPersonActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class SearchPersonListFragment extends BaseSearchListFragment implements View.OnClickListener {
    public PersonSearchBean personSearch;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_firm_list;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    /**
     * The response type is set for every type, but the URL is only changed for types 1 to 4; any
     * other value keeps the previous URL.
     */
    @Override
    public void loadData() {
        dataType = new TypeToken<List<PersonSearchBean>>() {
        }.getType();
        switch (currentType) {
            case 1:
                url = ApiUrls.spriderMemberIsfavor;
                break;
            case 2:
            case 3:
            case 4:
                url = ApiUrls.contactMy;
                break;
        }
    }

    @Override
    public int getItemLayoutId() {
        // Asking for the layout in types 2 to 4 also registers this fragment on the event bus,
        // which onEvent relies on.
        switch (currentType) {
            case 2:
            case 3:
            case 4:
                registerEventBus();
                return R.layout.item_collect_person;
            default:
                break;
        }
        return R.layout.item_search_person;
    }

    @Override
    public void initView() {
        // Only the search view (type 1) keeps paging; saved-contact lists load without load-more
        // and show their own empty-state icon and text.
        if (currentType == 1) {
            noDataIcon = R.mipmap.ic_hint_list_no_contacts;
            noDataText = R.string.hint_list_no_contacts;
        } else {
            enableLoadMore = false;
            noDataIcon = R.mipmap.ic_hint_list_no_collect_contacts;
            noDataText = R.string.hint_list_no_collect_contacts;
        }
        selectedIconRes = R.mipmap.ic_select1_blue;

        onListCleared();
        initViews();
        super.initView();
        showDialogLoading = true;

        rootLayout.setBackgroundColor(CommonUtils.getColor2(R.color.color_f9f9f9));
        setDividerColor(10);
    }

    @Override
    public void setResultCount(long l) {
        // Only types 1 and 2 write the count text; types 3 and 4 leave it unchanged.
        switch (currentType) {
            case 1:
                TextViewHelper.highlightTwoParts(listSizeText, R.string.find, String.valueOf(l),
                        R.string.personnel_size, R.color.my_theme_color_blue);
                break;
            case 2:
                TextViewHelper.setFormattedHighlight(listSizeText, R.string.personnel_size2,
                        String.valueOf(l), R.color.my_theme_color_blue);
                break;
        }
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        // The search text goes out as "keyword" for the search endpoint and as "name" for the
        // contacts endpoint.
        if (currentType == 1) {
            putParam("keyword", searchKey);
        } else {
            putParam("name", searchKey);
        }
        params.put("filterEmailNone", pageLimit);
        params.put("filterPhoneNone", pageCounter);
        params.put("filterLast3days", pendingAction);

        // Each area filter is only sent when selected; the country uses getId while province and
        // city use getI.
        if (selectedCountry != null) {
            params.put("countryId", selectedCountry.getId());
        }
        if (selectedProvince != null) {
            params.put("provinceId", selectedProvince.getI());
        }
        if (selectedCity != null) {
            params.put("cityId", selectedCity.getI());
        }
    }

    /**
     * The event's content is ignored: any PersonSearchBean posted while registered triggers a full
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonSearchBean personSearchBean) {
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean data, int position) {
        super.bindItemView(holder, data, position);
        // The top divider is only adjusted for the saved-contact types.
        if (currentType > 1) {
            updateTopDivider(holder, position);
        }
        PersonSearchBean contactsBean = (PersonSearchBean) data.getObject();

        //点击事件
        holder.setOnClickListener(R.id.content_view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the row body do nothing in add-person mode, so no detail screen opens
                // while picking people.
                if (isAddPersonMode) {
                    return;
                }
                // Search results open by their own id, while saved contacts open by their contact
                // id.
                long id = currentType == 1 ? contactsBean.getId() : contactsBean.getContactId();
                ActivityNavigator.openPersonDetails(getContext(), id);
            }
        });

        //姓名、头像
        StringUtils.setHighlightedTextExact((TextView) holder.getView(R.id.tv_name), R.color.my_theme_color_blue, contactsBean.getName(), searchKey);
        holder.setText(com.lihang.R.id.title, contactsBean.getTitle());
        ImageLoader.loadRoundedImage(getContext(), contactsBean.getPhoto(),
                (ImageView) holder.getView(R.id.photo), 10, R.mipmap.ic_head_search_person);

        //绑定公司信息
        bindCompanyInfo(holder, contactsBean.getCompanyData(), position);

        if (currentType == 1) {
            //收藏
            boolean isFavor = contactsBean.getIsFavor() == 1;
            ImageLoader.loadImageRes(getContext(), isFavor
                            ? R.mipmap.ic_collect_search_person1 :
                            R.mipmap.ic_collect_search_person0,
                    (ImageView) holder.getView(R.id.img_favor));
            TextView tv_favor = (TextView) holder.getView(R.id.tv_favor);
            tv_favor.setTextColor(
                    CommonUtils.getColor2(isFavor ? R.color.color_FEC700 :
                            R.color.textColor_66000000));
            tv_favor.setText(isFavor ? R.string.has_collect : R.string.collect);

            holder.setOnClickListener(R.id.ll_favor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFavor(data, contactsBean, false);
                }
            });

        } else {
            SwipeMenuLayout swipeMenu = (SwipeMenuLayout) holder.getView(R.id.swipe_menu);
            holder.setText(R.id.tv_contact_time, SelectOptionUtils.getContactTimeText(contactsBean.getLastMailTime(), contactsBean.getLastSmsTime()));
            holder.setText(R.id.tv_source, SelectOptionUtils.getSourceTypeText(contactsBean.getSource()));
            // Type 2 closes the swipe menu on every bind so a reused row starts closed; types 3
            // and 4 cannot swipe at all.
            if (currentType == 2) {
                swipeMenu.smoothCloseMenu();
                holder.getView(R.id.right_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleFavor(data, contactsBean, true);
                    }
                });
            } else {
                swipeMenu.setSwipeEnable(false);//禁止滑动
            }
        }
    }

    public void toggleFavor(MyTypeBean myTypeBean, PersonSearchBean contactsBean, boolean isDelete) {
        // In type 2 the request always un-favourites (0); otherwise it flips the current state, so
        // 1 sends 0 and 0 sends 1. Type 2 sends the contact id, while other types send the bean's
        // id.
        int isFavor = currentType == 2 ? 0 : (contactsBean.getIsFavor() == 1 ? 0 : 1);
        long id = contactsBean.getId();
        long contactsId = currentType == 2 ? contactsBean.getContactId() : id;
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.contactFavor);
        httpGetBean.setShowDialog(true)
                .setShowMsg(false).setPost();
        httpGetBean.setFormBodyArr(new PutFavorBean(isFavor, new long[]{contactsId}));
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    // The local bean only changes after the server confirms. In delete mode the
                    // row is removed and total is decremented before display, so 5 becomes 4.
                    contactsBean.setIsFavor(isFavor);
                    if (isDelete) {
                        dataList.remove(myTypeBean);
                        setResultCount(--total);
                    }
                    ToastUtils.showResId(isFavor == 1 ? R.string.Collection_success : R.string.Unbookmark);

                    notifyAdapter();
                } else {
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    /**
     * 绑定公司信息
     */
    public final void bindCompanyInfo(ViewHolder2 baseViewHolder, CompanySearchBean companyBeans, int position) {
        // With no company the name and address are blanked and the phone and email show "--", so a
        // reused row never keeps another person's company.
        if (companyBeans != null) {
            baseViewHolder.setText(R.id.companyName, companyBeans.getName());
            baseViewHolder.setText(R.id.address, companyBeans.getAddress());
            baseViewHolder.setTextOrDash(R.id.tv_phone, companyBeans.getPhone());
            baseViewHolder.setTextOrDash(R.id.tv_email, companyBeans.getEmail());
        } else {
            baseViewHolder.setText(R.id.companyName, "");
            baseViewHolder.setText(R.id.address, "");
            baseViewHolder.setText(R.id.tv_phone, "--");
            baseViewHolder.setText(R.id.tv_email, "--");
        }
    }

    @Override
    public void parseSearchState(HttpReturnBean httpReturnBean) {
        super.parseSearchState(httpReturnBean);
        // Total is reset first, so a null response or a server total of 0 falls back to the number
        // of rows held after appending. For example, 20 loaded rows plus a null response shows 20.
        total = 0;
        if (httpReturnBean != null) {
            total = syncTotal(httpReturnBean);
            List<PersonSearchBean> searchBeans = httpReturnBean.getList(PersonSearchBean.class);

            List<MyTypeBean> list2 = new ArrayList<>();
            if (searchBeans != null) {
                for (PersonSearchBean bean : searchBeans) {
                    // Each row carries the person's phone and email for selection and passes
                    // through applyPresetSelection before being appended.
                    list2.add(applyPresetSelection(new MyTypeBean().setObject(bean).setPhoneMail(bean.getPhone(), bean.getEmail())));
                }
            }
            appendData(list2);
        }
        if (total == 0) {
            total = dataList.size();
        }
        setResultCount(total);
    }

    @Override
    public void refresh() {
        // The search text is pulled from either host activity before reloading; under any other
        // host the previous searchKey is reused.
        if (getActivity() instanceof SearchPersonActivity) {
            searchKey = ((SearchPersonActivity) getActivity()).getSearchText();
        } else if (getActivity() instanceof SearchAllActivity) {
            searchKey = ((SearchAllActivity) getActivity()).getSearchText();
        }
        super.refresh();
    }
}
