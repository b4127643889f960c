/*
 * Exercises HttpLoader, FileDownloadProcessor and FileUploadProcessor against LocalServer, which
 * echoes back the method, query, X-Test header, content type and body of each request. Each test
 * points GlobalManager's API config at the server through LocalServer.install. HttpLoader is built
 * from the apiSDK3839Host entry of that config, so the host pair installed decides where requests
 * go and where a failed one is sent again. Answer records one callback and asserts it ran on the
 * main thread. The error codes checked are -4001 for a refused connection or a download folder
 * that can't be made, the HTTP status on a server error, and -4000 for an upload whose file is
 * gone.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.m3839.sdk.Await;
import com.m3839.sdk.common.file.FileDownloadProcessor;
import com.m3839.sdk.common.file.FileUploadProcessor;
import com.m3839.sdk.common.file.OnFileProcessListener;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommonHttpTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LocalServer server;

    /** Answer of one request: "ok:<text>" or "error:<code>", and whether it came on the main thread. */
    static final class Answer implements OnHttpRequestListener {
        /**
         * volatile because the callback writes these fields and the polling in await reads them,
         * and the two may run on different threads.
         */
        volatile String text;
        volatile boolean onMain;

        public void onResponseSuccess(String response) {
            // Written before text, so once await sees text, the flag for that same call is visible
            // too.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            text = "ok:" + response;
        }

        public void onResponseError(int code, String message) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            text = "error:" + code;
        }

        String await() {
            Await.until(() -> text != null);
            assertTrue("answer on the main thread", onMain);
            return text;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HttpLoader loader() {
        // Reads the config each time it is called, so a test must install its hosts before calling
        // this.
        return new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
    }

    @Test
    public void getPostAndJsonPostReachTheServerAndAnswerOnMainThread() throws Exception {
        LocalServer.install(server.host, "");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a", 1);
        params.put("b", "x y");
        Answer get = new Answer();
        loader().requestGet("echo", params, get);
        // GET puts the params in the query in insertion order, as the LinkedHashMap keeps them,
        // with the space encoded as +; the header and content type echo as null and the body is
        // empty.
        assertEquals("ok:GET a=1&b=x+y null null|", get.await());

        Map<String, String> headers = new HashMap<>();
        headers.put("X-Test", "h1");
        Answer post = new Answer();
        loader().requestPost("echo", params, headers, post);
        // POST sends the same params form-encoded in the body, and the X-Test header passed in
        // reaches the server.
        assertTrue(post.await(), post.text.startsWith("ok:POST null h1 application/x-www-form-urlencoded|a=1&b=x+y"));

        Answer json = new Answer();
        loader().requestPost("echo", new JSONObject().put("k", "v"), json);
        // A JSONObject is sent as its JSON text, but still under the form content type.
        assertEquals("ok:POST null null application/x-www-form-urlencoded|{\"k\":\"v\"}", json.await());
    }

    @Test
    public void unreachableHostGivesMinus4001() throws Exception {
        int port;
        // Binds a free port and closes it again, so nothing is listening there when the loader
        // connects.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The connection is refused, and both the GET and the JSON POST report it as -4001.
        LocalServer.install("http://127.0.0.1:" + port + "/", null);
        Answer get = new Answer();
        loader().requestGet("echo", new HashMap<>(), get);
        assertEquals("error:-4001", get.await());
        Answer json = new Answer();
        loader().requestPost("echo", new JSONObject(), json);
        assertEquals("error:-4001", json.await());
    }

    @Test
    public void failingHostIsRetriedOnceOnTheAlternateHost() {
        // Paths under /bad/ answer 500, so the first attempt fails and the same path is requested
        // again on the alternate host, as hits shows.
        LocalServer.install(server.host + "bad/", server.host);
        Answer post = new Answer();
        loader().requestPost("echo", new HashMap<>(), post);
        assertEquals("ok:POST null null application/x-www-form-urlencoded|", post.await());
        assertEquals("[/bad/echo, /echo]", server.hits.toString());

        // both hosts failing: one retry, then the error
        server.hits.clear();
        // Both hosts are under /bad/: the 500 from the second attempt is the reported code, and no
        // third request is made.
        LocalServer.install(server.host + "bad/", server.host + "bad/2/");
        Answer get = new Answer();
        loader().requestGet("echo", new HashMap<>(), get);
        assertEquals("error:500", get.await());
        assertEquals("[/bad/echo, /bad/2/echo]", server.hits.toString());
    }

    @Test
    public void fileDownloadAndMultipartUpload() throws Exception {
        final Object[] result = new Object[1];
        OnFileProcessListener listener = new OnFileProcessListener() {
            public void onSuccess(Object content) {
                result[0] = content;
            }

            public void onFailure(int code, String msg) {
                result[0] = code;
            }
        };
        FileDownloadProcessor download = new FileDownloadProcessor();
        download.setFileUrl(server.host + "file.bin");
        download.setDownloadDir(tmp.getRoot().getPath() + "/dl/");
        download.setFileName("got.bin");
        download.setListener(listener);
        download.start();
        Await.until(() -> result[0] != null);
        // The download result is the saved File, and its bytes must equal LocalServer.FILE.
        assertEquals(new String(LocalServer.FILE), new String(Files.readAllBytes(((File) result[0]).toPath())));

        result[0] = null;
        File up = tmp.newFile("up.txt");
        Files.write(up.toPath(), "uploaded-bytes".getBytes());
        FileUploadProcessor upload = new FileUploadProcessor();
        upload.setFileUrl(server.host + "upload");
        upload.setFilePath(up.getPath());
        Map<String, Object> fields = new HashMap<>();
        fields.put("gameId", "g1");
        upload.setParamMap(fields);
        upload.setListener(listener);
        upload.start();
        Await.until(() -> result[0] != null);
        String answer = (String) result[0];
        // The echo shows a multipart body with the fixed ***** boundary and no X-Test header; the
        // gameId field and the file part appear in it, and it ends with the closing boundary.
        assertTrue(answer, answer.startsWith("POST null null multipart/form-data;boundary=*****|"));
        assertTrue(answer, answer.contains("name=\"gameId\"") && answer.contains("g1")
                && answer.contains("filename=\"up.txt\"") && answer.contains("uploaded-bytes")
                && answer.endsWith("--*****--\r\n"));

        // a download folder that can't be made, and an upload whose file is gone, fail
        result[0] = null;
        // A regular file already holds this path, so a download folder under it can't be created.
        download.setDownloadDir(tmp.newFile("taken").getPath() + "/");
        download.start();
        Await.until(() -> result[0] != null);
        assertEquals(-4001, result[0]);
        result[0] = null;
        // Points at a file that was never created.
        upload.setFilePath(tmp.getRoot().getPath() + "/gone.txt");
        upload.start();
        Await.until(() -> result[0] != null);
        assertEquals(-4000, result[0]);
    }
}
