/*
 * Singleton that relays every fragment lifecycle event to the FragmentLifecycleListener objects
 * registered through addListener. Each event method takes an array snapshot of the listeners under
 * the list's lock. It then calls the same method on each listener in registration order, passing
 * the arguments on unchanged. Unlike the activity dispatcher there is no SDK gate, so events are
 * relayed on every API level. Listeners can be added or removed from other threads, or from inside
 * a callback, because dispatch never walks the live list.
 */
package me.pelsatix.android.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import me.pelsatix.android.lifecycle.fragment.FragmentLifecycleListener;

public class FragmentLifecycleDispatcher implements FragmentLifecycleListener {
    private static final FragmentLifecycleDispatcher INSTANCE = new FragmentLifecycleDispatcher();
    /**
     * Keeps registration order; the monitor of this list guards every read and write.
     */
    private ArrayList<FragmentLifecycleListener> listeners = new ArrayList<>();

    private FragmentLifecycleDispatcher() {
    }

    public static FragmentLifecycleDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * There is no duplicate check, so a listener added twice is called twice per event.
     */
    public void addListener(FragmentLifecycleListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry, so after adding a listener twice,
     * one removal still leaves one copy. Removing a listener that was never added does nothing.
     */
    public void removeListener(FragmentLifecycleListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * The array copy is made under the lock so callbacks run without it, and the loop is
     * unaffected if a listener adds or removes listeners. Returns null rather than an empty array
     * when nobody is registered.
     */
    private Object[] copyListeners() {
        synchronized (listeners) {
            if (listeners.size() > 0) {
                return listeners.toArray();
            }
        }
        return null;
    }

    @Override
    public void onFragmentAttached(Fragment fragment, Activity activity) {
        // A listener removed while this loop runs still gets this event because it is in the
        // snapshot; one added now gets only later events.
        Object[] objs = copyListeners();
        if (objs != null) {
            // An exception thrown by a listener leaves the later listeners in the array uncalled
            // for this event.
            for (int i = 0; i < objs.length; i++) {
                ((FragmentLifecycleListener) objs[i]).onFragmentAttached(fragment, activity);
            }
        }
    }

    @Override
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
        Object[] objs = copyListeners();
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                ((FragmentLifecycleListener) objs[i]).onFragmentCreated(fragment, savedInstanceState);
            }
        }
    }

    @Override
    public void onFragmentCreateView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater, container and saved state are handed on as received. Listeners return
        // nothing, so this relay cannot change what the fragment inflates.
        Object[] objs = copyListeners();
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                ((FragmentLifecycleListener) objs[i]).onFragmentCreateView(fragment, inflater, container, savedInstanceState);
            }
        }
    }

    @Override
    public void onFragmentViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
        Object[] objs = copyListeners();
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                ((FragmentLifecycleListener) objs[i]).onFragmentViewCreated(fragment, view, savedInstanceState);
            }
        }
    }

    @Override
    public void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState) {
        Object[] objs = copyListeners();
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                ((FragmentLifecycleListener) objs[i]).onFragmentActivityCreated(fragment, savedInstanceState);
            }
        }
    }

    @Override
    public void onFragmentStarted(Fragment fragment) {
        Object[] objs = copyListeners();
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                ((FragmentLifecycleListener) objs[i]).onFragmentStarted(fragment);
            }
        }
    }

    @Override
    public void onFragmentResumed(Fragment fragment) {
        Object[] objs = copyListeners();
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                ((FragmentLifecycleListener) objs[i]).onFragmentResumed(fragment);
            }
        }
    }

    @Override
    public void onFragmentPaused(Fragment fragment) {
        Object[] objs = copyListeners();
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                ((FragmentLifecycleListener) objs[i]).onFragmentPaused(fragment);
            }
        }
    }

    @Override
    public void onFragmentStopped(Fragment fragment) {
        Object[] objs = copyListeners();
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                ((FragmentLifecycleListener) objs[i]).onFragmentStopped(fragment);
            }
        }
    }

    @Override
    public void onFragmentSaveInstanceState(Fragment fragment, Bundle outState) {
        Object[] objs = copyListeners();
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                ((FragmentLifecycleListener) objs[i]).onFragmentSaveInstanceState(fragment, outState);
            }
        }
    }

    @Override
    public void onFragmentViewDestroyed(Fragment fragment) {
        Object[] objs = copyListeners();
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                ((FragmentLifecycleListener) objs[i]).onFragmentViewDestroyed(fragment);
            }
        }
    }

    @Override
    public void onFragmentDestroyed(Fragment fragment) {
        Object[] objs = copyListeners();
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                ((FragmentLifecycleListener) objs[i]).onFragmentDestroyed(fragment);
            }
        }
    }

    @Override
    public void onFragmentDetached(Fragment fragment) {
        Object[] objs = copyListeners();
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                ((FragmentLifecycleListener) objs[i]).onFragmentDetached(fragment);
            }
        }
    }
}
