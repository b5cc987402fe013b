/*
 * Shows a read-only view of one task passed in as the activity's bean extra. getLayoutResId
 * extracts the TaskBean and sets the three type flags, which initView uses to label the link field
 * and showTask uses to decide whether the release-time row appears. initView binds the views,
 * hides the sort and release-time rows, then calls showTask to fill the fields.
 */
package com.xs.cross.telsato.ui.activity.home.search.inquiry;

import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.task.TaskBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.Serializable;

import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.SelectOptionUtils;

public class TaskDetailsActivity extends BaseActivity {

    public TaskBean task;
    public TextView nameText, urlText,countryText, sortText, releaseTimeText, daysText, keywordText, numberText;
    public View releaseTimeLayout;
    public boolean isTypeOne, isTypeTwo, isTypeThree;
    public String platName = AppSettings.getPlatName();
    public  boolean isTiktok = AppSettings.isTiktok(),
            isFacebook = AppSettings.isFacebook(),
            isHideTime = AppSettings.isYoutube();
    public int themeType = AppSettings.getThemeColor();


    @Override
    public int getLayoutResId() {
        // If the extra is missing or not a TaskBean, task stays null and all three flags stay
        // false; showTask then fills nothing, leaving only the static labels and hidden rows.
        Serializable obj = getBeanExtra();
        if (obj instanceof TaskBean) {
            task = (TaskBean) obj;
            int type = task.getType();
            isTypeOne = type == 1;
            isTypeTwo = type == 2;
            isTypeThree = type == 3;
        }
        return R.layout.activity_task_details;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("任务详情");
        nameText =  findViewById(R.id.et_name);
        urlText =  findViewById(R.id.et_videoUrl);
        numberText =  findViewById(R.id.et_number);
        sortText =  findViewById(R.id.tv_sort);
        releaseTimeText =  findViewById(R.id.tv_releaseTime);
        daysText =  findViewById(R.id.tv_days);
        keywordText =  findViewById(R.id.tv_add_keyword);
        countryText =  findViewById(R.id.tv_country);
        releaseTimeLayout =  findViewById(R.id.ll_releaseTime);
        TextView typeText =  findViewById(R.id.tv_typeText);
        findViewById(R.id.ll_sort).setVisibility(View.GONE);
        // Hidden by default; showTask makes it visible again only for TikTok tasks of type 2 or 3.
        findViewById(R.id.ll_releaseTime).setVisibility(View.GONE);

        // Types 2 and 3 replace the link label; any other type keeps the layout's own text.
        if (isTypeTwo) {
            typeText.setText(BaseActivity.getStringRes(R.string.homepage_links));
        } else if (isTypeThree) {
            typeText.setText(BaseActivity.getStringRes(R.string.keyword2));
        }

        showTask(task);
    }

    @Override
    public void loadData() {}

    public final void showTask(TaskBean t) {
        if (t != null) {
            SelectOptionUtils.bindTaskStatus((TextView)findViewById(R.id.tv_status), t.getStatus());
            nameText.setText(t.getName());
            urlText.setText(SelectOptionUtils.getTaskLinkValue(t));
            String day = t.getMonitorDays();
            // A monitor-days value of "0" shows the real-time collection label; any other value,
            // e.g. "7", is formatted into the continuous-listening string.
            setTextOrEmptyById(R.id.tv_days, "0".equals(day) ?
                    getStringRes(R.string.real_time_collection) :
                    BaseActivity.getFormattedString(R.string.continuous_listening_days,day));
            CommonUtils.setCompoundDrawableDefault(getBaseActivity(), daysText, 0, "无");
            numberText.setText(t.getMaxNumb() + "");
            setTextOrEmpty(keywordText, t.getTriggerWord());
            setTextOrEmpty(countryText, t.getCountry());
            setTextOrEmptyById(R.id.tv_time, DateUtils.formatDateTime(t.getCreateTime()));
            if (isTiktok && (isTypeThree || isTypeTwo)) {
                    releaseTimeLayout.setVisibility(View.VISIBLE);
                    String releaseTimeValue = t.getTimeType();
                    String releaseTimeTxt = t.getTimeType();
                    // Release-time codes "1", "2" and "3" map to within one month, three months
                    // and half a year; any other code is passed on as received to setTextOrDash.
                    if ("1".equals(releaseTimeValue)) releaseTimeTxt = ("一个月内");
                    else if ("2".equals(releaseTimeValue)) releaseTimeTxt = ("三个月内");
                    else if ("3".equals(releaseTimeValue)) releaseTimeTxt = ("半年内");
                    setTextOrDash(releaseTimeText, releaseTimeTxt);
            }
        }
    }
}
