/*
 * Shared parser that reads one float from the reader and multiplies it by the given scale.
 */
package unnamed;

import java.io.IOException;

public class ScaledFloatReader implements fd8<Float> {
    public static final ScaledFloatReader INSTANCE = new ScaledFloatReader();

    @Override
    public Float parse(ro3 reader, float scale) throws IOException {
        return JsonValues.readFloat(reader) * scale;
    }
}
