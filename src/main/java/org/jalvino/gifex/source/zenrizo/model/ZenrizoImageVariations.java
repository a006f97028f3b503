/*
 * Holds the per-size renditions of one result; getImageDetails and getStickerImageDetails choose
 * which rendition callers get, and JSON keys absent from a response leave their fields null.
 */
package org.jalvino.gifex.source.zenrizo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jalvino.gifex.source.zenrizo.constants.ZenrizoConstants;

/**
 * ZenrizoImageVariations holds the variations of data of a ZenrizoImage.
 */
public class ZenrizoImageVariations {
    @SuppressWarnings("unused")
    @SerializedName("fixed_height_thumb")
    @Expose
    public ZenrizoImageDetails imageDetailsFixedHeightThumb;

    @SerializedName("size_400")
    @Expose
    public ZenrizoImageDetails imageDetailsFixedSize;

    @SerializedName("size_400_thumb")
    @Expose
    public ZenrizoImageDetails imageDetailsFixedSizeThumb;

    @SuppressWarnings("unused")
    public ZenrizoImageDetails getImageDetailsFixedHeightThumb() {
        return imageDetailsFixedHeightThumb;
    }

    @SuppressWarnings("unused")
    public ZenrizoImageDetails getImageDetailsFixedSizeThumb() {
        return imageDetailsFixedSizeThumb;
    }

    public ZenrizoImageDetails getImageDetails() {
        // With the flag false, its starting value, GIFs use the size_400 rendition; setting it
        // true switches them to fixed_height.
        return ZenrizoConstants.USE_FIXED_HEIGHT_FOR_GIF ? imageDetailsFixedHeight : imageDetailsFixedSize;
    }

    public ZenrizoImageDetails getStickerImageDetails() {
        // Stickers always use fixed_height, whatever the flag says.
        return imageDetailsFixedHeight;
    }

    /**
     * Fed by the fixed_height key and shared by both selectors above, even though it is declared
     * after them.
     */
    @SerializedName("fixed_height")
    @Expose
    public ZenrizoImageDetails imageDetailsFixedHeight;

}
