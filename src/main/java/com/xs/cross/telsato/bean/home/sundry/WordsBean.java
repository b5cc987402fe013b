/*
 * The nested DataBean holds one tutorial. It has getters only, so each value comes from the parsed
 * data and is read as it arrived, with type choosing how title, cover and url are used.
 */
package com.xs.cross.telsato.bean.home.sundry;

import java.io.Serializable;

/**
 * Tutorial list of the home page; each entry is a DataBean.
 */
public class WordsBean implements Serializable {

    /**
     * One tutorial: type 2 is a video at url, other types a photo list; cover is the preview
     * image.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String cover;
        private String url;
        private int type;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }
    }
}
