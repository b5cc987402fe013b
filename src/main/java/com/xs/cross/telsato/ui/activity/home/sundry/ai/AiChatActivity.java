/*
 * Runs a chat screen where the user's messages and replies are shown in a list, backed by a
 * history endpoint and a reply endpoint. User input is first checked against a cached word list: a
 * match either shows a canned answer or drops the input, otherwise the message plus a placeholder
 * row is added and a request is sent. Reply callbacks are turned into messages for a main-thread
 * handler, which fills the last row and then unlocks the screen. Older history is prepended on
 * pull-to-refresh, using the id of the first row as the cursor.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.ai;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.HttpUtils;
import com.xiaoguang.selecttext.SelectTextHelper;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiChatRecordBean;
import com.xs.cross.telsato.bean.home.ai.AiTBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.JsonUtils2;
import unnamed.KeyboardUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import unnamed.PrefsUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import androidx.annotation.NonNull;

/**
 * Ai聊天
 */

public class AiChatActivity extends BaseActivity {

  /**
   * Value of Message.what for every reply event; finish() clears pending ones by this value.
   */
  private static final int MSG_AI_REPLY = 236;

  private RefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  /**
   * Backing list shared by the adapter, history paging and the handler; index 0 is the oldest row
   * and the last index is the reply being filled.
   */
  private List<MyTypeBean> chatList = new ArrayList<>();
  private BaseRecyclerAdapter<MyTypeBean> adapter;
  private EditText inputEdit;
  private ImageView sendImage;
  private Handler handler;
  /**
   * True from the moment a request starts until the handler gets input code 2; while true, the
   * send icon stays gray.
   */
  private boolean replying;
  private View baffleView;
  /**
   * Pairs read from preferences in loadData; getA is the matched text and getB an optional canned
   * answer.
   */
  private List<AiTBean> sensitiveWords = new ArrayList<>();
  /**
   * Sent as "scene" to both the history and reply endpoints.
   */
  private int scene = 1;
  private SelectTextHelper selectTextHelper;
  private String selectedText;

  @Override
  public int getLayoutResId() {
    return R.layout.activity_ai_chat;
  }

  @Override
  public void loadData() {
    // An empty cache keeps the empty list, so every input goes to the server.
    String cacheStr = PrefsUtils.getString("key_common_sensitive_words", "");
    if (!TextUtils.isEmpty(cacheStr)) {
      sensitiveWords = JsonUtils2.parseListOfClass(cacheStr, AiTBean.class);
    }
    // History loads while chatList is still empty, so this call shows a dialog and has no lastId.
    loadHistory();
    AccountUtils.checkApiCost(11, getContext(), "", null);

  }

  @Override
  public void finish() {
    super.finish();
    Base0Activity.logMessage("关闭1");
    if (handler != null) {
      handler.removeMessages(MSG_AI_REPLY);
    }
  }

  private void sendInput() {
    String content = inputEdit.getText().toString();
    if (TextUtils.isEmpty(content)) {
      return;
    }
    inputEdit.setText("");
    // The first matching word wins. With a non-empty getB, its getA and the canned answer are
    // shown locally; without one, the input is dropped silently. In both cases no request is made.
    for (AiTBean item : sensitiveWords) {
      if (StringUtils.containsIgnoreCase(content, item.getA())) {
        if (!TextUtils.isEmpty(item.getB())) {
          chatList.add(new MyTypeBean(item.getA()));
          chatList.add(new MyTypeBean(1, item.getB()));
          notifyAdapter();
          scrollToBottom();
        }
        return;
      }
    }
    // The type-1 row starts unselectable, so the adapter shows the wait text until the handler
    // marks it with input code 0.
    chatList.add(new MyTypeBean(0, content));
    chatList.add(new MyTypeBean(1).setCanSelect(false));
    notifyAdapter();
    scrollToBottom();
    requestAiReply(content);
  }

  private void copySelected(SelectTextHelper selectTextHelper, String text) {
    // With no helper nothing is copied; otherwise the selection is cleared after copying.
    if (selectTextHelper == null) {
      return;
    }
    CommonUtils.copyText(getContext(), text);
    selectTextHelper.reset();
  }

  @Override
  public void initView() {
    setTitleAndRefresh("随便聊聊");

    initAdapter();
    baffleView = findViewById(R.id.view_baffle);
    inputEdit = findViewById(R.id.et_msg);
    sendImage = findViewById(R.id.img_send);

    // Starts gray and unclickable until the text listener sees input.
    updateSendState(false);
    TextViewHelper.addTextListener(inputEdit, s -> {
      boolean hasText = !TextUtils.isEmpty(s);
      updateSendState(hasText);
    });
    ImmersionBar.with(this)
      .keyboardEnable(true).statusBarDarkFont(titleVisible)
      .setOnKeyboardListener((isDarkFont, barHeight) -> {
        // Keeps the newest row visible when the keyboard opens or closes.
        scrollToBottom();
      })
      .init();

    sendImage.setOnClickListener(view -> sendInput());
    // swallows touches while a reply is loading
    baffleView.setOnClickListener(view -> {

    });
    initHandler();
  }

