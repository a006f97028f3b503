/*
 * Turns a response body into a GiphyResponse by reading its "data" array and passing each element
 * back to Gson's context as a GiphyImage. GiphyService.Creator registers it for GiphyResponse.
 */
package org.jalvino.gifex.source.giphy.transport;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.jalvino.gifex.source.giphy.model.GiphyImage;
import org.jalvino.gifex.source.giphy.model.GiphyResponse;

public class GiphyResponseDeserializer implements JsonDeserializer<GiphyResponse> {

    @Override
    public GiphyResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        GiphyResponse giphyResponse = new GiphyResponse();
        JsonElement dataArrayElement = json.getAsJsonObject().get("data");
        // With no "data" key, the list is never set and an empty response is returned.
        if (dataArrayElement != null) {
            JsonArray dataArray = (JsonArray) dataArrayElement;
            // An empty array is treated like a missing one, so hasImages reports false in both
            // cases.
            if (dataArray != null && dataArray.size() > 0) {
                ArrayList<GiphyImage> giphyImages = new ArrayList<>(dataArray.size());
                for (Iterator<JsonElement> giphyImageElementIterator = dataArray.iterator();
                     giphyImageElementIterator.hasNext(); ) {
                    JsonElement giphyImageElement = giphyImageElementIterator.next();
                    // Delegating to the context applies the @Expose-only rule of the Gson that
                    // invoked this deserializer.
                    GiphyImage current = context.deserialize(giphyImageElement, GiphyImage.class);
                    giphyImages.add(current);
                }
                giphyResponse.setListOfImages(giphyImages);
            }
        }

        return giphyResponse;
    }
}
