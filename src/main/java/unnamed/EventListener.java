package unnamed;

/** Receives the ActivityTracker events whose type getEventTypes lists. */
public interface EventListener {
    int[] getEventTypes();

    void onEvent(int type, Object... data);

    default void onEventsCleared() {
    }
}
