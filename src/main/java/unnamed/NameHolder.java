/*
 * A ChoiceHolder subtype that carries one mutable text string.
 */
package unnamed;

public class NameHolder extends ChoiceHolder {

    public String text;

    public NameHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
