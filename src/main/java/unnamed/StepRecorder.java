package unnamed;

import org.joda.time.DateTime;

import work.all.MainApp;
import work.module.database.DayRecordStore;
import work.module.feetstep.StepPreferences;

/** Writes the step counter's total into the day records for the report. */
public class StepRecorder {
    /**
     * The counter keeps only today's total; earlier days of [from, to] were saved by the service
     * as they ended, so only the record of to (now) is written.
     */
    public void saveSteps(DateTime from, DateTime to) {
        DayRecordStore.getInstance().saveRecord(to.toGregorianCalendar(), StepPreferences.getTodaySteps(MainApp.getContext()));
    }
}
