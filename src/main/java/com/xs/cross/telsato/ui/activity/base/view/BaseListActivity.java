/*
 * Declares an empty generic abstract activity base that adds nothing to BaseActivity.
 */
package com.xs.cross.telsato.ui.activity.base.view;

import com.xs.cross.telsato.ui.activity.base.BaseActivity;

public abstract class BaseListActivity<T> extends BaseActivity {
}
