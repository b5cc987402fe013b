/*
 * Reads a style object from a JSON stream into a ShapeGroup. parseStyleList looks only for the
 * nested object under "a" and hands it to parseStyle. parseStyle reads up to four entries and
 * passes them to the ShapeGroup constructor, and names it does not match are skipped with their
 * values. A missing entry stays null.
 */
package unnamed;

import java.io.IOException;

/**
 * Parses the object under key "a" into a {@link ShapeGroup}.
 */
public class StyleParser {

    public static JsonReader.JsonOptions nameKey = JsonReader.JsonOptions.of("a");
    /**
     * The switch in parseStyle is keyed on position in this list, so cases 0 to 3 depend on the
     * order "fc", "sc", "sw", "t".
     */
    public static JsonReader.JsonOptions keyList = JsonReader.JsonOptions.of("fc", "sc", "sw", "t");

    public static ShapeGroup parseStyleList(JsonReader reader, LottieComposition composition) throws IOException {
        reader.beginObject();
        ShapeGroup shapeGroup = null;
        while (reader.hasNext()) {
            switch (reader.selectName(nameKey)){
                case 0:{
                    // If "a" occurs more than once, the last parsed value wins.
                    shapeGroup=parseStyle(reader, composition);
                    break;
                }
                default:{
                    reader.skipName();
                    reader.skipValue();
                    break;
                }
            }
        }
        reader.endObject();
        // When "a" never appears, a ShapeGroup with all four parts null is returned instead of
        // null.
        if (shapeGroup==null){
            shapeGroup = new ShapeGroup(null, null, null, null);
        }
        return shapeGroup;
    }

    public static ShapeGroup parseStyle(JsonReader reader, LottieComposition composition) throws IOException {
        reader.beginObject();
        AnimatableTransform width = null;
        AnimatableTransform transform = null;
        ShapeFillData colo_fill = null;
        ShapeFillData colo_stroke = null;
        while (reader.hasNext()) {
            switch (reader.selectName(keyList)){
                case 0:{
                    // "fc" and "sc" both go through parseShapeFill, while "sw" and "t" both go
                    // through parseTransform.
                    colo_fill=ShapeDataParser.parseShapeFill(reader,composition);
                    break;
                }
                case 1:{
                    colo_stroke=ShapeDataParser.parseShapeFill(reader,composition);
                    break;
                }
                case 2:{
                    width=ShapeDataParser.parseTransform(reader,composition);
                    break;
                }
                case 3:{
                    transform=ShapeDataParser.parseTransform(reader,composition);
                    break;
                }
                default:{
                    reader.skipName();
                    reader.skipValue();
                    break;
                }
            }
        }
        reader.endObject();
        // Argument order is fill, stroke, width, transform; any key absent from the object passes
        // null in its place.
        return new ShapeGroup(colo_fill, colo_stroke, width, transform);
    }
}
