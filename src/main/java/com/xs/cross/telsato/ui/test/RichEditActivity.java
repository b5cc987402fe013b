/*
 * Runs a rich-text editing screen built from a web-based editor and two toolbars. A fixed row of
 * six tool icons opens a second, horizontal row that shows the items of one style group: size,
 * type, alignment or colour. Tapping an item applies it to the editor. Every text or decoration
 * change makes the editor report its style state, and updateSelectedStyles turns that report into
 * item selection flags. It then chains font-size and colour queries and refreshes the item
 * adapter. That refresh marks the tool icons whose group has a selection, which relies on
 * allItemLists holding its groups in tool order 1 to 4.
 */
package com.xs.cross.telsato.ui.test;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.Callbacks;
import com.ns.yc.yccustomtextlib.web.WebViewRichEditor;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.RichTextItem;
import com.ns.yc.yccustomtextlib.web.WebViewRichEditor.DecorationType;
import unnamed.EditorItem;
import unnamed.AppLogger;
import com.ns.yc.yccustomtextlib.web.WebViewRichEditor.OnDecorationChangeListener;
import com.gyf.immersionbar.OnKeyboardListener;
import com.ns.yc.yccustomtextlib.web.WebViewRichEditor.OnTextChangeListener;
import unnamed.RichTextItemFactory;
import unnamed.EditorItemAdapter;
import unnamed.ToastUtils;
import unnamed.ToolItemAdapter;

/**
 * Listens for view clicks; the layout, toolbars and editor are all wired in initView, which also
 * calls initEditor.
 */
public class RichEditActivity extends BaseActivity implements View.OnClickListener {
    public View toolsLayout;
    public RecyclerView rvTools;
    public ToolItemAdapter toolAdapter;
    /**
     * The list index equals the tool type (0 to 5), so the tool at index i + 1 belongs to
     * allItemLists entry i.
     */
    public List<MyTypeBean> toolBeans = new ArrayList<>();

    public View toolsLayout2;
    public RecyclerView rvTools2;
    public EditorItemAdapter itemAdapter;
    /**
     * This single list backs itemAdapter and is refilled in place, so the adapter keeps its
     * reference when the group changes.
     */
    public List<EditorItem> currentItems = new ArrayList<>();


    public WebViewRichEditor editor;

    public List<EditorItem> fontSizeItems;
    public List<EditorItem> textTypeItems;
    public List<EditorItem> alignItems;

    public List<EditorItem> colorItems;

