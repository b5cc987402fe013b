/*
 * Lists the user's search history records with a filter drawer, a keyword search, per-row delete,
 * and a clear-all dialog. prepareParams rebuilds the request parameters from the keyword, source,
 * type and time-range fields on every request, and onDataLoaded writes the server's total into the
 * count label. Row taps open the record's details, passing either the record or the activity bean
 * that carries it, depending on whether the add-person mode flag is set in initView. Delete
 * removes the row locally, while clear-all reloads from the server.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SearchHistoryKeyBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutIdsBean;
import com.xs.cross.telsato.ui.activity.home.search.SearchRecordActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchRecordDetailsActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.List;

/**
 * @description 搜索记录
 */
public class SearchRecordFragment extends ListFragment<SearchHistoryKeyBean> {
    public ImageView imgScreen;
    public TextView tvScreen;
    public List<MyTypeBean> typeList;
    public TextView listSize;

    /**
     * Default list type, replaced by the activity bean's type when arguments are present.
     */
    public int listType = 3;
    public String word;
    /**
     * Only values above 0 are sent as the "type" parameter.
     */
    public int type = 0;
    public boolean isAddPerson;
    /**
     * -1 means no source filter; any other value is sent as "source".
     */
    public int sourceType = -1;

    @Override
    public void onDataLoaded(HttpReturnBean httpReturnBean) {
        super.onDataLoaded(httpReturnBean);

        //重置列表数量
        listSize.setText(String.valueOf(httpReturnBean.total));
    }

    @Override
    public void loadData() {
        dataType = new TypeToken<List<SearchHistoryKeyBean>>() {
        }.getType();
        url = ApiUrls.companyHistory;
        pageSize = 0L;
        createTime = DateUtils.parseDateOffset(1);

        // Calls requestPage() instead of the overridden refresh(), so the count label is not reset
        // here.
        requestPage();
    }

    @Override
    public void initView() {
        // Mode and list type are read only when both arguments and the activity bean exist;
        // otherwise the defaults stay.
        if (getArguments() != null && activityBean != null) {
            listType = activityBean.getType();
            // Comparing from the literal keeps a null key from throwing and yields false.
            isAddPerson = "isAddPersonActivity".equals(activityBean.getbKey());
        }
        super.initView();

        setContainerColor(R.color.color_f6);
        setDividerColor(10);
        listSize = (TextView) findView(R.id.tv_list_size);

        setupScreenFilter();
    }

    @Override
    public void prepareParams() {
        // Clearing first drops filters left from the previous request, such as a source that was
        // since reset to -1; the base parameters are added after the clear so they are not wiped.
        params.clear();
        super.prepareParams();
        if (sourceType != -1) {
            params.put("source", sourceType);
        }
        if (type > 0) {
            params.put("type", type);
        }
        putParam("word", word);
        // The date range the filter drawer set (start lastLoadTime, end createTime), in seconds.
        SelectOptionUtils.putTimeRangeSeconds(params, lastLoadTime, createTime);

        saveParams();
    }

