/*
 * Extends a request with the search type, a result offset and a flag marking fallback requests.
 */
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

    public GifInternalRequest(GifRequest request) {
        super(request);
    }

}
