/*
 * Hands out the keys of a caller's map in turn, each key as many times as its count. next
 * decrements the count in that same map object and drops keys that reach zero. The callers should
 * check isEmpty first: on an empty list next fails at keys.get.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 使用轮询方式在多个 (key, count) 之间依次取值。
 */
public final class RoundRobinCounter {
    public final Map<RoundRobinItem, Integer> counts;
    public final List<RoundRobinItem> keys;
    public int currentIndex;
    public int totalCount;

    public RoundRobinCounter(Map<RoundRobinItem, Integer> items) {
        this.counts = items;
        this.keys = new ArrayList<>(items.keySet());

        for (Integer count : items.values()) {
            totalCount += count;
        }
    }

    /**
     * 取下一个可用元素；当前索引所在 key 的 count 减 1。
     */
    public RoundRobinItem next() {
        // With keys [A, B] and counts 2 and 1, calls return A, then B (B is removed and the index
        // wraps to 0), then A, after which both are gone.
        RoundRobinItem key = keys.get(currentIndex);
        int count = counts.get(key);

        if (count == 1) {
            counts.remove(key);
            keys.remove(currentIndex);
        } else {
            counts.put(key, count - 1);
        }

        totalCount--;

        if (keys.isEmpty()) {
            currentIndex = 0;
        } else {
            currentIndex = (currentIndex + 1) % keys.size();
        }

        return key;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isEmpty() {
        return totalCount == 0;
    }
}
