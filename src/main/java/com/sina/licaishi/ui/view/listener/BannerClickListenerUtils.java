/*
 * Parses a JSON payload into a TalkTopModel and attaches a BannerClickListener built from it to
 * the given view.
 */
package com.sina.licaishi.ui.view.listener;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.sina.licaishilibrary.model.TalkTopModel;

public class BannerClickListenerUtils {


    public void getBannerClickListener(Context context, View view, String json) {
        TalkTopModel model = parseJsonToBean(json, TalkTopModel.class);
        view.setOnClickListener(new BannerClickListener(context, model, 0, "source", 0));

    }

    /**
     * Parses the text between the first '{' and the last '}' into the given type; returns null on failure.
     */
    public static <T> T parseJsonToBean(String content, Class<T> clazz) {
        Gson gson = new Gson();
        T result = null;
        try {
            // Example: cb({"a":1}); is trimmed to {"a":1}; null content or text without braces
            // throws here and the method returns null, so the listener may receive a null model.
            content = content.substring(content.indexOf("{"), content.lastIndexOf("}") + 1);
            result = gson.fromJson(content, clazz);
        } catch (Exception e) {

        }
        return result;
    }


}
