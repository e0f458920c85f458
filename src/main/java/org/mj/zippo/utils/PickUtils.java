/*
 * Shows a single-wheel option picker with fixed button texts and sizes, and hands the chosen index
 * to the given listener. Tapping outside does not dismiss it.
 */
package org.mj.zippo.utils;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.List;

public class PickUtils {
    public static void showPickView(Context context, List optionsItems, OptionsPickerView.OnOptionsSelectListener pickListener) {
        OptionsPickerView pvOptions = new OptionsPickerView
                .Builder(context, pickListener)
                .setSubmitText("确定")
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(18)
                .setTitleSize(20)
                .setContentTextSize(18)
                .setLinkage(false)
                .isCenterLabel(false)
                .setCyclic(false, false, false) //循环与否
                .setOutSideCancelable(false)
                .isDialog(false)
                .build();

        // Only the first level is filled, so one wheel of optionsItems is shown.
        pvOptions.setPicker(optionsItems);//一级选择器
        pvOptions.show();
    }
}
