/*
 * Gates report upgrades on loaded app data with version below 17, caching the first stored
 * record's count so that older exercises are flagged before the report database is asked.
 */
package work.module.database

import unnamed.AppDataManger
import unnamed.Exercise

object ReportGate {

    var reportCount: Int = 0
        private set

    fun loadReportCount() {
        if (!needsReportUpgrade()) return
        val records = ReportDBManager.sharedIntance().records ?: return
        if (records.isNotEmpty()) {
            reportCount = records.first().count
        }
    }

    fun needsReportUpgrade(): Boolean {
        if (!AppDataManger.getInstance().isLoaded) return false
        return AppDataManger.getInstance().version < 17
    }

    fun needsTrainingUpdate(training: Exercise): Boolean {
        if (!needsReportUpgrade()) return false
        // If reportCount is 5, a version-3 exercise returns true without querying the database.
        if (training.version < reportCount) return true
        return ReportDBManager.sharedIntance().needsUpdate(training)
    }
}
