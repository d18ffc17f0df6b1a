/*
 * Runs a timed cooling screen. It starts a CooldownTask, animates a CoolingView back and forth and
 * changes the info text twice. When a 6000 ms timer completes, it opens the result page and closes
 * itself. initViews sets all of this up, and onDestroy removes the pending text changes, cancels
 * the animation and stops the timer. The screen also checks ad readiness for the result page, and
 * whether it asks about a second slot depends on AppScanner's unclicked types.
 */
package com.valroren.cleaner.main.cooldown;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.boost.AppScanner;
import com.valroren.cleaner.core.cooldown.intf.CooldownTask;
import com.valroren.cleaner.main.result.CompletePageActivity;
import com.valroren.cleaner.ui.BaseActivity;
import com.valroren.cleaner.utils.AdViewHelper;
import com.valroren.cleaner.view.CoolingView;
import com.valroren.cleaner.view.MyToolbar;

import ulric.li.CoreFactory;
import ulric.li.core.timer.TimerManager;
import ulric.li.core.timer.TimerListener;
import ulric.li.utils.EventLogger;

public class CooldownActivity extends BaseActivity {

    @BindView(R.id.cooling_view)
    CoolingView coolingView;
    private ObjectAnimator animator;
    private TimerManager countdownTask;
    private Runnable stepTwoRunnable;
    private Runnable stepThreeRunnable;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @BindView(R.id.tool_bar)
    MyToolbar toolBar;
    private AppScanner recordService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cooldown;
    }

    private CooldownTask cleanTask;

    @SuppressLint("AnimatorKeep")
    @Override
    public void initViews() {
        toolBar.setOnClickCloseListener(view -> {
            EventLogger.log("cooldown_activity", "click_close", null);
            finish();
        });
        recordService = CleanerApplication.getManager().createInstance(AppScanner.class);

        cleanTask = CleanerApplication.getManager().createInstance(CooldownTask.class);
        cleanTask.start();

        // The animator calls CoolingView's setProgress(int), which it finds by name at runtime.
        // With REVERSE and INFINITE it goes from 0 to 100 in 3 s, back to 0 in 3 s, and never
        // stops on its own, so it must be cancelled.
        animator = ObjectAnimator.ofInt(coolingView, "progress", 0, 100);
        animator.setDuration(3000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();

        countdownTask = CoreFactory.getInstance().createInstance(TimerManager.class);
        stepTwoRunnable = () -> tvInfo.setText(R.string.info_cool_down_step_2);
        // The text moves to step 2 at 3 s and to step 3 at 5 s, both before the 6 s timer ends.
        // The runnables are kept in fields so onDestroy can remove them.
        tvInfo.postDelayed(stepTwoRunnable, 3000);

        stepThreeRunnable = () -> tvInfo.setText(R.string.info_cool_down_step_3);
        tvInfo.postDelayed(stepThreeRunnable, 5000);

        countdownTask.start(6000, new TimerListener() {
            @Override
            public void onComplete() {
                // 界面已解绑时不再跳转
                if (coolingView == null) {
                    return;
                }
                // Stops the endless animation before leaving. finish comes after start, so the
                // result page replaces this screen.
                animator.cancel();
                CompletePageActivity.start(CooldownActivity.this, 2);
                finish();
            }

            @Override
            public void onRepeat() {
            }
        });
        // The second ad slot is only queried when at least four features are still unclicked.
        AdViewHelper.isAdReady(adManager.getAdConfig("android_cleaner_native_result"), "clean_result");
        if (recordService.getUnclickedTypes().size() >= 4) {
            AdViewHelper.isAdReady(adManager.getAdConfig("android_cleaner_native_result_2"), 
                                   "clean_result");
        }
    }

    @Override
    protected void onDestroy() {
        // Each guard covers a field that initViews never set or that has been cleared, so an early
        // destroy does not throw.
        if (tvInfo != null) {
            tvInfo.removeCallbacks(stepTwoRunnable);
            tvInfo.removeCallbacks(stepThreeRunnable);
        }

        if (animator != null) {
            animator.cancel();
        }

        if (countdownTask != null) {
            countdownTask.stop();
        }
        super.onDestroy();
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }
}
