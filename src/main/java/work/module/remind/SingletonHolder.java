/*
 * Holds a shared ReminderManager instance, created once when this holder class is first
 * initialized.
 */
package work.module.remind;

class SingletonHolder {
    static final ReminderManager instance = new ReminderManager();
}
