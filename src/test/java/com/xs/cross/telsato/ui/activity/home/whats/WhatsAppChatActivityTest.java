package com.xs.cross.telsato.ui.activity.home.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;
import unnamed.TabFragment;
import unnamed.WhatsAppChatListFragment;

/** The WhatsApp chat: a row of the chat tab opens the contact's conversation. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppChatActivityTest {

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
        WhatsAppChatListFragment chats = (WhatsAppChatListFragment) ((TabFragment) main.fragments.get(0)).tabFragments.get(0);
        StandIn.idleUntil(() -> chats.dataList.size() == 2);
        TextView name = StandIn.row(chats.recyclerView, 0).findViewById(R.id.tv_name);
        assertEquals("Tom Smith", name.getText().toString());

        StandIn.row(chats.recyclerView, 0).findViewById(R.id.content_view).performClick();
        WhatsAppChatActivity chat = (WhatsAppChatActivity) StandIn.next(main);
        StandIn.idleUntil(() -> chat.messageList.size() == 2);
        assertEquals("c1", JsonParser.parseString(StandIn.sent("/wsa/msg/list").get("body").getAsString()).getAsJsonObject().get("id").getAsString());
        RecyclerView messages = chat.findViewById(R.id.recycler_view);
        assertTrue(messages.getAdapter().getItemCount() >= 2);
    }
}
