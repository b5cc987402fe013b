/*
 * Exercises the login screen's password login, code login, registration and error retry. Each test
 * types into fields and clicks, then checks the JSON bodies and headers of recorded requests, the
 * stored token and the next started activity. open resets StandIn, accepts privacy and ticks
 * protocolCheck, so every test starts on a page that can submit. body parses a recorded request's
 * body string as a JSON object.
 */
package com.xs.cross.telsato.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

/** Login from the "我的" tab: by password (and the org picker), by code, and the 1011 retry. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Callers wait for the request first: sent gives null until one is recorded, and the get call
     * would then throw.
     */
    private static JsonObject body(String path) {
        return JsonParser.parseString(StandIn.sent(path).get("body").getAsString()).getAsJsonObject();
    }

    /**
     * Ticking protocolCheck here keeps an unticked agreement box from being the reason a test
     * fails.
     */
    private static LoginActivity open() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.protocolCheck.setChecked(true);
        return login;
    }

    @Test
    public void passwordLoginWithTwoOrgsSwitchesToThePickedOne() {
        LoginActivity login = open();
        // Login returns token t9. The org list holds two orgs, the second with an empty name, and
        // the switch call returns t2 for user 11.
        StandIn.answer("auth/login", "{\"token\":\"t9\",\"userName\":\"张三\",\"userId\":\"1\"}");
        StandIn.answer("user/org/list", "[{\"orgName\":\"一号公司\",\"userId\":\"11\",\"orgAccountType\":1,\"userType\":2},"
                + "{\"orgName\":\"\",\"userId\":\"12\",\"userType\":2}]");
        StandIn.answer("user/org/switch", "{\"token\":\"t2\",\"userName\":\"张三\",\"userId\":\"11\"}");
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("typo");
        // img_delete2 must empty the password field, which the next assert checks before the real
        // password is typed.
        login.findViewById(R.id.img_delete2).performClick();
        assertEquals("", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        login.findViewById(R.id.tv_login).performClick();
        StandIn.idleUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("secret", body("/auth/login").get("password").getAsString());
        // The org list call must carry the login token t9 in its authorization header, so the
        // token has to be applied before that call is made.
        assertEquals("t9", StandIn.sent("/user/org/list").getAsJsonObject("headers").get("authorization").getAsString());

        Activity orgs = StandIn.next(login);
        RecyclerView list = orgs.findViewById(R.id.rv_account);
        assertEquals(2, list.getAdapter().getItemCount());
        // Picking the first row must send its userId 11 to the switch call, store t2, and start
        // MainActivity from the org picker as it finishes.
        StandIn.row(list, 0).performClick();
        StandIn.idleUntil(() -> orgs.isFinishing());
        assertEquals("11", body("/user/org/switch").get("userId").getAsString());
        assertEquals("t2", MyApp.getToken2());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(orgs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeLoginSendsTheCodeAndKeepsTheToken() {
        LoginActivity login = open();
        StandIn.answer("auth/login/bycode", "{\"token\":\"t5\",\"userName\":\"张三\",\"userId\":\"1\"}");
        // Checked before tv_go_code is clicked, on the freshly opened page.
        assertFalse(login.isPasswordMode());
        login.findViewById(R.id.tv_go_code).performClick();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        login.findViewById(R.id.cd_btn).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/auth/code/captcha/v2") != null);
        // cd_btn requests a captcha, and the test expects type 2 in its body.
        assertEquals(2, body("/auth/code/captcha/v2").get("type").getAsInt());
        ((EditText) login.findViewById(R.id.et_code)).setText("1234");
        login.findViewById(R.id.tv_login).performClick();
        StandIn.idleUntil(login::isFinishing);
        // Only the bycode path may be used: no /auth/login request may be recorded, and a token
        // must be kept afterwards.
        assertEquals("1234", body("/auth/login/bycode").get("code").getAsString());
        assertNull(StandIn.sent("/auth/login"));
        assertTrue(MyApp.hasToken());
    }

    /** Registering from the login page's right-hand link sends the invitation code the user typed. */
    @Test
    public void registrationSendsTheInvitationCode() {
        LoginActivity login = open();
        login.findViewById(R.id.tv_right_text).performClick();
        // tv_right_text opens registration. protocolCheckBox is ticked before tv_next_step is
        // clicked, and the page finishing is the signal to read the register body, where the
        // invitation code travels as yqm.
        RegisterActivity register = (RegisterActivity) StandIn.next(login);
        ((EditText) register.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) register.findViewById(R.id.et_password)).setText("secret");
        ((EditText) register.findViewById(R.id.et_code)).setText("1234");
        ((EditText) register.findViewById(R.id.et_invitation_code)).setText("INV88");
        register.protocolCheckBox.setChecked(true);
        register.findViewById(R.id.tv_next_step).performClick();
        StandIn.idleUntil(register::isFinishing);
        assertEquals("1234", body("/auth/register").get("code").getAsString());
        assertEquals("INV88", body("/auth/register").get("yqm").getAsString());
    }

    @Test
    public void emptyPhoneShowsItsHint() {
        LoginActivity login = open();
        login.findViewById(R.id.tv_login).performClick();
        // One idle step lets the phone hint toast post. noneMatch over every recorded request
        // checks that no /auth/ call went out at all, not just one path.
        StandIn.idle(1);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.requests().stream().noneMatch(r -> r.get("path").getAsString().startsWith("/auth/")));
    }

    @Test
    public void code1011OffersARetryThatCreatesTheAccount() {
        LoginActivity login = open();
        // answerFull sets the whole reply, code 1011 with null data and a not-registered message.
        StandIn.answerFull("auth/login", "{\"code\":1011,\"msg\":\"该手机号尚未注册\",\"data\":null}");
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        login.findViewById(R.id.tv_login).performClick();
        StandIn.idleUntil(() -> login.errorDialog != null && login.errorDialog.dialog.isShowing());
        Dialog dialog = login.errorDialog.dialog;
        // The first attempt must go out without isCreate.
        assertFalse(body("/auth/login").has("isCreate"));
        dialog.findViewById(R.id.tv_dialog_but2).performClick();
        // The dialog's second button resends the login. The wait polls the body on that path until
        // it holds isCreate, which must be 1.
        StandIn.idleUntil(() -> body("/auth/login").has("isCreate"));
        assertEquals(1, body("/auth/login").get("isCreate").getAsInt());
    }
}
