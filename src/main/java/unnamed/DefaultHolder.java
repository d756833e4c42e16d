package unnamed;

final class DefaultHolder {

    public static final DefaultHolder INSTANCE = new DefaultHolder();

    private static final EmptyValue defaultIterator = new EmptyValue(null);

    private DefaultHolder() {}

    /**
     * Every call returns the same shared EmptyValue.
     */
    public final EmptyValue getEmpty() {
        return defaultIterator;
    }
}
