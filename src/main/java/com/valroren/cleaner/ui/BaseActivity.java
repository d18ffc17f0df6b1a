/*
 * Base screen that runs AdActivity's setup, inflates the subclass layout, binds views with
 * ButterKnife and then calls initViews, so initViews can use bound fields. A state restore instead
 * sends the user to SplashActivity and finishes. onDestroy unbinds only if binding happened.
 */
package com.valroren.cleaner.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valroren.cleaner.main.SplashActivity;

public abstract class BaseActivity extends AdActivity implements LayoutProvider {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored activity restarts the app from the splash screen
        if (savedInstanceState != null) {
            // NEW_TASK with CLEAR_TASK empties the current task, so no earlier screens stay under
            // the splash. Returning here leaves unbinder null, which onDestroy checks.
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void launch(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }
}
