package unnamed;

import java.io.IOException;

/**
 * Position and size are doubles, while code, index, size and count are ints. getData declares no
 * exception, but getBytes, read and write report failure with IOException, so callers must handle
 * it. setListener takes the same ItemContainer type that getParent returns. setColor takes three
 * separate components with no alpha, and their range is left to the implementation.
 */
public abstract interface PageItem {

	/**
	 * Call the specified listener whenever a certain event occurs.
	 * 
	 * @param listener The parent that will be notified an event occurred.
	 */
	public void setListener(ItemContainer listener);

	/**
	 * Get the code of this structure.
	 * 
	 * @return The code of this structure.
	 */
	public int getCode();

	/**
	 * Get the name of this structure.
	 * 
	 * @return The name of this structure.
	 */
	public String getName();

	/**
	 * Get the index of this structure, within the list of its items.
	 * 
	 * @return The index of this structure, within the list of its items.
	 */
	public int getIndex();

	/**
	 * Get the type of this structure.
	 * 
	 * @return The type of this structure.
	 */
	public ItemType getType();

	/**
	 * Get the size of this structure.
	 * 
	 * @return The size of this structure.
	 */
	public int getSize();

	/**
	 * Determine if thios structure is enabled.
	 * 
	 * @return {@code true} If this item is enabled, {@code false} otherwise.
	 */
	public boolean isEnabled();

	/**
	 * Determine if this page is the first item of the parent structure.
	 * 
	 * @return {@code true} If this page is first in the parent, {@code false} otherwise.
	 */
	public boolean isFirst();

	/**
	 * Get the X location of this item.
	 * 
	 * @return The X location of this item.
	 */
	public double getX();

	/**
	 * Get the Y location of this item.
	 * 
	 * @return The Y location of this item.
	 */
	public double getY();

	/**
	 * Get the number of items in this structure.
	 * 
	 * @return The number of items in this structure.
	 */
	public int getCount();

	/**
	 * Get the height of this item.
	 * 
	 * @return The height of this item.
	 */
	public double getHeight();

	/**
	 * Get the width of this item.
	 * 
	 * @return The width of this item.
	 */
	public double getWidth();

	/**
	 * Get the parent of this structure.
	 * 
	 * @return The parent of this structure.
	 */
	public ItemContainer getParent();

	/**
	 * Get the style associated to this page item.
	 * 
	 * @return The style associated with this structure.
	 */
	public ItemStyle getStyle();

	/**
	 * Get the paint associated to this page item.
	 * 
	 * @return The paint associated with this structure.
	 */
	public ItemPaint getPaint();

	/**
	 * Get the transform associated to this page item.
	 * 
	 * @return The transform associated with this structure.
	 */
	public BaseDialog getTransform();

	/**
	 * Get the data associated to this page item.
	 * 
	 * @return The data associated with this structure.
	 */
	public byte[] getData();

	/**
	 * Get the bytes associated with this page item.
	 * 
	 * @return The bytes associated with this page item.
	 * 
	 * @throws IOException If the bytes cannot be loaded.
	 */
	public byte[] getBytes() throws IOException;

	/**
	 * Load data into this structure.
	 * 
	 * @param reader The reader to load from.
	 * 
	 * @throws IOException If the data cannot be loaded.
	 */
	public void read(ItemDataStream reader) throws IOException;

	/**
	 * Store data from this structure.
	 * 
	 * @param writer The writer to write to.
	 * 
	 * @throws IOException If the data cannot be stored.
	 */
	public void write(ItemDataStream writer) throws IOException;

	/**
	 * Set the index of this item.
	 * 
	 * @param index The index of this item.
	 */
	public void setIndex(int index);

	/**
	 * Set the X coordinate where this item is located.
	 * 
	 * @param x The X coordinate where this item is located.
	 */
	public void setX(double x);

	/**
	 * Set the Y coordinate where this item is located.
	 * 
	 * @param y The Y coordinate where this item is located.
	 */
	public void setOffsetX(double y);

	/**
	 * Set the height of this item.
	 * 
	 * @param height The height of this item.
	 */
	public void setHeight(double height);

	/**
	 * Set the rotation of this item.
	 * 
	 * @param rotation The rotation of thie item.
	 */
	public void setRotation(double rotation);

	/**
	 * Set the color of this item.
	 * 
	 * @param r_color   The Red component of this item's color.
	 * @param g_color   The Green component of this item's color.
	 * @param b_color   The Blue component of this item's color.
	 */
	public void setColor(int r_color, int g_color, int b_color);
}
