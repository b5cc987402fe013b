/*
 * Shows detail data for one person, identified by the id carried in lastActivityBean. loadData
 * runs LinSearchActivity.checkAccess, then posts the id to the person-info endpoint. Every
 * response then builds a two-row RecyclerView: a header row bound from the details, and a tab row
 * that hosts a LinPersonDetailFragment. A ClientSendView lets the user save the person's phone
 * numbers to the address book, open the add-client-contact screen, or send mail or SMS. A
 * right-hand icon toggles the person as a favourite on the server. Scrolling fades in an overlaid
 * title bar, and a BuyTypeBus event whose isLin() is true reloads everything.
 */
package com.xs.cross.telsato.ui.activity.home.search.linkedin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.UnfoldTextView;
import com.ralrevex.view.rv.StickyTopicItemLayoutManager;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.firm2.FavorNumBean;
import com.xs.cross.telsato.bean.home.search.linkedin.LinPersonDetailsBean;
import com.xs.cross.telsato.bean.other.event.BuyTypeBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SimplePhoneBean;
import com.xs.cross.telsato.bean.other.put.PutFavorBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionTypes;
import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BaseDetailAdapter;
import unnamed.ClientSendView;
import unnamed.CommonUtils;
import unnamed.ContactSaver;
import unnamed.CrmClientUtils;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.LinPersonDetailFragment;
import unnamed.PermissionUtils;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;
import unnamed.WaitSendUtils;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.NonNull;

public class LinPersonalDetailsActivity extends BasePayActivity {
    /**
     * View types for the two rows; layoutTypes pairs each type with its item layout for the
     * adapter.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_TAB = 1;
    public LinPersonDetailFragment tabFragment;
    public ImageView rightIcon8;
    public ImageView rightIcon2;
    public View titleBar3;
    public RecyclerView recyclerView;
    public PersonalDetailsAdapter adapter;

    /**
     * The adapter's row list; initRecycler clears it and refills it with exactly one header row
     * and one tab row.
     */
    public List<MyTypeBean> types = new ArrayList<>();
    /**
     * A running total of the dy deltas the scroll listener receives.
     */
    public int scrollY;
    public int scrollThreshold;
    public StickyTopicItemLayoutManager layoutManager;
    public LinPersonDetailsBean personDetails;
    public LinPersonDetailsBean.HumanInfoBean humanInfo;

    public int titleBarHeight;

    public String humanId;

    public int headLayoutRes = R.layout.item_lin_personal_head;
    public int[][] layoutTypes = new int[][]{
            {TYPE_HEAD, R.layout.item_lin_personal_head},
            {TYPE_TAB, R.layout.item_lin_personal_tab}
    };

    /**
     * Binds rows from activity fields such as personDetails, humanId, userRights and stateFlag as
     * they stand at bind time.
     */
    public class PersonalDetailsAdapter extends BaseDetailAdapter {

        public PersonalDetailsAdapter(Context context, List<MyTypeBean> datas) {
            super(context, datas, layoutTypes);
            themeColor = LinPersonalDetailsActivity.this.themeColor;
        }

        @Override
        public void bindItem(ViewHolder2 holder, MyTypeBean itemBean, int type, int position) {
            // Types other than TYPE_HEAD and TYPE_TAB bind nothing.
            switch (type) {
                case TYPE_HEAD:
                    bindHeaderItem(holder, itemBean, position);
                    break;
                case TYPE_TAB:
                    bindTabItem(holder, itemBean, position);
                    break;
            }
        }

        public final void bindHeaderItem(ViewHolder2 holder, MyTypeBean itemBean, int position) {
            // The divider is sized to the title bar height, which pushes the header content below
            // the overlaid title bar.
            ViewUtils.setSize(holder.getView(R.id.view_head_divider), -1, titleBarHeight);
            bindHeaderView(holder, personDetails);
        }

        public final void bindTabItem(ViewHolder2 holder, MyTypeBean itemBean, int position) {
            holder.getView(R.id.rll_goConnection).setOnClickListener(this::onConnectionClick);

            // Each bind of the tab row builds a new fragment and replaces whatever
            // frame_content_lin_fd held, so a rebind rebuilds it.
            tabFragment = new LinPersonDetailFragment();
            CommonUtils.setSerializableArgument(tabFragment, new LastActivityBean()
                    .setLazy(false)
                    .setId(humanId)
                    .setIndex(0)
                    .setBean(personDetails));

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_content_lin_fd, tabFragment)
                    .commit();

