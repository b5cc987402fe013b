/*
 * Displays one WhatsApp template (its text, image or video header, body, footer and buttons) and
 * lets the user step back and forth through a fetched list of templates, then either return the
 * shown template or pass it on to the send screen. initView reads the launch bean: the template to
 * show and, when the type is positive, the mode, which list endpoint to call and the extra request
 * parameters. loadData fetches the list only in that case. Its callback installs the previous and
 * next icons and finds the current template's position, which sets their enabled state. Every
 * display goes through showTemplate, which uses the shared currentTemplate, templateList and
 * currentIndex.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.PutAddTemplateButtonsBean;
import com.xs.cross.telsato.bean.home.whats.PutAddTemplateHeadBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppTemplateBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.ButtonListAdapter;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.RecyclerUtil;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class WhatsAppPreviewTemplateActivity extends BaseActivity {

    /**
     * Launch type values read from LastActivityBean.getType. Any positive type enables list
     * loading, but only these two decide what the use button does.
     */
    public static final int TYPE_SEND = 1;//发送
    public static final int TYPE_SELECT = 2;//选择

    /**
     * Set when the launch type is positive; loadData loads the list only when this is true.
     */
    public boolean hasLaunchType;
    public boolean sendMode;
    public boolean selectMode;

    public View bottomBar;

    /**
     * The template on screen, replaced at each navigation step; originalTemplate keeps the one
     * passed in at launch.
     */
    public WhatsAppTemplateBean currentTemplate;
    public WhatsAppTemplateBean originalTemplate;

    public View templateTitleLayout;
    public TextView titleText;

    public View addImageOrVideoLayout;
    public ImageView addImageOrVideoView;
    public View videoPlayIcon;

    public TextView bodyText;
    public TextView footerText;

    public RecyclerView buttonList;
    public List<PutAddTemplateButtonsBean> buttonBeans = new ArrayList<>();
    public ButtonListAdapter buttonAdapter;

    public ImageView lastButton, nextButton;

    /**
     * True picks the system template endpoint instead of the ordinary template list. It comes from
     * LastActivityBean.isB.
     */
    public boolean useSenderTemplates;

    /**
     * Copied into the list request's parameters. When null, loadTemplateList returns early, so the
     * navigation icons are never installed.
     */
    public Map<String, Object> extraParams;

    public List<WhatsAppTemplateBean> templateList = new ArrayList<>();

    /**
     * Position of currentTemplate in templateList, or -1 before the list arrives or when no id
     * matches.
     */
    public int currentIndex = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_preview_template;
    }

    @Override
    public void loadData() {
        if (hasLaunchType) {
            loadTemplateList();
        }
    }

    /**
     * Replaces whatever the title's extra container holds with the previous and next icons. It
     * must run before updateNavState or setNavButton, which use lastButton and nextButton.
     */
    public void bindNavButtons() {
        ViewGroup parent = getAddViewContainer();
        View navView = CommonUtils.inflateView(getContext(), R.layout.layout_right_menu_mail_next);
        parent.removeAllViews();
        parent.addView(navView);
        lastButton = navView.findViewById(R.id.img_last);
        nextButton = navView.findViewById(R.id.img_next);
        lastButton.setOnClickListener(this::onLastClick);
        nextButton.setOnClickListener(this::onNextClick);
    }

    /**
     * Posts the template id to the detail endpoint behind a progress dialog. A successful reply is
     * only logged, so what the screen shows still comes from the bean already held.
     */
    public final void loadTemplateDetail(String id) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.wsaTemplate);
        httpGetBean.put("id", id);
        httpGetBean
                .setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(),
                httpGetBean.setOnFinish(result -> {
                    if (result.isDataOk()) {
                        Base0Activity.logMessage("详情:" + result.getText());
                    } else {
                        ToastUtils.showHttpError(result);
                    }
                }));
    }

    public final void loadTemplateList() {
        if (extraParams == null) return;

        String url = useSenderTemplates
                ? ApiUrls.wsaTemplateSystem : ApiUrls.wsaTemplateList;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.getMap().putAll(extraParams);
        getBean
                .setShowDialog(true)
                .setShowMsg(false)
                .setPost();

        HttpUtils.request(getContext(),
                getBean.setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean result) {
                        // The list is cleared before the result is checked, so a failed request
                        // leaves it empty and both navigation icons end up disabled.
                        templateList.clear();

                        if (result.isDataOk()) {
                            templateList.addAll(result.getList(WhatsAppTemplateBean.class));
                        } else {
                            ToastUtils.showHttpError(result);
                        }

                        // Icons are installed on success and failure alike, so they exist before
                        // onTemplatesLoaded sets their state.
                        bindNavButtons();
                        onTemplatesLoaded();
                    }
                }));
    }

    @Override
    public void initView() {
        setTitleRes(R.string.preview_template);

        if (lastActivityBean != null) {
            // A launch bean of another type leaves currentTemplate null, and showTemplate then
            // draws nothing.
            if (lastActivityBean.getBean() instanceof WhatsAppTemplateBean) {
                currentTemplate = (WhatsAppTemplateBean) lastActivityBean.getBean();
                originalTemplate = currentTemplate;
            }

            int type = lastActivityBean.getType();
            if (type > 0) {
                hasLaunchType = true;

                // A positive type other than 1 or 2 still loads the list but leaves both flags
                // false, so onUseClick does nothing.
                sendMode = type == TYPE_SEND;
                selectMode = type == TYPE_SELECT;

                useSenderTemplates = lastActivityBean.isB();

                extraParams = lastActivityBean.getMap();
            }
        }

        bottomBar = findViewById(R.id.ll_bottom_ok_all);

        RadiusTextView tvOk = okButton = findViewById(R.id.tv_ok);

        if (sendMode) {
            tvOk.setText(R.string.wa_go_group);
        }

        setOkButton(getStringRes(R.string.use), this::onUseClick);

        templateTitleLayout = findViewById(R.id.ll_template_title);

        titleText = findViewById(R.id.tv_title_text);

        addImageOrVideoLayout = findViewById(R.id.view_add_img_or_video);
        videoPlayIcon = findViewById(R.id.img_video_play);
        addImageOrVideoView = findViewById(R.id.img_add_img_or_video);

        bodyText = findViewById(R.id.tv_body);
        footerText = findViewById(R.id.tv_footer);

        buttonList = findViewById(R.id.rv_but);
        // The adapter shares buttonBeans. showTemplate refills that same list in place and calls
        // refresh, so the list instance must stay the same.
        buttonAdapter = new ButtonListAdapter(getContext(), buttonBeans);
        buttonList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.setItemSpace(buttonList, 10);
        buttonList.setAdapter(buttonAdapter);

        // The first display uses the launch template, before any list fetch has returned.
        showTemplate();
    }

    private void onTemplatesLoaded() {
        locateCurrentTemplate();
    }

    /**
     * Linear search by id. For example, list ids [7, 9, 12] with current id 9 give index 1, so
     * both directions are enabled. No match leaves -1, which disables both.
     */
    public final void locateCurrentTemplate() {
        currentIndex = -1;
        for (int i = 0; i < templateList.size(); i++) {
            if (currentTemplate.getId() == templateList.get(i).getId()) {
                currentIndex = i;
                break;
            }
        }
        updateNavState(currentIndex);
    }

    public final void updateNavState(int index) {
        currentIndex = index;

        // With index -1, or a list of at most one, both directions are off. With size 3, index 0
        // enables only next, index 2 only previous, and index 1 both.
        if (index == -1 || templateList.size() <= 1) {
            setNavButton(false, false);
            setNavButton(false, true);
            return;
        }

        if (index == 0) {// 第一个：禁用上一页
            setNavButton(false, false);
            setNavButton(true, true);

        } else if (index == templateList.size() - 1) {// 最后一个：禁用下一页
            setNavButton(true, false);
            setNavButton(false, true);

        } else {// 中间
            setNavButton(true, false);
            setNavButton(true, true);
        }
    }

    /**
     * Loads the "1" icon when enabled and the "0" icon when disabled. setEnabled stops clicks on a
     * disabled side.
     */
    public final void setNavButton(boolean enabled, boolean isNext) {
        ImageView img = isNext ? nextButton : lastButton;
        int iconRes;
        if (isNext) {
            iconRes = enabled ? R.mipmap.ic_mail_next1 : R.mipmap.ic_mail_next0;
            ImageLoader.loadResId(getContext(), iconRes, img);
        } else {
            iconRes = enabled ? R.mipmap.ic_mail_last1 : R.mipmap.ic_mail_last0;
            ImageLoader.loadResId(getContext(), iconRes, img);
        }
        img.setEnabled(enabled);
    }

    public void selectTemplate(int index) {
        // An out-of-range index only disables one icon: past the end disables next, and a negative
        // index disables previous. The shown template and currentIndex stay unchanged.
        if (index < 0 || index >= templateList.size()) {
            setNavButton(false, index >= templateList.size());
            return;
        }

        currentIndex = index;
        currentTemplate = templateList.get(index);
        showTemplate();
        // updateNavState stores the index again and recomputes both icons for the new position.
        updateNavState(index);
    }

    public final void showTemplate() {
        if (currentTemplate == null) return;

        // The bottom bar with the use button appears only when the template status equals 1.
        TextViewHelper.setVisibleOrGone(bottomBar, currentTemplate.getStatus() == 1);

        setTitleText(currentTemplate.getName());
        // All header views are hidden first, so the previous template's header does not linger
        // after a switch. Only the branch matching the new header type shows its view again.
        titleText.setVisibility(View.GONE);
        addImageOrVideoLayout.setVisibility(View.GONE);
        videoPlayIcon.setVisibility(View.GONE);

        PutAddTemplateHeadBean headerBean = currentTemplate.getHeadBean();
        // The title layout is shown for any non-null header type, even one outside the three
        // handled below, and the types are compared case-sensitively.
        if (headerBean != null && headerBean.getType() != null) {
            TextViewHelper.setVisibleOrGone(templateTitleLayout, true);

            String type = headerBean.getType();
            if ("TEXT".equals(type)) {
                titleText.setVisibility(View.VISIBLE);
                setTextOrEmpty(titleText, headerBean.getText());
            } else if ("IMAGE".equals(type)) {
                addImageOrVideoLayout.setVisibility(View.VISIBLE);
                // IMAGE and VIDEO share the same rounded thumbnail with radius 8. They differ only
                // in click target and the play icon.
                ImageLoader.loadRoundedUrl(getContext(), headerBean.getUrl(), addImageOrVideoView, 8);
                addImageOrVideoLayout.setOnClickListener(v -> onImageClick(headerBean, v));
            } else if ("VIDEO".equals(type)) {
                addImageOrVideoLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadRoundedUrl(getContext(), headerBean.getUrl(), addImageOrVideoView, 8);
                addImageOrVideoLayout.setOnClickListener(v -> onVideoClick(headerBean, v));
                videoPlayIcon.setVisibility(View.VISIBLE);
            }
        } else {
            TextViewHelper.setVisibleOrGone(templateTitleLayout, false);
        }

        setTextOrEmpty(bodyText, currentTemplate.getBody());
        setTextOrEmpty(footerText, currentTemplate.getFooter());

        // Every display, including each navigation step, sends a detail request with a dialog.
        loadTemplateDetail(currentTemplate.getId() + "");

        buttonBeans.clear();
        buttonBeans.addAll(currentTemplate.getButtonsList());
        buttonAdapter.refresh();
    }

    private void onLastClick(View v) {
        // Navigation moves one step from currentIndex; selectTemplate rejects targets outside the
        // list.
        selectTemplate(currentIndex - 1);
    }

    private void onNextClick(View v) {
        selectTemplate(currentIndex + 1);
    }

    private void onImageClick(PutAddTemplateHeadBean dataBean, View v) {
        ActivityNavigator.openImagesForType(getContext(), dataBean.getUrl());
    }

    private void onVideoClick(PutAddTemplateHeadBean dataBean, View v) {
        ActivityNavigator.openVideoDetailsAutoOrient(getContext(), "", dataBean.getUrl(), "");
    }

    /**
     * Select mode returns the shown template to the caller, which may differ from the launch
     * template after navigation. Send mode opens WhatsAppSendActivity with it and closes this
     * screen.
     */
    private void onUseClick(View v) {
        if (selectMode) {
            finishWithBean(currentTemplate);
        } else if (sendMode) {
            startActivityWithLastBean(WhatsAppSendActivity.class,
                    new LastActivityBean().setBean(currentTemplate));
            finish();
        }
    }
}
