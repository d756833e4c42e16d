package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Course 1 as the app loads it at start from the real assets, its progress rules, and the event bus. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String asset(String path) throws Exception {
        try (InputStream in = context.getAssets().open(path)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static void finish(CourseItem lesson) {
        for (Exercise e = lesson.getExercise(0); e != null; e = e.getNextExercise()) {
            e.setEndTime(System.currentTimeMillis());
        }
    }

    @Test
    public void courseOneIsBuiltAndNumberedFromTheAssets() throws Exception {
        Map<Integer, JSONObject> trainings = new HashMap<>();
        JSONArray mr = new JSONArray(asset("ft/mr"));
        for (int i = 0; i < mr.length(); i++) trainings.put(mr.getJSONObject(i).getInt("id"), mr.getJSONObject(i));
        JSONArray phases = new JSONArray(asset("fc/mo")).getJSONObject(0).getJSONArray("phase");

        CourseItem2 course = CourseResDataManager.getManager().findCourse(1);
        assertEquals(4, course.getPhases().size());
        assertEquals(phases.length(), course.getPhases().size());
        int day = 1, rest = 0, timed = 0, repeat = 0;
        for (int p = 0; p < phases.length(); p++) {
            JSONArray lessons = phases.getJSONObject(p).getJSONArray("lessons");
            CoursePhase phase = course.getPhases().get(p);
            assertEquals(lessons.length(), phase.getLessons().size());
            for (int l = 0; l < lessons.length(); l++) {
                JSONArray refs = lessons.getJSONObject(l).getJSONArray("trainings");
                CourseItem lesson = phase.getLessons().get(l);
                assertSame(lesson, course.getLesson(lessons.getJSONObject(l).getInt("id")));
                assertEquals(day++, lesson.getDay());
                assertEquals(l, lesson.getPosition());
                assertEquals(refs.length() == 0, lesson.isRest());
                if (lesson.isRest()) rest++;
                assertEquals(refs.length(), lesson.getTotal());
                int time = 0;
                for (int t = 0; t < refs.length(); t++) {
                    JSONObject res = trainings.get(refs.getJSONObject(t).getInt("id"));
                    int value = refs.getJSONObject(t).optInt("value");
                    Exercise e = lesson.getExercise(t);
                    assertEquals(t, e.getIndex());
                    assertEquals(res.getString("name"), e.getName());
                    assertEquals(res.getInt("type") == 1, e.isTimed());
                    if (e.isTimed()) timed++; else repeat++;
                    int duration = e.isTimed() && value > 0 ? value : res.getInt("duration");
                    assertEquals(duration, e.getDuration());
                    if (e.isRepeat()) assertEquals(value > 0 ? value : res.getInt("count"), e.getRepeatCount());
                    time += duration;
                }
                assertEquals(time, lesson.getTime());
            }
            assertEquals(day - 1, phase.getNumber());
        }
        assertTrue(rest > 0 && timed > 0 && repeat > 0);
    }

    @Test
    public void finishedExercisesMoveTheCurrentDayAndPersist() {
        CourseItem2 course = CourseResDataManager.getManager().findCourse(1);
        CoursePhase phase = course.getPhases().get(0);
        CourseItem first = phase.getLessons().get(0);
        assertSame(first, phase.getCurrentPair().getSecond());

        first.getExercise(0).setEndTime(System.currentTimeMillis());
        assertEquals(1, first.getProgress());
        finish(first);
        finish(first);
        assertEquals(first.getTotal(), first.getProgress());
        assertEquals(1, (int) phase.getCurrentPair().getFirst());
        assertFalse(phase.isDone());

        // A reload builds new lessons that read the stored progress.
        CourseResDataManager.getManager().reload();
        course = CourseResDataManager.getManager().findCourse(1);
        phase = course.getPhases().get(0);
        assertEquals(first.getTotal(), course.getLesson(first.getId()).getProgress());
        assertEquals(first.getDay() + 1, course.getCurrentLesson().getDay());

        CourseItem restDay = null;
        for (CourseItem lesson : phase.getLessons()) {
            if (lesson.isRest()) restDay = lesson;
            else finish(lesson);
        }
        assertTrue(phase.isDone());
        assertTrue(restDay.isPassed());
        assertSame(course.getPhases().get(1).getLessons().get(0), course.getCurrentLesson());
        assertFalse(course.getPhases().get(1).isDone());
    }

    @Test
    public void soundSwitchIsTheFlagTheCuesRead() {
        assertTrue(AppDataManger.getInstance().isTtsEnabled());
        ReminderDataStore.getInstance().setOn(false);
        assertFalse(AppDataManger.getInstance().isTtsEnabled());
    }

    @Test
    public void mediaCheckCopiesTheAssetMedia() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        boolean[] result = new boolean[1];
        MediaResManager.getInstance().validateMediaRes(ok -> {
            result[0] = ok;
            done.countDown();
            return null;
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(result[0]);
        String[] names = context.getAssets().list("cv");
        assertNotEquals(0, names.length);
        for (String name : names) {
            File file = new File(MediaResManager.getInstance().getFilePath(name));
            try (InputStream in = context.getAssets().open("cv/" + name)) {
                assertArrayEquals(name, readAll(in), Files.readAllBytes(file.toPath()));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    @Test
    public void eventsReachTheListenersOfTheirTypeOnTheMainThread() throws Exception {
        List<String> got = new ArrayList<>();
        EventListener steps = listener(new int[]{2}, "steps", got);
        EventListener all = listener(new int[]{1, 2}, "all", got);
        ActivityTracker.instance.register(steps);
        ActivityTracker.instance.register(all);

        Thread worker = new Thread(() -> ActivityTracker.instance.dispatch(2, 1234, false));
        worker.start();
        worker.join();
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("steps 2 [1234, false] main", "all 2 [1234, false] main"), got);

        got.clear();
        ActivityTracker.instance.dispatch(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("all 1 [] main"), got);
        ActivityTracker.instance.unregister(all);
        ActivityTracker.instance.dispatch(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        ActivityTracker.instance.unregister(steps);
    }

    private static EventListener listener(int[] types, String name, List<String> got) {
        return new EventListener() {
            @Override
            public int[] getEventTypes() {
                return types;
            }

            @Override
            public void onEvent(int type, Object... data) {
                boolean main = Looper.myLooper() == Looper.getMainLooper();
                got.add(name + " " + type + " " + Arrays.toString(data) + (main ? " main" : " other"));
            }
        };
    }
}
