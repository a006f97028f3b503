package org.jalvino.gifex.source.zenrizo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One rendition of a ZenrizoImage: where it is and how big it is.
 */
public class ZenrizoImageDetails {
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
}
