/*
 * Connects HttpManager observables to a screen, holding either an activity or a fragment depending
 * on the constructor used. Server errors and failed requests both end in onError(int, String),
 * which closes the progress dialog and shows a toast. Subclasses supply onSuccess.
 */
package com.cyrovia.shunfeng.net.util;

import android.content.Context;

import com.cyrovia.shunfeng.net.model.ResultData;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.Utils;

import rx.Subscriber;

// Code 0 goes to onSuccess; any other code, or a failed request, to onError(code, msg). Ends the screen's progress dialog.
public abstract class ResultDataSubscriber<T> extends Subscriber<ResultData<T>> {
    private BaseActivity activity;
    private BaseLazyFragment fragment;

    public ResultDataSubscriber(BaseActivity activity) {
        this.activity = activity;
    }

    public ResultDataSubscriber(BaseLazyFragment fragment) {
        this.fragment = fragment;
    }

    public abstract void onSuccess(String msg, T data);

    @Override
    public void onNext(ResultData<T> result) {
        // HttpManager delivers on the main thread, so onSuccess may touch views.
        if (result.getCode() == 0) {
            onSuccess(result.getMsg(), result.getData());
        } else {
            onError(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onCompleted() {
        // RxJava calls this after onNext, so the dialog of a successful reply is closed here.
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // An IllegalStateException carries a message of the server's (a refused upload).
        onError(-1, e instanceof IllegalStateException ? e.getMessage() : "网络连接失败，请稍后重试");
    }

    protected void onError(int code, String msg) {
        dismiss();
        // The fragment's activity may be null once it has detached; then no toast is shown.
        Context context = fragment != null ? fragment.getActivity() : activity;
        if (context != null) Utils.showToast(context, msg);
    }

    private void dismiss() {
        if (activity != null) activity.dismissDialog();
        if (fragment != null) fragment.dismissDialog();
    }
}
