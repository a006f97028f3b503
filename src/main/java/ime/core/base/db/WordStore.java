package ime.core.base.db;

import android.content.Context;

import com.velvefen.util.WordLib;

// Placeholder: filled by the suggestions part.
public class WordStore {
    public WordStore(Context context) {
    }

    public void save(WordLib word) {
    }
}
