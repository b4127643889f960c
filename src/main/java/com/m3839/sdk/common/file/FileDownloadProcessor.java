/*
 * Downloads fileUrl to downloadDir + fileName with a streaming GET. start() applies any custom
 * timeouts to the HTTP manager and issues requestBaseGet. On success the body is copied to disk
 * and the File goes to listener; otherwise listener gets the response code and message.
 */
package com.m3839.sdk.common.file;

import com.m3839.sdk.common.DefaultHttpManager;
import com.m3839.sdk.common.http.bean.HttpResponse;
import com.m3839.sdk.common.http.listener.OnHttpBaseRequestListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileDownloadProcessor extends IFileProcessor {
    public FileDownloadProcessor() {
        httpManager = DefaultHttpManager.getInstance();
    }

    public void downloadFile() {
        // Only positive values override; zero or negative leaves the manager's current timeouts,
        // and values set here stay on the manager afterwards.
        if (connectTimeout > 0)
            httpManager.setConnectTimeout(connectTimeout);
        if (readTimeout > 0)
            httpManager.setReadTimeout(readTimeout);
        httpManager.requestBaseGet(fileUrl, null, null, new OnHttpBaseRequestListener() {
            @Override
            public void onResponseError(int responseCode, String responseMsg) {
                if (listener != null)
                    listener.onFailure(responseCode, responseMsg);
            }

            @Override
            public void onResponseSuccess(HttpResponse httpResponse) throws IOException {
                int contentLength = httpResponse.getContentLength();
                System.out.println("file length---->" + contentLength);
                BufferedInputStream bis = new BufferedInputStream(httpResponse.getResponseStream());
                // Plain concatenation, so downloadDir must end with a separator, e.g. "dl/" +
                // "a.apk".
                String filePath = downloadDir + fileName;
                File file = new File(filePath);
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(file);
                int len;
                int count = 0;
                byte[] bytes = new byte[1024];
                try {
                    while ((len = bis.read(bytes)) != -1) {
                        count += len;
                        os.write(bytes, 0, len);
                        // 100L forces long arithmetic so count * 100 cannot overflow int; 524288
                        // of 1048576 bytes prints 50%. Without a known length (-1) the byte count
                        // is printed instead.
                        System.out.println("下载了-------> " + (contentLength > 0 ? count * 100L / contentLength + "%" : count + "B") + "\n");
                    }
                } finally {
                    bis.close();
                    os.close();
                }
                // Reached only after the copy completes; an IOException from reading or writing
                // propagates out once both streams are closed.
                if (listener != null)
                    listener.onSuccess(file);
            }
        });
    }

    @Override
    public void start() {
        downloadFile();
    }
}
