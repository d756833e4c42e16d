/*
 * Uncaught-exception handler that logs the thread's name and the throwable as a warning; it does
 * nothing more with the throwable.
 */
package unnamed;

import android.util.Log;

class UncaughtHandler implements Thread.UncaughtExceptionHandler {

    final CrashHandlerHost host;

    UncaughtHandler(CrashHandlerHost host) {
        this.host = host;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.w("generalThread", "ThreadName: " + thread.getName(), e);
    }
}
