/*
 * Loads one URL's bytes for Glide with a blocking OkHttp call. loadData keeps the call, body and
 * stream in fields so that cleanup can close them and cancel, from another thread, can abort the
 * call in flight.
 */
package org.jalvino.gifex.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {

    public final GlideUrl url;
    public final Call.Factory client;
    public InputStream stream;
    public ResponseBody responseBody;
    /**
     * Volatile so a cancel on another thread sees the call set by loadData.
     */
    public volatile Call call;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public InputStream loadData(Priority priority) throws IOException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url.toStringUrl());
        Request request = requestBuilder.build();

        call = client.newCall(request);
        Response response = call.execute();
        // Kept before the status check so that cleanup still closes the body when a failing
        // response throws.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }

        long contentLength = responseBody.contentLength();
        InputStream responseStream = responseBody.byteStream();
        // Wraps the body stream so reads can be checked against the declared content length.
        stream = ContentLengthInputStream.obtain(responseStream, contentLength);
        return stream;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public String getId() {
        return url.getCacheKey();
    }

    @Override
    public void cancel() {
        // Reads the volatile field once so the null check and the cancel act on the same call.
        Call currentCall = call;
        if (currentCall != null) {
            currentCall.cancel();
        }
    }
}
