/*
 * Lists every custom field of the company or contact kind (chosen by isFirm) and lets the user
 * toggle rows on and off. On confirm, the selected ids are posted to attach them to the table or
 * group in tableId, under the "groupId" key when isAuto. The screen is opened through start(),
 * which packs the three values into a LastActivityBean that initView reads back. A "创建" button
 * defines a new field through CreateFieldDialog and then reloads. After a successful add, a
 * ListRefreshBBus tells other screens to reload, and this screen closes.
 */
package com.xs.cross.telsato.ui.activity.other.crm;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.crm.FieldBean;
import com.xs.cross.telsato.bean.other.crm.PutFieldBean;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtil;
import unnamed.SelectListAdapter;
import unnamed.CommonUtils;
import unnamed.ViewHolder2;
import unnamed.ApiUrls;
import unnamed.ActivityNavigator;
import unnamed.ToastUtils;
import unnamed.CreateFieldDialog;

/**
 * 选择字段的界面
 * */
public class EditSelectFieldsListActivity extends BaseActivity {




    public CreateFieldDialog createFieldDialog;
    public boolean isFirm;
    public boolean isAuto;
    public String tableId;



    /**
     * The keys written here must match those read in initView.
     */
    public static void start(Context context, boolean isFirm, boolean isAuto, String tableId){
        ActivityNavigator.startActivityWithBean(context, EditSelectFieldsListActivity.class, new LastActivityBean()
                .put("isFirm", isFirm).put("isAuto", isAuto).put("tableId", tableId));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_client_edit_fields;
    }

    @Override
    public void loadData() {
    }


    @Override
    public void initView() {
        setTitleText("添加字段");
        LastActivityBean lastBean = this.lastActivityBean;
        if (lastBean != null) {
            isFirm = lastBean.getMapB("isFirm");
            isAuto = this.lastActivityBean.getMapB("isAuto");
            tableId = this.lastActivityBean.getMapString("tableId");
        }

        setRightText("创建", R.color.my_theme_color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (createFieldDialog == null) {
                    // Built on first use and reused afterwards; its callback reloads the list so
                    // the new field can be selected.
                    createFieldDialog = new CreateFieldDialog(getContext(), isFirm, isAuto, new Callbacks.ObjectCallback() {
                        @Override
                        public void accept(Object object) {
                            fieldAdapter.request();

                        }
                    });
                }
                createFieldDialog.show();
            }
        });
        initFieldList();

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected rows with no ids still count as selected, so the second check shows its
                // own toast instead of sending an empty list.
                List<MyTypeBean> list = fieldAdapter.getSelectedList();
                if (list.isEmpty()) {
                    ToastUtils.showResId(R.string.please_select);
                }else {
                    List<String> list1 = ListUtil.getIds(list);
                    if (list1.isEmpty()) {
                        ToastUtils.showShort("ids");
                    }else {
                        addFields(list1);
                    }
                }
            }
        });

    }

    public SelectListAdapter fieldAdapter;
    public void initFieldList(){
        fieldAdapter = new SelectListAdapter(this, R.layout.item_client_edit_fields_all) {


            // Rows whose isCanSelect is false ignore taps. Toggling redraws the whole list, so the
            // colour and check icon follow the new state.
            private void select(MyTypeBean bean, View v){
                if (bean.isCanSelect()) {
                    bean.setSelect(!bean.isSelect());
                    refreshView();
                }
            }

            @Override
            public void bindItem(ViewHolder2 holder, MyTypeBean bean, int position) {
                holder.bindPosition(fieldAdapter.dataList, position);
                boolean select = bean.isSelect();
                PutFieldBean field = (FieldBean) bean.getObject();

                TextView textView = holder.getView(R.id.tv_fields_text);
                ImageView imageView = holder.getView(R.id.img_select);
                holder.setText(textView, field.getFieldName());

                // Selected rows use the theme colour with a visible check; other rows use dark
                // text with the check hidden but still taking space.
                textView.setTextColor(CommonUtils.getColor2(select? R.color.my_theme_color : R.color.color_1F1F1F));

                imageView.setVisibility(select ? View.VISIBLE : View.INVISIBLE);

                View itemAll = holder.getView(R.id.ll_item_all);
                itemAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(bean, v);
                    }
                });




            }

            // Left empty, so no empty-state view is shown when the list has no rows.
            @Override
            public void updateEmptyView() {

            }

            @Override
            public void buildParams() {
                // Adds no table filter, so the whole field library is listed, unlike the value
                // screen.
                super.buildParams();
            }

            @Override
            public void prepare() {
                super.prepare();

            }
            @Override
            public void onLoaded(HttpReturnBean httpReturnBean) {
                // Each load builds new MyTypeBean wrappers, so any earlier selection is dropped on
                // reload. A failed response clears the list.
                List<MyTypeBean> list = new ArrayList<>();
                if (httpReturnBean.isDataOk()) {
                    List<FieldBean> list1 = httpReturnBean.getList(FieldBean.class);
                    for (PutFieldBean bean : list1) {
                        list.add(new MyTypeBean().setObject(bean).setId(bean.getId()));
                    }
                }
                setData(list);
                fieldAdapter.refreshView();
            }

        };
        fieldAdapter.url = isFirm? ApiUrls.crmCompanyFieldList : ApiUrls.crmContactFieldList;

        fieldAdapter.request();
        fieldAdapter.refreshView();
    }

    /**
     * Deletes the field definitions and posts a delete event with the ids string so listening
     * screens reload.
     */
    public final void deleteFields(String ids){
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

    /**
     * The event sent on success carries tableId, not the field ids. finish() runs only on success,
     * so on a failure the screen stays open with the error toast.
     */
    public final void addFields(List<String> idList){
        String url;
        if (isFirm){
            url = ApiUrls.crmCompanyTableFieldAdd;
        }else {
            url = ApiUrls.crmContactTableFieldAdd;
        }

        HttpGetBean http = new HttpGetBean(url);
        http.put(isAuto ? "groupId" : "tableId", tableId);
        http.put("fieldIdList", idList);
        http.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), http.setOnFinish(httpReturnBean -> {
            if (httpReturnBean.isDataOk()){
                fieldAdapter.request();
                ListRefreshBBus listRefreshBBus = new ListRefreshBBus();
                listRefreshBBus.setCrmField(true);
                listRefreshBBus.setAdd(true);
                listRefreshBBus.setId(tableId);
                CommonUtils.postEvent(listRefreshBBus);
                finish();
            } else {
                ToastUtils.showHttpError(httpReturnBean);
            }
        }));
    }

    /**
     * The raw List is passed on unchecked to addFields, which expects field id strings.
     */
    public static void requestAddFields(EditSelectFieldsListActivity activity, List list) {
        activity.addFields(list);
    }

}
