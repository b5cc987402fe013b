/*
 * Lets the user buy export packages: a horizontal list of priced packages, a quantity stepper, and
 * a choice among the built pay types or the cached organisation balance. loadData starts the
 * package-list and rights requests under one loading dialog that each callback counts down. The
 * package callback restores or picks a selection and resets the pay type. Changes to package,
 * quantity or pay type funnel into refreshState, which clamps the quantity, redraws stepper,
 * highlights and total, and writes the quantity into the selected package. Paying either posts a
 * balance purchase directly or passes the pay type to createOrder.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.main.my.money.VipRightsBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.SelectOptionUtils;
import unnamed.ToastUtils;
import unnamed.TextViewHelper;
import unnamed.PayCostAdapter;
import unnamed.ImageLoader;
import unnamed.PrefsUtils;
import unnamed.RecyclerUtil;
import unnamed.ViewUtils;

/**
 * 购买导出包活动类
 * 该类继承自BasePayActivity，用于处理导出包购买的业务逻辑和界面操作
 */

public class BuyExportNumActivity extends BasePayActivity {
    // 套餐RecyclerView，用于显示导出包套餐
    public RecyclerView costRecyclerView;
    // 数字EditText，用于输入数量
    public EditText numberEditText;
    // 减号、加号ImageView，用于调整数量
    public ImageView reduceImage, addImage;
    // 减号和加号的View，用于处理点击事件
    public View reduceView, addView;
    // 套餐适配器，用于适配RecyclerView
    public PayCostAdapter costAdapter;
    // 套餐列表，存储MyTypeBean对象
    public List<MyTypeBean> costBeans = new ArrayList<>();
    // 最小和最大可购买数量
    public int minNum = 1, maxNum = 10;
    // 默认支付类型
    public int defaultPayType = 0;
    // 支付类型列表
    public List<MyTypeBean> payTypeList = new ArrayList<>();
    // 当前选中的支付类型
    public int selectedPayType;
    // 导出包权益数据，用于展示权益图片
    public VipRightsBean rightsBean;
    // 余额显示TextView
    public TextView balanceText, balanceText2, moneyText;
    // 支付按钮TextView
    public TextView payButton;
    // 支付方式布局数组
    public RadiusLinearLayout[] payLayouts;
    // 全部余额支付布局
    public RadiusLinearLayout balanceAllLayout;
    // 不同显示条件下的余额布局
    public View balanceLayout, balanceLayout2;
    // 用户当前余额
    public long balance;
    // 左右权益图片ImageView，用于展示权益信息
    public ImageView rightsLeftImage, rightsRightImage;
    // 组织信息对象
    public OrgInfoBean orgInfo;

    /**
     * Runs before any view exists; the cached object is only read here, and initPayTypes later
     * takes the balance from it.
     */
    public BuyExportNumActivity() {
        // 读取缓存的组织信息
        orgInfo = (OrgInfoBean) PrefsUtils.getObject(OrgInfoBean.class);
    }

    @Override
    public int getLayoutResId() {
        // 获取布局ID
        return R.layout.activity_buy_export_num;
    }

