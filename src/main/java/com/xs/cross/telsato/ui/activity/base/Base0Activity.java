/*
 * Base activity whose creation pushes it onto ActivityStack and registers it with the default
 * EventBus; its destruction removes it and unregisters it. Message, progress, SSE and VIP dialogs
 * are built on first use and then reused from public fields. A floating wait-send button is added
 * the first time it is requested, and its count text is refreshed on each CheckNumBean event. SSE
 * events of type 2 open a dialog only in the activity at the top of the stack.
 */
package com.xs.cross.telsato.ui.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telsato.tools.Callbacks;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.SSEBean;
import com.xs.cross.telsato.bean.home.search.CheckNumBean;
import com.xs.cross.telsato.bean.main.UserRightsBean;
import com.xs.cross.telsato.bean.main.my.money.VipCostBean;
import com.xs.cross.telsato.bean.other.event.CloseActivityBus;
import com.xs.cross.telsato.bean.other.event.LiveDataBus;
import com.xs.cross.telsato.bean.other.event.PayOkBus;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.ui.activity.my.other.waitsend.WaitSendListActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppLogger;
import unnamed.MessageDialog;
import unnamed.ProgressDialog;
import unnamed.SseDialog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.VipDialog;
import unnamed.WaitSendUtils;
import androidx.annotation.NonNull;

public abstract class Base0Activity extends AppCompatActivity {
    public MessageDialog messageDialog;
    public ProgressDialog progressDialog;
    public SseDialog sseDialog;
    public VipDialog vipCostDialog;
    public View waitSendView;
    public RadiusTextView waitSendTextView;// 等待发送文本
    /**
     * Colour resource passed to VipDialog only when that dialog is first built, so changing it
     * afterwards does not affect an existing dialog.
     */
    public int themeColor = R.color.my_theme_color;


    /** 初始化事件总线 */
    public void initEventBus(){
        // The flag is set before registering so that onDestroy knows it must unregister.
        isRegisterEventBus=true;
        registerEventBus();
    }

    /** 关闭类名匹配的 activity */
    public void onCloseActivity(CloseActivityBus bus){
        // Matches on the fully qualified class name, so every live instance of the named class
        // finishes, and subclasses with other names ignore the event.
        if(getClass().getName().equals(bus.getClassName()))
            finish();
    }

    /** 注册事件 */
    public void registerEventBus(){
        // EventBus throws if the same subscriber registers twice; onCreate and
        // getWaitSendView(true) can both reach this, so the check keeps the second call harmless.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /** 获取支付成功后的回调 */
    public void observePayOk(Callbacks.RefreshCallback callback){
        LiveDataBus.get(this, PayOkBus.class, bus->callbackPayOk(callback,bus));
    }
    /**
     * The PayOkBus payload is ignored; the callback only signals that a payment succeeded.
     */
    public static void callbackPayOk(Callbacks.RefreshCallback callback,PayOkBus bus){
        callback.accept();
    }

    public boolean isRegisterEventBus;
    /** 获取悬浮的等待发送按钮，isRegisterEventBus：是否注册事件总线 */
    public View getWaitSendView(boolean isRegisterEventBus){
        // 初次加载
        if(waitSendView==null){
            // Only the first call builds the button; later calls return the cached view whatever
            // flag they pass.
            waitSendView = WaitSendUtils.addWaitSendButton(this);
            // Looked up in the activity hierarchy, so this must run after the button layout has
            // been added.
            waitSendTextView = findViewById(R.id.rtv_wait_send);
            WaitSendUtils.setTotalCountText(waitSendTextView);
            waitSendView.setOnClickListener(this::openWaitSendList);
            WaitSendUtils.submitWaitSendCheck(getContext(), null);
            // 注册事件总线
            if(isRegisterEventBus)initEventBus();
        }
        return waitSendView;
    }


    /** sse 打开一个对话框 */
    public void showSseDialog(SSEBean bean) {
        // The dialog is created once and then reused, so each new SSE event reshows the same
        // instance with new data.
        if(sseDialog==null)sseDialog = new SseDialog(getContext(),new LDialogBean());
        sseDialog.show(bean);
    }

    /** 显示消息对话框(正文,确定按钮文本) */
    public void showMessageDialog(String text, String buttonText) {
        if(messageDialog==null)messageDialog = new MessageDialog(this);
        messageDialog.show(text, buttonText);
    }

    /** 显示进度对话框 */
    public void showProgressDialog() {
        // On first call the dialog is only constructed; from the second call on it is reset and
        // then shown.
        if(progressDialog==null)progressDialog = new ProgressDialog(getContext(),new LDialogBean());
        else{
            progressDialog.reset();
            progressDialog.show();
        }
    }

    /** 处理用户权限（只包含最低VIP） */
    public void handleUserRights(UserRightsBean bean) {
        // A null bean shows a retry toast instead of a dialog.
        if(bean!=null){
            VipCostBean costBean=bean.getMinSupportVip();
            showVipDialog(costBean);
        } else {
            ToastUtils.showResId(R.string.err_data_retry);
        }
    }

    /** 显示VIP对话框 */
    public void showVipDialog(VipCostBean vipCostBean) {
        if(vipCostDialog==null){
            vipCostDialog = new VipDialog(getContext(),themeColor);
        }
        vipCostDialog.show(vipCostBean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug("lgiAct", "(" + getClass().getSimpleName() + ".java:1)");
        // activity 堆栈
        ActivityStack.getInstance().push(this);
        // 初始化事件总线
        initEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckNumBean bean) {
        // 显示等待发送的数量
        WaitSendUtils.setTotalCountText(waitSendTextView);
    }

    /** 记录消息 */
    public static void logMessage(String msg) {
        // Null messages are dropped instead of being passed to the logger.
        if(msg!=null)AppLogger.debug(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 关闭对话框
        if(messageDialog!=null) {
            // Any permission result, whatever the request code, closes the message dialog if it
            // has been created.
            messageDialog.dismissDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SSEBean bean) {
        // 事件类型为 2 且当前为栈顶 activity 时展示弹窗
        if(bean.getEventType()==2&&ActivityStack.getInstance().currentActivity()==this) {
            showSseDialog(bean);
        }
    }

    /** 打开等待发送列表 */
    private void openWaitSendList(View view) {
        ActivityNavigator.startActivitySimple(getContext(), WaitSendListActivity.class);
    }

    /**
     * Returns the activity itself, so dialogs and navigation get an activity context.
     */
    public Context getContext() {return this;}

    public RadiusTextView getWaitSendTextView() {return waitSendTextView;}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is always true after onCreate because onCreate calls initEventBus, unless a
        // subclass overrides that path.
        ActivityStack.getInstance().remove(this);
        // 注销事件总线
        if(isRegisterEventBus)unregisterEventBus();
    }

    /** 注销注册事件 */
    public void unregisterEventBus(){
        EventBus.getDefault().unregister(this);
    }
}
