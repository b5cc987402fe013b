/*
 * Bottom dialog for entering a contact or company name, chosen by companyMode. Typing reaches
 * onTextChanged, which hides hints for empty text or else sends a throttled POST search whose
 * names fill the hint list; tapping a hint copies it into the field. OK hands the current text to
 * the dialog bean's select callback and closes the dialog. Closing hides the keyboard and drops
 * any deferred search.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.KeywordBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class KeywordDialog extends DialogController {
    public EditText editText;
    public RecyclerView recyclerView;
    public TagAdapter adapter;
    public View dialogBaffle;
    public RecyclerView hintRecyclerView;
    /**
     * Backs the tag list; its size against maxHistoryCount decides whether the baffle over the
     * input shows.
     */
    public List<MyTypeBean> results = new ArrayList<>();
    public HintAdapter hintAdapter;
    /**
     * Hint rows, replaced by showHints and emptied when the field is cleared.
     */
    public List<MyTypeBean> hintResults = new ArrayList<>();
    public View historyView;
    /**
     * Set per mode in initView before showHistory passes it to HistoryHelper, so that order
     * matters.
     */
    public int dialogWidth = 600;
    public int themeColor = R.color.my_theme_color_blue;
    public HistoryHelper historyPopup;
    public int maxHistoryCount = 10;
    public boolean companyMode = false;

    public KeywordDialog(Context context,
                         boolean companyMode,
                         LDialogBean dialogBean) {
        super(context);
        // dialogBean must be assigned before initView, which reads its text to prefill the field.
        this.dialogBean = dialogBean;
        this.companyMode = companyMode;
        initView();
    }

    /**
     * Does nothing if the history popup was never created.
     */
    public void dismissHistory() {
        if (historyPopup != null) {
            historyPopup.dismiss();
        }
    }

    /**
     * Only KeywordBean items fill the field; other objects are ignored.
     */
    private void showHistoryItem(Object bean) {
        if (bean instanceof KeywordBean) {
            KeywordBean bean1 = (KeywordBean) bean;
            editText.setText(bean1.getKeyword());
        }
    }

    private void showKeyboard() {
        KeyboardUtils.show(editText);
        showToast("打开000");
    }

    private void hideKeyboard() {
        showToast("关闭111");
        KeyboardUtils.hide(editText);
    }

    public void initView() {
        dialog = createDialog(R.layout.dialog_lin_add_tag_hint);
        findViewById2(R.id.view_other).setOnClickListener(this::onCloseClicked);
        findViewById2(R.id.view_dialog_close).setOnClickListener(this::onCancelClicked);
        TextViewHelper.hideView(findViewById2(R.id.view_reset));
        TextView titleView = (TextView) findViewById2(R.id.tv_dialog_title);
        String titleName = "联系人名称";
        if (companyMode) {
            titleName = "公司名称";
            dialogWidth = 601;
        } else {
            dialogWidth = 600;
        }
        titleView.setText(titleName);
        editText = (EditText) findViewById2(R.id.edit_text);
        editText.setHint("请输入" + titleName);
        // Prefills the field with the bean's text and puts the cursor at the end.
        TextViewHelper.setTextAndSelectEnd(editText, dialogBean.getText());
        dialogBaffle = findViewById2(R.id.view_ed_baffle);
        editText.setImeOptions(255);
        findViewById2(R.id.rtv_ok).setOnClickListener(this::onOkClicked);
        recyclerView = (RecyclerView) findViewById2(R.id.recycler_view);
        adapter = new TagAdapter(getContext(), results) {
            @Override
            public void refresh() {
                super.refresh();
                // With maxHistoryCount 10, ten or more tags show the baffle and nine hide it.
                dialogBaffle.setVisibility(results.size() >= maxHistoryCount ? View.VISIBLE : View.GONE);
            }
        };
        recyclerView.setLayoutManager(new FlexboxLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // onTextChanged is handed to the field binding here; in this class searchHints is reached
        // only through it and through its own deferred retries.
        TextViewHelper.bindSearchField(null,editText, findViewById2(R.id.img_delete_ed), this::onTextChanged,null);
        DialogHelper.setBottomAnimation(dialog);
        dialog.show();
        // The window is sized to match the parent in both directions only once the dialog is
        // showing.
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), DialogHelper.getMatchParent());
        // The keyboard opens 100 ms later on the main thread, not immediately.
        new Handler(Looper.getMainLooper()).postDelayed(this::showKeyboard, 100);
        // onDialogShown is registered as the dismiss callback, so it runs when the dialog closes
        // and hides the keyboard 100 ms later.
        setDismissCallback(this::onDialogShown);

        hintAdapter = new HintAdapter(getContext(), hintResults);
        hintAdapter.onItemClick = this::onHintClicked;
        hintRecyclerView = (RecyclerView) findViewById2(R.id.recycler_hint);
        hintRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        hintRecyclerView.setAdapter(hintAdapter);
        // Runs last, after dialogWidth has been set for the current mode.
        showHistory();
    }

    @Override
    public void dismissDialog() {
        KeyboardUtils.hide(editText);
        // Drops a deferred searchHints call so that no request is sent after closing.
        searchHandler.removeCallbacksAndMessages(null);
        super.dismissDialog();
    }

    private void onCloseClicked(View view) {
        dismissDialog();
    }

    private void onCancelClicked(View view) {
        dismissDialog();
    }

    private void onOkClicked(View view) {
        String text = editText.getText().toString();
        // The select callback is optional, and the text is passed as is, even when empty.
        if (dialogBean.getSelectText() != null) {
            dialogBean.getSelectText().accept(text);
        }
        dismissDialog();
    }

    /**
     * Person-mode defaults; searchHints overwrites all three in company mode.
     */
    public String searchUrl = ApiUrls.linkedinReqPersonNameAssociate;
    public String jsonKey = "humanNames";
    public String nameField = "full_name";

    /**
     * Starts at 0, so the first search is never deferred.
     */
    public long lastRequestTime;

    private final Handler searchHandler = new Handler(Looper.getMainLooper());

    public final void searchHints(String text) {
        // Calls within 300 ms of the last request are deferred, not dropped. Typing at 0 ms and
        // 200 ms sends the first text, then the latest text once 300 ms have passed.
        searchHandler.removeCallbacksAndMessages(null);
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        if (elapsed < 300) {
            searchHandler.postDelayed(() -> searchHints(text), 300 - elapsed);
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        // Switches to the company endpoint, key and field on each call; nothing switches them
        // back.
        if (companyMode) {
            searchUrl = ApiUrls.linkedinReqCompanyNameAssociate;
            jsonKey = "companyNames";
            nameField = "job_company_name";
        }
        HttpGetBean bean = new HttpGetBean(searchUrl);
        // The query goes as a one-element array, asking for page 1 with at most 10 results.
        bean.put(jsonKey, new String[]{text});
        bean.put("pageNo", 1);
        bean.put("pageSize", 10);
        // The request is a POST that shows no progress dialog or message.
        bean.setShowDialog(false)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), bean
                .setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean net) {
                        // Failed responses are ignored, which leaves the current hints unchanged.
                        if (net.isDataOk()) {
                            try {
                                List<String> list = new ArrayList<>();
                                // Each element's nameField string becomes a hint and empty ones
                                // are skipped; for example, entries with the names "A" and "" give
                                // ["A"]. A missing field throws, which is caught and shown as a
                                // toast.
                                JSONArray array = new JSONArray(net.getJsonList());
                                for (int i = 0; i < array.length(); i++) {
                                    String name = array.getJSONObject(i).getString(nameField);
                                    if (!TextUtils.isEmpty(name)) {
                                        list.add(name);
                                    }
                                }
                                showHints(list);
                            } catch (Exception e) {
                                showToast("e:" + e);
                            }
                        }
                    }
                }));
    }

    public final void onTextChanged(String text) {
        // noEmpty is true when the text is empty; then the hint list hides, any deferred search is
        // dropped and the hints are cleared.
        boolean noEmpty = TextUtils.isEmpty(text);
        hintRecyclerView.setVisibility(noEmpty ? View.GONE : View.VISIBLE);
        if (!noEmpty) {
            searchHints(text);
        } else {
            searchHandler.removeCallbacksAndMessages(null);
            hintResults.clear();
            hintAdapter.refresh();
        }
    }

    private void onHintClicked(Object bean) {
        if (bean instanceof MyTypeBean) {
            MyTypeBean bean1 = (MyTypeBean) bean;
            TextViewHelper.setTextAndSelectEnd(editText, bean1.getText());
        }
    }

    /**
     * Replaces all hints with the new names converted to options, then redraws the list.
     */
    public void showHints(List<String> newList) {
        hintResults.clear();
        hintResults.addAll(SelectOptionUtils.toTextOptions(newList));
        hintAdapter.refresh();
    }

    public void showHistory() {
        historyView = findViewById2(R.id.ll_history);
        // The popup is built only once, and is skipped if the layout has no history view.
        if (historyPopup == null && historyView != null) {
            // Max height is half the screen width, for example 540 on a 1080-wide screen.
            ViewUtils.setConstraintBottom(findViewById2(R.id.rv_history), MyApp.getScreenWidth() / 2);
            historyPopup = new HistoryHelper(getContext(), dialogWidth, historyView, this::showHistoryItem);
        }
    }

    private void onDialogShown(DialogInterface dialogInterface) {
        // The keyboard is hidden 100 ms later on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(this::hideKeyboard, 100);
    }
}
