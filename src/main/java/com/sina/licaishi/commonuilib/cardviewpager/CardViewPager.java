package com.sina.licaishi.commonuilib.cardviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pager of cards: each page is a card made by a CardViewHolder, the neighbouring cards showing
 * at the sides (CardPagerAdapter2 fills it).
 */
public class CardViewPager extends ViewPager {

    /** Makes one card's view and binds it to its item. */
    public interface CardViewHolder<T> {
        View createView(Context context);

        void onBind(Context context, int position, T data);
    }

    /** Gives the holder of the card at a position. */
    public interface CardViewHolderCreator {
        CardViewHolder createViewHolder(int position);
    }

    public CardViewPager(Context context) {
        this(context, null);
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        int side = (int) (24 * context.getResources().getDisplayMetrics().density);
        setClipToPadding(false);
        setPadding(side, 0, side, 0);
        setPageMargin(side / 3);
        setOffscreenPageLimit(3);
    }
}
