/*
 * Runs one payment screen for a WhatsApp business account in three modes chosen by an integer
 * passed in at launch: add a sub account, open an account, or renew an existing sender. loadData
 * starts the cost-plan request and the fee request in parallel, plus a sender-details request when
 * renewing. Their callbacks fill the shared typeList, openFee and payCostVipBean fields, and each
 * one re-runs selectCurrent so the displayed total catches up whichever reply arrives last. Paying
 * needs a selected plan and an OrgInfoBean received through EventBus; the apply request then
 * routes the user onward according to the mode.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.home.whats.SenderBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppFeeBean;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.main.my.money.PayRemarkBean;
import com.xs.cross.telsato.bean.other.event.CloseActivityBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;
import com.xs.cross.telsato.ui.activity.my.MyAccountActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolder2;
import com.telsato.tools.Callbacks;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageLoader;
import unnamed.ActivityNavigator;
import unnamed.AppLogger;
import unnamed.CountFormatter;
import com.telsato.tools.ApiRequests;
import unnamed.PayTypeDialog;
import unnamed.StringUtils;
import unnamed.DateUtils;
import unnamed.ToastUtils;
import unnamed.AppSettings;
import unnamed.WhatsAppRouter;
import com.telsato.tools.HttpUtils;
import unnamed.TextViewHelper;

/**
 * Selection state lives in payCostVipBean, and the fee in openFee; getTotalAmount combines the two
 * for both the total label and the pay button.
 */
public class OpenWhatsAppActivity2 extends BasePayActivity {
  public BaseRecyclerAdapter<MyTypeBean> adapter;
  public RecyclerView recyclerView;
  public ApiRequests orgInfoLoader;
  public OrgInfoBean orgInfoBean;
  public View openHintLayout;
  public View renewHintLayout;
  public View openLayout;
  public TextView openMoneyText;
  public TextView monthMoneyText;
  public TextView totalMoneyText;
  /**
   * Stays 0 until requestFee succeeds, so any total computed before that reply leaves the opening
   * fee out.
   */
  private int openFee;
  public PayCostVipBean payCostVipBean;
  // -1: add a sub account, 0: open an account, 1: renew an account
  public int type;
  public String senderId;
  /**
   * Only loaded in renew mode; after a successful renewal it is posted as an event.
   */
  public SenderBean senderBean;
  public boolean isAddSub;
  public boolean isOpen;
  public boolean isRenew;
  public ImageView headImage;
  public TextView shortNameText;
  public TextView senderNameText;
  public TextView userNameText;
  public TextView validTimeText;
  public TextView hint1Text;
  public TextView hint2Text;
  public TextView hint3Text;
  public TextView hint4Text;
  public TextView renewHintText;
  public TextView renewCostHintText;
  public TextView selectText;
  /**
   * The adapter is built over this same list instance, so requestCostList can clear and refill it
   * in place and then call adapter.refresh().
   */
  public List<MyTypeBean> typeList = new ArrayList<>();
  public boolean isGetOpenFee = false;

  /**
   * Opening or adding pays plan amount plus opening fee, and renewing pays the plan amount alone;
   * for example, a plan amount of 3000 with openFee 500 gives 3500 when opening and 3000 when
   * renewing. With no plan selected the result is 0.
   */
  private long getTotalAmount() {
    // A zero fee here usually means requestFee has not answered yet, so the two log lines record
    // that state.
    if (this.openFee == 0) {
      logMessage("000000000");
      logMessage("isGetopenFee:" + this.isGetOpenFee);
    }
    if (this.payCostVipBean != null) {
      // renewing does not charge the opening fee
      if (this.isRenew) {
        return this.payCostVipBean.getPayAmount();
      }
      return this.payCostVipBean.getPayAmount() + this.openFee;
    }
    return 0L;
  }

