package unnamed

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import work.module.course.CourseDayFragment

/**
 * One page per day of the phase, in order: that day's exercise list.
 */
class DayPagerAdapter(context: Context, fm: FragmentManager, private val courseId: Int,
                      private val phase: CoursePhase, private val phaseIndex: Int) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment =
            CourseDayFragment.newInstance(courseId, phase.lessons[position].id, phaseIndex)

    override fun getCount(): Int = phase.lessons.size
}
