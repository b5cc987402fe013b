/*
 * Builds the option lists a rich text editor shows for each category (style, alignment, colour and
 * size) as EditorItem lists whose first entry is a non-selectable title carrying the category key.
 * alignItems, colourItems, sizeItems and styleItems attach a command name, colour or font size per
 * item. buildCssItems attaches CSS declarations, and buildButtonItems attaches command names or
 * CSS strings, both switching on the category key. The arrays inside each method or branch are
 * parallel, so icon i pairs with value i. hasSelection scans a finished list for a selected item.
 */
package unnamed;

import android.text.TextUtils;

import com.xs.cross.telsato.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本编辑器子条目
 */
public class RichTextItemFactory {
    //文字类型-类型
    public static final String TEXT_TYPE_TYPE = "textType_type";

    /**
     * Category keys label both the title and its items, and the build methods' switches match them
     * exactly.
     */
    public static final String TEXT_SIZE_TYPE = "textType_size";

    //文字类型-对齐方式
    public static final String TEXT_ALIGN_TYPE = "textType_align";

    //文字类型-颜色
    public static final String TEXT_COLOUR_TYPE = "textType_colour";

    //有序列表标签类型
    public static final String ORDERED_LIST_TYPE = "ol";
    //无序列表标签类型
    public static final String UNORDERED_LIST_TYPE = "ul";

    public static EditorItem createTitleItem(String typeName){
        // Every title uses the same arrow icon and a null third argument; disabling selection
        // keeps it a header.
        EditorItem item = new EditorItem(typeName, R.mipmap.shoukuanjilu_down,null);
        item.setCanSelect(false);
        return item;
    }

    /**
     * 对齐方式选项
     */
    public static List<EditorItem> alignItems(){
        //图标
        final int[] images = new int[]{
                R.mipmap.ic_richtext_item_align1,
                R.mipmap.ic_richtext_item_align2,
                R.mipmap.ic_richtext_item_align3,
                R.mipmap.ic_richtext_item_align4,
                R.mipmap.ic_richtext_item_align5
        };
        //样式
        final String[] htmls = new String[]{
                "justifyLeft",
                "justifyCenter",
                "justifyRight",
                "insertOrderedList",
                "insertUnorderedList"
        };

        List<EditorItem> items = new ArrayList<>();
        //添加类型标题
        items.add(0,createTitleItem(TEXT_ALIGN_TYPE));
        //添加子样式项
        for (int i=0;i<images.length;i++){
            // Icon and command share index i, so htmls must be at least as long as images or this
            // throws.
            EditorItem item = new EditorItem(TEXT_ALIGN_TYPE,images[i]);
            item.setStyle(htmls[i]);
            items.add(item);
        }
        return items;
    }

    /**
     * 字体颜色选项
     */
    public static List<EditorItem> colourItems(){
        //颜色
        final String[] colours = new String[]{
                "#212121",
                "#FF464A",
                "#9A9899",
                "#258FFF"
        };

        List<EditorItem> items = new ArrayList<>();
        //添加标题项
        items.add(0,createTitleItem(TEXT_COLOUR_TYPE));
        //添加子条目
        for (String colour : colours) {
            // Colour items carry no icon, only the hex colour.
            EditorItem colorItem = new EditorItem(TEXT_COLOUR_TYPE);
            colorItem.setColor(colour);
            items.add(colorItem);
        }
        return items;
    }

    /**
     * 字体大小
     */
    public static List<EditorItem> sizeItems(){
        //图标
        final int[] images = new int[]{
                R.mipmap.ic_richtext_item_text_size_h1,
                R.mipmap.ic_richtext_item_text_size_h2,
                R.mipmap.ic_richtext_item_text_size_h3
        };
        //字体大小
        final int[] sizes = new int[]{
                4,
                5,
                6
        };
        List<EditorItem> items = new ArrayList<>();
        //添加标题项
        items.add(0,createTitleItem(TEXT_SIZE_TYPE));
        //添加子条目
        for (int i=0;i<images.length;i++){
            EditorItem item = new EditorItem(TEXT_SIZE_TYPE,images[i]);
            // Takes the size at the same index as the icon: the first icon gets 4.
            item.setFontSize(sizes[i]);
            items.add(item);
        }
        return items;
    }

