/*
 * Shows one contact's details screen. loadData posts the intent id to the contact-info endpoint,
 * stores the parsed PersonSearchBean in person, and showPerson renders it: text fields, the
 * company block, both favorite icons, the social icon row and the resume records. A second post
 * records the visit and ignores the reply. The favorite and company-link click handlers are
 * attached only after a successful load. Scrolling fades in the header and switches the status bar
 * font colour.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.PersonSearchBean;
import com.xs.cross.telsato.bean.home.search.ResumeBean;
import com.xs.cross.telsato.bean.home.search.firm.CompanySearchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutFavorBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.LoginUtils;
import unnamed.RecyclerUtil;
import unnamed.ResumeRecordAdapter;
import unnamed.SelectOptionUtils;
import unnamed.SocialIconAdapter2;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

/**
 * 个人详情
 */
@Deprecated
public class PersonDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These lists are handed to the two adapters in initView, and showPerson refills them in place
     * before each adapter refresh.
     */
    public List<MyTypeBean> socialList = new ArrayList<>();
    public List<ResumeBean> resumeList = new ArrayList<>();
    /**
     * Null until the detail request succeeds. Each successful load replaces it, and toggleFavor
     * changes its favorite flag.
     */
    public PersonSearchBean person;
    public SocialIconAdapter2 socialAdapter;
    public ResumeRecordAdapter recordAdapter;
    public ImageView collect0Icon, collectIcon;
    public TextView nameText;
    public NestedScrollView scrollView;
    public TextView titleText;
    public ImageView photoView;
    public View boardView;
    /**
     * Scroll offset in pixels (100dp) at which the header becomes fully opaque.
     */
    public int scrollThreshold = ViewUtils.dpToPx(100.0F);
    public String personId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_person_details;
    }

    @Override
    public void initView() {
        personId = getIntentId();
        setTitleRes(R.string.contact_information);
        nameText = findViewById(R.id.tv_name);
        titleText = findViewById(R.id.title);
        photoView = findViewById(R.id.photo);
        collect0Icon = findViewById(R.id.iv_collect0);
        collectIcon = findViewById(R.id.iv_collect);
        ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init(); // 透明状态栏、白色字体
        scrollView = findViewById(R.id.scroll_view);
        boardView = findViewById(R.id.view_board);
        View titleBg = findViewById(R.id.title_bg);
        // The board covers the 44dp title bar plus the status bar, because the status bar is
        // transparent and content scrolls under it.
        ViewUtils.setSize(boardView, -1, ViewUtils.dpToPx(44.0F) + MyApp.getStatusBarHeight());
        // The header starts fully transparent, and the scroll listener raises its alpha.
        boardView.setAlpha(0);
        titleBg.setAlpha(0);
        View allTitle = findViewById(R.id.ll_all_title);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // White with its alpha byte masked off, so the scroll handler can OR in its own alpha.
            public final int whiteColor = (ContextCompat.getColor(getApplicationContext(), R.color.white)) & 0x00FFFFFF;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int y, int oldScrollX, int oldScrollY) {
                // Caps the offset at scrollThreshold. For example, with a 300 px threshold, y =
                // 150 gives alpha 0.5 and an alpha byte of 150 * 255 / 300 = 127 shifted into the
                // top eight bits; any y ≥ 300 gives alpha 1 and byte 255.
                y = Math.min(Math.min(scrollThreshold, y), scrollThreshold);
                float alpha = y * 1f / scrollThreshold;
                boardView.setAlpha(alpha);
                titleBg.setAlpha(alpha);
                allTitle.setBackgroundColor(((y * 255 / scrollThreshold) << 24) | whiteColor);
                // Past the status bar height the header is light enough to need dark status bar
                // text, so the font flips back and forth as the offset crosses that height.
                if (y > getStatusBarHeight(getContext())) {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(true, 0.2f).init(); // 透明状态栏、黑色字体
                } else {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init(); // 透明状态栏、白色字体
                }
            }
        });
        socialRecyclerView = findViewById(R.id.rv_social);
        // Social links are shown as a single horizontal row of icons.
        socialRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)); // 水平线性
        socialAdapter = new SocialIconAdapter2(getContext(), socialList, 0);
        socialRecyclerView.setAdapter(socialAdapter);
        RecyclerUtil.setSpacing(socialRecyclerView, 12, R.color.transparent, 0, 0);
        recordRecyclerView = findViewById(R.id.rv_record);
        RecyclerUtil.setDivider(recordRecyclerView, 1, R.color.division);
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recordAdapter = new ResumeRecordAdapter(getContext(), resumeList);
        recordRecyclerView.setAdapter(recordAdapter);
        RecyclerUtil.setDivider(recordRecyclerView, 1, R.color.division_lv);
        bindSendListeners(); // 按键初始化
    }

    @Override
    public void loadData() {
        // The visit record runs alongside the detail load, and its result does not affect the
        // screen.
        loadDetail(); // 加载详情
        recordVisit(); // 记录访问
    }

    public RecyclerView socialRecyclerView;
    public RecyclerView recordRecyclerView;

    /**
     * The SMS row is hidden when LoginUtils.isSmsHidden() says so, but its listener is still
     * attached. Both handlers pass the current person, which is null until loadDetail succeeds.
     */
    public final void bindSendListeners() {
        View logSmsBox = findViewById(R.id.ll_send_sms);
        if (LoginUtils.isSmsHidden())
            logSmsBox.setVisibility(View.GONE);
        logSmsBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactPerson(PersonDetailsActivity.this, person, true);
            }
        });
        findViewById(R.id.ll_send_mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactPerson(PersonDetailsActivity.this, person, false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_collect) { // 收藏
            toggleFavor();
        } else if (id == R.id.ll_go_firm) { // 跳转公司详情
            // A missing person, missing company data or empty place id shows the data-error toast
            // instead of navigating.
            String firmId = person != null && person.getCompanyData() != null ? person.getCompanyData().getPlaceId() : null;
            if (person == null || person.getCompanyData() == null || TextUtils.isEmpty(firmId)) {
                ToastUtils.showResId(R.string.err_data);
                return;
            }
            // The person's source is passed on along with the company id.
            ActivityNavigator.openFirmDetailsById(getContext(), firmId, person.getSource());
        }
    }

    public final void recordVisit() {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.contactView);
        httpGetBean.put("id", personId);
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        // The callback is empty, so nothing on screen reacts to the visit request.
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {

            }
        }));
    }

    public final void loadDetail() {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.contactInfo);
        httpGetBean.put("id", personId);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        // The response is parsed as PersonSearchBean, which is why getObjectBean is cast to that
        // type below.
        httpGetBean.setTypeBean(PersonSearchBean.class);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    person = (PersonSearchBean) bean.getObjectBean();
                    refreshPerson(PersonDetailsActivity.this, person);
                } else {
                    // On failure person keeps its previous value, and the error is shown as a
                    // toast.
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    public final void toggleFavor() {
        // Only 1 counts as favorited, so 0 and any other value both request 1. The method reads
        // person, and the icon that calls it gets its listener only after person is loaded.
        int newFavor = person.getIsFavor() == 1 ? 0 : 1; // 切换
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.contactFavor);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        // The request carries the new state and a one-element id array holding this contact.
        PutFavorBean bean = new PutFavorBean(newFavor, new String[]{personId});
        httpGetBean.setFormBodyArr(bean);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    // The local flag changes only after the server confirms. The icons are then
                    // redrawn, and the updated person is posted through CommonUtils.postEvent.
                    person.setIsFavor(newFavor);
                    refreshFavor(PersonDetailsActivity.this, person.getIsFavor());
                    ToastUtils.showResId(newFavor == 1 ? R.string.Collection_success : R.string.Unbookmark);
                    CommonUtils.postEvent(person);
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    /**
     * These static helpers take the activity explicitly and forward to its instance methods. The
     * anonymous callbacks above go through them.
     */
    public static void refreshPerson(PersonDetailsActivity ac, PersonSearchBean person) {
        ac.showPerson(person);
    }

    public static void refreshFavor(PersonDetailsActivity ac, int favor) {
        ac.showFavorState(favor);
    }

    public static void contactPerson(PersonDetailsActivity ac, PersonSearchBean person, boolean isSms) {
        ac.sendContact(person, isSms);
    }

    public final void showPerson(PersonSearchBean person) {
        // A null person leaves every view as it was.
        if (person != null) {
            nameText.setText(person.getName());
            setTextOrDashById(R.id.title, person.getTitle());
            ImageLoader.loadRounded(getContext(), person.getPhoto(), photoView, 10, R.mipmap.ic_head_search_person);
            showCompany(person.getCompanyData());
            showFavorState(person.getIsFavor());
            setTextOrDashById(R.id.sex, SelectOptionUtils.getGenderTextFromString(person.getSex()));
            setTextOrDashById(R.id.birthDate, person.getBirthDate());
            setTextOrDashById(R.id.phone, person.getPhone());
            setTextOrDashById(R.id.email, person.getEmail());
            CommonUtils.bindRightsClick(getContext(), (TextView) findViewById(R.id.phone), 1, 0);
            CommonUtils.bindRightsClick(getContext(), (TextView) findViewById(R.id.email), 2, 0);
            // The list always gets exactly these five entries in this order, whatever each URL
            // holds.
            socialList.clear();
            socialList.add(SocialIconAdapter2.createItem("fbUrl", person.getFbUrl()));
            socialList.add(SocialIconAdapter2.createItem("ttUrl", person.getTtUrl()));
            socialList.add(SocialIconAdapter2.createItem("liUrl", person.getLiUrl()));
            socialList.add(SocialIconAdapter2.createItem("isUrl", person.getIsUrl()));
            socialList.add(SocialIconAdapter2.createItem("wsUrl", person.getWsUrl()));
            socialAdapter.refresh();
            // The resume comes as a JSON array string. The list is cleared first, so a null
            // string, a JSON null or a parse failure all leave it empty; a failure only prints the
            // stack trace.
            String resume = person.getResumeJson();
            resumeList.clear();
            if (resume != null) {
                try {
                    List<ResumeBean> res = new Gson().fromJson(resume, new TypeToken<List<ResumeBean>>() {
                    }.getType());
                    if (res != null) {
                        resumeList.addAll(res);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            recordAdapter.refresh();
            // Both handlers are attached only here, after person is set, so onClick never sees a
            // person that was not loaded.
            collectIcon.setOnClickListener(this);
            findViewById(R.id.ll_go_firm).setOnClickListener(this);
        }
    }

    public final void showCompany(CompanySearchBean firm) {
        // A null company leaves the whole company block untouched.
        if (firm != null) {
            ImageLoader.load(getContext(), firm.getLogo(), (ImageView) findViewById(R.id.img_firms_logo), R.mipmap.ic_search_firm_firm);
            setTextOrDashById(R.id.companyName, firm.getName());
            setTextOrDashById(R.id.employees, firm.getEmployees());
            // The market value is turned into a string by concatenation before the dash-or-text
            // helper gets it.
            setTextOrDashById(R.id.mvalue, "" + firm.getMvalue());
            RecyclerView rv = findViewById(R.id.rv_industry);
            CommonUtils.setupTypeListSimple(getContext(), rv, firm.getIndustry(), 2, null);
            // The address uses the empty-text helper, while the other company fields use the dash
            // helper.
            setTextOrEmptyById(R.id.addressDetail, firm.getAddressDetail());
        }
    }

    public final void showFavorState(int isFavor) {
        // Any value other than 1 shows the not-favorited icons. collect0Icon gets the white
        // variant and collectIcon the black one.
        ImageLoader.loadResource(getContext(), isFavor == 1 ? R.mipmap.ic_collect_search_person1 : R.mipmap.ic_firms_member_collect0_white, collect0Icon);
        ImageLoader.loadResource(getContext(), isFavor == 1 ? R.mipmap.ic_collect_search_person1 : R.mipmap.ic_firms_member_collect0_black, collectIcon);
    }

    public final void sendContact(PersonSearchBean bean, boolean isSms) {
    }
}
