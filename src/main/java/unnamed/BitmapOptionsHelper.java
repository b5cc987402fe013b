/*
 * Sets the decode options' outConfig to the given bitmap config through one static call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * BitmapFactory.Options 绑定工具类
 */
public final class BitmapOptionsHelper {

    /**
     * 设置目标配置
     */
    public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }

}
