/*
 * Maps each row to the name its delegate was registered under.
 */
package com.yu.lib.common.ui.adapter.multi;

/**
 * 按位置和数据给出该行的布局类型名，即注册 {@link ItemDelegate} 时所用的名字。
 */
public interface TypeResolver<T> {
    String resolve(int position, T item);
}
