/*
 * Shows one mail in full and lets the user act on it. initView reads the id, the drafts flag, the
 * list type and an extra parameter map from the incoming LastActivityBean and wires the buttons,
 * then loadData asks for the detail. loadMail posts to the draft or the normal detail endpoint
 * with a type of 0 for the current mail or 1/2 for the last/next arrows. It stores the answer in
 * mailBean, marks the mail read if it is unread, and calls renderMail to fill the header,
 * recipients, tags, attachments and HTML body. The buttons, tag editing and navigation all check
 * mailBean first, so before the first load they do nothing or show a toast. A MailboxListAdapter
 * holding only this mail runs the "more" menu and the snooze actions, and calls back into
 * loadDetail and onMenuItemSelected.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailSendListDetailsBean;
import com.xs.cross.telsato.bean.home.mailbox.EmailBean;
import com.xs.cross.telsato.bean.home.mailbox.MailboxListBean;
import com.xs.cross.telsato.bean.home.mailbox.MailboxTagBean;
import com.xs.cross.telsato.bean.other.event.CloseActivityBus;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.bean.other.put.PubAttachmentBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.AttachmentAdapter;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.JsonUtils2;
import unnamed.MailboxListAdapter;
import unnamed.RecyclerUtil;
import unnamed.SelectOptionUtils;
import unnamed.SendRecipientsDialog;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TagAdapter;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ImageLoader;
import androidx.annotation.Nullable;

//邮箱详情
public class MailboxDetailsActivity extends BaseActivity {

    public View snoozedLayout, pinnedImage;
    public TextView snoozedTimeText, snoozedOkText;
    public View recipientsLayout, copy1Layout, copy2Layout;
    public TextView recipientText, copy1Text, copy2Text;
    public View recipientUnfoldImage, copy1UnfoldImage, copy2UnfoldImage;
    public View transmitAllLayout, transmitEditLayout, tagLayout, replyAllLayout, fileLayout;
    public TextView fileNumText;
    public View replyLayout;

    public RadiusTextView headNameView;
    public TextView themeText, nameText, subjectText;
    public TextView timeText, time2Text, typeText, fromText;
    public View moreTextLayout;
    public TextView unfoldText;
    public RecyclerView fileRecycler;

    /**
     * Id handed in by the launching screen; it is used only for the first load, and later loads
     * take the id from mailBean.
     */
    public String mailId;
    public boolean isDrafts;
    public List<MailboxListBean> mailList = new ArrayList<>();
    /**
     * Null until the first successful response, then replaced on every successful load, including
     * last/next navigation.
     */
    public MailboxListBean mailBean;
    public MailboxListAdapter mailAdapter;
    /**
     * Backing list shared with attachmentAdapter; renderMail clears and refills it before
     * refreshing the adapter.
     */
    public List<PubAttachmentBean> attachments = new ArrayList<>();
    public AttachmentAdapter attachmentAdapter;
    public int mailListType;
    /**
     * Every entry here is merged into each detail request after "id" and "type" are set, so a key
     * of the same name in this map overrides those two values.
     */
    public Map<String, Object> params;
    public WebView webView;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_mailbox_details;
    }

    public ImageView nextImage, lastImage;

    /**
     * Replaces whatever the title-bar container holds with the last/next arrow layout and routes
     * the two arrows to the navigation handlers.
     */
    public void setupRightMenu() {
        ViewGroup addView = getAddViewContainer();
        View inflateView = CommonUtils.inflateView(getContext(), R.layout.layout_right_menu_mail_next);
        addView.removeAllViews();
        addView.addView(inflateView);

        lastImage = inflateView.findViewById(R.id.img_last);
        nextImage = inflateView.findViewById(R.id.img_next);

        lastImage.setOnClickListener(v -> onPrevMailClick(v));
        nextImage.setOnClickListener(v -> onNextMailClick(v));
    }

    @Override
    public void initView() {
        setTitleAndRefresh(getStringRes(R.string.mail_details));
        // Paired with unregisterEventBus in onDestroy; the registration is what lets
        // onEvent(CloseActivityBus) receive posts.
        registerEventBus();

        // The launch values must be read before the adapter is built below, because setMailboxType
        // receives isDrafts and mailListType from here.
        LastActivityBean activityBean = this.lastActivityBean;
        if (activityBean != null) {
            mailId = activityBean.getId();
            isDrafts = activityBean.getMapB("isDrafts");
            mailListType = activityBean.getMapInt("mailListType");
            params = activityBean.getMap();
            if (isDrafts) {
                // 草稿箱中按钮文字显示为“编辑”
                setTextOrEmptyById(R.id.tv_edit, "编辑");
            }
        }

        snoozedLayout = findViewById(R.id.ll_snoozed);
        pinnedImage = findViewById(R.id.img_pinned);
        snoozedTimeText = findViewById(R.id.tv_snoozed_time);
        snoozedOkText = findViewById(R.id.tv_snoozed_ok);

        recipientsLayout = findViewById(R.id.ll_recipients_list);
        copy1Layout = findViewById(R.id.ll_copy_list1);
        copy2Layout = findViewById(R.id.ll_copy_list2);

        recipientText = findViewById(R.id.tv_recipient);
        copy1Text = findViewById(R.id.tv_copy1);
        copy2Text = findViewById(R.id.tv_copy2);

        recipientUnfoldImage = findViewById(R.id.img_unfold_mail);
        copy1UnfoldImage = findViewById(R.id.img_unfold_mail_copy1);
        copy2UnfoldImage = findViewById(R.id.img_unfold_mail_copy2);

        mailAdapter = new MailboxListAdapter(getContext(), mailList, 4);
        mailAdapter.isDetail = true;
        mailAdapter.setMailboxType(isDrafts, mailListType);
        // The adapter calls this after actions that change the mail, so the screen reloads the
        // same mail with type 0.
        mailAdapter.setRefreshListener(() -> loadDetail());
        mailAdapter.setSelectListener(o -> onMenuItemSelected(o));

        replyAllLayout = findViewById(R.id.ll_reply_all);
        transmitAllLayout = findViewById(R.id.ll_transmit_all);
        transmitEditLayout = findViewById(R.id.ll_transmit_edit);
        tagLayout = findViewById(R.id.ll_tag);
        // Reply-all starts hidden; renderMail later shows it and forward-all only when the mail
        // type is 2, even for drafts.
        TextViewHelper.setViewsVisible(false, replyAllLayout);
        replyLayout = findViewById(R.id.ll_reply);
        if (isDrafts) {
            TextViewHelper.setViewsVisible(false, transmitAllLayout);
        }
        replyLayout.setOnClickListener(v -> onReplyClick(v));
        findViewById(R.id.ll_transmit).setOnClickListener(v -> onTransmitClick(v));
        findViewById(R.id.ll_edit).setOnClickListener(v -> onEditClick(v));
        findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more menu works on the mail selected in the adapter, so it only opens once a
                // mail has loaded.
                if (isMailLoaded()) {
                    mailAdapter.showMoreMenu();
                }
            }
        });

        themeText = findViewById(R.id.tv_mail_theme);
        headNameView = findViewById(R.id.rtv_head_name);
        nameText = findViewById(R.id.tv_mail_name);
        timeText = findViewById(R.id.tv_time);
        time2Text = findViewById(R.id.tv_time2);
        typeText = findViewById(R.id.tv_type_text);
        unfoldText = findViewById(R.id.tv_unfold);
        subjectText = findViewById(R.id.tv_subject);
        moreTextLayout = findViewById(R.id.ll_more_text);
        unfoldText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the extra header block; for example, if it is visible, isVisible becomes
                // false, the block hides and the label switches to the unfold text.
                boolean isVisible = !(moreTextLayout.getVisibility() == View.VISIBLE);
                TextViewHelper.setViewsVisible(isVisible, moreTextLayout);
                unfoldText.setText(isVisible ? R.string.collapse : R.string.unfold2);
            }
        });
        fromText = findViewById(R.id.tv_from);

        findViewById(R.id.view_edit_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMailLoaded()) {
                    // Request code 213 is matched in onActivityResult; the current tag list goes
                    // to the tag picker as JSON.
                    startActivityWithLastBean(MailboxSelectTagActivity.class, new LastActivityBean()
                            .setRequestCode(213)
                            .putB("isEdit")
                            .setJsonTextO(mailBean.getTagList()));
                }
            }
        });

        fileLayout = findViewById(R.id.ll_file);
        fileNumText = findViewById(R.id.tv_file_num);
        fileRecycler = findViewById(R.id.rv_file);
        attachmentAdapter = new AttachmentAdapter(getContext(), attachments);
        fileRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        fileRecycler.setAdapter(attachmentAdapter);
    }
    @Override
    public void loadData() {
        loadMail(mailId, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter sees every result first, so requests started from its menu are handled even
        // when this screen ignores the code.
        mailAdapter.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            data.getSerializableExtra("keyBean");
            switch (requestCode) {
                case 213:
                    // The picker returns the chosen tags as a JSON string under "keyString"; their
                    // ids are sent through removeTags.
                    String jsonString = data.getStringExtra("keyString");
                    List<MailboxTagBean> beans = JsonUtils2.parseListOfClass(jsonString, MailboxTagBean.class);
                    removeTags(SelectOptionUtils.getTagIds(beans));
                    break;
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /*******************************方法********************************/
    public final void onMailBound(MailboxListBean bean) {

    }

    /**
     * Only failures are reported; unlike onAddTagsResult, success does not reload the detail.
     */
    public static void onRemoveTagsResult(HttpReturnBean returnBean) {
        if (!returnBean.isDataOk()){
            ToastUtils.showHttpError(returnBean);
        }
    }

    /**
     * Chooses the arrow image from direction and availability and disables the arrow when there is
     * no target; for example, isNext=false and hasTarget=false loads ic_mail_last0 and disables
     * lastImage.
     */
    public final void updateNavigation(boolean hasTarget, boolean isNext) {
        ImageView target = isNext ? nextImage : lastImage;
        ImageLoader.loadImage(getContext(), isNext ? (hasTarget ? R.mipmap.ic_mail_next1 : R.mipmap.ic_mail_next0) : (hasTarget ? R.mipmap.ic_mail_last1 : R.mipmap.ic_mail_last0), target);
        target.setEnabled(hasTarget);
    }

    /**
     * Sends status 1 for this one id without a dialog or message; on success, notifyListRefresh
     * posts an event so the mailbox list can update its read state.
     */
    public final void markRead(String id) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.handleMailStatusRead);
        getBean.putIdList("ids", id);
        getBean.put("status", 1);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(returnBean -> notifyListRefresh(returnBean)));
    }

    /**
     * Posts this mail's id and the given tag ids to the relation-remove endpoint, and reloads the
     * detail on success so the tag row matches the server.
     */
    public final void addTags(List<String> list) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.handleMailTagRelationRemove);
        getBean.putIdList("mailIdList", mailBean.getId());
        getBean.put("tagIdList", list);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(returnBean -> onAddTagsResult(returnBean)));
    }

    /**
     * Posts this mail's id and the given tag ids to the relation-save endpoint; mailBean must be
     * loaded, which the tag button ensures through isMailLoaded.
     */
    public final void removeTags(List<String> list) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.handleMailTagRelationSave);
        getBean.putIdList("mailIdList", mailBean.getId());
        getBean.put("tagIdList", list);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(returnBean -> onRemoveTagsResult(returnBean)));
    }

    /*******************************事件********************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseActivityBus bus) {
        // Runs on the main thread because the base-class handler may close this activity.
        onCloseActivity(bus);
    }

    //加载邮件
    public void loadMail(String id, int type) {
        // Drafts live behind a separate detail endpoint, so the flag from launch decides which one
        // every load uses, including navigation.
        String url = isDrafts ? ApiUrls.handleMailDraftDetail : ApiUrls.handleMailDetail;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("id", id);
        // 0 loads the given id itself; the last and next arrows send 1 and 2 with the current id,
        // so the server picks the neighbouring mail.
        getBean.put("type", type);
        if (params != null) {
            getBean.getMap().putAll(params);
        }
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setTypeBean(MailSendListDetailsBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    mailBean = returnBean.getBean(MailboxListBean.class);
                    // Only unread mails (read status 0) trigger markRead; reloading a read mail
                    // sends nothing.
                    if (mailBean != null && mailBean.getReadStatus() == 0) {
                        markRead(mailBean.getId());
                    }
                    // Makes this mail the adapter's only entry so its menu and snooze actions act
                    // on it; renderMail returns at once if parsing gave null.
                    mailAdapter.selectOnly(mailBean);
                    renderMail();
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }

    /*******************************事件********************************/
    public static void notifyListRefresh(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            CommonUtils.postEvent(new ListRefreshBBus("key_MailboxFragment"));
        }
    }
    private void onAddTagsResult(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            loadDetail();
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }
    /**
     * Menu items are matched by their label; after delete or permanent delete the shown mail is
     * gone, so the screen closes.
     */
    private void onMenuItemSelected(Object object) {
        if (object instanceof MyTypeBean) {
            MyTypeBean bean = (MyTypeBean) object;
            if (StringUtils.equalsAny(bean.getText(), "删除", "彻底删除")) {
                finish();
            }
        }
    }
    private void onEditClick(View view) {
        if (isMailLoaded()) {
            // Every compose action passes the whole loaded mail plus one flag; edit also passes
            // isDrafts so the compose screen knows where the mail came from.
            startActivityWithLastBean(MailboxSendActivity.class, new LastActivityBean().setBean(mailBean).putB("isEdit").put("isDrafts", isDrafts));
        }
    }
    private void onTransmitClick(View view) {
        if (isMailLoaded()) {
            startActivityWithLastBean(MailboxSendActivity.class, new LastActivityBean().setBean(mailBean).putB("isTransmit"));
        }
    }
    private void onReplyClick(View view) {
        if (isMailLoaded()) {
            startActivityWithLastBean(MailboxSendActivity.class, new LastActivityBean().setBean(mailBean).putB("isReply"));
        }
    }
    private void onPrevMailClick(View view) {
        // The null check makes the arrows do nothing before the first load, because navigation
        // needs the current id.
        if (mailBean != null) {
            loadMail("" + mailBean.getId(), 1);
        }
    }
    private void onNextMailClick(View view) {
        if (mailBean != null) {
            loadMail("" + mailBean.getId(), 2);
        }
    }
    /**
     * Reloads the current mail in place; it does nothing before the first load.
     */
    public final void loadDetail() {
        if (mailBean != null) {
            loadMail(mailBean.getId(), 0);
        }
    }

    /**
     * Shared guard for the actions: it shows a "loading" toast and returns false while no mail is
     * held.
     */
    public boolean isMailLoaded() {
        if (mailBean == null) {
            ToastUtils.showResId(R.string.get_data_ing);
            return false;
        }
        return true;
    }

    public final void renderMail() {
        if (mailBean == null) {
            return;
        }
        // Mail type 1 counts as sent here; it and drafts show the recipient rather than the sender
        // in the header.
        boolean isSent = mailBean.getMailType() == 1;
        TextViewHelper.setViewsVisible(mailBean.getMailType() == 2, replyAllLayout, transmitAllLayout);
        // The forward-with-edit action is offered only for sent mails and drafts.
        TextViewHelper.setViewsVisible(isSent || isDrafts, transmitEditLayout);
        TextViewHelper.setViewsVisible(mailBean.isSnoozed(), snoozedLayout);
        TextViewHelper.setViewsVisible(mailBean.getPinnedStatus() == 1, pinnedImage);
        if (mailBean.isSnoozed()) {
            // Snooze time is shown to the minute, and the confirm handler is attached only when
            // the mail is snoozed.
            setTextOrEmpty(snoozedTimeText, DateUtils.formatWithPattern(mailBean.getSnoozedTime(), "yyyy-MM-dd HH:mm"));
            snoozedOkText.setOnClickListener(v -> onSnoozeOkClick(v));
        }
        if (isDrafts || isSent) {
            // 草稿箱或者已发送的邮件，发件人显示为自己
            if (!mailBean.getRecipientEmail().isEmpty()) {
                typeText.setText(mailBean.getRecipientEmail().get(0).getShowName());
            }
            headNameView.setText("我");
            setTextOrEmpty(nameText, "我");
        } else {
            // 其他邮件显示发件人
            typeText.setText("我");
            // Received mails get the sender's avatar and name; passing isDrafts lets the bean
            // choose which party to display.
            mailBean.setHeadName(headNameView, isDrafts);
            setTextOrEmpty(nameText, mailBean.getShowName(isDrafts));
        }

        setTextOrEmpty(themeText, mailBean.getSubject());
        setTextOrEmpty(subjectText, mailBean.getSubject());
        setTextOrEmpty(timeText, DateUtils.formatDateTime(mailBean.getMailTime()));
        // Drafts have no real send time, so the second time field is cleared instead of showing
        // mailTime.
        if (isDrafts) {
            setTextOrDash(time2Text, "");
        } else {
            // 显示邮件时间
            setTextOrEmpty(time2Text, DateUtils.formatDateTime(mailBean.getMailTime()));
        }
        // Sender name in the theme colour, then two spaces and the address in the default colour.
        TextViewHelper.setColoredBeans(fromText, new TextColorBean(mailBean.getSenderName(), R.color.my_theme_color), new TextColorBean("  " + mailBean.getSenderEmail()));

        // 0, 1 and 2 select the To, Cc and Bcc lists; each section hides itself when its list is
        // empty.
        bindRecipients(recipientsLayout, recipientText, recipientUnfoldImage, 0);
        bindRecipients(copy1Layout, copy1Text, copy1UnfoldImage, 1);
        bindRecipients(copy2Layout, copy2Text, copy2UnfoldImage, 2);
        TextViewHelper.setViewsVisible(!mailBean.getTagList().isEmpty(), tagLayout);
        setTagsAdapter();
        // When the count is zero only the section is hidden and the attachment list is left as it
        // was; when it is positive, the list is replaced and the adapter gets the mail id for
        // downloads.
        int fileNum = mailBean.getAttachments().size();
        TextViewHelper.setViewsVisible(fileNum > 0, fileLayout);
        if (fileNum > 0) {
            setTextOrEmpty(fileNumText, "附件(" + fileNum + "个)");
            attachments.clear();
            attachments.addAll(mailBean.getAttachments());
            attachmentAdapter.setMailId(mailBean.getId());
            attachmentAdapter.refresh();
        }
        webView = findViewById(R.id.web_view);
        // The body is remote HTML, so scripts and file access stay off on every render.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link click is taken over: http and https go to the external browser, and
                // other schemes become an ACTION_VIEW intent.
                if (url != null) {
                    if (url.startsWith("http")) {
                        ActivityNavigator.openUrlInBrowser(getContext(), url);
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // The BROWSABLE category and the cleared component and selector limit
                            // the intent to apps that accept browsable links; a missing handler
                            // throws, and the exception is only printed.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning true means the WebView itself never navigates away from the mail body.
                return true;
            }
        });
        String editContent = mailBean.getContent();
        // With a null base URL the content loads as standalone UTF-8 HTML, so relative links have
        // no origin to resolve against.
        webView.loadDataWithBaseURL(null, editContent, "text/html", "utf-8", null);
    }

    /**
     * Shows only the first address of the chosen list; the unfold arrow appears when there is more
     * than one. For example, three Cc entries show the first, reveal the arrow, and the click
     * opens all three.
     */
    public final void bindRecipients(View layout, TextView textView, View unfoldView, int recipientType) {
        List<EmailBean> list;
        if (recipientType == 0) {
            list = mailBean.getRecipientEmail();
        } else if (recipientType == 1) {
            list = mailBean.getCarbonCopyEmail();
        } else {
            list = mailBean.getBlindCarbonCopyEmail();
        }
        // The Chinese label for To, Cc or Bcc, passed on to showRecipientList together with the
        // list.
        String typeText = recipientType == 0 ? "收件人" : (recipientType == 1 ? "抄送人" : "密送人");
        int listSize = list.size();
        TextViewHelper.setViewsVisible(listSize > 0, layout);
        if (listSize > 0) {
            EmailBean bean = list.get(0);
            TextViewHelper.setColoredBeans(textView, new TextColorBean(bean.getEmailName(), R.color.my_theme_color), new TextColorBean("  " + bean.getEmail()));
            TextViewHelper.setViewsVisible(listSize > 1, unfoldView);
            unfoldView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRecipientList(list, typeText);
                }
            });
        }
    }

    public final void showRecipientList(List<EmailBean> list, String subject) {
        List<PutSendBean> putList = new ArrayList<>();
        Gson gson = new Gson();
        for (EmailBean bean : list) {
            // A Gson round trip copies each EmailBean into a PutSendBean, carrying over only
            // fields whose JSON names match.
            PutSendBean sendBean = gson.fromJson(gson.toJson(bean), PutSendBean.class);
            putList.add(sendBean);
        }
        SendRecipientsDialog dialog = new SendRecipientsDialog(getContext(), true, null);
        dialog.setSendList(putList);
        dialog.createDialog();
    }

    private void setTagsAdapter() {
        // A new TagAdapter is built on every render so the row always reflects the tag list just
        // loaded.
        RecyclerView recyclerView = findViewById(R.id.rv_tag);

        if (mailBean.getTagList().isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            TagAdapter tagAdapter = new TagAdapter(getContext(), mailBean.getTagList());
            tagAdapter.mode = -1;
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(tagAdapter);
            RecyclerUtil.setItemSpace(recyclerView, 4);
        }
    }
    private void onSnoozeOkClick(View view) {
        // The adapter owns the snooze request and applies it to the mail selected in loadMail.
        mailAdapter.updateSnooze(true, 0L);
    }


}
