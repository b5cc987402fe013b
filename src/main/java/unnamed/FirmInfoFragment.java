/*
 * Shows a company's detail summary: an outer list of five category headers, each holding a
 * four-column grid of items, plus horizontal shareholder and executive strips. initView takes the
 * company from the activity bean, wires the views and builds the grids. loadData then fires two
 * POST requests and a count query. Their callbacks refill the shared lists, store counts on grid
 * items through updateGroupCount and refresh the adapters. Grid items carry a selected flag and a
 * count in their time field, and only selected items react to taps, each routing to a detail
 * screen.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.telsato.tools.Callbacks;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.AppInfoBean;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyDetailsBean2;
import com.xs.cross.telsato.bean.home.search.firm2.ExecutiveBean;
import com.xs.cross.telsato.bean.home.search.firm2.ShareholderBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.Customs2FirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.firm.BusinessInfoTabActivity;
import com.xs.cross.telsato.ui.activity.home.search.firm.CompanyFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirmInfoFragment extends BaseFragment {
    /**
     * Company id sent with every request and detail screen; stays null when the activity bean
     * holds no CompanyDetailsBean2.
     */
    public String companyPid;
    public CompanyDetailsBean2 companyDetails;
    /**
     * Header rows of the outer list; each row holds its group list as its object and is bound by
     * variousInfoAdapter.
     */
    public List<MyTypeBean> variousInfoItems = new ArrayList<>();
    /**
     * The adapters keep these list references, so the loaders clear and refill them in place
     * instead of reassigning them.
     */
    public List<ShareholderBean> shareholders = new ArrayList<>();
    public List<ExecutiveBean> executives = new ArrayList<>();
    /**
     * Groups in initVariousInfo's order, where index 0 is company info and 1 is operation info;
     * callers address items by fixed positions such as [0][1] for shareholders and [1][2] for
     * products.
     */
    public List<List<MyTypeBean>> variousInfoGroups = new ArrayList<>();
    /**
     * These labels double as grid item titles, and infoClickListener matches a tapped item's text
     * against these arrays to pick a destination.
     */
    public String[] companyInfoTabs = {"工商信息", "股东信息", "高管信息", "对外投资", "社媒信息", "备案历史", "企业动态", "新闻舆情", "企业年报", "资质认证"};
    public String[] operationInfoTabs = {"海关数据", "采购信息", "产品信息", "展会信息", "招投标", "招聘信息", "相似公司"};
    public String[] ipTabs = {"专利信息", "商标信息"};
    public String[] lawsuitTabs = {"诉讼纠纷"};
    public String[] financingTabs = {"融资历史"};
    public RecyclerView rvVariousInfo;
    public BaseRecyclerAdapter<MyTypeBean> variousInfoAdapter;
    public TextView tvShareholderNum;
    public TextView tvExecutiveNum;
    public View llShareholder;
    public View llExecutive;
    public RecyclerView rvTopManager;
    public RecyclerView rvShareholder;
    /**
     * Shared by every nested grid adapter; it is built in setupVariousInfo before any grid is
     * bound.
     */
    public ObjectCallback infoClickListener;
    public BaseRecyclerAdapter<ExecutiveBean> executiveAdapter;
    public BaseRecyclerAdapter<ShareholderBean> shareholderAdapter;
    public View viewDividerShareholder;

    @Override
    public void initView() {
        // Only a CompanyDetailsBean2 payload supplies the company; otherwise companyDetails and
        // companyPid stay null and setupVariousInfo returns early.
        if (activityBean != null && activityBean.getBean() instanceof CompanyDetailsBean2) {
            companyDetails = (CompanyDetailsBean2) activityBean.getBean();
            companyPid = companyDetails.getPid();
        }
        rvVariousInfo = (RecyclerView) findView(R.id.rv_various_info);
        llShareholder = findView(R.id.ll_shareholder);
        tvShareholderNum = (TextView) findView(R.id.tv_shareholder_nmu);
        rvShareholder = (RecyclerView) findView(R.id.rv_shareholder);

        llExecutive = findView(R.id.ll_executive);
        tvExecutiveNum = (TextView) findView(R.id.tv_executive_num);
        rvTopManager = (RecyclerView) findView(R.id.rv_top_manager);
        viewDividerShareholder = findView(R.id.view_divider_shareholder);

        llShareholder.setOnClickListener(view -> onShareholderClick(view));
        // Horizontal strip over the shared shareholders list; tapping any item opens the full
        // shareholder list rather than that one shareholder.
        shareholderAdapter = new BaseRecyclerAdapter<ShareholderBean>(getContext(), shareholders, R.layout.item_shareholder) {
            @Override
            public void convert(ViewHolder2 holder, ShareholderBean bean, int position) {
                holder.setText(R.id.shareholder_name, bean.getShareholder_name());
                holder.setText(R.id.shareholder_direct, bean.getShareholder_direct());
                holder.setOnClickListener(R.id.ll_item_all, view -> onItemClick(view));
            }

            private void onItemClick(View v) {
                openShareholderPage(FirmInfoFragment.this);
            }
        };
        rvShareholder.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvShareholder.setAdapter(shareholderAdapter);

        llExecutive.setOnClickListener(view -> onExecutiveClick(view));
        // Same pattern for executives: a tap on any item opens the whole executive list.
        executiveAdapter = new BaseRecyclerAdapter<ExecutiveBean>(getContext(), executives, R.layout.item_executive) {
            @Override
            public void convert(ViewHolder2 holder, ExecutiveBean bean, int position) {
                holder.setText(R.id.tv_test, bean.getName());
                holder.setText(R.id.tv_text2, bean.getPosition());
                holder.setOnClickListener(R.id.ll_item_all, view -> onItemClick(view));
            }

            private void onItemClick(View v) {
                openExecutivePage(FirmInfoFragment.this);
            }
        };
        rvTopManager.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvTopManager.setAdapter(executiveAdapter);

        TextView tvAtlas1 = (TextView) findView(R.id.tv_company_atlas1);
        TextView tvAtlas2 = (TextView) findView(R.id.tv_company_atlas2);
        AppInfoBean appInfo = AppSettings.getAppInfo();
        // The two graph entries get click handlers only when the app info provides a non-empty
        // graph URL.
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getDepthGraphUrl())) {
            String graphUrl = appInfo.getDepthGraphUrl();
            findView(R.id.rll_company_atlas1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Details may not have arrived yet; a toast is shown instead of building a URL
                    // from null fields.
                    if (companyDetails == null) {
                        ToastUtils.showResId(R.string.get_data_ing);
                        return;
                    }
                    // request a token, then open the graph page with it
                    SendStatisticsHolder.user_token_h5(HttpUtils.createDefaultDialog(getContext()), new ObjectCallback() {
                        @Override
                        public void accept(Object object) {
                            if (object instanceof MyTypeBean) {
                                MyTypeBean bean = (MyTypeBean) object;
                                // On type 1 the text is used as the token; any other type has its
                                // text shown as a toast.
                                if (bean.getType() == 1) {
                                    String token = bean.getText();
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("token", token);
                                    params.put("name", companyDetails.company_name);
                                    params.put("pid", companyDetails.pid);
                                    // Type 0 goes with the first graph entry; the second handler
                                    // sends 1 with otherwise identical parameters.
                                    params.put("type", 0);
                                    // Spaces that buildGetUrl leaves in the URL, for example from
                                    // a company name, are percent-encoded afterwards; the page
                                    // title is taken from the entry's label.
                                    String url = HttpUtils.buildGetUrl(graphUrl, params).replace(" ", "%20");
                                    ActivityNavigator.openWebView(getContext(), tvAtlas1.getText().toString(), url);
                                } else {
                                    ToastUtils.showShort(bean.getText());
                                }
                            }
                        }
                    });
                }
            });
            findView(R.id.rll_company_atlas2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (companyDetails == null) {
                        ToastUtils.showResId(R.string.get_data_ing);
                        return;
                    }
                    SendStatisticsHolder.user_token_h5(HttpUtils.createDefaultDialog(getContext()), new ObjectCallback() {
                        @Override
                        public void accept(Object object) {
                            if (object instanceof MyTypeBean) {
                                MyTypeBean bean = (MyTypeBean) object;
                                if (bean.getType() == 1) {
                                    String token = bean.getText();
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("token", token);
                                    params.put("name", companyDetails.company_name);
                                    params.put("pid", companyDetails.pid);
                                    params.put("type", 1);
                                    String url = HttpUtils.buildGetUrl(graphUrl, params).replace(" ", "%20");
                                    ActivityNavigator.openWebView(getContext(), tvAtlas2.getText().toString(), url);
                                } else {
                                    ToastUtils.showShort(bean.getText());
                                }
                            }
                        }
                    });
                }
            });
        }
        // Order matters: both refreshes call updateGroupCount when their lists are non-empty, and
        // that indexes the groups built by setupVariousInfo.
        setupVariousInfo();
        refreshShareholders();
        refreshExecutives();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_firm_info;
    }

    @Override
    public void loadData() {
        // Three independent async calls; their callbacks may arrive in any order, and each touches
        // only its own list and group item.
        loadShareholders();
        loadExecutives();
        String[] types = {"product"};
        // Counts products for this company; the result lands on the product item through
        // onTimeSelected.
        SendStatisticsHolder.queryQuantityTotal(companyPid, "ptypes", types, o -> onTimeSelected(o));
    }

    private void onTimeSelected(Object o) {
        if (o instanceof MyTypeBean) {
            // The count travels in the time field; for example 12 marks group 1 item 2 selected
            // and shows 12 on it and in its header sum.
            long time = ((MyTypeBean) o).getTime();
            // When companyDetails was null the groups are empty and the adapter is null, so these
            // lookups can throw; the catch then leaves the grid unchanged.
            try {
                variousInfoGroups.get(1).get(2).setSelect(time > 0).setTime(time);
                variousInfoAdapter.refresh();
            } catch (Exception e) {

            }
        }
    }

    public void setupVariousInfo() {
        // Without details nothing is built, leaving the groups empty and variousInfoAdapter null.
        if(null==companyDetails)return;
        // Header rows are cleared before initVariousInfo appends one row per group.
        variousInfoItems.clear();
        initVariousInfo();
        // Business info is marked tappable unconditionally; other items depend on the data or
        // counts set below and in the loaders.
        variousInfoGroups.get(0).get(0).setSelect(true);
        // The social item is selected only inside this null check, so openSocial's
        // getContact_data().getSocial() chain is non-null whenever it is reached from the grid.
        if (companyDetails.getContact_data() != null && companyDetails.getContact_data().getSocial() != null) {
            int sum = companyDetails.getContact_data().getSocial().getNum();
            variousInfoGroups.get(0).get(4).setSelect(sum > 0).setTime(sum);
        }
        variousInfoGroups.get(0).get(0).setSelect(true);
        // The customs item keeps the customs id and type so that its tap can open the customs
        // detail screen with them.
        if (SelectOptionUtils.isValidValue(companyDetails.getCustom_cid())) {
            variousInfoGroups.get(1).get(0).setSelect(true).setId(companyDetails.getCustom_cid()).setType(companyDetails.getCustom_ctype());
        }
        // Routes grid taps by matching the item's text against the tab arrays; items whose
        // selected flag is off are ignored.
        infoClickListener = new ObjectCallback() {
            @Override
            public void accept(Object object) {
                if (object instanceof MyTypeBean) {
                    MyTypeBean bean = (MyTypeBean) object;
                    String title = bean.getText();
                    // The business info screen receives the pid together with the full details.
                    LastActivityBean lastActivityBean = new LastActivityBean().setId(companyPid).setBean(companyDetails);
                    if (bean.isSelect()) {
                        if (companyInfoTabs[0].equals(title)) {//工商信息
                            ActivityNavigator.startActivityWithBean(getContext(), BusinessInfoTabActivity.class, lastActivityBean);
                        } else if (companyInfoTabs[1].equals(title)) {//股东信息
                            openShareholderPage(FirmInfoFragment.this);
                        } else if (companyInfoTabs[2].equals(title)) {//高管信息
                            openExecutivePage(FirmInfoFragment.this);
                        } else if (companyInfoTabs[4].equals(title)) {//社媒信息
                            openSocialPage(FirmInfoFragment.this);
                        }
                        // Checked separately from the company tabs; because titles differ between
                        // the arrays, at most one branch fires per tap.
                        if (operationInfoTabs[0].equals(title)) {//海关数据
                            // Uses the id and type stored on the customs item, not the company
                            // pid.
                            LastActivityBean activityBean = new LastActivityBean();
                            activityBean.setId(bean.getId());
                            activityBean.setType(bean.getType());
                            ActivityNavigator.startActivityWithBean(getContext(), Customs2FirmDetailsActivity.class, activityBean);
                        } else if (operationInfoTabs[2].equals(title)) {//产品信息
                            openProductPage(FirmInfoFragment.this);
                        }
                    }
                }
            }
        };
        variousInfoAdapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), variousInfoItems, R.layout.item_firm_details_various_info) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean bean, int position) {
                holder.setText(R.id.tv_item_name, bean.getText());
                // Each header's object is its group list, set in initVariousInfo.
                List<MyTypeBean> list = (List<MyTypeBean>) bean.getObject();
                // The header total sums its items' counts; for example shareholders 3, executives
                // 5 and social 2 show 10, while a zero total shows blank.
                long sum = 0;
                for (int i = 0; i < list.size(); i++) {
                    long time = list.get(i).getTime();
                    sum += time;
                }
                holder.setText(R.id.tv_all_num, sum > 0 ? String.valueOf(sum) : "");
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_item);
                // A new grid adapter is built on every bind, so a recycled row always shows its
                // current group.
                bindVariousInfoGrid(recyclerView, list);
                bindPosition(holder, position);
            }
        };
        rvVariousInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        rvVariousInfo.setAdapter(variousInfoAdapter);
    }

    /**
     * Binds one group as a four-column grid; each item's icon and text color follow its selected
     * flag, and the count shows only when positive.
     */
    public void bindVariousInfoGrid(RecyclerView recyclerView, List<MyTypeBean> list) {
        BaseRecyclerAdapter<MyTypeBean> adapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), list, R.layout.item_firm_details_various_info_item) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean bean, int position) {
                long time = bean.getTime();
                holder.setText(R.id.tv_num, time > 0 ? String.valueOf(time) : "");
                // Selected items show the getImgId image and the others show the getImgId0 image.
                ImageLoader.loadImage(getContext(), bean.isSelect() ? bean.getImgId() : bean.getImgId0(), (ImageView) holder.getView(R.id.img));
                TextView textView = (TextView) holder.getView(R.id.tv_text);
                holder.setText(textView, bean.getText());
                textView.setTextColor(ResUtils.getColor(bean.isSelect() ? R.color.color_1F1F1F : R.color.textColor_999999));
                holder.setOnClickListener(R.id.ll_item_all, itemView -> onItemClick(bean, itemView));
            }

            private void onItemClick(MyTypeBean bean, View v) {
                onItemClickListener.accept(bean);
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        // Assigned after setAdapter; items read it only when tapped, by which time it is in place.
        adapter.onItemClickListener = infoClickListener;
    }

    /**
     * Pairs each tab with its icons by index, so both icon arrays need at least tabs.length
     * entries or an ArrayIndexOutOfBoundsException is thrown; the unselected id is passed first
     * and the selected id second.
     */
    public final List<MyTypeBean> buildItems(String[] tabs, int[] selected, int[] unselected) {
        List<MyTypeBean> items = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            items.add(new MyTypeBean(tabs[i]).setImgId0(unselected[i], selected[i]));
        }
        return items;
    }

    /**
     * Builds the five groups in the order other methods index them, then one header row per group.
     */
    public final void initVariousInfo() {
        int[] companyInfoTabsImgPids = new int[]{R.mipmap.ic_item_firm_various1_1, R.mipmap.ic_item_firm_various1_2, R.mipmap.ic_item_firm_various1_3, R.mipmap.ic_item_firm_various1_4, R.mipmap.ic_item_firm_various1_5, R.mipmap.ic_item_firm_various1_6, R.mipmap.ic_item_firm_various1_7, R.mipmap.ic_item_firm_various1_8, R.mipmap.ic_item_firm_various1_9, R.mipmap.ic_item_firm_various1_10};
        int[] operationInfoTabsImgPid = new int[]{R.mipmap.ic_item_firm_various2_1, R.mipmap.ic_item_firm_various2_2, R.mipmap.ic_item_firm_various2_3, R.mipmap.ic_item_firm_various2_4, R.mipmap.ic_item_firm_various2_5, R.mipmap.ic_item_firm_various2_6, R.mipmap.ic_item_firm_various2_7};
        int[] ipTabsImgPid = new int[]{R.mipmap.ic_item_firm_various3_1, R.mipmap.ic_item_firm_various3_2};
        int[] lawsuitTabsImgPid = new int[]{R.mipmap.ic_item_firm_various4_1};
        int[] financingTabsImgPid = new int[]{R.mipmap.ic_item_firm_various5_1};
        int[] lawsuitTabsImgPid0 = new int[]{R.mipmap.ic_item_firm_various4_1_gray};
        int[] financingTabsImgPid0 = new int[]{R.mipmap.ic_item_firm_various5_1_gray};

        // Each group takes the colored ids as its selected icons and the gray ids as its
        // unselected icons.
        variousInfoGroups.add(buildItems(companyInfoTabs, companyInfoTabsImgPids, new int[]{R.mipmap.ic_item_firm_various1_1_gray, R.mipmap.ic_item_firm_various1_2_gray, R.mipmap.ic_item_firm_various1_3_gray, R.mipmap.ic_item_firm_various1_4_gray, R.mipmap.ic_item_firm_various1_5_gray, R.mipmap.ic_item_firm_various1_6_gray, R.mipmap.ic_item_firm_various1_7_gray, R.mipmap.ic_item_firm_various1_8_gray, R.mipmap.ic_item_firm_various1_9_gray, R.mipmap.ic_item_firm_various1_10_gray}));
        variousInfoGroups.add(buildItems(operationInfoTabs, operationInfoTabsImgPid, new int[]{R.mipmap.ic_item_firm_various2_1_gray, R.mipmap.ic_item_firm_various2_2_gray, R.mipmap.ic_item_firm_various2_3_gray, R.mipmap.ic_item_firm_various2_4_gray, R.mipmap.ic_item_firm_various2_5_gray, R.mipmap.ic_item_firm_various2_6_gray, R.mipmap.ic_item_firm_various2_7_gray}));
        variousInfoGroups.add(buildItems(ipTabs, ipTabsImgPid, new int[]{R.mipmap.ic_item_firm_various3_1_gray, R.mipmap.ic_item_firm_various3_2_gray}));
        variousInfoGroups.add(buildItems(lawsuitTabs, lawsuitTabsImgPid, lawsuitTabsImgPid0));
        variousInfoGroups.add(buildItems(financingTabs, financingTabsImgPid, financingTabsImgPid0));

        String[] various = new String[]{"基本信息", "经营信息", "知识产权", "法律诉讼", "公司发展"};
        for (int i = 0; i < various.length; i++) {
            // Header i holds group i as its object, which links the outer row to its grid.
            variousInfoItems.add(new MyTypeBean(various[i]).setTime(i * i).setObject(variousInfoGroups.get(i)));
        }
    }

    /**
     * Marks an item tappable when size is positive and stores the count in its time field; for
     * example (0, 1, 4) selects shareholders with 4, while size 0 deselects the item.
     */
    public final void updateGroupCount(int groupIndex, int itemIndex, int size) {
        variousInfoGroups.get(groupIndex).get(itemIndex).setSelect(size > 0).setTime(size);
    }

    /**
     * POSTs the pid without a dialog or messages and parses the data as a list of ExecutiveBean
     * through the Gson type token.
     */
    public final void loadExecutives() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.depthReqCompanyRelationExecutive);
        getBean.put("pid", companyPid);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<ExecutiveBean>>() {
        }.getType());
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean now) {
                // Cleared before the result is checked, so a failed request leaves the list empty
                // and refreshExecutives hides the strip.
                executives.clear();
                decrementDialog();
                if (now.isDataOk()) {
                    executives.addAll(now.getList(ExecutiveBean.class));
                    // The executive count goes to group 0 item 2.
                    updateGroupCount(0, 2, executives.size());
                    variousInfoAdapter.refresh();
                } else {
                    ToastUtils.showHttpError(now);
                }
                // Runs on success and on failure alike so that the strip matches the list.
                refreshExecutives();
            }
        }));
    }

    public final void loadShareholders() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.depthReqCompanyRelationHolder);
        getBean.put("pid", companyPid);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<ShareholderBean>>() {
        }.getType());
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean now) {
                // Same clear-then-fill pattern; on failure the shareholder strip is hidden.
                shareholders.clear();
                decrementDialog();
                if (now.isDataOk()) {
                    shareholders.addAll(now.getList(ShareholderBean.class));
                    // The shareholder count goes to group 0 item 1.
                    updateGroupCount(0, 1, shareholders.size());
                    variousInfoAdapter.refresh();
                } else {
                    ToastUtils.showHttpError(now);
                }
                refreshShareholderSection(FirmInfoFragment.this);
            }
        }));
    }

    /**
     * Opens a host activity with ShareholderListFragment, passing the pid and the already loaded
     * list.
     */
    public final void openShareholders() {
        ActivityNavigator.startActivityWithBean(getContext(), CompanyFragmentActivity.class,
                new LastActivityBean().setTitle("title_shareholder").setcName(ShareholderListFragment.class).setId(companyPid)
                        .setJsonTextO(shareholders).setB(true));
    }

    public final void openExecutives() {
        ActivityNavigator.startActivityWithBean(getContext(), CompanyFragmentActivity.class,
                new LastActivityBean().setTitle("title_executive").setcName(ExecutiveListFragment.class).setId(companyPid)
                        .setJsonTextO(executives).setB(true));
    }

    /**
     * Called only from the social grid item, whose selection implies non-null contact data and
     * social info.
     */
    public final void openSocial() {
        ActivityNavigator.startActivityWithBean(getContext(), CompanyFragmentActivity.class,
                new LastActivityBean().setTitle("title_social").setcName(ContactListFragment.class).setId(companyPid)
                        .setBean(companyDetails.getContact_data().getSocial()));
    }

    /**
     * Only the pid is passed, unlike the shareholder and executive screens, which also receive the
     * loaded lists.
     */
    public final void openProducts() {
        ActivityNavigator.startActivityWithBean(getContext(), CompanyFragmentActivity.class,
                new LastActivityBean().setTitle("title_product").setcName(ProductTypeListFragment.class).setId(companyPid));
    }

    /**
     * Does nothing until initView has built the adapter; an empty list hides the strip, and
     * otherwise the count label is shown and the grid item is synced.
     */
    public final void refreshShareholders() {
        if (null == shareholderAdapter) return;
        if (shareholders.size() == 0) {
            llShareholder.setVisibility(View.GONE);
        } else {
            ShareholderListFragment.prepareShareholders(shareholders);
            llShareholder.setVisibility(View.VISIBLE);
            viewDividerShareholder.setVisibility(View.VISIBLE);
            // The label is the localized prefix, a space and the count, for example the prefix
            // followed by 3.
            String rtv_shareholder = getStringById(R.string.rtv_shareholder) + " " + shareholders.size();
            tvShareholderNum.setText(rtv_shareholder);
            llShareholder.setVisibility(View.VISIBLE);
            shareholderAdapter.refresh();
            updateGroupCount(0, 1, shareholders.size());
        }
    }

    /**
     * Mirrors refreshShareholders for executives and also shows the shared divider.
     */
    public void refreshExecutives() {
        if (null == executiveAdapter) return;
        if (executives.size() == 0) {
            llExecutive.setVisibility(View.GONE);
        } else {
            llExecutive.setVisibility(View.VISIBLE);
            viewDividerShareholder.setVisibility(View.VISIBLE);
            String rtv_executive = getStringById(R.string.rtv_executive) + " " + executives.size();
            tvExecutiveNum.setText(rtv_executive);
            llExecutive.setVisibility(View.VISIBLE);
            executiveAdapter.refresh();
            updateGroupCount(0, 2, executives.size());
        }
    }

    /**
     * Appends without clearing, so repeated calls keep earlier entries and duplicates.
     */
    public void addShareholders(List<ShareholderBean> list) {
        shareholders.addAll(list);
        refreshShareholders();
    }

    public void addExecutives(List<ExecutiveBean> list) {
        executives.addAll(list);
        refreshExecutives();
    }

    private void onShareholderClick(View v) {
        openShareholders();
    }

    private void onExecutiveClick(View v) {
        openExecutives();
    }

    /**
     * Flags operation-info items from a counted result: customCid marks the customs item and
     * opgname marks item 6, each showing the count from time, and the list is refreshed either
     * way.
     */
    public final void applyCustomsFlags(MyTypeBean bean) {
        String type = bean.getText();
        long time = bean.getTime();
        if ("customCid".equals(type)) {
            variousInfoGroups.get(1).get(0).setSelect(true).setTime(time);
        } else if ("opgname".equals(type)) {
            variousInfoGroups.get(1).get(6).setSelect(true).setTime(time);
        }
        variousInfoAdapter.refresh();
    }

    /**
     * Static delegates that let anonymous classes and adapters reach the fragment's instance
     * methods.
     */
    public static void openShareholderPage(FirmInfoFragment fragment) {
        fragment.openShareholders();
    }

    public static void openExecutivePage(FirmInfoFragment fragment) {
        fragment.openExecutives();
    }

    public static void openSocialPage(FirmInfoFragment fragment) {
        fragment.openSocial();
    }

    public static void openProductPage(FirmInfoFragment fragment) {
        fragment.openProducts();
    }

    public static void refreshShareholderSection(FirmInfoFragment fragment) {
        fragment.refreshShareholders();
    }
}