    /**
     * 返回字体样式
     */
    public static List<EditorItem> styleItems(){
        //图标
        final int[] images = new int[]{
                R.mipmap.ic_richtext_item_text_type1,
                R.mipmap.ic_richtext_item_text_type2,
                R.mipmap.ic_richtext_item_text_type3,
                R.mipmap.ic_richtext_item_text_type4
        };
        //字体切换样式
        final String[] htmls = new String[]{
                "bold",
                "italic",
                "underline",
                "strikeThrough"
        };
        // Like the others, the result is the title followed by one item per icon, five entries
        // here.
        List<EditorItem> items = new ArrayList<>();
        //添加标题项
        items.add(0,createTitleItem(TEXT_TYPE_TYPE));

        //添加子条目
        for (int i=0;i<images.length;i++){
            EditorItem item = new EditorItem(TEXT_TYPE_TYPE,images[i]);
            item.setStyle(htmls[i]);
            items.add(item);
        }
        return items;
    }

    /**
     * 构建css样式切换条目
     */
    public static List<EditorItem> buildCssItems(String type){
        //图标
        int[] images = null;
        //css代码
        String[] cssStyles = null;
        //修改对象
        String[] styles = null;

        //多样的设置
        List<EditorItem> items = new ArrayList<>();

        // A null or empty type skips all options, leaving a list holding only the title built from
        // that same type.
        if(!TextUtils.isEmpty(type)){
            // An unmatched key leaves every array null, so again only the title is returned.
            switch (type){
                case TEXT_TYPE_TYPE:
                    //图标
                    images = new int[]{
                            R.mipmap.ic_richtext_item_text_type1,
                            R.mipmap.ic_richtext_item_text_type2,
                            R.mipmap.ic_richtext_item_text_type3,
                            R.mipmap.ic_richtext_item_text_type4
                    };
                    //修改的样式
                    cssStyles = new String[]{
                            "font-weight:bold;",
                            "font-style:italic;",
                            "text-decoration:underline;",
                            "text-decoration:line-through;"
                    };
                    break;
                case TEXT_ALIGN_TYPE:
                    //图标
                    images = new int[]{
                            R.mipmap.ic_richtext_item_align1,
                            R.mipmap.ic_richtext_item_align2,
                            R.mipmap.ic_richtext_item_align3,
                            R.mipmap.ic_richtext_item_align4,
                            R.mipmap.ic_richtext_item_align5
                    };
                    //样式元素
                    cssStyles = new String[]{
                            "text-align:left;",
                            "text-align:center;",
                            "text-align:right;",
                            null,
                            null
                    };
                    break;
                case TEXT_COLOUR_TYPE:
                    //颜色选项
                    styles = new String[]{
                            "#212121",
                            "#FF464A",
                            "#9A9899",
                            "#258FFF",
                    };
                    //修改的条目
                    cssStyles = new String[]{
                            "color:#212121;",
                            "color:#FF464A;",
                            "color:#9A9899;",
                            "color:#258FFF;"
                    };
                    break;
                case TEXT_SIZE_TYPE:
                    //图标
                    images = new int[]{
                            R.mipmap.ic_richtext_item_text_size_h1,
                            R.mipmap.ic_richtext_item_text_size_h2,
                            R.mipmap.ic_richtext_item_text_size_h3
                    };
                    //修改的样式
                    cssStyles = new String[]{
                            "font-size:16px;",
                            "font-size:18px;",
                            "font-size:20px;"
                    };
                    break;
            }

            // The icon path is tried first; only the colour branch leaves images null.
            if(images!=null && images.length>0){
                for (int i=0;i<images.length; i++){
                    // cssStyles is indexed by the icon index, so it must be at least as long as
                    // images.
                    items.add(new EditorItem(type,images[i],cssStyles[i]));
                }

                // The title is not yet inserted, so indices 3 and 4 are the fourth and fifth
                // alignment options; with five icons the size is 5 and the check passes.
                if(TEXT_ALIGN_TYPE.equals(type)){
                    //有序列
                    if(items.size()>4){
                        items.get(3).setListType(ORDERED_LIST_TYPE);
                        //无序列表
                        items.get(4).setListType(UNORDERED_LIST_TYPE);
                    }
                }
            }else if(styles!=null && styles.length>0){
                for (int i=0; i<styles.length; i++){
                    // Colour items take the hex colour where other items take an icon.
                    EditorItem item = new EditorItem(type,styles[i],cssStyles[i]);
                    items.add(item);
                }
            }
        }

        //添加标准标题项
        items.add(0,RichTextItemFactory.createTitleItem(type));
        return items;
    }

