/*
 * Holds the images that GiphyResponseDeserializer builds from the response's "data" array.
 */
package org.jalvino.gifex.source.giphy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GiphyResponse {

    @SerializedName("data")
    @Expose
    public ArrayList<GiphyImage> listOfImages;

    public ArrayList<GiphyImage> getListOfImages() {
        return listOfImages;
    }

    /**
     * True only when the list was set and has at least one entry, because a missing or empty
     * "data" array leaves the list null.
     */
    public boolean hasImages() {
        return listOfImages != null && !listOfImages.isEmpty();
    }

    public void setListOfImages(ArrayList<GiphyImage> listOfImages) {
        this.listOfImages = listOfImages;
    }
}
