/*
 * Walks the JSON stream recursively, turning each value into a plain Java object, so nested
 * structures come back as maps and lists of the same kinds.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into Map&lt;String, Object&gt; for JsonUtils2.parseMap. Unlike Gson's default, whole
 * numbers stay whole: they come back as Integer when they fit, else Long; other numbers are
 * Double. Objects are maps, arrays are lists. Writing is left to Gson's own adapter.
 */
public class MapTypeAdapter extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        // peek picks the branch without consuming anything. Each branch consumes exactly one
        // complete value, which the recursive calls for elements and members rely on.
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                // LinkedTreeMap keeps insertion order, so keys come out in document order. A
                // repeated key keeps its later value.
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // nextString returns a number's literal text, so the type is chosen from the
                // digits rather than from a double that may already have lost precision.
                String text = in.nextString();
                try {
                    long whole = Long.parseLong(text);
                    // 42 gives Integer 42, while 3000000000 is too big for an int and gives Long.
                    if (whole >= Integer.MIN_VALUE && whole <= Integer.MAX_VALUE) {
                        return (int) whole;
                    }
                    return whole;
                } catch (NumberFormatException e) {
                    // Not a plain whole number that fits a long; read it as a double.
                }
                // Reached for decimals, exponents and integers beyond the long range. A whole
                // result is narrowed again: "1e3" gives Integer 1000, and 2.5 stays Double.
                double value = Double.parseDouble(text);
                // Math.rint of infinity is infinity, so without the isInfinite check it would
                // count as whole. NaN never equals itself and stays Double.
                if (value == Math.rint(value) && !Double.isInfinite(value)) {
                    if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                        return (int) value;
                    }
                    // Whole values past the long range, such as 1e19, fall through and stay
                    // Double.
                    if (value >= Long.MIN_VALUE && value <= Long.MAX_VALUE) {
                        return (long) value;
                    }
                }
                return value;
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Reached when peek finds a name or end token where a value is expected.
                throw new IllegalStateException("Unexpected token " + token);
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Writes what Gson writes for the value's runtime type.
        new com.google.gson.Gson().toJson(value, Object.class, out);
    }
}
