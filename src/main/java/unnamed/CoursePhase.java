package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import work.module.lessons.entity.res.PhaseEntry;

/** One phase of a course: its lessons (days), numbered on from the earlier phases. */
public class CoursePhase {
    private final int id;
    private final Course course;
    private final PhaseEntry res;
    private List<CourseItem> lessons;

    public CoursePhase(int id, Course course, PhaseEntry res) {
        this.id = id;
        this.course = course;
        this.res = res;
    }

    /** The position in the course's phase list. */
    public int getId() {
        return id;
    }

    public int getIndex() {
        return id;
    }

    public Course getCourse() {
        return course;
    }

    public List<CourseItem> getLessons() {
        if (lessons == null) {
            int day = 1;
            for (CoursePhase phase : course.getPhases()) {
                if (phase == this) break;
                day += phase.res.getLessons().size();
            }
            lessons = new ArrayList<>();
            for (int i = 0; i < res.getLessons().size(); i++) {
                lessons.add(new CourseItem(this, res.getLessons().get(i), day + i, i));
            }
        }
        return lessons;
    }

    /** All lessons finished or passed. */
    public boolean isDone() {
        for (CourseItem lesson : getLessons()) {
            if (!lesson.isFinished() && !lesson.isPassed()) return false;
        }
        return true;
    }

    /** The day number of the phase's last lesson. */
    public int getNumber() {
        List<CourseItem> list = getLessons();
        return list.get(list.size() - 1).getDay();
    }

    /** (index in the phase, first unfinished lesson), else the last lesson. */
    public Pair<Integer, CourseItem> getCurrentPair() {
        List<CourseItem> list = getLessons();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isFinished()) return new Pair<>(i, list.get(i));
        }
        return new Pair<>(list.size() - 1, list.get(list.size() - 1));
    }
}
