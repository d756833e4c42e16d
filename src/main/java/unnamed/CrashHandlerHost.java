package unnamed;

/** Owner of an UncaughtHandler. */
interface CrashHandlerHost {
}