  /**
   * Rebuilds the plan list from the server, keeping only plans whose getIsNeverPay value equals
   * the current mode (-1, 0 or 1).
   */
  private void requestCostList() {
    String url = ApiUrls.payCostWsa;
    HttpGetBean request = new HttpGetBean(url);
    request.setShowDialog(false).setShowMsg(false).setPost();
    request.setTypeBean(new TypeToken<List<PayCostVipBean>>() {
    }.getType());
    HttpUtils.request(getContext(), request.setOnFinish(new Callbacks.HttpCallback() {
      @Override
      public void accept(HttpReturnBean bean) {
        // Counts this request against the loading dialog started in loadData, whether the reply
        // succeeded or failed.
        OpenWhatsAppActivity2.this.onRequestDone();
        // Cleared before checking the result, so a failed reply leaves an empty list on screen
        // instead of stale plans.
        OpenWhatsAppActivity2.this.typeList.clear();
        if (bean.isDataOk()) {
          List<PayCostVipBean> list = bean.getList(PayCostVipBean.class);
          Gson gson = new Gson();
          for (int i = 0; i < list.size(); i++) {
            PayCostVipBean obj = list.get(i);
            if (obj.getIsNeverPay() == OpenWhatsAppActivity2.this.type) {
              MyTypeBean myTypeBean = new MyTypeBean();
              try {
                // A remark that is not valid JSON throws here, and that plan is skipped entirely;
                // it is not added with an empty remark.
                PayRemarkBean textBean = gson.fromJson(obj.getRemark(), PayRemarkBean.class);
                myTypeBean.setObject(obj);
                myTypeBean.setObject2(textBean);
                int size = OpenWhatsAppActivity2.this.typeList.size();
                // The first kept plan becomes the selection, and the setSelect(size == 0) call on
                // the next line marks only that item as selected.
                if (size == 0) OpenWhatsAppActivity2.this.setSelectCost(obj);
                OpenWhatsAppActivity2.this.typeList.add(myTypeBean.setSelect(size == 0));
              } catch (JsonSyntaxException e) {
                e.printStackTrace();
              }
            }
          }
        } else {
          ToastUtils.showMessageOrResId(bean.getMsg(), R.string.error);
        }
        OpenWhatsAppActivity2.this.adapter.refresh();
        // Re-applies the selected plan so the total is recomputed with whatever openFee is known
        // at this point.
        OpenWhatsAppActivity2.this.selectCurrent();
      }
    }));
  }

  /**
   * Sends the chosen plan's id to the apply endpoint and reacts by mode; it reads payCostVipBean
   * without a null check, so callers must have a plan selected.
   */
  private void requestPay() {
    String url = ApiUrls.wsaApply;
    HttpGetBean request = new HttpGetBean(url);
    request.put("costId", this.payCostVipBean.getId());
    // senderId is only sent when present, which in practice is the renew flow; opening a new
    // account has no sender yet.
    if (!TextUtils.isEmpty(this.senderId)) request.put("senderId", this.senderId);
    request.setShowDialog(true).setShowMsg(false).setPost();
    HttpUtils.request(getContext(), request.setOnFinish(new Callbacks.HttpCallback() {
      @Override
      public void accept(HttpReturnBean bean) {
        if (bean.isDataOk()) {
          // Opening closes the WhatsAppOneActivity screen through a CloseActivityBus event, shows
          // the apply-in-progress screen and finishes this one.
          if (OpenWhatsAppActivity2.this.type == 0) {
            CommonUtils.postEvent(new CloseActivityBus(WhatsAppOneActivity.class.getName()));
            ActivityNavigator.startActivityWithBean(OpenWhatsAppActivity2.this.getContext(), WhatsAppApplyIngActivity.class, new LastActivityBean().setB(true));
            OpenWhatsAppActivity2.this.finish();
          } else if (OpenWhatsAppActivity2.this.type == -1) {
            ToastUtils.showShort("开通子账号成功");
            WhatsAppRouter.onSubAccountOpened(OpenWhatsAppActivity2.this.getContext());
          } else if (OpenWhatsAppActivity2.this.type == 1) {
            ToastUtils.showShort("续费成功");
            // Renewal posts the sender bean so EventBus subscribers receive it, then closes this
            // screen.
            CommonUtils.postEvent(OpenWhatsAppActivity2.this.senderBean);
            OpenWhatsAppActivity2.this.finish();
          }
        } else {
          ToastUtils.showMessageOrResId(bean.getMsg(), R.string.error);
        }
      }
    }));
  }

