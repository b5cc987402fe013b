/*
 * Shows the send records of a bulk-mail task in a MailSendRecordFragment and hosts a filter drawer
 * at the end edge with two three-column option grids, one for send time and one for send status.
 * Swipes cannot open the drawer; toggleDrawer moves it, and the toolbar's screen button, the close
 * icon, the confirm button and the back key all call it. Confirming closes the drawer and asks the
 * fragment to reload. The chosen options stay in timeOptions and statusOptions, whose selection
 * flags fillFilterMap and fillTimeFilter turn into request parameters.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.CountryAdapter;
import unnamed.DateUtils;
import unnamed.MailSendRecordFragment;
import unnamed.SelectOptionUtils;
import unnamed.RecyclerUtil;
import unnamed.ViewUtils;

/******************** 邮件群发-任务-发送记录界面 ********************/
public class MailSendTaskRecordActivity extends BaseAddFragmentActivity implements View.OnClickListener {
    /**
     * The filter drawer sits at the end edge; Gravity.END is used for every open, close
     * and state check below.
     */
    public DrawerLayout drawerLayout;
    /**
     * Created in initView after initDrawer has run; onScreenOkClick calls it, so confirming a
     * filter needs this to be set.
     */
    public MailSendRecordFragment screenFragment;
    public CountryAdapter timeAdapter;
    /**
     * Refilled in place by initDrawer and handed to timeAdapter; each item's text2 serves as a
     * request key, and its selection flag decides whether that key is sent.
     */
    public List<MyTypeBean> timeOptions = new ArrayList<>();
    public RecyclerView timeRecyclerView;
    public CountryAdapter statusAdapter;
    /**
     * Status choices; a selected item whose type is -1 adds no status parameter.
     */
    public List<MyTypeBean> statusOptions = new ArrayList<>();
    public RecyclerView statusRecyclerView;

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initView() {
        super.initView();
        setTitleRes(R.string.Send_record);
        initDrawer();
        initScreenButton();
        screenFragment = new MailSendRecordFragment();
        showFragmentWithArgs(screenFragment);
    }

    public void initScreenButton() {
        TextView textView = getRightTextView();
        textView.setText(BaseActivity.getStringRes(R.string.screen));
        CommonUtils.setCompoundDrawable(getContext(), textView, R.mipmap.ic_screen, "右", 4);
        textView.setOnClickListener(this::onScreenButtonClick);
    }

    /**
     * Only the first selected item in each list counts, because both loops break after it.
     * Example: a selected time item with text2 "k" and a selected status item of type 2 put k="1"
     * and status=2, while a status item of type -1 leaves status out.
     */
    public void fillFilterMap(Map<String, Object> map) {
        for (MyTypeBean myTypeBean : timeOptions) {
            if (!myTypeBean.isSelect()) continue;
            if (!TextUtils.isEmpty(myTypeBean.getText2())) {
                map.put(myTypeBean.getText2(), "1");
            }
            break;
        }
        for (MyTypeBean myTypeBean : statusOptions) {
            if (!myTypeBean.isSelect()) continue;
            if (myTypeBean.getType() != -1) {
                map.put("status", myTypeBean.getType());
            }
            break;
        }
    }

    /**
     * Unlike fillFilterMap, this loop does not stop at the first selected item. An item that
     * SelectOptionUtils.isAllType accepts sets a start of 0 and an end 1000 ms before the value of
     * DateUtils.parseDateOffset(1); any other selected item puts its text2 key with "1".
     */
    public void fillTimeFilter(HttpGetBean httpGetBean) {
        for (MyTypeBean myTypeBean : timeOptions) {
            if (!myTypeBean.isSelect()) continue;
            if (SelectOptionUtils.isAllType(myTypeBean)) {
                httpGetBean.putHttpSETime(
                    0L,
                    DateUtils.parseDateOffset(1) - 1000L
                );
            } else {
                httpGetBean.put(myTypeBean.getText2(), "1");
            }
        }
    }

    @Override
    public int getLayoutResId(){
        return R.layout.activity_mail_send_task_record;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        // Back closes the drawer first if it is open; only when the drawer is already closed does
        // it finish the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
                toggleDrawer();
            } else {
                finish();
            }
        }
        return false;
    }

    public final void initDrawer() {
        // The listener does nothing, but attaching it makes the drawer panel clickable, so taps on
        // the panel are consumed there.
        findViewById(R.id.ll_layout_drawer_mail_send_task_record).setOnClickListener(MailSendTaskRecordActivity::onDrawerBlankClick);
        drawerLayout = findViewById(R.id.drawerLayout);
        // Mode 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED, so swipes cannot open the drawer, while
        // the openDrawer and closeDrawer calls in toggleDrawer still move it.
        drawerLayout.setDrawerLockMode(1);
        ViewUtils.setSize(findViewById(R.id.status_bar_drawer), -1, MyApp.getStatusBarHeight());
        // Clearing before adding keeps the list from doubling if initDrawer runs again.
        timeOptions.clear();
        timeOptions.addAll(SelectOptionUtils.convertCustomsTaskOptions());
        timeAdapter = new CountryAdapter(getContext(), timeOptions);
        timeRecyclerView = findViewById(R.id.rv_send_time);
        timeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        RecyclerUtil.addGridSpacing(timeRecyclerView, 0, 10, 0, 10, 0);
        timeRecyclerView.setAdapter(timeAdapter);
        statusOptions.clear();
        statusOptions.addAll(SelectOptionUtils.buildSendStatusOptions());
        statusAdapter = new CountryAdapter(getContext(), statusOptions);
        statusRecyclerView = findViewById(R.id.rv_send_status);
        statusRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        RecyclerUtil.addGridSpacing(statusRecyclerView, 0, 10, 0, 10, 0);
        statusRecyclerView.setAdapter(statusAdapter);
        findViewById(R.id.img_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.tv_screen_ok).setOnClickListener(this::onScreenOkClick);
    }

    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END,true);
        } else {
            drawerLayout.openDrawer(Gravity.END,true);
        }
    }

    public static void onDrawerBlankClick(View view) {
    }

    private void onScreenOkClick(View view) {
        toggleDrawer();
        // The reload is requested right after the drawer starts closing, once the user has picked
        // options in the grids.
        screenFragment.loadStats();
    }

    private void onScreenButtonClick(View view) {
        toggleDrawer();
    }

    private void onCloseClick(View view) {
        toggleDrawer();
    }
}
