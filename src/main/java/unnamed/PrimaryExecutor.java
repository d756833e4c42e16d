package unnamed;

import java.util.concurrent.Executor;

/** Runs tasks on the main thread. */
class PrimaryExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        TaskExecutor.getInstance().postToMainThread(command);
    }
}
