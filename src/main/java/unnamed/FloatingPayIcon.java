/*
 * Shows an image as an overlay window above other apps, placed near the top of the screen. show
 * adds the view to the window manager and hide removes it, so calls must alternate and start with
 * show, because both act on the same view and layout params.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.xs.cross.telsato.R;

public class FloatingPayIcon {
    public final WindowManager windowManager;
    public final ImageView icon;
    public final WindowManager.LayoutParams layoutParams;

    public FloatingPayIcon(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        icon = new ImageView(context);
        icon.setImageResource(R.mipmap.ic_alipay_pay1); // 支付宝图标

        // TYPE_PHONE draws over other apps and needs overlay permission, while FLAG_NOT_FOCUSABLE
        // lets key input pass to the windows behind.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP;
        // Pixel offsets that set where the icon first appears.
        layoutParams.x = 200; // 初始位置
        layoutParams.y = 200;
    }

    public void show() {
        windowManager.addView(icon, layoutParams);
    }

    public void hide() {
        windowManager.removeView(icon);
    }
}
