package unnamed;

import android.graphics.Color;

import java.io.IOException;

/**
 * Reads an RGBA color, optionally wrapped in an array. If all components are at most 1
 * they are scaled to the 0..255 range.
 */

public class ColorTypeAdapter implements fd8<Integer>{

    public static final ColorTypeAdapter INSTANCE = new ColorTypeAdapter();

    @Override
    public Integer a(ro3 reader, float scale) throws IOException {
      // The array wrapper is optional. Exactly four numbers are read, in the order r, g, b, a.
      boolean isArray = reader.G() == ro3.b.BEGIN_ARRAY;
        if (isArray) {
            reader.b();
        }

      double r = reader.m();
      double g = reader.m();
      double b = reader.m();
      double a = reader.m();

        if (isArray) {
            reader.d();
        }

      // If all four values are at most 1, they are treated as fractions. For example, (1, 0.5, 0,
      // 1) becomes argb(255, 255, 127, 0), because the int cast truncates 127.5.
      if (r <= 1D && g <= 1D && b <= 1D && a <= 1D) {
            r *= 255D;
            g *= 255D;
            b *= 255D;
            a *= 255D;
        }

        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
