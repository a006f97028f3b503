/*
 * Turns the source's GIF and sticker responses into pages of ImageObjects. getModels and
 * getStickerModels each choose the trending or the keyword call by request type, both with the
 * fixed language ZENRIZO_LANG. They then map the response through a toImageObjects function built
 * for their item type. A system property read in the constructor can change the server address.
 */
package org.jalvino.gifex.source.zenrizo.adapter;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import org.jalvino.gifex.adapter.ModelAdapter;
import org.jalvino.gifex.model.GifInternalRequest;
import org.jalvino.gifex.model.ImageObject;
import org.jalvino.gifex.source.zenrizo.constants.ZenrizoConstants;
import org.jalvino.gifex.source.zenrizo.model.ZenrizoImage;
import org.jalvino.gifex.source.zenrizo.model.ZenrizoImageDetails;
import org.jalvino.gifex.source.zenrizo.model.ZenrizoImageVariations;
import org.jalvino.gifex.source.zenrizo.model.ZenrizoResponse;
import org.jalvino.gifex.source.zenrizo.transport.ZenrizoService;

import rx.Observable;
import rx.functions.Func1;

/**
 * Pages of GIFs and stickers from the Zenrizo API. An empty page is an empty list; only a failed
 * call is an error, which the fetchers answer with their fallback request.
 */
public class ZenrizoModelAdapter implements ModelAdapter {

    /**
     * System property that points the adapter at another server, e.g. the stand-in in stubs/.
     */
    public static final String BASE_URL_PROPERTY = "zenrizo.base.url";

    public ZenrizoService service;

    /**
     * The property is read only here, so setting it later does not change an adapter that already
     * exists. Without the property, the constant base URL is used.
     */
    public ZenrizoModelAdapter(OkHttpClient httpClient) {
        service = ZenrizoService.Creator.newService(httpClient,
                System.getProperty(BASE_URL_PROPERTY, ZenrizoConstants.ZENRIZO_BASE_URL), null);
    }

    @Override
    public Observable<ArrayList<ImageObject>> getModels(GifInternalRequest request) {
        // Trending calls leave the keyword out. offset and eachRequestLimit page through the
        // results, e.g. offsets 0, 20, 40 with a limit of 20.
        Observable<ZenrizoResponse> call = request.type == GifInternalRequest.Type.TRENDING
                ? service.getTrendingGifskies(request.eachRequestLimit, request.offset,
                        ZenrizoConstants.ZENRIZO_LANG, request.apiKey)
                : service.getGifskies(request.keyword, request.eachRequestLimit, request.offset,
                        ZenrizoConstants.ZENRIZO_LANG, request.apiKey);
        // map leaves error handling unchanged: a failed call still reaches the subscriber as an
        // error, while a successful one always becomes a list.
        return call.map(toImageObjects(ImageObject.TYPE_GIF));
    }

    @Override
    public Observable<ArrayList<ImageObject>> getStickerModels(GifInternalRequest request) {
        // Same split as in getModels, but with the sticker endpoints.
        Observable<ZenrizoResponse> call = request.type == GifInternalRequest.Type.TRENDING
                ? service.getTrendingStickers(request.eachRequestLimit, request.offset,
                        ZenrizoConstants.ZENRIZO_LANG, request.apiKey)
                : service.getZenrizoStickers(request.keyword, request.eachRequestLimit, request.offset,
                        ZenrizoConstants.ZENRIZO_LANG, request.apiKey);
        // The type given here chooses the sticker rendition inside toImageObjects and is set on
        // each item.
        return call.map(toImageObjects(ImageObject.TYPE_STICKER));
    }

    /**
     * Stickers take the fixed_height rendition, GIFs the one getImageDetails picks. Items without
     * that rendition or without a size are left out, since the tiles derive their width from it.
     */
    public static Func1<ZenrizoResponse, ArrayList<ImageObject>> toImageObjects(final int type) {
        // A new function is made on each call. It keeps only the final type, so two functions
        // built for the same type behave the same.
        return new Func1<ZenrizoResponse, ArrayList<ImageObject>>() {
            @Override
            public ArrayList<ImageObject> call(ZenrizoResponse response) {
                ArrayList<ImageObject> imageObjects = new ArrayList<>();
                // A null response is handled like one without images.
                if (response == null || !response.hasImages()) {
                    return imageObjects;
                }
                for (ZenrizoImage image : response.getListOfImages()) {
                    ZenrizoImageVariations variations = image.getImageVariations();
                    // Without variations no rendition can be chosen, so the item is dropped.
                    if (variations == null) {
                        continue;
                    }
                    ZenrizoImageDetails details = type == ImageObject.TYPE_STICKER
                            ? variations.getStickerImageDetails() : variations.getImageDetails();
                    // Each dropped item makes the page shorter than eachRequestLimit.
                    if (details == null || details.url == null || details.width <= 0 || details.height <= 0) {
                        continue;
                    }
                    ImageObject imageObject = new ImageObject();
                    imageObject.setUrl(details.url);
                    imageObject.setWidth(details.width);
                    imageObject.setHeight(details.height);
                    imageObject.setContentSize(details.size);
                    imageObject.setType(type);
                    // A thumbnail is set only for GIFs, only while SHOW_THUMBNAIL_FOR_GIF is true,
                    // and only when the fixed-size thumb rendition exists. Otherwise setThumbUrl
                    // is not called.
                    if (type == ImageObject.TYPE_GIF && ZenrizoConstants.SHOW_THUMBNAIL_FOR_GIF
                            && variations.getImageDetailsFixedSizeThumb() != null) {
                        // The thumb's url is not checked here. GifImageView asks for a thumbnail
                        // only when the URL it gets is not null.
                        imageObject.setThumbUrl(variations.getImageDetailsFixedSizeThumb().url);
                    }
                    imageObjects.add(imageObject);
                }
                return imageObjects;
            }
        };
    }
}
