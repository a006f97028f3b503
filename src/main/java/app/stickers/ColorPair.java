package app.stickers;

import android.graphics.Color;

/**
 * Holds a pair of colors: white and black.
 */
public final class ColorPair {
    /**
     * Boxed, public, reassignable fields, parsed anew for every instance.
     */
    public Integer whiteColor = Color.parseColor("#ffffff");
    public Integer blackColor = Color.parseColor("#000000");
}
