/*
 * Runs course 1 as CourseResDataManager provides it. Finishing a lesson's exercises raises its
 * progress and moves the phase's current lesson, and a reload rebuilds the course from stored
 * progress. Finishing every non-rest lesson completes the phase and passes its rest day. The media
 * check is driven through its asynchronous callback, and its copy is compared byte for byte with
 * the assets under "cv", including a second run after a failed one.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Course 1's progress rules as the app loads it at start, the media check's copy of the asset media and image scaling. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void finish(CourseItem lesson) {
        // Walks the exercise chain from the first exercise and stamps an end time on each.
        for (Exercise e = lesson.getExercise(0); e != null; e = e.getNextExercise()) {
            e.setEndTime(System.currentTimeMillis());
        }
    }

    @Test
    public void finishedExercisesMoveTheCurrentDayAndPersist() {
        Course course = CourseResDataManager.getManager().findCourse(1);
        CoursePhase phase = course.getPhases().get(0);
        CourseItem first = phase.getLessons().get(0);
        // At start, the phase's current pair points at its first lesson.
        assertSame(first, phase.getCurrentPair().getSecond());

        first.getExercise(0).setEndTime(System.currentTimeMillis());
        // Ending one exercise counts as progress 1.
        assertEquals(1, first.getProgress());
        finish(first);
        // A second pass over already finished exercises leaves progress at the total.
        finish(first);
        assertEquals(first.getTotal(), first.getProgress());
        // The pair's first value becomes 1 once the first lesson is complete.
        assertEquals(1, (int) phase.getCurrentPair().getFirst());
        assertFalse(phase.isDone());

        // A reload builds new lessons that read the stored progress.
        CourseResDataManager.getManager().reload();
        course = CourseResDataManager.getManager().findCourse(1);
        phase = course.getPhases().get(0);
        assertEquals(first.getTotal(), course.getLesson(first.getId()).getProgress());
        // The reloaded course points at the lesson of the next day.
        assertEquals(first.getDay() + 1, course.getCurrentLesson().getDay());

        CourseItem restDay = null;
        for (CourseItem lesson : phase.getLessons()) {
            if (lesson.isRest()) restDay = lesson;
            else finish(lesson);
        }
        assertTrue(phase.isDone());
        assertTrue(restDay.isPassed());
        // With phase 0 done, the current lesson is the first of phase 1, which is not done yet.
        assertSame(course.getPhases().get(1).getLessons().get(0), course.getCurrentLesson());
        assertFalse(course.getPhases().get(1).isDone());
    }

    private static boolean checkMedia() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the lambda hand back the result, and the latch makes the test
        // wait up to 10 seconds for the callback, failing if it never comes.
        boolean[] result = new boolean[1];
        MediaResManager.getInstance().validateMediaRes(ok -> {
            result[0] = ok;
            done.countDown();
            return null;
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    private void assertMediaCopied() throws Exception {
        String[] names = context.getAssets().list("cv");
        // A non-empty asset list keeps the loop from passing with nothing checked.
        assertNotEquals(0, names.length);
        for (String name : names) {
            File file = new File(MediaResManager.getInstance().getFilePath(name));
            try (InputStream in = context.getAssets().open("cv/" + name)) {
                assertArrayEquals(name, readAll(in), Files.readAllBytes(file.toPath()));
            }
        }
    }

    @Test
    public void mediaCheckCopiesTheAssetMedia() throws Exception {
        assertTrue(checkMedia());
        assertMediaCopied();
    }

    @Test
    public void failedMediaCheckRunsAgain() throws Exception {
        // A plain file where the media folder belongs makes the copy fail.
        File dir = new File(MediaResManager.getInstance().getFilePath(""));
        File[] left = dir.listFiles();
        if (left != null) for (File f : left) f.delete();
        dir.delete();
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile());
        // The blocked copy makes the check report false.
        assertFalse(checkMedia());

        dir.delete();
        assertTrue(dir.mkdir());
        // Once the folder is back, a new check runs and succeeds, so the failed one does not block
        // it.
        assertTrue(checkMedia());
        assertMediaCopied();
    }

    @Test
    public void bitmapKeptWhenOneTargetSideIsZero() {
        Bitmap full = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // A target width of 0 returns the same bitmap object, unscaled.
        assertSame(full, BitmapScaler.scaleBitmap(full, 0, 50));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until -1, the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
