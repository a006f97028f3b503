package ime.core.base.words;

import android.content.Context;

import com.velvefen.util.WordLib;

import java.util.ArrayList;
import java.util.List;

// Placeholder: filled by the suggestions part.
public class WordLoader {
    public static List<WordLib> load(Context context, String composing) {
        return new ArrayList<WordLib>();
    }
}
