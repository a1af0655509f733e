/*
 * Sets up the quotation module in one place. The static init configures the two streaming socket
 * proxies, registers FdMessageListenerImpl for FD messages, and initialises the HTTP service, the
 * database and QuotationHelper. It then installs a Provider that returns fixed answers. The
 * singleton, whose constructor starts a SubscribeThreadWrapper, is separate from init and is
 * created only when getInstance is first called.
 */
package com.sina.lcs.quotation;

import android.app.Application;

import com.sina.ggt.SubscribeThreadWrapper;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.lcs_quote_service.db.DatabaseCreator;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.util.QuotationHelper;

import java.util.HashMap;

import rx.Observable;

/**
 * 类描述：入口
 */

public class LcsQuotationInitHelper {

    /**
     * Created and started by the constructor, so each instance runs its own thread.
     */
    public SubscribeThreadWrapper subscribeThreadWrapper;
    
    /**
     * Holder class: INSTANCE is built when getInstance first touches Hold, and JVM class
     * initialisation makes that happen once, thread-safely.
     */
    private static class Hold{
        public static LcsQuotationInitHelper INSTANCE = new LcsQuotationInitHelper();
    }
    
    public LcsQuotationInitHelper(){
        initSubscribeThread();
    }

    public static LcsQuotationInitHelper getInstance() {
        return LcsQuotationInitHelper.Hold.INSTANCE;
    }

    public static void init(Application application, boolean debug) {
        //AStock socket
        AQuoteProxy.init("stream-a.market.example", 9550);
        //FD socket
        FdSocketProxy.init("stream-b.market.example", 9999);
        // The listener is registered right after the FD proxy is configured, so FD callbacks reach
        // FdMessageListenerImpl and become EventBus events.
        FdSocketProxy.getInstance().addMessageListener(new FdMessageListenerImpl());
        LcsQuotationHttpServiceHelper.init(application, debug);
        DatabaseCreator.init(application);
        // QuotationHelper gets an empty map here. The provider is set afterwards on the same
        // instance.
        QuotationHelper.getInstance().init(application, new HashMap<>());
        // The provider answers with constants: no level 2, China mode on, no optional-stock
        // storage or quote storage, and isShowKp always emits false.
        QuotationHelper.getInstance().setProvider(new QuotationHelper.Provider() {
            @Override
            public boolean isLevel2() {
                return false;
            }

            @Override
            public boolean isChina() {
                return true;
            }

            @Override
            public boolean isExistOptional(Stock stock) {
                return false;
            }

            @Override
            public boolean removeOptional(Stock stock) {
                return false;
            }

            @Override
            public boolean canStoreQuote() {
                return false;
            }

            @Override
            public void storeOptional(Stock stock) {

            }

            @Override
            public Observable<Boolean> isShowKp(Stock stock) {
                return Observable.just(false);
            }
        });
    }

    private void initSubscribeThread() {
        subscribeThreadWrapper = new SubscribeThreadWrapper();
        subscribeThreadWrapper.start();
    }

    /**
     * Forwards to QuotationHelper, so this may be called before or after init as long as
     * QuotationHelper accepts it.
     */
    public static void setLcsQuotationNavigator(QuotationHelper.Navigator navigator) {
        QuotationHelper.getInstance().setNavigator(navigator);
    }

}
