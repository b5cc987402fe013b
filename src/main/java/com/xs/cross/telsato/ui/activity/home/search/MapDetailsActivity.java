/*
 * Shows the details of one map place and lets the user favourite it, export it to a spreadsheet,
 * save it as a contact or send to its phone numbers or mail addresses. initView finds the record
 * in one of three ways: a bean passed as an extra, the type and id from lastActivityBean, or a
 * plain string id. loadData then either fetches the record by placeId or, when a bean was passed,
 * only asks for its favourite status. Once a bean is available, bindDetail fills the page and the
 * bean is added to selectedItems, which feeds the export. detailBean is the shared state: several
 * actions show a loading toast or do nothing while it is null, and the favourite status and toggle
 * responses write its isFavor and redraw the icon.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.MapSearchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutIdsBean;
import com.xs.cross.telsato.bean.other.put.PutMapBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionTypes;
import unnamed.ActivityNavigator;
import unnamed.ClientSendView;
import unnamed.CommonUtils;
import unnamed.ContactActionsView;
import unnamed.ContactSaver;
import unnamed.CrmClientUtils;
import unnamed.ExcelExporter;
import unnamed.FileManager;
import unnamed.ImageLoader;
import unnamed.ApiUrls;
import unnamed.PermissionUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import unnamed.WaitSendUtils;

/**
 * 描述：地址详情
 */
