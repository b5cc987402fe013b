/*
 * Test helper that every Robolectric test here uses to control one in-process HTTP server and the
 * app state around it. The server's port and data folder are chosen on the first start() and kept
 * in static fields for the whole JVM. Each answer writes a file into that folder; sent and
 * requests read the server's request log back over /__requests. The looper helpers alternate
 * simulated main-looper time with real sleeps, because replies arrive on real network threads.
 */
package com.xs.cross.telsato;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsato.tools.HttpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.bean.UserInfoBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import unnamed.ApiUrls;
import unnamed.ClickGuard;
import unnamed.PrefsUtils;

/**
 * The tests' one way to answer the app's requests: the backend stand-in (stubs/server/BackendStandIn,
 * a test source) started once in the test JVM on a free port, with a data folder of its own.
 * {@link #start()} (call it first in each test: preferences are reset between tests) fills the data
 * folder anew with the start data that ships in stubs/server/data, empties the request record, logs
 * out and points the app at the stand-in; {@link #login} logs in; {@link #answer} fills a path's data;
 * {@link #sent} reads what the app sent; {@link #idleUntil} runs the main looper until a condition holds; {@link #next} starts the screen that the app asked for; {@link #row} gives a
 * list's row.
 */
public final class StandIn {
    /**
     * Server URL, null until the first start(). It also marks that the server is running, so the
     * server is launched only once per JVM.
     */
    private static String base;
    /**
     * Folder holding the answer files; it is wiped and refilled on every start(), so answers never
     * carry over between tests.
     */
    private static Path data;

    private StandIn() {
    }

    public static String start() {
        try {
            // Requests an earlier test left running answer into this test's main looper: let them
            // end, then drop what they posted.
            for (int i = 0; i < 50 && HttpUtils.CLIENT.dispatcher().runningCallsCount() > 0; i++) {
                Thread.sleep(100);
            }
            ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
            if (base == null) {
                data = Files.createTempDirectory("standin");
                int port;
                // Binding port 0 lets the OS pick a free port; the port is read and the socket
                // released so the server can bind it.
                try (ServerSocket socket = new ServerSocket(0)) {
                    port = socket.getLocalPort();
                }
                // Port and folder reach the server through system properties, so they must be set
                // before its main is invoked.
                System.setProperty("port", String.valueOf(port));
                System.setProperty("data", data.toString());
                // Loaded by name through reflection because the class sits in the default package,
                // which code in a named package cannot import.
                Class.forName("BackendStandIn").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
                base = "http://127.0.0.1:" + port;
            }
            try (Stream<Path> files = Files.walk(data)) {
                // Reverse order puts children before their parents, so each folder is already
                // empty when it is deleted; the data folder itself stays.
                files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(data)).forEach(p -> p.toFile().delete());
            }
            Path start = Paths.get("stubs/server/data");
            if (Files.isDirectory(start)) {
                try (Stream<Path> files = Files.walk(start)) {
                    // Only regular files are copied, with their folders created as needed;
                    // Files.copy would fail on an existing file, which the wipe above rules out.
                    for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                        // Resolving the relative path as a string avoids mixing Path objects from
                        // two different file systems.
                        Path to = data.resolve(start.relativize(p).toString());
                        Files.createDirectories(to.getParent());
                        Files.copy(p, to);
                    }
                }
            }
            // DELETE empties the request log, so sent and requests see only this test's traffic.
            call("DELETE");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Both the URL field and the preference are set, as StartApp does, so the app's requests
        // go to this server.
        ApiUrls.testApiBaseUrl = base;
        PrefsUtils.putString("CutHttpKey", base);
        // Every test starts logged out; tests that need a user call login after start.
        MyApp.setUserInfo(null);
        // A zero last-click time lets the first click in a test through the click guard.
        ClickGuard.lastClickTime = 0;
        return base;
    }

    /** Logs in as the login page does on its answer: the user (JSON of UserInfoBean) with token "t1". */
    public static void login(String userJson) {
        UserInfoBean user = new Gson().fromJson(userJson, UserInfoBean.class);
        // The token is set after parsing, so the JSON passed in never needs to carry one.
        user.setToken("t1");
        MyApp.setUserInfo(user);
    }

    /** Answers path (e.g. "user/info") with {"code":0,"msg":"","data":json}. */
    public static void answer(String path, String json) {
        // Written as <path>.json. answerFull and answerLines write other suffixes for the same
        // path, so one path can hold several answer files.
        write(path + ".json", json);
    }

    /** Answers path with the whole envelope as given, e.g. {"code":1010,"msg":"需要会员","data":null}. */
    public static void answerFull(String path, String json) {
        write(path + ".full.json", json);
    }

    /** Answers path with these lines, streamed one by one (".stream") or as SSE events (".sse"). */
    public static void answerLines(String path, String kind, String... lines) {
        // Lines are joined with \n, so a line that itself contains a newline arrives as two lines.
        write(path + "." + kind, String.join("\n", lines));
    }

    private static void write(String file, String text) {
        try {
            // Nested paths such as "bridge/sse/create" get their folders created under data.
            // Calling this before start() fails because data is still null.
            Path p = data.resolve(file);
            Files.createDirectories(p.getParent());
            Files.write(p, text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The requests sent so far, oldest first, as the stand-in records them. */
    public static List<JsonObject> requests() {
        // Every call fetches the whole log again; nothing is cached.
        JsonArray all = JsonParser.parseString(call("GET")).getAsJsonArray();
        List<JsonObject> list = new ArrayList<>();
        all.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /** The last request sent to path (e.g. "/user/info"), or null. */
    public static JsonObject sent(String path) {
        JsonObject last = null;
        // Every match overwrites the last, so the latest request wins. The path must match
        // exactly, with the leading slash that answer paths leave out.
        for (JsonObject r : requests()) {
            if (r.get("path").getAsString().equals(path)) {
                last = r;
            }
        }
        return last;
    }

    /** Runs the main looper (and its clock) until condition holds; fails after about ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // Up to 100 rounds of 100 ms simulated time plus 100 ms real time. The condition is
        // checked only after an advance, so even one that is already true costs a round.
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the wait quietly without failing, and restores the interrupt
                // flag.
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** Runs the main looper for about n tenths of a second. */
    public static void idle(int n) {
        for (int i = 0; i < n; i++) {
            // For example, idle(3) advances the looper 300 ms and sleeps about 300 ms of real
            // time.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Starts (created, resumed, visible) the screen that from, or else the application, asked for last. */
    public static Activity next(Activity from) {
        // getNextStartedActivity consumes the intent it returns, so each screen's start can be
        // taken only once.
        Intent next = from == null ? null : Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("no screen was started");
        }
        try {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the screen through create, start, resume and visible, with the found
            // intent as its start intent.
            return Robolectric.buildActivity(screen, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Row n of a list, laid out on a 1080 x 4000 screen (after a pause longer than the app's double-tap guard). */
    public static View row(RecyclerView list, int n) {
        idle(6);
        // A RecyclerView creates its rows only during layout; AT_MOST 4000 lets it lay out as many
        // rows as fit in 4000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        // If row n did not fit or does not exist, the holder is null and reading itemView throws a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    private static String call(String method) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/__requests").openConnection();
            c.setRequestMethod(method);
            // On an HTTP error status getInputStream throws, and the failure surfaces as
            // IllegalStateException.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
