/*
 * Loads the custom fields of a company or contact (chosen by isFirm) through an HTTP-backed list
 * adapter, and shows each field's current value from the thirdPartyData map. The user edits a
 * value through an option, text or date dialog, chosen by the field type. Edits only change the
 * map and redraw the list; saveFields then posts the record converted from clientFirm or
 * clientContact and broadcasts a CrmBus update. The right icon either creates a new field (no
 * tableId) or opens EditSelectFieldsListActivity to attach fields to the table or group.
 * ListRefreshBBus events and request code 199 reload the list, and each dialog is built once and
 * reused, with currentField telling its callback which field to write.
 */
package com.xs.cross.telsato.ui.activity.other.crm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.crm.ClientContactBean;
import com.xs.cross.telsato.bean.other.crm.ClientFirmBean;
import com.xs.cross.telsato.bean.other.crm.FieldBean;
import com.xs.cross.telsato.bean.other.crm.PutClientFirmFieldBean;
import com.xs.cross.telsato.bean.other.crm.PutFieldBean;
import com.xs.cross.telsato.bean.other.event.BaseListBus;
import com.xs.cross.telsato.bean.other.event.CrmBus;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.HttpListAdapter;
import unnamed.StringUtils;
import unnamed.DateSelectDialog;
import unnamed.ListUtil;
import unnamed.CommonUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ViewHolder2;
import unnamed.DateUtils;
import unnamed.JsonUtils2;
import unnamed.ApiUrls;
import unnamed.SelectOptionUtils;
import unnamed.ToastUtils;
import unnamed.OptionSelectDialog;
import unnamed.TextEditDialog;
import unnamed.CreateFieldDialog;
import androidx.annotation.Nullable;

/**
 * 编辑自定义字段值的界面
 * */
public class EditFieldsValueActivity extends BaseActivity {

    /**
     * Field values keyed by field id: a String for types 1 and 3, a String[] for type 2, a number
     * for type 4 (dates). Replaced by an empty map when the passed bean has none, so the lookups
     * below never see null.
     */
    public Map<String, Object> thirdPartyData = new HashMap<>();
    public String clientId;
    public boolean isFirm;
    public boolean isAuto;
    public ClientFirmBean clientFirm;
    public ClientContactBean clientContact;
    public OptionSelectDialog selectDialog;
    public TextEditDialog editDialog;
    public CreateFieldDialog createFieldDialog;
    public HttpListAdapter<MyTypeBean> fieldAdapter;
    public DateSelectDialog dateDialog;
    /**
     * Set just before each dialog is shown, because the date and text dialogs keep the callback
     * they were built with and read this field when the user confirms.
     */
    public FieldBean currentField;
    /**
     * Empty means the page works on the whole field library; otherwise it is a table id, or a
     * group id when isAuto is true, and it is sent under the matching key.
     */
    public String tableId;



    @Override
    public int getLayoutResId() {
        return R.layout.activity_client_edit_field_value;
    }

    @Override
    public void loadData() {
    }


    @Override
    public void initView() {
        setTitleText("编辑自定义字段");
        registerEventBus();
        LastActivityBean lastBean = this.lastActivityBean;
        if (lastBean != null) {
            if (lastBean.getBean() instanceof ClientFirmBean){
                isFirm = true;
                clientFirm = (ClientFirmBean) lastBean.getBean();
                thirdPartyData = clientFirm.getThirdPartyData();
                clientId = clientFirm.getId();
            }else if (lastBean.getBean() instanceof ClientContactBean){
                clientContact = (ClientContactBean) lastBean.getBean();
                thirdPartyData = clientContact.getThirdPartyData();
                clientId = clientContact.getId();
            }
            // These entries are read after the bean, so isFirm ends as the passed "isFirm" entry
            // whichever bean type arrived.
            isAuto = lastBean.getMapB("isAuto");
            isFirm = lastBean.getMapB("isFirm");
            tableId = lastBean.getMapString("tableId");

        }

        if (thirdPartyData == null) {
            thirdPartyData = new HashMap<>();
        }

        setRightIcon(R.mipmap.ic_client_add, view -> {
            // Without a table, the user defines a new field; with one, they pick existing fields
            // to attach to it.
            if (StringUtils.anyEmpty(tableId)) {
                if (createFieldDialog == null) {
                    // On creation the list is fetched again so the new field appears.
                    createFieldDialog = new CreateFieldDialog(getContext(), isFirm, isAuto, o -> {
                        fieldAdapter.request();
                    });
                }
                createFieldDialog.show();
            }else {
                EditSelectFieldsListActivity.start(getContext(), isFirm,isAuto, tableId);
            }

        });

        initFieldAdapter();
        TextView saveButton = findViewById(R.id.tv_confirm);
        saveButton.setText("保存");
        saveButton.setOnClickListener(view -> {
            saveFields();
        });
    }


