/*
 * Walks the invoice pages: a form that invoices picked order ids, the WeChat authorisation after a
 * submit, the success dialog leading to the details page, the details page's resend, and the
 * history list. Each test registers answers for the invoice calls and then builds its activity,
 * with a LastActivityBean extra where the page needs one. It then checks the recorded request
 * bodies and the texts shown.
 */
package com.xs.cross.telsato.ui.activity.my.other.Invoice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.event.WxCodeEventBus;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CommonUtils;

/** Invoicing the orders picked in the bills: the form, WeChat authorisation, the success dialog, details and history. */
@RunWith(RobolectricTestRunner.class)
public class AddInvoiceActivityTest {

    /** The form fills from the last invoice, submits the orders, and after authorisation the success dialog opens the details. */
    @Test
    public void submittedInvoiceOpensItsDetails() {
        StandIn.start();
        StandIn.login("{\"userId\":\"1\"}");
        StandIn.answer("pay/invoice/last", "{\"invoiceType\":2,\"buyerType\":1,\"buyerName\":\"一号公司\",\"buyerTaxNo\":\"91440300\",\"buyerEmail\":\"a@b.com\"}");
        StandIn.answer("pay/invoice", "{\"id\":\"9\",\"invoiceKey\":\"k9\"}");
        StandIn.answer("pay/invoice/authorize/mini", "{\"miniprogram_path\":\"pages/a\",\"miniprogram_user_name\":\"gh_1\"}");
        StandIn.answer("pay/invoice/info", "{\"id\":\"9\",\"invoiceStatus\":1,\"invoiceType\":2,\"buyerType\":1,\"buyerName\":\"一号公司\","
                + "\"orderInfo\":\"[{\\\"orderId\\\":\\\"5\\\",\\\"orderName\\\":\\\"VIP会员\\\"}]\"}");
        // The bean's string list carries the picked order ids 5 and 6.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddInvoiceActivity.class)
                .putExtra("keyBean", new LastActivityBean().setStringList(Arrays.asList("5", "6")));
        ActivityController<AddInvoiceActivity> controller = Robolectric.buildActivity(AddInvoiceActivity.class, intent).setup();
        AddInvoiceActivity form = controller.get();
        TextView name = form.findViewById(R.id.et_buyerName);
        // The form fills from the last-invoice answer, so the wait on the buyer name keeps the
        // submit from running before the prefill.
        StandIn.idleUntil(() -> "一号公司".equals(name.getText().toString()));

        form.findViewById(R.id.rtv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/pay/invoice") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/pay/invoice").get("body").getAsString()).getAsJsonObject();
        // orderIds must serialise as a JSON array of strings, in the order the ids were picked.
        assertEquals("[\"5\",\"6\"]", body.get("orderIds").toString());
        assertEquals(2, body.get("invoiceType").getAsInt());
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // A WeChat code event with login set. It must make the form call authorize/mini with k9,
        // the invoiceKey from the submit answer.
        WxCodeEventBus wxCode = new WxCodeEventBus(0);
        wxCode.setLogin(true);
        wxCode.setCode("c1");
        CommonUtils.postEvent(wxCode);
        StandIn.idleUntil(() -> StandIn.sent("/pay/invoice/authorize/mini") != null);
        assertEquals("k9", JsonParser.parseString(StandIn.sent("/pay/invoice/authorize/mini").get("body").getAsString())
                .getAsJsonObject().get("invoiceKey").getAsString());

        StandIn.idle(2);
        // The form is paused, stopped and brought back, with idle steps on both sides for queued
        // work. The latest dialog afterwards must be the one with rtv_but2.
        controller.pause().stop().restart().start().resume();
        StandIn.idle(6);
        ShadowDialog.getLatestDialog().findViewById(R.id.rtv_but2).performClick();
        Activity details = StandIn.next(form);
        // orderInfo arrives as a JSON string inside the JSON answer. The details page must unpack
        // it to show VIP会员, and its info request must ask for id 9.
        StandIn.idleUntil(() -> "VIP会员".equals(((TextView) details.findViewById(R.id.tv_content)).getText().toString()));
        assertEquals("9", JsonParser.parseString(StandIn.sent("/pay/invoice/info").get("body").getAsString())
                .getAsJsonObject().get("id").getAsString());
    }

    /** Resending an issued invoice sends it to the address the user typed over the old one. */
    @Test
    public void resendGoesToTheEditedEmail() {
        StandIn.start();
        StandIn.login("{\"userId\":\"1\"}");
        StandIn.answer("pay/invoice/info", "{\"id\":\"9\",\"invoiceStatus\":2,\"invoiceType\":2,\"buyerType\":1,\"buyerEmail\":\"old@b.com\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class)
                .putExtra("keyBean", new LastActivityBean().setId("9"));
        InvoiceDetailActivity details = Robolectric.buildActivity(InvoiceDetailActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> "old@b.com".equals(details.etEmail.getText().toString()));
        details.etEmail.setText("new@b.com");
        details.findViewById(R.id.rtv_resend).performClick();
        // Resend goes through a confirm dialog. The send body must carry the edited address, not
        // the loaded one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_but2).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/pay/invoice/send") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/pay/invoice/send").get("body").getAsString()).getAsJsonObject();
        assertEquals("9", body.get("id").getAsString());
        assertEquals("new@b.com", body.get("buyerEmail").getAsString());
    }

    /** The invoice history lists the invoices with their status. */
    @Test
    public void historyListsInvoices() {
        StandIn.start();
        StandIn.login("{\"userId\":\"1\"}");
        // A paged answer with total and list. Row 1 is invoice 8 with invoiceStatus 3, which must
        // show as 开票失败 (invoicing failed).
        StandIn.answer("pay/invoice/list", "{\"total\":2,\"list\":[{\"id\":\"9\",\"buyerName\":\"一号公司\",\"invoiceType\":2,\"invoiceStatus\":2},"
                + "{\"id\":\"8\",\"buyerName\":\"张三\",\"invoiceType\":1,\"invoiceStatus\":3}]}");
        Activity history = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("开票失败", ((TextView) StandIn.row(list, 1).findViewById(R.id.tv_status)).getText().toString());
    }
}
