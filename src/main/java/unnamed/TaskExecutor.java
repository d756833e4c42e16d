/*
 * Process-wide executor facade. getInstance creates one instance lazily with double-checked
 * locking on a volatile field. Each method forwards to delegate, which the constructor sets to a
 * new DefaultTaskExecutor. The two static executors are built at class load, separately from the
 * delegate.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TaskExecutor extends TaskExecutorBase {

    @NonNull
    private static final Executor primaryExecutor = new PrimaryExecutor();
    @NonNull
    private static final Executor secondaryExecutor = new DiskIOExecutor();

    @NonNull
    private TaskExecutorBase defaultTaskExecutor;
    @NonNull
    private TaskExecutorBase delegate;

    private static volatile TaskExecutor sInstance;

    @NonNull
    public static TaskExecutor getInstance() {
        // This fast path skips locking once the instance exists, and the volatile field ensures
        // readers see a fully constructed object.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (TaskExecutor.class) {
            // The second check under the lock stops two racing threads from both constructing an
            // instance.
            if (sInstance == null) {
                sInstance = new TaskExecutor();
            }
        }
        return sInstance;
    }

    private TaskExecutor() {
        defaultTaskExecutor = new DefaultTaskExecutor();
        // The delegate starts as the default, and defaultTaskExecutor keeps its own reference to
        // that same object.
        delegate = defaultTaskExecutor;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }
}
