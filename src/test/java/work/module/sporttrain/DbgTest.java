package work.module.sporttrain;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import java.time.Duration;
import unnamed.*;
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = {"work.module.sporttrain", "work.module.utls", "com.calleto.android"})
public class DbgTest {
  @Test public void dbg() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    Exercise e = CourseResDataManager.getManager().findCourse(1).getLesson(101).getExercise(0);
    TrainingPageActivity.launch(host, e);
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    System.out.println("DBG intent " + intent + " " + intent.getExtras());
    TrainingPageActivity a = Robolectric.buildActivity(TrainingPageActivity.class, intent).setup().get();
    System.out.println("DBG finishing " + a.isFinishing() + " t=" + System.currentTimeMillis());
    shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(0);
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      System.out.println("DBG t=" + System.currentTimeMillis() + " spoken=" + shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList()
        + " queued=" + shadowOf(Looper.getMainLooper()).isIdle() + " next=" + shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
  }
}
