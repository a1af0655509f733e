package com.sina.lcs.quotation.mvp;

import rx.Observable;

public class BaseModel implements IModel{
    /**
     * A Observable is returned unchanged; anything else goes through Observable.just.
     */
    protected Observable asObservable(Object object) {
        if (!(object instanceof Observable)) {
            return Observable.just(object);
        }
        return (Observable) object;
    }
}
