package unnamed;

import java.util.concurrent.Executor;

/** Runs tasks on the disk I/O threads. */
class OnScheduleSelectedListener implements Executor {
    @Override
    public void execute(Runnable command) {
        TaskExecutor.getInstance().executeOnDiskIO(command);
    }
}
