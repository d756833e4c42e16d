package work.module.remind;

class RefreshRunnable implements Runnable {
    final ReminderManager owner;

    RefreshRunnable(ReminderManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ReminderManager.access$5000(owner, owner.refreshHandler);
        owner.scheduleNext();
    }
}
