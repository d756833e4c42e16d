/*
 * Home screen for the fixed plan 1: it shows the plan's four phases as swipeable CourseFragment
 * pages, the lesson count, a completion bar and today's step count, and turns taps on day cells
 * into lesson launches. A tap reaches onScheduleClick, which shows a toast, opens a confirm dialog
 * or calls unlockItem. unlockItem shows the loading view and asks MediaResManager to validate
 * media; UnlockResultCallback and CourseLaunchRunnable then open CourseActivity with request code
 * 71, and that result triggers refreshPhases. The dialog's cancel path stores a pending item and
 * tab, which onWindowFocusChanged acts on later. Most lifecycle callbacks return early when the
 * inherited isProxShowing() reports true.
 */
package work.module.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.abs.workout.fitness.R;
import com.calleto.android.DensityUtil;
import com.calleto.android.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityTracker;
import unnamed.ConfirmDialogBase;
import unnamed.CourseItem;
import unnamed.Course;
import unnamed.CourseResDataManager;
import unnamed.CoursePhase;
import unnamed.DepthPageTransformer;
import unnamed.EventTracker;
import unnamed.MediaResManager;
import unnamed.PhaseFragmentAdapter;
import unnamed.ReminderDialog;

import work.module.advisory.StatementActivity;
import work.module.course.CourseFragment;
import work.module.database.DayRecordStore;
import work.module.feetstep.CountFootStepActivity;
import work.module.feetstep.StepPreferences;
import work.module.inssetting.UserSetActivity;
import work.module.pay.JiChuSubsActivity;
import work.module.surface.LoadedView;
import work.module.surface.PlaneProgressBar;
import work.module.utls.DurationFormatter;

public class MainPageActivity extends JiChuSubsActivity implements View.OnClickListener, ScheduleClickListener {

    /**
     * Used for every course lookup and passed to each phase fragment; nothing here changes it.
     */
    private int planId = 1;

    private ViewPager viewPager;
    private PhaseFragmentAdapter pagerAdapter;
    private List<Fragment> fragmentList;
    private CourseFragment firstFragment;
    private CourseFragment secondFragment;
    private CourseFragment thirdFragment;
    private CourseFragment fourthFragment;
    private TextView countText;
    private TextView scoreText;
    private PlaneProgressBar progressBar;
    /**
     * Package-visible so CourseLaunchRunnable can hide it once validation finishes.
     */
    LoadedView loadingView;
    /**
     * Action to run when the window next gains focus while pendingResume is set: 0 unlocks
     * pendingItem, 1 opens the statistics screen.
     */
    private int pendingTab;
    /**
     * The day shown in the last confirm dialog, used when pendingTab 0 fires.
     */
    private ItemBean pendingItem;
    private boolean pendingResume;
    private boolean resumed = false;
    /**
     * Number of phases marked done, counted once in onCreate; refreshPhases scrolls the pager to
     * this page index.
     */
    int unlockedCount;
    /**
     * Lessons finished up to the current lesson, reset by each refreshPhases.
     */
    private int completedCount;

    /**
     * Latest step count from event 2; it stays 0 until one arrives, which keeps onPause from
     * saving.
     */
    private int dayCount = 0;


