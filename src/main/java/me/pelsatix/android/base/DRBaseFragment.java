/*
 * Base fragment that logs each lifecycle callback under the subclass's simple name and reports it
 * to the FragmentLifecycleDispatcher singleton. Each override logs first, then calls super, and
 * then notifies the dispatcher. onCreateView and onDetach differ from this order, and
 * setUserVisibleHint only logs. The host activity is kept in a field only between onAttach and
 * onDetach.
 */
package me.pelsatix.android.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.pelsatix.android.lifecycle.FragmentLifecycleDispatcher;
import me.pelsatix.android.logging.DebugLog;

public class DRBaseFragment extends Fragment {

    /**
     * The constructor overwrites this straight away, so this value never appears in a log.
     */
    protected String tag = DRBaseFragment.class.getSimpleName();

    /**
     * Set in onAttach and reset to null in onDetach; callers must expect null outside that window.
     */
    protected Activity activity;

    public DRBaseFragment() {
        tag = this.getClass().getSimpleName();
    }

    @Override
    public void onAttach(Activity activity) {
        DebugLog.d(tag, "onAttach");
        super.onAttach(activity);
        this.activity = activity;
        FragmentLifecycleDispatcher.getInstance().onFragmentAttached(this, activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DebugLog.d(tag, "onCreate");
        super.onCreate(savedInstanceState);
        FragmentLifecycleDispatcher.getInstance().onFragmentCreated(this, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DebugLog.d(tag, "onCreateView");
        // The dispatcher is notified before super builds the view, and the view returned is
        // super's, so listeners cannot supply or replace it; subclasses that need a view override
        // this method.
        FragmentLifecycleDispatcher.getInstance().onFragmentCreateView(this, inflater, container, savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        DebugLog.d(tag, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        FragmentLifecycleDispatcher.getInstance().onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        DebugLog.d(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        FragmentLifecycleDispatcher.getInstance().onFragmentActivityCreated(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        DebugLog.d(tag, "onStart");
        super.onStart();
        FragmentLifecycleDispatcher.getInstance().onFragmentStarted(this);
    }

    @Override
    public void onResume() {
        DebugLog.d(tag, "onResume");
        super.onResume();
        FragmentLifecycleDispatcher.getInstance().onFragmentResumed(this);
    }

    @Override
    public void onPause() {
        DebugLog.d(tag, "onPause");
        super.onPause();
        FragmentLifecycleDispatcher.getInstance().onFragmentPaused(this);
    }

    @Override
    public void onStop() {
        DebugLog.d(tag, "onStop");
        super.onStop();
        FragmentLifecycleDispatcher.getInstance().onFragmentStopped(this);
    }

    @Override
    public void onDestroyView() {
        DebugLog.d(tag, "onDestroyView");
        super.onDestroyView();
        FragmentLifecycleDispatcher.getInstance().onFragmentViewDestroyed(this);
    }

    @Override
    public void onDestroy() {
        DebugLog.d(tag, "onDestroy");
        super.onDestroy();
        FragmentLifecycleDispatcher.getInstance().onFragmentDestroyed(this);
    }

    @Override
    public void onDetach() {
        DebugLog.d(tag, "onDetach");
        // Cleared before super and before the dispatcher runs, so listeners handling
        // onFragmentDetached already see a null activity field.
        activity = null;
        super.onDetach();
        FragmentLifecycleDispatcher.getInstance().onFragmentDetached(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        DebugLog.d(tag, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        FragmentLifecycleDispatcher.getInstance().onFragmentSaveInstanceState(this, outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility flag is logged with its value, but unlike the other callbacks it is not
        // forwarded to the dispatcher.
        DebugLog.d(tag, "setUserVisibleHint:" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
