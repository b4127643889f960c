/*
 * Uploads a file by posting its path along with caller parameters through an HttpFileManager. The
 * response body or error code goes to the listener. Callers fill the inherited fields through the
 * IFileProcessor setters and then call start. start runs the upload once with whatever state is
 * set at that moment.
 */
package com.m3839.sdk.common.file;

import com.m3839.sdk.common.HttpFileManager;
import com.m3839.sdk.common.http.bean.HttpResponse;
import com.m3839.sdk.common.http.listener.OnHttpBaseRequestListener;
import com.m3839.sdk.common.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileUploadProcessor extends IFileProcessor {
    public FileUploadProcessor() {
        httpManager = new HttpFileManager();
    }

    private void uploadFile() {
        // Creates the map when none was set so the filepath entry can be added; a map the caller
        // supplied is modified in place.
        if (paramMap == null)
            paramMap = new HashMap<>();
        paramMap.put("filepath", filePath);
        // Zero or negative timeouts leave the manager's current settings unchanged.
        if (connectTimeout > 0)
            httpManager.setConnectTimeout(connectTimeout);
        if (readTimeout > 0)
            httpManager.setReadTimeout(readTimeout);
        httpManager.requestBasePost(fileUrl, paramMap, headerMap, new OnHttpBaseRequestListener() {
            @Override
            public void onResponseError(int responseCode, String responseMsg) {
                if (listener != null)
                    listener.onFailure(responseCode, responseMsg);
            }

            @Override
            public void onResponseSuccess(HttpResponse httpResponse) throws IOException {
                // Reads the whole stream into a string before notifying; an IOException here
                // leaves the callback and onSuccess is not called.
                String content = StringUtils.streamToString(httpResponse.getResponseStream());
                if (listener != null)
                    listener.onSuccess(content);
            }
        });
    }

    @Override
    public void start() {
        uploadFile();
    }
}
