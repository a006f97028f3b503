package org.jalvino.gifex.controller;

import java.util.ArrayList;

import rx.Observable;

import org.jalvino.gifex.adapter.ModelAdapter;
import org.jalvino.gifex.factory.AdapterFactory;
import org.jalvino.gifex.model.GifInternalRequest;
import org.jalvino.gifex.model.ImageObject;

public class GifFetcher {

    /**
     * Builds a fallback copy of the request aimed at the fallback source and key, flagged as a
     * fallback. Both getModels calls run here, before onErrorResumeNext is applied.
     */
    public static Observable<ArrayList<ImageObject>> getGifs(GifInternalRequest request) {
        ModelAdapter adapter = AdapterFactory.getAdapter(request.source);
        GifInternalRequest fallbackRequest = new GifInternalRequest(request);
        fallbackRequest.source = request.fallbackSource;
        fallbackRequest.apiKey = request.fallbackSrcApiKey;
        // type must be set by hand because the copy constructor does not copy it. offset is not
        // copied either, so the fallback starts at 0.
        fallbackRequest.type = request.type;
        fallbackRequest.isFallBackRequest = true;
        ModelAdapter fallbackAdapter = AdapterFactory.getAdapter(fallbackRequest.source);
        return adapter.getModels(request).onErrorResumeNext(fallbackAdapter.getModels(fallbackRequest));
    }
}