    @Override
    public void initView() {
        // 设置页面标题
        setTitleAndRefresh("导出包套餐");
        // 初始化页面各组件视图
        costRecyclerView = findViewById(R.id.rv_cost);
        numberEditText = findViewById(R.id.et_num);
        reduceImage = findViewById(R.id.img_reduce);
        addImage = findViewById(R.id.img_add);
        reduceView = findViewById(R.id.view_reduce);
        addView = findViewById(R.id.view_add);
        balanceText = findViewById(R.id.tv_balance);
        balanceText2 = findViewById(R.id.tv_balance2);
        moneyText = findViewById(R.id.tv_money);
        payButton = findViewById(R.id.tv_pay);
        balanceAllLayout = findViewById(R.id.ll_payment_type_balance_all);
        balanceLayout = findViewById(R.id.ll_payment_type_balance);
        balanceLayout2 = findViewById(R.id.ll_payment_type_balance2);

        // 设置支付协议点击事件监听器
        findViewById(R.id.tv_paymentUrl).setOnClickListener(view -> {
            // 打开支付协议网页
            ActivityNavigator.openWebView(getContext(), BaseActivity.getStringRes(R.string.pay_agreement), AppSettings.getPaymentUrl());
        });

        // 设置数字输入框的监听器，用于验证输入的数值范围
        TextViewHelper.bindRangeValidator(numberEditText, null, 1, 100, false);
        // refreshState may itself rewrite the text to minNum; a re-entered call then finds the
        // value already equal and does not rewrite it again.
        TextViewHelper.addTextListener(numberEditText, s -> {
            // 当输入框文本变化时，刷新状态
            refreshState();
        });
        // 设置默认值
        TextViewHelper.setTextAndSelectEnd(numberEditText, String.valueOf(minNum));

        // 设置减号和加号的点击事件监听器
        reduceView.setOnClickListener(view -> onReduceClick(view));
        // initPayTypes, called next, must run before any refreshState that sees a non-empty
        // payTypeList, because it builds the payLayouts array that refreshState indexes in
        // parallel.
        addView.setOnClickListener(view -> onAddClick(view));

        // 初始化支付方式相关设置
        initPayTypes();

        // 设置说明文本的颜色
        TextViewHelper.setColoredBeans(findViewById(R.id.tv_explain),
                new TextColorBean("1.免费版用户不支持购买导出包，请先升级至会员"),
                new TextColorBean("\n2.VIP用户购买导出包，只支持导出地图企业数据、海关数据的采购商/供应商信息、联系方式，及海关公司贸易伙伴数据"),
                new TextColorBean("\n3.SVIP及以上用户可在每日导出达上限后使用导出包条数"));

        // 初始化套餐适配器和RecyclerView
        costAdapter = new PayCostAdapter(getContext(), costBeans);
        // 设置套餐项的点击事件监听器，当套餐项被点击时，执行相应的操作
        costAdapter.onItemClickListener = o -> {
            // The adapter hands back the package object; selectCost then checks the current pay
            // type against the new total.
            selectCost((PayCostVipBean) o);
        };
        // 设置RecyclerView的布局管理器为水平方向，不反向排列
        costRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // 为RecyclerView添加间距设置
        RecyclerUtil.setItemSpacing(costRecyclerView, 10);
        // 将套餐适配器设置给RecyclerView
        costRecyclerView.setAdapter(costAdapter);

    }

    /**
     * The dialog count of 2 matches the two requests started here; each callback calls
     * onRequestDone once, whether it succeeded or failed.
     */
    @Override
    public void loadData() {
        // 展示数据加载中的对话框，要求加载2类数据
        showLoadingDialogWithCount(2);
        // 加载套餐信息
        loadCostList();
        // 加载权益信息
        loadRights();
    }

