/*
 * Search-result list of trade firms for the customs search screen. initRequest picks the endpoint
 * from searchType. prepareParams builds a start/limit page query from the host
 * SearchCustoms2Activity plus the contact filter. parseSearchState wraps each returned firm in a
 * MyTypeBean row and advances pageNo. Selected rows can be turned into deduplicated send JSON,
 * saved as CRM clients, exported, or bookmarked through BookmarkCallback. refresh is ignored until
 * initView has finished and set initialized, and each choice in the contact filter popup calls
 * refresh again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmListBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutBeanTools;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.search.SearchCustoms2Activity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.Customs2FirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.my.export.ExportActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Customs2FirmListFragment extends BaseSearchListFragment implements View.OnClickListener {
	/**
	 * initRequest uses phoneListUrl when searchType is 2 (the default) and emailListUrl for any
	 * other value.
	 */
	public final String phoneListUrl = ApiUrls.wmbTradeCompanyBuyer;
	public final String emailListUrl = ApiUrls.wmbTradeCompanySeller;
	/**
	 * Index into filterLabels: 0 all, 1 only firms with email, 2 only firms with phone;
	 * prepareParams maps 1 and 2 to existEmail and existPhone.
	 */
	public int filterType = 0;
	public int searchType = 2;
	/**
	 * Set at the end of initView; until then refresh shows a toast and returns without loading.
	 */
	public boolean initialized;
	public TextView filterView;
	public DropDownPopup filterPopup;
	public String[] filterLabels = new String[] {BaseFragment.getStringById(com.xs.cross.telsato.R.string.all_2), BaseFragment.getStringById(com.xs.cross.telsato.R.string.lock_has_mailbox), BaseFragment.getStringById(com.xs.cross.telsato.R.string.lock_has_phone)};
	public List<MyTypeBean> filterItems = new ArrayList<>();

	@Override
	public int getLayoutId() {
		return com.xs.cross.telsato.R.layout.fragment_search_customs2_list;
	}

	@Override//item的布局
	public int getItemLayoutId() {
		return com.xs.cross.telsato.R.layout.item_search_customs2_firm;
	}

	@Override
	public void initRequest() {//初始化
		listKey = "counts";
		dataType = new TypeToken<List<Customs2FirmListBean>>(){}.getType();
		url = (searchType == 2) ? phoneListUrl : emailListUrl;
		// When login is required the first load is not started here, and a call made before
		// initView sets initialized is dropped by refresh.
		if (!requiresLogin) {
			refresh();
		}
	}

	@Override
	public void appendData(Collection<? extends MyTypeBean> collection) {
		// pageNo advances only for a non-empty batch; a null or empty batch goes to onEmptyResult
		// instead.
		if (collection != null) {
			dataList.addAll(collection);
			if (!collection.isEmpty()) {
				pageNo++;
			} else {
				onEmptyResult();
			}
		} else {
			onEmptyResult();
		}
	}

	@Override
	public void initView() {//布局绑定后
		//请求码
		rightsType = 36;
		//显示配置
		themeColor = com.xs.cross.telsato.R.color.my_theme_color_customs;
		enableLoadMore = false;
		noDataIcon = com.xs.cross.telsato.R.mipmap.ic_hint_list_no_firm;
		noDataText = com.xs.cross.telsato.R.string.hint_list_no_firm;
		selectedIconRes = com.xs.cross.telsato.R.mipmap.ic_select1_green;
		onListCleared();
		sizeUnit = BaseFragment.getStringById(com.xs.cross.telsato.R.string.size_firm);
		//初始化
		initViews();
		loadConditionTask(rightsType, 0);
		super.initView();
		recyclerView.setBackgroundColor(CommonUtils.getColor2(com.xs.cross.telsato.R.color.color_f9f9f9));//设置背景
		setDividerColor(10);
		filterView = (TextView) findView(com.xs.cross.telsato.R.id.tv_filtrate);
		filterView.setVisibility(View.VISIBLE);
		// The label starts at index 0, matching filterType's initial value of 0.
		filterView.setText(filterLabels[0]);
		filterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFilterPopup(filterView);
			}
		});
		// From here on refresh calls are no longer dropped.
		initialized = true;
		showLoading();
	}

	@Override
	public void setResultCount(long total) {
		if (listSizeText != null) {
			TextViewHelper.highlightJoined(
					listSizeText,
					BaseFragment.getStringById(com.xs.cross.telsato.R.string.common),
					String.valueOf(total),
					BaseFragment.getStringById(com.xs.cross.telsato.R.string.size_correlation_firm),
					com.xs.cross.telsato.R.color.my_theme_color_customs
			);
		}
	}
	@Override
	public void prepareParams() {//组装参数
		super.prepareParams();
		// Query parameters are added only when hosted by SearchCustoms2Activity; under any other
		// activity only the base parameters remain.
		if (getActivity() instanceof SearchCustoms2Activity) {
			params.putAll(((SearchCustoms2Activity) getActivity()).buildQueryMap());
			// start is a row offset derived from the 1-based pageNo, e.g. pageNo 3 with pageSize
			// 20 gives 40.
			this.putParamIfNotNull("start", (pageNo - 1) * pageSize);
			this.putParamIfNotNull("limit", pageSize);
			this.putParamIfNotNull("isAggregateData", Boolean.valueOf(false));
			if (filterType == 1) {
				this.putParamIfNotNull("existEmail", true);
			} else if (filterType == 2) {
				this.putParamIfNotNull("existPhone", true);
			}
			// These keys are removed after the query map is merged, since paging is sent as start
			// and limit instead.
			params.remove("filterRepeat");
			params.remove("pageNo");
			params.remove("pageSize");
		}
	}

	@Override
	public String buildSendJson(List<MyTypeBean> items, boolean checkPhone) {//发送过滤重复
		Gson gson = new Gson();
		// sendBeanList is rebuilt on each call, so duplicates are judged only among the items
		// passed in; items whose object is not a Customs2FirmListBean are skipped.
		sendBeanList.clear();
		for (MyTypeBean item : items) {
			if (item.getObject() instanceof Customs2FirmListBean) {
				this.addSendItem((Customs2FirmListBean) item.getObject(), checkPhone);
			}
		}
		String json = gson.toJson(sendBeanList);
		toast(json);
		CommonUtils.slideBottomView(bottomSelectView, false);
		return json;
	}

	public final void addSendItem(Customs2FirmListBean item, boolean checkPhone) {
		// checkPhone picks which contact is sent; isUniqueContact decides, given isSkipDuplicate,
		// whether that value may be added to sendBeanList.
		String value = (checkPhone ? item.getPhone() : item.getEmail());
		if (StringUtils.isUniqueContact(sendBeanList, value, checkPhone, isSkipDuplicate)) {
			PutSendBean bean = new PutSendBean(PutSendBean.source_customs, "" + item.getId(), item.getName(), item.getCountry());
			// The info text always includes the email, while only the chosen contact is stored in
			// phone or email.
			bean.info = PutBeanTools.getSendInfo(item.getName(), item.getEmail(), item.getCountry(), item.getAddress());
			if (checkPhone) {
				bean.phone = value;
			} else {
				bean.email = value;
			}
			sendBeanList.add(bean);
		}
	}

	@Override
	public void convertItem(ViewHolder2 holder, MyTypeBean item, int position) {//布局绑定
		super.convertItem(holder, item, position);
		// Rows are expected to wrap a Customs2FirmListBean, as parseSearchState creates them; any
		// other object fails this cast.
		Customs2FirmListBean firm = (Customs2FirmListBean) item.getObject();
		holder.setOnClickListener(com.xs.cross.telsato.R.id.content_view, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openDetails(firm);
			}
		});
		holder.setText(com.xs.cross.telsato.R.id.tv_name, StringUtils.titleCase(firm.getName()));
		holder.setText(com.xs.cross.telsato.R.id.tv_tradeCount, BaseFragment.formatString(com.xs.cross.telsato.R.string.company_deal_n_num, CommonUtils.formatValue(firm.getTradeCount())));
		ImageLoader.loadImage(getContext(), firm.getCountryIcon(), (ImageView) holder.getView(com.xs.cross.telsato.R.id.img_national), com.xs.cross.telsato.R.mipmap.ic_national2, com.xs.cross.telsato.R.mipmap.ic_national2);
		holder.setTextOrGone(com.xs.cross.telsato.R.id.tv_scope, firm.getScope());
		holder.setTextOrGone(com.xs.cross.telsato.R.id.tv_addressDetail, firm.getAddress());
		// The contact badge shows only when the firm reports a contact way.
		holder.getView(com.xs.cross.telsato.R.id.rtv_has_contact_way).setVisibility(firm.isHasContactWay() ? View.VISIBLE : View.GONE);
		holder.setOnClickListener(com.xs.cross.telsato.R.id.rtv_goEmailDomain, (view) -> {
			openEmailDomain(firm, view);
		});
	}

	public void openExport() {
		LastActivityBean bean = new LastActivityBean();
		// Export search type is 3 for searchType 2 and 4 otherwise; the current query params are
		// copied along so the export matches the list.
		bean.put("searchType", (searchType == 2) ? 3 : 4);
		bean.put("listTotal", total);
		bean.putB("isCustoms2");
		bean.getMap().putAll(this.params);
		openActivity(ExportActivity.class, bean);
	}

	@Override
	public void onSaveAction() {
		super.onSaveAction();
		//保存客户
		CrmClientUtils.addBatchClients(this.getContext(), new HClientBatchBean(true, selectedItems, 2));
	}

	@Override
	public void parseSearchState(HttpReturnBean http) {//解析返回
		super.parseSearchState(http);
		if (http != null) {
			List<Customs2FirmListBean> resultList = http.getList(Customs2FirmListBean.class);
			if (resultList != null && !resultList.isEmpty()) {
				for (Customs2FirmListBean item : resultList) {
					// Phone and email are amended before wrapping, so the row's phone and mail
					// values are the amended ones.
					item.amendPhoneAndEmail();
					dataList.add(new MyTypeBean().setObject(item).setPhoneMail(item.getPhone(), item.getEmail()).setCrmId(item.getId()));
				}
				toast("list:" + dataList.size());
				// pageNo advances only when the page had results; an empty or null list goes to
				// onEmptyResult.
				pageNo++;
			} else {
				this.onEmptyResult();
			}
		}
		// The count label is refreshed even when http is null, using whatever total holds.
		setResultCount(total);
	}
	public void showFilterPopup(View view) {//联系方式筛选
		// The popup and its items are built once, on first use, and reused after that.
		if (filterPopup == null) {
			filterItems.clear();
			int labelLen = 0;
			for (int i = 0; i < filterLabels.length; i++) {
				if (filterLabels[i].length() > labelLen) {
					labelLen = filterLabels[i].length();
				}
				filterItems.add(new MyTypeBean(filterLabels[i]));
			}
			filterItems.get(0).setSelect(true);
			filterPopup = new DropDownPopup(com.xs.cross.telsato.R.layout.layout_pw_rv_task, getActivity());
			filterPopup.autoDismiss = true;
			RecyclerView rv = (RecyclerView) filterPopup.findView(com.xs.cross.telsato.R.id.rv);
			int width = ViewUtils.dpToPx(80);
			// Width is 80dp, or 120dp when the longest label exceeds 6 characters, e.g. a
			// 7-character label gets 120dp.
			if (labelLen > 6) {
				width = ViewUtils.dpToPx(120);
			}
			filterPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			filterPopup.setAnimationStyle(com.xs.cross.telsato.R.style.PopupTopAnimStyle);
			ViewUtils.setSize(rv, width, -1);
			TypeSelectAdapter adapter = new TypeSelectAdapter(getContext(), filterItems, new Callbacks.IndexCallback() {
				@Override
				public void accept(int index) {
					// Selecting index i sets filterType to i, relabels the filter view, closes the
					// popup and reloads through refresh.
					filterType = index;
					filterView.setText(filterLabels[index]);
					filterPopup.dismiss();
					refresh();
				}
			});
			adapter.colorId = themeColor;
			rv.setLayoutManager(new LinearLayoutManager(getContext()));
			rv.setAdapter(adapter);
		}
		if (filterPopup == null) {
			return;
		}
		// Shown 16dp to the left of the anchor's edge.
		filterPopup.showAsDropDown(view, -ViewUtils.dpToPx(16), 0);
	}

	@Override
	public void onDefaultAction() {
		super.onDefaultAction();
		// isSendMode serves as checkPhone, choosing phone over email for the send list; the action
		// button is reset afterwards.
		this.openResultPage(this.buildSendJson(selectedItems, isSendMode), isSendMode);//提交选中，返回数据
		this.setActionButton(false, actionText);
	}

	@Override
	public void onActionChosen() {
		super.onActionChosen();
		// The bookmark request runs only if the account holds right 1.
		AccountUtils.runIfHasRight(1, getContext(), () -> {
			bookmarkSelected();
		});
	}
	private void bookmarkSelected() {
		String url = ApiUrls.customsFavorV2;
		HttpGetBean http = new HttpGetBean(url);
		// favor is 1 here, and the same value is passed to BookmarkCallback so it shows the
		// collection-success message.
		int bookmark = 1;
		http.put("favor", Integer.valueOf(bookmark));
		http.put("type", searchType);
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < selectedItems.size(); i++) {
			Customs2FirmListBean bean = (Customs2FirmListBean) selectedItems.get(i).getObject();
			// Selected rows with no bean or no id are left out of idList.
			if (bean != null && bean.getId() != null) {
				ids.add(bean.getId());
			}
		}
		http.put("idList", SelectOptionUtils.toArray(ids));
		http.setShowDialog(true).setShowMsg(false).setPost();
		HttpUtils.request(getContext(), http.setOnFinish(new BookmarkCallback(this, bookmark)));
	}

	private void openEmailDomain(Customs2FirmListBean firm, View view) {
		ActivityNavigator.openIntelligentMail(this.getContext(), firm.getName(), false);
	}

	@Override
	public void refresh() {
		if (!initialized) {
			toast("未初始化");
			return;
		}
		super.refresh();
	}

	public final void openDetails(Customs2FirmListBean item) {
		ActivityNavigator.openActivityWithSerializable(this.getContext(), Customs2FirmDetailsActivity.class, item);
	}
}