    /**
     * CLEAR_TOP brings an existing instance in the task to the front; NEW_TASK is added for
     * non-Activity contexts because Android requires it to start an activity from one.
     */
    public static void start(Context context){
        Intent it=new Intent(context,MainPageActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here leaves every view field null, which is why showLoading and hideLoading
        // check loadingView for null.
        if (isProxShowing()) { return; }

        setContentView(R.layout.b9);
        initPager();
        Course plan = CourseResDataManager.getManager().findCourse(planId);
        // For example, with phases 1 and 2 done unlockedCount is 2, so the pager opens on the
        // third page.
        for (int i=0;i<plan.getPhases().size();i++){
            CoursePhase phase=plan.getPhases().get(i);
            if(phase.isDone()){
                unlockedCount++;
            }
        }
        refreshPhases(plan);

        ActivityTracker.instance.register(this);
        // Must come after refreshPhases, which sets completedCount.
        EventTracker.recordPair(unlockedCount + 1, completedCount);

        // Only a fresh launch replays the starting intent through onNewIntent, so its step-screen
        // extra is acted on once; this also runs refreshPhases a second time.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isProxShowing()) { return; }

        if (LogUtil.isEnabled()) {
            LogUtil.debug("MainPageActivity", "onNewIntent: ");
        }

        // Opens the step counter with argument 2, the same value the steps button passes.
        if (intent.getBooleanExtra("extra_open_step_activity", false)) {
            CountFootStepActivity.start(this, 2);
        }

        refreshPhases(CourseResDataManager.getManager().findCourse(planId));
    }

    private void initPager() {
        initViews();

        applyStatusBarStyle();
        tintStatusBar(this, getResources().getColor(R.color.dj));

        viewPager = findViewById(R.id.main_vp);
        // Screens larger than 1080×1920 px get a 2 dp gap between pages; all others get 20 dp.
        if (DurationFormatter.getScreenWidth() > 1080 && DurationFormatter.getScreenHeight() > 1920){
            viewPager.setPageMargin(DensityUtil.dpToPx(2.0F));
        }
        else {
            viewPager.setPageMargin(DensityUtil.dpToPx(20.0F));
        }

        // A limit of 4 keeps all four phase pages alive.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageTransformer(false, new DepthPageTransformer());
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        // The four fragments are created once here; refreshPhases only replaces their arguments
        // and rebuilds the list and the adapter.
        fragmentList = new ArrayList<>();
        firstFragment = CourseFragment.newInstance();
        secondFragment = CourseFragment.newInstance();
        thirdFragment = CourseFragment.newInstance();
        fourthFragment = CourseFragment.newInstance();
    }

    private void initViews() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        findViewById(R.id.btn_main_setting).setOnClickListener(this);
        findViewById(R.id.btn_main_statistic).setOnClickListener(this);
        findViewById(R.id.layout_main_steps).setOnClickListener(this);

        countText = findViewById(R.id.txt_main_count);
        scoreText = findViewById(R.id.txt_main_steps);
        // Starts from the stored count for today until event 2 delivers a newer one.
        scoreText.setText(String.valueOf(StepPreferences.getTodaySteps(this)));

        progressBar = findViewById(R.id.progressbar_main);

        loadingView = findViewById(R.id.loading_view);
    }

    private void refreshPhases(Course course) {

        // A null course or phase list leaves the pages untouched; otherwise at least four phases
        // are read.
        List<CoursePhase> phases = course != null ? course.getPhases() : null;
        if (phases == null) return;

        fragmentList.clear();

        // Each page gets the previous phase's number as last (-1 for the first page) and its own
        // number as current: phase numbers 7, 14, 21 and 28 give the second page last 7 and
        // current 14.
        firstFragment.setArguments(buildPhaseArgs(0, -1, phases.get(0).getNumber(), R.drawable.dt));
        secondFragment.setArguments(buildPhaseArgs(1, phases.get(0).getNumber(), phases.get(1).getNumber(), R.drawable.du));
        thirdFragment.setArguments(buildPhaseArgs(2, phases.get(1).getNumber(), phases.get(2).getNumber(), R.drawable.dv));
        fourthFragment.setArguments(buildPhaseArgs(3, phases.get(2).getNumber(), phases.get(3).getNumber(), R.drawable.dw));

        fragmentList.add(firstFragment);
        fragmentList.add(secondFragment);
        fragmentList.add(thirdFragment);
        fragmentList.add(fourthFragment);

        pagerAdapter = new PhaseFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragmentList);
        // A new adapter on each call makes the pager pick up the fragments with their new
        // arguments.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(unlockedCount);

        List<CourseItem> items = course.getLessons();
        int size = items.size();
        countText.setText(String.format(Locale.getDefault(), getString(R.string.bw), size));

        // Counts only lessons up to the current lesson's order and stops at the first later one,
        // so lessons listed after it are never counted.
        int planOrder = course.getCurrentLesson().getOrder();
        int done = 0;
        for (int i=0;i<items.size();i++) {
            CourseItem item = items.get(i);
            if (item.getOrder() > planOrder) { break; }

            int percent = ProgressUtil.percent(item.getProgress(), item.getTotal());
            // A lesson counts as done at 100 percent or when passed; for example, 7 done out of 28
            // lessons sets the bar to 25.
            if (percent == 100 || item.isPassed()) { done++; }
        }

