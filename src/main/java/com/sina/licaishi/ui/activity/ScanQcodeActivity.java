/*
 * A screen with no layout. It starts the camera app for one picture, takes the bitmap returned in
 * the result and runs it through ZXing's MultiFormatReader. Each path ends in finish(): no camera
 * app, a cancelled shot, no code found or a shown result.
 */
package com.sina.licaishi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.sina.licaishi.util.ActivityUtils;

/**
 * Scans a QR code: the camera app takes a picture, the code in it is read, and a link opens in the
 * in-app browser (other text is shown). Without a camera app, or with no code in the picture, it
 * says so and closes.
 */
public class ScanQcodeActivity extends Activity {

    /**
     * Request code matched in onActivityResult to recognise the camera's reply.
     */
    static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null resolveActivity means no installed app handles image capture; starting the intent
        // anyway would throw ActivityNotFoundException.
        if (capture.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture intent without an output location returns a small bitmap under the "data"
        // extra; a cancel or missing extras skips straight to finish.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            String text = decode((Bitmap) data.getExtras().get("data"));
            if (text == null) {
                Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            } else if (text.startsWith("http://") || text.startsWith("https://")) {
                ActivityUtils.turn2LinkDetailActivity(this, text, false);
            } else {
                Toast.makeText(this, text, Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }

    private String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row by row with a stride of width, the layout RGBLuminanceSource
        // reads; a 160 by 120 bitmap fills 19,200 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
