/*
 * Downloads one URL into a local file on a background thread and reports progress, success or
 * failure through a Handler. start stores the URL, path and listener and runs this Runnable on a
 * new thread. run streams the HTTP body into the file and posts messages that handleMessage turns
 * into listener calls. Message codes are shared between the two: 1 carries a progress map, 2 the
 * finished File, 3 an error text.
 */
package com.pelrezo.framework.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

@NBSInstrumented
public class FileDownloader2 implements Runnable {
    private boolean cancelled = false;
    private DownloadListener listener;
    private String url;
    private String savePath;
    private boolean reportProgress = true; //是否需要发送进度更新消息
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this object; that thread receives every listener call and must have a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Keys set in run: 1 is the whole percentage, 2 bytes written so far, 3 the
                    // reported total; they are passed on in listener order total, loaded, percent.
                    SparseArray<Long> progressMap = (SparseArray<Long>) msg.obj;
                    listener.progress(progressMap.get(3), progressMap.get(2), progressMap.get(1));
                    break;
                case 2:
                    if (listener != null) {
                        listener.success((File) msg.obj);
                    }
                    break;
                case 3:
                    if (listener != null) {
                        listener.error((String) msg.obj);
                    }
                    break;
            }
        }
    };

    public void start(String url, String savePath, DownloadListener listener) {
        this.savePath = savePath;
        this.url = url;
        this.listener = listener;
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * Close errors are swallowed so one failing stream does not stop the others in run's finally
     * block from being closed.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (IOException e) {
        }
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        byte[] buf = null;
        BufferedOutputStream bos = null;

        try {
            URL target = new URL(url);
            URLConnection urlConn = NBSInstrumentation.openConnection(target.openConnection());
            connection = (HttpURLConnection) urlConn;
            connection.connect();
            // 获取文件大小
            long totalSize = connection.getContentLength();
            bis = new BufferedInputStream(connection.getInputStream());
            File file = new File(savePath);
            // Any path that is not an existing regular file, including one that does not exist
            // yet, is treated as a directory: savePath "/sdcard/dl" and a URL ending in
            // "/files/app.apk" give "/sdcard/dl/app.apk"; an empty last segment falls back to the
            // current time in milliseconds.
            if (!file.isFile()) {
                // savePath is a directory: take the file name from the URL
                String fileName = "";
                if (url != null) {
                    String[] array = url.split("/");
                    if (array != null && array.length > 0) {
                        fileName = array[array.length - 1];
                    }
                }

                if (TextUtils.isEmpty(fileName))
                    fileName = "" + new Date().getTime();
                if (!file.exists()) {
                    file.mkdirs();
                }
                file = new File(file, fileName);
            }
            // An existing target is deleted and recreated, so every download starts from an empty
            // file and never resumes.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            fos = new FileOutputStream(file);

            bos = new BufferedOutputStream(fos);
            long loadedSize = 0;
            buf = new byte[1024 * 40];
            int size;
            SparseArray<Long> progressMap = new SparseArray<>();
            while ((size = bis.read(buf)) != -1) {
                if (cancelled) break;
                bos.write(buf, 0, size);
                loadedSize += size;
                // 发送进度
                int progress = (int) ((double) loadedSize / (double) totalSize * 100);
                // Posts only on the first chunk or once the whole percentage has risen by at least
                // one point, so at most about one message per percent.
                if (reportProgress && listener != null && (progressMap.get(1) == null || progress - progressMap.get(1) >= 1)) {
                    progressMap.put(1, (long) progress);
                    progressMap.put(2, loadedSize);
                    progressMap.put(3, totalSize);
                    handler.obtainMessage(1, progressMap).sendToTarget();
                }
            }
            // Flushing before posting success puts the buffered tail in the file before the
            // listener receives it.
            bos.flush();
            handler.obtainMessage(2, file).sendToTarget();

        } catch (MalformedURLException e) {
            // A bad URL and any other non-I/O exception post the generic text; only I/O failures
            // during connect or copy get the transfer-specific message.
            handler.obtainMessage(3, "下载失败").sendToTarget();
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            handler.obtainMessage(3, "下载失败：文件传输异常").sendToTarget();
        } catch (Exception e) {
            handler.obtainMessage(3, "下载失败").sendToTarget();
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike; the connection is released after the streams.
            closeQuietly(fos);
            closeQuietly(bis);
            closeQuietly(bos);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface DownloadListener {
        void success(File file);

        void progress(Long totalSize, Long loadedSize, Long progress);

        void error(String msg);
    }
}
