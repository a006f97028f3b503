/*
 * Wraps an entry's "images" object and keeps only the rendition under the
 * "fixed_height_downsampled" key, so Gson ignores every other rendition there.
 */
package org.jalvino.gifex.source.giphy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiphyImageVariations {

    @SerializedName("fixed_height_downsampled")
    @Expose
    public GiphyImageDetails imageDetails;

    public GiphyImageDetails getImageDetails() {
        return imageDetails;
    }

    public void setImageDetails(GiphyImageDetails imageDetails) {
        this.imageDetails = imageDetails;
    }
}
