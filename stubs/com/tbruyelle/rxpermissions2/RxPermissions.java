// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2, not served on Maven Central): asks
// the activity for runtime permissions through a headless fragment and emits each answer.
package com.tbruyelle.rxpermissions2;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final RxPermissionsFragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        mFragment = fragment;
    }

    /**
     * Requests the permissions when subscribed to and emits one Permission per name, in order.
     * Permissions already granted are emitted at once; the others when the user has answered.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                return mFragment.request(permissions);
            }
        });
    }
}
