/*
 * Serves as the AI tools home screen. It loads recent chat topics and a deduplicated list of
 * suggested questions, and routes the user to the search, rewrite, history and tutor screens.
 * loadData requests both lists, and onRestart reloads the topics without a loading dialog. A model
 * picker in the title keeps its choice in currentModel. createActivityState passes that choice's
 * text2 as modelText to screens started through startActivityClass and to the tutor opened by
 * onSendText. The picker, rename dialog and dialogue menu are built on first use and reused, while
 * the question popup is rebuilt each time it opens.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.ai;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiChatRecordBean;
import com.xs.cross.telsato.bean.home.ai.AiQuestionBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DropDownPopup;
import unnamed.ActivityNavigator;
import unnamed.AiModelPicker;
import unnamed.AiSearchUtils;
import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.InputDialog;
import unnamed.JsonUtils2;
import unnamed.SendTypeDialog;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;

public class AiMainActivity extends BaseAiChatActivity {

    /**
     * Keyboard listener handed to ImmersionBar in initView; it takes no action.
     */
    public static void onStatusBarChanged(boolean isDark, int darkModeValue) {

    }

    public RecyclerView recordList;
    public ImageView modelIcon, modelSelectIcon;

    /**
     * The dialogue menu, rename dialog and model picker below are each created on first use and
     * then kept.
     */
    public SendTypeDialog dialogueMenu;
    public InputDialog renameDialog;
    public AiModelPicker modelPicker;
    public TextView titleText;

    public AiRecordAdapter recordAdapter;
    /**
     * Backing list shared with recordAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same list instance.
     */
    public List<AiChatRecordBean> chatRecords = new ArrayList<>();
    /**
     * Suggested questions in first-seen order, with no repeats.
     */
    public List<String> questions = new ArrayList<>();
    public View moreQuestionView;
    public DropDownPopup menuPopup;
    /**
     * Items of the current question popup, refilled in place each time the popup is built.
     */
    public List<MyTypeBean> menuItems = new ArrayList<>();
    /**
     * The chosen model: the picker replaces it, its image shows in the title, and its text2 goes
     * to launched screens as modelText.
     */
    public MyTypeBean currentModel = AiSearchUtils.findMyType("");

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ai_main;
    }


    @Override
    public void loadData() {
        requestQuestions();
        requestRecords(true);
    }

    @Override
    public void initView() {
        setTitleAndRefresh("");
        setupTitleView();
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(titleVisible).setOnKeyboardListener(AiMainActivity::onStatusBarChanged).init();

        findViewById(R.id.ll_go_search).setOnClickListener(this::onSearchClick);
        findViewById(R.id.ll_go_search2).setOnClickListener(this::onSearchClick2);
        findViewById(R.id.ll_go_polish).setOnClickListener(this::onPolishClick);
        findViewById(R.id.ll_go_polish2).setOnClickListener(this::onPolishClick2);
        findViewById(R.id.tv_more_chat_record).setOnClickListener(this::onChatHistoryClick); // 更多历史对话

        moreQuestionView = findViewById(R.id.ll_more_question);
        moreQuestionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestionMenu(questions);
            }
        });

        recordAdapter = new AiRecordAdapter(getContext(), chatRecords);
        recordList = findViewById(R.id.rv_chat_history);
        recordList.setLayoutManager(new LinearLayoutManager(getContext()));
        recordList.setAdapter(recordAdapter);
        bindViews();
    }

    /**
     * Binds each topic's title and opens that chat when its row is tapped.
     */
    public static class AiRecordAdapter extends BaseRecyclerAdapter<AiChatRecordBean> {

        public AiRecordAdapter(Context context, List<AiChatRecordBean> list) {
            super(context, list, R.layout.item_ai_chat_history);
        }

        @Override
        public void convert(ViewHolder2 holder, AiChatRecordBean bean, int position) {
            holder.setText(R.id.tv_text, bean.getTitle());
            holder.setOnClickListener(R.id.ll_item_all, v -> openRecord(bean, v));
        }

        private void openRecord(AiChatRecordBean bean, View v) {
            AiSearchUtils.openChatRecord(getContext(), bean);
        }
    }

    @Override
    public void onSendText(String text) {
        super.onSendText(text);
        LastActivityBean bean = createActivityState().put("msg", text);
        ActivityNavigator.openAiTutor(getContext(), bean, false);
    }

    @Override
    public void onRestart() {
        // Reloads the topics without a loading dialog when the user returns, so the list reflects
        // changes made in screens opened from here.
        super.onRestart();
        requestRecords(false);
    }

    /**
     * Requests aiTopicList with the same types filter [0, 2] as the history screen, plus
     * putPage(10L). The dialog argument decides whether HttpUtils shows its request dialog: true
     * on the first load and false on restart.
     */
    public final void requestRecords(boolean dialog) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.aiTopicList);

        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(2);
        getBean.put("types", list);

        getBean.putPage(10L);
        getBean.setShowDialog(dialog).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(this::onRecordsLoaded));
    }

    /**
     * Clears before filling, so a failed request leaves the list empty and shows the error toast;
     * the adapter is refreshed in both cases.
     */
    private void onRecordsLoaded(HttpReturnBean response) {
        Base0Activity.logMessage("接口返回：" + response.getText());
        chatRecords.clear();
        if (response.isDataOk()) {
            List<AiChatRecordBean> list = response.getList(AiChatRecordBean.class);
            chatRecords.addAll(list);
        } else {
            ToastUtils.showHttpError(response);
        }
        recordAdapter.refresh();
    }

    public final void requestQuestions() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.aiChatQuestions);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(this::onQuestionsLoaded));
    }

    /**
     * Reads the "menu" field as AiQuestionBean groups and merges their string lists, skipping null
     * lists and repeats. Example: groups [A, B] and [B, C] give [A, B, C]. A failed request leaves
     * questions empty, so the more-questions view opens nothing.
     */
    private void onQuestionsLoaded(HttpReturnBean response) {
        Base0Activity.logMessage("Ai常见问题：" + response.getText());
        questions.clear();
        if (response.isDataOk()) {
            List<AiQuestionBean> parsed = JsonUtils2.parseListOfClass(response.getString("menu"), AiQuestionBean.class);
            for (AiQuestionBean item : parsed) {
                if (item.getList() != null) {
                    for (String candidate : item.getList()) {
                        if (!questions.contains(candidate)) {
                            questions.add(candidate);
                        }
                    }
                }
            }
        } else {
            ToastUtils.showHttpError(response);
        }
    }

    /**
     * Inflates the custom title into ll_title_center2 and shows the current model's image;
     * showRenameDialog later reads titleText set here.
     */
    public final void setupTitleView() {
        View titleRoot = CommonUtils.inflateInto(getContext(), (LinearLayout) findViewById(R.id.ll_title_center2), R.layout.layout_ai_tools_title);
        titleText = titleRoot.findViewById(R.id.tv_ai_title);
        modelIcon = titleRoot.findViewById(R.id.img_ai_model);
        modelSelectIcon = titleRoot.findViewById(R.id.img_ai_model_select);
        modelIcon.setOnClickListener(this::onModelIconClick);
        modelSelectIcon.setOnClickListener(this::onModelSelectClick);
        ImageLoader.load(getContext(), currentModel.getImgId(), modelIcon);
    }

    private void onModelIconClick(View v) {
        // Tapping the model image opens the picker only while the select arrow is visible; tapping
        // the arrow itself always opens it.
        if (modelSelectIcon.getVisibility() == View.VISIBLE) {
            showModelPicker();
        }
    }

    private void onModelSelectClick(View v) {
        showModelPicker();
    }

    /**
     * The picker is built once. Its callback accepts only MyTypeBean values, storing the choice
     * and updating the title image.
     */
    public final void showModelPicker() {
        if (modelPicker == null) {
            modelPicker = new AiModelPicker(getContext());
            modelPicker.callback = new ObjectCallback() {
                @Override
                public void accept(Object callbackValue) {
                    if (callbackValue instanceof MyTypeBean) {
                        currentModel = (MyTypeBean) callbackValue;
                        ImageLoader.load(getContext(), currentModel.getImgId(), modelIcon);
                    }
                }
            };
        }
        modelPicker.show(currentModel);
    }

    /**
     * The two-entry menu (new dialogue, rename) is built and given its list layout only once;
     * later calls just show it again under v.
     */
    public void showDialoguePw(View v) {
        if (dialogueMenu == null) {
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.layoutId = R.layout.pw_ai_dialogue;
            List<MyTypeBean> beans = new ArrayList<>();
            beans.add(new MyTypeBean(getStringRes(R.string.ai_create_new_dialogue)).setOk(this::onCreateNewDialogue));
            beans.add(new MyTypeBean(getStringRes(R.string.ai_edit_dialogue_name)).setOk(this::onEditDialogueName));
            dialogBean.setList(beans);
            dialogueMenu = new SendTypeDialog(getContext(), dialogBean, 0);
            dialogueMenu.showList(R.layout.item_add_client_pw);
        }
        dialogueMenu.showAsDropDown(v);
    }

    private void onCreateNewDialogue() {
        dialogueMenu.dismiss(); // 创建新对话
        ActivityNavigator.openAiTutor(getContext(), null, false);
    }

    private void onEditDialogueName() {
        dialogueMenu.dismiss(); // 编辑对话名称
        showRenameDialog();
    }

    /**
     * Built once with a 20-character limit; each time it opens, it starts from the current title
     * text.
     */
    public final void showRenameDialog() {
        if (renameDialog == null) {
            LDialogBean bean = new LDialogBean().setTitle(getStringRes(R.string.ai_dialogue_name)).setMaxLength(20)
                    .setSelectText(this::onDialogueNameSet);
            renameDialog = new InputDialog(getContext(), bean);
        }
        renameDialog.show(titleText.getText().toString(), "新对话");
    }

    private void onDialogueNameSet(String name) {
        setTextOrEmpty(titleText, name);
        renameDialog.dismissDialog();
    }

    /**
     * Returns early on null or empty input. Blank entries are dropped before the popup is built,
     * so the index delivered on selection refers to popupList, not to items. A new popup is
     * created on every call and shown under moreQuestionView, shifted up by 6 dp.
     */
    public final void showQuestionMenu(List<String> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        List<MyTypeBean> popupList = new ArrayList<>();
        for (String item : items) {
            if (!TextUtils.isEmpty(item)) {
                popupList.add(new MyTypeBean(item));
            }
        }
        LDialogBean dialogBean = new LDialogBean();
        menuItems.clear();
        menuItems.addAll(popupList);
        dialogBean.layoutId = R.layout.layout_pw_rv_task_ai;
        dialogBean.setList(menuItems);
        dialogBean.setSelectClick(index -> onQuestionPicked(popupList, index));
        menuPopup = DialogHelper.createRecyclerPopupSimple(getContext(), dialogBean);
        menuPopup.setAnimationStyle(0);
        menuPopup.showAsDropDown(moreQuestionView, ViewUtils.dpToPx(0.0F), -ViewUtils.dpToPx(6.0F));
    }

    /**
     * Sends the picked question, which opens the tutor, then closes the popup.
     */
    private void onQuestionPicked(List<MyTypeBean> items, int index) {
        String text = items.get(index).getText();
        onSendText(text); // 发送问题
        menuPopup.dismiss();
    }

    /**
     * Carries the chosen model as modelText; onSendText adds msg on top of this.
     */
    public LastActivityBean createActivityState() {
        LastActivityBean bean = new LastActivityBean().put("modelText", currentModel.getText2());
        return bean;
    }

    /**
     * Every class launch from this screen carries the model state, whereas the search entries open
     * search with null state.
     */
    @Override
    public void startActivityClass(Class cls) {
        super.startActivityWithLastBean(cls, createActivityState());
    }

    /**
     * Both search entries lead to the same screen, as do both rewrite entries below.
     */
    private void onSearchClick(View v) {
        ActivityNavigator.openAiSearch(getContext(), null, false);
    }

    private void onSearchClick2(View v) {
        ActivityNavigator.openAiSearch(getContext(), null, false);
    }

    private void onPolishClick(View v) {
        startActivityClass(AiRewriteActivity.class);
    }

    private void onPolishClick2(View v) {
        startActivityClass(AiRewriteActivity.class);
    }

    private void onChatHistoryClick(View v) {
        startActivityClass(AiChatHistoryActivity.class); // 更多历史对话
    }
}
