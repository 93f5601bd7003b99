/*
 * Base activity that logs each lifecycle callback under the subclass's simple name and forwards
 * most of those callbacks to the shared ActivityLifecycleDispatcher singleton, always after
 * calling super. onRestart, onConfigurationChanged and onBackPressed are only logged. onNewIntent
 * also replaces the stored intent.
 */
package me.pelsatix.android.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import me.pelsatix.android.lifecycle.ActivityLifecycleDispatcher;
import me.pelsatix.android.logging.DebugLog;

/**
 * 描述：基础Activity类
 */
public class DRBaseActivity extends AppCompatActivity {

    /**
     * Placeholder only until onCreate replaces it; anything logged before onCreate uses this text.
     */
    protected String tag = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() gives the runtime subclass, so a subclass's log lines carry its own name
        // rather than this base class's.
        tag = this.getClass().getSimpleName();
        DebugLog.d(tag, "onCreate");
        ActivityLifecycleDispatcher.getInstance().onActivityCreated(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLog.d(tag, "onStart");
        ActivityLifecycleDispatcher.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DebugLog.d(tag, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.d(tag, "onResume");
        ActivityLifecycleDispatcher.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent keeps returning the intent the activity was first started with,
        // not the one just delivered.
        setIntent(intent);
        DebugLog.d(tag, "onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.d(tag, "onPause");
        ActivityLifecycleDispatcher.getInstance().onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLog.d(tag, "onStop");
        ActivityLifecycleDispatcher.getInstance().onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.d(tag, "onDestroy");
        ActivityLifecycleDispatcher.getInstance().onActivityDestroyed(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugLog.d(tag, "onSaveInstanceState");
        ActivityLifecycleDispatcher.getInstance().onActivitySaveInstanceState(this, outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.d(tag, "onConfigurationChanged");
    }

    @Override
    public void onBackPressed() {
        // super may finish the activity, so this line is logged after that has already begun.
        super.onBackPressed();
        DebugLog.d(tag, "onBackPressed");
    }
}