public class MapDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the intent extra or by a successful loadDetail response, and null until one of
     * those happens.
     */
    public MapSearchBean detailBean;   //地址详情数据
    /**
     * Key sent by loadDetail. It comes from the passed bean, from lastActivityBean, or from
     * getStringId as a last resort.
     */
    public String placeId;             //地址ID
    public ImageView collectIcon;
    public ImageView backImage;
    /**
     * Rows for buildExportRows, each wrapping one MapSearchBean marked as selected.
     */
    public List<MyTypeBean> selectedItems = new ArrayList<>();
    /**
     * Picks the detail endpoint in loadDetail. The value 1 means the list-style clue endpoint
     * keyed by "placeId"; any other value means the company endpoint keyed by "id". It starts at
     * 1, is replaced by lastActivityBean's type, and is forced to 0 on the getStringId fallback.
     */
    public int sourceType = 1;          //数据来源类型

    @Override
    public int getLayoutResId() {
        return R.layout.activity_map_details;
    }

    @Override
    public void initView() {
        // The same value is later used as the ClientSendView permission code and as each contact
        // row's rightsType.
        retryCount = 38;
        //1.直接传入对象
        Serializable serializable = getBeanExtra();
        // With a passed bean no detail request is needed; loadData then only asks for its
        // favourite status.
        if (serializable instanceof MapSearchBean) {
            detailBean = (MapSearchBean) serializable;
            placeId = detailBean.getPlaceId();
        } else {
            //2.从 lastActivityBean 读取参数
            if (lastActivityBean != null) {
                sourceType = lastActivityBean.getType();
                placeId = this.lastActivityBean.getId();
            }
            //3.兜底：读取传入的ID
            if (TextUtils.isEmpty(placeId)) {
                // Reached when lastActivityBean is null or gives an empty id. Setting sourceType
                // to 0 sends loadDetail to the company endpoint with an "id" parameter.
                placeId = getStringId();
                sourceType = 0;
            }
        }
        // Starts with an empty title; bindDetail replaces it with the place name once data is
        // present.
        setTitleAndRefresh("");
        setTransparentTitleBar(false);
        backImage = findViewById(R.id.img_firms_back);
        collectIcon = findViewById(R.id.iv_right_icon);
        ViewUtils.setSize(collectIcon, ViewUtils.dpToPx(30.0F), ViewUtils.dpToPx(30.0F));
        collectIcon.setOnClickListener(this);
        findViewById(R.id.ll_bottom_tools_but1).setOnClickListener(this);
        findViewById(R.id.ll_bottom_tools_but2).setOnClickListener(this);
        CrmClientUtils.hideViews(collectIcon);
        //联系方式操作栏
        requestPermissionsFlow();
        //已传入数据：直接显示
        if (detailBean != null) {
            // Binds at once so a passed bean needs no network wait, and seeds the single export
            // row.
            bindDetail(detailBean);
            selectedItems.add(new MyTypeBean().setObject(detailBean).setSelect(true));
        }
    }

    @Override
    public void loadData() {
        // Only one of the two requests runs here; after a loaded detail, loadDetail's callback
        // chains the favourite request itself.
        if (detailBean == null) {
            //通过 placeId 请求详情 API 获取数据
            loadDetail();
        } else {
            loadFavorStatus(detailBean.getPlaceId());
        }
    }

    /**
     * Builds the contact action bar rather than asking for permissions itself. sendByType routes
     * by key: contact-permission keys go to the address-book flow, keys accepted by isPhoneNumber
     * open the add-client screen for this place with the value 3, and all other keys go to
     * sendContact with phone and mail flags from ActionTypes.
     */
    public final void requestPermissionsFlow() {
        //操作按钮点击处理
        ClientSendView clientSendView = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean isSourceInput, String key) {
                if (ActionTypes.isContactPermission(key)) {
                    requestContactPermission();
                } else if (isPhoneNumber(key)) {
                    if (detailBean == null) {
                        ToastUtils.showResId(R.string.get_data_ing);
                        return;
                    }
                    ActivityNavigator.openAddClientFirmByPlatform(getContext(), detailBean.getPlaceId(), 3);
                } else {
                    boolean isPhone = ActionTypes.isPhoneAction(key);
                    boolean isMail = ActionTypes.isMailAction(key);
                    // detailBean may still be null here; sendContact handles that by showing the
                    // loading toast.
                    callSendContact(MapDetailsActivity.this, detailBean, isPhone, isMail);
                }
            }
        };
        clientSendView.setPermissionCode(retryCount);
        clientSendView.setSingleMode(true);
        clientSendView.bindViews();
    }

    public void requestContactPermission() {
        // Saves name and phone to the address book only when the callback reports index 1 and
        // details are loaded; any other index, or a null detailBean, does nothing.
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_book_t, R.string.permission_book_c, new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                if (index == 1 && detailBean != null) {
                    ContactSaver.saveContact(detailBean.getName(), detailBean.getPhone(), true);
                }
            }
        }, PermissionUtils.getContactsPermissions());
    }

    //==============================================================================================构建导出表格数据
    public final ArrayList<ArrayList<String>> buildExportRows() {
        // Rows come only from selectedItems, which initView fills for a passed bean and
        // loadDetail fills for a loaded one.
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        for (MyTypeBean myTypeBean : selectedItems) {
            // The cast relies on every item holding a MapSearchBean, which is all initView and
            // loadDetail add.
            MapSearchBean bean = (MapSearchBean) myTypeBean.getObject();
            ArrayList<String> row = new ArrayList<>();
            row.add(bean.getName());
            row.add(bean.getPhone());
            row.add(bean.getAddress());
            rows.add(row);
        }
        return rows;
    }

    //==============================================================================================一键导出 / 下载
    public void exportExcel(View view) {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_save_t, R.string.permission_save_c, new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                if (index == 1) {
                    if (detailBean == null) {
                        ToastUtils.showResId(R.string.get_data_ing);
                        return;
                    }
                    view.setClickable(false);
                    showLoadingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Start time for the duration logged after a successful export.
                            long time = System.currentTimeMillis();
                            String[] headTitles = new String[]{"客户名称：", "联系方式：", "地址："};
                            // The file is named after the place, so exporting the same place again
                            // builds the same path from FileManager.
                            String fileName = detailBean.getName();
                            String excelFilePath = FileManager.getExcelFilePath(fileName);
                            Base0Activity.logMessage("excel:" + excelFilePath);
                            // The header row is written first, then the data rows go to the same
                            // path.
                            ExcelExporter.writeExcelRow(excelFilePath, fileName, headTitles);
                            ArrayList<ArrayList<String>> dataList = callBuildExportRows(MapDetailsActivity.this);
                            // A blank return value means success; any other text is treated as the
                            // error and shown to the user.
                            String msg = ExcelExporter.writeExcelRows(dataList, excelFilePath, getBaseActivity());
                            // The dialog and button are restored only while getBaseActivity still
                            // returns an activity.
                            if (getBaseActivity() != null) {
                                getBaseActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoadingDialog();
                                        view.setClickable(true);
                                        // Even on success the file is checked: a missing file and
                                        // a zero-length file each get their own toast, and only a
                                        // non-empty file is opened.
                                        if (StringUtils.isBlank(msg)) {
                                            File file = new File(excelFilePath);
                                            if (file.exists()) {
                                                if (file.length() > 0) {
                                                    String msgText = "文件大小：" + FileManager.formatFileSize(file.length());
                                                    ToastUtils.showShort(msgText + "\n文件位置：" + excelFilePath);
                                                    FileManager.openFile(getContext(), new File(excelFilePath));
                                                } else {
                                                    ToastUtils.showShort("文件大小：0");
                                                }
                                            } else {
                                                ToastUtils.showShort("导出失败:文件不存在");
                                            }
                                            Base0Activity.logMessage("导出表格所用时间:" + (System.currentTimeMillis() - time));
                                        } else {
                                            ToastUtils.showShort("导出失败:" + msg);
                                            // The error text is also copied to the clipboard
                                            // helper so it can be pasted elsewhere.
                                            CommonUtils.copyWithToast(getContext(), msg, "");
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        }, PermissionUtils.getStoragePermissions());
    }

    //==============================================================================================接口调用 加载地址详情
    public final void loadDetail() {
        String bodyUrl = ApiUrls.companyMap;
        //sourceType 为 1 时使用列表形式的详情接口
        if (sourceType == 1) {
            bodyUrl = ApiUrls.clueDetailMaps;
        }
        HttpGetBean httpGetBean = new HttpGetBean(bodyUrl);
        // The list endpoint returns records under "data_list" and is read with type 2; the company
        // endpoint returns one object parsed straight into MapSearchBean.
        if (sourceType == 1) {
            httpGetBean.put("placeId", placeId);
            httpGetBean.listKey = "data_list";
            httpGetBean.setType(2);
            httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        } else {
            httpGetBean.put("id", placeId);
            httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
            httpGetBean.setTypeBean(MapSearchBean.class);
        }
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    if (sourceType == 1) {
                        List<MapSearchBean> beanList = bean.getList(MapSearchBean.class);
                        // An empty list leaves detailBean null, so nothing is bound and no
                        // favourite request is made.
                        if (!beanList.isEmpty()) {
                            detailBean = beanList.get(0);
                        }
                    } else {
                        detailBean = (MapSearchBean) bean.getObjectBean();
                    }
                    if (detailBean != null) {
                        // Binding, the export row and the favourite request happen only for a
                        // non-null record. The favourite request comes last because its callback
                        // writes into detailBean.
                        callBindDetail(MapDetailsActivity.this, detailBean);
                        selectedItems.add(new MyTypeBean().setObject(detailBean).setSelect(true));
                        callLoadFavorStatus(MapDetailsActivity.this, detailBean.getPlaceId());
                    }
                } else {
                    // On failure detailBean stays null, so the actions that check it keep showing
                    // the loading toast.
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    /**
     * Sends the id as a one-element array and expects the response data to be a JSON object keyed
     * by that id. For example, for id "p1" the data {"p1":1} sets isFavor to 1 and shows the
     * filled icon.
     */
    public final void loadFavorStatus(final String id) {
        String bodyUrl = ApiUrls.mapsIsfavor;
        HttpGetBean httpGetBean = new HttpGetBean(bodyUrl);
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        PutIdsBean putIdsBean = new PutIdsBean(new String[]{id});
        httpGetBean.setFormBodyArr(putIdsBean);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    try {
                        JSONObject jsonObject = new JSONObject(bean.getData());
                        int isFavor = jsonObject.getInt(id);
                        detailBean.setIsFavor(isFavor);
                        callUpdateFavorIcon(MapDetailsActivity.this, isFavor);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    //==============================================================================================绑定地址详情到页面
    public final void bindDetail(MapSearchBean data) {
        // Lets callers pass an unloaded bean without checking it first.
        if (data == null) {
            return;
        }
        //标题
        setTitleAndRefresh(data.getName());
        //Logo
        ImageLoader.loadUrl(getContext(), data.getImg(), findViewById(R.id.img_firms_logo), 5, R.mipmap.ic_search_firm_firm);
        //名称
        setTextOrEmptyById(R.id.tv_title2, data.getName());
        // The address is shown after the localized label from R.string.address2, which is
        // prepended here.
        setTextOrEmptyById(R.id.tv_address_detail, getStringRes(R.string.address2) + data.getAddress());
        //行业
        RecyclerView rvIndustry = findViewById(R.id.rv_industry);
        // The industry value is handed to CommonUtils to fill the RecyclerView.
        CommonUtils.setupTypeListSimple(getContext(), rvIndustry, data.getIndustry(), 1, null);
        //地址
        setTextOrDashById(R.id.tv_address2, data.getAddress());
        //邮编
        setTextOrDashById(R.id.tv_postcode, data.getPostcode());
        //收藏
        updateFavorIcon(data.getIsFavor());
        //联系方式
        bindContactRow(data, 1, R.id.ll_wait_text_phone);
        bindContactRow(data, 2, R.id.ll_wait_text_email);
        bindContactRow(data, 3, R.id.ll_wait_text_website);
    }

    public final void bindContactRow(MapSearchBean item, int contactType, int llId) {
        // Each call makes a new ContactActionsView around the given container and gives it the
        // same send bean built from this place.
        ContactActionsView contactActionsView = new ContactActionsView(getContext(), (LinearLayout) findViewById(llId));
        PutSendBean putSendBean = WaitSendUtils.fromMapSearch(item, item.getSearchId());
        contactActionsView.setData(putSendBean, contactType, 2, item.getContact_data());
        contactActionsView.rightsType = retryCount;
        contactActionsView.industry = item.getIndustry();
        // Each row is also given the rights code and the industry set below, plus the page's
        // waiting-send view.
        contactActionsView.waitSendView = getWaitSendView(false);
        contactActionsView.show();
    }

    public final void sendContact(MapSearchBean data, boolean isPhoneOrMail, boolean isMail) {
        if (data == null) {
            ToastUtils.showResId(R.string.get_data_ing);
            return;
        }
        //批量构建联系方式列表
        ArrayList<PutSendBean> waitSendList = new ArrayList<>();
        // getArr(1) gives phone numbers and getArr(2) mail addresses, the same numbers
        // bindContactRow uses. For example, phones ["123", ""] give one send bean, because empty
        // entries are skipped below.
        String[] contacts = data.getContact_data().getArr(isPhoneOrMail ? 1 : 2);
        if (contacts != null) {
            for (String s : contacts) {
                if (!StringUtils.anyEmpty(s)) {
                    PutSendBean putSendBean = WaitSendUtils.fromMapSearch(data, data.getSearchId());
                    putSendBean.setText(s, isPhoneOrMail);
                    waitSendList.add(putSendBean);
                }
            }
        }
        // The whole list goes to the next screen as JSON text inside LastActivityBean. If nothing
        // usable was found, the user gets a "no phone" or "no mail" toast instead.
        if (!waitSendList.isEmpty()) {
            Gson gson = new Gson();
            String sendJson = gson.toJson(waitSendList);
            LastActivityBean lastActivityBean = new LastActivityBean().setJsonText(sendJson);
            ActivityNavigator.openMailOrSms(getContext(), lastActivityBean, isPhoneOrMail, isMail);
        } else {
            ToastUtils.showShort(getStringRes(isPhoneOrMail ? R.string.No_phone : R.string.NO_mail));
        }
    }

    public final void updateFavorIcon(int isFavor) {
        // Only 0 shows the empty icon; any other value, such as 1 or 2, shows the filled one.
        if (isFavor == 0) {
            ImageLoader.loadResource(getContext(), R.mipmap.ic_firm_collect0, collectIcon);
        } else {
            ImageLoader.loadResource(getContext(), R.mipmap.ic_firm_collect1, collectIcon);
        }
    }

    @Override
    public void onClick(View v) {
        // Each of the three clickable views registered in initView maps to one action here.
        switch (v.getId()) {
            case R.id.iv_right_icon:
                toggleFavor();
                break;
            case R.id.ll_bottom_tools_but1://一键导出 / 下载
                exportExcel(v);
                break;
            case R.id.ll_bottom_tools_but2:
                requestContactPermission();
                break;
        }
    }

    /**
     * Static wrappers let the anonymous callbacks call the activity's instance methods with an
     * explicit activity argument.
     */
    public static void callSendContact(MapDetailsActivity activity, MapSearchBean bean, boolean isPhoneOrMail, boolean isMail) {
        activity.sendContact(bean, isPhoneOrMail, isMail);
    }

    public static void callBindDetail(MapDetailsActivity activity, MapSearchBean bean) {
        activity.bindDetail(bean);
    }

    public static void callLoadFavorStatus(MapDetailsActivity activity, String id) {
        activity.loadFavorStatus(id);
    }

    public static void callUpdateFavorIcon(MapDetailsActivity activity, int isFavor) {
        activity.updateFavorIcon(isFavor);
    }

    /**
     * Returns the raw ArrayList type, which exportExcel assigns to a typed list.
     */
    public static ArrayList callBuildExportRows(MapDetailsActivity activity) {
        return activity.buildExportRows();
    }

    /**
     * Runs only when AccountUtils allows right 2. It flips isFavor so that 1 becomes 0 and any
     * other value becomes 1: 0 gives 1, and 2 also gives 1.
     */
    public final void toggleFavor() {
        AccountUtils.runIfHasRight(2, getContext(), new Callbacks.ActionCallback() {
            @Override
            public void accept() {
                //取反
                int favor = detailBean.getIsFavor() == 1 ? 0 : 1;
                // 先更新本地数据
                detailBean.setIsFavor(favor);
                // Copies img as a string into imgs before PutMapBean is built from the bean.
                detailBean.setImgs(detailBean.getImg() + "");

                //请求接口
                PutMapBean putMapBean = new PutMapBean(favor, detailBean);
                String bodyUrl = ApiUrls.mapsFavor;
                HttpGetBean httpGetBean = new HttpGetBean(bodyUrl);
                httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
                httpGetBean.setFormBodyArr(putMapBean);
                HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean bean) {
                        if (bean.isDataOk()) {
                            // The icon changes only after the server accepts the change; on error
                            // only the HTTP error toast is shown.
                            ToastUtils.showResId(favor == 1 ? R.string.Collection_success : R.string.Unbookmark);
                            detailBean.setIsFavor(favor);
                            callUpdateFavorIcon(MapDetailsActivity.this, detailBean.getIsFavor());
                        } else {
                            ToastUtils.showHttpError(bean);
                        }
                    }
                }));
            }
        });
    }
}
