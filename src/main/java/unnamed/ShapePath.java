/*
 * Describes one path shape of an animation by name, index, transform value and whether the path is
 * closed. toContent turns it into a PathShapeContent for drawing on a given layer, and toString
 * shows only the name and index.
 */
package unnamed;

public class ShapePath implements ShapeItem {
	public final String name;
	public final int index;
	public final ShapeValue shapeTransform;
	public final boolean closed;

	public ShapePath(String name, int index, ShapeValue shapeTransform, boolean closed) {
		this.name = name;
		this.index = index;
		this.shapeTransform = shapeTransform;
		this.closed = closed;
	}

	@Override public DrawContent toContent(AnimDrawable drawable, RenderLayer layer) {
		return new PathShapeContent(drawable, layer, this);
	}

	public String getName() {
		return name;
	}

	public ShapeValue getShapeTransform() {
		return shapeTransform;
	}

	public boolean isClosed() {
		return closed;
	}

	@Override
	public String toString() {
		return "ShapePath{" + "name=" + name + ", index=" + index + '}';
	}
}
