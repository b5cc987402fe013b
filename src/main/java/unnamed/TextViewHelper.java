/*
 * Static helpers that build styled text for Android TextViews, wire input behaviour onto
 * EditTexts, and bind avatars, country flags and badges onto views. Styled text flows through
 * TextColorBean segments: setColoredTexts and setFormattedSpans turn a string resource containing
 * %s markers into an ordered bean array, joinColorBeans writes each bean's start and end into the
 * bean itself, and setClickableBeans or setColoredBeans then lays colour, bold, click and image
 * spans over those ranges. Input helpers such as bindSearchField, bindPhoneField and
 * bindPasswordField add text watchers and then call bindFocusChange, so a clear button shows only
 * while the field has focus and holds non-blank text. A view has a single focus listener and a
 * single editor-action listener, so a later bind call on the same EditText replaces what an
 * earlier one set, while text watchers accumulate. Width adjustment reads measured sizes, so it
 * has to run after layout, which is why postAdjustMaxWidth defers it with post.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.ralrevex.view.UnfoldTextView;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.b.HeadNameBean;
import com.xs.cross.telsato.bean.home.whats.SenderApplyBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.my.org.CreateOrgActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import androidx.customview.widget.ViewDragHelper;

/**
 * Holds no fields, so every call acts only on the views and beans it is given. All members are
 * static except getColor3, which needs an instance.
 */
public class TextViewHelper {

