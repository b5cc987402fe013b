/*
 * Rich-text editor screen: an XEditText takes typing, a list of RichTextItem segments holds the
 * document, and a WebView shows the joined HTML of those segments. A six-icon toolbar either shows
 * a toast (image, link) or fills a second, horizontal toolbar with one of four style groups and
 * slides it in. Each text change writes the field into the last "txt" segment, creating one with
 * the currently selected styles if needed, and then reloads the page. Picking a style starts a new
 * segment and clears the field, so later typing carries the new style. Delete on an empty field
 * drops the last segment and puts the previous segment's text back into the field.
 */
package com.ralrevex.view.rich;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.EditorItem;
import unnamed.EditorItemAdapter;
import unnamed.RichTextItem;
import unnamed.RichTextItemFactory;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ToolItemAdapter;
import unnamed.ViewUtils;

public class RichTextEditActivity extends BaseActivity implements View.OnClickListener {

    // ===== 成员变量 =====
    public WebView webView;
    /**
     * The field always holds only the text of the last segment, not the whole document.
     */
    public XEditText editText;
    public View toolsView, tools2View;

    public RecyclerView tools2Recycler, toolsRecycler;
    public ToolItemAdapter toolsAdapter;

    public EditorItemAdapter tools2Adapter;

    /**
     * Ordered segments of the document; only the last one is edited by typing or delete.
     */
    public List<RichTextItem> contents = new ArrayList<>();

    /**
     * Each item's type equals its index: 0 is image, 5 is link, and 1 to 4 map to toolGroups[type
     * - 1].
     */
    public List<MyTypeBean> toolItems = new ArrayList<>();
    public List<EditorItem> subTools = new ArrayList<>();
    /**
     * Four style groups in icon order (size, type, align, colour); the click handler and the
     * refresh callback both rely on group i matching icon i + 1.
     */
    public List<List<EditorItem>> toolGroups = new ArrayList<>();

    public boolean enabled;

    /**
     * Set only by collectStyle, then copied onto each segment built by getOrCreateLastItem.
     */
    public String listType;

