/*
 * Shows the details of one Canton Fair buyer company. initView takes the buyer id (tid) from the
 * previous screen, hides the bottom bar and calls loadFirm, which posts tid to the server; on
 * success, the first returned record replaces purchasingBean and is passed to showFirmDetails.
 * That method fills the text fields, contact blocks and tag lists, builds the bottom action bar,
 * and only then makes the bar visible. The bar's actions open add-client, save phone numbers to
 * contacts, toggle the favourite through FavorToggleTask and FavorToggleResult, or send phones or
 * emails as JSON to a mail/SMS screen. A PayOkBus event runs loadFirm again.
 */
package com.xs.cross.telsato.ui.activity.home.search.fair;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.fair.PurchasingBean;
import com.xs.cross.telsato.bean.other.event.LiveDataBus;
import com.xs.cross.telsato.bean.other.event.PayOkBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionTypes;
import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.BottomActionBar;
import unnamed.CommonUtils;
import unnamed.ContactActionsView;
import unnamed.CrmClientUtils;
import unnamed.RecyclerUtil;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.TypeTextAdapter;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;
import unnamed.ContactSaver;

/**
 * 广交会采购商详情
 */
public class CantonFairFirmDetailsActivity extends BaseActivity {
    /**
     * Buyer id sent by loadFirm and by FavorToggleTask; while it is null, loadFirm returns without
     * a request.
     */
    public String tid;
    /**
     * Current buyer record: taken from the previous screen if it passed one, replaced by
     * loadFirm's result, and has its favourite flag written back by FavorToggleResult.
     */
    public PurchasingBean purchasingBean;
    public View bottomView;
    public ImageView rightIcon;

    @Override
    public void initView() {
        // A passed PurchasingBean is only stored here, not rendered; the screen fills in after
        // loadFirm returns. Any other bean supplies tid through getId, and with no
        // lastActivityBean tid stays null and nothing loads.
        if (lastActivityBean != null) {
            if (lastActivityBean.getBean() instanceof PurchasingBean) {
                purchasingBean = (PurchasingBean) lastActivityBean.getBean();
                tid = purchasingBean.getTid();//记录广交会采购商ID
            } else tid = lastActivityBean.getId();
        }
        setTitleRes(R.string.title_firm_details);

        // This value is later given to each ContactActionsView as rightsType and to the bottom
        // action bar as its type.
        retryCount = 42;

        rightIcon = findViewById(R.id.iv_right_icon);
        ViewUtils.setSize(rightIcon, ViewUtils.dpToPx(30.0f), ViewUtils.dpToPx(30.0f));
        CrmClientUtils.hideViews(rightIcon);

        bottomView = findViewById(R.id.ll_bottom_all);
        // Kept hidden until showFirmDetails receives a non-null record.
        bottomView.setVisibility(View.GONE);

        // Called with true once before loading; showWaitText later calls it with false for each
        // contact block.
        getWaitSendView(true);

        loadFirm();

        //监听支付成功，重新加载
        LiveDataBus.get(this, PayOkBus.class, this::onPayOk);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_canton_fair_firm_details;
    }

    @Override
    public void loadData() {

    }

    /**
     * Every send record uses type 5 and the activity's tid rather than the bean's own tid, plus
     * the company name and country code.
     */
    public PutSendBean buildPutSend(PurchasingBean bean) {
        return new PutSendBean(5, tid, bean.getCompany_name(), bean.getCountry_iso_code());
    }

    /**
     * Picks the phone or email list, skips empty entries, adds one send record per entry and
     * serializes the list with Gson. Example: phones ["123", ""] give a one-element JSON array
     * with text "123"; if every entry is empty, the result is "[]".
     */
    public String buildSendJson(PurchasingBean bean, boolean isPhone) {
        Gson gson = new Gson();
        List<PutSendBean> list = new ArrayList<>();
        List<String> dataList = isPhone ? bean.getPhoneList() : bean.getEmailList();
        for (String data : dataList) {
            if (!TextUtils.isEmpty(data)) {
                PutSendBean putSend = buildPutSend(bean);
                putSend.setText(data, isPhone);
                list.add(putSend);
            }
        }
        String string = gson.toJson(list);
        logMessage(string);
        return string;
    }

