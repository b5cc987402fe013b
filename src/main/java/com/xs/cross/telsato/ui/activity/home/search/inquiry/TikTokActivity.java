/*
 * Builds the inquiry home screen for short-video platforms. It has a tab row that picks a
 * collection type, a four-item tool grid, an embedded task-list fragment, and a scrolling header
 * whose title bar and backdrop fade as the page scrolls. The platform flags and theme color are
 * read from AppSettings when the activity object is constructed, and they choose between TikTok
 * and YouTube artwork, tab sets and hints. initView creates the handler before setupTabs and
 * startTimer, so the refresh loop has both a fragment to refresh and a handler to post on. The tab
 * index the user picks is kept in selectedTab and read when the add-task button's cost check calls
 * back.
 */
package com.xs.cross.telsato.ui.activity.home.search.inquiry;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks.IndexCallback;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;
import com.xs.cross.telsato.ui.activity.tools.TutorialImgActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.HomeToolsAdapter;
import unnamed.ImageLoader;
import unnamed.StatusBarUtils;
import unnamed.TabGridAdapter;
import unnamed.TikTokTaskListFragment;
import unnamed.TextViewHelper;
import unnamed.ViewUtils;
import androidx.annotation.NonNull;

public class TikTokActivity extends BaseAddFragmentActivity implements View.OnClickListener {
    /**
     * Message code and delay for the refresh loop: a message with what equal to 6 is posted every
     * 10000 ms, which is every ten seconds.
     */
    public final int tickMessage = 6;
    public final int tickDelayMillis = 10000;
    public Handler handler;

    /**
     * These settings are read once, when the activity object is constructed.
     */
    public String cachedText = AppSettings.getPlatName();
    public boolean isTikTokMode = AppSettings.isTiktok();
    public boolean isOrienteeringMode = AppSettings.isFacebook();
    public boolean isYouTubeMode = AppSettings.isYoutube();
    public int accentColor = AppSettings.getThemeColor();

    public View topBackView;
    public View cc1View;
    public View cc2View;
    public View logoView;
    public NestedScrollView scrollView;
    /**
     * Scroll distances in pixels. Both stay zero until the first scroll event fills them in, so a
     * zero top threshold means they are not yet computed.
     */
    public int scrollThresholdTop = 0;
    public int scrollThresholdBottom = 0;
    public ImageView titleImage;
    public ImageView titleImage2;

    public HomeToolsAdapter toolsAdapter;
    public List<MyTypeBean> toolList = new ArrayList<>();
    /**
     * Placeholder hints indexed by tab position, so each entry must line up with pickTitleIds;
     * setupTabs replaces both arrays together in YouTube mode.
     */
    public String[] hintTexts = new String[]{
            getStringRes(R.string.please_enter_a_keyword),
            getStringRes(R.string.Please_enter_the_video_link),
            getStringRes(R.string.Please_enter_the_Master_homepage)
    };
    public int[] pickTitleIds = new int[]{
            R.string.pick_keyword,
            R.string.orienteering_collect,
            R.string.expert_collect,
    };

