package com.sina.lcs.quotation.mvp;

import rx.d_2;

public class BaseModel implements IModel{
    /**
     * A d_2 is returned unchanged; anything else goes through d_2.just.
     */
    protected d_2 asObservable(Object object) {
        if (!(object instanceof d_2)) {
            return d_2.just(object);
        }
        return (d_2) object;
    }
}
