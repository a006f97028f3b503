/*
 * Static settings for the Zenrizo source; the two non-final flags can be changed at runtime.
 */
package org.jalvino.gifex.source.zenrizo.constants;

public class ZenrizoConstants {
    public static String ZENRIZO_LANG = "telugu";
    public static final String ZENRIZO_BASE_URL = "https://api.zenrizo.com";
    public static boolean USE_FIXED_HEIGHT_FOR_GIF = false;
    public static final boolean SHOW_THUMBNAIL_FOR_GIF = false;
}
