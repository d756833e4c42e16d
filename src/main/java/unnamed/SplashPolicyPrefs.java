/*
 * Stores whether the splash policy view was shown as one boolean in the inherited prefs; it reads
 * false until markSplashPolicyShown sets it to true.
 */
package unnamed;

public class SplashPolicyPrefs extends PrefsBase {
    public SplashPolicyPrefs() {
        initPrefs();
    }

    private void initPrefs() {
    }

    public boolean isSplashPolicyShown() {
        return prefs.getBoolean("key_is_show_splash_policy_view", false);

    }

    public void markSplashPolicyShown() {
        prefs.putBoolean("key_is_show_splash_policy_view", true);
    }
}
