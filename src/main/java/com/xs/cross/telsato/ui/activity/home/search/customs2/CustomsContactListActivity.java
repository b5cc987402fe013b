/*
 * Lists the contacts passed in as MyTypeBean rows. Phone and mail lists can be multi-selected and
 * sent. contactType picks the title and mode flags: 2 mail, 3 url, 4 social, and anything else is
 * phone-style. Tapping a send entry calls setSelectMode, which shows the bottom select bar and the
 * row checkboxes. Each adapter refresh in select mode rebuilds selectedBeans and selectedCount
 * from the row flags. OK turns selectedBeans into a JSON list of PutSendBean and passes it to
 * openMailOrSms. myTypeBeans is both the adapter's data and the source of the selection.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.social.OnlineSocialBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolder2;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.ToastUtils;
import unnamed.TextViewHelper;

public class CustomsContactListActivity extends BaseActivity implements View.OnClickListener{
    public List<MyTypeBean> myTypeBeans = new ArrayList<>();
    /**
     * titleRes starts as the phone title, and initView replaces it for mail, url and social lists.
     */
    public int titleRes = R.string.title_n_phone,themeColor = R.color.my_theme_color_map;
    public BaseRecyclerAdapter<MyTypeBean> adapter;
    public RecyclerView recyclerView;
    /**
     * contactType stays 0 when no LastActivityBean arrives. Such a list is phone-style but cannot
     * be selected.
     */
    public int contactType, noSelectIcon = R.mipmap.ic_select_no, unselectedIcon = R.mipmap.ic_select0, selectedIcon = R.mipmap.ic_select1_orange;
    /**
     * isWhatsApp starts false. The WhatsApp and SMS buttons flip it before entering select mode,
     * and sendContacts passes it on.
     */
    public boolean selectable, selectMode, isMail, isUrl,isSocial,isSms = true,isWhatsApp = false;
    public View bottomToolsLayout, bottomSelectLayout, sendMailLayout, sendSmsLayout, sendWaLayout;
    public ImageView selectAllImage;
    public RadiusTextView okButton, cancelButton;
    public TextView selectCountText;
    /**
     * Only refresh recomputes selectedCount, and only while selectMode is on. Select-all compares
     * against it.
     */
    public long selectedCount;
    public List<MyTypeBean> selectedBeans = new ArrayList<>();
    public List<PutSendBean> putSendBeans = new ArrayList<>();

    @Override
    public void loadData() {
        // The title is formatted with the row count. For example, 12 rows format titleRes with 12.
        setTitleText(getFormattedString(titleRes,myTypeBeans.size()));
        refreshList();
    }

    /**
     * For each selected row holding an OnlineSocialBean, this takes the email on a mail list and
     * the tel otherwise. Empty values are skipped, and rows holding other objects are skipped too.
     * Example: three selected phone rows, one with an empty tel, give a JSON array of two entries.
     * putSendBeans is cleared first, so repeated OK taps do not pile up entries.
     */
    public String buildSendJson(List<MyTypeBean> selectedContents){
        Gson gson = new Gson();
        putSendBeans.clear();
        for (MyTypeBean myTypeBean : selectedContents){
            if(myTypeBean.getObject() instanceof OnlineSocialBean){
                OnlineSocialBean onlineSocialBean = (OnlineSocialBean) myTypeBean.getObject();
                String contactInfo;
                if(isMail)
                    contactInfo = onlineSocialBean.email;
                else
                    contactInfo = onlineSocialBean.tel;
                if(!TextUtils.isEmpty(contactInfo)) {
                    PutSendBean putSendBean = new PutSendBean();
                    putSendBean.setSource(7);
                    putSendBean.setPlatformName(onlineSocialBean.getTitle());
                    // The second argument is true for phone lists and false for mail lists.
                    putSendBean.setText(contactInfo, !isMail);
                    putSendBeans.add(putSendBean);
                }
            }
        }
        String s = gson.toJson(putSendBeans);
        logMessage(s);
        return s;
    }

    public void sendContacts(String s){
        LastActivityBean acb = new LastActivityBean().setJsonText(s);
        // The JSON travels inside a LastActivityBean. !isMail chooses the phone path, and
        // isWhatsApp picks WhatsApp over SMS on that path.
        ActivityNavigator.openMailOrSms(getBaseActivity(), acb,!isMail,isWhatsApp);
    }

    public final void refreshList(){
        // adapter is null until initView builds it, so an earlier call does nothing.
        if (adapter != null)
            adapter.refresh();
    }

    /**
     * A null title ignores the whole call. Cancel passes an empty string, so it gets through.
     * Leaving select mode keeps the row selections. The refresh then skips recounting, so
     * selectedBeans keeps its last contents.
     */
    public void setSelectMode(boolean enabled, String title) {
        if(title != null) {
            selectMode = enabled;
            if (selectMode)
                okButton.setText(title);
            TextViewHelper.setVisibleOrGone(bottomSelectLayout, selectMode);
            refreshList();
        }
    }

    @Override
    public void initView() {
        // rightsType 36 is copied into every link dialog the rows open.
        setTitleText("");rightsType = 36;
        LastActivityBean lastActivityBean = this.lastActivityBean;
        if(lastActivityBean !=null){
            // The incoming rows are copied into this activity's own list, which the adapter then
            // displays.
            myTypeBeans.addAll(lastActivityBean.getMyTypeBeans());
            contactType = lastActivityBean.getType();
            // Only phone (1) and mail (2) lists can be selected and sent to
            selectable = contactType == 1 || contactType == 2;
            if(contactType == 2){
                titleRes = R.string.title_n_mail;
            } else if(contactType == 3){
                titleRes = R.string.title_n_url;
            } else if(contactType == 4){
                titleRes = R.string.title_n_social;
            }
        }
        // These flags are set outside the null check. With no LastActivityBean all three are
        // false, and the screen behaves as a phone list.
        isMail = contactType == 2;
        isUrl = contactType == 3;
        isSocial = contactType == 4;
        // The bottom bar is made visible only for selectable types. For the rest it keeps its
        // layout default.
        if (selectable) {
            findViewById(R.id.ll_bottom_all).setVisibility(View.VISIBLE);
        }
        selectAllImage = findViewById(R.id.img_select_all);
        selectCountText   = findViewById(R.id.tv_select_num);
        sendMailLayout = findViewById(R.id.ll_send_mail);
        sendSmsLayout = findViewById(R.id.ll_send_sms);
        sendWaLayout = findViewById(R.id.ll_send_wa);
        bottomToolsLayout = findViewById(R.id.ll_bottom_tools);
        bottomSelectLayout = findViewById(R.id.ll_bottom_select);
        cancelButton = findViewById(R.id.tv_button_cancel);
        okButton = findViewById(R.id.tv_button_ok);
        selectAllImage = findViewById(R.id.img_select_all);
        // A mail list shows only the mail entry. Every other type, url and social included, shows
        // the SMS and WhatsApp entries.
        sendMailLayout.setVisibility(isMail ? View.VISIBLE : View.GONE);
        sendSmsLayout.setVisibility(!isMail ? View.VISIBLE : View.GONE);
        sendWaLayout.setVisibility(isMail ? View.GONE : View.VISIBLE);
        adapter = new BaseRecyclerAdapter<MyTypeBean>(getBaseActivity(), myTypeBeans, R.layout.item_customs_contact) {

            // Flips the row's flag, then refreshes so the row icon and the counter update
            // together.
            private void toggleSelect(MyTypeBean myTypeBean, View view){
                myTypeBean.setSelect(!myTypeBean.isSelect());
                refresh();
            }

            private void openSocialLink(OnlineSocialBean onlineBean, View view){
                DialogHelper.openRightsUrl(getContext(),new LDialogBean().setUrl(onlineBean.getSocialText()).setcId(themeColor).setRightsType(CustomsContactListActivity.this.rightsType));
            }

            private void openDomainLink(String url, View view){
                DialogHelper.openRightsUrl(getContext(), new LDialogBean().setUrl(url).setcId(themeColor).setRightsType(CustomsContactListActivity.this.rightsType));
            }

            private void openUrlLink(String url, View view){
                DialogHelper.openRightsUrl(getContext(), new LDialogBean().setUrl(url).setcId(themeColor).setRightsType(CustomsContactListActivity.this.rightsType));
            }

            // Every row object is cast to OnlineSocialBean, so each row must carry one or binding
            // throws. The checkbox area is bound only on selectable lists and is shown only in
            // select mode.
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean bean, int position) {
                bindPosition(holder, position);
                if (selectable) {
                    ImageView selectImage = (ImageView) holder.getView(R.id.img_select);
                    View view = holder.getView(R.id.view_select2);
                    selectImage.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                    view.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                    ImageLoader.load(getContext(), bean.isSelect() ? selectedIcon : unselectedIcon, selectImage);
                    selectImage.setOnClickListener(v -> toggleSelect(bean, v));
                }
                OnlineSocialBean onlineSocialBean = (OnlineSocialBean) bean.getObject();
                String url = onlineSocialBean.getDomain();
                ImageView uImg = (ImageView) holder.getView(R.id.img_type);
                TextView uText = (TextView) holder.getView(R.id.tv_text);
                TextView webTitle = (TextView) holder.getView(R.id.tv_web_title);
                TextView urlText = (TextView) holder.getView(R.id.tv_url);
                View urlLayout = holder.getView(R.id.ll_url);
                uImg.setVisibility(isSocial ? View.VISIBLE : View.GONE);
                ImageLoader.load(getContext(), onlineSocialBean.getTypeImgId(), uImg);
                // getText(contactType) chooses which field of the bean the row shows for this list
                // type.
                holder.setText(uText, onlineSocialBean.getText(contactType));
                holder.setText(webTitle, onlineSocialBean.getTitle());
                holder.setText(urlText, url);
                urlLayout.setVisibility(isUrl ? View.GONE : View.VISIBLE);
                if(isSocial){
                    uText.setOnClickListener(v-> openSocialLink(onlineSocialBean, v));
                }
                // On url lists the url row is hidden and tapping the main text opens the domain.
                // On other lists the url row is visible and tapping it opens the same domain.
                if(isUrl){
                    urlLayout.setVisibility(View.GONE);
                    uText.setOnClickListener(v-> openDomainLink(url, v));
                }else{
                    urlLayout.setVisibility(View.VISIBLE);
                    urlLayout.setOnClickListener(v-> openUrlLink(url, v));
                }
                ImageLoader.load(getContext(), onlineSocialBean.getDomain_icon(), (ImageView) holder.getView(R.id.img_source));
            }

            // After the base refresh, select mode rebuilds selectedBeans from the row flags.
            // Example: 2 of 5 selected shows "2/5" with the unselected icon, and 5 of 5 shows the
            // selected icon. An empty list shows "0/0" and stays unselected because of the > 0
            // check.
            @Override
            public void refresh() {
                super.refresh();
                if (selectMode) {
                    selectedCount = 0;
                    selectedBeans.clear();
                    for (MyTypeBean mx : myTypeBeans){
                        if (mx.isSelect()) {
                            selectedBeans.add(mx);
                            selectedCount++;
                        }
                    }
                    String text = selectedCount + "/" + myTypeBeans.size();
                    selectCountText.setText(text);
                    ImageLoader.load(getContext(), selectedCount == myTypeBeans.size() && selectedCount > 0 ? selectedIcon : unselectedIcon, selectAllImage);
                }
            }
        };
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setAdapter(adapter);
        // One onClick handles every bottom-bar control, dispatching on the view id.
        sendMailLayout.setOnClickListener(this);
        sendSmsLayout.setOnClickListener(this);
        sendWaLayout.setOnClickListener(this);
        bottomToolsLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        bottomSelectLayout.setOnClickListener(this);
        selectAllImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_send_wa) {
            // Choosing WhatsApp sets the flags read later by sendContacts. Choosing mail leaves
            // them as they were.
            isSms = false;
            isWhatsApp = true;
            setSelectMode(true, getStringRes(R.string.send_type_wa));

        }else if (id == R.id.ll_send_mail) {
            setSelectMode(true, getStringRes(R.string.send_mail));

        }else if (id == R.id.ll_send_sms) {
            isSms = true;
            isWhatsApp = false;
            setSelectMode(true, getStringRes(R.string.send_sms));

        } else if (id == R.id.img_select_all) {
            // Select-all works as a toggle. When every row is already selected it clears them all,
            // otherwise it selects them all. It compares against selectedCount from the last
            // refresh, and an empty list does nothing.
            if(myTypeBeans.size() > 0) {
                if (selectedCount == myTypeBeans.size()) {
                    for (int i = 0; i < myTypeBeans.size(); i++) {
                        myTypeBeans.get(i).setSelect(false);
                    }
                } else {
                    for (int i = 0; i < myTypeBeans.size(); i++) {
                        myTypeBeans.get(i).setSelect(true);
                    }
                }
                refreshList();
            }

        } else if (id == R.id.tv_button_cancel) {
            // Cancel only leaves select mode. The flags on the rows stay set.
            setSelectMode(false,"");
        } else if (id == R.id.tv_button_ok) {
            // selectedBeans reflects the last refresh. With nothing selected, a toast asks the
            // user to choose and nothing is sent.
            if(selectedBeans.size() == 0){
                ToastUtils.showResId(R.string.please_choose);
                return;
            }
            sendContacts(buildSendJson(selectedBeans));
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_contact_list;
    }
}
