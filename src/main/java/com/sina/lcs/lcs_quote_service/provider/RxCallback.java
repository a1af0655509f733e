/*
 * Adapts a socket callback to an RxJava Subscriber. A result becomes onNext then onCompleted, and
 * anything those throw is sent to onError; a failure becomes onError with a generic exception.
 * Either way, it then unsubscribes the SocketSubscription given to setSubscription, when one was
 * set.
 */
package com.sina.lcs.lcs_quote_service.provider;

import com.sina.lcs.lcs_quote_service.fd.SocketCallback;

import rx.Subscriber;

class RxCallback<T> extends SocketCallback<T> {

  public void setSubscription(SocketSubscription subscription) {
    this.subscription = subscription;
  }

  private SocketSubscription subscription;
  private Subscriber<? super T> subscriber;
  public RxCallback(Subscriber<? super T> subscriber) {
    this.subscriber = subscriber;
  }

  @Override
  protected void onSuccess(T t) {
    try {
      subscriber.onNext(t);
      subscriber.onCompleted();
    } catch (Throwable e) {
      subscriber.onError(e);
    } finally {
      // 请求结束后取消socket订阅
      if (subscription != null) {
        subscription.unsubscribe();
      }
    }
  }

  @Override
  protected void onError() {
    super.onError();
    subscriber.onError(new Exception("error"));
    // 请求结束后取消socket订阅
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }
}