    /**
     * Picks the source bean and endpoint by isFirm and converts the bean to PutClientFirmFieldBean
     * through JSON. On success it posts a CrmBus flagged as an update and carrying the record id,
     * so listening screens can refresh that record.
     */
    public final void saveFields(){
        PutClientFirmFieldBean put;
        String url;

        if (isFirm){
            put = JsonUtils2.convertObject(clientFirm, PutClientFirmFieldBean.class);
            url = ApiUrls.crmCompanyFieldValueSave;
        }else {
            put = JsonUtils2.convertObject(clientContact, PutClientFirmFieldBean.class);
            url = ApiUrls.crmContactFieldValueSave;
        }

        HttpGetBean http = new HttpGetBean(url);
        http.setShowDialog(true).setShowMsg(false).setPost();
        http.setFormBodyArr(put);

        HttpUtils.request(getContext(), http.setOnFinish(httpReturnBean -> {
            if (httpReturnBean.isDataOk()){
                BaseListBus crmBus = new CrmBus(isFirm);
                crmBus.setUpdate(true);
                crmBus.setId(put.getId());
                CommonUtils.postEvent(crmBus);
                ToastUtils.showResId(R.string.save_succeed);
            } else {
                ToastUtils.showHttpError(httpReturnBean);
            }
        }));
    }

