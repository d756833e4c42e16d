/*
 * Robolectric tests walk a workout day: the detail screen's Start opens TrainingPageActivity,
 * which runs a ready countdown, the exercises with rests between them, and then
 * OverDoingActivity's summary, while DayRecordStore adds the day's totals. Further cases cover
 * extending a rest, the exit dialog, the sound toggle, an unknown day, moving between exercises on
 * the detail screen and hiding the loading view once the video is prepared. Time passes only when
 * advance() idles the main looper, and the speech engine's init is triggered by hand so spoken
 * cues are recorded. Every lesson is taken from course 1, and lesson 101 is assumed to hold a
 * timed exercise followed by a counted one.
 */
package work.module.sporttrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.abs.workout.fitness.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import kotlin.Triple;
import unnamed.CourseItem;
import unnamed.CourseResDataManager;
import unnamed.Exercise;
import work.module.database.DayRecordStore;
import work.module.over.OverDoingActivity;
import work.module.utls.DurationFormatter;

// The app's clock reads (System.currentTimeMillis) follow Robolectric's clock only in instrumented packages.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"work.module.sporttrain", "work.module.utls", "com.calleto.android"})
public class TrainingSessionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearSessionTotals() {
        // The store is a process-wide singleton, so a session left open by an earlier test would count here.
        DayRecordStore.getInstance().reset();
    }

    /** A plain activity to start the screens from. */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private CourseItem lesson(int id) {
        // Every test reads lessons from course 1.
        return CourseResDataManager.getManager().findCourse(1).getLesson(id);
    }

    /** Opens the detail screen of the lesson's first exercise and presses its Start button. */
    private TrainingPageActivity startFromDetail(int lessonId) {
        // The lesson id is the fourth argument, as in the other tests.
        TrainingDetailActivity.launch(host(), 1, 1, lessonId, 0, 1);
        // The host's start is recorded on the application, so its next started intent is the
        // detail screen's.
        Intent detailIntent = shadowOf(app).getNextStartedActivity();
        TrainingDetailActivity detail = Robolectric.buildActivity(TrainingDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.btn_start).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TrainingPageActivity.class.getName(), intent.getComponent().getClassName());
        TrainingPageActivity activity = Robolectric.buildActivity(TrainingPageActivity.class, intent).setup().get();
        // Robolectric's speech engine does not report init by itself; calling the listener with
        // SUCCESS lets the screen speak cues, which spoken() reads.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return activity;
    }

    private void advance(long ms) {
        // Idles in 100 ms steps, rounding up to a multiple of 100: 250 runs three steps, 300 ms.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View restLayout(TrainingPageActivity activity) {
        // The rest layout is found as the parent of the add10 button.
        return (View) activity.findViewById(R.id.add10).getParent();
    }

    private static List<String> spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    @Test
    public void dayRunsReadyExerciseRestExerciseToSummary() {
        List<Exercise> exercises = lesson(101).getExercises();
        Exercise first = exercises.get(0);
        Exercise second = exercises.get(1);
        // The flow below needs a timed first exercise and a counted second one.
        assertTrue(first.isTimed());
        assertTrue(second.isRepeat());
        // Totals are read before the session so the asserts below check only what it adds; first
        // is the exercise count and second the seconds.
        Triple<Integer, Integer, Integer> before = DayRecordStore.getInstance().getDaySummary(Calendar.getInstance());

        TrainingPageActivity activity = startFromDetail(101);
        View layout = activity.findViewById(R.id.training_timer_ly);
        // Half a second in, the ready countdown shows and names the first exercise.
        advance(500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ready_timer).getVisibility());
        assertEquals(first.getName(), text(layout, R.id.ready_next_name));

        // After another 10 seconds the ready phase is over and the timed exercise runs.
        advance(10_000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer_btn).getVisibility());
        assertEquals(first.getName(), text(layout, R.id.name));
        // Position and count of exercises in the day.
        assertEquals("1/2", text(layout, R.id.fraction));

        // Once the timed exercise's duration in seconds has passed, the rest shows the next
        // exercise's name.
        advance(first.getDuration() * 1000L);
        View rest = restLayout(activity);
        assertEquals(View.VISIBLE, rest.getVisibility());
        assertEquals(second.getName(), text(rest, R.id.next_name));
        // The second exercise's time is measured from the start of the rest.
        long restStart = SystemClock.uptimeMillis();

        // The rest ends before 30.5 seconds, and the counted exercise shows X with its repeat
        // count.
        advance(30_500);
        assertEquals(View.INVISIBLE, rest.getVisibility());
        assertEquals(second.getName(), text(layout, R.id.name));
        assertEquals("X" + second.getRepeatCount(), text(layout, R.id.repeat_timer));
        advance(5_000);
        // 30.5 plus 5 seconds gives 35 after integer division.
        long secondSeconds = (SystemClock.uptimeMillis() - restStart) / 1000;
        // Pressing the timer button ends the last exercise, so the screen finishes and starts the
        // summary.
        activity.findViewById(R.id.timer_btn).performClick();

        assertTrue(activity.isFinishing());
        // 10 ready seconds plus both exercises: a first duration of 30 gives 10 + 30 + 35 = 75.
        int seconds = (int) (10 + first.getDuration() + secondSeconds);
        float kcal = first.getKcal() + second.getKcal();
        Intent summary = shadowOf(app).getNextStartedActivity();
        OverDoingActivity over = Robolectric.buildActivity(OverDoingActivity.class, summary).setup().get();
        assertEquals("2", text(over.getWindow().getDecorView(), R.id.exercise));
        assertEquals(DurationFormatter.INSTANCE.format(seconds), text(over.getWindow().getDecorView(), R.id.duration));
        assertEquals(String.valueOf(kcal), text(over.getWindow().getDecorView(), R.id.kcal));

        Triple<Integer, Integer, Integer> after = DayRecordStore.getInstance().getDaySummary(Calendar.getInstance());
        // The session adds two exercises and the same seconds as the summary to today's totals.
        assertEquals(2, after.getFirst() - before.getFirst());
        assertEquals(seconds, after.getSecond() - before.getSecond());
    }

    @Test
    public void restGrowsBy10sUpTo90s() {
        TrainingPageActivity activity = startFromDetail(101);
        // 10.5 seconds passes the ready phase, then the first exercise's duration brings on the
        // rest.
        advance(10_500 + lesson(101).getExercise(0).getDuration() * 1000L);
        View rest = restLayout(activity);
        assertEquals(View.VISIBLE, rest.getVisibility());
        View add10 = activity.findViewById(R.id.add10);
        // Six clicks take the rest from 30 to 90 seconds; add10 stays selected while more can be
        // added.
        for (int i = 0; i < 6; i++) {
            assertTrue(add10.isSelected());
            add10.performClick();
        }
        // At 90 seconds add10 is deselected, and a further click shows the R.string.ea toast.
        assertFalse(add10.isSelected());
        add10.performClick();
        assertEquals(app.getString(R.string.ea), ShadowToast.getTextOfLatestToast());

        // The rest began about half a second before the clicks, so it still shows near 89.5
        // seconds and is gone by 91.
        advance(89_000);
        assertEquals(View.VISIBLE, rest.getVisibility());
        advance(1_500);
        assertEquals(View.INVISIBLE, rest.getVisibility());
    }

    @Test
    public void exitDialogCancelResumesAndQuitFinishes() {
        TrainingPageActivity activity = startFromDetail(101);
        advance(2_000);
        // The back press opens the exit dialog; 20 seconds with it showing leave the ready
        // countdown on screen, so it is paused.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        advance(20_000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ready_timer).getVisibility());

        // Cancelling resumes with about 8 of the 10 ready seconds left: still showing after 7,
        // hidden by 8.5.
        dialog.findViewById(R.id.btn_cancel).performClick();
        advance(7_000);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ready_timer).getVisibility());
        advance(1_500);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ready_timer).getVisibility());

        activity.onBackPressed();
        // Yes on the exit dialog quits; the short advance runs work it posts.
        dialog.findViewById(R.id.btn_yes).performClick();
        advance(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void soundToggleSilencesCues() {
        TrainingPageActivity activity = startFromDetail(101);
        advance(4_000);
        // Within 4 seconds the screen speaks R.string.ee, a comma and the first exercise's
        // description.
        assertTrue(spoken().contains(app.getString(R.string.ee) + "," + lesson(101).getExercise(0).describe(app)));
        View sound = activity.findViewById(R.id.sound_btn);
        assertTrue(sound.isSelected());

        // With sound off, 15 seconds pass without any new spoken text.
        sound.performClick();
        assertFalse(sound.isSelected());
        int count = spoken().size();
        advance(15_000);
        assertEquals(count, spoken().size());

        // Sound back on, R.string.ej is spoken within 10 seconds.
        sound.performClick();
        advance(10_000);
        assertTrue(spoken().contains(app.getString(R.string.ej)));
    }

    @Test
    public void unknownDayFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingPageActivity.class)
                .putExtra(CourseResDataManager.getCourseIdKey(), 1)
                .putExtra(CourseResDataManager.getScheduleIdKey(), 999);
        // Schedule 999 is not found, so the training page finishes at once, and the detail screen
        // does the same below.
        assertTrue(Robolectric.buildActivity(TrainingPageActivity.class, intent).setup().get().isFinishing());
        TrainingDetailActivity.launch(host(), 1, 1, 999, 0, 1);
        assertTrue(Robolectric.buildActivity(TrainingDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get().isFinishing());
    }

    @Test
    public void detailPreviousAndNextHideAtTheEnds() {
        List<Exercise> exercises = lesson(101).getExercises();
        TrainingDetailActivity.launch(host(), 1, 1, 101, 0, 1);
        TrainingDetailActivity detail = Robolectric.buildActivity(TrainingDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        View previous = detail.findViewById(R.id.detail_previous);
        View next = detail.findViewById(R.id.detail_next);
        assertEquals(exercises.get(0).getName(), text(root, R.id.detail_title));
        // Previous is hidden on the first exercise and next on the last; lesson 101 has two.
        assertEquals(View.INVISIBLE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        assertEquals(exercises.get(1).getName(), text(root, R.id.detail_title));
        // The shown position starts at 1.
        assertEquals("2", text(root, R.id.detail_current));
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());

        previous.performClick();
        assertEquals(exercises.get(0).getName(), text(root, R.id.detail_title));
        assertEquals(View.INVISIBLE, previous.getVisibility());

        // The launcher opens the screen on the exercise it is given.
        new TrainingDetailLauncher().launch(host(), 1, 1, 1, 101, 1);
        detail = Robolectric.buildActivity(TrainingDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(exercises.get(1).getName(), text(detail.getWindow().getDecorView(), R.id.detail_title));
    }

    @Test
    public void detailLoadingHidesOnceTheVideoIsPrepared() {
        // Every media source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        unnamed.ResourceVerifier.verify(app, "cv", unnamed.MediaResManager.getInstance().getFilePath(""));
        TrainingDetailActivity.launch(host(), 1, 1, 101, 0, 1);
        TrainingDetailActivity detail = Robolectric.buildActivity(TrainingDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The loading view shows until the video is prepared.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.loading_view).getVisibility());
        // Robolectric draws no window, so the video view's texture is handed over here.
        android.view.TextureView video = detail.findViewById(R.id.video_view);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 100, 100);
        // 700 ms lets the player prepare and its callbacks hide the loading view.
        advance(700);
        assertEquals(View.GONE, detail.findViewById(R.id.loading_view).getVisibility());
    }
}
