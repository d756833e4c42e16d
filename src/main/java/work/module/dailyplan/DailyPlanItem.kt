package work.module.dailyplan

import unnamed.Exercise

/** One row of a day's list: the exercise and whether it is already done today. */
class DailyPlanItem(val exercise: Exercise?, val done: Boolean)
