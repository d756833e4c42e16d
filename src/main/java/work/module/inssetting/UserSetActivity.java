/*
 * Shows a settings screen with a toolbar, feedback, privacy, rate and add-reminder buttons, and a
 * reminder list loaded from the ReminderManager singleton. Tapping a reminder, or the add button
 * with id 0, opens AddAttentionActivity for a result, and a result code of 151 reloads the list.
 * Long-pressing a reminder opens a confirmation dialog whose cancel-bound button deletes it
 * through ReminderDeleteHandler. Toggling a reminder's switch saves its checked flag.
 */
package work.module.inssetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.abs.workout.fitness.R;
import com.calleto.android.DebugLog;

import unnamed.AlarmSetting;
import unnamed.ConfirmDialogBase;
import unnamed.EventTracker;

import work.module.base.JiChuActivity;
import work.module.remind.AddAttentionActivity;
import work.module.remind.ReminderManager;
import work.module.remind.view.AlarmLayout;
import work.module.remind.view.AlarmListener;
import work.module.surface.PrimaryPagerToolBar;
import work.module.surface.ToolbarListener;

public class UserSetActivity extends JiChuActivity implements View.OnClickListener,
        AlarmListener,ToolbarListener{
    private PrimaryPagerToolBar toolbar;

    private AlarmLayout reminderLayout;
    private View rateButton;

    public static void launch(Context context) {
        Intent intent = new Intent(context, UserSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        // This must follow setContentView, because every lookup below reads views from that
        // layout.
        setupViews();


    }

    private void setupViews() {
        initToolbar();

        findViewById(R.id.setting_btn_feedback).setOnClickListener(this);
        findViewById(R.id.setting_btn_privacy).setOnClickListener(this);
        rateButton = findViewById(R.id.setting_btn_rate);
        rateButton.setOnClickListener(this);
        findViewById(R.id.setting_btn_add_reminder).setOnClickListener(this);

        reminderLayout = findViewById(R.id.setting_reminder_content);
        reminderLayout.setListener(this);
        // reminderLayout must be assigned first, because refreshReminders dereferences it.
        refreshReminders();

        initData();
    }

    /**
     * This is package-private so that ReminderDeleteHandler can reload the list after a deletion.
     * Each call replaces the layout's data with the manager's current reminders.
     */
    final void refreshReminders() {
        reminderLayout.setData(ReminderManager.getInstance().getReminders());

    }

    private void openReminder(long reminderId) {
        Intent intent = new Intent(this, AddAttentionActivity.class);
        // The add button passes 0 here, while list taps pass the alarm's own id.
        intent.putExtra("REMINDER_ID", reminderId);
        startActivityForResult(intent, 945);
    }

    private void initData() {

    }

    /**
     * init toolbar
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.d6));
        toolbar.setListener(this);
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is tested, not request code 945, so any child activity that returns 151
        // triggers a reload.
        if (resultCode == 151) {
            refreshReminders();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-reminder button navigates. Feedback, rate and privacy each make a single
        // EventTracker call.
        switch (v.getId()) {
            case R.id.setting_btn_feedback:
                EventTracker.reloadConfig();
                break;

            case R.id.setting_btn_rate:
                EventTracker.commitDeferred();
                break;

            case R.id.setting_btn_privacy:
                EventTracker.trimBuffers();
                break;

            case R.id.setting_btn_add_reminder:
                openReminder(0);
                break;

            default:
                break;
        }
    }
    @Override
    public void onBack() {
        // The toolbar's back callback closes the screen.
        finish();
    }

	@Override
    public void onCountChanged(int size) {

    }

    @Override
    public void onItemClick(AlarmSetting alarm) {
        openReminder(alarm.getId());
    }

    @Override
    public void onItemLongClick(AlarmSetting alarm) {
        if (DebugLog.isEnabled()) {
            DebugLog.log("Reminder", "onItemLongClick label: " + alarm.getId());
        }
        long reminderId = alarm.getId();

        // The yes button (d7) only dismisses the dialog, while the cancel button (d9) removes the
        // reminder, dismisses and refreshes. Both handlers hold the same dialog so that either can
        // close it.
        ConfirmDialogBase dialog = new ConfirmDialogBase(UserSetActivity.this);
        dialog.setDesc(R.string.d8);
        dialog.bindYesButton(R.string.d7, new DismissClickHandler(UserSetActivity.this, dialog));
        dialog.bindCancelButton(R.string.d9, new ReminderDeleteHandler(UserSetActivity.this, reminderId, dialog));
        dialog.show();
    }

    @Override
    public void onCheckChanged(AlarmSetting alarm, boolean isChecked) {
        if (DebugLog.isEnabled()) {
            DebugLog.log("Reminder", "onCheckChanged isChecked: " + isChecked);
        }

        // The flag is set on the object before save so the stored copy carries the new state. The
        // tracker is told only when the reminder is switched on.
        alarm.checked = isChecked;
        ReminderManager.getInstance().save(alarm);
        if (isChecked) {
            EventTracker.setAlarmOpen(alarm);
        }
    }

}
