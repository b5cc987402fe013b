/*
 * initView sets the header to "all" and builds three WhatsAppChatListFragment pages, using the
 * title views as tabs, and loadData prepares the account picker. A pick in that dialog calls
 * onSenderPicked, which updates the header and pushes the account id into every page. refresh
 * reloads all pages, and selectTab keeps currentTab, the title colours and the pager in step.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat tab of WhatsAppMainActivity: the chat lists (all, waiting for a reply, marked) in a pager,
 * and a picker of the WhatsApp account whose chats they show ("all" shows every account's).
 */
public class TabFragment extends BaseFragment {
    /**
     * One title per page, in page order. Its length must match the three title views set up in
     * initTabs.
     */
    public final int[] tabTitleRes = {R.string.all_2, R.string.wa_tab_wait, R.string.wa_tab_mark};

    public List<Fragment> tabFragments = new ArrayList<>();
    public TextView[] tabTitles;
    public ViewPager tabPager;
    public int currentTab = 0;
    public ImageView headAvatar;
    public RadiusTextView headText;
    /**
     * Null until loadData runs, so showSenderPicker does nothing before then.
     */
    public SenderPickerDialog senderDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_whats_app_chat_tab;
    }

    @Override
    public void initView() {
        applyStatusBar();
        headText = findView(R.id.rtv_wa_head);
        headText.setText(R.string.all_2);
        headAvatar = findView(R.id.img_wa_head);
        findView(R.id.view_switch_wa_account).setOnClickListener(v -> showSenderPicker());
        initTabs();
    }

    @Override
    public void loadData() {
        // The list tabs load themselves; only the account picker is prepared here, with the "all"
        // entry shown.
        senderDialog = new SenderPickerDialog(getContext(), new LDialogBean().setOk(() -> onSenderPicked()));
        senderDialog.putParam("status", 0);
        senderDialog.setShowAllItem(true);
        senderDialog.loadSenders(result -> {
        });
    }

    public final void initTabs() {
        tabPager = findView(R.id.view_page);
        tabTitles = new TextView[]{findView(R.id.tv_tab1), findView(R.id.tv_tab2), findView(R.id.tv_tab3)};
        // Clears pages from any earlier call so that calling initTabs again does not double the
        // list.
        tabFragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment fragment = new WhatsAppChatListFragment();
            // The index decides the list: 0 all, 1 waiting, above 1 a filter tab (mark by default).
            CommonUtils.setSerializableArgument(fragment, new LastActivityBean().setIndex(i).setLazy(false));
            tabFragments.add(fragment);
            tabTitles[i].setText(tabTitleRes[i]);
            // The tag carries the tab index, so one listener body serves every title.
            tabTitles[i].setTag(i);
            tabTitles[i].setOnClickListener(v -> selectTab((int) v.getTag()));
        }
        tabPager.setAdapter(new FragmentTabPagerAdapter(this, tabFragments));
        // Above the tab count, so every list stays alive.
        tabPager.setOffscreenPageLimit(10);
        // Restores the last selected tab, which is 0 on the first build.
        selectTab(currentTab);
    }

    public final void selectTab(int n) {
        currentTab = n;
        for (int i = 0; i < tabTitles.length; i++) {
            // Only tab n gets the theme colour; the other tabs are grey.
            tabTitles[i].setTextColor(CommonUtils.getColor2(i == n ? R.color.my_theme_color : R.color.color_ff5c5c5c));
        }
        tabPager.setCurrentItem(n);
    }

    public void showSenderPicker() {
        if (senderDialog != null) {
            senderDialog.showSelector();
        }
    }

    /**
     * The picked account's chats replace every tab's list; the "all" entry has no id and shows
     * all accounts.
     */
    public final void onSenderPicked() {
        WhatsAppSenderBean sender = senderDialog.getSelectedSender();
        // Nothing changes if no account was picked.
        if (sender == null) {
            return;
        }
        // The "all" entry hides the avatar and shows the plain title; a real account shows its
        // avatar and name through TextViewHelper.
        if (sender.isAll()) {
            headText.setText(R.string.all_2);
            headAvatar.setVisibility(View.GONE);
        } else {
            TextViewHelper.showSenderAvatar(getContext(), sender, headAvatar, headText);
        }
        // All three pages get the same account, or null for all accounts, so the filter matches
        // whichever tab is open.
        for (Fragment fragment : tabFragments) {
            ((WhatsAppChatListFragment) fragment).setAccountId(sender.isAll() ? null : sender.getId());
        }
    }

    /** Reloads every chat list, e.g. after returning from the WhatsApp app. */
    public void refresh() {
        // Every page is reloaded, not only the visible one, because the pager keeps all of them
        // alive.
        for (Fragment fragment : tabFragments) {
            ((WhatsAppChatListFragment) fragment).refresh();
        }
    }
}
