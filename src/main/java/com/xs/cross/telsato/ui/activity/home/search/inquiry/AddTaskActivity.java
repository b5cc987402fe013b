/*
 * Builds the screen that creates an inquiry collection task of one of three kinds: a video link
 * (type 1), a homepage link (type 2) or a keyword (type 3). getLayoutResId decides the kind from
 * an edited TaskBean or from intent flags, and initView, loadData and submitTask all read the
 * flags it sets, so it must run before them. loadData requests the latest task index to build a
 * default name and loads the trigger-word list, which refreshKeywordTags turns into toggleable
 * chips and a joined triggerWords string. Pickers for time, monitoring days, collection count and
 * area write shared fields that submitTask posts with the form; on success it posts a TaskBean
 * event and closes the screen.
 */
package com.xs.cross.telsato.ui.activity.home.search.inquiry;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.IndexCallback;
import com.telsato.tools.Callbacks.StringCallback;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.ralrevex.view.lgi.YhFlowLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.UserRightsBean;
import com.xs.cross.telsato.bean.main.task.TaskBean;
import com.xs.cross.telsato.bean.main.task.TriggerBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.SPCityBean;
import com.xs.cross.telsato.bean.other.data.CommonConfigBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaNewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.ViewUtils;
import unnamed.DialogHelper;
import unnamed.BaseDotAdapter;
import unnamed.FileImageAdapter;
import unnamed.PagerHelper;
import unnamed.KeyboardUtils;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import androidx.annotation.Nullable;
import com.telsato.tools.Callbacks;

/**
 * Handles every clickable view itself through onClick, switching on the view id.
 */
@Deprecated
public class AddTaskActivity extends BaseActivity implements View.OnClickListener {
    public EditText nameEdit, urlEdit;
    public View areaLayout;
    public TextView areaText, numberText, sortText, timeText, daysText, keywordText;
    public Dialog timeDialog, sortDialog, monitorDialog, keywordDialog;
    public CountryBean countryBean;
    public YhFlowLayout keywordLayout;
    public List<MyTypeBean> collectCountList = new ArrayList<>();

    /**
     * Platform switch from AppSettings: when true, the release-time row is shown for keyword and
     * homepage tasks and timeType is sent with the task.
     */
    public boolean hasTimeFilter = AppSettings.isTiktok();    //是否有时间筛选
    public boolean hasExpertRight = AppSettings.isFacebook();
    /**
     * When true, the YouTube hint images replace the others, and the area picker is opened with
     * platform code "2" instead of "1".
     */
    public boolean isGlobal = AppSettings.isYoutube();

    public String platName = AppSettings.getPlatName();//跨境平台
    /**
     * Starts at 1 and becomes the first returned task's idx plus one; it is sent as "idx" and used
     * in the default task name.
     */
    public long taskIdx = 1;

    /**
     * Number of monitoring days; 0 means real-time collection. It is set by initView, the monitor
     * dialog, or parsed from an edited task.
     */
    public int monitorDays;
    /**
     * Set only after the rights check in the collection-count picker accepts the chosen count.
     */
    public long selectedNumber;
    public int taskType = 1;//1=视频,2=首页,3=关键词
    public boolean isOrienteering;
    public boolean isIndexUrl;
    public boolean isKeyWord;

    public MyTypeBean sortBean;//排序依据
    public int timeType = 1;
    public int sortType;
    public MyTypeBean timeBean;
    public TaskBean task;


    /**
     * Default title; getLayoutResId replaces it with the homepage or keyword title when one of
     * those kinds is chosen.
     */
    public String titleText = getStringRes(R.string.Collection_orienteering);

