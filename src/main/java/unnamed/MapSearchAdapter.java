/*
 * Drives a map search result list in which each MyTypeBean's type picks both the row layout and
 * the bind method: top header, summary, nearby spacer, result rows and a no-data row. Result rows
 * read a MapSearchBean, highlight the keyword, show contact views and open a contact dialog or
 * website list on tap. Selection lives on each bean, and refresh recounts totals into fields that
 * the summary row then displays, so every state setter ends with refresh. Header buttons report
 * back through objectCallback with the KEY_ strings.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.ralrevex.view.rv.LLinearLayoutDispatch;
import com.ralrevex.view.rv.LRecyclerView;
import com.ralrevex.view.rv.LSmartRefreshLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.MapSearchBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * 地图搜索列表适配器
 *
 */
public class MapSearchAdapter extends BaseRecyclerAdapter<MyTypeBean> {
    /**
     * Values passed to objectCallback when the header's location or set-center image is tapped.
     */
    public static final String KEY_LOCATION = "location";
    public static final String KEY_SET_CENTER = "set_center";
    /**
     * Row types returned by MyTypeBean.getType; each selects a layout in onCreateViewHolder and a
     * bind method in convert.
     */
    public final static int TYPE_LIST = 0;
    public final static int TYPE_NEAR = 1;
    public final static int TYPE_TOP2 = 2;
    public final static int TYPE_TOP3 = 3;
    public final static int TYPE_NO_DATA = 4;

    /**
     * Resource ids for the selection checkbox images and for the text tints used in select mode.
     */
    public int unselectedIcon = R.mipmap.ic_select0;
    public int selectedIcon = R.mipmap.ic_select1_orange;
    public int mapColor = R.color.my_theme_color_map;
    public int themeColor = R.color.my_theme_color;
    public LRecyclerView recyclerView;
    public LSmartRefreshLayout refreshLayout;
    /**
     * topOffset is the header space left after setTopOffset subtracts 40dp. dividerOffset is two
     * fifths of it and goes to the nearby row; the top header gets the rest.
     */
    public int topOffset, dividerOffset;
    public Callbacks.BooleanCallback selectListener;
    public View parentView;
    public boolean showDivider;
    public Callbacks.RefreshCallback refreshCallback;
    public Callbacks.ObjectCallback objectCallback;

    /**
     * This constructor leaves recyclerView and refreshLayout null and keeps parentView for the
     * contact dialogs built later.
     */
    public MapSearchAdapter(
            Context context,
            View parentView,
            List<MyTypeBean> items,
            Callbacks.RefreshCallback refreshCallback) {
        super(context, items, R.layout.item_search_firm);
        this.refreshCallback = refreshCallback;
        this.parentView = parentView;
    }

    public MapSearchAdapter(
            final Context context,
            List<MyTypeBean> items,
            final LSmartRefreshLayout refreshLayout,
            LRecyclerView recyclerView
    ) {
        super(context, items, R.layout.item_search_firm);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        // Relays the recycler's boolean select signal to the refresh layout's setNo, guarded
        // because refreshLayout may be null.
        recyclerView.setSelectOK(new Callbacks.BooleanCallback() {
            @Override
            public void accept(boolean t) {
                if (refreshLayout != null) {
                    refreshLayout.setNo(t);
                }
            }
        });
    }

    /**
     * 条目类型
     */
    @Override
    public int getItemViewType(int position) {
        return getItems().get(position).getType();
    }

