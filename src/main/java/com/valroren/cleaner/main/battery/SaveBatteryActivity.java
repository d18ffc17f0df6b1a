/*
 * Runs a multi-step battery saving screen: an endless circle animation plays while the user's apps
 * are shown page by page, then a list of check items is removed one at a time on a timer, then a
 * result panel offers apps and options. Pressing the optimize button, once settings may be
 * written, shows the chosen apps, calls BatteryUtils.killBackgroundApps and applies the options,
 * and a final timer opens the complete page and finishes. Steps are chained through adapter
 * listener callbacks, delayed posts held in pendingStep and the shared scheduler, which is why
 * onDestroy cancels all three. canExit blocks the back key while a step runs.
 */
package com.valroren.cleaner.main.battery;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.model.OptimizeItem;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.cooldown.intf.CooldownTask;
import com.valroren.cleaner.core.boost.AppScanner;
import com.valroren.cleaner.utils.AdViewHelper;
import com.valroren.cleaner.main.result.CompletePageActivity;
import com.valroren.cleaner.ui.BaseActivity;
import com.valroren.cleaner.ui.DividerDecoration;
import com.valroren.cleaner.view.MyToolbar;
import com.valroren.cleaner.view.RockCircleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.cachapa.expandablelayout.ExpandableLayout;

import ulric.li.CoreFactory;
import ulric.li.core.timer.TimerListener;
import ulric.li.core.timer.TimerManager;
import ulric.li.utils.EventLogger;

