/*
 * initView builds two tabs, each a WhatsAppTemplateListFragment, with the second flagged isSys,
 * and wires the add-template and account-switch buttons. loadData creates a SenderPickerDialog
 * limited to status 0; the sender it reports on load, or the one the user confirms, is shown in
 * the header and its id is pushed to every list fragment. reload repeats loadData and then
 * refreshes each list. initView must run before loadData because setSender uses the header views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppAddTemplateActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Template screen with a tab per WhatsAppTemplateListFragment and a picker for the sending WhatsApp
 * account.
 */
public class WhatsAppTemplateFragment extends BaseFragment {

    public ImageView headAvatar;
    public TextView[] tabTitles;

    public List<Fragment> tabFragments = new ArrayList<>();
    public ViewPager tabPager;
    public RadiusLinearLayout[] tabLayouts;
    /**
     * Tab shown when initTabs runs; selectTab does not update it.
     */
    public int currentTab = 0;//当前
    public boolean loaded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_whats_app_template_tab_tab;
    }

    @Override
    public void initView() {
        mainActivity = (WhatsAppMainActivity) getActivity();
        bindBackButton();
        applyStatusBar();

        initTabs();

        findView(R.id.ll_add_template).setOnClickListener(v -> onAddTemplateClick(v));

        headText = findView(R.id.rtv_wa_head);
        headText.setText(R.string.all_2);

        headAvatar = findView(R.id.img_wa_head);//头像

        accountSwitchView = findView(R.id.view_switch_wa_account);//切换
        accountSwitchView.setOnClickListener(v -> onSwitchAccountClick(v));//账户切换

    }

    @Override
    public void loadData() {
        // A new dialog is made on each loadData, so reload replaces the previous one.
        senderDialog = new SenderPickerDialog(getContext(), new LDialogBean().setOk(() -> onSenderPicked()));
        senderDialog.putParam("status", 0);
        senderDialog.personalFilter = 0;
        senderDialog.hideWhenEmpty = true;
        senderDialog.loadSenders(result -> onSenderResult(result));
    }

    public RadiusTextView headText;
    public View accountSwitchView;

    private void onSenderResult(Object result) {
        if (result instanceof WhatsAppSenderBean) {
            setSender((WhatsAppSenderBean) result);
        }
    }

    private void onSenderPicked() {
        setSender(senderDialog.getSelectedSender());
    }

    /**
     * A null sender is ignored. The id pushed to the lists is read from
     * senderDialog.getSelectedSender(), not from the argument.
     */
    public void setSender(WhatsAppSenderBean senderBean) {
        if (senderBean != null) {
            this.senderBean = senderBean;
            TextViewHelper.showSenderAvatar(getContext(), senderBean, headAvatar, headText);
            refreshTemplates(senderDialog.getSelectedSender().getId());
        }
    }

    public void refreshTemplates(String senderId) {
        for (int i = 0; i < tabFragments.size(); i++) {
            if (tabFragments.get(i) instanceof WhatsAppTemplateListFragment) {
                ((WhatsAppTemplateListFragment) tabFragments.get(i)).setSenderId(senderId);
            }
        }
    }

    public final void initTabs() {
        tabPager = (ViewPager) findView(R.id.view_page);
        tabFragments.clear();
        // Two tab layouts but three titles; the loop runs over tabLayouts, so only two fragments
        // are created and tv_tab3 is never styled by selectTab.
        tabLayouts = new RadiusLinearLayout[]{
                (RadiusLinearLayout) findView(R.id.rll_tab1),
                (RadiusLinearLayout) findView(R.id.rll_tab2),
        };
        tabTitles = new TextView[]{
                (TextView) findView(R.id.tv_tab1),
                (TextView) findView(R.id.tv_tab2),
                (TextView) findView(R.id.tv_tab3),
        };
        tabTitles[0].setText(R.string.My_template_2);
        tabTitles[1].setText(R.string.tab_recommend_template);
        for (int i = 0; i < tabLayouts.length; i++) {
            Fragment fragment = new WhatsAppTemplateListFragment();
            // Each tab gets its index and is created non-lazily; the 推荐模板 tab lists the system templates.
            CommonUtils.setSerializableArgument(fragment, new LastActivityBean().setIndex(i).setLazy(false).put("isSys", i == 1));
            tabFragments.add(fragment);
            // The tag holds the tab index that onTabClick reads back.
            tabLayouts[i].setTag(i);
            tabLayouts[i].setOnClickListener(v -> onTabClick(v));
        }
        FragmentTabPagerAdapter tabPagerAdapter = new FragmentTabPagerAdapter(this, tabFragments);
        tabPager.setAdapter(tabPagerAdapter);
        // The limit is well above two pages, so both list fragments stay alive and
        // refreshTemplates and reload reach them.
        tabPager.setOffscreenPageLimit(10);
        selectTab(currentTab);
    }

    private void onTabClick(View v) {
        selectTab((int) v.getTag());
    }

    /**
     * Highlights tab n with a white background and theme text, dims the others, and then moves the
     * pager.
     */
    public final void selectTab(int n) {
        for (int i = 0; i < tabLayouts.length; i++) {
            if (i == n) {
                tabLayouts[i].setColorId(R.color.white);
                tabTitles[i].setTextColor(CommonUtils.getColor2(R.color.my_theme_color));
            } else {
                tabLayouts[i].setColorId(R.color.transparent);
                tabTitles[i].setTextColor(CommonUtils.getColor2(R.color.color_ff5c5c5c));
            }
        }
        tabPager.setCurrentItem(n);
    }

    public WhatsAppMainActivity mainActivity;
    public SenderPickerDialog senderDialog;
    public WhatsAppSenderBean senderBean;
    public WhatsAppTemplateListFragment sourceFragment;

    private void onAddTemplateClick(View v) {
        // Trial mode shows the account-open dialog instead. Otherwise the add screen opens only
        // when ensureSendHelper returns false.
        if (WhatsAppMainActivity.trialMode) {
            WhatsAppMainActivity.showAccountOpenDialog(getContext());
        } else if (!mainActivity.ensureSendHelper()) {
            openActivity(WhatsAppAddTemplateActivity.class);
        }
    }

    public void reload() {
        loadData();
        for (int i = 0; i < tabFragments.size(); i++) {
            if (tabFragments.get(i) instanceof WhatsAppTemplateListFragment) {
                ((WhatsAppTemplateListFragment) tabFragments.get(i)).refresh();
            }
        }
    }

    private void onSwitchAccountClick(View v) {
        showSenderPicker();
    }

    /**
     * Relies on senderDialog created by loadData.
     */
    public void showSenderPicker() {
        senderDialog.refresh();
    }

}
