/*
 * Runs a junk scan, lists per-group results, then plays a cleaning animation and opens the
 * completion page. initData fetches the shared AppScanner, CleanTask and JunkRepository services.
 * It registers a repository listener that refreshes single rows and the total text. It also
 * registers a scan listener that either leaves at once when nothing was found or reveals the
 * result list. The flag destroyed stops late scan and animation callbacks after onDestroy.
 * onDestroy also removes the listeners, stops the scan, clears the repository and cancels the
 * animators.
 */
package com.valroren.cleaner.main.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.card.Placeholder;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.boost.AppScanner;
import com.valroren.cleaner.d.c.CleanTask;
import com.valroren.cleaner.d.c.ScanListener;
import com.valroren.cleaner.junk.model.JunkGroup;
import com.valroren.cleaner.junk.model.JunkRepository;
import com.valroren.cleaner.main.result.CompletePageActivity;
import com.valroren.cleaner.ui.BaseActivity;
import com.valroren.cleaner.ui.DividerDecoration;
import com.valroren.cleaner.utils.AdViewHelper;
import com.valroren.cleaner.utils.ByteUnitFormatter;
import com.valroren.cleaner.view.MyToolbar;
import com.valroren.cleaner.view.RadarView;

import ulric.li.utils.EventLogger;

