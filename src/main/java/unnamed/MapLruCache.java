/*
 * Keeps a HashMap from key to node beside the BaseLruCache nodes; getEntry and contains answer
 * from it, put adds to it, remove clears both.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import androidx.annotation.NonNull;

@ApiLevel(ApiLevel.Scope.LIBRARY_GROUP_PREFIX)
public class MapLruCache<K, V> extends BaseLruCache<K, V> {
    public HashMap<K, Node<K, V>> cacheMap = new HashMap<>();

    /**
     * An existing key keeps its node: its current value is returned and the new one dropped. A new
     * key gets a node from createNode and null is returned.
     */
    @Override
    public V put(@NonNull K key, @NonNull V value) {
        Node<K, V> node = getEntry(key);
        if (node != null) {
            return node.value;
        } else {
            Node<K, V> newNode = createNode(key, value);
            cacheMap.put(key, newNode);
        }
        return null;
    }

    @Override
    public V remove(@NonNull K key) {
        V value = super.remove(key);
        cacheMap.remove(key);
        return value;
    }

    public Map.Entry<K, V> getEntryPair(K key) {
        if (contains(key)) {
            return cacheMap.get(key).entry;
        }
        return null;
    }

    @Override
    public Node<K, V> getEntry(K key) {
        return cacheMap.get(key);
    }

    public boolean contains(K key) {
        return cacheMap.containsKey(key);
    }
}