    /**
     * 根据条目类型不同，创建不同的View
     */
    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default covers TYPE_LIST and any unknown type, since the switch only overrides the
        // other four; unknown types then match no case in convert and stay unbound.
        int layoutId = R.layout.item_search_map_list;
        switch (viewType) {
            case TYPE_NEAR:
                layoutId = R.layout.item_search_map_near;
                break;

            case TYPE_TOP2:
                layoutId = R.layout.item_search_map_near_top2;
                break;
            case TYPE_TOP3:
                layoutId = R.layout.item_search_map_near_top3;
                break;
            case TYPE_NO_DATA:
                layoutId = R.layout.item_search_map_near_no_data;
                break;
        }
        // Inflating with attachToRoot false lets RecyclerView attach the row itself.
        return new ViewHolder2(LayoutInflater.from(getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void convert(ViewHolder2 holder, final MyTypeBean bean, int position) {
        switch (getItemViewType(position)) {
            case TYPE_TOP2:
                bindTopHeader(holder, bean, position);
                break;

            case TYPE_TOP3:
                bindSummary(holder, bean, position);
                break;

            case TYPE_LIST:
                bindList(holder, bean, position);
                break;

            case TYPE_NEAR:
                bindNear(holder, bean, position);
                break;
            case TYPE_NO_DATA:
                bindNoData(holder, bean, position);
                break;

        }
    }

    /**
     * 绑定正常数据列表
     */
    public void bindList(final ViewHolder2 holder, final MyTypeBean bean, final int position) {
        TextViewHelper.hideEmailWaitViews(holder);
        TextView mape_phone = holder.getView(R.id.tv_phone);
        TextView mape_email = holder.getView(R.id.tv_email);
        // Rows are recycled, so phone and email colours are reset to the default before select
        // mode re-tints one of them.
        TextViewHelper.setTextColorIfNotNull(mape_phone, R.color.textColor_e0000000);
        TextViewHelper.setTextColorIfNotNull(mape_email, R.color.textColor_e0000000);

        if (selectMode) {
            if (selectPhoneMode) {
                TextViewHelper.setTextColorIfNotNull(mape_email, themeColor);
            } else {
                TextViewHelper.setTextColorIfNotNull(mape_phone, mapColor);
            }
        }

        //是否选中
        ImageView select = holder.getView(R.id.img_select);
        // The checkbox only shows in select mode; its image follows the bean's own select flag.
        select.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        ImageLoader.loadResource(getContext(), bean.isSelect() ? selectedIcon : unselectedIcon, select);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag and then calling refresh recounts selections, so the summary
                // row's numbers follow the tap.
                bean.setSelect(!bean.isSelect());
                refresh();
            }
        });

        LLinearLayoutDispatch all = holder.getView(R.id.ll_item_all);
        // Result and no-data rows call setNo(false), while header, summary and nearby rows call
        // setNo(true); all rows share selectListener when one is set.
        all.setNo(false);
        if (selectListener != null) {
            all.setSelectOK(selectListener);
        }

        // The divider shows under the last item, or under the second last when the last is the
        // no-data row. With 10 items, index 9 always shows it and index 8 shows it only if item 9
        // is TYPE_NO_DATA. This local hides the showDivider field, which stays untouched.
        boolean showDivider = position == getItems().size() - 1;
        if (position == getItems().size() - 2) {
            MyTypeBean myTypeBean = getItems().get(getItems().size() - 1);
            showDivider = myTypeBean.getType() == TYPE_NO_DATA;
        }
        holder.getView(R.id.view_divider2).setVisibility(showDivider ? View.VISIBLE : View.GONE);

        // List rows must carry a MapSearchBean; the cast throws for any other object.
        final MapSearchBean mapSearchBean = (MapSearchBean) bean.getObject();

