package org.jalvino.gifex.model;

import org.jalvino.gifex.constants.GifSource;

/**
 * What to fetch: keyword (empty for trending), page size, overall limit, source and key, and the
 * source asked when the first one fails.
 */
public class GifRequest {

    public String keyword;
    public int eachRequestLimit;
    public int maxLimit;
    public GifSource source;
    public String apiKey;
    // The fetchers look the fallback adapter up by this source, so it must never be null.
    public GifSource fallbackSource = GifSource.ZENRIZO;
    public String fallbackSrcApiKey;

    public GifRequest() {

    }

    public GifRequest(GifRequest request) {
        this.keyword = request.keyword;
        this.eachRequestLimit = request.eachRequestLimit;
        this.maxLimit = request.maxLimit;
        this.source = request.source;
        this.apiKey = request.apiKey;
        this.fallbackSource = request.fallbackSource;
        this.fallbackSrcApiKey = request.fallbackSrcApiKey;
    }
}
