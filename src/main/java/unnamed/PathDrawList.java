package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds items that are applied to a path, the last added first.
 */
public class PathDrawList {

    public List<t48> items;

    public PathDrawList() {
        this.items = new ArrayList<>();
    }

    public void draw(Path canvas) {
        // Walks backwards so later additions are applied first; an empty list does nothing.
        for (int t = this.items.size() - 1; t >= 0; t--) {
            wc8.b(canvas, this.items.get(t));
        }
    }
    public void add(t48 path) {
        this.items.add(path);
    }

}
