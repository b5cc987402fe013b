/*
 * Abstract source of a Path built from two coordinate pairs; both constructors ignore their
 * arguments.
 */
package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

public abstract class PathProvider {

    public PathProvider(Context context, AttributeSet attrs){}

    public PathProvider() {}

    public abstract Path getPath(float x0, float y0, float x1, float y1);
}