            if (tabFragment != null) {
                // Hands the fragment the current details, rights and flag right after the replace
                // is committed; commit() only schedules the transaction.
                tabFragment.updateData(personDetails, userRights, stateFlag);
            }
        }

        private void onConnectionClick(View v) {
            openActivity(LinConnectionTabActivity.class, new LastActivityBean().setBean(personDetails));
        }
    }

    @Override
    public void loadData() {
        // initView has already finished the screen when the id is blank; this guard only skips the
        // null case.
        if (humanId != null) {
            LinSearchActivity.checkAccess(getContext(), (bean, isLoading) -> {
                userRights = bean;
                stateFlag = !isLoading;
                loadPersonDetails(humanId);
            });
        }
    }

    public final void loadPersonDetails(String id) {
        String url = ApiUrls.linkedinReqPersonInfo;
        HttpGetBean bean = new HttpGetBean(url);
        // The endpoint takes an array of ids, so the single person id is wrapped in a one-element
        // array.
        bean.put("humanIds", new String[]{id});
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    List<LinPersonDetailsBean> beans = bean.getList(LinPersonDetailsBean.class);
                    if (!beans.isEmpty()) {
                        personDetails = beans.get(0);
                        // Refreshes the favourite icons from the has_favor value that just
                        // arrived.
                        onFavorChanged();
                    } else {
                        ToastUtils.showShort("当前联系人暂无更多信息");
                        // finish() does not stop the callback; initRecycler below still runs.
                        finish();
                    }
                    logMessage("领英数据-人物详情:" + bean.getText());
                } else {
                    ToastUtils.showHttpError(bean);
                }
                // Runs after errors too, so the header can be bound with a null personDetails;
                // bindHeaderView tolerates that.
                initRecycler();
            }
        }));
    }

    public final void bindHeaderView(ViewHolder2 vh2, LinPersonDetailsBean resultBean) {
        String postAndCompany = null;
        if (resultBean != null) {
            // humanInfo is assigned only here, so the send actions in initView report an error
            // until the header row has been bound.
            humanInfo = resultBean.getHuman_info();
            LinPersonDetailsBean.CompanyInfoBean companyInfo = resultBean.getCompany_info();
            if (humanInfo != null) {
                ImageLoader.loadImage(getContext(), humanInfo.getMobile_logo_url(), (ImageView) vh2.getView(R.id.img_head));
                TextView tvName = (TextView) vh2.getView(R.id.tv_name);
                String name = humanInfo.getFull_name();
                // A blank name becomes "--", and that value is used for the title and for both
                // unfold texts.
                if (StringUtils.isBlank(name)) {
                    name = "--";
                }
                setTextOrDash(tvName, name);
                // A sex icon, when present, replaces the text just set with the same name plus an
                // icon; a person with neither flag keeps plain text.
                if (humanInfo.isBoy()) {
                    TextViewHelper.setTextWithIconSpace(tvName, name, R.mipmap.ic_lin_sex_boy, 3);
                } else if (humanInfo.isGirl()) {
                    TextViewHelper.setTextWithIconSpace(tvName, name, R.mipmap.ic_lin_sex_girl, 3);
                }

                vh2.setText(R.id.tv_describe, StringUtils.joinMiddleDot(humanInfo.getIndustry(), humanInfo.getDegree()));

                TextViewHelper.bindUnfoldText(getContext(), (UnfoldTextView) vh2.getView(R.id.tv_address_detail),
                        name, humanInfo.getAddress());

                TextViewHelper.bindUnfoldText(getContext(), (UnfoldTextView) vh2.getView(R.id.utv_intro),
                        name, humanInfo.getIntro());

                View ll_url = vh2.getView(R.id.ll_url);
                String url = humanInfo.getLinkedin_url();
                vh2.setText(R.id.linkedin_url, url);
                ll_url.setOnClickListener(v -> openLinkedin(url, v));
            }
            // postAndCompany stays null when there is no company info, and tv_company_post is then
            // set to null.
            if (companyInfo != null) {
                postAndCompany = StringUtils.joinMiddleDot(companyInfo.getJob_company_name(), companyInfo.getJob_title());
            }
        }
        vh2.setText(R.id.tv_company_post, postAndCompany);
        dismissLoadingDialog();
    }

    private void openLinkedin(String url, View view) {
        DialogHelper.openRightsUrl(getContext(), new LDialogBean().setUrl(url).setcId(themeColor).setRightsType(43));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lin_personal_details;
    }

    @Override
    public void initView() {
        // 43 is used again below as the send view's permission code.
        retryCount = 43;
        setTitleRes(R.string.title_lin_personal_details);
        setStatusBarDark(true);
        themeColor = R.color.my_theme_color_blue;
        // Registers for EventBus, so onEvent can receive BuyTypeBus posts.
        initEventBus();

        if (lastActivityBean != null) {
            humanId = lastActivityBean.getId();
        }
        if (StringUtils.isBlank(humanId)) {
            ToastUtils.showResId(R.string.err_id_null);
            finish();
            return;
        }

        // Checks run in a fixed order: details not yet loaded, then humanInfo missing, then
        // save-to-contacts, then the phone-number type that opens the add-client screen, and last
        // mail or SMS sending.
        ClientSendView sendView = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean isHead, String type) {
                if (personDetails == null) {
                    ToastUtils.showResId(R.string.get_data_ing);
                } else if (humanInfo == null) {
                    ToastUtils.showResId(R.string.err_data);
                } else if (ActionTypes.isSaveContact(type)) {
                    requestBookPermission();
                } else {
                    if (isPhoneNumber(type)) {
                        ActivityNavigator.openAddClientContact(getBaseActivity(), humanId, 6, null);
                    } else {
                        sendContact(ActionTypes.isPhoneType(type), ActionTypes.isDirectOpen(type));
                    }
                }
            }
        };
        // The permission code is set first, then the types are reset, and bindViews comes last.
        sendView.setPermissionCode(retryCount);
        sendView.resetTypesWithUnfold();
        sendView.bindViews();

        rightIcon8 = findViewById(R.id.iv_right_icon);
        rightIcon2 = findViewById(R.id.iv_right_icon2);
        CrmClientUtils.hideViews(rightIcon8, rightIcon2);
        // Only rightIcon2 gets a click handler, which toggles the favourite.
        rightIcon2.setOnClickListener(this::onCollectButton);
    }

    public void requestBookPermission() {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_book_t, R.string.permission_book_c,
                this::onPermissionResult, PermissionUtils.getContactsPermissions());
    }

    private void onPermissionResult(int isAccept) {
        // Only a result of 1 counts as granted; any other value does nothing.
        if (isAccept == 1) {
            showLoadingDialog();
            // The contact writes run on a worker thread, with the loading dialog shown before the
            // thread starts.
            new Thread(() -> saveContacts()).start();
        }
    }

    /**
     * Takes the contact entries of type 1 and skips blank numbers, saving each remaining number
     * under the same name. A null name becomes "--", but an empty name is kept. An empty list is
     * still handed to saveAll and still reports success.
     */
    private void saveContacts() {
        long currentTime = System.currentTimeMillis();
        List<String> phones = WaitSendUtils.getContactList(humanInfo.getContact_data(), 1);
        String name = humanInfo.getFull_name();
        if (name == null) {
            name = "--";
        }
        List<SimplePhoneBean> saveBeans = new ArrayList<>();
        if (phones != null && !phones.isEmpty()) {
            for (String phone : phones) {
                if (StringUtils.isBlank(phone)) {
                    continue;
                }
                saveBeans.add(new SimplePhoneBean(name, phone));
            }
        }
        ContactSaver.saveAll(saveBeans);

        if (getBaseActivity() != null) {
            // UI calls have to run on the main thread, so the result is posted to the main looper;
            // this is skipped when getBaseActivity() returns null.
            new Handler(Looper.getMainLooper()).post(() -> onSaveFinished(currentTime));
        }
    }

    private void onSaveFinished(long l) {
        dismissLoadingDialog();
        ToastUtils.showResId(R.string.save_succeed);
        // Logs the elapsed milliseconds: a start of 1000 and an end of 1350 logs 350.
        logMessage("全部录入成功所用时间:" + (System.currentTimeMillis() - l));
    }

    public void sendContact(boolean asSms, boolean asOpen) {
        // asSms selects phone entries over mail entries. An empty result shows a toast naming the
        // missing kind. Otherwise the list is passed on as Gson JSON inside a LastActivityBean.
        List<PutSendBean> sendBeans = WaitSendUtils.buildLinHumanSendBeans(humanInfo, asSms);
        if (sendBeans.isEmpty()) {
            ToastUtils.showShort(getStringRes(asSms ? R.string.No_phone : R.string.NO_mail));
        } else {
            String jsonText = new Gson().toJson(sendBeans);
            LastActivityBean activityBean = new LastActivityBean().setJsonText(jsonText);
            ActivityNavigator.openMailOrSms(getContext(), activityBean, asSms, asOpen);
        }
    }

    public void initRecycler() {
        ViewUtils.setSize(findViewById(R.id.status_bar2), -1, MyApp.getStatusBarHeight());
        titleBarHeight = MyApp.getTitleBarHeight() + ViewUtils.dpToPx(10f);

        // Clearing first keeps repeated responses from stacking duplicate rows.
        types.clear();
        types.add(new MyTypeBean(TYPE_HEAD));
        types.add(new MyTypeBean(TYPE_TAB));

        adapter = new PersonalDetailsAdapter(getContext(), types);

        ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
        titleBar3 = findViewById(R.id.ll_status_bar_and_title2);
        titleBar3.setAlpha(0f);

        ViewUtils.setSize(findViewById(R.id.status_bar2), -1, MyApp.getStatusBarHeight());

        recyclerView = findViewById(R.id.rv);
        layoutManager = new StickyTopicItemLayoutManager(getContext());
        // The sticky layout manager is offset by the title bar height, as is the header divider.
        layoutManager.setOffset(titleBarHeight);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The title bar height is also the scroll distance over which the title bar fades in.
        scrollThreshold = titleBarHeight;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // RecyclerView reports deltas, so they are summed: scrolls of 20, 30 and -10 leave
                // scrollY at 40.
                scrollY += dy;

                float alpha = CommonUtils.calcRatio(scrollY, scrollThreshold);
                titleBar3.setAlpha(alpha);

                // At half opacity or more, the status bar switches to dark icons; below 0.5 it
                // goes back to light.
                boolean isDarkFont = alpha >= 0.5f;
                if (isDarkFont) {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(true, 0.2f).init();
                } else {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
                }
            }
        });
    }

    private void onCollectButton(View button) {
        onCollectClick();
    }

    public final void onCollectClick() {
        if (personDetails == null) {
            ToastUtils.showResId(R.string.get_data_ing);
            return;
        }
        // invertFlag turns the current has_favor value into the opposite request. The request is
        // sent only when AccountUtils.runIfHasRight(9, ...) allows it.
        int flag = SelectOptionUtils.invertFlag(personDetails.getHuman_info().getHas_favor());
        AccountUtils.runIfHasRight(9, getContext(), () -> requestFavor(flag));
    }

    private void requestFavor(int flag) {
        String url = ApiUrls.linkedinFavorPerson;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        PutFavorBean favorBean = new PutFavorBean(flag);
        // The person's lid is the only id in the favour request, and it is sent as a form body.
        favorBean.getIdList().add(personDetails.getHuman_info().getLid());
        bean.setFormBodyArr(favorBean);

        HttpUtils.request(getContext(), bean.setOnFinish(response -> onFavorResult(flag, response)));
    }

    private void onFavorResult(int flag, HttpReturnBean response) {
        if (response.isDataOk()) {
            // A flag of 1 shows the collected message; any other flag shows the removed message.
            ToastUtils.showResId(flag == 1 ? R.string.Collection_success : R.string.Unbookmark);
            // The local copy is updated only after the server accepts, and then the icons and
            // favourite counts are refreshed.
            personDetails.getHuman_info().setHas_favor(flag);
            onFavorChanged();
            CommonUtils.postEvent(new FavorNumBean().setRefresh(true));
        } else {
            ToastUtils.showHttpError(response);
        }
    }

    public final void onFavorChanged() {
        // Skips calls made before initView has looked up both icons.
        if (rightIcon8 == null || rightIcon2 == null) {
            return;
        }
        LinPersonDetailsBean data = personDetails;
        // Only a has_favor of exactly 1 shows the collected icons.
        boolean isCollect = data != null && data.getHuman_info().getHas_favor() == 1;
        if (isCollect) {
            ImageLoader.loadRes(getContext(), R.mipmap.firm_details_collect_small1, rightIcon2);
            ImageLoader.loadRes(getContext(), R.mipmap.ic_firm_collect1, rightIcon8);
        } else {
            ImageLoader.loadRes(getContext(), R.mipmap.firm_details_collect_small0, rightIcon2);
            ImageLoader.loadRes(getContext(), R.mipmap.ic_firm_collect0, rightIcon8);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuyTypeBus event) {
        // Only events where isLin() is true re-run the rights check and the person request; the
        // subscriber runs on the main thread.
        if (event.isLin()) {
            loadData();
        }
    }
}
