/*
 * Shows a bottom dialog listing the countries from a CountryBeanList, each with a flag, a name and
 * a tick. showCountries refills items with every row ticked, builds the dialog on the first call
 * and shows it. Row taps go through onRowClick. OK runs confirm, which copies the ticked rows into
 * selectedList, closes the dialog and passes type to the callback, so callers read selectedList
 * from inside that callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.CountryBeanList;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of the countries of a monitor task (flag and name). Every country starts ticked;
 * taps untick or tick a row (with multiSelect off a tap keeps that row only) and OK puts the ticked
 * rows into selectedList and passes the type given to showCountries to the callback. readOnly only
 * shows the list.
 */
public class CountrySelector extends DialogController {
    public Callbacks.IntCallback callback;
    public boolean readOnly;
    public boolean multiSelect = true;
    public int type;
    public List<MyTypeBean> items = new ArrayList<>();
    /**
     * selectedList is replaced by a new list on every confirm, and it holds the same bean objects
     * as items.
     */
    public List<MyTypeBean> selectedList = new ArrayList<>();
    public BaseRecyclerAdapter<MyTypeBean> adapter;

    public CountrySelector(Context context, Callbacks.IntCallback callback) {
        super(context);
        this.callback = callback;
    }

    public void showCountries(CountryBeanList countries, int type) {
        this.type = type;
        items.clear();
        for (MyTypeBean item : countries.getMyList()) {
            // Every row starts ticked on each call, which drops any ticks from an earlier showing.
            items.add(item.setSelect(true));
        }
        // The dialog and adapter are built once. The adapter keeps the items list, which is
        // refilled in place rather than reassigned.
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_customs_pick_list);
            TextView title = findViewById(R.id.tv_title);
            title.setText(R.string.country_area);
            RecyclerView list = findViewById(R.id.rv_list);
            list.setLayoutManager(new LinearLayoutManager(context));
            adapter = new BaseRecyclerAdapter<MyTypeBean>(context, items, R.layout.item_customs_pick) {
                @Override
                public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                    holder.setText(R.id.tv_text, item.getText());
                    CountryBean country = (CountryBean) item.getObject();
                    // A row without a CountryBean object loads a null icon.
                    ImageLoader.load(context, country == null ? null : country.getIcon(), (ImageView) holder.getView(R.id.img_icon));
                    ImageView check = holder.getView(R.id.img_select);
                    check.setVisibility(readOnly ? View.GONE : View.VISIBLE);
                    check.setImageResource(item.isSelect() ? R.mipmap.ic_select1_blue : R.mipmap.ic_select0);
                    holder.getItemView().setOnClickListener(v -> onRowClick(position));
                }
            };
            list.setAdapter(adapter);
            DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
            findViewById(R.id.tv_ok).setOnClickListener(v -> confirm());
            DialogHelper.setBottomAnimation(dialog);
        }
        // OK visibility is set on every show, so a change to readOnly between calls takes effect.
        findViewById(R.id.tv_ok).setVisibility(readOnly ? View.GONE : View.VISIBLE);
        adapter.refresh();
        dialog.show();
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void onRowClick(int position) {
        if (readOnly) {
            return;
        }
        MyTypeBean item = items.get(position);
        // In single mode a tap clears every row and ticks only the tapped one, so tapping B among
        // A, B and C (all ticked at first) leaves just B. Tapping an already ticked row keeps it
        // ticked.
        if (!multiSelect) {
            for (MyTypeBean other : items) {
                other.setSelect(false);
            }
            item.setSelect(true);
        } else {
            // In multi mode a tap toggles the row, so every row can end up unticked and confirm
            // then gives an empty selectedList.
            item.setSelect(!item.isSelect());
        }
        adapter.refresh();
    }

    public final void confirm() {
        // A new list is built instead of clearing the old one, so a list handed out earlier keeps
        // its contents.
        selectedList = new ArrayList<>();
        for (MyTypeBean item : items) {
            if (item.isSelect()) {
                selectedList.add(item);
            }
        }
        dismissDialog();
        // The callback gets only the type passed to showCountries; the chosen rows are in
        // selectedList.
        if (callback != null) {
            callback.accept(type);
        }
    }
}
