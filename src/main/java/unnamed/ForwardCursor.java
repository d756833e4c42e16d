/*
 * Cursor over linked MapNodes that hands its two bound nodes to LinkedNodeBase and tells it to
 * step forward through next and back through previous.
 */
package unnamed;

class ForwardCursor<K, V> extends LinkedNodeBase<K, V> {
    ForwardCursor(MapNode<K, V> nodeL, MapNode<K, V> nodeR) {
        super(nodeL, nodeR);
    }

    @Override
    MapNode<K, V> successor(MapNode<K, V> node) {
        return node.next;
    }

    @Override
    MapNode<K, V> predecessor(MapNode<K, V> node) {
        return node.previous;
    }
}
