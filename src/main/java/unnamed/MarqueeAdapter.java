package unnamed;

import android.content.Context;
import android.view.View;

import com.gongwen.marqueen.MarqueeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

/**
 * 自定义格式 marquee 视图的 Adapter 抽象类。
 * An abstract class for an Adapter in custom-format marquee view.
 * Inherit {@code MarqueeAdapter} and override methods of this class refer to your needs,
 * then attach it to the {@code MarqueeView}.
 *
 * @param <T> 自定义 View
 * @param <E> 数据选项类型
 */
public abstract class MarqueeAdapter<T extends View, E> extends Observable {
	
	public static final String UPDATE_DATA_EVENT = "UPDATE_DATA";
	
	public Context context;

	public List<E> items;  // Data list 数据列表
	public List<T> views;  // Views list inflated with item data
	// 使用item数据填充的视图列表

	public MarqueeView marqueeView;
	
	public MarqueeAdapter(Context context) {
		this.context = context;
	}
	
	public void attachMarquee(MarqueeView marqueeView) {
		// An adapter can serve only one MarqueeView. A second attach throws and keeps the first
		// view.
		if (isAttached()) {
			throw new IllegalStateException(String.format("The %s has been attached to the %s!",
					this.toString(), this.marqueeView.toString()));
		}
		this.marqueeView = marqueeView;
		addObserver(marqueeView);
	}
	
	public final void notifyDataChanged() {
		// Changes made before attaching are not announced. setChanged() is needed because
		// Observable notifies only after it.
		if (isAttached()) {
			setChanged();
			notifyObservers(UPDATE_DATA_EVENT);
		}
	}
	
	/**
	 * 创建并要显示的视图
	 * Create the views to be displayed.
	 *
	 * @param it 数据选项
	 * @return 创建的view
	 */
	public abstract T createView(E it);
	
	/**
	 * 填充数据列表
	 * Filling in the data list.
	 *
	 * @param data 用于显示的数据列表
	 */
	public void setData(List<E> data) {
		// Null data is ignored, and the previous items and views are kept.
		if (data == null)
			return;
		items = data;
		// Views are rebuilt on every call, one per item and in the same order, so views.get(i)
		// matches items.get(i).
		views = new ArrayList<>();
		for (int i = 0; i < data.size(); i++) {
			T view = createView(data.get(i));
			views.add(view);
		}
		notifyDataChanged();
	}
	
	/**
	 * 获取数据条目
	 * Gettint the items list.
	 *
	 * @return 数据条目
	 */
	public List<E> getData() {
		return items;
	}
	
	/**
	 * 获取已注册的视图
	 * Getting the registered views.
	 *
	 * @return 已注册的视图
	 */
	public List<T> getViews() {
		// Returns an empty list before the first setData instead of null.
		return views == null ? Collections.emptyList() : views;
	}
	
	public final boolean isAttached() {
		return marqueeView != null;
	}
}
