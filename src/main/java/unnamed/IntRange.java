/*
 * Closed integer range with step 1, built on IntProgressionBase; a range whose first bound is
 * greater than its last is empty, and EMPTY uses 1..0 for that.
 */
package unnamed;

public final class IntRange extends IntProgressionBase {
    public static final RangeCompanion EMPTY_RANGE_COMPANION = new RangeCompanion(null);
    private static final IntRange EMPTY = new IntRange(1, 0);

    public Integer getStart() {
        return getFirst();
    }

    public Integer getEndInclusive() {
        return getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public boolean equals(Object other) {
        // All empty ranges are equal whatever their bounds, so 5..2 equals 1..0; otherwise both
        // ends must match.
        return other instanceof IntRange && (isEmpty() && ((IntRange) other).isEmpty() || getFirst() == ((IntRange) other).getFirst() && getLast() == ((IntRange) other).getLast());
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1 to stay consistent with equals; 2..5 hashes to 31*2+5 =
        // 67.
        return isEmpty() ? -1 : 31 * getFirst() + getLast();
    }

    @Override
    public String toString() {
        // Prints the raw bounds even for an empty range, for example 1..0.
        return getFirst() + ".." + getLast();
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }
}