    /**
     * 高亮指定部分文本（前缀文本在前，高亮文本在后拼接）。
     */
    public static void highlightText(TextView textView, String originalText, String highlight_text, int color) {
        // A blank highlight returns early and leaves the TextView's current text as it was,
        // instead of showing the prefix alone.
        if (StringUtils.isBlank(highlight_text)) {
            return;
        }
        // A null prefix becomes empty, so the span offset below starts at 0.
        originalText = originalText != null ? originalText : "";
        String s1 = StringUtils.concatNonBlank(originalText, highlight_text);
        int offset = originalText.length();
        SpannableString text = new SpannableString(s1);
        // The span starts at the prefix length. This assumes concatNonBlank puts the prefix first
        // and unchanged: with prefix "Total: " (7 chars) and highlight "42", characters 7 to 9 are
        // coloured.
        text.setSpan(new ForegroundColorSpan(CommonUtils.getColor2(color)), offset,
                offset + highlight_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    /**
     * Thin delegate: fills the resource's placeholder with str through
     * CommonUtils.getFormattedString.
     */
    public static String formatString(int r_id, String str) {
        return CommonUtils.getFormattedString(r_id, str);
    }

    /**
     * 对 TextView 设置多个高亮的文本片段，每个片段颜色相同
     *
     * @param textView 要设置文本的 TextView
     * @param str      包含 %s 占位符的格式字符串资源 ID
     * @param color1   高亮片段的文本颜色
     * @param objs     要高亮的字符串片段
     */
    public static void setColoredTexts(TextView textView, int str, int color1, String... objs) {
        // A null or empty fragment list returns without touching the TextView.
        if (objs == null || objs.length == 0) {
            return;
        }
        // Every fragment gets the same colour, then setFormattedSpans maps each one to a %s in the
        // resource, in order.
        TextColorBean[] colorBeans = new TextColorBean[objs.length];
        for (int i = 0; i < objs.length; i++) {
            colorBeans[i] = new TextColorBean(objs[i], color1);
        }
        setFormattedSpans(textView, str, colorBeans);
    }

    /**
     * Concatenates the bean texts and, as a side effect, writes each bean's character range into
     * it. For example, "Hi " and "Bob" give "Hi Bob", with ranges 0 to 3 and 3 to 6. These stored
     * ranges are what the span-setting callers read later.
     */
    public static String joinColorBeans(TextColorBean... beans) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        for (int i = 0; i < beans.length; i++) {
            TextColorBean bean = beans[i];
            String text = bean.getText();
            // Beans with null or empty text add nothing and are not given a new start and end, so
            // they keep whatever range they held before.
            if (!TextUtils.isEmpty(text)) {
                // start is a running offset into the joined string, so each bean's end equals the
                // next bean's start.
                bean.setStart(start);
                start += text.length();
                bean.setEnd(start);
                sb.append(text);
            }
        }
        return sb.toString();
    }

    /**
     * 根据包含 %s 占位符的字符串资源自动解析并应用文本样式。
     * 支持为普通文本、特定片段分别设置颜色、点击事件、图标等。
     *
     * @param textView 目标 TextView
     * @param str      包含 %s 占位符的格式字符串（资源 ID）
     * @param beans    可变参数，每个 TextColorBean 对应 %s 替换内容及样式
     */
    public static void setFormattedSpans(TextView textView, int str, TextColorBean... beans) {
        // Splits the resource text literally at each "%s". No format parsing happens, so markers
        // such as %d or %1$s stay in the text as written.
        String value = CommonUtils.getStringRes(str);
        ArrayList<TextColorBean> beanArrayList = new ArrayList<>();
        int index = 0;
        // Each pass peels off the text before the next marker as a plain bean, then takes the next
        // caller bean. For "Pay %s now" with one bean "5", the result is "Pay ", the "5" bean, and
        // " now". The caller must pass at least as many beans as the resource has markers.
        while (value.contains("%s")) {
            int n = value.indexOf("%s");
            String a = value.substring(0, n);
            if (!TextUtils.isEmpty(a)) {
                beanArrayList.add(new TextColorBean(value.substring(0, n)));
            }
            // Caller beans are used in argument order; any beans beyond the number of markers are
            // ignored.
            beanArrayList.add(beans[index++]);
            value = value.substring(n + 2);
        }
        // Text after the last marker becomes a final plain bean, unless it is empty.
        if (!TextUtils.isEmpty(value)) {
            beanArrayList.add(new TextColorBean(value));
        }
        TextColorBean[] txts = new TextColorBean[beanArrayList.size()];
        for (int i = 0; i < beanArrayList.size(); i++) {
            txts[i] = beanArrayList.get(i);
        }
        // Routed through setClickableBeans, so beans that carry a click action or image id get
        // those spans too, not just colour.
        setClickableBeans(textView, txts);
    }


    /**
     * Returns a two-element array holding the view's x and y in screen coordinates, as filled by
     * getLocationOnScreen.
     */
    public static int[] getScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Reads the HTML template from assets and swaps its placeholder marker for the given content.
     * Returns null if the asset cannot be read.
     */
    public static String loadDiscoverHtml(Context context, String content) {
        try {
            InputStream inStream = context.getResources().getAssets().open("lgi_discover.html");
            // Uses a 16 KB buffer. InputStreamReader without a charset decodes with the platform
            // default.
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(inStream),
                    16 * 1024);

            String line = "";
            StringBuilder sb = new StringBuilder();
            // readLine drops line terminators, so each line is re-appended with "\n". The result
            // therefore ends with a newline even if the asset does not.
            while ((line = bufReader.readLine()) != null) {
                sb.append(line + "\n");
            }
            String result = sb.toString();
            inStream.close();
            bufReader.close();
            // Every occurrence of the marker is replaced. Null content becomes empty, so the
            // marker never survives into the output.
            result = result.replace("<--@#$%discoverContent@#$%-->", content==null?"":content);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 将格式化后的字符串中的指定子串高亮显示
     * <p>
     * 会自动查找子串位置并设置颜色
     * </p>
     *
     * @param textView 目标TextView
     * @param str      格式字符串资源ID
     * @param num      需要高亮的子串
     * @param color    高亮颜色资源ID
     */
    public static void setFormattedHighlight(TextView textView, int str, String num, int color) {
        // Fills the resource with num, then colours num where it appears in the result. For
        // example, 7 in a resource like "%s days left" colours the "7".
        String numberString = formatString(str, num);
        highlightSubstring(textView, numberString, num, color);
    }


    /**
     * The view argument is not used. The URL is the TextView's current text, written into the bean
     * before the dialog opens.
     */
    public static void openUrlFromText(TextView textView, Context context, LDialogBean bean, View view) {
        String txt = textView.getText().toString();
        // Text that StringUtils.isEmptyOrDash rejects, such as an empty field, opens nothing.
        if (!StringUtils.isEmptyOrDash(textView.getText().toString())) {
            DialogHelper.openRightsUrl(context, bean.setUrl(txt));
        }
    }

    /**
     * 在字符串中查找指定子串并设置颜色
     *
     * @param textView     目标TextView
     * @param numberString 原始字符串
     * @param num          需要高亮的子串
     * @param color        颜色资源ID
     */
    public static void highlightSubstring(TextView textView, String numberString, String num, int color) {
        // The span position is wherever StringUtils.indexOfOptional reports num inside the full
        // string. If the same digits also occur in the fixed resource text, the colour lands on
        // whichever occurrence that method returns.
        int pos = StringUtils.indexOfOptional(numberString, num, false);
        SpannableString spString = new SpannableString(numberString);
        spString.setSpan(new ForegroundColorSpan(CommonUtils.getColor2(color)), pos, pos + num.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spString);
    }


    /**
     * 显示带标题和内容的对话框
     *
     * @param context 上下文
     * @param title   标题
     * @param content 内容
     * @param colorId 颜色资源ID
     * @param select  点击回调传入的对象
     */
    public static void showDialog(Context context, String title, String content, int colorId, Object select) {
        // Builds the dialog bean from title, content and colour id. The select argument is not
        // passed on.
        DialogHelper.createCompanyProfileDialog(context, new LDialogBean()
                .setTitle(title).setContent(content)
                .setcId(colorId));
    }

    /**
     * 高亮显示三段拼接文本中的第二段
     *
     * @param textView 目标TextView
     * @param a        第一段文本
     * @param num      第二段文本（高亮部分）
     * @param b        第三段文本
     * @param color    颜色资源ID
     */
    public static void highlightJoined(TextView textView, String a, String num, String b, int color) {
        // A blank middle part returns early and leaves the TextView unchanged.
        if (StringUtils.isBlank(num)) {
            return;
        }
        a = a != null ? a : "";
        // The colour starts right after the prefix. As in highlightText, this assumes
        // concatNonBlank keeps the prefix first and unchanged, so "Only ", "3", " left" colours
        // the "3" at 5 to 6.
        String s1 = StringUtils.concatNonBlank(a, num, b);
        int offset = a.length();
        SpannableString text = new SpannableString(s1);
        text.setSpan(new ForegroundColorSpan(CommonUtils.getColor2(color)), offset,
                offset + num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    /**
     * 根据左侧图标宽度和右侧预留空间，动态设置 TextView 的最大宽度，
     * 使其能够自适应父容器可用宽度。
     *
     * @param leftIcon          左侧图标视图，其宽度将作为占用空间
     * @param title_textView    需要调整最大宽度的 TextView
     * @param maximumWidthView  父容器视图，用于获取总宽度
     * @param reservedRightDp   右侧需要预留的空间（以 dp 为单位）
     */
    public static void adjustMaxWidth(View leftIcon, TextView title_textView,
                                      View maximumWidthView, int reservedRightDp) {
        // 左侧图标的占用宽度：若可见则取实际宽度，否则为 0
        int usedWidth = (leftIcon.getVisibility() == View.GONE ? 0 : leftIcon.getWidth());

        // 实际可用于 TextView 的最大宽度 = 父容器总宽度 - 左侧图标宽度 - 右侧预留空间
        int availableWidth = maximumWidthView.getWidth() - usedWidth
                - ViewUtils.dpToPx(reservedRightDp);

        // 设置 TextView 的最大宽度，确保文本不会挤压右侧元素
        title_textView.setMaxWidth(availableWidth);
    }

    /**
     * 设置两处高亮片段的文本
     *
     * @param textView 目标TextView
     * @param color    高亮颜色
     * @param a        普通文本
     * @param b        高亮片段1
     * @param c        普通文本
     * @param d        高亮片段2
     * @param e        普通文本
     */
    public static void setTwoHighlights(TextView textView, int color, String a, String b, String c, String d, String e) {
        // Offsets come from the lengths of the running concatenations, so each part must be
        // exactly as it appears in the text. a must be non-null; a null in b to e is joined as the
        // word "null" and counted as such.
        SpannableStringBuilder builder = new SpannableStringBuilder(a + b + c + d + e);
        // For a="A ", b="x", c=" and ", d="y", e="": the first span covers 2 to 3 and the second
        // covers 8 to 9.
        int start1 = a.length();
        int end1 = (a + b).length();
        int start2 = (a + b + c).length();
        int end2 = (a + b + c + d).length();

        builder.setSpan(new ForegroundColorSpan(CommonUtils.getColor2(color)),
                start1, end1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(CommonUtils.getColor2(color)),
                start2, end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(builder);
    }

    /**
     * 加载发送者头像
     *
     * @param context 上下文
     * @param bean    发送者申请信息
     * @param circle  圆形头像ImageView
     * @param head    首字母显示TextView
     */
    public static void loadSenderAvatar(Context context, SenderApplyBean bean,
                                        ImageView circle, RadiusTextView head) {
        // A null bean leaves both avatar views untouched. Otherwise the same avatar rules as
        // bindAvatarOrInitials apply.
        if (bean != null) {
            bindAvatarOrInitials(context, bean.getMetaAvatar(), bean.getSenderAvatar(),
                    StringUtils.firstNonEmptyOf(bean.getSenderShortname()), circle, head);
        }
    }

    /**
     * Demonstration text: Html.fromHtml turns the font, big and small tags into colour and size
     * spans inside a single string.
     */
    public static void setSampleHtmlText(TextView textView) {
        String htmlText = "修改TextView中部分文字的<font color='#ff0000'><big>大</big><small>小</small></font>和<font color='#00ff00'>颜色</font>，展示多彩效果！";
        textView.setText(Html.fromHtml(htmlText));
    }

    /**
     * 展示发送者头像
     *
     * @param context 上下文
     * @param bean    发送者信息 Bean
     * @param circle  圆形头像ImageView
     * @param head    首字母显示TextView
     */
    public static void showSenderAvatar(Context context, WhatsAppSenderBean bean,
                                        ImageView circle, RadiusTextView head) {
        // A null bean changes nothing, so a recycled row keeps its previous avatar.
        if (bean != null) {
            // The "all accounts" entry has no picture: only the initials view is shown, filled
            // with the short name on a theme-colour background.
            if (bean.isAll()) {
                // 全部账号选项
                setViewsVisible(true, head);
                setViewsVisible(false, circle);
                setTextIfNotEmpty(head, bean.getSenderShortname());
                head.setColorId(R.color.my_theme_color);
            } else {
                setViewsVisible(true, head);
                setViewsVisible(true, circle);
                bindAvatarOrInitials(context, bean.getMetaAvatar(),
                        bean.getSenderAvatar(), StringUtils.firstNonEmptyOf(bean.getSenderShortname()), circle, head);
            }
        }
    }

    /**
     * 设置带图标的 TextView，在文本末尾添加空格后用图标替换最后一个字符
     *
     * @param notice TextView 控件
     * @param str     初始文本内容
     * @param Icon    图标资源 ID
     * @param space   图标前预留空格数
     */
    public static void setTextWithIconSpace(TextView notice, String str, int Icon, int space) {
        // A null prefix is treated as empty, so only the appended spaces carry the icon.
        str = str == null ? "" : str;
        StringBuilder builder = new StringBuilder(str);
        // The icon replaces the last character of the final string. With space 2 and "Hello", the
        // text becomes "Hello  " and the second trailing space is drawn as the icon, leaving one
        // real space as a gap.
        for (int i = 0; i < space; i++) {
            builder.append(" ");
        }
        str = builder.toString();
        Drawable drawable = CommonUtils.getDrawableRes(Icon);
        // An ImageSpan draws the drawable at its bounds, so they are set to the intrinsic size
        // before use.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString(str);
        // The span covers only the last character, so str must be non-empty once the spaces are
        // added.
        spannableString.setSpan(imageSpan, str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        notice.setText(spannableString);
    }


    /**
     * 根据头像 URL 显示头像或首字母
     *
     * @param context     上下文
     * @param metaAvatar  Meta 头像 URL
     * @param senderAvatar 发送者头像 URL
     * @param shortName   首字母显示
     * @param headCircle  圆形头像 ImageView
     * @param head        首字母 RadiusTextView
     */
    public static void bindAvatarOrInitials(Context context, String metaAvatar,
                                            String senderAvatar, String shortName, ImageView headCircle, RadiusTextView head) {
        // The initials background starts transparent on every call, so a theme colour left from an
        // earlier bind on a recycled view is cleared. Only the no-picture branch sets it again.
        head.setColorId(R.color.transparent);
        // The Meta avatar URL takes priority over the sender avatar.
        if (!TextUtils.isEmpty(metaAvatar)) {
            setTextIfNotEmpty(head, "");
            ImageLoader.loadAvatar(context, metaAvatar, headCircle);
        } else {
            // When falling back, initials from the short name are set first, so they stay visible
            // as the circle image loads over them or if no image loads.
            setTextIfNotEmpty(head, StringUtils.initials(shortName));
            // The sender avatar goes into the same circular ImageView that the Meta avatar would
            // use.
            if (!TextUtils.isEmpty(senderAvatar)) {
                ImageLoader.loadAvatar(context, senderAvatar, headCircle);
            } else {
                // With neither URL present, the initials sit on a solid theme-colour background
                // instead of a transparent one.
                head.setColorId(R.color.my_theme_color);
            }
        }
    }

    /**
     * 延迟调整最大宽度的包装方法。
     * <p>通过 post 等待布局测量完成后调用 adjustMaxWidth()</p>
     *
     * @param parentView 父容器视图
     * @param textView   文本标题视图
     * @param iconView   图标视图
     * @param padding    右侧预留的间距 dp
     */
    public static void postAdjustMaxWidth(final View parentView,
                                          final TextView textView,
                                          final View iconView,
                                          final int padding) {
        // post queues the call until after the parent's pending layout pass. Before that, getWidth
        // returns 0 and the computed maximum width would be negative.
        parentView.post(() -> adjustMaxWidth(iconView, textView, parentView, padding));
    }

    /**
     * 绑定头像到 ImageView 和 RadiusTextView上（不切换可见性）
     * <p>作为 bindHeadAvatar 的轻量重载</p>
     */
    public static void bindHeadAvatarNoFlag(Context context, String metaAvatar,
                                            String someUserShortname, ImageView headCircle, RadiusTextView head) {
        // Same as bindHeadAvatar with isHead false, so the visibility of the circle and the
        // initials view is left as it is.
        bindHeadAvatar(context, metaAvatar, someUserShortname, headCircle, head, false);
    }

    /**
     * 设置文本，当文本为空时隐藏控件
     *
     * @param textView 目标 TextView
     * @param text     要显示的文字
     */
    public static void setTextOrHide(TextView textView, String text) {
        // A null view is skipped entirely.
        if (textView != null) {
            // Empty text hides the view, but its old text is not cleared. Non-empty text is set
            // without making the view visible, so a view hidden by an earlier call stays hidden.
            if (TextUtils.isEmpty(text)) {
                setViewsVisible(false, textView);
            } else {
                textView.setText(text);
            }
        }
    }

    /**
     * 绑定头像展示（含显示控制）
     * <p>根据头像 URL 切换显示模式并加载头像</p>
     *
     * @param context             上下文
     * @param metaAvatar          Meta 平台头像 URL
     * @param someUserShortname   发送者简称
     * @param headCircle          圆形头像 ImageView
     * @param head                首字母显示 RadiusTextView
     * @param isHead              是否根据头像切换两个视图的可见性
     */
    public static void bindHeadAvatar(Context context, String metaAvatar, String someUserShortname,
                                      ImageView headCircle, RadiusTextView head, boolean isHead) {
        // hasMeta decides both which view is shown and how the initials are drawn.
        boolean hasMeta = !TextUtils.isEmpty(metaAvatar);
        // With isHead, exactly one view is visible: the circle image when a Meta URL exists,
        // otherwise the initials view.
        if (isHead) toggleViews(hasMeta, headCircle, head);
        someUserShortname = someUserShortname == null ? "" : someUserShortname;
        String strHead = StringUtils.initials(someUserShortname);
        // With a picture, the initials text is still set but drawn on a transparent background,
        // behind or beside the loaded image.
        if (hasMeta) {
            head.setColorId(R.color.transparent);
            ImageLoader.loadAvatar(context, metaAvatar, headCircle);
            head.setText(strHead);
        } else {
            // Without a Meta URL, HeadNameBean.setHeadName applies the initials, including
            // whatever background it chooses.
            HeadNameBean.setHeadName(head, strHead);
        }
    }

    /**
     * 测量文本的宽度和高度
     * @return [width, height]
     */
    public static int[] measureText(String text, Paint mPaint) {
        // A null paint or empty text yields 1 by 1 instead of measuring, so callers never receive
        // a zero dimension.
        if (mPaint == null || TextUtils.isEmpty(text)) {
            return new int[]{1, 1};
        }
        Rect rect = new Rect();
        // getTextBounds gives the tight ink bounds of the glyphs. This can be narrower than
        // measureText's advance width and ignores trailing spaces.
        mPaint.getTextBounds(text, 0, text.length(), rect);
        return new int[]{rect.width(), rect.height()};
    }

    /**
     * 设置自定义字体（assets/fonts 下）
     *
     * @param textView 要设置字体的 TextView
     * @param fontName 字体文件名（例如 lgi_vip_text.ttf）
     */
    public static void setAssetTypeface(TextView textView, String fontName) {
        // The font is looked up under the assets "fonts/" folder. Typeface.createFromAsset throws
        // if the file is missing.
        Typeface typeface = Typeface.createFromAsset(textView.getContext().getAssets(),
                "fonts/" + fontName);
        textView.setTypeface(typeface);
    }

    /**
     * 绑定国家条目的国旗与名称
     *
     * @param myHolder 国家条目的 ViewHolder
     * @param item     国家 Bean 对象
     */
    public static void bindCountryHolder(ViewHolder2 myHolder, CountryBean item) {
        // Expects the row layout to contain the img_country_flag and tv_country_flag ids; the
        // casts fail if those views have other types.
        bindCountryFlag(item, (ImageView) myHolder.getView(R.id.img_country_flag),
                (TextView) myHolder.getView(R.id.tv_country_flag));
    }

    /**
     * 通过 ViewHolder 和 MyTypeBean 为国家项绑定国旗与名称
     *
     * @param holder    RecyclerView 的 ViewHolder
     * @param item      国家条目 bean
     * @param defStr    用于查找国家的名称或代码
     * @param isRegion  查找国家时使用的标志
     */
    public static void bindCountryHolderForType(ViewHolder2 holder, MyTypeBean item, String defStr, boolean isRegion) {
        // Same row ids as bindCountryHolder, but the country is resolved and cached on the
        // MyTypeBean by bindCountryForType.
        bindCountryForType(item, defStr, isRegion,
                (ImageView) holder.getView(R.id.img_country_flag), (TextView) holder.getView(R.id.tv_country_flag));
    }

    public static void applyBodyFont(TextView tv) {
        setAssetTypeface(tv, "lgi_text_09.otf");
    }

    /**
     * 根据国家 Bean 的图标和名称更新显示的国旗图片和文字
     *
     * @param countryBean 国家 Bean，包含图标地址与名称
     * @param img         国旗图片 ImageView
     * @param tvTitle     国家名称 TextView
     */
    public static void bindCountryFlag(CountryBean countryBean, ImageView img, TextView tvTitle) {
        // A null bean leaves the flag and name as they were.
        if (countryBean != null) {
            String icon = countryBean.getIcon();
            // No icon means both views are hidden and the name is reset to "--". tvTitle must be
            // non-null here, since setText is called on it directly.
            if (TextUtils.isEmpty(icon)) {
                hideView(img);
                hideView(tvTitle);
                tvTitle.setText("--");
            } else {
                // Each view is checked for null separately, so a caller can bind just the flag or
                // just the name.
                if (img != null) {
                    showView(img);
                    ImageLoader.loadImage(img.getContext(), icon, img);
                }
                if (tvTitle != null) {
                    showView(tvTitle);
                    tvTitle.setText(StringUtils.firstNonEmptyOf(countryBean.getName(), "--"));
                }
            }
        }
    }

    public static void applyVipFont(TextView tv) {
        setAssetTypeface(tv, "lgi_vip_text.ttf");
    }

    /**
     * 为指定类型设置国家国旗与名称展示
     *
     * @param item     带有国家信息的 MyTypeBean
     * @param defStr   国家信息为空时用于查找国家的名称或代码
     * @param isRegion 查找国家时使用的标志
     * @param img      国旗图片 ImageView
     * @param tvTitle  国家名称 TextView
     */
    public static void bindCountryForType(MyTypeBean item, String defStr, boolean isRegion, ImageView img, TextView tvTitle) {
        // The lookup runs only while the bean has no cached country. Once a match is stored, later
        // binds reuse it even if defStr changes. If the lookup returns null, it is retried on the
        // next bind.
        if (item.getCountryBean() == null) {
            item.setCountryBean(SelectOptionUtils.findCountryByNameOrCode(defStr, isRegion));
        }
        // A null result leaves the views unchanged, as bindCountryFlag does nothing for a null
        // bean.
        bindCountryFlag(item.getCountryBean(), img, tvTitle);
    }

    /**
     * 仅绑定国家国旗到单个 TextView
     *
     * @param tvTitle  国家名称 TextView
     * @param item     带有国家信息的 MyTypeBean
     * @param defStr   国家信息为空时用于查找国家的名称或代码
     * @param isRegion 查找国家时使用的标志
     */
    public static void bindCountryIconText(TextView tvTitle, MyTypeBean item, String defStr, boolean isRegion) {
        // Same caching lookup as bindCountryForType, so both methods share the country stored on
        // the bean.
        if (item.getCountryBean() == null) {
            item.setCountryBean(SelectOptionUtils.findCountryByNameOrCode(defStr, isRegion));
        }
        if (item.getCountryBean() != null) {
            // An empty icon clears the compound drawable, so a recycled TextView does not keep the
            // previous row's flag. A null country changes nothing.
            if (TextUtils.isEmpty(item.getCountryBean().getIcon())) {
                CommonUtils.setCompoundDrawableObject(tvTitle, null, null, 0);
            } else {
                ImageLoader.loadIntoTextView(item.getCountryBean().getIcon(), tvTitle);
            }
        }
    }

    /**
     * 通过反射增大 DrawerLayout 左侧划出的范围
     *
     * @param activity     父容器 Activity
     * @param drawerLayout 目标的DrawerLayout
     */
    public static void widenDrawerEdge(Activity activity, DrawerLayout drawerLayout) {
        // Either argument null returns at once; all reflection errors are swallowed, so the drawer
        // keeps its default behaviour on failure.
        if (drawerLayout == null || activity == null) return;
        try {
            // Reaches the left-edge ViewDragHelper by its private field name. getDeclaredField
            // searches only the exact runtime class, so a DrawerLayout subclass makes this throw
            // and nothing changes.
            Field mDragger = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            mDragger.setAccessible(true);
            ViewDragHelper draggerObj = (ViewDragHelper) mDragger.get(drawerLayout);
            // mEdgeSize is the width of the strip from which an edge drag can start.
            Field mEdgeSize = draggerObj.getClass().getDeclaredField("mEdgeSize");
            mEdgeSize.setAccessible(true);
            int edge = mEdgeSize.getInt(draggerObj);
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Takes whichever is larger, the current edge size or MyApp's screen height. Because
            // the height is normally the larger, a drag from almost anywhere on the left side can
            // open the drawer.
            mEdgeSize.setInt(draggerObj, Math.max(edge, MyApp.getScreenHeight()));
        } catch (Exception e) {
            // 忽略反射异常，保留默认边距
        }
    }

    /**
     * 设置 EditText 内容并将光标移动到文本末尾
     *
     * @param vCounty  输入框控件
     * @param poiName  要填充的文本
     */
    public static void setTextAndSelectEnd(EditText vCounty, String poiName) {
        // Null or empty input clears the field without setting a selection.
        if (poiName == null || poiName.length() == 0) {
            vCounty.setText("");
        } else {
            vCounty.setText(poiName);
            vCounty.setSelection(poiName.length());
        }
    }

    /**
     * 清除文本上的删除线标志并重置画笔状态
     *
     * @param textView 需要恢复绘制的 TextView
     */
    public static void resetPaintFlags(TextView textView) {
        // setFlags replaces the whole flag set, so clearing to 0 and then adding ANTI_ALIAS_FLAG
        // also drops strike-through, underline and any other paint flag that was set.
        textView.getPaint().setFlags(0);
        textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        textView.invalidate();
    }

    /**
     * 批量清空多个 EditText
     *
     * @param ets 要清空的视图列表
     */
    public static void clearTexts(EditText... ets) {
        // A null array or null entries are skipped, so callers may pass optional fields directly.
        if (ets != null) {
            for (TextView et : ets) {
                if (et != null) {
                    et.setText("");
                }
            }
        }
    }

    /**
     * 设置显示数量文本，数量不大于 0 时隐藏
     *
     * @param textView 目标 TextView
     * @param show     数量前的文字
     * @param count    数量值
     */
    public static void setCountBadge(TextView textView, String show, int count) {
        // Zero or negative hides the view. For example, "New " with 3 shows "New 3".
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(show + count);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定当前账号的组织名称展示
     *
     * @param activity  上下文
     * @param textView  展示组织名称的 TextView
     * @param imgArrow  箭头/编辑标识 ImageView
     */
    public static void bindOrgName(final Context activity, TextView textView, ImageView imgArrow) {
        // All three pieces are reset first, so a reused view does not keep an arrow or click
        // handler from an earlier state.
        textView.setVisibility(View.VISIBLE);
        imgArrow.setVisibility(View.GONE);
        textView.setOnClickListener(null);
        // A non-empty organisation name wins: it is shown as plain, non-clickable text.
        if (!TextUtils.isEmpty(AccountUtils.getOrgName())) {
            textView.setText(AccountUtils.getOrgName());
        } else {
            // Without a name, enterprise accounts are split by AccountUtils.isUserTypeTwo; any
            // other account shows the personal-account label.
            if (AccountUtils.isEnterpriseAccount()) {
                // Only this case is interactive. The arrow is tinted to the text's current paint
                // colour and tapping the text opens the create-organisation screen.
                if (AccountUtils.isUserTypeTwo()) {
                    imgArrow.setVisibility(View.VISIBLE);
                    imgArrow.setColorFilter(textView.getPaint().getColor());
                    textView.setText(CommonUtils.getStringRes(R.string.set_org_name));
                    // The captured Context starts the activity, not the clicked view's own
                    // context.
                    textView.setOnClickListener(v -> {
                        openCreateOrg(activity, v);
                    });
                } else {
                    imgArrow.setVisibility(View.GONE);
                    textView.setText("--");
                }
            } else {
                textView.setText(CommonUtils.getStringRes(R.string.account_type_personage));
            }
        }
    }

    /**
     * 根据次数设置解锁联系方式按钮文案
     *
     * @param screen 次数，大于 0 时显示在文案中
     * @param button 对应按钮的 TextView
     */
    public static void setUnlockContactText(long screen, TextView button) {
        // Only a positive count is shown inside the label; 0 or less gives the bare label. For
        // example, 3 gives the label followed by "（3次）".
        String text = screen > 0 ? "解锁联系方式（" + screen + "次）" : "解锁联系方式";
        button.setText(text);
    }

    /**
     * 批量设置多个 EditText 是否可获取焦点
     *
     * @param focusable 是否可获取焦点
     * @param ets       要操作的 EditText 列表
     */
    public static void setEditTextsFocusable(boolean focusable, EditText... ets) {
        // Both focus flags are set together, since touch mode uses its own flag and would
        // otherwise still let a tap focus the field. The varargs array must be non-null.
        for (EditText et : ets) {
            et.setFocusable(focusable);
            et.setFocusableInTouchMode(focusable);
        }
    }


    /**
     * A null array or null views are skipped through setVisibleOrGone. Hidden means GONE, so a
     * hidden view takes no layout space.
     */
    public static void setViewsVisible(boolean show, View... views) {
        if (views != null) {
            for (View v : views) {
                setVisibleOrGone(v, show);
            }
        }
    }

    /**
     * 根据状态设置背景、图标和文字颜色
     *
     * @param isOk     状态标识
     * @param viewLine 主容器背景控件
     * @param head     图标ImageView
     * @param title    标题TextView
     */
    public static void applySelectedStyle(boolean isOk, RadiusLinearLayout viewLine,
                                          ImageView head, TextView title) {
        // true selects the grey palette for background, icon and title; false selects the blue
        // one. viewLine and head may be null, but title must not be.
        if (viewLine != null)
            viewLine.setColorId(isOk ? R.color.color_f9f9f9 : R.color.color_EEF6FF);
        setTintColor(head, isOk ? R.color.textColor_999999 : R.color.color_ff258dff);
        title.setTextColor(CommonUtils.getColor2(!isOk ? R.color.color_ff258dff : R.color.textColor_999999));
    }

    /**
     * Always leaves exactly one of the two views visible, as long as both are non-null.
     */
    public static void toggleViews(boolean head, View headCircle, View head2) {
        setVisibleOrGone(headCircle, head);
        setVisibleOrGone(head2, !head);
    }

    /**
     * Focus is requested before the keyboard is shown, so the keyboard attaches to this view.
     * Turning off removes focusability and hides the keyboard.
     */
    public static void setViewFocus(View v, boolean onoff) {
        v.setFocusable(onoff);
        if (onoff) {
            v.requestFocus();
        }
        if (onoff) {
            KeyboardUtils.showKeyboard(v);
        } else {
            KeyboardUtils.hideKeyboard(v);
        }
    }

    /*
     播放循环动画
     */
    public static void playLoopAnimation(LottieAnimationView lottieAnimationView, String animation) {
        // RESTART with INFINITE replays the animation from its first frame forever, until stopped
        // elsewhere.
        lottieAnimationView.setAnimation(animation);
        lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);//重复
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);//无限次数
        lottieAnimationView.playAnimation();
    }

    /**
     * 在EditText的光标位置插入指定文本
     *
     * @param editText 目标EditText控件
     * @param emoji    要插入的文本或emoji
     */
    public static void insertText(EditText editText, String emoji) {
        // getSelectionStart returns -1 when the field has no cursor.
        int index = editText.getSelectionStart();//获取光标所在位置
        Editable editable = editText.getEditableText();//获取EditText的文字
        // No cursor, or a cursor at the end, appends. Otherwise the text goes in at the cursor and
        // the characters after it shift right.
        if (index < 0 || index >= editable.length()) {
            editable.append(emoji);
        } else {
            editable.insert(index, emoji);//光标所在位置插入字符串
        }
    }

    /**
     * 绑定可折叠文本，点击时弹窗显示详情
     *
     * @param context      上下文
     * @param unfoldText   可折叠的 UnfoldTextView
     * @param title        弹窗标题
     * @param strText      数据文本内容
     */
    public static void bindUnfoldText(Context context, UnfoldTextView unfoldText,
                                      String title, String strText) {
        // collapsedColor is set before the text so the collapsed toggle uses the blue theme colour
        // at its first draw.
        unfoldText.collapsedColor = CommonUtils.getColor2(R.color.my_theme_color_blue);
        unfoldText.setUnfoldText(StringUtils.firstNonEmptyOf(strText, "--"));
        // The view shows "--" for empty text, but the dialog receives the raw strText.
        unfoldText.setSelect(select -> showDialog(context, title, strText, R.color.my_theme_color_blue, select));
    }

    /**
     * 根据账号状态和质量等级设置文本与颜色
     *
     * @param tv_high_quality   状态显示 TextView
     * @param accountExpired    账号过期标识
     * @param accountRestricted 账号受限标识
     * @param qualityRating     质量等级字符串
     */
    public static void setQualityBadge(RadiusTextView tv_high_quality, int accountExpired, int accountRestricted,
                                       String qualityRating) {
        setTextIfNotEmpty(tv_high_quality, "");
        // The order of checks sets priority: expired beats restricted, and both beat any quality
        // rating.
        if (accountExpired == 1) {
            setTextIfNotEmpty(tv_high_quality, "账号过期");
            tv_high_quality.setColorId(R.color.color_FF4747_red);
        } else if (accountRestricted == 1) {
            setTextIfNotEmpty(tv_high_quality, "账号受限");
            tv_high_quality.setColorId(R.color.color_FF4747_red);
        } else if (StringUtils.equalsExact("GREEN", qualityRating)) {
            setTextIfNotEmpty(tv_high_quality, "高质量");
            tv_high_quality.setColorId(R.color.color_23C993);
        } else if (StringUtils.equalsExact("YELLOW", qualityRating)) {
            setTextIfNotEmpty(tv_high_quality, "中质量");
            tv_high_quality.setColorId(R.color.color_FE9928);
        } else if (StringUtils.equalsExact("RED", qualityRating)) {
            setTextIfNotEmpty(tv_high_quality, "低质量");
            tv_high_quality.setColorId(R.color.color_FF4747_red);
        } else {
            setTextIfNotEmpty(tv_high_quality, "未知");
            tv_high_quality.setColorId(R.color.textColor_999999);
        }
        String g = tv_high_quality.getText().toString();
        setViewsVisible(!TextUtils.isEmpty(g), tv_high_quality);
    }

    /**
     * Wires a password field: a clear button and a show-password checkbox appear only when there
     * is text, the checkbox switches masking, and the container highlights on focus. Adds a text
     * watcher, so calling this twice on one field stacks listeners.
     */
    public static void bindPasswordField(final RadiusLinearLayout view_line, final EditText etPwd, View ivClear, final CheckBox cbPwdTransform,
                                         Callbacks.StringCallback callback, Callbacks.CountCallback focusCallback) {
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Here visibility depends only on whether the text is blank. The focus listener
                // set through bindFocusChange hides the same two views again when the field loses
                // focus.
                ivClear.setVisibility(StringUtils.isBlank(str) ? getGone() : View.VISIBLE);
                cbPwdTransform.setVisibility(StringUtils.isBlank(str) ? getGone() : View.VISIBLE);
                if (callback != null) {
                    callback.accept(str);
                }
            }
        });
        // Clearing the text fires the watcher, which then hides the clear button and the checkbox.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etPwd.setText("");
            }
        });
        // The clear button and checkbox are passed as the views that follow focus, and the focus
        // callback receives the field's id when it gains focus.
        bindFocusChange(view_line, etPwd, focusCallback, ivClear, cbPwdTransform);

