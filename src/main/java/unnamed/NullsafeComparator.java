/*
 * Compares Comparables with null ordered first: the same reference or two nulls give 0, and null
 * against a non-null value gives -1 or 1.
 */
package unnamed;

class NullsafeComparator {
    @SuppressWarnings("unchecked")
    public static final <T extends Comparable<?>> int compareNullable(T o1, T o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        return (o2 == null) ? 1 : ((Comparable<Object>) o1).compareTo(o2);
    }
}
