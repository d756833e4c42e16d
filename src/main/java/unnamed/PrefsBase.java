package unnamed;

import work.module.base.BaseMainApp;
import work.module.utls.PreferenceHelper;

/** Base of the preference stores: the app's shared preferences through PreferenceHelper. */
public class PrefsBase {
    protected PreferenceHelper prefs = new PreferenceHelper(BaseMainApp.getContext());
}
