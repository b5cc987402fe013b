/*
 * Lists contacts handed in through lastActivityBean and, for types 1 and 2, lets the user pick
 * several and send to them. contactType sets the mode: 2 is mail, 3 is URL, 4 is social, and 1
 * keeps the phone title. The mode decides the title, which send buttons appear and what a row tap
 * does. A send button turns on select mode, the adapter's refresh recounts checked rows into
 * selectedItems, and OK serializes them to a JSON list of PutSendBean for the mail or SMS screen.
 * Tapping a single row opens either a contact action dialog or a URL dialog.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.social.OnlineSocialBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.ContactActionDialog;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

public class CustomsContactListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows shown by the adapter. convert casts each row's object to OnlineSocialBean without a
     * check, so every entry must carry one.
     */
    public List<MyTypeBean> contacts = new ArrayList<>();
    /**
     * Rebuilt only by the adapter's refresh while selectMode is on; OK reads this list, not the
     * rows' flags.
     */
    public List<MyTypeBean> selectedItems = new ArrayList<>();

    // 提前创建 PutSendBean 对象集合
    public List<PutSendBean> sendBeans = new ArrayList<>();

    public BaseRecyclerAdapter<MyTypeBean> adapter;

    public TextView selectNumText;
    public RecyclerView recyclerView;

    /**
     * All three flags are derived once in initView from contactType.
     */
    public boolean isMailMode;
    public boolean isSocialMode;
    public boolean isUrlMode;

    public int contactType;
    public View sendMailView;
    public View sendSmsView;
    public View sendWaView;

    /**
     * Format string for the title; loadData fills it with the total contact count.
     */
    public int titleRes = R.string.title_n_phone;
    /**
     * Set by the SMS and WhatsApp buttons. openSendPage passes isWhatsApp on, but derives its SMS
     * flag from isMailMode instead.
     */
    public boolean isSms = true;
    public boolean isWhatsApp = false;

    public ImageView selectAllImage;
    public View bottomToolsView;
    public View bottomSelectView;
    public RadiusTextView cancelButton;
    public RadiusTextView okButton4;
    /**
     * Counted in refresh while selecting. Select-all compares it to contacts.size() to decide
     * whether to clear every row or check every row.
     */
    public long selectedCount;
    /**
     * True only for types 1 and 2; it gates the bottom area and the per-row select icon.
     */
    public boolean showBottomBar;
    public boolean selectMode;
    public int themeColor2 = R.color.my_theme_color_map;
    public int selectIconNo = R.mipmap.ic_select_no;
    public int selectIcon = R.mipmap.ic_select0;
    public int selectIconChecked = R.mipmap.ic_select1_orange;

    /**
     * Builds one send target with source 7 and the row's title. The SMS flag is true only for
     * contactType 1, so a mail row (type 2) gets false.
     */
    public static PutSendBean toPutSendBean(OnlineSocialBean onlineSocialBean, int contactType) {
        PutSendBean senderBean = new PutSendBean();
        senderBean.setSource(7);
        senderBean.setPlatformName(onlineSocialBean.getTitle());

        boolean isSms = contactType == 1;
        senderBean.setText(onlineSocialBean.getContact_data(), isSms);

        return senderBean;
    }

    /**
     * Skips rows whose object is not an OnlineSocialBean, and rows whose email (mail mode) or tel
     * (other modes) is empty. For example, three selected rows with one missing tel produce a
     * two-element JSON array. The text flag is !isMailMode, the same rule openSendPage uses.
     */
    public String serializeSendList(List<MyTypeBean> list) {
        Gson gson = new Gson();
        sendBeans.clear();
        for (MyTypeBean myTypeBean : list) {
            if (myTypeBean.getObject() instanceof OnlineSocialBean) {
                OnlineSocialBean onlineSocialBean = (OnlineSocialBean) myTypeBean.getObject();

                String text = isMailMode ? onlineSocialBean.email : onlineSocialBean.tel;
                if (TextUtils.isEmpty(text)) continue;

                PutSendBean senderBean = new PutSendBean();
                senderBean.setSource(7);
                senderBean.setPlatformName(onlineSocialBean.getTitle());
                senderBean.setText(text, !isMailMode);
                sendBeans.add(senderBean);
            }
        }
        String jsonString = gson.toJson(sendBeans);
        Base0Activity.logMessage(jsonString);

        return jsonString;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_contact_list;
    }

    @Override
    public void loadData() {
        // The title counts all rows, not the selected ones; with 12 contacts the format receives
        // 12.
        setTitleAndRefresh(getFormattedString(titleRes, contacts.size()));
        refreshAdapter();
    }

    @Override
    public void initView() {
        setTitleAndRefresh("");
        getWaitSendView(true);
        // retryCount is later passed as the rights type of every URL dialog opened from a row.
        retryCount = 36;

        // With no bean, the list stays empty and contactType stays 0. That gives no bottom bar, no
        // mode flags and the default phone title.
        if (lastActivityBean != null) {
            contacts.addAll(lastActivityBean.getMyTypeBeans());
            contactType = lastActivityBean.getType();
            showBottomBar = contactType == 1 || contactType == 2;

            if (contactType == 2) {
                titleRes = R.string.title_n_mail;
            } else if (contactType == 3) {
                titleRes = R.string.title_n_url;
            } else if (contactType == 4) {
                titleRes = R.string.title_n_social;
            }
        }

        isMailMode = contactType == 2;
        isUrlMode = contactType == 3;
        isSocialMode = contactType == 4;

        // The bottom area is only ever made visible here, so types 3 and 4 keep the layout's own
        // visibility.
        if (showBottomBar) {
            findViewById(R.id.ll_bottom_all).setVisibility(View.VISIBLE);
        }

        selectAllImage = findViewById(R.id.img_select_all);
        selectNumText = findViewById(R.id.tv_select_num);
        sendMailView = findViewById(R.id.ll_send_mail);
        sendSmsView = findViewById(R.id.ll_send_sms);
        sendWaView = findViewById(R.id.ll_send_wa);

        bottomToolsView = findViewById(R.id.ll_bottom_tools);
        bottomSelectView = findViewById(R.id.ll_bottom_select);
        cancelButton = findViewById(R.id.tv_button_cancel);
        okButton4 = findViewById(R.id.tv_button_ok);
        selectAllImage = findViewById(R.id.img_select_all);

        // Mail mode shows only the mail button; every other mode shows the SMS and WhatsApp
        // buttons.
        sendMailView.setVisibility(isMailMode ? View.VISIBLE : View.GONE);
        sendSmsView.setVisibility(!isMailMode ? View.VISIBLE : View.GONE);
        sendWaView.setVisibility(isMailMode ? View.GONE : View.VISIBLE);
        adapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), contacts, R.layout.item_customs_contact) {
            @Override
            public void refresh() {
                super.refresh();
                // Recounts on every refresh while selecting. The select-all icon shows checked
                // only when all rows are selected and there is at least one row.
                if (selectMode) {
                    selectedCount = 0;
                    selectedItems.clear();
                    for (MyTypeBean contact : contacts) {
                        if (contact.isSelect()) {
                            selectedItems.add(contact);
                            selectedCount++;
                        }
                    }

                    // For example, 2 checked rows out of 5 display as "2/5".
                    String countText = selectedCount + "/" + contacts.size();

                    selectNumText.setText(countText);

                    ImageLoader.load(getContext(), selectedCount == contacts.size() && selectedCount > 0 ? selectIconChecked : selectIcon, selectAllImage);
                }
            }

            @Override
            public void convert(ViewHolder2 holder, MyTypeBean t, int position) {
                bindPosition(holder, position);

                // Select controls are bound only for types 1 and 2 and are visible only in select
                // mode. Tapping one flips that row's flag and refreshes, which recounts the
                // selection.
                if (showBottomBar) {
                    ImageView selectImageView = (ImageView) holder.getView(R.id.img_select);
                    View selectView = holder.getView(R.id.view_select2);

                    selectImageView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                    selectView.setVisibility(selectMode ? View.VISIBLE : View.GONE);

                    Context ctx = getContext();
                    ImageLoader.load(ctx, t.isSelect() ? selectIconChecked : selectIcon, selectImageView);

                    selectImageView.setOnClickListener(v -> onSelectClick(t, v));
                }

                OnlineSocialBean onlineSocialBean = (OnlineSocialBean) t.getObject();
                String domain = onlineSocialBean.getDomain();

                ImageView typeImageView = (ImageView) holder.getView(R.id.img_type);
                TextView contactDataView = (TextView) holder.getView(R.id.tv_text);

                TextView webTitleView = (TextView) holder.getView(R.id.tv_web_title);
                TextView urlView = (TextView) holder.getView(R.id.tv_url);
                View urlLayoutView = holder.getView(R.id.ll_url);

                // The type icon is shown only in social mode, though its image is loaded for every
                // row.
                typeImageView.setVisibility(isSocialMode ? View.VISIBLE : View.GONE);

                ImageLoader.load(getContext(), onlineSocialBean.getTypeImgId(), typeImageView);

                holder.setText(contactDataView, onlineSocialBean.getText(contactType));

                holder.setText(webTitleView, onlineSocialBean.getTitle());
                holder.setText(urlView, domain);


                urlLayoutView.setVisibility(isUrlMode ? View.GONE : View.VISIBLE);

                ImageView imgSource = (ImageView) holder.getView(R.id.img_source);
                ImageLoader.load(getContext(), onlineSocialBean.getDomain_icon(), imgSource);

                // contactType is fixed for the screen, so at most one of the social, URL and types
                // 1/2 branches sets the text's click listener; type 0 sets none.
                if (isSocialMode) {
                    contactDataView.setOnClickListener(v -> onSocialClick(onlineSocialBean, v));
                }

                // URL mode hides the domain row and makes the contact text open the domain. Other
                // modes show the domain row and open the domain when it is tapped.
                if (isUrlMode) {
                    urlLayoutView.setVisibility(View.GONE);

                    contactDataView.setOnClickListener(v -> onUrlClick(domain, v));
                } else {
                    urlLayoutView.setVisibility(View.VISIBLE);
                    urlLayoutView.setOnClickListener(v -> onDomainClick(domain, v));
                }

                if (contactType == 1 || contactType == 2) {
                    contactDataView.setOnClickListener(v -> onContactClick(onlineSocialBean, v));
                }
            }

            private void onSelectClick(MyTypeBean t, View v) {
                t.setSelect(!t.isSelect());
                refresh();
            }

            // All three URL handlers open the dialog with the theme color and retryCount as its
            // rights type. Social rows pass the social text; the other two pass the domain.
            private void onSocialClick(OnlineSocialBean onlineSocialBean, View v) {
                LDialogBean dialogBean = new LDialogBean()
                        .setUrl(onlineSocialBean.getSocialText())
                        .setcId(themeColor)
                        .setRightsType(CustomsContactListActivity.this.retryCount);
                DialogHelper.openRightsUrl(getContext(), dialogBean);
            }

            private void onUrlClick(String domain, View v) {
                LDialogBean dialogBean = new LDialogBean()
                        .setUrl(domain)
                        .setcId(themeColor)
                        .setRightsType(CustomsContactListActivity.this.retryCount);
                DialogHelper.openRightsUrl(getContext(), dialogBean);
            }

            private void onDomainClick(String domain, View v) {
                LDialogBean dialogBean = new LDialogBean()
                        .setUrl(domain)
                        .setcId(themeColor)
                        .setRightsType(CustomsContactListActivity.this.retryCount);
                DialogHelper.openRightsUrl(getContext(), dialogBean);
            }

            // Opens the send dialog for this single contact, bypassing select mode.
            private void onContactClick(OnlineSocialBean onlineSocialBean, View v) {
                CustomsContactListActivity.openSendDialog(CustomsContactListActivity.this,
                        onlineSocialBean.getContact_data(), contactType, onlineSocialBean);
            }
        };
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        sendMailView.setOnClickListener(this);
        sendSmsView.setOnClickListener(this);
        sendWaView.setOnClickListener(this);

        bottomToolsView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton4.setOnClickListener(this);
        bottomSelectView.setOnClickListener(this);

        selectAllImage.setOnClickListener(this);
    }

    /**
     * Static entry point that runs createSendDialog on the given activity.
     */
    public static ContactActionDialog openSendDialog(CustomsContactListActivity activity, Contact_Data contact,
                                                     int contactType, OnlineSocialBean onlineSocialBean) {
        return activity.createSendDialog(contact, contactType, onlineSocialBean);
    }

    /**
     * The dialog gets a single send target from toPutSendBean, the contact type and a fixed 5. Its
     * index, base view and contact data are set before show() is called.
     */
    public final ContactActionDialog createSendDialog(Contact_Data contact, int contactType, OnlineSocialBean onlineSocialBean) {
        ContactActionDialog contactActionDialog = new ContactActionDialog(getContext(), toPutSendBean(onlineSocialBean, contactType), contactType, 5);
        contactActionDialog.defaultIndex = -1;
        contactActionDialog.baseView = getWaitSendView(false);
        contactActionDialog.setContactData(contact);
        contactActionDialog.show();

        return contactActionDialog;
    }

    /**
     * Passes the JSON to the next screen inside a LastActivityBean. isWhatsApp keeps the value
     * from the last send button pressed; the mail button does not change it.
     */
    public void openSendPage(String param) {
        LastActivityBean lastBean = new LastActivityBean().setJsonText(param);
        boolean isSms = !isMailMode;
        ActivityNavigator.openMailOrSms(getContext(), lastBean, isSms, isWhatsApp);
    }

    /**
     * Does nothing until initView has created the adapter.
     */
    public final void refreshAdapter() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Pressing OK with nothing selected shows a prompt and sends nothing.
        if (id == R.id.tv_button_ok) {
            if (selectedItems.isEmpty()) {
                ToastUtils.showResId(R.string.please_choose);
                return;
            }
            openSendPage(serializeSendList(selectedItems));
        } else if (id == R.id.tv_button_cancel) {
            // Cancel turns off select mode but leaves each row's select flag as it was.
            setSendMode(false, "");
        } else if (id == R.id.img_select_all) {
            // Works as a toggle. If every row is already checked it clears them all; otherwise it
            // checks them all, so 3 of 5 checked becomes 5 of 5.
            if (!contacts.isEmpty()) {
                if (selectedCount == contacts.size()) {
                    for (int i = 0; i < contacts.size(); i++) {
                        contacts.get(i).setSelect(false);
                    }
                } else {
                    for (int i = 0; i < contacts.size(); i++) {
                        contacts.get(i).setSelect(true);
                    }
                }
                refreshAdapter();
            }
        } else if (id == R.id.ll_send_mail) {
            // The mail button leaves isSms and isWhatsApp unchanged.
            String sendTypeName = getStringRes(R.string.send_mail);
            setSendMode(true, sendTypeName);

        } else if (id == R.id.ll_send_sms) {
            isSms = true;
            isWhatsApp = false;
            String sendTypeName = getStringRes(R.string.send_sms);
            setSendMode(true, sendTypeName);

        } else if (id == R.id.ll_send_wa) {
            isSms = false;
            isWhatsApp = true;
            String sendTypeName = getStringRes(R.string.send_type_wa);
            setSendMode(true, sendTypeName);
        }
    }

    /**
     * A null name skips everything. Otherwise it sets select mode and labels OK with the send type
     * only when entering. It then slides the select bar in or out and refreshes the rows so their
     * select icons show or hide.
     */
    public void setSendMode(boolean sendMode, String sendTypeName) {
        String tipName = sendTypeName;
        if (tipName != null) {
            selectMode = sendMode;
            if (sendMode) {
                okButton4.setText(tipName);
            }

            CommonUtils.slideBottomView(bottomSelectView, selectMode);
            refreshAdapter();
        }
    }
}
