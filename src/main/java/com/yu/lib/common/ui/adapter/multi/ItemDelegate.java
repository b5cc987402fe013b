/*
 * Base for one row type of MultiRecyclerAdapter: it supplies the row's view, from createView or
 * from the layout resource, binds an item of type T into the adapter's holder, and receives that
 * holder's create, attach, detach and recycle callbacks. The adapter assigns typeName and viewType
 * when the delegate is registered.
 */
package com.yu.lib.common.ui.adapter.multi;

import android.content.Context;
import android.view.View;

/**
 * 布局输入，有两种
 * 一是{@link ItemType} 这种注解的方式，
 * 是直接把布局文件注册化，优点是 “快”。
 * TODO 然后联系系统的回收池，这种预注册是否能起到效果
 *
 * @param <T>
 */

public  abstract class  ItemDelegate<T> {

    public String typeName;
    public int viewType;

    /**
     * The default null makes the adapter inflate getLayoutRes() instead; if that also returns 0,
     * the row wrapper stays empty.
     */
    public View createView(Context context, int viewType) {
        return null;
    }

    //1、提供同步这种小样式降低内部耦合 2、那样容易误导思维，其实内部结构也支持多样化
    public abstract int getLayoutRes();

    //创建时 有viewholder 完成后的后置工作
    public void onViewCreated(MultiRecyclerAdapter.ItemViewHolder holder) {

    }

    //holder 被回收时
    public void onViewRecycled(MultiRecyclerAdapter.ItemViewHolder holder) {

    }

    //holder 从窗口分离时
    public void onViewDetached(MultiRecyclerAdapter.ItemViewHolder holder) {

    }

    //holder 附加到窗口时
    public void onViewAttached(MultiRecyclerAdapter.ItemViewHolder holder) {

    }

    public abstract void onBindItem(MultiRecyclerAdapter.ItemViewHolder holder, int position, T t);

    /**
     * item 被绑定之后
     */
    public void onItemBound(MultiRecyclerAdapter.ItemViewHolder holder, int position, T t) {
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return this.typeName;
    }
}
