/*
 * Shows a reusable dialog for adding or editing one contact entry made of a country picked through
 * SelectAreaCodeActivity, a phone number and an optional remark. showDialog builds the views once,
 * then fills them from the passed contact in edit mode or clears them in add mode. The host screen
 * must forward the picker's result to onAreaCodeResult. save checks the inputs and builds a single
 * PutAddBookBean, which submitContacts posts as a one-item list. On a successful reply,
 * onSaveResult notifies the listener and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.PutAddBookBean;
import com.xs.cross.telsato.bean.home.whats.WaBookBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendInfoBean;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaCodeActivity;

import java.util.ArrayList;
import java.util.List;

public class AddWaContactDialog extends BaseDialog2 {

    /**
     * Contact being edited, or null when adding; it is set on each showDialog call, and save reads
     * it to choose between a fresh bean and a converted copy.
     */
    public WaBookBean contact;
    public boolean editMode;
    /**
     * Currently chosen country; null means none is chosen, and save then shows a toast and sends
     * no request.
     */
    public CountryBean country;
    public View selectCodeLayout;
    public TextView countryCodeView;
    public EditText phoneInput;
    public EditText remarkInput;
    public RadiusTextView okButton;

    /**
     * The listener runs only after a successful save and receives a MyTypeBean carrying the
     * success message.
     */
    public AddWaContactDialog(Context context, Callbacks.ObjectCallback listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Only launches the picker; the chosen country comes back later through onAreaCodeResult,
     * which the host has to call from its own result handling.
     */
    private void onSelectCodeClick(View view) {
        SelectAreaCodeActivity.start(getContext());
    }

    public void onAreaCodeResult(int requestCode, int resultCode, Intent data) {
        country = SelectAreaCodeActivity.parseResult(requestCode, resultCode, data);
        refreshCountryCode();
    }

    /**
     * A null country, or one that fails isNoNull, is dropped and the code view is blanked. For a
     * valid country the view is updated only when its phone code is non-empty, so an empty code
     * leaves the previous text showing.
     */
    public void refreshCountryCode(){
        if (country == null || !country.isNoNull()){
            country = null;
            countryCodeView.setText("");
        } else {
            String formatCode = country.getPhoneCode();
            if (!TextUtils.isEmpty(formatCode)){
                countryCodeView.setText(formatCode);
            }
        }
    }

    public Dialog showDialog(WaBookBean contact) {
        this.contact = contact;
        // Views and listeners are created only on the first call; later calls reuse them and just
        // show the dialog again.
        if (dialog == null){
            dialog = createDialog(R.layout.dialog_add_wa_contacts);
            selectCodeLayout = findViewById(R.id.ll_select_code);
            countryCodeView = (TextView) findViewById(R.id.tv_country_code);
            phoneInput = (EditText) findViewById(R.id.et_phone);
            remarkInput = (EditText) findViewById(R.id.et_remark);
            okButton = (RadiusTextView) findViewById(R.id.rtv_ok);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
            TextViewHelper.addTextListener(phoneInput, new Callbacks.StringCallback() {
                @Override
                public void accept(String phone) {
                    boolean bool = TextUtils.isEmpty(phone);
                }
            });
            selectCodeLayout.setOnClickListener(this::onSelectCodeClick);

            // The window size is set after show(), here to the parent's full width and to content
            // height.
            dialog.show();
            dialog.getWindow().setLayout(DialogHelper.getMatchParent(), WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.show();
        }

        // This runs on every call, so the fields always reflect the current contact and a dialog
        // reused for adding starts blank.
        editMode = this.contact != null;
        if (editMode){
            // The country is looked up from the contact's stored country value; if the lookup
            // gives null, refreshCountryCode blanks the code and save will ask for one.
            country = SelectOptionUtils.findCountryByNameOrCode(contact.getCountry(), true);
            refreshCountryCode();
            TextViewHelper.setTextAndSelectEnd(phoneInput, contact.getFormatPhone());
            TextViewHelper.setTextAndSelectEnd(remarkInput, contact.getInfoBean().getName());
        } else {
            country = null;
            refreshCountryCode();
            TextViewHelper.setTextAndSelectEnd(phoneInput, "");
            TextViewHelper.setTextAndSelectEnd(remarkInput, "");
        }
        return dialog;
    }

    public final void save(){
        if (country == null){
            ToastUtils.showShort("请选择国码");
            return;
        }
        if (StringUtils.isViewEmptyWithToast(phoneInput)){
            return;
        }
        List<PutAddBookBean> contactList = new ArrayList<>();
        Gson gson = new Gson();

        PutAddBookBean putAdd;
        if (contact == null) {
            putAdd = new PutAddBookBean();
        } else {
            // Editing starts from the existing contact converted to the put bean, so fields not
            // set below carry over from it.
            putAdd = JsonUtils2.convertObject(contact, PutAddBookBean.class);
        }
        putAdd.setFormatCode(country.getPhoneCode());
        putAdd.setCountry(country.getNameEn());
        putAdd.setFormatPhone(phoneInput.getText().toString());
        putAdd.setPhone();

        String remark = remarkInput.getText().toString();
        // An empty remark sets no info here; when editing, any info already on the converted copy
        // is left as it is.
        if (!TextUtils.isEmpty(remark)){
            PutSendInfoBean infoBean = new PutSendInfoBean();
            infoBean.setName(remark);
            putAdd.setInfo(gson.toJson(infoBean));
        }
        contactList.add(putAdd);
        submitContacts(contactList);
    }

    /**
     * The list is sent as the form field "list" in a POST, with a loading dialog shown and the
     * HTTP helper's own message display turned off; the reply goes to onSaveResult.
     */
    public final void submitContacts(List<PutAddBookBean> list){
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaBookContactSave);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setFormBodyArr("list", list);
        HttpUtils.request(getContext(), getBean.setOnFinish(this::onSaveResult));
    }


    /**
     * The message text depends on editMode as set by the last showDialog call; on failure the
     * dialog stays open so the user can try again.
     */
    private void onSaveResult(HttpReturnBean bean){
        if (bean.isDataOk()){
            String mag = editMode ? "修改成功" : "保存成功";
            ToastUtils.showShort(mag);
            listener.accept(new MyTypeBean(mag));
            dismissDialog();
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

    /**
     * Static entry point that only calls save on the given dialog.
     */
    public static void performSave(AddWaContactDialog dialog) {
        dialog.save();
    }
}