        // Checked means readable text; unchecked restores masking.
        cbPwdTransform.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Changing the transformation method moves the cursor, so the text is set again
                // and the selection placed at the end; an empty field is simply cleared.
                if (b)
                    //选中，显示密码
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else
                    //不选中则隐藏密码
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //把光标设置到当前EditText文本的末尾位置
                setTextAndSelectEnd(etPwd, etPwd.getText().toString());
            }
        });
    }

    /**
     * 隐藏邮件分隔线和邮件等待视图
     *
     * @param vhDialog Dialog 内嵌 ViewHolder，包含目标控件
     */
    public static void hideEmailWaitViews(ViewHolder2 vhDialog) {
        // Both lookups go through hideView, so ids missing from this holder's layout are ignored
        // as long as getView returns null for them.
        TextViewHelper.hideView(vhDialog.getView(R.id.view_son_divider_mail));
        TextViewHelper.hideView(vhDialog.getView(R.id.ll_wait_dialog_email));
    }

    /**
     * data must be non-null. Loading is asynchronous, so the JavaScript setting and the client set
     * after the load call are in place before the page finishes.
     */
    public static void loadRichHtml(WebView webView, String data, Callbacks.ObjectCallback result) {
        // Puts 100% in front of existing width values. For example, "width: 300px" becomes "width:
        // 100%; 300px", and CSS drops the leftover "300px" as an invalid declaration.
        data = data.replace("width: ", "width: 100%; ").replace("width=", "width: 100%; ");
        AppLogger.debug("content:" + data);
        // A null base URL loads the content with no origin, so relative links and images inside it
        // cannot resolve.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        //设置支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        //页面加载完成后限制图片宽度
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After load, an injected script limits every image to the page width and keeps
                // its aspect ratio; this requires JavaScript to be enabled.
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++) " +
                        "{" +
                        "var img = objs[i];  " +
                        "img.style.maxWidth = '100%'; " +
                        "img.style.height = 'auto'; " +
                        "}" +
                        "})()");
                // The callback receives Boolean.TRUE only after the resize script has been sent.
                if (result != null) {
                    result.accept(Boolean.TRUE);
                }
            }
        });
    }

    /**
     * 监听 EditText 内容改变
     *
     * @param editText 目标 EditText
     * @param callback 回调返回输入内容
     */
    public static TextWatcher addTextListener(EditText editText, Callbacks.StringCallback callback) {
        // Returns the watcher so the caller can remove it later with removeTextChangedListener.
        // callback must be non-null.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's current text rather than the Editable argument; both hold the
                // same content at this point.
                String str = editText.getText().toString();
                callback.accept(str);
            }
        };
        editText.addTextChangedListener(textWatcher);
        return textWatcher;
    }

    /**
     * 设置 EditText 的最大输入长度
     *
     * @param editText  目标 EditText
     * @param maxLength 允许的最大字符数
     */
    public static void setMaxLength(EditText editText, int maxLength) {
        // setFilters replaces every existing input filter, so any other filter set earlier on the
        // field is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 设置 LinearLayout 子视图的权重并通过布局参数生效
     *
     * @param view   目标视图
     * @param value  权重值
     */
    public static void setWeightLayout(View view, float value) {
        // Width 0 with a weight lets the LinearLayout parent share space by weight. The new params
        // replace the old ones, so margins and gravity are lost, and they only take effect when
        // the parent is a LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, value);
        view.setLayoutParams(lp);
    }

    /**
     * 监听 EditText 焦点状态并根据内容显示清空按钮
     *
     * @param editText 目标 EditText
     * @param clear    清空按钮视图
     * @param callback 焦点变化回调
     */
    public static void bindFocusListener(EditText editText, View clear,
                                         Callbacks.ToggleCallback callback) {
        // Replaces any focus listener set earlier on this field, such as one from bindFocusChange.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = editText.getText().toString();
                if (clear != null) {
                    // The clear button shows only while the field is focused and holds non-blank
                    // text.
                    clear.setVisibility(StringUtils.isBlank(str) || !hasFocus ? View.GONE : View.VISIBLE);
                    // The click handler is set again on every focus change; it always does the
                    // same thing, clearing the text.
                    clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            editText.setText("");
                        }
                    });
                }
                // callback must be non-null; it receives true on gaining focus and false on losing
                // it.
                callback.accept(hasFocus);
            }
        });
        // Adds a watcher so the clear button also updates as the user types, using the same
        // focus-and-text rule.
        bindFocusVisibility(editText, null, clear);
    }

    /**
     * 设置红点未读数字
     *
     * @param PROTECT_redNumber 红点组件
     * @param tv_num            显示文本 TextView
     * @param num               未读数量
     */
    public static void setBadgeCount(View PROTECT_redNumber, TextView tv_num, long num) {
        // num of 0 or less hides the badge container and leaves tv_num's text as it was.
        setViewsVisible(num > 0, PROTECT_redNumber);
        if (num > 0) {
            // Counts above 99 show "..." instead of the number; for example, 150 gives "..." and
            // 42 gives "42".
            if (num > 99) {
                setTextIfNotEmpty(tv_num, "...");
            } else {
                setTextIfNotEmpty(tv_num, num + "");
            }
        }
    }

    /**
     * 设置文本计数器
     *
     * @param textView 显示计数的 TextView
     * @param count    原始计数值（<=0 时隐藏控件）
     */
    public static void setCountText(TextView textView, long count) {
        // A null view is skipped; 0 or less hides it.
        if (textView != null) {
            if (count <= 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the text: 150 shows "99+" and 99 shows "99".
                textView.setText(count > 99 ? "99+" : "" + count);
            }
        }
    }

    /**
     * Makes the view visible and sets its click listener, replacing any listener it already had.
     */
    public static void showWithClick(View view, View.OnClickListener listener) {
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(listener);
    }

    /**
     * 绑定带删除按钮的 EditText
     *
     * @param et_top 目标 EditText
     * @param delete 删除按钮
     * @param callback 文本变化回调
     */
    public static void bindSearchField(final RadiusLinearLayout view_line, final EditText et_top,
                                       final View delete, Callbacks.StringCallback callback, Callbacks.CountCallback focusCallback) {
        // Adds a watcher each time it is called, so binding the same field twice reports each
        // change twice.
        et_top.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // The delete button shows only when the field is focused and its text is
                // non-blank, matching the rule the focus listener applies.
                boolean isFocus = et_top.hasFocus();
                if (delete != null)
                    delete.setVisibility(StringUtils.isBlank(str) || !isFocus ? getGone() : View.VISIBLE);
                if (callback != null) {
                    callback.accept(str);
                }
            }
        });
        // Sets the field's only focus listener, replacing any focus listener added earlier.
        bindFocusChange(view_line, et_top, focusCallback, delete);
        if (delete != null) {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    et_top.setText("");
                }
            });
        }
    }

    /**
     * Each listener does nothing, but setting one makes the view clickable, so it consumes taps
     * instead of letting them reach views beneath it. Null entries are skipped, but the array
     * itself must be non-null.
     */
    public static void setNoOpClicks(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        }
    }

    /**
     * 简化版字段绑定（无回调）
     *
     * @param et_top 目标 EditText
     * @param delete 删除按钮
     */
    public static void bindSimpleField(EditText et_top, View delete) {
        // No container, no text callback and no focus callback: only the delete button's show,
        // hide and clear behaviour is wired.
        bindSearchField(null, et_top, delete, null, null);
    }

    /**
     * 注册焦点变化监听，同步容器焦点状态与视图可见性
     *
     * @param et_top    目标 EditText
     * @param focusCallback 焦点回调
     * @param views     需要跟随焦点切换的视图列表
     */
    public static void bindFocusChange(final RadiusLinearLayout view_line, final EditText et_top,
                                       Callbacks.CountCallback focusCallback, View... views) {
        // A view holds one focus listener, so this replaces any set before it and is replaced by
        // any set after it.
        et_top.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (view_line != null)
                    view_line.setEdFocusable(b);
                // The callback fires only on gaining focus, and receives the EditText's view id so
                // one callback can tell several fields apart.
                if (focusCallback != null && b) {
                    focusCallback.accept(et_top.getId());
                }
                String str = et_top.getText().toString();
                // On focus loss every view is hidden. On gain, each shows only if the text is
                // non-blank.
                if (views != null) {
                    for (View view1 : views)
                        if (view1 != null)
                            view1.setVisibility(StringUtils.isBlank(str) || !b ? getGone() : View.VISIBLE);
                }
            }
        });
    }

    /**
     * 绑定手机号 EditText（自动添加空格分隔）
     *
     * @param et_top 目标 EditText
     * @param delete 删除按钮
     * @param callback 文本变化回调，接收去掉空格后的内容
     */
    public static void bindPhoneField(final RadiusLinearLayout view_line, final EditText et_top,
                                      final View delete, Callbacks.StringCallback callback, Callbacks.CountCallback focusCallback) {
        // Limits input to 13 characters: 11 digits plus the two spaces the formatter inserts.
        // setFilters replaces any earlier filters.
        et_top.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        // Formatting runs in onTextChanged, and setText there re-enters this watcher. The second
        // pass finds the text already formatted and stops, which ends the recursion.
        et_top.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text skips reformatting, so clearing the field never moves the cursor.
                if (s == null || s.length() == 0) return;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Characters at positions 3 and 8 are kept even if they are spaces, since
                    // those are the separator slots; spaces anywhere else are dropped.
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        // When the builder reaches length 4 or 9 with a non-space last character,
                        // a space is placed before that character. For example, typing a fourth
                        // digit into "138" gives "1381", which becomes "138 1", matching a 3-4-4
                        // grouping.
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }

                // The text is rewritten only when formatting changed it, which also stops the
                // re-entrant pass.
                if (!sb.toString().equals(s.toString())) {
                    int index = start + 1;
                    // Cursor placement: index begins just after the edited character. Typing the
                    // fourth digit (start 3, before 0) finds a space at position 3, so index goes
                    // to 5, the end of "138 1". When a formatted space lands at the edit point
                    // during a deletion, the cursor steps back instead.
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    // Setting the text clears the selection, so the selection is set afterwards;
                    // index must not exceed the new length.
                    et_top.setText(sb.toString());
                    et_top.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed before the callback, so callers get bare digits such as
                // "13812345678" instead of the displayed grouping.
                String str = et_top.getText().toString().trim();
                str = str.replaceAll(" ", "");
                if (delete != null) {
                    delete.setVisibility(StringUtils.isBlank(str) ? getGone() : View.VISIBLE);
                }
                if (callback != null) {
                    callback.accept(str);
                }
            }
        });
        bindFocusChange(view_line, et_top, focusCallback, delete);
        if (delete != null) {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    et_top.setText("");
                }
            });
        }
    }

    /**
     * 显示已添加号码/邮箱数量
     *
     * @param textView 显示数量的 TextView
     * @param count    已添加数量
     * @param ad       true 为电话，false 为邮箱
     */
    public static void setSizeHint(TextView textView, int count, boolean ad) {
        // A positive count picks the "size" resource and a zero or negative count picks the plain
        // label. Both are formatted with the count, so the plain label receives "0" as well.
        if (count > 0) {
            textView.setText(formatString(ad?R.string.phone_size:R.string.email_size, "" + count));
        } else {
            textView.setText(formatString(ad?R.string.Phone:R.string.Email, "" + count));
        }
    }

    /**
     * 绑定带计数器的文本输入框
     *
     * @param feedback_et     输入 EditText
     * @param feedback_Number 字数显示 TextView
     * @param maxWords        计数器显示的最大字数
     * @param callback        文本监听回调，接收当前文本
     */
    public static TextWatcher bindCounterField(EditText feedback_et, TextView feedback_Number,
                                               long maxWords, Callbacks.StringCallback callback) {
        // The counter starts at "0/max" even if the field already has text; it corrects itself on
        // the first edit.
        if (feedback_Number != null) {
            feedback_Number.setText("0/" + maxWords);
        }
        // The length filter uses maxWords cast to int and replaces any existing filters, so input
        // is capped at the same number the counter shows.
        feedback_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter((int) maxWords)});
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = feedback_et.getText().toString();
                if (callback != null) {
                    callback.accept(str);
                }
                if (feedback_Number != null) {
                    // Counts UTF-16 chars as String.length does. For example, "hello" with a
                    // maximum of 200 shows "5/200".
                    feedback_Number.setText("" + str.length() + "/" + maxWords);
                }
            }
        };
        feedback_et.addTextChangedListener(textWatcher);
        return textWatcher;
    }

    /**
     * 单行输入框，点击键盘“完成”时回调输入内容并收起键盘
     *
     * @param editText      目标 EditText
     * @param delete        删除按钮
     * @param callback      完成时的回调，接收当前文本
     * @param focusCallback 焦点回调
     */
    public static void bindImeDone(EditText editText, View delete, Callbacks.StringCallback callback,
                                   Callbacks.CountCallback focusCallback) {
        // The text-change callback is null here, so callback runs only on the Done key. The
        // editor-action listener below replaces any set earlier.
        bindSearchField(null, editText, delete, null, focusCallback);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Returning true consumes Done, so the default IME action does not also run; other actions
        // return false and are handled normally.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String str = editText.getText().toString();
                    // callback must be non-null here; bindImeSearch is the only sibling that
                    // checks for null.
                    callback.accept(str);
                    KeyboardUtils.hideKeyboard(editText);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 单行输入框，点击键盘“搜索”时回调输入内容并收起键盘
     *
     * @param editText      目标 EditText
     * @param delete        删除按钮
     * @param callback      搜索时的回调（可为 null）
     * @param focusCallback 焦点回调
     */
    public static void bindImeSearch(EditText editText, View delete, Callbacks.StringCallback callback,
                                     Callbacks.CountCallback focusCallback) {
        // Like bindImeDone but for the Search key, and callback may be null.
        bindSearchField(null, editText, delete, null, focusCallback);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = editText.getText().toString();
                    if (callback != null) {
                        callback.accept(str);
                    }
                    KeyboardUtils.hideKeyboard(editText);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 单行输入框，文本变化时回调，点击键盘“搜索”时仅收起键盘
     *
     * @param editText      目标 EditText
     * @param delete        删除按钮
     * @param callback      文本变化回调
     * @param focusCallback 焦点回调
     */
    public static void bindImeSearchHide(EditText editText, View delete, Callbacks.StringCallback callback,
                                         Callbacks.CountCallback focusCallback) {
        // Here callback gets every text change through bindSearchField, and the Search key only
        // hides the keyboard.
        bindSearchField(null, editText, delete, callback, focusCallback);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(editText);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 单行输入框，点击键盘“发送”时回调输入内容并收起键盘
     *
     * @param editText      目标 EditText
     * @param delete        删除按钮
     * @param callback      发送时的回调，接收当前文本
     * @param focusCallback 焦点回调
     */
    public static void bindImeSend(EditText editText, View delete, Callbacks.StringCallback callback,
                                   Callbacks.CountCallback focusCallback) {
        // Like bindImeDone but for the Send key; callback must be non-null.
        bindSearchField(null, editText, delete, null, focusCallback);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String str = editText.getText().toString();
                    callback.accept(str);
                    KeyboardUtils.hideKeyboard(editText);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 为 RadioGroup 配置文字选中/未选中颜色
     *
     * @param radio_group      目标 RadioGroup
     * @param radioButton      包含的所有 RadioButton
     * @param normalColorId    未选中文字颜色资源ID
     * @param selectedColorId  选中文字颜色资源ID
     * @param callback         选中回调，接收选中项下标
     */
    public static void bindRadioColors(RadioGroup radio_group, RadioButton[] radioButton,
                                       int normalColorId, int selectedColorId, Callbacks.IndexCallback  callback) {
        // Replaces any checked-change listener already on the group.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // If the checked id matches no button, including -1 after clearCheck, index stays
                // 0, so the first button is coloured as selected and 0 is reported.
                int index = 0;
                for (int j = 0; j < radioButton.length; j++) {
                    if (i == radioButton[j].getId()) {
                        index = j;
                        break;
                    }
                }
                // Every button is recoloured on each change, so exactly one shows the selected
                // colour.
                for (int j = 0; j < radioButton.length; j++) {
                    if (j == index) {
                        radioButton[j].setTextColor(CommonUtils.getColor2(selectedColorId));
                    } else {
                        radioButton[j].setTextColor(CommonUtils.getColor2(normalColorId));
                    }
                }
                // callback must be non-null; it receives the position in the radioButton array,
                // not the view id.
                callback.accept(index);
            }
        });
    }

    /**
     * 设置 RadiusTextView 的背景颜色
     *
     * @param v RadiusTextView
     * @param color 目标颜色资源ID
     */
    public static void setBackgroundColorId(RadiusTextView v, int color) {
        v.setColorId(color);
    }

    /**
     * 设置 RadiusTextView 的一组颜色
     *
     * @param v RadiusTextView
     * @param c1,c2 颜色资源ID
     */
    public static void setRadiusColors(RadiusTextView v, int c1, int c2) {
        v.setColorResources(c1, c2);
    }

    /**
     * 设置 RadiusTextView 为白色风格
     *
     * @param v RadiusTextView
     * @param rid 主风格颜色资源ID
     */
    public static void setRadiusWhite(RadiusTextView v, int rid) {
        v.setColorsAndTextColor(rid, R.color.white, rid);
    }

    /**
     * 根据文本计算颜色并设置 RadiusTextView 的两种颜色
     *
     * @param tv RadiusTextView
     * @param sex 用于计算颜色的文本
     */
    public static void setTextColorFromCode(RadiusTextView tv, String sex) {
        // The colour comes from the text's position in StringUtils.alphaNumIndex passed to
        // SelectOptionUtils.getOrangeColor, so equal texts always get equal colours. Stroke and
        // fill are the same.
        int value = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(sex));
        tv.setStrokeAndFillColors(value,value);
    }

    /**
     * 根据性别设置 TextView 的复合图标
     *
     * @param context  上下文
     * @param tv_boy_girl 文本视图
     * @param sex      性别数值
     */
    public static void setSexIcon(Context context, TextView tv_boy_girl, Integer sex) {
        // Only 1 and 2 choose an icon; null or any other value passes 0 to the drawable setter.
        int icon = 0;
        if (sex != null) {
            if (sex == 1) {
                icon = R.mipmap.ic_lin_sex_boy;
            } else if (sex == 2) {
                icon = R.mipmap.ic_lin_sex_girl;
            }
        }
        // The icon is placed on the side named by the "右" argument, which
        // CommonUtils.setCompoundDrawableDefault interprets.
        CommonUtils.setCompoundDrawableDefault(context, tv_boy_girl, icon, "右");
    }

    /**
     * 仅当文本非空时设置文本
     *
     * @param tv_title_num 目标 TextView
     * @param user_id      文本内容
     */
    public static void setTextIfNotEmpty(TextView tv_title_num, String user_id) {
        // Empty or null text leaves the previous text in place, so this cannot be used to clear a
        // view.
        if (tv_title_num != null && !TextUtils.isEmpty(user_id))
            tv_title_num.setText(user_id);
    }

    /**
     * 创建国家选择 RecyclerView
     *
     * @param activity 上下文
     * @param rvRole   RecyclerView 组件
     * @param list     国家Bean列表
     * @param key      默认选中位置
     * @return 创建的 CountryAdapter 实例
     */
    public static CountryAdapter setupCountryGrid(Context activity, RecyclerView rvRole,
                                                  List<MyTypeBean> list, int key) {
        // The adapter is configured with a 13 text size and 20 dp item padding before it is
        // attached, so the first bind already uses them.
        CountryAdapter adapter = new CountryAdapter(activity, list);
        adapter.textSize = 13;
        adapter.itemPadding = ViewUtils.dpToPx(20.0F);
        // Three-column grid; RecyclerUtil.setSpacing then adds item spacing.
        rvRole.setLayoutManager(new GridLayoutManager(activity, 3));
        rvRole.setAdapter(adapter);
        // Selection happens after the adapter is attached; key is a list position.
        adapter.selectPosition(key);
        RecyclerUtil.setSpacing(rvRole, 0, 12, 0, 12, 0);
        return adapter;
    }

    /**
     * 使用 TextColorBeanList 设置多段彩色文本
     *
     * @param textView 目标 TextView
     * @param parts    彩色文本列表
     */
    public static void setColorBeanList(TextView textView, List<TextColorBean> parts) {
        // Copies the list into an array so it can go to the varargs method; parts must be
        // non-null.
        TextColorBean[] colorBeans = new TextColorBean[parts.size()];
        for (int i = 0; i < parts.size(); i++) {
            colorBeans[i] = parts.get(i);
        }
        setColoredBeans(textView, colorBeans);
    }

    /**
     * 设置多段彩色文本
     *
     * @param textView 目标 TextView
     * @param paramStr 彩色文本参数
     */
    public static void setColoredBeans(TextView textView, TextColorBean... paramStr) {
        // Joining fills in each bean's range, so the spans below read the ranges just computed.
        String joined = joinColorBeans(paramStr);
        SpannableString s = new SpannableString(joined);
        for (int i = 0; i < paramStr.length; i++) {
            TextColorBean item = paramStr[i];
            // Only colour and bold are applied here. Click actions and image ids on the beans are
            // ignored, unlike setClickableBeans.
            if (item.isHasColor()) {
                s.setSpan(new ForegroundColorSpan(CommonUtils.getColor2(item.getColorId())), item.getStart(), item.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (item.isBold()) {
                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), item.getStart(), item.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(s);
    }

    /**
     * 格式化时间戳（秒）为字符串
     *
     * @param date 时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatTimestamp(String date) {
        // Any parse or formatting exception is swallowed and the input string is returned
        // unchanged.
        try {
            // The input is seconds; multiplying by 1000 gives milliseconds. For example, "5"
            // becomes 5000.
            long temp = CommonUtils.toLong(date) * 1000L;
            // A parsed value of zero shows "--" instead of a formatted time.
            if (temp == 0) {
                date = "--";
            } else {
                date = CountFormatter.formatDate(temp + "");
            }
        } catch (Exception ex) {

        }
        return date;
    }

    /**
     * 设置可点击的彩色文本，可添加点击回调
     *
     * @param textView 目标 TextView
     * @param paramStr 可点击的彩色文本参数
     */
    public static void setClickableBeans(final TextView textView, TextColorBean... paramStr) {
        // Builds colour, click, image and bold spans over ranges that joinColorBeans computes.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(joinColorBeans(paramStr));
        for (int i = 0; i < paramStr.length; i++) {
            TextColorBean item = paramStr[i];
            if (item.isHasColor()) {
                Callbacks.ActionCallback ok = item.getOk();
                int imgId = item.getImgId();
                // A coloured bean with no action and no image gets a plain colour span. Otherwise
                // the ClickableSpan sets the colour itself in updateDrawState.
                if (ok == null && imgId <= 0) {
                    builder.setSpan(new ForegroundColorSpan(CommonUtils.getColor2(item.getColorId())), item.getStart(), item.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    if (ok != null) {
                        // The span draws in the bean's colour with an underline only if the bean
                        // asks for one, overriding the default link style.
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(CommonUtils.getColor2(item.getColorId()));
                                //按配置显示下划线
                                ds.setUnderlineText(item.isHasUnderline());
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                // The action is read from the bean when clicked, not when the span
                                // was built.
                                item.getOk().accept();
                            }
                        };
                        builder.setSpan(clickableSpan, item.getStart(), item.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The image replaces the last character of the bean's text, so that text
                    // should end with a spare character, such as a space, for the icon to stand in
                    // for.
                    if (imgId != 0) {
                        // Images are added only on Android 10 (API 29) and above; below that the
                        // placeholder character stays as text.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Drawable drawable = CommonUtils.getDrawableRes(imgId);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            // Three spans share the icon's one-character range: the image, a
                            // half-size relative size, and a centre alignment.
                            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                                    item.getEnd() - 1, item.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new android.text.style.RelativeSizeSpan(0.5f), item.getEnd() - 1, item.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new android.text.style.AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                                    item.getEnd() - 1, item.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            // Bold applies to every bean that asks for it, whether or not it carries a colour.
            if (item.isBold()) {
                builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), item.getStart(), item.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }

    public static String getStringRes(int rid) {
        return CommonUtils.getStringRes(rid);
    }

    /**
     * 根据字符串资源格式显示带高亮的纯数字
     *
     * @param tvTitle   目标 TextView
     * @param ad        字符串格式资源
     * @param cycleSize 需要显示的数字
     */
    public static void setHighlightedLong(TextView tvTitle, int ad, long cycleSize) {
        // The number is turned into a string and coloured in the theme colour wherever it appears
        // in the formatted resource.
        setFormattedHighlight(tvTitle, ad, "" + cycleSize, R.color.my_theme_color);
    }

    /**
     * 拼接两段字符串资源与中间文本，并高亮中间文本
     *
     * @param tvTitle  目标 TextView
     * @param number1  前段字符串资源ID
     * @param cycleStr 高亮显示的文本
     * @param number2  后段字符串资源ID
     * @param color    高亮颜色资源ID
     */
    public static void highlightTwoParts(TextView tvTitle, int number1, String cycleStr, int number2, int color) {
        // number1 supplies the prefix and number2 the suffix; only cycleStr, between them, is
        // coloured.
        String strNum = getStringRes(number2);
        String strString = getStringRes(number1);
        highlightJoined(tvTitle, strString, cycleStr, strNum, color);
    }

    /**
     * The view argument is not used; the Context starts CreateOrgActivity.
     */
    public static void openCreateOrg(Context context, View view) {
        ActivityNavigator.startActivitySimple(context, CreateOrgActivity.class);
    }

    /**
     * 加载国家的国旗图片
     *
     * @param context 上下文
     * @param view    国旗显示 ImageView
     * @param name    国家名称或代码
     * @param region  查找国家时使用的标志
     */
    public static void loadNationalFlag(Context context, ImageView view, String name, boolean region) {
        // The lookup result must be non-null. The placeholder image shows while the icon loads or
        // if it cannot be loaded.
        CountryBean bean = SelectOptionUtils.findCountryByNameOrCode(name, region);
        ImageLoader.loadWithPlaceholder(context, bean.getIcon(), view, R.mipmap.ic_national2);
    }

    /**
     * 以主题色高亮第二段和第四段文本
     *
     * @param tvTitle 目标 TextView
     */
    public static void setThemeHighlights(TextView tvTitle, String numberSememberProspectus, String senderShortname, String cycleStr, String date, String remain) {
        // The second and fourth arguments get the theme colour; the others stay in the default
        // text colour.
        setTwoHighlights(tvTitle, R.color.my_theme_color, numberSememberProspectus, senderShortname, cycleStr, date, remain);
    }

    /**
     * 设置 TextView 的文字大小(sp)
     */
    public static void setTextSizeSp(TextView tv, int sp) {
        // sp units scale with the user's font-size setting, unlike px.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * 统一设置为默认字体
     */
    public static void applyDefaultFont(TextView tv) {
        applyBodyFont(tv);
    }

    /**
     * 设置 TextView 字体样式（普通/粗体）
     */
    public static void setBoldStyle(TextView tv, boolean bold) {
        // Replaces the whole typeface with the default family, so a custom font set earlier is
        // lost.
        tv.setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * 设置 TextView 的字体颜色（从 colorResId）
     */
    public static void setTextColorRes(TextView tv, int colorResId) {
        tv.setTextColor(CommonUtils.getColor2(colorResId));
    }

    /**
     * 设置删除线
     */
    public static void setStrikeThrough(TextView tv) {
        // setFlags replaces all paint flags, so only strike-through and anti-aliasing remain.
        // resetPaintFlags undoes this.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 安全地设置 View 可见性（判空）
     */
    public static void setVisibilitySafe(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /**
     * 为 ImageView 设置颜色滤镜（判空）
     */
    public static void setTintColor(ImageView iv, int colorResId) {
        if (iv != null) iv.setColorFilter(CommonUtils.getColor2(colorResId));
    }

    /**
     * 根据条件显示或隐藏 View（判空）
     * @param view 目标 View
     * @param show true = VISIBLE, false = GONE
     */
    public static void setVisibleOrGone(View view, boolean show) {
        // true gives VISIBLE and false gives GONE, never INVISIBLE, so hidden views free their
        // layout space.
        if (view != null) view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置 ImageView 颜色滤镜（安全判空）。
     * @param iv 目标 ImageView，传 null 安全跳过
     * @param colorHex 颜色字符串（如 "#00CCFF"）
     */
    public static void setTintByName(ImageView iv, String colorHex) {
        // The colour string is parsed by CommonUtils.parseColorString, for example "#00CCFF".
        if (iv != null) iv.setColorFilter(CommonUtils.parseColorString(colorHex));
    }

    /**
     * 隐藏 View
     */
    public static void hideView(View view) {
        setVisibilitySafe(view, View.GONE);
    }

    /**
     * Returns View.GONE through getGoneValue; the input helpers use it for every hidden state.
     */
    public static int getGone() {
        return getGoneValue();
    }

    /**
     * 显示 View
     */
    public static void showView(View view) {
        setVisibilitySafe(view, View.VISIBLE);
    }

    /**
     * 为 EditText 添加文字变化监听器，回调时携带额外参数
     *
     * @param text     目标 EditText
     * @param index    随回调一起传回的参数
     * @param callback 文字变化回调
     */
    public static void bindIndexListener(EditText text, int index, Callbacks.ObjectIndexCallback callback) {
        // A single callback can serve several fields; index tells the callback which field
        // changed.
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the current field text, which matches the Editable at this point.
                String str = text.getText().toString();
                callback.accept(str, index);
            }
        });
    }

    /**
     * 为 EditText 添加范围校验（文字变化时触发）。
     * @param editText 目标 EditText
     * @param delete   清空按钮 View，传 null 安全跳过
     * @param min      最小值
     * @param max      最大值
     * @param canBeZero 是否允许低于最小值或非数字（true 则不自动填充最小值）
     */
    public static void bindRangeValidator(final EditText editText, View delete, int min, int max, boolean canBeZero) {
        // Clamps numeric input to the range. Rewriting the text re-enters this watcher, and the
        // second pass sees an in-range value and stops.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                try {
                    // For example, with min 1 and max 100: "150" is rewritten to "100", and "0"
                    // becomes "1" unless canBeZero is set.
                    int number = Integer.parseInt(str);
                    // canBeZero lets values below min stand; values above max are clamped either
                    // way.
                    if (number < min && !canBeZero) {
                        TextViewHelper.setTextAndSelectEnd(editText, min + "");
                    } else if (number > max) {
                        TextViewHelper.setTextAndSelectEnd(editText, max + "");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Empty or non-numeric text, such as after deleting the last digit, is
                    // replaced with min unless canBeZero is set. This means the field cannot be
                    // left empty.
                    if (!canBeZero) TextViewHelper.setTextAndSelectEnd(editText, min + "");
                }
                // Visibility uses the text as it was before any rewrite in this pass, and does not
                // depend on focus.
                if (delete != null)
                delete.setVisibility(StringUtils.isBlank(str) ? getGone() : View.VISIBLE);
            }
        });
    }

    /**
     * 绑定输入字段（可选回调与焦点回调）
     */
    public static void bindSearchAction(EditText et_top, View delete, Callbacks.StringCallback callback, Callbacks.CountCallback focusCallback) {
        // Same as bindSearchField without a container, so no focus highlight is drawn.
        bindSearchField(null, et_top, delete, callback, focusCallback);
    }

    /**
     * 为 EditText 添加文字变化监听，根据内容与焦点状态控制一组可见性视图。
     *
     * @param editText   监听的 EditText
     * @param callback   附加回调（可选）
     * @param visibility 需要随内容/焦点变化而显隐的 View 集合
     */
    public static void bindFocusVisibility(final EditText editText, final Callbacks.StringCallback callback, final View... visibility) {
        // visibility must be non-null; null entries inside it are skipped.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Views show only when the field has focus and its text is non-blank, the same
                // rule bindFocusChange applies on focus changes.
                boolean b = editText.hasFocus();
                for (int i = 0; i < visibility.length; i++) {
                    View view = visibility[i];
                    if (view != null) {
                        view.setVisibility(StringUtils.isBlank(str) || !b ? getGone() : View.VISIBLE);
                    }
                }
                if (callback != null) callback.accept(str);
            }
        });
    }

    /**
     * Returns View.GONE.
     */
    public static int getGoneValue() {
        return View.GONE;
    }

    /**
     * Grid with position 0 selected.
     */
    public static CountryAdapter setupDefaultGrid(Context as, RecyclerView rv, List<MyTypeBean> list) {
        return setupCountryGrid(as, rv, list, 0);
    }

    /**
     * A null view is skipped; ok is a colour resource id.
     */
    public static void setTextColorIfNotNull(TextView tv_price, int ok) {
        if (tv_price != null) tv_price.setTextColor(CommonUtils.getColor2(ok));
    }

    /**
     * 点击时打开文本中的链接
     */
    public static void bindClickDialog(Context context, TextView view, LDialogBean bean) {
        // Tapping the view opens its current text as a URL through openUrlFromText; a null view
        // gets no listener.
        if (view != null) view.setOnClickListener(v -> openUrlFromText(view, context, bean, v));
    }

    /**
     * Instance method, so a TextViewHelper object is needed; it returns CommonUtils.getColor2 for
     * the resource id.
     */
    public int getColor3(int rid) {
        return CommonUtils.getColor2(rid);
    }
}
