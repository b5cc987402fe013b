/*
 * show builds the dialog once and clears the inputs on each call. onOk checks the name and, for
 * the choice types, the options, then posts the field to the firm or contact save endpoint
 * depending on isFirm. On success the dialog closes and onCreated gets the trimmed name; on
 * failure it stays open and shows the HTTP error.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a custom field definition for firms or contacts: a name and a type (1 single choice,
 * 2 multiple choice, 3 text, 4 date); the choice types take their options one per line. After the
 * server saves it, the dialog closes and onCreated gets the field name.
 */
public class CreateFieldDialog extends DialogController {
    public boolean isFirm;
    public boolean isAuto;
    public Callbacks.ObjectCallback onCreated;
    public EditText nameView;
    public EditText optionsView;
    public RadioGroup typeGroup;

    public CreateFieldDialog(Context context, boolean isFirm, boolean isAuto, Callbacks.ObjectCallback onCreated) {
        super(context);
        this.isFirm = isFirm;
        this.isAuto = isAuto;
        this.onCreated = onCreated;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_create_field);
            nameView = findViewById(R.id.et_input);
            optionsView = findViewById(R.id.et_options);
            typeGroup = findViewById(R.id.rg_type);
            // The options box is only shown for types 1 and 2. The listener fires only when the
            // checked button changes, so the box's first visibility comes from the layout.
            typeGroup.setOnCheckedChangeListener((group, checkedId) -> {
                int type = getFieldType();
                optionsView.setVisibility(type == 1 || type == 2 ? View.VISIBLE : View.GONE);
            });
            DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
            findViewById(R.id.tv_ok).setOnClickListener(v -> onOk());
        }
        // Each show clears both text boxes but keeps the type checked last time.
        nameView.setText("");
        optionsView.setText("");
        dialog.show();
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public int getFieldType() {
        // Any id other than the three listed, including no button checked, counts as type 1.
        int id = typeGroup.getCheckedRadioButtonId();
        if (id == R.id.rb_type2) {
            return 2;
        } else if (id == R.id.rb_type3) {
            return 3;
        } else if (id == R.id.rb_type4) {
            return 4;
        }
        return 1;
    }

    public final void onOk() {
        String name = nameView.getText().toString().trim();
        if (name.isEmpty()) {
            // The input's hint is reused as the message.
            ToastUtils.showShort(nameView.getHint().toString());
            return;
        }
        int type = getFieldType();
        List<String> options = new ArrayList<>();
        if (type == 1 || type == 2) {
            // Blank lines are dropped and the rest are trimmed, so "Red", an empty line and "
            // Blue " give [Red, Blue].
            for (String line : optionsView.getText().toString().split("\n")) {
                if (!line.trim().isEmpty()) {
                    options.add(line.trim());
                }
            }
            if (options.isEmpty()) {
                ToastUtils.showShort(optionsView.getHint().toString());
                return;
            }
        }
        HttpGetBean http = new HttpGetBean(isFirm ? ApiUrls.crmCompanyFieldSave : ApiUrls.crmContactFieldSave);
        http.put("fieldName", name);
        http.put("fieldType", type);
        // isMore is true only for type 2, and for types 3 and 4 options is sent empty.
        http.put("isMore", type == 2);
        http.put("options", options);
        http.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), http.setOnFinish(httpReturnBean -> {
            if (httpReturnBean.isDataOk()) {
                // The dialog only closes on success, so after a failure the user can correct the
                // input and try again.
                dismissDialog();
                if (onCreated != null) {
                    onCreated.accept(name);
                }
            } else {
                ToastUtils.showHttpError(httpReturnBean);
            }
        }));
    }
}
