/*
 * Picks one fragment from the activity's title text, then shows it with a bundle of arguments.
 * initView reads the intent extras into args and tries initSpecialFragment first. If that sets
 * nothing, it walks a chain of title comparisons, each calling a helper that sets currentFragment
 * and sometimes a right-hand title bar icon or text. A final literal title check can replace the
 * choice, then the fragment is shown or a toast reports the unhandled title. Most helpers create a
 * fragment only while currentFragment is null, so the first one to set it wins.
 */
package com.xs.cross.telsato.ui.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ArticleTypeBean;
import com.xs.cross.telsato.bean.home.email.MailSendListBean;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyBean;
import com.xs.cross.telsato.ui.activity.my.other.Invoice.InvoiceHistoryActivity;

import unnamed.ArticleListFragment;
import unnamed.BillRecordFragment;
import unnamed.InvoiceSelectFragment;
import unnamed.MailTemplateListFragment;
import unnamed.MailSendRecordDetailsFragment;
import unnamed.MemberSelectFragment;
import unnamed.MsgAllFragment;
import unnamed.MessageTabsFragment;
import unnamed.ToastUtils;
import unnamed.TradeDetailsActivity;

public class OneFragmentActivity extends BaseAddFragmentActivity {
    /**
     * Holds the intent extras that showFragment receives; the customs and favorite helpers replace
     * it with a fresh Bundle.
     */
    public Bundle args;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        args = getIntent().getExtras();
        // When a special title already set a fragment, the whole comparison chain is skipped.
        if(!initSpecialFragment()) {
            if (getStringRes(R.string.billing_details).equals(titleText)) {
                initBillingFragment();
            } else if (getStringRes(R.string.title_add_invoice).equals(titleText)) {
                currentFragment = new InvoiceSelectFragment();
                setRightIcon(R.mipmap.ic_invoice_history, this::onInvoiceHistoryClick);
            } else if (getStringRes(R.string.tab_customs_import_details).equals(titleText)) {
                initCustomsDetailFragment(1);
            }else if (getStringRes(R.string.tab_customs_exit_details).equals(titleText)) {
                initCustomsDetailFragment(2);
            }else if (getStringRes(R.string.my_favorite_article).equals(titleText)) {
                setTitleRes(R.string.my_favorite);
                initFavoriteFragment();
            }else if (getStringRes(R.string.select_members).equals(titleText)) {
                initMemberSelectFragment();
            }else if (getStringRes(R.string.message).equals(titleText)) {
                initMessageFragment();
            }
        }
        // This check runs after the chain and overrides any fragment chosen above when the title
        // matches this literal.
        if("消息列表".equals(titleText)){
            currentFragment = new MessageTabsFragment();
        }
        if(currentFragment != null){
            showFragment(currentFragment, args);
        }else{
            // Reached only when no branch set a fragment; the toast shows the unmatched title.
            ToastUtils.showShort("未处理的title:" + titleText);
        }
    }

    /**
     * Returns the fragment already set, unchanged, if one exists.
     */
    public final Fragment initMessageFragment() {
        if(currentFragment == null){
            currentFragment = new MsgAllFragment();
        }
        return currentFragment;
    }

    @Deprecated
    public final Fragment getFragment() {
        return currentFragment;
    }

    public final boolean initSpecialFragment() {
        if(getStringRes(R.string.mail_template).equals(titleText)){
            setTitleRes(R.string.my_template);
            currentFragment = new MailTemplateListFragment();
            // The flag goes into args, which showFragment later receives with this fragment.
            args.putBoolean("keyBoolean", true);
        }else if(!getStringRes(R.string.mail_send_record).equals(titleText)
                && getStringRes(R.string.mail_send_record_details).equals(titleText)){
            initMailSendDetailFragment();
        }
        // Also true when currentFragment was set before this call.
        return currentFragment != null;
    }

    public final Fragment initBillingFragment() {
        if (currentFragment == null) {
            currentFragment = new BillRecordFragment();
            // The click handler casts currentFragment, so it relies on the fragment still being a
            // BillRecordFragment.
            setRightIcon(R.mipmap.ic_mail_centre_date_black, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BillRecordFragment) currentFragment).showDatePicker();
                }
            });
        }
        return currentFragment;
    }

    /**
     * ing is stored under "keyIng"; initView passes 1 for the import title and 2 for the exit
     * title.
     */
    public final Fragment initCustomsDetailFragment(int ing) {
        if (currentFragment == null) {
            currentFragment = new TradeDetailsActivity();
            // The intent extras are dropped here even when the bean extra is not a
            // CustomsCompanyBean, in which case the fragment's own arguments are never set.
            args = new Bundle();
            if(getBeanExtra() instanceof CustomsCompanyBean) {
                CustomsCompanyBean extra = (CustomsCompanyBean) getBeanExtra();
                args.putString("keyId", extra.getId());
                args.putInt("keyIng", ing);
                currentFragment.setArguments(args);
            }
        }
        return currentFragment;
    }

    public final Fragment initFavoriteFragment() {
        if(currentFragment == null){
            currentFragment = new ArticleListFragment();
            args = new Bundle();
            ArticleTypeBean extra = new ArticleTypeBean();
            // The fragment gets an ArticleTypeBean with id "-1" under "keyBean" rather than a type
            // taken from the intent.
            extra.setId("-1");
            args.putSerializable("keyBean", extra);
            currentFragment.setArguments(args);
        }
        return currentFragment;
    }

    public final Fragment initMailSendDetailFragment() {
        if(currentFragment == null){
            currentFragment = new MailSendRecordDetailsFragment();
        }
        // The title refresh runs even if the fragment already existed; an empty name keeps the
        // current title.
        if(getBeanExtra() instanceof MailSendListBean) {
            MailSendListBean extra = (MailSendListBean) getBeanExtra();
            if (!TextUtils.isEmpty(extra.getName())) {
                setTitleAndRefresh(extra.getName());
            }
        }
        return currentFragment;
    }

    public final Fragment initMemberSelectFragment(){
        if(currentFragment == null){
            currentFragment = new MemberSelectFragment();
            // The confirm text in the title bar calls returnSelectedId on the member selection
            // fragment.
            setRightText(getStringRes(R.string.but_confirm), R.color.my_theme_color, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MemberSelectFragment)currentFragment).returnSelectedId();
                }
            });
        }
        return currentFragment;
    }

    @Override
    public void loadData() {

    }

    /**
     * Wired as the right icon only in the add-invoice branch.
     */
    private void onInvoiceHistoryClick(View v) {
        startActivityClass(InvoiceHistoryActivity.class);
    }
}
