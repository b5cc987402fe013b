// Plain stand-in for ImageSelector (not the real one): camera options, only remembered.
package com.yuyh.library.imgsel.config;

public class CropConfig {
    /**
     * No getters exist and nothing reads these fields, so every option is stored without effect.
     */
    private final boolean needCrop;
    private final int aspectX, aspectY, outputX, outputY;

    CropConfig(CropConfigBuilder builder) {
        needCrop = builder.needCrop;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        outputX = builder.outputX;
        outputY = builder.outputY;
    }

    public static class CropConfigBuilder {
        private boolean needCrop;
        private int aspectX, aspectY, outputX, outputY;

        public CropConfigBuilder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public CropConfigBuilder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public CropConfig build() {
            return new CropConfig(this);
        }
    }
}
