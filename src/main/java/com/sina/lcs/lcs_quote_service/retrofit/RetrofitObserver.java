/*
 * Base Rx observer whose final onError prints the trace, wraps non-RetrofitException errors
 * through RetrofitException.from, and passes the result to the overridable onError. Anything
 * thrown there is printed and swallowed.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import rx.Observer;

public abstract class RetrofitObserver<T> implements Observer<T> {
    private static final String TAG = RetrofitObserver.class.getSimpleName();

    @Override
    public void onCompleted() {

    }

    @Override
    public final void onError(Throwable throwable) {
        throwable.printStackTrace();
        try {
            RetrofitException exception = throwable instanceof RetrofitException ? (RetrofitException) throwable : RetrofitException.from(throwable);
            onError(exception);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected void onError(RetrofitException exception) {

    }
}
