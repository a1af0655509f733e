package com.sina.lcs.aquote.home.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Handles clicks on section views: it reads the view's Integer tag as an index and passes that
 * index, with the fragment's symbol at that index, to handleSectionClick. The tag must be a valid
 * index into symbols, or the cast or lookup fails.
 */
@NBSInstrumented
class QuotesPriceClickListener implements android.view.View.OnClickListener {
    final QuotesPriceFragment fragment;

    QuotesPriceClickListener(QuotesPriceFragment quotesPriceFragment) {
        this.fragment = quotesPriceFragment;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.fragment.handleSectionClick((Integer) v.getTag(), fragment.symbols.get((Integer) v.getTag()));
        NBSEventTraceEngine.onClickEventExit();
    }
}