  /**
   * Loads the opening fee and monthly fee, shows them in the price labels and both renewal hint
   * texts, and sets isGetOpenFee once a fee object arrives.
   */
  private void requestFee() {
    String url = ApiUrls.wsaFee;
    HttpGetBean request = new HttpGetBean(url);
    request.setShowDialog(false).setShowMsg(false).setPost();
    request.setTypeBean(new TypeToken<WhatsAppFeeBean>() {
    }.getType());
    HttpUtils.request(getContext(), request.setOnFinish(new Callbacks.HttpCallback() {
      @Override
      public void accept(HttpReturnBean bean) {
        OpenWhatsAppActivity2.this.onRequestDone();
        if (bean.isDataOk()) {
          WhatsAppFeeBean obj = (WhatsAppFeeBean) bean.getObjectBean();
          if (obj != null) {
            // This is the only place openFee is set, so it feeds every later getTotalAmount call.
            OpenWhatsAppActivity2.this.openFee = obj.getOpenFee();
            OpenWhatsAppActivity2.this.setTextOrEmpty(OpenWhatsAppActivity2.this.monthMoneyText, "￥" + CountFormatter.formatMoney(obj.getMonthFee()) + "/月");
            OpenWhatsAppActivity2.this.setTextOrEmpty(OpenWhatsAppActivity2.this.openMoneyText, CountFormatter.formatMoney(OpenWhatsAppActivity2.this.openFee));
            OpenWhatsAppActivity2.this.setTextOrEmpty(OpenWhatsAppActivity2.this.hint2Text, "账号到期前可按¥" + CountFormatter.formatMoney(obj.getMonthFee()) + "/月续费，可在  WhatsApp-WA管理-账号管理-续费管理  取消自动续费");
            OpenWhatsAppActivity2.this.setTextOrEmpty(OpenWhatsAppActivity2.this.renewHintText, "账号到期后仍可按¥" + CountFormatter.formatMoney(obj.getMonthFee()) + "/月续费，可在  WhatsApp-WA管理-账号管理-续费管理  取消自动续费");
            OpenWhatsAppActivity2.this.isGetOpenFee = true;
          }
        } else ToastUtils.showHttpError(bean);
        // Runs on failure too, so the selected plan's total is always refreshed once this reply
        // lands, even if the cost list arrived first with openFee still 0.
        OpenWhatsAppActivity2.this.selectCurrent();
      }
    }));
  }

  /**
   * Used only in renew mode to fill the sender header with avatar, names and expiry time.
   */
  private void requestSenderInfo() {
    String url = ApiUrls.wsaSender;
    HttpGetBean request = new HttpGetBean(url);
    request.put("id", this.senderId);
    request.setShowDialog(false).setShowMsg(false).setPost();
    request.setTypeBean(SenderBean.class);
    HttpUtils.request(getContext(), request.setOnFinish(new Callbacks.HttpCallback() {
      @Override
      public void accept(HttpReturnBean bean) {
        OpenWhatsAppActivity2.this.onRequestDone();
        if (bean.isDataOk()) {
          OpenWhatsAppActivity2.this.senderBean = (SenderBean) bean.getObjectBean();
          // A successful reply with no sender leaves nothing to renew, so the screen shows a retry
          // message and closes.
          if (OpenWhatsAppActivity2.this.senderBean == null) {
            ToastUtils.showResId(R.string.err_data_retry);
            OpenWhatsAppActivity2.this.finish();
            return;
          }
          OpenWhatsAppActivity2.this.showSender(OpenWhatsAppActivity2.this.senderBean);
        } else {
          ToastUtils.showMessageOrResId(bean.getMsg(), R.string.error);
        }
      }
    }));
  }

  /**
   * An empty value clears the text and uses INVISIBLE rather than GONE, so the view keeps its
   * space and the plan cards keep the same layout.
   */
  public static void setTextOrHide(TextView textView, String str) {
    if (StringUtils.anyEmpty(str)) {
      textView.setText("");
      textView.setVisibility(View.INVISIBLE);
      return;
    }
    textView.setText(str);
    textView.setVisibility(View.VISIBLE);
  }

  /**
   * A null sender is ignored and the header keeps its current content.
   */
  private void showSender(SenderBean senderBean) {
    if (senderBean != null) {
      ImageLoader.loadAvatar(getContext(), senderBean.getSenderAvatar(), this.headImage);
      setTextById(R.id.tv_short_name, senderBean.getSenderShortname());
      setTextOrEmpty(senderNameText, senderBean.getSenderName());
      setTextOrEmpty(userNameText, senderBean.getShowName());
      setTextOrEmpty(validTimeText, DateUtils.formatTime(senderBean.getSenderValidTime()));
    }
  }

