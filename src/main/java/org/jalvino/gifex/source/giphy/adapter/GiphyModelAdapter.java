/*
 * Turns GIPHY search or trending responses into pages of ImageObjects. getModels picks the call by
 * request type, then maps the response, keeping only renditions that have a URL and a positive
 * width and height. Sticker requests get an empty list at once instead of an error.
 */
package org.jalvino.gifex.source.giphy.adapter;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import org.jalvino.gifex.adapter.ModelAdapter;
import org.jalvino.gifex.model.GifInternalRequest;
import org.jalvino.gifex.model.ImageObject;
import org.jalvino.gifex.source.giphy.model.GiphyImage;
import org.jalvino.gifex.source.giphy.model.GiphyImageDetails;
import org.jalvino.gifex.source.giphy.model.GiphyResponse;
import org.jalvino.gifex.source.giphy.transport.GiphyService;

import rx.Observable;
import rx.functions.Func1;

/**
 * Pages of GIFs from GIPHY. GIPHY has no sticker call in GiphyService, so sticker pages are empty.
 */
public class GiphyModelAdapter implements ModelAdapter {

    public static final String GIPHY_BASE_URL = "https://api.giphy.com";

    public GiphyService service;

    public GiphyModelAdapter(OkHttpClient httpClient) {
        service = GiphyService.Creator.newService(httpClient, GIPHY_BASE_URL, null);
    }

    @Override
    public Observable<ArrayList<ImageObject>> getModels(GifInternalRequest request) {
        // Trending leaves the keyword out. Both calls page by eachRequestLimit and offset: with a
        // limit of 25, offset 50 asks for items 50 to 74, the third page.
        Observable<GiphyResponse> call = request.type == GifInternalRequest.Type.TRENDING
                ? service.getTrendingGiphies(request.eachRequestLimit, request.offset, request.apiKey)
                : service.getGiphies(request.keyword, request.eachRequestLimit, request.offset, request.apiKey);
        return call.map(new Func1<GiphyResponse, ArrayList<ImageObject>>() {
            @Override
            public ArrayList<ImageObject> call(GiphyResponse response) {
                ArrayList<ImageObject> imageObjects = new ArrayList<>();
                // A null response or one without images gives an empty page, not an error.
                if (response == null || !response.hasImages()) {
                    return imageObjects;
                }
                for (GiphyImage image : response.getListOfImages()) {
                    // An image without variations is skipped like one without details.
                    GiphyImageDetails details = image.getImageVariations() == null
                            ? null : image.getImageVariations().getImageDetails();
                    // Skipped items make the page shorter than eachRequestLimit, so its length
                    // can't be used to tell whether more pages exist.
                    if (details == null || details.url == null || details.width <= 0 || details.height <= 0) {
                        continue;
                    }
                    ImageObject imageObject = new ImageObject();
                    imageObject.setUrl(details.url);
                    // The mp4 link is copied as it is and may be null.
                    imageObject.setMp4(details.mp4);
                    imageObject.setWidth(details.width);
                    imageObject.setHeight(details.height);
                    imageObject.setContentSize(details.size);
                    imageObject.setType(ImageObject.TYPE_GIF);
                    imageObjects.add(imageObject);
                }
                return imageObjects;
            }
        });
    }

    @Override
    public Observable<ArrayList<ImageObject>> getStickerModels(GifInternalRequest request) {
        // Observable.just emits the empty list and completes at once, so sticker pages end
        // normally rather than failing.
        return Observable.just(new ArrayList<ImageObject>());
    }
}
