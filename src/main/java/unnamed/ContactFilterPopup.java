/*
 * Drop-down list of two checkbox rows whose ticked state lives in checkStates, indexed like
 * LABELS. Each bound row sends its position to toggle, which flips that state, redraws the list
 * and then calls the listener, so a listener reading getCheckState sees the new value.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;

/**
 * Drop-down contact filter of the customs company list: "has phone" (0) and "has e-mail" (1),
 * each ticked or not (check state 1 or 0). Every tap toggles a row and tells the change listener.
 */
public class ContactFilterPopup extends DropDownPopup {
    /**
     * The order fixes the indices: 0 is phone, 1 is e-mail, matching checkStates and adapter
     * positions.
     */
    public final String[] LABELS = {BaseFragment.getStringById(R.string.lock_has_phone), BaseFragment.getStringById(R.string.lock_has_mailbox)};
    /**
     * Sized from LABELS and all 0 at first, so both filters start unticked.
     */
    public int[] checkStates = new int[LABELS.length];
    public Callbacks.RefreshCallback onChangeListener;
    public BaseRecyclerAdapter<String> adapter;

    public ContactFilterPopup(Context context) {
        super(R.layout.popup_customs_list, context);
        RecyclerView list = findView(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerAdapter<String>(context, java.util.Arrays.asList(LABELS), R.layout.item_customs_pick) {
            @Override
            public void convert(ViewHolder2 holder, String label, int position) {
                // The shared row layout's icon is not used here.
                holder.getView(R.id.img_icon).setVisibility(android.view.View.GONE);
                ((TextView) holder.getView(R.id.tv_text)).setText(label);
                ((ImageView) holder.getView(R.id.img_select)).setImageResource(checkStates[position] == 1 ? R.mipmap.ic_select1_green : R.mipmap.ic_select0);
                holder.getItemView().setOnClickListener(v -> toggle(position));
            }
        };
        list.setAdapter(adapter);
        // Tapping the view_other area closes the popup without changing any state.
        findView(R.id.view_other).setOnClickListener(v -> dismiss());
    }

    public void setOnChangeListener(Callbacks.RefreshCallback onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /** 1 when the row is ticked, 0 when not. */
    public int getCheckState(int index) {
        // index must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
        return checkStates[index];
    }

    public final void toggle(int position) {
        checkStates[position] = checkStates[position] == 1 ? 0 : 1;
        adapter.refresh();
        if (onChangeListener != null) {
            onChangeListener.accept();
        }
    }
}
