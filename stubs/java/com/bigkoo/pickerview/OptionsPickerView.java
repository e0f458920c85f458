// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): a one-wheel option picker
// shown as a dialog listing the options; the submit button hands the chosen index to the listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private final Builder builder;
    private List<T> options1Items;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> optionsItems) {
        this.options1Items = optionsItems;
    }

    public void show() {
        CharSequence[] items = new CharSequence[options1Items.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options1Items.get(i));
        }
        final int[] selected = {0};
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected[0] = which;
                    }
                })
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        View button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                        builder.optionsSelectListener.onOptionsSelect(selected[0], 0, 0, button);
                    }
                })
                .setNegativeButton(builder.cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        /**
         * Without setSubmitText this stays null, and AlertDialog hides a button that has no text,
         * so no choice can be submitted; the library shows its own default label instead.
         */
        private String submitText;
        private String cancelText;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /** Text sizes, linkage, centred labels, cycling and dialog mode do not apply to the plain list. */
        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setTitleSize(int size) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setLinkage(boolean linkage) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