public class CleanActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_clean)
    Button btnClean;
    @BindView(R.id.radarView)
    RadarView mRadarView;
    @BindView(R.id.ll_root)
    LinearLayout mRootView;
    @BindView(R.id.iv_qinli_zhuang)
    ImageView mQinliZhuang;
    @BindView(R.id.tv_scan_state)
    TextView mTvScanState;
    @BindView(R.id.rl_qinli)
    RelativeLayout mQinLiView;
    @BindView(R.id.tool_bar)
    MyToolbar mToolBar;
    @BindView(R.id.iv_clean_gab)
    ImageView mCleanGab;
    @BindView(R.id.tv_scan_text)
    TextView mTvScanText;

    /**
     * Set when the clean button is pressed and cleared by the repository's onDataChanged; while
     * true the close button does nothing.
     */
    private boolean cleaning;
    private CleanListAdapter listAdapter;
    private CleanTask scanner;
    private AppScanner recordService;
    private JunkRepository junkRepository;
    private ValueAnimator colorAnimator;
    private ValueAnimator sizeAnimator;
    private AnimatorSet animatorSet;

    private JunkRepository.JunkListener repositoryListener;
    private CleanTask.ItemClickListener scanListener;
    /**
     * Trimmed text of the total-size label, captured in onResume and showScanResult and passed to
     * the completion page.
     */
    private String scanText;

    /**
     * Set in onDestroy and checked by the scan-finished and animation callbacks that may arrive
     * afterwards.
     */
    private boolean destroyed = false;

    /**
     * A null context is ignored rather than starting anything.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CleanActivity.class);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("ResourceType")
    public void initViews() {
        // Keeps the screen on for the scan; turned off again once results are shown.
        setKeepScreenOn(true);
        mToolBar.setOnClickCloseListener(view -> {
            EventLogger.log("clean_activity", "click_close", null);
            finish();
        });
        // This handler closes the screen only while no clean is in progress.
        mToolBar.setOnClickCloseListener(view -> {
            EventLogger.log("clean_activity", "click_close", null);
            if (!cleaning) {
                finish();
            }
        });
        initData();
    }

    private void setKeepScreenOn(boolean on) {
        Window window = getWindow();
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void initData() {
        recordService = CleanerApplication.getManager().createInstance(AppScanner.class);
        mRadarView.start();
        scanner = CleanerApplication.getManager().createInstance(CleanTask.class);
        junkRepository = CleanerApplication.getManager().createInstance(JunkRepository.class);
        // The adapter is created before the repository listener is registered, because
        // onGroupChanged uses listAdapter directly.
        initRecyclerView();
        repositoryListener = new JunkRepository.JunkListener() {
            @Override
            public void onDataChanged() {
                cleaning = false;
                Log.i("delete", "main: " + System.currentTimeMillis());

            }

            @Override
            public void onGroupChanged(int group) {
                // The first group change during a scan starts a 10-second shift from colorMain to
                // colorRedOver. Because colorAnimator is then non-null, later changes don't
                // restart it.
                if (scanner.isScanning() && colorAnimator == null) {
                    animateStatusBar(false, 10000);
                }
                // findPositionByType returns -1 when no row has that type.
                int position = listAdapter.findPositionByType(group);
                listAdapter.notifyItemChanged(position);
                updateScanText();

            }

            @Override
            public void onGroupAdded(int group) {

            }
        };
        junkRepository.addListener(repositoryListener);
        scanListener = new ScanListener() {
            @Override
            public void onScanFinished() {
                if (destroyed) return;
                // Group 6 is shown as a count rather than a size, so "nothing found" needs both a
                // zero total size and zero selected items in group 6.
                JunkGroup emptyGroup = junkRepository.getGroup(6);
                if (junkRepository.getTotalSize() == 0 && emptyGroup.getSelectedCount() == 0) {
                    CompletePageActivity.startWithSize(CleanActivity.this, 0, scanText);
                    finish();
                    return;
                }
                setKeepScreenOn(false);
                showScanResult();

            }
        };
        scanner.addListener(scanListener);
        // The repository is cleared before scanning so results from an earlier run are not mixed
        // in.
        junkRepository.clearAll();
        //开始扫描
        scanner.startScan();
        // The second placement is queried only when at least four features are still unclicked.
        AdViewHelper.isAdReady(adManager.getAdConfig("android_cleaner_native_result"), "clean_result");
        if (recordService.getUnclickedTypes().size() >= 4) {
            AdViewHelper.isAdReady(adManager.getAdConfig("android_cleaner_native_result_2"), "clean_result");
        }
    }

    private void showScanResult() {
        mRadarView.stop();
        mRadarView.setVisibility(View.GONE);
        mQinLiView.setVisibility(View.VISIBLE);
        //点击每个列表项
        listAdapter.setItemClickListener((position, view) -> {
            JunkGroup group = listAdapter.getItem(position);
            int type = group.getType();

            Intent intent = null;
            // Type 1 opens the APK list, types 2 to 6 open the generic file list, and any other
            // type, such as 0, opens nothing.
            switch (type) {
                case 1:
                    intent = new Intent(CleanActivity.this, ListApkFileActivity.class);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    intent = new Intent(CleanActivity.this, ListFileActivity.class);
                    break;
            }

            if (intent == null) {
                return;
            }
            // The type travels under the key AbstractListFileActivity reads to choose its group.
            intent.putExtra(Placeholder.class.getName(), type);
            startActivity(intent);
        });

        listAdapter.notifyDataSetChanged();
        btnClean.setEnabled(true);

        btnClean.setOnClickListener(view -> {
            // The repository is told to clean before the flag and the animation start, so the
            // close button is blocked from the moment cleaning begins.
            junkRepository.cleanSelected();
            // 全局的标志
            cleaning = true;
            startCleanAnimation();
        });
        // Captures the total shown at this point for the completion page.
        scanText = mTvScanText.getText().toString().trim();
    }

    /**
     * Fades the root background and status bar together each frame. With toClean the colors are
     * swapped, so the shift runs from colorRedOver back to colorMain. Each call replaces
     * colorAnimator with a new animator.
     */
    private void animateStatusBar(boolean toClean, long duration) {
        int startColor = ContextCompat.getColor(this, R.color.colorMain);
        int endColor = ContextCompat.getColor(this, R.color.colorRedOver);


        if (toClean) {
            int temp = startColor;
            startColor = endColor;
            endColor = temp;
        }

        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnimator.setDuration(duration);
        colorAnimator.addUpdateListener(animation -> {
            // use the color animation's current value as the status bar color
            int colorValue = (Integer) animation.getAnimatedValue();

            mRootView.setBackgroundColor(colorValue);
            getWindow().setStatusBarColor(colorValue);
        });
        colorAnimator.start();
    }

    private void updateScanText() {
        // formatBytes returns a number and a unit, joined here with a single space.
        String[] sizeAndUnit = ByteUnitFormatter.formatBytes(junkRepository.getSelectedSize());
        mTvScanText.setText(sizeAndUnit[0] + " "+ sizeAndUnit[1]);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new CleanListAdapter();
        recyclerView.addItemDecoration(new DividerDecoration(2.0F, 0.0F, 0.0F, 0xffdfdfdf));
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads all groups on every resume, so totals changed on a detail screen show up when
        // the user returns.
        listAdapter.setItems(junkRepository.getGroups());
        updateScanText();
        scanText = mTvScanText.getText().toString().trim();
    }

    private void startCleanAnimation() {
        if (destroyed) {
            return;
        }
        mRadarView.stop();
        mRadarView.setVisibility(View.GONE);
        mQinLiView.setVisibility(View.VISIBLE);
        mCleanGab.setVisibility(View.VISIBLE);

        // Group 0's size drives the countdown shown during cleaning.
        JunkGroup downGroup = junkRepository.getGroup(0);
        long prevSize = downGroup.getSize();

        // 1. 文件大小减少动画
        sizeAnimator = ValueAnimator.ofObject((fraction, startValue, endValue) -> {
            Long start = (Long) startValue;
            // Computes start minus fraction times (start minus end). With prevSize 1000 and
            // fraction 0.25, this gives 1000 − 250 = 750. The cast truncates toward zero.
            long delta = (long) (fraction * (start - (Long) endValue));
            return start - delta;
        }, prevSize, 0L);
        sizeAnimator.addUpdateListener(animation -> {
            long size = (Long) animation.getAnimatedValue();
            downGroup.setSelectedSize(size);
            // Repeated on every frame, right after the selected size is updated.
            junkRepository.removeItem(0, null);
        });
        sizeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // onAnimationEnd also runs after a cancel, so group 0 always finishes at exactly
                // zero, even if the last frame stopped short.
                downGroup.setSelectedSize(0L);
                junkRepository.removeItem(0, null);
            }
        });
        sizeAnimator.setDuration(800);
        sizeAnimator.start();

        // 2. 旋转动画
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(mQinliZhuang, "rotation", 0f, 720f);
        rotationAnimator.setDuration(3000);
        rotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // 消失动画执行完毕
                if (destroyed) {
                    return;
                }
                btnClean.setEnabled(false);
                CompletePageActivity.startWithSize(CleanActivity.this, 0, scanText);
                finish();

            }
        });

        // The image shrinks from full scale to nothing while its alpha goes from 0 to 1, over 800
        // ms.
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mCleanGab, pvhScaleX, pvhScaleY, pvhAlpha);
        animator.setDuration(800L);

        // The running state of this set is what blocks the back key during cleaning.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, rotationAnimator);
        animatorSet.start();

        // The reverse color shift runs for 2.5 seconds alongside the clean animation.
        animateStatusBar(true, 2500);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the radar scan runs or while the clean animation set is playing.
        if (mRadarView.isRunning() || (animatorSet != null && animatorSet.isRunning())) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the animators are cancelled, so the end callbacks fired by cancel return
        // early.
        destroyed = true;
        release();
    }

    private void release() {
        // A non-null scan listener means initData ran, so scanner is also set here.
        if (scanListener != null) {
            scanner.removeListener(scanListener);
            scanner.cancelScan();
        }

        if (junkRepository != null) {
            junkRepository.removeListener(repositoryListener);
            // The repository is cleared on exit so this scan's results do not remain in it.
            junkRepository.clearAll();
        }

        if (colorAnimator != null) {
            colorAnimator.cancel();
        }

        if (sizeAnimator != null) {
            sizeAnimator.cancel();
        }

        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean;
    }
}
