/*
 * Shows the completion screen after an optimization: a tick scales in, the big summary layout
 * morphs into its compact form, and the list of remaining feature cards slides up from below.
 * After the slide, the summary view is moved into the list as its header. The launching intent's
 * type picks the summary text and records that the action ran, through the scanner that also
 * supplies the unclicked card types. Native ads are slotted in as null placeholders, at once when
 * already loaded or later through onAdLoaded. Clicking a card opens that feature and closes this
 * screen.
 */
package com.valroren.cleaner.main.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.card.CardActionDispatcher;
import com.valroren.cleaner.model.CardItem;
import com.valroren.cleaner.utils.AdViewHelper;
import com.valroren.cleaner.main.battery.SaveBatteryActivity;
import com.valroren.cleaner.main.booster.BoosterActivity;
import com.valroren.cleaner.main.clean.CleanActivity;
import com.valroren.cleaner.main.cooldown.CooldownActivity;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.battery.BatteryManager;
import com.valroren.cleaner.core.boost.AppScanner;
import com.valroren.cleaner.ui.BaseActivity;

import java.util.List;

import ulric.li.ad.core.AdConfig;
import ulric.li.utils.StatsUtil;

public class CompletePageActivity extends BaseActivity {

  @BindView(R.id.tick_view)
  ImageView tickView;
  @BindView(R.id.cs_complete_big)
  ConstraintLayout csCompleteBig;
  @BindView(R.id.ll_root)
  LinearLayout llRoot;

  @BindView(R.id.tv_optimize_info)
  TextView tvOptimizeInfo;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  /**
   * Latest estimate from the battery manager for the chosen action, shown in the summary text.
   */
  private int optimizeValue;
  /**
   * Size text passed by startWithSize; it is null when the screen is started through start, and
   * only the clean message uses it.
   */
  private String cleanMemorySize;

  /**
   * Compact constraints read from complete_page_small and applied once the tick animation ends.
   */
  private ConstraintSet smallLayoutSet;
  private ConstraintSet bigLayoutSet;
  private ObjectAnimator tickAnimator;

  /**
   * Pixel offsets read from dimension resources and truncated to int, used by the item decoration
   * below.
   */
  private int cardSpacing;
  private int cardMarginLeft;
  private int cardMarginTop;

  private ResultAdapter adapter;
  private BatteryManager estimator;
  private AppScanner recordService;

  /**
   * Starts the screen without a size extra; overridePendingTransition(0, 0) turns off the window
   * animation for the switch.
   */
  public static void start(Activity activity, int type) {
    Intent intentToStart = new Intent(activity, CompletePageActivity.class);
    intentToStart.putExtra("optimize_type", type);
    activity.startActivity(intentToStart);
    activity.overridePendingTransition(0, 0);
  }

  public static void startWithSize(Activity activity, int completeType, String size) {
    Intent intentToStart = new Intent(activity, CompletePageActivity.class);
    intentToStart.putExtra("optimize_type", completeType);
    intentToStart.putExtra("clean_memory_size", size);
    activity.startActivity(intentToStart);
    activity.overridePendingTransition(0, 0);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_complete_page;
  }

