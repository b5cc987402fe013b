package unnamed;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between float values.
 * 此计算器可用于在 float 值之间进行类型插值。
 */
public class FloatEvaluator implements TypeEvaluator<Number> {
	
	/**
	 * This function returns the result of linearly interpolating the start and end values, with
	 * <code>fraction</code> representing the proportion between the start and end values. The
	 * calculation is a simple parametric calculation: <code>result = v0 + t * (v1 - v0)</code>,
	 * where <code>v0</code> is <code>startValue</code>, <code>v1</code> is <code>endValue</code>,
	 * and <code>t</code> is <code>fraction</code>.
	 *
	 * @param fraction   The fraction from the starting to the ending values
	 * @param startValue The start value; should be of type <code>float</code> or
	 *                   <code>Float</code>                  起始值；应为 float 或 Float 类型
	 * @param endValue   The end value; should be of type <code>float</code> or <code>Float</code>
	 * @return A linear interpolation between the start and end values, given the
	 *         <code>fraction</code> parameter.
	 */
	@Override
	public Float evaluate(float fraction, Number startValue, Number endValue) {
		// The result is start + fraction * (end - start). For example, 0.25 between 10 and 20
		// gives 12.5. Fractions outside 0..1 extrapolate, and a null start or end throws.
		float startFloat = startValue.floatValue();
		return (startFloat + fraction * (endValue.floatValue() - startFloat));
	}
}
