/*
 * Reads the fields of one JSON object into a MergeDataModel; the caller must have begun the object
 * and must end it afterwards. Keys that are absent stay null or false.
 */
package unnamed;

import java.io.IOException;

/** Parses an object with the keys "nm", "mm" and "hd". */
public class SettingsParser {

  public static final JsonReader.Options KEYS = JsonReader.Options.of("nm", "mm", "hd");

  public static MergeDataModel parse(JsonReader reader) throws IOException {
    String matchName = null;
    MergeDataModel.Kind mergeMode = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      // selectName gives the key's index in KEYS, so 0, 1 and 2 map to name, mode and hidden flag;
      // any other key gives -1 and is skipped together with its value.
      switch (reader.selectName(KEYS)) {
        case 0:
          matchName = reader.nextString();
          break;
        case 1:
          mergeMode = MergeDataModel.Kind.forId(reader.nextInt());
          break;
        case 2:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return new MergeDataModel(matchName, mergeMode, hidden);
  }
}
