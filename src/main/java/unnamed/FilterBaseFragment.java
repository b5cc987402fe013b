/*
 * Base for filter screens that hold a location picker plus reset and confirm buttons; subclasses
 * supply applyFilter. bindViews must run once the layout exists, so that the three views are found
 * and routed to onClick, which dispatches by view id. The area screen is opened with request code
 * 201, and onActivityResult passes its result to handleCityResult, which stores selectedCity and
 * shows its area. reset clears the city through that same method by passing null, then deselects
 * every item in itemLists and every adapter.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.SPCityBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaNewActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

public abstract class FilterBaseFragment extends BaseFragment implements View.OnClickListener {
    public SPCityBean selectedCity;
    public TextView locationView;
    public int filterLayoutId = R.layout.filter_canton_base;
    public List<RecyclerView> recyclerViews = new ArrayList<>();
    public List<List<MyTypeBean>> itemLists = new ArrayList<>();
    public List<CountryAdapter> adapters = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored, so selectedCity keeps its
        // previous value.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 201) {
            handleCityResult(data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_screen_reset:
                reset();
                break;
            case R.id.tv_screen_ok:
                applyFilter();
                break;
            case R.id.tv_search_location:
                openAreaSelect();
                break;
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
    }

    public abstract void applyFilter();

    public void openAreaSelect() {
        // Request code 201 must match the value checked in onActivityResult; with any other code,
        // onActivityResult ignores the returned area.
        ActivityNavigator.startActivityWithBean(getContext(), SelectAreaNewActivity.class,
                new LastActivityBean().setRequestCode(201));
    }

    public void bindViews() {
        locationView = (TextView) findView(R.id.tv_search_location);
        bindClick(locationView);
        bindClick(findView(R.id.tv_screen_reset));
        bindClick(findView(R.id.tv_screen_ok));
    }

    public void reset() {
        // Passing null is how the city is cleared: selectedCity becomes null and the location text
        // falls back to the Global string.
        handleCityResult(null);
        for (List<MyTypeBean> list : itemLists) {
            for (MyTypeBean bean : list) {
                bean.setSelect(false);
            }
        }
        for (CountryAdapter adapter : adapters) {
            adapter.setAllSelect(false);
        }
    }

    public void handleCityResult(Intent data) {
        if (data == null) {
            selectedCity = null;
            setTextOrEmpty(locationView, getStringById(R.string.Global));
            return;
        }
        // The chosen area arrives as the serializable extra "keyBean" and is converted to an
        // SPCityBean, whose area field becomes the label.
        selectedCity = SelectOptionUtils.toSPCityBean(data.getSerializableExtra("keyBean"));
        if (locationView != null) {
            setTextOrEmpty(locationView, selectedCity.area);
        }
    }

    public void bindClick(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    public final void showPicker(String title, TextView textView, Dialog picker, List<MyTypeBean> list) {
        // With no existing dialog, a new bottom list dialog is built on each call, and choosing an
        // item writes its text into textView. With an existing dialog, it is only shown again if
        // it is not already visible.
        if (picker == null) {
            LDialogBean bean = new LDialogBean();
            bean.setTitle(title);
            bean.setList(list);
            bean.setcId(themeColor);
            bean.h = -1;
            DialogHelper.createBotCancelListDialog(getContext(), bean.setSelect(item -> bindItemText(textView, item)));
            return;
        }
        if (!picker.isShowing()) {
            picker.show();
        }
    }

    /**
     * item must be a MyTypeBean, otherwise the cast throws ClassCastException.
     */
    public static void bindItemText(TextView textView, Object item) {
        textView.setText(((MyTypeBean) item).getText());
    }
}
