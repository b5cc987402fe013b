package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility methods for unescaping HTML.
 */
public class HtmlEntities {

    public static final String ENTITIES_PATH = "/org/commonmark/internal/util/entities.properties";

    /**
     * Loaded once when the class initializes. If the resource is missing or unreadable,
     * initialization fails.
     */
    public static final Map<String, String> ENTITIES = loadEntities();

    /**
     * Replace entities and numeric character references in the input, leaving the input unchanged if it is not a valid entity.
     *
     * @param input the input
     * @return the unescaped string
     */
    public static String unescape(String input) {
        // Only a whole entity such as &amp; or &#65; is replaced. Any other input is returned
        // unchanged.
        if (input.startsWith("&") && input.endsWith(";")) {
            String content = input.substring(1, input.length() - 1);
            if (content.startsWith("#")) {
                String number =  content.substring(1);
                int base;
                // The hex prefix is accepted in either case, so &#x41; and &#X41; both give A.
                if (number.startsWith("x") || number.startsWith("X")) {
                    number = number.substring(1);
                    base = 16;
                } else {
                    base = 10;
                }
                try {
                    int codePoint = Integer.parseInt(number, base);
                    // Code point zero maps to the replacement character U+FFFD.
                    if (codePoint == 0) {
                        return "\uFFFD";
                    } else {
                        // Code points above U+FFFF become a surrogate pair of two chars.
                        char[] chars = Character.toChars(codePoint);
                        return new String(chars);
                    }
                } catch (IllegalArgumentException e) {
                    // Invalid numbers and code points throw IllegalArgumentException
                    return "\uFFFD";
                }
            } else {
                // An unknown name falls through and the input is returned as is.
                String result = ENTITIES.get(content);
                if (result != null) {
                    return result;
                }
            }
        }
        return input;
    }

    public static Map<String, String> loadEntities() {
        Map<String, String> result = new HashMap<>();

        InputStream stream = HtmlEntities.class.getResourceAsStream(ENTITIES_PATH);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                // Each line has the form name=characters and is split at the first '='. A
                // non-empty line without '=' makes substring throw.
                int i = line.indexOf("=");
                String name = line.substring(0, i);
                String characters = line.substring(i + 1);
                result.put(name, characters);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed reading data for HTML named character references", e);
        }

        // Added in addition to the entries of the resource file
        result.put("NewLine", "\n");

        return result;
    }
}