    /**
     * The order matters: index 0 size, 1 type, 2 align, 3 colour, matching tool types 1 to 4
     * through the offset used below.
     */
    public List<List<EditorItem>> allItemLists = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_rich_edit;
    }

    @Override
    public void initView() {

        toolsLayout = findViewById(R.id.ll_tools);
        toolsLayout2 = findViewById(R.id.ll_tools2);

        int[] imgIds = new int[]{
                R.mipmap.ic_richtext_item_img,
                R.mipmap.ic_richtext_item_text_size,
                R.mipmap.ic_richtext_item_text_type,
                R.mipmap.ic_richtext_item_align,
                R.mipmap.ic_richtext_item_color,
                R.mipmap.ic_richtext_item_url};

        // Six entries, one per icon in imgIds; the loop index becomes the tool type.
        for (int i = 0; i < 6; i++) {
            toolBeans.add(createToolBean(i, imgIds[i]).setCanSelect(false));
        }

        toolAdapter = new ToolItemAdapter(getContext(), toolBeans, new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o) {
                if (o instanceof MyTypeBean) {
                    int type = ((MyTypeBean) o).getType();
                    // Types 0 and 5 have no item group; only types 1 to 4 reach the else branch
                    // that indexes allItemLists.
                    if (type == 0) {
                        //添加图片
                        ToastUtils.showShort("添加图片未实现");
                    } else if (type == 5) {
                        ToastUtils.showShort("添加链接未实现");
                        RichTextItem data = new RichTextItem();
                        data.setType("txt");
                    } else {
                        //其他处理
                        currentItems.clear();
                        // The type is shifted down by one to get the group: for example, tool 3
                        // (alignment icon) gives allItemLists.get(2), which is alignItems.
                        currentItems.addAll(allItemLists.get(type - 1));
                        itemAdapter.refresh();

                        setToolsVisible(true);
                    }
                }
            }
        });
        rvTools = findViewById(R.id.rv_tools);
        // The span count equals the number of tools, so all icons share a single grid row.
        rvTools.setLayoutManager(new GridLayoutManager(getContext(), toolBeans.size()));
        rvTools.setAdapter(toolAdapter);


        // Shows the tools layout only while the flag is true and ignores the height.
        inputCallback = new Callbacks.BoolIntCallback() {
            @Override
            public void accept(boolean flag, int keyboardHeight) {
                toolsLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        };

        // Clearing first stops the groups from being added twice if initView runs again.
        allItemLists.clear();
        fontSizeItems = RichTextItemFactory.sizeItems();
        textTypeItems = RichTextItemFactory.styleItems();
        alignItems = RichTextItemFactory.alignItems();
        colorItems = RichTextItemFactory.colourItems();
        allItemLists.add(fontSizeItems);
        allItemLists.add(textTypeItems);
        allItemLists.add(alignItems);
        allItemLists.add(colorItems);

        rvTools2 = findViewById(R.id.rv_tools2);
        // The size group is loaded up front, so the second row has content before any tool is
        // tapped.
        currentItems.addAll(allItemLists.get(0));
        rvTools2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        itemAdapter = new EditorItemAdapter(getContext(), currentItems, new Callbacks.IndexItemCallback() {
            @Override
            public void accept(int index, EditorItem item) {
                // Index 0 of every group acts as the back entry and applies no style.
                if (index == 0) {
                    //返回
                    setToolsVisible(false);
                } else {
                    //设置效果
                    applyItemStyle(item);
                }
            }
        });
        itemAdapter.setRefreshCallback(new Callbacks.RefreshCallback() {
            @Override
            public void accept() {

                // After each refresh, this loop recomputes the highlight of every tool icon from
                // the current selection flags of its group.
                for (int i = 0, len = allItemLists.size(); i < len; i++) {
                    boolean isSelectItem = RichTextItemFactory.hasSelection(allItemLists.get(i));
                    // The alignment group is recognised by the type of its first item, so this
                    // check depends on that item carrying "textType_align".
                    if (isSelectItem && "textType_align".equals(allItemLists.get(i).get(0).getType())) {
                        //对齐列表中第2项选中且第5、6项都未选中时，不标记对应的工具图标

                        if (alignItems.get(1).isSelect()) {
                            if (!(alignItems.get(4).isSelect() || alignItems.get(5).isSelect())) {
                                isSelectItem = false;
                            }
                        }
                    }
                    // The i + 1 offset skips tool 0 (image), which has no group, so its icon is
                    // never updated here.
                    toolBeans.get(i + 1).setSelect(isSelectItem);
                    toolAdapter.refresh();
                }

            }
        });
        rvTools2.setAdapter(itemAdapter);


        // The keyboard listener has the same effect as inputCallback: the tools layout is visible
        // only while the soft keyboard is shown.
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(titleVisible)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isVisible, int keyboardHeight) {
                        toolsLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    }
                })
                .init();


        findViewById(R.id.bug1).setOnClickListener(this);


        //富文本
        initEditor();
    }


    @Override
    public void loadData() {
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }


    public final MyTypeBean createToolBean(int type, int imgId) {
        MyTypeBean msgBean = new MyTypeBean();
        msgBean.setType(type);
        msgBean.setImgId(imgId);
        return msgBean;
    }

    public final void initEditor() {
        // The editor must exist before the listeners below are attached; initView calls this last,
        // after both adapters are built.
        editor = findViewById(R.id.re_main_editor);

        editor.setEditorFontSize(16);
        editor.setEditorFontColor(Color.BLACK);
        editor.setTextColor(CommonUtils.getColor2(R.color.textColor_cc000000));

        // The value 3 is also the reset value in applyItemStyle when a size item is deselected.
        editor.setFontSize(3);

        editor.setEditorBackgroundColor(Color.WHITE);
        editor.setPadding(10, 10, 10, 10);
        editor.setPlaceholder("请输入编辑内容");

        // One callback object is shared by both listeners, so text edits and decoration changes
        // take the same path into updateSelectedStyles.
        ValueCallback<String> getSelectStyleCallback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                updateSelectedStyles(value);
            }
        };

        editor.setOnTextChangeListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Each content change re-queries the style at the cursor, so the toolbar selection
                // follows what the editor reports.
                getEditor().getStyleState(getSelectStyleCallback);

                Log.d("mEditor", "html文本：" + text);
            }
        });
        editor.setOnDecorationChangeListener(new OnDecorationChangeListener() {
            @Override
            public void onDecorationChange(String text, List<DecorationType> types) {
                getEditor().getStyleState(getSelectStyleCallback);
            }
        });


        //设置内容
        String html = "<p><span style=\"color: rgb(38, 38, 38);\">在2022年，真的是无抖音不商业！</span></p><p><br></p><p><span style=\"color: rgb(38, 38, 38);\">路边卖云吞面、炸串的小店都知道注册抖音号，开团购，更别说有知识技能干货的机构、老师等，纷纷通过抖音+创客匠人小程序加速知识变现。</span></p><p><br></p><p><span style=\"color: rgb(38, 38, 38);\">短视频时代，客户还没有出门，生意就已经被订走了，“等客上门”的旧时代彻底过去。</span></p><p><br></p><h1 class=\"ql-align-center\"><strong style=\"color: rgb(38, 38, 38);\">01</strong></h1><p><span style=\"color: rgb(38, 38, 38);\">那么，都有哪些细分领域的泛知识创作者，在抖音生态中获得了流量红利呢？</span></p><p><br></p><p><span style=\"color: rgb(38, 38, 38);\">在线下有着丰富形体教学经验的周敏老师，通过创客匠人抖音小程序上线视频、专栏课程后，粉丝一致好评，疯狂购买，上线仅半个月就获得了超15万的销售额。</span></p><p><br></p><p><span style=\"color: rgb(38, 38, 38);\">拥有多年电竞职业经验的赵教练，以线下职业培训为基础，通过创客匠人开展线上职业培训，高效引流抖音粉丝，单日最高收益超6万。</span></p><p><br></p><p><span style=\"color: rgb(38, 38, 38);\">还有直播机构老板，通过输出流量运营课程，用一个粉丝仅3万的账号直播10场就变现8万元。</span></p><p><br></p><p><span style=\"color: rgb(38, 38, 38);\">此外，还有美术、爵士舞、钢管舞、瑜伽、美发、美甲、书法、碑帖、纹眉、台球、模特教学、花艺装饰、服装运营、古风婚礼……各种你想得到想不到的细分领域，只要拥有知识技能干货，都通过抖音+创客匠人实现了快速知识变现和粉丝裂变。</span></p><p><br></p><p><span style=\"color: rgb(38, 38, 38);\">那么，他们是怎么做到的？</span></p><p><br></p><h1 class=\"ql-align-center\"><strong style=\"color: rgb(38, 38, 38);\">02</strong></h1><p><span style=\"color: rgb(38, 38, 38);\">「短视频挂载」、「直播挂载」、「粉丝推广」三板斧，可以助力达人老师轻松玩转抖音流量变现、裂变增长。</span></p><p><br></p><h2 class=\"ql-align-center\"><strong style=\"color: rgb(38, 38, 38);\">1、搭建课程体系及优惠活动</strong></h2><p><span style=\"color: rgb(38, 38, 38);\">首先，通过创客匠人小程序的丰富营销工具和专业课程输出体系，为用户呈现极具吸引力的优惠活动和学习形式。</span></p><p><br></p><p class=\"ql-align-center\"><img src=\"https://mp.toutiao.com/mp/agw/article_material/open_image/get?code=ZDg2ZTViMGJhMjVjYTFmNjcyNTY1ZGQ3YTgxYmIxOGYsMTY0ODAwMzkyNDM1OA==\" alt=\"无抖音不商业！哪些细分领域在抖音实现了知识变现？\"></p><p class=\"ql-align-center\"><br></p><h2 class=\"ql-align-center\"><strong style=\"color: rgb(38, 38, 38);\">2、短视频挂载、直播挂载</strong></h2><p><span style=\"color: rgb(38, 38, 38);\">然后，使用短视频挂载和直播挂载功能，将抖音粉丝引流到线上知识店铺购买课程，降低获客成本的同时，在抖音庞大复杂的公域流量实现精准人群快速变现。</span></p><p><br></p><p><img src=\"https://mp.toutiao.com/mp/agw/article_material/open_image/get?code=MTU0ZDUyOWY5NGZhYWRiOTI4ZGZjMDBmY2RhNmRjNmQsMTY0ODAwMzkyNDM1OA==\" alt=\"无抖音不商业！哪些细分领域在抖音实现了知识变现？\"></p><p><br></p><p><span style=\"color: rgb(38, 38, 38);\">比如在抖音主页简介处，提示大家想学习课程就看置顶视频，然后在流量最高的置顶视频里挂载创客匠人抖音小程序来进行课程售卖，用户只需要直接点击即可看到课程详情页面，并且直接购买。</span></p><p><br></p><p><span style=\"color: rgb(38, 38, 38);\">还可以从课程详情页进入达人老师的知识主页，看到其他课程，若感兴趣也能自行购买。此外，在老师的知识主页里，既可以点击\ufffd\n";
        // Loads the initial HTML content into the editor.
        editor.setHtml(html);
    }

    private WebViewRichEditor getEditor() {
        return editor;
    }


    /**
     * Both rows get the same visibility flag but a different third argument to slideTopView, so
     * they are driven differently for the same state.
     */
    public void setToolsVisible(boolean toolsVisible) {
        CommonUtils.slideTopView(rvTools, toolsVisible, true);
        CommonUtils.slideTopView(rvTools2, toolsVisible, false);
    }


    public final void applyItemStyle(EditorItem item) {
        // A null item, or one with a null type, is ignored, and an unrecognised type falls through
        // the switch and changes nothing.
        if (item != null && item.getType() != null) {
            switch (item.getType()) {
                case "textType_size":
                    // A selected size item applies its own size; a deselected one resets to 3, the
                    // default set in initEditor.
                    if (item.isSelect()) {
                        editor.setFontSize(item.getFontSize());
                    } else {
                        editor.setFontSize(3);
                    }
                    break;
                // Style items are applied by passing their style string directly to setStyleState.
                case "textType_type":
                    editor.setStyleState(item.getStyle());
                    break;
                // A selected colour item applies its parsed colour; deselecting restores the same
                // default colour set in initEditor.
                case "textType_colour":
                    if (item.isSelect()) {
                        editor.setTextColor(CommonUtils.parseColorString(item.getColor()));
                    } else {
                        editor.setTextColor(CommonUtils.getColor2(R.color.textColor_cc000000));
                    }
                    break;
                // Alignment items also go through setStyleState with their style string, just like
                // the type group.
                case "textType_align":
                    editor.setStyleState(item.getStyle());
                    break;
            }
        }
    }

    /**
     * Rebuilds every item's selection flag from the editor's reported style state, which arrives
     * as a quoted, comma-separated string. For example, "\"x,y\"" has its quotes removed and
     * becomes ["x", "y"].
     */
    public final void updateSelectedStyles(String getStyleStateStr) {
        String[] types = null;
        if (!TextUtils.isEmpty(getStyleStateStr)) {
            getStyleStateStr = getStyleStateStr.replaceAll("\"", "");
            getStyleStateStr = getStyleStateStr.replaceAll("\"", "");
            types = getStyleStateStr.split(",");
        }
        // A null or empty report becomes an empty array, so the clearing step still runs and every
        // flag ends up false.
        types = types == null ? new String[]{} : types;


        // All flags are cleared first, so styles that are no longer reported lose their selection.
        for (List<EditorItem> items : allItemLists) {
            for (EditorItem item : items) {
                item.setSelect(false);
            }
        }

        for (String type : types) {
            if (!TextUtils.isEmpty(type)) {
                for (List<EditorItem> items : allItemLists) {
                    for (EditorItem item : items) {
                        // Only selectable items are compared, and every group is scanned, so one
                        // style string can select items in more than one group.
                        if (item.isCanSelect()) {
                            if (type.equals(item.getStyle())) {
                                item.setSelect(true);
                            }
                        }
                    }
                }
            }
        }


        // Parses a CSS colour from the editor. For example, "\"rgb(38, 38, 38)\"" has its quotes,
        // "rgb", spaces and brackets stripped to "38,38,38", which gives Color.rgb(38, 38, 38).
        // Only the first selectable colour item with an equal value is selected.
        ValueCallback<String> getFontColorCallback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (!TextUtils.isEmpty(value)) {
                    try {
                        value = value.replaceAll("\"", "");
                        value = value.trim();
                        value = value.replaceAll("rgb", "");
                        value = value.replaceAll(" ", "");
                        value = value.replace("(", "");
                        value = value.replace(")", "");
                        String[] ss = value.split(",");
                        // Values that do not split into exactly three parts are skipped, and parse
                        // errors are caught, so a bad value only leaves the colour flags cleared.
                        if (ss.length == 3) {
                            int color = Color.rgb(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]), Integer.parseInt(ss[2]));
                            for (EditorItem item : colorItems) {
                                if (item.isCanSelect()) {
                                    if (Color.parseColor(item.getColor()) == color) {
                                        item.setSelect(true);
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The refresh runs on every path, including an empty value, so the adapter and
                // then the tool icons always show the flags set above.
                itemAdapter.refresh();
            }
        };

        // Strips the quotes and "px", so "\"16px\"" becomes 16, then selects the first selectable
        // size item whose font size is equal. A value that is not a number is caught and leaves
        // the size flags cleared.
        ValueCallback<String> getFontSizeCallback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Base0Activity.logMessage("getFontSize:" + value);
                if (!TextUtils.isEmpty(value)) {
                    value = value.replaceAll("\"", "");
                    value = value.replaceAll("px", "");
                    try {
                        int fontSizePx = Integer.parseInt(value);

                        for (EditorItem item : fontSizeItems) {
                            if (item.isCanSelect()) {
                                if (fontSizePx == item.getFontSize()) {
                                    item.setSelect(true);
                                    break;
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                //字号处理完后再获取选中内容的文字颜色
                getEditor().getTextColor(getFontColorCallback);
            }
        };
        // The order is: flags reset synchronously, then the size callback runs, then the colour
        // callback, then the adapter refresh. The flags are therefore complete only when the
        // refresh happens.
        getEditor().getFontSize(getFontSizeCallback);

        // Logs the report after its quotes were removed, or the raw value if it was empty.
        AppLogger.debug(getStyleStateStr);
    }
}
