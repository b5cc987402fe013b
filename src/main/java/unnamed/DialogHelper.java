/*
 * Static helpers that build, wire, show and return Android dialogs and drop-down popups: hint
 * boxes, list pickers, share sheets, text inputs, upgrade and consent prompts. Most dialog
 * builders follow one order: create a Dialog with the shared DialogStyle, set the content layout,
 * find child views by id, attach click handlers, optionally dock the window to the bottom, call
 * show(), and then set the window size. Many builders read text, colors, lists and callbacks from
 * an LDialogBean, and which callback fires depends on which bean fields are set. Small static
 * onXxx handlers are the targets of the click lambdas and fix the order of dismissal and callback
 * in one place. Sizes come from MyApp screen values through getThreeQuarterWidth, getDialogHeight
 * and getMatchParent.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.telsato.tools.SendStatisticsHolder;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.AppInfoBean;
import com.xs.cross.telsato.bean.home.other.SendStatisticsAllBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.SelectCheckBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppContactBean;
import com.xs.cross.telsato.bean.other.event.SenderBus;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SearchUIBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;
import com.xs.cross.telsato.ui.activity.my.PushSetActivity;
import com.xs.cross.telsato.ui.activity.my.other.Invoice.InvoiceDetailActivity;
import com.xs.cross.telsato.ui.activity.my.other.Invoice.InvoiceHistoryActivity;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {
    /**
     * Null-safe dismiss: it does nothing for a null dialog or one that is not on screen, so result
     * handlers that run after an asynchronous call can use it even if the dialog has already
     * closed.
     */
    public static void dismissIfShowing(@Nullable Dialog lDialog) {
        if (lDialog != null && lDialog.isShowing()) lDialog.dismiss();
    }

    //线性滑动
    public static DropDownPopup createRecyclerPopup(Context context, LDialogBean dialogBean) {
        // Builds a DropDownPopup holding a vertical list of the bean's MyTypeBean rows, sized to
        // fit the longest label, and returns it without showing it, so showing and anchoring are
        // left to the caller. A layoutId of 0 falls back to layout_pw_rv_task2, and whichever
        // layout is used must contain a RecyclerView with id rv.
        Callbacks.IndexCallback select = dialogBean.getSelectClick();
        List<MyTypeBean> list = dialogBean.getList();
        int cId = dialogBean.getcId();
        int layoutId = dialogBean.layoutId;
        if (layoutId == 0) {
            layoutId = R.layout.layout_pw_rv_task2;
        }
        String maxLengthString = "";
        // Picks the label with the most characters, not the widest glyphs: null texts are skipped
        // and ties keep the earlier item. With an empty list the string stays empty, so only the
        // padding added below is left.
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i).getText();
            if (str != null && str.length() > maxLengthString.length()) {
                maxLengthString = str;
            }
        }
        // The width is the label measured at text size 14 plus 5, capped at
        // MyApp.getScreenHeight() minus 32dp. For example, a measurement of 120 gives 125, and the
        // RecyclerView below is then set to (int) 125 + 1 = 126 px wide.
        float w = CommonUtils.measureTextWidthForSize(maxLengthString, 14) + 5;
        if (w > MyApp.getScreenHeight() - ViewUtils.dpToPx(32f)) {
            w = MyApp.getScreenHeight() - ViewUtils.dpToPx(32f);
        }

        AppLogger.debug("maxText:" + maxLengthString);
        AppLogger.debug("w:" + w);
        // The popup itself wraps its content, so its final width comes from the RecyclerView size
        // set a few lines below.
        DropDownPopup popup = new DropDownPopup(layoutId, context);

        RecyclerView myRecyclerView = (RecyclerView) popup.findView(R.id.rv);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The +1 makes up for the fraction the int cast drops from the float width. The height
        // follows the parent.
        ViewUtils.setSize(myRecyclerView, (int) w + 1, ViewGroup.LayoutParams.MATCH_PARENT);
        BaseItemAdapter baseItemAdapter;

        // The adapter reports taps by index through the bean's selectClick IndexCallback. colorId
        // receives the bean's cId as a color resource.
        baseItemAdapter = new TypeSelectAdapter(context, list, select);
        baseItemAdapter.colorId = cId;


        myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        myRecyclerView.setAdapter(baseItemAdapter);
        RecyclerUtil.setGridStyle(myRecyclerView, 4);
        return popup;
    }

    /*底部动画*/
    public static void setBottomAnimation(Dialog dialog) {// 从底部弹出的入栈动画
        // Docks the window to the bottom edge and applies style_dialog_be as its window animation.
        // Every builder in this file calls it before show().
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);//底部
        mWindow.setWindowAnimations(R.style.style_dialog_be);
    }

    //线性滑动
    public static DropDownPopup createRecyclerPopupSimple(Context context, LDialogBean dialogBean) {
        // Same popup as createRecyclerPopup but without width measurement, so the RecyclerView
        // keeps its layout width. The adapter is set to black text and mode 1.
        Callbacks.IndexCallback select = dialogBean.getSelectClick();
        List<MyTypeBean> list = dialogBean.getList();
        int cId = dialogBean.getcId();
        int layoutId = dialogBean.layoutId;
        if (layoutId == 0) {
            layoutId = R.layout.layout_pw_rv_task2;
        }


        DropDownPopup popup = new DropDownPopup(layoutId, context);

        RecyclerView myRecyclerView = (RecyclerView) popup.findView(R.id.rv);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        BaseItemAdapter baseItemAdapter;

        TypeSelectAdapter typeSelectAdapter = new TypeSelectAdapter(context, list, select);
        typeSelectAdapter.textColor = R.color.black;
        typeSelectAdapter.mode = 1;
        baseItemAdapter = typeSelectAdapter;

        myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        myRecyclerView.setAdapter(baseItemAdapter);
        return popup;
    }

    public static void setNoAnimation(Dialog alertDialog) {
        // A window animation id of 0 means no animation resource, so the window appears and
        // disappears without a transition.
        Window mWindow = alertDialog.getWindow();
        mWindow.setWindowAnimations(0);
    }

    public static Dialog createSendFailDialog(Context context,
                                              SearchUIBean searchUIBean,
                                              Callbacks.StringCallback clickBtn2) {
        // Cancelable failure prompt with one active button. The title and content views keep the
        // text from the layout.
        Dialog dialog = new Dialog(context,
                DialogHelper.getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_send_fail);

        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        RadiusTextView tv_dialog_but1 = dialog.findViewById(R.id.tv_dialog_but1);

        // The button is recolored only when the bean is non-null and isSearchPerson is set, using
        // its colorId for both color slots and white for the text. In every other case the layout
        // colors stay.
        if (searchUIBean != null) {
            int colorId = searchUIBean.colorId;
            if (searchUIBean.isSearchPerson) {
                tv_dialog_but1.setColorsAndTextColor(colorId, colorId, R.color.white);
            }
        }


        // The handler dismisses first and then passes the button's current label to clickBtn2,
        // which must be non-null.
        tv_dialog_but1.setOnClickListener(v -> {
            dialog.dismiss();
            clickBtn2.accept(tv_dialog_but1.getText().toString());
        });

        dialog.show();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content while the
        // width comes from getThreeQuarterWidth(). The same pair appears in most builders below.
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    /*靠右动画*/
    public static void setRightAnimation(Dialog alertDialog) {// 从右边弹出的入栈动画
        // Docks the window to the right edge and slides it in with style_dialog_right_to_left.
        Window mWindow = alertDialog.getWindow();
        mWindow.setGravity(Gravity.RIGHT);//右边
        mWindow.setWindowAnimations(R.style.style_dialog_right_to_left);
    }

    /**
     * 短信/邮件送达率弹窗
     *
     * @param activity 活动实例
     * @param bean     弹窗参数（含id，判断是否短信或邮件弹窗）
     * @return 弹窗实例
     */
    public static Dialog createSendRateDialog(BaseActivity activity, LDialogBean bean) {
        // Returns null without building anything in three cases: the id is marked as skipped,
        // SendStatisticsHolder has no statistics yet, or the chosen SMS or email entry is null.
        // Otherwise it returns the shown dialog.
        String id = bean.getId();

        if (PrefsUtils.isSkipped(id)) {//设置跳过
            return null;
        }

        //前缀
        boolean isSMS = "key_hint_send_rate_sms".equals(id);
        // Only the exact id key_hint_send_rate_sms selects the SMS variant. Any other id,
        // including an unknown one, is treated as email.
        SendStatisticsAllBean.Bean beanXX;
        if (SendStatisticsHolder.statisticsAll == null) {
            return null;
        }
        if (isSMS) {
            beanXX = SendStatisticsHolder.statisticsAll.getSms();
        } else {
            beanXX = SendStatisticsHolder.statisticsAll.getEmail();
        }
        if (beanXX == null) {
            return null;
        }


        Dialog dialog = createBaseDialog(activity, R.layout.dialog_send_rate);
        // typeHint is spliced into the sentences below, so both variants share one layout and one
        // set of text templates.
        String typeHint = isSMS ? "短信" : "邮件";

        TextView tv_text1 = dialog.findViewById(R.id.tv_text1);
        TextView tv_text2 = dialog.findViewById(R.id.tv_text2);
        TextView tv_reference1 = dialog.findViewById(R.id.tv_reference1);
        TextView tv_reference2 = dialog.findViewById(R.id.tv_reference2);
        TextView tv_successRate = dialog.findViewById(R.id.tv_successRate);
        TextView tv_openRate = dialog.findViewById(R.id.tv_openRate);
        TextView tv_industrySuccessRate = dialog.findViewById(R.id.tv_industrySuccessRate);
        View ll_openRate = dialog.findViewById(R.id.ll_openRate);
        TextView tv_wa = dialog.findViewById(R.id.tv_wa);
        View tv_ok = dialog.findViewById(R.id.tv_ok);
        CheckBox cb_protocol = dialog.findViewById(R.id.cb_protocol);

        // SMS shows only the first reference line. Email shows the open-rate row, its container
        // and the second reference line.
        TextViewHelper.setViewsVisible(isSMS, tv_reference1);//短信
        TextViewHelper.setViewsVisible(!isSMS, tv_openRate, ll_openRate, tv_reference2);//邮件：打开率
        TextViewHelper.setColoredBeans(tv_text1,
                new TextColorBean("营销" + typeHint + "属于批量营销方式，在发送过程中会受到各种风控因素影响 "),
                new TextColorBean("无法保证100%到达！", R.color.textColor_333333));

        ImageLoader.load(activity, isSMS ? R.mipmap.ic_dialog_send_rate_sms : R.mipmap.ic_dialog_send_rate_email, (ImageView) dialog.findViewById(R.id.img));

        // setTextOrHide returns early on null, so a missing rate in the statistics bean leaves the
        // layout's placeholder text in place rather than clearing it.
        setTextOrHide(tv_text2, "最近30天示例平台" + typeHint + "发送平均");
        setTextOrHide(tv_successRate, beanXX.getSuccessRate());
        // The open rate is filled only for email, which matches the visibility set above.
        if (!isSMS) {
            setTextOrHide(tv_openRate, beanXX.getOpenRate());
        }
        // String concatenation always yields non-null text, so unlike the rows above this one is
        // always written.
        setTextOrHide(tv_industrySuccessRate, "行业平均成功率" + beanXX.getIndustrySuccessRate() + "%");

        // The middle segment carries an action that calls onWaShowChat. That method checks the
        // sender status asynchronously and only dismisses this dialog once the result arrives.
        TextViewHelper.setClickableBeans(
                tv_wa,
                new TextColorBean("相比营销" + typeHint + "，推荐使用 "),
                new TextColorBean("WhatsApp企业版", R.color.my_theme_color)
                        .setOk(() -> onWaShowChat(activity, dialog))//点击去看看
                ,
                new TextColorBean(" 进行触达效果更好！")
        );
        //点击 知道了
        tv_ok.setOnClickListener(v -> onCheckboxConfirm(cb_protocol, id, dialog, v));

        dialog.show();
        dialog.getWindow().setLayout((getMatchParent()), -2);
        return dialog;

    }

    public static void showTypeSelector(Context context, String title, TextView returnTv, Dialog popName, List<MyTypeBean> list) {
        // With no existing dialog it builds a new bottom list on every call and writes the picked
        // item's text into returnTv. The new dialog is not handed back, so the caller's reference
        // stays null. An existing dialog is only reshown, and only if it is not already showing.
        if (popName == null) {
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setTitle(title);
            dialogBean.setList(list);
            dialogBean.setcId(R.color.my_theme_color);
            dialogBean.h = -1;
            createBotCancelListDialog(context, dialogBean.setSelect(o -> {
                // The select callback delivers the tapped item as Object. This cast assumes list
                // holds MyTypeBean items.
                MyTypeBean myTypeBean = (MyTypeBean) o;
                returnTv.setText(myTypeBean.getText());
            }));
        } else if (!popName.isShowing()) {
            popName.show();
        }
    }

    public static Dialog createSendSucceedDialog(Context context,
                                                 LDialogBean dialogBean) {
        // Not cancelable: back does nothing, so one of the two buttons is the only way out. Both
        // buttons dismiss before calling onClickRight, the first with false and the second with
        // true. A null callback just closes the dialog.
        Dialog dialog = new Dialog(context,
                DialogHelper.getDialogStyleId());
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_send_succeed);

        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        RadiusTextView tv_but1 = dialog.findViewById(R.id.tv_dialog_but1);
        RadiusTextView tv_but2 = dialog.findViewById(R.id.tv_dialog_but2);
        LottieAnimationView animationView = dialog.findViewById(R.id.animationView);

        // The Lottie animation named by the bean loops indefinitely, restarting from its first
        // frame on each pass.
        animationView.setAnimation(dialogBean.getJsonAnimation());
        animationView.setRepeatMode(ValueAnimator.RESTART);
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        animationView.playAnimation();


        // A null title keeps the layout's title text.
        if (dialogBean.getTitle() != null) {
            tv_dialog_title.setText(dialogBean.getTitle());
        }
        if (dialogBean.isChangeColor()) {
            // changeColorText needs at least two entries; a third is the text after the highlight.
            String[] changeColorText = dialogBean.getChangeColorText();
            TextViewHelper.highlightJoined(tv_dialog_content, changeColorText[0], changeColorText[1], changeColorText.length > 2 ? changeColorText[2] : null, dialogBean.getChangeColorId());
        }

        Callbacks.FlagCallback selectPosition = dialogBean.getOnClickRight();
        tv_but1.setOnClickListener(v -> {
            dialog.dismiss();
            {
                if (selectPosition != null) {
                    selectPosition.accept(false);
                }

            }
        });

        tv_but2.setOnClickListener(v -> {
            dialog.dismiss();
            {
                if (selectPosition != null) {
                    selectPosition.accept(true);
                }

            }
        });

        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    /*简单添加标题*/
    public static Dialog createSimpleAddTitleDialog(Context context, String title,
                                                    String editTextHint,
                                                    Callbacks.StringCallback clickBtn2) {
        // Uses editTextHint both as the input hint and as the empty-input toast, with a fixed
        // limit of 6 characters.
        return createAddTitleDialog(context, title, editTextHint, editTextHint, 6, clickBtn2);
    }

    /*添加标题*/
    public static Dialog createAddTitleDialog(Context context, String title,
                                              String editTextHint,
                                              String hintNull,
                                              int maxLength,
                                              Callbacks.StringCallback clickBtn2) {
        // Cancelable text-entry dialog. Confirm never dismisses it: empty input shows a toast, and
        // any other input goes to clickBtn2, so the caller must dismiss the returned dialog once
        // it accepts the value.
        Dialog dialog = new Dialog(context,
                DialogHelper.getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_add_title);

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        EditText et_content = dialog.findViewById(R.id.et_content);
        TextView tv_but1 = dialog.findViewById(R.id.tv_but1);
        TextView tv_but2 = dialog.findViewById(R.id.tv_but2);

        // LengthFilter stops input at maxLength characters, so pasted text is cut off rather than
        // rejected. A maxLength of 0 blocks all typing.
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (!StringUtils.isBlank(title)) tv_title.setText(title);
        // The first button only closes the dialog and sends nothing.
        bindDismissClick(dialog, tv_but1);

        tv_but2.setOnClickListener(v -> {
            //空
            String value = et_content.getText().toString();
            // Only an empty string is rejected, so text made only of spaces still reaches
            // clickBtn2. A non-empty hintNull replaces the default please_input toast.
            if (TextUtils.isEmpty(value)) {
                if (!TextUtils.isEmpty(hintNull)) {
                    ToastUtils.showShort(hintNull);
                } else {
                    ToastUtils.showResId(R.string.please_input);
                }
                return;
            }
            clickBtn2.accept(et_content.getText().toString());
        });

        // A blank hint keeps the hint from the layout.
        if (!StringUtils.isBlank(editTextHint)) {
            et_content.setHint(editTextHint);
        }

        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    public static Dialog createShareAppDialog(Context context, Callbacks.IndexCallback listener) {
        // Positions passed to listener follow insertion order: 0 for wechat_friends, 1 for
        // wechat_friends_circle, 2 for save_img.
        List<MyTypeBean> list = new ArrayList<>();
        list.add(new MyTypeBean(R.mipmap.ic_share_friends, CommonUtils.getStringRes(R.string.wechat_friends)));
        list.add(new MyTypeBean(R.mipmap.ic_share_friends_circle, CommonUtils.getStringRes(R.string.wechat_friends_circle)));
        list.add(new MyTypeBean(R.mipmap.ic_share_app_img, CommonUtils.getStringRes(R.string.save_img)));
        return createBottomGridDialog(context, R.layout.dialog_share_app_type, list, listener);
    }

    /**
     * 用户协议与隐私政策同意弹窗
     *
     * @param context  上下文
     * @param listener 点击监听结果
     * @return 弹窗实例
     */
    public static Dialog createLoginConsentDialog(Context context, Callbacks.BooleanCallback listener) {
        // Non-cancelable consent prompt. Neither button dismisses it, so listener decides what
        // follows, receiving true for agree and false for refuse. The content text carries two
        // ClickableSpans that open the user_agreement and privacy_policy pages in a web view, with
        // URLs taken from AppSettings.
        Dialog dialog = new Dialog(context, DialogHelper.getDialogStyleId());
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_contentonelogin);

        TextView tvDialogTitle = dialog.findViewById(R.id.tv_dialog_title);             //标题
        TextView tvDialogContent = dialog.findViewById(R.id.tv_dialog_content);         //内容
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);                      //同意
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);                        //拒绝

        tvDialogTitle.setText(CommonUtils.getStringRes(R.string.warm_prompt));

        //spannableStringBuilder + clickableSpan
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        //可点击内容

        spannableStringBuilder.append(CommonUtils.getStringRes(R.string.text_hint12));
        ClickableSpan spanXYConfig = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                ActivityNavigator.openWebView(context, CommonUtils.getStringRes(R.string.user_agreement), AppSettings.getAgreementUrl());
            }
        };

        ClickableSpan spanXYConfig2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                ActivityNavigator.openWebView(context, CommonUtils.getStringRes(R.string.privacy_policy), AppSettings.getPrivacyUrl());
            }
        };
        // The spans sit at fixed character offsets, 77 to 83 and 85 to 92, of the text_hint12
        // string, so they must be kept in step with that string's wording. SpannableStringBuilder
        // throws IndexOutOfBoundsException if the text is shorter than 92 characters.
        spannableStringBuilder.setSpan(spanXYConfig, 77, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(spanXYConfig2, 85, 92, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDialogContent.setGravity(Gravity.LEFT);
        tvDialogContent.setText(spannableStringBuilder);
        // LinkMovementMethod delivers taps to the ClickableSpans. Without it the text still
        // renders, but onClick never runs.
        tvDialogContent.setMovementMethod(LinkMovementMethod.getInstance());//设置成超链接
        tvDialogContent.setText(spannableStringBuilder);

        tvConfirm.setText(CommonUtils.getStringRes(R.string.consent));
        tvConfirm.setEnabled(true);
        tvCancel.setText(CommonUtils.getStringRes(R.string.refuse_and_exit));


        //点击 同意
        tvConfirm.setOnClickListener(v -> {
            // Disabling the button before the callback stops a second tap from sending true again.
            // Nothing here enables it again.
            tvConfirm.setEnabled(false);
            listener.accept(true);
        });
        //点击 拒绝
        tvCancel.setOnClickListener(v -> {
            listener.accept(false);
        });
        dialog.show();
        dialog.getWindow().setLayout(getThreeQuarterWidth(), -2);
        return dialog;

    }

    public static Dialog createBottomGridDialog(Context context, int layoutId, List<MyTypeBean> list, Callbacks.IndexCallback selectPosition) {
        // Bottom sheet with a single GridView row: the column count equals the list size, so every
        // item sits side by side. A tap passes the item's position to selectPosition and then
        // dismisses. The layout must contain bottom_grid, while tv_cancel is optional because
        // bindDismissClick ignores a missing view.
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);

        dialog.setContentView(layoutId);
        GridView gridview = dialog.findViewById(R.id.bottom_grid);
        ShareTypeAdapter adapter = new ShareTypeAdapter(context, list);
        //被选中时功能
        gridview.setNumColumns(list.size());
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectPosition.accept(i);
                dialog.dismiss();
            }
        });
        bindCloseById(dialog, R.id.tv_cancel);
        DialogHelper.setBottomAnimation(dialog);
        dialog.show();
        dialog.getWindow().setLayout(getMatchParent(), -2);
        return dialog;
    }

    /*基本的*/
    public static Dialog createBaseDialog(Context context, int layoutDialogContent) {
        // Only creates the styled dialog and sets its content. It does not show it, set a size or
        // change cancelability, so callers must call show() and setLayout themselves. A Dialog is
        // cancelable by default.
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setContentView(layoutDialogContent);
        return dialog;
    }

    public static Dialog createShareOkDialog(Activity activity, LDialogBean dialogBean) {
        Dialog dialog = createBaseDialog(activity, R.layout.dialog_share_ok);
        bindCloseById(dialog, R.id.view_dialog_close);
        TextView tv_dialog_but2 = dialog.findViewById(R.id.tv_dialog_but2);
        // The second button dismisses, opens the main screen and finishes activity.
        // view_dialog_close only dismisses.
        tv_dialog_but2.setOnClickListener(v -> onShareOkJump(dialog, activity, v));

        dialog.show();
        dialog.getWindow().setLayout(getThreeQuarterWidth(), -2);
        return dialog;
    }

    public static Dialog createUndoneHintDialog(Context context,
                                                LDialogBean bean) {
        // Non-cancelable notice that closes only through its button, which runs the bean's ok when
        // set and then dismisses.
        Dialog dialog = new Dialog(context,
                getDialogStyleId());
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_hint_undone);

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_content = dialog.findViewById(R.id.tv_content);

        // A textArr of exactly two entries sets the title and the content. Any other length falls
        // back to getContent(), and with neither the layout text stays.
        if (bean.getTextArr() != null && bean.getTextArr().length == 2) {
            String[] texts = bean.getTextArr();
            tv_title.setText(texts[0]);
            tv_content.setText(bean.getTextArr()[1]);
        } else if (bean.getContent() != null) {
            tv_content.setText(bean.getContent());

        }


        RadiusTextView tv_but1 = dialog.findViewById(R.id.tv_but1);
        // The button takes the last entry of butTextArr, so {"Later", "OK"} shows OK. A null or
        // empty array keeps the layout label.
        if (bean.getButTextArr() != null && bean.getButTextArr().length > 0) {
            tv_but1.setText(bean.getButTextArr()[bean.getButTextArr().length - 1]);
        }
        tv_but1.setOnClickListener(v -> onOkClick(bean, dialog, v));

        dialog.show();
        dialog.getWindow().setLayout((getMatchParent()), -2);
        return dialog;
    }

    public static Dialog createShareTypeDialog(Context context, Callbacks.IndexCallback selectPosition) {
        // Same bottom grid as createShareAppDialog, but with two entries, so only positions 0 and
        // 1 can be reported.
        List<MyTypeBean> list = new ArrayList<>();
        list.add(new MyTypeBean(R.mipmap.ic_share_friends, CommonUtils.getStringRes(R.string.wechat_friends)));
        list.add(new MyTypeBean(R.mipmap.ic_share_friends_circle, CommonUtils.getStringRes(R.string.wechat_friends_circle)));
        return createBottomGridDialog(context, R.layout.dialog_share_type, list, selectPosition);
    }

    public static Dialog createWaChatMoreDialog(Context context,
                                                WhatsAppContactBean bean,
                                                Callbacks.ObjectCallback selectTemplate) {
        // Bottom sheet for one chat showing the contact's avatar and name. Each of the three rows
        // passes its own string resource id (wa_chat_hint_chat, wa_chat_delete_chat or
        // wa_chat_add_blacklist) to selectTemplate and then dismisses, so the caller tells the
        // actions apart by that id rather than by text.
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_wa_chat_more);

        ImageView img_chat_head = dialog.findViewById(R.id.img_chat_head);
        TextView tv_chat_name = dialog.findViewById(R.id.tv_chat_name);

        ImageLoader.load(context, bean.getContactAvatar(), img_chat_head);
        tv_chat_name.setText(StringUtils.joinOrDash(bean.getShowName()));

        View ll_chat_hint = dialog.findViewById(R.id.ll_chat_hint);
        View ll_chat_delete = dialog.findViewById(R.id.ll_chat_delete);
        View ll_chat_add_blacklist = dialog.findViewById(R.id.ll_chat_add_blacklist);


        /*提示*/
        ll_chat_hint.setOnClickListener(v -> onChatHintClick(selectTemplate, dialog, v));


        /*删除聊天*/
        ll_chat_delete.setOnClickListener(v -> onChatDeleteClick(selectTemplate, dialog, v));

        /*黑名单*/
        ll_chat_add_blacklist.setOnClickListener(v -> onChatBlacklistClick(selectTemplate, dialog, v));


        DialogHelper.setBottomAnimation(dialog);
        dialog.show();
        dialog.getWindow().setLayout((getMatchParent()), -2);
        return dialog;
    }

    public static Dialog createWaVariablesDialog(Context context,
                                                 LDialogBean dialogBean) {
        // Two-choice bottom sheet. System variables report index 0 and content variables report
        // index 1, both through the bean's ObjectIndexCallback with a null object.
        // getSelectPosition() must be non-null, or the tap throws.
        Dialog dialog = createBaseDialog(context, R.layout.dialog_wa_sys_or_content_quantity);
        dialog.findViewById(R.id.ll_system_variables).setOnClickListener(v -> onSystemVariable(dialogBean, dialog, v));
        dialog.findViewById(R.id.ll_content_variables).setOnClickListener(v -> onContentVariable(dialogBean, dialog, v));

        setBottomAnimation(dialog);
        dialog.show();
        dialog.getWindow().setLayout((getMatchParent()), -2);
        return dialog;
    }

    public static Dialog createClearHistoryDialog(Context context, int cId, Callbacks.StringCallback selectPosition) {
        // Builds a circular hint that asks to clear all search history. Each row of the color
        // matrix is handed as three ids to setColorsAndTextColor for the button at the same index.
        LDialogBean dialogBean = new LDialogBean();
        dialogBean.setTextArr(new String[]{CommonUtils.getStringRes(R.string.Prompt_info),
                CommonUtils.getStringRes(R.string.is_empty_all_history_search)});
        dialogBean.setButColorIdArr(
                new int[][]
                        {
                                {cId, R.color.white, cId},
                                {cId, cId, R.color.white}
                        });

        // selectPosition is wrapped by onSelectConfirm, so only a label equal to but_confirm
        // reaches it.
        return DialogHelper.createCircularHintDialog(context, dialogBean.setSelectText(value -> onSelectConfirm(selectPosition, value)));
    }

    public static Dialog createTemplateTextDialog(Context context,
                                                  LDialogBean dialogBean) {
        // Cancelable text dialog with one closing button, tinted with cId.
        int cId = dialogBean.getcId();

        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_whats_app_template_text);

        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        RadiusTextView tv_dialog_but2 = dialog.findViewById(R.id.tv_dialog_but2);
        TextViewHelper.setBackgroundColorId(tv_dialog_but2, cId);

        // Content source, in priority order: a formatted string resource with a highlight when
        // isChangeColorId is set; otherwise a split highlight, which needs at least two parts;
        // otherwise the plain content. When none applies, the layout text stays.
        if (dialogBean.isChangeColorId()) {
            TextViewHelper.setFormattedHighlight(tv_dialog_content, dialogBean.getStringsId(), dialogBean.getText(), dialogBean.getChangeColorId());
        } else if (dialogBean.isChangeColor()) {
            String[] changeColorText = dialogBean.getChangeColorText();
            if (changeColorText != null && changeColorText.length > 1) {
                TextViewHelper.highlightJoined(tv_dialog_content, changeColorText[0], changeColorText[1], changeColorText.length > 2 ? changeColorText[2] : null, dialogBean.getChangeColorId());
            }
        } else if (dialogBean.getContent() != null) {
            tv_dialog_content.setText(dialogBean.getContent());
        }

        bindDismissClick(dialog, tv_dialog_but2);

        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    public static Dialog createCompanyProfileDialog(Context context,
                                                    LDialogBean dialogBean) {
        // Cancelable profile dialog with title and content taken from the bean. Its button is
        // tinted with cId and only closes the dialog.
        Dialog dialog = createBaseDialog(context, R.layout.dialog_company_profile);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_company_profile);

        RadiusTextView tv_dialog_but2 = dialog.findViewById(R.id.tv_dialog_but2);
        tv_dialog_but2.setColorId(dialogBean.getcId());
        bindDismissClick(dialog, tv_dialog_but2);


        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_title.setText(dialogBean.getTitle());
        tv_dialog_content.setText(dialogBean.getContent());

        // This id comes from the com.lihang library's R class, not from the app's own R.
        View scrollView = dialog.findViewById(com.lihang.R.id.scrollView);
        // post() runs after the first layout pass, when the scroll view has a measured height. If
        // it is taller than half of MyApp.getScreenWidth(), it is clamped just below that: with a
        // value of 1080 the cap is 540, so a 700 px view becomes 539 px.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView.getHeight() > MyApp.getScreenWidth() / 2) {
                    ViewUtils.setSize(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, MyApp.getScreenWidth() / 2 - 1);
                }
            }
        });

        dialog.show();
        dialog.getWindow().setLayout((getMatchParent()), -2);
        return dialog;
    }

    public static Dialog createCustomSendTypeDialog(Context context, String title, Callbacks.ObjectCallback selectPosition) {
        // Bottom sheet listing the group-send target options from SelectOptionUtils. Button 1 and
        // the close icon only dismiss.
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_customs_send_type);

        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_but1 = dialog.findViewById(R.id.tv_dialog_but1);
        TextView tv_dialog_but2 = dialog.findViewById(R.id.tv_dialog_but2);
        tv_dialog_title.setText(title);
        CheckListAdapter adapter = new CheckListAdapter(context, SelectOptionUtils.buildGroupSendTargetOptions());
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        /*确定*/
        tv_dialog_but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes the adapter's selected MyTypeBean to the callback and dismisses.
                // With nothing selected it shows please_select and the dialog stays open.
                MyTypeBean selected = adapter.getSelected();
                if (selected != null) {
                    selectPosition.accept(selected);
                    dialog.dismiss();
                } else {
                    ToastUtils.showResId(R.string.please_select);
                }
            }
        });
        bindDismissClick(dialog, tv_dialog_but1);
        bindCloseById(dialog, R.id.img_dialog_close);

        setBottomAnimation(dialog);
        dialog.show();
        dialog.getWindow().setLayout((getMatchParent()), -2);
        return dialog;
    }

    public static Dialog createListDialog(Context context, String title, List<MyTypeBean> list, Callbacks.IndexCallback selectClick) {
        // Bottom list where confirm reports an index and then dismisses. list must not be empty,
        // because its first item is read on every confirm.
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_list);
        View view_other = dialog.findViewById(R.id.view_other);
        View tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
        tv_confirm.setTextColor(CommonUtils.getColor2(R.color.my_theme_color_customs));

        bindDismissClick(dialog, view_other);
        bindDismissClick(dialog, tv_cancel);

        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        RecyclerUtil.setDividerStyle(rv, 1, R.color.division_lv);
        CheckListAdapter adapter = new CheckListAdapter(context, list);
        adapter.showDividers = true;

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected first item wins and reports 0, whatever else is selected. Otherwise
                // the adapter's selected index is passed on unchanged.
                if (list.get(0).isSelect()) {
                    //全部
                    selectClick.accept(0);
                } else {
                    int i = adapter.getSelectedIndex();
                    selectClick.accept(i);
                }


                dialog.dismiss();
            }
        });

        rv.setAdapter(adapter);

        DialogHelper.setBottomAnimation(dialog);

        dialog.show();
        // -1 is MATCH_PARENT for the width, and the height is getDialogHeight().
        dialog.getWindow().setLayout((-1), getDialogHeight());
        return dialog;
    }

    /**
     * Compares the installed versionCode with the remote target code and the remote minimum code.
     * When an upgrade applies it returns the shown dialog. Otherwise it shows hint as a toast when
     * hint is non-null and returns null. Any exception, such as a package lookup failure, is
     * printed and also ends in null.
     */
    public static Dialog createUpgradeDialog(Activity activity, AppInfoBean appVersionBean, String hint) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            int localVersion = packageInfo.versionCode;
            int webVersion = appVersionBean.getVersionCode();
            int webVersion2 = appVersionBean.getVersionMinCode();
            // The remote app info is saved only when a non-default API host is in use.
            if (!AppSettings.isDefaultApiHost()) {
                AppSettings.saveAppInfo(appVersionBean);
            }

            // Example: local 10, remote 12, minimum 11 gives an upgrade that is also forced. Local
            // 11 with the same remote values gives an optional upgrade. Local 12 shows no dialog.
            boolean isUpgrade = false;
            //是否需要升级
            if (localVersion < webVersion) {//本地版本小于远程版本
                isUpgrade = true;
            }
            //是否是强制更新
            boolean isLowVersionForce = false;
            if (localVersion < webVersion2) {//本地版本小于远程最低版本
                isLowVersionForce = true;
            }
            if (isUpgrade || isLowVersionForce) {
                //显示升级提示对话框

                final String downloadUrl = appVersionBean.getDownloadUrl0();
                // A blank download URL shows a toast and returns null, even when the upgrade is
                // forced.
                if (StringUtils.isBlank(downloadUrl)) {
                    ToastUtils.showResId(R.string.download_link_is_null);
                    return null;
                }

                Dialog dialog = new Dialog(activity, getDialogStyleId());
                // A forced upgrade cannot be closed with back or by touching outside, and its
                // tv_dialog_but1 is hidden below, which leaves only the download button.
                dialog.setCancelable(!isLowVersionForce);
                dialog.setCanceledOnTouchOutside(!isLowVersionForce);
                dialog.setContentView(R.layout.dialog_app_upgrade);

                TextView tvVersion = dialog.findViewById(R.id.tv_version);
                TextView tvUpdateContent = dialog.findViewById(R.id.tv_updateContent);
                // The bug_repair text stands in when the remote update notes are empty.
                tvUpdateContent.setText(StringUtils.firstNonEmptyOf(appVersionBean.getUpdateContent(), CommonUtils.getStringRes(R.string.bug_repair)));
                TextView tvUpdate = dialog.findViewById(R.id.tv_dialog_but1);
                TextView tvCancel = dialog.findViewById(R.id.tv_dialog_but2);

                tvVersion.setText("V" + appVersionBean.getVersion());
                // For an optional upgrade, tv_dialog_but1 just dismisses the dialog.
                if (isLowVersionForce) {
                    tvUpdate.setVisibility(View.GONE);
                } else {
                    bindDismissClick(dialog, tvUpdate);
                }
                //点击 下载
                tvCancel.setOnClickListener(v -> {
                    // tv_dialog_but2 opens the download URL in a browser and leaves the dialog
                    // open, so a forced dialog is still on screen when the user returns.
                    ActivityNavigator.openUrlInBrowser(activity, downloadUrl);
                });
                dialog.show();
                dialog.getWindow().setLayout(MyApp.getScreenHeight() * 3 / 4, -2);
                // After 100 ms, setDialogWidth applies the same three-quarter size to the window
                // again.
                tvUpdateContent.postDelayed(() -> setDialogWidth(dialog), 100);
                return dialog;

            } else {

                if (hint != null)
                    ToastUtils.showShort(hint);
                //提示已是最新版本号，
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Dialog createHintDialog(Context context,
                                          String[] textArr,
                                          String[] butTextArr,
                                          Callbacks.StringCallback onClickListener) {
        // Title and content hint with up to two buttons and a close view. Each non-empty button
        // label becomes visible and, when tapped, passes its own text to onClickListener before
        // dismissing, so callers compare the returned text with their labels.
        Dialog dialog = createBaseDialog(context, R.layout.dialog_hint);
        bindCloseById(dialog, R.id.view_dialog_close);

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_but1 = dialog.findViewById(R.id.tv_but1);
        TextView tv_but2 = dialog.findViewById(R.id.tv_but2);
        if (textArr != null) {

            // textArr maps by position to the title and then the content, so it must hold at most
            // two entries. A blank entry hides its view.
            TextView[] tvs = {tv_title, tv_content};
            int i = 0;
            for (String s : textArr) {
                TextView tv = tvs[i];
                tv.setText(s);
                if (StringUtils.isBlank(s)) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                }
                i++;
            }
        }
        if (butTextArr != null) {

            // Entry 0 is the left button and entry 1 the right. An empty label hides its button,
            // and a button with no entry at all keeps its layout visibility.
            TextView[] tvs = {tv_but1, tv_but2};
            int i = 0;
            for (String s : butTextArr) {
                if (i > 2) break;
                if (!TextUtils.isEmpty(s)) {
                    tvs[i].setText(s);
                    tvs[i].setVisibility(View.VISIBLE);
                    tvs[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (onClickListener != null) {
                                onClickListener.accept(((TextView) v).getText().toString());
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    tvs[i].setVisibility(View.GONE);
                }

                i++;
            }
        }

        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    public static Dialog createUpdateFirmDialog(Context context,
                                                LDialogBean dialogBean) {
        // The close view and the first button only dismiss.
        Callbacks.ActionCallback selectPosition = dialogBean.getOk();
        String content = dialogBean.getContent();
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_update_firm_manage);

        bindCloseById(dialog, R.id.view_dialog_close);

        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        RadiusTextView tv_dialog_but1 = dialog.findViewById(R.id.tv_dialog_but1);
        RadiusTextView tv_dialog_but2 = dialog.findViewById(R.id.tv_dialog_but2);
        tv_dialog_content.setText(content);
        bindDismissClick(dialog, tv_dialog_but1);
        // The second button runs the bean's ok through onRightOk without dismissing. getOk() must
        // be non-null for that tap.
        tv_dialog_but2.setOnClickListener(v -> onRightOk(selectPosition, v));

        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    public static Dialog createHintConfirmDialog(Context context,
                                                 String[] textArr,
                                                 Callbacks.StringCallback onClickListener) {
        // Fixed cancel and confirm labels, so onClickListener receives either the but_cancel or
        // the but_confirm text.
        return DialogHelper.createHintDialog(context, textArr,
                new String[]{
                        CommonUtils.getStringRes(R.string.but_cancel),
                        CommonUtils.getStringRes(R.string.but_confirm)},
                onClickListener);
    }

    public static Dialog createVipDiscountDialog(Context context,
                                                 LDialogBean dialogBean) {
        // The main button opens the member page with a null argument and then dismisses.
        Dialog dialog = createBaseDialog(context, R.layout.dialog_vip_discounts_10);
        bindCloseById(dialog, R.id.img_dialog_close);

        dialog.findViewById(R.id.view_but).setOnClickListener(v -> onVipDiscountClick(context, dialog, v));

        dialog.show();
        dialog.getWindow().setLayout((getMatchParent()), -2);
        return dialog;
    }

    // 编辑名称
    public static Dialog createEditTitleDialog(Context context, String title,
                                               String editTextHint,
                                               String hintNull,
                                               int maxLength,
                                               Callbacks.StringCallback clickBtn2) {
        // Same flow as createAddTitleDialog on the dialog_etit layout. Confirm rejects empty text
        // with a toast and otherwise forwards the text without dismissing.
        Dialog dialog = new Dialog(context,
                getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_etit);

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        EditText et_content = dialog.findViewById(R.id.et_content);
        TextView tv_but1 = dialog.findViewById(R.id.tv_but1);
        TextView tv_but2 = dialog.findViewById(R.id.tv_but2);

        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (!StringUtils.isBlank(title)) tv_title.setText(title);
        bindDismissClick(dialog, tv_but1);

        tv_but2.setOnClickListener(v -> {
            //空
            String value = et_content.getText().toString();
            if (TextUtils.isEmpty(value)) {
                if (!TextUtils.isEmpty(hintNull)) {
                    ToastUtils.showShort(hintNull);
                } else {
                    ToastUtils.showResId(R.string.please_input);
                }
                return;
            }
            clickBtn2.accept(et_content.getText().toString());
        });

        if (!StringUtils.isBlank(editTextHint)) {
            et_content.setHint(editTextHint);
        }

        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    /**
     * WhatsApp开通提示弹窗
     *
     * @param context    Context
     * @param dialogBean LDialogBean
     * @return 弹窗实例
     */
    public static Dialog createWaOpenHintDialog(Context context,
                                                LDialogBean dialogBean) {
        // Title, content and the open button's label all come from the bean.
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_wa_open_hint);

        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        TextView tv_open = dialog.findViewById(R.id.tv_open);
        tv_dialog_title.setText(dialogBean.getTitle());

        tv_dialog_content.setText(dialogBean.getContent());
        tv_open.setText(dialogBean.getText());

        // The open button runs ok when set and then dismisses. The close icon and cancel only
        // dismiss.
        tv_open.setOnClickListener(v -> onOkDismiss(dialogBean, dialog, v));
        bindDismissClick(dialog, dialog.findViewById(R.id.img_dialog_close));
        bindDismissClick(dialog, dialog.findViewById(R.id.tv_cancel));

        dialog.show();
        dialog.getWindow().setLayout(getMatchParent(), -2);
        return dialog;
    }

    public static Dialog createEmailsBagDialog(Context context) {
        // Static content with two close views and no callback.
        Dialog dialog = createBaseDialog(context, R.layout.dialog_emails_bag);
        bindCloseById(dialog, R.id.img_dialog_close);
        bindCloseById(dialog, R.id.rtv_cancel);

        dialog.show();
        dialog.getWindow().setLayout(getMatchParent(), -2);
        return dialog;
    }

    public static Dialog createWaOpenHint2Dialog(Context context,
                                                 LDialogBean dialogBean) {
        // Same frame as createWaOpenHintDialog with an added bulleted list. The open button runs
        // ok when set and then dismisses.
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_wa_open_hint2);

        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        TextView tv_open = dialog.findViewById(R.id.tv_open);
        tv_dialog_title.setText(dialogBean.getTitle());

        tv_dialog_content.setText(dialogBean.getContent());
        tv_open.setText(dialogBean.getText());

        String[] stringArr = dialogBean.getTextArr();
        // With no textArr, five built-in lines are used.
        if (stringArr == null) {
            stringArr = new String[]{
                    "相比传统短信/邮件营销，打开和回复率更高",
                    " 实现大批量发送，非好友可发起沟通",
                    "官方保障，封号率低",
                    " 支持多人多设备使用,不用准备N个手机，不用注册多个账号，多人协作无障碍",
                    " 支持快捷回复、推送模板消息，提高沟通和转化效率"
            };
        }

        List<MyTypeBean> beans = new ArrayList<>();
        for (String string : stringArr) {
            beans.add(new MyTypeBean(string));
        }
        // The rows shown come from the bean's list, or from the texts above when it is null.
        HintDotAdapter adapter = new HintDotAdapter(context, dialogBean.getList() != null ? dialogBean.getList() : beans);
        RecyclerView recycler_view = dialog.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        recycler_view.setAdapter(adapter);

        tv_open.setOnClickListener(v -> onInvitationOkClick(dialogBean, dialog, v));
        bindDismissClick(dialog, dialog.findViewById(R.id.img_dialog_close));

        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    /**
     * 创建全屏弹窗
     *
     * @param context 上下文
     * @param layout  弹窗布局
     * @return 返回Popup对象
     */
    public static DropDownPopup createFullPopup(Context context, int layout) {
        // Full-screen popup returned unshown, so the caller owns show and dismiss.
        DropDownPopup popup = new DropDownPopup(layout, context);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        return popup;
    }

    /**
     * 网址列表弹窗
     *
     * @param context context
     * @param bean    bean
     * @return Dialog
     */
    public static Dialog createWebsiteDialogFromContact(Context context, Contact_Data bean) {
        // Website entries are drawn from the contact through WaitSendUtils, called with 3. The
        // result is null under the same conditions as createWebsiteListDialog.
        return DialogHelper.createWebsiteListDialog(context, WaitSendUtils.selectCheckBeansOf(bean, 3));
    }

    public static Dialog createListGoDialog(Context context,
                                            LDialogBean dialogBean) {


        // Three-quarter-width list. Nothing here dismisses it, and it can be closed with back
        // because Dialog is cancelable by default.
        List<MyTypeBean> properties = dialogBean.getList();
        Dialog dialog = createBaseDialog(context, R.layout.dialog_list_go);

        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        SelectTextAdapter adapter = new SelectTextAdapter(context, properties);
        // Row taps go through the adapter's headerCallback to the bean's ObjectIndexCallback.
        adapter.headerCallback = dialogBean.getSelectPosition();

        RecyclerUtil.setDividerStyle(rv, 1, R.color.color_0A000000);
        rv.setAdapter(adapter);

        dialog.show();
        dialog.getWindow().setLayout(getThreeQuarterWidth(), getWrapContent());
        return dialog;
    }


    public static Dialog createWebsiteListDialog(Context context, List<SelectCheckBean> list) {
        // Returns null for a null context, or when WaitSendUtils reports every entry's text as
        // empty. Otherwise it shows a bottom sheet titled with the entry count.
        if (context == null || WaitSendUtils.allSelectTextEmpty(list)) {
            return null;
        }
        Dialog dialog = createBaseDialog(context, R.layout.dialog_web_list);

        bindCloseById(dialog, R.id.view_dialog_close);

        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        RecyclerView recycler_view = dialog.findViewById(R.id.recycler_view);

        View v = dialog.findViewById(R.id.ll_dialog_content);
        bindCloseById(dialog, R.id.view_other);
        bindCloseById(dialog, R.id.ll_dialog_maxH);
        // 点击内容区域不关闭弹窗
        v.setOnClickListener(DialogHelper::onEmptyClick);

        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<SelectCheckBean>(
                context,
                list,
                R.layout.item_website_list) {
            @Override
            public void convert(ViewHolder2 holder, SelectCheckBean bean, int position) {
                // Each row shows the text's initials and the text itself. Unless the bean is
                // marked noCheck, it also shows a validity line whose drawable and text resource
                // come from resolveValidStatusRes as resolve[0] and resolve[1].
                TextView tvText = (TextView) holder.getView(R.id.tv_text);
                TextView tvText2 = (TextView) holder.getView(R.id.tv_text2);
                View view_copy = holder.getView(R.id.view_copy);
                View view_skip = holder.getView(R.id.view_skip);

                String text = bean.getText();
                holder.setText(R.id.tv_head_name, StringUtils.initials(text));
                holder.setText(tvText, text);
                TextViewHelper.setViewsVisible(!bean.isNoCheck(), tvText2);

                if (!bean.isNoCheck()) {
                    int[] resolve = WaitSendUtils.resolveValidStatusRes(bean.getCheckBean(), 3);
                    CommonUtils.setCompoundDrawableDefault(getContext(), tvText2, resolve[0], "左");
                    tvText2.setText(resolve[1]);
                }

                // Copy puts the row text on the clipboard and skip opens it in a browser. Neither
                // action closes the dialog.
                view_copy.setOnClickListener(v -> copyOnClick(text, v));

                view_skip.setOnClickListener(v -> openUrl(context, text, v));
            }

            private void copyOnClick(String text, View v) {
                CommonUtils.copyText(getContext(), text);
            }

            public static void openUrl(Context context, String text, View v) {
                ActivityNavigator.openUrlInBrowser(context, text);
            }
        };

        RecyclerUtil.setDividerStyle(recycler_view, 1, R.color.color_F5F5F5);

        recycler_view.setAdapter(adapter);

        // website_size is formatted with the full list size, which also counts entries whose text
        // is empty.
        String title = CommonUtils.getFormattedString(R.string.website_size, list.size());
        tv_dialog_title.setText(title);
        DialogHelper.setBottomAnimation(dialog);
        dialog.show();
        dialog.getWindow().setLayout(getMatchParent(), -2);
        return dialog;
    }


    /*检查通知权限*/
    public static Dialog createNotificationSettingsDialog(Context context,
                                                          LDialogBean dialogBean) {
        // If notifications are already enabled, the bean's ok runs at once and null is returned.
        // getOk() must be non-null in both paths.
        boolean enabled = PermissionUtils.queryNotificationEnabled(context);
        if (enabled) {
            dialogBean.getOk().accept();
            return null;
        }

        Dialog dialog = createBaseDialog(context, R.layout.dialog_go_to_app_notification_settings);
        // Not cancelable, so back cannot close it. Only the go row and view_dialog_close do.
        dialog.setCancelable(false);

        dialog.findViewById(R.id.ll_go).setOnClickListener(v -> onGoNotificationClick(context, dialog, v));
        // ok runs from the dismiss listener, so it fires once whichever way the dialog closes,
        // including after onGoNotificationClick opens the push settings page.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                dialogBean.getOk().accept();
            }
        });
        bindCloseById(dialog, R.id.view_dialog_close);

        dialog.show();
        dialog.getWindow().setLayout(getMatchParent(), -2);
        return dialog;
    }


    public static Dialog createGoWebDialog(Context context, LDialogBean aBean) {
        // A null url returns null. Otherwise it shows a bottom sheet with the url and two buttons
        // tinted with cId.
        String url = aBean.getUrl();
        if (url == null) {
            return null;
        }
        int colorId = aBean.getcId();

        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_go_web);

        bindCloseById(dialog, R.id.view_dialog_close);

        TextView tvDialogTitle = dialog.findViewById(R.id.tv_dialog_title);
        TextView tvDialogContent = dialog.findViewById(R.id.tv_dialog_content);
        TextView tvUrl = dialog.findViewById(R.id.tv_url);
        RadiusTextView tvDialogBut1 = dialog.findViewById(R.id.tv_dialog_but1);
        RadiusTextView tvDialogBut2 = dialog.findViewById(R.id.tv_dialog_but2);

        tvDialogBut1.setColorsAndTextColor(colorId, R.color.white, colorId);
        tvDialogBut2.setColorsAndTextColor(colorId, colorId, R.color.white);

        // The content is replaced only when url exactly equals AppSettings.getWebLoginUrl().
        if (AppSettings.getWebLoginUrl().equals(url)) {
            tvDialogContent.setText("即将跳转到官网");
        }
        tvUrl.setText(url);

        // The first button's action is bound by CommonUtils.bindActionClick with the url and
        // rights type. The second button opens the url in a browser and dismisses.
        CommonUtils.bindActionClick(context, tvDialogBut1, url, aBean.getRightsType());

        tvDialogBut2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openUrlInBrowser(context, url);
                dialog.dismiss();
            }
        });

        setBottomAnimation(dialog);
        dialog.show();
        dialog.getWindow().setLayout(getMatchParent(), -2);
        return dialog;
    }


    public static Dialog createHelpImageDialog(Context context, @NonNull MyTypeBean helpImageBean) {
        // Shows the bean's image resource at full width. img_close and the default cancel both
        // close it.
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_help_img);

        ImageView img = dialog.findViewById(R.id.img);
        ImageLoader.load(context, helpImageBean.getImgId(), img);
        bindCloseById(dialog, R.id.img_close);

        dialog.show();
        dialog.getWindow().setLayout(getMatchParent(), -2);
        return dialog;
    }

    /**
     * Set up the click functionality of a layout hint box
     *
     * @param context      Current context
     * @param dialogBean   LDialogBean
     * @return Returns the dialog instance of the created dialog box
     */
    public static Dialog createCircularHintDialog(Context context,
                                                  LDialogBean dialogBean) {
        // General hint box driven by the bean: title and content, up to two buttons with optional
        // colors for each, and one of three callbacks. The close view is hidden when the bean is
        // not cancelable.
        String[] textArr = dialogBean.getTextArr();
        String[] butTextArr = dialogBean.getButTextArr();
        int colorId = dialogBean.getcId();
        Callbacks.StringCallback selectText = dialogBean.getSelectText();
        Callbacks.ActionCallback ok = dialogBean.getOk();
        Callbacks.FlagCallback checkData = dialogBean.getOnClickRight();


        Dialog dialog = new Dialog(context,
                getDialogStyleId());
        boolean cancelable = dialogBean.isCancelable();
        dialog.setCancelable(cancelable);
        dialog.setContentView(R.layout.dialog_hint_circular);

        bindCloseById(dialog, R.id.view_dialog_close);
        // The close view was bound just above, so hiding it is the only thing that stops it from
        // closing a non-cancelable dialog.
        if (!cancelable) {
            TextViewHelper.setVisibleOrGone(dialog.findViewById(R.id.view_dialog_close), false);
        }
        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        RadiusTextView tv_dialog_but1 = dialog.findViewById(R.id.tv_dialog_but1);
        RadiusTextView tv_dialog_but2 = dialog.findViewById(R.id.tv_dialog_but2);
        TextViewHelper.setRadiusWhite(tv_dialog_but1, colorId);
        TextViewHelper.setBackgroundColorId(tv_dialog_but2, colorId);
        // When present, textArr sets the title and then the content by position and hides blank
        // entries. Otherwise a non-empty title and content from the bean are used, and empty ones
        // keep the layout text.
        if (textArr != null) {

            TextView[] tvs = {tv_dialog_title, tv_dialog_content};
            int i = 0;
            for (String s : textArr) {
                TextView tv = tvs[i];
                tv.setText(s);
                if (StringUtils.isBlank(s)) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                }
                i++;
            }
        } else {
            String title = dialogBean.getTitle();
            String content = dialogBean.getContent();
            if (!TextUtils.isEmpty(title)) {
                tv_dialog_title.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                tv_dialog_content.setText(content);
            }
        }
        if (butTextArr != null) {

            RadiusTextView[] tvs = {tv_dialog_but1, tv_dialog_but2};
            int[][] butColorIdArr = dialogBean.getButColorIdArr();
            int i = 0;
            for (String s : butTextArr) {
                if (i > 2) break;
                if (!TextUtils.isEmpty(s)) {
                    RadiusTextView tvTemp = tvs[i];
                    // The index is stored as the tag so that the shared click handler knows which
                    // button was tapped.
                    tvTemp.setTag(i);
                    tvs[i].setText(s);
                    tvs[i].setVisibility(View.VISIBLE);
                    // Colors apply only when the row at the same index holds exactly three ids.
                    if (butColorIdArr != null && butColorIdArr.length > i) {
                        int[] ints = butColorIdArr[i];
                        if (ints != null && ints.length == 3) {
                            tvTemp.setColorsAndTextColor(ints[0], ints[1], ints[2]);
                        }
                    }
                    tvs[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (int) v.getTag();
                            String value = ((TextView) v).getText().toString();
                            // Only one callback runs, in this order of priority: selectText gets
                            // the label; otherwise ok runs only for the but_confirm label or for
                            // the last button; otherwise onClickRight gets true for the right
                            // button (tag 1). With {"Cancel", "OK"}, OK is index 1 = length - 1,
                            // so ok fires even if its label differs from but_confirm. The dialog
                            // dismisses in every case.
                            if (selectText != null) {
                                selectText.accept(value);
                            } else if (ok != null) {
                                if (CommonUtils.getStringRes(R.string.but_confirm).equals(value)
                                        || index == butTextArr.length - 1) {
                                    ok.accept();

                                }
                            } else if (checkData != null) {
                                int viewTag = (int) v.getTag();
                                checkData.accept(viewTag == 1);
                            }

                            dialog.dismiss();

                        }
                    });
                } else {
                    tvs[i].setVisibility(View.GONE);
                }

                i++;
            }
        }

        // Highlighting runs after the text setup and overwrites the content: a formatted resource
        // when isChangeColorId is set, otherwise the TextColorBeans, otherwise a split of at least
        // two parts.
        if (dialogBean.isChangeColorId()) {
            TextViewHelper.setFormattedHighlight(tv_dialog_content, dialogBean.getStringsId(), dialogBean.getText(), dialogBean.getChangeColorId());
        } else if (dialogBean.isChangeColor()) {
            if (dialogBean.getTextColorBeans() != null) {
                TextViewHelper.setColoredBeans(tv_dialog_content, dialogBean.getTextColorBeans());
            } else if (dialogBean.getChangeColorText() != null && dialogBean.getChangeColorText().length > 1) {
                String[] changeColorText = dialogBean.getChangeColorText();
                TextViewHelper.highlightJoined(tv_dialog_content, changeColorText[0], changeColorText[1], changeColorText.length > 2 ? changeColorText[2] : null, dialogBean.getChangeColorId());
            }
        }

        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }


    /**
     * An empty url or the placeholder -- does nothing. Rights type 0 opens the go-web dialog
     * directly. Any other type runs openUrlOrRefresh only when AccountUtils.runIfHasRight allows
     * it.
     */
    public static void openRightsUrl(Context context, LDialogBean aBean) {
        String url = aBean.getUrl();
        if (TextUtils.isEmpty(url)) return;
        if ("--".equals(url)) return;

        int rightsType = aBean.getRightsType();
        if (rightsType == 0) {
            createGoWebDialog(context, aBean);
        } else {
            AccountUtils.runIfHasRight(rightsType, context, () -> openUrlOrRefresh(url, context, aBean));
        }
    }


    public static Dialog createSimpleHintDialog(Context context,
                                                String[] tvTexts,
                                                Callbacks.StringCallback onClickListener) {
        // Hint with fixed buttons. tv_but1 is forced visible and only dismisses. tv_but2 dismisses
        // and then passes the but_confirm text to onClickListener whatever its label, so the
        // listener must be non-null.
        Dialog dialog = createBaseDialog(context, R.layout.dialog_hint);
        bindCloseById(dialog, R.id.view_dialog_close);

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_but1 = dialog.findViewById(R.id.tv_but1);
        TextView tv_but2 = dialog.findViewById(R.id.tv_but2);

        tv_but1.setVisibility(View.VISIBLE);
        if (tvTexts != null) {

            // With exactly two texts, an empty title is replaced by Prompt_info. This writes into
            // the array the caller passed in.
            if (tvTexts.length == 2) {
                if ("".equals(tvTexts[0])) {
                    tvTexts[0] = CommonUtils.getStringRes(R.string.Prompt_info);
                }

            }
            TextView[] tvs = {tv_title, tv_content};
            int i = 0;
            for (String tvt : tvTexts) {
                TextView tv = tvs[i];
                tv.setText(tvt);
                if (StringUtils.isBlank(tvt)) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                }
                i++;
            }
        }

        bindDismissClick(dialog, tv_but1);

        tv_but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickListener.accept(CommonUtils.getStringRes(R.string.but_confirm));
            }
        });
        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    /**
     * onOkClick
     *
     * @param dialogBean   LDialogBean
     * @param dialog       AlertDialog
     * @param v            View
     */
    public static void onOkClick(LDialogBean dialogBean,
                                 Dialog dialog,
                                 View v) {
        // Runs the bean's ok when set and then dismisses. createUndoneHintDialog's button uses it.
        if (dialogBean.getOk() != null) {
            dialogBean.getOk().accept();
        }
        dialog.dismiss();
    }

    public static Dialog createTwoButtonHintDialog(Context context,
                                                   String[] textArr,
                                                   String[] butTextArr,
                                                   Callbacks.StringCallback onClickListener) {
        // Same behavior as createHintDialog: texts are placed by position, and each non-empty
        // button label passes its text to onClickListener and then dismisses.
        Dialog dialog = createBaseDialog(context, R.layout.dialog_hint);
        bindCloseById(dialog, R.id.view_dialog_close);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_but1 = dialog.findViewById(R.id.tv_but1);
        TextView tv_but2 = dialog.findViewById(R.id.tv_but2);


        if (textArr != null) {

            TextView[] tvs = {tv_title, tv_content};
            int i = 0;
            for (String s : textArr) {
                TextView tv = tvs[i];
                tv.setText(s);
                if (StringUtils.isBlank(s)) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                }
                i++;
            }
        }
        if (butTextArr != null) {

            TextView[] tvs = {tv_but1, tv_but2};
            int i = 0;
            for (String s : butTextArr) {
                if (i > 2) break;
                if (!TextUtils.isEmpty(s)) {
                    tvs[i].setText(s);
                    tvs[i].setVisibility(View.VISIBLE);
                    tvs[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (onClickListener != null) {
                                onClickListener.accept(((TextView) v).getText().toString());

                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    tvs[i].setVisibility(View.GONE);
                }

                i++;
            }
        }
        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    public static void onChatHintClick(Callbacks.ObjectCallback selectTemplate,
                                       Dialog dialog,
                                       View v) {
        // The value sent is the string resource id, not its text.
        selectTemplate.accept(R.string.wa_chat_hint_chat);
        dialog.dismiss();
    }

    public static Dialog createCancelConfirmDialog(Context context,
                                                   String[] textArr,
                                                   int cId,
                                                   Callbacks.StringCallback selectPosition) {
        // Circular dialog with cancel and confirm labels tinted with cId. The listener gets the
        // label that was tapped.
        return createCircularButtonsDialog(context, textArr, new String[]{
                        CommonUtils.getStringRes(R.string.but_cancel),
                        CommonUtils.getStringRes(R.string.but_confirm)},
                cId,
                selectPosition);
    }

    public static void onChatDeleteClick(Callbacks.ObjectCallback selectTemplate,
                                         Dialog dialog,
                                         View v) {
        // Sends wa_chat_delete_chat, then dismisses.
        selectTemplate.accept(R.string.wa_chat_delete_chat);
        dialog.dismiss();
    }


    public static Dialog createColorConfirmDialog(Context context,
                                                  String[] textArr,
                                                  Callbacks.StringCallback selectPosition) {
        // Same as createCancelConfirmDialog, with the theme color fixed.
        return createCircularButtonsDialog(context, textArr, new String[]{
                    CommonUtils.getStringRes(R.string.but_cancel),
                    CommonUtils.getStringRes(R.string.but_confirm)},
                R.color.my_theme_color,
                selectPosition);
    }

    /*黑名单*/
    public static void onChatBlacklistClick(Callbacks.ObjectCallback selectTemplate,
                                            Dialog dialog,
                                            View v) {
        selectTemplate.accept(R.string.wa_chat_add_blacklist);
        dialog.dismiss();
    }


    public static Dialog createCircularButtonsDialog(Context context,
                                                     String[] textArr,
                                                     String[] textArr2,
                                                     int cId,
                                                     Callbacks.StringCallback onClickListener) {
        // Circular hint with caller-supplied texts and labels. The first button gets
        // setRadiusWhite and the second a solid background, both with cId. Each non-empty label
        // passes its own text to onClickListener and then dismisses.
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_hint_circular);
        bindCloseById(dialog, R.id.view_dialog_close);
        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        RadiusTextView tv_dialog_but1 = dialog.findViewById(R.id.tv_dialog_but1);
        RadiusTextView tv_dialog_but2 = dialog.findViewById(R.id.tv_dialog_but2);

        TextViewHelper.setRadiusWhite(tv_dialog_but1, cId);
        TextViewHelper.setBackgroundColorId(tv_dialog_but2, cId);


        if (textArr != null) {

            TextView[] tvs = {tv_dialog_title, tv_dialog_content};
            int i = 0;
            for (String s : textArr) {
                TextView tv = tvs[i];
                tv.setText(s);
                if (StringUtils.isBlank(s)) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                }
                i++;
            }
        }
        if (textArr2 != null) {

            TextView[] tvs = {tv_dialog_but1, tv_dialog_but2};
            int i = 0;
            for (String s : textArr2) {
                if (i > 2) break;
                if (!TextUtils.isEmpty(s)) {
                    tvs[i].setText(s);
                    tvs[i].setVisibility(View.VISIBLE);
                    tvs[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (onClickListener != null) {
                                onClickListener.accept(((TextView) v).getText().toString());
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    tvs[i].setVisibility(View.GONE);
                }

                i++;
            }
        }

        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    public static void onSelectConfirm(Callbacks.StringCallback selectPosition,
                                       String value) {
        // Filters taps so that only a value equal to the but_confirm string reaches
        // selectPosition. Cancel and any other label produce no call.
        if (CommonUtils.getStringRes(R.string.but_confirm).equals(value)) {
            selectPosition.accept(value);
        }
    }

    public static Dialog createRedBugHintDialog(Context context,
                                                LDialogBean dialogBean) {
        // Cancelable hint whose single button only dismisses.
        Dialog dialog = new Dialog(context,
                getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_hint_red_bug);

        String[] textArr = dialogBean.getTextArr();
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_but1 = dialog.findViewById(R.id.tv_but1);
        if (textArr != null) {

            // textArr maps to the title, the content and the button label, in that order, so it
            // holds at most three entries. Blank entries keep the layout's text rather than hiding
            // the view.
            TextView[] tvs = {tv_title, tv_content, tv_but1};
            int i = 0;
            for (String s : textArr) {
                if (!StringUtils.isBlank(s)) {
                    tvs[i].setText(s);
                }
                i++;
            }
        }
        bindDismissClick(dialog, tv_but1);


        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    /**
     * Open the push notification settings page.
     *
     * @param context The context
     * @param dialog  The dialog
     * @param v       The clicked view
     */
    public static void onGoNotificationClick(Context context, Dialog dialog, View v) {
        // The activity starts before the dismissal. In createNotificationSettingsDialog, that
        // dismissal then fires the bean's ok.
        ActivityNavigator.startActivitySimple(context, PushSetActivity.class);
        dismissIfShowing(dialog);
    }

    /**
     * 点击样式的弹窗
     *
     * @param context    上下文
     * @param dialogBean 弹窗参数
     * @return 弹窗实例
     */
    public static Dialog createCircularContentDialog(Context context,
                                                     LDialogBean dialogBean) {
        // Content-only variant of the circular hint: ll_dialog_all is hidden and a null content
        // keeps the layout text. Button setup and callback priority match
        // createCircularHintDialog. It keeps Dialog's default cancelable state, and its close view
        // gets no listener here.
        Dialog dialog = createBaseDialog(context, R.layout.dialog_hint_circular);
        TextViewHelper.setViewsVisible(false, dialog.findViewById(R.id.ll_dialog_all));
        int cId = dialogBean.getcId();
        String[] butTextArr = dialogBean.getButTextArr();

        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        RadiusTextView tv_dialog_but1 = dialog.findViewById(R.id.tv_dialog_but1);
        RadiusTextView tv_dialog_but2 = dialog.findViewById(R.id.tv_dialog_but2);
        TextViewHelper.setRadiusWhite(tv_dialog_but1, cId);
        TextViewHelper.setBackgroundColorId(tv_dialog_but2, cId);

        setTextOrHide(tv_dialog_content, dialogBean.getContent());

        Callbacks.StringCallback selectText = dialogBean.getSelectText();
        Callbacks.ActionCallback ok = dialogBean.getOk();
        Callbacks.FlagCallback checkData = dialogBean.getOnClickRight();

        if (butTextArr != null) {

            RadiusTextView[] tvs = {tv_dialog_but1, tv_dialog_but2};
            int[][] butColorIdArr = dialogBean.getButColorIdArr();

            int i = 0;
            for (String s : butTextArr) {
                if (i > 2) break;
                if (!TextUtils.isEmpty(s)) {
                    RadiusTextView tvTemp = tvs[i];
                    // The tag holds the index that the click handler reads back.
                    tvTemp.setTag(i);
                    tvs[i].setText(s);
                    tvs[i].setVisibility(View.VISIBLE);
                    if (butColorIdArr != null && butColorIdArr.length > i) {
                        int[] ints = butColorIdArr[i];
                        if (ints != null && ints.length == 3) {
                            tvTemp.setColorsAndTextColor(ints[0], ints[1], ints[2]);
                        }
                    }
                    tvs[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (int) v.getTag();
                            String value = ((TextView) v).getText().toString();
                            // Priority is selectText, then ok for the but_confirm label or the
                            // last button, then onClickRight with true for index 1. Dismissal
                            // always follows.
                            if (selectText != null) {
                                selectText.accept(value);
                            } else if (ok != null) {
                                if (CommonUtils.getStringRes(R.string.but_confirm).equals(value)
                                        || index == butTextArr.length - 1) {
                                    ok.accept();
                                }
                            } else if (checkData != null) {
                                int viewTag = (int) v.getTag();
                                checkData.accept(viewTag == 1);
                            }

                            dialog.dismiss();
                        }
                    });
                } else {
                    tvs[i].setVisibility(View.GONE);
                }

                i++;
            }
        }


        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }


    public static Dialog createVpnHintDialog(Context context,
                                             LDialogBean dialogBean) {
        // When the bean has no animation, the default VPN animation is written into it and the
        // stored flag is checked. A bean that already names an animation skips the flag and is
        // always shown.
        if (dialogBean.getJsonAnimation() == null) {
            dialogBean.setJsonAnimation("ic_json_hint_vpn.json");
            if (AppSettings.isNoVnpHint()) {
                return null;
            }
        }
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_hint_vpn);
        LottieAnimationView animationView = dialog.findViewById(R.id.animationView);
        animationView.setAnimation(dialogBean.getJsonAnimation());
        animationView.setRepeatMode(ValueAnimator.RESTART);
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        animationView.playAnimation();//设置自动播放
        // Button 1 stores the flag through onVpnClick. Button 2 only dismisses, so the hint
        // appears again next time.
        dialog.findViewById(R.id.tv_dialog_but1).setOnClickListener(v -> onVpnClick(dialog, v));
        dialog.findViewById(R.id.tv_dialog_but2).setOnClickListener(v -> dismissDialog(dialog, v));


        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    /**
     * VPN点击提示我知道了
     *
     * @param dialog 弹窗实例
     * @param v      View
     */
    public static void onVpnClick(Dialog dialog, View v) {
        // Once the flag is set, later calls to createVpnHintDialog that use the default animation
        // return null.
        dialog.dismiss();
        AppSettings.setNoVnpHint(true);
    }

    /**
     * 保存草稿弹窗
     *
     * @param context    上下文
     * @param dialogBean 弹窗实体
     * @return 弹窗实例
     */
    public static Dialog createSaveDraftDialog(Context context, LDialogBean dialogBean) {
        // Single-select list whose taps go to the bean's ObjectIndexCallback. Selecting an item
        // does not dismiss here; tv_cancel and view_dialog_close close the dialog.
        Callbacks.ObjectIndexCallback selectPosition = dialogBean.getSelectPosition();
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_hint_save_draft);
        bindCloseById(dialog, R.id.view_dialog_close);
        bindCloseById(dialog, R.id.tv_cancel);


        List<MyTypeBean> properties = dialogBean.getList();


        SelectTextAdapter adapter = new SelectTextAdapter(context, properties);
        adapter.selectedColor = dialogBean.getcId();
        adapter.isMultiSelect = false;
        adapter.showDividers = false;
        adapter.headerCallback = selectPosition;
        adapter.textSize = 16;
        adapter.selectTextSize = 16;
        RecyclerView rv = dialog.findViewById(R.id.rv);
        // More than five entries caps the list at 290dp so that it scrolls. Five or fewer wrap
        // their content.
        if (properties.size() > 5) {
            ViewUtils.setSize(rv, -1, ViewUtils.dpToPx(290f));
        }
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        RecyclerUtil.setDividerStyle(rv, 1, R.color.color_0A000000);

        dialog.show();
        dialog.getWindow().setLayout((getMatchParent()), -2);
        return dialog;
    }

    /**
     * 网络加速提示弹窗
     *
     * @param context  上下文
     * @param hintBean 弹窗参数
     * @return 弹窗实例
     */
    public static Dialog createVpnWaDialog(Context context, LDialogBean hintBean) {
        // Only tv_dialog_but2 is wired. It dismisses and then runs ok, which must be non-null.
        Dialog dialog = createBaseDialog(context, R.layout.dialog_hint_vpn_wa);


        dialog.findViewById(R.id.tv_dialog_but2).setOnClickListener(v -> onVpnWaOk(dialog, hintBean, v));

        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    public static void onVpnWaOk(Dialog dialog, LDialogBean hintBean, View v) {
        dialog.dismiss();
        hintBean.getOk().accept();
    }

    /**
     * 邀请好友弹窗下方分享事件
     *
     * @param dialog     当前弹窗实例
     * @param dialogBean 弹窗参数
     * @param v          当前View
     */
    public static void onShareOkClick(Dialog dialog, LDialogBean dialogBean, View v) {
        // Dismisses first, then runs ok when set.
        dialog.dismiss();
        if (dialogBean.getOk() != null) {
            dialogBean.getOk().accept();
        }
    }

    public static Dialog createInvitationVipDialog(Context context, LDialogBean dialogBean) {
        // Shows the invitation url with two actions: share, which runs ok through onShareOkClick,
        // and copy. Both close the dialog.
        Dialog dialog = DialogHelper.createBaseDialog(context, R.layout.dialog_invitation_give_vip);
        DialogHelper.bindCloseById(dialog, R.id.img_dialog_close);
        TextView tv_url = dialog.findViewById(R.id.tv_url);
        TextView tv_text = dialog.findViewById(R.id.tv_text);
        View view_share = dialog.findViewById(R.id.view_share);
        View view_copy = dialog.findViewById(R.id.view_copy);

        TextViewHelper.setColoredBeans(tv_text,
                new TextColorBean("*", R.color.my_theme_color),
                new TextColorBean(" 邀请成功后可在App“我的邀请”中查看邀请记录和佣金收益")
        );

        String url = dialogBean.getUrl();
        tv_url.setText(url);
        //点击分享按钮
        view_share.setOnClickListener(v -> DialogHelper.onShareOkClick(dialog, dialogBean, v));
        //点击复制链接
        view_copy.setOnClickListener(v -> copyInvitationLink(context, url, dialog, v));

        dialog.show();
        dialog.getWindow().setLayout(getMatchParent(), -2);
        return dialog;
    }

    /**
     * copyInvitationLink, 复制链接
     *
     * @param context Context
     * @param url     String
     * @param dialog  Dialog
     * @param v       View
     */
    public static void copyInvitationLink(Context context, String url, Dialog dialog, View v) {
        // Copies the url to the clipboard, then dismisses.
        CommonUtils.copyText(context, url);
        dialog.dismiss();
    }

    /**
     * 邀请好友免费检测
     *
     * @param context Context
     * @param bean    LDialogBean
     * @return Dialog
     */
    public static Dialog createMailboxDetectionDialog(Context context, LDialogBean bean) {
        // By default the content is the invite text formatted with the bean's maxLength. A
        // non-null getContent() replaces it entirely.
        Dialog dialog = DialogHelper.createBaseDialog(context, R.layout.dialog_invitation_mailbox_detection);
        bindCloseById(dialog, R.id.img_dialog_close);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        tv_content.setText(CommonUtils.getFormattedString(R.string.invite_friends_give_n_mailbox_detection, bean.getMaxLength()));
        if (bean.getContent() != null) {
            tv_content.setText(bean.getContent());
        }

        RadiusTextView tv_but1 = dialog.findViewById(R.id.tv_but1);
        RadiusTextView tv_but2 = dialog.findViewById(R.id.tv_but2);

        String url = bean.getUrl();
        TextView tv_url = dialog.findViewById(R.id.tv_url);
        tv_url.setText(url);

        //点击复制链接
        tv_but1.setOnClickListener(v -> copyLinkAndDismiss(context, url, dialog, v));
        //点击邀请好友
        tv_but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then runs ok when set.
                dialog.dismiss();
                if (bean.getOk() != null) {
                    bean.getOk().accept();
                }
            }
        });

        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    /**
     * 复制链接并消失弹窗
     *
     * @param context Context
     * @param url     String
     * @param dialog  Dialog
     * @param v       View
     */
    public static void copyLinkAndDismiss(Context context, String url, Dialog dialog, View v) {
        CommonUtils.copyText(context, url);
        dialog.dismiss();
    }

    /**
     * 发票申请提交成功弹窗
     *
     * @param context  Context
     * @param hintBean 弹窗实体
     * @return Dialog
     */
    public static Dialog createInvoiceOkDialog(Context context, LDialogBean hintBean) {
        // Neither navigation button dismisses the dialog. It can still be closed with back because
        // it keeps Dialog's default cancelable state.
        Dialog dialog = DialogHelper.createBaseDialog(context, R.layout.dialog_invoice_ok);
        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_title.setText(hintBean.getTitle());
        tv_dialog_content.setText(hintBean.getContent());
        View rtv_but1 = dialog.findViewById(R.id.rtv_but1);
        View rtv_but2 = dialog.findViewById(R.id.rtv_but2);
        //查看发票记录
        rtv_but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivitySimple(context, InvoiceHistoryActivity.class);
            }
        });
        //查看发票详情
        rtv_but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the bean's id wrapped in a LastActivityBean.
                ActivityNavigator.startActivityWithBean(context, InvoiceDetailActivity.class,
                        new LastActivityBean().setId(hintBean.getId()));
            }
        });

        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    /**
     * 发票点击图片窗口
     *
     * @param context Context
     * @param bean    LDialogBean
     * @return Dialog
     */
    public static Dialog createInvoiceImageDialog(Context context, LDialogBean bean) {
        // Loads the bean's url into the image. No close view is bound, so back closes it.
        Dialog dialog = DialogHelper.createBaseDialog(context, R.layout.dialog_invoice_image);
        ImageView img = dialog.findViewById(R.id.img);
        ImageLoader.load(context, bean.getUrl(), img);

        dialog.show();
        dialog.getWindow().setLayout(getMatchParent(), -2);
        return dialog;
    }

    /**
     * 判断是否可发信，可发则进入WhatsApp页面

     * @param activity BaseActivity
     * @param dialog Dialog
     * @param o SenderBus
     */
    public static void onSenderBusResult(BaseActivity activity, Dialog dialog, Object o) {
        // Hides the loading dialog first in every case. A SenderBus result opens
        // WhatsAppMainActivity when sending is allowed and otherwise hands off to
        // ApiRequests.openWhatsAppPage, then dismisses the dialog. Any other result, including
        // null, only shows err_data_retry and leaves the dialog open.
        activity.dismissLoadingDialog();
        if (o instanceof SenderBus) {
            SenderBus bus = (SenderBus) o;
            if (bus.isCanSend()) {
                ActivityNavigator.openActivityWithString(activity, WhatsAppMainActivity.class, CommonUtils.getStringRes(R.string.home_item2_wa));
            } else {
                ApiRequests.openWhatsAppPage(activity, bus);
            }
            dismissIfShowing(dialog);
        } else {
            ToastUtils.showResId(R.string.err_data_retry);
        }
    }

    /**
     * 弹窗列表
     *
     * @param context    上下文
     * @param dialogBean 弹窗列表
     * @return 属性列表窗口
     */
    public static Dialog createBotCancelListDialog(Context context, LDialogBean dialogBean) {
        // Bottom single-select list with a title. view_other and tv_cancel close it without a
        // callback.
        Dialog dialog = createBaseDialog(context, R.layout.dialog_list_bot_cancel);
        String title = dialogBean.getTitle();
        List<MyTypeBean> properties = dialogBean.getList();
        Callbacks.ObjectCallback select = dialogBean.getSelect();
        View view_other = dialog.findViewById(R.id.view_other);
        View tv_cancel = dialog.findViewById(R.id.tv_cancel);
        bindDismissClick(dialog, view_other);
        bindDismissClick(dialog, tv_cancel);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        SelectTextAdapter adapter = new SelectTextAdapter(context, properties);
        adapter.selectedColor = dialogBean.getcId();
        adapter.isMultiSelect = false;
        adapter.onItemClickListener = new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o) {
                // A row tap dismisses first and then passes the tapped object to the bean's
                // select, which must be non-null.
                dialog.dismiss();
                select.accept(o);
            }
        };

        rv.setAdapter(adapter);

        setBottomAnimation(dialog);
        dialog.show();
        dialog.getWindow().setLayout(-1, getDialogHeight());
        return dialog;
    }

    // 查询发信状态后再决定是否进入WhatsApp页面
    public static void onWaShowChat(BaseActivity activity, Dialog dialog) {
        // Shows the loading dialog before the asynchronous status check. onSenderBusResult hides
        // it, so the two calls must stay paired.
        activity.showLoadingDialog();
        ApiRequests.checkSenderStatus(o -> onSenderBusResult(activity, dialog, o));
    }

    /**
     * The screen width value minus the status bar height, for example 1080 - 72 = 1008 px. Used as
     * the height of the bottom list sheets.
     */
    public static int getDialogHeight() {
        return MyApp.getScreenWidth() - MyApp.getStatusBarHeight();
    }

    /**
     * 弹窗列表
     *
     * @param context    上下文
     * @param dialogBean 弹窗列表
     * @return 属性列表窗口
     */
    public static Dialog createBotListDialog(Context context, LDialogBean dialogBean) {
        // Bottom list with no title, using TemplateAdapter. Neither item callback dismisses, so
        // the caller has to close the dialog.
        Dialog dialog = createBaseDialog(context, R.layout.dialog_list_bot_cancel);
        List<MyTypeBean> properties = dialogBean.getList();
        TextViewHelper.setViewsVisible(false, dialog.findViewById(R.id.ll_dialog_title));
        bindCloseById(dialog, R.id.tv_cancel);
        bindCloseById(dialog, R.id.view_other);

        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        BaseRecyclerAdapter adapter = new TemplateAdapter(context, properties);
        adapter.itemCallback = new Callbacks.ObjectIndexCallback() {
            @Override
            public void accept(Object o, int index) {
                // The bean's ObjectIndexCallback takes priority over its ObjectCallback. With
                // neither set, the tap does nothing.
                if (dialogBean.getSelectPosition() != null) {
                    dialogBean.getSelectPosition().accept(o, index);
                } else if (dialogBean.getSelect() != null) {
                    dialogBean.getSelect().accept(o);
                }
            }
        };

        rv.setAdapter(adapter);

        setBottomAnimation(dialog);
        dialog.show();
        dialog.getWindow().setLayout((getMatchParent()), getWrapContent());
        return dialog;
    }

    /**
     * 点击对勾,如果已勾选, 存储不展示
     *
     * @param cbProtocol CheckBox
     * @param id         String
     * @param dialog     Dialog
     * @param v          View
     */
    public static void onCheckboxConfirm(CheckBox cbProtocol, String id, Dialog dialog, View v) {
        // Stores true under the same id that createSendRateDialog checks with
        // PrefsUtils.isSkipped. An unchecked box only dismisses.
        if (cbProtocol.isChecked()) {
            PrefsUtils.putValue(id, Boolean.TRUE);
        }
        dialog.dismiss();
    }

    public static Dialog createListDialogWithOk(Context context,
                                                LDialogBean dialogBean) {
        // Bottom single-select list with an optional confirm. When hasOK is false, confirm is
        // hidden and no handler is attached here.
        String title = dialogBean.getTitle();
        List<MyTypeBean> properties = dialogBean.getList();
        boolean hasOK = dialogBean.isHasOK();
        int cId = dialogBean.getcId();
        Callbacks.IndexCallback select = dialogBean.getSelectClick();

        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_list);
        View view_other = dialog.findViewById(R.id.view_other);
        View tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
        tv_confirm.setVisibility(hasOK ? View.VISIBLE : View.GONE);
        tv_confirm.setTextColor(CommonUtils.getColor2(cId));

        bindDismissClick(dialog, view_other);
        bindDismissClick(dialog, tv_cancel);

        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        //限制高度
        int hInt = dialogBean.h;
        // An h above 0 fixes the list height in pixels. An h of 0 caps it at 290dp only when there
        // are more than five items. A negative h, such as -1, skips both and leaves the height
        // alone.
        if (hInt >= 0) {
            if (hInt > 0) {
                ViewUtils.setSize(rv, -1, hInt);
            } else {
                if (properties.size() > 5) {
                    ViewUtils.setSize(rv, -1, ViewUtils.dpToPx(290f));
                }
            }
        }

        rv.setLayoutManager(new LinearLayoutManager(context));
        SelectTextAdapter adapter = new SelectTextAdapter(context, properties);
        adapter.selectedColor = cId;
        adapter.isMultiSelect = false;
        //确定
        if (hasOK) {
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the first item flagged isSelect. With none selected, it shows
                    // please_choose and the dialog stays open.
                    int selectedIndex = -1;

                    for (int i = 0; i < properties.size(); i++) {
                        MyTypeBean property = properties.get(i);
                        if (property.isSelect()) {
                            selectedIndex = i;
                            break;
                        }
                    }
                    if (selectedIndex == -1) {
                        ToastUtils.showResId(R.string.please_choose);
                        return;
                    }

                    dialog.dismiss();
                    // selectClick takes priority. Otherwise getSelectMyTypeBean receives both the
                    // index and the item. With neither set, confirm only closes the dialog.
                    if (select != null) {
                        select.accept(selectedIndex);
                    } else {
                        if (dialogBean.getSelectMyTypeBean() != null) {
                            dialogBean.getSelectMyTypeBean().accept(selectedIndex, properties.get(selectedIndex));
                        }
                    }

                }
            });

        }

        rv.setAdapter(adapter);

        setBottomAnimation(dialog);
        dialog.show();
        dialog.getWindow().setLayout((-1), getDialogHeight());
        return dialog;
    }


    /**
     * onShareOkJump
     *
     * @param dialog     Dialog
     * @param activity   Activity
     * @param v          View
     */
    public static void onShareOkJump(Dialog dialog,
                                     Activity activity,
                                     View v) {
        dialog.dismiss();
        AppLogger.debug("开始跳转到Main-getShareOkDialog");
        ActivityNavigator.openMain(activity);
        activity.finish();
    }


    public static Dialog createPopupRecyclerSimple(Context context,
                                                   String title,
                                                   List<MyTypeBean> properties,
                                                   boolean hasOK,
                                                   final Callbacks.IndexCallback select) {
        // Fixes the color to my_theme_color and delegates to createSelectableListDialog.
        return createSelectableListDialog(context, title, properties, hasOK, R.color.my_theme_color, select);
    }

    public static Dialog createSelectableListDialog(Context context,
                                                String title,
                                                List<MyTypeBean> data,
                                                boolean showConfirmButton,
                                                int colorId,
                                                Callbacks.IndexCallback onIndexSelected) {
        // Packs the arguments into a new LDialogBean and reuses createListDialogWithOk, so the
        // same confirm rules apply.
        LDialogBean dialogBean = new LDialogBean();
        dialogBean.setTitle(title);
        dialogBean.setList(data);
        dialogBean.setHasOK(showConfirmButton);
        dialogBean.setcId(colorId);
        dialogBean.setSelectClick(onIndexSelected);

        return createListDialogWithOk(context, dialogBean);
    }

    /**
     * onContentVariable
     *
     * @param dialogBean LDialogBean
     * @param dialog     Dialog
     * @param v          View
     */
    public static void onContentVariable(LDialogBean dialogBean,
                                         Dialog dialog,
                                         View v) {
        dialogBean.getSelectPosition().accept(null, 1);
        dialog.dismiss();
    }

    /**
     * onSystemVariable
     *
     * @param dialogBean LDialogBean
     * @param dialog     Dialog
     * @param v          View
     */
    public static void onSystemVariable(LDialogBean dialogBean,
                                        Dialog dialog,
                                        View v) {
        dialogBean.getSelectPosition().accept(null, 0);
        dialog.dismiss();
    }

    /**
     * 流式列表
     *
     * @param context    上下文
     * @param dialogBean 弹窗参数
     * @return 弹窗实例
     */
    public static Dialog createFlexboxListDialog(Context context, LDialogBean dialogBean) {
        // Variant of createListDialogWithOk that lays items out in wrapping rows and sets no
        // height limit. With hasOK set, confirm needs a selection and then calls selectClick,
        // which must then be non-null.
        String title = dialogBean.getTitle();
        List<MyTypeBean> properties = dialogBean.getList();
        boolean hasOK = dialogBean.isHasOK();
        int cId = dialogBean.getcId();
        Callbacks.IndexCallback select = dialogBean.getSelectClick();

        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_list_flexbox);
        View view_other = dialog.findViewById(R.id.view_other);
        View tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
        tv_confirm.setVisibility(hasOK ? View.VISIBLE : View.GONE);
        tv_confirm.setTextColor(CommonUtils.getColor2(cId));

        bindDismissClick(dialog, view_other);
        bindDismissClick(dialog, tv_cancel);

        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        RecyclerView rv = dialog.findViewById(R.id.rv);

        rv.setLayoutManager(new FlexboxLayoutManager(context));
        BaseItemAdapter adapter = new FlexboxAdapter(context, properties);
        adapter.isMultiSelect = false;
        //确定
        if (hasOK) {
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int selectedIndex = -1;

                    for (int i = 0; i < properties.size(); i++) {
                        MyTypeBean property = properties.get(i);
                        if (property.isSelect()) {
                            selectedIndex = i;
                            break;
                        }
                    }
                    if (selectedIndex == -1) {
                        ToastUtils.showResId(R.string.please_choose);
                        return;
                    }

                    dialog.dismiss();
                    select.accept(selectedIndex);

                }
            });

        }

        rv.setAdapter(adapter);

        setBottomAnimation(dialog);
        dialog.show();
        dialog.getWindow().setLayout((-1), getDialogHeight());
        return dialog;
    }

    public static Dialog createListDialogWithSelect(Context context,
                                                    LDialogBean dialogBean) {
        // Multi-select check list with an optional confirm. Confirm passes neither an index nor an
        // item: it dismisses and runs the bean's ok, which must be non-null, so the selection has
        // to be read by the caller.
        String title = dialogBean.getTitle();
        List<MyTypeBean> properties = dialogBean.getList();
        boolean hasOK = dialogBean.isHasOK();
        int cId = dialogBean.getcId();
        Callbacks.IndexCallback select = dialogBean.getSelectClick();

        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_list);
        View view_other = dialog.findViewById(R.id.view_other);
        View tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
        tv_confirm.setVisibility(hasOK ? View.VISIBLE : View.GONE);
        tv_confirm.setTextColor(CommonUtils.getColor2(cId));

        bindDismissClick(dialog, view_other);
        bindDismissClick(dialog, tv_cancel);

        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        //限制高度
        int hInt = dialogBean.h;
        // Same h rules as in createListDialogWithOk.
        if (hInt >= 0) {
            if (hInt > 0) {
                ViewUtils.setSize(rv, -1, hInt);
            } else {
                if (properties.size() > 5) {
                    ViewUtils.setSize(rv, -1, ViewUtils.dpToPx(290f));
                }
            }
        }

        rv.setLayoutManager(new LinearLayoutManager(context));
        CheckListAdapter adapter = new CheckListAdapter(context, properties);
        adapter.isMultiSelect = true;
        adapter.selectTextColor = R.color.my_theme_color;
        adapter.textColor = R.color.textColor_333333;
        adapter.colorId = R.color.my_theme_color;

        //确定
        if (hasOK) {
            // Without hasOK, confirm is hidden and has no handler.
            tv_confirm.setOnClickListener(v -> onListOkClick(dialog, dialogBean, v));

        }

        rv.setAdapter(adapter);

        setBottomAnimation(dialog);
        dialog.show();
        dialog.getWindow().setLayout((-1), getDialogHeight());
        return dialog;
    }

    /**
     * onListOkClick
     *
     * @param dialog     Dialog
     * @param dialogBean LDialogBean
     * @param v          View
     */
    public static void onListOkClick(Dialog dialog,
                                     LDialogBean dialogBean,
                                     View v) {
        // Dismisses before running ok.
        dismissIfShowing(dialog);
        dialogBean.getOk().accept();
    }

    /**
     * 更多列表弹窗
     *
     * @param context    上下文
     * @param dialogBean 弹窗参数
     * @return 弹窗实例
     */
    public static Dialog createListMoreDialog(Context context, LDialogBean dialogBean) {

        // Same as createListGoDialog, but on the dialog_list_more layout.
        List<MyTypeBean> properties = dialogBean.getList();
        Dialog dialog = createBaseDialog(context, R.layout.dialog_list_more);


        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        SelectTextAdapter adapter = new SelectTextAdapter(context, properties);
        adapter.headerCallback = dialogBean.getSelectPosition();

        RecyclerUtil.setDividerStyle(rv, 1, R.color.color_0A000000);
        rv.setAdapter(adapter);


        dialog.show();
        dialog.getWindow().setLayout(getThreeQuarterWidth(), getWrapContent());
        return dialog;
    }

    /**
     * onVipDiscountClick
     *
     * @param context    Context
     * @param dialog     Dialog
     * @param v          View
     */
    public static void onVipDiscountClick(Context context,
                                          Dialog dialog,
                                          View v) {
        ActivityNavigator.openMemberPage(context, null);
        dialog.dismiss();
    }

    /**
     * 地图动画弹窗
     *
     * @param context  上下文
     * @return 地图动画弹窗
     */
    public static Dialog createMapAnimationDialog(Context context) {
        // Loads an animated WebP resource with Glide. CenterCrop covers static bitmaps, and
        // WebpDrawableTransformation wraps the same CenterCrop so that animated WebP frames are
        // cropped too. optionalTransform skips a resource type it cannot apply to rather than
        // failing the load.
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_map_animation);

        ImageView img = dialog.findViewById(R.id.img);

        Transformation<Bitmap> options = new CenterCrop();

        int i = R.mipmap.a_webp_animation_map;
        Glide.with(context)
                .load(i)
                .optionalTransform(options)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(options))
                .into(img);


        dialog.show();
        dialog.getWindow().setLayout(getMatchParent(), -2);
        return dialog;
    }

    /**
     * onOkDismiss
     *
     * @param dialogBean LDialogBean
     * @param dialog     Dialog
     * @param v          View
     */
    public static void onOkDismiss(LDialogBean dialogBean,
                                    Dialog dialog,
                                    View v) {
        // ok runs before the dismissal.
        if (dialogBean.getOk() != null) {
            dialogBean.getOk().accept();
        }
        dialog.dismiss();
    }

    /**
     * onInvitationOkClick
     *
     * @param dialogBean LDialogBean
     * @param dialog     Dialog
     * @param v          View
     */
    public static void onInvitationOkClick(LDialogBean dialogBean,
                                           Dialog dialog,
                                           View v) {
        if (dialogBean.getOk() != null) {
            dialogBean.getOk().accept();
        }
        dialog.dismiss();
    }

    /**
     * 创建等待提示
     *
     * @param context 上下文
     * @return 加载中的弹窗
     */
    public static Dialog createLoadingDialog(Context context) {
        // Not shown here: callers call show() and dismiss themselves. Unlike the other builders,
        // the window size is set before any show().
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setContentView(R.layout.dialog_loading);
        dialog.getWindow().setLayout(getMatchParent(), -2);
        return dialog;
    }

    /**
     * 创建等待提示
     *
     * @param context 上下文
     * @param bean    用于设置提示文本
     * @return 加载中的弹窗
     */
    public static Dialog createLoadingDialogWithText(Context context, MyTypeBean bean) {
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setContentView(R.layout.dialog_loading);

        // A null bean or empty text keeps the layout's default tip.
        if (bean != null) {
            TextView tipTextView = dialog.findViewById(R.id.tipTextView);
            String text = bean.getText();
            if (!TextUtils.isEmpty(text)) {
                tipTextView.setText(text);
            }
        }
        dialog.getWindow().setLayout(getMatchParent(), -2);
        return dialog;
    }

    /**
     * 链接含"**"时提示刷新，否则弹出跳转网页弹窗
     *
     * @param url     String
     * @param context Context
     * @param bean    LDialogBean
     */
    public static void openUrlOrRefresh(String url, Context context, LDialogBean bean) {
        // A url containing ** gets a refresh toast instead of the go-web dialog.
        if (StringUtils.containsIgnoreCase(url, "**")) {
            ToastUtils.showShort("请刷新数据");
        } else {
            createGoWebDialog(context, bean);
        }

    }

    /**
     * 开通成功弹窗
     *
     * @param context Context
     * @param number  显示的内容文本
     * @return 弹窗实例
     */
    public static Dialog createOpenSucceedDialog(Context context, String number) {
        // Cancelable success notice closed by img_close. An empty number keeps the layout's
        // content text.
        Dialog dialog = new Dialog(context, getDialogStyleId());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_open_succeed_was);

        bindCloseById(dialog, R.id.img_dialog_close);
        if (!TextUtils.isEmpty(number)) {
            TextView tvContent = dialog.findViewById(R.id.tv_content);
            tvContent.setText(number);
        }

        dialog.show();
        dialog.getWindow().setLayout((getThreeQuarterWidth()), -2);
        return dialog;
    }

    /**
     * Loads the bundled loading animation by its asset name and loops it indefinitely.
     */
    public static void setLoadingAnimation(LottieAnimationView animationView) {
        animationView.setAnimation("ic_load_animation.json");
        animationView.setRepeatMode(ValueAnimator.RESTART);
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        animationView.playAnimation();//设置自动播放
    }

    //<线性>
    public static DropDownPopup createPopupRecycler(Context context, LDialogBean dialogBean) {
        // Like createRecyclerPopup, but with the fixed layout_pw_rv_task, autoDismiss on, the top
        // animation style, and no cap on the measured width.
        Callbacks.IndexCallback select = dialogBean.getSelectClick();
        List<MyTypeBean> list = dialogBean.getList();
        int cId = dialogBean.getcId();
        String maxLengthString = "";
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i).getText();
            if (str != null && str.length() > maxLengthString.length()) {
                maxLengthString = str;
            }
        }
        float w = CommonUtils.measureTextWidthForSize(maxLengthString, 14) + 5;

        AppLogger.debug("maxText:" + maxLengthString);
        AppLogger.debug("w:" + w);
        DropDownPopup popup = new DropDownPopup(R.layout.layout_pw_rv_task, context);
        // autoDismiss is a DropDownPopup field set before the views are wired.
        popup.autoDismiss = true;

        RecyclerView myRecyclerView = (RecyclerView) popup.findView(R.id.rv);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAnimationStyle(R.style.PopupTopAnimStyle);
        ViewUtils.setSize(myRecyclerView, (int) w + 1, ViewGroup.LayoutParams.MATCH_PARENT);
        BaseItemAdapter baseItemAdapter;
        baseItemAdapter = new TypeSelectAdapter( context, list, select);
        baseItemAdapter.colorId = cId;


        myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        myRecyclerView.setAdapter(baseItemAdapter);
        return popup;
    }

    /**
     * A missing id yields null, and bindDismissClick then binds nothing, so optional close views
     * are tolerated.
     */
    public static void bindCloseById(Dialog dialog, int id) {
        bindDismissClick(dialog, dialog.findViewById(id));
    }

    /**
     * Replaces any click listener already on v. A null v is ignored.
     */
    public static void bindDismissClick(Dialog dialog, View v) {
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Unlike bindDismissClick, there is no null check here, so v must be non-null.
     */
    public static void bindPopupDismissClick(PopupWindow popup, View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    /**
     * The single theme every dialog in this file is created with.
     */
    public static int getDialogStyleId() {
        return R.style.DialogStyle;
    }

    /**
     * Returns the same DialogStyle as getDialogStyleId.
     */
    public static int getDialogStyleIdAlt() {
        return R.style.DialogStyle;
    }

    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Three quarters of MyApp.getScreenHeight(). Multiplying before dividing means integer
     * division drops only the final fraction: 2340 gives 1755.
     */
    public static int getThreeQuarterWidth() {
        return (MyApp.getScreenHeight() * 3 / 4);
    }

    public static int getMatchParent() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public static int getWrapContent() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Same size as getThreeQuarterWidth() with WRAP_CONTENT height. The upgrade dialog calls it on
     * a delay after showing.
     */
    public static void setDialogWidth(Dialog dialog) {
        dialog.getWindow().setLayout(MyApp.getScreenHeight() * 3 / 4, -2);
    }

    /**
     * Does not dismiss. selectPosition must be non-null.
     */
    public static void onRightOk(Callbacks.ActionCallback selectPosition, View v) {
        selectPosition.accept();
    }

    /**
     * Does nothing. Installed as a click listener, it makes its view consume taps so that views
     * behind it do not handle them.
     */
    public static void onEmptyClick(View view) {

    }

    public static void setTextOrHide(TextView tvTitle, String str) {
        // A null string returns early and leaves the current text and visibility unchanged. An
        // empty string is still set.
        if (str == null) return;
        tvTitle.setText(str);
    }
}
