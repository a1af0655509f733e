/*
 * Blurs a bitmap on the CPU with a stack blur. The pixels are split into red, green and blue
 * arrays. A horizontal pass replaces each pixel with a weighted average of its row neighbours,
 * then a vertical pass does the same down each column and packs the result back into the bitmap.
 * Weights fall off linearly from radius+1 at the centre to 1 at the window edge. Running sums let
 * each step update the window in constant time instead of summing it again. GaussinaBlurUtil calls
 * this on older platform versions.
 */
package com.sina.licaishicircle.sections.circledetail.utils;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

/**
 * 类描述:低版本的用此方法快速模糊图片
 */

public class FastBlurUtil {
    /**
     * When canReuseInBitmap is true, sentBitmap is blurred in place. When it is false, a mutable
     * copy is blurred and sentBitmap is left unchanged. A radius below 1 returns null, and the
     * copy is still made first when reuse is off.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        if (canReuseInBitmap) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }
        if (radius < 1) {
            bitmap = null;
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pix = new int[w * h];
            bitmap.getPixels(pix, 0, w, 0, 0, w, h);
            int wm = w - 1;
            int hm = h - 1;
            int wh = w * h;
            // div is the window width; for example, radius 2 gives div 5.
            int div = radius + radius + 1;
            int[] r = new int[wh];
            int[] g = new int[wh];
            int[] b = new int[wh];
            int[] vmin = new int[Math.max(w, h)];
            // halfDiv works out to radius+1, so divSum is (radius+1) squared. For radius 2, the
            // weights 1, 2, 3, 2, 1 add up to 9, which equals divSum, so dividing by divSum turns
            // a weighted sum into an average.
            int halfDiv = div + 1 >> 1;
            int divSum = halfDiv * halfDiv;
            // lookup table: weighted sum -> averaged channel value
            int[] dv = new int[divSum * 256];
            // The largest weighted sum is 255*divSum, so divSum*256 entries cover every index. For
            // example, with divSum 9, dv[2295] is 255.
            for (int i = 0; i < divSum * 256; i++) {
                dv[i] = i / divSum;
            }
            int[] stackDims = {div, 3};
            // Circular buffer of div RGB triples, one for each pixel currently in the window.
            int[][] stack = (int[][]) Array.newInstance(int.class, stackDims);
            int r1 = radius + 1;
            int yw = 0;
            int yi = 0;

            // horizontal pass
            for (int y = 0; y < h; y++) {
                // The out sums cover the left half of the window including the centre pixel, the
                // in sums cover the right half, and the Sum values hold the weighted total.
                int bInSum = 0;
                int rInSum = 0;
                int bOutSum = 0;
                int gOutSum = 0;
                int rOutSum = 0;
                int bSum = 0;
                int gSum = 0;
                int rSum = 0;
                int gInSum = 0;
                for (int i = -radius; i <= radius; i++) {
                    // Clamping the index to the range 0 to wm repeats the edge pixel for window
                    // positions outside the row.
                    int p = pix[Math.min(wm, Math.max(i, 0)) + yi];
                    int[] sir = stack[i + radius];
                    sir[0] = (0xff0000 & p) >> 16;
                    sir[1] = (0xff00 & p) >> 8;
                    sir[2] = p & 0xff;
                    // The weight is radius+1 minus the distance from the centre; for radius 2,
                    // i=-2 gives 1 and i=0 gives 3.
                    int rbs = r1 - Math.abs(i);
                    rSum += sir[0] * rbs;
                    gSum += sir[1] * rbs;
                    bSum += rbs * sir[2];
                    if (i > 0) {
                        rInSum += sir[0];
                        gInSum += sir[1];
                        bInSum += sir[2];
                    } else {
                        rOutSum += sir[0];
                        gOutSum += sir[1];
                        bOutSum += sir[2];
                    }
                }
                int stackPointer = radius;
                for (int x = 0; x < w; x++) {
                    r[yi] = dv[rSum];
                    g[yi] = dv[gSum];
                    b[yi] = dv[bSum];
                    // Sliding right lowers every left-side weight by 1, so the whole out sum is
                    // subtracted once.
                    rSum -= rOutSum;
                    gSum -= gOutSum;
                    bSum -= bOutSum;
                    // This slot holds the leftmost pixel, which is leaving the window. The slot is
                    // reused for the pixel entering at the right.
                    int[] sir = stack[(stackPointer - radius + div) % div];
                    rOutSum -= sir[0];
                    gOutSum -= sir[1];
                    bOutSum -= sir[2];
                    // The clamped offsets are the same for every row, so they are computed only
                    // while handling the first row.
                    if (y == 0) {
                        vmin[x] = Math.min(x + radius + 1, wm);
                    }
                    int p = pix[vmin[x] + yw];
                    sir[0] = (0xff0000 & p) >> 16;
                    sir[1] = (0xff00 & p) >> 8;
                    sir[2] = p & 0xff;
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                    rSum += rInSum;
                    gSum += gInSum;
                    bSum += bInSum;
                    stackPointer++;
                    stackPointer %= div;
                    // next is the new centre pixel. It moves from the in half to the out half.
                    int[] next = stack[stackPointer % div];
                    rOutSum += next[0];
                    gOutSum += next[1];
                    bOutSum += next[2];
                    rInSum -= next[0];
                    gInSum -= next[1];
                    bInSum -= next[2];
                    yi++;
                }
                yw += w;
            }

            // vertical pass
            for (int x = 0; x < w; x++) {
                int bInSum = 0;
                // yp starts radius rows above the column top; Math.max clamps those negative
                // offsets to row 0.
                int yp = -radius * w;
                int rInSum = 0;
                int bOutSum = 0;
                int gOutSum = 0;
                int rOutSum = 0;
                int bSum = 0;
                int gSum = 0;
                int rSum = 0;
                int gInSum = 0;
                for (int i = -radius; i <= radius; i++) {
                    int index = Math.max(0, yp) + x;
                    int[] sir = stack[i + radius];
                    sir[0] = r[index];
                    sir[1] = g[index];
                    sir[2] = b[index];
                    int rbs = r1 - Math.abs(i);
                    rSum = r[index] * rbs + rSum;
                    gSum = g[index] * rbs + gSum;
                    bSum = b[index] * rbs + bSum;
                    if (i > 0) {
                        rInSum += sir[0];
                        gInSum += sir[1];
                        bInSum += sir[2];
                    } else {
                        rOutSum += sir[0];
                        gOutSum += sir[1];
                        bOutSum += sir[2];
                    }
                    if (i < hm) {
                        yp += w;
                    }
                }
                int pos = x;
                int stackPointer = radius;
                for (int y = 0; y < h; y++) {
                    // Keeps the source alpha byte and packs the three averaged channels beside it.
                    pix[pos] = 0xff000000 & pix[pos] | dv[rSum] << 16 | dv[gSum] << 8 | dv[bSum];
                    rSum -= rOutSum;
                    gSum -= gOutSum;
                    bSum -= bOutSum;
                    int[] sir = stack[(stackPointer - radius + div) % div];
                    rOutSum -= sir[0];
                    gOutSum -= sir[1];
                    bOutSum -= sir[2];
                    if (x == 0) {
                        // vmin is reused here to hold row offsets already multiplied by w, clamped
                        // to the last row.
                        vmin[y] = Math.min(y + r1, hm) * w;
                    }
                    int p = vmin[y] + x;
                    sir[0] = r[p];
                    sir[1] = g[p];
                    sir[2] = b[p];
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                    rSum += rInSum;
                    gSum += gInSum;
                    bSum += bInSum;
                    stackPointer++;
                    stackPointer %= div;
                    int[] next = stack[stackPointer];
                    rOutSum += next[0];
                    gOutSum += next[1];
                    bOutSum += next[2];
                    rInSum -= next[0];
                    gInSum -= next[1];
                    bInSum -= next[2];
                    pos += w;
                }
            }
            // setPixels needs a mutable bitmap. The copy is mutable, but in-place use requires
            // sentBitmap itself to be mutable.
            bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        }
        return bitmap;
    }
}
