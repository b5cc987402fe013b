/*
 * Holds one filter as public fields with matching accessors, on top of ResponseBody. Its two lists
 * start empty, and the add and clear helpers change them in place, so they stay non-null unless a
 * caller assigns the public fields directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FilterBean extends ResponseBody {
    public String name;
    public String label;
    public String remark;
    public int count;
    public String url;
    public String type;
    public String code;
    /**
     * Created empty with the bean, so addItem and getItems need no null check on a fresh instance.
     */
    public List<FilterItem> items=new ArrayList<>();
    public List<String> tags=new ArrayList<>();//标签
    public boolean selected;//是否选中

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void addTag(String tag){
        this.tags.add(tag);
    }

    public void addItem(FilterItem item) {
        this.items.add(item);
    }

    public void clearTags(){
        this.tags.clear();
    }

    public void clearItems() {
        this.items.clear();
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the bean's own list, not a copy, so changes a caller makes through it change this
     * filter.
     */
    public List<String> getTags() {
        return tags;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getRemark() {
        return remark;
    }

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    public List<FilterItem> getItems() {
        return items;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
