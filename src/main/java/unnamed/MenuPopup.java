/*
 * Wraps a fixed menu layout in a focusable popup. Callers look entries up by id, bind their clicks
 * and show the popup themselves.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.xs.cross.telsato.R;

/**
 * Drop-down menu of the WhatsApp address book's "new" button: three entries tv_item_pw1..3 whose
 * clicks the caller binds through findItem.
 */
public class MenuPopup extends PopupWindow {

    public MenuPopup(Context context) {
        // The final true makes the popup focusable, so back closes it.
        super(LayoutInflater.from(context).inflate(R.layout.layout_pw_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set, even a transparent one, so outside touches dismiss the popup on
        // older Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /** The entry with this id in the menu. */
    public View findItem(int id) {
        return getContentView().findViewById(id);
    }
}
