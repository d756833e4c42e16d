/*
 * Reloads the manager's reminders and then schedules the next one, in that order, when run.
 */
package work.module.remind;

class RefreshRunnable implements Runnable {
    final ReminderManager owner;

    RefreshRunnable(ReminderManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reload();
        owner.scheduleNext();
    }
}
