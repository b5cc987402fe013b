/*
 * Loads one article by the id taken from the intent, shows its title, creation time and HTML body
 * in a WebView, and lets the user toggle two per-article flags and share it. requestDetails stores
 * the reply in the article field, and every other action reads that field. The toggles and sharing
 * do nothing while it is null. A toggle sends the inverted flag to the server. Only after the
 * server accepts does it update the local flag and counter, post the article as an event, and
 * redraw the icons.
 */
package com.xs.cross.telsato.ui.activity.home.sundry;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.IndexCallback;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.CollegeArticleDetailsBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils;
import unnamed.ApiUrls;
import unnamed.DialogUtils;
import unnamed.ImageLoader;
import unnamed.ShareUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.CommonUtils;
import com.telsato.tools.Callbacks;
import unnamed.DialogHelper;

public class ArticleDetailsActivity extends BaseActivity implements View.OnClickListener {
    public ImageView collectImage;
    public TextView collectText;
    public TextView markCountView;
    public ImageView likeImage;
    public WebView webView;
    /**
     * Read from the intent in initView. When it is empty, loadData makes no request, so article
     * stays null and the mark, like and share actions do nothing.
     */
    public String articleId;

    /**
     * Null until requestDetails succeeds, and replaced only by a successful reply.
     */
    public CollegeArticleDetailsBean article;

    public TextView titleView4;
    public TextView timeView;

    public View shareLayout;
    public View likeLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_college_article_details;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("新闻详情");

        articleId = getIntentId();

        titleView4 = (TextView) findViewById(R.id.tv_article_title);
        timeView = (TextView) findViewById(R.id.tv_article_time);
        webView = (WebView) findViewById(R.id.web_view);

        likeLayout = findViewById(R.id.ll_like);
        collectText = findViewById(R.id.tv_collect);
        likeImage = (ImageView) findViewById(R.id.img_like);
        shareLayout = findViewById(R.id.ll_share);

