/*
 * Callback contract for thirteen fragment lifecycle events, from attach to detach, that
 * FragmentLifecycleDispatcher relays to each registered implementation. Every method gets the
 * fragment concerned. The creation, view and state-saving methods also get a Bundle, and the view
 * methods get the inflater, the container or the created view.
 */
package me.pelsatix.android.lifecycle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment life callback listener
 */
public interface FragmentLifecycleListener {

    void onFragmentAttached(Fragment fragment, Activity activity);

    void onFragmentCreated(Fragment fragment, Bundle savedInstanceState);

    /**
     * Returns nothing, so an implementation can observe view creation but cannot supply the view.
     */
    void onFragmentCreateView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onFragmentViewCreated(Fragment fragment, View view, Bundle savedInstanceState);

    void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState);

    void onFragmentStarted(Fragment fragment);

    void onFragmentResumed(Fragment fragment);

    void onFragmentPaused(Fragment fragment);

    void onFragmentStopped(Fragment fragment);

    void onFragmentSaveInstanceState(Fragment fragment, Bundle outState);

    void onFragmentViewDestroyed(Fragment fragment);

    void onFragmentDestroyed(Fragment fragment);

    void onFragmentDetached(Fragment fragment);
}
