/*
 * Input filters for text fields: stripFilter deletes a fixed two-character string from typed text,
 * and decimalFilter limits numeric entry by length, decimal point, leading zeros and two decimal
 * places. setInputFilters replaces a view's filters with the ones given.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public class DecimalInputFilter {

    public final int integerDigits = 2;
    public final int decimalDigits = 8;

    public static void setInputFilters(TextView textView, InputFilter... filters) {
        textView.setFilters(filters);
    }

    public static InputFilter stripFilter = (InputFilter) (source, start, end, dest, dstart, dend) -> {
        return DecimalInputFilter.stripSpecialText(source, start, end, dest, dstart, dend);
    };

    //去除输入内容中的“近平”字样，返回过滤后的文本
    public static CharSequence stripSpecialText(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String body = source.toString();
        String specialText = "近平";

        return body.replace(specialText, "");
    }

    public InputFilter decimalFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence before = dest.subSequence(0, dstart);
            CharSequence after = dest.subSequence(dend, dest.length());
            // content is the text the field would hold if this edit were accepted.
            String content = before + source.toString() + after;

            // Returning the span being replaced keeps the old text, which rejects the edit; for
            // example, typing into '12345678' gives a length of 9 and is refused.
            CharSequence forbid = dest.subSequence(dstart, dend);
            if (!content.contains(".") && content.length() > 8) {
                return forbid;
            } else if (content.contains(".") && content.length() > 9) {
                return forbid;
            } else if (".".equals(source.toString()) && dest.subSequence(0, dest.length()).toString().contains(".")) {
                return forbid;
            } else if (content.startsWith(".")) {
                // A leading dot becomes '0.', so '.' typed into an empty field yields '0.'.
                if (dest.subSequence(0, dest.length()).toString().contains(".")) {
                    return "0";
                }
                return "0.";
            } else if (content.startsWith("0") && !content.startsWith("0.") && !"0".equals(content)) {
                // Refuses extra leading zeros such as '05' while allowing '0' and '0.x'.
                return forbid;
            } else {
                // 小数点后最多保留两位
                int index = content.indexOf(".");
                // '12.34' gives index 2, and 6 > 5, so it passes; '12.345' gives 6 <= 6 and is
                // refused.
                if (index >= 0 && index + 2 + 2 <= content.length()) {
                    return forbid;
                }
            }

            return source;
        }

    };

}
