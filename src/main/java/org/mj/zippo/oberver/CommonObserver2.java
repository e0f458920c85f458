/*
 * RxJava observer base that resets the attached UI on every outcome and then routes the result. A
 * status view, a refresh layout and a prompt dialog can each be passed in, and each non-null one
 * is updated in onNext and onError. onNext hands the value to onSuccess. onError shows a
 * no-network state for NoNetException, then lets onFailure claim the error before showing the
 * error screen and the message.
 */
package org.mj.zippo.oberver;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.exception.NoNetException;

/**
 * 网络请求响应处理。
 */

public abstract class CommonObserver2<T> implements Observer<T> {

        private final String TAG = "NetWork";
        private PromptDialog prompDialog;
        private SmartRefreshLayout refreshLayout;


        public abstract void onSuccess(T t);


        /**
         * Override and return true to take over error display; the default false lets onError show
         * the error state and toast the message.
         */
        public boolean onFailure(Throwable e) {
            return false;
        }
        MultipleStatusView statusView;
        public CommonObserver2() {

        }

        public CommonObserver2(MultipleStatusView multipleStatusView) {
            this.statusView = multipleStatusView;
        }


        public CommonObserver2(MultipleStatusView multipleStatusView,PromptDialog promptDialog) {
            this.prompDialog = promptDialog;
            this.statusView = multipleStatusView;
        }

        public CommonObserver2(SmartRefreshLayout refreshLayout) {
            this.refreshLayout = refreshLayout;

        }

        public CommonObserver2(PromptDialog promptDialog) {
            this.prompDialog = promptDialog;
        }

        public CommonObserver2(MultipleStatusView multipleStatusView, SmartRefreshLayout
                refreshLayout) {
            this.statusView = multipleStatusView;
            this.refreshLayout = refreshLayout;
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(T t) {
            if (statusView != null) {
                statusView.showContent();
            }
            if (refreshLayout != null) {
                // Both calls run so the layout stops whichever of refresh or load-more was active.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }
            if (prompDialog != null) {
                prompDialog.dismiss();
            }
            if(t instanceof CommonResonseBean){
                CommonResonseBean responseBody = (CommonResonseBean) t;
                if(responseBody.getCode() != 200){
                    String msg = responseBody.getMsg();
                    if(TextUtils.isEmpty(msg)){
                    }else{

                    }
                }
            }
            // Reached for every value, whatever its response code.
            onSuccess(t);

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // Loss of network gets its own toast and status screen; the cleanup below still runs.
            if (e instanceof NoNetException) {
                ToastUtils.showShort("无法连接网络");
                if (statusView != null) {
                    statusView.showNoNetwork();
                }
            }

            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }
            if (prompDialog != null) {
                prompDialog.dismiss();
            }
            // The refresh layout and dialog are already released above, so returning true only
            // skips the error screen and toast.
            if (onFailure(e)) {
                return;
            }
            String errorMsg = e.getMessage();
            if (statusView != null) {
                statusView.showError();
            }
            // An exception with a null or empty message shows no toast.
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showShort(errorMsg);
            }
        }


        @Override
        public void onComplete() {

        }

}