    @Override
    public void convertItem(ViewHolder2 helper2, SearchHistoryKeyBean searchHistoryKeyBean, int sectionHeaderPosition) {
        if (isAddPerson) {
            // The top divider is adjusted only in add-person mode.
            updateTopDivider(helper2, sectionHeaderPosition);
        }

        ImageView imgType = (ImageView) helper2.getView(R.id.img_type);
        ImageLoader.load(getContext(), SearchHistoryKeyBean.getTypeImgId(searchHistoryKeyBean.getSource()), imgType);

        TextView tvTypeText = (TextView) helper2.getView(R.id.tv_typeText);
        // The label joins the type text with a trailing slash, the record's sum count and the data
        // string, passing the theme colour for the styled part.
        TextViewHelper.highlightJoined(tvTypeText, CommonUtils.getStringRes(SearchHistoryKeyBean.getTypeText(searchHistoryKeyBean.getSource()
                , searchHistoryKeyBean.getType())) + "/", String.valueOf(searchHistoryKeyBean.getSumCount())
                , ResUtils.getStringById(R.string.data), R.color.my_theme_color);

        helper2.setText(R.id.tv_word, searchHistoryKeyBean.getWord());

        helper2.setText(R.id.tv_time, DateUtils.formatDateTime(searchHistoryKeyBean.getCreateTime()));

        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper2.getView(R.id.swipe_menu);
        swipeMenuLayout.smoothCloseMenu();
        helper2.getView(R.id.right_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecord(searchHistoryKeyBean);
            }
        });
        helper2.setOnClickListener(R.id.content_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In add-person mode the record is placed in the activity bean and the details
                // screen is opened for a result with request code 202; otherwise the record itself
                // is passed and no result is expected.
                if (isAddPerson) {
                    activityBean.setBean(searchHistoryKeyBean);
                    ActivityNavigator.openActivityWithSerializableForResult(getContext(), SearchRecordDetailsActivity.class, activityBean, 202);
                } else {
                    ActivityNavigator.openActivityWithSerializable(getContext(), SearchRecordDetailsActivity.class, searchHistoryKeyBean);
                }
            }
        });
    }

    public void setupScreenFilter() {
        // The filter options are rebuilt on each call, and the drawer area's old views are removed
        // before the condition layout is added.
        typeList = SelectOptionUtils.buildContactFilterOptions();

        LinearLayout llDrawer = (LinearLayout) findView(R.id.ll_right);
        View rightView = CommonUtils.inflateView(getContext(), R.layout.layout_condition);
        llDrawer.removeAllViews();
        llDrawer.addView(rightView);
        imgScreen = rightView.findViewById(R.id.img_screen);
        tvScreen = rightView.findViewById(R.id.tv_screen);
        llDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer toggles only when the host activity is a SearchRecordActivity; any
                // other host ignores the tap.
                if (getActivity() instanceof SearchRecordActivity) {
                    ((SearchRecordActivity) getActivity()).toggleDrawer();
                }
            }
        });
    }

    public void showClearDialog() {
        LDialogBean lDialogBean = new LDialogBean();
        lDialogBean.setTextArr(new String[]{ResUtils.getStringById(R.string.Prompt_info), "--"});
        lDialogBean.setChangeColor(true);
        // The count shown is the number of rows currently loaded, which can be less than the
        // server total.
        lDialogBean.setChangeColorText(new String[]{ResUtils.getStringById(R.string.existing), "" + dataList.size(), ResUtils.getStringById(R.string.is_clear_record)});
        lDialogBean.setcId(R.color.my_theme_color);
        lDialogBean.setChangeColorId(R.color.my_theme_color);
        DialogHelper.createCircularHintDialog(getContext(), lDialogBean.setSelectText(new Callbacks.StringCallback() {
            @Override
            public void accept(String text) {
                // Only the confirm button text triggers clearing; any other choice closes the
                // dialog without a request.
                if (ResUtils.getStringById(R.string.but_confirm).equals(text)) {
                    clearHistory();
                }
            }
        }));
    }

    /**
     * Posts the clear request with a loading dialog; success reloads the list and resets the count
     * label, failure shows the HTTP error.
     */
    public final void clearHistory() {
        HttpGetBean httpTelsaToBean = new HttpGetBean(ApiUrls.companyHistoryClear);
        httpTelsaToBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpTelsaToBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    refresh();
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    /**
     * Sends the single record id as an id array; on success the row is removed from dataList and
     * the adapter redrawn without reloading.
     */
    public void deleteRecord(SearchHistoryKeyBean data) {
        PutIdsBean putIdsBean = new PutIdsBean(new String[]{data.getId()});
        HttpGetBean exportCreateBean = new HttpGetBean(ApiUrls.companyHistoryDel);
        exportCreateBean.setShowDialog(true).setShowMsg(false).setPost();
        exportCreateBean.setFormBodyArr(putIdsBean);
        HttpUtils.request(getContext(), exportCreateBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean response) {
                if (response.isDataOk()) {
                    dataList.remove(data);
                    notifyAdapter();
                } else {
                    ToastUtils.showHttpError(response);
                }
            }
        }));
    }

    /**
     * Calls the base refresh directly, so the count label is not reset to 0 before the new results
     * arrive.
     */
    public void search(String word) {
        this.word = word;
        super.refresh();
    }

    @Override
    public void refresh() {
        // Shows 0 until onDataLoaded writes the new total.
        listSize.setText("0");
        super.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_record;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_record;
    }

    @Override
    public void notifyAdapter() {
        super.notifyAdapter();
    }
}
