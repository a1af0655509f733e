/*
 * Sends text fields and files to one URL as a multipart/form-data POST and returns the raw
 * response body. Callers add fields with addTextParam and addFileParam, then either call post on a
 * worker thread or call upload, which runs post on a new thread and hands a result map to a
 * callback. post configures the connection, connects, then writes all text parts, all file parts
 * and the closing boundary, in that order, through the shared outputStream field. File parts need
 * the Context from the longer constructors, because their content type is looked up through it.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@NBSInstrumented
public class MultipartUploader {
    HttpURLConnection connection;
    DataOutputStream outputStream;
    /**
     * Must match between the Content-Type header set in configureConnection and the separators
     * written by the write methods.
     */
    String boundary = "--------httppost123";
    /**
     * HashMaps, so parts go out in hash order rather than insertion order, and adding the same key
     * twice keeps only the last value.
     */
    Map<String, String> textParams = new HashMap<String, String>();
    Map<String, File> fileParams = new HashMap<String, File>();
    URL url;
    private Context context;
    private Map<String, Object> extraData;
    private Map<String, String> headers;

    /**
     * A malformed URL is only logged and leaves url null, so the later openConnection call in post
     * throws a NullPointerException.
     */
    public MultipartUploader(String url) {
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only constructors that set context can send file parameters, since getMimeType dereferences
     * it.
     */
    public MultipartUploader(Context context, String url, Map<String, String> headers) {
        this(url);
        this.context = context;
        this.headers = headers;
    }

    public MultipartUploader(Context context, String url, Map<String, String> headers, Map<String, Object> extraData) {
        this(context, url, headers);
        this.extraData = extraData;
    }

    public void addTextParam(String key, String value) {
        textParams.put(key, value);
    }

    public void addFileParam(String key, File value) {
        fileParams.put(key, value);
    }

    /**
     * Blocks on network I/O, so it must not run on the main thread. The whole response is copied
     * byte by byte into memory; disconnect runs whether writing or reading succeeds or throws.
     */
    public byte[] post() throws Exception {
        configureConnection();
        // 连接
        try {
            connection.connect();
        } catch (SocketTimeoutException e) {
            // A connect timeout surfaces as a RuntimeException without a message, which upload's
            // catch turns into a failed result.
            throw new RuntimeException();
        }
        try {
            // 写数据
            outputStream = new DataOutputStream(connection.getOutputStream());
            writeTextParams();
            writeFileParams();
            writeEndBoundary();
            // 获取返回
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int ch;
            while ((ch = in.read()) != -1) {
                bos.write(ch);
            }
            in.close();
            return bos.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    public void upload(final UploadCallback uploadCallback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    byte[] result = post();
                    String data = new String(result);
                    Log.i("lxt", data);

                    String localPath = "";
                    // With several text fields, the value of the last key visited in hash order
                    // becomes localPath.
                    if (textParams != null && !textParams.isEmpty()) {
                        Set<String> keys = textParams.keySet();
                        for (String key : keys) {
                            localPath = textParams.get(key);
                        }
                    }

                    Map<String, Object> uploadStatusMap = new HashMap<>();
                    uploadStatusMap.put("type", 1);
                    uploadStatusMap.put("localPath", localPath);
                    // An HTTP error status makes getInputStream throw, which lands in the catch
                    // below; otherwise result is true unless the body is exactly that failure
                    // text.
                    uploadStatusMap.put("result", !"上传失败".equals(data));
                    uploadStatusMap.put("data", data);
                    if (null != extraData) {
                        // Added last, so extra entries override type, localPath, result or data
                        // when keys coincide.
                        uploadStatusMap.putAll(extraData);
                    }

                    if (null != uploadCallback) {
                        // The callback runs on this worker thread, not on the main thread.
                        uploadCallback.uploadFinish(uploadStatusMap);
                    }

                } catch (Exception e) {
                    Map<String, Object> uploadStatusMap = new HashMap<>();
                    uploadStatusMap.put("type", 1);
                    uploadStatusMap.put("localPath", "");
                    uploadStatusMap.put("result", false);
                    uploadStatusMap.put("data", "");
                    if (null != extraData) {
                        uploadStatusMap.putAll(extraData);
                    }

                    if (null != uploadCallback) {
                        uploadCallback.uploadFinish(uploadStatusMap);
                    }
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Chunked streaming in 1024-byte chunks sends the body as it is written, with no buffering and
     * no Content-Length. Caller headers are applied last, so they replace any default set here,
     * Content-Type included.
     */
    private void configureConnection() throws Exception {
        URLConnection urlConn = NBSInstrumentation.openConnection(url.openConnection());
        connection = (HttpURLConnection) urlConn;
        // Allow Inputs
        connection.setDoInput(true);
        // Allow Outputs
        connection.setDoOutput(true);
        // Don't use a cached copy.
        connection.setUseCaches(false);
        connection.setChunkedStreamingMode(1024);
        // Connect timeout in milliseconds; hitting it is what post converts to a RuntimeException.
        connection.setConnectTimeout(6000);
        // Use a post method.
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Connection", "Keep-Alive");

        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Each text part is a boundary line, a Content-Disposition naming the field, a blank line and
     * the value URL-encoded as UTF-8, so "a b&c" is sent as "a+b%26c".
     */
    private void writeTextParams() throws Exception {
        Set<String> keys = textParams.keySet();
        Iterator<String> i = keys.iterator();
        while (i.hasNext()) {
            String key = i.next();
            String value = textParams.get(key);
            outputStream.writeBytes("--" + boundary + "\r\n");
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n");
            outputStream.writeBytes("\r\n");
            outputStream.writeBytes(this.urlEncode(value) + "\r\n");
        }
    }

    private void writeFileParams() throws Exception {
        Set<String> keys = fileParams.keySet();
        Iterator<String> i = keys.iterator();
        while (i.hasNext()) {
            String key = i.next();
            File file = fileParams.get(key);
            outputStream.writeBytes("--" + boundary + "\r\n");
            // The file name is URL-encoded like text values, so "my photo.jpg" is sent as
            // "my+photo.jpg".
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + this.urlEncode(file.getName()) + "\"" + "\r\n");
            // Empty when the resolver knows no type, which gives a header with an empty value.
            outputStream.writeBytes("Content-Type: " + getMimeType(getContext(), file) + "\r\n");
            outputStream.writeBytes("\r\n");
            FileInputStream fStream = new FileInputStream(file);
            try {
                // available() serves as the size estimate, and chunks are capped at 1024 bytes.
                int bufferSize = fStream.available();
                int maxBufferSize = 1024;
                int bufferLen = Math.min(bufferSize, maxBufferSize);
                byte[] buffer = new byte[bufferLen];
                int length = fStream.read(buffer, 0, bufferLen);
                Log.e("Image length", bufferSize + "");
                while (length > 0) {
                    try {
                        try {
                            outputStream.write(buffer, 0, bufferLen);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            throw new Exception(e);
                        }
                        bufferLen = Math.min(fStream.available(), maxBufferSize);
                        length = fStream.read(buffer, 0, bufferLen);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                }
            } finally {
                fStream.close();
            }
            // CRLF separates this file's content from the next boundary; after the last file the
            // single CRLF below does that job.
            if (i.hasNext()) {
                outputStream.writeBytes("\r\n");
            }
        }
        outputStream.writeBytes("\r\n");
    }

    private String getMimeType(Context context, File file) throws Exception {
        String type = context.getContentResolver().getType(Uri.fromFile(file));
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        return type;
    }

    /**
     * The trailing "--" after the boundary marks the end of the multipart body.
     */
    private void writeEndBoundary() throws Exception {
        outputStream.writeBytes("--" + boundary + "--" + "\r\n");
        outputStream.writeBytes("\r\n");
    }

    private String urlEncode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    public Context getContext() {
        return context;
    }

    public interface UploadCallback {
        void uploadFinish(Map<String, Object> result);
    }
}
