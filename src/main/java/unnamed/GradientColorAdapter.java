/*
 * Parses a gradient from a flat list of JSON numbers into a GradientColor. read collects every
 * number, whether or not they are wrapped in an array, and treats the first stopCount*4 of them as
 * position, red, green, blue quads. It then passes the whole list to
 * addOpacityStopsToGradientIfNeeded, which reads any trailing numbers as opacity position/value
 * pairs and rewrites each color's alpha through interpolate.
 */
package unnamed;

import android.graphics.Color;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GradientColorAdapter implements TypeAdapter<GradientColor> {
  /**
   * The value -1 means the count is taken from the data; read then stores the derived count here,
   * so later reads through this instance use it.
   */
  public int stopCount;

  public GradientColorAdapter(int stopCount) {
    this.stopCount = stopCount;
  }

  @Override public GradientColor read(JsonReader reader, float scale)
      throws IOException {
    List<Float> gradientList = new ArrayList<>();
    boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
    if (isArray) {
      reader.beginArray();
    }
    while (reader.hasNext()) {
      gradientList.add((float) reader.nextDouble());
    }
    if (isArray) {
      reader.endArray();
    }

    if (stopCount == -1) {
      // For example, 8 numbers give 2 stops; integer division drops any remainder.
      stopCount = gradientList.size() / 4;
    }

    float[] positions = new float[stopCount];
    int[] colors = new int[stopCount];
    int r = 0;
    int g = 0;
    int b = 0;
    for (int i = 0; i < stopCount * 4; i++) {
      int colorIndex = i / 4;
      double value = gradientList.get(i);
      switch (i % 4) {
        case 0:
          positions[colorIndex] = (float) value;
          break;
        case 1:
          // Channels arrive in the range 0..1 and are scaled to 0..255, so 0.5 gives 127. A color
          // is written only at the fourth value of each quad, with alpha 255 until opacity stops
          // adjust it.
          r = (int) (value * 255);
          break;
        case 2:
          g = (int) (value * 255);
          break;
        case 3:
          b = (int) (value * 255);
          colors[colorIndex] = Color.argb(255, r, g, b);
          break;
      }
    }

    GradientColor gradientColor = new GradientColor(positions, colors);
    addOpacityStopsToGradientIfNeeded(gradientColor, gradientList);
    return gradientColor;
  }

  /**
   * Values after the color stops are read as pairs of opacity position and opacity,
   * which are applied to the alpha of the colors.
   */
  public final void addOpacityStopsToGradientIfNeeded(GradientColor inGradient, List<Float> array) {
    // For example, 2 color stops and 12 numbers give startIndex 8 and two opacity pairs, at
    // indices 8,9 and 10,11. Because startIndex is a multiple of 4, the parity of the absolute
    // index tells a position from an opacity.
    int startIndex = stopCount * 4;
    if (array.size() <= startIndex) {
      return;
    }
    int opacityStops = (array.size() - startIndex) / 2;
    double[] opacityPositions = new double[opacityStops];
    double[] opacities = new double[opacityStops];

    int j = 0;
    for (int i = startIndex; i < array.size(); i++) {
      if (i % 2 == 0) {
        opacityPositions[j] = array.get(i);
      } else {
        opacities[j] = array.get(i);
        j++;
      }
    }
    for (int i = 0; i < inGradient.getSize(); i++) {
      int color = inGradient.getColors()[i];
      int alpha = interpolate(inGradient.getPositions()[i], opacityPositions, opacities);
      inGradient.getColors()[i] =
          Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
  }

  @IntRange(from = 0, to = 255) public final int interpolate(double gradientPosition,
      double[] opacityStopPositions, double[] opacities) {
    // Gradient positions past the last opacity stop, and a single-stop list, keep the last
    // opacity. For example, stops at 0 and 1 with opacities 1 and 0.5 at position 0.5 give
    // progress 0.5 between them; the result is scaled from 0..1 to 0..255.
    double alpha = opacities[opacities.length - 1];
    for (int i = 1; i < opacityStopPositions.length; i++) {
      double previousOpacityStopPosition = opacityStopPositions[i - 1];
      double thisOpacityStopPosition = opacityStopPositions[i];
      if (thisOpacityStopPosition >= gradientPosition) {
        double progress = (gradientPosition - previousOpacityStopPosition)
            / (thisOpacityStopPosition - previousOpacityStopPosition);
        alpha = MathUtils.lerp(opacities[i - 1], opacities[i], progress);
        break;
      } else { // Extend last opacity.
        alpha = opacities[opacities.length - 1];
      }
    }
   return (int) (alpha * 255);
  }
}
