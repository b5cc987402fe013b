/*
 * Shows the WhatsApp contact book as a paged, selectable list loaded from wsaBookContactList. Add
 * and edit go through the shared AddWaContactDialog, and delete posts to wsaBookContactDel after a
 * confirmation. Both paths reload the list through bookAdapter.triggerRefresh(). In multi-select
 * mode the chosen contacts are turned into a JSON list of PutSendBean and handed to
 * ActivityNavigator.openMailOrSms. The static listener classes reach back into the activity
 * through BookAdapter.activity. A ListRefreshBBus event with key "key_WhatsAppBookActivity" also
 * reloads the list.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WaBookBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppContactBean;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.other.z.PCActivity;
import com.xs.cross.telsato.ui.activity.tools.EmptyContactsActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.AddWaContactDialog;
import unnamed.ApiUrls;
import unnamed.CrmClientUtils;
import unnamed.DialogHelper;
import unnamed.JsonUtils2;
import unnamed.MenuPopup;
import unnamed.SelectableBeanAdapter;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.Nullable;

public class WhatsAppBookActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wa_book;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setTitleAndRefresh("WhatsApp通讯录");
        initEventBus();
        setRightText(BaseActivity.getStringRes(R.string.new1), R.color.my_theme_color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup and its three item listeners are built on the first tap only. Every
                // later tap reuses them and just shows the popup below the tapped view.
                if (popupMenu ==null) {
                    popupMenu = new MenuPopup(getContext());
                    View.OnClickListener listener =new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupMenu.dismiss();
                            // Passing null opens the contact dialog with no existing contact,
                            // which makes it an add. Editing instead goes through setSelectedBean
                            // with a bean.
                            contactSelector.showDialog(null);
                        }
                    };
                    popupMenu.findItem(R.id.tv_item_pw1).setOnClickListener(listener);
                    View.OnClickListener listener2 =new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupMenu.dismiss();
                            startActivityClass(PCActivity.class);
                        }
                    };
                    popupMenu.findItem(R.id.tv_item_pw2).setOnClickListener(listener2);
                    View.OnClickListener listener3 =new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupMenu.dismiss();
                            // Opens the contact picker with request code 215 and the
                            // isReadAllPhone and isAddWa flags set on the bean.
                            startActivityWithLastBean(EmptyContactsActivity.class, new LastActivityBean().setRequestCode(215).putB("isReadAllPhone").putB("isAddWa"));
                        }
                    };
                    popupMenu.findItem(R.id.tv_item_pw3).setOnClickListener(listener3);
                }
                popupMenu.showAsDropDown(v);
            }
        });
        findViewById(R.id.img_close).setOnClickListener(v->{
            hideHint(v);
        });

        // The activity is passed twice: once as the typed owner that listeners use for
        // buildSendJson, deleteContact and setSelectedBean, and once as the plain context for the
        // base adapter.
        BookAdapter adapter = new BookAdapter(this,this, R.layout.item_wa_book);
        bookAdapter = adapter;
        // The url must be assigned before triggerRefresh, because the refresh requests pages from
        // it.
        adapter.url = ApiUrls.wsaBookContactList;
        adapter.triggerRefresh();
        findViewById(R.id.ll_bottom_select).setOnClickListener(new View.OnClickListener() {
            // An empty listener still makes the bar clickable, so taps on it are consumed rather
            // than reaching views behind it.
            @Override
            public void onClick(View v) {
            }
        });
        // Whenever the dialog invokes this callback the whole list is reloaded. One instance
        // serves both add and edit.
        contactSelector = new AddWaContactDialog(getContext(), new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o) {
                bookAdapter.triggerRefresh();
            }
        });
    }
    private void hideHint(View view) {
        TextViewHelper.setViewsVisible(false, findViewById(R.id.ll_hint));
    }

    public MenuPopup popupMenu;
    public SelectableBeanAdapter bookAdapter;
    public AddWaContactDialog contactSelector;


    /**
     * Sends the selected contacts. getSelectedBeans is called before selectedList is read. An
     * empty selection stops with a "please choose" toast and stays in select mode. Otherwise the
     * selection becomes JSON for the mail/SMS screen and the list leaves select mode.
     */
    public static class SendSelectedClickListener implements View.OnClickListener {
        private final BookAdapter adapter;

        public SendSelectedClickListener(BookAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            adapter.getSelectedBeans();
            if (adapter.selectedList.isEmpty()) {
                ToastUtils.showResId(R.string.please_choose);
                return;
            }

            Context context = adapter.getSelectContext();
            LastActivityBean bean = new LastActivityBean()
                    .setJsonText(adapter.activity.buildSendJson(adapter.selectedList));
            ActivityNavigator.openMailOrSms(context, bean, true, true );
            adapter.setSelectMode(false, null);
        }
    }


    /**
     * Opens the chat screen for one contact. It converts the WaBookBean to a WhatsAppContactBean
     * through JsonUtils2 and passes it with the isBook flag and the contact id.
     */
    public static class OpenChatClickListener implements View.OnClickListener {
        private final BookAdapter adapter;
        private final WaBookBean waBook;

        public OpenChatClickListener(BookAdapter adapter, WaBookBean waBook) {
            this.adapter = adapter;
            this.waBook = waBook;
        }

        @Override
        public void onClick(View v) {
            WhatsAppContactBean contactBean =  JsonUtils2.convertObject(waBook, WhatsAppContactBean.class);
            adapter.activity.startActivityWithLastBean(WhatsAppChatActivity.class, new LastActivityBean()
                    .putB("isBook")
                    .setBean(contactBean)
                    .put("contactId", waBook.getId()));
        }
    }

    /**
     * Builds the send payload for the chosen rows. Each row's WaBookBean is copied field by field
     * into a PutSendBean through JsonUtils2. A source of -1 or -2 is rewritten to -2 with
     * platformId set to the contact id, so -1 becomes -2 and 5 stays 5. The platform name is
     * picked by StringUtils.firstNonEmptyOf from the info bean's name, then the contact name. An
     * empty list yields "[]".
     */
    public String buildSendJson(List<MyTypeBean> mtList) {
        Gson gson = new Gson();
        // sendList is a shared field reused on every call. Clearing it keeps each JSON limited to
        // the current selection.
        sendList.clear();
        for (MyTypeBean mtBean : mtList) {
            // The cast assumes every selected item holds a WaBookBean, which is what
            // loadItemsFromResponse stores.
            WhatsAppContactBean book = (WaBookBean) mtBean.getObject();
            PutSendBean bean = JsonUtils2.convertObject(book, PutSendBean.class);
            CrmClientUtils.normalizeType(book.getSource());
            if (bean.getSource() == -1 || bean.getSource() == -2) {
                bean.setPlatformId(book.getId());
                bean.setSource(-2) ;
            }
            bean.setPlatformName(StringUtils.firstNonEmptyOf(book.getInfoBean().getName(), book.getContactName()));
            sendList.add(bean);
        }
        String json = gson.toJson(sendList);
        Base0Activity.logMessage(json);
        return json;
    }

    public List<PutSendBean> sendList = new ArrayList<>();



    /**
     * Paged list adapter for contacts. It keeps a typed reference to the owning activity so the
     * row listeners can call back into it.
     */
    public static class BookAdapter extends SelectableBeanAdapter {
        private final WhatsAppBookActivity activity;

        public BookAdapter(WhatsAppBookActivity activity,Activity context, int layoutResId) {
            super(context, layoutResId);
            this.activity = activity;
        }

        @Override
        public void requestPage() {
            super.requestPage();
        }

        @Override
        public void loadItemsFromResponse(HttpReturnBean response) {
            // Only a successful response appends items. A failed page leaves the list as it was,
            // with no error shown here.
            if (response.isDataOk()) {
                appendItems(response.getMyTypeList(WaBookBean.class));
            }
        }

        @Override
        public void initExtra() {
            super.initExtra();
            // The bottom bar must be built by initBottomBar before its views get listeners.
            // bottomToolsLayout enters select mode, and okButton sends the selection.
            initBottomBar();
            bottomToolsLayout.setOnClickListener(new RefreshClickListener(this));
            okButton.setOnClickListener(new SendSelectedClickListener(this));
        }

        @Override
        public void setSelectMode(boolean selectMode, String title) {
            super.setSelectMode(selectMode, title);
            this.selectMode = selectMode;
            this.title = title;
        }

        @Override
        public void bindItem(ViewHolder2 holder, MyTypeBean mtBean, int position) {
            WaBookBean waBook = (WaBookBean) mtBean.getObject();
            ImageView headView = (ImageView) holder.getView(R.id.img_wa_head);
            RadiusTextView headView2 = (RadiusTextView) holder.getView(R.id.rtv_wa_head_name);
            String head = waBook.getContactAvatar();
            String showName = waBook.getShowName();
            String shortName = waBook.getContactShortname();
            TextViewHelper.bindHeadAvatarNoFlag(getSelectContext(), head, shortName, headView, headView2);
            TextView nameView = (TextView) holder.getView(R.id.tv_name);
            TextView phoneView = (TextView) holder.getView(R.id.tv_phone);
            holder.setTextOrEmpty(nameView, showName);
            holder.setTextOrEmpty(phoneView, waBook.getPhone());
            TextViewHelper.bindCountryHolderForType(holder, mtBean, waBook.getCountry(), true);


            // A row gets the chat-opening listener only when it is bound outside select mode. In
            // select mode bindSelect handles the row state.
            if (!selectMode) {
                holder.setOnClickListener(R.id.content_view, new  OpenChatClickListener(this, waBook));
            }
            holder.setPosition(position);
            bindSelect(holder, mtBean, position);
            SwipeMenuLayout horizontalView = (SwipeMenuLayout) holder.getView(R.id.swipe_menu);
            // The swipe menu is closed on every bind, so a row always starts with its edit and
            // delete actions hidden.
            horizontalView.smoothCloseMenu();
            // Edit and delete listeners are rebuilt per bind, so each one holds the contact for
            // the current position.
            holder.getView(R.id.ll_edit).setOnClickListener(new EditClickListener(this, horizontalView, waBook));
            holder.getView(R.id.ll_delete).setOnClickListener(new DeleteClickListener(this, horizontalView, showName, waBook));
        }
    }


    // Switches the list into multi-select mode and shows the bottom bar.
    public static class RefreshClickListener implements View.OnClickListener {
        private final BookAdapter adapter;

        public RefreshClickListener(BookAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // Goes through the activity's bookAdapter field, which initView set to this same
            // BookAdapter instance. Both select flags are raised before the bottom bar visibility
            // is updated.
            SelectableBeanAdapter listAdapter = adapter.activity.bookAdapter;
            listAdapter.selectMode = true;
            listAdapter.selectMode2 = true;
            listAdapter.updateBottomBarVisibility();
        }
    }






    private void onDeleteResult(HttpReturnBean bean) {
        // A successful delete shows a toast and reloads from the first page. A failed one shows
        // the HTTP error and leaves the list unchanged.
        if (bean.isDataOk()) {
            ToastUtils.showResId(R.string.delete_succeed);
            bookAdapter.triggerRefresh();
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

    /**
     * Remembers the contact being edited and opens the shared contact dialog prefilled with it.
     */
    public final void setSelectedBean(WaBookBean bean) {
        this.selectedBean = bean;
        contactSelector.showDialog(bean);
    }
    public WaBookBean selectedBean;


    public final void deleteContact(String id) {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.wsaBookContactDel);
        httpBean.put("id", id);
        // POST with a progress dialog and no automatic message. The outcome is handled entirely in
        // onDeleteResult.
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(bean -> {
            onDeleteResult(bean);
        }));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded so the contact dialog can take an area-code pick. The null check
        // covers results that arrive before initView has created the dialog.
        if (contactSelector != null) {
            contactSelector.onAreaCodeResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshBBus bean) {
        if (bean != null) {
            String type = bean.getKey();
            // Only this key triggers a reload, and the list must already exist. Other keys and a
            // null event are ignored.
            if ("key_WhatsAppBookActivity".equals(type) && bookAdapter!= null) {
                bookAdapter.triggerRefresh();
            }
        }
    }


    /**
     * Closes the row's swipe menu, then opens the contact dialog in edit mode for that row's
     * contact through applyBean.
     */
    public static class EditClickListener implements View.OnClickListener {
        private final BookAdapter adapter;
        private final SwipeMenuLayout layout;
        private final WaBookBean bean;

        public EditClickListener(BookAdapter adapter, SwipeMenuLayout layout, WaBookBean bean) {
            this.adapter = adapter;
            this.layout = layout;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            layout.smoothCloseMenu();
            applyBean(adapter.activity, bean);
        }
    }

    public static class DeleteClickListener implements View.OnClickListener {
        private final BookAdapter adapter;
        private final SwipeMenuLayout layout;
        private final String name;
        private final WaBookBean waBook;

        public DeleteClickListener(BookAdapter adapter, SwipeMenuLayout layout, String name, WaBookBean waBook) {
            this.adapter = adapter;
            this.layout = layout;
            this.name = name;
            this.waBook = waBook;
        }

        @Override
        public void onClick(View v) {
            // The menu is closed first, and the delete request is sent only if the user confirms
            // the dialog that names the contact.
            layout.smoothCloseMenu();
            LDialogBean dialogBean = new LDialogBean();
            DialogHelper.createCircularHintDialog(adapter.getSelectContext(), dialogBean.setContent(
                            "即将删除联系人：[" + name + "]" +
                                    "，删除后联系人和聊天记录将无法恢复。").
                    setOk(()->{
                        deleteBook(waBook);
                    }));
        }
        private void deleteBook(WaBookBean waBook) {
            requestDelete(adapter.activity, waBook.getId());
        }
    }

    /**
     * Static bridge that lets the nested delete listener reach the activity's deleteContact.
     */
    public static void requestDelete(WhatsAppBookActivity activity, String id) {
        activity.deleteContact(id);
    }

    /**
     * Static bridge from the nested edit listener to setSelectedBean, which stores the contact and
     * opens the dialog.
     */
    public static void applyBean(WhatsAppBookActivity activity, WaBookBean bean) {
        activity.setSelectedBean(bean);
    }


}
