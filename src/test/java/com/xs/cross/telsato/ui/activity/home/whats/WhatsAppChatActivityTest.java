/*
 * Checks the WhatsApp chat along the path a user takes: the main WhatsApp activity's first tab
 * lists contacts, and clicking a row starts the conversation, which loads its messages. Answers
 * for the sender, contact and message list calls are registered before the main activity is built.
 * openFirstChat repeats that sequence for every test but the first, waiting until messageList
 * holds the expected count. Tests then find rows by message id through rowOf, post events through
 * CommonUtils.postEvent, and assert on adapter rows, recorded requests or the chat's handler
 * queue.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.home.whats.msg.MsgBean;
import com.xs.cross.telsato.bean.home.whats.msg.MsgTools;
import com.xs.cross.telsato.bean.home.whats.msg.SocketMsgBean;
import com.xs.cross.telsato.bean.other.event.SendBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.TabFragment;
import unnamed.WhatsAppChatListFragment;

/** The WhatsApp chat: a row of the chat tab opens the contact's conversation. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppChatActivityTest {

    /**
     * Spells out the steps that openFirstChat wraps, and also checks the contact row's name before
     * clicking it.
     */
    @Test
    public void chatRowOpensTheConversation() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"userName\":\"张三\",\"vipType\":1}");
        StandIn.answer("wsa/sender/list", "[{\"id\":\"1\",\"senderName\":\"Sender One\",\"status\":0}]");
        StandIn.answer("wsa/contact/list", "[{\"id\":\"c1\",\"contactName\":\"Tom Smith\",\"lastMsg\":\"Hello there\",\"msgUnread\":2},"
                + "{\"id\":\"c2\",\"contactName\":\"Ann Lee\",\"lastMsg\":\"Price list please\"}]");
        StandIn.answer("wsa/msg/list", "[{\"id\":\"m1\",\"contactId\":\"c1\",\"type\":1,\"msgType\":\"TEXT\",\"msgText\":\"Hello there\"},"
                + "{\"id\":\"m0\",\"contactId\":\"c1\",\"type\":0,\"msgType\":\"TEXT\",\"msgText\":\"Hi Tom\"}]");
        WhatsAppMainActivity main = Robolectric.buildActivity(WhatsAppMainActivity.class).setup().get();
        // The fragment is reached as the first tab fragment of the first main fragment, so this
        // test depends on the order of both lists.
        WhatsAppChatListFragment chats = (WhatsAppChatListFragment) ((TabFragment) main.fragments.get(0)).tabFragments.get(0);
        StandIn.idleUntil(() -> chats.dataList.size() == 2);
        TextView name = StandIn.row(chats.recyclerView, 0).findViewById(R.id.tv_name);
        assertEquals("Tom Smith", name.getText().toString());

        // The click goes to content_view inside the row, not to the row view itself.
        StandIn.row(chats.recyclerView, 0).findViewById(R.id.content_view).performClick();
        WhatsAppChatActivity chat = (WhatsAppChatActivity) StandIn.next(main);
        StandIn.idleUntil(() -> chat.messageList.size() == 2);
        // The message list request must carry c1, the id of the clicked contact, not that of the
        // other contact.
        assertEquals("c1", JsonParser.parseString(StandIn.sent("/wsa/msg/list").get("body").getAsString()).getAsJsonObject().get("id").getAsString());
        RecyclerView messages = chat.findViewById(R.id.recycler_view);
        // Requires at least the two messages, leaving room for adapter rows that are not messages.
        assertTrue(messages.getAdapter().getItemCount() >= 2);
    }

    /** Deleting a message marks as deleted the quotes of the replies to it, not those of other replies. */
    @Test
    public void deletingAMessageLeavesOtherRepliesQuotes() {
        // The fixture is newest first. m2 quotes m1, and nothing quotes m0. Deleting m0 must
        // therefore leave m2's quote of m1 untouched.
        WhatsAppChatActivity chat = openFirstChat("[{\"id\":\"m2\",\"contactId\":\"c1\",\"type\":1,\"msgType\":\"TEXT\",\"msgText\":\"Sure\","
                + "\"msgReference\":{\"sourceMsgId\":\"m1\",\"sourceType\":0,\"previewContent\":\"Hello there\"}},"
                + "{\"id\":\"m1\",\"contactId\":\"c1\",\"type\":0,\"msgType\":\"TEXT\",\"msgText\":\"Hello there\"},"
                + "{\"id\":\"m0\",\"contactId\":\"c1\",\"type\":0,\"msgType\":\"TEXT\",\"msgText\":\"Hi Tom\"}]", 3);
        RecyclerView messages = chat.findViewById(R.id.recycler_view);
        // The row is found by message id, so the test does not depend on the order of the rows.
        StandIn.row(messages, rowOf(chat, "m0")).findViewById(R.id.rll_msg_content).performLongClick();
        android.widget.LinearLayout actions = chat.msgAdapter.menuPopup.actionRow;
        actions.getChildAt(actions.getChildCount() - 1).performClick(); // "delete", the last action
        // Registered after the menu action and before the dialog's confirm button is pressed.
        StandIn.answer("wsa/msg/deleted", "{}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_but2).performClick();
        // With m0 removed the list holds 2, and m2's quote label must still end with m1's text.
        StandIn.idleUntil(() -> chat.messageList.size() == 2);

        TextView quote = StandIn.row(messages, rowOf(chat, "m2")).findViewById(R.id.tv_msg_reply_l);
        assertTrue(quote.getText().toString().endsWith("Hello there"));
    }

    /** A message whose reaction carries its update time in milliseconds loads, with the reaction shown under it. */
    @Test
    public void reactionWithMillisecondTimeShows() {
        // The reaction's create and update times are 13-digit millisecond values. Loading must
        // still reach 2 messages and show emoji code A in the first face label of m1's row.
        WhatsAppChatActivity chat = openFirstChat("[{\"id\":\"m1\",\"contactId\":\"c1\",\"type\":1,\"msgType\":\"TEXT\",\"msgText\":\"Hello there\","
                + "\"msgReactions\":[{\"emojiCode\":\"A\",\"createTime\":1717000000000,\"updateTime\":1717000000000}]},"
                + "{\"id\":\"m0\",\"contactId\":\"c1\",\"type\":0,\"msgType\":\"TEXT\",\"msgText\":\"Hi Tom\"}]", 2);
        TextView face = StandIn.row(chat.findViewById(R.id.recycler_view), rowOf(chat, "m1")).findViewById(R.id.tv_msg_face1);
        assertEquals("A", face.getText().toString());
    }

    /** A typed message goes out when the send button is tapped. */
    @Test
    public void sendButtonSendsTheTypedMessage() {
        WhatsAppChatActivity chat = openFirstChat("[{\"id\":\"m0\",\"contactId\":\"c1\",\"type\":0,\"msgType\":\"TEXT\",\"msgText\":\"Hi Tom\"}]", 1);
        // The input is set directly before tv_send is clicked, and the send body must carry that
        // text as msgText.
        chat.msgInput.setText("See you soon");
        chat.findViewById(R.id.tv_send).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/wsa/msg/send") != null);
        assertEquals("See you soon", JsonParser.parseString(StandIn.sent("/wsa/msg/send").get("body").getAsString()).getAsJsonObject().get("msgText").getAsString());
    }

    /** A pool sync for the open contact reloads its newest page, which holds the synced message once, at the end. */
    @Test
    public void poolSyncShowsTheSyncedMessageOnce() {
        WhatsAppChatActivity chat = openFirstChat("[{\"id\":\"m1\",\"contactId\":\"c1\",\"type\":1,\"msgType\":\"TEXT\",\"msgText\":\"Hello there\"},"
                + "{\"id\":\"m0\",\"contactId\":\"c1\",\"type\":0,\"msgType\":\"TEXT\",\"msgText\":\"Hi Tom\"}]", 2);
        String synced = "{\"id\":\"m2\",\"contactId\":\"c1\",\"type\":1,\"msgType\":\"TEXT\",\"msgText\":\"Any news?\"}";
        // The next list answer puts the synced m2 at the head, newest first like the first answer.
        StandIn.answer("wsa/msg/list", "[" + synced + ",{\"id\":\"m1\",\"contactId\":\"c1\",\"type\":1,\"msgType\":\"TEXT\",\"msgText\":\"Hello there\"},"
                + "{\"id\":\"m0\",\"contactId\":\"c1\",\"type\":0,\"msgType\":\"TEXT\",\"msgText\":\"Hi Tom\"}]");
        SocketMsgBean event = new SocketMsgBean();
        event.setType(MsgTools.type_MsgPoolSync);
        event.setMsg(new Gson().fromJson(synced, MsgBean.class));
        // The event is of the pool sync type and carries the same m2 a socket would push. If the
        // chat appended that message as well as reloading, the list would reach four.
        CommonUtils.postEvent(event);
        StandIn.idleUntil(() -> chat.messageList.size() >= 3);

        // Waiting for at least 3 and then asserting exactly 3 catches a duplicate m2. Index 2
        // means the list is kept oldest first, the reverse of the answer: m2, m1, m0 becomes m0,
        // m1, m2.
        assertEquals(3, chat.messageList.size());
        assertEquals(2, rowOf(chat, "m2"));
    }

    /** A chat destroyed without finishing, as on a configuration change, stops its once-a-minute session refresh. */
    @Test
    public void destroyedChatStopsItsSessionRefresh() {
        WhatsAppChatActivity chat = openFirstChat("[{\"id\":\"m0\",\"contactId\":\"c1\",\"type\":0,\"msgType\":\"TEXT\",\"msgText\":\"Hi Tom\"}]", 1);
        // Registered before the event, whose handling the test waits on through the queued
        // MSG_CLEAR_WHAT message.
        StandIn.answer("wsa/contact/detail", "{\"id\":\"c1\",\"contactName\":\"Tom Smith\",\"senderId\":\"1\",\"contactStatus\":1}");
        SendBus sent = new SendBus();
        sent.isSendWA = true;
        sent.id = "c1";
        // A SendBus with isSendWA set and this contact's id. The wait below ends once the chat has
        // queued its refresh message.
        CommonUtils.postEvent(sent); // as a template sent to this contact reports
        StandIn.idleUntil(() -> chat.handler.hasMessages(chat.MSG_CLEAR_WHAT));

        // recreate destroys the activity without finishing it. After one idle step, the old
        // instance's handler must have no MSG_CLEAR_WHAT left pending.
        chat.recreate();
        StandIn.idle(1);
        assertFalse(chat.handler.hasMessages(chat.MSG_CLEAR_WHAT));
    }

    /** Logged in, opens the WhatsApp chat tab and its first contact's conversation, with these messages, once they have loaded. */
    static WhatsAppChatActivity openFirstChat(String messages, int count) {
        // Each call resets StandIn and registers only the given messages answer. count must match
        // the number of objects in messages, or the wait below is never satisfied.
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"userName\":\"张三\",\"vipType\":1}");
        StandIn.answer("wsa/sender/list", "[{\"id\":\"1\",\"senderName\":\"Sender One\",\"status\":0}]");
        StandIn.answer("wsa/contact/list", "[{\"id\":\"c1\",\"contactName\":\"Tom Smith\"},{\"id\":\"c2\",\"contactName\":\"Ann Lee\"}]");
        StandIn.answer("wsa/msg/list", messages);
        WhatsAppMainActivity main = Robolectric.buildActivity(WhatsAppMainActivity.class).setup().get();
        WhatsAppChatListFragment chats = (WhatsAppChatListFragment) ((TabFragment) main.fragments.get(0)).tabFragments.get(0);
        StandIn.idleUntil(() -> chats.dataList.size() == 2);
        StandIn.row(chats.recyclerView, 0).findViewById(R.id.content_view).performClick();
        WhatsAppChatActivity chat = (WhatsAppChatActivity) StandIn.next(main);
        StandIn.idleUntil(() -> chat.messageList.size() == count);
        return chat;
    }

    /**
     * A linear scan by id over messageList. The index matches the adapter row only while the
     * adapter shows messageList one to one, which the row lookups here rely on. An unknown id
     * fails the test with an AssertionError that names it.
     */
    static int rowOf(WhatsAppChatActivity chat, String id) {
        for (int i = 0; i < chat.messageList.size(); i++) {
            if (id.equals(chat.messageList.get(i).getId())) {
                return i;
            }
        }
        throw new AssertionError("no message " + id);
    }
}
