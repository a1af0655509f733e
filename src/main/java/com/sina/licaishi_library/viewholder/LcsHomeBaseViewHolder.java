/*
 * Base for the row holders. It keeps the item view's Context, lets subclasses fetch typed child
 * views, and offers shared helpers for images, avatar clicks that open a planner page, link text,
 * relative dates and number formatting. Subclasses bind a model through setViewData, and a caller
 * can set an integer from value that subclasses read to hide parts of a row.
 */
package com.sina.licaishi_library.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.commonuilib.ninegridview.ImageInfo;
import com.sina.licaishi.commonuilib.ninegridview.NineGridView;
import com.sina.licaishi.commonuilib.ninegridview.preview.NineGridViewClickAdapter;
import com.sina.licaishi_library.R;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.DateUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LcsHomeBaseViewHolder<T extends Serializable> extends RecyclerView.ViewHolder {
    private Context mContext;

    public LcsHomeBaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }
    public abstract void setViewData(T data);

    /**
     * Position-aware binding does nothing by default, so a holder bound through this overload
     * shows nothing unless it overrides it, as DynamicViewHolder does.
     */
    public void setViewData(T data, int position){

    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Unchecked cast to the type the caller expects; a mismatch throws ClassCastException at the
     * assignment, not here.
     */
    public <T extends View> T findViewById(int id) {
        return (T)itemView.findViewById(id);
    }

    /**
     * Shows at most the first three pictures, each used as both thumbnail and full image; a null
     * or empty list leaves the grid's current adapter in place.
     */
    public void setNineGridViewData(NineGridView nineGridView, List<String> pictures) {
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        if (pictures != null && pictures.size() > 0) {
            int size = pictures.size() > 3 ? 3 : pictures.size();
            for (int i = 0; i < size; i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(pictures.get(i));
                info.setBigImageUrl(pictures.get(i));
                imageInfo.add(info);
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
        }
    }

    /**
     * Loads the avatar as a circle, or the default drawable when path is empty, then makes both
     * the avatar and the name open the CircleEnum.PLANNER page with p_uid as its only parameter.
     */
    public void setImage(ImageView imageView, TextView textView, String path, final String p_uid) {
        if (!TextUtils.isEmpty(path)) {
            LcsImageLoader.loadUserCircleImage(imageView, path);
        } else {
            imageView.setImageResource(R.drawable.lcs_user_deauft);
        }
        imageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("p_uid", p_uid);
                ModuleProtocolUtils.getBaseApp(LcsHomeBaseViewHolder.this.getContext()).agreementData.turn2Activity(LcsHomeBaseViewHolder.this.getContext(), CircleEnum.PLANNER, map);
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Map<String, String> map = new HashMap<>();
                map.put("p_uid", p_uid);
                ModuleProtocolUtils.getBaseApp(getContext()).agreementData.turn2Activity(getContext(), CircleEnum.PLANNER, map);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Hands the load straight to LcsImageLoader, with no fallback for an empty path.
     */
    public void setImage(ImageView imageView, String path) {
        LcsImageLoader.loadImage(imageView, path);
    }

    /**
     * Sets the text first, then registers URL click handling for the text view together with the
     * row's itemView.
     */
    public void setLinkText(TextView textView, String content) {
        textView.setText(content);
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).setURLClickEvent(textView, itemView);
    }

    public boolean isLogin() {
        return ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).isLogin(getContext());
    }

    /**
     * Multiplies num by radio (0 counts as 1) and formats to two decimals, e.g. "12.5" with 1
     * gives "12.50" and "0.1234" with 100 gives "12.34". Unparseable or null input returns "0.00%"
     * instead of throwing.
     */
    public String doubleFormat(String num, int radio) {
        try {
            double lowest = Double.parseDouble(num);
            if (radio == 0) {
                radio = 1;
            }
            return new DecimalFormat("0.00").format(lowest * radio);
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00%";
        }

    }


    /**
     * Formats without a reference time; an empty time or a null view leaves the text as it was, so
     * a recycled row keeps its old date.
     */
    public void setDateText(TextView view, String time) {
        if (view != null && !TextUtils.isEmpty(time)) {
            view.setText(DateUtils.formatRelativeDateTime(time));
        }
    }

    /**
     * Stays 0 until setFrom is called; DynamicViewHolder hides the avatar and name at 4 and the
     * label at 1.
     */
    private int from;
    public void setFrom(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }
}
