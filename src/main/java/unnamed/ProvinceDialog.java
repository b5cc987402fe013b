/*
 * Opens lists through DialogHelper.createListDialog. Row 0 always stands for the whole area (the
 * country, or the province) and row i above 0 stands for child i-1. A province with no cities goes
 * straight to the listener; any other province opens a second list, built the same way by
 * showCities. The listener receives a plain Object and has to check which bean type it got.
 */
package unnamed;

import android.content.Context;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.bean.other.area.CityBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.ProvinceBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an area inside a country: a list of the country's provinces headed by the whole country;
 * a province with cities opens a second list of its cities headed by the whole province. The pick
 * goes to the listener as the CountryBean, ProvinceBean or CityBean. Nothing ticked picks nothing.
 */
public class ProvinceDialog {
    public Context context;

    public ProvinceDialog(Context context) {
        this.context = context;
    }

    public void show(CountryBean country, List<ProvinceBean> provinces, Callbacks.ObjectCallback listener) {
        List<MyTypeBean> items = new ArrayList<>();
        // This heading row shifts every province down by one index.
        items.add(new MyTypeBean(country.getName()));
        for (ProvinceBean province : provinces) {
            items.add(new MyTypeBean(province.getN()));
        }
        DialogHelper.createListDialog(context, country.getName(), items, index -> {
            if (index == 0) {
                listener.accept(country);
            } else if (index > 0) {
                // For example, index 3 selects provinces.get(2), the third province.
                ProvinceBean province = provinces.get(index - 1);
                // A null city list and an empty one both mean the province itself is the pick.
                if (province.getC() == null || province.getC().isEmpty()) {
                    listener.accept(province);
                } else {
                    // The first list's callback opens the second list and hands the same listener
                    // on, so the caller gets exactly one result from either level.
                    showCities(province, listener);
                }
            }
        });
    }

    public void showCities(ProvinceBean province, Callbacks.ObjectCallback listener) {
        List<CityBean> cities = province.getC();
        List<MyTypeBean> items = new ArrayList<>();
        items.add(new MyTypeBean(province.getN()));
        for (CityBean city : cities) {
            items.add(new MyTypeBean(city.getN()));
        }
        DialogHelper.createListDialog(context, province.getN(), items, index -> {
            if (index == 0) {
                listener.accept(province);
            } else if (index > 0) {
                // Same one-row offset as above: index 1 is the first city.
                listener.accept(cities.get(index - 1));
            }
        });
    }
}
