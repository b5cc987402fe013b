package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import androidx.annotation.Nullable;

/**
 * 字体管理
 */
public class FontAssetManager {
    /**
     * Reused by getTypeface for every lookup rather than building a new key per call.
     */
    public final FontFamilyKey<String> cacheKey = new FontFamilyKey<>();
    /**
     * Styled typefaces, keyed by family and style together.
     */
    public final Map<FontFamilyKey<String>, Typeface> familyTypefaces = new HashMap<FontFamilyKey<String>, Typeface>();
    /**
     * Unstyled typefaces, keyed by asset name; filled by findTypeface.
     */
    public final Map<String, Typeface> assetTypefaces = new HashMap<String, Typeface>();
    public final AssetManager assets;
    public String extension = ".ttf";
    @Nullable
    public FontDelegate delegate;

    public FontAssetManager(Drawable.Callback callback, @Nullable FontDelegate delegate) {
        this.delegate = delegate;

        // Assets come only from a View callback's context; any other callback just logs and leaves
        // assets null.
        if (!(callback instanceof View)) {
            LogManager.logDebug("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }

        assets = ((View) callback).getContext().getAssets();
    }

    /**
     * Lookup order is cache, delegate fetchFont, delegate font path, then
     * "fonts/<name><extension>". The result is cached by name, so a later setDelegate or
     * setExtension does not change a name already resolved.
     */
    public final Typeface findTypeface(String assetFileName) {
        Typeface typeface = assetTypefaces.get(assetFileName);
        if (typeface != null) {
            return typeface;
        }

        // Try to find the typeface on the FontDelegate first. If it isn't there or if it isn't implemented then try to find it locally.
        Typeface typefaceFromDelegate = delegate != null ? delegate.fetchFont(assetFileName) : null;
        // getFontPath is asked only when a delegate exists and fetchFont gave null. The path it
        // returns is read from the app assets.
        if (delegate != null && typefaceFromDelegate == null) {
            // Check if there is a new relative path and if so create the typeface from that.
            String relativePath = delegate.getFontPath(assetFileName);
            if (relativePath != null) {
                typefaceFromDelegate = Typeface.createFromAsset(assets, relativePath);
            }
        }

        // If it wasn't in the delegate at all, try to look at in the local fonts folder with the
        // configured extension.
        if (typefaceFromDelegate == null) {
            // For example, "Roboto" with the default extension gives "fonts/Roboto.ttf".
            String fileName = "fonts/" + assetFileName + extension;
            typefaceFromDelegate = Typeface.createFromAsset(assets, fileName);
        }

        assetTypefaces.put(assetFileName, typefaceFromDelegate);

        return typefaceFromDelegate;
    }

    /**
     * The family name doubles as the asset name in findTypeface. Style is then applied on top and
     * cached per family and style pair.
     */
    public Typeface getTypeface(String fontFamily, String style) {
        cacheKey.set(fontFamily, style);
        Typeface typeface = familyTypefaces.get(cacheKey);

        if (typeface != null) {
            return typeface;
        }

        Typeface typefaceFromDelegate = findTypeface(fontFamily);
        typeface = applyStyle(typefaceFromDelegate, style);
        familyTypefaces.put(cacheKey, typeface);

        return typeface;
    }

    public final Typeface applyStyle(Typeface typeface, String style) {
        // Case-sensitive substring checks: "Bold Italic" gives BOLD_ITALIC, "SemiBold" gives BOLD,
        // and "bold" gives NORMAL.
        boolean bold = style.contains("Bold");
        boolean italic = style.contains("Italic");

        int styleValue = Typeface.NORMAL;

        if (bold && italic) {
            styleValue = Typeface.BOLD_ITALIC;
        } else if (bold) {
            styleValue = Typeface.BOLD;
        } else if (italic) {
            styleValue = Typeface.ITALIC;
        }

        // Returns the same instance when its style already matches, so no new Typeface is created.
        if (typeface.getStyle() == styleValue) {
            return typeface;
        }

        return Typeface.create(typeface, styleValue);
    }

    /**
     * Sets the extension appended to font names looked up in the local fonts folder.
     * Defaults to `.ttf`.
     */
    public void setExtension(String extension) {
        // Only affects names not yet in the cache.
        this.extension = extension;
    }

    public void setDelegate(@Nullable FontDelegate delegate) {
        this.delegate = delegate;
    }
}
