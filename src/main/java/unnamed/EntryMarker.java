package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;

/**
 * getOffsetForDrawingAt may vary with the screen position. getOffset takes no position.
 */
public interface EntryMarker
{
	
	/**
	 * 得到偏移
	 */
	OffsetPoint getOffset();
	
	/**
	 * 得到在给定屏幕位置绘制时的偏移
	 *
	 * @param x 屏幕x轴位置
	 * @param y 屏幕y轴位置
	 */
	OffsetPoint getOffsetForDrawingAt(float x, float y);
	
	/**
	 * 刷新标记内容
	 */
	void refreshContent(Entry e, i53 highlight);
	
	/**
	 * 在给定位置上绘制此视图
	 */
	void draw(Canvas canvas, float posX, float posY);
}