    public static List<EditorItem> buildButtonItems(String type) {
        //图标
        int[] images = null;

        // Parallel to images or styles; values are command names, CSS declarations or list
        // identifiers depending on the branch.
        String[] buttonJsName = null;

        //修改对象
        String[] styles = null;

        //多样的设置
        List<EditorItem> items = new ArrayList<>();

        if(!TextUtils.isEmpty(type)){
            switch (type){
                case TEXT_TYPE_TYPE:
                    //图标
                    images = new int[]{
                            R.mipmap.ic_richtext_item_text_type1,
                            R.mipmap.ic_richtext_item_text_type2,
                            R.mipmap.ic_richtext_item_text_type3,
                            R.mipmap.ic_richtext_item_text_type4
                    };
                    //修改的样式
                    buttonJsName = new String[]{
                            "bold",
                            "italic",
                            "underline",
                            "strikeThrough"
                    };
                    break;
                case TEXT_ALIGN_TYPE:
                    //图标
                    images = new int[]{
                            R.mipmap.ic_richtext_item_align1,
                            R.mipmap.ic_richtext_item_align2,
                            R.mipmap.ic_richtext_item_align3,
                            R.mipmap.ic_richtext_item_align4,
                            R.mipmap.ic_richtext_item_align5
                    };
                    // The first three entries are CSS alignments, the last two identify the
                    // ordered and unordered list buttons.
                    buttonJsName = new String[]{
                            "text-align:left;",
                            "text-align:center;",
                            "text-align:right;",
                            "button_list_ol",
                            "button_list_ul",
                    };
                    break;
                case TEXT_COLOUR_TYPE:
                    //颜色选项
                    styles = new String[]{
                            "#212121",
                            "#FF464A",
                            "#9A9899",
                            "#258FFF",
                    };
                    //修改的条目
                    buttonJsName = new String[]{
                            "color:#212121;",
                            "color:#FF464A;",
                            "color:#9A9899;",
                            "color:#258FFF;",
                    };
                    break;
                case TEXT_SIZE_TYPE:
                    //图标
                    images = new int[]{
                            R.mipmap.ic_richtext_item_text_size_h1,
                            R.mipmap.ic_richtext_item_text_size_h2,
                            R.mipmap.ic_richtext_item_text_size_h3
                    };
                    //修改的样式
                    buttonJsName = new String[]{
                            "font-size:16px;",
                            "font-size:18px;",
                            "font-size:20px;",
                    };
                    break;
            }

            if(images!=null && images.length>0){
                for (int i=0;i<images.length; i++){
                    // buttonJsName must be at least as long as images, as in buildCssItems.
                    items.add(new EditorItem(type,images[i], buttonJsName[i]));
                }

                // Same list tagging as buildCssItems, applied before the title shifts the indices.
                if(TEXT_ALIGN_TYPE.equals(type)){
                    //有序列
                    if(items.size()>4){
                        items.get(3).setListType(ORDERED_LIST_TYPE);
                        //无序列表
                        items.get(4).setListType(UNORDERED_LIST_TYPE);
                    }
                }
            }else if(styles!=null && styles.length>0){
                for (int i=0; i<styles.length; i++){
                    // Colour options pair each hex colour with its color declaration.
                    EditorItem item = new EditorItem(type,styles[i], buttonJsName[i]);
                    items.add(item);
                }
            }
        }

        //添加标准标题项
        items.add(0, RichTextItemFactory.createTitleItem(type));
        return items;
    }

    /**
     * Returns true at the first selected entry, title included; an empty list gives false and a
     * null list throws.
     */
    public static boolean hasSelection(List<EditorItem> items){
        for (int i=0;i<items.size();i++){
            if(items.get(i).isSelect()){
                return true;
            }
        }
        return false;
    }
}
