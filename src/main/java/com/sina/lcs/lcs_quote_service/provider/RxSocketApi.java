/*
 * Wraps callback-based SocketApi requests as RxJava 1 Observables, where each subscription issues
 * one request whose result reaches the subscriber through RxCallback. The methods that keep the
 * returned SocketSubscription build it inside defer, so each subscription holds its own handle;
 * they cancel it from doOnUnsubscribe, and RxCallback also cancels it after a result. The other
 * requests are plain create calls that store no handle. requestIndexInstrumentList joins several
 * instrument-list requests with zip into one map.
 */
package com.sina.lcs.lcs_quote_service.provider;

import com.sina.lcs.lcs_quote_service.fd.Broker;
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.FdzqQuotation;
import com.sina.lcs.lcs_quote_service.fd.Industry;
import com.sina.lcs.lcs_quote_service.fd.Mmp;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.Tick;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.FuncN;
import rx.Subscriber;

public class RxSocketApi {

  /**
   * Passes true as SocketApi's flag, unlike the single-shot requests, and shares the returned
   * handle with the callback and the unsubscribe hook.
   */
  public static Observable<List<FdzqQuotation>> requestMinuteKlineDatas(final Stock stock, final int periodType,
      final long starttime) {
    return Observable.defer(new Func0<Observable<List<FdzqQuotation>>>() {
      @Override
      public Observable<List<FdzqQuotation>> call() {
    // A one-element array lets the anonymous classes share a value that is assigned later, inside
    // call. Each subscription to the result gets its own slot, since defer runs this per
    // subscribe.
    final SocketSubscription[] subscription = {null};

    return Observable.create(new Observable.OnSubscribe<List<FdzqQuotation>>() {
      @Override
      public void call(final Subscriber<? super List<FdzqQuotation>> subscriber) {
        RxCallback callback = new RxCallback<>(subscriber);
        subscription[0] = SocketApi.requestMinuteKlineDatas(stock, periodType, starttime, true,callback);
        // The handle is set only after SocketApi returns, so RxCallback releases it for results or
        // errors that arrive after this point.
        callback.setSubscription(subscription[0]);
      }
    })
        .doOnUnsubscribe(new Action0() {
          @Override
          public void call() {
            // Runs when the downstream subscription ends, including after a terminal event; the
            // null check covers an unsubscribe that happens before call has stored a handle.
            if (subscription[0] != null) {
              subscription[0].unsubscribe();
            }
          }
        });
      }
    });
  }

  public static Observable<Map<Industry, List<String>>> requestIndexInstrumentList(final List<Industry> industrys) {
    // Builds one instrument-list Observable per industry, in list order, each with startId 0 and
    // endId 4.
    Observable<List<String>>[] arr = new Observable[industrys.size()];

    for(int i=0; i<industrys.size(); i++){
      arr[i] = requestInstrumentList(industrys.get(i), 0, 4);
    }

    // zip waits for one value from every request and fails as a whole if any request errors; since
    // each request emits once, at most one map is produced.
    return Observable.zip(arr, new FuncN<Map<Industry, List<String>>>() {
      @Override
      public Map<Industry, List<String>> call(Object... objects) {
        // objects[i] is the result of arr[i], so index i pairs it with industrys.get(i);
        // LinkedHashMap keeps input order, and an industry equal to an earlier one replaces that
        // entry's list.
        Map<Industry, List<String>> map = new LinkedHashMap<>();
        for(int i=0; i<objects.length; i++){
          map.put(industrys.get(i), (List<String>)objects[i]);
        }

        return map;
      }
    });
  }

  /**
   * Each subscription sends a fresh request; no handle is stored, so RxCallback skips its
   * unsubscribe step.
   */
  public static Observable<List<String>> requestInstrumentList(final Industry industry, final long startId, final long endId) {
    return Observable.create(new Observable.OnSubscribe<List<String>>() {
      @Override
      public void call(final Subscriber<? super List<String>> subscriber) {
        SocketApi.requestInstrumentList(industry, startId, endId, new RxCallback<List<String>>(subscriber));
      }
    });
  }

  /**
   * Follows the same single-request form and passes false as SocketApi's flag, as do the other
   * create-only methods below.
   */
  public static Observable<Stock.Static> requestStatic(final Stock stock) {
    return Observable.create(new Observable.OnSubscribe<Stock.Static>() {
      @Override
      public void call(final Subscriber<? super Stock.Static> subscriber) {
        SocketApi.requestStatic(stock, false, new RxCallback<Stock.Static>(subscriber));
      }
    });
  }

  public static Observable<Integer> requestInstStatus(final Stock stock) {
    return Observable.create(new Observable.OnSubscribe<Integer>() {
      @Override
      public void call(final Subscriber<? super Integer> subscriber) {
        SocketApi.requestInstStatus(stock, false, new RxCallback<Integer>(subscriber));
      }
    });
  }

  public static Observable<Stock.Statistics> requestStatistic(final Stock stock) {
    return Observable.create(new Observable.OnSubscribe<Stock.Statistics>() {
      @Override
      public void call(final Subscriber<? super Stock.Statistics> subscriber) {
        SocketApi.requestStatistic(stock, false, new RxCallback<Stock.Statistics>(subscriber));
      }
    });
  }

  public static Observable<DynaQuotation> requestDyna(final Stock stock) {
    return Observable.create(new Observable.OnSubscribe<DynaQuotation>() {
      @Override
      public void call(final Subscriber<? super DynaQuotation> subscriber) {
        SocketApi.requestDyna(stock, false, new RxCallback<DynaQuotation>(subscriber));
      }
    });
  }

