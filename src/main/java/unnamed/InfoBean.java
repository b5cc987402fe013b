/*
 * Holds a name and a description as plain mutable fields with getters and setters, on top of
 * ChoiceHolder.
 */
package unnamed;

public class InfoBean extends ChoiceHolder {
    public String name;
    public String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
