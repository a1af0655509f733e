/*
 * Shrinks an image file in two stages. First it decodes the source with a power-of-two sample size
 * so the longest side lands near 1000 pixels. Then it re-encodes the image as JPEG at falling
 * quality until it fits a size limit in KB or quality reaches its floor, and writes the bytes to a
 * target path. The path-based compressBitmap runs the other two methods in that order and falls
 * back to the source path whenever no output file results.
 */
package com.sina.licaishilibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pelrezo.framework.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@NBSInstrumented
public class PictureCompressUtil {

    /**
     * 获取外部存储中的缓存目录路径，不存在时创建
     *
     * @return cachePath
     */

    public static String getCachePath(Context context) {

        // Creates a single folder level under the external storage root and returns its absolute
        // path either way.
        File cacheFile = new File(Environment.getExternalStorageDirectory(), "fennenix");
        if (!cacheFile.exists()) {
            cacheFile.mkdir();
        }
        return cacheFile.getAbsolutePath();
    }

    public static String compressBitmap(String compressSrcPath, String compressPath, float compressSize) {
        try {

            if (!TextUtils.isEmpty(compressPath) && (compressSize > 0) && !TextUtils.isEmpty(compressSrcPath)) {

                // The old target is deleted first, so the existence check after compression
                // reflects only this run's write.
                if (FileUtils.isFileExist(compressPath)) {
                    FileUtils.deleteFile(compressPath);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;
                Bitmap bitmap = null;
                // 先按比例缩小，再按质量压缩
                bitmap = decodeFile(new File(compressSrcPath));
                compressBitmap(bitmap, compressPath, compressSize);
                if (FileUtils.isFileExist(compressPath)) {
                    // Success is judged only by the target file existing. A blank argument, a
                    // non-positive size or any failure earlier hands the caller compressSrcPath
                    // instead.
                    return compressPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compressSrcPath;
    }

    /*
     * 按2的幂次采样缩小图片，使最长边接近1000像素
     */
    public static Bitmap decodeFile(File f) {
        int REAL_IMAGE_MAX_SIZE = 1000;
        int sampleSize = 1;
        Bitmap realImage = null;
        FileInputStream fis = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This first pass reads only the dimensions into o, without allocating pixels.
            o.inJustDecodeBounds = true;
            fis = new FileInputStream(f);
            NBSBitmapFactoryInstrumentation.decodeStream(fis, null, o);
            fis.close();
            if (o.outHeight > REAL_IMAGE_MAX_SIZE || o.outWidth > REAL_IMAGE_MAX_SIZE) {
                // log(1000/max)/log(0.5) equals log2(max/1000), which is rounded and raised back
                // to a power of two. A 3000-pixel side gives 1.58 → 2 → sample 4 (750 px), and
                // 1500 gives 0.58 → 1 → sample 2. At 1400, 0.49 → 0 → sample 1, so there is no
                // shrink.
                sampleSize = (int) Math.pow(
                        2d,
                        (int) Math.round(Math.log(REAL_IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth))
                                / Math.log(0.5d)));
            }

            // Decode bitmap with inSampleSize set
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = sampleSize;
            // The file is reopened because the bounds pass consumed the first stream.
            fis = new FileInputStream(f);
            realImage = NBSBitmapFactoryInstrumentation.decodeStream(fis, null, o2);
            fis.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Null when the file can't be read or decoded; compressBitmap(Bitmap, ...) then writes
        // nothing.
        return realImage;
    }


    /**
     * @param bitMap 压缩图片用的bitMap
     * @param path   保存路径
     * @param mb     目标大小（KB），质量最低降到50
     */

    public static void compressBitmap(Bitmap bitMap, String path, float mb) {
        if (bitMap != null) {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            int mOptions = 100;
            bitMap.compress(Bitmap.CompressFormat.JPEG, mOptions, bao);

            float sourceLength = bao.toByteArray().length / 1024f;

            // Quality drops by 4 per round while the JPEG exceeds mb KB: 96, 92, … 52, then 48.
            // The check after encoding stops the loop there, so 48 is the lowest quality written
            // even when the result is still over the limit.
            while (bao.toByteArray().length / 1024f > mb) {
                float compressLength = bao.toByteArray().length / 1024f;
                mOptions -= 4;
                bao.reset();// 重置baos即清空baos
                bitMap.compress(Bitmap.CompressFormat.JPEG, mOptions, bao);// 这里压缩options%，把压缩后的数据存放到baos中
                if (mOptions <= 50) {
                    break;
                }
                Log.e("lxt", "------质量--------" + bao.toByteArray().length / 1024f);
            }
            float compressLength = bao.toByteArray().length / 1024f;
            OutputStream out = null;
            try {
                out = new FileOutputStream(new File(path));
                bao.writeTo(out);
                out.flush();
                bao.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write removes the partial file, which sends the path-based caller back
                // to the source path.
                FileUtils.deleteFile(path);

            } finally {
                try {
                    bao.close();
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    FileUtils.deleteFile(path);
                    e.printStackTrace();
                }
            }
        }
    }
}
