/*
 * Process-wide singleton that parses two bundled JSON resource files into in-memory tables. The
 * first is a training array keyed by id, and the second is a list of course entries wrapped as
 * Course objects. loadAll or reload must run before getTrainingRes or findCourse can return
 * anything; until then both return null. A failed read or parse logs and keeps whatever an earlier
 * load left in place.
 */
package unnamed

import android.text.TextUtils
import android.util.SparseArray
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.calleto.android.Logger
import work.module.base.BaseMainApp
import work.module.lessons.entity.res.CourseRes
import work.module.lessons.entity.res.TrainingRes

//训练课表，课程资源数据管理类
class CourseResDataManager private constructor() {

    companion object {
        @JvmStatic
        val instance = CourseResDataManager()

        @JvmStatic
        val trainingIdKey = "training_id"

        @JvmStatic
        val courseIdKey = "course_id"

        @JvmStatic
        val scheduleIdKey = "schedule_id"

        @JvmStatic
        val phaseIdKey = "phase_id"
        val phaseIndexKey = "PHASE_INDEX"

        @JvmStatic
        fun getManager() = instance
    }

    private val tag = "CourseResDataMgr"

    private var trainingResMap: SparseArray<TrainingRes>? = null
    private var courses: MutableList<Course>? = null

    fun loadAll() {
        loadTrainingData()
        loadCourseList()
    }

    // 加载训练课表
    private fun loadTrainingData() {
        val json = ResourceFileReader.readFile(BaseMainApp.getContext(), "ft/mr")
        // An unreadable or empty file returns here and leaves the previous map untouched.
        if (TextUtils.isEmpty(json)) {
            if (Logger.isOn())
                Logger.logInfo(tag, "initTrainingData: get training file failed")
            return
        }

        try {
            val jsonElement = JsonParser().parse(json)

            // A top-level value that is not an array also keeps the previous map.
            if (!jsonElement.isJsonArray) return

            val jsonArr = jsonElement.asJsonArray
            if (jsonArr == null) return

            val m = jsonArr.size()
            // The map is replaced before parsing the elements, so an exception partway through the
            // loop leaves it partly filled.
            trainingResMap = SparseArray(m)
            val gson = Gson()
            for (i in 0..m - 1) {
                val training = gson.fromJson(jsonArr.get(i), TrainingRes::class.java)
                // SparseArray.put overwrites, so when two entries share an id the later one in the
                // array wins.
                training?.let { t -> trainingResMap!!.put(t.id, t) }
            }

        } catch (e: Exception) {
            if (Logger.isOn()) {
                e.printStackTrace()
                Logger.logInfo(tag, "initTrainingData: parser training data exception")
            }
        }
    }

    // 加载课程列表
    private fun loadCourseList() {
        val json = ResourceFileReader.readFile(BaseMainApp.getContext(), "fc/mo")
        if (TextUtils.isEmpty(json)) {
            if (Logger.isOn())
                Logger.logInfo(tag, "initCourseList: get course file failed")
            return
        }

        try {
            val type = object : TypeToken<List<CourseRes>>() {}.type
            val list = GsonBuilder().create().fromJson<List<CourseRes>>(json, type)
            if (Logger.isOn()) Logger.logInfo(tag, "initCourseList: ${list.size}")

            // An empty list returns early and keeps the previously loaded courses.
            if (list.isEmpty()) return

            setCourseList(list.toMutableList())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setCourseList(list: List<CourseRes>) {
        // Reuses the existing list by clearing it, or creates one on the first load; each Course
        // gets its position in the file as its index.
        courses = courses?.apply { clear() } ?: mutableListOf()
        list.forEachIndexed { idx, item ->
            courses!!.add(Course(idx, item))
        }

        if (Logger.isOn()) Logger.logInfo(tag, "setTrainingData: ${courses?.size}")
    }

    fun getTrainingRes(id: Int): TrainingRes? {
        // Hands out the result of copy() rather than the cached instance; returns null before
        // loading or for an unknown id.
        return trainingResMap?.get(id)?.copy()
    }

    fun findCourse(id: Int): Course? {
        // Linear scan; the first course whose id matches wins if ids repeat.
        return courses?.firstOrNull { id == it.getCourseId() }
    }

    fun reload() {
        loadTrainingData()
        loadCourseList()
    }

}
