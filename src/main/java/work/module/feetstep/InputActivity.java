/*
 * Edits the daily step goal. The field starts with the stored goal and is observed by a text
 * watcher and a focus listener, which get this activity. Save stores the parsed number through
 * StepPreferences and returns RESULT_OK. An empty field leaves the goal unchanged. The screen
 * closes either way.
 */
package work.module.feetstep;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.abs.workout.fitness.R;

import work.module.base.JiChuActivity;

/**
 * Edits the daily step goal; save stores it as the service's target and returns RESULT_OK.
 */
public class InputActivity extends JiChuActivity implements View.OnClickListener {
    EditText goalEditText;
    ProgressBar progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.steps_input);
        goalEditText = findViewById(R.id.steps_goal_edit);
        progressView = findViewById(R.id.steps_goal_progress);
        goalEditText.addTextChangedListener(new StepGoalTextWatcher(this));
        goalEditText.setOnFocusChangeListener(new CursorFocusListener(this));
        // The text is set after the watcher is added, so the watcher also sees the stored goal.
        goalEditText.setText(String.valueOf(StepPreferences.getGoal(this)));
        findViewById(R.id.steps_goal_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String text = goalEditText.getText().toString();
        // With an empty field nothing is saved and no result is set, so the caller gets the
        // default canceled result.
        if (!text.isEmpty()) {
            StepPreferences.setGoal(this, Integer.parseInt(text));
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Gives other classes in the package access to the goal field.
     */
    static EditText getInputView(InputActivity a) {
        return a.goalEditText;
    }
}
