/*
 * Runs a scan-then-clean screen. Apps found by the scan appear at the top of a checkable list, and
 * tvInfo shows a running total of the selected sizes. initViews connects one AppScanListener to
 * the presenter and one toggle listener to the adapter, and both change the shared totalSize. A
 * boost tap waits 900 ms and then starts the clean. onProgress removes list rows as the clean goes
 * on, and onCleanFinished launches the rocket. When the rocket animation ends, the result page
 * opens with 1 and this activity finishes. If isRecorded(1) is true, no scan runs and the rocket
 * launches on a timer instead.
 */
package com.valroren.cleaner.main.booster;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.d.b.a.AppItemModel;
import com.valroren.cleaner.d.b.b.AppScanListener;
import com.valroren.cleaner.d.b.b.AppScanView;
import com.valroren.cleaner.core.boost.AppScanner;
import com.valroren.cleaner.utils.AdViewHelper;
import com.valroren.cleaner.utils.AppSizeUtils;
import com.valroren.cleaner.main.battery.BatteryItemAnimator;
import com.valroren.cleaner.main.result.CompletePageActivity;
import com.valroren.cleaner.ui.BaseActivity;
import com.valroren.cleaner.view.MyToolbar;
import com.valroren.cleaner.view.RainView;

import java.util.ArrayList;
import java.util.List;

import ulric.li.CoreFactory;
import ulric.li.utils.EventLogger;
import ulric.li.core.timer.TimerListener;
import ulric.li.core.timer.TimerManager;

public class BoosterActivity extends BaseActivity {


    /**
     * Registered on the presenter in initViews and removed in onDestroy. Both calls need this same
     * instance.
     */
    private AppScanListener boostCallback;
    private TimerManager delayedTaskRunner;
    private AnimationDrawable rocketAnimation;
    private ObjectAnimator rocketAnimator;
    private AppScanner recordService;

