package ime.core.base.words;

import android.content.Context;

import com.android.inputmethod.latin.SuggestedWords;
import com.obdarel.velvefen.telugu.free.db.MUtil;
import com.obdarel.velvefen.telugu.free.db.UtilsUniToEng;
import com.velvefen.util.WordLib;

import ime.core.base.db.PreferredWordsDb;

import java.util.ArrayList;
import java.util.List;

/** Telugu candidates for typed Latin text. */
public class WordLoader {

    /**
     * The words the user preferred for this key come first, in their stored order, then the
     * transliterations ranked by MUtil. Each candidate's group is the lower-cased key, under
     * which a pick is stored as preferred.
     */
    public static List<WordLib> load(Context context, String text) {
        List<WordLib> words = new ArrayList<WordLib>();
        if (text.length() == 0)
            return words;
        WordLib key = new WordLib();
        key.group = text.toLowerCase();
        PreferredWordsDb db = new PreferredWordsDb(context);
        words.addAll(db.findPreferred(key));
        db.close();
        ArrayList<SuggestedWords.SuggestedWordInfo> ranked = MUtil.groupByRank(UtilsUniToEng.getSuggestions(text));
        for (SuggestedWords.SuggestedWordInfo info : ranked) {
            WordLib word = new WordLib();
            word.word = info.word;
            word.group = key.group;
            if (!words.contains(word))
                words.add(word);
        }
        return words;
    }
}