    /**
     * Hint image sets: showHintPanel uses the first by default, the second for homepage tasks, and
     * the YouTube set whenever isGlobal is true.
     */
    public int[] orienteeringHintImages = {R.mipmap.ic_task_orienteering_hint_back1_tiktok, R.mipmap.ic_task_orienteering_hint_back2_tiktok};
    public int[] expertHintImages = {R.mipmap.ic_task_expert_hint_back1_tiktok, R.mipmap.ic_task_expert_hint_back2_tiktok};
    public int[] youTubeHintImages = {R.mipmap.ic_task_expert_hint_back1_you_tube, R.mipmap.ic_task_expert_hint_back2_you_tube, R.mipmap.ic_task_expert_hint_back3_you_tube, R.mipmap.ic_task_expert_hint_back4_you_tube, R.mipmap.ic_task_expert_hint_back5_you_tube};

    public List<MyTypeBean> hintItems = new ArrayList<>();
    public ViewPager viewPager;
    public RecyclerView fileRecycler, dotRecycler;
    public LinearLayoutManager hintLayoutManager;
    public View hintLayout;
    public FileImageAdapter hintAdapter;
    public BaseDotAdapter<MyTypeBean> dotAdapter;
    /**
     * Snaps the hint RecyclerView page by page and reports the current page so the dot indicator
     * can follow.
     */
    public PagerHelper snapHelper = new PagerHelper();

    public RadiusTextView okButton6;
    /**
     * Options for the monitoring-days dialog, in days; 0 is shown with the real-time label instead
     * of a day count.
     */
    public int[] monitorDayOptions = {0, 3, 7, 15, 30};
    public List<MyTypeBean> monitorList = new ArrayList<>();
    /**
     * Parallel to sortValues: the label at index i goes with the value at index i when sortList is
     * built.
     */
    public String[] sortLabels = {"综合排序", "点赞最多", "最新发布"};
    public int[] sortValues = {0, 1, 2};
    public List<MyTypeBean> sortList = new ArrayList<>();
    /**
     * Parallel to timeValues; the first pair is the default that initView applies to timeType.
     */
    public String[] timeLabels = {"一个月内", "三月内", "半年内"};
    public int[] timeValues = {1, 2, 3};
    public List<MyTypeBean> timeList = new ArrayList<>();
    /**
     * Trigger words from the server; a word with status 1 is drawn highlighted and included in
     * triggerWords.
     */
    public List<TriggerBean> triggerList = new ArrayList<>();
    /**
     * Joined active trigger words, recomputed at the end of every refreshKeywordTags; while blank,
     * submitTask refuses to send.
     */
    public String triggerWords;
    /**
     * Inquiry section of the common config; it supplies the collection-count options, and when it
     * is null the count picker shows an error.
     */
    public CommonConfigBean.FreeBean freeConfig;
    public ImageView addImage;
    public int themeColor4 = AppSettings.getThemeColor();


    @Override
    public int getLayoutResId() {
        // An edited TaskBean decides the kind from its type; otherwise the three intent booleans
        // are read. The chain below gives orienteering priority if several are true, and when none
        // is true taskType stays 1 and the title stays the default. Example: intent isKeyWord=true
        // gives taskType 3 and the Keywords title.
        Serializable extra = getBeanExtra();
        if (extra instanceof TaskBean) {
            task = (TaskBean) extra;
            taskType = task.getType();
            isOrienteering = taskType == 1;
            isIndexUrl = taskType == 2;
            isKeyWord = taskType == 3;
        } else {
            isKeyWord = getIntent().getBooleanExtra("isKeyWord", false);
            isOrienteering = getIntent().getBooleanExtra("isOrienteering", false);
            isIndexUrl = getIntent().getBooleanExtra("isIndexUrl", false);
        }
        if (isOrienteering) {
            taskType = 1;
            titleText = getStringRes(R.string.Collection_orienteering);
        } else if (isIndexUrl) {
            taskType = 2;
            titleText = getStringRes(R.string.Collection_expert);
        } else if (isKeyWord) {
            taskType = 3;
            titleText = getStringRes(R.string.Collection_Keywords);
        }

        return R.layout.activity_add_task;
    }

