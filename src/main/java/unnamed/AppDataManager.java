package unnamed;

/** Holder of the preference stores. */
public class AppDataManager {
    private static final AppDataManager instance = new AppDataManager();

    public static AppDataManager getInstance() {
        return instance;
    }

    public SplashPolicyPrefs getUserDataManger() {
        return new SplashPolicyPrefs();
    }

    public AppDataManger getAppDataManger() {
        return AppDataManger.getInstance();
    }

    public ReminderDataStore getPrefs() {
        return ReminderDataStore.getInstance();
    }
}
