/*
 * Runs the SSEOKHttpHelp service under Robolectric. StandIn is given answers by path beforehand
 * and is asked afterwards which requests were sent. Binding makes the service ask
 * bridge/sse/config and then open the stream at bridge/sse/create. sseCall holds the call of the
 * open stream, and the tests watch it change to see that a new stream was opened. pointAt moves
 * later requests to another host.
 */
package com.telsato.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.MainActivity;

import okhttp3.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;

import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.PrefsUtils;

/** The event stream service: bound, it asks whether to open the stream, reads its events, reports and hands them on. */
@RunWith(RobolectricTestRunner.class)
public class SSEOKHttpHelpTest {

    @Test
    public void readsEventsReportsThemAndTheTopScreenShowsTheEnterpriseNotice() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/data", "{\"nickName\":\"张三\"}");
        StandIn.answer("bridge/sse/config", "{\"retryStatus\":\"1\"}");
        // Two events come framed between =start= and =end=, with unframed lines around them. Only
        // the eventType 2 event is expected to be reported.
        StandIn.answerLines("bridge/sse/create", "sse", "=start={\"eventType\":2}=end=", "ping", "=start={\"eventType\":3}=end=");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.idle(3);

        Robolectric.buildService(SSEOKHttpHelp.class).create().get().onBind(new Intent());
        // Binding opens the stream, and the wait ends once the reply for an event read from it has
        // been posted.
        StandIn.idleUntil(() -> StandIn.sent("/bridge/sse/receive/reply") != null);
        JsonObject create = StandIn.sent("/bridge/sse/create");
        // The stream is opened with the login token, expected as t1, in the authorization query
        // parameter.
        assertEquals("t1", create.getAsJsonObject("query").get("authorization").getAsString());
        assertTrue(StandIn.sent("/bridge/sse/receive/reply").get("body").getAsString().contains("\"eventType\":2"));

        // The type 2 event shows its notice dialog over MainActivity, which was started above for
        // this purpose.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("您的企业版已开通", ((TextView) notice.findViewById(R.id.tv_dialog_content)).getText().toString());
        // Event 3 (mail) is handed on but not reported.
        assertEquals(1, StandIn.requests().stream().filter(r -> r.get("path").getAsString().equals("/bridge/sse/receive/reply")).count());
    }

    @Test
    public void aStreamThatCannotConnectAsksForTheStreamAgain() throws IOException {
        String base = StandIn.start();
        SSEOKHttpHelp service = bound();
        // The config request has gone out; the stream is then opened on a port where nothing listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            pointAt("http://127.0.0.1:" + socket.getLocalPort());
        }
        // Once the failing call is in sseCall, the host is switched back so the next round is
        // answered again.
        StandIn.idleUntil(() -> service.sseCall != null);
        pointAt(base);

        // A second config request shows that the failed connect made the service start over from
        // the config step.
        StandIn.idleUntil(() -> StandIn.requests().stream().filter(r -> r.get("path").getAsString().equals("/bridge/sse/config")).count() == 2);
    }

    @Test
    public void unbindingCancelsTheStreamAndBindingAgainOpensIt() {
        StandIn.start();
        SSEOKHttpHelp service = bound();
        StandIn.idleUntil(() -> service.sseCall != null);
        Call first = service.sseCall;

        // onRebind is only called when onUnbind returns true, as the framework itself would do.
        if (service.onUnbind(new Intent())) {
            service.onRebind(new Intent());
        }

        assertTrue(first.isCanceled());
        // A different call in sseCall shows that binding again opened a fresh stream.
        StandIn.idleUntil(() -> service.sseCall != first);
    }

    /** A login while the stream is open (switching organisation posts one) opens a new stream and cancels the open one. */
    @Test
    public void aLoginWhileTheStreamIsOpenCancelsItForTheNewOne() throws IOException {
        String base = StandIn.start();
        SSEOKHttpHelp service = bound();
        // The stream is opened on a server that takes the connection and never answers, so it stays open.
        try (ServerSocket socket = new ServerSocket(0)) {
            pointAt("http://127.0.0.1:" + socket.getLocalPort());
            StandIn.idleUntil(() -> service.sseCall != null);
            Call first = service.sseCall;
            pointAt(base);

            // After MyApp.logout the service is expected to open a new stream, replacing sseCall
            // and cancelling the held call.
            MyApp.logout();
            StandIn.idleUntil(() -> service.sseCall != first);
            assertTrue(first.isCanceled());
        }
    }

    private static SSEOKHttpHelp bound() {
        // Privacy is accepted and a user logged in before binding; the config answer sets
        // retryStatus to 1.
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("bridge/sse/config", "{\"retryStatus\":\"1\"}");
        SSEOKHttpHelp service = Robolectric.buildService(SSEOKHttpHelp.class).create().get();
        service.onBind(new Intent());
        return service;
    }

    private static void pointAt(String host) {
        // Both the field and the CutHttpKey preference are set, so requests go to host whichever
        // of the two is read.
        ApiUrls.testApiBaseUrl = host;
        PrefsUtils.putString("CutHttpKey", host);
    }
}
