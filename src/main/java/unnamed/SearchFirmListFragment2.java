/*
 * Lists company search results for a keyword taken from the hosting search activity, with paging
 * by a shared base list fragment. Each response is wrapped into MyTypeBean rows carrying the
 * company plus its phone and email, appended to the list, and followed by a result count line. In
 * selectable mode that line instead shows how many rows are selected and how many of those have a
 * phone, or an email when not in send mode. Rows show the highlighted name, contacts and website
 * without scheme, and open the company details on tap.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.firm.CompanySearchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.SearchAllActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchFirmsActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchFirmListFragment2 extends BaseSearchListFragment implements View.OnClickListener {
    /** Selected rows, and how many of them carry a phone (or an email). */
    public int selectedCount, selectedPhoneCount;

    @Override
    public void updateSelectSummary() {
        // Recounted from scratch over the whole list on every call, so the counts never drift from
        // the selection state.
        selectedCount = 0;
        selectedPhoneCount = 0;
        for (MyTypeBean bean : dataList) {
            if (bean.isSelect()) {
                selectedCount++;
                CompanySearchBean firm = (CompanySearchBean) bean.getObject();
                // In send mode the phone decides; otherwise the email. Example: three selected
                // rows, two with an email and not in send mode, gives 3 and 2.
                if (!TextUtils.isEmpty(isSendMode ? firm.getPhone() : firm.getEmail())) {
                    selectedPhoneCount++;
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Element type for the response list, paired with the request URL before the page request
        // starts.
        dataType = new TypeToken<List<CompanySearchBean>>() {
        }.getType();
        url = ApiUrls.spriderSearch;
        requestPage();
    }

    @Override
    public void initView() {
        themeColor = R.color.my_theme_color_customs;
        // Load more is off, so a search yields a single page.
        enableLoadMore = false;
        noDataIcon = R.mipmap.ic_hint_list_no_firm;
        noDataText = R.string.hint_list_no_firm;
        selectedIconRes = R.mipmap.ic_select1_green;

        onListCleared();
        initViews();

        super.initView();
        recyclerView.setBackgroundColor(CommonUtils.getColor2(R.color.color_f9f9f9));
        setDividerColor(10);
    }

    @Override
    public void setResultCount(long total) {
        // Selected and contact counts come from the fields filled by updateSelectSummary, not from
        // total.
        if (isSelectable) {
            TextViewHelper.setThemeHighlights(listSizeText,
                    BaseFragment.getStringById(R.string.selected),
                    selectedCount + "",
                    BaseFragment.getStringById(R.string.enterprises_total),
                    selectedPhoneCount + "",
                    BaseFragment.getStringById(!isSendMode ? R.string.Email : R.string.Phone));
        } else {
            TextViewHelper.highlightJoined(listSizeText,
                    BaseFragment.getStringById(R.string.find),
                    total + "",
                    BaseFragment.getStringById(R.string.related_data),
                    R.color.my_theme_color);
        }
    }

    @Override
    public void prepareParams() {
        // Cleared first so keys from an earlier search do not carry over before the base class and
        // keyword add theirs.
        params.clear();
        super.prepareParams();
        putParam("keyword", searchKey);
        fillCountryParams();
    }

    @Override
    public void parseSearchState(HttpReturnBean data) {
        super.parseSearchState(data);
        // Reset so a null response leaves no stale total.
        total = 0;
        if (data != null) {
            // syncTotal reads the server total; the rows are then built one per company, keeping
            // phone and email on the row for selection counting.
            total = syncTotal(data);
            List<CompanySearchBean> source = data.getList(CompanySearchBean.class);
            List<MyTypeBean> list = new ArrayList<>();
            if (source != null) {
                MyTypeBean item;
                for (CompanySearchBean bean : source) {
                    item = new MyTypeBean()
                            .setObject(bean)
                            .setPhoneMail(bean.getPhone(), bean.getEmail());
                    list.add(item);
                }
            }
            // Called with this page's row count before appending.
            checkPrefetch(list.size());
            appendData(list);
        }

        if (total == 0) {
            // With no server total, the count shown is the rows already held, including this page.
            total = dataList.size();
        }
        setResultCount(total);
    }

    @Override
    public void refresh() {
        // Clears the count line while the new search loads.
        setResultCount(0);
        if (getActivity() instanceof SearchFirmsActivity) {
            // The keyword comes from whichever search activity hosts the fragment; any other host
            // keeps the previous keyword.
            searchKey = ((SearchFirmsActivity) getActivity()).getSearchText();
        } else if (getActivity() instanceof SearchAllActivity) {
            searchKey = ((SearchAllActivity) getActivity()).getSearchText();
        }
        super.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_firm_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_item_customs_firm_contact;
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean item, int position) {
        super.bindItemView(holder, item, position);
        CompanySearchBean bean = (CompanySearchBean) item.getObject();
        // Marks the search keyword inside the company name in the theme colour.
        StringUtils.setHighlightedTextExact((TextView) holder.getView(R.id.tv_name), themeColor, bean.getName(), searchKey);
        holder.setText(R.id.tv_phone, bean.getPhone());
        holder.setText(R.id.tv_email, bean.getEmail());
        holder.setText(R.id.tv_website, StringUtils.stripScheme(bean.getWebsite()));
        holder.setOnClickListener(R.id.content_view, v -> ActivityNavigator.openFirmDetails(getContext(), bean));
    }
}
