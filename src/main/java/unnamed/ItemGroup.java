/*
 * Holds one named group of OssBucket items with its code, description, count, url, type and
 * enabled flag, read and written through plain getters and setters. The items list starts empty
 * and is the same list that getItems returns and that addItem and clearItems change. setItems
 * replaces it with the caller's list, so later adds go into that list. count is set on its own and
 * is not updated by addItem or clearItems.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup extends ResponseBody {
    public String code;
    public String name;
    public List<OssBucket> items = new ArrayList<>();
    public String description;
    public int count;
    public String url;
    public String type;
    public boolean enabled;

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addItem(OssBucket item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    public List<OssBucket> getItems() {
        return items;
    }

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setItems(List<OssBucket> items) {
        this.items = items;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setCode(String code) {
        this.code = code;
    }
}
