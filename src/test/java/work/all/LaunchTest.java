package work.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.abs.workout.fitness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import work.module.start.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherIntentOpensWelcomeWithPolicyForNewUser() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(WelcomeActivity.class.getName(), info.activityInfo.name);

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        View enter = activity.findViewById(R.id.splash_enter_btn);
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertTrue(enter.isEnabled());
        assertTrue(activity.findViewById(R.id.splash_btn_checkbox).isSelected());
    }
}
