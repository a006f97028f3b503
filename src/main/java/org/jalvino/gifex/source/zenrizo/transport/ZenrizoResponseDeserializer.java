/*
 * Turns a response body into a ZenrizoResponse by reading only its data array and handing each
 * element back to Gson as a ZenrizoImage.
 */
package org.jalvino.gifex.source.zenrizo.transport;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.jalvino.gifex.source.zenrizo.model.ZenrizoImage;
import org.jalvino.gifex.source.zenrizo.model.ZenrizoResponse;

public class ZenrizoResponseDeserializer implements JsonDeserializer<ZenrizoResponse> {
    @Override
    public ZenrizoResponse deserialize(
            JsonElement json,
            Type typeofT,
            JsonDeserializationContext context) {
        ZenrizoResponse zenrizoResponse = new ZenrizoResponse();
        // Null when the body has no data member; a body that is not a JSON object fails here.
        JsonArray img = json.getAsJsonObject().getAsJsonArray("data");
        // An empty or missing array skips the loop, so the list stays null rather than empty.
        if (img != null && img.size() > 0) {
            ArrayList<ZenrizoImage> imageArrayList = new ArrayList<ZenrizoImage>(img.size());
            for (JsonElement image : img) {
                // Delegating to the context keeps the Expose-only rule and the other Gson settings
                // for the nested fields.
                imageArrayList.add(context.<ZenrizoImage>deserialize(image, ZenrizoImage.class));
            }
            zenrizoResponse.setListOfImages(imageArrayList);
        }
        return zenrizoResponse;
    }
}
