/*
 * Static logging entry points for levels trace to fatal, taking no argument, an int id or a String
 * id, plus resetCounters and flushLogs. The String overloads stop at warn. EventTracker extends
 * this class as a raw type and so inherits these methods.
 */
package unnamed;

// No-op logging hooks.
public class LogStub<T> {
    public static void logTrace() {
    }

    public static void logVerbose() {
    }

    public static void logInfo() {
    }

    public static void logWarn() {
    }

    public static void logError() {
    }

    public static void logFatal() {
    }

    public static void resetCounters() {
    }

    public static void logTrace(int id) {
    }

    public static void logVerbose(int id) {
    }

    public static void logInfo(int id) {
    }

    public static void logWarn(int id) {
    }

    public static void logError(int id) {
    }

    public static void logFatal(int id) {
    }

    public static void logTrace(String id) {
    }

    public static void logVerbose(String id) {
    }

    public static void logInfo(String id) {
    }

    public static void logWarn(String id) {
    }

    public static void flushLogs() {
    }
}
