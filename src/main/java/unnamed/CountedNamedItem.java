/*
 * Abstract named item holding a fixed integer count, which getCount returns widened to double and
 * describe puts in a bracketed string after the parent's toString text and the given separator.
 */
package unnamed;

public abstract class CountedNamedItem extends NamedItem {
    public final int count;

    public CountedNamedItem(final String name,
                       final int value) {
        super(name);
        this.count = value;
    }

    public double getCount() {
        return count;
    }

    public String describe(String separator) {
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(super.toString()).append(separator).append("'").append(count).append("']");
        return sb.toString();
    }
}
