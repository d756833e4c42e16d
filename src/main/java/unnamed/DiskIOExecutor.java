package unnamed;

import java.util.concurrent.Executor;

/** Runs tasks on the disk I/O threads. */
class DiskIOExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        TaskExecutor.getInstance().executeOnDiskIO(command);
    }
}
