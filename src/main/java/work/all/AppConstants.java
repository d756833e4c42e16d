package work.all;

public final class AppConstants {
    /** The application id; broadcast actions start with it. */
    public static final String PACKAGE_NAME = "com.abs.workout.fitness";
}
