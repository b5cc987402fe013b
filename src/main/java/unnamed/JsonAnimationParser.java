/*
 * Reads one animatable value from JSON, passing whether the next token opens an object and the
 * display scale, then wraps the result with the composition.
 */
package unnamed;

import java.io.IOException;

public class JsonAnimationParser {

  public static AnimatedContent parseAnimation(
          JsonReader reader, LottieComposition composition) throws IOException {
    boolean isArray = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
    EntryWrapper model =
        AnimatableParser.parse(
            reader, composition, Utils.scale(), AnimatableValueFactory.INSTANCE, isArray);
    return new AnimatedContent(composition, model);
  }
}
