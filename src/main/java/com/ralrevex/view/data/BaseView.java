/*
 * Abstract view base that records its measured size and supplies helpers for a rounded maximum,
 * text bounds, dp and sp conversion and logging. Every constructor calls the abstract initPaints,
 * so subclasses create their paints there; it runs before subclass field initializers.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

import unnamed.BarItem;
import unnamed.CountFormatter;
import unnamed.AppLogger;
import unnamed.ViewUtils;

public abstract class BaseView extends View {

	/**
	 * Updated on each onMeasure; zero until the first measure pass.
	 */
	public float measuredWidth;
	public float measuredHeight;


	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPaints();
	}

	public BaseView(Context context) {
		super(context);
		this.initPaints();
	}

	public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.initPaints();
	}
 
	//求最大值
	public double computeMaxValue(List<BarItem> items) {
		// The result is returned only, not stored; values are truncated to long before rounding.
		double maxValue = 0;
		for (int i = 0; i < items.size(); i++) {
			if (maxValue < items.get(i).value) {
				maxValue = items.get(i).value;
			}
		}
		return CountFormatter.roundUpMax((long) maxValue);
	}

	public abstract void initPaints();

	//获取文字高度
	public int textHeight(Paint paint,String s) {
		// Both measurements are the tight glyph bounds of s, not its advance width.
		Rect rect = new Rect();
		paint.getTextBounds(s, 0, s.length(), rect);
		return rect.height();
	}
	//获取文字宽度
	public int textWidth(Paint paint, String s) {
		Rect rect = new Rect();
		paint.getTextBounds(s, 0, s.length(), rect);
		return rect.width();
	}

	public int toPx(float dp) {
		return ViewUtils.dpToPx(dp);
	}

	public void logMessage(String message) {
		AppLogger.debug(message);
	}

	public void setTextSizeDp(Paint paint,int size) {

			// size is treated as sp and scaled by the display metrics.
			paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
					getContext().getResources().getDisplayMetrics()));
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.measuredHeight = getMeasuredHeight();
		this.measuredWidth = getMeasuredWidth();
	}
}
