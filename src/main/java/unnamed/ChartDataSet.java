/*
 * Declares what a chart data set must offer, for entries typed to the charting library's Entry. It
 * covers looking up entries by x value, by an (x, y) pair, by index or by screen position, and
 * reading the y range and entry count. Other methods add and remove entries, colors and the first
 * or last item, and set styling such as colors, line width, fill, value text, icons and dash
 * effect. Each data set also has a mode, a label and flags for visibility and highlighting.
 */
package unnamed;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * 数据集抽象接口
 */
public interface ChartDataSet<T extends Entry>
{
	ChartAxis.Mode getMode();
	
	void setMode(ChartAxis.Mode mode);
	
	/**
	 * Lookups come in three forms: every entry at an x value as a list, one entry at an (x, y)
	 * pair, or one entry by its position.
	 */
	List<T> getEntriesForXValue(float xValue);
	
	T getEntryForXY(float xValue, float yValue);
	
	T getEntryForIndex(int index);
	
	T getEntryForPixels(float x, float y, ChartEntrySet.Rounding rounding);
	
	float getYMax();
	
	float getYMin();
	
	int getEntryCount();
	
	int indexOf(T e);
	
	boolean contains(T e);
	
	void setRange(float v, float mMaximum);
	
	boolean isInside(float x);
	
	int getColor();
	
	boolean isHighlightEnabled();
	
	void setHighlightEnabled(boolean valHighlightEnabled);
	
	boolean isVisible();
	
	void setVisible(boolean visible);
	
	void setColors(List<Integer> colors);
	
	ae3 getValueFormatter();
	
	void setValueFormatter(ae3 f);
	
	boolean isDrawIconsEnabled();
	
	float getCircleRadius();
	
	ChartStyle.FillFormatter getFillFormatter();
	
	int getCircleColorCount();
	
	List<Integer> getColors();
	
	void setColor(int color);
	
	void setDrawValues(boolean enabled);
	
	void setValueTypeface(Typeface typeface);
	
	float getLineWidth();
	
	int getEntryColorAt(int i);
	
	void setLineWidth(float v);
	
	Typeface getValueTypeface();
	
	float getValueTextSize();
	
	void setDrawFilled(boolean b);
	
	boolean isDrawFilled();
	
	float getFormLineWidth();
	
	OffsetPoint getIconsOffset();
	
	void setIconsOffset(OffsetPoint offsetPoint);
	
	DashPathEffect getDashPathEffect();
	
	boolean isGradientEnabled();
	
	void notifyDataSetChanged();
	
	void clear();
	
	void addEntry(T e);
	
	/**
	 * Returns an index where getEntryForPixels returns the entry itself, and both take the same
	 * ChartEntrySet.Rounding choice.
	 */
	int getEntryIndexForPixels(float v, float yPosition, ChartEntrySet.Rounding closest);
	
	int getEntryIndex(int v);
	
	boolean removeEntry(T e);
	
	boolean removeEntryByValue(T e);
	
	int getColorAt(int i);
	
	boolean removeColor(int col);
	
	boolean removeFirst();
	
	boolean removeLast();
	
	float getFormSize();
	
	String getLabel();
	
	void setLabel(String label);
}
