/*
 * Builds report records from DayRecordStore's day table. getRecords runs one query for the days
 * with at least one exercise, newest day first, and returns one Record per day with that day's
 * exercise count. needsUpdate compares an exercise's version with the app data's version.
 */
package work.module.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDataManger;
import unnamed.Exercise;

/** Report records for ReportGate: the days with exercises in DayRecordStore, latest first. */
public class ReportDBManager {
    private static final ReportDBManager instance = new ReportDBManager();

    public static ReportDBManager sharedIntance() {
        return instance;
    }

    public List<Record> getRecords() {
        List<Record> records = new ArrayList<>();
        Cursor cursor = DayRecordStore.getInstance().getReadableDatabase().rawQuery(
                "SELECT count FROM " + DayRecordStore.TABLE + " WHERE count > ? ORDER BY day DESC", new String[]{"0"});
        try {
            while (cursor.moveToNext()) {
                records.add(new Record(cursor.getInt(0)));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /** A training older than the app data's version needs updating. */
    public boolean needsUpdate(Exercise training) {
        // Only a strictly lower version counts as old; equal versions need no update.
        return training.getVersion() < AppDataManger.getInstance().getVersion();
    }

    public static class Record {
        private final int count;

        Record(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }
}
