/*
 * Binds a list of TalkTopModel entries into a fixed grid of eight entry slots, each made of a
 * clickable container layout, an icon image and a title. The constructor resolves every slot's
 * views once from the item view. setViewData then fills the first N slots, where N is the list
 * size capped at 8, and hides the rest. Each filled slot gets its model as the view tag, its title
 * text, an image loaded through the shared ImageLoader, and a new BannerClickListener. Separately,
 * setInitListener hands the seventh slot's layout to a callback as soon as a non-null listener is
 * set.
 */
package com.sina.licaishi.ui.view.find.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.List;

/**
 * Holds direct references to every slot view, so binding needs no further lookups; the fields are
 * public, so code outside the holder can reach individual slots.
 */
public class FindEntryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Icon image of each slot, filled by ImageLoader.displayImage from the model's getImg() value;
     * slot one maps to list index 0 and slot eight to index 7.
     */
    public ImageView iv_entry_one;
    public ImageView iv_entry_two;
    public ImageView iv_entry_three;
    public ImageView iv_entry_four;
    public ImageView iv_entry_five;
    public ImageView iv_entry_six;
    public ImageView iv_entry_seven;
    public ImageView iv_entry_eight;
    /**
     * Title text of each slot, set from getTitle() of the model at the same list index as its
     * icon.
     */
    public TextView tv_title_one;
    public TextView tv_title_two;
    public TextView tv_title_three;
    public TextView tv_title_four;
    public TextView tv_title_five;
    public TextView tv_title_six;
    public TextView tv_title_seven;
    public TextView tv_title_eight;
    /**
     * Container layout of each slot; it is what gets shown or hidden, tagged with the model and
     * given the click listener, so the icon and title inside follow its visibility.
     */
    public View lay_one;
    public View lay_two;
    public View lay_three;
    public View lay_four;
    public View lay_five;
    public View lay_six;
    public View lay_seven;
    public View lay_eight;


    /**
     * Single shared instance from Universal Image Loader; displayImage sets the bitmap on the
     * ImageView once loaded, which may be after setViewData has returned.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Resolves every slot view once per holder, so setViewData can run repeatedly as the holder is
     * reused; any id missing from the inflated layout leaves its field null, and binding that slot
     * would then throw NullPointerException.
     */
    public FindEntryViewHolder(View itemView) {

        super(itemView);

        tv_title_one = (TextView) itemView.findViewById(R.id.tv_title_one);
        tv_title_two = (TextView) itemView.findViewById(R.id.tv_title_two);
        tv_title_three = (TextView) itemView.findViewById(R.id.tv_title_three);
        tv_title_four = (TextView) itemView.findViewById(R.id.tv_title_four);
        tv_title_five = (TextView) itemView.findViewById(R.id.tv_title_five);
        tv_title_six = (TextView) itemView.findViewById(R.id.tv_title_six);
        tv_title_seven = (TextView) itemView.findViewById(R.id.tv_title_seven);
        tv_title_eight = (TextView) itemView.findViewById(R.id.tv_title_eight);

        iv_entry_one = (ImageView) itemView.findViewById(R.id.iv_entry_one);
        iv_entry_two = (ImageView) itemView.findViewById(R.id.iv_entry_two);
        iv_entry_three = (ImageView) itemView.findViewById(R.id.iv_entry_three);
        iv_entry_four = (ImageView) itemView.findViewById(R.id.iv_entry_four);
        iv_entry_five = (ImageView) itemView.findViewById(R.id.iv_entry_five);
        iv_entry_six = (ImageView) itemView.findViewById(R.id.iv_entry_six);
        iv_entry_seven = (ImageView) itemView.findViewById(R.id.iv_entry_seven);
        iv_entry_eight = (ImageView) itemView.findViewById(R.id.iv_entry_eight);

        lay_one = itemView.findViewById(R.id.lay_one);
        lay_two = itemView.findViewById(R.id.lay_two);
        lay_three = itemView.findViewById(R.id.lay_three);
        lay_four = itemView.findViewById(R.id.lay_four);
        lay_five = itemView.findViewById(R.id.lay_five);
        lay_six = itemView.findViewById(R.id.lay_six);
        lay_seven = itemView.findViewById(R.id.lay_seven);
        // The id constant for the eighth slot is spelled lay_eigth; it has to match the id in the
        // inflated layout, not the field name.
        lay_eight = itemView.findViewById(R.id.lay_eigth);
    }

    /**
     * Callback told about the seventh slot's layout; stays null until setInitListener is called
     * with a non-null value.
     */
    private WidgetInitListener initListener;

    /**
     * Stores the callback and, when it is non-null, fires it at once rather than waiting for a
     * bind, which works because the constructor has already resolved lay_seven. Passing null only
     * clears the stored callback without any call, and setting a listener again fires it again.
     */
    public void setInitListener(WidgetInitListener initListener) {
        this.initListener = initListener;
        if (this.initListener != null) {
            // Passes the fixed id 263 together with the seventh slot's container; the callback
            // runs synchronously on the caller's thread before this setter returns.
            this.initListener.initialized(263, lay_seven);
        }
    }

    /**
     * Fills slots from the front of the list in order, so list index i goes to slot i+1 and items
     * past the eighth are ignored. Slots beyond the list size are set INVISIBLE, which keeps their
     * layout space so the shown slots stay in place. A hidden slot's tag, title, image and
     * listener are not cleared and still hold what an earlier bind put there.
     */
    public void setViewData(List<TalkTopModel> list, Context context) {
        // A null or empty list returns before touching any view, so every slot keeps its
        // visibility and content from the previous bind, or the layout's defaults on a fresh
        // holder.
        if (list == null || list.isEmpty()) {
            return;
        }

        // Caps the count at 8, the number of slots: a 12-item list gives 8 and fills every slot,
        // while a 3-item list gives 3. Because the guard above ensures at least one item, the
        // result is always between 1 and 8.
        int entryCount = list.size() >= 8 ? 8 : list.size();
        // Each case repeats the same per-slot steps for its count: make the slot visible, tag it
        // with its model, set the title, load the image, then attach the listeners and hide the
        // remaining slots.
        switch (entryCount) {
            case 1:
                lay_one.setVisibility(View.VISIBLE);
                // The tag keeps the bound TalkTopModel on the view itself, so code holding only
                // the view can read back which entry it shows.
                lay_one.setTag(list.get(0));
                tv_title_one.setText(list.get(0).getTitle());
                imageLoader.displayImage(list.get(0).getImg(), iv_entry_one);
                // Every slot's BannerClickListener gets 0 as its third argument whatever its
                // position; only the label string, here findfragment_lay_one, tells slots apart,
                // and each bind replaces the earlier listener object with a new one.
                lay_one.setOnClickListener(new BannerClickListener(context, list.get(0), 0, "findfragment_lay_one"));

                // One item: slots two to eight are hidden, and INVISIBLE rather than GONE keeps
                // their grid cells occupied.
                lay_two.setVisibility(View.INVISIBLE);
                lay_three.setVisibility(View.INVISIBLE);
                lay_four.setVisibility(View.INVISIBLE);
                lay_five.setVisibility(View.INVISIBLE);
                lay_six.setVisibility(View.INVISIBLE);
                lay_seven.setVisibility(View.INVISIBLE);
                lay_eight.setVisibility(View.INVISIBLE);
                break;
            case 2:
                lay_one.setVisibility(View.VISIBLE);
                lay_one.setTag(list.get(0));
                tv_title_one.setText(list.get(0).getTitle());
                imageLoader.displayImage(list.get(0).getImg(), iv_entry_one);

                lay_two.setVisibility(View.VISIBLE);
                lay_two.setTag(list.get(1));
                tv_title_two.setText(list.get(1).getTitle());
                imageLoader.displayImage(list.get(1).getImg(), iv_entry_two);

                // From two items on, listeners are attached in a second pass after all visible
                // slots are filled, each with its own slot's label.
                lay_one.setOnClickListener(new BannerClickListener(context, list.get(0), 0, "findfragment_lay_one"));
                lay_two.setOnClickListener(new BannerClickListener(context, list.get(1), 0, "findfragment_lay_two"));

                // Two items: slots three to eight are hidden.
                lay_three.setVisibility(View.INVISIBLE);
                lay_four.setVisibility(View.INVISIBLE);
                lay_five.setVisibility(View.INVISIBLE);
                lay_six.setVisibility(View.INVISIBLE);
                lay_seven.setVisibility(View.INVISIBLE);
                lay_eight.setVisibility(View.INVISIBLE);
                break;
            case 3:
                lay_one.setVisibility(View.VISIBLE);
                lay_one.setTag(list.get(0));
                tv_title_one.setText(list.get(0).getTitle());
                imageLoader.displayImage(list.get(0).getImg(), iv_entry_one);

                lay_two.setVisibility(View.VISIBLE);
                lay_two.setTag(list.get(1));
                tv_title_two.setText(list.get(1).getTitle());
                imageLoader.displayImage(list.get(1).getImg(), iv_entry_two);

                lay_three.setVisibility(View.VISIBLE);
                lay_three.setTag(list.get(2));
                tv_title_three.setText(list.get(2).getTitle());
                imageLoader.displayImage(list.get(2).getImg(), iv_entry_three);

                lay_one.setOnClickListener(new BannerClickListener(context, list.get(0), 0, "findfragment_lay_one"));
                lay_two.setOnClickListener(new BannerClickListener(context, list.get(1), 0, "findfragment_lay_two"));
                lay_three.setOnClickListener(new BannerClickListener(context, list.get(2), 0, "findfragment_lay_three"));

                // Three items: slots four to eight are hidden.
                lay_four.setVisibility(View.INVISIBLE);
                lay_five.setVisibility(View.INVISIBLE);
                lay_six.setVisibility(View.INVISIBLE);
                lay_seven.setVisibility(View.INVISIBLE);
                lay_eight.setVisibility(View.INVISIBLE);
                break;
            case 4:

                lay_one.setVisibility(View.VISIBLE);
                lay_one.setTag(list.get(0));
                tv_title_one.setText(list.get(0).getTitle());
                imageLoader.displayImage(list.get(0).getImg(), iv_entry_one);

                lay_two.setVisibility(View.VISIBLE);
                lay_two.setTag(list.get(1));
                tv_title_two.setText(list.get(1).getTitle());
                imageLoader.displayImage(list.get(1).getImg(), iv_entry_two);

                lay_three.setVisibility(View.VISIBLE);
                lay_three.setTag(list.get(2));
                tv_title_three.setText(list.get(2).getTitle());
                imageLoader.displayImage(list.get(2).getImg(), iv_entry_three);

                lay_four.setVisibility(View.VISIBLE);
                lay_four.setTag(list.get(3));
                tv_title_four.setText(list.get(3).getTitle());
                imageLoader.displayImage(list.get(3).getImg(), iv_entry_four);

                lay_one.setOnClickListener(new BannerClickListener(context, list.get(0), 0, "findfragment_lay_one"));
                lay_two.setOnClickListener(new BannerClickListener(context, list.get(1), 0, "findfragment_lay_two"));
                lay_three.setOnClickListener(new BannerClickListener(context, list.get(2), 0, "findfragment_lay_three"));
                lay_four.setOnClickListener(new BannerClickListener(context, list.get(3), 0, "findfragment_lay_four"));

                // Four items: list indexes 0 to 3 filled slots one to four, so slots five to eight
                // are hidden.
                lay_five.setVisibility(View.INVISIBLE);
                lay_six.setVisibility(View.INVISIBLE);
                lay_seven.setVisibility(View.INVISIBLE);
                lay_eight.setVisibility(View.INVISIBLE);
                break;
            case 5:
                lay_one.setVisibility(View.VISIBLE);
                lay_one.setTag(list.get(0));
                tv_title_one.setText(list.get(0).getTitle());
                imageLoader.displayImage(list.get(0).getImg(), iv_entry_one);

                lay_two.setVisibility(View.VISIBLE);
                lay_two.setTag(list.get(1));
                tv_title_two.setText(list.get(1).getTitle());
                imageLoader.displayImage(list.get(1).getImg(), iv_entry_two);

                lay_three.setVisibility(View.VISIBLE);
                lay_three.setTag(list.get(2));
                tv_title_three.setText(list.get(2).getTitle());
                imageLoader.displayImage(list.get(2).getImg(), iv_entry_three);

                lay_four.setVisibility(View.VISIBLE);
                lay_four.setTag(list.get(3));
                tv_title_four.setText(list.get(3).getTitle());
                imageLoader.displayImage(list.get(3).getImg(), iv_entry_four);

                lay_five.setVisibility(View.VISIBLE);
                lay_five.setTag(list.get(4));
                tv_title_five.setText(list.get(4).getTitle());
                imageLoader.displayImage(list.get(4).getImg(), iv_entry_five);

                lay_one.setOnClickListener(new BannerClickListener(context, list.get(0), 0, "findfragment_lay_one"));
                lay_two.setOnClickListener(new BannerClickListener(context, list.get(1), 0, "findfragment_lay_two"));
                lay_three.setOnClickListener(new BannerClickListener(context, list.get(2), 0, "findfragment_lay_three"));
                lay_four.setOnClickListener(new BannerClickListener(context, list.get(3), 0, "findfragment_lay_four"));
                lay_five.setOnClickListener(new BannerClickListener(context, list.get(4), 0, "findfragment_lay_five"));

                // Five items: slots six to eight are hidden.
                lay_six.setVisibility(View.INVISIBLE);
                lay_seven.setVisibility(View.INVISIBLE);
                lay_eight.setVisibility(View.INVISIBLE);
                break;
            case 6:

                lay_one.setVisibility(View.VISIBLE);
                lay_one.setTag(list.get(0));
                tv_title_one.setText(list.get(0).getTitle());
                imageLoader.displayImage(list.get(0).getImg(), iv_entry_one);

                lay_two.setVisibility(View.VISIBLE);
                lay_two.setTag(list.get(1));
                tv_title_two.setText(list.get(1).getTitle());
                imageLoader.displayImage(list.get(1).getImg(), iv_entry_two);

                lay_three.setVisibility(View.VISIBLE);
                lay_three.setTag(list.get(2));
                tv_title_three.setText(list.get(2).getTitle());
                imageLoader.displayImage(list.get(2).getImg(), iv_entry_three);

                lay_four.setVisibility(View.VISIBLE);
                lay_four.setTag(list.get(3));
                tv_title_four.setText(list.get(3).getTitle());
                imageLoader.displayImage(list.get(3).getImg(), iv_entry_four);

                lay_five.setVisibility(View.VISIBLE);
                lay_five.setTag(list.get(4));
                tv_title_five.setText(list.get(4).getTitle());
                imageLoader.displayImage(list.get(4).getImg(), iv_entry_five);

                lay_six.setVisibility(View.VISIBLE);
                lay_six.setTag(list.get(5));
                tv_title_six.setText(list.get(5).getTitle());
                imageLoader.displayImage(list.get(5).getImg(), iv_entry_six);

                lay_one.setOnClickListener(new BannerClickListener(context, list.get(0), 0, "findfragment_lay_one"));
                lay_two.setOnClickListener(new BannerClickListener(context, list.get(1), 0, "findfragment_lay_two"));
                lay_three.setOnClickListener(new BannerClickListener(context, list.get(2), 0, "findfragment_lay_three"));
                lay_four.setOnClickListener(new BannerClickListener(context, list.get(3), 0, "findfragment_lay_four"));
                lay_five.setOnClickListener(new BannerClickListener(context, list.get(4), 0, "findfragment_lay_five"));
                lay_six.setOnClickListener(new BannerClickListener(context, list.get(5), 0, "findfragment_lay_six"));

                // Six items: list indexes 0 to 5 filled slots one to six, leaving only slots seven
                // and eight hidden.
                lay_seven.setVisibility(View.INVISIBLE);
                lay_eight.setVisibility(View.INVISIBLE);
                break;
            case 7:
                lay_one.setVisibility(View.VISIBLE);
                lay_one.setTag(list.get(0));
                tv_title_one.setText(list.get(0).getTitle());
                imageLoader.displayImage(list.get(0).getImg(), iv_entry_one);

                lay_two.setVisibility(View.VISIBLE);
                lay_two.setTag(list.get(1));
                tv_title_two.setText(list.get(1).getTitle());
                imageLoader.displayImage(list.get(1).getImg(), iv_entry_two);

                lay_three.setVisibility(View.VISIBLE);
                lay_three.setTag(list.get(2));
                tv_title_three.setText(list.get(2).getTitle());
                imageLoader.displayImage(list.get(2).getImg(), iv_entry_three);

                lay_four.setVisibility(View.VISIBLE);
                lay_four.setTag(list.get(3));
                tv_title_four.setText(list.get(3).getTitle());
                imageLoader.displayImage(list.get(3).getImg(), iv_entry_four);

                lay_five.setVisibility(View.VISIBLE);
                lay_five.setTag(list.get(4));
                tv_title_five.setText(list.get(4).getTitle());
                imageLoader.displayImage(list.get(4).getImg(), iv_entry_five);

                lay_six.setVisibility(View.VISIBLE);
                lay_six.setTag(list.get(5));
                tv_title_six.setText(list.get(5).getTitle());
                imageLoader.displayImage(list.get(5).getImg(), iv_entry_six);

                lay_seven.setVisibility(View.VISIBLE);
                lay_seven.setTag(list.get(6));
                tv_title_seven.setText(list.get(6).getTitle());
                imageLoader.displayImage(list.get(6).getImg(), iv_entry_seven);

                lay_one.setOnClickListener(new BannerClickListener(context, list.get(0), 0, "findfragment_lay_one"));
                lay_two.setOnClickListener(new BannerClickListener(context, list.get(1), 0, "findfragment_lay_two"));
                lay_three.setOnClickListener(new BannerClickListener(context, list.get(2), 0, "findfragment_lay_three"));
                lay_four.setOnClickListener(new BannerClickListener(context, list.get(3), 0, "findfragment_lay_four"));
                lay_five.setOnClickListener(new BannerClickListener(context, list.get(4), 0, "findfragment_lay_five"));
                lay_six.setOnClickListener(new BannerClickListener(context, list.get(5), 0, "findfragment_lay_six"));
                lay_seven.setOnClickListener(new BannerClickListener(context, list.get(6), 0, "findfragment_lay_seven"));

                // Seven items leave only the eighth slot hidden.
                lay_eight.setVisibility(View.INVISIBLE);
                break;
            // Eight or more items fill every slot, so this is the only case that hides nothing; a
            // slot hidden by an earlier, shorter bind becomes visible again here.
            case 8:
                lay_one.setVisibility(View.VISIBLE);
                lay_one.setTag(list.get(0));
                tv_title_one.setText(list.get(0).getTitle());
                imageLoader.displayImage(list.get(0).getImg(), iv_entry_one);

                lay_two.setVisibility(View.VISIBLE);
                lay_two.setTag(list.get(1));
                tv_title_two.setText(list.get(1).getTitle());
                imageLoader.displayImage(list.get(1).getImg(), iv_entry_two);

                lay_three.setVisibility(View.VISIBLE);
                lay_three.setTag(list.get(2));
                tv_title_three.setText(list.get(2).getTitle());
                imageLoader.displayImage(list.get(2).getImg(), iv_entry_three);

                lay_four.setVisibility(View.VISIBLE);
                lay_four.setTag(list.get(3));
                tv_title_four.setText(list.get(3).getTitle());
                imageLoader.displayImage(list.get(3).getImg(), iv_entry_four);

                lay_five.setVisibility(View.VISIBLE);
                lay_five.setTag(list.get(4));
                tv_title_five.setText(list.get(4).getTitle());
                imageLoader.displayImage(list.get(4).getImg(), iv_entry_five);

                lay_six.setVisibility(View.VISIBLE);
                lay_six.setTag(list.get(5));
                tv_title_six.setText(list.get(5).getTitle());
                imageLoader.displayImage(list.get(5).getImg(), iv_entry_six);

                lay_seven.setVisibility(View.VISIBLE);
                lay_seven.setTag(list.get(6));
                tv_title_seven.setText(list.get(6).getTitle());
                imageLoader.displayImage(list.get(6).getImg(), iv_entry_seven);

                lay_eight.setVisibility(View.VISIBLE);
                lay_eight.setTag(list.get(7));
                tv_title_eight.setText(list.get(7).getTitle());
                imageLoader.displayImage(list.get(7).getImg(), iv_entry_eight);

                lay_one.setOnClickListener(new BannerClickListener(context, list.get(0), 0, "findfragment_lay_one"));
                lay_two.setOnClickListener(new BannerClickListener(context, list.get(1), 0, "findfragment_lay_two"));
                lay_three.setOnClickListener(new BannerClickListener(context, list.get(2), 0, "findfragment_lay_three"));
                lay_four.setOnClickListener(new BannerClickListener(context, list.get(3), 0, "findfragment_lay_four"));
                lay_five.setOnClickListener(new BannerClickListener(context, list.get(4), 0, "findfragment_lay_five"));
                lay_six.setOnClickListener(new BannerClickListener(context, list.get(5), 0, "findfragment_lay_six"));
                lay_seven.setOnClickListener(new BannerClickListener(context, list.get(6), 0, "findfragment_lay_seven"));
                // The eighth slot's listener is labelled findfragment_lay_eight even though its
                // view was looked up through lay_eigth.
                lay_eight.setOnClickListener(new BannerClickListener(context, list.get(7), 0, "findfragment_lay_eight"));
                break;
            // Not reached in practice, since the empty-list guard and the cap keep entryCount
            // within 1 to 8.
            default:
                break;
        }
    }

    /**
     * Callback type for setInitListener; it receives an int id and a view, and this holder calls
     * it with 263 and the seventh slot's layout.
     */
    public interface WidgetInitListener {
        void initialized(int id, View view);
    }
}
