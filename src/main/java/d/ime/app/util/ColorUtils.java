package d.ime.app.util;

/** Colour helpers of the theme editor. */
public class ColorUtils {

    /** The colour as "#AARRGGBB", the form Color.parseColor reads back. */
    public static String toHex(int color) {
        return String.format("#%08X", color);
    }
}
