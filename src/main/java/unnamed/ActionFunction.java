package unnamed;

/**
 * One-argument callback.
 */
public interface ActionFunction<P, R> {
    R invoke(P p);
}
