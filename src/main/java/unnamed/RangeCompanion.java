package unnamed;

/**
 * Companion holder of IntRange. The constructor argument is an unused marker.
 */
public final class RangeCompanion {
    RangeCompanion(Object marker) {
    }
}
