/*
 * Keeps one SQLite row per day, keyed by the day as eight digits, holding steps, exercise count,
 * seconds and kcal. Each writer first makes sure the day's row exists with zero values, then
 * updates only its own columns. addExercise also adds to session totals held in memory, which
 * getKcal, getDuration and getExerciseCount read until reset() clears them. The instance is a
 * lazily made singleton, and the methods that touch the database are synchronized.
 */
package work.module.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.Triple;
import work.all.MainApp;

/** Per-day rows (steps, exercises, seconds, kcal) and the running training session's totals. */
public class DayRecordStore extends SQLiteOpenHelper {
    static final String TABLE = "day_record";
    /**
     * Created on the first getInstance call and reused afterwards, whatever context later calls
     * pass in.
     */
    private static DayRecordStore instance;

    /**
     * The session totals live only in this object: they are not stored, and they reset to zero
     * when the process starts.
     */
    private float kcal;
    private int duration;
    private int exerciseCount;

    private DayRecordStore(Context context) {
        // Only the application context is kept, so the long-lived instance holds no activity.
        super(context.getApplicationContext(), "day_record.db", null, 1);
    }

    public static DayRecordStore getInstance() {
        return getInstance(MainApp.getContext());
    }

    public static synchronized DayRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new DayRecordStore(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every counter defaults to 0, so ensureRow's insert of the day alone yields a zeroed row.
        db.execSQL("CREATE TABLE " + TABLE + " (day TEXT PRIMARY KEY, steps INTEGER DEFAULT 0,"
                + " count INTEGER DEFAULT 0, seconds INTEGER DEFAULT 0, kcal REAL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static String dayKey(Calendar calendar) {
        // Year, month and day, zero-padded to eight digits with Locale.US, so keys stay ASCII
        // digits and sort in date order as strings.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }

    private void ensureRow(SQLiteDatabase db, String day) {
        ContentValues values = new ContentValues();
        values.put("day", day);
        // An existing row is left untouched, so ensureRow followed by an update never wipes
        // another column.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public synchronized void saveRecord(Calendar calendar, int steps) {
        SQLiteDatabase db = getWritableDatabase();
        String day = dayKey(calendar);
        ensureRow(db, day);
        ContentValues values = new ContentValues();
        values.put("steps", steps);
        // Steps are overwritten, not added: the row keeps the last value saved for that day.
        db.update(TABLE, values, "day = ?", new String[]{day});
    }

    /** Adds one finished exercise to today's row and to the session totals. */
    public synchronized void addExercise(int seconds, float kcal) {
        this.exerciseCount++;
        this.duration += seconds;
        this.kcal += kcal;
        SQLiteDatabase db = getWritableDatabase();
        String day = dayKey(Calendar.getInstance());
        ensureRow(db, day);
        // The columns are incremented inside SQL. Two calls of 30 s and 5.5 kcal leave count 2,
        // seconds 60 and kcal 11.0 in today's row, and the same sums in the session fields.
        db.execSQL("UPDATE " + TABLE + " SET count = count + 1, seconds = seconds + ?, kcal = kcal + ? WHERE day = ?",
                new Object[]{seconds, kcal, day});
    }

    /** (exercise count, seconds, kcal) of the calendar's day. */
    public synchronized Triple<Integer, Integer, Integer> getDaySummary(Calendar calendar) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT count, seconds, kcal FROM " + TABLE + " WHERE day = ?",
                new String[]{dayKey(calendar)});
        try {
            if (cursor.moveToFirst()) {
                // kcal is rounded to an int, so 12.5 becomes 13. A day with no row gives (0, 0,
                // 0).
                return new Triple<>(cursor.getInt(0), cursor.getInt(1), Math.round(cursor.getFloat(2)));
            }
            return new Triple<>(0, 0, 0);
        } finally {
            cursor.close();
        }
    }

    public int getRecordCount(Calendar calendar) {
        // The first element of the summary is the exercise count.
        return getDaySummary(calendar).getFirst();
    }

    public float getKcal() {
        return kcal;
    }

    public int getDuration() {
        return duration;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    /**
     * Clears only the in-memory session totals; the day rows keep their values.
     */
    public synchronized void reset() {
        kcal = 0;
        duration = 0;
        exerciseCount = 0;
    }
}
