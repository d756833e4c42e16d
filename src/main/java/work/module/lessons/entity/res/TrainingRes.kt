package work.module.lessons.entity.res

/** One training of "ft/mr". type 1 is timed (duration in s), type 2 repeated (count). */
data class TrainingRes(
        var id: Int = 0,
        var name: String = "",
        var desc: String = "",
        var type: Int = 1,
        var duration: Int = 0,
        var count: Int = 0,
        var kcal: Float = 0f,
        var video: String = "",
        var image: String = "",
        var tips: Map<String, String> = emptyMap(),
        var version: Int = 0
)
