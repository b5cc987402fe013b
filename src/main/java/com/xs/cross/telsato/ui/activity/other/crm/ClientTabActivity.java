/*
 * Client home screen with two ViewPager pages: company clients at index 0 and contacts at index 1,
 * each with a matching custom tab button. The title bar buttons act on whichever page is current.
 * Filter calls that page fragment's showFilterMenu, search opens ClientSearchActivity with isFirm
 * taken from the page, and add opens a dropdown. The dropdown leads to a two-choice dialog, where
 * position 0 means company and 1 means contact; the choice opens either an add-client screen or
 * the address-book import screen. Activity results are forwarded to the page fragments through
 * ActivityNavigator.
 */
package com.xs.cross.telsato.ui.activity.other.crm;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.other.z.PCActivity;
import com.xs.cross.telsato.ui.activity.tools.EmptyContactsActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ClientContactFragment;
import unnamed.ClientFirmAdapter;
import unnamed.CommonUtils;
import unnamed.CountryAdapter;
import unnamed.DialogHelper;
import unnamed.FragmentTabPagerAdapter;
import unnamed.SendTypeDialog;
import unnamed.RecyclerUtil;
import unnamed.ViewUtils;
import androidx.annotation.Nullable;

/**
 * 客户主页
 * - 顶部：筛选、搜索、添加
 * - 内容：FragmentTabPagerAdapter 左右切换
 * - 左：公司客户
 * - 右：联系人
 */
public class ClientTabActivity extends BaseActivity {

    /**
     * Array indexes match fragment positions in fragments, and selectTab and onTabClick depend on
     * that match.
     */
    public RadiusLinearLayout[] tabLayouts;
    public TextView[] tabTexts;
    public ViewPager viewPager;
    public List<Fragment> fragments = new ArrayList<>();
    public ClientContactFragment contactFragment;
    public ClientFirmAdapter firmFragment;

    /**
     * Created on the first tap of the add button and reused after that.
     */
    public SendTypeDialog addPopup;
    /**
     * Records which dialog variant was shown last; this class only writes it.
     */
    public boolean isImportMode;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_client_tab;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("");
        getWaitSendView(true);
        // The title buttons sit in this inflated layout, so they are looked up on the returned
        // view.
        View titleCenterLayout = CommonUtils.inflateInto(getContext(), findViewById(R.id.ll_title_center2), R.layout.layout_client_title);

        initTabs();