    private AppScanView boostPresenter;
    @BindView(R.id.rain_view)
    RainView rainView;
    @BindView(R.id.iv_rocket)
    ImageView ivRocket;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @BindView(R.id.fl_container)
    LinearLayout flContainer;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;
    @BindView(R.id.tool_bar)
    MyToolbar toolBar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_boost)
    TextView mTvBoost;
    private List<AppItemModel> cleanItems;
    private BoosterAdapter.OnItemToggledListener itemCheckListener;
    private BoosterAdapter adapter;

    /**
     * Running total of the sizes of selected items. onItemFound adds to it, onProgress subtracts
     * from it, and the adapter's toggles move it both ways. Every change is shown as
     * AppSizeUtils.formatSize(totalSize, true).
     */
    private long totalSize = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_booster;
    }

    /**
     * Controls the back button: onBackPressed finishes only while this is true. A boost tap clears
     * it and onScanFinished sets it again.
     */
    private boolean backEnabled = false;

    @Override
    public void initViews() {
        boostCallback = new AppScanListener() {

            @Override
            public void onScanFinished() {
                mTvBoost.setEnabled(true);

                backEnabled = true;
                llRoot.setKeepScreenOn(false);
            }

            @Override
            public void onCleanFinished() {
                startRocketAnimation();
            }


            @Override
            public void onItemFound(AppItemModel item) {
                // Ignores callbacks that arrive before the adapter exists or that carry no item.
                if (adapter == null || item == null) {
                    return;
                }
                // Found items go to index 0 so the newest is on top, and scrolling keeps the top
                // in view. Example: [A, B] plus C gives [C, A, B] and notifyItemInserted(0).
                mRecyclerView.smoothScrollToPosition(0);
                cleanItems.add(0, item);
                adapter.notifyItemInserted(0);

                long size = item.getSize();
                // Only items that arrive already selected count toward the total. Unselected items
                // are added later by the toggle listener if the user checks them.
                if (item.isSelected()) {
                    totalSize += size;
                }
                tvInfo.setText(AppSizeUtils.formatSize(totalSize, true));
            }

            @Override
            public void onProgress(int position) {
                if (adapter == null || tvInfo == null) {
                    return;
                }
                // Any position outside 0..size-1 is ignored, so a stale or out-of-range progress
                // index cannot throw from remove.
                if (cleanItems.size() <= 0 || position >= cleanItems.size() || position < 0) {
                    return;
                }
                // Removing from cleanItems and then notifying keeps the adapter in step, because
                // it holds this same list. Example: total 300, removed item size 100, display 200.
                AppItemModel item = cleanItems.remove(position);
                adapter.notifyItemRemoved(position);

                totalSize -= item.getSize();
                tvInfo.setText(AppSizeUtils.formatSize(totalSize, true));
            }
        };

        itemCheckListener = new BoosterAdapter.OnItemToggledListener() {

            @Override
            public void onItemToggled(long size, boolean selected) {
                // While tvInfo is null, the toggle leaves totalSize unchanged as well as the
                // display.
                if (tvInfo != null) {
                    if (selected) {
                        totalSize += size;
                    } else {
                        totalSize -= size;
                    }
                    tvInfo.setText(AppSizeUtils.formatSize(totalSize, true));
                }
            }
        };

        // The listener is added before startScan is called, so no early scan callback is lost.
        boostPresenter = CleanerApplication.getManager().createInstance(AppScanView.class);
        boostPresenter.addListener(boostCallback);
        boostPresenter.setContext(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        cleanItems = new ArrayList<>();
        // The adapter gets the cleanItems reference itself, so each add or remove here followed by
        // a notify call is what the list displays.
        adapter = new BoosterAdapter(cleanItems);
        adapter.setSizeListener(itemCheckListener);
        mRecyclerView.setAdapter(adapter);
        BatteryItemAnimator itemAnimator = new BatteryItemAnimator();
        mRecyclerView.setItemAnimator(itemAnimator);


        toolBar.setOnClickCloseListener(view -> {
            EventLogger.log("booster_activity", "click_close", null);
            finish();
        });

        delayedTaskRunner = CoreFactory.getInstance().createInstance(TimerManager.class);
        recordService = CleanerApplication.getManager().createInstance(AppScanner.class);

        // Boost stays disabled until onScanFinished enables it.
        mTvBoost.setEnabled(false);
        // The cast needs iv_rocket's drawable to be an AnimationDrawable, or initViews throws
        // ClassCastException.
        rocketAnimation = (AnimationDrawable) ivRocket.getDrawable();
        rocketAnimation.start();

        // Prepares the result-page ad. A second config is also prepared only when
        // getUnclickedTypes has 4 or more entries.
        AdViewHelper.isAdReady(adManager.getAdConfig("android_cleaner_native_result"), "clean_result");
        if (recordService.getUnclickedTypes().size() >= 4) {
            AdViewHelper.isAdReady(adManager.getAdConfig("android_cleaner_native_result_2"), "clean_result");
        }

        // After a recent boost (isRecorded(1)) no list is shown; the rocket launches after
        // 2000 ms instead.
        if (recordService.isRecorded(1)) {
            delayedTaskRunner.start(2000, new TimerListener() {
                @Override
                public void onComplete() {
                    startRocketAnimation();
                }

                @Override
                public void onRepeat() {

                }
            });
        } else {
            boostPresenter.startScan();
        }

        // A tap disables the button and clears backEnabled so back is ignored. It keeps the
        // screen on, then waits 900 ms before the clean starts.
        mTvBoost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backEnabled = false;
                mTvBoost.setEnabled(false);
                rainView.start();

                llRoot.setKeepScreenOn(true);
                delayedTaskRunner.start(900, new TimerListener() {
                    @Override
                    public void onComplete() {
                        // Runs once the 900 ms delay ends, switching the text to the third step
                        // and handing control to the presenter's clean.
                        tvInfo.setText(R.string.info_boost_step_3);
                        boostPresenter.startClean();
                    }

                    @Override
                    public void onRepeat() {

                    }
                });
            }
        });
    }

    private void startRocketAnimation() {
        // The rocket moves up by its own bottom edge plus the container's top, enough to carry it
        // off the top. Example: bottom 400 and top 100 give a 500 px move upward from the current
        // translation.
        int height = ivRocket.getBottom() + flContainer.getTop();
        rocketAnimator = ObjectAnimator.ofFloat(ivRocket, "translationY", ivRocket.getTranslationY(), ivRocket.getTranslationY() - height);
        rocketAnimator.setDuration(700);
        rocketAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Opens the result page with 1 and closes this screen, whether the rocket came
                // from the clean or from the 2000 ms timer.
                CompletePageActivity.start(BoosterActivity.this, 1);
                finish();
            }
        });
        rocketAnimator.start();
    }


    @Override
    public void onBackPressed() {
        // Back does nothing while backEnabled is false.
        if (backEnabled) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown stops the rain and timers, then cancels the presenter and detaches the listener
        // so no scan or clean callback reaches a destroyed activity.
        if (rainView != null) {
            rainView.stop();
        }
        if (delayedTaskRunner != null) {
            delayedTaskRunner.stop();
        }
        if (boostPresenter != null) {
            boostPresenter.setCancelled(true);
            boostPresenter.removeListener(boostCallback);
        }
        if (rocketAnimator != null) {
            // Cancelling calls onAnimationEnd, which would open the result page from a closed screen.
            rocketAnimator.removeAllListeners();
            rocketAnimator.cancel();
        }
        if (ivRocket != null) {
            ivRocket.clearAnimation();
        }
    }
}
