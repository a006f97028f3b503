package org.jalvino.gifex.adapter;

import java.util.ArrayList;

import rx.Observable;

import org.jalvino.gifex.model.GifInternalRequest;
import org.jalvino.gifex.model.ImageObject;

/**
 * Source of image and sticker models; each call returns an Observable holding the list built for the
 * given request.
 */
public interface ModelAdapter {
    /**
     * Retrieves the image models for the given request.
     */
    Observable<ArrayList<ImageObject>> getModels(GifInternalRequest internalRequest);
    /**
     * Retrieves the sticker models for the given request.
     */
    Observable<ArrayList<ImageObject>> getStickerModels(GifInternalRequest internalRequest);
}
