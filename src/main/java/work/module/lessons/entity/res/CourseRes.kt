package work.module.lessons.entity.res

/** One course of "fc/mo"; the defaults give Gson a no-argument constructor. */
data class CourseRes(val id: Int = 0, val phase: List<PhaseEntry> = emptyList())

/** One phase: its lessons (days) in order. */
data class PhaseEntry(val lessons: List<LessonEntry> = emptyList())

/** One lesson; no trainings makes it a rest day. */
data class LessonEntry(val id: Int = 0, val trainings: List<TrainingRef> = emptyList())

/** A training of "ft/mr" by id; value > 0 replaces its duration (timed) or count (repeat). */
data class TrainingRef(val id: Int = 0, val value: Int = 0)