        View view_filtrate = titleCenterLayout.findViewById(R.id.view_filtrate);
        View view_search = titleCenterLayout.findViewById(R.id.view_search);
        View view_add = titleCenterLayout.findViewById(R.id.view_add);
        view_filtrate.setOnClickListener(this::onFiltrateClick);
        view_search.setOnClickListener(this::onSearchClick);
        view_add.setOnClickListener(this::onAddClick);
    }

    public final void initTabs() {
        viewPager = findViewById(R.id.view_page);
        // Cleared so that fragments holds exactly the two pages the tab arrays expect, even if
        // initTabs runs again.
        fragments.clear();
        tabLayouts = new RadiusLinearLayout[]{findViewById(R.id.rll_tab1), findViewById(R.id.rll_tab2)};
        tabTexts = new TextView[]{findViewById(R.id.tv_tab1), findViewById(R.id.tv_tab2)};

        firmFragment = new ClientFirmAdapter();
        contactFragment = new ClientContactFragment();
        fragments.add(firmFragment);
        fragments.add(contactFragment);
        for (int i = 0; i < fragments.size(); i++) {
            // Each fragment gets a bean carrying its page index, with lazy set to false.
            CommonUtils.setSerializableArgument(fragments.get(i), new LastActivityBean().setIndex(i).setLazy(false));
            // The tag stores the page index, which onTabClick reads back with an Integer cast.
            tabLayouts[i].setTag(i);
            tabLayouts[i].setOnClickListener(this::onTabClick);
        }
        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        // A limit of 10 is more than the two pages, so ViewPager keeps both fragments alive. The
        // filter call and the forwarded activity results then always reach a created fragment.
        viewPager.setOffscreenPageLimit(10);
        // The screen opens on the company page.
        selectTab(0);
    }

    private void onTabClick(View v) {
        int selectPos = (Integer) v.getTag();
        selectTab(selectPos);
    }

    public final void selectTab(int selectPos) {
        // The selected tab gets a white background and theme-colored text, the other gets a
        // transparent background and grey text, and then the pager moves to the selected page.
        for (int i = 0; i < tabLayouts.length; i++) {
            if (i == selectPos) {
                tabLayouts[i].setColorId(R.color.white);
                tabTexts[i].setTextColor(CommonUtils.getColor2(R.color.my_theme_color));
            } else {
                tabLayouts[i].setColorId(R.color.transparent);
                tabTexts[i].setTextColor(CommonUtils.getColor2(R.color.color_ff5c5c5c));
            }
        }
        viewPager.setCurrentItem(selectPos);
    }

    private void onFiltrateClick(View view) {
        if (isFirmTabSelected()) {
            firmFragment.showFilterMenu(getStatusBarView());
        } else {
            contactFragment.showFilterMenu(getStatusBarView());
        }
    }

    private void onSearchClick(View view) {
        // The search screen uses isFirm to pick its history category and result fragment.
        startActivityWithLastBean(ClientSearchActivity.class, new LastActivityBean().put("isFirm", isFirmTabSelected()));
    }

    private void onAddClick(View view) {
        view_add(view);
    }

    public boolean isFirmTabSelected() {
        // Page 0 is company clients, so any other page counts as contacts.
        return viewPager.getCurrentItem() == 0;
    }

    // ==============================
    // 添加
    // ==============================

    public void view_add(View view) {
        // Built once with three entries, each with an icon and a callback: add client, import from
        // the address book, and import a file.
        if (addPopup == null) {
            LDialogBean mActBean = new LDialogBean();
            mActBean.layoutId = R.layout.pw_client_add;
            List list = new ArrayList();
            list.add(new MyTypeBean(BaseActivity.getStringRes(R.string.title_add_client)).setImgId(R.mipmap.ic_client_pw_item_add).setOk(this::onAddClientSelected));
            list.add(new MyTypeBean(BaseActivity.getStringRes(R.string.import_address_book)).setImgId(R.mipmap.ic_client_pw_item_book).setOk(this::onImportAddressBookSelected));
            list.add(new MyTypeBean(BaseActivity.getStringRes(R.string.title_file_import)).setImgId(R.mipmap.ic_client_pw_item_file_import).setOk(this::onFileImportSelected));

            mActBean.setList(list);
            addPopup = new SendTypeDialog(getContext(), mActBean, 0);
            addPopup.showList(R.layout.item_add_client_pw);
        }
        // The same popup is shown below the tapped view each time.
        addPopup.showAsDropDown(view);
    }

    private void onAddClientSelected() {
        // Each choice dismisses the popup before it opens the next screen or dialog.
        addPopup.dismiss();
        showImportDialog(false);
    }

    private void onImportAddressBookSelected() {
        addPopup.dismiss();
        showImportDialog(true);
    }

    private void onFileImportSelected() {
        addPopup.dismiss();
        startActivityClass(PCActivity.class);
    }

    public void showImportDialog(boolean isImport) {
        isImportMode = isImport;
        String title = isImport ? "导入客户" : BaseActivity.getStringRes(R.string.title_add_client);
        List list = new ArrayList<>();
        // Both variants list the company option first, which is why onImportChoice treats position
        // 0 as company.
        if (isImport) {
            list.add(new MyTypeBean("导入公司客户"));
            list.add(new MyTypeBean("导入联系人"));
        } else {
            list.add(new MyTypeBean("新建公司客户"));
            list.add(new MyTypeBean("新建联系人"));
        }
        DialogHelper.createPopupRecyclerSimple(getContext(), title, list, true, (pos) -> onImportChoice(isImport, pos));
    }

    private void onImportChoice(boolean isImport, int pos) {
        // For example, choosing pos 1 in the add dialog gives isFirm false, which opens
        // AddClientContactActivity. Any position other than 0 counts as contact.
        boolean isFirm = (pos == 0);
        if (isImport) {
            openImportContacts(isFirm);
        } else {
            openAddClient(isFirm);
        }
    }

    public void openAddClient(boolean isFirm) {
        if (isFirm) {
            // Both add screens receive an isAddNew flag, set the same way for company and contact.
            startActivityWithLastBean(AddClientFirmActivity.class, new LastActivityBean().putB("isAddNew"));
        } else {
            startActivityWithLastBean(AddClientContactActivity.class, new LastActivityBean().putB("isAddNew"));
        }
    }

    /**
     * The bean carries request code 215 along with the phone and client flags, and the
     * company/contact choice is passed through as isFirm.
     */
    public void openImportContacts(boolean isFirm) {
        // 通讯录导入页
        startActivityWithLastBean(EmptyContactsActivity.class, new LastActivityBean()
                .setRequestCode(215)
                .putB("isReadAllPhone")
                .putB("isAddClient")
                .put("isFirm", isFirm)
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pager and fragment list are passed along so the result can be routed to the page
        // fragments.
        ActivityNavigator.forwardActivityResult(viewPager, fragments, requestCode, resultCode, data);
    }

    @Override
    public void loadData() {
    }

    // ==============================
    // 工具
    // ==============================

    public static CountryAdapter setupConditionList(Context context, RecyclerView recyclerView, List<MyTypeBean> conditions) {
        // Static helper that makes a horizontal, multi-select list of filter conditions with 20 dp
        // item padding, applies a spacing of 12 through RecyclerUtil, and returns the adapter to
        // the caller.
        CountryAdapter adapter = new CountryAdapter(context, conditions, R.layout.item_text_screen_condition_client);
        adapter.isMultiSelect = true;
        adapter.itemPadding = ViewUtils.dpToPx(20.0F);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        RecyclerUtil.setSpacing(recyclerView, 0, 12, 0, 0, 0);
        return adapter;
    }
}
