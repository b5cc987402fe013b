/*
 * Holds three strings for a ChoiceHolder item; the constructor stores them through the setters, so
 * setter overrides in subclasses also apply.
 */
package unnamed;

public class TripleTextBean extends ChoiceHolder {

    public String first;
    public String second;
    public String third;

    public TripleTextBean(String first, String second, String third) {
        setFirst(first);
        setSecond(second);
        setThird(third);
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
