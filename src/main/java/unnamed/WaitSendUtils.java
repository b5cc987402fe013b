/*
 * Turns lead records from several search sources into PutSendBean and PutWaitBean objects, submits
 * them to the server's pending-send list, and binds contact check results to views. A from* or
 * build* method first makes one PutSendBean per contact. buildPutWaitBean merges that bean with a
 * CheckBean. The submission then runs submitWithCheck, submitPutWait, onCheckReturn,
 * submitWaitSendCheck and onCheckNumLoaded in that order; the last step stores the server count in
 * the static lastCheckNum, which setTotalCountText reads later. The remaining helpers pick status
 * icons, fill and hide contact rows, and run quadratic Bezier fly-in and slide animations on the
 * activity's decor view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.WaitSendBean;
import com.xs.cross.telsato.bean.home.ai.AiSearchDataBean;
import com.xs.cross.telsato.bean.home.search.CheckBean;
import com.xs.cross.telsato.bean.home.search.CheckNumBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.MapSearchBean;
import com.xs.cross.telsato.bean.home.search.SearchFacebookBean;
import com.xs.cross.telsato.bean.home.search.SearchWhatsAppBean;
import com.xs.cross.telsato.bean.home.search.SelectCheckBean;
import com.xs.cross.telsato.bean.home.search.customs.task.CustomsSmartSubscriptionFirmBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3CompanyBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3ContactWayBean;
import com.xs.cross.telsato.bean.home.search.firm.CompanySearchBean;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyDetailsBean2;
import com.xs.cross.telsato.bean.home.search.firm2.CompanySearchBean2;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyStaffBean;
import com.xs.cross.telsato.bean.home.search.linkedin.LinAlumnusBean;
import com.xs.cross.telsato.bean.home.search.linkedin.LinColleagueBean;
import com.xs.cross.telsato.bean.home.search.linkedin.LinFirmStaffBean;
import com.xs.cross.telsato.bean.home.search.linkedin.LinPersonDetailsBean;
import com.xs.cross.telsato.bean.home.search.online.PhoneMailboxBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.put.PutBeanTools;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.bean.other.put.PutWaitBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WaitSendUtils {

    /**
     * Static and shared by every caller. It stays null until the first successful count request
     * and is written only through setLastCheckNum from onCheckNumLoaded. A failed request leaves
     * the previous value in place.
     */
    public static CheckNumBean lastCheckNum;

    /**
     * Numeric source codes written into PutSendBean's source or platform field. The values are not
     * consecutive, and no constant here has the value 6.
     */
    public static final int SOURCE_ONLINE_SEARCH = 1;
    public static final int SOURCE_CUSTOMS = 2;
    public static final int SOURCE_MAP = 3;
    public static final int SOURCE_GLOBAL_COMPANY = 4;
    public static final int SOURCE_TRADE_FAIR = 5;
    public static final int SOURCE_SMART_MAIL = 7;
    public static final int SOURCE_LINKEDIN = 10;
    public static final int SOURCE_FACEBOOK = 8;
    public static final int SOURCE_WHATSAPP = 9;
    /**
     * Text table read by getSourceName. Entries are separated by commas, and each entry splits on
     * its dash into a code and a name; for example "2-地图获客" maps the key "2" to "地图获客".
     * getSourceTitle uses its own switch and does not read this table.
     */
    public static final String SOURCE_NAMES = "1-海关数据,2-地图获客,3-在线搜,4-广交会采购商,5-智能搜邮,6-邮箱检测,7-领英获客,8-WhatsApp获客,9-Facebook获客,10-全球企业库,11-文件导入,12-CRM";
    /**
     * Built lazily by getSourceName on its first call, and again whenever the map is empty.
     */
    public static Map<String, String> sourceNameMap;

    /**
     * The source code comes from the search bean itself rather than from a constant.
     * legacySourceId is stored as the search id, and info is built from the name, email, country
     * and address.
     */
    public static PutSendBean fromCompanySearch(CompanySearchBean b, String legacySourceId) {
        PutSendBean bean = new PutSendBean(b.getSource(), b.getPlaceId(), b.getName(), b.getCountry())
                .setSearchId(legacySourceId);
        bean.info = PutBeanTools.getSendInfo(b.getName(), b.getEmail(), b.getCountry(), b.getAddress());
        return bean;
    }

    /**
     * showCountry is passed to getName to format the display name. When it is true, the bean is
     * also marked as section 2; otherwise the section is whatever getInstance set.
     */
    public static PutSendBean fromAiSearch(AiSearchDataBean b, boolean showCountry) {
        PutSendBean bean = PutSendBean.getInstance(b.getPlatform(), b.getPlatformId(), b.getName(showCountry),
                b.getCountryCode());

        if (showCountry) {
            bean.setSourceSection(2);
        }

        return bean;
    }

    /**
     * Accepts null input: it then returns a bean that has only SOURCE_GLOBAL_COMPANY and the empty
     * id and name given to the constructor. The country code is read directly from the
     * country_iso_code field.
     */
    public static PutSendBean fromCompanySearch2(CompanySearchBean2 b) {
        PutSendBean bean = new PutSendBean(SOURCE_GLOBAL_COMPANY, "", "");

        if (b != null) {
            bean.platformName = b.getCompany_name();
            bean.platformId = b.getPid();
            bean.countryCode = b.country_iso_code;
        }

        return bean;
    }

    /**
     * Also accepts null input. Unlike fromCompanySearch2, the country code here comes from
     * getUssic_core_code.
     */
    public static PutSendBean fromCompanyDetails(CompanyDetailsBean2 bean) {
        PutSendBean bean2 = new PutSendBean(SOURCE_GLOBAL_COMPANY, "", "");
        if (bean != null) {
            bean2.platformName = bean.getCompany_name();
            bean2.platformId = bean.getPid();
            bean2.countryCode = bean.getUssic_core_code();
        }
        return bean2;
    }

    /**
     * Section 2 and the staff fields are set only for non-null input. The country code is supplied
     * by the caller, not read from the staff bean.
     */
    public static PutSendBean fromCompanyStaff(CompanyStaffBean b, String countryCode) {
        PutSendBean bean = new PutSendBean(SOURCE_GLOBAL_COMPANY, "", "");
        if (b != null) {
            bean.setSourceSection(2);
            bean.platformId = b.getHid();
            bean.platformName = b.getFull_name();
            bean.countryCode = countryCode;
        }
        return bean;
    }

    /**
     * Same shape as fromCompanySearch, but with the fixed source SOURCE_MAP. The bean must be
     * non-null because its getters are called directly.
     */
    public static PutSendBean fromMapSearch(MapSearchBean bean, String legacySourceId) {
        PutSendBean put = new PutSendBean(SOURCE_MAP, bean.getPlaceId(), bean.getName(), bean.getCountry());
        put.setSearchId(legacySourceId);
        put.info = PutBeanTools.getSendInfo(bean.getName(), bean.getEmail(), bean.getCountry(), bean.getAddress());
        return put;
    }

    /**
     * Built with the no-arg constructor and setters. The firm's contact data and bySection are
     * handed to setText together.
     */
    public static PutSendBean fromCustomsSmartFirm(CustomsSmartSubscriptionFirmBean item, boolean bySection) {
        PutSendBean bean = new PutSendBean();
        bean.setSource(SOURCE_CUSTOMS);
        bean.setPlatformId(item.getCompanyId());
        bean.setPlatformName(item.getName());
        bean.setCountryCode(item.getCountryCode());
        bean.setText(item.getContact_data(), bySection);
        return bean;
    }

    /**
     * getCountryInfo() is dereferenced directly, so the company must carry country info or this
     * throws.
     */
    public static PutSendBean fromCustoms3Company(Customs3CompanyBean b, boolean bySection) {
        PutSendBean bean = new PutSendBean();
        bean.setSource(SOURCE_CUSTOMS);
        bean.setPlatformId(b.getCompanyId());
        bean.setPlatformName(b.getName());
        bean.setCountryCode(b.getCountryInfo().getCode_iso2());
        bean.setText(b.getContact_data(), bySection);
        return bean;
    }

    /**
     * The four LinkedIn converters below build identical beans from lid, full name and human
     * country ISO code under PutSendBean.source_lin.
     */
    public static PutSendBean fromLinAlumnus(LinAlumnusBean item) {
        PutSendBean bean = PutSendBean.getInstance(PutSendBean.source_lin,
                item.getLid(), item.getFull_name(), item.getHuman_country_iso_code()
        );
        // SOURCE_CUSTOMS is used here only for its value 2, as the section number.
        bean.setSourceSection(SOURCE_CUSTOMS);
        return bean;
    }

    public static PutSendBean fromLinColleague(LinColleagueBean item) {
        PutSendBean bean = PutSendBean.getInstance(PutSendBean.source_lin,
                item.getLid(), item.getFull_name(), item.getHuman_country_iso_code()
        );
        bean.setSourceSection(SOURCE_CUSTOMS);
        return bean;
    }

    public static PutSendBean fromLinFirmStaff(LinFirmStaffBean item) {
        PutSendBean bean = PutSendBean.getInstance(PutSendBean.source_lin,
                item.getLid(), item.getFull_name(), item.getHuman_country_iso_code()
        );
        bean.setSourceSection(SOURCE_CUSTOMS);
        return bean;
    }

    public static PutSendBean fromLinHumanInfo(LinPersonDetailsBean.HumanInfoBean bean) {
        PutSendBean bean2 = PutSendBean.getInstance(PutSendBean.source_lin,
                bean.getLid(), bean.getFull_name(), bean.getHuman_country_iso_code()
        );
        bean2.setSourceSection(SOURCE_CUSTOMS);
        return bean2;
    }

    /**
     * Plain constructor call with the Facebook company id, name and country.
     */
    public static PutSendBean fromFacebookSearch(SearchFacebookBean b) {
        return new PutSendBean(SOURCE_FACEBOOK, b.getId(),b.getCompanyName(), b.getCompanyCountry());
    }

    /**
     * Records source 8 (SOURCE_FACEBOOK) together with the WhatsApp result's pid, cname title and
     * country code.
     */
    public static PutSendBean fromWhatsAppSearch(SearchWhatsAppBean b) {
        return PutSendBean.getInstance(SOURCE_FACEBOOK,
                b.getPid(),
                b.getCname_title(),
                b.getCountry_code()
        );
    }

    /**
     * The domain serves as the platform id and the title as the name. The mailbox record's own id
     * becomes the search id.
     */
    public static PutSendBean fromPhoneMailbox(PhoneMailboxBean b) {
        PutSendBean bean = new PutSendBean(WaitSendUtils.SOURCE_SMART_MAIL, b.getDomain(), b.getTitle());
        bean.setSearchId(b.getId());
        return bean;
    }

    /**
     * checkBean must be non-null because its value is read at once. When putBean is null, name,
     * platform id, platform and section keep their defaults. Only checkType 1 copies the WhatsApp
     * status and phone type; every other type carries validity alone.
     */
    public static PutWaitBean buildPutWaitBean(int subSource, PutSendBean putBean, CheckBean checkBean, int checkType) {
        PutWaitBean putWaitBean = new PutWaitBean(checkType, checkBean.getVal());
        putWaitBean.setAddSource(subSource);

        if (putBean != null) {
            putWaitBean.setName(putBean.getPlatformName());
            putWaitBean.setPlatformId(putBean.getPlatformId());
            putWaitBean.setPlatform(putBean.getSource());
            putWaitBean.setSourceSection(putBean.getSourceSection());
        }

        putWaitBean.setValidStatus(checkBean.getIs_valid());

        //电话
        if (checkType == 1) {
            putWaitBean.setWsaStatus(checkBean.getIs_ws());
            putWaitBean.setPhoneType(checkBean.getPhone_type());
        }

        return putWaitBean;
    }

    /**
     * Entry point for adding one pending item. type is the right code handed to AccountUtils, and
     * callback runs only after both the add request and the count refresh succeed.
     */
    public static void submitWithCheck(final Context context, int type, PutWaitBean putWaitBean, Callbacks.ActionCallback callback) {
        // The submission runs only if AccountUtils.runIfHasRight calls the given action.
        AccountUtils.runIfHasRight(type, context, () -> submitPutWait(putWaitBean, context, callback));
    }

    public static void submitPutWait(PutWaitBean putWaitBean, Context context, Callbacks.ActionCallback callback) {
        // Silent POST: no progress dialog and no message.
        HttpGetBean bean = new HttpGetBean(ApiUrls.readySendAdd);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        // The single item is wrapped in a one-element array, so the "list" field always carries a
        // list.
        bean.setFormBodyArr("list", new PutWaitBean[]{putWaitBean});

        AppLogger.debug("待发送:" + new Gson().toJson(putWaitBean));
        // The finish handler chains into onCheckReturn, which decides whether the count refresh
        // runs.
        HttpUtils.request(context, bean.setOnFinish(httpReturnBean -> onCheckReturn(context,callback,httpReturnBean)));
    }

    /**
     * On success, a second request reloads the pending count and passes the callback along. On
     * failure, only the HTTP error toast is shown and the callback is never invoked.
     */
    public static void onCheckReturn(Context context, Callbacks.ActionCallback callback, HttpReturnBean httpReturnBean) {
        if (httpReturnBean.isDataOk()) {
            submitWaitSendCheck(context, callback);
        } else {
            ToastUtils.showHttpError(httpReturnBean);
        }
    }

    /**
     * Also called by refreshCheckNum with a null callback. Like the add request, it posts
     * silently.
     */
    public static void submitWaitSendCheck(Context context, Callbacks.ActionCallback callback) {
        HttpGetBean bean = new HttpGetBean(ApiUrls.readySendCount);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(context, bean.setOnFinish(httpReturnBean -> onCheckNumLoaded(callback, httpReturnBean)));
    }

    /**
     * The callback runs on any successful response, even if the body does not parse into a
     * CheckNumBean. Storing the count and posting the event happen only when a bean was parsed. A
     * failed response changes nothing.
     */
    public static void onCheckNumLoaded(Callbacks.ActionCallback callback, HttpReturnBean httpReturnBean) {
        if (httpReturnBean.isDataOk()) {
            CheckNumBean checkNumBean = httpReturnBean.getBean(CheckNumBean.class);

            if (checkNumBean != null) {
                setLastCheckNum(checkNumBean);
                CommonUtils.postEvent(checkNumBean);
            }

            if (callback != null) {
                callback.accept();
            }
        }
    }

    /**
     * Flies the app logo from target's position to the centre of on over 2000 ms along a curved
     * path. The image is sized like target and is added to and later removed from the decor view.
     */
    public static void animateLogoToView(Activity activity, View on, View target) {
        int[] targetLocation = TextViewHelper.getScreenLocation(target);

        ImageView flyView = new ImageView(activity);
        flyView.setImageResource(R.mipmap.logo256);

        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        parent.addView(flyView);

        // addView gave the image layout params generated by the decor view, and the cast relies on
        // those being FrameLayout params.
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) flyView.getLayoutParams();
        fl.width = target.getWidth();
        fl.height = target.getHeight();
        flyView.setLayoutParams(fl);

        int[] locationThis = new int[2];
        on.getLocationInWindow(locationThis);

        // The start is target's top-left screen location; the end is the centre of on in window
        // coordinates.
        Point start = new Point(targetLocation[0], targetLocation[1]);
        Point end = new Point(locationThis[0] + on.getWidth() / 2, locationThis[1] + on.getHeight() / 2);
        // The control point sits 100 px left of the midpoint's x and 200 px above the start. For a
        // start of (100,800) and an end of (500,200) it is (200,600), which bows the path upward
        // and to the left.
        Point controlPoint = new Point((start.x + end.x) / 2 - 100, start.y - 200);

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierPointEvaluator(controlPoint), start, end);
        valueAnimator.setDuration(2000);
        valueAnimator.start();

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The evaluated point becomes the image's top-left corner on every frame.
                Point point = (Point) animation.getAnimatedValue();
                flyView.setX(point.x);
                flyView.setY(point.y);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the image at the end keeps the temporary view from staying on the decor
                // view.
                parent.removeView(flyView);
            }
        });
    }

    /**
     * Interpolates along a quadratic Bezier curve B(t) = (1-t)²·start + 2t(1-t)·control + t²·end.
     * With start (0,0), control (100,-200), end (200,0) and t = 0.5, x = 0 + 50 + 50 = 100 and y =
     * -100.
     */
    public static class BezierPointEvaluator implements TypeEvaluator<Point> {

        /**
         * Set once by the constructor, and the same point is used for every frame of one
         * animation.
         */
        public Point controlPoint;

        public BezierPointEvaluator(Point controlPoint) {
            this.controlPoint = controlPoint;
        }

        @Override
        public Point evaluate(float t, Point startValue, Point endValue) {
            float x = (1 - t) * (1 - t) * startValue.x
                    + 2 * t * (1 - t) * controlPoint.x
                    + t * t * endValue.x;

            float y = (1 - t) * (1 - t) * startValue.y
                    + 2 * t * (1 - t) * controlPoint.y
                    + t * t * endValue.y;

            // The int casts truncate toward zero, so fractional positions are dropped rather than
            // rounded.
            return new Point((int) x, (int) y);
        }
    }

    /**
     * Keys are the decimal text of the code, so 2 is looked up as "2" and returns "地图获客". Codes
     * missing from the table give an empty string, never null.
     */
    public static String getSourceName(int source) {
        if (sourceNameMap == null || sourceNameMap.isEmpty()) {
            sourceNameMap = StringUtils.parseMap(SOURCE_NAMES, ",", "-");
        }

        String name = sourceNameMap.get("" + source);
        if (name != null) {
            return name;
        }

        return "";
    }

    /**
     * Until a count has been loaded this does nothing, and the text view keeps its current text.
     */
    public static void setTotalCountText(TextView tv) {
        if (getLastCheckNum() != null) {
            TextViewHelper.setCountText(tv, getLastCheckNum().getTotalCount());
        }
    }

    /**
     * Uses the application context and no callback, so it only updates lastCheckNum and posts the
     * event.
     */
    public static void refreshCheckNum() {
        submitWaitSendCheck(MyApp.getInstance(), null);
    }

    /**
     * Inflates the floating button onto the decor view and returns it so the caller can attach
     * listeners. The top margin is screenHeight × 550 / 750 in integer arithmetic; with a height
     * of 1334 that is 733700 / 750 = 978 px.
     */
    public static View addWaitSendButton(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        View but = CommonUtils.inflateView(activity, R.layout.layout_wait_send_but);
        parent.addView(but);
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) but.getLayoutParams();
        fl.setMargins(0, MyApp.getScreenHeight() * 550 / 750, 0, 0);
        fl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        fl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        but.setLayoutParams(fl);
        return but;
    }

    /**
     * Makes one bean per non-blank contact string. getArr receives 1 (phones) when bySection is
     * true and 2 (emails) otherwise. Each entry gets a fresh bean from fromCompanySearch, so
     * setText never overwrites a shared object. A null or all-blank array returns an empty list,
     * but getContact_data must itself be non-null.
     */
    public static List<PutSendBean> buildCompanySendBeans(CompanySearchBean b, String legacySourceId, boolean bySection) {
        List<PutSendBean> beans = new ArrayList<>();

        String[] array = b.getContact_data().getArr(bySection ? 1 : 2);

        if (array != null) {
            for (String s : array) {
                if (StringUtils.isBlank(s)) {
                    continue;
                }
                PutSendBean put = WaitSendUtils.fromCompanySearch(b, legacySourceId);
                put.setText(s, bySection);
                beans.add(put);
            }
        }

        return beans;
    }

    /**
     * 自动将多个电话或者邮箱放到put中
     */
    public static List<PutSendBean> buildCompanyDetailSendBeans(CompanyDetailsBean2 b, boolean bySection) {
        List<PutSendBean> beans = new ArrayList<>();

        // Uses the same contact-type choice and blank skipping as buildCompanySendBeans, with
        // fromCompanyDetails supplying each fresh bean.
        String[] array = b.getContact_data().getArr(bySection ? 1 : 2);

        if (array != null) {
            for (String s : array) {
                if (StringUtils.isBlank(s)) {
                    continue;
                }
                PutSendBean put = WaitSendUtils.fromCompanyDetails(b);
                put.setText(s, bySection);
                beans.add(put);
            }
        }

        return beans;
    }

    /**
     * Same pattern for a LinkedIn person: each non-blank phone or email gets its own
     * fromLinHumanInfo bean.
     */
    public static List<PutSendBean> buildLinHumanSendBeans(LinPersonDetailsBean.HumanInfoBean b, boolean bySection) {
        List<PutSendBean> beans = new ArrayList<>();

        String[] array = b.getContact_data().getArr(bySection ? 1 : 2);
        if (array != null) {
            for (String s : array) {
                if (StringUtils.isBlank(s)) {
                    continue;
                }
                PutSendBean put = WaitSendUtils.fromLinHumanInfo(b);
                put.setText(s, bySection);
                beans.add(put);
            }
        }

        return beans;
    }

    /**
     * Same pattern for a mailbox search result; every bean carries the result's id as its search
     * id.
     */
    public static List<PutSendBean> buildPhoneMailboxSendBeans(PhoneMailboxBean b, boolean bySection) {
        List<PutSendBean> beans = new ArrayList<>();

        String[] array = b.getContact_data().getArr(bySection ? 1 : 2);
        if (array != null) {
            for (String s : array) {
                if (StringUtils.isBlank(s)) {
                    continue;
                }
                PutSendBean put = WaitSendUtils.fromPhoneMailbox(b);
                put.setText(s, bySection);
                beans.add(put);
            }
        }

        return beans;
    }

    /**
     * Same pattern for a Facebook result, producing one bean per non-blank contact.
     */
    public static List<PutSendBean> buildFacebookSendBeans(SearchFacebookBean b, boolean bySection) {
        List<PutSendBean> beans = new ArrayList<>();

        String[] array = b.getContact_data().getArr(bySection ? 1 : 2);
        if (array != null) {
            for (String s : array) {
                if (StringUtils.isBlank(s)) {
                    continue;
                }
                PutSendBean put = WaitSendUtils.fromFacebookSearch(b);
                put.setText(s, bySection);
                beans.add(put);
            }
        }

        return beans;
    }

    //从多行拆分成多个PutSend
    public static String toJsonFromTexts(PutSendBean putSendBean, List<String> texts, boolean bySection) {
        List<PutSendBean> putSendBeans = new ArrayList<>();

        for (String text : texts) {
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            // convertBean copies the template, so every text gets its own bean with shared
            // platform fields. Empty texts are skipped, and if every text is empty the JSON is
            // "[]".
            PutSendBean put = SelectOptionUtils.convertBean(putSendBean, PutSendBean.class);
            put.setText(text, bySection);
            putSendBeans.add(put);
        }

        return new Gson().toJson(putSendBeans);
    }

    /**
     * Unlike toJsonFromTexts, no row is skipped. Each bean carries the row's id as readySendId,
     * and its section comes from addSubSource.
     */
    public static String toJsonFromWaitSends(List<WaitSendBean> waitSendBeans, boolean bySection) {
        List<PutSendBean> putSendBeans = new ArrayList<>();

        for (WaitSendBean bean : waitSendBeans) {
            PutSendBean putBean = new PutSendBean();
            putBean.setPlatformName(bean.getName());
            putBean.setPlatformId(bean.getPlatformId());
            putBean.setText(bean.getNumber(), bySection);
            putBean.setSource(bean.getPlatform());
            putBean.readySendId = bean.getId();
            putBean.setSourceSection(bean.getAddSubSource());

            putSendBeans.add(putBean);
        }

        return new Gson().toJson(putSendBeans);
    }

    /**
     * Flies the pending-send icon from target to the centre of on in 300 ms. The button is
     * disabled for the whole flight and re-enabled when the animation ends, which blocks repeated
     * taps.
     */
    public static void animateWaitSendIcon(View button, final ViewGroup parent, View on, View target) {
        button.setEnabled(false);
        int[] targetLocation = TextViewHelper.getScreenLocation(target);
        int targetWidth = target.getWidth();
        int targetHeight = target.getHeight();

        ImageView flyView = new ImageView(parent.getContext());
        flyView.setImageResource(R.mipmap.ic_item_wait_send);
        parent.addView(flyView);
        // Gives the flying icon target's measured width and height.
        ViewUtils.setSizeAuto(flyView, targetWidth, targetHeight, false);

        int[] locationThis = new int[2];
        on.getLocationInWindow(locationThis);

        // Subtracting the status bar height moves target's screen y into parent's space. A target
        // at (40,600) with a 60 px status bar starts at (40,540).
        Point start = new Point(targetLocation[0], targetLocation[1] - MyApp.getStatusBarHeight());
        // Subtracting half the icon's size centres the icon on on, not just its corner.
        Point end = new Point(locationThis[0] + on.getWidth() / 2 - targetWidth / 2, locationThis[1] + on.getHeight() / 2 - targetHeight / 2);
        // This control point sits 200 px left of the midpoint, so the arc is wider than the one in
        // animateLogoToView.
        Point controlPoint = new Point((start.x + end.x) / 2 - 200, start.y - 200);

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierPointEvaluator(controlPoint), start, end);
        valueAnimator.setDuration(300);
        valueAnimator.start();

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point point = (Point) animation.getAnimatedValue();
                flyView.setX(point.x);
                flyView.setY(point.y);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                parent.removeView(flyView);
                button.setEnabled(true);
            }
        });
    }

    public static void setLastCheckNum(CheckNumBean checkNumBean) {
        WaitSendUtils.lastCheckNum = checkNumBean;
    }

    public static CheckNumBean getLastCheckNum() {
        return lastCheckNum;
    }

    /**
     * Splits only on the full-width comma "，"; ASCII commas stay inside the pieces.
     */
    public static List<String> splitByFullWidthComma(String text) {
        return StringUtils.splitByDelimiters(text, "，");
    }

    /**
     * Defaults to splitting on the full-width comma.
     */
    public static CheckBean[] splitToCheckBeans(String text, int valid) {
        return splitToCheckBeans(text, valid, true);
    }

    /**
     * When bySymbl is false, the whole text becomes a single CheckBean. In both cases every bean
     * gets the same validity value.
     */
    public static CheckBean[] splitToCheckBeans(String text, int valid, boolean bySymbl) {
        List<String> list;

        if (bySymbl) {
            list = splitByFullWidthComma(text);
        } else {
            list = new ArrayList<>();
            list.add(text);
        }

        CheckBean[] beans = new CheckBean[list.size()];

        for (int i = 0; i < list.size(); i++) {
            beans[i] = newCheckBean(list.get(i), valid);
        }

        return beans;
    }

    public static CheckBean newCheckBean(String number, int valid) {
        CheckBean bean = new CheckBean();
        bean.setVal(number);
        bean.setIs_valid(valid);
        return bean;
    }

    /**
     * Rebuilds the check fields (value, validity, WhatsApp status, phone type) from a stored
     * pending-send row, mirroring what buildPutWaitBean copies for phones.
     */
    public static CheckBean checkBeanFromWaitSend(WaitSendBean bean) {
        CheckBean checkBean = new CheckBean();
        checkBean.setVal(bean.getNumber());
        checkBean.setIs_valid(bean.getValidStatus());
        checkBean.setIs_ws(bean.getWsaStatus());
        checkBean.setPhone_type(bean.getPhoneType());
        return checkBean;
    }

    /**
     * Returns true for a null list, an empty list, or a list whose texts are all empty. Elements
     * must be non-null.
     */
    public static boolean allSelectTextEmpty(List<SelectCheckBean> selectBeans) {
        if (selectBeans != null) {
            for (SelectCheckBean bean : selectBeans) {
                if (!TextUtils.isEmpty(bean.getText())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same rule applied to check values: null or all-empty gives true.
     */
    public static boolean allCheckValEmpty(CheckBean[] checkBeans) {
        if (checkBeans != null) {
            for (CheckBean bean : checkBeans) {
                boolean empty = TextUtils.isEmpty(bean.getVal());
                if (!empty) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same rule for a plain string array.
     */
    public static boolean allStringsEmpty(String[] array) {
        if (array != null) {
            for (String s : array) {
                if (!TextUtils.isEmpty(s)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Null contact data gives an empty string instead of null.
     */
    public static String getContactStr(Contact_Data data, int type) {
        if (data != null) {
            return data.getStr(type);
        }
        return "";
    }

    /**
     * Takes the icon half of the icon/text pair; 0 means no icon.
     */
    public static int getValidIconRes(CheckBean check, int type) {
        int[] array = resolveValidStatusRes(check, type);
        return array[0];
    }

    /**
     * Returns {iconRes, textRes}. The icon defaults to 0 and the text to "undetected", and any
     * unmatched status keeps those defaults. Type 1 is a phone, type 2 a mailbox and type 3 a URL.
     * For phones the branch order matters: status 2 is invalid first, then WhatsApp wins over
     * phone type. So status 1 with isWs 1 and phoneType 2 shows the WhatsApp icon, not the phone
     * icon. Status 1 with any phone type other than 0 to 3 falls through to the defaults.
     */
    public static int[] resolveValidStatusRes(CheckBean check, int type) {
        int iconRes = 0;
        int textRes = R.string.check_valid_undetected;

        if (check != null) {
            int status = check.getIs_valid();
            boolean mailbox = type == 2;

            if (type == 1) {
                int phoneType = check.getPhone_type();
                int isWs = check.getIs_ws();

                if (status == 2) {
                    iconRes = R.mipmap.ic_valid_invalid;
                    textRes = R.string.check_valid_invalid;
                } else if (status == 1 && isWs == 1) {
                    iconRes = R.mipmap.ic_valid_wa;
                    textRes = R.string.check_valid_wa;
                } else if (status == 1 && phoneType == 1) {
                    iconRes = R.mipmap.ic_valid_special_plane;
                    textRes = R.string.check_valid_special_plane;
                } else if (status == 1 && phoneType == 2) {
                    iconRes = R.mipmap.ic_valid_phone;
                    textRes = R.string.check_valid_phone;
                } else if (status == 1 && (phoneType == 0 || phoneType == 3)) {
                    iconRes = R.mipmap.ic_valid_ok;
                    textRes = R.string.check_valid_phone_type_unknown;
                } else if (status == 3) {
                    iconRes = R.mipmap.ic_valid_unknown;
                    textRes = R.string.check_valid_unknown;
                }
            } else if (type == 2 || type == 3) {
                if (status == 1) {
                    iconRes = R.mipmap.ic_valid_ok;
                    textRes = mailbox ? R.string.check_valid_mailbox : R.string.check_valid_url;
                } else if (status == 2) {
                    iconRes = R.mipmap.ic_valid_invalid;
                    textRes = mailbox ? R.string.check_valid_mailbox_invalid : R.string.check_valid_url_invalid;
                } else if (status == 3) {
                    iconRes = R.mipmap.ic_valid_unknown;
                    textRes = R.string.check_valid_unknown;
                }
            }
        }

        return new int[]{iconRes, textRes};
    }

    /**
     * 设置随有效性变化的右侧图标
     */
    public static void setIconDrawable(TextView textView, int drawableRes) {
        // Only the right-hand drawable (index 2) is replaced; the left, top and bottom drawables
        // are read back and kept. A resource of 0 removes the right icon.
        textView.setCompoundDrawablePadding(ViewUtils.dpToPx(4.0F));
        Drawable[] d = textView.getCompoundDrawables();
        if (drawableRes == 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], null, d[3]);
        } else {
            Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableRes);
            textView.setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], drawable, d[3]);
        }
    }

    /**
     * Prefers check results over raw strings through pickSelectCheckBeans. Null contact data
     * yields an empty list.
     */
    public static List<SelectCheckBean> selectCheckBeansOf(Contact_Data item, int type) {
        CheckBean[] checkBeans = null;
        String[] array = null;
        if (item != null) {
            checkBeans = item.getCheckBeans(type);
            array = item.getArr(type);
        }

        return pickSelectCheckBeans(checkBeans, array);
    }

    /**
     * Ends in one of three states: a checked value shown with its status icon; a raw fallback
     * shown with the icon cleared; or a disabled view showing "--". A check bean with an empty
     * value also ends as "--".
     */
    public static void bindCheckView(CheckBean checkBean, String fallbackRaw, TextView textView, int type) {
        if (textView == null) {
            return;
        }

        // -2 is WRAP_CONTENT. The view is re-enabled first because an earlier bind of the same
        // view may have disabled it.
        ViewUtils.setSizeSafely(textView, -2, -2, true);
        textView.setEnabled(true);

        if (checkBean != null) {
            String number = checkBean.getVal();
            if (!TextUtils.isEmpty(number)) {
                textView.setText(number);
                setIconDrawable(textView, getValidIconRes(checkBean, type));
                return;
            }
        } else {
            setIconDrawable(textView, 0);
            if (!TextUtils.isEmpty(fallbackRaw)) {
                textView.setText(fallbackRaw);
                return;
            }
        }

        textView.setEnabled(false);
        textView.setText("--");
    }

    /**
     * Looks up the views in id order; position 0 is bound as phone, 1 as email and 2 as website.
     */
    public static void bindContactViews(Contact_Data data, int[] idArray, ViewHolder2 holder) {
        TextView[] texts = new TextView[idArray.length];

        for (int i = 0; i < idArray.length; i++) {
            texts[i] = (TextView) holder.getView(idArray[i]);
        }

        bindAllContactViews(data, texts);
    }

    /**
     * Each type t fills position t - 1 of the array, so the order of the array decides which view
     * shows which contact.
     */
    public static void bindAllContactViews(Contact_Data data, TextView[] array) {
        bindContactViewsOfType(data, array, 1);
        bindContactViewsOfType(data, array, 2);
        bindContactViewsOfType(data, array, 3);
    }

    /**
     * A non-null check array wins even when it is empty; in that case the raw strings are ignored
     * and the list is empty.
     */
    public static List<SelectCheckBean> pickSelectCheckBeans(CheckBean[] checkBeans, String[] array) {
        if (checkBeans != null) {
            return selectCheckBeansFromBeans(checkBeans);
        }
        return selectCheckBeansFromArray(array);
    }

    /**
     * Expects a non-null array; pickSelectCheckBeans calls it only after checking for null.
     */
    public static List<SelectCheckBean> selectCheckBeansFromBeans(CheckBean[] checkBeans) {
        List<SelectCheckBean> checkBeanList = new ArrayList<>();
        for (int i = 0; i < checkBeans.length; i++) {
            CheckBean c = checkBeans[i];
            checkBeanList.add(new SelectCheckBean(c));
        }
        return checkBeanList;
    }

    /**
     * Null gives an empty list. Empty strings are kept here, unlike in
     * selectCheckBeansFromStrings.
     */
    public static List<SelectCheckBean> selectCheckBeansFromArray(String[] array) {
        List<SelectCheckBean> checkBeanList = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                checkBeanList.add(new SelectCheckBean(array[i]));
            }
        }
        return checkBeanList;
    }

    /**
     * Skips empty strings; the list itself must be non-null.
     */
    public static List<SelectCheckBean> selectCheckBeansFromStrings(List<String> list) {
        List<SelectCheckBean> selectBeans = new ArrayList<>();
        for (String l : list) {
            if (!TextUtils.isEmpty(l)) {
                selectBeans.add(new SelectCheckBean(l));
            }
        }
        return selectBeans;
    }

    /**
     * Null contact data leaves the view untouched. The empty fallback means a missing check bean
     * ends as a disabled "--".
     */
    public static void bindContactView(@androidx.annotation.Nullable Contact_Data contactData, TextView contactTextView, int type) {
        if (contactData != null) {
            CheckBean[] strs = contactData.getCheckBeans(type);
            bindCheckView(SelectOptionUtils.firstOrNull(strs), "", contactTextView, type);
        }
    }

    public static void bindContactViewsOfType(Contact_Data data, TextView[] array, int type) {
        CheckBean[] checkBeans = null;
        String[] rowText = null;

        if (data != null) {
            checkBeans = data.getCheckBeans(type);
            rowText = data.getArr(type);
        }

        bindCheckViews(checkBeans, rowText, array, type);
    }

    /**
     * Only the first check and the first raw string are shown. The view is taken at index type -
     * 1.
     */
    public static void bindCheckViews(CheckBean[] checkBeans, String[] rowText, TextView[] array, int type) {
        CheckBean checkBean = SelectOptionUtils.firstOrNull(checkBeans);
        String raw = SelectOptionUtils.firstOrNull(rowText);
        TextView tv = SelectOptionUtils.getArrayItem(array, type - 1);

        bindCheckView(checkBean, raw, tv, type);
    }

    /**
     * Builds check arrays from customs contacts and drops entries with empty text. Each item's
     * status becomes its validity, and phones also carry their WhatsApp flag. A null list leaves
     * that array unset; a null wayBean returns an empty Contact_Data.
     */
    public static Contact_Data contactDataFromCustoms3(Customs3ContactWayBean wayBean) {
        Contact_Data data = new Contact_Data();
        if (wayBean != null) {
            List<Customs3ContactWayBean.EmailsBean> emails = wayBean.getEmails();
            List<Customs3ContactWayBean.PhonesBean> phones = wayBean.getPhones();

            if (emails != null) {
                List<CheckBean> emailChecks = new ArrayList<>();
                for (int i = 0; i < emails.size(); i++) {
                    Customs3ContactWayBean.EmailsBean email = emails.get(i);
                    if (!TextUtils.isEmpty(email.getEmail())) {
                        emailChecks.add(newCheckBean(email.getEmail(), email.getStatus()));
                    }
                }
                data.setEmails_check(emailChecks.toArray(new CheckBean[0]));
            }

            if (phones != null) {
                List<CheckBean> phoneChecks = new ArrayList<>();
                for (int i = 0; i < phones.size(); i++) {
                    Customs3ContactWayBean.PhonesBean phone = phones.get(i);
                    if (!TextUtils.isEmpty(phone.getPhone())) {
                        CheckBean checkBean = newCheckBean(phone.getPhone(), phone.getStatus());
                        checkBean.setIs_ws(phone.getIsWsa());
                        phoneChecks.add(checkBean);
                    }
                }
                data.setPhones_check(phoneChecks.toArray(new CheckBean[0]));
            }
        }
        return data;
    }

    /**
     * An empty website changes nothing. When the data already has website checks it also returns,
     * so existing results are never overwritten. Otherwise the text is split on full-width commas
     * into checks that all share the given validity.
     */
    public static void setWebsitesCheck(@androidx.annotation.Nullable Contact_Data contactData, String website, int valid) {
        if (!TextUtils.isEmpty(website)) {
            if (contactData == null) {
                contactData = new Contact_Data();
            } else {
                if (contactData.getWebsites_check() != null) {
                    return;
                }
            }

            contactData.setWebsites_check(WaitSendUtils.splitToCheckBeans(website, valid));
        }
    }

    /**
     * Looks up the container and the phone and email row views by id, then applies the visibility
     * rules.
     */
    public static void bindPhoneEmailRows(Contact_Data contactData, ViewHolder2 viewHolder) {
        View containerLayout = viewHolder.getView(R.id.ll_phone_and_email);
        View phoneWrap = viewHolder.getView(R.id.ll_wait_dialog_phone);
        View emailWrap = viewHolder.getView(R.id.ll_wait_dialog_email);
        updateContactRowVisibility(contactData, containerLayout, phoneWrap, emailWrap);
    }

    /**
     * The whole container is hidden when there is no data or no phone or email. Otherwise only the
     * phone and email rows are toggled, and the container's own visibility is left as it was.
     */
    public static void updateContactRowVisibility(Contact_Data item, View containerLayout, View llWaitDialogPhone, View llWaitDialogEmail) {
        if (item != null && item.isHasPhoneOrEmail()) {
            TextViewHelper.setViewsVisible(item.isHas(1), llWaitDialogPhone);
            TextViewHelper.setViewsVisible(item.isHas(2), llWaitDialogEmail);
        } else {
            TextViewHelper.setViewsVisible(false, containerLayout);
        }
    }

    /**
     * Null contact data counts as having no contact of that type.
     */
    public static boolean hasContact(Contact_Data contact_data, int index) {
        if (contact_data != null) {
            return contact_data.isHas(index);
        }
        return false;
    }

    /**
     * Null data gives a new empty list; otherwise getList's result is returned as it stands.
     */
    public static List<String> getContactList(@androidx.annotation.Nullable Contact_Data contactData, int index) {
        List<String> strings = new ArrayList<>();
        if (contactData != null) {
            strings = contactData.getList(index);
        }
        return strings;
    }

    /**
     * Uses its own numbering, separate from SOURCE_NAMES. -1 and -2 both map to "导入", and any
     * other code gives an empty string.
     */
    public static String getSourceTitle(int source) {
        switch (source) {
            case 4:return "全球企业库";
            case 3:return "地图搜索";
            case 1:return "在线搜";
            case 5:return "广交会";
            case 2:return "海关数据";
            case 7:return "智能搜邮";
            case 6:return "领英拓客";
            case 0:return "搜企业";
            case -2:
            case -1:return "导入";
            case 8:return "Facebook获客";
            case 9:return "WhatsApp获客";
        }

        return "";
    }

    /**
     * With toTop, the view slides from 0 up to -y; without it, it slides from -y back to 0. With y
     * = 120 that is a 120 px move over 3000 ms in either direction.
     */
    public static void animateTranslationY(View view, int y, boolean toTop) {
        float fromY = 0;
        float toY = 0;

        if (toTop) {
            toY = -y;
        } else {
            fromY = -y;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        animator.setDuration(3000);
        animator.start();
    }

}
