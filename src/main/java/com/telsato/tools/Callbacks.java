/*
 * Collects single-method callback interfaces for passing back results, indices, flags, views and
 * dialog events; the abstract outer class only serves as a namespace for them. ApiRequests, for
 * example, uses HttpCallback for finished requests, StringCallback for cached text,
 * BooleanCallback for success flags and ObjectCallback for sender results.
 */
package com.telsato.tools;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import com.xs.cross.telsato.bean.main.UserRightsBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

import unnamed.EditorItem;

/**
 * 自定义回调接口
 */
public abstract class Callbacks {

    /** 操作 */
    public interface ActionCallback {
        /**
         * ActionCallback, RefreshCallback and DoneCallback have the same no-argument shape, so one
         * lambda fits any of them. Being separate types, a variable of one cannot be assigned to
         * another.
         */
        void accept();
    }

    /** 带索引操作 */
    public interface IndexCallback {
        /**
         * IndexCallback, CountCallback and IntCallback likewise each take a single int and differ
         * only in name.
         */
        void accept(int index);
    }

    /** 数量操作 */
    public interface CountCallback {
        void accept(int count);
    }

    /** 整型操作 */
    public interface IntCallback {
        void accept(int value);
    }

    /** 开关操作 */
    public interface ToggleCallback {
        void accept(boolean enabled);
    }

    /** 带类型切换 */
    public interface TypeFlagCallback {
        void accept(boolean enabled, MyTypeBean type);
    }

    /** 获取布尔标志 */
    public interface FlagCallback {
        void accept(boolean flag);
    }

    /** 传递字符串 */
    public interface StringCallback {
        void accept(String value);
    }

    /** 字符串列表 */
    public interface StringListCallback {
        void accept(List<String> values);
    }

    /** 无参回调 */
    public interface RefreshCallback {
        void accept();
    }

    /** 完成 */
    public interface DoneCallback {
        void accept();
    }

    /** 直接传递任意对象 */
    public interface ObjectCallback {
        /**
         * ApiRequests passes either a SenderBus or null through this interface, so receivers must
         * cast the value and handle null.
         */
        void accept(Object value);
    }

    /** 传递单个布尔值 */
    public interface BooleanCallback {
        void accept(boolean value);
    }

    /** 布尔值搭配索引 */
    public interface BoolIntCallback {
        void accept(boolean value, int index);
    }

    /** 长整型 */
    public interface LongCallback {
        void accept(long value);
    }

    /** 类型结果回调 */
    public interface TypeResultCallback {
        void accept(boolean result, MyTypeBean type);
    }

    /** 索引类型回调 */
    public interface IndexTypeCallback {
        void accept(int index, MyTypeBean type);
    }

    /** 类型列表 */
    public interface TypeListCallback {
        void accept(List<MyTypeBean> list);
    }

    /** 类型回调 */
    public interface TypeCallback {
        void accept(MyTypeBean type);
    }


    /** 键盘事件回调 */
    public interface KeyEventCallback {
        /**
         * The only interface here that returns a value: a boolean for the caller to act on after
         * the key event.
         */
        boolean accept(int keyCode, KeyEvent event);
    }

    /** 弹窗数据回调 */
    public interface DialogBeanCallback {
        void accept(LDialogBean dialogBean);
    }

    /** 双视图回调 */
    public interface ViewPairCallback {
        void accept(View first, View second);
    }

    /** 整型搭配索引 */
    public interface IntPairCallback {
        void accept(int value, int index);
    }

    /** 对象搭配索引 */
    public interface ObjectIndexCallback {
        void accept(Object value, int index);
    }

    /** 位图回调 */
    public interface BitmapCallback {
        void accept(Bitmap bitmap);
    }

    /** 关闭回调 */
    public interface DismissCallback {
        /**
         * Unlike the others, this method is named onDismiss rather than accept, and it receives
         * the dialog being dismissed.
         */
        void onDismiss(DialogInterface dialog);
    }

    /** 索引项回调 */
    public interface IndexItemCallback {
        void accept(int index, EditorItem bean);
    }

    /** 页面结果回调 */
    public interface ActivityResultCallback {
        void accept(int requestCode, int resultCode, Intent data);
    }

    /** 权益回调 */
    public interface UserRightsCallback {
        void accept(UserRightsBean rightsBean);
    }

    /** 带标志的权益回调 */
    public interface UserRightsFlagCallback {
        void accept(UserRightsBean rightsBean, boolean flag);
    }

    /** Http 请求结果回调 */
    public interface HttpCallback {
        /**
         * loadSenderStatus implements this as an anonymous class passed to setOnFinish, and
         * receives the result whether or not isDataOk is true.
         */
        void accept(HttpReturnBean result);
    }

    /** 进度回调 */
    public interface ProgressCallback {
        void accept(int index, float progress, String text);
    }

}
