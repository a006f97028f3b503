package org.jalvino.gifex.model;

public class GifInternalRequest extends GifRequest {

    public enum Type {
        KEYWORD_BASED, TRENDING
    }

    public Type type;
    public int offset;
    public boolean isFallBackRequest;

    public GifInternalRequest() {

    }

    /**
     * Copies only the GifRequest fields. type, offset and isFallBackRequest keep their defaults:
     * null, 0 and false.
     */
    public GifInternalRequest(GifRequest request) {
        this.keyword = request.keyword;
        this.eachRequestLimit = request.eachRequestLimit;
        this.maxLimit = request.maxLimit;
        this.source = request.source;
        this.apiKey = request.apiKey;
        this.fallbackSource = request.fallbackSource;
        this.fallbackSrcApiKey = request.fallbackSrcApiKey;
    }

}
