package org.jalvino.gifex.source.giphy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One rendition of a GiphyImage: where it is and how big it is.
 */
public class GiphyImageDetails {
    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("width")
    @Expose
    public int width;

    @SerializedName("height")
    @Expose
    public int height;

    @SerializedName("size")
    @Expose
    public int size;

    @SerializedName("mp4")
    @Expose
    public String mp4;
}
