/*
 * Provides stateless static string helpers for an Android app. They cover blank and empty checks,
 * splitting and joining comma- or custom-delimited lists, phone, email, identity-number and Luhn
 * checks, masking, padding and amount formatting, JSON-to-map conversion, and keyword colouring
 * for TextViews. The only fields are constants, mainly character tables that substring-based
 * checks such as isDigits and isLettersOnly search. Many helpers build on each other: splitting
 * goes through splitSafe, joins drop pieces via isBlank or TextUtils.isEmpty, normalizePhone
 * combines isMobileNumber, isLandlinePhone and the two extract methods, and buildColoredSpans
 * drives splitColored and recolorSegments through the case-optional containsOptional and
 * indexOfOptional. Input checks such as checkEmailInput, getValidPhone and anyViewEmpty show a
 * toast as a side effect and return a flag or null.
 */
package unnamed;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtils {
    public static final String LETTER_REGEX = "[a-zA-Z]";
    /**
     * These strings serve as lookup tables: the containsIgnoreCase-based checks test whether the
     * input occurs inside them, and firstCharIndex uses a character's position in them as its
     * result.
     */
    public static final String DIGITS = "0123456789";
    public static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String LETTERS_AND_DIGITS = LETTERS + DIGITS;

    /**
     * 获取首字符转换后在小写英文字母和数字中的索引，获取不到时为0
     */
    public static int alphaNumIndex(String word) {
        // The first character goes through PinyinUtil.toPinyin and is lower-cased, then looked up
        // in a table of a-z followed by 0-9, so letters map to 0-25 and digits to 26-35; a result
        // that is not a substring of the table leaves index at 0, the same value as "a".
        int index = 0;
        if (!TextUtils.isEmpty(word)) {
            String first = word.substring(0, 1);
            first = PinyinUtil.toPinyin(first).toLowerCase();
            if ("abcdefghijklmnopqrstuvwxyz0123456789".contains(first)) {
                index = "abcdefghijklmnopqrstuvwxyz0123456789".indexOf(first);
            }
        }
        return index >= 0 ? index : 0;
    }

    /**
     * Returns true only when str is non-empty and equals no element of listStr; a null or empty
     * str gives false, and a null list throws on iteration once str is non-empty.
     */
    public static boolean isAbsentFromList(List<String> listStr, String str) {
        if (!anyEmpty(str)) {
            for (String item : listStr) {
                if (str.equals(item)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }



    /**
     * Parses a range label into a two-slot array after removing thousands commas: ">100" gives
     * [101, null], "<50" gives [1, 50] and "10-20" gives [10, 20], each bound reduced to its
     * digits by extractDigits. Any failure, including null text, is swallowed and leaves the unset
     * slots null, so both entries need a null check.
     */
    public static Integer[] parseRange(String texts) {
        Integer[] datas = new Integer[2];
        try {
            if (texts.contains(",")) {
                texts = texts.replace(",", "");
            }
            if (texts.contains(">")) {
                // The bound after ">" is exclusive in the label, hence the +1; this form sets no
                // upper bound.
                datas[0] = Integer.parseInt(extractDigits(texts.replace(">", ""))) + 1;
            }
            if (texts.contains("<")) {
                texts = extractDigits(texts.replace("<", ""));
                datas[0] = 1;
                datas[1] = Integer.parseInt(texts);
            } else if (texts.contains("-")) {
                // Only the first two pieces are read; a label such as "10-" splits into one piece,
                // so the index error is swallowed with datas[0] already set.
                String[] textArr = texts.split("-");
                datas[0] = Integer.valueOf(extractDigits(textArr[0]));
                datas[1] = Integer.valueOf(extractDigits(textArr[1]));
            }
        } catch (Exception e) {
        }
        return datas;
    }


    /**
     * @return 首字符转换后在数字、小写字母或大写字母中的索引，获取不到时为0
     */
    public static int firstCharIndex(String text) {
        // Unlike alphaNumIndex, the converted character is not lower-cased and each table has its
        // own index range, so "3", "d" and "D" all give 3; anything outside the three tables gives
        // 0.
        int index = 0;
        if (!TextUtils.isEmpty(text)) {
            String first = text.substring(0, 1);
            first = PinyinUtil.toPinyin(first);
            if (DIGITS.contains(first)) {
                index = DIGITS.indexOf(first);
            } else if ("abcdefghijklmnopqrstuvwxyz".contains(first)) {
                index = "abcdefghijklmnopqrstuvwxyz".indexOf(first);
            } else if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(first)) {
                index = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(first);
            }
        }
        return index >= 0 ? index : 0;
    }

    /**
     * When isNumberOnly is true the check is skipped and true is returned. Otherwise phone is
     * compared with item.phone or item.email of every entry depending on isPhone, and false is
     * returned for an empty value, for an email without "@", or for an exact, case-sensitive match
     * with an existing entry.
     */
    public static boolean isUniqueContact(List<PutSendBean> putSendBeanList, String phone, boolean isPhone, boolean isNumberOnly) {
        if (!isNumberOnly) {
            if (TextUtils.isEmpty(phone)) return false;
            if (isPhone) {
                if (!isNotEmpty(phone)) return false;
            } else {
                if (!isEmail(phone)) return false;
            }
            for (PutSendBean item : putSendBeanList) {
                String temp = "";
                if (isPhone) {
                    temp = item.phone;
                } else {
                    temp = item.email;
                }
                if (phone.equals(temp)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same label grammar as parseRange, but the array length tells the form: ">100" gives {101}
     * with one element, "<50" gives {0, 50} starting at zero rather than one, and "10-20" gives
     * {10, 20}. A label with none of these markers, or any parse failure, returns null.
     */
    public static int[] parseIntRange(String texts) {
        try {
            if (texts.contains(",")) {
                texts = texts.replace(",", "");
            }
            if (texts.contains(">")) {
                texts = extractDigits(texts.replace(">", ""));
                return new int[]{Integer.parseInt(texts) + 1};
            } else if (texts.contains("<")) {
                texts = extractDigits(texts.replace("<", ""));
                return new int[]{0, Integer.parseInt(texts)};
            } else if (texts.contains("-")) {
                String[] textArr = texts.split("-");
                return new int[]{Integer.parseInt(extractDigits(textArr[0])), Integer.parseInt(extractDigits(textArr[1]))};
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * A site id of "0" is treated like a missing one; on failure a short toast is shown as a side
     * effect before false is returned.
     */
    public static boolean isCompanyInfoValid(String siteId, String contactId) {
        if (TextUtils.isEmpty(siteId) || TextUtils.isEmpty(contactId) || "0".equals(siteId)) {
            ToastUtils.showShort("暂无公司详情");
            return false;
        }
        return true;
    }

    /**
     * Reads websJi with Gson as a JSON array of strings. The result is always a new mutable list,
     * empty for empty input, a JSON null or malformed JSON (whose exception is only printed), so
     * parseListOrSingle can add to it.
     */
    public static List<String> parseStringList(String websJi) {
        List<String> temps = new ArrayList<>();
        if (!TextUtils.isEmpty(websJi)) {
            try {
                List<String> jiTemps = new Gson().fromJson(websJi, new TypeToken<List<String>>() {
                }.getType());
                if (jiTemps != null) {
                    temps.addAll(jiTemps);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temps;
    }

    /**
     * Joins at most nums non-empty comma-separated pieces with commas, e.g. ("a,,b,c", 2) gives
     * "a,b"; nums of zero or less gives "". The trailing comma added in the loop is stripped
     * afterwards.
     */
    public static String joinFirst(String str, int nums) {
        List<String> result = splitNonEmpty(str);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < result.size() && i < nums; i++) {
            sb.append(result.get(i));
            sb.append(",");
        }
        String data = sb.toString();
        return data.endsWith(",") ? data.substring(0, data.length() - 1) : data;
    }

    /**
     * Only checks for an "@" anywhere in the text, so "@" alone passes; checkEmailInput and
     * isUniqueContact rely on this loose test.
     */
    public static boolean isEmail(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        return string.contains("@");
    }

    /**
     * Every separator in spHuas is first replaced by the first non-empty one and the text is then
     * split on it, e.g. ("a,b，c", ",", "，") gives [a, b, c]. String.split reads that separator as
     * a regular expression, so "." or "|" need escaping. Null text returns null.
     */
    public static String[] splitByAny(String str, String... spHuas) {
        if (str != null) {
            String huaGang = firstNonEmptyOf(spHuas);
            if (!TextUtils.isEmpty(huaGang)) {
                for (String x : spHuas) {
                    str = str.replace(x, huaGang);
                }
            }
            return str.split(huaGang);
        }
        return null;
    }

    /**
     * Collects decimal digits one character at a time. With isCountHead false it stops at the
     * first non-digit after a digit run, so "ab12cd34" gives 12; with true it gathers every digit
     * and gives 1234. No digits, null text, or a run too large for int (which is logged) all give
     * 0.
     */
    public static int parseMixedInt(String text, boolean isCountHead) {
        if (text == null) {
            return 0;
        }
        String numbers = "";
        StringBuilder numberBuilder = new StringBuilder();
        String firstText;
        String allText = text;
        while (allText.length() > 0) {
            firstText = allText.substring(0, 1);
            allText = allText.substring(1);
            // For a one-character string isDigits is true exactly for 0-9, because it tests
            // whether the string occurs inside DIGITS.
            if (isDigits(firstText)) {
                numberBuilder.append(firstText);
            } else {
                if (!isCountHead) {
                    if (numberBuilder.toString().length() > 0) {
                        break;
                    }
                }
            }
        }

        numbers = String.valueOf(numberBuilder).trim();
        int number = 0;
        if (numberBuilder.length() > 0) {
            try {
                number = Integer.parseInt(numbers);
            } catch (NumberFormatException e) {
                AppLogger.debug("getIntMixture出错：" + e);
            }
        }
        return number;
    }

    /**
     * Shows a toast naming the problem, empty input or a missing "@", and returns false; otherwise
     * returns true.
     */
    public static boolean checkEmailInput(String email) {
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showResId(R.string.Please_input_your_email);
            return false;
        }
        boolean isEmail = isEmail(email);
        if (!isEmail) {
            ToastUtils.showResId(R.string.the_mailbox_format_is_incorrect);
            return false;
        }
        return isEmail;
    }

    /**
     * Splits on commas and drops empty pieces, so "a,,b," gives [a, b]; null or empty input gives
     * an empty list.
     */
    public static List<String> splitNonEmpty(String str) {
        List<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            String[] temps = splitSafe(str, ",");
            for (String item : temps) {
                if (!TextUtils.isEmpty(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Returns null both for an absent key and for a null map, whose NullPointerException is caught
     * and printed.
     */
    public static String safeGet(Map<String, String> dataMap, String code) {
        String countryName = null;
        try {
            countryName = dataMap.get(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryName;
    }

    /**
     * True when any view's text is blank by isBlank, which also counts spaces-only text and the
     * literal texts "null" and "<null>"; no views give false.
     */
    public static boolean hasEmptyText(TextView... textViews) {
        String[] strArr = new String[textViews.length];
        for (int i = 0; i < textViews.length; i++) {
            String str = textViews[i].getText().toString();
            strArr[i] = str;
        }
        return anyBlank(strArr);
    }

    /**
     * Each non-empty delimiter is replaced literally by a comma before splitting on commas, so
     * existing commas also split and empty pieces are dropped, e.g. ("a;b||c", ";", "|") gives [a,
     * b, c].
     */
    public static List<String> splitByDelimiters(String str, String... splitStrs) {
        List<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            if (splitStrs != null) {
                for (String splitStr : splitStrs) {
                    if (!TextUtils.isEmpty(splitStr)) {
                        str = str.replace(splitStr, ",");
                    }
                }
            }
            String[] temps = splitSafe(str, ",");
            for (String temp : temps) {
                if (!TextUtils.isEmpty(temp)) {
                    strings.add(temp);
                }
            }
        }
        return strings;
    }

    /**
     * The stored value must be an Integer, since the cast unboxes it; a Long, String or other type
     * throws ClassCastException. A missing key or null value gives 0, and a null map throws.
     */
    public static int getIntValue(Map<String, Object> dataMap, String key) {
        Object object = dataMap.get(key);
        if (object != null) {
            return (int) object;
        }
        return 0;
    }

    /**
     * True as soon as one argument is null or empty; spaces-only text counts as non-empty here,
     * unlike anyBlank, and no arguments give false.
     */
    public static boolean anyEmpty(String... strs) {
        for (int i = 0; i < strs.length; i++) {
            if (TextUtils.isEmpty(strs[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to a one-element list holding weChat only when findWebs yields no entries;
     * otherwise weChat is ignored.
     */
    public static List<String> parseListOrSingle(String findWebs, String weChat) {
        List<String> jiTemps = parseStringList(findWebs);
        if (jiTemps.size() == 0 && !TextUtils.isEmpty(weChat)) {
            jiTemps.add(weChat);
        }
        return jiTemps;
    }

    /**
     * The stored value must be a Long; an Integer stored under key throws ClassCastException
     * rather than widening. A missing key gives 0.
     */
    public static long getLongValue(Map<String, Object> dataMap, String key) {
        Object object = dataMap.get(key);
        if (object != null) {
            return (long) object;
        }
        return 0;
    }

    /**
     * Null, the literal texts "null" and "<null>", and strings made only of ordinary spaces count
     * as blank; tabs and newlines are not removed, so "\t" is not blank.
     */
    public static boolean isBlank(String strs) {
        boolean isBlank = false;
        if (strs == null) {
            isBlank = true;
        } else if ("null".equals(strs) || "<null>".equals(strs)) {
            isBlank = true;
        } else {
            isBlank = strs.replace(" ", "")
                    .length() == 0;
        }
        return isBlank;
    }

    /**
     * isMatchCase true keeps case; false lower-cases both with the default locale first. Either
     * argument empty gives false, so an empty prefix never matches.
     */
    public static boolean startsWithOptional(String str, String prefix, boolean isMatchCase) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(prefix)) {
            return false;
        }
        if (!isMatchCase) {
            try {
                str = str.toLowerCase();
                prefix = prefix.toLowerCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str.startsWith(prefix);
    }

    /**
     * Returns found unchanged, including null.
     */
    public static String passThrough(String found) {
        isBlank(found);
        return found;
    }

    /**
     * True for null, empty, or exactly "--", the placeholder that stripScheme and joinOrDash
     * produce.
     */
    public static boolean isEmptyOrDash(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            return "--".equals(phoneNum);
        }
        return true;
    }

    /**
     * A present key is turned into text by concatenation, so a key mapped to null gives "null";
     * only an absent key gives "".
     */
    public static String getStringValue(Map<String, Object> dataMap, String key) {
        if (dataMap.containsKey(key)) {
            return dataMap.get(key) + "";
        }
        return "";
    }

    /**
     * Uses isBlank, so null, spaces-only, "null" and "<null>" all count; no arguments give false.
     */
    public static boolean anyBlank(String... strs) {
        for (int i = 0; i < strs.length; i++) {
            if (isBlank(strs[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first character of substring is compared, e.g. ("13800", "1xyz") is true; either
     * argument empty gives false.
     */
    public static boolean startsWithFirstChar(String phoneNum, String substring) {
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(substring)) {
            return false;
        }
        substring = substring.substring(0, 1);
        return phoneNum.startsWith(substring);
    }

    /**
     * Keeps the first and last character around a single asterisk regardless of length, e.g.
     * "abcd" gives "a*d"; one character gives "a*", an empty string "*" and null "".
     */
    public static String maskMiddle(String data) {
        if (data == null) {
            return "";
        }
        int length = data.length();
        if (length <= 1) {
            return data + "*";
        }
        return data.substring(0, 1) + "*" + data.substring(length - 1, length);
    }

    public static boolean isLandlinePhone(String number) {
        if (number == null) return false;
        // Parentheses around an area code become a dash separator, e.g. "(010)12345678" becomes
        // "010-12345678", so both written forms meet the same pattern.
        number = number.replace("(", "");
        number = number.replace(")", "-");
        // 带区号的固定电话
        Pattern pattern1 = Pattern.compile("^[0][0-9]{2,3}-[0-9]{5,10}$");
        // 不带区号的固定电话
        Pattern pattern2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");

        Matcher matcher = null;
        // Text longer than nine characters must be a leading-zero area code of three or four
        // digits, a dash and 5 to 10 digits; shorter text must be 6 to 9 digits not starting with
        // 0. A ten-digit number without a dash therefore matches neither.
        if (number.length() > 9) {
            matcher = pattern1.matcher(number);
        } else {
            matcher = pattern2.matcher(number);
        }
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是合法的变量标识符
     */
    public static boolean isValidIdentifier(String text) {
        // Accepts ASCII letters, digits and underscore with a non-digit first character, e.g.
        // "_a1" passes while "1a" and "a-b" fail; an empty string is false and null throws on
        // toCharArray.
        char[] chars = text.toCharArray();
        if (chars.length == 0) return false;
        // 首字符不能是数字
        if (DIGITS.indexOf(chars[0]) != -1) {
            return false;
        }
        boolean isTrue = true;
        for (int i = 0; i < chars.length; i++) {
            char newchar = chars[i];
            if ((newchar >= '0' && newchar <= '9') || (newchar >= 'A' && newchar <= 'Z')
                    || (newchar >= 'a' && newchar <= 'z') || newchar == '_') {
                continue;
            } else {
                isTrue = false;
                break;
            }
        }
        return isTrue;
    }

    /**
     * Values above 9999 become "9999+", already five characters; smaller values are right-padded
     * with spaces by padOrTrimToFive, e.g. 42 gives "42   ".
     */
    public static String formatCount5(long showCount) {
        String data = "";
        if (showCount > 9999) {
            data = "9999+";
        } else {
            data = showCount + "";
        }
        return padOrTrimToFive(data);
    }

    /**
     * Only ASCII A-Z and a-z count; accented or CJK first characters give false.
     */
    public static boolean startsWithLetter(String showContent) {
        if (showContent == null || showContent.length() == 0) {
            return false;
        }
        char c = showContent.charAt(0);
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    /**
     * Cuts at the first occurrence of code, e.g. ("123#45", "#") gives "123"; no occurrence or
     * null text returns the input, and a null code throws from indexOf.
     */
    public static String substringBefore(String unCheckNum, String code) {
        if (unCheckNum != null) {
            int end = unCheckNum.indexOf(code);
            if (end >= 0) {
                unCheckNum = unCheckNum.substring(0, end);
            }
        }
        return unCheckNum;
    }

    /**
     * Counts of 10000 and above are handed to CountFormatter.formatTenThousand and suffixed with
     * "w"; smaller counts, including negative ones, are printed as they are.
     */
    public static String formatWan(long mCountAll) {
        String data = "";
        if (mCountAll > 9999) {
            data = CountFormatter.formatTenThousand(mCountAll) + "w";
        } else {
            data = String.valueOf(mCountAll);
        }
        return data;
    }

    /**
     * True when at least one argument is non-null and non-empty; null varargs or no arguments give
     * false.
     */
    public static boolean hasAnyValue(String... records) {
        return !TextUtils.isEmpty(firstNonEmptyOf(records));
    }

    /**
     * Skips exactly one character past the last occurrence of jin, which yields the tail for
     * single-character separators, e.g. ("a.b.c", ".") gives "c"; empty text or text without jin
     * is returned unchanged, and a null jin throws from contains.
     */
    public static String substringAfterLast(String str, String jin) {
        if (!TextUtils.isEmpty(str)
                && str.contains(jin)) {
            int index = str.lastIndexOf(jin);
            if (index < str.length()) {
                str = str.substring(index + 1);
            }
        }
        return str;
    }

    /**
     * Deletes every non-digit, e.g. "1,200 m" gives "1200"; the range parsers feed the result to
     * Integer.parseInt, which fails on "". Null text throws.
     */
    public static String extractDigits(String texts) {
        return texts.replaceAll("\\D", "");
    }

    /**
     * Requires at least one character, all ASCII letters, digits or underscore; unlike
     * isValidIdentifier a leading digit is allowed.
     */
    public static boolean isWordString(String textSub) {
        String pattern = "^[0-9a-zA-Z_]{1,}$";
        return Pattern.matches(pattern, textSub);
    }

    /**
     * Lower-cases the whole string through lowerRange; null or empty gives "".
     */
    public static String toLowerCaseSafe(String strFirst) {
        if (!TextUtils.isEmpty(strFirst)) {
            strFirst = StringUtils.lowerRange(strFirst, 0, strFirst.length());
        } else {
            strFirst = "";
        }
        return strFirst;
    }

    public static String stripScheme(String url) {
        if (url != null) {
            String[] headArr = new String[]{"http://www.",
                    "https://www.", "http://", "https://"};
            for (int i = 0; i < headArr.length; i++) {
                if (url.startsWith(headArr[i])) {
                    url = url.substring(url.lastIndexOf(headArr[i]) + headArr[i].length());
                    break;
                }
            }
        } else {
            return "--";
        }
        return url;
    }

    /**
     * Spaces are removed first. The 11-digit form must begin with one of the listed three-digit
     * mainland prefixes; anything else is retried by isMainlandMobile, which also accepts a
     * leading 86, 086 or +86 with an optional dash.
     */
    public static boolean isMobileNumber(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneNum = phoneNum.replace(" ", "");
            // 中国大陆手机号段
            String str = "^(13[0-9]|14[01456879]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}$";
            if (phoneNum.matches(str)) {
                return true;
            } else {
                return isMainlandMobile(phoneNum, "中国");
            }
        }
        return false;
    }

    /**
     * Accepts an optional prefix of "+", an optional 0 and 86, with an optional dash, followed by
     * 11 digits starting with 1 and then 3, 4, 5, 7, 8 or 9; spaces are ignored.
     */
    public static boolean isMainlandMobile(String phone, String countryName) {
        boolean isMobile = false;
        if (!TextUtils.isEmpty(phone)) {
            String tags = "^(\\+?0?86\\-?)?1[345789]\\d{9}$";
            isMobile = phone.replace(" ", "").matches(tags);
        }
        return isMobile;
    }

    /**
     * The slice from startIndex to endIndex is lower-cased with the default locale and written
     * back with replaceFirst, which reads the slice as a regular expression and the lowered copy
     * as a replacement; a bad range or pattern is printed and the string returned unchanged. Null
     * or empty gives "".
     */
    public static String lowerRange(String str, int startIndex, int endIndex) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            String tc = str.substring(startIndex, endIndex);
            String stc = str.substring(startIndex, endIndex).toLowerCase(Locale.getDefault());
            str = str.replaceFirst(tc, stc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * maxLen only decides whether to shorten; the kept part is the first three characters plus
     * "...", e.g. ("Argentina", 5) gives "Arg...", and text of three characters or fewer is never
     * cut. Null gives "".
     */
    public static String truncateWithEllipsis(String countryName, int maxLen) {
        if (countryName != null) {
            int len = countryName.length();
            if (len > maxLen) {
                if (len > 3) {
                    countryName = countryName.substring(0, 3) + "...";
                }
            }
        } else {
            return "";
        }
        return countryName;
    }

    /**
     * Spaces are stripped from value before the whole-string match; empty value or regex gives
     * false and an invalid regex throws PatternSyntaxException.
     */
    public static boolean matchesRegex(String value, String regex) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        value = value.replace(" ", "");
        if (TextUtils.isEmpty(regex)) {
            return false;
        }
        return value.matches(regex);
    }

    /**
     * Upper-cases the whole string with the default locale through upperRange; initials and
     * initialsWithRest pass it single characters. Null or empty gives "".
     */
    public static String capitalize(String strFirst) {
        if (!TextUtils.isEmpty(strFirst)) {
            strFirst = upperRange(strFirst, 0, strFirst.length());
        } else {
            strFirst = "";
        }
        return strFirst;
    }

    /**
     * Returns the first non-empty comma-separated piece, e.g. ",a,b" gives "a"; when every piece
     * is empty, as in ",,", or the input is null or empty, the input itself is returned.
     */
    public static String firstSegment(String number) {
        if (!TextUtils.isEmpty(number)) {
            String[] arr = splitSafe(number, ",");
            if (arr != null) {
                for (String item : arr) {
                    if (!TextUtils.isEmpty(item)) {
                        return item;
                    }
                }
            }
        }
        return number;
    }

    /**
     * Mirrors lowerRange with toUpperCase; the same replaceFirst and exception rules apply.
     */
    public static String upperRange(String str, int startIndex, int endIndex) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            String tc = str.substring(startIndex, endIndex);
            String stc = str.substring(startIndex, endIndex).toUpperCase(Locale.getDefault());
            str = str.replaceFirst(tc, stc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns the number unchanged when the whole text is a mobile or landline number, else the
     * first mobile found among its comma- or semicolon-separated parts, else the first landline.
     * Blank input or no match is logged and gives null.
     */
    public static String normalizePhone(String number) {
        if (isBlank(number)) {
            return null;
        }
        if (isMobileNumber(number)) {
            return number;
        } else if (isLandlinePhone(number)) {
            return number;
        }
        // Spaces and dashes are removed only for the mobile search; the landline search below
        // keeps dashes because its long pattern needs the area-code dash.
        List<String> mobileList = extractMobiles(number.replace(" ", "").replace("-", ""));
        if (!mobileList.isEmpty()) {
            return mobileList.get(0);
        } else {
            mobileList = extractLandlines(number.replace(" ", ""));
            if (!mobileList.isEmpty()) {
                return mobileList.get(0);
            }
        }
        AppLogger.debug("不合法电话或固话:" + number);
        return null;
    }

    /**
     * True only when every view has non-empty text; spaces-only text counts as filled here, unlike
     * hasEmptyText, and no views give true.
     */
    public static boolean allViewsFilled(TextView... textViews) {
        String[] strArr = new String[textViews.length];
        for (int i = 0; i < textViews.length; i++) {
            strArr[i] = textViews[i].getText().toString();
        }
        return allNonEmpty(strArr);
    }

    /**
     * Returns "" rather than null when the list is null or holds only null or empty entries.
     */
    public static String firstNonEmpty(List<String> list) {
        if (list != null) {
            for (String item : list) {
                if (!TextUtils.isEmpty(item)) {
                    return item;
                }
            }
        }
        return "";
    }

    /**
     * No arguments give true.
     */
    public static boolean allNonEmpty(String... strArr) {
        for (int i = 0; i < strArr.length; i++) {
            if (TextUtils.isEmpty(strArr[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives "" when nothing qualifies, so hasAnyValue and isAllBlank can test the result without a
     * null check.
     */
    public static String firstNonEmptyOf(String... strings) {
        if (strings != null) {
            for (String item : strings) {
                if (!TextUtils.isEmpty(item)) {
                    return item;
                }
            }
        }
        return "";
    }

    /**
     * A null or empty pattern returns text as is; otherwise text survives only when matchesRegex
     * accepts it after space removal, so an empty text gives null.
     */
    public static String nullIfNotMatching(String text, String pattern) {
        return (pattern == null || pattern.length() == 0 || matchesRegex(text, pattern)) ? text : null;
    }

    /**
     * True when str occurs inside "0123456789", so "3" and "345" are true but "35", "" and null
     * are false.
     */
    public static boolean isDigits(String str) {
        return containsIgnoreCase(DIGITS, str);
    }

    /**
     * A whole-number match is returned alone; only input longer than 11 characters is split on
     * commas and semicolons after removing spaces and dashes, so a short invalid input gives an
     * empty list.
     */
    @Deprecated
    public static List<String> extractPhoneNumbers(String number){
        List<String> splitResults = new ArrayList<>();
        if(isMobileNumber(number)) {
            splitResults.add(number);
        }else if(number != null && number.length() > 11){
            splitResults.addAll(extractMobiles(number.replace(" ","").replace("-","")));
        }
        return splitResults;
    }

    /**
     * True when str occurs, ignoring case, inside the table of letters, digits and "+"; for the
     * single characters that initials passes this means any ASCII letter, digit or "+".
     */
    public static boolean isPhoneChars(String str) {
        return containsIgnoreCase(LETTERS_AND_DIGITS + "+", str);
    }

    /**
     * Removes "+" and ASCII and full-width parentheses, then keeps the first two characters, e.g.
     * "+(86)138" gives "86"; a one-character remainder is returned as is, and if removal leaves
     * nothing the first two characters of the original are used.
     */
    public static String phonePrefix(String phoneNum) {
        String prefix = "";
        if (!TextUtils.isEmpty(phoneNum)) {
            prefix = removeAll(phoneNum, "+", "(", ")", "（", "）");
            if (!TextUtils.isEmpty(prefix)) {
                if(prefix.length() > 1){
                    prefix = prefix.substring(0, 2);
                }
            } else {
                if(phoneNum.length() > 1){
                    prefix = phoneNum.substring(0, 2);
                }else{
                    prefix = phoneNum;
                }
            }
        }
        return prefix;
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static String maskByType(String data, int type) {
        String str = "";
        if (!TextUtils.isEmpty(data)) {
            if (type == 1) {
                str = (data.length() > 4 ? data.substring(0, 4) : "") + "****";
            } else if (type == 2) {
                int index = data.lastIndexOf("@");
                if (index > 0) {
                    str = "****" + data.substring(index);
                } else {
                    str = (data.length() > 4 ? "****" + data.substring(4) : "****");
                }
            }else if(type == 3){
                if(data.length() > 11){
                    str = data.substring(0, 11)+"****";
                }else{
                    str = (data.length() > 4 ? data.substring(0, 4) : "") + "****";
                }
            }
        }
        return str;
    }

    /**
     * Requires "+" and one to three digits, then one or more groups of a single space and digits,
     * e.g. "+86 138 0013" passes while "+86138" and "+86  138" fail.
     */
    public static boolean isInternationalPhone(String phone) {

        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        String regex = "\\+\\d{1,3}( \\d+)+";
        boolean isInternational = Pattern.matches(regex, phone);
        return isInternational;

    }

    /**
     * 取第一段
     */
    public static String firstPart(String package_name) {
        // Both ASCII and full-width commas end the first piece, e.g. "a，b,c" gives "a"; null is
        // returned unchanged.
        if (package_name != null) {
            String[] arr = StringUtils.splitByAny(package_name, ",", "，");
            if (arr != null) {
                if (arr.length > 0) {
                    package_name = arr[0];
                }
            }
        }
        return package_name;
    }

    /**
     * 判断字符串是否是网址
     */
    public static boolean isValidUrl(String url) {
        // The scheme is optional, the host needs at least one dot-terminated label before a final
        // label of 2 to 63 word characters, and a port of up to five digits and a path starting
        // with "/" may follow; "localhost" fails for lack of a dot, and a null url throws.
        String pattern = "^((https?|ftp|file)://)?([\\w+\\-]+\\.)+[\\w]{2,63}(:[0-9]{1,5})?(/.*)?$";
        return Pattern.compile(pattern).matcher(url)
                .matches();
    }

    /**
     * The lower bound is formatted without the 万 unit and the upper bound with it, e.g. ("50000",
     * "200000") gives "5-20万".
     */
    public static String formatAmountRange(String minAmount, String maxAmount) {
        return formatAmount(minAmount, true) + "-" + formatAmount(maxAmount, false);
    }

    /**
     * Concatenates without separators, skipping entries that isBlank rejects, so ("a", null,
     * "null", "b") gives "ab".
     */
    public static String concatNonBlank(String... strArr) {
        StringBuilder builder = new StringBuilder();
        for (String str : strArr) {
            if (!isBlank(str)) {
                builder.append(str);
            }
        }
        return builder.toString();
    }

    /**
     * 根据关键词数组，设置文本颜色
     */
    public static List<TextColorBean> buildColoredSpans(String showContent, String[] keywords, int color, boolean isMatchCase) {
        // Null or empty keywords give one uncoloured entry holding the whole text; otherwise an
        // empty showContent gives an empty list. The keywords array is reordered in place by
        // length, longest first, and a null keyword element throws on length().
        List<TextColorBean> allList = new ArrayList<>();
        if (showContent == null) {
            showContent = "";
        }
        if (keywords == null || keywords.length == 0) {
            TextColorBean TextColorBean = new TextColorBean(showContent);
            allList.add(TextColorBean);
        } else {
            //对keywords的key按字符串由长到短排列
            for (int j = 0; j < keywords.length - 1; j++) {
                for (int i = 0; i < keywords.length - 1 - j; i++) {
                    if (keywords[i].length() < keywords[i + 1].length()) {
                        String oghUser = keywords[i];
                        keywords[i] = keywords[i + 1];
                        keywords[i + 1] = oghUser;
                    }
                }
            }
            List<String> list = new ArrayList<String>(Arrays.asList(keywords));
            if (!list.isEmpty()) {
                // The longest keyword splits the whole text first and recolorSegments applies each
                // remaining keyword only to uncoloured pieces, so where "ab" and "a" overlap the
                // longer keyword keeps its colour.
                allList = splitColored(showContent, keywords[0], color, isMatchCase);
                list.remove(0);
                for (int i = 0; i < list.size(); i++) {
                    allList = recolorSegments(allList, list.get(i), color, isMatchCase);
                }
            }
        }
        return allList;
    }

    /**
     * Appends each non-blank piece followed by the separator, then removes one trailing separator,
     * e.g. ("·", "a", null, "b") gives "a·b". An empty separator leaves plain concatenation; null
     * or no pieces give "".
     */
    public static String joinWith(String str, String... strings) {
        String result = "";
        if (strings != null && strings.length != 0) {
            StringBuilder builder = new StringBuilder();
            for (String string : strings) {
                if (!isBlank(string)) {
                    builder.append(string);
                    builder.append(str);
                }
            }
            result = builder.toString();
            try {
                result = removeSuffix(result, str);
            } catch (Exception e) {
                AppLogger.debug("str:" + result);
                AppLogger.debug("jointStr:" + str);
                AppLogger.error(e.toString());
            }
        }
        return result;
    }

    /**
     * Appends tag after a comma unless main already contains it anywhere as a substring, so
     * ("a,b", "c") gives "a,b,c" but ("abc", "b") stays "abc". When either side is empty the
     * non-empty one, or "", is returned.
     */
    public static String mergeComma(String main, String tag) {
        String result = "";
        if (!TextUtils.isEmpty(main)
                && !TextUtils.isEmpty(tag)) {
            if (!main.contains(tag)) {
                result = main + "," + tag;
            } else {
                result = main;
            }
        } else if (!TextUtils.isEmpty(main)
                && !TextUtils.isEmpty(tag)) {

        } else {
            result = firstNonEmptyOf(main, tag);
        }
        return result;
    }

    /**
     * The name<sender@domain> text is built by plain concatenation before concatNonBlank sees it,
     * so null parts appear as the text "null" inside the result.
     */
    public static String formatNameEmail(String showName, String senderName, String senderEmail) {
        return concatNonBlank(showName + "<" + senderName + "@" + senderEmail + ">");
    }

    /**
     * Concatenates the non-blank pieces without separators and falls back to "--" when that gives
     * "".
     */
    public static String joinOrDash(String... strArr) {
        String data = firstNonEmptyOf(concatNonBlank(strArr), "--");
        return data;
    }

    /**
     * Splits on s1 and then each entry on s2, both read as regular expressions, keeping only
     * entries with exactly two parts, e.g. ("a=1&b=2&c", "&", "=") gives {a=1, b=2}. A repeated
     * key keeps its last value, and null input throws.
     */
    public static Map<String, String> parseMap(String uploadRecode, String s1, String s2) {
        Map<String, String> recodeMaps = new HashMap<>();
        String[] strArr = uploadRecode.split(s1);
        for (String string : strArr) {
            String[] strs = string.split(s2);
            if (strs.length == 2) {
                recodeMaps.put(strs[0], strs[1]);
            }
        }
        return recodeMaps;
    }

    /**
     * The separator is written before an item only once the builder already holds text, so no
     * trailing separator needs removing; blank items are skipped entirely.
     */
    public static String joinNonBlank(String jointStr, String[] items) {
        StringBuilder builder = new StringBuilder();
        for (String item : items) {
            if (!StringUtils.isBlank(item)) {
                if (builder.toString().length() > 0) {
                    builder.append(jointStr);
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }

    /**
     * Values below 10 get one leading zero, e.g. 7 gives "07" while 12 stays "12".
     */
    public static String padZeroLong(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Parses money as a double and groups the integer part by threes without decimals, so
     * "1234567.4" gives "1,234,567"; DecimalFormat rounds half-even and uses the default locale's
     * grouping symbol, and non-numeric text throws NumberFormatException.
     */
    public static String formatThousands(String money) {
        DecimalFormat decimalFormat = new DecimalFormat(",###");
        double longMoney = Double.parseDouble(money);
        String formatMoney = decimalFormat.format(longMoney);
        return formatMoney;
    }

    /**
     * Removes blank entries from the caller's list in place before copying, so the list is changed
     * and must be modifiable; null or empty input gives a zero-length array.
     */
    public static String[] toNonBlankArray(List<String> founds) {
        if (founds == null || founds.size() == 0) {
            return new String[0];
        }
        for (int i = 0; i < founds.size(); i++) {
            if (isBlank(founds.get(i))) {
                founds.remove(i);
                // Stepping i back after a removal re-examines the element that shifted into this
                // index, so consecutive blanks are all removed.
                i = i - 1;
            }
        }
        String[] ppFirst = new String[founds.size()];
        for (int i = 0; i < founds.size(); i++) {
            ppFirst[i] = founds.get(i);
        }
        return ppFirst;
    }

    /**
     * Joins the non-blank labels with a middle dot; a null list gives "".
     */
    public static String joinMiddleDotList(List<String> labels) {
        if (labels == null) {
            return "";
        }
        String[] arr = labels.toArray(new String[]{});
        return joinWith("·", arr);
    }

    /**
     * Stretches text shorter than maxLen by putting U+2000 spaces between its characters, the same
     * count in every gap: (maxLen - len) * 2 / (len - 1) with integer division, e.g. "AB" with
     * maxLen 4 gets 4 and "ABC" with maxLen 6 gets 3 per gap. One-character, empty or long-enough
     * text is returned unchanged.
     */
    public static String spaceOut(String data, int maxLen) {
        String jiange = "\u2000";
        if (!TextUtils.isEmpty(data)) {
            if (data.length() < maxLen) {
                StringBuilder builder = new StringBuilder();
                int len = data.length();
                int jiangeMax = len - 1;
                // 单个字符时没有间隔
                int jiangeNum = jiangeMax > 0 ? (maxLen - len) * 2 / (jiangeMax) : 0;
                for (int i = 0; i < len; i++) {
                    char tm = data.charAt(i);
                    builder.append(tm);
                    if (i < jiangeMax) {
                        for (int j = 0; j < jiangeNum; j++) {
                            builder.append(jiange);
                        }
                    }
                }
                data = builder.toString();
            }
        }
        return data;
    }

    /**
     * An empty list gives null instead of an empty array, a null list throws, and otherwise blank
     * entries are removed from telArray itself by toNonBlankArray.
     */
    public static String[] toArrayOrNull(List<String> telArray) {
        if (telArray.size() == 0) {
            return null;
        }
        return toNonBlankArray(telArray);
    }

    public static String joinMiddleDot(String... strings) {
        return joinWith("·", strings);
    }

    /**
     * Valid when the last digit equals the Luhn check digit of the rest, e.g. for "79927398713"
     * the check digit of "7992739871" is 3. A one-character string gives false through the 'N'
     * result, while an empty string or null throws first.
     */
    public static boolean isLuhnValid(final String digits) {
        // the check digit is the last one, computed from the rest
        final char checkDigit = luhnCheckDigit(digits.substring(0, digits.length() - 1));
        if (checkDigit == 'N') {
            return false;
        }
        return digits.charAt(digits.length() - 1) == checkDigit;
    }

    public static boolean isAtLeast12Chars(String str) {
        return str != null && str.length() >= 12;
    }

    /**
     * Skips null and empty entries and strips the trailing comma, so [a, "", b] gives "a,b"; a
     * null list throws.
     */
    public static String joinCommas(List<String> datas) {
        String result = "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            if (!TextUtils.isEmpty(datas.get(i))) {
                sb.append(datas.get(i));
                sb.append(",");
            }
        }
        result = sb.toString();
        return result.endsWith(",") ? result.substring(0, result.length() - 1) : result;
    }

    /**
     * suffix is added only to non-empty text; null or empty text gives "" without the suffix.
     */
    public static String appendIfPresent(String str, String suffix) {
        if (!TextUtils.isEmpty(str)) {
            str = str + suffix;
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Varargs form of joinCommas; null or no arguments give "".
     */
    public static String joinCommaSkipEmpty(String... strings) {
        String result = "";
        if (strings != null && strings.length != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < strings.length; i++) {
                if (!TextUtils.isEmpty(strings[i])) {
                    sb.append(strings[i]);
                    sb.append(",");
                }
            }
            result = sb.toString();
            return result.endsWith(",") ? result.substring(0, result.length() - 1) : result;
        }
        return result;
    }

    /**
     * Joins non-blank entries with newlines and removes the final one; a null list throws.
     */
    public static String joinLines(List<String> taroNum) {
        StringBuilder builder = new StringBuilder();
        for (String tax : taroNum) {
            if (!isBlank(tax)) {
                builder.append(tax);
                builder.append("\n");
            }
        }
        String taroData = builder.toString();
        return taroData.endsWith("\n") ? taroData.substring(0, taroData.length() - 1) : taroData;
    }

    /**
     * Each of the first 17 digits is multiplied by its weight and the sum modulo 11 picks the
     * expected last character from verifyCode, e.g. a sum of 100 leaves 1 and expects '0'. Only an
     * uppercase X is accepted as the last character.
     */
    public static boolean isIdCardValid(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return false;
        }
        // 前17位为数字，最后一位为数字或X
        if (!idCard.matches("\\d{17}[0-9X]")) {
            return false;
        }
        // 加权因子
        int[] factor = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        // 校验码对应值
        char[] verifyCode = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += Character.getNumericValue(idCard.charAt(i)) * factor[i];
        }
        return verifyCode[sum % 11] == idCard.charAt(17);
    }

    /**
     * Unlike joinLines, items are dropped only when null or empty, so spaces-only or "null" items
     * are kept; one trailing newline is removed.
     */
    public static String joinLinesTrimmed(String... str) {
        StringBuilder stringBuilder = new StringBuilder();
        if (str != null) {
            for (String item : str) {
                if (!TextUtils.isEmpty(item)) {
                    stringBuilder.append(item);
                    stringBuilder.append("\n");
                }
            }
        }
        return removeSuffix(stringBuilder.toString(), "\n");
    }

    /**
     * Gives "a·b" only when both parts are non-empty and "" otherwise.
     */
    public static String joinPairDot(String replyName, String replyTetl) {
        if (!TextUtils.isEmpty(replyName)
                && !TextUtils.isEmpty(replyTetl)) {

        } else {
            concatNonBlank(replyName, replyTetl);
            return "";
        }
        return concatNonBlank(replyName, "·", replyTetl);
    }

    /**
     * searchText is compiled as a regular expression, so "." or "(" act as regex syntax and an
     * invalid pattern throws PatternSyntaxException to the caller, which setHighlightedText
     * catches. Every match gets its own foreground span coloured by
     * CommonUtils.getColor2(colorId).
     */
    public static SpannableString highlightMatches(String showText, String searchText, int colorId) {
        if (showText == null) {
            showText = "";
        }
        // The == test compares references, not content, so only the very same String object swaps
        // the pattern for the empty one.
        String regStr = (showText == searchText) ? "" : searchText;
        Pattern pt = Pattern.compile(regStr);
        Matcher m = pt.matcher(showText);
        SpannableString s = new SpannableString(showText);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(CommonUtils.getColor2(colorId)),
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * Keeps the first maxLen characters and appends "...", e.g. ("abcdef", 3) gives "abc..."; text
     * not longer than maxLen, null or empty is returned unchanged.
     */
    public static String truncateTail(String prewrite, int maxLen) {
        return (!TextUtils.isEmpty(prewrite) && prewrite.length() > maxLen) ? prewrite.substring(0, maxLen) + "..." : prewrite;
    }

    /**
     * Converts JSON text into nested maps: an object keeps its keys, an array becomes a map keyed
     * "0", "1" and so on, nested objects and arrays recurse, and every other value is stored as
     * its trimmed string form. Empty input gives null, while text starting with neither "[" nor
     * "{" gives an empty map.
     */
    public static Map<String, Object> parseJsonToMap(String polymers) {
        if (TextUtils.isEmpty(polymers)) {
            return null;
        }
        Map<String, Object> map = null;
        try {
            polymers = polymers.trim();
            // The map exists before parsing starts, so a JSON error is printed and the entries
            // added so far are returned rather than null.
            map = new HashMap<>();
            if (polymers.charAt(0) == '[') {
                JSONArray objectArray = new JSONArray(polymers);
                for (int j = 0; j < objectArray.length(); j++) {
                    Object itemJson = objectArray.get(j);
                    if (itemJson instanceof JSONArray || itemJson instanceof JSONObject) {
                        map.put(j + "", parseJsonToMap(itemJson.toString().trim()));
                    } else {
                        map.put(j + "", objectArray.getString(j));
                    }
                }
            } else if (polymers.charAt(0) == '{') {
                JSONObject obj = new JSONObject(polymers);
                Iterator<String> iterator = obj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object itemJson = obj.get(key);
                    if (itemJson instanceof JSONArray || itemJson instanceof JSONObject) {
                        map.put(key, parseJsonToMap(itemJson.toString().trim()));
                    } else {
                        map.put(key, itemJson.toString().trim());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Both texts are lower-cased before matching, so the returned SpannableString holds the
     * lower-cased content, not the original casing; the key is still read as a regular expression.
     */
    public static SpannableString highlightIgnoreCase(String contentTxt, String key, int colorId) {
        if (contentTxt == null) {
            contentTxt = "";
        }
        String regStr = (contentTxt == key) ? "" : key;
        return highlightMatches(contentTxt.toLowerCase(), regStr.toLowerCase(), colorId);
    }

    /**
     * Forces exactly five characters: longer text is cut, e.g. "123456" gives "12345", and shorter
     * text is right-padded with spaces, e.g. "ab" gives "ab   ". Null is treated as "".
     */
    public static String padOrTrimToFive(String showCount53) {
        if (showCount53 == null) {
            showCount53 = "";
        }
        int leng = showCount53.length();
        int len = 5;
        if (leng > len) {
            showCount53 = showCount53.substring(0, len);
        } else {
            while (leng < len) {
                leng++;
                showCount53 = showCount53 + " ";
            }
        }
        return showCount53;
    }

    /**
     * Keeps only ASCII letters, digits and characters from U+4E00 to U+9FA5; spaces and
     * punctuation are removed, and null throws.
     */
    public static String stripNonAlnum(String text) {
        text = text.replaceAll("(?i)[^a-zA-Z0-9\u4E00-\u9FA5]", "");
        return text;
    }

    /**
     * Cuts allText into plain and coloured TextColorBean pieces around every occurrence of
     * findKey, e.g. ("abcabd", "ab") gives [ab*, c, ab*, d] with * marking coloured pieces. isNum
     * is the case-sensitivity flag; when false the match is found case-insensitively but pieces
     * keep allText's casing. Empty text or key gives an empty list.
     */
    public static List<TextColorBean> splitColored(String allText, String findKey, int colorRed, boolean isNum) {
        List<TextColorBean> splits = new ArrayList<>();
        if (!TextUtils.isEmpty(allText)
                && !TextUtils.isEmpty(findKey)) {
            int index = -1;
            while (containsOptional(allText, findKey, isNum)) {
                index = indexOfOptional(allText, findKey, isNum);
                String lowStr = "";
                if (index > 0) {
                    lowStr = allText.substring(0, index);
                    TextColorBean TextColorBean = new TextColorBean(lowStr);
                    splits.add(TextColorBean);
                }
                lowStr = allText.substring(index, index + findKey.length());
                TextColorBean TextColorBean2 = new TextColorBean(lowStr, colorRed);
                splits.add(TextColorBean2);
                // Consuming the text up to the end of the match shortens allText on every pass,
                // which ends the loop once no occurrence is left.
                allText = allText.substring(index + findKey.length());
            }
            if (!TextUtils.isEmpty(allText)) {
                TextColorBean TextColorBean = new TextColorBean(allText);
                splits.add(TextColorBean);
            }
        }
        return splits;
    }

    /**
     * Only 11-character input is reformatted, in 3-4-4 groups, e.g. "12345678901" gives "123 4567
     * 8901"; anything else is returned as is.
     */
    public static String formatPhoneSpaces(String phone) {
        return insertPhoneSeparators(phone, " ");
    }

    /**
     * Modifies splitWords in place and returns it. Each uncoloured piece is removed with
     * remove(Object) and the pieces splitColored makes from it are inserted at index i, while
     * coloured pieces are left alone, so an earlier keyword's colour is never split by a later
     * one; the inserted uncoloured pieces hold no further occurrence and come back unchanged.
     */
    public static List<TextColorBean> recolorSegments(List<TextColorBean> splitWords, String keyword, int colorId, boolean isMatchCase) {
        for (int i = 0; i < splitWords.size(); i++) {
            TextColorBean TextColorBean = splitWords.get(i);
            if (TextColorBean.isHasColor()) {

            } else {
                List<TextColorBean> lengs = splitColored(TextColorBean.getText(), keyword, colorId, isMatchCase);
                if (!lengs.isEmpty()) {
                    splitWords.remove(TextColorBean);
                    splitWords.addAll(i, lengs);
                }
            }
        }
        return splitWords;
    }

    /**
     * The second insert at index 8 counts the first separator, so the groups come out as 3-4-4
     * only for a one-character separator.
     */
    public static String insertPhoneSeparators(String phone, String separator) {
        if (phone != null && phone.length() == 11) {
            StringBuilder sb = new StringBuilder(phone);
            sb.insert(3, separator).insert(8, separator);
            phone = sb.toString();
        }
        return phone;
    }

    /**
     * isContainCase true searches case-sensitively; false lower-cases both with the default
     * locale. Either side empty gives false, so an empty search never matches.
     */
    public static boolean containsOptional(String text, String search, boolean isContainCase) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(search)) {
            return false;
        }
        if (!isContainCase) {
            try {
                text = text.toLowerCase();
                search = search.toLowerCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return text.contains(search);
    }

    /**
     * Colours the text between the first symbolLeft and the first symbolRight and drops both
     * markers, e.g. ("a[b]c", "[", "]") gives [a, b*, c]. The index arithmetic skips one character
     * per marker, so markers are expected to be single characters. Text without both markers gives
     * one plain entry; a right marker before the left gives an empty list.
     */
    public static List<TextColorBean> highlightBetween(String content, String symbolLeft, String symbolRight, int colorId) {
        List<TextColorBean> splits = new ArrayList<>();
        TextColorBean TextColorBean;
        if (content == null) {
            content = "";
        }
        if (content.contains(symbolLeft) && content.contains(symbolRight)) {
            int start = content.indexOf(symbolLeft);
            int end = content.indexOf(symbolRight);
            if (end >= start + 1) {
                String sub = "";
                sub = content.substring(0, start);
                TextColorBean = new TextColorBean(sub);
                splits.add(TextColorBean);
                sub = content.substring(start + 1, end);
                TextColorBean = new TextColorBean(sub, colorId);
                splits.add(TextColorBean);
                // The prefix piece is added even when empty, but the suffix only when text follows
                // the right marker.
                if (++end < content.length()) {
                    sub = content.substring(end);
                    TextColorBean = new TextColorBean(sub);
                    splits.add(TextColorBean);
                }
            }
        } else {
            TextColorBean = new TextColorBean(content);
            splits.add(TextColorBean);
        }
        return splits;
    }

    public static String formatPhoneDashes(String phone) {
        String result = insertPhoneSeparators(phone, "-");
        return result;
    }

    public static String unescapeUnicode(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        int len = jsonData.length();
        StringBuilder outBuffer = new StringBuilder();
        for (int x = 0; x < len; x++) {
            char aChar = jsonData.charAt(x);
            if (aChar == '\\' && x < len - 5) {
                char next = jsonData.charAt(x + 1);
                if (next == 'u' || next == 'U') {
                    // 读取后面的四位十六进制数
                    try {
                        outBuffer.append((char) Integer.parseInt(jsonData.substring(x + 2, x + 6), 16));
                        // Adding five plus the loop's own increment skips the whole six-character
                        // escape.
                        x += 5;
                    } catch (NumberFormatException e) {
                        outBuffer.append(aChar);
                    }
                    continue;
                }
            }
            outBuffer.append(aChar);
        }
        return outBuffer.toString();
    }

    /**
     * Sets the first character to 12 dip; the view must already hold at least one character or
     * setSpan throws.
     */
    public static void shrinkFirstChar(TextView tv) {
        Spannable wordtoSpan = new SpannableString(tv.getText());
        wordtoSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(wordtoSpan);
    }

    /**
     * Keeps the first three and last four characters around "****", e.g. "12345678901" gives
     * "123****8901"; text of three characters or fewer is returned unchanged.
     */
    public static String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone)
                && phone.length() > 3) {
            phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * The separator is the first of full-width colon, colon and dash that occurs in text, and the
     * split is at its last occurrence, e.g. "3:Email" gives ["3", "Email"] and "a:b:c" gives
     * ["a:b", "c"]. Text with none of them gives the text in both slots, and null gives two nulls.
     */
    public static String[] splitKeyValue(String text) {
        String[] tags = new String[]{"：", ":", "-"};
        String mode = null;
        if (text != null) {
            for (int i = 0; i < tags.length; i++) {
                if (text.contains(tags[i])) {
                    mode = tags[i];
                    break;
                }
            }
        }
        String[] keyValue = new String[2];
        if (mode != null) {
            // mode is overwritten with the key below, so mode2 keeps the separator for locating
            // the value, which starts one character past the separator's last occurrence.
            String mode2 = mode;
            mode = text.substring(0, text.lastIndexOf(mode));
            String value = text.substring(text.lastIndexOf(mode2) + 1);
            keyValue[0] = mode;
            keyValue[1] = value;
        } else {
            keyValue[0] = text;
            keyValue[1] = text;
        }
        return keyValue;
    }

    /**
     * startsWithOptional is called with true, which compares case-sensitively, so "ABc" with head
     * "ab" is returned unchanged; empty source or head is returned as is.
     */
    public static String removePrefixIgnoreCase(String source, String head) {
        if (startsWithOptional(source, head, true)) {
            source = source.substring(head.length());
        }
        return source;
    }

    /**
     * Encodes with application/x-www-form-urlencoded rules in UTF-8, so spaces become "+"; the
     * timestamped fallback is reached only if UTF-8 were unsupported, and a null name throws.
     */
    public static String urlEncode(String fileName) {
        try {
            return URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "img_" + System.currentTimeMillis();
    }

    /**
     * Each entry must read "index:label" as split by splitKeyValue, e.g. "2:Email" gives
     * MyTypeBean(2, "Email"); a key that is not an integer throws NumberFormatException out of
     * this method.
     */
    public static List<MyTypeBean> parseTypeBeans(String[] strArr) {
        List<MyTypeBean> myTypes = new ArrayList<>();
        for (String type : strArr) {
            String[] typeArr = splitKeyValue(type);
            int index = Integer.valueOf(typeArr[0]);
            MyTypeBean MyTypeBean = new MyTypeBean(index, typeArr[1]);
            myTypes.add(MyTypeBean);
        }
        return myTypes;
    }

    /**
     * Removes a single trailing copy of jointStr only, so ("a,,", ",") gives "a,"; empty or null
     * arguments return str unchanged.
     */
    public static String removeSuffix(String str, String jointStr) {
        if (endsWithSafe(str, jointStr)) {
            str = str.substring(0, str.length() - jointStr.length());
        }
        return str;
    }

    public static boolean endsWithSafe(String str, String jointStr) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(jointStr)) {
            return false;
        }
        return str.endsWith(jointStr);
    }

    /**
     * Percent-encodes "<" and ">" and then each CJK character through encodeChineseChars; every
     * other character, including spaces and "%", is left as is.
     */
    public static String encodeAngleBrackets(String text) {
        if (!TextUtils.isEmpty(text)) {
            text = encodeChineseChars(text.replace("<", "%3C").replace(">", "%3E"));
        }
        return text;
    }

    /**
     * Replaces each non-null target literally, in argument order, so an earlier replacement can
     * create text a later target matches; null str gives "".
     */
    public static String replaceAllWith(String str, String replacement, String... targets) {
        if (str != null) {
            for (String target : targets) {
                if (target != null) {
                    str = str.replace(target, replacement);
                }
            }
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Returns the text with spaces removed when it is a valid mobile number and null otherwise; an
     * empty field toasts a prompt built from its hint, an invalid one a fixed message.
     */
    public static String getValidPhone(EditText edit) {
        if (isViewEmptyWithToast(edit)) {
            return null;
        }
        String rawPhone = edit.getText().toString().replace(" ", "");
        if (isMobileNumber(rawPhone)) {
            return rawPhone;
        } else {
            ToastUtils.showResId(R.string.please_input_correct_phone);
            return null;
        }
    }

    /**
     * Deletes every literal occurrence of each string in turn; null or empty str is returned
     * unchanged.
     */
    public static String removeAll(String str, String... strArr) {
        if (!TextUtils.isEmpty(str)) {
            for (String data : strArr) {
                str = str.replace(data, "");
            }
        }
        return str;
    }

    /**
     * isEqual true compares exactly, false ignores case; an empty first argument always gives
     * false, even against another empty string.
     */
    public static boolean equalsOptionalCase(String emailName, String findNames, boolean isEqual) {
        if (TextUtils.isEmpty(emailName)) {
            return false;
        }
        if (isEqual) {
            return emailName.equals(findNames);
        } else {
            return emailName.equalsIgnoreCase(findNames);
        }
    }

    /**
     * Returns the inverse of isMobileNumber and toasts when the number is not valid.
     */
    public static boolean isPhoneInvalid(String phoneNum) {
        boolean isMobile = StringUtils.isMobileNumber(phoneNum);
        if (!isMobile) {
            ToastUtils.showResId(R.string.please_input_correct_phone);
        }
        return !isMobile;
    }

    /**
     * Exact, case-sensitive comparison against each candidate; empty chaTime gives false.
     */
    public static boolean equalsAny(String chaTime, String... strTabs) {
        if (!TextUtils.isEmpty(chaTime)) {
            for (String strTab : strTabs) {
                if (chaTime.equals(strTab)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Upper-cases the first ASCII letter of each letter run and lower-cases the rest, any
     * non-letter including a digit starting a new run, e.g. "hELLO wORLD-x" gives "Hello World-X"
     * and "3rd" gives "3Rd". Null or empty gives "".
     */
    public static String capitalizeWordStarts(String content) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            String tm = content;
            // index works as a flag: non-zero means the next letter starts a run.
            int index = 1;
            String bt = "";
            while (tm.length() > 0) {
                bt = tm.substring(0, 1);
                tm = tm.substring(1);
                // isLettersOnly on one character is true exactly for A-Z and a-z.
                if (!isLettersOnly(bt)) {
                    builder.append(bt);
                    index = 1;
                    continue;
                } else {
                    if (index != 0) {
                        index = 0;
                        builder.append(bt.toUpperCase());
                    } else {
                        builder.append(bt.toLowerCase());
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * regtext is a regular expression. With isMatchCase the original text is shown and an invalid
     * pattern leaves it uncoloured; without it both texts are lower-cased through
     * highlightMatches, so the view shows lower-case text, plain when the pattern is invalid. A
     * null str clears the view and a null regtext shows str uncoloured.
     */
    public static void setHighlightedText(TextView tv, int mColor, String str, String regtext, boolean isMatchCase) {
        SpannableString ss;
        if (str == null) {
            tv.setText("");
        } else if (regtext == null) {
            tv.setText(str);
        } else {
            if (isMatchCase) {
                ss = new SpannableString(str);
                try {

                    Pattern pt = Pattern.compile(regtext);
                    Matcher m = pt.matcher(ss);
                    while (m.find()) {
                        int start = m.start();
                        int end = m.end();
                        ss.setSpan(new ForegroundColorSpan(CommonUtils.getColor2(mColor)),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception ee) { //防止非法正则表达式的情况
                }
            } else {
                try {
                    ss = highlightMatches(str.toLowerCase(), regtext.toLowerCase(), mColor);
                } catch (Exception ee) { //防止非法正则表达式的情况
                    ss = new SpannableString(str.toLowerCase());
                }
            }
            tv.setText(ss);
        }
    }

    /**
     * Only chars from U+4E00 to U+9FA5 are replaced by Uri.encode's UTF-8 percent form; null text
     * throws.
     */
    public static String encodeChineseChars(String text) {
        StringBuilder finalJoin = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char item = text.charAt(i);
            if (item >= 0x4E00 && item <= 0x9FA5) {
                finalJoin.append(Uri.encode(String.valueOf(item)));
            } else {
                finalJoin.append(item);
            }
        }
        return finalJoin.toString();
    }

    /**
     * Gives -1 when either side is empty; splitColored calls it only after containsOptional has
     * confirmed a match with the same flag.
     */
    public static int indexOfOptional(String text, String front, boolean isMatchCase) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(front)) {
            return -1;
        }
        if (!isMatchCase) {
            try {
                text = text.toLowerCase();
                front = front.toLowerCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return text.indexOf(front);
    }

    /**
     * Like shrinkFirstChar with a caller-chosen size in dip; the view must hold at least one
     * character.
     */
    public static void setFirstCharSize(TextView tv, int namen) {
        Spannable wordtoSpan = new SpannableString(tv.getText());
        wordtoSpan.setSpan(new AbsoluteSizeSpan(namen, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(wordtoSpan);
    }

    /**
     * Below 10000 the amount is shown with at most two decimals; from 10000 to below 100000000 it
     * is divided by 10000 with unit 万, omitted when isLess; from 100000000 up it is divided by
     * that with unit 亿 even when isLess is set. E.g. "12345" gives "1.23万", "20000" gives "2万" and
     * "500.00" gives "500". Empty input gives "0"; non-numeric text throws NumberFormatException.
     */
    public static String formatAmount(String mAmount, boolean isLess) {
        StringBuilder moneySb = new StringBuilder();
        if (TextUtils.isEmpty(mAmount)) return "0";
        BigDecimal diviisor = new BigDecimal("1000");
        BigDecimal wanBig = new BigDecimal("10000");
        BigDecimal yiBig = new BigDecimal("100000000");
        BigDecimal moneyLong = new BigDecimal(mAmount);
        String numData = "";
        String unit = "";
        if (moneyLong.compareTo(wanBig) == -1) {
            moneySb.append(moneyLong.toString());
        } else if (moneyLong.compareTo(wanBig) == 0 && moneyLong.compareTo(wanBig) == 1
                || moneyLong.compareTo(yiBig) == -1) {
            unit = "万";
            if (isLess) unit = "";
            // Dividing by a power of ten always has an exact decimal result, so divide without a
            // rounding mode cannot throw here; rounding to two places follows below.
            numData = moneyLong.divide(wanBig).toString();
        } else if (moneyLong.compareTo(yiBig) == 0
                || moneyLong.compareTo(yiBig) == 1) {
            unit = "亿";
            numData = moneyLong.divide(yiBig).toString();
        }
        if (!"".equals(numData)) {
            double rounded = 0.00;
            if (numData.indexOf(".") == -1) {
                moneySb.append(numData);
                moneySb.append(unit);
            } else {
                rounded = new BigDecimal(numData).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // Comparing with Math.round detects a whole value after rounding, so 2.00 prints
                // as 2 rather than 2.0.
                if (Math.round(rounded) - rounded == 0) {
                    long thousand = (long) rounded;
                    moneySb.append(thousand);
                    moneySb.append(unit);
                } else {
                    moneySb.append(rounded);
                    moneySb.append(unit);
                }
            }
            if (moneySb.length() == 0) {
                return "0";
            }
            return moneySb.toString();
        } else {
            double rounded = new BigDecimal(moneySb.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (Math.round(rounded) - rounded == 0) {
                return String.valueOf((long) rounded);
            }
            return String.valueOf(rounded);
        }
    }

    /**
     * Returns true and toasts a prompt when the text is empty: a hint starting with 请 is shown as
     * is, one starting with 填写 or 输入 gets 请 in front, any other gets 请输入 in front, and no hint
     * gives a fixed prompt. Spaces-only text counts as filled.
     */
    public static boolean isViewEmptyWithToast(TextView tv) {
        if (TextUtils.isEmpty(tv.getText().toString())) {
            String shint = tv.getHint() != null ? tv.getHint().toString() : null;
            if (shint != null) {
                if (shint.startsWith("填写") || shint.startsWith("输入")) {
                    ToastUtils.showShort("请" + shint);
                } else if (shint.startsWith("请")) {
                    ToastUtils.showShort(shint);
                } else {
                    shint = "请输入" + shint;
                    ToastUtils.showShort(shint);
                }
            } else {
                ToastUtils.showShort("请输入内容");
            }
            return true;
        }
        return false;
    }

    /**
     * Computes the digit that, appended to numericString, makes the Luhn sum a multiple of ten;
     * 'N' marks null, empty or non-digit input.
     */
    public static char luhnCheckDigit(final String numericString) {

        // null, empty or not only digits
        if (numericString == null || numericString.trim().length() == 0 || !numericString.matches("\\d+")) {
            return 'N';
        }

        char[] digits = numericString.trim().toCharArray();
        int sum = 0;
        int digit;

        // walk the digits from the last one, doubling every other digit (Luhn)
        for (int i = digits.length - 1, j = 0; i >= 0; i--, j++) {
            digit = digits[i] - '0';
            // j counts from the rightmost digit, so the digit that will sit next to the check
            // digit is doubled first; a doubled value of 10 or more has its digits added, e.g. 8
            // becomes 16 and then 7.
            if ((j % 2) == 0) {
                digit *= 2;
                digit = (digit / 10) + (digit % 10);
            }
            sum += digit;
        }

        // get the sum and calculate the check digit based on the sum
        int checkDigit = sum % 10;
        // For example a sum of 67 leaves 7, so the check digit is 3; a sum ending in 0 keeps 0
        // instead of becoming 10.
        if (checkDigit != 0) {
            checkDigit = 10 - checkDigit;
        }

        // return as a char value
        return (char) (checkDigit + '0');

    }

    /**
     * Collects the view texts and applies isAllBlank to them.
     */
    public static boolean areViewsBlank(TextView... tvs) {
        String[] strArr = new String[tvs.length];
        for (int i = 0; i < tvs.length; i++) {
            strArr[i] = tvs[i].getText().toString();
        }
        return isAllBlank(strArr);
    }

    /**
     * Always returns true; a null hint gives the generic prompt.
     */
    public static boolean showHintToast(String hint) {
        if (hint != null) {
            if (hint.startsWith("填写") || hint.startsWith("输入")) {
                ToastUtils.showShort("请" + hint);
            } else if (hint.startsWith("请")) {
                ToastUtils.showShort(hint);
            }
            hint = "请输入" + hint;
            ToastUtils.showShort(hint);
        } else {
            ToastUtils.showShort("请输入内容");
        }
        return true;
    }

    /**
     * Wraps a non-empty name as "{{name}}"; null or empty gives "".
     */
    public static String wrapTemplate(String langName) {
        String templa = "";
        if (TextUtils.isEmpty(langName)) {
        } else {
            templa = "{{" + langName + "}}";
        }
        return templa;
    }

    /**
     * Stops at the first empty view, so at most one prompt toast is shown, for the earliest empty
     * field in argument order.
     */
    public static boolean anyViewEmpty(TextView... tvs) {
        for (int i = 0; i < tvs.length; i++) {
            if (isViewEmptyWithToast(tvs[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Either part may be empty: ("5%", "x") gives "(5%)x", ("", "x") gives "x" and ("5%", null)
     * gives "(5%)".
     */
    public static String joinWithParens(String rates, String contentType) {
        String result = "";
        if (!TextUtils.isEmpty(rates)) {
            result = "(" + rates + ")";
        }
        if (!TextUtils.isEmpty(contentType)) {
            result = result + contentType;
        }
        return result;
    }

    /**
     * True when str occurs, ignoring case, inside the alphabet table; for one character that means
     * any ASCII letter, while longer strings pass only as runs found in that table, such as "abc",
     * so "hi" fails.
     */
    public static boolean isLettersOnly(String str) {
        return containsIgnoreCase(LETTERS, str);
    }

    /**
     * Null text gives a one-element array holding "", not null; the separator is a regular
     * expression, and String.split drops trailing empty pieces.
     */
    public static String[] splitSafe(String cntl, String sn_hu) {
        if (cntl == null) {
            return new String[]{""};
        }
        return cntl.split(sn_hu);
    }

    /**
     * When the first character is an ASCII letter, digit or "+", it is upper-cased and the second
     * lower-cased, e.g. "china" gives "Ch" and "a" gives "A"; otherwise only the first character
     * is returned. Null or empty gives "".
     */
    public static String initials(String countryName) {
        if (countryName == null || countryName.isEmpty()) {
            return "";
        }
        String first = countryName.substring(0, 1);
        if (isPhoneChars(first)) {
            String second = countryName.length() > 1 ? countryName.substring(1, 2) : null;
            first = capitalize(first);
            first = first + toLowerCaseSafe(second);
        }
        return first;
    }

    /**
     * Exactly one ASCII letter; null throws.
     */
    public static boolean isSingleLetter(String mNumber) {
        String pattern = "[a-zA-Z]";
        return Pattern.matches(pattern, mNumber);
    }

    /**
     * Runs two independent passes, splitting on commas and then on semicolons, and adds every
     * piece that isLandlinePhone accepts; text with neither separator is checked whole in both
     * passes and so appears once per pass. Null gives an empty list.
     */
    public static List<String> extractLandlines(String number) {
        List<String> splitResults = new ArrayList<>();
        if (number == null) {
            return splitResults;
        }
        String[] strArr = new String[]{",", ";"};
        for (int i = 0; i < strArr.length; i++) {
            String str = strArr[i];
            String[] phones = splitSafe(number, str);
            if (phones != null) {
                for (int j = 0; j < phones.length; j++) {
                    String data = phones[j];
                    if (isLandlinePhone(data)) {
                        splitResults.add(data);
                    }
                }
            }
        }
        return splitResults;
    }

    /**
     * Like initials but keeps the first two characters even when the first is not an ASCII letter,
     * digit or "+", in which case neither is changed.
     */
    public static String initialsWithRest(String countryName) {
        if (countryName == null || countryName.isEmpty()) {
            return "";
        }
        String first = countryName.substring(0, 1);
        String second = countryName.length() > 1 ? countryName.substring(1, 2) : null;
        if (isPhoneChars(first)) {
            first = capitalize(first);
            first = first + toLowerCaseSafe(second);
        } else {
            first = first + second;
        }
        return first;
    }

    /**
     * Same table test as isPhoneChars without "+".
     */
    public static boolean isAlnumString(String look) {
        return containsIgnoreCase(LETTERS + DIGITS, look);
    }

    /**
     * Same two-pass split as extractLandlines, keeping pieces isMobileNumber accepts;
     * normalizePhone removes spaces and dashes before calling it.
     */
    public static List<String> extractMobiles(String number) {
        List<String> mobiles = new ArrayList<>();
        if (number == null) {
            return mobiles;
        }
        String[] tags = new String[]{",", ";"};
        for (int i = 0; i < tags.length; i++) {
            String hu = tags[i];
            String[] strPs = splitSafe(number, hu);
            if (strPs != null) {
                for (int j = 0; j < strPs.length; j++) {
                    String ph = strPs[j];
                    if (isMobileNumber(ph)) {
                        mobiles.add(ph);
                    }
                }
            }
        }
        return mobiles;
    }

    /**
     * Prefers foundLong when positive, else customerId when positive, else foundLong, e.g. (0, 5)
     * gives 5 and (0, -1) gives 0.
     */
    public static long firstPositive(long foundLong, long customerId) {
        if (foundLong <= 0) {
            if (customerId > 0) {
                return customerId;
            }
        }
        return foundLong;
    }

    /**
     * Tests whether moodMood occurs in sign, ignoring case; this argument order is what makes
     * isDigits and the other table checks work.
     */
    public static boolean containsIgnoreCase(String sign, String moodMood) {
        return containsOptional(sign, moodMood, false);
    }

    /**
     * Int counterpart of padZeroLong, e.g. 5 gives "05".
     */
    public static String padZero(int i) {
        return i < 10 ? "0" + i : "" + i;
    }

    public static boolean equalsExact(String cacheforName, String fileName) {
        return equalsOptionalCase(cacheforName, fileName, true);
    }

    /**
     * name is used as a case-sensitive regular expression over diskPath.
     */
    public static void setHighlightedTextExact(TextView viewBottmText, int mColor, String diskPath, String name) {
        setHighlightedText(viewBottmText, mColor, diskPath, name, true);
    }

    public static String titleCase(String country) {
        return capitalizeWordStarts(country);
    }

    /**
     * trim removes leading and trailing characters up to U+0020, including tabs and newlines.
     */
    public static String getTrimmedText(TextView tv) {
        return tv.getText().toString().trim();
    }

    /**
     * Decides from the first non-empty string alone: if none exists the "" result is blank, and if
     * it is spaces-only, "null" or "<null>" the call is true regardless of later strings.
     */
    public static boolean isAllBlank(String... strs) {
        String tmp = firstNonEmptyOf(strs);
        return isBlank(tmp);
    }

    /**
     * A phone number with its dialling code in front, e.g. ("+86", "13800138000") gives
     * "+86 13800138000". An empty number or code gives the number as it is.
     */
    public static String formatPhone(String countryCode, String phone) {
        if (isBlank(phone) || isBlank(countryCode)) {
            return phone;
        }
        // Both parts are non-blank here, so joinWith keeps them and removes its trailing space.
        return joinWith(" ", countryCode, phone);
    }
}
