/*
 * The constructor wires two RecyclerViews, areas on the left and countries on the right, that
 * share the areas and countries lists and the shownArea index, then posts loadCountries. Loading
 * fills areas from the preferences cache or the server. parseAreas then calls updateSelection, and
 * that calls showArea to copy one area's countries into the right-hand list. A country tap goes
 * through pick, which records the indexes and the bean, tells onItemSelectListener, and then
 * confirms unless singleSelect is set. confirm closes the popup and passes picked to
 * onSelectListener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.CountryAreaBean;
import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down country filter of the customs lists: areas on the left, their countries (flag and
 * name) on the right. The lists are the customs seller or buyer countries (isSeller), cached like
 * SelectCustomsStateFlagActivity caches them; isLoaded turns true once they are there.
 * countryLeft/countryRight are the area and country shown as selected. A tap on a country selects
 * it; onItemSelectListener hears every tap. Without singleSelect the tap also confirms and closes;
 * with it, OK confirms. The confirmed country goes to the select listener.
 */
public class CountryPopup extends DropDownPopup {
    /**
     * countryLeft indexes areas and countryRight indexes that area's countries. A country row
     * draws as selected only while the shown area is countryLeft, so countryLeft 2 and
     * countryRight 5 highlight the sixth row of area 2 and nothing in any other area.
     */
    public int countryLeft, countryRight;
    public boolean isSeller;
    public boolean isLoaded;
    public boolean singleSelect;
    public Callbacks.ObjectCallback onItemSelectListener;
    public Callbacks.ObjectCallback onSelectListener;

    /**
     * The two adapters hold these same list objects, so the lists are cleared and refilled in
     * place and never reassigned.
     */
    public List<CountryAreaBean> areas = new ArrayList<>();
    public List<CountryStaticBean> countries = new ArrayList<>();
    /**
     * shownArea is the index of the area whose countries are currently in countries.
     */
    public int shownArea;
    /**
     * picked stays null until a country is tapped, and until then confirm reports nothing.
     */
    public CountryStaticBean picked;
    public BaseRecyclerAdapter<CountryAreaBean> areaAdapter;
    public BaseRecyclerAdapter<CountryStaticBean> countryAdapter;

    public CountryPopup(Context context) {
        super(R.layout.popup_customs_country, context);
        RecyclerView left = findView(R.id.rv_left);
        left.setLayoutManager(new LinearLayoutManager(context));
        areaAdapter = new BaseRecyclerAdapter<CountryAreaBean>(context, areas, R.layout.item_select_area_area_l) {
            @Override
            public void convert(ViewHolder2 holder, CountryAreaBean area, int position) {
                // Area rows are highlighted by the area being shown, not by countryLeft.
                boolean shown = position == shownArea;
                holder.getView(R.id.view_index).setVisibility(shown ? View.VISIBLE : View.GONE);
                TextView text = holder.getView(R.id.tv_text);
                text.setText(area.getName());
                text.setTextColor(CommonUtils.getColor2(shown ? R.color.my_theme_color_customs : R.color.textColor_e0000000));
                holder.getItemView().setOnClickListener(v -> showArea(position));
            }
        };
        left.setAdapter(areaAdapter);
        RecyclerView right = findView(R.id.rv_right);
        right.setLayoutManager(new LinearLayoutManager(context));
        countryAdapter = new BaseRecyclerAdapter<CountryStaticBean>(context, countries, R.layout.item_customs_pick) {
            @Override
            public void convert(ViewHolder2 holder, CountryStaticBean country, int position) {
                ImageLoader.load(context, country.getIcon(), (ImageView) holder.getView(R.id.img_icon));
                boolean selected = shownArea == countryLeft && position == countryRight;
                TextView text = holder.getView(R.id.tv_text);
                text.setText(country.getName());
                text.setTextColor(CommonUtils.getColor2(selected ? R.color.my_theme_color_customs : R.color.textColor_333333));
                ((ImageView) holder.getView(R.id.img_select)).setImageResource(selected ? R.mipmap.ic_select1_green : 0);
                holder.getItemView().setOnClickListener(v -> pick(position));
            }
        };
        right.setAdapter(countryAdapter);
        findView(R.id.tv_ok).setOnClickListener(v -> confirm());
        findView(R.id.view_other).setOnClickListener(v -> dismiss());
        // Posted, so the owner has set isSeller before the lists are fetched.
        new Handler(Looper.getMainLooper()).post(this::loadCountries);
    }

