/*
 * Reads one object from ro3 into a t47, matching each key against FIELD_NAMES by position. "s",
 * "e" and "o" become start, end and offset through bj.f. "nm" becomes the name, "m" the type
 * through forId, and "hd" the hidden flag.
 */
package unnamed;

import java.io.IOException;

public class ShapeParser {

    public static ro3.a_2 FIELD_NAMES =
            ro3.a_2.a("s", "e", "o", "nm", "m", "hd");

    public static t47 parse(ro3 reader, p84 composition) throws IOException {
        String name = null;
        t47.a_2 type = null;

        mi start = null;
        mi end = null;
        mi offset = null;
        boolean hidden = false;
        while (reader.g()) {
            switch (reader.L(FIELD_NAMES)) {
                case 0:
                    start = bj.f(reader, composition, false);
                    break;
                case 1:
                    end = bj.f(reader, composition, false);
                    break;
                case 2:
                    offset = bj.f(reader, composition, false);
                    break;
                case 3:
                    name = reader.C();
                    break;
                case 4:
                    type = t47.a_2.forId(reader.n());
                    break;
                case 5:
                    hidden = reader.i();
                    break;
                default:
                    // Unrecognised keys are skipped; missing keys leave their value null, or false
                    // for hidden.
                    reader.N();
            }
        }
        return new t47(name, type, start, end, offset, hidden);
    }
}
