/*
 * Binds each course day to a list row: a two-digit day label, a marker only on the row at the
 * selected position, and a background highlighted when the item's day number equals currentDay.
 * setDayState only stores values, so the caller must notify the affected rows.
 */
package work.module.course.view

import android.content.Context
import android.view.View

import com.abs.workout.fitness.R

import unnamed.BaseListAdapter
import unnamed.CourseItem
import unnamed.ListViewHolder

/**
 * day adapter
 *
 */
class CourseDayAdapter(context: Context, list: List<CourseItem>?) : BaseListAdapter<CourseItem>(context, list) {
    private var selectedIndex = 0
    private var currentDay = 0

    override fun getItemLayout(position: Int): Int {
        return R.layout.b1
    }

    override fun bindItem(vh: ListViewHolder?, position: Int, item: CourseItem?) {
        // Pads the day to two digits, e.g. day 7 shows as "07".
        vh?.getTextView(R.id.item_course_label)?.setText(String.format("%02d", item?.day))

        val selected: Boolean = position == selectedIndex
        vh?.getTextView(R.id.item_course_day)?.setVisibility(if (selected) View.VISIBLE else View.GONE)
        vh?.getItemView()?.setSelected(selected)
        // Compares day numbers, not list positions, unlike the selection check above.
        vh?.getView(R.id.item_course_bg)?.setSelected(currentDay == item!!.day)
        vh?.getView(R.id.item_course_rest_dot)?.setVisibility(if (!item!!.isRest) View.GONE else View.VISIBLE)
    }

    fun setDayState(currentDay: Int, selectedIndex: Int) {
        this.currentDay = currentDay
        this.selectedIndex = selectedIndex
    }
}
