package ime.core.base.words;

import android.os.Handler;

import com.velvefen.util.WordLib;

/** Hands a word with its new frequency to the handler that saves it. */
public class FrequencyUpdater {

    public static void update(Handler handler, WordLib word) {
        handler.sendMessage(handler.obtainMessage(0, word));
    }
}
