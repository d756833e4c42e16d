/*
 * Shows today's step count and a ring scaled to the goal. On open it restarts the counting service
 * if the stored flag is on. It registers for step events and refreshes from StepPreferences. A
 * separate thread runs StepSaveTask, which reaches the recorder, handler and message id through
 * the static accessors. Any handler message, a successful return from the goal editor, or a step
 * event redraws the count. The first two replay the ring animation from stored values; an event
 * sets the ring at once. onResume syncs the menu icon and status text with the counting flag.
 */
package work.module.feetstep;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.abs.workout.fitness.R;

import unnamed.ActivityTracker;
import unnamed.EventListener;
import unnamed.StepRecorder;
import work.module.base.JiChuActivity;
import work.module.surface.RoundProgressBar;

/**
 * Today's steps and a ring toward the goal; the toolbar menu switches counting and opens the step settings.
 */
public class CountFootStepActivity extends JiChuActivity implements EventListener, View.OnClickListener {
    private static final int SAVE_MESSAGE = 1;
    /**
     * The ring runs 0 to 100, so its progress is a percent of the goal.
     */
    private static final int RING_MAX = 100;

    Toolbar toolbar;
    TextView statusView;
    private RoundProgressBar progressBar;
    private TextView stepsView;
    private TextView goalView;
    private int stepCount;
    private int goal;
    private StepRecorder stepRecorder;
    /**
     * Any message posted here redraws the screen from stored values. The handler is made on the
     * thread that builds the activity.
     */
    private final Handler handler = new Handler(msg -> {
        refresh();
        return true;
    });

    public static void start(Context context, int enter) {
        CountFootStepLauncher.INSTANCE.startCountFootStep(context, enter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.steps_count);
        toolbar = findViewById(R.id.steps_toolbar);
        toolbar.inflateMenu(R.menu.steps_menu);
        toolbar.setNavigationIcon(R.drawable.ej);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        toolbar.setOnMenuItemClickListener(new StepMenuItemClickListener(this));
        statusView = findViewById(R.id.steps_status);
        progressBar = findViewById(R.id.steps_ring);
        progressBar.setMax(RING_MAX);
        stepsView = findViewById(R.id.steps_count);
        goalView = findViewById(R.id.steps_goal);
        goalView.setOnClickListener(this);

        // The flag outlives the service (reboot, app restart): counting goes on when the screen opens.
        if (StepPreferences.isCounting(this)) {
            startService(new Intent(this, UserStepService.class));
        }
        // Registration routes the event types from getEventTypes to onEvent, until unregister in
        // onDestroy.
        ActivityTracker.instance.register(this);
        refresh();
        // The recorder and the save thread are created after the first refresh, and the thread
        // gets this activity to reach them.
        stepRecorder = new StepRecorder();
        new Thread(new StepSaveTask(this)).start();
    }

    /** The step settings may switch counting, so the icon and status follow the stored flag on each return. */
    @Override
    protected void onResume() {
        super.onResume();
        boolean counting = StepPreferences.isCounting(this);
        // Menu item 0 must be the counting switch, whose icon shows the state.
        toolbar.getMenu().getItem(0).setIcon(counting ? R.drawable.eg : R.drawable.eh);
        statusView.setText(counting ? R.string.dx : R.string.dy);
        statusView.setTextColor(getResources().getColor(counting ? R.color.dm : R.color.dn));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.instance.unregister(this);
        // Pending messages are dropped, so no refresh runs after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onClick(View view) {
        // Request code 1. onActivityResult does not check the code and refreshes on any RESULT_OK.
        startActivityForResult(new Intent(this, InputActivity.class), 1);
    }

    /** Reads the saved count and goal and animates the ring from 0. */
    private void refresh() {
        stepCount = StepPreferences.getTodaySteps(this);
        goal = StepPreferences.getGoal(this);
        stepsView.setText(String.valueOf(stepCount));
        goalView.setText(getString(R.string.steps_goal, goal));
        // The animation starts from 0 on every refresh, so each redraw replays it.
        ValueAnimator animator = ValueAnimator.ofInt(0, toProgress(this, stepCount));
        animator.setDuration(800);
        animator.addUpdateListener(a -> progressBar.setProgress((Integer) a.getAnimatedValue()));
        animator.addListener(new RingAnimationListener(this));
        animator.start();
    }

    @Override
    public int[] getEventTypes() {
        // Only event type 2 is received; onEvent reads its first argument as the step count.
        return new int[]{2};
    }

    @Override
    public void onEvent(int eventId, Object... objects) {
        // Live counts set the ring directly, without the animation refresh uses.
        stepCount = (Integer) objects[0];
        stepsView.setText(String.valueOf(stepCount));
        progressBar.setProgress(toProgress(this, stepCount));
    }

    static RoundProgressBar getProgressBar(CountFootStepActivity a) {
        return a.progressBar;
    }

    static int toProgress(CountFootStepActivity a, double steps) {
        // Uses double arithmetic capped at RING_MAX: with goal 6000, 4500 steps give 75 and 9000
        // steps give 100.
        return (int) Math.min(RING_MAX, steps * RING_MAX / a.goal);
    }

    static int getStepCount(CountFootStepActivity a) {
        return a.stepCount;
    }

    static StepRecorder getStepRecorder(CountFootStepActivity a) {
        return a.stepRecorder;
    }

    static Handler getHandler(CountFootStepActivity a) {
        return a.handler;
    }

    static int getSaveMessageWhat(CountFootStepActivity a) {
        return SAVE_MESSAGE;
    }
}
