/*
 * Holds one result item that Gson parses from the response's data array: its id, its type and its
 * nested size variations. Gson fills the public fields directly, and the getters and setters only
 * pass them through.
 */
package org.jalvino.gifex.source.zenrizo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ZenrizoImage is a class for holding the details of an Image from Zenrizo API
 */
public class ZenrizoImage {
    /**
     * Maps the JSON images object, whose renditions are picked by ZenrizoImageVariations.
     */
    @SerializedName("images")
    @Expose
    public ZenrizoImageVariations imageVariations;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("type")
    @Expose
    public String type;

    public String getId() {
        return id;
    }

    public ZenrizoImageVariations getImageVariations() {
        return imageVariations;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageVariations(ZenrizoImageVariations imageVariations) {
        this.imageVariations = imageVariations;
    }

    public void setType(String type) {
        this.type = type;
    }
}
