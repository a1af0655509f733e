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
    }

    public RecognizeView(int width, int height) {
        super(width, height);
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(LCSApp.getInstance()).inflate(R.layout.recognize_popupwindow,null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