  @Override
  public void initViews() {
    estimator = CleanerApplication.getManager().createInstance(BatteryManager.class);
    recordService = CleanerApplication.getManager().createInstance(AppScanner.class);

    // A missing type extra falls back to 1.
    int optimizeType = getIntent().getIntExtra("optimize_type", 1);
    cleanMemorySize = getIntent().getStringExtra("clean_memory_size");
    // Must run after the scanner and estimator are created, since the summary callbacks read and
    // write them.
    setupOptimizeInfo(optimizeType);

    bigLayoutSet = new ConstraintSet();
    // clone(ConstraintLayout) copies the constraints of the layout as inflated, while the small
    // set is read from a separate layout resource whose view ids must match for applyTo to move
    // them.
    bigLayoutSet.clone(csCompleteBig);
    smallLayoutSet = new ConstraintSet();
    smallLayoutSet.clone(this, R.layout.complete_page_small);

    // Scales the tick horizontally from nothing to full width over 400 ms. When it ends, the
    // summary layout animates to the small constraints and the card list slides in; the list is
    // only made visible in animateRecyclerIn.
    tickAnimator =
        ObjectAnimator.ofFloat(tickView, "scaleX", 0.0f, 1.0f);
    tickAnimator.setDuration(400);
    tickAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Transition transition = new AutoTransition();
        transition.setDuration(400);
        // beginDelayedTransition must come before applyTo so the framework captures the old bounds
        // and animates to the new ones.
        TransitionManager.beginDelayedTransition(csCompleteBig, transition);
        smallLayoutSet.applyTo(csCompleteBig);
        animateRecyclerIn();
      }
    });
    tickAnimator.start();

    // Setup list
    List<Integer> unclickedList = recordService.getUnclickedTypes();
    // Card types the scanner reports as not yet used become the list items; the adapter keeps this
    // list and inserts nulls into it for the header and ad slots.
    List<CardItem> itemList = CardItem.createList(unclickedList, this);
    adapter = new ResultAdapter(itemList);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    // Read once here because the decoration runs for every row on each layout pass.
    cardSpacing = (int) (getResources().getDimension(R.dimen.card_item_spacing));
    cardMarginLeft = (int) (getResources().getDimension(R.dimen.card_margin_left));
    cardMarginTop = (int) (getResources().getDimension(R.dimen.card_margin_top));
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        // Example: with a header present, position 0 only gets a bottom gap of cardMarginTop and
        // no side margins. Position 1 then gets side margins and bottom spacing but no top gap,
        // because the top gap is only added at position 0 when there is no header.
        int itemPosition = parent.getChildAdapterPosition(view);
        if (adapter.getHasHeader() && itemPosition == 0) {
          outRect.bottom = cardMarginTop;
          return;
        }

        outRect.set(cardMarginLeft, 0, cardMarginLeft, cardSpacing);
        if (itemPosition == 0) {
          outRect.top = cardMarginTop;
        }
      }
    });
    recyclerView.setAdapter(adapter);
    // Item types 0 to 3 open the clean, booster, cooldown and battery screens; each logs a click
    // event, opens its screen and finishes this one, and other values are ignored.
    adapter.setItemClickListener(itemType -> {
      switch (itemType) {
        case 0:
          StatsUtil.log("complete", "click_clean", null);
          launch(CleanActivity.class);
          finish();
          break;
        case 1:
          StatsUtil.log("complete", "click_booster", null);
          launch(BoosterActivity.class);
          finish();
          break;
        case 2:
          StatsUtil.log("complete", "click_cooldown", null);
          launch(CooldownActivity.class);
          finish();
          break;
        case 3:
          StatsUtil.log("complete", "click_save_battery", null);
          launch(SaveBatteryActivity.class);
          finish();
          break;
        default:
          break;
      }
    });

    // Native Ad
    handleNativeAd(adManager.getAdConfig("android_cleaner_native_result"), adapter.getHasHeader() ? 1:0);
    // During initViews the header has not been added yet, so the first ad goes to position 0. A
    // second ad slot is only offered when at least three cards exist, at count minus one: with
    // three cards and the first ad in place, count is 4 and the second ad lands at 3, before the
    // last card.
    if (unclickedList.size() >= 3){
      handleNativeAd(adManager.getAdConfig("android_cleaner_native_result_2"), adapter.getItemCount() - 1);
    }
  }

  /**
   * If the ad is already loaded, a null placeholder is inserted at position so the adapter binds
   * an ad row there. Otherwise AdViewHelper.isAdReady is called with the clean_result tag, and the
   * row is only added if onAdLoaded fires later.
   */
  private void handleNativeAd(AdConfig adKey, int position){
    if (adManager.isAdLoaded(adKey)){
      adapter.insertPlaceholder(position);
    } else {
      AdViewHelper.isAdReady(adKey, "clean_result");
    }
  }

  /**
   * Each branch shows the 'over' text if that action was recorded before. Otherwise it records the
   * action and shows a message with the memory size for clean, or with an estimate from the
   * battery manager for the other three.
   */
  private void setupOptimizeInfo(int optimizeType) {
    CardActionDispatcher.dispatch(optimizeType, new CardActionDispatcher.CardActions() {
      @Override
      public void onClean() {
        // Memory clean
        if (recordService.isRecorded(0)) {
          tvOptimizeInfo.setText(R.string.complete_info_over);
        } else {
          recordService.record(optimizeType);
          tvOptimizeInfo.setText(getString(R.string.complete_info_storage, cleanMemorySize));
        }
      }

      @Override
      public void onBoost() {
        // Booster
        if (recordService.isRecorded(1)) {
          tvOptimizeInfo.setText(R.string.complete_info_over);
        } else {
          recordService.record(optimizeType);
          optimizeValue = estimator.estimate(optimizeType);
          tvOptimizeInfo
              .setText(getString(R.string.complete_info_booster, optimizeValue));
        }

      }

      @Override
      public void onCooldown() {
        // Cooldown
        if (recordService.isRecorded(2)) {
          tvOptimizeInfo.setText(R.string.complete_info_over);
        } else {
          recordService.record(optimizeType);
          optimizeValue = estimator.estimate(optimizeType);
          tvOptimizeInfo
              .setText(getString(R.string.complete_info_cooldown, optimizeValue));
        }
      }

      @Override
      public void onSaveBattery() {
        // Battery
        if (recordService.isRecorded(3)) {
          tvOptimizeInfo.setText(R.string.complete_info_over);
        } else {
          recordService.record(optimizeType);
          optimizeValue = estimator.estimate(optimizeType);
          tvOptimizeInfo
              .setText(getString(R.string.complete_info_save_battery, optimizeValue));
        }
      }
    });
  }

  /**
   * Posted so the list has been measured; it then starts one full height below its place and
   * slides up over 700 ms. When the slide ends, the summary layout is detached from its parent and
   * handed to the adapter as the header row, since a view can only have one parent.
   */
  private void animateRecyclerIn() {
    recyclerView.post(() -> {
      recyclerView.setVisibility(View.VISIBLE);
      int rvHeight = recyclerView.getMeasuredHeight();
      ObjectAnimator animatorRecycler = ObjectAnimator.ofFloat(recyclerView, "translationY", rvHeight, 0);
      animatorRecycler.setDuration(700);
      animatorRecycler.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
            // csCompleteBig is only null once the binding has been unbound, so the move is skipped
            // if the views were released before the slide ended.
            if (csCompleteBig != null) {
              ((ViewGroup) csCompleteBig.getParent()).removeView(csCompleteBig);
              adapter.addHeader(csCompleteBig);
            }
        }
      });
      animatorRecycler.start();
    });
  }

  /**
   * Handles ads that finish loading after handleNativeAd. The first ad goes below the header if
   * one exists, and the list scrolls to the top so it is seen; the second ad goes before the last
   * item.
   */
  @Override
  protected void onAdLoaded(AdConfig adKey) {
    if (adKey.equals(adManager.getAdConfig("android_cleaner_native_result"))) {
      adapter.insertPlaceholder(adapter.getHasHeader() ? 1 : 0);
      recyclerView.scrollToPosition(0);
    }
    if (adKey.equals(adManager.getAdConfig("android_cleaner_native_result_2"))) {
      adapter.insertPlaceholder(adapter.getItemCount() - 1);
    }
  }

  /**
   * Passes the ads the adapter has shown to AdViewHelper.preloadAds when the screen is destroyed;
   * the null check covers a destroy before initViews set the adapter.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (adapter != null) {
      adapter.releaseAds();
    }
  }
}
