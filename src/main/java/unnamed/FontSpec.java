/*
 * Describes a font by family, size, weight, italic flag and kerning, stretch and antialias
 * options, and stores all of it in BaseFont. The shorter constructors fill missing arguments with
 * DEFAULT_SIZE 10, WEIGHT_NORMAL 400, non-italic and each option's DEFAULT, then chain to the
 * seven-argument constructor. That constructor unwraps the wrapper objects into a name, integers
 * and option values for the base class. The typed setters unwrap the same way, and the overridden
 * members only delegate to BaseFont.
 */
package unnamed;

public class FontSpec extends BaseFont{
    public static final int DEFAULT_SIZE = 10;

    public static final FontFamily ARIAL = fontFamily("Arial");
    public static final FontFamily TIMES_NEW_ROMAN = fontFamily("Times New Roman");
    public static final FontFamily COURIER_NEW = fontFamily("Courier New");
    public static final FontFamily TAHOMA = fontFamily("Tahoma");
    public static final FontWeight WEIGHT_NORMAL = new FontWeight(400);
    public static final FontWeight WEIGHT_BOLD = new FontWeight(700);

    /**
     * new FontSpec(ARIAL) is the same as passing ARIAL, 10, WEIGHT_NORMAL, false and the three
     * option defaults.
     */
    public FontSpec(FontFamily family) {
        this(family, DEFAULT_SIZE, WEIGHT_NORMAL, false, FontKerning.DEFAULT, FontStretch.DEFAULT, FontAntialias.DEFAULT);
    }

    /**
     * Builds from an existing FontSource, so no defaults are applied and nothing is unwrapped
     * here.
     */
    public FontSpec(FontSource font) {
        super(font);
    }

    public FontSpec(FontFamily family, int pointSizeDip) {
        this(family, pointSizeDip, WEIGHT_NORMAL, false, FontKerning.DEFAULT, FontStretch.DEFAULT, FontAntialias.DEFAULT);
    }
    public FontSpec(FontFamily family, int pointSizeDip, FontWeight weight) {
        this(family, pointSizeDip, weight, false, FontKerning.DEFAULT, FontStretch.DEFAULT, FontAntialias.DEFAULT);
    }

    public FontSpec(FontFamily family, int pointSizeDip, FontWeight weight, boolean italic) {
        this(family, pointSizeDip, weight, italic, FontKerning.DEFAULT, FontStretch.DEFAULT, FontAntialias.DEFAULT);
    }

    public FontSpec(FontFamily family, int pointSizeDip, FontWeight weight, boolean italic, FontKerning kerning) {
        this(family, pointSizeDip, weight, italic, kerning, FontStretch.DEFAULT, FontAntialias.DEFAULT);
    }

    public FontSpec(FontFamily family, int pointSizeDip, FontWeight weight, boolean italic, FontKerning kerning, FontStretch stretch) {
        this(family, pointSizeDip, weight, italic, kerning, stretch, FontAntialias.DEFAULT);
    }

    /**
     * Every family-based constructor ends here. A null family, weight or option throws
     * NullPointerException while its value is read, before BaseFont is reached.
     */
    public FontSpec(FontFamily family, int pointSizeDip, FontWeight weight, boolean italic, FontKerning kerning, FontStretch stretch, FontAntialias antialias) {
        super(family.name, pointSizeDip, weight.value, italic, kerning.getValue() , stretch.getValue(), antialias.getValue());
    }


    public static FontFamily fontFamily(String name) {
        return new FontFamily(name);
    }

    public static class FontFamily {
        public String name;
        public FontFamily(String name) {
            this.name = name;
        }
    }

    /**
     * Weight on a plain integer scale: the constants use 400 for normal and 700 for bold, and any
     * other integer is passed through unchanged.
     */
    public static class FontWeight {
        public int value;
        public FontWeight(int value) {
            this.value = value;
        }
    }

    @Override
    public void setBold(boolean value) throws FontException {
        super.setBold(value);
    }

    @Override
    public void setFontSize(int size) throws FontException {
        super.setFontSize(size);
    }

    @Override
    public void setItalic(boolean italic) throws FontException {
        super.setItalic(italic);
    }

    /**
     * Like the other typed setters, this hands BaseFont only the unwrapped value and lets any
     * FontException from it propagate.
     */
    public void setWeight(FontWeight weight) throws FontException {
        super.setWeight(weight.value);
    }

    public void setStretch(FontStretch stretch) throws FontException {
        super.setStretch(stretch.getValue());
    }

    public void setAntialias(FontAntialias isAntiAlias) throws FontException {
        super.setAntialias(isAntiAlias.getValue());
    }

    public void setKerning(FontKerning hasKerning) throws FontException {
        super.setKerning(hasKerning.getValue());
    }


    @Override
    public boolean isValid() {
        return super.isValid();
    }
}
