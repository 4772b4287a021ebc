package com.ixdetix.worldtv.Libs;

import android.os.StrictMode;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Fetches a page and returns its body: run with a GET (which has no body), post with a POST of
 * body as a form under the given User-Agent. headers holds the extra request headers, one
 * "Name: value" per line, empty for none. The callers fetch on the main thread, so the thread
 * policy lets them.
 */
public class GetSource {
    /**
     * A single client serves every call and shares one connection pool, as OkHttp clients are
     * meant to be reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    public String run(String url, String headers, String body) throws IOException {
        return execute(new Request.Builder().url(url).headers(parse(headers)));
    }

    public String post(String url, String headers, String body, String userAgent) throws IOException {
        return execute(new Request.Builder().url(url).headers(parse(headers))
                .header("User-Agent", userAgent)
                .post(RequestBody.create(FORM, body)));
    }

    private static Headers parse(String headers) {
        Headers.Builder builder = new Headers.Builder();
        // headers must not be null. Blank lines are skipped, and Headers.Builder.add throws
        // IllegalArgumentException for a line without a colon.
        for (String line : headers.split("\n")) {
            if (line.trim().length() > 0) {
                builder.add(line.trim());
            }
        }
        return builder.build();
    }

    private static String execute(Request.Builder request) throws IOException {
        // Lifts the main-thread network ban for the calling thread, and it stays lifted after this
        // call returns.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        // try-with-resources closes the response on both the success and error paths, which hands
        // its connection back to the pool.
        try (Response response = client.newCall(request.build()).execute()) {
            // A non-2xx answer becomes an IOException, so callers handle it the same way as an
            // unreachable server.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + response.request().url());
            }
            return response.body().string();
        }
    }
}