  /**
   * Finds the first item marked selected and re-applies it, which recomputes the total from the
   * current openFee. It does nothing once the activity is finishing or while the list is empty,
   * because replies can arrive after the screen closes.
   */
  private void selectCurrent() {
    if (!isFinishing() && this.typeList.size() > 0) {
      for (int i = 0; i < this.typeList.size(); i++) {
        if (this.typeList.get(i).isSelect()) {
          setSelectCost((PayCostVipBean) this.typeList.get(i).getObject());
          return;
        }
      }
    }
  }

  /**
   * Unlike the parsing in requestCostList, malformed remark JSON here yields an empty
   * PayRemarkBean instead of dropping the plan.
   */
  public PayRemarkBean parseRemark(PayCostVipBean payCostVipBean) {
    try {
      return new Gson().fromJson(payCostVipBean.getRemark(), PayRemarkBean.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      return new PayRemarkBean();
    }
  }

  /**
   * The loading-dialog count matches the number of requests started here, and each one calls
   * onRequestDone in its callback: 2 normally, or 3 when renewing adds the sender request.
   */
  @Override
  public void loadData() {
    int i;
    if (this.isRenew) {
      i = 3;
    } else {
      i = 2;
    }
    showLoadingDialogWithCount(i);
    requestCostList();
    requestFee();
    if (this.isRenew) {
      requestSenderInfo();
    }
  }

  /**
   * Stores the plan even when it is null; the total label is only updated for a non-null plan and
   * once initView has bound totalMoneyText.
   */
  private void setSelectCost(PayCostVipBean payCostVipBean) {
    this.payCostVipBean = payCostVipBean;
    if (payCostVipBean != null) {
      TextView textView = this.totalMoneyText;
      if (textView != null) {
        setTextOrEmpty(textView, CountFormatter.formatMoney(getTotalAmount()));
      }
    }
  }

  /**
   * Hands the org info and the package to PayTypeDialog; onClick only reaches here after checking
   * that orgInfoBean is set.
   */
  public void showPayDialog() {
    PayTypeDialog payDialog = new PayTypeDialog(getContext(), new Callbacks.ObjectCallback() {
      @Override
      public void accept(Object obj) {
      }
    });
    payDialog.org = this.orgInfoBean;
    payDialog.payCost = selectedPackage;
    payDialog.show();
  }

  @Override
  public void initView() {
    // Mode and sender come from the launch bean, and when it carries a map the map's "type" and
    // "senderId" entries replace them. With no launch bean, type keeps its default 0, which is the
    // open mode.
    if (lastActivityBean != null) {
      this.type = lastActivityBean.getType();
      this.senderId = lastActivityBean.getId();
      if (lastActivityBean.getMap() != null) {
        this.type = (int) lastActivityBean.getMapLong("type");
        this.senderId = lastActivityBean.getMapString("senderId");
      }
    }
    String title1 = "开通WABA账号";
    // A type other than -1, 0 or 1 sets no mode flag and shows neither type section, but keeps the
    // default open title.
    if (this.type == -1) {
      this.isAddSub = true;
      findViewById(R.id.ll_type_add).setVisibility(View.VISIBLE);
      title1 = "添加子账号";
    } else if (this.type == 0) {
      this.isOpen = true;
      findViewById(R.id.ll_type_add).setVisibility(View.VISIBLE);
      title1 = "开通WABA账号";
    } else if (this.type == 1) {
      this.isRenew = true;
      findViewById(R.id.ll_type1).setVisibility(View.VISIBLE);
      title1 = "账号续费";
    }
    setTitleText(title1);
    getTitleView().setTextColor(CommonUtils.getColor2(R.color.color_512104));
    // Registered here so onEvent can receive the OrgInfoBean; onDestroy unregisters it.
    registerEventBus();
    this.openLayout = findViewById(R.id.ll_open);
    this.openHintLayout = findViewById(R.id.ll_open_hint);
    this.renewHintLayout = findViewById(R.id.ll_renew_hint);
    hint1Text = findViewById(R.id.tv_hint1);
    hint2Text = findViewById(R.id.tv_hint2);
    hint3Text = findViewById(R.id.tv_hint3);
    hint4Text = findViewById(R.id.tv_hint4);
    renewHintText = findViewById(R.id.tv_renew_hint);
    renewCostHintText = findViewById(R.id.tv_renew_hint_go_cost);

    // Each TextColorBean is one segment of the hint; segments given a setOk action open the linked
    // service, cost-rule or customer-service screen when tapped.
    TextViewHelper.setClickableBeans(hint1Text, new TextColorBean("开通成功后即开始计费（例:本月20号开通，下月19号23:59到期)，详见"), new TextColorBean("WhatsApp服务协议", R.color.my_theme_color).setOk(() -> ActivityNavigator.startActivitySimple(getContext(), WhatsAppCostServiceActivity.class)));
    TextViewHelper.setClickableBeans(hint3Text, new TextColorBean("成功开通"), new TextColorBean("每月赠送1000轮免费会话", R.color.color_732f06), new TextColorBean(" 查看"), new TextColorBean("会话收费规则", R.color.my_theme_color).setOk(() -> ActivityNavigator.startActivityWithBean(getContext(), WhatsAppCostServiceActivity.class, new LastActivityBean().putB("isGoList"))));
    TextViewHelper.setClickableBeans(hint4Text, new TextColorBean("支付成功后，将会有"), new TextColorBean("专属客服", R.color.color_732f06).setOk(() -> ActivityNavigator.startActivitySimple(getContext(), WeChatServiceActivity.class)), new TextColorBean("协助您开通账号"));
    TextViewHelper.setClickableBeans(renewCostHintText, new TextColorBean("每月赠送1000轮免费会话", R.color.color_732f06), new TextColorBean("，查看"), new TextColorBean("会话收费规则", R.color.my_theme_color).setOk(() -> ActivityNavigator.startActivityWithBean(getContext(), WhatsAppCostServiceActivity.class, new LastActivityBean().putB("isGoList"))));
    findViewById(R.id.tv_paymentUrl).setOnClickListener(view -> ActivityNavigator.openWebView(getContext(), BaseActivity.getStringRes(R.string.pay_agreement), AppSettings.getPaymentUrl()));
    findViewById(R.id.view_goWhatsAppCostServiceActivity).setOnClickListener(view -> ActivityNavigator.startActivitySimple(getContext(), WhatsAppCostServiceActivity.class));
    adapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), this.typeList, R.layout.item_open_whats_app) {
      @Override
      public void convert(ViewHolder2 holder, MyTypeBean myTypeBean, int position) {
        boolean isSelect = myTypeBean.isSelect();
        PayCostVipBean payCostVipBean = (PayCostVipBean) myTypeBean.getObject();
        PayRemarkBean payRemarkBean = (PayRemarkBean) myTypeBean.getObject2();

        // The card's border and background colours switch on the item's selected flag, and the
        // name and price text colours do the same further down.
        RadiusLinearLayout radiusLinearLayout = (RadiusLinearLayout) holder.getView(R.id.rll_item);
        radiusLinearLayout.setColorResIds(isSelect ? R.color.my_theme_color : R.color.color_14000000, isSelect ? R.color.color_FFFBF7 : R.color.white);
        TextView textView = (TextView) holder.getView(R.id.tv_top);
        TextView textView2 = (TextView) holder.getView(R.id.tv_name);
        TextView textView3 = (TextView) holder.getView(R.id.tv_money_unit);
        TextView textView4 = (TextView) holder.getView(R.id.tv_money);
        TextView textView5 = (TextView) holder.getView(R.id.tv_Tip);
        TextView textView6 = (TextView) holder.getView(R.id.tv_TipDel);
        RadiusTextView rtv = (RadiusTextView) holder.getView(R.id.rtv_text);
        holder.setText(textView4, CountFormatter.formatMoney(payCostVipBean.getPayAmount()));
        // With no parsed remark, only the price and the colours are bound, and the label views are
        // left as they are.
        if (payRemarkBean == null) {
          AppLogger.debug("WhatsAppOpenTextBean空了");
        } else {
          setTextOrHide(textView, payRemarkBean.getTop());
          setTextOrHide(textView2, payRemarkBean.getName());
          setTextOrHide(textView5, payRemarkBean.getTip());
          setTextOrHide(textView6, payRemarkBean.getTipDel());
          // The TipDel text is drawn struck through, next to the current price.
          TextViewHelper.setStrikeThrough(textView6);
          setTextOrHide(rtv, payRemarkBean.getBottom());
        }
        int normalColor = R.color.textColor_a3000000;
        int selectColor = R.color.color_732f06;
        textView2.setTextColor(CommonUtils.getColor2(isSelect ? R.color.color_732f06 : R.color.textColor_a3000000));
        textView3.setTextColor(CommonUtils.getColor2(isSelect ? selectColor : normalColor));
        textView4.setTextColor(CommonUtils.getColor2(isSelect ? selectColor : normalColor));
        TextViewHelper.setBoldStyle(textView4, true);
        setItemClick(radiusLinearLayout, myTypeBean);
      }
    };
    // Tapping a card makes that plan the selection and recomputes the total; with isMultiSelect
    // false, only one card is meant to be selected at a time.
    this.adapter.onItemClickListener = obj -> setSelectCost((PayCostVipBean) ((MyTypeBean) obj).getObject());
    this.adapter.isMultiSelect = false;
    this.recyclerView = findViewById(R.id.recycler_view);
    // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the plans scroll sideways.
    this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
    this.recyclerView.setAdapter(this.adapter);

