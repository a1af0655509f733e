package com.sina.licaishi.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;

public class RecognizeView extends PopupWindow{
    public RecognizeView(Context context){
        super(context);
        getContentView();
    }

    public RecognizeView(int width, int height) {
        super(width, height);
        getContentView();
    }

    @Override
    public View getContentView() {
        // Inflated once and set on the window, so the popup shows it and lookups reach the shown views.
        if (super.getContentView() == null) {
            setContentView(LayoutInflater.from(LCSApp.getInstance()).inflate(R.layout.recognize_popupwindow,null));
        }
        return super.getContentView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
