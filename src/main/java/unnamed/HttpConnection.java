/*
 * Wraps one GET. The first of getResponseCode, getResponseMessage or openInputStream calls send,
 * which runs fetch on a new thread and waits for it. Every later call reuses the stored code,
 * message and body, or rethrows the stored failure. No request is made until one of these calls,
 * and each instance fetches at most once.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET request over java.net.HttpURLConnection, with the J2ME HttpConnection calls
 * LeaderboardClient makes. The request runs on the first call that needs the answer, on a worker
 * thread (Android refuses network access on the UI thread, where the game's keys are handled),
 * and the body is kept in memory for openInputStream.
 */
public class HttpConnection {
    /**
     * Milliseconds, used for both the connect timeout and the read timeout, so a stalled server
     * fails the request after about ten seconds in either phase.
     */
    static final int TIMEOUT = 10000;

    final URL url;
    /**
     * Stays -1 until a response arrives.
     */
    int responseCode = -1;
    String responseMessage;
    byte[] body;
    IOException failure;

    HttpConnection(String url) throws IOException {
        this.url = new URL(url);
    }

    void send() throws IOException {
        if (body == null && failure == null) {
            Thread worker = new Thread(new Runnable() {
                public void run() {
                    try {
                        fetch();
                    } catch (IOException e) {
                        failure = e;
                    }
                }
            });
            worker.start();
            try {
                // join blocks the caller until the request ends, so these calls stay synchronous;
                // it also makes the worker's writes to the fields visible on this thread.
                worker.join();
            } catch (InterruptedException e) {
                failure = new IOException("interrupted");
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    void fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            responseCode = connection.getResponseCode();
            responseMessage = connection.getResponseMessage();
            // From status 400 up, the body comes from the error stream so an error page can still
            // be read; getErrorStream may return null, which leaves the body empty.
            InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[512];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            body = out.toByteArray();
        } finally {
            // Runs even when reading fails; the IOException then reaches the worker in send, which
            // stores it as the failure.
            connection.disconnect();
        }
    }

    public int getResponseCode() throws IOException {
        send();
        return responseCode;
    }

    public String getResponseMessage() throws IOException {
        send();
        return responseMessage;
    }

    public InputStream openInputStream() throws IOException {
        send();
        return new ByteArrayInputStream(body);
    }

    /** The socket is closed once the body is read, so nothing is left to close. */
    public void close() throws IOException {
    }
}
