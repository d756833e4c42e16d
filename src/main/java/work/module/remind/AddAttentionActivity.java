/*
 * Screen for creating or editing one reminder. It loads a reminder by the REMINDER_ID extra or
 * creates a blank one, then fills the time text, label field and repeat-day layout from it. A new
 * time is picked through a 24-hour TimePickerDialog and held in calendar until saving. When the
 * toolbar listener's onPageSelected fires, the label, repeat bitmask and any picked time are
 * written back and the reminder is saved. Reminders are then flagged as changed and the screen
 * finishes with result 151.
 */
package work.module.remind;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.abs.workout.fitness.R;
import com.calleto.android.DebugLog;

import java.util.Calendar;

import unnamed.AlarmSetting;
import unnamed.AppDataManager;
import unnamed.EventTracker;

import work.module.base.JiChuActivity;
import work.module.remind.view.OverlapLayout;
import work.module.surface.MenuHideEditText;
import work.module.surface.PrimaryPagerToolBar;
import work.module.surface.ToolbarListener;

public class AddAttentionActivity extends JiChuActivity implements TimePickerDialog.OnTimeSetListener, View.OnClickListener, ToolbarListener {

    private OverlapLayout repeatLayout;
    private MenuHideEditText labelEdit;
    private TextView timeText;
    private AlarmSetting reminder;
    /**
     * Stays null until the user picks a time; while it is null, saving keeps the reminder's
     * existing hour and minute.
     */
    private Calendar calendar;

    /**
     * Starts the screen without a REMINDER_ID extra, so it opens on a newly created reminder.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddAttentionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        // The reminder must be loaded before initViews, which reads its time, label and repeat
        // days.
        loadReminder(getIntent());
        initViews();
    }

    private void loadReminder(Intent intent) {
        if (intent == null) {
            return;
        }
        long id = intent.getLongExtra("REMINDER_ID", 0);
        // An id of 0 (the extra is absent) skips the lookup, and a lookup that finds nothing also
        // falls through to creating a new reminder.
        if (id != 0) {
            //查询自己
            reminder = ReminderManager.getInstance().findAlarm(id);
        }
        if (reminder == null) {
            //新建时，创建一个空的reminder
            reminder = ReminderManager.createReminder(this, null);
        }
    }

    private void initViews() {
        initToolbar();
        initRepeatLayout();
        findViewById(R.id.reminder_btn_time).setOnClickListener(this);
        timeText = findViewById(R.id.reminder_txt_time);
        timeText.setText(reminder.getTimeText(this));
        labelEdit = findViewById(R.id.reminder_edit_label);
        labelEdit.setText(reminder.label);
    }

    private void initRepeatLayout() {
        repeatLayout = findViewById(R.id.reminder_repeat_layout);
        repeatLayout.setReminder(reminder);
    }

    private void initToolbar() {
        PrimaryPagerToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.d3));
        TextView saveBtn = new TextView(this);
        saveBtn.setText(R.string.cp);
        saveBtn.setPadding(10, 10, 0, 10);
        saveBtn.setTextColor(Color.WHITE);
        saveBtn.setTypeface(Typeface.DEFAULT_BOLD);
        saveBtn.setTextSize(14);
        toolbar.addRightView(saveBtn);
        toolbar.setListener(this);
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onPageSelected(int position) {
        // Any page selection reported by the toolbar, whatever its position, saves the reminder
        // and closes the screen with result code 151.
        saveReminder();
        setResult(151);
        finish();
    }

    private void saveReminder() {
        if (DebugLog.isEnabled()) {
            DebugLog.d("Reminder", "save: ");
        }
        // Each selected day key sets one bit; for example, the days at KEYS indices 0 and 2 give
        // 0b101, which is 5.
        int repeatBitmask = ReminderTimeUtil.repeatBitmask(repeatLayout.getSelectedDays(), this);
        String label = labelEdit.getText().toString();
        if (DebugLog.isEnabled()) {
            DebugLog.d("Reminder", "bit: " + repeatBitmask);
            DebugLog.d("Reminder", "label: " + label);
        }
        reminder.setLabel(label);
        reminder.getRepeat().setBitmask(repeatBitmask);
        if (calendar != null) {
            reminder.hour = calendar.get(Calendar.HOUR_OF_DAY);
            reminder.minute = calendar.get(Calendar.MINUTE);
        }
        ReminderManager.getInstance().save(reminder);
        EventTracker.setAlarmSave(reminder);
        AppDataManager.getInstance().getPrefs().setRemindersChanged(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reminder_btn_time) {
            showTimePicker();
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (DebugLog.isEnabled()) {
            DebugLog.d("Reminder", "onTimeSet() called with: hourOfDay = [" + hourOfDay + "], minute = [" + minute + "]");
        }
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Only the hour and minute are overwritten; the date stays the one Calendar.getInstance()
        // gave when calendar was first created.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        timeText.setText(ReminderTimeUtil.formatTime(this, calendar));
    }

    private void showTimePicker() {
        // The picker opens on the reminder's stored time, not on a time picked earlier on this
        // screen.
        final boolean use24Hour = true;
        TimePickerDialog timePickerDialog =
                new TimePickerDialog(this, this,
                        reminder.hour,
                        reminder.minute,
                        use24Hour);
        timePickerDialog.show();
    }
}
