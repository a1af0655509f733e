/*
 * Builds a share page in code: a white card with one centred text per line from the subclass,
 * followed by two share buttons and a back button. Each subclass only supplies cardLines(), which
 * is read once per onCreateView. On a share tap, the card as currently laid out is drawn into a
 * bitmap and sent to WeChat through BaseShareUtil.
 */
package com.sina.licaishi.lcs_share.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.lcs_share.model.ShareModel;

import java.util.List;

/**
 * A share page: a card with the lines the page gives, and buttons that share the card as a picture
 * to a WeChat chat or the moments, or go back.
 */
abstract class ShareCardFragment extends Fragment {

    /**
     * Kept after the view is built because the share buttons draw this view, not the whole page,
     * into the picture.
     */
    private LinearLayout card;

    /** The card's lines, top to bottom. */
    protected abstract List<String> cardLines();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        // The padding is in raw pixels, not dp, so it looks smaller on denser screens.
        card.setPadding(40, 60, 40, 60);
        card.setBackgroundColor(Color.WHITE);
        for (String line : cardLines()) {
            TextView text = new TextView(getContext());
            text.setText(line);
            text.setTextSize(16);
            text.setGravity(Gravity.CENTER);
            card.addView(text);
        }
        // A height of 0 with weight 1 lets the card fill whatever space the three buttons leave
        // below it.
        page.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        page.addView(button("分享给微信好友", false));
        page.addView(button("分享到朋友圈", true));
        Button back = new Button(getContext());
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so a late tap does nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        page.addView(back);
        return page;
    }

    private Button button(String text, final boolean isTimeline) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is drawn at tap time, so it shows the card as it is laid out at that
                // moment.
                Bitmap bitmap = cardBitmap();
                // The same bitmap goes both as the image argument and inside the ShareModel. The
                // flag chooses the moments (true) or a chat (false).
                BaseShareUtil.shareByWechat(getContext(), isTimeline, bitmap, new ShareModel(bitmap));
            }
        });
        return button;
    }

    private Bitmap cardBitmap() {
        // createBitmap throws on a zero size, and the card is 0 by 0 before layout. Math.max turns
        // that into a blank 1 by 1 picture instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, card.getWidth()), Math.max(1, card.getHeight()), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Used by subclasses so that a null model string becomes an empty line rather than the text
     * "null".
     */
    protected static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
