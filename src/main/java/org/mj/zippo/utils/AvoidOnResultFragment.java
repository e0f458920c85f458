package org.mj.zippo.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * A fragment without a view that hands the result of the activities it starts to its callback.
 * The last callback set gets the next result.
 */
public class AvoidOnResultFragment extends Fragment {
    private AvoidOnResult.Callback callback;

    public void setCallback(AvoidOnResult.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
