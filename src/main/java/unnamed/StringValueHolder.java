/*
 * A ChoiceHolder that stores a mutable string, assigned through setText on construction.
 */
package unnamed;

public class StringValueHolder extends ChoiceHolder {
    //String内容
    public String text;

    public StringValueHolder(String text) {
        setText(text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
