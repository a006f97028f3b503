/*
 * Top-level search or trending result: the list of images from the data array, set by
 * ZenrizoResponseDeserializer.
 */
package org.jalvino.gifex.source.zenrizo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZenrizoResponse {
    @Expose
    @SerializedName("data")
    public ArrayList<ZenrizoImage> listOfImages;

    public boolean hasImages() {
        // False when data was missing or empty, since the deserializer then leaves the list null.
        return this.listOfImages != null && !this.listOfImages.isEmpty();
    }

    public ArrayList<ZenrizoImage> getListOfImages() {
        return listOfImages;
    }

    public void setListOfImages(ArrayList<ZenrizoImage> listOfImages) {
        this.listOfImages = listOfImages;
    }
}
