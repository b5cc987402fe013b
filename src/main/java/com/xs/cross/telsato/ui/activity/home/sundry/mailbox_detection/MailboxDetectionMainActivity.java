/*
 * Entry screen for mailbox detection: two tabs, manual add and bulk import, in a pager, plus a
 * History shortcut in the title bar. On load it asks the server for the newest unfinished task. If
 * one exists, a confirm dialog offers to open the in-progress screen, which then replaces this
 * one. The tab grid and the pager are linked only through selectPage. Activity results are
 * forwarded to the fragment on the current page, so initTabs must have built viewPager and
 * fragments before a result arrives.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.other.NoScrollViewPager;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.detection.MailboxDetectionUndoneBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.ApiUrls;
import unnamed.BulkImportFragment;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.FragmentTabPagerAdapter;
import unnamed.KeyboardUtils;
import unnamed.ManualAddFragment;
import unnamed.TabGridAdapter;
import unnamed.ToastUtils;
import androidx.annotation.Nullable;

public class MailboxDetectionMainActivity extends BaseActivity {

    /**
     * Assigned only in initTabs, so it is null until that has run, and onActivityResult depends on
     * it.
     */
    public NoScrollViewPager viewPager;

    /**
     * List index equals tab position: 0 is the manual-add page and 1 the bulk-import page, and
     * onActivityResult relies on that alignment.
     */
    public List<Fragment> fragments = new ArrayList<>();

    private void openIngActivity(MailboxDetectionUndoneBean bean) {
        startActivityWithLastBean(MailboxDetectionIngActivity.class,
                new LastActivityBean().setBean(bean));
        // Finishing after the launch removes this screen from the back stack, so leaving the
        // in-progress screen does not come back here.
        finish();
    }

    /**未完成*/
    public final void loadUndoneTask() {
        String url = ApiUrls.checkMailUndoneNewest;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        // Shows a loading dialog but suppresses the server message, so failures appear only
        // through showHttpError below.
        httpGetBean.setShowDialog(true)
                .setShowMsg(false).setPost();

        HttpUtils.request(getContext(), httpGetBean
                .setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean httpReturnBean) {
                        if (httpReturnBean.isDataOk()) {
                            MailboxDetectionUndoneBean bean = httpReturnBean.getBean(MailboxDetectionUndoneBean.class);
                            // A missing bean or one without an id means there is no unfinished
                            // task, so no dialog is shown.
                            if (bean == null || TextUtils.isEmpty(bean.getId())) {
                                return;
                            }
                            checkTaskAndConfirm(bean);
                        } else {
                            ToastUtils.showHttpError(httpReturnBean);
                        }
                    }
                }));
    }

    public final void initTabs() {
        viewPager = findViewById(R.id.view_page);

        int[] tabNames = {
                R.string.tab_manually_add, R.string.tab_bulk_import
        };

        List<MyTypeBean> types = new ArrayList<>();
        for (int i = 0; i < tabNames.length; i++) {
            types.add(new MyTypeBean(getStringRes(tabNames[i])));
        }
        // The first tab starts highlighted to match the pager, which opens on page 0.
        types.get(0).setSelect(true);
        TabGridAdapter adapter = new TabGridAdapter(getContext(), types, position -> {
            selectPage(position);
        });
        adapter.selectedTextColor = R.color.my_theme_color;
        adapter.textColor = R.color.textColor_e0000000;
        adapter.indicatorColor = R.color.my_theme_color;

        GridView gvRegion = findViewById(R.id.gv_tab);
        // Two columns, one per tab label, so both tabs sit in a single row.
        gvRegion.setNumColumns(2);
        gvRegion.setAdapter(adapter);

        // Cleared first so that calling initTabs again does not add a second pair of fragments.
        fragments.clear();
        fragments.add(new ManualAddFragment());
        fragments.add(new BulkImportFragment());
        FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so neither fragment is destroyed when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }

    /**查看任务弹窗*/
    public final void checkTaskAndConfirm(MailboxDetectionUndoneBean bean) {
        // The callback can arrive after the user has left this screen; no dialog is created on an
        // activity that is already gone.
        if (ActivityStack.isActivityGone(this)) {
            return;
        }
        LDialogBean dialogBean = new LDialogBean()
                .setContent(getStringRes(R.string.task_underway_await))
                .setOk(() -> openIngActivity(bean));
        DialogHelper.createUndoneHintDialog(getContext(), dialogBean);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mailbox_detection_main;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.title_mailbox_detection);

        TextView rightView = getRightTextView();
        CommonUtils.setCompoundDrawable(getBaseActivity(), rightView,
                R.mipmap.ic_time42x42, "左", 3);
        rightView.setText(R.string.History);
        rightView.setTextColor(CommonUtils.getColor2(R.color.color_f1f1f1));
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before navigating so it does not stay open over the
                // history screen.
                KeyboardUtils.hide(rightView);
                startActivityClass(MailboxDetectionHistoryActivity.class);
            }
        });

        initTabs();
    }

    @Override
    public void loadData() {
        loadUndoneTask();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page on screen receives the result: with page 1 showing, the result goes to the
        // bulk-import fragment and the manual-add one never sees it.
        int position = viewPager.getCurrentItem();
        if (fragments.get(position) != null) {
            fragments.get(position).onActivityResult(requestCode, resultCode, data);
        }
    }
}
