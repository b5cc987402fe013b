/*
 * Holds one template as parsed from the server, keeping header and buttons as raw JSON strings.
 * Each call decodes them into a PutAddTemplateHeadBean or a list of PutAddTemplateButtonsBean. The
 * two decoders differ on failure: getHeadBean returns null, while getButtonsList returns an empty
 * list. The setters replace the raw strings, so a new header or button set must be passed as JSON
 * text.
 */
package com.xs.cross.telsato.bean.home.whats;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A WhatsApp message template. The server sends header and buttons as JSON strings;
 * getHeadBean and getButtonsList parse them. status 1 is approved, 2 rejected, others in review.
 */
public class WhatsAppTemplateBean implements Serializable {
    private long id;
    private String name;
    private String category;
    private String language;
    private String body;
    private String footer;
    private String header;
    private String buttons;
    private int status;
    private long createTime;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getLanguage() {
        return language;
    }

    public String getBody() {
        return body;
    }

    public String getFooter() {
        return footer;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    /**
     * The header parsed from its JSON string; null when there is none or it does not parse.
     */
    public PutAddTemplateHeadBean getHeadBean() {
        // TextUtils.isEmpty catches both null and "", so a template without a header returns null
        // before Gson is called.
        if (TextUtils.isEmpty(header)) {
            return null;
        }
        try {
            return new Gson().fromJson(header, PutAddTemplateHeadBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The buttons parsed from their JSON string; never null.
     */
    public List<PutAddTemplateButtonsBean> getButtonsList() {
        List<PutAddTemplateButtonsBean> list = null;
        if (!TextUtils.isEmpty(buttons)) {
            try {
                // The anonymous TypeToken subclass keeps the element type at runtime. Gson
                // therefore builds PutAddTemplateButtonsBean objects instead of untyped maps.
                list = new Gson().fromJson(buttons, new TypeToken<List<PutAddTemplateButtonsBean>>() {
                }.getType());
            } catch (RuntimeException e) {
                list = null;
            }
        }
        // A failed parse or a "null" literal leaves list null, and that becomes a new empty
        // ArrayList. Callers can iterate the result at once.
        return list == null ? new ArrayList<>() : list;
    }
}
