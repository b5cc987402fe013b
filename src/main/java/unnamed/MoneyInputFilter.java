/*
 * Builds the text the edit would leave (text before it, the new characters, text after it) and
 * checks that whole text; returning null accepts the edit, and returning the span being replaced
 * refuses it.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits with at most one point and two decimals, and never above maxValue. A
 * refused edit leaves the text as it was.
 */
public class MoneyInputFilter implements InputFilter {
    public double maxValue;

    public MoneyInputFilter(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String content = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (content.isEmpty()) {
            return null;
        }
        // E.g. 12.345 fails on its third decimal, while 12. and .5 both pass.
        if (!content.matches("\\d*(\\.\\d{0,2})?")) {
            return dest.subSequence(dstart, dend);
        }
        // A lone point passes the pattern, so it is accepted as 0. in place of the typed text.
        if (content.equals(".")) {
            return "0.";
        }
        try {
            if (Double.parseDouble(content) > maxValue) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
