/*
 * Adapts FdMessageListener's typed hooks into a single onSuccess for one request. Each data hook
 * ignores the Stock and forwards only its payload through an unchecked cast to T. The subclass
 * must therefore choose T to match the expected reply: List<String> for an instrument list,
 * Integer for a status, Mmp for both the order book and level 2.
 */
package com.sina.lcs.lcs_quote_service.fd;

import java.util.List;

/**
 * The answer to one request: whatever the reply to its request id holds is passed to onSuccess,
 * a failed reply to onError.
 */
public abstract class SocketCallback<T> extends FdMessageListener {

    protected abstract void onSuccess(T t);

    /**
     * Does nothing by default; a subclass overrides it to react to a failed reply.
     */
    protected void onError() {
    }

    /**
     * Erasure means the cast checks nothing here; a mismatched T raises ClassCastException only
     * once the value reaches code of the concrete type.
     */
    @SuppressWarnings("unchecked")
    private void deliver(Object value) {
        onSuccess((T) value);
    }

    @Override
    public void onErrorMessage(FdzqPackage fdzqPackage) {
        onError();
    }

    @Override
    protected void onInstrumentList(Stock stock, List<String> list) {
        deliver(list);
    }

    @Override
    protected void onInstrumentStatus(Stock stock, int instStatus) {
        // The int is autoboxed, so the matching T is Integer.
        deliver(instStatus);
    }

    @Override
    protected void onStatic(Stock stock, Stock.Static simplyStock) {
        deliver(simplyStock);
    }

    @Override
    protected void onStatistics(Stock stock, Stock.Statistics statistics) {
        deliver(statistics);
    }

    @Override
    protected void onDyna(Stock stock, DynaQuotation dynaQuotation) {
        deliver(dynaQuotation);
    }

    @Override
    protected void onDynaPre(Stock stock, DynaQuotation.PreData preData) {
        deliver(preData);
    }

    @Override
    protected void onDynaPost(Stock stock, DynaQuotation.PostData postData) {
        deliver(postData);
    }

    @Override
    protected void onTick(Stock stock, List<Tick> tickList) {
        deliver(tickList);
    }

    @Override
    protected void onMmp(Stock stock, Mmp mmp) {
        deliver(mmp);
    }

    @Override
    protected void onLevel2(Stock stock, Mmp mmp) {
        deliver(mmp);
    }

    @Override
    protected void onBrokerRow(Stock stock, Broker broker) {
        deliver(broker);
    }

    @Override
    protected void onKlineDatas(Stock stock, com.sina.lcs.lcs_quote_service.proto.quote.Service.PeriodType type, List<FdzqQuotation> fdzqKlineList) {
        // The period type is dropped; only the bars reach onSuccess.
        deliver(fdzqKlineList);
    }

    @Override
    protected void onMinDatas(Stock stock, List<FdzqQuotation> minList) {
        deliver(minList);
    }
}
