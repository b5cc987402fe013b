/*
 * Shows the countries for one fair year and category as a list grouped under pinyin initial
 * letters, with a side letter bar that jumps to a group and a search box that swaps the list for a
 * filtered hint list. initView reads year and category from lastActivityBean and wires the views,
 * then loadData posts them to the server. A successful reply is stored in countries and goes
 * through refreshCountries to groupCountries, which tags, sorts and appends header and country
 * rows to areaItems for AreaAdapter. Tapping a country in either list ends the activity through
 * finishWithBean.
 */
package com.xs.cross.telsato.ui.activity.home.search.fair;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.sort.SideBarView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.fair.FairCountryBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BaseDetailAdapter;
import unnamed.PinyinUtil;
import unnamed.SearchHintAdapter;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

/**
 * 选择地区
 */
public class CantonFairSelectAreaActivity extends BaseActivity {

	/**
	 * View type ids for the rows in areaItems, which itemLayouts maps to layouts and bindItem
	 * switches on.
	 */
	public static final int TYPE_LETTER = 3;
	public static final int TYPE_COUNTRY = 4;
	public static final int TYPE_GLOBAL = 5;
	public EditText etSearch;
	public View contentLayout;
	public TextView tvAz;
	public TextView tvAz2;
	public RecyclerView recyclerView;
	public LinearLayoutManager layoutManager;
	public AreaAdapter areaAdapter;
	public String year;
	public String category;
	/**
	 * The list AreaAdapter shows, filled only by groupCountries; countries holds the raw server
	 * reply that filterCountries searches.
	 */
	public List<MyTypeBean> areaItems = new ArrayList<>();
	public List<FairCountryBean> countries = new ArrayList<>();
	public List<MyTypeBean> hintItems = new ArrayList<>();
	public SearchHintAdapter hintAdapter;
	/**
	 * Pairs of view type and layout resource handed to BaseDetailAdapter through AreaAdapter's
	 * constructor.
	 */
	public int[][] itemLayouts = {
		{ TYPE_LETTER, R.layout.item_select_area_az },
		{ TYPE_GLOBAL, R.layout.item_select_area_global },
		{ TYPE_COUNTRY, R.layout.item_select_area_country },
	};
	public SideBarView sideBar;
	public ListView hintListView;


	@Override
	public int getLayoutResId() {
		return R.layout.activity_canton_fair_select_area;
	}

