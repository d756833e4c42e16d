package work.module.base;

import android.app.Application;
import android.content.Context;

import unnamed.CourseResDataManager;

/** Keeps the application context and loads the course data at start. */
public class BaseMainApp extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        CourseResDataManager.getInstance().loadAll();
    }
}