        // The title bar's right icon; tapping it toggles the mark flag, while the like row toggles
        // the favor flag.
        collectImage = getRightIcon();
        collectImage.setImageResource(R.mipmap.firm_details_collect_small0);
        collectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMarkOrFavor(true);
            }
        });

        likeLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        if (!TextUtils.isEmpty(articleId)) {
            requestDetails();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.ll_like) {
            requestMarkOrFavor(false);

        } else if (id == R.id.ll_share) {
            shareArticle();
        }
    }

    /**
     * isMark true sends the "mark" field and false sends "favor", each set to the opposite of the
     * current value. For example, getIsFavor() == 1 sends favor=0, and any other value sends
     * favor=1.
     */
    public final void requestMarkOrFavor(boolean isMark) {
        // Details not loaded yet
        if (article == null) {
            return;
        }
        HttpGetBean getBean = new HttpGetBean(ApiUrls.articleFavor);
        getBean.put("id", articleId);

        // Computed once and captured by the callback, so the local state is updated to exactly the
        // value that was sent.
        boolean on;
        if (isMark) {
            on = article.getIsMark() != 1;
            getBean.put("mark", on ? 1 : 0);

        } else {
            on = article.getIsFavor() != 1;
            getBean.put("favor", on ? 1 : 0);
        }

        getBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        // Runs after both puts, so the map handed over already holds the id and the chosen flag.
        getBean.setFormBodyArr(getBean.getMap());

        HttpUtils.request(getContext(),getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                // The local counters change only on success, so a failed request never leaves the
                // flag and the count out of step with the server.
                if (result.isDataOk()) {
                    if (isMark) {
                        article.setIsMark(on ? 1 : 0);

                        int markNum = article.getMarkNum();
                        int markNumNew = CommonUtils.adjustInt(markNum, on);
                        article.setMarkNum(markNumNew);

                    } else {
                        article.setIsFavor(on ? 1 : 0);

                        int likesCount = article.getFavorNum();
                        int likes = CommonUtils.adjustInt(likesCount, on);
                        article.setFavorNum(likes);
                    }

                    // The updated article object is posted after the local change, for whatever
                    // listens for CollegeArticleDetailsBean events.
                    CommonUtils.postEvent(article);

                } else {
                    ToastUtils.showHttpError(result);
                }

                // Runs on failure as well; the icons are then redrawn from the unchanged flags.
                refreshStateIcons();
            }
        }));
    }

    public final void requestDetails() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.articleDetail);
        getBean.put("id",articleId);
        getBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        // Tells the request which class to parse into, and the cast of getObjectBean() below
        // relies on this.
        getBean.setTypeBean(CollegeArticleDetailsBean.class);
        HttpUtils.request(getContext(),getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    CollegeArticleDetailsBean data = (CollegeArticleDetailsBean) bean.getObjectBean();
                    article = data;

                } else {
                    ToastUtils.showHttpError(bean);
                }
                // Runs on both outcomes. After a failed first load, article is still null, so
                // showDetails reports the content error.
                showDetails();

            }
        }));
    }

    public final void showDetails() {
        // This path dismisses the loading dialog itself, because no page is loaded and
        // onPageFinished, which dismisses it otherwise, will not run.
        if (article == null ||
                article.getContent() == null) {
            dismissLoadingDialog();
            ToastUtils.showResId(R.string.content_error);
            return;
        }


        refreshCollectIcon(article.getIsFavor());

        titleView4.setText(article.getTitle());
        timeView.setText(DateUtils.formatDateTime(Long.valueOf(article.getCreateTime())));
        // Sets both the like icon from isFavor and the collect icon from isMark, so these two
        // views always match the current flags.
        refreshStateIcons();

        String content = article.getContent();
        // 适配大小
        content = content.replace("width: ", "width: 100%; ");
        Base0Activity.logMessage("content:" + content);
        // Loaded with no base URL, so the body is treated as a standalone UTF-8 HTML string.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        // JavaScript has to be on for the javascript: URL run in onPageFinished to take effect.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 适配图片大小
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img');" +
                        " for(var i=0;i<objs.length;i++) " +
                        "{" +
                        "var img = objs[i];  " +
                        "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                        "}" +
                        "})()");
                dismissLoadingDialog();
            }
        });
    }

    public final void refreshCollectIcon(int collect) {
        // Only the value 1 selects the ...small1 icon, and any other value shows ...small0.
        int colIcon = collect == 1 ? R.mipmap.firm_details_collect_small1 : R.mipmap.firm_details_collect_small0;
        ImageLoader.loadImage(getContext(), colIcon, collectImage);
    }

    public final void refreshStateIcons() {
        if (article != null) {
            int likeIcon = article.getIsFavor() == 1 ? R.mipmap.ic_college_article_details_like1 : R.mipmap.ic_college_article_details_like0;
            ImageLoader.loadImage(getContext(), likeIcon, likeImage);

            int colIcon = article.getIsMark() == 1 ? R.mipmap.firm_details_collect_small1 : R.mipmap.firm_details_collect_small0;
            ImageLoader.loadImage(getContext(), colIcon, collectImage);
        }
    }

    public void shareArticle() {
       if (article!=null){
           // A blank share URL stops here with a toast, and no dialog is opened.
           if (StringUtils.isBlank(article.getUrl())){
               ToastUtils.showResId(R.string.error_sharing_address);
           }else {
               List<MyTypeBean> shareTypes = new ArrayList<>();

               // List order sets the index the dialog returns: 0 for the first entry and 1 for the
               // second. That index is passed unchanged as the last argument to
               // shareWebpageToWeChat.
               MyTypeBean item0 = new MyTypeBean(R.mipmap.ic_share_friends, CommonUtils.getStringRes(R.string.wechat_friends));
               shareTypes.add(item0);

               MyTypeBean item1 = new MyTypeBean(R.mipmap.ic_share_friends_circle, CommonUtils.getStringRes(R.string.wechat_friends_circle));
               shareTypes.add(item1);

               DialogHelper.createBottomGridDialog(getContext(), R.layout.dialog_share_type, shareTypes, new IndexCallback() {
                   @Override
                   public void accept(int value) {
                       String title = article.getTitle();
                       String text =  getStringRes(R.string.nice_article_recommend);
                       ShareUtils.shareWebpageToWeChat(getContext(),article.getUrl(), title, text, article.getImage(), value);
                   }
               });
           }
       }
    }

}
