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

import rx.d_2;
import rx.functions.a_2;
import rx.functions.w;
import rx.j;

public class RxSocketApi {

  public static d_2<List<FdzqQuotation>> requestMinuteKlineDatas(final Stock stock, final int periodType,
      final long starttime) {
    // A one-element array lets the anonymous classes share a value that is assigned later, inside
    // call. Every subscription to the result shares this slot, and each new subscribe overwrites
    // it.
    final SocketSubscription[] subscription = {null};

    return d_2.create(new d_2.a_2<List<FdzqQuotation>>() {
      @Override
      public void call(final j<? super List<FdzqQuotation>> subscriber) {
        // The subscription reaches the callback only after SocketApi returns. From then on,
        // RxCallback releases it when the response arrives.
        RxCallback callback = new RxCallback<>(subscriber);
        subscription[0] = SocketApi.requestMinuteKlineDatas(stock, periodType, starttime, true,callback);
        callback.setSubscription(subscription[0]);
      }
    })
        .doOnUnsubscribe(new a_2() {
          @Override
          public void call() {
            // This covers unsubscribing before any response; RxCallback covers the response case.
            // Both may run, so unsubscribe can be called twice.
            if (subscription[0] != null) {
              subscription[0].unsubscribe();
            }
          }
        });
  }

  /**
   * Issues one requestInstrumentList(industry, 0, 4) per industry and zips the results. The map
   * keeps input order because LinkedHashMap preserves insertion order.
   */
  public static d_2<Map<Industry, List<String>>> requestIndexInstrumentList(final List<Industry> industrys) {
    d_2<List<String>>[] arr = new d_2[industrys.size()];

    for(int i=0; i<industrys.size(); i++){
      arr[i] = requestInstrumentList(industrys.get(i), 0, 4);
    }

    return d_2.zip(arr, new w<Map<Industry, List<String>>>() {
      @Override
      public Map<Industry, List<String>> call(Object... objects) {
        Map<Industry, List<String>> map = new LinkedHashMap<>();
        for(int i=0; i<objects.length; i++){
          // objects[i] lines up with industrys.get(i) because arr was filled in the same order. A
          // repeated industry keeps only its last list, so the map can be smaller than the input.
          map.put(industrys.get(i), (List<String>)objects[i]);
        }

        return map;
      }
    });
  }

  public static d_2<List<String>> requestInstrumentList(final Industry industry, final long startId, final long endId) {
    return d_2.create(new d_2.a_2<List<String>>() {
      @Override
      public void call(final j<? super List<String>> subscriber) {
        SocketApi.requestInstrumentList(industry, startId, endId, new RxCallback<List<String>>(subscriber));
      }
    });
  }

  /**
   * This and the other single-shot requests pass false and keep no SocketSubscription. RxCallback
   * has nothing to release, and there is no unsubscribe action.
   */
  public static d_2<Stock.Static> requestStatic(final Stock stock) {
    return d_2.create(new d_2.a_2<Stock.Static>() {
      @Override
      public void call(final j<? super Stock.Static> subscriber) {
        SocketApi.requestStatic(stock, false, new RxCallback<Stock.Static>(subscriber));
      }
    });
  }

  public static d_2<Integer> requestInstStatus(final Stock stock) {
    return d_2.create(new d_2.a_2<Integer>() {
      @Override
      public void call(final j<? super Integer> subscriber) {
        SocketApi.requestInstStatus(stock, false, new RxCallback<Integer>(subscriber));
      }
    });
  }

  public static d_2<Stock.Statistics> requestStatistic(final Stock stock) {
    return d_2.create(new d_2.a_2<Stock.Statistics>() {
      @Override
      public void call(final j<? super Stock.Statistics> subscriber) {
        SocketApi.requestStatistic(stock, false, new RxCallback<Stock.Statistics>(subscriber));
      }
    });
  }

  public static d_2<DynaQuotation> requestDyna(final Stock stock) {
    return d_2.create(new d_2.a_2<DynaQuotation>() {
      @Override
      public void call(final j<? super DynaQuotation> subscriber) {
        SocketApi.requestDyna(stock, false, new RxCallback<DynaQuotation>(subscriber));
      }
    });
  }

