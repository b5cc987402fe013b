/*
 * Walks the app's start-up screen by screen. Each started intent is built into an activity, the
 * looper is run, and the screen's visible texts are printed. Whatever that screen, or else the
 * application, started next becomes the next intent. The walk stops when nothing was started or
 * after ten screens, so a screen that keeps restarting cannot loop forever.
 */
package com.xs.cross.telsato;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xs.cross.telsato.ui.WelcomeActivity;
import com.xs.cross.telsato.ui.activity.FirstActivity;
import com.xs.cross.telsato.ui.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiUrls;
import unnamed.PrefsUtils;

/**
 * Not a test: starts the app under Robolectric from MyApp and the launcher, against the backend
 * stand-in given by -Dapi, and prints each screen it reaches with the texts it shows (README). As a
 * first run does, it takes the guide page's skip and agrees to the consent dialog on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // With no -Dapi given, it uses port 8089 on this machine.
        String api = System.getProperty("api", "http://127.0.0.1:8089");
        ApiUrls.testApiBaseUrl = api;
        PrefsUtils.putString("CutHttpKey", api);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        // A null intent, or one with no component, ends the walk.
        for (int i = 0; i < 10 && intent != null && intent.getComponent() != null; i++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            idle();
            if (activity instanceof FirstActivity) {
                // The guide page: its skip leads on to the main screen.
                activity.findViewById(R.id.tv_skip).performClick();
            }
            // The latest dialog may belong to an earlier screen, so it is acted on only on the
            // main screen and only while showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (activity instanceof MainActivity && dialog != null && dialog.isShowing()) {
                // A first run's consent dialog: agreeing starts the SDKs and the start-up requests.
                dialog.findViewById(R.id.tv_confirm).performClick();
                idle();
            }
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            // "(finished)" marks a screen that already called finish, such as one that only hands
            // on to the next.
            System.out.println("== " + screen.getName() + (activity.isFinishing() ? " (finished)" : ""));
            System.out.println("   " + String.join(" | ", texts));
            // Only one started intent is followed per screen: the screen's own first, then the
            // application's.
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
    }

    private static void idle() throws InterruptedException {
        // 20 rounds of 100 ms give about 2 s of looper time and 2 s of real time, since nothing
        // here waits on a condition.
        for (int k = 0; k < 20; k++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped together with all its children, so only what is on screen is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; TextView subclasses such as buttons count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
