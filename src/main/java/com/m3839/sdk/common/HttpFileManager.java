/*
 * Sends a multipart/form-data POST that carries text fields and one file, working on a
 * ThreadPoolUtil thread. requestBasePost opens a connection with openURLConnection and applies the
 * caller's headers. It then writes the text parts with writeParams, the file part with writeFile
 * and the closing delimiter, all using the fixed boundary "*****" declared in the Content-Type
 * header. Any exception is turned into an error code and posted to the listener through
 * HandlerUtils.runOnMainThread, and the connection is closed in every case.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.base.IHttpManager;
import com.m3839.sdk.common.http.listener.OnHttpBaseRequestListener;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.FileUtils;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ThreadPoolUtil;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

//用于multipart文件上传的HTTP管理器
public final class HttpFileManager extends IHttpManager {
    @Override
    public final void requestGet(String url, Map<String, Object> fields, OnHttpRequestListener listener) {

    }

    @Override
    public final void requestPost(String url, Map<String, Object> fields, OnHttpRequestListener listener) {

    }

    /**
     * 获取HTTP或者HTTPS的连接对象
     */
    @Override
    public final HttpURLConnection openURLConnection(String strUrl) throws IOException {
        URL url = new URL(strUrl);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        //HTTPS连接使用系统默认的证书与主机名校验
        urlConnection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        // connectTimeout and readTimeout are not declared in this class, so they are inherited;
        // HttpURLConnection reads both as milliseconds.
        urlConnection.setConnectTimeout(connectTimeout);
        urlConnection.setReadTimeout(readTimeout);
        urlConnection.setRequestProperty("Connection", "Keep-Alive");
        urlConnection.setRequestProperty("Charset", "UTF-8");
        urlConnection.setUseCaches(false);
        return urlConnection;
    }

    @Override
    public final void requestGet(String url, Map<String, Object> params, Map<String, String> headers, OnHttpRequestListener listener) {

    }

    @Override
    public final void requestPost(String url, Map<String, Object> params, Map<String, String> headers, OnHttpRequestListener listener) {

    }

    @Override
    public final void requestPost(String url, JSONObject params, OnHttpRequestListener listener) {

    }

    @Override
    public final void requestBaseGet(String url, Map<String, Object> params, Map<String, String> headers, OnHttpBaseRequestListener listener) {

    }

    @Override
    public final void requestBasePost(final String url, final Map<String, Object> fields,
                                      final Map<String, String> headers, final OnHttpBaseRequestListener listener) {
        // The caller returns at once, and every outcome reaches it only through the listener.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public final void run() {
                HttpURLConnection urlConnection = null;
                try {
                    LogUtils.i("HttpFileManager", "requestPost url:" + url);
                    urlConnection = openURLConnection(url);

                    // Caller headers go in first, so a caller-supplied Content-Type is replaced
                    // below, because setRequestProperty overwrites an earlier value for the same
                    // key.
                    if (null != headers && !headers.isEmpty()) {
                        for (String key : headers.keySet()) {
                            LogUtils.i("HttpFileManager", "param key:" + key + ",value:" + headers.get(key));
                            urlConnection.setRequestProperty(key, headers.get(key));
                        }
                    }
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    // The boundary "*****" must match the delimiters written by writeParams and
                    // writeFile and by the closing line, so changing one means changing all of
                    // them.
                    urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
                    // getOutputStream connects, so the method and every request property must be
                    // set before this line; setRequestProperty throws IllegalStateException once
                    // the connection is made.
                    DataOutputStream ds = new DataOutputStream(urlConnection.getOutputStream());

                    // Removing the path changes the caller's map and keeps the path from being
                    // sent as a text part. If the key is absent, the path is null, new File(null)
                    // throws NullPointerException, and the listener gets -4000.
                    final String filepath = (String) fields.remove("filepath");
                    // writeParams logs its own exceptions and does not rethrow them, so the file
                    // part is still written after a failure there.
                    writeParams(HttpFileManager.this, fields, ds);
                    writeFile(HttpFileManager.this, new File(filepath), ds);

                    // multipart结束分隔符
                    ds.write("--*****--\r\n".getBytes());

                    ds.flush();

                    ds.flush();
                    // Closing the stream ends the request body before the response is handled.
                    ds.close();
                    parseBaseResponse(urlConnection, listener);
                } catch (final Exception exception) {
                    HandlerUtils.runOnMainThread(new Runnable() {
                        @Override
                        public final void run() {
                            // With a null listener, the error is dropped.
                            if (null != listener) {
                                // UnknownHost, Connect, Protocol, EOF and both SSL types are all
                                // IOException subclasses. In effect, any IOException or
                                // TimeoutException gives -4001, and anything else, such as a
                                // NullPointerException, gives -4000 with the exception's message.
                                if (exception instanceof UnknownHostException
                                        || exception instanceof ConnectException
                                        || exception instanceof TimeoutException
                                        || exception instanceof ProtocolException
                                        || exception instanceof IOException
                                        || exception instanceof EOFException
                                        || exception instanceof SSLException
                                        || exception instanceof SSLHandshakeException) {
                                    LogUtils.i("HttpFileManager", "网络连接异常:" + exception.getMessage());
                                    listener.onResponseError(-4001, "网络连接异常");
                                } else {
                                    listener.onResponseError(-4000, exception.getMessage());
                                }
                            }
                        }
                    });
                } finally {
                    // urlConnection is still null here when openURLConnection threw.
                    closeConnection(urlConnection);
                }
            }
        });
    }

    /**
     * Builds every text part in one StringBuilder and writes it in a single call. For {"gid": 7}
     * it emits "--*****", the Content-Disposition line with name="gid", the two type lines, a
     * blank line, then "7", each ending in CRLF. Keys are cast to String, so a non-String key
     * throws ClassCastException, which is only logged.
     */
    public static void writeParams(HttpFileManager manager, Map fields, DataOutputStream ds) {
        try {
            StringBuilder text = new StringBuilder();
            Iterator iterator = fields.entrySet().iterator();
            Map.Entry entry = null;
            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                text.append("--");
                text.append("*****");
                text.append("\r\n");
                text.append("Content-Disposition: form-data; name=\"");
                text.append((String) entry.getKey());
                text.append("\"");
                text.append("\r\n");
                text.append("Content-Type: text/plain; charset=utf-8");
                text.append("\r\n");
                text.append("Content-Transfer-Encoding: 8bit");
                text.append("\r\n");
                text.append("\r\n");
                // append(Object) writes the value's string form, so a null value is sent as the
                // text "null".
                text.append(entry.getValue());
                text.append("\r\n");
            }
            // getBytes() encodes with the platform default charset.
            ds.write(text.toString().getBytes());
            ds.flush();
        } catch (Exception e) {
            LogUtils.i("HttpFileManager", "writeParams:" + e.getMessage());
        }
    }

    /**
     * Writes one part with the fixed field name "file" and a filename taken from File.getName().
     * For /data/x/log.zip, it writes filename="log.zip", then the file's bytes, then CRLF.
     * Exceptions are logged and rethrown, so requestBasePost reports the failure to the listener.
     */
    public static void writeFile(HttpFileManager manager, File file, DataOutputStream ds) throws Exception {
        try {
            StringBuilder fileTag = new StringBuilder();
            fileTag.append("--");
            fileTag.append("*****");
            fileTag.append("\r\n");
            fileTag.append("Content-Disposition: form-data; name=\"");
            fileTag.append("file");
            fileTag.append("\"");
            fileTag.append("; filename=\"");
            fileTag.append(file.getName());
            fileTag.append("\"");
            fileTag.append("\r\n");
            fileTag.append("Content-Type: application/octet-stream; charset=");
            fileTag.append("utf-8");
            fileTag.append("\r\n");
            fileTag.append("Content-Transfer-Encoding: 8bit");
            fileTag.append("\r\n");
            fileTag.append("\r\n");
            byte[] bytes = fileTag.toString().getBytes();
            ds.write(bytes);

            byte[] fileBytes = FileUtils.getBytesByFile(file.getAbsolutePath());
            ds.write(fileBytes);
            // The trailing CRLF puts the next delimiter on its own line.
            ds.write("\r\n".getBytes());
            ds.flush();
        } catch (Exception e) {
            LogUtils.i("HttpFileManager", "writeFile:" + e.getMessage());
            throw e;
        }
    }
}
