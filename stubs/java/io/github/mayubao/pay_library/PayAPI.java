// Stand-in for the Alipay payment SDK wrapper (io.github.mayubao.pay_library), a billing service.
// No payment can be made here: it answers unpaid, calling the request's onPayFailure on the main
// thread after sendPayRequest has returned (the callers set their listener after sending).
package io.github.mayubao.pay_library;

import android.os.Handler;
import android.os.Looper;

public class PayAPI {

    private static final PayAPI INSTANCE = new PayAPI();

    public static PayAPI getInstance() {
        return INSTANCE;
    }

    public void sendPayRequest(final AliPayReq2 aliPayReq) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                aliPayReq.answerUnpaid();
            }
        });
    }
}
