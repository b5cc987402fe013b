// Plain stand-in for ImageSelector (not the real one): picture-list options, only remembered.
package com.yuyh.library.imgsel.config;

public class ImageSelectorConfig {
    /**
     * No getters exist and nothing reads these fields, so every option is stored without effect.
     */
    private final boolean multiSelect, rememberSelected, needCrop, needCamera;
    private final int btnBgColor, btnTextColor, statusBarColor, backResId, titleColor, titleBgColor, maxNum;
    private final String title;
    private final int aspectX, aspectY, outputX, outputY;

    ImageSelectorConfig(ImageSelectorConfigBuilder builder) {
        multiSelect = builder.multiSelect;
        rememberSelected = builder.rememberSelected;
        needCrop = builder.needCrop;
        needCamera = builder.needCamera;
        btnBgColor = builder.btnBgColor;
        btnTextColor = builder.btnTextColor;
        statusBarColor = builder.statusBarColor;
        backResId = builder.backResId;
        titleColor = builder.titleColor;
        titleBgColor = builder.titleBgColor;
        maxNum = builder.maxNum;
        title = builder.title;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        outputX = builder.outputX;
        outputY = builder.outputY;
    }

    public static class ImageSelectorConfigBuilder {
        private boolean multiSelect, rememberSelected, needCrop, needCamera;
        private int btnBgColor, btnTextColor, statusBarColor, backResId, titleColor, titleBgColor, maxNum;
        private String title;
        private int aspectX, aspectY, outputX, outputY;

        public ImageSelectorConfigBuilder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public ImageSelectorConfigBuilder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public ImageSelectorConfigBuilder btnBgColor(int btnBgColor) {
            this.btnBgColor = btnBgColor;
            return this;
        }

        public ImageSelectorConfigBuilder btnTextColor(int btnTextColor) {
            this.btnTextColor = btnTextColor;
            return this;
        }

        public ImageSelectorConfigBuilder statusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public ImageSelectorConfigBuilder backResId(int backResId) {
            this.backResId = backResId;
            return this;
        }

        public ImageSelectorConfigBuilder title(String title) {
            this.title = title;
            return this;
        }

        public ImageSelectorConfigBuilder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public ImageSelectorConfigBuilder titleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public ImageSelectorConfigBuilder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public ImageSelectorConfigBuilder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public ImageSelectorConfigBuilder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public ImageSelectorConfigBuilder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public ImageSelectorConfig build() {
            return new ImageSelectorConfig(this);
        }
    }
}
