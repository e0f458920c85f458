package org.mj.zippo.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Receives an activity result without the activity's own onActivityResult: a headless
 * AvoidOnResultFragment is added to the activity (once) and starts the request, and its callback
 * gets the result.
 */
public class AvoidOnResult {
    private static final String TAG = "AvoidOnResult";
    private final AvoidOnResultFragment mAvoidOnResultFragment;

    public AvoidOnResult(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        AvoidOnResultFragment fragment = (AvoidOnResultFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AvoidOnResultFragment();
            // Added at once, so the fragment can start an activity for a result right away.
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        mAvoidOnResultFragment = fragment;
    }

    public AvoidOnResultFragment getmAvoidOnResultFragment() {
        return mAvoidOnResultFragment;
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }
}
