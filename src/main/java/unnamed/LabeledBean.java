/*
 * A ResponseBody subtype that adds one publicly writable label string with accessors.
 */
package unnamed;

public class LabeledBean extends ResponseBody {
    public String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
