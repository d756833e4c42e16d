/*
 * Binds DailyPlanItem rows for a day's exercises. buildItems turns an exercise list into items,
 * marking the first count of them done. bindItem fills each row's name, its time or repeat text,
 * and a square bitmap. It selects the row at currentPosition and fades the done rows.
 */
package work.module.dailyplan

import android.content.Context

import com.abs.workout.fitness.R

import unnamed.BaseListAdapter
import unnamed.Exercise
import unnamed.ListViewHolder
import unnamed.MediaResManager

import work.module.utls.DurationFormatter

/**
 * A day's exercises: picture, name, time or repeats; done rows are faded, the current one selected.
 */
class DailyPlanAdapter(context: Context?, items: MutableList<DailyPlanItem?>?) : BaseListAdapter<DailyPlanItem?>(context, items) {

    /**
     * Index of the row drawn as selected; the default selects the first row.
     */
    var currentPosition = 0

    override fun getItemLayout(position: Int): Int = R.layout.screens_plan_row

    override fun bindItem(vh: ListViewHolder, position: Int, item: DailyPlanItem?) {
        // An item without an exercise leaves the row unbound.
        val exercise = item?.exercise ?: return
        vh.getTextView(R.id.plan_row_name).text = exercise.name
        vh.getTextView(R.id.plan_row_value).text =
                if (exercise.isTimed) DurationFormatter.format(exercise.duration) else "x ${exercise.repeatCount}"
        // The width dimension is used for both sides, so the loaded bitmap is square.
        val size = context.resources.getDimensionPixelSize(R.dimen.schedule_item_img_width)
        vh.getImageView(R.id.plan_row_img).setImageBitmap(MediaResManager.instance.loadBitmap(exercise.imagePath, size, size))
        vh.itemView.isSelected = position == currentPosition
        vh.itemView.alpha = if (item.done) 0.5f else 1f
    }

    companion object {
        /**
         * Items are marked done by position. With 5 exercises and count 2, the first two are done.
         * A null list gives an empty list.
         */
        fun buildItems(exercises: List<Exercise>?, count: Int): MutableList<DailyPlanItem?> =
                exercises.orEmpty().mapIndexed { i, e -> DailyPlanItem(e, i < count) }.toMutableList()
    }
}
