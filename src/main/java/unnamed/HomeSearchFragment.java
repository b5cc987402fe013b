/*
 * Builds a tabbed search screen. initView reads the select-phone flag from activityBean and the
 * WhatsApp trial flag, then initViews picks the tab titles, fills the tab grid and puts the page
 * fragments into a ViewPager. Text in the search box goes through dispatchSearch to the
 * conversation, record or manual-input page when one of them is showing. Tab clicks switch pages
 * and show or hide the search bar to match. Pages are told apart by reference to the fragment
 * fields, so those fields must hold the same objects stored in fragmentList.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.ralrevex.view.other.NoScrollViewPager;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

public class HomeSearchFragment extends BaseFragment {
    public List<Fragment> fragmentList = new ArrayList<>();
    public List<MyTypeBean> typeList = new ArrayList<>();


    public boolean selectPhoneMode;
    public boolean whatsAppMode;
    public SearchRecordSelectFragment f_conversation;
    public RecordFragment fragmentRecord;
    public ManualInputFragment manualFragment;
    public ImportFragment importFragment;
    /**
     * Set only in select-phone mode; it decides whether the last page is a ManualInputFragment or
     * a BulkImportFragment.
     */
    public boolean hasManualTab = false;
    /**
     * String resource ids of the tab titles, in display order, filled by initViews.
     */
    public int[] tabList;

    public EditText searchEditText;
    public View searchBarLayout, specialView;
    public NoScrollViewPager viewPageMain;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_select;
    }

    @Override
    public void initView() {
        if (activityBean != null) {
            // Without an activityBean, selectPhoneMode keeps its default of false.
            selectPhoneMode = activityBean.getMapB("isSelectPhone");
        }
        whatsAppMode = WhatsAppMainActivity.trialMode;
        initViews();
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the page the pager shows now, so fragmentList must already have
        // been built by initViews.
        if (fragmentList.get(viewPageMain.getCurrentItem()) != null) {
            fragmentList.get(viewPageMain.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }


    public final void initViews() {
        // Example: select-phone together with WhatsApp gives four titles (contacts, search record,
        // manual input, import address book). Select-phone alone gives three titles, and neither
        // flag gives two.
        if (selectPhoneMode) {
            hasManualTab = true;
            if (whatsAppMode) {
                tabList = new int[]{R.string.tab_contacts, R.string.search_record, R.string.manual_input, R.string.import_address_book};
            } else {
                tabList = new int[]{R.string.search_record, R.string.manual_input, R.string.import_address_book};
            }
        } else {
            this.tabList = new int[]{R.string.search_record, R.string.locality_import};
        }
        viewPageMain = (NoScrollViewPager) findView(R.id.view_page);
        RecyclerView rv_tab = (RecyclerView) findView(R.id.rv_tab);
        rv_tab.setVisibility(View.GONE);

        findView(R.id.ll_other).setVisibility(View.VISIBLE);
        searchBarLayout = findView(R.id.ll_home_search);
        searchEditText = (EditText) findView(R.id.et_search_data);
        TextViewHelper.bindSearchAction(searchEditText, findView(R.id.img_delete_data), keyword -> {
            dispatchSearch(keyword);
        }, null);

        // One MyTypeBean per title; only the first starts selected.
        for (int i = 0; i < tabList.length; i++) {
            typeList.add(new MyTypeBean(BaseFragment.getStringById(tabList[i])).setSelect(i == 0));
        }
        specialView = findView(R.id.view_special);
        TextViewHelper.setVisibleOrGone(specialView, whatsAppMode);


        //切换tab
        TabGridAdapter tabGridStateAdapter = new TabGridAdapter(getContext(), typeList, new Callbacks.IndexCallback() {
            @Override
            public void accept(int i) {
                toast("select:" + i);
                viewPageMain.setCurrentItem(i);
                // Pages are compared by reference. A field that was never set in this run, such as
                // fragmentRecord outside the sample case, is null and never equals a page in the
                // list.
                if (fragmentList.get(i) == f_conversation) {
                    searchBarLayout.setVisibility(View.VISIBLE);
                    searchEditText.setHint(R.string.et_hint_Please_enter_keyword_search);
                } else if (fragmentList.get(i) == fragmentRecord) {
                    searchEditText.setHint(R.string.tab_contacts);
                    searchBarLayout.setVisibility(View.VISIBLE);
                } else if (fragmentList.get(i) == manualFragment) {
                    searchEditText.setHint(R.string.search_contacts);
                    searchBarLayout.setVisibility(View.VISIBLE);
                } else {
                    KeyboardUtils.hideSoftInput(searchEditText);
                    searchBarLayout.setVisibility(View.GONE);
                }
            }
        });
        // The record page is added only when both the select-phone flag and the WhatsApp flag are
        // on.
        boolean showSample = selectPhoneMode && whatsAppMode;
        // themeColor is stored in the adapter's selectColor field and is then passed again through
        // setSelectColor.
        int selectColor = tabGridStateAdapter.selectColor = this.themeColor;
        tabGridStateAdapter.textColor = R.color.textColor_e0000000;
        tabGridStateAdapter.useTextColorRes = true;
        tabGridStateAdapter.setSelectColor(selectColor);
        GridView gridView = (GridView) findView(R.id.gv_tab);
        // One column per title keeps all tabs in a single row.
        gridView.setNumColumns(typeList.size());
        gridView.setAdapter(tabGridStateAdapter);


        TextView tvTab2 = (TextView) findView(R.id.tv_tab2);
        tvTab2.setText(tabList[0]);
        TextView tvTabA = (TextView) findView(R.id.tv_tab3);
        tvTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTabA.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Page order is RecordFragment if showSample, then SearchRecordSelectFragment,
        // ImportFragment if selectPhoneMode, and finally the manual-input or bulk-import page.
        // Example: select-phone plus WhatsApp gives four pages, one for each of the four titles.
        fragmentList.clear();
        if (showSample) {
            fragmentRecord = new RecordFragment();
            fragmentList.add(fragmentRecord);
            TextViewHelper.setVisibleOrGone(findView(R.id.ll_tab2), true);
            // Deferred with post, because a view reports zero width and position until it has been
            // laid out. The special view's width becomes tvTab2's width plus its screen x.
            tvTab2.post(new Runnable() {
                @Override
                public void run() {
                    int[] arr = TextViewHelper.getScreenLocation(tvTab2);
                    int www = tvTab2.getWidth();
                    toast("wwww:" + www);
                    toast("arr:" + arr[0]);
                    ViewUtils.setSize(findView(R.id.view_SpecialViewD), www + arr[0], -1);
                }
            });
        }
        f_conversation = new SearchRecordSelectFragment();
        fragmentList.add(f_conversation);
        if (selectPhoneMode) {
            importFragment = new ImportFragment();
            fragmentList.add(importFragment);
        }
        // Only the pages added so far get the keyBean arguments; the manual-input or bulk-import
        // page appended below receives none.
        for (int i = 0; i < fragmentList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("keyBean", activityBean);
            bundle.putBoolean("keyCloseLazy", false);
            fragmentList.get(i).setArguments(bundle);
        }
        if (hasManualTab) {
            manualFragment = new ManualInputFragment();
            fragmentList.add(manualFragment);
        } else {
            fragmentList.add(new BulkImportFragment());
        }

        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(HomeSearchFragment.this, fragmentList);
        viewPageMain.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive, so each page keeps its state
        // when the user switches tabs.
        viewPageMain.setOffscreenPageLimit(fragmentList.size());
    }

    public final void dispatchSearch(String keyword) {
        // Any page other than the three searchable ones ignores the keyword.
        int i = viewPageMain.getCurrentItem();
        if (fragmentList.get(i) == f_conversation) {
            f_conversation.setKeyword(keyword);
        } else if (fragmentList.get(i) == fragmentRecord) {
            fragmentRecord.setKeyword(keyword);
        } else if (fragmentList.get(i) == manualFragment) {
            manualFragment.setKeyword(keyword);

        }
    }


}