	@Override
	public void initView() {
		// Without a bean from the launching screen, year and category stay null and are still put
		// into the request.
		if (this.lastActivityBean != null) {
			year = this.lastActivityBean.getMapString("year");
			category = this.lastActivityBean.getMapString("category");
		}
		setTitleRes(R.string.title_select_country_area);

		etSearch = findViewById(R.id.et_search_area);
		View img_delete = findViewById(R.id.img_delete);
		// Search input is routed to filterCountries through the method reference.
		TextViewHelper.bindSearchAction(etSearch, img_delete, this::filterCountries, null);

		sideBar = findViewById(R.id.sideBar);
		tvAz2 = findViewById(R.id.tv_az2);
		sideBar.setTv_az(tvAz2);
		sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Null becomes empty so the equals call below cannot throw; an empty letter hides
				// the large overlay letter.
				if (s == null) {
					s = "";
				}
				if (TextUtils.isEmpty(s)) {
					tvAz2.setVisibility(View.GONE);
				} else {
					tvAz2.setVisibility(View.VISIBLE);
					tvAz2.setText(s);
				}
				// The loop keeps the last matching header, and with one header per letter that is
				// the only match. Touching "C" with headers A at 0 and C at 5 puts row 5 at the
				// top, since the offset is 0. A letter with no header leaves the list where it is.
				int position = -1;
				for (int i = 0; i < areaItems.size(); i++) {
					if (areaItems.get(i).getType() == TYPE_LETTER && s.equals(areaItems.get(i).getText())) {
						position = i;
					}
				}
				if (position != -1) {
					layoutManager.scrollToPositionWithOffset(position, 0);
				}
			}
		});

		contentLayout = findViewById(R.id.ll_content);
		tvAz = findViewById(R.id.tv_az);

		areaAdapter = new AreaAdapter(getContext(), areaItems);
		recyclerView = findViewById(R.id.rv);
		layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(areaAdapter);

		hintListView = findViewById(R.id.lv_hint);
		hintAdapter = new SearchHintAdapter(getContext(), hintItems);
		hintListView.setAdapter(hintAdapter);
		hintListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes hintItems as filterCountries filled it; only entries
				// carrying a FairCountryBean end the screen.
				MyTypeBean bean = hintItems.get(position);
				if (bean.getObject() instanceof FairCountryBean) {
					FairCountryBean country = (FairCountryBean) bean.getObject();
					finishWithBean(country);
				}
			}
		});
	}

	@Override
	public void loadData() {
		requestCountries();
	}

	/**
	 * 请求国家数据
	 */
	public final void requestCountries() {
		String url = ApiUrls.fairReqYearCategoryCountry;
		HttpGetBean getBean = new HttpGetBean(url);
		getBean.put("year", year);
		getBean.put("category", category);
		// Shows a loading dialog, hides the reply message and sends as POST; the TypeToken makes
		// the reply parse as a list of FairCountryBean.
		getBean.setShowDialog(true).setShowMsg(false).setPost();
		getBean.setTypeBean(new TypeToken<List<FairCountryBean>>() {
		}.getType());
		HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
			@Override
			public void accept(HttpReturnBean httpReturnBean) {
				// The whole list is replaced, so later searches and the grouping see only the new
				// reply.
				if (httpReturnBean.isDataOk()) {
					countries = httpReturnBean.getList(FairCountryBean.class);
					refreshCountries(CantonFairSelectAreaActivity.this, countries);
				} else {
					ToastUtils.showHttpError(httpReturnBean);
				}
			}
		}));
	}

	/**
	 * 根据输入过滤国家
	 */
	public void filterCountries(String key) {
		// Old hits are cleared first; an empty key shows the full grouped list and hides the hint
		// list.
		hintItems.clear();
		boolean isEmpty = TextUtils.isEmpty(key);
		hintListView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		contentLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		if (!isEmpty) {
			// A country matches when its name contains the key ignoring case, or when
			// StringUtils.startsWithFirstChar accepts its pinyin name against the key.
			for (FairCountryBean bean : countries) {
				if (StringUtils.containsIgnoreCase(bean.getName(), key)
					|| StringUtils.startsWithFirstChar(bean.getNamePy(), key)) {
					hintItems.add(new MyTypeBean(bean.getName()).setObject(bean));
				}
			}
			hintAdapter.setKeyword(key);
		}
	}

	/**
	 * 对国家按字母分组
	 */
	public final void groupCountries(List<FairCountryBean> data) {
		// Each bean starts under "#", and only an uppercase first pinyin letter in A to Z replaces
		// it. Pinyin "zhongguo" gives "Z"; an empty name, empty pinyin or a first character such
		// as a digit keeps "#".
		for (FairCountryBean bean : data) {
			bean.setLetters("#");
			String name = bean.getName();
			if (!TextUtils.isEmpty(name)) {
				String pinyin = PinyinUtil.getPinyin(name);
				if (!TextUtils.isEmpty(pinyin)) {
					String key = pinyin.substring(0, 1).toUpperCase();
					if (key.matches("[A-Z]")) {
						bean.setLetters(key.toUpperCase());
					}
				}
			}
		}
		// Rows tagged "#" sort ahead of the letter groups and letters sort alphabetically. Equal
		// letters compare as 0, and the stable sort keeps server order inside a group.
		Collections.sort(data, new Comparator<FairCountryBean>() {
			@Override
			public int compare(FairCountryBean o1, FairCountryBean o2) {
				if (o1.getLetters().equals("@") || o2.getLetters().equals("#")) {
					return 1;
				} else if (o1.getLetters().equals("#") || o2.getLetters().equals("@")) {
					return -1;
				} else {
					return o1.getLetters().compareTo(o2.getLetters());
				}
			}
		});
		// Starting empty makes the first bean open a header, and each change of letter opens
		// another. Letters A, A, C give rows: A header, A1, A2, C header, C1.
		String letters = "";
		for (FairCountryBean bean : data) {
			if (null != bean.getLetters()) {
				if (!letters.equals(bean.getLetters())) {
					letters = bean.getLetters();
					areaItems.add(new MyTypeBean(TYPE_LETTER, letters).setObject(bean));
				}
			}
			areaItems.add(new MyTypeBean(TYPE_COUNTRY, bean.getName()).setObject(bean));
		}
		// The adapter is refreshed once, after every row has been appended.
		areaAdapter.refresh();
	}

	public class AreaAdapter extends BaseDetailAdapter {

		public AreaAdapter(Context context, List<MyTypeBean> data) {
			super(context, data, itemLayouts);
		}

		@Override
		public void bindItem(ViewHolder2 h, MyTypeBean b, int type, int position) {
			switch (type) {
				case TYPE_LETTER:
					bindLetter(h, b, position);
					break;
				case TYPE_COUNTRY:
					bindCountry(h, b, position);
					break;
				case TYPE_GLOBAL:
					bindGlobal(h, b, position);
					break;
			}
		}

		/**
		 * 绑定字母
		 */
		public final void bindLetter(ViewHolder2 h, MyTypeBean b, int position) {
			h.setText(R.id.tv_text, b.getText());
		}

		/**
		 * 绑定国家
		 */
		public final void bindCountry(ViewHolder2 h, MyTypeBean b, int position) {
			View ll_item_country = h.getView(R.id.ll_item_country);
			View view_divider = h.getView(R.id.view_divider);
			h.setText(R.id.tv_text, b.getText());
			FairCountryBean o = (FairCountryBean) b.getObject();

			view_divider.setVisibility(View.GONE);
			h.getView(R.id.img_go).setVisibility(View.GONE);
			// Divider and arrow are reset on every bind because holders are reused. The divider
			// shows only when the next row is also a country, so in rows [A, X, Y, C] X gets one
			// and Y does not.
			if (position + 1 < areaItems.size() && areaItems.get(position + 1).getType() == TYPE_COUNTRY) {
				view_divider.setVisibility(View.VISIBLE);
			}
			ll_item_country.setOnClickListener(v -> onCountryClick(o, v));
		}

		/**
		 * 绑定全球
		 */
		public final void bindGlobal(ViewHolder2 h, MyTypeBean b, int position) {
			h.setText(R.id.tv_text, b.getText());
			// The global row returns its MyTypeBean itself, not a FairCountryBean, to
			// finishWithBean.
			h.setOnClickListener(R.id.ll_item_all, v -> onGlobalClick(b, v));
		}

		/**
		 * 点击国家
		 */
		private void onCountryClick(FairCountryBean country, View v) {
			finishWithBean(country);
		}

		/**
		 * 点击全球
		 */
		private void onGlobalClick(MyTypeBean country, View v) {
			finishWithBean(country);
		}

	}

	/**
	 * Static entry the request callback uses to hand the reply to groupCountries.
	 */
	public static void refreshCountries(CantonFairSelectAreaActivity activity, List<FairCountryBean> countries) {
		activity.groupCountries(countries);
	}

}
