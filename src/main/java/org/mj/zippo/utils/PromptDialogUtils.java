package org.mj.zippo.utils;

import android.app.Activity;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Makes the loading/prompt dialog shown over an activity.
 */
public class PromptDialogUtils {

    public static PromptDialog getPrompDialog(Activity activity) {
        return new PromptDialog(activity);
    }
}