    public final void loadFirm() {
        if (tid == null) return;

        String url = ApiUrls.fairReqInfo2;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("tid", tid);
        // Posts with a loading dialog and no automatic message; errors are shown by the callback
        // itself.
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    List<PurchasingBean> list = bean.getList(PurchasingBean.class);
                    // Only the first record is used; an empty successful list leaves the old
                    // record in place and the bottom bar hidden.
                    if (!list.isEmpty()) {
                        purchasingBean = list.get(0);
                        showFirmDetails(purchasingBean);
                    }
                } else ToastUtils.showHttpError(bean);
            }
        }));
    }

    public void sendContacts(boolean isPhone, boolean isWhatsApp) {
        // purchasingBean is non-null here when called from the action bar, because the bar is only
        // built by showFirmDetails for a non-null record.
        String string = buildSendJson(purchasingBean, isPhone);

        LastActivityBean bean = new LastActivityBean().setJsonText(string);
        ActivityNavigator.openMailOrSms(getContext(), bean, isPhone, isWhatsApp);
    }

    public final void updateFavor(int favor) {
    }

    public final void toggleFavor() {
        if (purchasingBean == null) return;

        // Target state is the opposite of the current flag. Example: if has_favor is the one
        // value, 0 is sent to remove the favourite; otherwise 1 is sent to add it.
        int favor = !SelectOptionUtils.isOneValue(purchasingBean.getHas_favor()) ? 1 : 0;
        // The request runs through AccountUtils.runIfHasRight with right code 8 instead of being
        // sent directly.
        AccountUtils.runIfHasRight(8, getContext(), new FavorToggleTask(this, favor));
    }

    /**
     * A null record hides the bottom bar; otherwise every section is filled and the bar is shown
     * last.
     */
    public final void showFirmDetails(PurchasingBean bean) {
        if (bean != null) {
            setTextOrDashById(R.id.tv_company_name, bean.getCompany_name());

            RecyclerView rv_industry = findViewById(R.id.rv_industry);
            CommonUtils.setupTypeListSimple(getContext(), rv_industry, bean.getCategoryText(), 1, null);

            setTextOrDashById(R.id.tv_address, bean.getAddress());
            setTextOrDashById(R.id.tv_con_name, bean.getCon_name());
            setTextOrDashById(R.id.tv_fax, bean.getFaxText());

            //国家图标
            TextView tv_country_flag = findViewById(R.id.tv_country_flag);
            ImageView img_country_flag = findViewById(R.id.img_country_flag);
            TextViewHelper.bindCountryForType(new MyTypeBean(), bean.getCountry_iso_code(), false, img_country_flag, tv_country_flag);
            // A non-empty country name replaces the text set by bindCountryForType; the flag image
            // is kept.
            if (!TextUtils.isEmpty(bean.getCountry())) setTextOrEmpty(tv_country_flag, bean.getCountry());

            // Contact types 1, 2 and 3 fill the phone, email and website blocks respectively.
            showWaitText(bean, 1, R.id.ll_wait_text_phone);
            showWaitText(bean, 2, R.id.ll_wait_text_email);
            showWaitText(bean, 3, R.id.ll_wait_text_website);

            CommonUtils.bindCopyOnClick(getContext(), (TextView) findViewById(R.id.tv_fax));

            updateFavor(bean.getHas_favor());

            // The industry string is split into non-empty parts that become the purchase tags in
            // rv_buy, while the category text fills rv_industry above.
            showBuyTags(SelectOptionUtils.toTextOptions(StringUtils.splitNonEmpty(bean.getIndustry())));

            // A new action bar is built on each call, so a reload after payment rebuilds it on the
            // same bottomView.
            showContactActions();

            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the given layout in a ContactActionsView, seeded with this buyer's send record, the
     * contact type, 4 and the record's contact data.
     */
    public final void showWaitText(PurchasingBean bean, int types, int viewId) {
        ContactActionsView view = new ContactActionsView(getContext(), (LinearLayout) findViewById(viewId));
        PutSendBean putSend = buildPutSend(bean);
        view.setData(putSend, types, 4, bean.getContact_data());
        view.rightsType = retryCount;
        view.industry = bean.getCategory2();
        view.waitSendView = getWaitSendView(false);
        view.show();
    }

    /**
     * 底部操作栏：添加客户、保存电话、收藏、发送
     */
    public final void showContactActions() {
        BottomActionBar actionBar = new BottomActionBar(this, bottomView) {
            @Override
            public void onAction(boolean selected, String action) {
                if (ActionTypes.isAddClientType(action)) {
                    // Opens add-client with the record's own tid and platform 5.
                    ActivityNavigator.openAddClientFirmByPlatform(getContext(), CantonFairFirmDetailsActivity.this.purchasingBean.getTid(), 5);
                } else if (ActionTypes.isSaveContact(action)) {
                    // Saves each non-empty phone under the company name. The toast shows
                    // save_succeed if at least one number was saved, otherwise no_phone.
                    boolean saved = false;
                    for (String phone : CantonFairFirmDetailsActivity.this.purchasingBean.getPhoneList()) {
                        if (!TextUtils.isEmpty(phone)) {
                            Base0Activity.logMessage("广交会电话：" + phone);
                            ContactSaver.saveContact(CantonFairFirmDetailsActivity.this.purchasingBean.getCompany_name(), phone, false);
                            saved = true;
                        }
                    }
                    ToastUtils.showResId(saved ? R.string.save_succeed : R.string.no_phone);
                } else if (ActionTypes.isFavor(action)) {
                    CantonFairFirmDetailsActivity.this.toggleFavor();
                } else {
                    // Any other action counts as a send: isSendPhone chooses phones over emails,
                    // and the WhatsApp flag is passed on.
                    CantonFairFirmDetailsActivity.this.sendContacts(ActionTypes.isSendPhone(action), ActionTypes.isWhatsApp(action));
                }
            }
        };
        actionBar.setType(retryCount);
        actionBar.init();
        actionBar.show();
    }

    /**
     * 显示行业标签列表
     */
    public final void showIndustryTags(int recyclerViewId, List<String> myData1) {
        // Fills the given RecyclerView as a vertical list of text options with an 8-unit divider.
        List<String> myData = myData1;
        List<MyTypeBean> options = SelectOptionUtils.toTextOptions(myData);
        TypeTextAdapter adapter = new TypeTextAdapter(getContext(), options, 42);

        RecyclerView rv_industry = (RecyclerView) findViewById(recyclerViewId);
        rv_industry.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.setDivider(rv_industry, 8);
        rv_industry.setAdapter(adapter);
    }

    /**
     * 显示采购品类标签
     */
    public final void showBuyTags(List<MyTypeBean> options) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_buy);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getBaseActivity());
        recyclerView.setLayoutManager(manager);
        // Spacing for the wrapping tag layout, so tags flow across rows instead of one per line.
        RecyclerUtil.setSpacing(recyclerView, 0, 12, 0, 12, 0);
        recyclerView.setAdapter(new BaseRecyclerAdapter<MyTypeBean>(getContext(), options, R.layout.item_canton_fair_firm_details_buy) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean myType, int position) {
                holder.setText(R.id.rtv_text, myType.getText());
            }
        });
    }

    /**
     * After a PayOkBus event, the record is fetched again so the screen reflects the payment.
     */
    private void onPayOk(PayOkBus bus) {
        loadFirm();
    }
}
