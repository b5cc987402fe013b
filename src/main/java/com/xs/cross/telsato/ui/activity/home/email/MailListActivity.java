/*
 * Hosts a single mail list fragment built from the intent's extras. A title-bar action clears the
 * unread state through that fragment after a confirmation dialog, and the list is refreshed
 * whenever the activity restarts.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.LazyItemFragment;

public class MailListActivity extends BaseAddFragmentActivity {
    public LazyItemFragment listFragment;

    @Override
    public void initView() {
        super.initView();

        listFragment = new LazyItemFragment();
        showFragment(listFragment,getIntent().getExtras());

        TextView right = getRightTextView();
        right.setText(R.string.clear_unread);
        right.setTextColor(CommonUtils.getColor2(R.color.color_FF666666));
        right.setOnClickListener(this::onClearUnreadClick);

        listFragment.autoRefresh = false;
    }

    private void onClearUnreadClick(View view) {
        String[] s = new String[] {BaseActivity.getStringRes(R.string.Prompt_info), BaseActivity.getStringRes(R.string.is_affirm_clear_unread)};
        DialogHelper.createSimpleHintDialog(getContext(), s, call -> onConfirmClearUnread(call));
    }

    private void onConfirmClearUnread(String call) {
        // Only the confirm button's text triggers clearing; any other dialog result is ignored.
        if (BaseActivity.getStringRes(R.string.but_confirm).equals(call)) {
            listFragment.clearUnread();
        }
    }

    @Override
    public void onPendingRestart() {
        // The null check covers a restart that comes before initView has created the fragment.
        if (listFragment != null) {
            listFragment.refresh();
        }
    }
}
