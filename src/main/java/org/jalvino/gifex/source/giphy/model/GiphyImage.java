/*
 * One entry of the "data" array, filled by Gson from its "id", "type" and "images" keys; the
 * getters and setters only read and write the public fields.
 */
package org.jalvino.gifex.source.giphy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiphyImage {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("type")
    @Expose
    public String type;
    /**
     * Stays null when the entry has no "images" object, and getImageVariations then returns null.
     */
    @SerializedName("images")
    @Expose
    public GiphyImageVariations imageVariations;

    public String getId() {
        return id;
    }

    public GiphyImageVariations getImageVariations() {
        return imageVariations;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageVariations(GiphyImageVariations imageVariations) {
        this.imageVariations = imageVariations;
    }

    public void setType(String type) {
        this.type = type;
    }
}
