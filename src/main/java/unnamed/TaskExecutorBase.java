/*
 * Abstract contract for running work on a disk I/O thread, posting work to the main thread, and
 * testing whether the caller is on the main thread.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class TaskExecutorBase {

    public abstract void executeOnDiskIO(@NonNull Runnable runnable);

    public abstract void postToMainThread(@NonNull Runnable runnable);

    public abstract boolean isMainThread();
}