  public static d_2<DynaQuotation.PreData> requestDynaPre(final Stock stock) {
    return d_2.create(new d_2.a_2<DynaQuotation.PreData>() {
      @Override
      public void call(final j<? super DynaQuotation.PreData> subscriber) {
        SocketApi.requestDynaPre(stock, false, new RxCallback<DynaQuotation.PreData>(subscriber));
      }
    });
  }

  public static d_2<DynaQuotation.PostData> requestDynaPost(final Stock stock) {
    return d_2.create(new d_2.a_2<DynaQuotation.PostData>() {
      @Override
      public void call(final j<? super DynaQuotation.PostData> subscriber) {
        SocketApi.requestDynaPost(stock, false, new RxCallback<DynaQuotation.PostData>(subscriber));
      }
    });
  }

  /**
   * Same pattern as requestMinuteKlineDatas. The kept subscription is released on the first
   * response and again on unsubscribe.
   */
  public static d_2<List<Tick>> requestTickHistory(final Stock stock, final long endId) {
    final SocketSubscription[] subscription = {null};
    return d_2.create(new d_2.a_2<List<Tick>>() {
      @Override
      public void call(final j<? super List<Tick>> subscriber) {
        RxCallback<List<Tick>> callback = new RxCallback<>(subscriber);
        subscription[0] = SocketApi.requestTickHistory(stock, endId, callback);
        callback.setSubscription(subscription[0]);
      }
    })
        .doOnUnsubscribe(new a_2() {
          @Override
          public void call() {
            if (subscription[0] != null) {
              subscription[0].unsubscribe();
            }
          }
        });
  }

  public static d_2<List<Tick>> requestTick(final Stock stock, final long startId) {
    return d_2.create(new d_2.a_2<List<Tick>>() {
      @Override
      public void call(final j<? super List<Tick>> subscriber) {
        SocketApi.requestTick(stock, false, startId, new RxCallback<List<Tick>>(subscriber));
      }
    });
  }

  public static d_2<Mmp> requestMMP(final Stock stock) {
    return d_2.create(new d_2.a_2<Mmp>() {
      @Override
      public void call(final j<? super Mmp> subscriber) {
        SocketApi.requestMMP(stock, false, new RxCallback<Mmp>(subscriber));
      }
    });
  }

  public static d_2<Mmp> requestLevel2(final Stock stock) {
    return d_2.create(new d_2.a_2<Mmp>() {
      @Override
      public void call(final j<? super Mmp> subscriber) {

        SocketApi.requestLevel2(stock, false, new RxCallback<Mmp>(subscriber));
      }
    });
  }

  public static d_2<Broker> requestBrokerRow(final Stock stock) {

    return d_2.create(new d_2.a_2<Broker>() {
      @Override
      public void call(final j<? super Broker> subscriber) {

        SocketApi.requestBrokerRow(stock, false, new RxCallback<Broker>(subscriber));
      }
    });
  }

  /**
   * Same pattern as requestMinuteKlineDatas, without a start time.
   */
  public static d_2<List<FdzqQuotation>> requestDayKlineDatas(final Stock stock, final int periodType) {
    final SocketSubscription[] subscription = {null};
    return d_2.create(new d_2.a_2<List<FdzqQuotation>>() {
      @Override
      public void call(final j<? super List<FdzqQuotation>> subscriber) {
        RxCallback callback = new RxCallback<>(subscriber);
        subscription[0] = SocketApi.requestDayKlineDatas(stock, periodType, true, callback);
        callback.setSubscription(subscription[0]);
      }
    })
        .doOnUnsubscribe(new a_2() {
          @Override
          public void call() {
            if (subscription[0] != null) {
              subscription[0].unsubscribe();
            }
          }
        });
  }

  /**
   * Same pattern as requestMinuteKlineDatas. Only the stock is passed, with the flag true.
   */
  public static d_2<List<FdzqQuotation>> requestMinDatas(final Stock stock) {
    final SocketSubscription[] subscription = {null};

    return d_2.create(new d_2.a_2<List<FdzqQuotation>>() {
      @Override
      public void call(final j<? super List<FdzqQuotation>> subscriber) {
        RxCallback callback = new RxCallback<>(subscriber);
        subscription[0] = SocketApi.requestMinDatas(stock, true,callback);
        callback.setSubscription(subscription[0]);
      }
    })
        .doOnUnsubscribe(new a_2() {
          @Override
          public void call() {
            if (subscription[0] != null) {
              subscription[0].unsubscribe();
            }
          }
        });
  }
}
