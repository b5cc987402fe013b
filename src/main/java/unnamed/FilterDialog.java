/*
 * Full-screen drop-down filter for customers or contacts, where the company flag switches the name
 * label and adds a website option. initViews wires three-column option grids, a time-range picker
 * and the buttons, and every grid built through createAdapter is also kept in adapters so that
 * resetFilters can clear them together. Country choice opens a separate activity with request code
 * 201, and the host must pass that result into onActivityResult to set selectedCity and its label.
 * Confirm validates the time range, notifies the callback and closes, while buildParams turns the
 * current phone, email, website and country choices into a request map.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.SPCityBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaNewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.annotation.Nullable;

/*客户筛选*/
public class FilterDialog extends DropDownPopup {
	public TextView locationView;
	public EditText nameInput;
	public CountryAdapter emailAdapter;
	public CountryAdapter phoneAdapter;
	public CountryAdapter websiteAdapter;
	public CountryAdapter tagAdapter;
	public CountryAdapter stageAdapter;
	public List<BaseItemAdapter> adapters = new ArrayList<>();
	public boolean company;
	public Callbacks.ActionCallback listener;
	public SPCityBean selectedCity;
	public TimeRangeView customTimeView;

	public FilterDialog(Context context, boolean company, Callbacks.ActionCallback listener) {
		super(R.layout.dialog_client_filtrate, context);
		this.company = company;
		this.listener = listener;
		setSize(-1, -1);
		initViews();
	}

	public void initViews() {
		findView(R.id.view_dialog_close).setOnClickListener(this::onCloseClicked);
		((TextView) findView(R.id.tv_name)).setText(company?R.string.Company:R.string.contact_name);

		nameInput = (EditText) findView(R.id.et_name);
		locationView = (TextView) findView(R.id.tv_search_location);
		findView(R.id.ll_select_country).setOnClickListener(this::onCountryClicked);

		phoneAdapter = createAdapter(R.id.rv_phone, SelectOptionUtils.buildHasUnlimitedOptions());
		emailAdapter = createAdapter(R.id.rv_mailbox, SelectOptionUtils.buildHasUnlimitedOptions());
		TextViewHelper.setViewsVisible(company, findView(R.id.ll_website));
		// websiteAdapter stays null unless company is true, so any use of it must check company
		// first, as buildParams does. Tags allow several selections, and stages start with no
		// option preselected.
		if (company)
			websiteAdapter = createAdapter(R.id.rv_website, SelectOptionUtils.buildHasUnlimitedOptions());
		(tagAdapter = createAdapter(R.id.rv_tag, new ArrayList<>())).isMultiSelect = true;
		(stageAdapter = createAdapter(R.id.rv_stage, new ArrayList<>())).defaultSelectFirst = false;

		customTimeView = new TimeRangeView(getContext(), findView(R.id.ll_custom_time));
		customTimeView.setDataList(SelectOptionUtils.buildContactStateOptions());
		customTimeView.setSelectedIndex(0);

		findView(R.id.tv_screen_reset).setOnClickListener(this::onResetClicked);
		findView(R.id.tv_screen_ok).setOnClickListener(this::onConfirmClicked);
	}

	public final CountryAdapter createAdapter(int recyclerViewId, List<MyTypeBean> items) {
		CountryAdapter adapter = new CountryAdapter(getContext(), items);
		// Each grid gets 20dp item padding, three columns and fixed spacing, and is registered in
		// adapters so that a reset covers it.
		adapter.itemPadding = ViewUtils.dpToPx(20);
		RecyclerView recyclerView = (RecyclerView) findView(recyclerViewId);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
		recyclerView.setAdapter(adapter);
		RecyclerUtil.setSpacing(recyclerView, 0, 12, 0, 12, 0);
		adapters.add(adapter);
		return adapter;
	}

	/**
	 * itemType 1 replaces the tag options and 2 replaces the stage options, then refreshes the
	 * grid. 3 only moves the time picker to the selected position within items, and any other
	 * value does nothing.
	 */
	public void setItems(List<MyTypeBean> items, int itemType) {
		BaseRecyclerAdapter adapter = null;
		switch (itemType) {
			case 1: adapter = tagAdapter; break;
			case 2: adapter = stageAdapter; break;
			case 3:
				customTimeView.setSelectedIndex(SelectOptionUtils.getSelectedPosition(items));
				return;
		}
		if (adapter == null) {
			return;
		}
		adapter.getItems().clear();
		adapter.getItems().addAll(SelectOptionUtils.convertList(items, MyTypeBean.class));
		adapter.refresh();
	}

	public Map<String, Object> buildParams() {
		Map<String, Object> params = new HashMap<>();

		// A flag is added with value 1 only when the selected option reports the "has" status;
		// otherwise the key is absent from the map.
		if (SelectOptionUtils.isHasStatus(SelectOptionUtils.getSelectedBean(phoneAdapter.getItems())))
			params.put("hasPhone", 1);
		if (SelectOptionUtils.isHasStatus(SelectOptionUtils.getSelectedBean(emailAdapter.getItems())))
			params.put("hasEmail", 1);
		// company is checked first because websiteAdapter is null when the dialog is not for
		// companies.
		if (company && SelectOptionUtils.isHasStatus(SelectOptionUtils.getSelectedBean(websiteAdapter.getItems())))
			params.put("hasWebsite", 1);

		// 国家
		if (selectedCity != null && selectedCity.getCountryIsoCode() != null) {
			HttpGetBean.putIdList(params, "countryCodeList", selectedCity.getCountryIsoCode());
		}

		return params;
	}

	private void onConfirmClicked(View v) {
		// If validation fails, the dialog stays open and the callback is not called.
		if (!customTimeView.validate(true)) return;
		listener.accept();
		dismiss();
	}

	private void onCountryClicked(View v) {
		// 201: request code of the area selection
		LastActivityBean bean = new LastActivityBean()
				.putB("isCountryOnly").putB("isHasGlobal")
				.setRequestCode(201);
		ActivityNavigator.startActivityWithBean(getContext(), SelectAreaNewActivity.class, bean);
	}

	private void onResetClicked(View v) {
		resetFilters();
	}

	private void onCloseClicked(View v) {
		dismiss();
	}

	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// -1 is RESULT_OK
		if (resultCode != -1 || data == null) return;
		Serializable bean = data.getSerializableExtra("keyBean");
		if (requestCode == 201) {
			selectedCity = SelectOptionUtils.toSPCityBean(bean);
			locationView.setText(selectedCity.area);
		}
	}

	public final void resetFilters() {
		for (BaseItemAdapter adapter : adapters) {
			adapter.setAllSelect(false);
			adapter.refresh();
		}
		// After every grid has been cleared, the stage grid reselects its first option and the
		// time picker returns to index 0.
		stageAdapter.selectPosition(0);
		customTimeView.setStartIndex(0);
		customTimeView.setSelectedIndex(0);
		selectedCity = null;
		// Clearing selectedCity also drops the country filter from later buildParams calls.
		locationView.setText(R.string.Global);
		TextViewHelper.clearTexts(nameInput);
	}

	/**
	 * Returns the field itself, so callers see and change the same list that resetFilters walks.
	 */
	public List<BaseItemAdapter> getAdapters() {
		return adapters;
	}
}
