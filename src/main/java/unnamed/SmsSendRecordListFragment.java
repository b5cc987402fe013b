/*
 * Lists SMS send tasks with time and status filters and a statistics header. loadData rebuilds the
 * status options, sets the list URL and result type, then refreshes. Each refresh reloads the list
 * through the base class and posts a separate statistics request. That request uses the time range
 * and status that readSelections last stored in fields. Tasks with status 0 show a cancel button,
 * which confirms in a dialog before posting a cancel request and refreshing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.sms.SmsSendListBean;
import com.xs.cross.telsato.bean.home.sms.SmsSendStatisBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.sms.SmsFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class SmsSendRecordListFragment
	extends ListFragment<SmsSendListBean> {


	public SmsFilterDialog filterDialog;
	/**
	 * Starts at the same type that loadData gives the all option, so the initial status filter
	 * matches that option.
	 */
	public int selectedType = -5647;
	/**
	 * Built once with the field, so a chosen time range survives later loadData calls.
	 */
	public List<MyTypeBean> timeTypes = SelectOptionUtils.convertCustomsTaskOptions();
	public List<MyTypeBean> statusTypes = new ArrayList<>();
	/**
	 * The cancel dialog's OK action reads this field, so a later showCancelDialog call replaces
	 * the task that an open dialog would cancel.
	 */
	public SmsSendListBean pendingBean;

	public SmsSendStatisBean statisBean;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_sms_send_record_list;
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.item_sms_send_record_list;
	}

	@Override
	public void initView() {
		super.initView();
		setDividerColor(10);

		// Hides the count row for accounts where LoginUtils says numbers must be hidden.
		if (LoginUtils.shouldHideNumber()) {
			findView(R.id.ll_num).setVisibility(View.GONE);
		}
	}

	@Override
	public void loadData() {
		// Cleared first so that repeated loadData calls do not duplicate the options.
		statusTypes.clear();
		// The all option goes first and is marked selected. Because readSelections takes the first
		// selected entry, each loadData resets the status filter to all.
		statusTypes.add(SelectOptionUtils.createAllOption(selectedType).setSelect(true).setType(-5647));
		statusTypes.addAll(SelectOptionUtils.buildSendDetailStatusOptions(false));
		url = ApiUrls.smsSendList;
		dataType = new TypeToken<List<SmsSendListBean>>() {
		}.getType();
		refresh();
	}

	@Override
	public void prepareParams() {
		// Clears stale filters before the base class adds its own parameters.
		params.clear();
		super.prepareParams();
		// The selections must be read before putStatusParam so that selectedType reflects the
		// current choice.
		readSelections();
		saveParams();
		SelectOptionUtils.putStatusParam(params, selectedType);
	}

	@Override
	public void convertItem(ViewHolder2 vh2, SmsSendListBean bean, int p) {
		String filterString = StringUtils.concatNonBlank(bean.getName(),
			ResUtils.formatString(R.string.sms_nmu, String.valueOf(bean.getNumbSend())));
		int statusKey = bean.getStatus();
		RadiusTextView tv = vh2.getView(R.id.rtv_status);
		SelectOptionUtils.bindSelectedTextDefault(tv, statusTypes, statusKey);

		TextView tvCancel = vh2.getView(R.id.tv_cancel_task);
		// The cancel action is offered only for tasks with status 0.
		tvCancel.setVisibility(statusKey == 0 ? View.VISIBLE : View.GONE);

		vh2.setText(R.id.tv_text1, filterString);

		long numbSend = bean.getNumbSend();
		long numbSuccess = bean.getNumbSuccess();
		long numbFail = bean.getNumbFail();
		// In-progress count is sent minus success minus fail, floored at 0. For example, 100, 60
		// and 30 give 10, while 100, 70 and 40 give -10 and show 0.
		long numbIng = numbSend - numbSuccess - numbFail;
		if (numbIng < 0) {
			numbIng = 0;
		}
		// The number and the unit string are concatenated, giving for example "60" followed by the
		// unit.
		vh2.setText(R.id.tv_numbSuccess, String.valueOf(numbSuccess + ResUtils.getStringById(R.string.unit_strip)));
		vh2.setText(R.id.tv_numbFail, String.valueOf(numbFail + ResUtils.getStringById(R.string.unit_strip)));

		// INVISIBLE rather than GONE keeps the row's space, so the layout stays aligned.
		vh2.getView(R.id.ll_numbIng).setVisibility(numbIng == 0 ? View.INVISIBLE : View.VISIBLE);

		vh2.setText(R.id.tv_numbIng, String.valueOf(numbIng + ResUtils.getStringById(R.string.unit_strip)));
		String stringDate = DateUtils.formatMinuteTime(DateUtils.firstPositive(bean.getSendTime(), bean.getCreateTime()));
		vh2.setText(R.id.tv_time, stringDate);
		vh2.setOnClickListener(R.id.ll_item_all, view -> onItemClick(bean, view)
		);

		vh2.setOnClickListener(tvCancel, view -> showCancelDialog(bean));
	}

	private void onItemClick(SmsSendListBean bean, View view) {
		ActivityNavigator.startActivityWithBean(getContext(), SmsFragmentActivity.class,
			new LastActivityBean()
				.setTitle("短信任务详情")
				.setcName(SmsSendRecordDetailsFragment.class)
				.setBean(bean));
	}

	/**
	 * Copies the first selected time option's start and end, then the first selected status type.
	 * If nothing is selected in a list, the previous values stay.
	 */
	public void readSelections() {
		for (MyTypeBean typeBean : timeTypes) {
			if (typeBean.isSelect()) {
				lastLoadTime = typeBean.getStartTime();
				createTime = typeBean.getEndTime();
				break;
			}
		}
		for (MyTypeBean typeBean : statusTypes) {
			if (typeBean.isSelect()) {
				selectedType = typeBean.getType();
				break;
			}
		}
	}

	public void showPopup() {
		// The dialog is created lazily once and is given the fragment's option lists. Its listener
		// triggers a refresh after a change.
		if (filterDialog == null) {
			filterDialog = new SmsFilterDialog(getContext());
			filterDialog.setSendTimes(timeTypes);
			filterDialog.setSendStatuses(statusTypes);
			filterDialog.listener = o -> onTypeChanged(o);
		}
		filterDialog.createDialog();
	}

	public final void showCancelDialog(SmsSendListBean bean) {
		pendingBean = bean;
		DialogHelper.createCircularHintDialog(getContext(),
			new LDialogBean().setContent(ResUtils.getStringById(R.string.cancel_timing_send_hint))
				.setOk(() -> {
					// Reads pendingBean when OK is pressed, not the bean captured when the dialog
					// opened.
					cancelTask(pendingBean);
				})
		);
	}

	public final void cancelTask(SmsSendListBean bean) {
		String url = ApiUrls.smsSendCancel;
		HttpGetBean getBean = new HttpGetBean(url);
		getBean.put("id", bean.getId());
		getBean
			.setShowDialog(true)
			.setShowMsg(false).setPost();
		HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
			@Override
			public void accept(HttpReturnBean returnBean) {
				if (returnBean.isDataOk()) {
					ToastUtils.showResId(R.string.timing_task_cancel_succeed);
					// Success reloads both the list and the statistics.
					refresh();
				} else {
					ToastUtils.showHttpError(returnBean);
				}
			}
		}));
	}


	@Override
	public void refresh() {
		// The statistics are reloaded on every refresh, including refreshes triggered by filter
		// changes and cancellations.
		super.refresh();
		loadStatis();
	}

	public final void loadStatis() {
		String url = ApiUrls.smsSendStatis;
		HttpGetBean bean = new HttpGetBean(url);
		// Sends the same time range and status as the list, so the totals match the filtered rows.
		bean.putHttpSETime(lastLoadTime, createTime);
		SelectOptionUtils.putStatusParam(bean.getMap(), selectedType);
		bean.setShowDialog(false).setShowMsg(false).setPost();
		bean.setTypeBean(SmsSendStatisBean.class);
		HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
			@Override
			public void accept(HttpReturnBean returnBean) {
				if (returnBean.isDataOk()) {
					statisBean = (SmsSendStatisBean) returnBean.getObjectBean();
					updateStatis(statisBean);
				} else {
					ToastUtils.showHttpError(returnBean);
				}
			}
		}));
	}

	public final void updateStatis(SmsSendStatisBean statisBean) {
		// Leaves the header unchanged when the response carries no object.
		if (statisBean != null) {
			setTextById(R.id.tv_total, statisBean.getCount() + "");
			setTextById(R.id.tv_numbSend, statisBean.getNumbSend() + "");
		}
	}

	/**
	 * The dialog's payload is ignored, because the selections are read from the shared option
	 * lists in prepareParams.
	 */
	private void onTypeChanged(Object o) {
		refresh();
	}
}
