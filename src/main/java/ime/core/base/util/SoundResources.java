package ime.core.base.util;

import com.obdarel.velvefen.telugu.free.R;

/**
 * The fixed candidate rows shown per layout when no word is being typed, and the key tones.
 */
public class SoundResources {
    public static final String[] rawSuggestions = {".", ",", "?", "!", "-"};
    public static final String[] defaultSuggestions = {",", ".", "?", "!", "\u0964", "\"", "'", "-"};
    public static final String[] englishSuggestions = {",", ".", "?", "!", "\"", "'", "-"};
    public static final String[] emailSuggestions = {"@", ".", "_", "-", ".com", "gmail.com"};
    public static final String[] urlSuggestions = {"http://", "www.", ".com", "/", ".", "-"};
    public static final String[] numberSuggestions = {"+", "-", "*", "/", ".", ",", "#"};

    public static final int[] tones = {R.raw.tone1, R.raw.tone2, R.raw.tone3, R.raw.tone4, R.raw.tone5,
            R.raw.tone6, R.raw.tone7, R.raw.tone8, R.raw.tone9, R.raw.tone10, R.raw.tone11,
            R.raw.tone12, R.raw.tone13, R.raw.tone14, R.raw.tone15, R.raw.tone16};

    /** The raw resource of key tone 1 to 16. */
    public static int toneResource(int tone) {
        return tones[tone - 1];
    }
}
