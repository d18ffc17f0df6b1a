/*
 * Lists installed apps for uninstalling and keeps the list in step with an AppListView instance
 * from the application manager. initViews creates the listener, and then initAppList registers it,
 * attaches the adapter and either shows cached items or starts loading. Service callbacks then
 * pass the current items to the adapter, together with the position that changed. The adapter
 * keeps its own list, which each update refills by copying the service's items. onDestroy removes
 * the listener and the package receiver.
 */
package com.valroren.cleaner.main.appmanager;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.d.a.b.AppItem;
import com.valroren.cleaner.d.a.b.AppListListener;
import com.valroren.cleaner.d.a.b.AppListView;
import com.valroren.cleaner.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UninstallAppActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private AppListView uninstallService;
    private UninstallAppAdapter adapter;
    private AppListListener uninstallListener;
    private List<AppItem> apps;


    /**
     * A null context does nothing, so callers need no check of their own.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        final Intent intent = new Intent();
        intent.setClass(context, UninstallAppActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        // The listener has to exist before initAppList registers it with the service.
        createListener();
        initAppList();
    }

    private void createListener() {
        // Each callback either reads the service's current items or receives them, so the activity
        // keeps no separate copy.
        uninstallListener = new AppListListener() {
            @Override
            public void onAppsLoaded() {
                // Load completion switches from spinner to list; onFinish only refreshes the data
                // and leaves visibility as it is.
                showApps(uninstallService.getItems());
            }

            @Override
            public void onFinish() {
                refreshApps(uninstallService.getItems());
            }

            @Override
            public void onItemsAdded(List<AppItem> apps, int startPosition) {
                onAppInserted(apps, startPosition);
            }

            @Override
            public void onItemsRemoved(List<AppItem> apps, int startPosition) {
                onAppRemoved(apps, startPosition);
            }
        };
    }

    private void initAppList() {
        uninstallService = CleanerApplication.getManager().createInstance(AppListView.class);
        uninstallService.addListener(uninstallListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // This empty list becomes the adapter's own storage. Reassigning apps later leaves the
        // adapter holding it, and setApps fills it by copying.
        apps = new ArrayList<>();
        adapter = new UninstallAppAdapter(apps,this);

        mRecyclerView.setAdapter(adapter);
        apps = uninstallService.getItems();
        // Cached results are shown at once, hiding the spinner. With none, the service results are
        // loaded and the spinner stays until onAppsLoaded.
        if (apps != null && apps.size() > 0) {
            mProgressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            showApps(apps);
        } else {
            uninstallService.startLoading();
        }

        // The receiver is registered in both cases, so cached lists also follow package changes.
        uninstallService.registerPackageReceiver();
    }

    /**
     * The null checks let this run from a callback even when a view or the adapter is not set.
     */
    private void showApps(List<AppItem> apps) {
        if (adapter != null) {
            adapter.setApps(apps);
            adapter.notifyDataSetChanged();
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }


    private void refreshApps(List<AppItem> apps) {
        if (adapter != null) {
            adapter.setApps(apps);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter takes the whole new list but is told of one inserted row at startPosition. For
     * an insert at 0 the list scrolls to the top so the new first row is seen.
     */
    private void onAppInserted(List<AppItem> apps, int startPosition) {
        adapter.setApps(apps);
        adapter.notifyItemInserted(startPosition);
        if (startPosition == 0) {
            if (mRecyclerView != null) {
                mRecyclerView.smoothScrollToPosition(startPosition);
            }
        }
    }

    /**
     * Works like insertion: the full list is copied and one removal at startPosition is animated.
     */
    private void onAppRemoved(List<AppItem> apps, int startPosition) {
        adapter.setApps(apps);
        adapter.notifyItemRemoved(startPosition);
    }
    @Override public int getLayoutId() {
        return R.layout.activity_uninstall;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service exists only if initAppList ran, so this check covers an activity destroyed
        // before that.
        if (uninstallService!=null) {
            uninstallService.removeListener(uninstallListener);
            uninstallService.unregisterPackageReceiver();
        }

    }

}
