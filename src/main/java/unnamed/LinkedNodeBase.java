/*
 * Iterates map nodes from start through end inclusive, and subclasses set the direction through
 * successor.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Walks the nodes from start to end through successor.
 */
abstract class LinkedNodeBase<K, V> implements Iterator<Map.Entry<K, V>> {
    private final MapNode<K, V> end;
    private MapNode<K, V> next;

    LinkedNodeBase(MapNode<K, V> start, MapNode<K, V> end) {
        this.end = end;
        this.next = start;
    }

    abstract MapNode<K, V> successor(MapNode<K, V> node);

    abstract MapNode<K, V> predecessor(MapNode<K, V> node);

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Map.Entry<K, V> next() {
        MapNode<K, V> result = next;
        if (result == null) throw new NoSuchElementException();
        // End is returned, then the walk stops, so end must be reachable from start by successor;
        // a null start gives an empty iteration.
        next = result == end ? null : successor(result);
        return result;
    }
}
