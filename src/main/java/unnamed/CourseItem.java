package unnamed;

import java.util.ArrayList;
import java.util.List;

import work.module.base.BaseMainApp;
import work.module.lessons.entity.res.LessonEntry;
import work.module.utls.PreferenceHelper;

/** One lesson (day) of a course: its exercises, day number and stored progress. */
public class CourseItem {
    private final CoursePhase phase;
    private final LessonEntry res;
    private final int day;
    private final int position;
    private List<Exercise> exercises;

    CourseItem(CoursePhase phase, LessonEntry res, int day, int position) {
        this.phase = phase;
        this.res = res;
        this.day = day;
        this.position = position;
    }

    static PreferenceHelper prefs() {
        return new PreferenceHelper(BaseMainApp.getContext());
    }

    private String key(String name) {
        return name + "_" + getCourseId() + "_" + getId();
    }

    /** The lesson id, unique in the course. */
    public int getId() {
        return res.getId();
    }

    public Course getCourse() {
        return phase.getCourse();
    }

    public int getCourseId() {
        return getCourse().getCourseId();
    }

    public CoursePhase getPhase() {
        return phase;
    }

    public CoursePhase getSchedule() {
        return phase;
    }

    /** The 1-based day in the course. */
    public int getDay() {
        return day;
    }

    public int getOrder() {
        return day;
    }

    /** The 0-based index in the phase. */
    public int getPosition() {
        return position;
    }

    public synchronized List<Exercise> getExercises() {
        if (exercises == null) {
            exercises = new ArrayList<>();
            for (int i = 0; i < res.getTrainings().size(); i++) {
                exercises.add(new Exercise(this, res.getTrainings().get(i), i));
            }
        }
        return exercises;
    }

    public Exercise getExercise(int index) {
        List<Exercise> list = getExercises();
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public int getTotal() {
        return getExercises().size();
    }

    /** The number of finished exercises. */
    public int getProgress() {
        return prefs().getInt(key("key_lesson_progress"), 0);
    }

    void addProgress() {
        prefs().putInt(key("key_lesson_progress"), Math.min(getProgress() + 1, getTotal()));
    }

    boolean isFinished() {
        return getProgress() == getTotal();
    }

    /** A rest day is passed once a later day is the course's current one. */
    public boolean isPassed() {
        return isRest() && day < getCourse().getCurrentLesson().getDay();
    }

    public boolean isUnlocked() {
        return day == 1 || ReminderDataStore.getInstance().isUnlocked(day);
    }

    public boolean isRest() {
        return res.getTrainings().isEmpty();
    }

    /** Seconds, summed over the exercises. */
    public int getTime() {
        int time = 0;
        for (Exercise exercise : getExercises()) {
            time += exercise.getDuration();
        }
        return time;
    }

    public int getKcal() {
        float kcal = 0;
        for (Exercise exercise : getExercises()) {
            kcal += exercise.getKcal();
        }
        return Math.round(kcal);
    }

    public boolean isReady() {
        return prefs().getBoolean(key("key_lesson_ready"), false);
    }

    public void prepare() {
        getExercises();
    }

    public void notifyReady() {
        prefs().putBoolean(key("key_lesson_ready"), true);
    }
}
