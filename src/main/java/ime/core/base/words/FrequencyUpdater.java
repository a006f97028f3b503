package ime.core.base.words;

import android.os.Handler;

import com.velvefen.util.WordLib;

// Placeholder: filled by the suggestions part.
public class FrequencyUpdater {
    public static void update(Handler handler, WordLib word) {
    }
}
