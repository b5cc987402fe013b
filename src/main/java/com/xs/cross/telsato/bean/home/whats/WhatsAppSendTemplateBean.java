/*
 * Groups the parts of a template message to send: body and footer text, a header object, a list of
 * buttons, and the recipients in tos. The setters store the given list references as they are, so
 * later changes the caller makes to those lists show through the getters. Every field stays null
 * until set.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;
import java.util.List;

public class WhatsAppSendTemplateBean implements Serializable {
    String body;
List<PutAddTemplateButtonsBean> buttons;
    String footer;
    PutAddTemplateHeadBean header;
    List<PutWhatsAppTosBean> tos;
    public String getBody() {
        return body;
    }

    public List<PutAddTemplateButtonsBean> getButtons() {
        return buttons;
    }

    public String getFooter() {
        return footer;
    }

    public PutAddTemplateHeadBean getHeader() {
        return header;
    }

    public List<PutWhatsAppTosBean> getTos() {
        return tos;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setButtons(List<PutAddTemplateButtonsBean> buttons) {
        this.buttons = buttons;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setHeader(PutAddTemplateHeadBean header) {
        this.header = header;
    }

    public void setTos(List<PutWhatsAppTosBean> tos) {
        this.tos = tos;
    }
}
