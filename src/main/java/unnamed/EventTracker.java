/*
 * Static hooks for alarm, notice, exercise-flow and session events. Most bodies are empty, so most
 * calls return without output. The key builders join int arguments into dash-separated strings
 * that stay local, and pushStep only resolves a step name. The four alarm and notice methods each
 * route a fixed event name with the setting into pushNamedOption. ensureReady is the one method
 * that acts on its argument.
 */
package unnamed;

public final class EventTracker extends LogStub {

    /**
     * Joins verb and item with a dash, so verb 3 and item 7 give "3-7"; the suffix is not part of
     * the key.
     */
    public static void formatPairKey(int verb, int item, String suffix) {
        String key = verb + "-" + item;
    }

    /**
     * Joins three ints with dashes: verb 3, item 7 and sub 2 give "3-7-2".
     */
    public static void formatTripleKey(int verb, int item, int sub) {
        String key = verb + "-" + item + "-" + sub;
    }

    /**
     * Uses the same dash format as formatTripleKey, in the order watch, item, mode.
     */
    public static void buildTripleKey(int watch, int item, int mode) {
        String key = watch + "-" + item + "-" + mode;
    }

    public static void pushStep(int watch, int step) {
        stepName(step);
    }

    /**
     * Runs prepare and then notifyReady, in that order, only when isReady reports false, so an
     * item that is already ready is left alone.
     */
    public static void ensureReady(CourseItem config) {
        if (!config.isReady()) {
            config.prepare();
            config.notifyReady();
        }
    }

    /**
     * Each alarm and notice method differs only in the fixed event name it passes along with the
     * setting.
     */
    public static void setAlarmOpen(AlarmSetting setting) {
        pushNamedOption("setting_alarm_open", setting);
    }

    public static void setAlarmSave(AlarmSetting setting) {
        pushNamedOption("setting_alarm_save", setting);
    }

    public static void noticeFlag(AlarmSetting setting) {
        pushNamedOption("notice_f", setting);
    }

    public static void noticeCount(AlarmSetting setting) {
        pushNamedOption("notice_c", setting);
    }

    public static void recordPair(int watch, int item) {
    }

    public static void recordFlow(Exercise tracker) {
    }


    /**
     * Maps step codes 0 to 3 to lock, start, go and finish; any other code, negative ones
     * included, yields null.
     */
    public static String stepName(int step) {
        String name = null;
        switch(step){
            case  0: name = "lock";  break;
            case  1: name = "start"; break;
            case  2: name = "go";    break;
            case  3: name = "finish"; break;
            default: name = null;
        }
        return name;
    }

    /**
     * Shared sink for the four named alarm and notice events; its body is empty, so these events
     * produce no output.
     */
    private static void pushNamedOption(String key, AlarmSetting setting) {
    }

    public static void pushPair(int watch, int item) {
    }

    public static void pushFlow(Exercise tracker) {
    }

    public static void pushNamedIndex(String name, int slot) {
    }

    public static void pushFlowIndex(Exercise tracker, int slot) {
    }

    public static void markNamed(String name) {
    }

    public static void markFlowStart(Exercise tracker) {
    }

    public static void clearNamed(String name) {
    }

    public static void clearFlow(Exercise tracker) {
    }

    public static void finishFlow(Exercise tracker) {
    }

    /**
     * These named hooks, like the session and flow hooks after them, take their arguments and
     * return at once.
     */
    public static void startNamedSession(String name) {}
    public static void pauseNamed(String name) {}
    public static void reloadNamed(String name) {}
    public static void openNamedChannel(String name) {}
    public static void detachNamed(String name) {}
    public static void trimNamed(String name) {}
    public static void flushNamed(String name) {}

    public static void startSession() {
    }

    public static void pauseSession() {
    }

    public static void resumeSession() {
    }

    public static void stopSession() {}

    public static void hasPending() {}

    public static void rotateKeys() {}

    public static void commitDeferred() {}

    public static void releaseLocks() {}

    public static void reloadConfig() {}

    public static void resetAll() {}

    public static void trimBuffers() {}

    public static void openChannel() {}

    public static void closeChannel() {}

    public static void refreshAll() {}

    public static void attachFlow(Exercise tracker) {}

    public static void attachFlowIndex(Exercise tracker, int slot) {}

    public static void retryPending() {}

    public static void detachFlow(Exercise tracker) {}

    public static void sweepStale() {}

    public static void dropCache() {}

    public static void hasPendingNamed(String name) {}

    public static void trackWeekPaged() {}

    public static void trackDaySelected(int phase, int day, String event) {}

    public static void startTracking() {}
}
