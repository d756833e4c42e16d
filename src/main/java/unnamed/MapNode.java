/*
 * Map entry whose key and value are fixed at construction, and which also serves as a doubly
 * linked list node through previous and next, the links that ForwardCursor follows.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Map;

class MapNode<K, V> implements Map.Entry<K, V> {
    @NonNull final K key;
    @NonNull final V value;
    MapNode<K, V> previous;
    MapNode<K, V> next;

    MapNode(@NonNull K key, @NonNull V value) {
        this.key = key;
        this.value = value;
    }

    @NonNull
    @Override
    public K getKey() {
        return key;
    }

    @NonNull
    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V v) {
        // Always throws, because the value field is final and entries are read-only.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Only another MapNode can be equal, not any Map.Entry that has the same key and value.
        if (!(obj instanceof MapNode)) {
            return false;
        }
        MapNode<?, ?> mapNode = (MapNode<?, ?>) obj;
        // Equality compares key and value only and ignores the previous and next links.
        return key.equals(mapNode.key)
                && value.equals(mapNode.value);
    }
}
