/*
 * Keeps up to 20 spare objects for reuse: obtain takes one from the queue or creates a new one,
 * and recycle drops objects once the queue is full.
 */
package unnamed;

import java.util.Queue;

/**
 * 对象池基类
 * @param <T> 池化对象类型
 */
public abstract class ObjectPool<T extends Poolable> {
    public static final int MAX_SIZE = 20;
    public final Queue<T> pool = BitmapUtil.createQueue(MAX_SIZE);

    /**
     * 从池中获取对象，如果池空则创建新对象
     */
    public T obtain() {
        T obj = pool.poll();
        return obj != null ? obj : create();
    }

    /**
     * 回收对象到池中
     */
    public void recycle(T obj) {
        if (pool.size() < MAX_SIZE) {
            pool.offer(obj);
        }
    }

    /**
     * 创建新对象的抽象方法
     */
    public abstract T create();
}
