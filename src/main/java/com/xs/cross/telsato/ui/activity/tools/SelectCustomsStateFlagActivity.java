/*
 * Lets the user pick one customs state or region from two panes and returns it to the caller.
 * Areas are listed on the left and the chosen area's entries on the right. The area data comes
 * from a preference cache keyed by role, or from a network request when that cache is empty; a
 * successful response is parsed and then cached. parseAreas fills areas and selects the first one,
 * and selectArea copies that area's entries into states. Both adapters redraw from these shared
 * lists. Tapping an entry saves it through AppSettings and finishes with the entry and both
 * indices as the result.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.CountryAreaBean;
import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.bean.other.area.SelectStateBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PrefsUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;

public class SelectCustomsStateFlagActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True only when the intent id is exactly "0". It chooses the title, request URL and cache
     * key, and it is passed on when the choice is saved.
     */
    public boolean isSeller;
    public List<CountryAreaBean> areas = new ArrayList<>();
    public List<CountryStaticBean> states = new ArrayList<>();
    /**
     * Label of the catch-all area, read once in the constructor. An area whose name equals it gets
     * a Global entry prepended and hides the right-hand title.
     */
    public String allLabel;

    public RecyclerView leftRecyclerView;
    public AreaAdapter areaAdapter;
    /**
     * item is a third of the screen height after 132dp is subtracted. leftIndex and rightIndex
     * hold the last chosen area and entry positions, which are returned to the caller.
     */
    public int item, leftIndex, rightIndex;

    public RecyclerView rightRecyclerView;
    public StateAdapter stateAdapter;

    public TextView titleView;

    public SelectCustomsStateFlagActivity() {
        allLabel = CommonUtils.getStringRes(R.string.all_2);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_select_state;
    }

    @Override
    public void initView() {
        // Any other id, including a missing one, takes the buyer branch.
        isSeller = "0".equals(getIntentId());

        setTitleAndRefresh(getStringRes(isSeller ? R.string.country_origin_area : R.string.country_destination_area));

        // For example, a 1920px screen at 3x density subtracts 396px, giving (1920 - 396) / 3 =
        // 508.
        item = (MyApp.getScreenHeight() - ViewUtils.dpToPx(132.0F)) / 3;

        titleView = (TextView) findViewById(R.id.tv_r_title);

        // The adapters wrap the same list objects that are later cleared and refilled, so changes
        // must be followed by notifyDataSetChanged rather than by new adapters.
        areaAdapter = new AreaAdapter(getContext(), areas);

        stateAdapter = new StateAdapter(getContext(), states);

        leftRecyclerView = (RecyclerView) findViewById(R.id.rv_left);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        leftRecyclerView.setAdapter(areaAdapter);

        rightRecyclerView = (RecyclerView) findViewById(R.id.rv_right);
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rightRecyclerView.setAdapter(stateAdapter);
    }

    @Override
    public void loadData() {
        loadCountries();
    }

    /**
     * Fetches the area list for the current role with a progress dialog and no automatic message.
     * On success the body is parsed into areas and the raw text is cached under the key
     * loadCountries reads, so later opens skip the network. On failure the HTTP error is shown and
     * the lists are left as they were.
     */
    public final void requestStates() {
        String url = isSeller ? ApiUrls.staticCountryCustoms2Seller : ApiUrls.staticCountryCustoms2Buyer;

        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setShowDialog(true).setShowMsg(false).setGet();

        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    String dataStr = httpReturnBean.getText();

                    parseAreas(dataStr);

                    PrefsUtils.putString(isSeller ? "customs2_seller" : "customs2_buyer", dataStr);

                    Base0Activity.logMessage("isSelectSellerCountry:" + httpReturnBean.getText());
                } else ToastUtils.showHttpError(httpReturnBean);
            }
        }));
    }

    /**
     * Decodes a JSON array of SelectStateBean and returns null when the string is null or empty or
     * when Gson throws.
     */
    public final List<SelectStateBean> parseStates(String dataStr) {
        if (!TextUtils.isEmpty(dataStr)) {
            try {
                return new Gson().fromJson(dataStr, new TypeToken<List<SelectStateBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Checks the cache first. A non-empty stored string is parsed directly and no request is made;
     * only an empty or absent entry triggers requestStates.
     */
    public void loadCountries() {
        final String customs2 = isSeller ? "customs2_seller" : "customs2_buyer";

        String data = PrefsUtils.getString(customs2, "");

        if (TextUtils.isEmpty(data)) {
            requestStates();
            return;
        }

        parseAreas(data);
    }

    /**
     * Replaces the contents of areas with the decoded array and returns that same list. The list
     * is cleared before decoding, so malformed content leaves it empty rather than showing the old
     * data. Any non-empty result ends with the first area selected.
     */
    public final List<CountryAreaBean> parseAreas(String content) {
        areas.clear();

        try {
            final List<CountryAreaBean> bs = new Gson().fromJson(content, new TypeToken<List<CountryAreaBean>>() {
            }.getType());

            if (bs != null) {

                // For example, a first area named allLabel with list [A, B] becomes [Global, A,
                // B], where Global has only a name. A first area with any other name, or with a
                // null list, is left as it is.
                if (!bs.isEmpty() && allLabel.equals(bs.get(0).getName())) {
                    if (bs.get(0).getList() != null) {
                        CountryStaticBean countryStaticBean = new CountryStaticBean();
                        countryStaticBean.setName(CommonUtils.getStringRes(R.string.Global));
                        bs.get(0).getList().add(0, countryStaticBean);
                    }
                }

                areas.addAll(bs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!areas.isEmpty()) selectArea(0);

        return areas;
    }

    /**
     * leftIndex is recorded even when nothing else changes. Tapping the already selected area has
     * no further effect, because the rest of the method runs only for an unselected area.
     */
    public final void selectArea(int index) {
        leftIndex = index;

        CountryAreaBean countryAreaBean = areas.get(index);

        if (!countryAreaBean.isSelect()) {
            // Every flag is cleared first so that only the tapped area is left marked.
            for (int i = 0; i < areas.size(); i++) {
                areas.get(i).setSelect(false);
            }

            countryAreaBean.setSelect(true);

            areaAdapter.notifyDataSetChanged();

            // The catch-all area hides the right-hand title; any other area shows its own name
            // there.
            if (allLabel.equals(countryAreaBean.getName())) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                setTextOrEmpty(titleView, countryAreaBean.getName());
            }

            // Refilled in place because StateAdapter holds this exact list.
            states.clear();
            states.addAll(countryAreaBean.getList());

            stateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Left-pane rows. The selected area shows its marker view, a white background and
     * theme-coloured text; other areas show a light background and dark text. A tap selects the
     * row's area.
     */
    public class AreaAdapter extends BaseRecyclerAdapter<CountryAreaBean> {

        public AreaAdapter(Context context, List<CountryAreaBean> list) {
            super(context, list, R.layout.item_select_area_area_l);
        }

        @Override
        public void convert(ViewHolder2 holder, CountryAreaBean countryAreaBean, int position) {
            holder.getView(R.id.view_index).setVisibility(countryAreaBean.isSelect() ? View.VISIBLE : View.GONE);

            TextView textView = (TextView) holder.getView(R.id.tv_text);
            String text = countryAreaBean.getName();
            // Only an exact match of this one label is shortened before display; every other name
            // is shown unchanged.
            if (StringUtils.equalsExact("热门国家", text)) text = "热门";
            holder.setText(textView, text);
            textView.setBackgroundColor(CommonUtils.getColor2(countryAreaBean.isSelect() ? R.color.white : R.color.color_f9f9f9));
            textView.setTextColor(CommonUtils.getColor2(countryAreaBean.isSelect() ? R.color.my_theme_color : R.color.textColor_e0000000));
            textView.setOnClickListener(v -> selectItem(position, v));
        }

        private void selectItem(int position, View v) {
            selectArea(position);
        }
    }

    /**
     * Right-pane rows: an optional icon and a name whose text size shrinks as the name gets
     * longer. A tap returns the entry to the caller.
     */
    public class StateAdapter extends BaseRecyclerAdapter<CountryStaticBean> {

        public StateAdapter(Context context, List<CountryStaticBean> list) {
            super(context, list, R.layout.item_select_customs2_state_flag);
        }

        @Override
        public void convert(ViewHolder2 holder, CountryStaticBean countryStaticBean, int position) {
            ImageView icon = (ImageView) holder.getView(R.id.img);

            // TextUtils.isEmpty also covers null, so an entry without an icon URL simply hides the
            // image.
            if (TextUtils.isEmpty(countryStaticBean.getIcon())) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
                ImageLoader.load(getContext(), countryStaticBean.getIcon(), icon);
            }

            TextView textView = (TextView) holder.getView(R.id.tv_text);
            String name = countryStaticBean.getName();
            if (name == null) {
                name = "";
            }
            final String text = name;

            // Over 10 characters gets 10sp, 6 to 10 characters gets 12sp, and up to 5 characters
            // gets 14sp. For example, a 7-character name is shown at 12sp.
            if (text.length() > 10) textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            else textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text.length() > 5 ? 12 : 14);
            holder.setText(R.id.tv_text, text);
            // Saves the entry for the current role, then returns it as "keyBean" with the area
            // index as "keyIngl" and the row as "keyIngr" under RESULT_OK, and closes the screen.
            holder.getView(R.id.ll_select_state).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightIndex = position;

                    AppSettings.saveCountryStatic(countryStaticBean, isSeller);

                    Intent intent = new Intent();
                    intent.putExtra("keyBean", countryStaticBean);
                    intent.putExtra("keyIngl", leftIndex);
                    intent.putExtra("keyIngr", rightIndex);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            bindPosition(holder, position);
        }
    }
}
