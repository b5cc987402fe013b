/*
 * Retained at runtime and allowed only on types, so the name can be read from a delegate class
 * through reflection.
 */
package com.yu.lib.common.ui.adapter.multi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 {@link ItemDelegate} 子类上的布局类型名，registerItemType 在运行时读取它。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ItemType {
    String value();
}
