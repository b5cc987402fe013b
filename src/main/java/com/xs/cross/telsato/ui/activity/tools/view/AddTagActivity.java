/*
 * Lets the user build a list of short text tags: a title, a starting tag list and a length limit
 * are read from lastActivityBean, then each IME_NULL editor action moves the typed text into
 * tagList. addTag rejects empty and duplicate text and refreshes the adapter. The adapter renders
 * tagList in a wrapping flex layout, and each row's delete view removes that entry. lastAddTime is
 * shared between additions so that a duplicate arriving right after a successful add raises no
 * toast. setupSingleLineInput is a separate static helper that wires an EditText as a single-line
 * search field.
 */
package com.xs.cross.telsato.ui.activity.tools.view;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.telsato.tools.Callbacks;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.KeyboardUtils;
import unnamed.SelectOptionUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

public class AddTagActivity extends BaseActivity {

    public List<MyTypeBean> tagList = new ArrayList<>();
    public BaseRecyclerAdapter<MyTypeBean> adapter;
    public EditText editText;
    public RecyclerView recyclerView;
    /**
     * Time in milliseconds of the last tag actually added; addTag compares against it to mute the
     * duplicate toast.
     */
    public long lastAddTime;
    /**
     * Input length cap applied through a LengthFilter in initView; replaced by lastActivityBean's
     * type when that value is positive.
     */
    public int maxLength = 20;

    public int[] colorPalette = {255, 0, 1, 2, 3, 4, 5, 6, 7};

    /**
     * 配置单行输入框
     */
    public static void setupSingleLineInput(EditText editText, View deleteView, Callbacks.StringCallback callback, Callbacks.CountCallback countCallback) {
        TextViewHelper.bindSearchField(null, editText, deleteView, null, countCallback);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                //actionId表示区分哪种按钮的 有弹出键盘右下角会改变
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The whole text is passed to the callback even when it is empty, because
                    // nothing checks it here; then the keyboard is hidden, and returning true
                    // consumes the search action.
                    String word = editText.getText().toString();
                    callback.accept(word);
                    KeyboardUtils.hideKeyboard(editText);
                    return true;
                }
                // Other action ids return false so the editor handles them itself.
                return false;
            }
        });
    }

    /**
     * Adds the text unless it is null, empty or already present; presence is an exact,
     * case-sensitive String.equals match against each tag's text, and a duplicate returns without
     * adding.
     */
    public final void addTag(String text) {
        if (!TextUtils.isEmpty(text)) {
            logMessage("text:" + text);
            logMessage("list:" + tagList.size());
            for (MyTypeBean item : tagList) {
                if (text.equals(item.getText())) {
                    // The toast shows only when more than 500 ms have passed since the last
                    // successful add: add "a" at t=1000, then repeating "a" at t=1300 gives 300
                    // and stays silent, while at t=1600 it gives 600 and shows the toast.
                    long different = System.currentTimeMillis() - lastAddTime;
                    if (different > 500) {
                        ToastUtils.showShort("已存在");
                    }

                    return;
                }
            }
            tagList.add(new MyTypeBean(text));
            lastAddTime = System.currentTimeMillis();
            adapter.refresh();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_tag;
    }

    @Override
    public void initView() {
        String title = null;
        if (lastActivityBean != null) {
            title = lastActivityBean.getTitle();
            // Existing tags arrive as JSON text and are appended to tagList before the adapter is
            // built over that same list.
            List<MyTypeBean> itemList = SelectOptionUtils.parseMyTypeList(lastActivityBean.getJsonText());
            tagList.addAll(itemList);

            // The bean's type doubles as the maximum tag length; zero or negative keeps the
            // default of 20.
            int maxLen = lastActivityBean.getType();
            if (maxLen > 0) {
                maxLength = maxLen;
            }
        }
        setTitleAndRefresh(title != null ? title : "添加标签");

        editText = findViewById(R.id.edit_text);
        editText.setImeOptions(255);
        InputFilter[] inputFilters = new InputFilter[1];
        // Built after maxLength is settled from the bean, so the filter uses the passed limit;
        // creating it before the bean is read would lock it to 20.
        inputFilters[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(inputFilters);

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), tagList, R.layout.item_tag_list) {

            @Override
            public void convert(ViewHolder2 holder, MyTypeBean myTypeBean, int position) {
                boolean isSelected = myTypeBean.isSelect();

                RadiusLinearLayout rll = holder.getView(R.id.rll);
                TextView tvText = holder.getView(R.id.tv_text);
                tvText.setText(myTypeBean.getText());

                // removeItem drops the item at the position captured when this row was bound, then
                // refreshes the adapter.
                holder.getView(R.id.view_delete).setOnClickListener(view -> removeItem(position, view));
            }

            //删除对象
            private void removeItem(int position, View view) {
                getItems().remove(position);
                refresh();
            }
        };

        // Flexbox places tags left to right and wraps them onto new lines as their widths require.
        recyclerView.setLayoutManager(new FlexboxLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_NULL counts as submit; the field is cleared before addTag, so the input
                // empties even when the tag is rejected as empty or duplicate.
                if (actionId == EditorInfo.IME_NULL) {
                    String word = editText.getText().toString();
                    editText.setText("");
                    addTag(word);

                    return true;
                }
                return false;
            }
        });

        // The keyboard opens last, once the list and listeners are in place.
        KeyboardUtils.showKeyboard(editText);
    }

    @Override
    public void loadData() {

    }
}