        //点击进入公司首页
        holder.setOnClickListener(R.id.content_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openMapDetails(getContext(), mapSearchBean);
            }
        });

        //名字
        TextView tv_name = holder.getView(R.id.tv_name);
        // Marks the keyword inside the name in the theme colour; the keyword comes from
        // setKeyword.
        StringUtils.setHighlightedTextExact(tv_name, R.color.my_theme_color, mapSearchBean.getName(), keyword);
        holder.setText(R.id.tv_addressDetail, mapSearchBean.getAddress());

        //头像
        ImageLoader.loadUrl(getContext(), mapSearchBean.getImg(), (ImageView) holder.getView(R.id.img_logo), 5, R.mipmap.ic_search_firm_firm);

        //行业
        RecyclerView industryView = holder.getView(R.id.rv_industry);
        CommonUtils.setupTypeListSimple(getContext(), industryView, mapSearchBean.getIndustry(), 1, new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object t) {
                ActivityNavigator.openMapDetails(getContext(), mapSearchBean);
            }
        });

        //联系方式
        final Contact_Data cd = mapSearchBean.getContact_data();
        // Fills the phone, email and website views from the contact data; each click handler below
        // passes the same Contact_Data on.
        WaitSendUtils.bindContactViews(mapSearchBean.getContact_data(), new int[]{R.id.tv_phone, R.id.tv_email, R.id.tv_website}, holder);
        holder.getView(R.id.ll_wait_dialog_phone).setOnClickListener(v -> onPhoneClick(cd, mapSearchBean, v));
        holder.getView(R.id.ll_wait_dialog_email).setOnClickListener(v -> onEmailClick(cd, mapSearchBean, v));
        holder.getView(R.id.ll_wait_dialog_website).setOnClickListener(v -> onWebsiteClick(cd, v));
    }

    public void bindNoData(final ViewHolder2 holder, final MyTypeBean bean, final int position) {
        LLinearLayoutDispatch all = holder.getView(R.id.ll_item_all);
        all.setNo(false);
        if (selectListener != null) {
            all.setSelectOK(selectListener);
        }
    }

    /**
     * The summary row shows the selected count and how many of those have a phone in select mode,
     * and otherwise the total result count, all from the countSelection run inside refresh.
     */
    public void bindSummary(final ViewHolder2 holder, final MyTypeBean bean, final int position) {
        LLinearLayoutDispatch all = holder.getView(R.id.ll_item_all);
        all.setNo(true);
        if (selectListener != null) {
            all.setSelectOK(selectListener);
        }
        TextView tv_list_size = holder.getView(R.id.tv_list_size);
        ((TextView) holder.getView(R.id.tv_item_search_type)).setText(searchType);
        if (selectMode) {
            TextViewHelper.setThemeHighlights(tv_list_size, getString(R.string.selected), selectedCount + "", getString(R.string.enterprises_total),
                    selectedWithPhoneCount + "",
                    getString(R.string.Phone));
        } else {
            TextViewHelper.highlightJoined(tv_list_size, getString(R.string.find2), totalCount + "", getString(R.string.data2), R.color.my_theme_color);
        }
    }

    /**
     * The nearby row's top spacer is resized to dividerOffset pixels high only while topOffset is
     * positive.
     */
    public void bindNear(final ViewHolder2 holder, final MyTypeBean bean, final int position) {
        LLinearLayoutDispatch all = holder.getView(R.id.ll_item_all);
        View ll_top = holder.getView(R.id.ll_top);
        if (topOffset > 0) {
            ViewUtils.setSize(ll_top, -1, dividerOffset);
        }
        all.setNo(true);
        if (selectListener != null) {
            all.setSelectOK(selectListener);
        }
    }

    /**
     * The top header's spacer gets topOffset minus dividerOffset, so the two spacers together fill
     * topOffset: with topOffset 160, dividerOffset is 64, so the header takes 96 and the nearby
     * row 64.
     */
    public void bindTopHeader(final ViewHolder2 holder, final MyTypeBean bean, final int position) {
        LLinearLayoutDispatch all = holder.getView(R.id.ll_item_all);
        View ll_top = holder.getView(R.id.ll_top);
        if (topOffset > 0) {
            ViewUtils.setSize(ll_top, -1, topOffset - dividerOffset);
        }
        all.setNo(true);
        if (selectListener != null) {
            all.setSelectOK(selectListener);
        }
        // Both images report to objectCallback with a key, and taps do nothing while it is null.
        holder.setOnClickListener(R.id.img, view -> onLocationClick(view));
        holder.setOnClickListener(R.id.img_set_location, view -> onSetCenterClick(view));
    }

    private void onLocationClick(View v) {
        if (objectCallback != null) {
            objectCallback.accept(KEY_LOCATION);
        }
    }

    private void onSetCenterClick(View v) {
        if (objectCallback != null) {
            objectCallback.accept(KEY_SET_CENTER);
        }
    }

    /**
     * selectMode shows the checkboxes and tints contact text; selectPhoneMode chooses which text
     * is tinted.
     */
    public boolean selectMode;
    public boolean selectPhoneMode;

    public void setSelectMode(boolean mode, boolean phoneMode) {
        selectMode = mode;
        selectPhoneMode = phoneMode;
        refresh();
    }

    public int totalCount;
    public int selectedCount;
    public int selectedWithPhoneCount;

    /**
     * Only TYPE_LIST beans are counted. selectedWithPhoneCount counts selected rows whose
     * MapSearchBean has a non-empty phone, and TextUtils.isEmpty treats null as empty.
     */
    public void countSelection() {
        totalCount = 0;
        selectedCount = 0;
        selectedWithPhoneCount = 0;
        for (MyTypeBean bean : getItems()) {
            if (bean.getType() == TYPE_LIST) {
                totalCount++;
                if (bean.isSelect()) {
                    selectedCount++;
                    if (!TextUtils.isEmpty(((MapSearchBean) bean.getObject()).getPhone())) {
                        selectedWithPhoneCount++;
                    }
                }
            }
        }
    }

    public void setSelectListener(Callbacks.BooleanCallback selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Counts first, then clears every item when all list rows are selected and selects every item
     * otherwise. Header rows get the flag too but are never counted. With no list rows both counts
     * are 0, so the call clears the flags; an empty list does nothing.
     */
    public void toggleSelectAll() {
        if (!getItems().isEmpty()) {
            countSelection();
            if (selectedCount == totalCount) {
                for (int i = 0; i < getItems().size(); i++) {
                    getItems().get(i).setSelect(false);
                }
            } else {
                for (int i = 0; i < getItems().size(); i++) {
                    getItems().get(i).setSelect(true);
                }
            }
            refresh();
        }
    }


    public String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        refresh();
    }

    /**
     * Counting before super.refresh lets the summary row bind with current totals.
     */
    @Override
    public void refresh() {
        countSelection();
        super.refresh();
    }

    private void onPhoneClick(Contact_Data cd, MapSearchBean bean, View v) {
        // The phone handler passes tab 1 and the email handler below passes tab 2; the returned
        // dialog is already showing.
        ContactActionDialog dialog = buildContactDialog(cd, 1, bean);
    }

    /**
     * Builds the dialog from the bean and centerAddress, gives it parentView, the industry and the
     * contact data, and shows it before returning.
     */
    public final ContactActionDialog buildContactDialog(final Contact_Data cd, int tab, final MapSearchBean ent) {
        ContactActionDialog dialog = new ContactActionDialog(getContext(), WaitSendUtils.fromMapSearch(ent, centerAddress), tab, 2);
        dialog.rightsType = 38;
        dialog.baseView = parentView;
        dialog.industry = ent.getIndustry();
        dialog.setContactData(cd);
        dialog.show();
        return dialog;
    }

    public String centerAddress;
    public String searchType = "";

    public void setSearchType(String searchType) {
        this.searchType = searchType;
        refresh();
    }

    private void onEmailClick(Contact_Data cd, MapSearchBean bean, View v) {
        ContactActionDialog dialog = buildContactDialog(cd, 2, bean);
    }

    /**
     * Website taps open a list dialog instead, built from the contact data through
     * selectCheckBeansOf.
     */
    private void onWebsiteClick(Contact_Data c, View view) {
        DialogHelper.createWebsiteListDialog(getContext(), WaitSendUtils.selectCheckBeansOf(c, 3));
    }

    /**
     * Subtracts 40dp from the given offset. Only a positive remainder sets dividerOffset to two
     * fifths and refreshes; otherwise topOffset is stored and the bind methods leave spacer
     * heights alone. For example, an offset of 240 with 40dp equal to 80 pixels gives topOffset
     * 160 and dividerOffset 160 * 2 / 5 = 64.
     */
    public void setTopOffset(int offset) {
        offset = offset - ViewUtils.dpToPx(40.0F);
        topOffset = offset;
        if (topOffset > 0) {
            dividerOffset = offset * 2 / 5;
            refresh();
        }
    }
}
