/*
 * Application class whose instance() returns the context that BaseMainApp stored.
 */
package work.all;

import android.content.Context;

import work.module.base.BaseMainApp;

public class MainApp extends BaseMainApp {
    public static Context instance() {
        return getContext();
    }
}
