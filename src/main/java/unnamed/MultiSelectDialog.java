/*
 * Edits a list of text entries in a dialog that opens on construction. selected starts as a copy
 * of bean's strList, the add button appends the trimmed input, and each row removes its own entry
 * when tapped. showSelected rebuilds every row from selected after each change. OK writes a new
 * copy of selected into bean and only then calls the callback, so the callback sees the edited
 * list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user put together a list of entries (e.g. industries): each typed entry is added to
 * the list, tapping a listed entry removes it. It opens at once, starting from bean's strList;
 * OK hands bean, with the new strList, to bean's callLDialogBean callback.
 */
public class MultiSelectDialog extends BaseDialog2 {
    public final LDialogBean bean;
    /**
     * Working copy of the entries; bean's own strList is replaced only in confirm.
     */
    public final List<String> selected = new ArrayList<>();
    public EditText input;
    public LinearLayout selectedLayout;

    public MultiSelectDialog(Context context, LDialogBean bean) {
        super(context);
        this.bean = bean;
        if (bean.getStrList() != null) {
            selected.addAll(bean.getStrList());
        }
        // The layout must exist before the findViewById calls below, which look up views inside
        // it.
        dialog = createDialog(R.layout.dialog_multi_select);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(bean.getTitle());
        input = findViewById(R.id.et_multi_input);
        selectedLayout = findViewById(R.id.ll_multi_selected);
        findViewById(R.id.tv_multi_add).setOnClickListener(v -> addInput());
        findViewById(R.id.tv_multi_ok).setOnClickListener(v -> confirm());
        showSelected();
        dialog.show();
    }

    /** Adds the typed entry unless it is empty or already listed. */
    public void addInput() {
        String text = input.getText().toString().trim();
        if (!TextUtils.isEmpty(text) && !selected.contains(text)) {
            selected.add(text);
            showSelected();
        }
        // The field is cleared even when the entry was refused as empty or as a duplicate.
        input.setText("");
    }

    public void showSelected() {
        // Every row is dropped and rebuilt, so the rows always match selected in order.
        selectedLayout.removeAllViews();
        for (String item : selected) {
            TextView row = new TextView(context);
            row.setText(item + "  ×");
            row.setTextColor(CommonUtils.getColor2(R.color.textColor_333333));
            row.setPadding(0, ViewUtils.dpToPx(6.0F), 0, ViewUtils.dpToPx(6.0F));
            row.setOnClickListener(v -> {
                // Removes the first entry equal to this row's text; entries added through addInput
                // are never duplicates.
                selected.remove(item);
                showSelected();
            });
            selectedLayout.addView(row);
        }
    }

    public void confirm() {
        // A new list, so later changes to selected do not reach the list the callback receives.
        bean.setStrList(new ArrayList<>(selected));
        dismissDialog();
        if (bean.getCallLDialogBean() != null) {
            bean.getCallLDialogBean().accept(bean);
        }
    }
}