    this.orgInfoLoader = new ApiRequests();
    this.orgInfoLoader.loadOrgInfo();
    this.headImage = findViewById(R.id.img_head);
    this.shortNameText = (TextView) findViewById(R.id.tv_short_name);
    this.senderNameText = (TextView) findViewById(R.id.tv_senderName);
    this.userNameText = (TextView) findViewById(R.id.tv_userName);
    this.validTimeText = (TextView) findViewById(R.id.tv_senderValidTime);
    // The add and open modes show the cached user's avatar and name in their header, with a
    // subtitle that differs by mode. This is skipped when no user is cached.
    if (this.isOpen || this.isAddSub) {
      UserInfoBean cache = MyApp.getUserInfo();
      if (!cache.isNull()) {
        ImageLoader.loadAvatar(getContext(), cache.getAvatar(), (ImageView) findViewById(R.id.img_head_add));
        setTextById(R.id.tv_name, cache.getShowName());
        setTextById(R.id.tv_text2, this.isOpen ? "暂未开通账号" : "开通享专属权益");
      }
    }
    // Renew mode shows only the renewal hint, while the other modes show the opening-fee block and
    // the opening hints.
    this.renewHintLayout.setVisibility(this.isRenew ? View.VISIBLE : View.GONE);
    this.openLayout.setVisibility(this.isRenew ? View.GONE : View.VISIBLE);
    this.openHintLayout.setVisibility(this.isRenew ? View.GONE : View.VISIBLE);
    this.openMoneyText = findViewById(R.id.tv_money_open);
    this.monthMoneyText = findViewById(R.id.tv_money_month);
    this.totalMoneyText = findViewById(R.id.tv_total_money);
    this.selectText = findViewById(R.id.tv_select_text);
    // The pay button checks that a plan is selected and that org info has arrived before opening
    // the payment dialog.
    this.selectText.setOnClickListener(new View.OnClickListener() {
      private void payIfConfirmed(boolean confirmed) {
        if (confirmed) OpenWhatsAppActivity2.this.requestPay();
      }

      private void rechargeIfConfirmed(boolean confirmed) {
        if (confirmed) ActivityNavigator.startActivityWithBean(OpenWhatsAppActivity2.this.getContext(), MyAccountActivity.class, new LastActivityBean().setB(true));
      }

      @Override
      public void onClick(View view) {
        // Paying needs a selected plan and the org info, which arrives asynchronously from
        // ApiRequests.loadOrgInfo. Until then the user is told the data is still loading.
        if (OpenWhatsAppActivity2.this.payCostVipBean != null) {
          if (OpenWhatsAppActivity2.this.orgInfoBean != null) {
            String str = "￥" + CountFormatter.formatMoney(OpenWhatsAppActivity2.this.getTotalAmount());
            OpenWhatsAppActivity2.this.showPayDialog();
            return;
          }
          ToastUtils.showResId(R.string.get_data_ing);
          return;
        }
        // No plan is selected, for example because the cost list failed or had no plan for this
        // mode.
        ToastUtils.showResId(R.string.please_select);
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with registerEventBus in initView, so this activity stops receiving OrgInfoBean events
    // once it is destroyed.
    unregisterEventBus();
  }

  /**
   * Delivered on the main thread; it supplies the org info that onClick and showPayDialog need.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(OrgInfoBean orgInfoBean) {
    // A null event is ignored, so a value already received is kept.
    if (orgInfoBean != null) {
      this.orgInfoBean = orgInfoBean;
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_open_whats_app2;
  }
}
