/*
 * Wraps one course resource and builds its phase and lesson objects from it lazily, caching them
 * on first use. getPhases creates one CoursePhase per entry of res.phase, and getLessons flattens
 * every phase's lessons in phase order. The lookups and getCurrentLesson all read through these
 * caches.
 */
package unnamed

import work.module.lessons.entity.res.CourseRes

open class Course(private var index: Int, private var res: CourseRes) {

    private var courseId: Int = 0
    private var title: String = ""

    private var phases: MutableList<CoursePhase> = mutableListOf()
    private var lessons: MutableList<CourseItem> = mutableListOf()

    fun getCourseId(): Int {
        // Zero means the id has not been read yet, so a resource whose id really is 0 is read
        // again on every call.
        if (courseId == 0) {
            courseId = res.id
        }
        return courseId
    }

    fun getPhases(): List<CoursePhase> {
        // The cache fills only while empty, so a resource with no phases is scanned again on each
        // call.
        if (phases.isEmpty()) {
            res.phase.forEachIndexed { idx, item ->
                phases.add(CoursePhase(idx, this, item))
            }
        }
        return phases
    }

    fun getPhase(phaseIndex: Int): CoursePhase? {
        // Matches on each phase's getId(), not on its position in the list.
        return getPhases().firstOrNull { it.getId() == phaseIndex }
    }

    fun getLesson(lessonId: Int): CourseItem? {
        return getPhases().flatMap { phase ->
            phase.getLessons()
        }.firstOrNull {
            it.getId() == lessonId
        }
    }

    fun getLessons(): List<CourseItem> {
        if (lessons.isEmpty()) {
            getPhases().forEach { phase ->
                phase.getLessons().forEach { lesson ->
                    lessons.add(lesson)
                }
            }
        }
        return lessons
    }

    /**
     * Returns the first unfinished lesson, or the last lesson if all are finished.
     */
    fun getCurrentLesson(): CourseItem? {
        return getLessons().let {
            it.firstOrNull {
                // If every lesson has progress equal to its total, this falls through to last(),
                // which throws NoSuchElementException when the list is empty.
                it.getProgress() != it.getTotal()
            } ?: getLessons().last()
        }
    }



}
