/*
 * Abstract base holding the settings a file transfer needs: target URL, local path, download
 * folder and name, timeouts, headers, params and a result listener. These are set through setters
 * or directly, since the fields are public. Subclasses supply httpManager and implement start,
 * which reads these fields when it runs, so every setting must be in place before start is called.
 */
package com.m3839.sdk.common.file;

import com.m3839.sdk.common.http.base.IHttpManager;

import java.util.Map;

public abstract class IFileProcessor {
    public IHttpManager httpManager;
    public String filePath;
    public String downloadDir;
    public String fileName;
    public String fileUrl;
    /**
     * A value of zero or less is skipped by FileUploadProcessor, which keeps the manager's own
     * timeout.
     */
    public int connectTimeout;
    public int readTimeout;
    public Map<String, String> headerMap;
    /**
     * May stay null; FileUploadProcessor then creates one and adds its filepath entry.
     */
    public Map<String, Object> paramMap;
    public OnFileProcessListener listener;

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public void setListener(OnFileProcessListener listener) {
        this.listener = listener;
    }

    public void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public abstract void start();
}
