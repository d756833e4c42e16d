/*
 * Holds an int progression whose last field is the final element actually reached from first;
 * isEmpty reads the step's direction.
 */
package unnamed;

/**
 * Arithmetic progression from first towards last by step; last is the last element reached.
 */
public class IntProgressionBase {
    private final int first;
    private final int last;
    private final int step;

    public IntProgressionBase(int first, int last, int step) {
        if (step == 0) throw new IllegalArgumentException("Step must be non-zero.");
        this.first = first;
        this.step = step;
        if (step > 0) {
            // Example: first 1, last 10, step 4 gives mod(10,4)=2 and mod(1,4)=1, so last becomes
            // 10-1=9, the elements being 1, 5 and 9; when first >= last, last is kept.
            this.last = first >= last ? last : last - mod(mod(last, step) - mod(first, step), step);
        } else {
            this.last = first <= last ? last : last + mod(mod(first, -step) - mod(last, -step), -step);
        }
    }

    /**
     * The result is always in [0, b) for positive b, unlike %, which keeps the dividend's sign:
     * mod(-3, 4) is 1.
     */
    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return last;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }
}
