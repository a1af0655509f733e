/*
 * Shows a row of entrance cells in a RecyclerView, one per TalkTopModel, each with an image, a
 * title and an optional badge image. Every cell is sized to a quarter of the display width. Click
 * handling for each cell goes through the common module protocol. refreshData swaps in a new list
 * and redraws all rows.
 */
package com.sina.licaishi_discover.sections.ui.adatper;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi_discover.R;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.List;

public class Lcs_entrance_adapter extends RecyclerView.Adapter<Lcs_entrance_adapter.ViewHolder> {
    /**
     * Held by reference, not copied. It may be null, in which case getItemCount reports no rows.
     */
    private List<TalkTopModel> mlist;
    private Context context;
    /**
     * Overwritten on every bind, so it only ever holds the item bound most recently.
     */
    private TalkTopModel model;

    /**
     * A null list is ignored and the current rows stay. A non-null list replaces the reference and
     * rebinds every row.
     */
    public void refreshData(List<TalkTopModel> list) {
        if (list != null) {
            mlist = list;
            notifyDataSetChanged();
        }
    }

    public Lcs_entrance_adapter(Context context, List<TalkTopModel> list) {
        this.context = context;
        this.mlist = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lcs_discover_entrance_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stores the adapter position on the item view so it can be read back from the view later.
        holder.itemView.setTag(position);
        model = mlist.get(position);
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Four cells fit across the screen; for example, a 1080 px wide display gives each cell
        // 270 px. The params object is changed in place and takes effect on the next layout pass.
        holder.lcs_entrance_layout.getLayoutParams().width = width / 4;
        // Clearing the drawable when there is no image keeps a recycled holder from showing the
        // previous item's picture.
        if (model.getImg() != null) {
            LcsImageLoader.loadRoundImage(holder.lcs_img, model.getImg(), 4, 18.0f);
        } else {
            holder.lcs_img.setImageDrawable(null);
        }
        if (model.getTitle() != null) {
            String name = model.getTitle();
            holder.lcs_title.setText(name);
        } else {
            holder.lcs_title.setText("");
        }

        // The badge uses GONE rather than INVISIBLE, so it takes no space when image2 is null or
        // empty.
        if(!TextUtils.isEmpty(model.getImage2())) {
            LcsImageLoader.loadRoundImage(holder.lcs_hot, model.getImage2(),4.0f);
            holder.lcs_hot.setVisibility(View.VISIBLE);
        } else {
            holder.lcs_hot.setVisibility(View.GONE);
        }

        // For the "deautif" marker, a local drawable resource replaces whatever image was loaded
        // above, and the title is set again.
        if (model.getAndroid() != null && model.getAndroid().equals("deautif")) {
            int id = model.getDrawableID();
            Glide.with(context).load(id).into(holder.lcs_img);
            holder.lcs_title.setText(model.getTitle());
        }

        // The listener is registered again on every bind so that it carries the current model and
        // position.
        ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().entranceclicklistener(context, holder.lcs_entrance_layout, model, position);

    }

    /**
     * Rounds to the nearest pixel using the system density; for example, 4 dp at density 2.75
     * gives 11 + 0.5, which truncates to 11.
     */
    private int dp2px(float value) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both yield 0.
        return (mlist != null && mlist.size() > 0) ? mlist.size() : 0;
    }

    /**
     * Looks up the child views once per inflated item so that binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView lcs_title;
        ImageView lcs_img;
        ImageView lcs_hot;
        LinearLayout lcs_entrance_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            lcs_title = (TextView) itemView.findViewById(R.id.lcs_discover_entrance_text);
            lcs_img = (ImageView) itemView.findViewById(R.id.lcs_discover_entrance_img);
            lcs_hot = (ImageView) itemView.findViewById(R.id.lcs_discover_entrance_hot);
            lcs_entrance_layout = (LinearLayout) itemView.findViewById(R.id.lcs_entrance_layout);
        }
    }
}
