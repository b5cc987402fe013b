/*
 * Shows a paged list of favourited company staff, one tab per index, and lets the user remove
 * favourites or send to the selected contacts. Before each request, onBeforeRequest takes the
 * filter from the parent fragment, adds the tab's filter flag and the current page, and puts them
 * in the form body. onDataLoaded then turns each returned staff bean into a row item, and bindItem
 * draws that row. Removing a favourite, a matching SendBus event and every refresh all post a
 * FavorNumBean event so listeners can update favourite counts. The fragment registers with the
 * event bus in initView and unregisters in onDestroy.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyStaffBean;
import com.xs.cross.telsato.bean.home.search.firm2.FavorNumBean;
import com.xs.cross.telsato.bean.home.search.firm2.PutFavorStaffBean;
import com.xs.cross.telsato.bean.home.search.firm2.PutFilterFavoriteBean;
import com.xs.cross.telsato.bean.other.event.SendBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人
 */
public abstract class FavoriteStaffFragment
		extends BaseSelectSendFragment {
	/**
	 * Each returned staff bean becomes one MyTypeBean row. A row can be selected only when
	 * SelectOptionUtils.isOne is false for its unlock status. A null list appends an empty list,
	 * and a failed response calls onEmptyResult instead. Select-all visibility is updated in both
	 * cases.
	 */
	@Override
	public void onDataLoaded(HttpReturnBean httpReturnBean) {
		if (httpReturnBean.isDataOk()) {
			//记录总数
			if (isFirstPage()) {
				// The total is read only on the first page, so loading later pages does not reset
				// the list size.
				total = syncTotal(httpReturnBean);
				setListSize(total);
			}
			List<CompanyStaffBean> list = httpReturnBean.getList(CompanyStaffBean.class);
			List<MyTypeBean> items = new ArrayList<>();
			if (list != null) {
				for (CompanyStaffBean staffBean : list) {
					items.add(new MyTypeBean()
							.setObject(staffBean)
							.setCanSelect(!SelectOptionUtils.isOne(staffBean.getUnlock_status()))
							.setName(staffBean.getFull_name())
							.setPhoneMail(staffBean.getPhone(), staffBean.getEmail())
					);
				}
			}
			appendData(items);
		} else {
			onEmptyResult();
		}
		updateSelectAllVisibility();
	}

	/**
	 * Tab 0 asks for the phone filter, tab 1 for email and tab 2 for social. Any other index adds
	 * no flag, but paging is still applied.
	 */
	@Override
	public void onBeforeRequest(HttpGetBean httpGetBean) {
		PutFilterFavoriteBean filterFavoriteBean = getFilterBean();
		/*按tab设置过滤条件*/
		if (index == 0) {
			filterFavoriteBean.setFilterPhoneNone("1");
		} else if (index == 1) {
			filterFavoriteBean.setFilterEmailNone("1");
		} else if (index == 2) {
			filterFavoriteBean.setFilterSocialNone("1");
		}
		applyPaging(filterFavoriteBean);
		httpGetBean.setFormBodyArr(filterFavoriteBean);
	}

	/**
	 * The element type and URL are set before refresh is called.
	 */
	@Override
	public void loadData() {
		//重置时间
		lastLoadTime = -1;
		createTime = -1;
		dataType = new TypeToken<List<CompanyStaffBean>>() {
		}.getType();
		url = ApiUrls.depthListFavorStaff;
		refresh();
	}

	/**
	 * The flags are set from the tab before super.initView runs. Tab 0 enables SMS, tab 1 enables
	 * mail, and only these two tabs allow selection.
	 */
	@Override
	public void initView() {
		registerEventBus();
		smsEnabled = index == 0;
		mailEnabled = index == 1;
		selectable = smsEnabled || mailEnabled;
		super.initView();
		NoDataViewBean noDataViewBean = new NoDataViewBean();
		noDataViewBean.lId = R.layout.lv_no_data_base_go;
		noDataViewBean.imgId = R.mipmap.ic_hint_list_no_data_my_favorite;
		noDataViewBean.text1 = ResUtils.getString(R.string.hint_list_no_collection1);
		noDataViewBean.text2 = ResUtils.getString(R.string.hint_list_no_collection2);
		initBaseNoData(noDataViewBean);
		showListSize(R.string.all_n_favorite_client);
	}

	/**
	 * The unlock label uses INVISIBLE rather than GONE when hidden, so the row keeps its space.
	 * Each bind also closes any open swipe menu.
	 */
	@Override
	public void bindItem(ViewHolder2 helper, MyTypeBean item, int position) {
		updateTopDivider(helper, position);
		/*后台返回是否unlock*/
		CompanyStaffBean staff = (CompanyStaffBean) item.getObject();
		((TextView) helper.getView(R.id.tv_unlock_status))
				.setVisibility(SelectOptionUtils.isOne(staff.getUnlock_status()) ? View.VISIBLE : View.INVISIBLE);
		/*头像*/
		staff.setHeadNameAndColor(index);
		staff.setHeadName((RadiusLinearLayout) helper.getView(R.id.rll_head_name), (TextView) helper.getView(R.id.tv_head_name));
		helper.setText(R.id.company_name, StringUtils.capitalizeWordStarts(staff.company_name));
		helper.setText(R.id.full_name, staff.full_name);
		helper.setText(R.id.job_title, staff.job_title);

		/*关注时间*/
		helper.setTime(staff.getFavor_time());
		/*联系方式*/
		TextViewHelper.bindCountryHolderForType(helper, item, staff.getCountry_iso_code(), false);
		/*取消关注*/
		((SwipeMenuLayout) helper.getView(R.id.swipe_menu)).smoothCloseMenu();
		// The click passes favor 0 together with the position captured when this row was bound.
		helper.getView(R.id.right_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleFavor(staff, position, 0);
			}
		});
	}

	/**
	 * Posts the staff hid and the favor value to depthFavorStaff, showing a dialog but no message.
	 * On success the toast depends on favor: 1 gives Collection_success, anything else gives
	 * Unbookmark. The row at position is then removed for any favor value, the adapter is notified
	 * and a count refresh event is posted. On failure the HTTP error is shown.
	 */
	public final void toggleFavor(CompanyStaffBean staff, int position, int favor) {
		HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.depthFavorStaff);
		httpGetBean.setShowDialog(true)
				.setShowMsg(false)
				.setPost();
		PutFavorStaffBean favorStaffBean = new PutFavorStaffBean();
		favorStaffBean.add(new PutFavorStaffBean.PutCompanyStaffBean(staff.getHid()));
		favorStaffBean.favor = favor;
		httpGetBean.setFormBodyArr(favorStaffBean);
		HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
			@Override
			public void accept(HttpReturnBean httpReturnBean) {
				if (httpReturnBean.isDataOk()) {
					ToastUtils.showResId(favor == 1 ? R.string.Collection_success : R.string.Unbookmark);
					dataList.remove(position);
					notifyAdapter();
					//通知收藏
					CommonUtils.postEvent(new FavorNumBean().setRefresh(true));
				} else {
					ToastUtils.showHttpError(httpReturnBean);
				}
			}
		}));
	}

	/**
	 * Uses the parent's bean when the parent is a FilterProvider; otherwise each call returns a
	 * new, empty bean.
	 */
	public PutFilterFavoriteBean getFilterBean() {
		if (getParentFragment() instanceof FilterProvider) {
			return ((FilterProvider) getParentFragment()).getFilterFavoriteBean();
		}
		return new PutFilterFavoriteBean();
	}

	/**
	 * Staff whose contact data is null are skipped. For example, three selected rows with one null
	 * contact give a JSON array of two entries. Each entry is built with getInstance(4, …) and
	 * source section 2, and gets the phone from getStr(1) for SMS or the email from getStr(2)
	 * otherwise. The JSON is also toasted before it is returned.
	 */
	public String buildSendJson(List<MyTypeBean> item, boolean bySMS) {
		Gson gson = new Gson();
		List<PutSendBean> objectList = new ArrayList<>();
		for (MyTypeBean myTypeBean : item) {
			CompanyStaffBean staffBean = (CompanyStaffBean) myTypeBean.getObject();
			Contact_Data contact_data = staffBean.getContactDataBean();
			if (contact_data != null) {
				PutSendBean sendBean = PutSendBean.getInstance(4, staffBean.getHid(),
						staffBean.getFull_name(), staffBean.country_iso_code);
				sendBean.setSourceSection(2);
				if (bySMS) {
					sendBean.phone = contact_data.getStr(1);
				} else {
					sendBean.email = contact_data.getStr(2);
				}
				objectList.add(sendBean);
			}
		}
		String json = gson.toJson(objectList);
		toast(json);
		return json;
	}

	/**
	 * Copies the fragment's current page number and page size into the request bean.
	 */
	public void applyPaging(PutFilterFavoriteBean filterSearchBean) {
		filterSearchBean.pageNo = pageNo;
		filterSearchBean.pageSize = pageSize;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterEventBus();
	}

	/**
	 * Refreshes only when the event's channel matches this tab, so tab 2 never refreshes here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SendBus event) {
		if (event.isSendSms && smsEnabled) {
			refresh();
		} else if (event.isSendMail && mailEnabled) {
			refresh();
		}
	}

	/**
	 * Every refresh, including those from loadData and onEvent, also posts a count refresh event.
	 */
	@Override
	public void refresh() {
		super.refresh();
		//通知数量
		CommonUtils.postEvent(new FavorNumBean().setRefresh(true));
	}

	@Override
	public void onSend(List<MyTypeBean> list, boolean sms) {
		String json = buildSendJson(list, sms);
		openLastActivity(new LastActivityBean()
				.setJsonText(json), sms);
	}
}
