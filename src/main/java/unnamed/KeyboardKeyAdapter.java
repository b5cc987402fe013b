/*
 * Binds each key of the number keyboard from a map, showing the value stored under "name" as the
 * key's label.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.xs.cross.telsato.R;

import java.util.List;
import java.util.Map;

/** Keys of the number keyboard (VirtualKeyboardView): each map holds the key's label under "name". */
public class KeyboardKeyAdapter extends CommonAdapter<Map<String, String>> {

    public KeyboardKeyAdapter(Context context, List<Map<String, String>> list) {
        super(context, list, R.layout.item_keyboard_key);
    }

    @Override
    public void convert(ViewHolder2 holder, Map<String, String> item, int position) {
        TextView key = holder.getView(R.id.tv_key);
        // A map without "name" gives a null label, which TextView shows as empty.
        key.setText(item.get("name"));
    }
}
