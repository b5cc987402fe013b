/*
 * Selectable record of a named resource with an owner, a description and a URL, exposed through
 * plain getters and setters that accept any value, null included, without checks.
 */
package unnamed;

public class ResourceItem extends ChoiceHolder {

    public String name;
    /**
     * 拥有者
     */
    public Headers owner;

    public String description;

    public String url;

    public String getName() {
        return name;
    }

    public Headers getOwner() {
        return owner;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(Headers owner) {
        this.owner = owner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