public class SaveBatteryActivity extends BaseActivity {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.rock_circle_view)
    RockCircleView rockCircleView;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tool_bar)
    MyToolbar toolBar;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.rv_applist)
    RecyclerView rvAppList;
    @BindView(R.id.rv_programe)
    RecyclerView rvPrograme;
    @BindView(R.id.el_app_programe)
    ExpandableLayout elAppPrograme;
    @BindView(R.id.el_optimize_programe)
    ExpandableLayout elOptimizePrograme;
    @BindView(R.id.rv_app_programe)
    RecyclerView rvAppPrograme;
    @BindView(R.id.rv_optimize_programe)
    RecyclerView rvOptimizePrograme;
    @BindView(R.id.rl_search_optimize)
    RelativeLayout rlSearchOptimize;
    @BindView(R.id.ll_optimize)
    LinearLayout llOptimize;
    @BindView(R.id.btn_optimize)
    Button btnOptimize;
    @BindView(R.id.iv_progress_one)
    ImageView ivProgressOne;
    @BindView(R.id.iv_progress_two)
    ImageView ivProgressTwo;
    @BindView(R.id.ll_app_programe)
    LinearLayout llAppPrograme;
    @BindView(R.id.ll_optimize_programe)
    LinearLayout llOptimizePrograme;
    @BindView(R.id.sc_full)
    ScrollView scFull;
    /**
     * 电量动画
     */
    private ObjectAnimator animator;
    /**
     * Record of which features have already run.
     */
    private AppScanner recordService;
    /**
     * 应用列表适配器
     */
    private AppListAdapter appAdapter;
    /**
     * 优化列表适配器
     */
    private OptimizeProgramAdapter optimizeAdapter;
    /**
     * 开始位置
     */
    private int pageStart = 0;
    /**
     * 每页显示大小
     */
    private int pageSize = 10;
    /**
     * 结束位置
     */
    private int pageEnd = pageStart + pageSize;
    /**
     * One TimerManager drives both the check-item ticks in setupOptimizeList and the final wait in
     * runOptimizeStep; the first is stopped before the button that leads to the second becomes
     * usable.
     */
    private TimerManager scheduler;
    /**
     * The step waiting out a pause after an app scan; onDestroy removes it.
     */
    private Runnable pendingStep;
    /**
     * 是否可以退出
     */
    private boolean canExit = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_battery;
    }

    @Override
    public void initViews() {
        // Closing via the toolbar logs the click and finishes at once, unlike the back key, which
        // canExit can block.
        toolBar.setOnClickCloseListener(v -> {
            EventLogger.log("savebattery_activity", "click_close", null);
            finish();
        });
        // initManagers runs first because checkResultAds reads recordService and later steps use
        // scheduler.
        initManagers();
        startProgressAnimation();
        setupAppList();
        checkResultAds();
    }

    private void initManagers() {
        recordService = CleanerApplication.getManager().createInstance(AppScanner.class);
        CooldownTask cleanTask = CleanerApplication.getManager().createInstance(CooldownTask.class);
        scheduler = CoreFactory.getInstance().createInstance(TimerManager.class);
        cleanTask.start();
    }

    @SuppressLint("AnimatorKeep")
    private void startProgressAnimation() {
        // ObjectAnimator drives rockCircleView through a setter it finds by reflection on the name
        // progress, from 0 to 100 over 10000 ms and restarting without end; cancel in onDestroy is
        // what stops it, and the optimize button calls start again.
        animator = ObjectAnimator.ofInt(rockCircleView, "progress", 0, 100);
        animator.setDuration(10000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Checks whether the result page's native ads are ready.
     */
    private void checkResultAds() {
        // The first native config is checked on every call; the second only when getUnclickedTypes
        // holds four or more entries.
        AdViewHelper.isAdReady(adManager.getAdConfig("android_cleaner_native_result"), "clean_result");
        if (recordService.getUnclickedTypes().size() >= 4) {
            AdViewHelper.isAdReady(adManager.getAdConfig("android_cleaner_native_result_2"), "clean_result");
        }
    }

    private void setupAppList() {
        List<PackageInfo> userApps = BatteryUtils.getUserApps(this);
        // The first page is clipped to the list size: with 23 apps it is 0 to 10, with 6 apps 0 to
        // 6, and with none it is empty.
        List<PackageInfo> pageApps = userApps.subList(pageStart, pageEnd > userApps.size() ? userApps.size() : pageEnd);
        appAdapter = new AppListAdapter(pageApps, userApps.size());
        rvAppList.setLayoutAnimation(appAdapter.buildLayoutAnimation());
        appAdapter.setListener(new AppListAdapter.StepListener() {
            @Override
            public void onScanComplete() {
                // After the scan, this step swaps the app grid for the check list 1000 ms later;
                // it is kept in pendingStep so onDestroy can remove it.
                pendingStep = () -> {
                    rvAppList.setVisibility(View.GONE);
                    rvPrograme.setVisibility(View.VISIBLE);
                    setupOptimizeList();
                };
                rvPrograme.postDelayed(pendingStep, 1000);
            }

            @Override
            public void onNextBatch() {
                // Advances one page, clamped to the list size: with 23 apps the pages go 0 to 10,
                // 10 to 20, then 20 to 23, and a further call gives an empty 23 to 23 page.
                pageStart = pageEnd > userApps.size() ? userApps.size() : pageEnd;
                pageEnd = pageStart + pageSize > userApps.size() ? userApps.size() : pageSize + pageEnd;
                appAdapter.setPackages(userApps.subList(pageStart, pageEnd));
                appAdapter.startBatch();
                rvAppList.scheduleLayoutAnimation();
                // Each batch replays the sweep on ivProgressOne; onSecondPhase uses ivProgressTwo
                // instead.
                playProgressAnimation(ivProgressOne);
            }

            @Override
            public void onSecondPhase() {
                playProgressAnimation(ivProgressTwo);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        rvAppList.setLayoutManager(layoutManager);
        rvAppList.setAdapter(appAdapter);
        // The first sweep is set up here for the first page; later pages get theirs from
        // onNextBatch.
        playProgressAnimation(ivProgressOne);
    }

    private void setupOptimizeList() {
        tvInfo.setText(R.string.info_battery_step_2);
        List<Integer> ids = BatteryUtils.getBatteryCheckIds(this);
        rvPrograme.setLayoutManager(createLinearLayoutManager());
        optimizeAdapter = new OptimizeProgramAdapter(ids);
        rvPrograme.addItemDecoration(createItemDecoration());
        rvPrograme.setAdapter(optimizeAdapter);
        rvPrograme.setItemAnimator(new BatteryItemAnimator());
        // 设置优化项目完成监听
        scheduler.start(1500, 1500, new TimerListener() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onRepeat() {
                if (optimizeAdapter.getItemCount() == 0) {
                    scheduler.stop();
                    btnOptimize.setClickable(true);
                    btnOptimize.setBackgroundColor(getResources().getColor(R.color.colorMain));
                    showOptimizeResult();
                } else {
                    optimizeAdapter.removeItem(0);
                }
            }
        });
    }

    private void showOptimizeResult() {
        // The screen may sleep and back may exit again, until the optimize press turns both off.
        llRoot.setKeepScreenOn(false);
        canExit = true;
        List<OptimizeItem> items = BatteryUtils.getOptionItems(this);
        rlSearchOptimize.setVisibility(View.GONE);
        llOptimize.setVisibility(View.VISIBLE);
        ArrayList<PackageInfo> selectedPackages = new ArrayList<>();
        // isRecorded(3) decides the app list: when true, no apps are picked and selectedPackages
        // stays empty, and an empty options list also opens the complete page; when false, a
        // random sample of user apps is offered.
        if (recordService.isRecorded(3)) {
            if (items.size() == 0) {
                gotoCompletePage();
            }
        } else {
            List<PackageInfo> userApps = BatteryUtils.getUserApps(this);
            selectedPackages = pickRandomApps(userApps);
        }
        // This local appAdapter shadows the field of the same name, which still holds the scan
        // adapter from setupAppList.
        final AppOptimizeAdapter appAdapter = new AppOptimizeAdapter(selectedPackages);
        final BatteryOptionAdapter optionAdapter = new BatteryOptionAdapter(items);
        rvAppPrograme.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        rvAppPrograme.setAdapter(appAdapter);
        rvOptimizePrograme.setLayoutManager(createLinearLayoutManager());
        rvOptimizePrograme.addItemDecoration(createItemDecoration());
        rvOptimizePrograme.setAdapter(optionAdapter);
        bindListeners(appAdapter, optionAdapter);
    }

    /**
     * Picks 5 to 9 entries (nextInt(5) + 5) with replacement, so one app can appear more than
     * once; an empty list makes nextInt(0) throw IllegalArgumentException.
     */
    public ArrayList<PackageInfo> pickRandomApps(List<PackageInfo> apps) {
        ArrayList<PackageInfo> packages = new ArrayList<>();
        Random r = new Random();
        int size = apps.size();
        int randomSize = r.nextInt(5) + 5;
        for (int i = 0; i < randomSize; i++) {
            packages.add(apps.get(r.nextInt(size)));
        }
        return packages;
    }

    private void bindListeners(final AppOptimizeAdapter appAdapter, final BatteryOptionAdapter optionAdapter) {
        // Header rows toggle their expandable sections; the app header stops taking clicks once
        // its scan completes.
        llAppPrograme.setOnClickListener(v -> {
            elAppPrograme.toggle();
        });
        llOptimizePrograme.setOnClickListener(v -> {
            elOptimizePrograme.toggle();
        });
        btnOptimize.setOnClickListener(v -> {
            // Without write-settings permission, a press only opens that settings screen and
            // returns, so the user must press again after granting it.
            if (!BatteryUtils.canWriteSettings(SaveBatteryActivity.this)) {
                BatteryUtils.openWriteSettings(SaveBatteryActivity.this);
                return;
            }
            llRoot.setKeepScreenOn(true);
            scFull.fullScroll(ScrollView.FOCUS_UP);
            tvInfo.setText(R.string.info_battery_step_3);
            canExit = false;
            animator.start();
            // The button is made unclickable so a second press cannot start another run while this
            // one is going.
            btnOptimize.setClickable(false);
            btnOptimize.setBackgroundColor(getResources().getColor(R.color.app_manager_app_name_color));
            startOptimization(appAdapter, optionAdapter);
        });
    }

    private void startOptimization(final AppOptimizeAdapter appAdapter, final BatteryOptionAdapter optionAdapter) {
        List<PackageInfo> apps = appAdapter.getSelected();
        // A null or empty selection goes straight to the options step without any scan display.
        if (apps == null || apps.size() == 0) {
            runOptimizeStep(optionAdapter);
            return;
        }
        // A fresh AppListAdapter over the selection reuses the scan display; only onScanComplete
        // acts here, collapsing the app section, disabling its header and running the options step
        // 500 ms later through pendingStep.
        AppListAdapter adapter = new AppListAdapter(apps, apps.size());
        adapter.setListener(new AppListAdapter.StepListener() {
            @Override
            public void onScanComplete() {
                elAppPrograme.collapse();
                llAppPrograme.setClickable(false);
                pendingStep = () -> runOptimizeStep(optionAdapter);
                llAppPrograme.postDelayed(pendingStep, 500);
            }

            @Override
            public void onNextBatch() {

            }

            @Override
            public void onSecondPhase() {

            }
        });
        rvAppPrograme.setLayoutAnimation(adapter.buildLayoutAnimation());
        rvAppList.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        rvAppPrograme.setAdapter(adapter);
        // killBackgroundApps is called right after the adapter is set, without waiting for the
        // scan display to finish.
        BatteryUtils.killBackgroundApps(apps, this);
    }

    /**
     * 执行优化项目
     *
     * @param optionAdapter 优化适配器
     */
    private void runOptimizeStep(BatteryOptionAdapter optionAdapter) {
        // applyOptions returns the ids shown next; they replace the optimizeAdapter field that
        // setupOptimizeList used.
        List<Integer> applyItems = BatteryUtils.applyOptions(this, optionAdapter.getOptions());
        rvOptimizePrograme.setLayoutManager(createLinearLayoutManager());
        optimizeAdapter = new OptimizeProgramAdapter(applyItems);
        rvOptimizePrograme.addItemDecoration(createItemDecoration());
        rvOptimizePrograme.setAdapter(optimizeAdapter);
        // This start call takes a single 1500 argument and reacts only in onComplete, which opens
        // the complete page.
        scheduler.start(1500, new TimerListener() {
            @Override
            public void onComplete() {
                gotoCompletePage();
            }

            @Override
            public void onRepeat() {

            }
        });
    }

    private void gotoCompletePage() {
        // The 3 is the same value showOptimizeResult passes to isRecorded; finish removes this
        // screen so back does not return to it.
        CompletePageActivity.start(this, 3);
        finish();
    }

    /**
     * 更新进度动画
     *
     * @param view animation view
     */
    private void playProgressAnimation(final View view) {
        // The first call builds and attaches the animation; later calls find it on the view and
        // restart it, so each view keeps one instance and one listener.
        Animation animation = view.getAnimation();
        if (animation != null) {
            view.startAnimation(animation);
            return;
        }
        // Slides from one own width left of its start to 1.3 parent widths right, with no vertical
        // move, over 1200 ms; the listener shows the view only while it moves.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                -1, Animation.RELATIVE_TO_PARENT,
                1.3f, Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT,
                0);
        animation.setDuration(1200);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        // setAnimation attaches the animation without an explicit start; it begins the next time
        // the view is drawn.
        view.setAnimation(animation);
    }

    /**
     * 创建垂直布局
     *
     * @return 垂直布局
     */
    private LinearLayoutManager createLinearLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 创建垂直分割线
     *
     * @return 分隔线对象
     */
    private DividerDecoration createItemDecoration() {
        return new DividerDecoration(2.0f, 0.0f, 0.0f, 0xFFDFDFDF);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until showOptimizeResult sets canExit, and again from the optimize press
        // until the activity finishes.
        if (canExit) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending step and stops the timer and the endless animator so no callback
        // reaches views after destroy.
        if (pendingStep != null) {
            // pendingStep may have been posted through either view, so it is removed through both.
            rvPrograme.removeCallbacks(pendingStep);
            llAppPrograme.removeCallbacks(pendingStep);
        }
        if (scheduler != null) {
            scheduler.stop();
        }
        if (animator != null) {
            animator.cancel();
        }
        if (ivProgressOne != null && ivProgressOne.getAnimation() != null) {
            ivProgressOne.getAnimation().cancel();
        }
        if (ivProgressTwo != null && ivProgressTwo.getAnimation() != null) {
            ivProgressTwo.getAnimation().cancel();
        }
        super.onDestroy();
    }
}
