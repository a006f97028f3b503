/*
 * Fetches sticker models from a request's primary source and switches to the fallback source's
 * results if the primary stream fails.
 */
package org.jalvino.gifex.controller;

import java.util.ArrayList;

import rx.Observable;

import org.jalvino.gifex.adapter.ModelAdapter;
import org.jalvino.gifex.factory.AdapterFactory;
import org.jalvino.gifex.model.GifInternalRequest;
import org.jalvino.gifex.model.ImageObject;

public class StickerFetcher {

    /**
     * Builds the fallback the same way as GifFetcher.getGifs. Both adapters are asked for sticker
     * models here.
     */
    public static Observable<ArrayList<ImageObject>> getStickers(GifInternalRequest request) {
        ModelAdapter adapter = AdapterFactory.getAdapter(request.source);
        GifInternalRequest fallbackRequest = new GifInternalRequest(request);
        fallbackRequest.source = request.fallbackSource;
        fallbackRequest.apiKey = request.fallbackSrcApiKey;
        // The copy constructor only passes the request to the GifRequest constructor, so type,
        // which is declared in GifInternalRequest, has to be set by hand.
        fallbackRequest.type = request.type;
        fallbackRequest.isFallBackRequest = true;
        ModelAdapter fallbackAdapter = AdapterFactory.getAdapter(fallbackRequest.source);
        // onErrorResumeNext replaces the primary stream with the fallback one only when the
        // primary emits an error.
        return adapter.getStickerModels(request).onErrorResumeNext(fallbackAdapter.getStickerModels(fallbackRequest));
    }

}
