/*
 * Bitmap helpers used by sharing. They render a WebView, a View or a scroll container into a
 * bitmap, shrink a bitmap's JPEG data to about 300 KB, and shorten a URL through a remote service
 * with a SharedPreferences cache. They also draw a URL as a QR code with its blank border trimmed,
 * and save or encode bitmaps. Each method stands alone except the two QR methods, which share
 * deleteWhite; BaseShareUtil's big-image share calls bitmap2FilePath and getBytesByBitmap.
 */
package com.sina.fennenix.lcs_share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.sina.licaishi.lcs_share.LcsShareInitHelper;
import com.sina.licaishi.lcs_share.listener.ShareCallback;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestConfig;
import com.pelrezo.framework.network.volley.RequestManager;
import com.pelrezo.framework.util.SharedPreferencesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class BitmapUtil {
    /**
     * 将webview生成一张长图
     */
    public static Bitmap getBitMap(WebView wv) {
        // capturePicture records the whole page content, and the bitmap is sized to the picture
        // rather than to the visible area.
        Picture snapShot = wv.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    public static Bitmap getBitMap(View v) {
        // Measuring with UNSPECIFIED lets the view take its full wanted size, and laying it out at
        // that size lets the capture include content beyond the screen. The returned drawing cache
        // belongs to the view.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    /**
     * The height is the sum of the children's heights, which is the full content height, while the
     * width is the container's own width. RGB_565 uses two bytes per pixel and has no alpha
     * channel.
     */
    public static Bitmap getBitMap(NestedScrollView svGetContent) {
        final int childCount = svGetContent.getChildCount();
        int i = 0;
        int h = 0;
        while (i < childCount) {
            final View childAt = svGetContent.getChildAt(i);
            final int n = childAt.getHeight();
            h += n;
            ++i;
        }
        final Bitmap screen = Bitmap.createBitmap(svGetContent.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.TRANSPARENT);
        svGetContent.draw(canvas);
        return screen;
    }

    /**
     * Same capture as the NestedScrollView overload, for a plain ScrollView.
     */
    public static Bitmap getBitMap(ScrollView svGetContent) {
        final int childCount = svGetContent.getChildCount();
        int i = 0;
        int h = 0;
        while (i < childCount) {
            final View childAt = svGetContent.getChildAt(i);
            final int n = childAt.getHeight();
            h += n;
            ++i;
        }
        final Bitmap screen = Bitmap.createBitmap(svGetContent.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.TRANSPARENT);
        svGetContent.draw(canvas);
        return screen;
    }

    /**
     * Null input returns null. If an exception occurs before decoding, the original bitmap is
     * returned; otherwise the result is decoded from the last JPEG encoding.
     */
    public static Bitmap compressImage(Bitmap image) {
        Bitmap bitmap = image;
        if (bitmap != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
                int options = 100;
                // Integer division decides the size check: 308,223 bytes gives 300 and stops,
                // while 308,224 gives 301 and loops. The first pass re-encodes at 100 again, so
                // the qualities tried are 100, 100, 90 and on down to 10, after which options
                // reaches 0 and the loop breaks.
                while (baos.toByteArray().length / 1024 > 300) {
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    options -= 10;
                    if (options <= 0) {
                        break;
                    }
                }
                ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                bitmap = NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, null);
                isBm.close();
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * The UTF-8-encoded long URL is both the cache key and the url_long query value. A cached
     * short URL is passed to callback at once; otherwise the callback runs only when the request
     * succeeds. The source key is WEIBO_APP_KEY for target app 0 and WEIBO_APP_KEY_VIP for any
     * other value.
     */
    public static void generateShotUrl(final Context context, final String longUrl, final ShareCallback<String> callback) {
        String encodeLongUrl = longUrl;
        try {
            encodeLongUrl = URLEncoder.encode(longUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String SHOT_URL_CONST = "http://api.t.galvevio.com.cn/short_url/shorten.json?" +
                "source=" + (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 0 ?
                BaseShareUtil.WEIBO_APP_KEY : BaseShareUtil.WEIBO_APP_KEY_VIP) + "&url_long=";

        //若成功缓存，直接拿来用
        Object storedData = SharedPreferencesUtil.get(context, encodeLongUrl, null);
        String url = (String) storedData;

        // An empty cached value, such as the "" stored after an unparseable response, counts as a
        // miss and triggers a new request.
        if (TextUtils.isEmpty(url)) {
            Uri.Builder builder = Uri.parse(SHOT_URL_CONST + encodeLongUrl).buildUpon();
            final String finalEncodeLongUrl = encodeLongUrl;
            RequestManager.getInstance().newRequest().setConfig(
                    new RequestConfig.Builder().build()
            ).pathUrl(builder.toString())
                    .fromStr()
                    .execute("TAG", new RequestCallback<String>() {
                        @Override
                        public void onRequestError(int code, String message) {
                        }

                        @Override
                        public void onRequestSuccess(String result) {
                            // The result is cached and passed on even when it is empty.
                            String shotUrl = getShotUrl(result);
                            //将短链缓存下来
                            SharedPreferencesUtil.put(context, finalEncodeLongUrl, shotUrl);
                            callback.call(shotUrl);
                        }
                    });
        } else {
            callback.call(url);
        }
    }

    /**
     * Expects a JSON array and reads url_short from its first element. An empty array, a missing
     * key or invalid JSON all give an empty string.
     */
    private static String getShotUrl(String jData) {
        String urlShort = "";
        try {
            JSONArray jSonArray = NBSJSONArrayInstrumentation.init(jData);
            if (jSonArray != null && jSonArray.length() > 0) {
                JSONObject jSonObject = jSonArray.getJSONObject(0);
                urlShort = jSonObject.getString("url_short");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return urlShort;
    }

    /**
     * 将url转换为二维码
     */
    public static Bitmap generateBitmap(String url, int ivWidth, int ivHeight) {
        // Encodes with UTF-8, error correction level H and a quiet zone of 1 module, then trims
        // the border with deleteWhite. The returned size therefore differs from ivWidth x
        // ivHeight.
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            matrix = writer.encode(url, BarcodeFormat.QR_CODE, ivWidth, ivHeight, hst);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        matrix = deleteWhite(matrix, 2);
        // The sizes are taken from the trimmed matrix, replacing the requested ones.
        ivWidth = matrix.getWidth();
        ivHeight = matrix.getHeight();
        int[] pixels = new int[ivWidth * ivHeight];
        for (int y = 0; y < ivHeight; y++) {
            for (int x = 0; x < ivWidth; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row at index y * width + x; dark modules are opaque
                    // black and the rest opaque white.
                    pixels[y * ivWidth + x] = 0xff000000;
                } else {
                    pixels[y * ivWidth + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(ivWidth, ivHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, ivWidth, 0, 0, ivWidth, ivHeight);
        return bitmap;
    }

    /**
     * 将url转换为二维码
     */
    public static Bitmap generateBitmaps(String url, int ivWidth, int ivHeight) {
        // Same encoding and trimming as generateBitmap, but dark modules use the color #A08336 and
        // light ones are fully transparent. Any exception returns null.
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 1);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, ivWidth, ivHeight, hst);
            matrix = deleteWhite(matrix, 2);
            ivWidth = matrix.getWidth();
            ivHeight = matrix.getHeight();
            int[] pixels = new int[ivWidth * ivHeight];
            for (int y = 0; y < ivHeight; y++) {
                for (int x = 0; x < ivWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * ivWidth + x] = Color.parseColor("#A08336");
                    } else {
                        pixels[y * ivWidth + x] = Color.parseColor("#00000000");
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(ivWidth, ivHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, ivWidth, 0, 0, ivWidth, ivHeight);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 删除二维码的白色多余边框
     */
    private static BitMatrix deleteWhite(BitMatrix matrix, int margin) {
        // getEnclosingRectangle returns left, top, width and height of the dark area. For rec =
        // {4, 4, 25, 25} and a border of 4 px, the new matrix is 30x30 and the 26x26 copied area
        // sits 2 px in from each side. The border is derived from margin by DimensionUtils.dp2px,
        // using the app instance as context.
        int[] rec = matrix.getEnclosingRectangle();
        int realWidth = rec[2] + 1;
        int realHeight = rec[3] + 1;
        int border = DimensionUtils.dp2px(FrameworkApp.getInstance(), margin);
        BitMatrix resultMatrix = new BitMatrix(realWidth + border, realHeight + border);
        resultMatrix.clear();
        for (int i = 0; i < realWidth; i++) {
            for (int j = 0; j < realHeight; j++) {
                if (matrix.get(rec[0] + i, rec[1] + j)) {
                    resultMatrix.set(i + border / 2, j + border / 2);
                }
            }
        }
        return resultMatrix;
    }

    /**
     * Saves the bitmap as a quality-100 JPEG in an lcsshare folder on external storage, named by
     * the current milliseconds. The path is returned whether or not the write succeeded.
     */
    public static String bitmap2FilePath(Bitmap mBitmap) {
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "lcsshare";
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return  path + "/" + fileName;
    }

    public static byte[] getBytesByBitmap(Bitmap mBitmap) {
        // The raw pixel byte count is only the stream's starting capacity; PNG is lossless, so the
        // quality value 100 has no effect.
        ByteArrayOutputStream output = new ByteArrayOutputStream(mBitmap.getByteCount());
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }
}
