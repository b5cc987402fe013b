package unnamed;

import java.util.Collection;

/**
 * Simple String index formatter for {@link TextFormatter}
 * 用于 TextFormatter 的简单字符串索引格式化程序
 */
public class StringArrayLabelFormatter implements TextFormatter {
	
	public String[] values = new String[0];
	public int count = 0;
	
	public StringArrayLabelFormatter() {
	}
	
	public StringArrayLabelFormatter(String[] values) {
		if (values != null) {
			setValues(values);
		}
	}
	
	public StringArrayLabelFormatter(Collection<String> values) {
		if (values != null) {
			setValues(values.toArray(new String[values.size()]));
		}
	}
	
	/**
	 * Set the candidate labels accompanied with values
	 *
	 * @param values candidate labels
	 */
	public void setValues(String[] values) {
		// A null array becomes an empty one, so count is 0 and format returns "" for every value.
		if (values == null) {
			values = new String[0];
		}
		this.values = values;
		count = values.length;
	}
	
	public String[] getValues() {
		return values;
	}
	
	@Override
	public String format(float value, ChartAxis units) {
		final int i = Math.round(value);
		// A label is returned only when rounding and truncation agree, which means value lies in
		// [n, n+0.5). For example, 1.4 gives values[1], while 1.6 and 5.0 with count 5 give "".
		if (i >= 0 && i < count && i == (int) value) {
			return values[i];
		}
		return "";
	}
}
