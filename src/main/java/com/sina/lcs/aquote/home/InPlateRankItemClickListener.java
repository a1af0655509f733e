/*
 * Item-click callback for StockRankAdapter. It passes the clicked view and its adapter position
 * unchanged to InPlateRankActivity.initViewItemClick for the held activity, and no trace calls
 * wrap it.
 */
package com.sina.lcs.aquote.home;

import android.view.View;

import com.sina.lcs.aquote.quote.adapter.StockRankAdapter;

final class InPlateRankItemClickListener implements StockRankAdapter.OnItemClickListener {
  private final InPlateRankActivity activity;

  private InPlateRankItemClickListener(InPlateRankActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int position) {
    InPlateRankActivity.initViewItemClick(activity, view, position);
  }

  /**
   * Factory for the private constructor, typed as the adapter's callback interface.
   */
  public static StockRankAdapter.OnItemClickListener create(InPlateRankActivity activity) {
    return new InPlateRankItemClickListener(activity);
  }
}
