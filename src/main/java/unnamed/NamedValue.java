/*
 * Plain data holder extending ChoiceHolder with a name, a string value and an Integer limit, all
 * public and mutable.
 */
package unnamed;

/**
 * 具有名称、值和限制的条目。
 */
public class NamedValue extends ChoiceHolder {

    public static final int MAX_LIMIT = 1_000;

    public String value;
    /**
     * Boxed so it can be null: the no-argument and three-argument constructors can leave it null,
     * while the one- and two-argument ones set 100.
     */
    public Integer limit;

    public String name;

    public NamedValue() {
    }

    public NamedValue(String name) {
        // Chains to the two-argument form, giving a null value and a limit of 100.
        this(name, null);
    }

    public NamedValue(String name, String value) {
        this(name, value, 100);
    }

    public NamedValue(String name, String value, Integer limit) {
        this.name = name;
        this.value = value;
        this.limit = limit;
    }

    public String getValue() {
        return value;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setName(String name) {
        this.name = name;
    }


}
