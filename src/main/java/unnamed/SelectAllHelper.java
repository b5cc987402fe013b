/*
 * Turns a given row view into a toggle. Its click listener flips checked through setChecked, which
 * stores the state, mirrors it into the view's selected state and swaps the icon. The constructor
 * starts the toggle unchecked.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.xs.cross.telsato.R;

/**
 * A tick box made of a clickable row: each tap flips the state, and the row's img_select icon
 * shows it (ic_select1_orange ticked, ic_select0 not).
 */
public class SelectAllHelper {
    public Context context;
    public View view;
    public ImageView icon;
    public boolean checked;

    public SelectAllHelper(Context context, View view) {
        this.context = context;
        this.view = view;
        // The row may have no img_select; setChecked then updates only the state and the
        // selection.
        this.icon = view.findViewById(R.id.img_select);
        view.setOnClickListener(v -> setChecked(!checked));
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        view.setSelected(checked);
        if (icon != null) {
            icon.setImageResource(checked ? R.mipmap.ic_select1_orange : R.mipmap.ic_select0);
        }
    }

    public boolean isChecked() {
        return checked;
    }
}
