/*
 * Holds a settable answer that starts as Answer.NULL and an enabled flag that starts true, and the
 * answer is typed as Enum so any enum constant fits.
 */
package unnamed;

public class ChoiceHolder {
    public boolean enabled = true;
    public Enum answer = Answer.NULL;

    public Enum getAnswer() {
        return this.answer;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setAnswer(Enum answer) {
        this.answer = answer;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public enum Answer {
        NULL, YES, NO
    }
}
