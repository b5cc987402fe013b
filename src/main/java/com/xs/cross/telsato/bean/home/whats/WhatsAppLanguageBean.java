/*
 * Has getters only, so both values come from the parsed language list. The field names must match
 * its JSON keys for the values to be filled.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;

/**
 * A template language offered by the server: its display name and its code (e.g. "en_US").
 */
public class WhatsAppLanguageBean implements Serializable {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
