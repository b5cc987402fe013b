/*
 * Wraps a character array as a JSON value whose text is its content between single quotes,
 * rendered bare in compact form or after an indent prefix in indented form.
 */
package unnamed;

public class JsonQuotedString extends JsonValue {
    @Override
    public String toIndentedString(int indent, int flags) {
        StringBuilder builder = new StringBuilder();
        appendIndent(builder, indent);
        return builder.append("'" + getContent() + "'").toString();
    }

    public static JsonValue of(char[] chars) {
        return new JsonQuotedString(chars);
    }

    public JsonQuotedString(char[] chars) {
        super(chars);
    }

    @Override
    public String toCompactString() {
        return "'" + getContent() + "'";
    }
}
