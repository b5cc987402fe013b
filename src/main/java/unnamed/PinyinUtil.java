/*
 * Uses the ICU transliterator "Han-Latin; Latin-ASCII", which turns Han characters into Latin
 * pinyin and then strips the accents down to plain ASCII; the spaces it leaves between syllables
 * are removed. The sort, search and getPinyin entry points all return the same result.
 */
package unnamed;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * Chinese characters to pinyin (lower case, no tone marks, no spaces), e.g. "中国" gives
 * "zhongguo"; letters and digits stay as they are. Used to sort and search names by letter.
 */
public class PinyinUtil {

    public static Transliterator transliterator;

    /**
     * Built lazily once and then shared; synchronized so that two threads cannot both create it.
     */
    public static synchronized Transliterator getTransliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }

    /**
     * "" for empty text.
     */
    public static String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return getTransliterator().transliterate(text).replace(" ", "");
    }

    public static String getPinyin(String text) {
        return toPinyin(text);
    }

    public static String toSortPinyin(String text) {
        return toPinyin(text);
    }

    public static String toSearchPinyin(String text) {
        return toPinyin(text);
    }
}
