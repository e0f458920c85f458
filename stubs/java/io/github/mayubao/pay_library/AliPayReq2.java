// Stand-in for the Alipay payment SDK wrapper (io.github.mayubao.pay_library), a billing service:
// one payment request with its order info and the listener that hears the answer. PayAPI, the
// plain stand-in that sends it, answers unpaid.
package io.github.mayubao.pay_library;

import android.app.Activity;

public class AliPayReq2 {

    public interface OnAliPayListener {
        void onPaySuccess(String resultInfo);

        void onPayFailure(String resultInfo);

        void onPayConfirmimg(String resultInfo);

        void onPayCheck(String status);
    }

    private final String rawAliPayOrderInfo;
    private OnAliPayListener onAliPayListener;

    private AliPayReq2(String rawAliPayOrderInfo) {
        this.rawAliPayOrderInfo = rawAliPayOrderInfo;
    }

    public AliPayReq2 setOnAliPayListener(OnAliPayListener onAliPayListener) {
        this.onAliPayListener = onAliPayListener;
        return this;
    }

    /** Tells the listener set at this moment that the payment was not made. */
    void answerUnpaid() {
        onAliPayListener.onPayFailure("resultStatus=6001;memo=未支付;order=" + rawAliPayOrderInfo);
    }

    public static class Builder {
        private String rawAliPayOrderInfo;

        /** The real service pays over this activity; the stand-in shows nothing. */
        public Builder with(Activity activity) {
            return this;
        }

        public Builder setRawAliPayOrderInfo(String rawAliPayOrderInfo) {
            this.rawAliPayOrderInfo = rawAliPayOrderInfo;
            return this;
        }

        public AliPayReq2 create() {
            return new AliPayReq2(rawAliPayOrderInfo);
        }
    }
}
