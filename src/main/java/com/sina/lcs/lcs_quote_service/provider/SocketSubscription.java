/*
 * Wraps a package already sent through FdSocketProxy so that its request can be cancelled once.
 * unsubscribe sets a flag and then queues work on the proxy that removes the request by its header
 * request id and drops the package.
 */
package com.sina.lcs.lcs_quote_service.provider;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.sina.lcs.lcs_quote_service.fd.FdzqPackage;

/**
 * SocketProxy订阅消息，此处用于取消订阅
 */
public class SocketSubscription {

    private FdzqPackage fdzqPackage;
    /**
     * Set at once, before the queued removal runs, so repeat calls do nothing.
     */
    private boolean isUnsubscripted;

    public SocketSubscription(FdzqPackage p) {
        this.fdzqPackage = p;
    }

    public boolean isUnsubscripted() {
        return isUnsubscripted;
    }

    public void unsubscribe() {
        // A null package never sets the flag.
        if (!isUnsubscripted && null != fdzqPackage) {
            isUnsubscripted = true;
            FdSocketProxy.getInstance().run(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The long request id is cast to int to match remove.
                        FdSocketProxy.getInstance().remove((int) fdzqPackage.getBaseMsg().getHead().getReqID());
                    } catch (Exception e) {
                        // Failures are only logged; the package is still cleared.
                        if (null != e) {
                            Logger.e(e.getMessage());
                        }
                    }
                    fdzqPackage = null;
                }
            });
        }
    }
}
