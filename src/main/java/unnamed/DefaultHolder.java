/*
 * Singleton that hands out one EmptyIterator, built once at class load with a null argument, so
 * callers never allocate their own.
 */
package unnamed;

final class DefaultHolder {

    public static final DefaultHolder INSTANCE = new DefaultHolder();

    private static final EmptyIterator defaultIterator = new EmptyIterator(null);

    private DefaultHolder() {}

    /**
     * Every call returns the same shared EmptyIterator.
     */
    public final EmptyIterator getEmpty() {
        return defaultIterator;
    }
}
