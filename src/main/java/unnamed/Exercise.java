package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.abs.workout.fitness.R;

import work.module.lessons.entity.res.TrainingRef;
import work.module.lessons.entity.res.TrainingRes;

/** One exercise slot of a lesson: a copy of its training (timed or repeated) and its times. */
public class Exercise {
    private final CourseItem lesson;
    private final TrainingRef ref;
    private final int index;
    private TrainingRes res;
    private long startedAt;
    private long endTime;

    Exercise(CourseItem lesson, TrainingRef ref, int index) {
        this.lesson = lesson;
        this.ref = ref;
        this.index = index;
        ensureExercise();
    }

    /** Loads the training copy once, with the lesson's value as its duration or count. */
    public void ensureExercise() {
        if (res != null) return;
        res = CourseResDataManager.getInstance().getTrainingRes(ref.getId());
        if (res != null && ref.getValue() > 0) {
            if (res.getType() == 2) res.setCount(ref.getValue());
            else res.setDuration(ref.getValue());
        }
    }

    public String getName() {
        return res.getName();
    }

    public String getDesc() {
        return res.getDesc();
    }

    /** The training id. */
    public int getId() {
        return ref.getId();
    }

    public int getCourseId() {
        return lesson.getCourseId();
    }

    /** The lesson id. */
    public int getScheduleId() {
        return lesson.getId();
    }

    public int getVersion() {
        return res.getVersion();
    }

    public CourseItem getInfo() {
        return lesson;
    }

    public CourseItem getPlan() {
        return lesson;
    }

    public CourseItem getTrack() {
        return lesson;
    }

    /** The 0-based index in the lesson. */
    public int getIndex() {
        return index;
    }

    public int getProgress() {
        return index;
    }

    /** Seconds (the estimated time of a repeated training). */
    public int getDuration() {
        return res.getDuration();
    }

    public int getRepeatCount() {
        return res.getCount();
    }

    public float getKcal() {
        return res.getKcal();
    }

    public boolean isTimed() {
        return res.getType() == 1;
    }

    public boolean isRepeat() {
        return res.getType() == 2;
    }

    public boolean isFirstStep() {
        return index == 0;
    }

    public boolean isSkippable() {
        return getNextExercise() != null;
    }

    /** Neither timed nor repeated. */
    public boolean isRestStep() {
        return !isTimed() && !isRepeat();
    }

    public String getVideoPath() {
        return res.getVideo();
    }

    public boolean hasVideo() {
        return !TextUtils.isEmpty(res.getVideo());
    }

    public String getImagePath() {
        return res.getImage();
    }

    public long getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(long time) {
        startedAt = time;
    }

    /** Records the finish and counts the exercise done in the lesson's progress. */
    public void setEndTime(long time) {
        endTime = time;
        lesson.addProgress();
    }

    public Exercise getNextExercise() {
        return lesson.getExercise(index + 1);
    }

    /** The exercise before this one, null on the first. */
    public Exercise getPreviousExercise() {
        return lesson.getExercise(index - 1);
    }

    /** The tip spoken at this second, or null. */
    public String getTipAt(int second) {
        return res.getTips().get(String.valueOf(second));
    }

    /** The spoken text: name and time or repeat count. */
    public String describe(Context context) {
        return isRepeat()
                ? context.getString(R.string.model_describe_count, getName(), getRepeatCount())
                : context.getString(R.string.model_describe_time, getName(), getDuration());
    }
}