  private void requestAiReply(String content) {
    // The overlay and the flag stay set until input code 2 arrives through the handler.
    replying = true;
    baffleView.setVisibility(View.VISIBLE);
    KeyboardUtils.hideSoftInput(inputEdit);
    HttpGetBean getBean = new HttpGetBean(ApiUrls.aiChatContent);
    // Before sending, the text goes through replaceAllWith with "*" and the blocked terms list.
    getBean.put("content", StringUtils.replaceAllWith(content, "*", Constants.BLOCKED_TERMS));
    getBean.put("token", 1);
    getBean.put("scene", scene);
    // The request is a streamed POST with no dialog and no automatic message; errors are shown
    // here instead.
    getBean.setInputStream(true);
    getBean.setShowDialog(false).setShowMsg(false).setPost();
    HttpUtils.request(getContext(), getBean.setOnFinish(result -> {
      int inputCode = result.getInputCode();
      // Only code 1 carries a body. Its JSON "data.content" is forwarded as a chunk, a non-zero
      // "code" shows its "msg" as a toast on the main looper, and a parse failure is only logged.
      // Every other code is forwarded with no text.
      if (inputCode == 1) {
        String str = result.getText();
        try {
          JSONObject jsonObject = new JSONObject(str);
          int code = jsonObject.getInt("code");
          if (code == 0) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String reply = dataObject.getString("content");
            sendHandlerMessage(reply, inputCode);
          } else {
            result.setMsg(jsonObject.getString("msg"));
            new Handler(Looper.getMainLooper()).post(() -> {
              ToastUtils.showHttpError(result);
            });
          }
        } catch (Exception e) {
          Base0Activity.logMessage("JSONObject解析异常：" + str);
        }
      } else {
        sendHandlerMessage(null, inputCode);
      }
    }));

  }

  private void loadHistory() {
    HttpGetBean getBean = new HttpGetBean(ApiUrls.aiChatList);
    getBean.put("scene", scene);
    // Pages backward: the id of the current first row asks for older records.
    if (!chatList.isEmpty()) {
      MyTypeBean typeBean = chatList.get(0);
      getBean.putOnNull("lastId", typeBean.getId());
    }
    // The blocking dialog is shown only for the first, empty load.
    getBean.setShowDialog(chatList.isEmpty()).setShowMsg(false).setPost();
    HttpUtils.request(getContext(), getBean.setOnFinish(result -> {
      // Stops the refresh indicator whether or not the call succeeds.
      finishRefreshing();
      if (result.isDataOk()) {
        List<MyTypeBean> dataList = new ArrayList<>();
        if (result.isDataOk()) {
          List<AiChatRecordBean> list = result.getList(AiChatRecordBean.class);
          if (list != null) {
            for (int i = 0; i < list.size(); i++) {
              AiChatRecordBean item = list.get(i);
              // Inserting at 0 reverses the response; records [r1, r2, r3] become [r3, r2, r1]
              // before being prepended.
              dataList.add(0, new MyTypeBean(item.getContent())
                .setType(item.getType()).setId(item.getId())
                .setObject(item));
            }
          }
        } else {
          ToastUtils.showHttpError(result);
        }
        if (!dataList.isEmpty()) {
          addHistory(dataList);
        } else {
          // An empty page ends paging by turning off pull-to-refresh.
          refreshLayout.setEnableRefresh(false);
        }
      } else {
        ToastUtils.showHttpError(result);
      }
    }));
  }

  private void initHandler() {
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
          super.handleMessage(msg);
          if (msg.what == MSG_AI_REPLY) {
            int inputCode = msg.arg1;
            // Code 0 unlocks the last row so its text is shown instead of the wait text. Code 1
            // appends a chunk to that row's text. Code 2 ends the reply and recomputes the send
            // icon from the current input.
            if (inputCode == 0) {
              if (chatList != null && !chatList.isEmpty()) {
                MyTypeBean typeBean = chatList.get(chatList.size() - 1);
                typeBean.setCanSelect(true);
                notifyAdapter();
              }
            } else if (inputCode == 1) {
              String text = (String) msg.obj;
              if (chatList != null && !chatList.isEmpty()) {
                MyTypeBean typeBean = chatList.get(chatList.size() - 1);
                typeBean.setText(StringUtils.concatNonBlank(typeBean.getText(), text));
                notifyAdapter();
                scrollToBottom();
              }
            } else if (inputCode == 2) {
              replying = false;
              baffleView.setVisibility(View.GONE);
              updateSendState(!TextUtils.isEmpty(inputEdit.getText().toString()));
            }
          }
        }
      };
    }
  }

  private void initAdapter() {
    // Rows of type 0 use the right-hand bubble; all other types use the left.
    adapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), chatList, R.layout.item_ai_chat) {

      @SuppressLint("ClickableViewAccessibility")
      @Override
      public void convert(ViewHolder2 holder, MyTypeBean typeBean, int position) {

        int type = typeBean.getType();
        boolean isRight = false;
        if (type == 0) {
          isRight = true;
        }
        View llLeft = holder.getView(R.id.ll_chat_textL);
        View llRight = holder.getView(R.id.ll_chat_textR);
        TextView tvLeft = (TextView) holder.getView(R.id.tv_textL);
        TextView tvRight = (TextView) holder.getView(R.id.tv_textR);
        TextView view = isRight ? tvRight : tvLeft;

        llRight.setVisibility(isRight ? View.VISIBLE : View.GONE);
        llLeft.setVisibility(isRight ? View.GONE : View.VISIBLE);

        // Right rows always show their text; left rows show the wait text until canSelect is true.
        isRight = isRight || typeBean.isCanSelect();
        if (!isRight) {
          view.setText("请稍等...");
        } else {
          view.setText(typeBean.getText());
        }

        setItemClick(holder.getItemView(), typeBean);

        view.setTextIsSelectable(true);


      }
    };

    refreshLayout = findViewById(R.id.refreshLayout);
    // Pull-to-refresh only loads older history; load-more is turned off.
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        loadHistory();
      }
    });
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setEnableLoadMore(false);
    recyclerView = findViewById(R.id.recycler_view);
    layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
  }

  private void setupSelectText(TextView textView) {
    // Builds the selection popup for the given view with a single copy item that calls
    // copySelectedText.
    selectTextHelper = new SelectTextHelper.Builder(textView)
      .q(0xFF1379D6)
      .r(24.0f)
      .y(0xFFAFE1F4)
      .w(true)
      .v(true)
      .x(false)
      .s(true)
      .t(5)
      .setMenuStyle(R.drawable.shape_color_4c4c4c_radius_8, R.drawable.ic_arrow)
      .addMenuItem(0, "复制", this::copySelectedText)
      .build();
    selectTextHelper.setSelectListener(new SelectTextHelper.OnSelectListener() {
      @Override
      public void onDismissCustomPop() {
        Base0Activity.logMessage("复制:onDismissCustomPop");
      }

      @Override
      public void onClickUrl(String s) {
        Base0Activity.logMessage("复制:onClickUrl");

      }

      @Override
      public void onSelectAllShowCustomPop() {
        Base0Activity.logMessage("复制:onSelectAllShowCustomPop");

      }

      @Override
      public void onScrolling() {
        Base0Activity.logMessage("复制:onScrolling");

      }

      @Override
      public void onTextSelected(CharSequence charSequence) {
        // Keeps the latest selection so the copy item knows what to copy.
        selectedText = charSequence.toString();
        Base0Activity.logMessage("复制:onTextSelected:" + selectedText);
      }

      @Override
      public void onReset() {
        Base0Activity.logMessage("复制:onReset");

      }

      @Override
      public void onDismiss() {
        Base0Activity.logMessage("复制:onDismiss");
        // Dismissing the popup also clears the selection.
        selectTextHelper.reset();
      }

      @Override
      public void onLongClick(View v) {
        Base0Activity.logMessage("复制:onLongClick");

      }

      @Override
      public void onClick(View v) {

      }
    });
  }

  private void copySelectedText() {

    copySelected(selectTextHelper, selectedText);
  }

  /**
   * Safe to call before initAdapter has assigned refreshLayout.
   */
  public void finishRefreshing() {
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
    }
  }

  private void notifyAdapter() {
    if (adapter != null) {
      adapter.refresh();
    }
  }

  private void addHistory(List<MyTypeBean> dataList) {
    Base0Activity.logMessage("准备添加数据：" + dataList.size());
    // Checked before adding, because a first load needs a full refresh and a scroll, while later
    // pages insert at the top without moving the view.
    boolean notEmpty = !chatList.isEmpty();
    chatList.addAll(0, dataList);
    if (adapter != null) {
      if (notEmpty) {
        adapter.notifyItemRangeInserted(0, dataList.size());
      } else {
        adapter.refresh();
        // The 100 ms delay lets the refreshed list lay out before jumping to the last row.
        new Handler(getMainLooper()).postDelayed(this::scrollToEnd, 100);
      }
    }
  }

  private void scrollToBottom() {
    if (recyclerView != null && !chatList.isEmpty()) {
      recyclerView.scrollToPosition(chatList.size() - 1);
    }
  }

  private void scrollToEnd() {
    recyclerView.scrollToPosition(chatList.size() - 1);
  }

  /**
   * Every reply event goes through the handler so list changes happen on the main thread; it is
   * dropped if the handler doesn't exist yet.
   */
  public void sendHandlerMessage(Object content, int inputCode) {
    if (handler != null) {
      Message message = new Message();
      message.what = MSG_AI_REPLY;
      message.obj = content;
      message.arg1 = inputCode;
      handler.sendMessage(message);
    }
  }

  private void updateSendState(boolean hasText) {
    // The icon uses the theme color only when there is text and no reply is running; clickability
    // follows the text alone.
    TextViewHelper.setTintColor(sendImage, hasText && !replying ? R.color.my_theme_color : R.color.gray_20);
    sendImage.setClickable(hasText);
  }
}
