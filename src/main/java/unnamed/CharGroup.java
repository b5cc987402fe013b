/*
 * Serializable pair of a character string and its group name, with plain getters and setters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CharGroup implements Serializable {
    /**
     * Gson maps this field to the JSON key char, which cannot be a Java field name.
     */
    @SerializedName("char")
    String charX;
    String group;

    public String getCharX() {
        return charX;
    }

    public String getGroup() {
        return group;
    }

    public void setCharX(String charX) {
        this.charX = charX;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
