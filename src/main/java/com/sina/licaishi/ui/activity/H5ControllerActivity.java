package com.sina.licaishi.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishilibrary.model.TalkTopModel;

import org.json.JSONObject;

/**
 * Opens the native screen an H5 link names. The link comes as the intent data (schemes
 * sinalicaishi, lcsjumpvipnative, lcsjumpnative, appscheme, finapp); its "params" query is a JSON
 * object with the route's type, relation_id, url, title and summary, or these come as plain query
 * parameters. The route is followed as a banner of that type would be, then this screen closes.
 */
public class H5ControllerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            TalkTopModel model = parseRoute(uri);
            if (model != null && !TextUtils.isEmpty(model.getType())) {
                new BannerClickListener(this, model, 0).onClick(null);
            }
        }
        finish();
    }

    private TalkTopModel parseRoute(Uri uri) {
        TalkTopModel model = new TalkTopModel();
        try {
            String params = uri.getQueryParameter("params");
            if (!TextUtils.isEmpty(params)) {
                JSONObject json = new JSONObject(params);
                model.setType(json.optString("type", null));
                model.setRelation_id(json.optString("relation_id", null));
                model.setUrl(json.optString("url", null));
                model.setTitle(json.optString("title", null));
                model.setSummary(json.optString("summary", null));
            } else {
                model.setType(uri.getQueryParameter("type"));
                model.setRelation_id(uri.getQueryParameter("relation_id"));
                model.setUrl(uri.getQueryParameter("url"));
                model.setTitle(uri.getQueryParameter("title"));
                model.setSummary(uri.getQueryParameter("summary"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return model;
    }
}
