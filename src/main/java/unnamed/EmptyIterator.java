package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over nothing. The constructor argument is an unused marker.
 */
final class EmptyIterator implements Iterator<Object> {
    EmptyIterator(Object marker) {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
