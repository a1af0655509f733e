package com.pelrezo.framework.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.pelrezo.framework.model.MExpsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The expressions (emoticons) of the input panels and the text that shows them. The table is the
 * app's drawables exp_1, exp_2, ... (up to the first one missing), each standing for the note
 * "[" + the string resource of the same name + "]". loadedExps holds them all; expsList holds
 * them in pages of PAGE_SIZE for the picker grids, each page closed by the delete key
 * (exp_input_del), and an empty page last. Text is shown with each known note replaced by its
 * picture; other text stays as it is.
 */
public class ExpsManager {
    private static final int PAGE_SIZE = 20;
    private static final Pattern NOTE = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static ExpsManager instance;

    public final List<MExpsModel> loadedExps = new ArrayList<>();
    public final List<List<MExpsModel>> expsList = new ArrayList<>();

    public static synchronized ExpsManager getInstance() {
        if (instance == null) {
            instance = new ExpsManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (!loadedExps.isEmpty()) {
            return;
        }
        String packageName = context.getPackageName();
        for (int i = 1; ; i++) {
            int drawableId = context.getResources().getIdentifier("exp_" + i, "drawable", packageName);
            int noteId = context.getResources().getIdentifier("exp_" + i, "string", packageName);
            if (drawableId == 0 || noteId == 0) {
                break;
            }
            loadedExps.add(new MExpsModel(drawableId, "[" + context.getString(noteId) + "]"));
        }
        int deleteId = context.getResources().getIdentifier("exp_input_del", "drawable", packageName);
        for (int start = 0; start < loadedExps.size(); start += PAGE_SIZE) {
            List<MExpsModel> page = new ArrayList<>(loadedExps.subList(start, Math.min(start + PAGE_SIZE, loadedExps.size())));
            page.add(new MExpsModel(deleteId, null));
            expsList.add(page);
        }
        expsList.add(new ArrayList<MExpsModel>());
    }

    /** One expression as text: its note carrying its picture, size pixels high. */
    public CharSequence toExpSpan(Context context, int id, String note, int size) {
        SpannableString span = new SpannableString(note);
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, size, size);
        span.setSpan(new ImageSpan(drawable), 0, note.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public CharSequence toExpSpan(Context context, int id, String note) {
        return toExpSpan(context, id, note, DisplayUtils.dp2px(context, 20));
    }

    /** The text with every known expression note shown as its picture, size pixels high. */
    public CharSequence toSpannable(Context context, CharSequence text, int size) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        Matcher matcher = NOTE.matcher(span);
        while (matcher.find()) {
            for (MExpsModel exp : loadedExps) {
                if (exp.getNote().equals(matcher.group())) {
                    Drawable drawable = context.getResources().getDrawable(exp.getId());
                    drawable.setBounds(0, 0, size, size);
                    span.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
        return span;
    }

    public CharSequence toSpannable(Context context, CharSequence text) {
        return toSpannable(context, text, DisplayUtils.dp2px(context, 20));
    }
}