    // ===== 初始化 =====
    @Override
    public void initView() {
        webView = findViewById(R.id.web_content);
        editText = findViewById(R.id.et_content);
        toolsView = findViewById(R.id.ll_tools);
        tools2View = findViewById(R.id.ll_tools2);

        // This order fixes the type numbers checked in the toolbar callback below.
        int[] toolIconResIds = {
                R.mipmap.ic_richtext_item_img,
                R.mipmap.ic_richtext_item_text_size,
                R.mipmap.ic_richtext_item_text_type,
                R.mipmap.ic_richtext_item_align,
                R.mipmap.ic_richtext_item_color,
                R.mipmap.ic_richtext_item_url,
        };

        for (int i = 0; i < toolIconResIds.length; i++) {
            toolItems.add(createToolItem(i, toolIconResIds[i]).setCanSelect(false));
        }

        toolsAdapter = new ToolItemAdapter(getContext(), toolItems, new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object object) {
                if (object instanceof MyTypeBean) {
                    int index = ((MyTypeBean) object).getType();
                    if (index == 0) {
                        ToastUtils.showShort("添加图片未实现");
                    } else if (index == 5) {
                        ToastUtils.showShort("添加链接未实现");

                        RichTextItem contentItem = new RichTextItem();
                        contentItem.setType("txt");

                    } else {
                        // subTools is the same list object the second adapter displays, so it is
                        // refilled in place before refresh.
                        subTools.clear();
                        subTools.addAll(toolGroups.get(index - 1));
                        tools2Adapter.refresh();
                        animateToolbars(true);
                    }
                }
            }
        });
        toolsRecycler = findViewById(R.id.rv_tools);
        toolsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
        toolsRecycler.setAdapter(toolsAdapter);

        inputCallback = new Callbacks.BoolIntCallback() {
            @Override
            public void accept(boolean open, int keyboardHeight) {
                // The main toolbar is visible only while the keyboard is reported open.
                toolsView.setVisibility(open ? View.VISIBLE : View.GONE);
            }
        };

        toolGroups.clear();
        toolGroups.add(RichTextItemFactory.buildCssItems("textType_size"));
        toolGroups.add(RichTextItemFactory.buildCssItems("textType_type"));
        toolGroups.add(RichTextItemFactory.buildCssItems("textType_align"));
        toolGroups.add(RichTextItemFactory.buildCssItems("textType_colour"));

        tools2Recycler = findViewById(R.id.rv_tools2);

        // Fills the shared list before the adapter is built, so the second toolbar starts with the
        // size group.
        subTools.addAll(toolGroups.get(0));

        tools2Recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tools2Adapter = new EditorItemAdapter(getContext(), subTools, new Callbacks.IndexItemCallback() {
            @Override
            public void accept(int index, EditorItem itemBean) {
                // Item 0 of each group closes the second toolbar. Any other item starts or reuses
                // an empty segment carrying the styles selected at that moment. Clearing the field
                // fires the text listener with an empty string, which nulls that segment's
                // content, so it stays reusable for the next typing.
                if (index == 0) {
                    animateToolbars(false);
                } else {
                    lastItemOf(RichTextEditActivity.this);
                    editText.setText("");
                }
            }
        });
        tools2Adapter.setRefreshCallback(new Callbacks.RefreshCallback() {
            @Override
            public void accept() {
                for (int i = 0; i < toolGroups.size(); i++) {
                    boolean open = RichTextItemFactory.hasSelection(toolGroups.get(i));
                    // i + 1 skips the image icon at index 0; an icon is marked selected when its
                    // group has any selected item.
                    toolItems.get(i + 1).setSelect(open);
                    toolsAdapter.refresh();
                }
            }
        });
        tools2Recycler.setAdapter(tools2Adapter);

        setFocusResetEditTexts(editText);

        TextViewHelper.addTextListener(editText, new Callbacks.StringCallback() {
            @Override
            public void accept(String string) {
                // A non-empty string goes into the last "txt" segment, or into one created with
                // the current styles. An empty string nulls the last segment's content instead of
                // removing it: with [txt "ab"] and the field cleared, the segment becomes
                // null-content, and typing "c" fills that same segment rather than appending one.
                RichTextItem contentItem = null;
                if (!TextUtils.isEmpty(string)) {
                    if (!contents.isEmpty() && "txt".equals(contents.get(contents.size() - 1).getType())) {
                        contentItem = contents.get(contents.size() - 1);
                    }
                    if (contentItem == null) {
                        contentItem = lastItemOf(RichTextEditActivity.this);
                    }
                    if (contentItem != null && "txt".equals(contentItem.getType())) {
                        contentItem.setContent(string);
                    }
                } else {
                    if (!contents.isEmpty() && "txt".equals(contents.get(contents.size() - 1).getType())) {
                        contentItem = contents.get(contents.size() - 1);
                        contentItem.setContent(null);
                    }
                }
                RichTextEditActivity.refreshHtmlOf(RichTextEditActivity.this);
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only when the field is already empty: the key is consumed, the last segment is
                // dropped, and deleteLastChar moves the previous segment's text into the field. A
                // non-empty field gets the normal delete.
                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        removeLastItemOf(RichTextEditActivity.this);
                        deleteLastChar(true);
                        return true;
                    }
                }
                return false;
            }
        });

        bindBugButton();
    }

    // ===== 加载网页内容 =====
    public final void loadHtml(String htmlContent) {
        // Null loads an empty page.
        if (htmlContent == null) htmlContent = "";
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each load, the script scales every image down to the page width and keeps
                // its aspect ratio.
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++) {var img = objs[i]; " +
                        " img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                        "}})()");
            }
        });
    }

    public final void setLastType(String textType) {
        RichTextItem contentItem = null;
        if (!contents.isEmpty() && contents.get(contents.size() - 1).getContent() == null) {
            contentItem = contents.get(contents.size() - 1);
        }
        if (contentItem == null) {
            contentItem = new RichTextItem();
        }
        contentItem.setType(textType);
    }

    /**
     * Reuses the last segment only while its content is null (started but not typed into);
     * otherwise it appends a new one. Either way it overwrites style, list type and type with the
     * current toolbar selection.
     */
    public final RichTextItem getOrCreateLastItem() {
        RichTextItem contentItem = null;
        if (!contents.isEmpty() && contents.get(contents.size() - 1).getContent() == null) {
            contentItem = contents.get(contents.size() - 1);
        }
        if (contentItem == null) {
            contentItem = new RichTextItem();
            contents.add(contentItem);
        }
        // Must run before setListType, because collectStyle is what sets listType.
        String style = collectStyle();
        contentItem.setStyle(style);
        contentItem.setListType(listType);
        contentItem.setType("txt");
        return contentItem;
    }

    public final void removeLastItem() {
        if (!contents.isEmpty()) {
            contents.remove(contents.size() - 1);
        }
        // When the list becomes empty no text change follows to rebuild the page, so it is rebuilt
        // here.
        if (contents.isEmpty()) {
            buildHtml();
        }
    }

    /**
     * Joins the style strings of all selected items across the groups, in group order, so items
     * with styles A and B give "AB". A selected align item with no style supplies listType
     * instead. listType is cleared first so that a value from an earlier call does not survive a
     * deselection.
     */
    public final String collectStyle() {
        listType = null;
        StringBuilder sb = new StringBuilder();
        for (List<EditorItem> list : toolGroups) {
            for (EditorItem item : list) {
                if (item.isSelect()) {
                    if (!TextUtils.isEmpty(item.getStyle())) {
                        sb.append(item.getStyle());
                    } else {
                        if ("textType_align".equals(item.getType())) {
                            listType = item.getListType();
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    public final MyTypeBean createToolItem(int type, int imgId) {
        MyTypeBean toolItem = new MyTypeBean();
        toolItem.setType(type);
        toolItem.setImgId(imgId);
        return toolItem;
    }

    public final void bindBugButton() {
        View bug1 = findViewById(R.id.bug1);
        bug1.setOnClickListener(this);
    }

    /**
     * With true, the last "txt" segment loses one character and the field shows the rest. A
     * segment with one character or none is removed instead, and the call repeats once with false
     * to put the previous segment's full text into the field. Setting the field fires the text
     * listener, which writes that text back and rebuilds the page.
     */
    public void deleteLastChar(boolean editText) {
        if (!contents.isEmpty()) {
            RichTextItem contentItem = contents.get(contents.size() - 1);
            if ("txt".equals(contentItem.getType())) {
                String text = contentItem.getContent();
                if (editText) {
                    // "ab" becomes "a"; "a", empty or null removes the segment.
                    if (!TextUtils.isEmpty(text) && text.length() != 1) {
                        text = text.substring(0, text.length() - 1);
                        TextViewHelper.setTextAndSelectEnd(this.editText, text);
                    } else {
                        removeLastItem();
                        deleteLastChar(false);
                    }
                } else {
                    TextViewHelper.setTextAndSelectEnd(this.editText, text);
                }
            }
        }
    }

    /**
     * Concatenates every segment's HTML in order and reloads the whole page, which happens on
     * every text change.
     */
    public final void buildHtml() {
        StringBuilder sb = new StringBuilder();
        for (RichTextItem richTextItem : contents) {
            String html = richTextItem.getHtml();
            sb.append(html);
        }
        loadHtml(sb.toString());
    }

    /**
     * dp is -50dp in pixels. With visible, the view moves from 0 to -50dp, otherwise from -50dp
     * back to 0. A false vertCal shifts both ends by +50dp (50dp to 0, or 0 to 50dp), so both
     * toolbars move up together when showing the editor and down together when hiding it.
     */
    public void animateSlide(View view, boolean visible, boolean vertCal) {
        float dp = -(float) (ViewUtils.dpToPx(50.0F));
        float endY;
        float startY;
        if (visible) {
            endY = dp;
            startY = 0;
        } else {
            startY = dp;
            endY = 0;
        }
        if (!vertCal) {
            endY += (-dp);
            startY += (-dp);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", startY, endY).setDuration(300);
        animator.start();
    }

    public void animateToolbars(boolean editor) {
        animateSlide(toolsRecycler, editor, true);
        animateSlide(tools2Recycler, editor, false);
    }

    @Override
    public void onClick(View view) {
        // Logs the same HTML that buildHtml would load, without reloading the page.
        if (view.getId() == R.id.bug1) {
            StringBuilder stringBuilder = new StringBuilder();
            for (RichTextItem richTextItem : contents) {
                String html = richTextItem.getHtml();
                stringBuilder.append(html);
            }
            Base0Activity.logMessage("content:" + stringBuilder.toString());
        }
    }

    /**
     * Static forwarders called from the anonymous listeners in initView.
     */
    public static RichTextItem lastItemOf(RichTextEditActivity activity) {
        return activity.getOrCreateLastItem();
    }

    public static void refreshHtmlOf(RichTextEditActivity activity) {
        activity.buildHtml();
    }

    public static void removeLastItemOf(RichTextEditActivity activity) {
        activity.removeLastItem();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_rich_text_edit;
    }

    @Override
    public void loadData() {

    }
}
