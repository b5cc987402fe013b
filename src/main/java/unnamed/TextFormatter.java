package unnamed;

/**
 * Turns a float value into text using the given label style.
 */
public interface TextFormatter
{
  String format(float value, LabelStyle style);
}
