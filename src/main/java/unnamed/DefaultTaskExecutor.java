/*
 * Gives TaskExecutorBase its three operations: disk work goes to a small thread pool, main-thread
 * work is queued on the main looper, and isMainThread compares the calling thread with the main
 * looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Disk I/O on two daemon threads; main-thread posts through a main-looper Handler.
 */
class DefaultTaskExecutor extends TaskExecutorBase {
    /**
     * At most two tasks run at once and the rest wait in the pool's queue; daemon threads do not
     * hold the process open at exit.
     */
    private final ExecutorService diskIO = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "disk_io");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