    // 加载付费包数据列表
    public final void loadCostList() {
        // 创建HTTP请求对象，请求付费包数据
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.payCostExport);
        // 设置显示对话框为false，不显示消息，设置请求方式为POST
        httpBean.setShowDialog(false).setShowMsg(false).setPost();
        // 发送HTTP请求，并处理响应结果
        HttpUtils.request(getContext(), httpBean.setOnFinish(returnBean -> {
            // 请求完成，关闭对话框
            onRequestDone();
            // 清除原有的付费包数据
            costBeans.clear();
            // 检查请求是否成功
            if (returnBean.isDataOk()) {
                // 从响应结果中提取付费包数据
                List<PayCostVipBean> cost = returnBean.getList(PayCostVipBean.class);
                // costBeans was cleared before the success check, so a failed request or a null
                // list leaves it empty and no package selected.
                if (cost != null) {
                    // 遍历付费包数据，将其转为适配器可用的数据格式
                    for (int i = 0; i < cost.size(); i++) {
                        PayCostVipBean bean = cost.get(i);
                        MyTypeBean typeBean = new MyTypeBean().setObject(bean);

                        // 检查是否不允许购买和是否被移除
                        if (bean.getIsNeverPay() == 1 && bean.getRemoved() == 1) {
                            typeBean.setCanSelect(false);
                        }
                        costBeans.add(typeBean);
                    }
                }
            } else {
                // 显示请求错误信息
                ToastUtils.showHttpError(returnBean);
            }
            // 遍历付费包数据，设置可购买的默认套餐
            PayCostVipBean previous = selectedPackage;
            // The old choice is looked up by payCode, compared through String.valueOf and among
            // selectable entries only, so the user's package survives a reload when it is still
            // offered.
            selectedPackage = null;
            if (previous != null) {
                for (MyTypeBean bean : costBeans) {
                    if (bean.isCanSelect() && String.valueOf(((PayCostVipBean) bean.getObject()).getPayCode()).equals(String.valueOf(previous.getPayCode()))) {
                        selectedPackage = (PayCostVipBean) bean.getObject();
                        bean.setSelect(true);
                        break;
                    }
                }
            }
            // Falls back to the first selectable entry, since the null check skips all later ones
            // once a package is set; e.g. with [unselectable, A, B] A is chosen, and with none
            // selectable nothing is. The pay type is then reset to defaultPayType, which also
            // reruns refreshState for the new package.
            for (MyTypeBean bean : costBeans) {
                if (selectedPackage == null) {
                    // 如果可购买，默认选中
                    if (bean.isCanSelect()) {
                        selectedPackage = (PayCostVipBean) bean.getObject();
                        bean.setSelect(true);
                    }
                }
            }

            // 通知适配器数据集已变化
            costAdapter.refreshList();
            // 选中默认的支付类型
            selectPayType(defaultPayType);
        }));
    }

    /**
     * 加载权益信息
     * 该方法通过发起HTTP请求获取权益数据，并在请求完成后更新界面或处理错误
     */
    public final void loadRights() {
        // 创建HTTP请求对象，请求导出包的权益信息
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.commonExportRightsMobile);
        // 向HTTP请求中添加参数，这里添加了用户的组织ID
        httpBean.put("orgId", MyApp.getUserInfo().getOrgId());
        // 设置HTTP请求不显示对话框，不设置消息显示，并且设置请求方式为POST
        httpBean.setShowDialog(false).setShowMsg(false).setPost();
        // 发起HTTP请求，并设置请求完成后的回调函数
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            /**
             * 回调方法，处理HTTP请求完成后的逻辑
             * @param returnBean 请求返回的数据封装对象
             */
            @Override
            public void accept(HttpReturnBean returnBean) {
                // 减少加载中的对话框计数，准备隐藏对话框
                onRequestDone();
                // 记录请求返回的内容
                Base0Activity.logMessage("导出包套餐：" + returnBean.getText());
                // 判断请求返回的数据是否正常
                if (returnBean.isDataOk()) {
                    // 从返回的数据中提取权益列表
                    List<VipRightsBean> rightsBeans = returnBean.getList(VipRightsBean.class);
                    // 如果列表不为空，则取第一个元素作为当前的权益信息
                    if (rightsBeans != null && !rightsBeans.isEmpty()) {
                        // An empty or missing list leaves any earlier rightsBean in place, and
                        // showRights is still called with it.
                        rightsBean = rightsBeans.get(0);
                    }
                    // 显示权益信息
                    showRights(rightsBean);
                } else {
                    // 如果请求返回的数据不正常，显示HTTP错误提示
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }

    //减
    private void onReduceClick(View view) {
        int num = getNum();
        // Example: quantity 3 becomes 2; at minNum (1) the click changes nothing.
        if (num > minNum) {
            TextViewHelper.setTextAndSelectEnd(numberEditText, String.valueOf(num - 1));
            refreshState();
        }
    }

    //加
    private void onAddClick(View view) {
        int num = getNum();
        PayCostVipBean costBean = selectedPackage;
        if (costBean != null) {
            // A package with isNeverPay == 1 is fixed at minNum: a click snaps any other value
            // back and never increments.
            if (costBean.getIsNeverPay() == 1) {
                if (num != minNum) {
                    TextViewHelper.setTextAndSelectEnd(numberEditText, String.valueOf(minNum));
                }
                return;
            }
        }
        // Steps up only while below maxNum (10); e.g. 9 becomes 10, then further clicks do
        // nothing.
        if (num < maxNum) {
            TextViewHelper.setTextAndSelectEnd(numberEditText, String.valueOf(num + 1));
            refreshState();
        }
    }

    //选择支付方式
    private void onPayTypeClick(View view) {
        // The tag is the layout's array position set in initPayTypes, so 2 is the balance layout,
        // which is refused while the total exceeds the balance.
        int payType = (Integer) view.getTag();
        if (payType == 2) {
            //余额不足无法选择余额支付
            if (!hasEnoughBalance()) {
                return;
            }
        }
        selectPayType(payType);
    }

    //支付
    private void onPayClick(View view) {
        if (selectedPackage == null) {
            ToastUtils.showResId(R.string.please_select_package);
            return;
        }
        // -1 is the index given to the balance entry in initPayTypes and routes to a direct
        // balance purchase; any other value goes to createOrder.
        payType = SelectOptionUtils.getSelectedBeanIndex(payTypeList);
        if (payType == -1) {
            buyWithBalance();
        } else {
            createOrder(payType);
        }
    }

    //余额购买
    public final void buyWithBalance() {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.userBuyExport);
        // payNumb is the quantity refreshState last wrote into the package, not read from the text
        // field here.
        httpGetBean.put("payCode", selectedPackage.getPayCode());
        httpGetBean.put("payNumb", selectedPackage.getPayNumb());
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    onPayResult(true, null);
                } else {
                    onPayResult(false, returnBean.getMsg());
                }
            }
        }));
    }

    //选中导出包
    public final void selectCost(PayCostVipBean item) {
        this.selectedPackage = item;
        // Index 2 is the balance entry; if the new package's total exceeds the balance, the pay
        // type falls back to index 0 before the redraw.
        if (payTypeList.get(2).isSelect()) {
            if (!hasEnoughBalance()) {
                selectedPayType = 0;
            }
        }
        refreshState();
    }

    //选中支付方式
    public void selectPayType(int payType) {
        this.selectedPayType = payType;
        refreshState();
    }

    //更新加减按钮
    public void updateButtons() {
        int num = getNum();
        PayCostVipBean costBean = selectedPackage;
        boolean neverPay = false;
        if (costBean != null) {
            if (costBean.getIsNeverPay() == 1) {
                neverPay = true;
            }
        }
        // Example: at 1 the minus is greyed and unclickable; at 10, or for an isNeverPay package,
        // the plus is.
        boolean noReduce = num <= minNum;
        boolean noAdd = num >= maxNum || neverPay;
        TextViewHelper.setTintColor(reduceImage, noReduce ? R.color.color_C8C9CC : R.color.textColor_323232);
        TextViewHelper.setTintColor(addImage, noAdd ? R.color.color_C8C9CC : R.color.textColor_323232);
        reduceView.setClickable(!noReduce);
        addView.setClickable(!noAdd);
    }

    //获取购买数量
    public int getNum() {
        // Empty or unparsable text counts as minNum, so "" or "abc" give 1; no upper bound is
        // applied here.
        int result = minNum;
        String text = numberEditText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            try {
                result = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    //获取总金额
    public double getTotalAmount() {
        double totalAmount = 0;
        // 获取选定的套餐
        PayCostVipBean payCostVipBean = selectedPackage;
        // Example: a unit amount of 30 at quantity 3 gives 90; with no package the total is 0,
        // which any non-negative balance covers.
        if (payCostVipBean != null) {
            // 计算总金额
            totalAmount = payCostVipBean.getPayAmount() * getNum();
        }
        return totalAmount;
    }

    //刷新
    public final void refreshState() {
        PayCostVipBean costBean = selectedPackage;
        if (costBean != null) {
            // Clamping happens before the buttons and total are computed, so both already use
            // minNum.
            if (costBean.getIsNeverPay() == 1) {
                if (getNum() != minNum) {
                    TextViewHelper.setTextAndSelectEnd(numberEditText, String.valueOf(minNum));
                }
            }
        }
        updateButtons();
        boolean hasEnoughBalance = hasEnoughBalance();
        // Whichever call path changed package or quantity, the balance pay type drops to index 0
        // once the total exceeds the balance.
        if (!hasEnoughBalance) {
            if (selectedPayType == 2) {
                selectedPayType = 0;
            }
        }
        // Entry i of payTypeList is drawn on payLayouts[i], so both must keep the same order and
        // length; only selectedPayType is marked selected.
        for (int i = 0; i < payTypeList.size(); i++) {
            boolean select = i == selectedPayType;
            payTypeList.get(i).setSelect(select);
            payLayouts[i].setColorResIds(select ? R.color.color_FFB06E : R.color.color_EBEBEB, R.color.white);
        }
        // Exactly one of the two balance rows is visible, chosen by whether the balance covers the
        // total.
        balanceLayout.setVisibility(hasEnoughBalance ? View.VISIBLE : View.GONE);
        balanceLayout2.setVisibility(hasEnoughBalance ? View.GONE : View.VISIBLE);
        //更新金额
        PayCostVipBean packageItem = selectedPackage;
        if (packageItem != null) {
            moneyText.setText(CountFormatter.formatMoney(getTotalAmount()));
            // Keeps the package's quantity in step with the field; buyWithBalance sends this
            // value.
            packageItem.setPayNumb(getNum());
        }
    }

    //显示导出包权益图片
    public void showRights(VipRightsBean bean) {
        // The image views are found on the first call only and reused after that.
        if (rightsLeftImage == null) {
            rightsLeftImage = findViewById(R.id.img_rightsL);
            rightsRightImage = findViewById(R.id.img_rightsR);
        }
        if (bean == null) {
            return;
        }
        try {
            int height;
            int lw;
            int rw;
            // One scale factor maps the summed weights onto the screen height. Example: height
            // 2000 with weights 300 and 700 gives 2.0, so a left image of weight 300 and height
            // 150 is sized 600 by 300.
            float ss = (float) MyApp.getScreenHeight() / (bean.getLeftImgWeight() + bean.getRightShowWeight());
            height = (int) (ss * bean.getLeftImgHeight());
            lw = (int) (ss * bean.getLeftImgWeight());
            rw = (int) (ss * bean.getRightImgWeight());
            ViewUtils.setSize(rightsLeftImage, lw, height);
            ImageLoader.loadImage(getContext(), bean.getLeftImg(), rightsLeftImage);
            ViewUtils.setSize(rightsRightImage, rw, height);
            ImageLoader.loadImage(getContext(), bean.getRightImg(), rightsRightImage);
        } catch (Exception e) {
            // Any failure while sizing or loading is only logged, leaving the images as they were.
            Base0Activity.logMessage("setImgRights:" + e);
        }
    }

    //初始化支付类型
    public final void initPayTypes() {
        payTypeList.clear();
        payTypeList.addAll(SelectOptionUtils.buildPayTypeList());
        // The balance option goes last with index -1, which onPayClick uses to choose a balance
        // purchase.
        payTypeList.add(new MyTypeBean(R.mipmap.ic_payment_type_balance, CommonUtils.getStringRes(R.string.select_type_unspent_balance)).setIndex(-1));
        payLayouts = new RadiusLinearLayout[]{
                findViewById(R.id.ll_payment_type_wechat),
                findViewById(R.id.ll_payment_type_alipay),
                balanceAllLayout,
        };
        // Each layout's tag is its array position, matching its entry in payTypeList.
        for (int i = 0; i < payLayouts.length; i++) {
            payLayouts[i].setTag(i);
            payLayouts[i].setOnClickListener(view -> onPayTypeClick(view));
        }
        // Without cached org info, balance stays 0 and the balance labels keep their layout text,
        // so only a zero total counts as covered.
        if (orgInfo != null) {
            balance = orgInfo.getBalance();
            balanceText.setText(CountFormatter.formatMoney(balance));
            balanceText2.setText(CountFormatter.formatMoney(balance));
        }
        payButton.setOnClickListener(view -> onPayClick(view));
    }

    @Override
    public void onPayResult(boolean isSuccess, String error) {
        // The parent class handles the result first; this screen adds a toast and closes only on
        // success.
        super.onPayResult(isSuccess, error);
        if (isSuccess) {
            ToastUtils.showShort("购买成功");
            finish();
        }
    }


    //余额是否足够
    public final boolean hasEnoughBalance() {
        // 获取订单总金额
        double totalAmount = getTotalAmount();
        // 检查订单金额是否小于等于用户余额
        return totalAmount <= balance;
    }

}