    /**
     * Without a tableId this deletes the field definitions themselves through deleteFieldsByIds;
     * with one it only detaches the field from the table or group, keyed "groupId" when isAuto.
     * Both paths reload the list and post a delete ListRefreshBBus carrying the id.
     */
    public final void deleteField(String fieldId){
        if (StringUtils.anyEmpty(tableId)) {
            deleteFieldsByIds(fieldId);
            return;
        }

        String url;
        if (isFirm){
            url = ApiUrls.crmCompanyTableFieldRemove;
        }else {
            url = ApiUrls.crmContactTableFieldRemove;
        }

        HttpGetBean http = new HttpGetBean(url);
        http.put("fieldId", fieldId);
        http.put(isAuto ? "groupId" : "tableId", tableId);
        http.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), http.setOnFinish(httpReturnBean -> {
            if (httpReturnBean.isDataOk()){
                fieldAdapter.request();
                ListRefreshBBus listRefreshBBus = new ListRefreshBBus();
                listRefreshBBus.setCrmField(true);
                listRefreshBBus.setDelete(true);
                listRefreshBBus.setId(fieldId);
                CommonUtils.postEvent(listRefreshBBus);
            } else {
                ToastUtils.showHttpError(httpReturnBean);
            }
        }));
    }

    /**
     * The ids arrive as one string and are handed to putIdList under "ids". The event posted on
     * success carries that same string as its id.
     */
    public final void deleteFieldsByIds(String ids){
        String url;
        if (isFirm){
            url = ApiUrls.crmCompanyFieldDelete;
        }else {
            url = ApiUrls.crmContactFieldDelete;
        }

        HttpGetBean http = new HttpGetBean(url);
        http.putIdList("ids", ids);
        http.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), http.setOnFinish(httpReturnBean -> {
            if (httpReturnBean.isDataOk()){
                fieldAdapter.request();
                ListRefreshBBus listRefreshBBus = new ListRefreshBBus();
                listRefreshBBus.setCrmField(true);
                listRefreshBBus.setDelete(true);
                listRefreshBBus.setId(ids);
                CommonUtils.postEvent(listRefreshBBus);
            } else {
                ToastUtils.showHttpError(httpReturnBean);
            }
        }));
    }

    public void initFieldAdapter(){
        fieldAdapter = new HttpListAdapter<MyTypeBean>(this, R.layout.item_client_edit_fields_value) {

            // The table or group filter is added only when tableId is set; otherwise the request
            // lists every field of the chosen kind.
            @Override
            public void buildParams() {
                super.buildParams();
                if (! StringUtils.anyEmpty(tableId)) {
                    params.put(isAuto ? "groupId" : "tableId", tableId);
                }
            }

            @Override
            public void prepare() {
                super.prepare();

            }
            @Override
            public void bindItem(ViewHolder2 holder, MyTypeBean bean, int position) {
                holder.bindPosition(fieldAdapter.dataList, position);
                // onLoaded wraps each FieldBean in a MyTypeBean, which is why the cast back here
                // holds.
                FieldBean field = (FieldBean) bean.getObject();

                holder.setText(R.id.tv_fields_text, field.getFieldName());

                String id = field.getId();
                TextView tvKey = holder.getView(R.id.rtv_key);
                holder.setText(tvKey, field.getFieldName());
                TextView textView = holder.getView(R.id.tv_value);
                int type = field.getFieldType();
                // Type 3 (free text) passes a different drawable option than the other types.
                CommonUtils.setCompoundDrawableDefault(getContext(), textView, R.mipmap.ic_go, type == 3? "无" : "右");
                String value = null;
                String hint = "请选择";

                // Type codes: 1 single option, 2 multiple options, 3 text, 4 date; any other type
                // gets an empty hint and ignores clicks. For example, a type 2 value of {"A","B"}
                // shows as "A,B", and a type 4 entry with no value leaves only the hint.
                if (type == 1) {
                    value = JsonUtils2.getStringValue(thirdPartyData, id);
                } else if (type == 2) {
                    value = StringUtils.joinWith(",", JsonUtils2.getStringArray(thirdPartyData, id));
                } else if (type == 3) {
                    value = JsonUtils2.getStringValue(thirdPartyData, id);
                    hint = "请输入";
                } else if (type == 4) {
                    Long aLong = JsonUtils2.getLong(thirdPartyData, id);
                    if (aLong != null) {
                        value = DateUtils.formatDate(aLong);
                    }
                } else {
                    hint = "";
                }
                textView.setHint(hint);
                holder.setText(textView, value);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 1) {
                            openOptionDialog(EditFieldsValueActivity.this, field);
                        } else if (type == 2) {
                            openOptionDialog(EditFieldsValueActivity.this, field);
                        } else if (type == 3) {
                            // The text currently shown is handed over, so the edit box opens
                            // prefilled.
                            openTextEditDialog(EditFieldsValueActivity.this, field, textView.getText().toString());
                        } else if (type == 4) {
                            showDatePicker(field);
                        }
                    }
                });
                View refresh = holder.getView(R.id.view_refresh);
                refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing keeps the key with a null value; the row then shows its hint
                        // again. Nothing is sent until saveFields runs.
                        thirdPartyData.put(field.getId(), null);
                        refreshView();
                    }
                });
            }



            @Override
            public void onLoaded(HttpReturnBean httpReturnBean) {
                // A failed response still calls setData with an empty list, so the rows are
                // cleared rather than kept.
                List<MyTypeBean> list = new ArrayList<>();
                if (httpReturnBean.isDataOk()) {
                    List<FieldBean> list1 = httpReturnBean.getList(FieldBean.class);
                    // Iterating FieldBean results as PutFieldBean compiles because FieldBean is a
                    // PutFieldBean subtype.
                    for (PutFieldBean bean : list1) {
                        list.add(new MyTypeBean().setObject(bean).setId(bean.getId()));
                    }
                }
                setData(list);
                fieldAdapter.refreshView();
            }
        };
        // The url must be set before the first request below, since the adapter has none at
        // construction.
        fieldAdapter.url = isFirm? ApiUrls.crmCompanyFieldList : ApiUrls.crmContactFieldList;

        fieldAdapter.request();
        fieldAdapter.refreshView();
    }


    /**
     * 判断字段名是否被使用,如果被使用就返回false，否则返回true
     * */
    public boolean isFieldNameUnused(String fieldName){
        // Linear scan of the loaded rows by MyTypeBean name. A null fieldName throws
        // NullPointerException at equals.
        for (MyTypeBean bean : fieldAdapter.dataList) {
            if (fieldName.equals(bean.getName())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 199 returning RESULT_OK with a non-null Intent reloads; any other result is
        // ignored.
        if (requestCode == 199 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                fieldAdapter.request();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshBBus bus) {
        if (bus.isCrmField()) {
            // registerEventBus runs before initFieldAdapter in initView, so an event can arrive
            // while the adapter is still null.
            if (fieldAdapter != null) {
                fieldAdapter.request();
            }

        }
    }


    public void saveFieldsIfFirm(){
        // Contacts are not saved through this path.
        if (isFirm){
            saveFields();
        }
    }

    /**
     * 显示日期选择器
     * */
    public void showDatePicker(FieldBean field){
        currentField = field;
        // The limits are fixed when the dialog is first built: from 2010-01-01 to the day time
        // DateUtils.getDayTime(0) returns, with the maximum selectable.
        if (dateDialog == null) {
            DateSelectSetBean dateSetBean = new DateSelectSetBean();
            dateSetBean.type = 1;
            dateSetBean.minTime = DateUtils.parse("2010-01-01 00:00:00");
            dateSetBean.maxTime = DateUtils.getDayTime(0);
            dateSetBean.isSelectMaxTime = true;
            dateSetBean.cId = R.color.my_theme_color;
            dateDialog = new DateSelectDialog(getContext(), dateSetBean, new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object object) {
                    if (object instanceof MyTypeBean) {
                        MyTypeBean myTypeBean = (MyTypeBean) object;
                        long startTimeStamp = myTypeBean.getStartTime();
                        myTypeBean.getEndTime();
                        // The picked start time is divided by 1000 before storing. For example,
                        // 1700000000123 ms is stored as 1700000000.
                        thirdPartyData.put(currentField.getId(), startTimeStamp/1000);
                        fieldAdapter.refreshView();
                    }
                }
            });
        }
        dateDialog.show("选择日期");
    }



    /**
     * 显示携带数据编辑的弹窗
     * */
    public final void showTextEditDialog(FieldBean field, String value){
        currentField = field;

        // Built once with a 250-character limit. Its callback always writes to currentField, so
        // reuse for another field works because currentField is reset above.
        if (editDialog == null) {

            LDialogBean dialogBean = new LDialogBean()
                    .setTitle("编辑")
                    .setMaxLength(250)
                    .setSelectText(text -> {
                        saveFieldValue(currentField, text);
                    });

            editDialog = new TextEditDialog(getContext(), dialogBean);

        }
        // The title is reset on every show, because the reused dialog would otherwise keep the
        // previous field's name.
        editDialog.setTitle("编辑" + field.getFieldName());
        editDialog.show(value, "请输入");
    }

    /**
     * Writes only to the local map, closes the dialog and redraws; the server is updated later by
     * saveFields.
     */
    private void saveFieldValue(FieldBean field, String text){
        thirdPartyData.put(field.getId(), text);
        editDialog.dismiss();
        fieldAdapter.refreshView();
    }

    /**
     * 显示选项编辑的弹窗
     * */
    public final void showOptionDialog(FieldBean field){
        currentField = field;
        List<String> list = field.getOptions();
        String id = field.getId();

        // The earlier selection is made into an array either way: a multi-select field reads its
        // stored array, and a single-select field wraps its one value, possibly null, in a
        // one-element array.
        String[] oldList;
        if (field.isMore()) {
            oldList = JsonUtils2.getStringArray(thirdPartyData, id);
        }else {
            String old = JsonUtils2.getStringValue(thirdPartyData, id);
            oldList = new String[]{old};
        }

        if (selectDialog == null) {
            selectDialog = new OptionSelectDialog(getContext());
        }


        // A new dialog bean is built on every show, so the option list and the marks always match
        // the current field.
        LDialogBean dialogBean = new LDialogBean();
        dialogBean.setList(ListUtil.toTypeList(list));
        ListUtil.toTypeList(list);
        SelectOptionUtils.markSelected(dialogBean.getList(), oldList);
        selectDialog.show(field.isMore(), dialogBean, new Callbacks.TypeListCallback() {
            @Override
            public void accept(List<MyTypeBean> objectList) {
                // Multi-select stores a String[] of the chosen texts. Single-select stores the
                // first chosen text, or "" when none is chosen, so clearing in this dialog leaves
                // an empty string rather than null.
                if (currentField.isMore()){
                    String[] array = ListUtil.toArray(ListUtil.getTexts(objectList));
                    thirdPartyData.put(currentField.getId(), array);
                }else {
                    if (objectList.isEmpty()){
                        thirdPartyData.put(currentField.getId(), "");
                    }else {
                        thirdPartyData.put(currentField.getId(), objectList.get(0).getText());
                    }

                }
                fieldAdapter.refreshView();
            }
        });

    }

    /**
     * Static bridges called from the anonymous click listener in bindItem.
     */
    public static void openOptionDialog(EditFieldsValueActivity activity, FieldBean field) {
        activity.showOptionDialog(field);
    }

    public static void openTextEditDialog(EditFieldsValueActivity activity, FieldBean field, String value) {
        activity.showTextEditDialog(field, value);
    }

}
