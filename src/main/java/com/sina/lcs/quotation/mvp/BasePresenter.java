/*
 * Base for presenters that hold a view, an optional model and RxJava subscriptions gathered in one
 * CompositeSubscription so they can be cancelled together. The one-argument constructor leaves
 * model null.
 */
package com.sina.lcs.quotation.mvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter<M, V> {
    private CompositeSubscription compositeSubscription;
    protected M model;
    protected V view;
    //多线程添加订阅，设置一个对象锁
    private Object disposableLocker = new Object();


    public BasePresenter(V view) {
        this.view = view;
    }

    public BasePresenter(M model, V view) {
        this(view);
        this.model = model;
    }

    /**
     * 添加订阅
     *
     * @param subscription
     */
    public void addSubscription(Subscription subscription) {
        // An unsubscribed CompositeSubscription immediately unsubscribes anything added to it, so
        // a new one is made here; this lets addSubscription work again after unscbscribe.
        synchronized (disposableLocker) {
            if (compositeSubscription == null || compositeSubscription.isUnsubscribed())
                compositeSubscription = new CompositeSubscription();
            compositeSubscription.add(subscription);
        }
    }

    /**
     * 取消订阅
     */
    public void unscbscribe() {
        // Cancels every subscription added so far; the spent composite stays until the next
        // addSubscription replaces it.
        synchronized (disposableLocker) {
            if (compositeSubscription != null) {
                compositeSubscription.unsubscribe();
            }
        }
    }
}
