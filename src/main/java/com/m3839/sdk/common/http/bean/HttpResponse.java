/*
 * Holds a response body stream with the content length given by its creator; nothing here reads or
 * closes that stream.
 */
package com.m3839.sdk.common.http.bean;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HttpResponse {
    private int contentLength;
    private Map<String, List<String>> headerMap;
    private InputStream responseStream;

    public HttpResponse(InputStream responseStream, int contentLength) {
        this.responseStream = responseStream;
        this.contentLength = contentLength;
    }

    public int getContentLength() {
        return contentLength;
    }

    public InputStream getResponseStream() {
        return responseStream;
    }
}
