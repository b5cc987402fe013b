/*
 * Serializable holder pairing a language string with a translate string; plain getters and setters
 * with no checks, so either field stays null until set.
 */
package com.xs.cross.telsato.bean.home.search.customs3;

import java.io.Serializable;

public class TranslateBean implements Serializable {

    private String language;
    private String translate;

    public String getLanguage() {
        return language;
    }

    public String getTranslate() {
        return translate;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

}
