package org.jalvino.gifex.glide;

import d.b.a.j_2;
import d.b.a.p.h.c_2;
import d.b.a.v.b;

import i.b0;
import i.c0;
import i.e_2;
import i.f0;
import i.g0;
import i.z;

import java.io.IOException;
import java.io.InputStream;

/**
 * Each instance fetches one URL. loadData, cleanup and cancel share the call and body fields.
 */
public class OkHttpStreamFetcher implements c_2<InputStream> {

    public final d.b.a.p.j.c_2 url;
    public final e_2.a client;
    public InputStream stream;
    public g0 responseBody;
    /**
     * volatile because cancel can run on another thread while loadData is blocked on the request.
     */
    public volatile e_2 call;

    public OkHttpStreamFetcher(e_2.a client, d.b.a.p.j.c_2 url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public InputStream loadData(j_2 priority) throws IOException {
        c0.a requestBuilder = new c0.a();
        requestBuilder.b(url.b());
        c0 request = requestBuilder.a();

        call = ((z) client).a(request);
        f0 response = ((b0) call).b();
        // The body is stored before the status check, so cleanup can close it even when loadData
        // throws.
        responseBody = response.h;
        if (!response.d()) {
            throw new IOException("Request failed with code: " + response.e);
        }

        long contentLength = responseBody.h();
        InputStream responseStream = responseBody.j().g();
        stream = new b(responseStream, contentLength);
        return stream;
    }

    /**
     * Closes the wrapped stream first, ignoring its IOException, then the body.
     */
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
        return url.a();
    }

    @Override
    public void cancel() {
        // Read once into a local so the null check and the cancel act on the same call.
        e_2 currentCall = call;
        if (currentCall != null) {
            ((b0) currentCall).a();
        }
    }
}
