/*
 * Blurs a bitmap and darkens it. On API levels above JELLY_BEAN, RenderScript's
 * ScriptIntrinsicBlur blurs the pixels, and the result is then drawn through a 0.4 colour scale
 * into a new ARGB_4444 bitmap. Older versions fall back to FastBlurUtil.doBlur with no darkening.
 * Exceptions are printed and swallowed, and the bitmap variable is returned as it stands at that
 * point.
 */
package com.sina.licaishicircle.sections.circledetail.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 类描述:高斯模糊处理图片变虚的效果
 */

public class GaussinaBlurUtil {
    /**
     * 高斯模糊
     * @param context
     * @param bitmap
     * @param level 范围是0-25
     * @return
     */
    public static Bitmap GaussianBlur(Context context, Bitmap bitmap, int level){
        RenderScript rs = null;
        try {
                // Strictly greater than JELLY_BEAN means API 17 and newer.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                //Android 4.2以上
                rs = RenderScript.create(context);
                Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap);
                Allocation outputAlloc = Allocation.createTyped(rs, overlayAlloc.getType());
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                blur.setInput(overlayAlloc);
                // ScriptIntrinsicBlur accepts radii above 0 and up to 25. A level outside that
                // range throws here, before copyTo, so the catch block returns the input bitmap
                // unblurred.
                blur.setRadius(level);
                blur.forEach(outputAlloc);
                // This overwrites the caller's bitmap too, because the input is used as the copy
                // target.
                outputAlloc.copyTo(bitmap);
                rs.destroy();
                // Clearing rs keeps the catch block from destroying it a second time.
                rs = null;
                android.graphics.Bitmap viewBitmap= Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
                android.graphics.ColorMatrix cm = new android.graphics.ColorMatrix();
                // Scales red, green and blue by 0.4 and leaves alpha unchanged; for example, a
                // channel value of 200 becomes 80.
                cm.setScale(0.4f, 0.4f, 0.4f, 1f);/*压暗颜色*/
                android.graphics.Canvas overlayCanvas = new android.graphics.Canvas(viewBitmap);
                android.graphics.Paint mPaint = new android.graphics.Paint();
                mPaint.setColorFilter(new android.graphics.ColorMatrixColorFilter(cm));
                overlayCanvas.drawBitmap(bitmap, 0f, 0f, mPaint);
                bitmap = viewBitmap;
            } else {
                // On this path, a level below 1 makes doBlur return null.
                bitmap = FastBlurUtil.doBlur(bitmap, level, false);
            }
        }catch (Exception e){
            e.printStackTrace();
            // If the failure happens after copyTo, the returned bitmap is blurred but not
            // darkened.
            if (rs != null) {
                rs.destroy();
            }
        }

        return bitmap;

    }
}