    public void setOnSelectListener(Callbacks.ObjectCallback onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /** Shows the selected area with its selected country, as before the popup opens. */
    public void updateSelection() {
        findView(R.id.tv_ok).setVisibility(singleSelect ? View.VISIBLE : View.GONE);
        // If countryLeft is past the end of a newly loaded list, the first area is shown instead.
        showArea(countryLeft < areas.size() ? countryLeft : 0);
    }

    public final void showArea(int index) {
        // An index out of range is ignored, so with no areas the right-hand list stays as it was.
        if (index < 0 || index >= areas.size()) {
            return;
        }
        shownArea = index;
        countries.clear();
        // An area whose list is null shows an empty country list.
        if (areas.get(index).getList() != null) {
            countries.addAll(areas.get(index).getList());
        }
        // Both lists are refreshed because the area highlight and the country tick both depend on
        // shownArea.
        areaAdapter.refresh();
        countryAdapter.refresh();
    }

    public final void pick(int position) {
        // The tapped row's position is taken as an index into the area being shown, so
        // countryRight always refers to the countries of countryLeft.
        countryLeft = shownArea;
        countryRight = position;
        picked = countries.get(position);
        countryAdapter.refresh();
        if (onItemSelectListener != null) {
            onItemSelectListener.accept(picked);
        }
        // Without singleSelect a single tap both selects and confirms. With it, the popup stays
        // open until OK.
        if (!singleSelect) {
            confirm();
        }
    }

    public final void confirm() {
        // The popup closes first, and the listener is only called once a country has been picked.
        dismiss();
        if (picked != null && onSelectListener != null) {
            onSelectListener.accept(picked);
        }
    }

    /** The cached lists when there are any, else the server's (then cached). */
    public final void loadCountries() {
        // Seller and buyer lists are cached under separate keys.
        String key = isSeller ? "customs2_seller" : "customs2_buyer";
        String data = PrefsUtils.getString(key, "");
        // Any non-empty cached string is used and no request is made. If that string fails to
        // parse, areas stays empty and isLoaded stays false.
        if (!TextUtils.isEmpty(data)) {
            parseAreas(data);
            return;
        }
        HttpGetBean getBean = new HttpGetBean(isSeller ? ApiUrls.staticCountryCustoms2Seller : ApiUrls.staticCountryCustoms2Buyer);
        // The request runs without a progress dialog or an error message.
        getBean.setShowDialog(false).setShowMsg(false).setGet();
        HttpUtils.request(getContext(), getBean.setOnFinish(returnBean -> {
            if (returnBean.isDataOk()) {
                parseAreas(returnBean.getText());
                // The response is cached only when the data is OK, and after it has been parsed
                // into areas.
                PrefsUtils.putString(key, returnBean.getText());
            }
        }));
    }

    public final void parseAreas(String content) {
        // areas is cleared before parsing, so unparsable content leaves it empty rather than
        // holding the old areas.
        areas.clear();
        try {
            List<CountryAreaBean> list = new Gson().fromJson(content, new TypeToken<List<CountryAreaBean>>() {
            }.getType());
            if (list != null) {
                areas.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // updateSelection only runs when at least one area was parsed.
        isLoaded = !areas.isEmpty();
        if (isLoaded) {
            updateSelection();
        }
    }
}
