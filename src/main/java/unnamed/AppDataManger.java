package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import work.module.base.BaseMainApp;

/** App-level flags. */
public class AppDataManger extends PrefsBase {
    /** The store keeps no state of its own: each instance reads the app's preferences. */
    public static AppDataManger getInstance() {
        return new AppDataManger();
    }

    /** True once the app's version could be read. */
    public boolean isLoaded() {
        return getVersion() > 0;
    }

    /** The installed app's version code, 0 when unknown. */
    public int getVersion() {
        Context context = BaseMainApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public boolean isRecordEnabled(int lessonId) {
        return true;
    }

    /** Same flag as the training screen's sound switch (ReminderDataStore.isOn). */
    public boolean isTtsEnabled() {
        return ReminderDataStore.getInstance().isOn();
    }

    /** Agreeing is stored by the policy's Enter button (SplashPolicyPrefs.markSplashPolicyShown). */
    public boolean isPolicyAgreed() {
        return new SplashPolicyPrefs().isSplashPolicyShown();
    }
}
