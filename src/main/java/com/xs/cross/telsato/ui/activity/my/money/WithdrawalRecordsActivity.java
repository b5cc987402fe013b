/*
 * Lists withdrawal records in an embedded fragment and adds a right-side filter drawer for status
 * and date range. Filter choices are held in typeId, elapsedBase (start) and createdAt (end), and
 * they reach the fragment's type, startTime and endTime only when the confirm button is pressed,
 * which then calls reload. The first load uses 0 as the start and the current time as the end, so
 * it covers every record up to now. The condition bar in the header container and the drawer's
 * back view both call toggleDrawer.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils;
import unnamed.DateSelectDialog;
import unnamed.WithdrawalRecordsFragment;
import unnamed.CommonUtils;
import unnamed.ToastUtils;
import unnamed.DialogHelper;
import unnamed.ViewUtils;

public class WithdrawalRecordsActivity extends BaseAddFragmentActivity implements View.OnClickListener {

    public DrawerLayout drawerLayout;
    public TextView selectTypeView,startTimeView,endTimeView;
    public List<MyTypeBean> typeList = new ArrayList<>();
    public DateSelectDialog datePicker;
    public Dialog typeDialog;

    /**
     * Set by the start or end label before showDatePicker runs, because one picker instance serves
     * both bounds and its callback reads this flag to decide which one to update.
     */
    public boolean selectingStart;
    /**
     * -1 stands for all statuses and matches the first, preselected entry that showTypeDialog
     * builds.
     */
    public int typeId = -1;

    public ImageView screenImg;
    public TextView screenText;
    public WithdrawalRecordsFragment queryBean;

    @Override
    public void initView() {
        setTitleRes(R.string.withdraw_deposit_record);

        // The fragment gets its range before it is shown, so its first load runs from 0 to now
        // with no status filter.
        elapsedBase=0L;
        createdAt =System.currentTimeMillis();
        // The fragment is created before initViews, so the confirm listener always has a target to
        // write into.
        queryBean=new WithdrawalRecordsFragment();
        queryBean.startTime = elapsedBase;
        queryBean.endTime = createdAt;
        showFragmentWithArgs(queryBean);
        initViews();
        initConditionView();
    }

    public void initConditionView(){
        LinearLayout layout=getAddViewContainer();
        View view=CommonUtils.inflateView(getContext(),R.layout.layout_condition);
        // Clearing the container first keeps a single condition bar, and the click is set on the
        // whole container rather than on the bar alone.
        layout.removeAllViews();
        layout.addView(view);

        screenImg=view.findViewById(R.id.img_screen);
        screenText=view.findViewById(R.id.tv_screen);

        layout.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v){
                toggleDrawer();
            }
        });
    }

    public final void initViews(){
        findViewById(R.id.ll_layout_screen_withdrawal_records).setOnClickListener(this);
        drawerLayout=findViewById(R.id.drawer_layout);
        // Locked closed, the drawer cannot be swiped open, but the programmatic openDrawer in
        // toggleDrawer still opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Sizes the drawer's spacer view to the status bar height, so the drawer content starts
        // below the status bar.
        ViewUtils.setSize(findViewById(R.id.status_bar_drawer), ViewGroup.LayoutParams.MATCH_PARENT, MyApp.getStatusBarHeight());

        selectTypeView=findViewById(R.id.tv_select_type);
        startTimeView=findViewById(R.id.tv_start_time);
        endTimeView=findViewById(R.id.tv_end_time);
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectingStart=true;
                showDatePicker();
            }
        });
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectingStart=false;
                showDatePicker();
            }
        });

        findViewById(R.id.view_back2).setOnClickListener(v -> {
            toggleDrawer();
        });
        // Resetting only clears the labels and the pending state, and nothing reloads; results
        // change on the next confirm.
        findViewById(R.id.tv_screen_reset).setOnClickListener(v->{
            selectTypeView.setText(BaseActivity.getStringRes(R.string.all_overview));
            startTimeView.setText("");
            endTimeView.setText("");
            typeId = -1;
            elapsedBase = 0L;
            // The end bound resets to the current time rather than 0, so the reset range again
            // covers everything up to now.
            createdAt = System.currentTimeMillis();
        });
        // The pending type and bounds are copied into the fragment, and only then is reload
        // called.
        findViewById(R.id.tv_screen_ok).setOnClickListener(v->{
            toggleDrawer();
            queryBean.type = typeId;
            queryBean.startTime = elapsedBase;
            queryBean.endTime = createdAt;
            queryBean.reload();
        });
        selectTypeView.setOnClickListener(v->{
            showTypeDialog();
        });

    }

    /**
     * The drawer is anchored at the END edge, so every open and close goes through this method
     * with Gravity.END.
     */
    public void toggleDrawer(){
        if(drawerLayout.isDrawerOpen(Gravity.END)){
            drawerLayout.closeDrawer(Gravity.END,true);
        }else{
            drawerLayout.openDrawer(Gravity.END,true);
        }
    }

    public void showDatePicker(){
        // Built once on first use and reused, with the current end bound reset to the present when
        // it is built.
        if(datePicker==null){
            DateSelectSetBean selectSetBean=new DateSelectSetBean();
            selectSetBean.minTime = DateUtils.parseTimestamp("2020-01-01 00:00:00");
            selectSetBean.maxTime = DateUtils.parseDateOffset(0);
            createdAt =System.currentTimeMillis();
            selectSetBean.isSelectMaxTime = true;
            datePicker=new DateSelectDialog(getContext(), selectSetBean, new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object o) {
                    // Only MyTypeBean results are acted on, and any other object is ignored.
                    if(o instanceof MyTypeBean){
                        MyTypeBean myTypeBean=(MyTypeBean)o;
                        long startTime=myTypeBean.getStartTime();
                        long endTime=myTypeBean.getEndTime();
                        if(selectingStart){
                            // A start later than the current end bound is refused with a hint
                            // toast, and the label and state stay unchanged. With end 1000 and a
                            // chosen start of 2000, 1000 < 2000, so it returns.
                            if(createdAt <startTime){
                                ToastUtils.showResId(R.string.hint_time_se);
                                return;
                            }
                            elapsedBase=startTime;
                            startTimeView.setText(DateUtils.formatDate(startTime));
                        }else{
                            // This mirrors the start check. While the start is still 0, any chosen
                            // end passes.
                            if(endTime<elapsedBase){
                                ToastUtils.showResId(R.string.hint_time_se);
                                return;
                            }
                            createdAt =endTime;
                            endTimeView.setText(DateUtils.formatDate(endTime));
                        }
                    }
                }
            });
        }
        // The flag picks the title that tells which of the two dates is being edited.
        datePicker.show(BaseActivity.getStringRes(selectingStart ? R.string.select_start_date : R.string.select_end_date));
    }

    public final void showTypeDialog(){
        // The list and dialog are built once. The order of the adds sets the mapping: index 0
        // gives -1, index 1 gives 0, up to index 4, which gives 3.
        if(typeDialog==null){
            typeList.clear();
            typeList.add(new MyTypeBean(-1, BaseActivity.getStringRes(R.string.all_overview)).setSelect(true));
            typeList.add(new MyTypeBean(0,BaseActivity.getStringRes(R.string.Waiting_for)));
            typeList.add(new MyTypeBean(1,BaseActivity.getStringRes(R.string.Completed)));
            typeList.add(new MyTypeBean(2,BaseActivity.getStringRes(R.string.Rejected)));
            typeList.add(new MyTypeBean(3,BaseActivity.getStringRes(R.string.Settlement_failure)));
            typeDialog=DialogHelper.createPopupRecyclerSimple(getBaseActivity(),BaseActivity.getStringRes(R.string.Select_Range), typeList, true, new Callbacks.IndexCallback() {
                @Override
                public void accept(int item) {
                    // The callback index points into typeList, so the status id and the label both
                    // come from the same entry.
                    MyTypeBean bean=typeList.get(item);
                    typeId=bean.getType();
                    selectTypeView.setText(bean.getText());
                    typeDialog.dismiss();
                }
            });
        }
        // The guard keeps a second tap from calling show on a dialog that is already on screen.
        if(!typeDialog.isShowing()){
            typeDialog.show();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_withdrawal_records;
    }
}