    public TikTokTaskListFragment contentFragment;
    /**
     * Index of the tab last tapped, 0 until the user taps one; saveSelectedType turns it into the
     * add-task attribute name.
     */
    public int selectedTab;
    public TextView hintText;

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tik_tok;
    }

    @Override
    public void initView() {
        super.initView();
        requireLogin = true;

        ViewUtils.setSize(findViewById(R.id.status_bar2), -1, MyApp.getStatusBarHeight());
        titleImage = findViewById(R.id.img_title);
        titleImage2 = findViewById(R.id.img_title2);

        ViewUtils.setSize(titleImage, -1, ViewUtils.dpToPx(20));
        ViewUtils.setSize(titleImage2, -1, ViewUtils.dpToPx(20));

        int topImage;
        int titleImageResId;
        // TikTok artwork is used unless YouTube mode is on and TikTok mode is off, so with neither
        // flag set the TikTok images are still chosen.
        if (isTikTokMode || !isYouTubeMode) {
            topImage = R.mipmap.ic_tik_tok_top;
            titleImageResId = R.mipmap.ic_tik_tok_title;
        } else {
            topImage = R.mipmap.ic_you_tube_top;
            titleImageResId = R.mipmap.ic_you_tube_title;
        }

        ImageLoader.loadResource(getContext(),
                topImage,
                (ImageView) findViewById(R.id.img_top_back));
        ImageLoader.loadResource(getContext(),
                titleImageResId,
                titleImage);
        ImageLoader.loadResource(getContext(),
                titleImageResId,
                titleImage2);

        // Only the second title copy gets a fixed dark tint here; the first copy's tint is set by
        // the scroll listener.
        TextViewHelper.setTintColor(titleImage2, R.color.color_333333);

        setTitleAndRefresh("");
        setTransparentTitleBar(false);

        // Periodically refreshes the content fragment while the screen is alive
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Each tick refreshes the fragment if it exists and then posts the next tick. The
                // single pending message keeps the loop going until stopTimer removes it.
                if (msg.what == tickMessage) {
                    if (contentFragment != null) {
                        contentFragment.refresh();

                    }

                    startTimer();
                }
            }
        };

        // Order matters here: setupTabs creates contentFragment before the first tick can fire,
        // and the handler already exists so startTimer actually posts.
        setupTabs();
        setupTools();
        setupScrollView();
        startTimer();

        TextViewHelper.setBackgroundColorId((RadiusTextView) findViewById(R.id.rtv1), accentColor);

        findViewById(R.id.view_back2).setOnClickListener(this::onBackButtonClick);
    }

    /**
     * Rebuilds toolList from scratch and binds it to the tool grid; a tap on a cell passes that
     * cell's bean to openTool.
     */
    public void setupTools() {
        GridView gridView = findViewById(R.id.gridView_tools);
        toolList.clear();

        int inquiry;
        int taskList;
        int client;
        int tutorial;

        // Only the icons differ by platform; the labels and targets are the same in both modes.
        if (isYouTubeMode) {
            inquiry = R.mipmap.ic_vibrato_inquiry_item_inquiry_word_you_tube;
            taskList = R.mipmap.ic_vibrato_inquiry_item_task_list_you_tube;
            client = R.mipmap.ic_vibrato_inquiry_item_client_you_tube;
            tutorial = R.mipmap.ic_vibrato_inquiry_item_tutorial_you_tube;

        } else {
            inquiry = R.mipmap.ic_vibrato_inquiry_item_inquiry_word;
            taskList = R.mipmap.ic_vibrato_inquiry_item_task_list;
            client = R.mipmap.ic_vibrato_inquiry_item_client;
            tutorial = R.mipmap.ic_vibrato_inquiry_item_tutorial;
        }

        // The keyword and tutorial entries carry no class object, so openTool routes them by their
        // label text; the task list and comment query entries carry the activity class to open.
        toolList.add(new MyTypeBean(inquiry, getStringRes(R.string.vibrato_keyword)));
        toolList.add(new MyTypeBean(taskList, getStringRes(R.string.task_list)).setObject(TikTokTaskListActivity.class));
        toolList.add(new MyTypeBean(client, getStringRes(R.string.vibrato_comment_query)).setObject(CommentQueryActivity.class));
        toolList.add(new MyTypeBean(tutorial, getStringRes(R.string.tutorial)));
        // One column per tool, so all four tools sit in a single row.
        gridView.setNumColumns(toolList.size());

        toolsAdapter = new HomeToolsAdapter(getContext(), toolList, R.layout.item_tik_tok_tools);
        gridView.setAdapter(toolsAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openTool(toolList.get(position));
            }
        });
    }

    public final void setupScrollView() {
        MyApp.getStatusBarHeight();

        topBackView = findViewById(R.id.view_ll_home_page_top_back);
        topBackView.setOnClickListener(this);
        cc1View = findViewById(R.id.ll_ll_home_page_cc1);
        cc2View = findViewById(R.id.ll_home_page_cc2);
        logoView = findViewById(R.id.view_logo_home_top);

        // The backdrop starts fully transparent but visible, so later alpha changes fade it in
        // without toggling visibility.
        topBackView.setAlpha(0);
        topBackView.setVisibility(View.VISIBLE);

        scrollView = findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The thresholds are computed on the first scroll event, 297 dp for the second
                // header block and 100 dp for the title bar and backdrop.
                if (scrollThresholdTop == 0) {
                    scrollThresholdTop = ViewUtils.dpToPx(297);
                    scrollThresholdBottom = ViewUtils.dpToPx(100);
                }

                if (scrollThresholdTop > 0) {
                    // The second header block is shown only once scrollY reaches the 297 dp
                    // threshold; progress is clamped so it never exceeds 1.
                    float scrolledY1 = Math.min(scrollThresholdTop, scrollY);
                    float cc1Progress = scrolledY1 * 1f / scrollThresholdTop;
                    boolean whiteMode1 = cc1Progress >= 1;
                    cc2View.setVisibility(whiteMode1 ? View.VISIBLE : View.GONE);
                }

                if (scrollThresholdBottom > 0) {
                    // Worked case: with scrollY at half of the 100 dp threshold, topProgress is
                    // 0.5. That turns on light status-bar mode, hides the title bar and keeps the
                    // first title image white, since whiteMode needs a progress of 1.
                    float scrolledY = Math.min(scrollThresholdBottom, scrollY);
                    float topProgress = scrolledY * 1f / scrollThresholdBottom;
                    boolean whiteMode = topProgress >= 1;

                    // The title bar is hidden as soon as the page moves at all and shown again
                    // only at scrollY 0.
                    getTitleBar().setVisibility(topProgress > 0 ? View.INVISIBLE : View.VISIBLE);
                    StatusBarUtils.setStatusBarLightMode(getWindow(), topProgress >= 0.5);

                    TextViewHelper.setTintColor(
                            titleImage,
                            whiteMode ? R.color.color_333333 : R.color.white);

                    // Adds 0.2 so the backdrop jumps to partial opacity on the first pixel of
                    // scroll, clamped at 1. For example, progress 0.5 gives alpha 0.7, and any
                    // progress of 0.8 or more gives full opacity.
                    if (topProgress > 0) {
                        topProgress += 0.2f;
                        topProgress = topProgress >= 1 ? 1 : topProgress;

                        topBackView.setAlpha(topProgress);
                    } else {
                        topBackView.setAlpha(topProgress);
                    }
                }
            }
        });
    }

    /**
     * Builds the collection-type tabs, embeds the task-list fragment and hooks up the add-task
     * button; the tab count follows pickTitleIds.
     */
    public final void setupTabs() {
        hintText = findViewById(R.id.tv_hint);
        List<MyTypeBean> dataList = new ArrayList<>();

        // YouTube mode drops the middle tab, leaving two tabs whose hints still match by index.
        if (isYouTubeMode) {
            pickTitleIds = new int[]{
                    R.string.pick_keyword,
                    R.string.expert_collect,
            };

            hintTexts = new String[]{
                    getStringRes(R.string.please_enter_a_keyword),
                    getStringRes(R.string.Please_enter_the_Master_homepage)
            };
        }

        for (int id : pickTitleIds) {
            dataList.add(new MyTypeBean(getStringRes(id)));
        }

        // The first tab is marked selected to match the default selectedTab of 0.
        dataList.get(0).setSelect(true);

        // Tapping a tab only records its index and swaps the input hint; nothing is reloaded.
        TabGridAdapter tabAdapter = new TabGridAdapter(getContext(), dataList, new IndexCallback() {
            @Override
            public void accept(int position) {
                selectedTab = position;
                hintText.setText(hintTexts[position]);
            }
        });

        tabAdapter.selectedTextColor = R.color.white;
        tabAdapter.textColor = R.color.white;
        tabAdapter.indicatorColor = R.color.white;

        GridView gvTab = findViewById(R.id.gv_tab);
        gvTab.setNumColumns(pickTitleIds.length);
        gvTab.setAdapter(tabAdapter);

        // Embeds one task-list fragment with long argument -1; the task list screen gives its
        // pages 0, 1 and 3 instead.
        contentFragment = new TikTokTaskListFragment();
        CommonUtils.setLongArgument(contentFragment, -1L);
        showFragmentWithArgs(contentFragment);

        findViewById(R.id.view_goAddTaskActivity).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes 5 and saveSelectedType to AccountUtils.checkApiCost; the add-task screen opens
        // from that callback.
        if (v.getId() == R.id.view_goAddTaskActivity) {
            AccountUtils.checkApiCost(5, getContext(), "", this::saveSelectedType);
        }
    }

    /**
     * Maps selectedTab to the attribute name handed to openAddTask: 1 gives "isOrienteering", 2
     * gives "isIndexUrl", and 0 or any other value gives "isKeyWord". The boolean passed by the
     * callback is not read.
     */
    private void saveSelectedType(boolean ignored) {
        String attr;
        switch (selectedTab) {
            case 1:
                attr = "isOrienteering";
                break;
            case 2:
                attr = "isIndexUrl";
                break;
            case 0:
            default:
                attr = "isKeyWord";
                break;
        }

        ActivityNavigator.openAddTask(getContext(), attr, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the queued tick so the handler stops refreshing the fragment once the screen is
        // destroyed.
        stopTimer();
    }

    private void onBackButtonClick(View v) {
        finish();
    }

    /**
     * Removes any queued tick; it does nothing if the handler was never created.
     */
    public final void stopTimer() {
        if (handler != null) {
            handler.removeMessages(tickMessage);
        }
    }

    /**
     * Posts one tick delayed by tickDelayMillis. Each tick calls this again, so the loop continues
     * until stopTimer runs.
     */
    public final void startTimer() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(tickMessage, tickDelayMillis);
        }
    }

    /**
     * Entries that hold a Class are opened directly. Other entries are matched by comparing their
     * label with the same string resources used in setupTools, so a label mismatch means a tap
     * does nothing.
     */
    public final void openTool(MyTypeBean bean) {
        if (bean.getObject() != null && bean.getObject() instanceof Class) {
            ActivityNavigator.startActivitySimple(getContext(), (Class<?>) bean.getObject());

        } else {
            String text = bean.getText();

            if (getStringRes(R.string.vibrato_keyword).equals(text)) {
                // Opens the keyword list for a result with request code 210, passing a bean that
                // carries the keyword label.
                ActivityNavigator.openActivityWithSerializableForResult(getContext(),
                        TriggerListActivity.class,
                        new MyTypeBean(getStringRes(R.string.vibrato_keyword)),
                        210);

            } else if (getStringRes(R.string.tutorial).equals(text)) {
                int imgId;
                // Unlike initView, this checks only isTikTokMode, so with neither platform flag
                // set the YouTube tutorial image is used.
                if (isTikTokMode) {
                    imgId = R.mipmap.ic_back_tik_tok_tutorial;
                } else {
                    imgId = R.mipmap.ic_back_tik_tok_you_tube;
                }

                ActivityNavigator.openActivityWithSerializable(getContext(),
                        TutorialImgActivity.class, new MyTypeBean(imgId, text));
            }
        }
    }
}
