/*
 * Receives market-data callbacks from the FD socket layer and turns them into EventBus events for
 * the rest of the app. Every handler calls the superclass first, then drops the message if the
 * stock or its payload is null. Status, static, statistics and the dynamic-quote handlers merge
 * the payload into the Stock that QuotationHelper returns for the incoming stock, then post a
 * StockEvent carrying that Stock and a type number. The static, statistics and dynamic-quote
 * handlers also save the data through FdzqDbHelper first. Order-book and broker rows are not
 * merged into the Stock. They are posted as MmpEvent or BrokerEvent keyed by the stock's market
 * code.
 */
package com.sina.lcs.quotation;

import com.sina.lcs.lcs_quote_service.db.FdzqDbHelper;
import com.sina.lcs.lcs_quote_service.event.BrokerEvent;
import com.sina.lcs.lcs_quote_service.event.MmpEvent;
import com.sina.lcs.lcs_quote_service.event.StockEvent;
import com.sina.lcs.lcs_quote_service.fd.Broker;
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.FdMessageListener;
import com.sina.lcs.lcs_quote_service.fd.Mmp;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.Tick;
import com.sina.lcs.quotation.util.QuotationHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FdMessageListenerImpl extends FdMessageListener {
    @Override
    protected void onInstrumentList(Stock stock, List<String> children) {
        // Only delegates. Instrument lists produce no event here.
        super.onInstrumentList(stock, children);
    }

    @Override
    protected void onInstrumentStatus(Stock stock, int status) {
        super.onInstrumentStatus(stock, status);
        if (stock == null) {
            return;
        }
        // A status of zero is discarded, so the Stock keeps its previous status and no event is
        // posted.
        if (status == 0) {
            return;
        }
        // The status is written to the Stock returned by QuotationHelper, not to the incoming
        // object, so subscribers receive that instance.
        Stock updateStock = QuotationHelper.getInstance().getStock(stock);
        updateStock.status = status;
        // Type 7 marks a status change. The other handlers use 4 for static, 5 for statistics, 1
        // for the dynamic quote, 2 for pre data and 3 for post data.
        EventBus.getDefault().post(new StockEvent(updateStock, 7));
    }

    @Override
    protected void onStatic(Stock stock, Stock.Static astatic) {
        super.onStatic(stock, astatic);
        if (stock == null || astatic == null) {
            return;
        }
        Stock updateStock = QuotationHelper.getInstance().getStock(stock);
        // A target object is created on first use so copy always has something to fill. Later
        // updates overwrite it in place.
        if (updateStock.astatic == null) {
            updateStock.astatic = new Stock.Static();
        }
        updateStock.astatic.copy(astatic);
        // The save runs before the post, so the stored data is already updated when subscribers
        // react to the event.
        FdzqDbHelper.getInstance().saveOrUpdateStatic(stock);
        EventBus.getDefault().post(new StockEvent(updateStock, 4));
    }

    @Override
    protected void onStatistics(Stock stock, Stock.Statistics statistics) {
        super.onStatistics(stock, statistics);
        if (stock == null || statistics == null) {
            return;
        }
        Stock updateStock = QuotationHelper.getInstance().getStock(stock);
        if (updateStock.statistics == null) {
            updateStock.statistics = new Stock.Statistics();
        }
        updateStock.statistics.copy(statistics);
        FdzqDbHelper.getInstance().saveOrUpdateStatistics(stock);
        EventBus.getDefault().post(new StockEvent(updateStock, 5));
    }

    @Override
    protected void onDyna(Stock stock, DynaQuotation dyna) {
        super.onDyna(stock, dyna);
        if (stock == null || dyna == null) {
            return;
        }
        Stock updateStock = QuotationHelper.getInstance().getStock(stock);
        if (updateStock.dynaQuotation == null) {
            updateStock.dynaQuotation = new DynaQuotation();
        }
        updateStock.dynaQuotation.copy(dyna);
        FdzqDbHelper.getInstance().saveOrUpdateDynaQuotation(stock);
        EventBus.getDefault().post(new StockEvent(updateStock, 1));
    }

    @Override
    protected void onDynaPre(Stock stock, DynaQuotation.PreData data) {
        super.onDynaPre(stock, data);
        if (stock == null || data == null) {
            return;
        }
        Stock updateStock = QuotationHelper.getInstance().getStock(stock);
        // Both levels are created lazily, because pre data can arrive before any full dynamic
        // quote has been received.
        if (updateStock.dynaQuotation == null) {
            updateStock.dynaQuotation = new DynaQuotation();
        }
        if (updateStock.dynaQuotation.preData == null) {
            updateStock.dynaQuotation.preData = new DynaQuotation.PreData();
        }
        // Unlike onDyna, pre and post data are only kept in memory and posted, with no database
        // save.
        updateStock.dynaQuotation.preData.copy(data);
        EventBus.getDefault().post(new StockEvent(updateStock, 2));
    }

    @Override
    protected void onDynaPost(Stock stock, DynaQuotation.PostData data) {
        super.onDynaPost(stock, data);
        if (stock == null || data == null) {
            return;
        }
        Stock updateStock = QuotationHelper.getInstance().getStock(stock);
        if (updateStock.dynaQuotation == null) {
            updateStock.dynaQuotation = new DynaQuotation();
        }
        if (updateStock.dynaQuotation.postData == null) {
            updateStock.dynaQuotation.postData = new DynaQuotation.PostData();
        }
        updateStock.dynaQuotation.postData.copy(data);
        EventBus.getDefault().post(new StockEvent(updateStock, 3));
    }

    @Override
    protected void onTick(Stock stock, List<Tick> tickList) {
        // Ticks are passed to the superclass only and produce no event.
        super.onTick(stock, tickList);
    }

    @Override
    protected void onMmp(Stock stock, Mmp mmp) {
        super.onMmp(stock, mmp);
        if (stock == null || mmp == null) {
            return;
        }
        // Order-book data is forwarded as-is, keyed by market code, and is not stored on the
        // Stock.
        EventBus.getDefault().post(new MmpEvent(stock.getMarketCode(), mmp));
    }

    @Override
    protected void onLevel2(Stock stock, Mmp mmp) {
        super.onLevel2(stock, mmp);
        if (stock == null || mmp == null) {
            return;
        }
        // Level-2 depth is posted as the same MmpEvent type as onMmp, so subscribers cannot tell
        // the two sources apart by event class.
        EventBus.getDefault().post(new MmpEvent(stock.getMarketCode(), mmp));
    }

    @Override
    protected void onBrokerRow(Stock stock, Broker broker) {
        super.onBrokerRow(stock, broker);
        if (stock == null || broker == null) {
            return;
        }
        // Broker rows are forwarded keyed by market code, without touching the Stock.
        EventBus.getDefault().post(new BrokerEvent(stock.getMarketCode(), broker));
    }
}