  public static Observable<DynaQuotation.PreData> requestDynaPre(final Stock stock) {
    return Observable.create(new Observable.OnSubscribe<DynaQuotation.PreData>() {
      @Override
      public void call(final Subscriber<? super DynaQuotation.PreData> subscriber) {
        SocketApi.requestDynaPre(stock, false, new RxCallback<DynaQuotation.PreData>(subscriber));
      }
    });
  }

  public static Observable<DynaQuotation.PostData> requestDynaPost(final Stock stock) {
    return Observable.create(new Observable.OnSubscribe<DynaQuotation.PostData>() {
      @Override
      public void call(final Subscriber<? super DynaQuotation.PostData> subscriber) {
        SocketApi.requestDynaPost(stock, false, new RxCallback<DynaQuotation.PostData>(subscriber));
      }
    });
  }

  /**
   * Tick history uses the deferred, cancellable form, but unlike the other cancellable requests it
   * passes no boolean flag to SocketApi.
   */
  public static Observable<List<Tick>> requestTickHistory(final Stock stock, final long endId) {
    return Observable.defer(new Func0<Observable<List<Tick>>>() {
      @Override
      public Observable<List<Tick>> call() {
    final SocketSubscription[] subscription = {null};
    return Observable.create(new Observable.OnSubscribe<List<Tick>>() {
      @Override
      public void call(final Subscriber<? super List<Tick>> subscriber) {
        RxCallback<List<Tick>> callback = new RxCallback<>(subscriber);
        subscription[0] = SocketApi.requestTickHistory(stock, endId, callback);
        callback.setSubscription(subscription[0]);
      }
    })
        .doOnUnsubscribe(new Action0() {
          @Override
          public void call() {
            if (subscription[0] != null) {
              subscription[0].unsubscribe();
            }
          }
        });
      }
    });
  }

  /**
   * startId is forwarded unchanged, and the request cannot be cancelled from here.
   */
  public static Observable<List<Tick>> requestTick(final Stock stock, final long startId) {
    return Observable.create(new Observable.OnSubscribe<List<Tick>>() {
      @Override
      public void call(final Subscriber<? super List<Tick>> subscriber) {
        SocketApi.requestTick(stock, false, startId, new RxCallback<List<Tick>>(subscriber));
      }
    });
  }

  public static Observable<Mmp> requestMMP(final Stock stock) {
    return Observable.create(new Observable.OnSubscribe<Mmp>() {
      @Override
      public void call(final Subscriber<? super Mmp> subscriber) {
        SocketApi.requestMMP(stock, false, new RxCallback<Mmp>(subscriber));
      }
    });
  }

  /**
   * Emits the same Mmp type as requestMMP, but the data comes from SocketApi.requestLevel2.
   */
  public static Observable<Mmp> requestLevel2(final Stock stock) {
    return Observable.create(new Observable.OnSubscribe<Mmp>() {
      @Override
      public void call(final Subscriber<? super Mmp> subscriber) {

        SocketApi.requestLevel2(stock, false, new RxCallback<Mmp>(subscriber));
      }
    });
  }

  public static Observable<Broker> requestBrokerRow(final Stock stock) {

    return Observable.create(new Observable.OnSubscribe<Broker>() {
      @Override
      public void call(final Subscriber<? super Broker> subscriber) {

        SocketApi.requestBrokerRow(stock, false, new RxCallback<Broker>(subscriber));
      }
    });
  }

  /**
   * periodType is forwarded unchanged; like requestMinuteKlineDatas, this passes true and cancels
   * the handle on unsubscribe.
   */
  public static Observable<List<FdzqQuotation>> requestDayKlineDatas(final Stock stock, final int periodType) {
    return Observable.defer(new Func0<Observable<List<FdzqQuotation>>>() {
      @Override
      public Observable<List<FdzqQuotation>> call() {
    final SocketSubscription[] subscription = {null};
    return Observable.create(new Observable.OnSubscribe<List<FdzqQuotation>>() {
      @Override
      public void call(final Subscriber<? super List<FdzqQuotation>> subscriber) {
        RxCallback callback = new RxCallback<>(subscriber);
        subscription[0] = SocketApi.requestDayKlineDatas(stock, periodType, true, callback);
        callback.setSubscription(subscription[0]);
      }
    })
        .doOnUnsubscribe(new Action0() {
          @Override
          public void call() {
            if (subscription[0] != null) {
              subscription[0].unsubscribe();
            }
          }
        });
      }
    });
  }

  /**
   * Takes only the stock and the true flag, and uses the same per-subscription handle and cancel
   * hook.
   */
  public static Observable<List<FdzqQuotation>> requestMinDatas(final Stock stock) {
    return Observable.defer(new Func0<Observable<List<FdzqQuotation>>>() {
      @Override
      public Observable<List<FdzqQuotation>> call() {
    final SocketSubscription[] subscription = {null};

    return Observable.create(new Observable.OnSubscribe<List<FdzqQuotation>>() {
      @Override
      public void call(final Subscriber<? super List<FdzqQuotation>> subscriber) {
        RxCallback callback = new RxCallback<>(subscriber);
        subscription[0] = SocketApi.requestMinDatas(stock, true,callback);
        callback.setSubscription(subscription[0]);
      }
    })
        .doOnUnsubscribe(new Action0() {
          @Override
          public void call() {
            if (subscription[0] != null) {
              subscription[0].unsubscribe();
            }
          }
        });
      }
    });
  }
}