        completedCount = done;
        progressBar.setProgress(ProgressUtil.percent(done, size));
    }

    private Bundle buildPhaseArgs(int phaseIndex, int start, int end, int bannerId) {
        Bundle bundle = new Bundle();
        bundle.putInt(CourseResDataManager.getCourseIdKey(), planId);
        bundle.putInt("key_phase_index", phaseIndex);
        bundle.putInt("key_phase_last", start);
        bundle.putInt("key_phase_current", end);
        bundle.putInt("key_banner_id", bannerId);
        return bundle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isProxShowing()) { return; }

        // 71 is the request code CourseLaunchRunnable uses; the result code is ignored, so any
        // return refreshes the pages.
        if (requestCode == 71) {
            refreshPhases(CourseResDataManager.getManager().findCourse(planId));
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the app offers to set a reminder ("quitapp"); its cancel button lets the app close.
        new ReminderDialog(this).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isProxShowing()) { return; }
        // Stores the last dayCount received through event 2 under the current date; before any event it keeps the stored steps.
        if (dayCount > 0) DayRecordStore.getInstance().saveRecord(Calendar.getInstance(), dayCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isProxShowing()) { return; }
        ActivityTracker.instance.unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_main_setting:
                UserSetActivity.launch(this);
                EventTracker.startSession();
                break;

            case R.id.btn_main_statistic:
                EventTracker.pauseSession();
                StatementActivity.start(this, true);
                break;

            case R.id.layout_main_steps:
                CountFootStepActivity.start(this, 2);
                break;

            default:
                break;
        }
    }

    @Override
    public void onScheduleClick(ItemBean itemBean) {

        if (itemBean == null || itemBean.data == null) {
            if (LogUtil.isEnabled()) {
                LogUtil.debug("MainPageActivity", "onItemClick: itemBean == null || schedule == null");
            }
            return;
        }

        // The checks run in this order, so tryUnlock, which records an unlock as a side effect, is
        // reached only for days that are not future. With position 3, day 2 launches, day 4 opens
        // the dialog and day 3 depends on the stored unlock state.
        if (itemBean.failed) {
            Toast.makeText(this, R.string.e9, Toast.LENGTH_SHORT).show();
        }
        else if (itemBean.isFuture()) {
            showConfirmDialog(itemBean);
        }
        else if (!itemBean.tryUnlock()) {
            showConfirmDialog(itemBean);
        }
        else unlockItem(itemBean.data, itemBean.data.getPhase().getId());
    }

    /**
     * phase is the lesson's phase id, which CourseLaunchRunnable sends as key_phase_index.
     */
    private void unlockItem(CourseItem item, int phase) {
        // Stays visible until CourseLaunchRunnable hides it, whatever the validation result.
        loadingView.setVisibility(View.VISIBLE);

        MediaResManager.getInstance().validateMediaRes(new UnlockResultCallback(this, item, phase));
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showConfirmDialog(ItemBean itemBean) {
        // Stored first so the cancel path can unlock this item later.
        setPendingItem(itemBean);

        ConfirmDialogBase dialog = new ConfirmDialogBase(this, R.layout.aw);
        // The yes action does nothing; cancel calls setPendingTab(0), so the unlock runs when the
        // window next gains focus.
        dialog.bindYesButton(R.string.d7, new DialogAction(this));
        dialog.bindCancelButton(R.string.d9, new PhaseSwitchAction(this));
        dialog.show();
    }

    private void setPendingItem(ItemBean itemBean) {
        pendingItem = itemBean;
    }

    void setPendingTab(int phase) {
        pendingTab = phase;
        // Arms onWindowFocusChanged to run the pending action once.
        pendingResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isProxShowing()) { return; }

        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isProxShowing()) { return; }

        resumed = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isProxShowing()) { return; }

        // Runs on the first focus gain after setPendingTab; pendingResume is cleared afterwards so
        // the action runs only once, and a pendingTab other than 0 or 1 just clears the flag.
        if (hasFocus && pendingResume) {
            if (pendingTab == 0) {
                unlockItem(pendingItem.data, pendingItem.data.getPhase().getId());
            }
            else if (pendingTab == 1) {
                StatementActivity.start(this, true);
            }

            pendingResume = false;
        }
    }

    @Override
    public void onEvent(int eventId, Object... objects) {
        if (isProxShowing()) { return; }

        // Event 2 carries the step count as an Integer in its first slot; it updates both the step
        // text and dayCount, which onPause saves.
        if (eventId == 2) {
            if (objects != null && objects[0] != null) {
                dayCount = (Integer) objects[0];
                scoreText.setText(objects[0].toString());
            }
        }
        else if (eventId == 1){
            refreshData();
        }
    }

    /**
     * Lists the two event ids that onEvent handles.
     */
    @Override
    public int[] getEventTypes() {
        return new int[]{1, 2};
    }

    public void refreshData(){

    }
}
