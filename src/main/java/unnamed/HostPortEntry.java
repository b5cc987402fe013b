/*
 * Entry holding a host and a port, written and parsed as host:port text.
 */
package unnamed;

/**
 * An entry whose value is host:port.
 */
public class HostPortEntry extends PairEntry {

    public static m74 logger = m74.g(HostPortEntry.class);

    public HostPortEntry() {
    }

    @Override
    public void appendTo(StringBuffer out) {
        EntryParts.append(getFirst(), out);
        out.append(':');
        EntryParts.append(getSecond(), out);
    }

    /** Parses a host:port string. */
    public HostPortEntry(String d) {
        // Splits at the first colon, so "a:80" gives "a" and "80", and "a:b:c" gives "a" and
        // "b:c". init also receives the bounds 0 and 65535.
        int colon = d.indexOf(":");
        jp.a(colon!=-1);

        String h = d.substring(0, colon);
        String p = d.substring(colon+1);

        init(EntryParts.parse(h), EntryParts.parse(p),
              0, 65535,
              EntryParts.kindOf(h), EntryParts.kindOf(p), false, false);
    }
}
