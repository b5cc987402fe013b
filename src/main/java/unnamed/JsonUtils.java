/*
 * Converts JSON text or parsed objects into a target Java type. fromJson trims the text and parses
 * bracketed input into an org.json.alipay object. The result, or the raw string, then goes to
 * convert, which tries each registered converter in order.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

	/**
	 * Order matters, because the first converter that supports the type and yields a non-null
	 * value wins.
	 */
	public static List<TypeAdapter2> converters;

	static {
		converters = new ArrayList<TypeAdapter2>();
		converters.add(new unnamed.StringJsonConverter());
		converters.add(new NumberJsonConverter());
		converters.add(new unnamed.BooleanJsonConverter());
		converters.add(new unnamed.ObjectJsonConverter());
		converters.add(new unnamed.ArrayJsonConverter());
		converters.add(new unnamed.CollectionJsonConverter());
		converters.add(new unnamed.MapJsonConverter());
		converters.add(new unnamed.EnumJsonConverter());
	}

	public static final <T> T convert(Object json, Type targetType) {
		for (TypeAdapter2 converter : converters) {
			if (converter.supportsType(TypeUtils.getRawClass(targetType))) {
				T value = (T) converter.deserialize(json, targetType);
				if (value != null) {
					return value;
				}
			}
		}
		// Returns null when no converter supports the type, or when every supporting converter
		// returns null.
		return null;
	}

	public static final Object fromJson(String json, Type targetType) {

		// Null or empty text yields null without touching any converter.
		if (json == null || json.length() == 0) {
			return null;
		}
		json = json.trim();
		Object object;
		// Text wrapped in square brackets is parsed with a, text wrapped in braces with b.
		// Anything else goes to the converters as the trimmed string.
		if(json.startsWith("[") && json.endsWith("]")) {
			object = new org.json.alipay.a(json);
		}else if(json.startsWith("{") && json.endsWith("}")) {
			object = new org.json.alipay.b(json);
		}else {
			return convert(json, targetType);
		}
		return convert(object, targetType);
	}
}