    @Override
    public void loadData() {
        // An edited task fills the form before the index request; that request's callback later
        // writes a default name into nameEdit.
        if (task != null) {
            fillTaskForm(task);
        }
        fetchTaskIndex();
        // Keyword tasks start with the app's current country, shown in the area row that initView
        // makes visible only for keyword tasks.
        if (isKeyWord) {
            countryBean = AppSettings.getCurrentCountry();
            if (countryBean != null) {
                setTextOrEmpty(areaText, countryBean.getName());
            }
        }
        loadTriggerWords();
    }

    //采集词
    public final void refreshKeywordTags() {
        // Found lazily because this method is also reached from network callbacks and chip clicks.
        if (keywordLayout == null) {
            keywordLayout = findViewById(R.id.yhflowlayout);
        }
        // Every call rebuilds all chips from triggerList, so the chips always reflect the current
        // statuses and order.
        keywordLayout.removeAllViews();
        int paddingTop = ViewUtils.dpToPx(4);
        int paddingBottom = ViewUtils.dpToPx(5);
        int paddingHorizontal = ViewUtils.dpToPx(10);
        for (int i = 0; i < triggerList.size(); i++) {
            String word = triggerList.get(i).getWord();
            TextView interestsTv = new TextView(getBaseActivity());
            interestsTv.setText(word);
            interestsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            interestsTv.setGravity(Gravity.CENTER);
            interestsTv.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
            // The tag holds the chip's list position, so one listener shape serves every chip.
            interestsTv.setTag(i);

            if (triggerList.get(i).getStatus() == 1) {
                CommonUtils.setBackgroundRounded(interestsTv, 5, R.color.color_EAEEFC);
                interestsTv.setTextColor(CommonUtils.getColor2(themeColor4));
            } else {
                CommonUtils.setBackgroundRounded(interestsTv, 5, R.color.color_F4F4F4);
                interestsTv.setTextColor(CommonUtils.getColor2(R.color.textColor_999999));
            }

            interestsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // Ignores a position that is no longer inside the list.
                    if (index < 0 || index >= triggerList.size()) {
                        return;
                    }
                    TriggerBean bean = triggerList.get(index);
                    // Flips between active (1) and inactive (0), then rebuilds the chips, which
                    // also recomputes triggerWords.
                    if (bean.getStatus() == 1) {
                        bean.setStatus(0);
                    } else {
                        bean.setStatus(1);
                    }
                    refreshKeywordTags();
                }
            });
            keywordLayout.addView(interestsTv);
        }
        // Recomputed after every rebuild so the submitted words match the highlighted chips.
        triggerWords = SelectOptionUtils.joinActiveTriggerWords(triggerList);
    }

    //获取索引
    public final void fetchTaskIndex() {
        // Asks for one task on page 1 of the task list for this platform, only to read that task's
        // idx.
        String url = ApiUrls.inquiryTaskList;
        HttpGetBean requestBean = new HttpGetBean(url);
        requestBean.setTypeBean(new TypeToken<List<TaskBean>>() {
        }.getType());
        requestBean.put("platName", platName);
        requestBean.put("pageNo", 1);
        requestBean.put("pageSize", 1);
        requestBean.setType(2);
        requestBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), requestBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Falls back to the current taskIdx when the request fails or returns no task.
                // Example: a first task with idx 7 gives taskIdx 8 and a name ending in 8.
                String defaultName = "任务" + taskIdx;
                if (bean.isDataOk()) {
                    List<TaskBean> taskBeans = bean.getList(TaskBean.class);
                    if (taskBeans != null && !taskBeans.isEmpty()) {
                        TaskBean taskBean = taskBeans.get(0);
                        taskIdx = taskBean.getIdx() + 1;
                        defaultName = "任务" + taskIdx;
                    }
                }
                // Fills the name field and puts the cursor at its end, whatever the request's
                // outcome.
                TextViewHelper.setTextAndSelectEnd(nameEdit, defaultName);
            }
        }));
    }

    //显示示例
    public final void showHintPanel() {
        // The panel is built once; later calls only make it visible again, so hintItems is never
        // filled twice.
        if (hintLayout != null) {
            hintLayout.setVisibility(View.VISIBLE);
            return;
        }

        viewPager = findViewById(R.id.view_page);
        hintLayout = findViewById(R.id.ll_vp);
        hintLayout.setVisibility(View.VISIBLE);
        // Tapping anywhere on the overlay hides it; onKeyDown also hides it on back.
        hintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintLayout.setVisibility(View.GONE);
            }
        });
        // The YouTube check runs last, so on that platform it overrides the homepage choice.
        int[] items = orienteeringHintImages;
        if (isIndexUrl) {
            items = expertHintImages;
        }
        if (isGlobal) {
            items = youTubeHintImages;
        }

        for (int i = 0; i < items.length; i++) {
            hintItems.add(new MyTypeBean().setObject(items[i]));
        }
        fileRecycler = findViewById(R.id.rv_file4);
        dotRecycler = findViewById(R.id.rv_dot);
        ViewUtils.setWidthFromScreen(fileRecycler, 100, 250, 541);
        hintLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        fileRecycler.setLayoutManager(hintLayoutManager);
        hintAdapter = new FileImageAdapter(getContext(), hintItems);
        fileRecycler.setAdapter(hintAdapter);

        snapHelper.attachToRecyclerView(fileRecycler);
        snapHelper.setOnPageChangeListener(new PagerHelper.OnPageChangeListener() {
            @Override
            public void onPageChanged(int index) {
                if (dotAdapter != null) {
                    dotAdapter.selectedIndex = index;
                    dotAdapter.notifyDataSetChanged();
                }
            }
        });

        // The dot grid has as many columns as hint items, so all dots sit in one row.
        dotAdapter = new BaseDotAdapter<>(getContext(), hintItems, R.layout.item_files_dot_img_hint);
        dotRecycler.setLayoutManager(new GridLayoutManager(getContext(), hintItems.size()));
        dotRecycler.setAdapter(dotAdapter);
        // Starts both the dots and the pager at the first image.
        dotAdapter.selectedIndex = 0;
        dotAdapter.refresh();
        snapHelper.setPosition(0);
        hintLayoutManager.scrollToPosition(0);
    }

    //热词列表
    public final void loadTriggerWords() {
        String url = ApiUrls.inquiryTriggerList;
        HttpGetBean requestBean = new HttpGetBean(url);
        requestBean.setShowDialog(true).setShowMsg(false).setPost();
        requestBean.setTypeBean(new TypeToken<List<TriggerBean>>() {
        }.getType());
        HttpUtils.request(getContext(), requestBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // The list is cleared before the result is checked, so a failed load leaves no
                // chips and a blank triggerWords, which blocks submitting.
                triggerList.clear();
                if (bean.isDataOk()) {
                    List<TriggerBean> list = bean.getList(TriggerBean.class);
                    triggerList.addAll(list);
                    Base0Activity.logMessage("hotWordList:" + triggerList.size());
                } else {
                    ToastUtils.showHttpError(bean);
                }
                // Runs on success and failure alike so the chip area and triggerWords match the
                // list.
                refreshKeywordTags();
            }
        }));
    }

    //创建任务
    public final void submitTask(String taskName, String queryText, String numberTest) {
        // At least one active trigger word is required before anything is sent.
        if (StringUtils.isBlank(triggerWords)) {
            ToastUtils.showShort("请添加触发词");
            return;
        }
        KeyboardUtils.hideSoftInput(nameEdit);
        String url = ApiUrls.inquiryTaskSave;
        HttpGetBean requestBean = new HttpGetBean(url);
        // queryText is the text of urlEdit read in onClick; the branch below sends it under the
        // key that matches the task kind.
        requestBean.put("name", taskName);
        requestBean.put("type", taskType);
        requestBean.put("videoUrl", urlEdit.getText().toString());
        requestBean.put("idx", taskIdx);
        // Country fields are sent only when a country is known, which comes from the keyword
        // default or the area picker.
        if (countryBean != null) {
            requestBean.put("countryId", countryBean.getId());
            requestBean.put("country", countryBean.getName());
            requestBean.put("countryEn", countryBean.getNameEn());
        }
        if (isOrienteering) {
            requestBean.put("videoUrl", queryText);
        } else if (isIndexUrl) {
            requestBean.put("indexUrl", queryText);
            taskType = 2;
        } else if (isKeyWord) {
            requestBean.put("keyWord", queryText);
            taskType = 3;
        }
        // timeType is sent only on the time-filter platform; otherwise it is left out.
        if (hasTimeFilter) {
            requestBean.put("timeType", timeType);
        }
        requestBean.put("monitorDays", monitorDays);
        // maxNumb is the count text shown on screen, or its hint when nothing was picked.
        requestBean.put("maxNumb", numberTest);
        requestBean.put("triggerWord", triggerWords);
        requestBean.put("platName", platName);//跨境平台
        requestBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), requestBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Closes the loading dialog whether or not the save succeeded.
                dismissLoadingDialog();
                if (bean.isDataOk()) {
                    ToastUtils.showResId(R.string.establish_succeed);
                    // Posts an empty TaskBean event before closing the screen; an error keeps the
                    // screen open with the server message.
                    CommonUtils.postEvent(new TaskBean());
                    finish();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    //添加词语
    public final void addTriggerWord(String id, String word, int status) {
        // A blank id means a new word: only "word" is sent. Otherwise id and status are sent too.
        // Every caller in this class passes null, so only the add path runs here.
        boolean isAdd = StringUtils.isBlank(id);
        String url = ApiUrls.inquiryTriggerSave;
        HttpGetBean requestBean = new HttpGetBean(url);
        KeyboardUtils.hideSoftInput(nameEdit);
        if (!isAdd) {
            requestBean.put("id", id);
            requestBean.put("status", status);
        }
        requestBean.put("word", word);
        requestBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), requestBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    // The local copy gets only its word; whether it shows as active depends on
                    // TriggerBean's default status. It is inserted at the front and the chips are
                    // rebuilt.
                    TriggerBean triggerBean = new TriggerBean();
                    triggerBean.setWord(word);
                    triggerList.add(0, triggerBean);
                    refreshKeywordTags();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    public final void fillTaskForm(TaskBean taskBean) {
        if (taskBean == null) {
            return;
        }
        nameEdit.setText(taskBean.getName());
        urlEdit.setText(SelectOptionUtils.getTaskLinkValue(taskBean));
        // The string "0" shows the real-time label; any other value goes into the day-count
        // format, e.g. "7" gives the seven-day text.
        String continuousListenText = "0".equals(taskBean.getMonitorDays()) ? getStringRes(R.string.real_time_collection) : getFormattedString(R.string.continuous_listening_days, taskBean.getMonitorDays());
        setTextOrEmptyById(R.id.tv_days, continuousListenText);
        numberText.setText(taskBean.getMaxNumb() + "");
        // A value that is not a number leaves monitorDays unchanged and the error is only printed.
        try {
            monitorDays = Integer.parseInt(taskBean.getMonitorDays());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        setTextOrEmpty(keywordText, taskBean.getTriggerWord());
    }

    @Override
    public void initView() {
        // Uses the title chosen in getLayoutResId, so that method must have set titleText first.
        setTitleAndRefresh(titleText);
        addImage = findViewById(R.id.img_add);
        nameEdit = findViewById(R.id.et_name);
        urlEdit = findViewById(R.id.et_videoUrl);
        numberText = findViewById(R.id.et_number);

        TextViewHelper.bindSearchAction(nameEdit, findViewById(R.id.img_delete1), null, null);
        TextViewHelper.bindSearchAction(urlEdit, findViewById(R.id.img_delete2), null, null);

        areaLayout = findViewById(R.id.ll_select_area);
        areaText = findViewById(R.id.tv_select_area);

        View hintView = findViewById(R.id.ll_hint);
        View sortView = findViewById(R.id.ll_sort);
        View timeView = findViewById(R.id.ll_releaseTime);

        // Sort, hint and time rows start hidden; below, keyword tasks get the area row and other
        // kinds get the hint row back.
        hintView.setVisibility(View.GONE);
        sortView.setVisibility(View.GONE);
        timeView.setVisibility(View.GONE);

        sortText = findViewById(R.id.tv_sort);
        timeText = findViewById(R.id.tv_releaseTime);
        daysText = findViewById(R.id.tv_days);
        keywordText = findViewById(R.id.tv_add_keyword);
        sortText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        daysText.setOnClickListener(this);
        keywordText.setOnClickListener(this);
        numberText.setOnClickListener(this);
        findViewById(R.id.ll_hint).setOnClickListener(this);
        findViewById(R.id.ll_add_keyword).setOnClickListener(this);

        okButton6 = findViewById(R.id.tv_ok);
        okButton6.setOnClickListener(this);

        if (isKeyWord) {
            areaLayout.setVisibility(View.VISIBLE);
            areaText.setOnClickListener(this);
        } else {
            hintView.setVisibility(View.VISIBLE);
        }
        TextView tempTextView = findViewById(R.id.tv_typeText);
        TextView hintText = findViewById(R.id.tv_hint);

        // Homepage and keyword tasks relabel the link field and its hint; video-link tasks keep
        // the layout's own text.
        if (isIndexUrl) {
            tempTextView.setText(getStringRes(R.string.homepage_links) + getStringRes(R.string.symbol_colon));
            urlEdit.setHint(getStringRes(R.string.please_input_homepage_links));
            hintText.setText(getStringRes(R.string.click_look_input_homepage_links));
        } else if (isKeyWord) {
            tempTextView.setText(getStringRes(R.string.keyword2) + getStringRes(R.string.symbol_colon));
            urlEdit.setHint(getStringRes(R.string.please_input_keyword));
        }

        viewPager = findViewById(R.id.view_page);

        TextViewHelper.setTintColor(findViewById(R.id.img_hint), themeColor4);
        TextViewHelper.setTextColorRes(findViewById(R.id.tv_hint), themeColor4);
        TextViewHelper.setBackgroundColorId(okButton6, themeColor4);
        CommonConfigBean config = AppSettings.getCommonConfig();

        if (config != null) {
            freeConfig = config.getInquiry();
        }
        // The collection counts offered are the inquiry config's VIP lengths, the first one
        // preselected.
        if (freeConfig != null && freeConfig.getVipLength() != null) {
            for (int i = 0; i < freeConfig.getVipLength().length; i++) {
                collectCountList.add(new MyTypeBean(freeConfig.getVipLength()[i] + "").setTime(freeConfig.getVipLength()[i]).setSelect(i == 0));
            }
        }

        // Default is real-time with monitorDays 0, matching the option the monitor dialog
        // preselects.
        String defaultMonitorDayText = getStringRes(R.string.real_time_collection);
        setTextOrEmpty(daysText, defaultMonitorDayText);
        monitorDays = 0;

        // The release-time row appears only on the time-filter platform and only for keyword or
        // homepage tasks, with the first label and timeType 1.
        if (hasTimeFilter && (isKeyWord || isIndexUrl)) {
            timeView.setVisibility(View.VISIBLE);
            setTextOrEmpty(timeText, timeLabels[0]);
            timeType = timeValues[0];
        }
        TextViewHelper.setTintColor(addImage, themeColor4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Result from TriggerListActivity, opened from the keyword text with request code
                // 210; it only replaces the shown text.
                case 210:
                    String keyWord = data.getStringExtra("keyString");
                    setTextOrEmpty(keywordText, keyWord);
                    break;
                // Result from SelectAreaNewActivity, opened with request code 201; the shown area
                // always updates, but the country changes only when the result carries one.
                case 201:
                    Serializable serializable = data.getSerializableExtra("keyBean");
                    SPCityBean areaBean = SelectOptionUtils.toSPCityBean(serializable);
                    setTextOrEmpty(areaText, areaBean.area);
                    CountryBean spCountryBean = areaBean.countryBean;
                    if (spCountryBean != null) {
                        countryBean = spCountryBean;
                    }
                    break;
            }
        }
    }

    public final void showTimeDialog() {
        // Built once and reused; the first option is preselected when the list is built.
        if (timeDialog == null) {
            timeList.clear();
            for (int i = 0; i < timeLabels.length; i++) {
                timeList.add(new MyTypeBean(timeValues[i], timeLabels[i]).setSelect(i == 0));
            }
            timeDialog = DialogHelper.createPopupRecyclerSimple(getBaseActivity(), "发布时间", timeList, true, new IndexCallback() {
                @Override
                public void accept(int pos) {
                    MyTypeBean bean = timeList.get(pos);
                    // A row whose text equals the cancel string changes nothing and leaves the
                    // dialog open.
                    if (!getStringRes(R.string.but_cancel).equals(bean.getText())) {
                        timeBean = bean;
                        timeType = bean.getType();
                        timeText.setText(timeBean.getText());
                        timeDialog.dismiss();
                    }
                }
            });
        }

        if (!timeDialog.isShowing()) {
            timeDialog.show();
        }
    }

    public final void showSortDialog() {
        // Same lazy build and cancel rule as the time dialog; choosing a row sets sortType and the
        // sort text.
        if (sortDialog == null) {
            sortList.clear();
            for (int i = 0; i < sortLabels.length; i++) {
                sortList.add(new MyTypeBean(sortValues[i], sortLabels[i]).setSelect(i == 0));
            }
            sortDialog = DialogHelper.createPopupRecyclerSimple(getContext(), "排序依据", sortList, true, new IndexCallback() {
                @Override
                public void accept(int pos) {
                    MyTypeBean bean = sortList.get(pos);
                    if (!getStringRes(R.string.but_cancel).equals(bean.getText())) {
                        sortBean = bean;
                        sortType = bean.getType();
                        sortText.setText(sortBean.getText());
                        sortDialog.dismiss();
                    }
                }
            });
        }

        if (!sortDialog.isShowing()) {
            sortDialog.show();
        }
    }

    public final void showMonitorDialog() {
        // Built once, so monitorList is filled only on the first call.
        if (monitorDialog == null) {
            for (int i : monitorDayOptions) {

                // Example: option 7 gets the day-count format with "7"; option 0 is relabelled to
                // real-time.
                String monitorName = getFormattedString(R.string.continuous_listening_days, "" + i);
                if (i == 0) {
                    monitorName = getStringRes(R.string.real_time_collection);
                }
                monitorList.add(new MyTypeBean(i, monitorName).setSelect(i == 0));
            }
            monitorDialog = DialogHelper.createSelectableListDialog(getContext(), getStringRes(R.string.acquisition_cycle), monitorList, true, themeColor4, new IndexCallback() {
                @Override
                public void accept(int pos) {
                    MyTypeBean bean = monitorList.get(pos);
                    String text = bean.getText();
                    if ("0".equals(text)) {
                        text = getStringRes(R.string.real_time_collection);
                    }
                    daysText.setText(text);
                    // The option's day count becomes monitorDays, which submitTask sends.
                    monitorDays = bean.getType();
                }
            });
        }

        if (!monitorDialog.isShowing()) {
            monitorDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard.
        KeyboardUtils.hideSoftInput(nameEdit);
        switch (v.getId()) {
            //添加词
            case R.id.ll_add_keyword:
                // When checkSignedIn returns true the click stops here; the confirm button uses
                // the same check.
                if (ActivityNavigator.checkSignedIn(getContext())) {
                    return;
                }
                // A new add-word dialog is created on each click and kept in keywordDialog so the
                // callback can dismiss it.
                keywordDialog = DialogHelper.createAddTitleDialog(getContext(), getStringRes(R.string.please_input_enquiries_word), getStringRes(R.string.please_input_enquiries_word), getStringRes(R.string.please_input_enquiries_word), 20, new StringCallback() {
                    @Override
                    public void accept(String wordName) {
                        if (StringUtils.isBlank(wordName)) {
                            addTriggerWord(null, wordName, 1);
                            return;
                        }
                        // Exact, case-sensitive match against loaded words; a duplicate shows a
                        // toast and keeps the dialog open.
                        for (int i = 0; i < triggerList.size(); i++) {
                            if (wordName.equals(triggerList.get(i).getWord())) {
                                ToastUtils.showResId(R.string.already_exist);
                                return;
                            }
                        }
                        KeyboardUtils.hideSoftInput(nameEdit);
                        keywordDialog.dismiss();
                        addTriggerWord(null, wordName, 1);
                    }
                });
                break;
            //打开词语集合
            case R.id.tv_add_keyword:
                ActivityNavigator.openActivityWithStringForResult(getContext(), TriggerListActivity.class, keywordText.getText().toString(), 210);
                break;
            //查看范例
            case R.id.ll_hint:
                showHintPanel();
                break;
            //发布时间
            case R.id.tv_releaseTime:
                showTimeDialog();
                break;
            case R.id.tv_days:
                showMonitorDialog();
                break;
            //采集条数
            case R.id.et_number:
                // Built anew on every click from collectCountList, so selection flags changed here
                // carry over to the next opening.
                DialogHelper.createSelectableListDialog(getContext(), "采集条数", collectCountList, true, themeColor, new IndexCallback() {
                    @Override
                    public void accept(int pos) {
                        String textStr = collectCountList.get(pos).getText();
                        long time = collectCountList.get(pos).getTime();
                        Base0Activity.logMessage("text:" + textStr);
                        if (freeConfig == null) {
                            ToastUtils.showResId(R.string.err_data_restart_app);
                            return;
                        }
                        // The chosen count goes through an account rights check; if it is allowed,
                        // selectedNumber and the text update, otherwise the row is unselected and
                        // the VIP dialog opens with the lowest level that supports it.
                        AccountUtils.fetchRightsWithCallback(5, getContext(), (UserRightsBean rightsInfo) -> {
                            if (rightsInfo.isCanSelectNum(5, time)) {
                                selectedNumber = time;
                                numberText.setText(textStr);
                            } else {
                                collectCountList.get(pos).setSelect(false);
                                showVipDialog(rightsInfo.getMinSupportVip());
                            }
                        });
                    }
                });
                break;
            //确定
            case R.id.tv_ok:
                if (ActivityNavigator.checkSignedIn(getContext())) {
                    return;
                }
                // Stops when the name or link field is empty.
                if (StringUtils.anyViewEmpty(nameEdit, urlEdit, urlEdit)) {
                    return;
                }
                String taskName = nameEdit.getText().toString();
                String queryText = urlEdit.getText().toString();
                String numberTest = numberText.getText().toString();
                // With nothing picked, the field's hint text is sent as the count.
                if (TextUtils.isEmpty(numberTest)) {
                    numberTest = numberText.getHint().toString();
                }
                submitTask(taskName, queryText, numberTest);
                break;
            //选择地区
            case R.id.tv_select_area:
                // This local platName shadows the field and holds only the area picker's platform
                // code.
                String platName = isGlobal ? "2" : "1";
                ActivityNavigator.openActivityWithStringForResult(getContext(), SelectAreaNewActivity.class, platName, 201);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reads the key code from the event rather than the keyCode parameter; back closes a
        // visible hint overlay first and otherwise closes the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (hintLayout != null && hintLayout.getVisibility() == View.VISIBLE) {
                hintLayout.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        // Returns false on every path, including the back key.
        return false;
    }
}
