/*
 * Shows a bottom-styled dialog with three tabs over a pager of child fragments for one search
 * result bean. onCreateView inflates or reuses the root view, then bindViews reads the bean's
 * contact-way type: 2 selects company mode with phone, email and social list fragments, and any
 * other value selects basic, detail and extra fragments. In company mode the bean's own contact
 * data fills the lists and tab counts after a short delay. checkRights instead asks the server
 * whether the pid is unlocked and then refreshes the non-company pages. The tab grid and the pager
 * stay in step through a tab callback and the shared startTab index.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.ralrevex.view.other.NoScrollViewPager;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.firm2.CompanySearchBean2;
import com.xs.cross.telsato.bean.main.UserRightsBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutIdsBean;
import com.xs.cross.telsato.ui.activity.my.other.waitsend.WaitSendListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ContactInfoDialog extends DialogFragment {
    /**
     * Child pages in tab order; index i here matches tabItems index i and pager page i.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public TabGridAdapter tabAdapter;
    public NoScrollViewPager viewPager;
    /**
     * Tab titles in display order; their count sets the number of tabs and grid columns in both
     * modes, and so the valid range of startTab.
     */
    public int[] tabTitleIds = new int[]{R.string.Phone, R.string.Email, R.string.tab_social};
    public List<MyTypeBean> tabItems = new ArrayList<>();
    public int contactWayType;
    public ViewGroup waitDialogLayout;
    public RadiusTextView waitSendText;
    /**
     * Unlock state from the last checkRights response; it stays true until a response reports this
     * pid as locked.
     */
    public boolean isOneOk = true;
    /**
     * Set only in company mode by setupTabs; fillContactInfo dereferences all three, so it must
     * run only after setupTabs has built the company set.
     */
    public CompanyPhoneListFragment phoneFragment;
    public CompanyMailFragment emailFragment;
    public ContactListFragment socialFragment;
    /**
     * Set only in non-company mode; refreshFragments reaches them through the fragments list.
     */
    public BasicInfoFragment basicInfoFragment;
    public DetailFragment detailFragment;
    public ExtraFragment extraFragment;
    public CompanySearchBean2 searchBean;
    /**
     * Derived in bindViews from contactWayType == 2; it picks both the fragment set and which
     * loading path applies.
     */
    public boolean isCompany;
    public String pid;
    /**
     * rootView is inflated once and reused across view recreations; loadingView is hidden when
     * either loading path finishes.
     */
    public View rootView, waitSendView, loadingView;
    /** The tab shown first (0 phone, 1 email, 2 social). */
    public int startTab;

    /**
     * Used when the framework recreates the dialog; onCreate then reads the bean back from the
     * arguments.
     */
    public ContactInfoDialog() {
    }

    /**
     * searchBean must not be null: its pid is read here, and bindViews and setupTabs dereference
     * it again. It is also kept in the arguments so that a recreated dialog still has it.
     */
    public ContactInfoDialog(CompanySearchBean2 searchBean) {
        this.searchBean = searchBean;
        pid = searchBean.getPid();
        CommonUtils.setSerializableArgument(this, searchBean);
    }

    /**
     * 开启弹框
     */
    public static void openDialog(FragmentManager fragmentManager, CompanySearchBean2 searchBean) {
        // Every dialog opened here shares the fragment tag "tag".
        new ContactInfoDialog(searchBean).show(fragmentManager, "tag");
    }

    /**
     * 开启弹框，先显示第 tab 个标签
     */
    public static void openDialog(FragmentManager fragmentManager, CompanySearchBean2 searchBean, int tab) {
        ContactInfoDialog dialog = new ContactInfoDialog(searchBean);
        // tab must be 0, 1 or 2; setupTabs uses it as an index into tabItems and as the pager
        // page, so any other value throws IndexOutOfBoundsException there.
        dialog.startTab = tab;
        dialog.show(fragmentManager, "tag");
    }

    /**
     * 加载弹出框的内容
     */
    private void finishLoading() {
        // Called only from the 200 ms delayed post in bindViews, which happens in company mode, so
        // the company fragments already exist.
        loadingView.setVisibility(View.GONE);
        fillContactInfo();
    }

    /**
     * 填充联系方式数据
     */
    public final void fillContactInfo() {
        if (searchBean != null) {
            Contact_Data contactData = searchBean.getContact_data();
            String name = searchBean.getCompany_name();
            // Without contact data nothing is filled and the tab counts keep their previous
            // values.
            if (contactData != null) {
                phoneFragment.setCompanyData(name, contactData.getList(1));
                emailFragment.setCompanyData(name, contactData.getList(2));
                socialFragment.bindSocialData(name, contactData.getSocial());
                //数量
                tabItems.get(0).setTime(contactData.getSize(1));
                tabItems.get(1).setTime(contactData.getSize(2));
                int social = contactData.getSocial() == null ? 0 : contactData.getSocial().getNum();
                tabItems.get(2).setTime(social);
                // The adapter is null until setupTabs runs; notifying it redraws the tab labels
                // with the new counts.
                if (tabAdapter != null) {
                    tabAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 刷新子碎片
     */
    public final void refreshFragments() {
        // Only the non-company pages are refreshed here; every one of them is cast to
        // ListFragment, so each page in that mode must be one.
        if (!isCompany) {
            loadingView.setVisibility(View.GONE);
            for (int i = 0; i < fragments.size(); i++) {
                ((ListFragment) fragments.get(i)).refresh();
            }
        }
    }

    /**
     * 初始化菜单
     */
    public final void setupTabs() {
        // Rebuilds both tab items and fragments from scratch, so a second call replaces the
        // previous pages instead of adding to them.
        viewPager = findViewOf(R.id.view_page_dialog);
        tabItems.clear();
        for (int iconId : tabTitleIds) {
            tabItems.add(new MyTypeBean(CommonUtils.getStringRes(iconId)));
        }
        // startTab starts selected, matching the pager's initial page.
        tabItems.get(startTab).setSelect(true);
        // A tab click moves the pager to the same index; the adapter is made selectable below so
        // it can mark the tapped tab.
        tabAdapter = new TabGridAdapter(getContext(), tabItems, new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        tabAdapter.textColor = R.color.color_ff5c5c5c;
        tabAdapter.selectColor = R.color.color_1F1F1F;
        GridView gridView = findViewOf(R.id.gv_tab_dialog);
        gridView.setNumColumns(tabTitleIds.length);
        gridView.setAdapter(tabAdapter);
        tabAdapter.setSelectable(true);

        fragments.clear();
        // isCompany must already be set by bindViews, because it decides which three pages are
        // created.
        if (isCompany) {
            phoneFragment = new CompanyPhoneListFragment();
            emailFragment = new CompanyMailFragment();
            socialFragment = new ContactListFragment();
            fragments.add(phoneFragment);
            fragments.add(emailFragment);
            fragments.add(socialFragment);
        } else {
            basicInfoFragment = new BasicInfoFragment();
            detailFragment = new DetailFragment();
            extraFragment = new ExtraFragment();
            fragments.add(basicInfoFragment);
            fragments.add(detailFragment);
            fragments.add(extraFragment);
        }

        //传参
        for (int i = 0; i < fragments.size(); i++) {
            // Each page gets its own index, the lazy flag, the pid and the whole bean, plus the
            // mode under "isCompany", all stored as its serializable arguments.
            LastActivityBean lastActivityBean = new LastActivityBean().setIndex(i).setLazy(true).setId(searchBean.getPid()).setBean(searchBean);
            lastActivityBean.put("isCompany", isCompany);
            CommonUtils.setSerializableArgument(fragments.get(i), lastActivityBean);
        }
        // The child fragment manager is used because the pages live inside this dialog fragment.
        FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startTab);
    }

    public void showDialogOn(FragmentManager fragmentManager) {
        show(fragmentManager, "tag");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bean means the no-argument constructor ran; the bean and pid are then restored
        // from the arguments under "keyBean".
        if (searchBean == null) {
            searchBean = (CompanySearchBean2) getArguments().getSerializable("keyBean");
            pid = searchBean.getPid();
        }
        // setStyle only takes effect before the dialog is created, which is why it runs here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.info("lgiAct", "(" + getClass().getSimpleName() + ".java:1)");
        // The inflated view is kept across calls; if an earlier container still holds it, it is
        // detached first, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Root and window backgrounds are made transparent here; onStart later clears the window
        // background drawable altogether.
        rootView.setBackgroundColor(CommonUtils.getColor2(R.color.transparent));
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        bindViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the full width and is only
        // as tall as its content.
        Objects.requireNonNull(window).setLayout(-1, -2);
        getDialog().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // On API 28 and later the host activity's window animations are set to -1 each time this
        // dialog stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getActivity() != null && getActivity().getWindow() != null) {
                getActivity().getWindow().setWindowAnimations(-1);
            }
        }
    }

    /**
     * 检查用户权限
     */
    public final void checkRights() {
        String depthIsUnlock = ApiUrls.depthIsUnlock;
        HttpGetBean getBean = new HttpGetBean(depthIsUnlock);
        getBean.setPost();
        // The single pid is sent as a one-element id array in the POST form body.
        getBean.setFormBodyArr(new PutIdsBean(new String[]{pid}));
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    try {
                        // isOneOk(pid) updates the flag that isUnlocked reports; a locked pid
                        // first loads the user's rights to fill the lock text, and only then
                        // refreshes the pages.
                        isOneOk = httpReturnBean.isOneOk(pid);
                        if (!isOneOk) {
                            AccountUtils.fetchRightsWithCallback(-1, getContext(), rights -> onUnlockLoaded(rights));
                        } else {
                            onRightsLoaded(ContactInfoDialog.this);
                        }
                    } catch (Exception e) {
                        // Any exception while reading the response or starting the follow-up is
                        // only logged, and no further refresh is attempted.
                        AppLogger.error(e.toString());
                    }
                } else {
                    // A failed request only shows a toast; isOneOk and the pages keep their
                    // previous state.
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }

            private void onUnlockLoaded(UserRightsBean rights) {
                TextViewHelper.setUnlockContactText(rights.getUnlockCompanyValid(), (TextView) findViewOf(R.id.tv_lock));
                onRightsLoaded(ContactInfoDialog.this);
            }
        }));
    }

    /**
     * 完成加载
     */
    public static void onRightsLoaded(ContactInfoDialog dialog) {
        // Delegates to refreshFragments, which does nothing in company mode.
        dialog.refreshFragments();
    }

    /**
     * 获取是否解锁
     */
    public boolean isUnlocked() {
        return isOneOk;
    }

    /**
     * 控件和监听
     */
    public void bindViews() {
        loadingView = findViewOf(R.id.ll_loading);
        TextView textView = findViewOf(R.id.tv_dialog_title);
        // isCompany must be set before setupTabs below, which reads it to choose the pages.
        contactWayType = searchBean.getContactWayType();
        isCompany = contactWayType == 2;
        // Three of these four areas close the dialog on tap.
        findViewOf(R.id.view_other).setOnClickListener(v -> onOtherClick(v));
        findViewOf(R.id.view_dialog_close).setOnClickListener(v -> onCloseClick(v));
        findViewOf(R.id.ll_dialog_maxH).setOnClickListener(v -> onMaxHeightClick(v));
        // The content listener does nothing, but setting a click listener makes the view
        // clickable, so taps on it are consumed there.
        findViewOf(R.id.ll_dialog_content).setOnClickListener(v -> onContentClick(v));
        setupTabs();
        // Type 1 only sets its title; type 2 also schedules finishLoading 200 ms later on the main
        // thread; any other value shows the no-contact title.
        if (contactWayType == 1) {
            textView.setText(R.string.core_member_contact_way);
        } else if (contactWayType == 2) {
            textView.setText(R.string.firm_contact_way);
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishLoading(), 200);
        } else {
            textView.setText(R.string.no_contact_way);
        }
        bindWaitSendView();
    }

    /**
     * 绑定待发送视图
     */
    public void bindWaitSendView() {
        waitDialogLayout = findViewOf(R.id.ll_wait_dialog_all);
        waitSendView = findViewOf(R.id.waitSendView);
        waitSendText = findViewOf(R.id.rtv_wait_send);
        waitSendView.setOnClickListener(v -> onWaitSendClick(v));
        // The count label is filled by the callback once the check reports back, not here.
        WaitSendUtils.submitWaitSendCheck(getContext(), () -> refreshWaitSendCount());
    }

    /**
     * 点击事件
     */
    private void onOtherClick(View v) {
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onMaxHeightClick(View v) {
        dismiss();
    }

    public static void onContentClick(View v) {
    }

    private void onWaitSendClick(View v) {
        ActivityNavigator.startActivitySimple(getContext(), WaitSendListActivity.class);
    }

    /**
     * 刷新待执行数
     */
    private void refreshWaitSendCount() {
        WaitSendUtils.setTotalCountText(waitSendText);
    }

    /**
     * 在根视图中查找
     */
    public <T extends View> T findViewOf(int viewId) {
        // Valid only after onCreateView has set rootView; the view type is taken from the call
        // site, so a mismatched id and type fails with ClassCastException at the caller.
        return rootView.findViewById(viewId);
    }

    /**
     * 布局id
     */
    public int getLayoutId() {
        return R.layout.dialog_firm_contact_info;
    }

    /**
     * 更新标题计数
     */
    public void updateTabTime(int index, long time) {
        // Indexes at or beyond the list size are ignored: with three tabs, index 3 does nothing
        // while index 1 updates the second tab's count.
        if (tabItems != null && tabItems.size() > index) {
            tabItems.get(index).setTime(time);
            if (tabAdapter != null) {
                tabAdapter.notifyDataSetChanged();
            }
        }
    }
}
