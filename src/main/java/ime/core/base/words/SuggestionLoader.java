package ime.core.base.words;

import android.content.Context;

import com.obdarel.velvefen.telugu.free.R;
import com.velvefen.util.WordLib;

import ime.core.base.db.WordStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Local English candidates, used when the spell checker gives none. */
public class SuggestionLoader {
    public static List<String> englishWords;

    /**
     * The typed word first, then the words of the user dictionary (most frequent first) and of
     * the shipped word list that start with it, case aside.
     */
    public static List<WordLib> load(Context context, String text) {
        List<WordLib> words = new ArrayList<WordLib>();
        if (text.length() == 0)
            return words;
        WordLib typed = new WordLib();
        typed.word = text;
        words.add(typed);
        List<String> known = new ArrayList<String>();
        for (WordLib word : new WordStore(context).words())
            known.add(word.word);
        known.addAll(englishWords(context));
        String prefix = text.toLowerCase();
        for (String entry : known) {
            WordLib word = new WordLib();
            word.word = entry;
            if (entry.toLowerCase().startsWith(prefix) && !words.contains(word))
                words.add(word);
        }
        return words;
    }

    /** The word list shipped as a raw resource, one word a line, read once. */
    public static List<String> englishWords(Context context) {
        if (englishWords == null) {
            List<String> list = new ArrayList<String>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.english_words), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() > 0)
                        list.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            englishWords = list;
        }
        return englishWords;
    }
}
