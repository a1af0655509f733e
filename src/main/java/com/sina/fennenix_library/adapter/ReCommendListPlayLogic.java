package com.sina.fennenix_library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Video playback in the recommend feed of LcsReCommendIntermediary (LcsReCommendFragment): the
 * feeds' play logic, with the recommend feed's own playing row (mPlayPosition, -1 for none).
 */
public class ReCommendListPlayLogic extends ListPlayLogic {

    /** Static, shared by every recommend list; -1 means no row is playing. */
    public static int mPlayPosition = -1;

    public ReCommendListPlayLogic(Context context, RecyclerView recycler, RecyclerView.Adapter adapter, LcsReCommendIntermediary intermediary) {
        super(context, recycler, adapter, intermediary);
    }

    @Override
    protected int playPosition() {
        return mPlayPosition;
    }

    @Override
    protected void setPlayPosition(int position) {
        mPlayPosition = position;
    }
}
